package vrts.ccsharedui.widgets.table.filters;

import vrts.ccsharedui.schema.FilterConstraint;
import vrts.ccsharedui.widgets.table.TreeTableColumn;

/**
 * Stand-in for the host UI framework's keyword filter: a row matches when the sort text of one of
 * the table's searchable columns contains the keyword, ignoring case.
 */
public class KeywordFilter extends DefaultFilter {
    public static final String ID = "keyword";
    private boolean limitSearchToDB;

    public KeywordFilter() {
        super(ID, "rid.filter.Keyword", ValueType.STRING);
    }

    /** Whether only the rows of the database query are searched (always so here: every search runs the query anew). */
    public void setLimitSearchToDB(boolean limitSearchToDB) {
        this.limitSearchToDB = limitSearchToDB;
    }

    public boolean match(Object row, FilterConstraint c) {
        String keyword = c.getValueString();
        if (keyword == null || keyword.trim().length() == 0)
            return true;
        keyword = keyword.trim().toLowerCase();
        for (TreeTableColumn column : table.getColumns()) {
            if (!column.isCanSearch())
                continue;
            Object text = column.getDataFormatter().formatSortValue(row, column.getId());
            if (text != null && text.toString().toLowerCase().contains(keyword))
                return true;
        }
        return false;
    }
}
