package vrts.reportengine.formatter;

/**
 * Stand-in for the report engine's linked chart value: a number drawn in a chart (or shown in a
 * table) that leads to a drill-down report when clicked.
 */
public class ReportingGraphicalLinkImpl {

    private final long m_value;
    private final String m_url;

    public ReportingGraphicalLinkImpl(long value, String url) {
        m_value = value;
        m_url = url;
    }

    public long getValue() {
        return m_value;
    }

    public String getURL() {
        return m_url;
    }

    public String toString() {
        return String.valueOf(m_value);
    }
}
