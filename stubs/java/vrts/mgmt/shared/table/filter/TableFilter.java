package vrts.mgmt.shared.table.filter;

import java.io.Serializable;

/**
 * Stand-in for the management UI table framework's column filter: tests the cell of one column
 * (found by index) of a row. Inclusion type 1 keeps the rows that match, 0 drops them. A filter
 * that is not enabled keeps every row.
 */
public abstract class TableFilter implements Serializable {

    public static final int EXCLUDE = 0;
    public static final int INCLUDE = 1;

    private String m_columnName;
    private int m_columnIndex = -1;
    private boolean m_enabled;
    private int m_inclusionType = INCLUDE;

    /** Whether a cell value matches the filter's test. */
    protected abstract boolean matches(Object value);

    public boolean accept(Object[] row) {
        if (!m_enabled || m_columnIndex < 0 || m_columnIndex >= row.length) {
            return true;
        }
        return matches(row[m_columnIndex]) == (m_inclusionType != EXCLUDE);
    }

    public String getColumnName() {
        return m_columnName;
    }

    public void setColumnName(String name) {
        m_columnName = name;
    }

    public void setColumnIndex(int index) {
        m_columnIndex = index;
    }

    public boolean isEnabled() {
        return m_enabled;
    }

    public void isEnabled(boolean enabled) {
        m_enabled = enabled;
    }

    public int getInclusionType() {
        return m_inclusionType;
    }

    public void setInclusionType(int type) {
        m_inclusionType = type;
    }
}
