/*
 * Builds a 3D bar chart of how many applications are policy covered and how many are violated in
 * the connectivity and configuration categories, set against a line at the total application
 * count. getChart fetches the total first. getData then resolves localized labels, registers them
 * with the URL generator and fills the dataset from a database view, and createChart styles the
 * result. The dataset and the URL generator share those labels as keys, so getData must run before
 * any bar URL is built.
 */
package vrts.scm.ui.widgets.chart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.renderer.category.BarRenderer3D;
import org.jfree.chart.urls.CategoryURLGenerator;
import org.jfree.chart.urls.StandardCategoryURLGenerator;
import org.jfree.data.Range;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.Layer;
import org.jfree.ui.RectangleAnchor;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.TextAnchor;

import vrts.ccsharedui.controllers.CentralController;
import vrts.ccsharedui.dal.DALFactory;
import vrts.ccsharedui.dal.IDataAccessLayer;
import vrts.ccsharedui.schema.IQuery;
import vrts.ccsharedui.schema.SQLQuery;
import vrts.ccsharedui.utils.AppResBundle;

public class ImpactAppBarChart extends AbstractBaseChart {

  /**
   * Names must match the view's first column exactly, because rows are dispatched with valueOf,
   * which throws IllegalArgumentException on any other text.
   */
  private enum ImpactAppEnum {
    Connectivity, Configuration, Compliance;
  }

  class ImpactAppChartDataProvider {
    public static final String VIOLATED = "Violated";
    public static final String POLICY_COVERED = "Policy Covered";
    String series1, series2, connStr, confStr;
    SCMAppURLGenerator urlgen = null;

    public ImpactAppChartDataProvider() {
      urlgen = new SCMAppURLGenerator();
    }

    public CategoryURLGenerator getURLGenerator() {
      return urlgen;
    }

    /**
     * Each label is a map key and its internal name the value, so the localized connectivity label
     * maps to "Connectivity", which later ends up in the URL filter. If two label texts were
     * equal, the later put would overwrite the earlier one.
     */
    public DefaultCategoryDataset getData() {
      DefaultCategoryDataset dataSet = new DefaultCategoryDataset();
      series1 = AppResBundle.getString("rid.dashboard.ImpactApp.UnderPolicy");
      series2 = AppResBundle.getString("rid.dashboard.ImpactApp.Violated");
      connStr =
        AppResBundle.getString("rid.dashboard.ImpactApp.Connectivity");
      confStr =
        AppResBundle.getString("rid.dashboard.ImpactApp.Configuration");
      urlgen.addInternalData(series1, POLICY_COVERED);
      urlgen.addInternalData(series2, VIOLATED);
      urlgen.addInternalData(connStr,
        ImpactAppBarChart.ImpactAppEnum.Connectivity.toString());
      urlgen.addInternalData(confStr,
        ImpactAppBarChart.ImpactAppEnum.Configuration.toString());
      getPolicyViolatedData(dataSet);
      return dataSet;
    }

    /**
     * Returns 0 when the query gives no result or its first entry is a multi-column Object[] row;
     * otherwise the single value is cast to Number.
     */
    public Number getTotalAppCount() {
      Number retCount = 0;
      String queryText = "select count(*) from HALCHM.Apps_Application";
      IQuery query = new SQLQuery(queryText);
      DALFactory.getInstance();
      IDataAccessLayer dal = DALFactory.getDataLayer();
      List results = dal.getDataSet(query);
      if (results.size() > 0) {
        Object first = results.get(0);
        if (!(first instanceof Object[])) {
          retCount = (Number) first;
        }
      }
      return retCount;
    }
    
    /**
     * Zero-seeds every series and category pair so each bar slot exists even when the view lacks a
     * row for it; setValue in the loop then overwrites these entries.
     */
    protected void initDataSet(DefaultCategoryDataset dataSet)
    {
      dataSet.addValue(0, series1, connStr);
      dataSet.addValue(0, series1, confStr);
      dataSet.addValue(0, series2, connStr);
      dataSet.addValue(0, series2, confStr);
    }
    
    /**
     * Each row is expected as an Object[] of category name, covered count and violated count, e.g.
     * {"Configuration", 12, 3}; other rows are skipped. Seeding needs a total above 0, so with no
     * applications and no view rows the dataset stays empty and the plot's no-data message shows.
     */
    protected void getPolicyViolatedData(DefaultCategoryDataset dataSet) {
      String queryText = "select * from scm_ui_dashboard_appview";
      IQuery query = new SQLQuery(queryText);
      DALFactory.getInstance();
      IDataAccessLayer dal = DALFactory.getDataLayer();
      List results = dal.getDataSet(query);
      if (getTotalAppCount().intValue() > 0)
        initDataSet(dataSet);
      for (Object row: results) {
        if (row instanceof Object[]) {
          Object[] cells = (Object[]) row;
          switch (ImpactAppEnum.valueOf(cells[0].toString())) {
            case Connectivity:
              dataSet.setValue((Number) cells[1], series1, connStr);
              dataSet.setValue((Number) cells[2], series2, connStr);
              break;
            case Configuration:
              dataSet.setValue((Number) cells[1], series1, confStr);
              dataSet.setValue((Number) cells[2], series2, confStr);
              break;
            // Compliance rows pass valueOf but add nothing, so this chart plots only two
            // categories.
            case Compliance:
              break;
          }
        }
      }
    }
  }

  @Override
  protected boolean isURLEnabled() {
    return true;
  }

  class SCMAppURLGenerator extends StandardCategoryURLGenerator {
    // Maps localized series/category labels to their internal keys
    Map<String, String> internalValueMap = new HashMap<String, String>(10);

    public SCMAppURLGenerator() {
      super();
    }

    public void addInternalData(String key, String val) {
      internalValueMap.put(key, val);
    }

    /**
     * Both keys must have been registered, or the lookup yields null and compareToIgnoreCase
     * throws. Only violated bars get a link: the violated configuration bar yields the
     * SCM_VIOLATIONS URL plus
     * "&facet=rid.violation.facet.Unresolved&filterby=category:EQ:Configuration&groupby=affectedApp",
     * while covered bars return null.
     */
    public String generateURL(CategoryDataset dataset, int series, int category) {
      String violatedUrl = null;
      Comparable seriesKey = dataset.getRowKey(series);
      Comparable categoryKey = dataset.getColumnKey(category);
      String internalSerKey = internalValueMap.get(seriesKey);
      String internalCatKey = internalValueMap.get(categoryKey);
      if (internalSerKey.compareToIgnoreCase(ImpactAppChartDataProvider.VIOLATED) == 0)
        violatedUrl =
          CentralController.getCentralControllerURL("SCM_VIOLATIONS") + "&facet="
            + "rid.violation.facet.Unresolved"
            + "&" + "filterby" + "=category:EQ:" + internalCatKey + "&"
            + "groupby" + "=affectedApp";
      return violatedUrl;
    }
  }

  public ImpactAppBarChart() {
    super("ImpactAppBarChart.png");
    width = 410;
    height = 140;
    x_axisStr = AppResBundle.getString("rid.dashboard.ImpactApp.xaxisLabel");
    y_axisStr = AppResBundle.getString("rid.dashboard.ImpactApp.yaxisLabel");
  }

  /**
   * Arguments evaluate left to right, so the count query runs first and the URL generator is
   * handed over after getData has filled its map.
   */
  @Override
  protected JFreeChart getChart() {
    ImpactAppChartDataProvider dataProvider = new ImpactAppChartDataProvider();
    return createChart(dataProvider.getTotalAppCount(),
      dataProvider.getData(), dataProvider.getURLGenerator());
  }

  private JFreeChart createChart(Number maxCount, CategoryDataset dataset,
    CategoryURLGenerator urlgen) {
    // The built-in legend is off, with tooltips and URLs on, and an SCMLegend is added at the end
    // instead. The renderer cast holds because createBarChart3D installs a BarRenderer3D.
    JFreeChart chart =
      ChartFactory.createBarChart3D(null, null, null, dataset,
        PlotOrientation.VERTICAL, false, true, true);
    chart.setBackgroundPaint(new Color(0xF7, 0xFA, 0xFF));
    chart.setBorderVisible(false);
    CategoryPlot plot = (CategoryPlot) chart.getPlot();
    plot.setDomainGridlinesVisible(true);
    plot.setBackgroundPaint(Color.lightGray);
    plot.setRangeGridlinePaint(Color.black);
    plot.setNoDataMessage(AppResBundle.getString("rid.dashboard.ImpactApp.NoApps"));
    CategoryAxis axis = plot.getDomainAxis();
    axis.setLabelFont(new Font("arial", Font.PLAIN, 9));
    axis.setCategoryMargin(0.05);
    plot.getDomainAxis().setCategoryLabelPositionOffset(0);
    BarRenderer3D renderer = (BarRenderer3D) plot.getRenderer();
    renderer.setDrawBarOutline(true);
    renderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());
    renderer.setBaseItemURLGenerator(urlgen);
    renderer.setBaseItemLabelsVisible(true);
    renderer.setItemLabelAnchorOffset(12);

    renderer.setBasePositiveItemLabelPosition(new ItemLabelPosition(
      ItemLabelAnchor.OUTSIDE12, TextAnchor.CENTER_RIGHT));
    final GradientPaint gpGreen = new GradientPaint(0.0f, 0.0f, Color.green,
      0.0f, 0.0f, new Color(0, 64, 0));
    final GradientPaint gpRed = new GradientPaint(0.0f, 0.0f, Color.red, 0,
      0.0f, new Color(64, 0, 0));
    // Series 0 is the covered series whenever rows exist, since it is always set before the
    // violated one, so covered bars are green and violated ones red.
    renderer.setSeriesPaint(0, gpGreen);
    renderer.setSeriesPaint(1, gpRed);
    renderer.setMaximumBarWidth(.07);
    renderer.setItemMargin(0.001);
    renderer.setBaseItemLabelFont(new Font("sansserif", Font.BOLD, 9));
    NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
    // A positive total gets a labeled marker line and a fixed axis from 0 to 120% of it; e.g. 50
    // applications give a marker at 50 labeled "... (50)" and an axis from 0 to 60. With a total
    // of 0 the axis auto-ranges.
    if (maxCount.intValue() > 0) {
      ValueMarker marker =
        new ValueMarker(maxCount.doubleValue(), new Color(200, 200, 255),
          new BasicStroke(1.0f), new Color(200, 200, 255), new BasicStroke(
            1.0f), 1.0f);
      String markerLabel =
        AppResBundle.getString("rid.dashboard.ImpactApp.TotalApps") +
          " (" + maxCount.toString() + ")";
      marker.setLabel(markerLabel);
      marker.setLabelPaint(Color.blue);
      marker.setLabelAnchor(RectangleAnchor.TOP_LEFT);
      marker.setLabelTextAnchor(TextAnchor.TOP_LEFT);
      plot.addRangeMarker(marker, Layer.FOREGROUND);
      Double val = maxCount.doubleValue();
      Range range = new Range(0.0, (val + (val * 0.2)));
      rangeAxis.setRange(range);
    }
    rangeAxis.setLabelFont(new Font("sansserif", Font.PLAIN, 9));
    rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());

    SCMLegend legend = new SCMLegend(chart.getPlot());
    legend.setPosition(RectangleEdge.RIGHT);
    legend.setItemFont(new Font("Verdana", Font.PLAIN, 9));
    chart.addSubtitle(legend);
    return chart;
  }
}
