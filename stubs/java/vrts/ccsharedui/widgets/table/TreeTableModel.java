package vrts.ccsharedui.widgets.table;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import vrts.ccsharedui.dal.DALFactory;
import vrts.ccsharedui.dal.IDataAccessLayer;
import vrts.ccsharedui.errors.RuntimeError;
import vrts.ccsharedui.schema.FilterConstraint;
import vrts.ccsharedui.schema.IQuery;
import vrts.ccsharedui.widgets.WidgetHelper;
import vrts.ccsharedui.widgets.table.dataproviders.ITableDataProvider;
import vrts.ccsharedui.widgets.table.filters.TableFilter;
import vrts.ccsharedui.widgets.table.formatters.DefaultTableCellFormatter;

/**
 * Stand-in for the host UI framework's table model: columns (given, or those of an SQL query's
 * result), filters, groupings and tasks, a data
 * provider for the rows, and two configurations (sort order, grouping, filter constraints): the
 * default one, and the current one the user's requests change. A filter constraint set in the
 * current configuration (even to null, "no restriction") hides the default one for that filter.
 * Rows may have child rows (a collection property of the row, shown under it).
 */
public class TreeTableModel {
    public enum SortDirection { ASCEND, DESCEND }

    /** Sort order and directions, grouping and filter constraints of a table. */
    public static class Configuration {
        private String[] sortOrder;
        private SortDirection[] sortDirection;
        private String[] grouping;
        private final Map<String, FilterConstraint> filterConstraints = new LinkedHashMap<String, FilterConstraint>();

        public String[] getSortOrder() {
            return sortOrder;
        }

        public void setSortOrder(String[] sortOrder) {
            this.sortOrder = sortOrder;
        }

        public SortDirection[] getSortDirection() {
            return sortDirection;
        }

        public void setSortDirection(SortDirection[] sortDirection) {
            this.sortDirection = sortDirection;
        }

        public String[] getGrouping() {
            return grouping;
        }

        public void setGrouping(String[] grouping) {
            this.grouping = grouping;
        }

        public void setFilterConstraint(String filterId, FilterConstraint constraint) {
            filterConstraints.put(filterId, constraint);
        }

        public Map<String, FilterConstraint> getFilterConstraints() {
            return filterConstraints;
        }

        /** Takes over the settings of another configuration. */
        public void copyFrom(Configuration c) {
            sortOrder = c.sortOrder;
            sortDirection = c.sortDirection;
            grouping = c.grouping;
            filterConstraints.clear();
            filterConstraints.putAll(c.filterConstraints);
        }
    }

    private final String id;
    private String title;
    private final List<TreeTableColumn> columns = new ArrayList<TreeTableColumn>();
    private final List<TreeTableTaskMenuItem> tasks = new ArrayList<TreeTableTaskMenuItem>();
    private final Map<String, String[]> groupings = new LinkedHashMap<String, String[]>();
    private final TableFilter filter = new TableFilter(this);
    private final Configuration configuration = new Configuration();
    private final Configuration defaultConfiguration = new Configuration();
    private Configuration pageConfiguration;
    private ITableDataProvider dataProvider;
    private String rowIDColumnName;
    private String childrenPropertyName;
    private String focusRowID;
    private String onFocusHandler;
    private boolean canMultiSelectRows;
    private boolean canFocus = true;

    public TreeTableModel(String id) {
        this(id, null);
    }

    public TreeTableModel(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void addColumn(TreeTableColumn column) {
        columns.add(column);
    }

    /** For the Spring configuration: adds the columns in order. */
    public void setColumns(List<TreeTableColumn> list) {
        for (TreeTableColumn c : list)
            addColumn(c);
    }

    /**
     * Adds a column for each column of the SQL query's result, its label as id and header; cells
     * read the rows as a native SQL query gives them (an array of values, or the value itself when
     * there is one column). The result's metadata comes from conn, or, when it is null, from a
     * connection of the data access layer; the columns named in hiddenColumns are not shown.
     */
    public void addColumnsByMetaData(IQuery query, Connection conn, String[] hiddenColumns) {
        IDataAccessLayer dal = DALFactory.getDataLayer();
        Connection c = null;
        try {
            c = conn != null ? conn : dal.getDBConnection(false);
            try (PreparedStatement st = c.prepareStatement(query.getQueryString())) {
                ResultSetMetaData md = st.getMetaData();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    TreeTableColumn column = new TreeTableColumn(md.getColumnLabel(i), md.getColumnLabel(i));
                    column.setDataFormatter(new ResultColumnFormatter(i - 1));
                    column.setVisible(!Arrays.asList(hiddenColumns).contains(column.getId()));
                    addColumn(column);
                }
            }
        } catch (SQLException e) {
            throw new RuntimeError(e);
        } finally {
            if (conn == null && c != null)
                try {
                    dal.closeDBConnection(c);
                } catch (SQLException e) {
                    throw new RuntimeError(e);
                }
        }
    }

    /** One value of a native SQL row, as escaped text. */
    private static class ResultColumnFormatter extends DefaultTableCellFormatter {
        private final int index;

        ResultColumnFormatter(int index) {
            this.index = index;
        }

        public String formatCell(Object row, String propName) {
            Object value = formatSortValue(row, propName);
            return WidgetHelper.toXML(value == null ? nullDisplayString : formatData(value));
        }

        public Object formatSortValue(Object row, String propName) {
            return row instanceof Object[] ? ((Object[]) row)[index] : row;
        }
    }

    public List<TreeTableColumn> getColumns() {
        return columns;
    }

    public TreeTableColumn getColumn(String columnId) {
        for (TreeTableColumn c : columns)
            if (c.getId().equals(columnId))
                return c;
        return null;
    }

    public void deleteColumn(String columnId) {
        columns.remove(getColumn(columnId));
    }

    public void addTask(TreeTableTaskMenuItem task) {
        tasks.add(task);
    }

    public List<TreeTableTaskMenuItem> getTasks() {
        return tasks;
    }

    /** A grouping the user can choose: its label (a resource key) and the properties, outermost first. */
    public void addGrouping(String label, String[] properties) {
        groupings.put(label, properties);
    }

    public Map<String, String[]> getGroupings() {
        return groupings;
    }

    public TableFilter getFilter() {
        return filter;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public Configuration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    /** The configuration the page gave the table: the current one when this is first asked. */
    public Configuration getPageConfiguration() {
        if (pageConfiguration == null) {
            pageConfiguration = new Configuration();
            pageConfiguration.copyFrom(configuration);
        }
        return pageConfiguration;
    }

    /** The constraint in force for a filter: the current configuration's, else the default's. */
    public FilterConstraint getFilterConstraint(String filterId) {
        if (configuration.getFilterConstraints().containsKey(filterId))
            return configuration.getFilterConstraints().get(filterId);
        return defaultConfiguration.getFilterConstraints().get(filterId);
    }

    public ITableDataProvider getDataProvider() {
        return dataProvider;
    }

    public void setDataProvider(ITableDataProvider dataProvider) {
        this.dataProvider = dataProvider;
        dataProvider.setTable(this);
    }

    /** The column whose value identifies a row: the one set, else the column "id" when the table has one. */
    public String getRowIDColumnName() {
        return rowIDColumnName != null || getColumn("id") == null ? rowIDColumnName : "id";
    }

    public void setRowIDColumnName(String rowIDColumnName) {
        this.rowIDColumnName = rowIDColumnName;
    }

    /** The row property holding a row's child rows (a collection), or null for flat rows. */
    public String getChildrenPropertyName() {
        return childrenPropertyName;
    }

    public void setChildrenPropertyName(String childrenPropertyName) {
        this.childrenPropertyName = childrenPropertyName;
    }

    public String getFocusRowID() {
        return focusRowID;
    }

    public void setFocusRowID(String focusRowID) {
        this.focusRowID = focusRowID;
    }

    public String getOnFocusHandler() {
        return onFocusHandler;
    }

    public void setOnFocusHandler(String onFocusHandler) {
        this.onFocusHandler = onFocusHandler;
    }

    public boolean isCanMultiSelectRows() {
        return canMultiSelectRows;
    }

    public void setCanMultiSelectRows(boolean canMultiSelectRows) {
        this.canMultiSelectRows = canMultiSelectRows;
    }

    public boolean isCanFocus() {
        return canFocus;
    }

    public void setCanFocus(boolean canFocus) {
        this.canFocus = canFocus;
    }

    // Layout hints of the host's script table; the plain HTML rendering has no use for them.
    public void setForceColumnWidthResizable(boolean value) {
    }

    public void setResizeHeight(boolean value) {
    }

    public void setMaxWidth(boolean value) {
    }

    public void setRememberSelectedRows(boolean value) {
    }
}
