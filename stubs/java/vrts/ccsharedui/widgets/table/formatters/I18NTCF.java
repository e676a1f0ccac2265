package vrts.ccsharedui.widgets.table.formatters;

import vrts.ccsharedui.utils.AppResBundle;
import vrts.ccsharedui.widgets.WidgetHelper;

/**
 * Stand-in for the host UI framework's localizing cell formatter: the property's value looked up
 * in the resource bundle under the prefix plus the value (the value itself when there is no such
 * text, or no prefix), also as the label of a group of rows; sorting by that text.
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
        return data == null ? nullDisplayString : formatGroupNode(formatData(data), propName);
    }

    /** The text of the value, as its cells show it. */
    public String formatGroupNode(String data, String propName) {
        return prefix == null ? data : AppResBundle.getString(prefix + data, data);
    }

    public Object formatSortValue(Object row, String propName) {
        return formatCell(row, propName);
    }
}
