package vrts.mgmt.shared.table.filter;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Stand-in for the table framework's filter set of one table, kept per user: the column filters
 * keyed by column name. When enabled, a row is shown only if every filter accepts it.
 */
public class FilterManager implements Serializable {

    private HashMap m_filters = new HashMap();
    private boolean m_enabled;

    public FilterManager(String user) {
    }

    public HashMap getFilters() {
        return m_filters;
    }

    public void setFilters(HashMap filters) {
        m_filters = filters == null ? new HashMap() : filters;
    }

    public void isEnabled(boolean enabled) {
        m_enabled = enabled;
    }

    public boolean accept(Object[] row) {
        if (m_enabled) {
            for (Object filter : m_filters.values()) {
                if (!((TableFilter) filter).accept(row)) {
                    return false;
                }
            }
        }
        return true;
    }
}
