package vrts.mgmt.shared.table.configsave;

import java.util.HashMap;
import java.util.Map;

import vrts.mgmt.shared.table.TableModelImpl;

/**
 * Stand-in for the table framework's table settings store: keeps the column visibility of each
 * table it saves, by table id.
 */
public class VxTableConfigSaver {

    private final Map<String, boolean[]> m_saved = new HashMap<String, boolean[]>();

    public void save(TableModelImpl model) {
        boolean[] visible = new boolean[model.getColumnCount()];
        for (int c = 0; c < visible.length; c++) {
            visible[c] = model.isColumnVisible(c);
        }
        m_saved.put(model.getTableID(), visible);
    }

    public boolean[] getSaved(String tableID) {
        return m_saved.get(tableID);
    }
}
