package vrts.ccsharedui.widgets.table;

import vrts.ccsharedui.widgets.table.formatters.DefaultTableCellFormatter;
import vrts.ccsharedui.widgets.table.formatters.ITableCellFormatter;

/**
 * Stand-in for the host UI framework's table column: the row property it shows, its label (a
 * resource key), how its cells are formatted and whether it can be sorted and searched.
 * HTML columns hold markup from their formatter; the other types are escaped when rendered.
 */
public class TreeTableColumn {
    public enum ColumnType { TEXT, HTML, DATE, NUMBERS }

    private final String id;
    private final String header;
    private ColumnType type = ColumnType.TEXT;
    private ITableCellFormatter dataFormatter = new DefaultTableCellFormatter();
    private boolean visible = true;
    private boolean canSort = true;
    private boolean canSearch = true;

    public TreeTableColumn(String id, String header) {
        this.id = id;
        this.header = header;
    }

    public String getId() {
        return id;
    }

    /** The column's label, a resource key. */
    public String getHeader() {
        return header;
    }

    public ColumnType getType() {
        return type;
    }

    public void setType(ColumnType type) {
        this.type = type;
    }

    public ITableCellFormatter getDataFormatter() {
        return dataFormatter;
    }

    public void setDataFormatter(ITableCellFormatter dataFormatter) {
        this.dataFormatter = dataFormatter;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isCanSort() {
        return canSort;
    }

    public void setCanSort(boolean canSort) {
        this.canSort = canSort;
    }

    public boolean isCanSearch() {
        return canSearch;
    }

    public void setCanSearch(boolean canSearch) {
        this.canSearch = canSearch;
    }

    // Hints for the host's script table (widths, column chooser, script access) and for its
    // database paging (sort, filter there); the plain HTML rendering, which sorts and filters the
    // rows it has, needs none of them.
    public void setRelWidth(int relWidth) {
    }

    public void setMinWidth(int minWidth) {
    }

    public void setCanSortByDatabase(boolean canSortByDatabase) {
    }

    public void setCanFilter(boolean canFilter) {
    }

    public void setCanFilterByDatabase(boolean canFilterByDatabase) {
    }

    public void setCanChangeVisibility(boolean value) {
    }

    public void setUsedByJS(boolean value) {
    }
}
