package vrts.ccsharedui.widgets.table.dataproviders;

import java.util.List;

import vrts.ccsharedui.schema.IQuery;
import vrts.ccsharedui.widgets.table.TreeTableModel;

/**
 * Stand-in for the host UI framework's table data provider: the rows of a table, filtered and
 * sorted by its configuration, grouped by its grouping, and one row by id; the database session
 * rows are read in (open while a table is rendered, so that lazy properties can be read).
 */
public interface ITableDataProvider {
    void setTable(TreeTableModel table);

    /** The query the rows come from, or null. */
    IQuery getQuery();

    void openSession();

    void closeSession();

    /** The rows meeting the table's filters, in the table's sort order. */
    List getDataSet();

    /**
     * With the table grouped by n properties and a path of k group keys (null for none): for
     * k < n, the groups (TreeBranchNode) of the next property within that path; else its rows.
     */
    List getGroupedData(String[] path);

    /** The row (or child row) whose row id property equals id, or null. */
    Object getDataById(String id);
}
