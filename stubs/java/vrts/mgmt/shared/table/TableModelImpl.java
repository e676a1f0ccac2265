package vrts.mgmt.shared.table;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vrts.mgmt.shared.table.configsave.VxTableConfigSaver;
import vrts.mgmt.shared.table.filter.FilterManager;

/**
 * Stand-in for the management UI table framework's table model: a table known by its id, with
 * column names, column visibility and rows held as arrays. Its filter manager, when enabled,
 * decides which rows are shown. Its settings are never persisted (the plug-in turns persisting
 * off), so the config saver it is given goes unused.
 */
public class TableModelImpl {

    /** Session attribute holding the number of rows a table page shows. */
    public static final String PARAM_NUM_ROWS = "numRows";

    private final String m_tableID;
    private final String[] m_columnNames;
    private final boolean[] m_visible;
    private final List<Object[]> m_rows = new ArrayList<Object[]>();
    private FilterManager m_filterManager;

    public TableModelImpl(String tableID, String[] columnNames) {
        m_tableID = tableID;
        m_columnNames = columnNames;
        m_visible = new boolean[columnNames.length];
        Arrays.fill(m_visible, true);
    }

    public String getTableID() {
        return m_tableID;
    }

    public int getColumnCount() {
        return m_columnNames.length;
    }

    public String getColumnName(int column) {
        return m_columnNames[column];
    }

    public boolean isColumnVisible(int column) {
        return m_visible[column];
    }

    public void setColumnVisible(int column, boolean visible) {
        m_visible[column] = visible;
    }

    public void addRow(Object[] row) {
        m_rows.add(row);
    }

    /** The rows the filter manager lets through (all rows without an enabled manager). */
    public List<Object[]> getRows() {
        List<Object[]> shown = new ArrayList<Object[]>();
        for (Object[] row : m_rows) {
            if (m_filterManager == null || m_filterManager.accept(row)) {
                shown.add(row);
            }
        }
        return shown;
    }

    public FilterManager getFilterManager() {
        return m_filterManager;
    }

    public void setFilterManager(FilterManager filterManager) {
        m_filterManager = filterManager;
    }

    public void setConfigSaver(VxTableConfigSaver saver) {
    }

    public void persistTableConfig(boolean persist) {
    }
}
