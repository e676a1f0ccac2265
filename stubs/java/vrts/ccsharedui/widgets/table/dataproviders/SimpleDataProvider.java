package vrts.ccsharedui.widgets.table.dataproviders;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import vrts.ccsharedui.schema.IQuery;
import vrts.ccsharedui.widgets.WidgetHelper;
import vrts.ccsharedui.widgets.table.TreeTableColumn;
import vrts.ccsharedui.widgets.table.TreeTableModel;
import vrts.ccsharedui.widgets.table.formatters.DefaultTableCellFormatter;
import vrts.ccsharedui.widgets.table.formatters.ITableCellFormatter;

/**
 * Stand-in for the host UI framework's in-memory data provider: the rows are a list given to it
 * (or, in subclasses, read anew on each call of getMasterData); filtering, sorting and grouping
 * are done on that list.
 */
public class SimpleDataProvider implements ITableDataProvider {
    /** A group of rows sharing one value (the key) of a grouping property. */
    public static class TreeBranchNode {
        private final String key;
        private final String label;
        private final List children = new ArrayList();

        TreeBranchNode(String key, String label) {
            this.key = key;
            this.label = label;
        }

        public String getKey() {
            return key;
        }

        public long getChildrenCount() {
            return children.size();
        }

        public String toString() {
            return label;
        }
    }

    protected TreeTableModel table;
    private final List data;

    public SimpleDataProvider(List data) {
        this.data = data;
    }

    public void setTable(TreeTableModel table) {
        this.table = table;
    }

    public IQuery getQuery() {
        return null;
    }

    public void openSession() {
    }

    public void closeSession() {
    }

    /** All rows, before filtering. */
    public List getMasterData() {
        return data;
    }

    public List getDataSet() {
        return sortData(filterData(new ArrayList(getMasterData())));
    }

    /** The rows meeting the table's filters. */
    protected List filterData(List rows) {
        List kept = new ArrayList(rows.size());
        for (Object row : rows)
            if (table.getFilter().accept(row))
                kept.add(row);
        return kept;
    }

    /** The rows in the table's sort order (each column by its formatter's sort value, nulls first). */
    protected List sortData(List rows) {
        final String[] order = table.getConfiguration().getSortOrder() != null
                ? table.getConfiguration().getSortOrder() : table.getDefaultConfiguration().getSortOrder();
        if (order == null || order.length == 0)
            return rows;
        final TreeTableModel.SortDirection[] dirs = table.getConfiguration().getSortOrder() != null
                ? table.getConfiguration().getSortDirection() : table.getDefaultConfiguration().getSortDirection();
        Collections.sort(rows, new Comparator() {
            public int compare(Object a, Object b) {
                for (int i = 0; i < order.length; i++) {
                    ITableCellFormatter f = formatter(order[i]);
                    int c = compareValues(f.formatSortValue(a, order[i]), f.formatSortValue(b, order[i]));
                    if (c != 0)
                        return dirs != null && i < dirs.length && dirs[i] == TreeTableModel.SortDirection.DESCEND ? -c : c;
                }
                return 0;
            }
        });
        return rows;
    }

    private static int compareValues(Object x, Object y) {
        if (x == null || y == null)
            return x == null ? (y == null ? 0 : -1) : 1;
        if (x instanceof Comparable && x.getClass().isInstance(y))
            return ((Comparable) x).compareTo(y);
        return x.toString().compareToIgnoreCase(y.toString());
    }

    private ITableCellFormatter formatter(String property) {
        TreeTableColumn column = table.getColumn(property);
        return column == null ? new DefaultTableCellFormatter() : column.getDataFormatter();
    }

    public List getGroupedData(String[] path) {
        String[] grouping = table.getConfiguration().getGrouping();
        int level = path == null ? 0 : path.length;
        List rows = new ArrayList();
        for (Object row : getDataSet()) {
            boolean inPath = true;
            for (int i = 0; i < level; i++)
                inPath &= groupKey(row, grouping[i]).equals(path[i]);
            if (inPath)
                rows.add(row);
        }
        if (grouping == null || level >= grouping.length)
            return rows;
        Map<String, TreeBranchNode> groups = new LinkedHashMap<String, TreeBranchNode>();
        for (Object row : rows) {
            String key = groupKey(row, grouping[level]);
            TreeBranchNode node = groups.get(key);
            if (node == null)
                groups.put(key, node = new TreeBranchNode(key, formatter(grouping[level]).formatGroupNode(key, grouping[level])));
            node.children.add(row);
        }
        return new ArrayList<TreeBranchNode>(groups.values());
    }

    private static String groupKey(Object row, String property) {
        Object value = WidgetHelper.getDataProperty(row, property);
        return value == null ? "" : value.toString();
    }

    public Object getDataById(String id) {
        if (table.getRowIDColumnName() == null || id == null)
            return null;
        return findById(getMasterData(), id);
    }

    /** The row, or child row (the table's children property), with that id. */
    private Object findById(Collection rows, String id) {
        for (Object row : rows) {
            if (id.equals(String.valueOf(WidgetHelper.getDataProperty(row, table.getRowIDColumnName()))))
                return row;
            Object children = table.getChildrenPropertyName() == null ? null
                    : WidgetHelper.getDataProperty(row, table.getChildrenPropertyName());
            Object child = children == null ? null : findById((Collection) children, id);
            if (child != null)
                return child;
        }
        return null;
    }
}
