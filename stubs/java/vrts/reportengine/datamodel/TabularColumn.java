/*
 * Plain holder of column settings; a new one is visible, has filter type 0, and has a null name
 * and description.
 */
package vrts.reportengine.datamodel;

/**
 * Stand-in for the report engine's table column: its heading, index, filter type (0 text,
 * 1 number, 2 date) and visibility.
 */
public class TabularColumn {

    private String m_name;
    private int m_index;
    private int m_filterType;
    private boolean m_visible = true;
    private String m_description;

    public TabularColumn() {
    }

    public TabularColumn(String name, int index) {
        m_name = name;
        m_index = index;
    }

    public String getName() {
        return m_name;
    }

    public void setName(String name) {
        m_name = name;
    }

    public int getIndex() {
        return m_index;
    }

    public void setIndex(int index) {
        m_index = index;
    }

    public int getFilterType() {
        return m_filterType;
    }

    public void setFilterType(int filterType) {
        m_filterType = filterType;
    }

    public boolean isVisible() {
        return m_visible;
    }

    public void setVisibility(boolean visible) {
        m_visible = visible;
    }

    public String getDescription() {
        return m_description;
    }

    public void setDescription(String description) {
        m_description = description;
    }
}
