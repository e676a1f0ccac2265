package vrts.ccsharedui.widgets.table.formatters;

import vrts.ccsharedui.utils.AppResBundle;
import vrts.ccsharedui.widgets.WidgetHelper;

/**
 * Stand-in for the host UI framework's localizing cell formatter: the property's value looked up
 * in the resource bundle under the prefix plus the value (the value itself when there is no such
 * text, or no prefix); sorting by that text.
 */
public class I18NTCF extends DefaultTableCellFormatter {
    private String prefix;

    public I18NTCF() {
    }

    public I18NTCF(String prefix) {
        this.prefix = prefix;
    }

    public String formatCell(Object row, String propName) {
        Object data = WidgetHelper.getDataProperty(row, propName);
        if (data == null)
            return nullDisplayString;
        String value = formatData(data);
        return prefix == null ? value : AppResBundle.getString(prefix + value, value);
    }

    public Object formatSortValue(Object row, String propName) {
        return formatCell(row, propName);
    }
}
