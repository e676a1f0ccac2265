package vrts.reportengine.datamodel;

import vrts.reportengine.PropertyHandler;

/**
 * Stand-in for the report engine's body model: one part (a chart or a table) of a report,
 * numbered by its index N in the report properties ("reports.body{N}.*", "body{N}.*"). A data
 * provider fills it; a description replaces or accompanies the data (for example "no data").
 */
public abstract class AbstractReportBodyModel {

    private final int m_index;
    private final PropertyHandler m_properties;
    private final StringBuilder m_description = new StringBuilder();

    protected AbstractReportBodyModel(int index, PropertyHandler properties) {
        m_index = index;
        m_properties = properties;
    }

    public int getIndex() {
        return m_index;
    }

    public PropertyHandler getProperties() {
        return m_properties;
    }

    public void setDescription(String description) {
        m_description.setLength(0);
        appendDescription(description);
    }

    public void appendDescription(String description) {
        if (description != null) {
            m_description.append(m_description.length() > 0 ? " " : "").append(description);
        }
    }

    public String getDescription() {
        return m_description.toString();
    }

    /** Caption shown above the body: "body{N}.title". */
    public String getTitle() {
        return m_properties.getString("body" + m_index + ".title", "");
    }

    /** A body is shown unless "reports.body{N}.visible" is false. */
    public boolean isVisible() {
        return !"false".equalsIgnoreCase(m_properties.getString("reports.body" + m_index + ".visible", ""));
    }

    /** Drops the data and the description, before the body is filled again. */
    public void clear() {
        m_description.setLength(0);
    }
}
