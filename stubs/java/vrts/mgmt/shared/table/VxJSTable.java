package vrts.mgmt.shared.table;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Stand-in for the table framework's scripted table: keeps each table's filter manager in the
 * session, in a map by table id under SESSION_FILTER_DATA followed by the request's "primary"
 * parameter (if any), where the report filters read them back.
 */
public class VxJSTable {

    public static final String SESSION_FILTER_DATA = "vxjsTableFilterData";

    @SuppressWarnings("unchecked")
    public static void saveFilterManager(HttpServletRequest request, TableModelImpl model) {
        String primary = request.getParameter("primary");
        String attribute = SESSION_FILTER_DATA + (primary != null ? primary : "");
        HttpSession session = request.getSession();
        HashMap<String, Object> tables = (HashMap<String, Object>) session.getAttribute(attribute);
        if (tables == null) {
            tables = new HashMap<String, Object>();
        }
        tables.put(model.getTableID(), model.getFilterManager());
        session.setAttribute(attribute, tables);
    }
}
