package vrts.reportengine;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import vrts.reportengine.Exception.FilterException;
import vrts.reportengine.Exception.ReportEngineException;
import vrts.reportengine.datamodel.AbstractReportBodyModel;
import vrts.reportengine.datamodel.GraphicalReportModel;
import vrts.reportengine.datamodel.TabularReportModel;
import vrts.reportengine.filter.AbstractReportFilter;
import vrts.reportengine.filter.IReportFilter;
import vrts.reportengine.formatter.DisplayFormatter;
import vrts.reportengine.formatter.IDisplayFormatter;

/**
 * Stand-in for the report engine: holds one report (its properties, filter, formatter and body
 * models) for a session. initReportData builds a body model per "reports.body{N}.type" (graph or
 * table) for N below "reports.bodyCount"; loadReportData calls each shown body's data provider,
 * the public method "reports.body{N}.dataProviderMethod"(AbstractReportBodyModel, IReportFilter)
 * of a new "reports.body{N}.dataProviderClass" (one instance per class per load), then the
 * filter's doDataFilter; getDisplayableReport renders the bodies with the formatter (HTML by
 * default). The chart image format is shared by all engines (setEncoding: png or jpeg).
 */
public class ReportEngine {

    private static volatile String s_encoding = "png";

    private PropertyHandler m_properties;
    private AbstractReportFilter m_filter;
    private IDisplayFormatter m_formatter;
    private final List<AbstractReportBodyModel> m_bodies = new ArrayList<AbstractReportBodyModel>();

    /** Sets the chart image format; anything but png, jpeg or jpg is ignored. */
    public static void setEncoding(String format) {
        String f = format == null ? "" : format.trim().toLowerCase();
        if (f.equals("png") || f.equals("jpeg") || f.equals("jpg")) {
            s_encoding = f.equals("jpg") ? "jpeg" : f;
        }
    }

    public static String getEncoding() {
        return s_encoding;
    }

    /** Loads the report properties from the resource bundle of that base name. */
    public void loadProperty(String bundleName) throws ReportEngineException {
        if (bundleName == null) {
            throw new ReportEngineException("No report properties named");
        }
        try {
            m_properties = new PropertyHandler(ResourceBundle.getBundle(bundleName));
        } catch (MissingResourceException e) {
            throw new ReportEngineException("Report properties not found: " + bundleName, e);
        }
    }

    public PropertyHandler getProperties() {
        return m_properties;
    }

    public void setProperties(PropertyHandler properties) {
        m_properties = properties;
    }

    /**
     * Takes the filter and the properties it carries, then lets it copy the request into them
     * and set up the shown bodies, columns and column filters. A filter without properties is
     * refused and the loaded properties stay, read through no filter.
     */
    public void setFilter(AbstractReportFilter filter) throws ReportEngineException {
        m_filter = null;
        if (filter == null) {
            return;
        }
        if (filter.getProperties() == null) {
            throw new ReportEngineException("The report filter has no properties");
        }
        m_filter = filter;
        m_properties = filter.getProperties();
        try {
            filter.setDataFilter();
            filter.doUIFilter();
        } catch (FilterException e) {
            throw new ReportEngineException("Report filter failed", e);
        }
    }

    public void setDisplayFormatter(IDisplayFormatter formatter) {
        m_formatter = formatter;
    }

    public void initReportData() throws ReportEngineException {
        requireProperties();
        m_bodies.clear();
        for (int n = 0; n < m_properties.getBodyCount(); n++) {
            String type = m_properties.getString("reports.body" + n + ".type", "table");
            m_bodies.add("graph".equalsIgnoreCase(type) ? new GraphicalReportModel(n, m_properties)
                    : new TabularReportModel(n, m_properties));
        }
    }

    /** Empties the bodies, keeping them. */
    public void reInitializeReportData() {
        for (AbstractReportBodyModel body : m_bodies) {
            body.clear();
        }
    }

    public void loadReportData() throws ReportEngineException {
        requireProperties();
        final PropertyHandler props = m_properties;
        IReportFilter filter = m_filter != null ? m_filter : new IReportFilter() {
            public PropertyHandler getProperties() {
                return props;
            }
        };
        Map<String, Object> providers = new HashMap<String, Object>();
        for (AbstractReportBodyModel body : m_bodies) {
            String prefix = "reports.body" + body.getIndex() + ".";
            String className = props.getString(prefix + "dataProviderClass", null);
            String methodName = props.getString(prefix + "dataProviderMethod", null);
            if (!body.isVisible() || className == null || methodName == null) {
                continue;
            }
            try {
                Object provider = providers.get(className);
                if (provider == null) {
                    provider = Class.forName(className).newInstance();
                    providers.put(className, provider);
                }
                Method method = provider.getClass().getMethod(methodName, AbstractReportBodyModel.class, IReportFilter.class);
                method.invoke(provider, body, filter);
            } catch (InvocationTargetException e) {
                throw new ReportEngineException("Data provider " + className + "." + methodName + " failed", e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new ReportEngineException("No data provider " + className + "." + methodName, e);
            }
        }
        if (m_filter != null) {
            m_filter.doDataFilter();
        }
    }

    /** The rendered report, its data loaded again first when asked. */
    public StringBuffer getDisplayableReport(boolean reload) throws ReportEngineException {
        if (reload) {
            loadReportData();
        }
        return (m_formatter != null ? m_formatter : new DisplayFormatter(false)).format(m_properties, m_bodies);
    }

    private void requireProperties() throws ReportEngineException {
        if (m_properties == null) {
            throw new ReportEngineException("No report properties loaded");
        }
    }
}
