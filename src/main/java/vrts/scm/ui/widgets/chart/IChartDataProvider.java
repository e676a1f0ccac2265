/*
 * Defines the chart data contract: a collection of entries, each pairing a row key and a column
 * key with a numeric value. The entry getters never return null, substituting the string "null"
 * for keys and 0 for values.
 */
package vrts.scm.ui.widgets.chart;

import java.util.Collection;

/**
 * interface defining the methods required to get the chart data
 */
public interface IChartDataProvider {
    /**
     * Returns the chart data
     */
    public Collection<ChartDataEntry> getChartData();
    public static class ChartDataEntry {
        Comparable rowKey;
        Comparable columnKey;
        Number value;

        public ChartDataEntry() {
        }

        public ChartDataEntry(Comparable rowKey, Comparable columnKey, Number value) {
            this.rowKey = rowKey;
            this.columnKey = columnKey;
            this.value = value;
        }

        public Comparable getRowKey() {
            // Every entry with a null row key shares the single key "null", so such entries land
            // in the same series.
            if (rowKey == null)
                return "null";
            return rowKey;
        }

        public void setRowKey(Comparable rowKey) {
            this.rowKey = rowKey;
        }

        public Comparable getColumnKey() {
            if (columnKey == null)
                return "null";
            return columnKey;
        }

        public void setColumnKey(Comparable columnKey) {
            this.columnKey = columnKey;
        }

        public Number getValue() {
            if (value == null)
                return 0;
            return value;
        }

        public void setValue(Number value) {
            this.value = value;
        }
    }
}
