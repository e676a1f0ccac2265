/*
 * Keeps the cells in an array and the column layout in the shared properties, so what
 * setColumnsInProperty writes, getColumns reads back. Row-wise setData needs initialize first and
 * throws for a row outside the array; whole-array setData takes its width from the first row. With
 * no column count set, a 3-wide table gives Column 1 to Column 3; clear leaves the properties as
 * they are.
 */
package vrts.reportengine.datamodel;

import vrts.reportengine.Exception.ReportEngineException;
import vrts.reportengine.PropertyHandler;

/**
 * Stand-in for the report engine's table body: rows of cells, sized by initialize. Its columns
 * live in the report properties ("reports.body{N}.columnCount", "body{N}.table.column{C}.heading"
 * and ".desc", "reports.body{N}.column{C}.visible" and ".filterType"), written by the provider
 * through setColumnsInProperty or given with the report.
 */
public class TabularReportModel extends AbstractReportBodyModel {

    private Object[][] m_data = new Object[0][0];
    private int m_columnCount;
    private boolean m_collapseIconVisible;

    public TabularReportModel(int index, PropertyHandler properties) {
        super(index, properties);
    }

    public void initialize(int rows, int columns) throws ReportEngineException {
        if (rows < 0 || columns < 0) {
            throw new ReportEngineException("Bad table size " + rows + " x " + columns);
        }
        m_data = new Object[rows][columns];
        m_columnCount = columns;
    }

    /** Fills one row; cells past the table's width are dropped, missing ones stay empty. */
    public void setData(int row, Object[] values) throws ReportEngineException {
        if (row < 0 || row >= m_data.length) {
            throw new ReportEngineException("Row " + row + " outside a table of " + m_data.length + " rows");
        }
        System.arraycopy(values, 0, m_data[row], 0, Math.min(values.length, m_columnCount));
    }

    public void setData(Object[][] data) {
        m_data = data == null ? new Object[0][0] : data;
        m_columnCount = m_data.length > 0 ? m_data[0].length : 0;
    }

    public Object[][] getData() {
        return m_data;
    }

    public void setCollapseIconVisibility(boolean visible) {
        m_collapseIconVisible = visible;
    }

    public boolean isCollapseIconVisible() {
        return m_collapseIconVisible;
    }

    public void setColumnCountInProperty(int count) {
        getProperties().setProperty("reports.body" + getIndex() + ".columnCount", String.valueOf(count));
    }

    public void setColumnsInProperty(TabularColumn[] columns) {
        PropertyHandler props = getProperties();
        for (TabularColumn column : columns) {
            int c = column.getIndex();
            props.setProperty("body" + getIndex() + ".table.column" + c + ".heading", column.getName());
            if (column.getDescription() != null) {
                props.setProperty("body" + getIndex() + ".table.column" + c + ".desc", column.getDescription());
            }
            props.setProperty("reports.body" + getIndex() + ".column" + c + ".filterType",
                    String.valueOf(column.getFilterType()));
            props.setProperty("reports.body" + getIndex() + ".column" + c + ".visible",
                    String.valueOf(column.isVisible()));
        }
    }

    /** The columns as the properties describe them (as many as the rows are wide if no count is given). */
    public TabularColumn[] getColumns() {
        PropertyHandler props = getProperties();
        int count = props.getTabularColumnCount(getIndex());
        TabularColumn[] columns = new TabularColumn[count > 0 ? count : m_columnCount];
        for (int c = 0; c < columns.length; c++) {
            String prefix = "body" + getIndex() + ".table.column" + c;
            columns[c] = new TabularColumn(props.getString(prefix + ".heading", "Column " + (c + 1)), c);
            columns[c].setDescription(props.getString(prefix + ".desc", null));
            columns[c].setFilterType(props.getInt("reports.body" + getIndex() + ".column" + c + ".filterType", 0));
            columns[c].setVisibility(!"false".equalsIgnoreCase(
                    props.getString("reports.body" + getIndex() + ".column" + c + ".visible", "true")));
        }
        return columns;
    }

    public void clear() {
        super.clear();
        m_data = new Object[0][0];
        m_columnCount = 0;
    }
}
