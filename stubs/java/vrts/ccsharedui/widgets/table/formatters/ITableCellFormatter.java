package vrts.ccsharedui.widgets.table.formatters;

/**
 * Stand-in for the host UI framework's table cell formatter: the cell text (markup for HTML
 * columns), the value rows are sorted and searched by, the text of a detail view and the label of
 * a group of rows sharing the value data.
 */
public interface ITableCellFormatter {
    String formatCell(Object row, String propName);

    Object formatSortValue(Object row, String propName);

    String formatDetail(Object row, String propName);

    String formatGroupNode(String data, String propName);
}
