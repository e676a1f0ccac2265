package vrts.mgmt.shared.table.filter.array;

import vrts.mgmt.shared.table.filter.DateFilter;

/**
 * Stand-in for the table framework's date filter over tables whose rows are arrays: the
 * column is found by its index (setColumnIndex).
 */
public class DateFilter_array extends DateFilter {
}
