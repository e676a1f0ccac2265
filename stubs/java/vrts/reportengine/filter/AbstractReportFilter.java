package vrts.reportengine.filter;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import vrts.mgmt.shared.table.TableModelImpl;
import vrts.mgmt.shared.table.configsave.VxTableConfigSaver;
import vrts.mgmt.shared.table.filter.FilterManager;
import vrts.reportengine.Exception.FilterException;
import vrts.reportengine.PropertyHandler;

/**
 * Stand-in for the report engine's request-bound report filter. When the engine is given the
 * filter it calls setDataFilter (request values into the properties) and doUIFilter (common
 * settings, shown bodies, column filters, shown columns); after the providers have filled the
 * bodies it calls doDataFilter; for every table it renders it calls setTableSetting. The request
 * parameters "body{N}_visible" and "body{N}column{C}_visible" (true/false) show or hide a body
 * or a column. Column filters are kept per body index in m_filters.
 */
public abstract class AbstractReportFilter implements IReportFilter {

    protected HttpServletRequest m_request;
    protected PropertyHandler m_properties;
    protected HashMap<Integer, FilterManager> m_filters;
    protected VxTableConfigSaver m_configSaver;

    public AbstractReportFilter(HttpServletRequest request, HttpServletResponse response, PropertyHandler properties) {
        m_request = request;
        m_properties = properties;
    }

    public PropertyHandler getProperties() {
        return m_properties;
    }

    /** Copies what the report needs from the request into the properties. */
    public abstract void setDataFilter();

    /** Works on the data once the bodies are filled. */
    public abstract void doDataFilter();

    public void doUIFilter() throws FilterException {
        if (m_properties == null) {
            throw new FilterException(FilterException.EXP_PROPERTIES_PARAM_NOT_SET);
        }
        setCommonFilter();
        setShowHideBodyFilter();
        setColumnValueFilter();
        setShowHideColumnFilter();
    }

    /** Starts the per-body filter map. */
    public void setCommonFilter() throws FilterException {
        if (m_filters == null) {
            m_filters = new HashMap<Integer, FilterManager>();
        }
    }

    public void setShowHideBodyFilter() throws FilterException {
        for (int k = 0; m_request != null && k < m_properties.getBodyCount(); k++) {
            copyVisibility("body" + k + "_visible", "reports.body" + k + ".visible");
        }
    }

    /** Column value filters come from the subclass; this filter sets none. */
    public void setColumnValueFilter() throws FilterException {
    }

    public void setShowHideColumnFilter() throws FilterException {
        for (int k = 0; m_request != null && k < m_properties.getBodyCount(); k++) {
            for (int i = 0; i < m_properties.getTabularColumnCount(k); i++) {
                copyVisibility("body" + k + "column" + i + "_visible", "reports.body" + k + ".column" + i + ".visible");
            }
        }
    }

    private void copyVisibility(String param, String key) {
        String value = m_request.getParameter(param);
        if (value != null) {
            m_properties.setProperty(key, String.valueOf(Boolean.parseBoolean(value)));
        }
    }

    /** Gives a table being rendered the filters kept for its body. */
    public void setTableSetting(TableModelImpl model, int bodyIndex) {
        if (model != null) {
            model.setFilterManager(getFilterManager(bodyIndex));
        }
    }

    public FilterManager getFilterManager(int bodyIndex) {
        return m_filters == null ? null : m_filters.get(bodyIndex);
    }

    /** The index of the body's column whose heading is the given name, or -1. */
    protected int getActualColIndex(String columnName, int bodyIndex) {
        for (int c = 0; columnName != null && c < m_properties.getTabularColumnCount(bodyIndex); c++) {
            if (columnName.equals(m_properties.getProperty("body" + bodyIndex + ".table.column" + c + ".heading"))) {
                return c;
            }
        }
        return -1;
    }
}
