/*
 * Turns table rows, JDBC result sets or SQL query results into a flat collection of entries, each
 * holding a row key (series), a column key (category) and a value, and keeps that collection for
 * chart consumers. The two table builders temporarily regroup the table by the chart columns and
 * count the records under each group node. The result-set and query builders accept only two- or
 * three-column rows: with two, the row key is empty; with three, the second column is the series
 * and the first the category.
 */
package vrts.scm.ui.widgets.chart;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Vector;

import vrts.ccsharedui.dal.DALFactory;
import vrts.ccsharedui.dal.IDataAccessLayer;
import vrts.ccsharedui.errors.InvalidParamError;
import vrts.ccsharedui.schema.SQLQuery;
import vrts.ccsharedui.widgets.table.TreeTableModel;
import vrts.ccsharedui.widgets.table.dataproviders.ITableDataProvider;
import vrts.ccsharedui.widgets.table.dataproviders.SimpleDataProvider;

/**
 * This class provides generic methods to adapt any form of data and provide them to charts
 */
public class DefaultChartDataProvider implements IChartDataProvider
{
    /**
     * Stays null until setChartData or a factory assigns it; getChartData hands back this same
     * reference.
     */
    private Collection<ChartDataEntry> chartData;
    public DefaultChartDataProvider() {
    }

    public static DefaultChartDataProvider createFromTable (TreeTableModel table, String seriesColumnName, String categoryColumnName)
    {
        ITableDataProvider tableDP = table.getDataProvider ();
        DefaultChartDataProvider dp = new DefaultChartDataProvider ();
        Collection<ChartDataEntry> dataset = new Vector<ChartDataEntry> ();
        // The current grouping is saved so the finally block can restore it; otherwise the shared
        // table configuration would stay grouped by the chart columns.
        String[] oldGroupBy = table.getConfiguration ().getGrouping();
        try {
            // Order matters: top-level nodes become series, and the nodes under each series become
            // categories.
            table.getConfiguration ().setGrouping(new String [] {seriesColumnName, categoryColumnName});
            tableDP.openSession ();
            for (Object i: tableDP.getGroupedData (null)) {

                SimpleDataProvider.TreeBranchNode series = (SimpleDataProvider.TreeBranchNode)i;
                // Passing the series key as the path returns the category groups nested under that
                // series.
                for (Object j: tableDP.getGroupedData (new String[] {series.getKey()})) {
                    SimpleDataProvider.TreeBranchNode category = (SimpleDataProvider.TreeBranchNode)j;
                    // The value is the number of records in the group, so three rows with series A
                    // and category X yield the entry (A, X, 3).
                    dataset.add (new ChartDataEntry (series.toString(), category.getKey(), category.getChildrenCount()));
                }
            }
            dp.setChartData (dataset);
        }
        finally {
            // The session is closed and the grouping restored even when a cast or data access
            // throws.
            tableDP.closeSession ();
            table.getConfiguration ().setGrouping(oldGroupBy);
        }
        return dp;
    }

    public static DefaultChartDataProvider createFromTable (TreeTableModel table, String categoryColumnName)
    {
        ITableDataProvider tableDP = table.getDataProvider ();
        DefaultChartDataProvider dp = new DefaultChartDataProvider ();
        Collection<ChartDataEntry> dataset = new Vector<ChartDataEntry> ();
        String[] oldGroupBy = table.getConfiguration ().getGrouping();
        try {
            table.getConfiguration ().setGrouping(new String [] {categoryColumnName});
            tableDP.openSession ();
            for (Object i: tableDP.getGroupedData (null)) {

                SimpleDataProvider.TreeBranchNode category = (SimpleDataProvider.TreeBranchNode)i;
                // An empty row key puts every category count into one single series.
                dataset.add (new ChartDataEntry ("", category.getKey(), category.getChildrenCount()));
            }
            dp.setChartData (dataset);
        }
        finally {
            tableDP.closeSession ();
            table.getConfiguration ().setGrouping(oldGroupBy);
        }
        return dp;
    }

    public static DefaultChartDataProvider createFromResultSet (ResultSet rs)
    {
        DefaultChartDataProvider dp = new DefaultChartDataProvider ();
        Collection<ChartDataEntry> dataset = new Vector<ChartDataEntry> ();
        try {
            ResultSetMetaData metadata = rs.getMetaData();
            int colCount = metadata.getColumnCount();
            // The shape is checked before any row is read, so a wrong column count fails even on
            // an empty result.
            if (colCount < 2 || colCount > 3) {
                throw new InvalidParamError ("Invalid number of columns in the query result", null);
            }
            while (rs.next ()) {
                if (colCount == 2) {
                    dataset.add (new ChartDataEntry ("", rs.getString(1), rs.getLong(2)));
                }
                else if (colCount == 3) {
                    // In three-column results the order is category, series, value; getLong yields
                    // 0 for an SQL NULL value.
                    dataset.add (new ChartDataEntry (rs.getString(2), rs.getString(1), rs.getLong(3)));
                }
            }
            dp.setChartData (dataset);
        }
        catch(SQLException ex) {
            // The caller still owns the result set and must close it; ChartModel.createFromSQL
            // does this in its finally block.
            throw new RuntimeException ("Cannot fetch data from result set", ex);
        }
        return dp;
    }

    public static DefaultChartDataProvider createFromSQL (String queryStr) {
        SQLQuery query = new SQLQuery (queryStr);
        DefaultChartDataProvider dp = new DefaultChartDataProvider ();
        Collection<ChartDataEntry> dataset = new Vector<ChartDataEntry> ();
        IDataAccessLayer dal = DALFactory.getInstance ().getDataLayer ();
        // Every cell is converted through toString, so a value such as "2.5" makes Long.valueOf
        // throw NumberFormatException.
        for (Object[] data : dal.<Object[]>getDataSet (query)) {
            // The column count is checked row by row, so an empty data set passes and produces an
            // empty, non-null collection.
            if (data.length > 1 && data.length <= 3) {
                if (data.length == 2) {
                    dataset.add (new ChartDataEntry ("", data[0].toString(), Long.valueOf(data[1].toString())));
                }
                else {
                    dataset.add (new ChartDataEntry (data[1].toString(), data[0].toString(), Long.valueOf(data[2].toString())));
                }
            }
            else
                throw new InvalidParamError ("Invalid number of columns in the query result", null);
        }
        dp.setChartData (dataset);
        return dp;
    }

    public Collection<ChartDataEntry> getChartData() {
        return chartData;
    }

    public void setChartData(Collection<ChartDataEntry> chartData) {
        this.chartData = chartData;
    }
}
