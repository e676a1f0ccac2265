package vrts.ccsharedui.widgets.table.formatters;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for the host UI framework's date cell formatter: dates in the given pattern.
 */
public class SimpleDateFormatter extends DefaultTableCellFormatter {
    private final String pattern;

    public SimpleDateFormatter(String pattern) {
        this.pattern = pattern;
    }

    /** The data formatted, or nullText when it is null. */
    public String formatData(Object data, String nullText) {
        return data == null ? nullText : formatData(data);
    }

    public String formatDate(Object date) {
        return new SimpleDateFormat(pattern).format((Date) date);
    }
}
