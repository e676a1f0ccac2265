/*
 * Serves a chart image for a query given in the request, once the session has passed the
 * settings-edit check. handleRequest builds a ChartModel from the chart type and the SQL, then
 * calls createChart and then loadChart. createChart maps the chart type to a JFreeChart factory
 * method, feeding it either a category dataset or a time-table dataset filled from the model's
 * data provider, and then styles the result in formatChart. loadChart replaces the PNG on disk and
 * writes the matching HTML, with an image map when tooltips or urls are on, to the response
 * writer.
 */
package vrts.scm.ui.widgets.chart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.io.File;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.entity.StandardEntityCollection;
import org.jfree.chart.imagemap.ImageMapUtilities;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.labels.StandardCategoryToolTipGenerator;
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.labels.StandardPieToolTipGenerator;
import org.jfree.chart.labels.StandardXYItemLabelGenerator;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.chart.renderer.xy.StackedXYAreaRenderer2;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.Range;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DatasetUtilities;
import org.jfree.data.time.Day;
import org.jfree.data.time.Hour;
import org.jfree.data.time.Month;
import org.jfree.data.time.TimePeriod;
import org.jfree.data.time.TimeTableXYDataset;
import org.jfree.data.time.Year;
import org.jfree.ui.Layer;
import org.jfree.ui.RectangleAnchor;
import org.jfree.ui.TextAnchor;
import org.jfree.util.TableOrder;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.Controller;

import vrts.ccsharedui.controllers.ContextHolder;
import vrts.ccsharedui.errors.RuntimeError;
import vrts.scm.ui.dispatcher.AuthorizationHandler;
import vrts.scm.ui.errors.NotAuthorizedError;

/**
 * Renders a chart built from the "sql" request parameter as a PNG image and writes the
 * matching HTML (and image map, when tooltips or urls are enabled) to the response.
 */
public class ChartController implements Controller {
    /**
     * Category tooltip pattern: {0} is the series key and {2} the value, so the category ({1}) is
     * left out of the text.
     */
    private static final String StandardCatgoryToolTipFormat = "{0}: {2}";
    /**
     * Pie tooltip pattern: section key, value, then its percentage share in brackets.
     */
    private static final String StandardPieToolTipFormat = "{0}: {1} ({2})";
    /**
     * XY tooltip pattern: series key, x value, then y value in brackets; formatChart picks the
     * formatter for x.
     */
    private static final String StandardXYToolTipFormat = "{0}: {1} ({2})";

    /**
     * Any value other than HORIZONTAL, including any later enum constant, maps to VERTICAL.
     */
    private PlotOrientation convertPlotOrientation(ChartModel.PlotOrientation o) {
        return o.equals(ChartModel.PlotOrientation.HORIZONTAL) ? PlotOrientation.HORIZONTAL : PlotOrientation.VERTICAL;
    }

    /**
     * Turns a column key into a JFreeChart period whose size follows the chart type, so all keys
     * falling in one month become one Month point on a MONTHLY chart. Returns null for a null key
     * and for any chart type that is not a time series.
     */
    private TimePeriod convertTimePeriod(Object obj, ChartModel.ChartType type) {

        // Built on each call, so no parser instance is shared between concurrent requests.
        DateFormat dateParser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        java.util.Date date = null;

        if (obj == null) {
            return null;
        }

        if (obj instanceof Date) {
            date = (Date) obj;
        } else if (obj instanceof java.sql.Date) {
            java.sql.Date sqlDate = (java.sql.Date) obj;
            date = new Date(sqlDate.getTime());
        }
        else {
            try {
                // Any other object is parsed from its toString(). A string lacking the time part
                // (date only) fails the pattern and surfaces as a RuntimeError.
                date = dateParser.parse(obj.toString());
            } catch (ParseException ex) {
                throw new RuntimeError(ex);
            }
        }

        switch (type) {
        case YEARLYSTACKEDTIMESERIES:
        case YEARLYTIMESERIES:
            return new Year(date);
        case MONTHLYSTACKEDTIMESERIES:
        case MONTHLYTIMESERIES:
            return new Month(date);
        case DAILYSTACKEDTIMESERIES:
        case DAILYTIMESERIES:
            return new Day(date);
        case HOURLYSTACKEDTIMESERIES:
        case HOURLYTIMESERIES:
            return new Hour(date);
        }
        return null;
    }

    /**
     * Each entry's row key becomes a series and its column key a category.
     * DefaultCategoryDataset.addValue overwrites a repeated row and column pair, so the last entry
     * wins.
     */
    private CategoryDataset createCategoryDataset(IChartDataProvider chartDP) {
        DefaultCategoryDataset cds = new DefaultCategoryDataset();

        for (Iterator<IChartDataProvider.ChartDataEntry> cde = chartDP.getChartData().iterator(); cde.hasNext();) {
            IChartDataProvider.ChartDataEntry data = cde.next();
            cds.addValue(data.getValue(), data.getRowKey(), data.getColumnKey());
        }
        return cds;
    }

    /**
     * Same entry shape as the category dataset, but the column key must convert to a time period
     * and the row key's string form names the series.
     */
    private TimeTableXYDataset createTimeTableDataset(IChartDataProvider chartDP, ChartModel cm) {
        TimeTableXYDataset tds = new TimeTableXYDataset();
        ChartModel.ChartType type = cm.getChartType();

        for (Iterator<IChartDataProvider.ChartDataEntry> cde = chartDP.getChartData().iterator(); cde.hasNext();) {
            IChartDataProvider.ChartDataEntry data = cde.next();

            // The false argument skips a change event for each point, because the chart is only
            // built after the loop. A repeated period and series pair replaces the earlier value.
            tds.add(convertTimePeriod(data.getColumnKey(), type), data.getValue(), data.getRowKey().toString(), false);
        }
        return tds;
    }

    /**
     * Adds a labelled horizontal marker at maxCount and widens the range axis to show it.
     */
    private void addValueMarker(CategoryPlot plot, double maxCount, String labelStr) {

        NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
        ValueMarker marker = new ValueMarker(maxCount, new Color(200, 200, 255), new BasicStroke(1.0f), new Color(200,
                200, 255), new BasicStroke(1.0f), 1.0f);
        marker.setLabel(labelStr);
        marker.setLabelPaint(Color.blue);
        marker.setLabelAnchor(RectangleAnchor.TOP_LEFT);
        marker.setLabelTextAnchor(TextAnchor.TOP_LEFT);
        plot.addRangeMarker(marker, Layer.FOREGROUND);

        Double val = new Double(maxCount);
        // Top of the axis is maxCount plus 20 %; for example, maxCount 50 gives a range of 0 to
        // 60, so the marker label is not clipped at the upper edge.
        Range rg = new Range(0, val.doubleValue() + val.doubleValue() * 0.2); // 20 %
        // more for better view
        rangeAxis.setRange(rg);
    }

    /**
     * Runs after createChart has chosen the final renderer, so the label and tooltip generators
     * attach to the renderer that actually draws.
     */
    private void formatChart(JFreeChart chart, ChartModel cm) {
        chart.setBorderVisible(false);
        // Stops change events from this point on, so the styling calls below do not each trigger a
        // redraw notification.
        chart.setNotify(false);
        chart.setAntiAlias(true);
        chart.setBorderPaint(Color.WHITE);
        chart.setBackgroundPaint(Color.WHITE);
        chart.setTextAntiAlias(true);

        Plot plot = chart.getPlot();

        if (plot instanceof CategoryPlot) {
            CategoryPlot cplot = (CategoryPlot) chart.getPlot();
            cplot.setDomainGridlinesVisible(true);
            cplot.setRangeGridlinePaint(Color.black);
            cplot.getDomainAxis();

            CategoryItemRenderer renderer = cplot.getRenderer();
            renderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());

            // Integer formatting rounds values in tooltips, so 3.7 is shown as 4.
            renderer.setToolTipGenerator(new StandardCategoryToolTipGenerator(StandardCatgoryToolTipFormat, NumberFormat.getIntegerInstance()));

            // Y axis grouping
            NumberAxis rangeAxis = (NumberAxis) cplot.getRangeAxis();

            // Limits range-axis ticks to whole numbers, which suits count data.
            rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        } else if (plot instanceof PiePlot) {
            PiePlot pPlot = (PiePlot) plot;
            // Zero and null sections are dropped, so they get neither a slice nor a label.
            pPlot.setIgnoreZeroValues(true);
            pPlot.setIgnoreNullValues(true);
            pPlot.setLabelGenerator(new StandardPieSectionLabelGenerator());
            pPlot.setToolTipGenerator(new StandardPieToolTipGenerator(StandardPieToolTipFormat));
        } else if (plot instanceof XYPlot) {
            XYPlot xyplot = (XYPlot) chart.getPlot();
            XYItemRenderer renderer = xyplot.getRenderer();
            renderer.setBaseItemLabelGenerator(new StandardXYItemLabelGenerator());
            // Time series charts get a DateAxis, so x values, which are milliseconds, are shown as
            // dates rather than raw numbers.
            if (xyplot.getDomainAxis() instanceof DateAxis) {
                renderer.setToolTipGenerator(new StandardXYToolTipGenerator(StandardXYToolTipFormat, DateFormat.getInstance(),
                        NumberFormat.getInstance()));
            } else {
                renderer.setToolTipGenerator(new StandardXYToolTipGenerator(StandardXYToolTipFormat,
                        NumberFormat.getInstance(), NumberFormat.getInstance()));
            }
            if (renderer instanceof XYLineAndShapeRenderer) {
                XYLineAndShapeRenderer xyrenderer = (XYLineAndShapeRenderer) renderer;
                // Draws a filled marker at each data point on top of the lines.
                xyrenderer.setBaseShapesVisible(true);
                xyrenderer.setBaseShapesFilled(true);
            } else if (renderer instanceof StackedXYAreaRenderer2) {
            }
        }
    }

    private JFreeChart createChart(ChartModel cm) {
        JFreeChart chart = null;
        // Only the category chart types take the model's orientation. Pie charts ignore the axis
        // labels.
        switch (cm.getChartType()) {
        case YEARLYSTACKEDTIMESERIES:
        case MONTHLYSTACKEDTIMESERIES:
        case DAILYSTACKEDTIMESERIES:
        case HOURLYSTACKEDTIMESERIES:
            // The stacked variants reuse the time series factory and then swap in a stacked area
            // renderer. formatChart runs afterwards, so it styles that new renderer.
            chart = ChartFactory.createTimeSeriesChart(cm.getTitle(), cm.getXLabel(), cm.getYLabel(), createTimeTableDataset(cm.getDataProvider(), cm),
                    cm.isLegend(), cm.isTooltips(), cm.isUrls());
            ((XYPlot) chart.getPlot()).setRenderer(new StackedXYAreaRenderer2());
            break;
        case YEARLYTIMESERIES:
        case MONTHLYTIMESERIES:
        case DAILYTIMESERIES:
        case HOURLYTIMESERIES:
            chart = ChartFactory.createTimeSeriesChart(cm.getTitle(), cm.getXLabel(), cm.getYLabel(), createTimeTableDataset(cm.getDataProvider(), cm),
                    cm.isLegend(), cm.isTooltips(), cm.isUrls());
            break;
        case BAR3D:
            chart = ChartFactory.createBarChart3D(cm.getTitle(), cm.getXLabel(), cm.getYLabel(), createCategoryDataset(cm.getDataProvider()),
                    convertPlotOrientation(cm.getOrientation()), cm.isLegend(), cm.isTooltips(), cm.isUrls());
            break;
        case BAR:
            chart = ChartFactory.createBarChart(cm.getTitle(), cm.getXLabel(), cm.getYLabel(), createCategoryDataset(cm.getDataProvider()),
                    convertPlotOrientation(cm.getOrientation()), cm.isLegend(), cm.isTooltips(), cm.isUrls());
            break;
        case AREA:
            chart = ChartFactory.createAreaChart(cm.getTitle(), cm.getXLabel(), cm.getYLabel(), createCategoryDataset(cm.getDataProvider()),
                    convertPlotOrientation(cm.getOrientation()), cm.isLegend(), cm.isTooltips(), cm.isUrls());
            break;
        case LINE:
            chart = ChartFactory.createLineChart(cm.getTitle(), cm.getXLabel(), cm.getYLabel(), createCategoryDataset(cm.getDataProvider()),
                    convertPlotOrientation(cm.getOrientation()), cm.isLegend(), cm.isTooltips(), cm.isUrls());
            break;
        case LINE3D:
            chart = ChartFactory.createLineChart3D(cm.getTitle(), cm.getXLabel(), cm.getYLabel(), createCategoryDataset(cm.getDataProvider()),
                    convertPlotOrientation(cm.getOrientation()), cm.isLegend(), cm.isTooltips(), cm.isUrls());
            break;
        case MULTIPIE:
            // TableOrder.BY_ROW draws one pie for each row key, with the column keys as its
            // slices.
            chart = ChartFactory.createMultiplePieChart(cm.getTitle(), createCategoryDataset(cm.getDataProvider()), TableOrder.BY_ROW, cm.isLegend(),
                    cm.isTooltips(), cm.isUrls());
            break;
        case MULTIPIE3D:
            chart = ChartFactory.createMultiplePieChart3D(cm.getTitle(), createCategoryDataset(cm.getDataProvider()), TableOrder.BY_ROW, cm.isLegend(),
                    cm.isTooltips(), cm.isUrls());
            break;
        case PIE:
            // NOTE : only the first row of the dataset becomes the pie
            chart = ChartFactory.createPieChart(cm.getTitle(),
                    DatasetUtilities.createPieDatasetForRow(createCategoryDataset(cm.getDataProvider()), 0), cm.isLegend(), cm.isTooltips(), cm.isUrls());
            break;
        case PIE3D:
            chart = ChartFactory.createPieChart3D(cm.getTitle(),
                    DatasetUtilities.createPieDatasetForRow(createCategoryDataset(cm.getDataProvider()), 0), cm.isLegend(), cm.isTooltips(), cm.isUrls());
            break;
        case STACKEDAREA:
            chart = ChartFactory.createStackedAreaChart(cm.getTitle(), cm.getXLabel(), cm.getYLabel(), createCategoryDataset(cm.getDataProvider()),
                    convertPlotOrientation(cm.getOrientation()), cm.isLegend(), cm.isTooltips(), cm.isUrls());
            break;
        case STACKEDBAR:
            chart = ChartFactory.createStackedBarChart(cm.getTitle(), cm.getXLabel(), cm.getYLabel(), createCategoryDataset(cm.getDataProvider()),
                    convertPlotOrientation(cm.getOrientation()), cm.isLegend(), cm.isTooltips(), cm.isUrls());
            break;
        case STACKEDBAR3D:
            chart = ChartFactory.createStackedBarChart3D(cm.getTitle(), cm.getXLabel(), cm.getYLabel(), createCategoryDataset(cm.getDataProvider()),
                    convertPlotOrientation(cm.getOrientation()), cm.isLegend(), cm.isTooltips(), cm.isUrls());
            break;
        default:
            // Any chart type without a case here fails the request rather than rendering an empty
            // chart.
            throw new InternalError("Not supported yet");
        }
        formatChart(chart, cm);

        return chart;
    }

    /**
     * 1.Ensure chart dir exist 2.Deletes the existing related chart
     */

    public void loadChart(JFreeChart chart, ChartModel cm, PrintWriter writer) {

        // Any failure below ends up as its message text in the response, not as an HTTP error.
        try {
            String path = cm.getImageRealPath();

            // Charts are written into the temp directory
            String tempDirPath = ContextHolder.getInstance().getServletContext().getRealPath(ContextHolder.getInstance().getTempPath());
            // Check whether temp directory exists, if not create it
            File dir = new File(tempDirPath);

            // mkdir creates only the last directory level, so the parent of the temp path must
            // already exist.
            if (!dir.isDirectory()) dir.mkdir();

            boolean success = true;
            File imageFile = new File(path);

            // The old file at this path is deleted first. If the delete fails, no new image is
            // saved.
            if (imageFile.exists()) success = imageFile.delete();

            String chartLink;
            if (success) {
                // For tool tip and urls
                ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());

                // Rendering fills info with the chart's entities, which the image map below needs,
                // so the map can only be written after this call.
                ChartUtilities.saveChartAsPNG(imageFile, chart, cm.getWidth(), cm.getHeight(), info);

                if (cm.isUrls() || cm.isTooltips()) {
                    // use chart model id to name the image map
                    String tmpName = cm.getId() + "-" + "chart";
                    // The map goes to the same writer ahead of the img tag. Its name matches the
                    // usemap reference, and basing it on the model id keeps the maps of different
                    // charts apart.
                    ImageMapUtilities.writeImageMap(writer, tmpName, info);
                    chartLink = "<img src='/sm" + cm.getImagePath() + "' " + "width='" + cm.getWidth() + "' " + "height='" + cm.getHeight() + "' "
                            + "usemap='#" + tmpName + "' style='border: 0px none' />";
                } else {
                    chartLink = "<img src='/sm" + cm.getImagePath() + "' " + "width='" + cm.getWidth() + "' " + "height='" + cm.getHeight() + "'"
                            + "/>";
                }

            }

            else
                chartLink = "Error, could not cleanup previous data";
            // The writer gets the img tag on success or the error text when the old image could
            // not be deleted.
            writer.write(chartLink);
        } catch (Exception e) {
            writer.write(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Reads the "sql" and "chart" (chart type, BAR by default) request parameters and writes the chart.
     * Like the database status page's SQL task, it runs a query only for users who can edit settings.
     */

    public ModelAndView handleRequest(HttpServletRequest request, HttpServletResponse response) throws Exception {

        String sql = request.getParameter("sql");
        String chartTypeStr = request.getParameter("chart");
        // Checked before the chart type is parsed, so an unauthorised session gets
        // NotAuthorizedError even when the type name is invalid.
        if (AuthorizationHandler.canEditSettings(request.getSession()) == false)
            throw new NotAuthorizedError();

        ChartModel.ChartType chartType = ChartModel.ChartType.BAR;
        if (chartTypeStr != null) {
            // Enum lookup is exact and case-sensitive. An unknown name throws
            // IllegalArgumentException out of the handler.
            chartType = ChartModel.ChartType.valueOf(chartTypeStr);
        }

        // Without an sql parameter, nothing is written and the response body stays empty.
        if (sql != null) {
            ChartModel cm = ChartModel.createFromSQL(chartType, sql);

            JFreeChart chart = createChart(cm);
            loadChart(chart, cm, response.getWriter());

        }
        // A null ModelAndView tells Spring MVC the handler has already written the response
        // itself, so no view is rendered.
        return null;
    }
}
