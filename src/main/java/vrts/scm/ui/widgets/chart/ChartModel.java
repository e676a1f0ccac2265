package vrts.scm.ui.widgets.chart;

import java.io.File;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import vrts.ccsharedui.controllers.ContextHolder;
import vrts.ccsharedui.errors.DataNotFoundError;
import vrts.ccsharedui.errors.InvalidParamError;
import vrts.ccsharedui.utils.AppResBundle;
import vrts.ccsharedui.utils.DBUtil;
import vrts.ccsharedui.widgets.table.TreeTableColumn;
import vrts.ccsharedui.widgets.table.TreeTableModel;

/**
 * This class encapsulates a chart model
 * A simple chart can be created using one of the static factory methods
 * createFromSQL and createFromTable
 *<BR><BR>
 * To create a complex chart, one might need to create the model and provide the data explicitly
 * through a data provider, e.g. a DefaultChartDataProvider filled with setChartData.
 */
public class ChartModel
{
    /**
     * Time series types take their period from the name: yearly, monthly, daily or hourly. The
     * STACKED variants stack the series of a 3-column source.
     */
    public enum ChartType {
        AREA, STACKEDAREA, BAR, BAR3D, STACKEDBAR, STACKEDBAR3D, LINE, LINE3D, PIE, PIE3D, MULTIPIE, MULTIPIE3D, 
        YEARLYTIMESERIES, MONTHLYTIMESERIES, DAILYTIMESERIES, HOURLYTIMESERIES, YEARLYSTACKEDTIMESERIES, 
        MONTHLYSTACKEDTIMESERIES, DAILYSTACKEDTIMESERIES, HOURLYSTACKEDTIMESERIES}
    public enum PlotOrientation  {HORIZONTAL, VERTICAL}
    private String id;
    private String title = null;
    private String xLabel = null;
    private String yLabel = null;
    private ChartType chartType = null;
    /**
     * Package-private, unlike the other fields, so classes in this package can read or set the
     * provider without the setter.
     */
    IChartDataProvider dataProvider = null;
    private PlotOrientation orientation = PlotOrientation.VERTICAL;
    private boolean legend = true;
    private boolean tooltips = true;
    private boolean urls = false;
    /**
     * Image size in pixels; the defaults give a 600 by 400 chart unless the caller overrides them.
     */
    private int width = 600;
    private int height = 400;

    /**
     * Convenient method to create a simple model out of a 1D table
     */
    public static ChartModel createFromTable (ChartType chartType, TreeTableModel tm, String categoryColumnName)
    {
        // The table title becomes the chart title and may be null; the y label below handles that
        // case separately.
        ChartModel cm = new ChartModel (chartType, tm.getTitle ());

        // get the column
        TreeTableColumn col = tm.getColumn (categoryColumnName);
        // Checked before any label or data is built, so a bad name fails fast with the name in the
        // message.
        if (col == null)
            throw new InvalidParamError ("invalid column name " + categoryColumnName);

        // set the chart labels
        cm.setXLabel (AppResBundle.getString (col.getHeader ()));
        // With no table title, the table id is the resource key and also its fallback, so the
        // label is never left without text.
        cm.setYLabel (tm.getTitle()==null?AppResBundle.getString (tm.getId (), tm.getId ()):tm.getTitle());

        // set the model
        cm.setDataProvider (DefaultChartDataProvider.createFromTable (tm, categoryColumnName));

        // A 1D table yields a single unnamed series, so a legend would carry no information.
        cm.setLegend (false);
        return cm;
    }

    /**
     * Convenient method to create a simple model out of a 2D table
     */
    public static ChartModel createFromTable (ChartType chartType, TreeTableModel tm, String categoryColumnName, String seriesColumnName)
    {
        // Same steps as the 1D variant, but both column names must resolve before anything else is
        // set.
        ChartModel cm = new ChartModel (chartType, tm.getTitle ());

        // get the columns
        TreeTableColumn categoryCol = tm.getColumn (categoryColumnName);
        TreeTableColumn seriesCol = tm.getColumn (seriesColumnName);
        // Both lookups run before either check; the first missing name, category before series, is
        // the one reported.
        if (categoryCol == null)
            throw new InvalidParamError ("invalid column name " + categoryColumnName);
        if (seriesCol == null)
            throw new InvalidParamError ("invalid column name " + seriesColumnName);

        // set the chart labels
        cm.setXLabel (AppResBundle.getString (categoryCol.getHeader ()));
        cm.setYLabel (tm.getTitle()==null?AppResBundle.getString (tm.getId (), tm.getId ()):tm.getTitle());

        // set the model
        cm.setDataProvider (DefaultChartDataProvider.createFromTable (tm, seriesColumnName, categoryColumnName));

        // Each distinct series value becomes its own series, so the legend is needed to tell them
        // apart.
        cm.setLegend (true);
        return cm;
    }

    /**
     * Convenient method to create a simple model out of a resultset
     * the resultset has to be created using the giving sql query string (queryStr).
     * The resultset must have 2 or 3 columns; their labels are used as the x and y labels
     * @throws vrts.ccsharedui.errors.DataNotFoundError on any error accessing the DB
     */
    public static ChartModel createFromSQL (ChartType chartType, String queryStr)
    {
        // The title starts null and is set to the query text only once a result set is obtained.
        ChartModel cm = new ChartModel (chartType, null);
        ResultSet rs = null;
        ResultSetMetaData metadata = null;
        try {
            rs = DBUtil.executeSQLQuery (queryStr);
            // A null result set is reported as missing data, the same error as a failure to read
            // the metadata.
            if (rs == null) throw new DataNotFoundError ("Cannot get resultset from query " + queryStr);
            metadata = rs.getMetaData ();
            int colCount = metadata.getColumnCount ();
            cm.setTitle (queryStr);
            // set the chart labels
            // If the resultset has 2 columns, they are treated as domain and range
            // otherwise the 3rd column is treated as the range
            if (colCount == 2) {
                cm.setXLabel (metadata.getColumnLabel (1));
                cm.setYLabel (metadata.getColumnLabel (2));
                cm.setLegend (false);
            }
            else if (colCount == 3) {
                cm.setXLabel (metadata.getColumnLabel (1));
                cm.setYLabel (metadata.getColumnLabel (3));
                cm.setLegend (true);
            }
            else {
                // Thrown inside the try, so the finally block still closes the result set.
                throw new InvalidParamError ("Invalid number of columns in the query result", null);
            }
            // The rows must be read here, before the finally block closes the result set.
            cm.setDataProvider (DefaultChartDataProvider.createFromResultSet (rs));
        }
        catch (SQLException e) {
            // Only SQLException is translated; InvalidParamError and DataNotFoundError pass
            // through unchanged.
            throw new DataNotFoundError ("Cannot get resultset metadata from query " + queryStr);
        }
        finally {
            // cleanup
            DBUtil.closeResultSet (rs, true);
        }
        return cm;
    }

    public ChartModel() {
        // The id is also the image file name: the millisecond time plus a random fraction, ending
        // in ".png". Example: "1700000000000_0.4821.png".
        id = System.currentTimeMillis() + "_" + Math.random() +".png";
    }

    /**
     * Chains to the no-arg constructor so every model gets an id.
     */
    public ChartModel (ChartType chartType, String title)   {
        this ();
        this.chartType = chartType;
        this.title = title;
    }

    public ChartType getChartType() {
        return chartType;
    }
    public void setChartType(ChartType chartType) {
        this.chartType = chartType;
    }

    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public String getXLabel() {
        return xLabel;
    }

    public void setXLabel(String label) {
        xLabel  = label;
    }

    public String getYLabel() {
        return yLabel;
    }

    public void setYLabel(String label) {
        yLabel = label;
    }

    public IChartDataProvider getDataProvider() {
        return dataProvider;
    }
    public void setDataProvider (IChartDataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    public PlotOrientation getOrientation() {
        return orientation;
    }
    public void setOrientation(PlotOrientation orientation) {
        this.orientation = orientation;
    }

    public boolean isLegend() {
        return legend;
    }
    public void setLegend(boolean legend) {
        this.legend = legend;
    }

    public boolean isTooltips() {
        return tooltips;
    }
    public void setTooltips(boolean tooltips) {
        this.tooltips = tooltips;
    }

    public boolean isUrls() {
        return urls;
    }
    public void setUrls   (boolean urls) {
        this.urls = urls;
    }

    public String getId() {
        return id;
    }

    /**
     * Joins the context temp path and the id with "/". This is the path used to locate the chart
     * image.
     */
    public String getImagePath()
    {
        return ContextHolder.getInstance().getTempPath() + "/" + id;
    }

    /**
     * Maps the image path to a file system path through the servlet context.
     */
    public String getImageRealPath()
    {
        return ContextHolder.getInstance().getServletContext().getRealPath(getImagePath());
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Clean up the session and page scope objects
     */
    public void pageScopeCleanup ()
    {
        // remove the print image
        synchronized (this) {
            File f = new File (getImageRealPath ());
            // A missing file is skipped, so calling this more than once does nothing after the
            // first delete.
            if (f.exists()) f.delete ();
        }
    }

}
