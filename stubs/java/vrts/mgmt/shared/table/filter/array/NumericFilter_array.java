package vrts.mgmt.shared.table.filter.array;

import vrts.mgmt.shared.table.filter.NumericFilter;

/**
 * Stand-in for the table framework's numeric filter over tables whose rows are arrays: the
 * column is found by its index (setColumnIndex).
 */
public class NumericFilter_array extends NumericFilter {
}
