package vrts.mgmt.shared.table;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpSession;

/**
 * Stand-in for the table framework's session helpers: tables are kept in the session in a map
 * by table id, under the attribute the caller names.
 */
public class TableModelUtils {

    @SuppressWarnings("unchecked")
    public static void addTableToSession(HttpSession session, String attribute, TableModelImpl model) {
        Map<String, TableModelImpl> tables = (Map<String, TableModelImpl>) session.getAttribute(attribute);
        if (tables == null) {
            tables = new HashMap<String, TableModelImpl>();
        }
        tables.put(model.getTableID(), model);
        session.setAttribute(attribute, tables);
    }
}
