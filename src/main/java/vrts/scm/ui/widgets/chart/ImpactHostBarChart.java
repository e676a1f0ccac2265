/*
 * Builds a 3D bar chart of how many hosts are policy covered and how many are violated in the
 * connectivity, configuration and compliance categories, set against a line at the total host
 * count. getChart asks the data provider for the total, then for a dataset filled from a database
 * view while localized labels are registered with the URL generator, and createChart styles the
 * chart. Because the generator resolves bars by those labels, getData must run before any URL is
 * built. Only violated bars link to the violations page, grouped by host.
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
import vrts.ccsharedui.schema.HQLQuery;
import vrts.ccsharedui.schema.IQuery;
import vrts.ccsharedui.schema.SQLQuery;
import vrts.ccsharedui.utils.AppResBundle;

public class ImpactHostBarChart extends AbstractBaseChart {

  /**
   * Constant names must equal the view's first column text, since valueOf throws
   * IllegalArgumentException for anything else.
   */
  private enum ImpactHostEnum {
    Connectivity, Configuration, Compliance;
  }

  /**
   * The label fields are assigned in getData and read by getPolicyViolatedData and initDataSet, so
   * those two only work when called from getData after the assignments.
   */
  class ImpactHostChartDataProvider {
    public static final String VIOLATED = "Violated";
    public static final String POLICY_COVERED = "Policy Covered";
    String series1, series2, connStr, confStr, compStr;
    SCMHostURLGenerator urlgen = null;

    public ImpactHostChartDataProvider() {
      urlgen = new SCMHostURLGenerator();
    }

    public CategoryURLGenerator getURLGenerator() {
      return urlgen;
    }

    /**
     * Each localized label becomes a map key with an internal name as its value; e.g. the
     * compliance label maps to "Compliance", which the URL filter later uses. Equal label texts
     * would overwrite each other.
     */
    public DefaultCategoryDataset getData() {
      DefaultCategoryDataset dataSet = new DefaultCategoryDataset();
      series1 = AppResBundle.getString("rid.dashboard.ImpactHost.UnderPolicy");
      series2 = AppResBundle.getString("rid.dashboard.ImpactHost.Violated");
      connStr =
        AppResBundle.getString("rid.dashboard.ImpactHost.Connectivity");
      confStr =
        AppResBundle.getString("rid.dashboard.ImpactHost.Configuration");
      compStr =
        AppResBundle.getString("rid.dashboard.ImpactHost.Compliance");
      urlgen.addInternalData(series1, POLICY_COVERED);
      urlgen.addInternalData(series2, VIOLATED);
      urlgen.addInternalData(connStr,
        ImpactHostBarChart.ImpactHostEnum.Connectivity.toString());
      urlgen.addInternalData(confStr,
        ImpactHostBarChart.ImpactHostEnum.Configuration.toString());
      urlgen.addInternalData(compStr,
      ImpactHostBarChart.ImpactHostEnum.Compliance.toString());
      getPolicyViolatedData(dataSet);
      return dataSet;
    }

    /**
     * Counts InvHost through an HQL query. Returns 0 for an empty result or a multi-column
     * Object[] row; otherwise the single value is cast to Number.
     */
    public Number getTotalHostCount() {
      Number retCount = 0;
      String queryText = "select count(*) from InvHost";
      IQuery query = new HQLQuery(queryText);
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
     * Rows are expected as an Object[] of category name, covered count and violated count; e.g.
     * {"Compliance", 7, 2} sets 7 and 2 under the compliance label, and non-array rows are
     * skipped. The host count query runs again here, and zero-seeding happens only when it is
     * above 0. With no hosts and no rows the dataset stays empty and the no-data message shows.
     */
    protected void getPolicyViolatedData(DefaultCategoryDataset dataSet) {
      String queryText = "select * from scm_ui_dashboard_hostview";
      IQuery query = new SQLQuery(queryText);
      DALFactory.getInstance();
      IDataAccessLayer dal = DALFactory.getDataLayer();
      List results = dal.getDataSet(query);
      if (getTotalHostCount().intValue() > 0)
        initDataSet(dataSet);
      for (Object row: results) {
        if (row instanceof Object[]) {
          Object[] cells = (Object[]) row;
          switch (ImpactHostEnum.valueOf(cells[0].toString())) {
            case Connectivity:
              dataSet.setValue((Number) cells[1], series1, connStr);
              dataSet.setValue((Number) cells[2], series2, connStr);
              break;
            case Configuration:
              dataSet.setValue((Number) cells[1], series1, confStr);
              dataSet.setValue((Number) cells[2], series2, confStr);
              break;
            case Compliance:
              dataSet.setValue((Number) cells[1], series1, compStr);
              dataSet.setValue((Number) cells[2], series2, compStr);
              break;
          }
        }
      }
    }

    /**
     * Puts 0 in all six series and category cells so every bar slot exists even when the view has
     * no row for it; the loop's setValue overwrites them.
     */
    protected void initDataSet(DefaultCategoryDataset dataSet) {
      dataSet.addValue(0, series1, connStr);
      dataSet.addValue(0, series1, confStr);
      dataSet.addValue(0, series1, compStr);
      dataSet.addValue(0, series2, connStr);
      dataSet.addValue(0, series2, confStr);
      dataSet.addValue(0, series2, compStr);
    }
  }

  @Override
  protected boolean isURLEnabled() {
    return true;
  }

  class SCMHostURLGenerator extends StandardCategoryURLGenerator {
    // Maps localized series/category labels to their internal keys
    Map<String, String> internalValueMap = new HashMap<String, String>(10);

    public SCMHostURLGenerator() {
      super();
    }

    public void addInternalData(String key, String val) {
      internalValueMap.put(key, val);
    }

    /**
     * Both keys must be registered, or the lookup yields null and compareToIgnoreCase throws.
     * Covered bars return null and carry no link. The violated compliance bar, for example, yields
     * the SCM_VIOLATIONS URL followed by
     * "&facet=rid.violation.facet.Unresolved&filterby=category:EQ:Compliance&groupby=affectedHost".
     */
    public String generateURL(CategoryDataset dataset, int series, int category) {
      String violatedUrl = null;
      Comparable seriesKey = dataset.getRowKey(series);
      Comparable categoryKey = dataset.getColumnKey(category);
      String internalSerKey = internalValueMap.get(seriesKey);
      String internalCatKey = internalValueMap.get(categoryKey);
      if (internalSerKey.compareToIgnoreCase(ImpactHostChartDataProvider.VIOLATED) == 0)
        violatedUrl =
          CentralController.getCentralControllerURL("SCM_VIOLATIONS") + "&facet="
            + "rid.violation.facet.Unresolved"
            + "&" + "filterby" + "=category:EQ:" + internalCatKey + "&"
            + "groupby" + "=affectedHost";
      return violatedUrl;
    }
  }

  public ImpactHostBarChart() {
    super("ImpactHostBarChart.png");
    width = 410;
    height = 140;
    x_axisStr = AppResBundle.getString("rid.dashboard.ImpactHost.xaxisLabel");
    y_axisStr = AppResBundle.getString("rid.dashboard.ImpactHost.yaxisLabel");
  }

  /**
   * Arguments evaluate left to right, so the count runs first and the generator is passed after
   * getData has filled its label map.
   */
  @Override
  protected JFreeChart getChart() {
    JFreeChart chart = null;
    ImpactHostChartDataProvider dataProvider =
      new ImpactHostChartDataProvider();
    chart =
      createChart(dataProvider.getTotalHostCount(), dataProvider.getData(),
        dataProvider.getURLGenerator());
    return chart;
  }

  private JFreeChart createChart(Number maxCount, CategoryDataset dataset,
    CategoryURLGenerator urlgen) {
    // There is no title or axis label, tooltips and URLs are on and the built-in legend is off; an
    // SCMLegend on the right replaces it. createBarChart3D installs a BarRenderer3D, so the
    // renderer cast below holds.
    JFreeChart chart =
      ChartFactory.createBarChart3D(null, null, null, dataset,
        PlotOrientation.VERTICAL, false, true, true);
    chart.setBackgroundPaint(new Color(0xF7, 0xFA, 0xFF));
    chart.setBorderVisible(false);
    CategoryPlot plot = (CategoryPlot) chart.getPlot();
    plot.setDomainGridlinesVisible(true);
    plot.setBackgroundPaint(Color.lightGray);
    plot.setRangeGridlinePaint(Color.black);
    plot.setNoDataMessage(AppResBundle.getString("rid.dashboard.ImpactHost.NoHosts"));
    CategoryAxis axis = plot.getDomainAxis();
    axis.setLabelFont(new Font("sansserif", Font.PLAIN, 9));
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
    // Series 0 is the covered series whenever rows exist, since both seeding and the row loop set
    // it before the violated one, so covered is green and violated red.
    renderer.setSeriesPaint(0, gpGreen);
    renderer.setSeriesPaint(1, gpRed);
    // Bars are capped at 7% of the plot width, with a 0.1% gap between the bars of one category.
    renderer.setMaximumBarWidth(.07);
    renderer.setItemMargin(0.001);
    renderer.setBaseItemLabelFont(new Font("Verdana", Font.BOLD, 9));
    NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
    // A positive total gets a marker line in front of the bars and a fixed axis from 0 to 120% of
    // it; e.g. 200 hosts give a marker labeled "... (200)" and an axis from 0 to 240. A total of 0
    // leaves the axis auto-ranging.
    if (maxCount.intValue() > 0) {
      ValueMarker marker =
        new ValueMarker(maxCount.doubleValue(), new Color(200, 200, 255),
          new BasicStroke(1.0f), new Color(200, 200, 255), new BasicStroke(
            1.0f), 1.0f);
      String markerLabel =
        AppResBundle.getString("rid.dashboard.ImpactHost.TotalHost") +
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
    // Integer tick units keep the count axis ticks whole.
    rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
    SCMLegend legend = new SCMLegend(chart.getPlot());
    legend.setPosition(RectangleEdge.RIGHT);
    legend.setItemFont(new Font("Verdana", Font.PLAIN, 9));
    chart.addSubtitle(legend);
    return chart;
  }
}
