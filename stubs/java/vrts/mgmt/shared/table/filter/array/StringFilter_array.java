package vrts.mgmt.shared.table.filter.array;

import vrts.mgmt.shared.table.filter.StringFilter;

/**
 * Stand-in for the table framework's string filter over tables whose rows are arrays: the
 * column is found by its index (setColumnIndex).
 */
public class StringFilter_array extends StringFilter {
}
