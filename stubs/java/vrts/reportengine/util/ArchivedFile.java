package vrts.reportengine.util;

/**
 * Stand-in for the report engine's archive list entry: a file of the archive folder with its
 * format ("html", "csv" or "UnKnown"), time (milliseconds), sub folder ("" at the top) and the
 * report it was archived from.
 */
public class ArchivedFile {

    private final String m_name;
    private final String m_subFolder;
    private final String m_format;
    private final long m_date;
    private final String m_reportType;

    public ArchivedFile(String name, String subFolder, String format, long date, String reportType) {
        m_name = name;
        m_subFolder = subFolder;
        m_format = format;
        m_date = date;
        m_reportType = reportType;
    }

    public String getName() {
        return m_name;
    }

    public String getSubFolder() {
        return m_subFolder;
    }

    public String getFormat() {
        return m_format;
    }

    public long getDate() {
        return m_date;
    }

    public String getReportType() {
        return m_reportType;
    }
}
