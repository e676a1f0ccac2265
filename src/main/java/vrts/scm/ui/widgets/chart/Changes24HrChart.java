package vrts.scm.ui.widgets.chart;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.AbstractCategoryItemLabelGenerator;
import org.jfree.chart.labels.CategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.urls.CategoryURLGenerator;
import org.jfree.chart.urls.StandardCategoryURLGenerator;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.HorizontalAlignment;
import org.jfree.ui.RectangleEdge;

import vrts.ccsharedui.controllers.CentralController;
import vrts.ccsharedui.dal.DALFactory;
import vrts.ccsharedui.dal.IDataAccessLayer;
import vrts.ccsharedui.schema.IQuery;
import vrts.ccsharedui.schema.SQLQuery;
import vrts.ccsharedui.utils.AppResBundle;

/**
 * Horizontal bar chart of changes in the last 24 hours, with three series over five change areas
 * and clickable bars.
 */
public class Changes24HrChart extends AbstractBaseChart {

	public Changes24HrChart() {
		super("Changes24HrChart.png");
		// this is the initialization of the width and height values.
		this.width = 410;
		this.height = 340;
		// The x-axis label is used as the range axis label because the horizontal orientation puts
		// the value axis along the bottom.
		this.x_axisStr = AppResBundle.getString("rid.dashboard.Changes24Hrs.xaxisLabel");
		this.y_axisStr = AppResBundle.getString("rid.dashboard.Changes24Hrs.yaxisLabel");
	}

	@Override
	protected JFreeChart getChart() {
		ChangesHorizontalChartDataProvider dataProvider = new ChangesHorizontalChartDataProvider();
		// getData must run before the URL generator is used, because it fills the
		// display-name-to-key map the generator reads.
		return createChart(dataProvider.getData(), dataProvider.getURLGenerator());
	}

	@Override
	protected boolean isURLEnabled() {
		// Always true, so the base class writes an image map and the bars link to the change page.
		return true;
	}
	
	/**
	 * Creates a chart.
	 * 
	 * @param dataset  a dataset.
	 * @param urlgen   the URL generator for the bars.
	 * 
	 * @return A chart.
	 */
	private JFreeChart createChart(
		CategoryDataset dataset, CategoryURLGenerator urlgen) {
		// create the chart...
		JFreeChart chart = ChartFactory.createBarChart(
			// chart title
			null,
			// domain axis label
			null,
			// range axis label
			this.x_axisStr,
			// data
			dataset,
			// orientation
			PlotOrientation.HORIZONTAL,
			// include legend
			false,
			// tooltips
			true,
			// urls
			true
		);
        chart.setBackgroundPaint(new Color(247, 250, 255));
        chart.setBorderVisible(false);

		CategoryPlot plot = (CategoryPlot) chart.getPlot();
		plot.setDomainGridlinesVisible(true);
		// set the plot's background color... 
		plot.setBackgroundPaint(Color.lightGray);
		plot.setRangeGridlinePaint(Color.black);

        //null data message
    	plot.setNoDataMessage(AppResBundle.getString("rid.dashboard.Changes24Hrs.NoChanges"));
    	
        CategoryAxis axis = plot.getDomainAxis();
        axis.setLabelFont(new Font("sansserif", Font.PLAIN, 9));
		
		BarRenderer renderer = (BarRenderer) plot.getRenderer();
		renderer.setDrawBarOutline(false);
		renderer.setItemLabelAnchorOffset(10.0);

		// set the color of the series
		GradientPaint gpBlue = new GradientPaint(0.0f, 0.0f, Color.blue, 
                                                 0.0f, 0.0f , new Color(0, 64, 0));
		
		GradientPaint gpGreen = new GradientPaint(0.0f, 0.0f, Color.green, 
                						  0.0f, 0.0f, new Color(0, 64, 0));
		
		GradientPaint gpRed = new GradientPaint(0.0f, 0.0f, Color.red, 
                									0.0f, 0.0f, new Color(64, 0, 0));
		
		// Series indexes follow the order series are first added to the dataset: total, caused,
		// resolved.
		renderer.setSeriesPaint(0, gpBlue);
		renderer.setSeriesPaint(1, gpRed);
		renderer.setSeriesPaint(2, gpGreen);

		// add the data labels
		renderer.setBaseItemLabelsVisible(true);
		// Percentages are taken relative to column 0, the All category of the same series.
		renderer.setBaseItemLabelGenerator(new LabelGenerator(0));
		renderer.setBaseItemLabelFont(new Font("sansserif", Font.BOLD, 9));
		renderer.setBaseItemURLGenerator(urlgen);

		// increase the margin for the value axis (upper bound) to 25%
		NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
		// Extra room past the longest bar keeps its value label from being clipped.
		rangeAxis.setUpperMargin(0.25);
		
		rangeAxis.setLabelFont(new Font("sansserif", Font.PLAIN, 9));
        // Change counts are whole numbers, so fractional tick marks are avoided.
        rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        
        SCMLegend legend = new SCMLegend(chart.getPlot());
        
        legend.setPosition(RectangleEdge.BOTTOM);
        legend.setHorizontalAlignment(HorizontalAlignment.CENTER);
        legend.setItemFont(new Font("sansserif", Font.PLAIN, 9));
        chart.addSubtitle(legend);
 
		return chart;
		
	}

	/* ChangeHorizontalChartDataProvider inner class*/
	/**
	 * Internal class to construct the data set of the last 24 hours changes
	 */
	class ChangesHorizontalChartDataProvider { 
		
	    /** The internal key of the caused changes series. */
		public static final String CAUSED = "Caused";

	    /** The internal key of the resolved changes series. */
		public static final String RESOLVED = "Resolved";

	    /** The internal key of the All bar. */
		public static final String ALL = "All";
		
		/**
		 * Localized display strings; they act as dataset keys, so two that translate to the same
		 * text would merge into one row or column.
		 */
		String allStr;
		String hostStr;
		String sanStr;
		String appStr;
		String arrayStr;
		
		String series1;
		String series2;
		String series3;
		SCMChangeURLGenerator urlgen;
		
		public ChangesHorizontalChartDataProvider() {
			this.urlgen = new SCMChangeURLGenerator();
		}
		
		/**
		 *  Returns the URL generator of this chart 
		 */
		public CategoryURLGenerator getURLGenerator()
		{
			return this.urlgen;
		}
		
		/**
		 * Builds the data set of the chart and registers the internal names of the series and items
		 * 
		 * @return  the data set for the chart
		 */
	    public DefaultCategoryDataset getData() {
	        
	    	this.series1 = AppResBundle.getString("rid.dashboard.Changes24Hrs.TotalChanges");
			this.series2 = AppResBundle.getString("rid.dashboard.Changes24Hrs.CausedChanges");
			this.series3 = AppResBundle.getString("rid.dashboard.Changes24Hrs.ResolvedChanges");

			allStr = AppResBundle.getString("rid.dashboard.Changes24Hrs.All");
			hostStr = AppResBundle.getString("rid.dashboard.Changes24Hrs.Host");
			appStr = AppResBundle.getString("rid.dashboard.Changes24Hrs.Application");
			sanStr = AppResBundle.getString("rid.dashboard.Changes24Hrs.SAN");
			arrayStr = AppResBundle.getString("rid.dashboard.Changes24Hrs.Array");
			
			// Maps each localized label to the fixed key that generateURL compares against; a
			// label missing here makes generateURL fail on a null key.
			urlgen.addInternalData(series1, "Total");
			urlgen.addInternalData(series2, "Caused");
			urlgen.addInternalData(series3, "Resolved");
			
			// store internal names of the items
			urlgen.addInternalData(allStr, ALL);
			urlgen.addInternalData(hostStr, "Host");
			urlgen.addInternalData(appStr, "Application");
			urlgen.addInternalData(sanStr, "SAN");
			urlgen.addInternalData(arrayStr, "Storage Array");
			
	        DefaultCategoryDataset dataSet = new DefaultCategoryDataset();
	        
	        getCauseResolveChangeData(dataSet);
	        
	        return dataSet;
	    }
		
	    /**
	     * Fills every cell with zero so all series and categories still appear when the view
	     * returns no row.
	     */
	    protected void initDataSet(DefaultCategoryDataset dataSet)
	    {
    		dataSet.addValue(0, series1, allStr);
    		dataSet.addValue(0, series1, hostStr);
    		dataSet.addValue(0, series1, appStr);
    		dataSet.addValue(0, series1, sanStr);
    		dataSet.addValue(0, series1, arrayStr);

    		dataSet.addValue(0, series2, allStr);
    		dataSet.addValue(0, series2, hostStr);
    		dataSet.addValue(0, series2, appStr);
    		dataSet.addValue(0, series2, sanStr);
    		dataSet.addValue(0, series2, arrayStr);

    		dataSet.addValue(0, series3, allStr);
    		dataSet.addValue(0, series3, hostStr);
    		dataSet.addValue(0, series3, appStr);
    		dataSet.addValue(0, series3, sanStr);
    		dataSet.addValue(0, series3, arrayStr);
	    }
	    
		/**
		 * Expects exactly one row of at least 15 numeric columns: five areas for total, then
		 * caused, then resolved; a different order puts values on the wrong bars.
		 */
		protected void getCauseResolveChangeData(DefaultCategoryDataset dataSet)
		{
            String str = "select * from scm_ui_type_changearea_24hr_view";
            IQuery query = new SQLQuery( str );
            IDataAccessLayer dal = DALFactory.getInstance().getDataLayer( );
            Object obj = dal.getUniqueData( query );

            // With no row, zeros are shown. A non-array result leaves the dataset empty and the
            // no-data message appears.
            if (obj == null) {
                initDataSet( dataSet );
            } else if (obj instanceof Object[]) {
                Object [] objArr = (Object[])obj;
		
                dataSet.setValue( (Number)objArr[0] , series1, allStr);
                dataSet.setValue( (Number)objArr[1] , series1, hostStr);
                dataSet.setValue( (Number)objArr[2] , series1, appStr);
                dataSet.setValue( (Number)objArr[3] , series1, sanStr);
                dataSet.setValue( (Number)objArr[4] , series1, arrayStr);

                dataSet.setValue( (Number)objArr[5] , series2, allStr);
                dataSet.setValue( (Number)objArr[6] , series2, hostStr);
                dataSet.setValue( (Number)objArr[7] , series2, appStr);
                dataSet.setValue( (Number)objArr[8] , series2, sanStr);
                dataSet.setValue( (Number)objArr[9] , series2, arrayStr);

                dataSet.setValue( (Number)objArr[10], series3, allStr);
                dataSet.setValue( (Number)objArr[11], series3, hostStr);
                dataSet.setValue( (Number)objArr[12], series3, appStr);
                dataSet.setValue( (Number)objArr[13], series3, sanStr);
                dataSet.setValue( (Number)objArr[14], series3, arrayStr);
            }
		}
	}

	/* Label generator inner class showing the value and its percentage on each bar */
	static class LabelGenerator extends AbstractCategoryItemLabelGenerator implements CategoryItemLabelGenerator {

		/** 
		 * The <code>Integer</code> which identifies the category  which is used to
		 * calculate the percentage.
		 */
		private Integer category;

		/**
		 * Number formatter for percentage values
		 */
		private NumberFormat formatter = NumberFormat.getPercentInstance();

		/**
		 * Creates a new LabelGenerator where precentages are calculated relative to the value of the given <code>category</code>
		 * 
		 * @param category the id of the column which is used to calculate precentages
		 */
		public LabelGenerator(int category) {
			this(new Integer(category));

		}

		/**
		 * Creates a new LabelGenerator where precentages are calculated relative to the value of the given <code>category</code>
		 * 
		 * @param category the id of the column which is used to calculate precentages
		 */

		public LabelGenerator(Integer category) {
			super("", NumberFormat.getInstance());
			this.category = category;
		}

		/**
		 * @return  the label for the bars which displays the bar total and the percentage
		 */

		public String generateLabel(CategoryDataset dataset, int series, int category) {
			String result = null;
			double base = 0.0;
			
			// The base cell of the reference column must be non-null, or b.doubleValue throws.
			if (this.category != null) {
				Number b = dataset.getValue(series, this.category.intValue());
				base = b.doubleValue();
			} else {
				base = calculateSeriesTotal(dataset, series);
			}
			Number value = dataset.getValue(series, category);
			if (value != null) {
				double val = value.doubleValue();
				// Values below 1 get no percentage, which also avoids dividing by a zero base. For
				// 3 of 12 the label is "3 (25%)".
				if (val < 1)  {
					result = String.valueOf( value.intValue() );
				} else {
					// A non-zero value over a zero base would print as infinity.
					result = value.toString() + " (" + formatter.format(val / base) + ")";
				}
			}
			
			return result;
		}
		
		/**
		 * Sums every non-null cell of the series; used only when no reference column is given.
		 */
		private double calculateSeriesTotal(CategoryDataset dataset, int series) {
			double result = 0.0;
			for (int i = 0; i < dataset.getColumnCount(); i++) {
				Number value = dataset.getValue(series, i);
				if (value != null) {
					result = result + value.doubleValue();
				}
			}
			return result;
		}

	}
	/* URL generator inner class */
	class SCMChangeURLGenerator extends StandardCategoryURLGenerator {
        /*  The internal values of the row and columns 
         * Disply names are used to make legends on the chart. 
         * The key are used to create the URL. 
         */
        Map<String, String> internalValueMap = new HashMap<String, String>(10);

        /**
		 * Empty CTOR of the class
		 */
		public SCMChangeURLGenerator() {
		}

        /**
         * Stores the internal data value in an internal map
         * 
         * @param key     the displayed name
         * @param val     the internal value
         */
        public void addInternalData( String key, String val )
        {
            this.internalValueMap.put( key, val );
        }

        /**
		 *  Generates an URL for a particular item within a series. The row key is used to determine
		 *  if the bar shows caused or resolved changes, the column key is used to filter by the area
		 *  of the change.
         * 
		 *  @param dataset (TableDataset) - the dataset
		 *  @param series (int) - series1, the series1 of the bar
		 *  @param category (int) - category,  The category of the bar
		 */
		public String generateURL(CategoryDataset dataset, int series, int category) {

			// Every link opens the change page limited to the last 24 hours; further filters are
			// appended.
			String url = CentralController.getCentralControllerURL("SCM_CHANGE") + 
							"&facet=rid.last24HrsLabel";
	      
	        Comparable seriesKey = dataset.getRowKey(series); // row key
			Comparable categoryKey = dataset.getColumnKey(category); // column key
			
			// Keys are looked up by display name; an unmapped name yields null and the compare
			// below throws.
			String internalSerKey  = this.internalValueMap.get(seriesKey);
			String internalCatKey = this.internalValueMap.get(categoryKey);

			
			if (internalCatKey.compareToIgnoreCase(ChangesHorizontalChartDataProvider.ALL) != 0) {
					try {
						// Internal keys with a space, such as "Storage Array", use a MATCHANY
						// filter; single words use an exact EQ match.
						String match = internalCatKey.contains(" ") ? "MATCHANY:" : "EQ:";
						url += "&filterby=scmMessage.msgContext.area:" + match + URLEncoder.encode(internalCatKey, "UTF-8");
					} catch (UnsupportedEncodingException uee) {
						//Ignoring it.
					}
			}

			// The Total series adds no count filter, so it lists every change in the area.
			if (internalSerKey.compareToIgnoreCase(ChangesHorizontalChartDataProvider.CAUSED) == 0) {
				//This is for action page to filter by createdViolationCount > 0
				url += "&filterby=createdViolationCount:GT:0";
			} else if (internalSerKey.compareToIgnoreCase(ChangesHorizontalChartDataProvider.RESOLVED) == 0 ) {
				//This is for action page to filter by clearedViolationCount > 0
				url += "&filterby=clearedViolationCount:GT:0";
			}
			return url;
		}
    }
}
