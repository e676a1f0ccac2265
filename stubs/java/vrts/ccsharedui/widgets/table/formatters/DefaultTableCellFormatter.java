package vrts.ccsharedui.widgets.table.formatters;

import java.util.Date;

import vrts.ccsharedui.widgets.WidgetHelper;

/**
 * Stand-in for the host UI framework's default cell formatter: the row's property as text (dates
 * in the default date format), nullDisplayString when it is null; sorting by the property itself.
 */
public class DefaultTableCellFormatter implements ITableCellFormatter {
    protected String nullDisplayString = "";

    public void setNullDisplayString(String nullDisplayString) {
        this.nullDisplayString = nullDisplayString;
    }

    public String formatCell(Object row, String propName) {
        Object data = WidgetHelper.getDataProperty(row, propName);
        return data == null ? nullDisplayString : formatData(data);
    }

    public Object formatSortValue(Object row, String propName) {
        return WidgetHelper.getDataProperty(row, propName);
    }

    public String formatDetail(Object row, String propName) {
        return formatCell(row, propName);
    }

    public String formatGroupNode(String data, String propName) {
        return data;
    }

    public String formatData(Object data) {
        if (data instanceof Date)
            return formatDate(data);
        return data == null ? nullDisplayString : data.toString();
    }

    public String formatDate(Object date) {
        return WidgetHelper.formatDataToString(date);
    }

    /** Whether the formatter gives plain text (the host's own text formatters) rather than markup. */
    public static boolean isPlainText(ITableCellFormatter f) {
        return f.getClass() == DefaultTableCellFormatter.class || f.getClass() == SimpleDateFormatter.class
                || f.getClass() == I18NTCF.class;
    }
}
