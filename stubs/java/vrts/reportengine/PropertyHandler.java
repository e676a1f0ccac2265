package vrts.reportengine;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * Stand-in for the report engine's report properties: one report's settings (its bodies, their
 * data providers, queries, columns, chart settings and filters) as key/value pairs, loaded from
 * a resource bundle or filled row by row from the database. Setting a null value removes the key.
 */
public class PropertyHandler implements Serializable {

    private final Map<String, Object> m_props = new HashMap<String, Object>();

    public PropertyHandler() {
    }

    public PropertyHandler(ResourceBundle bundle) {
        for (Enumeration<String> keys = bundle.getKeys(); keys.hasMoreElements();) {
            String key = keys.nextElement();
            m_props.put(key, bundle.getObject(key));
        }
    }

    public Object getProperty(String key) {
        return m_props.get(key);
    }

    public void setProperty(String key, Object value) {
        if (value == null) {
            m_props.remove(key);
        } else {
            m_props.put(key, value);
        }
    }

    /** The property as text, or the default when it is absent. */
    public String getString(String key, String dflt) {
        Object value = m_props.get(key);
        return value == null ? dflt : value.toString().trim();
    }

    /** The property as a whole number, or the default when it is absent or not a number. */
    public int getInt(String key, int dflt) {
        try {
            return Integer.parseInt(getString(key, ""));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** Number of bodies (charts and tables) of the report: "reports.bodyCount". */
    public int getBodyCount() {
        return getInt("reports.bodyCount", 0);
    }

    /** Number of columns of a tabular body: "reports.body{N}.columnCount". */
    public int getTabularColumnCount(int bodyIndex) {
        return getInt("reports.body" + bodyIndex + ".columnCount", 0);
    }
}
