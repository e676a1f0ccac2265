package vrts.ccsharedui.widgets.table.formatters;

import java.util.Collection;

import vrts.ccsharedui.widgets.WidgetHelper;

/**
 * Stand-in for the host UI framework's collection cell formatter: each element of a collection
 * property (the column's, or the one set by setPropertyName) formatted by the element formatter,
 * joined with ", ".
 */
public class CollectionTCF extends DefaultTableCellFormatter {
    private final ITableCellFormatter elementFormatter;
    private String propertyName;

    public CollectionTCF(ITableCellFormatter elementFormatter) {
        this.elementFormatter = elementFormatter;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    private Collection elements(Object row, String propName) {
        return (Collection) WidgetHelper.getDataProperty(row, propertyName != null ? propertyName : propName);
    }

    public String formatCell(Object row, String propName) {
        Collection c = elements(row, propName);
        if (c == null || c.isEmpty())
            return nullDisplayString;
        StringBuilder sb = new StringBuilder();
        for (Object e : c) {
            if (sb.length() > 0)
                sb.append(", ");
            sb.append(elementFormatter.formatCell(e, propName));
        }
        return sb.toString();
    }

    public Object formatSortValue(Object row, String propName) {
        Collection c = elements(row, propName);
        StringBuilder sb = new StringBuilder();
        if (c != null)
            for (Object e : c) {
                if (sb.length() > 0)
                    sb.append(", ");
                sb.append(elementFormatter.formatSortValue(e, propName));
            }
        return sb.toString();
    }
}
