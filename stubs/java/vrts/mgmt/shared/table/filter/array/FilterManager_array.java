package vrts.mgmt.shared.table.filter.array;

import vrts.mgmt.shared.table.filter.FilterManager;

/**
 * Stand-in for the table framework's filter set over tables whose rows are arrays, for one user.
 */
public class FilterManager_array extends FilterManager {

    public FilterManager_array(String user) {
        super(user);
    }
}
