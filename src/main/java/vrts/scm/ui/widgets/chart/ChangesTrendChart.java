/*
 * Draws a seven-day area chart of change counts, using series labels and axis text from the
 * resource bundle. getChart asks an inner data provider for a dataset. The provider reads rows
 * from a database view through the data access layer and fills seven day columns, from six days
 * ago through today. createChart then styles the resulting chart with gradient series fills,
 * integer ticks and a custom legend at the bottom. The provider's series names must be set before
 * its dataset is filled, and getData does that first.
 */
package vrts.scm.ui.widgets.chart;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.AreaRendererEndType;
import org.jfree.chart.renderer.category.AreaRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.RectangleEdge;

import vrts.ccsharedui.dal.DALFactory;
import vrts.ccsharedui.dal.IDataAccessLayer;
import vrts.ccsharedui.schema.IQuery;
import vrts.ccsharedui.schema.SQLQuery;
import vrts.ccsharedui.utils.AppResBundle;

public class ChangesTrendChart extends AbstractBaseChart{

	public ChangesTrendChart() {
		// Passes the image file name to the base chart; the inherited size and axis label fields
		// are set after it.
		super("ChangesTrendChart.png");	
		width = 410;
		height = 140;
		x_axisStr = AppResBundle.getString("rid.dashboard.Changes24Hrs.xaxisLabel");
		y_axisStr = AppResBundle.getString("rid.dashboard.Changes24Hrs.yaxisLabel");
	}
	
	protected JFreeChart getChart(){ 
		ChangesTrendChartDataProvider dataProvider = new ChangesTrendChartDataProvider();
		return createChart(dataProvider.getData());			
	}
	
	protected boolean isURLEnabled(){
		return false;
	}

	private JFreeChart createChart(CategoryDataset dataset) {        
        JFreeChart chart = ChartFactory.createAreaChart(
            null, // chart title
            null,               // domain axis label
            null,                  // range axis label
            dataset,                  // data
            PlotOrientation.VERTICAL, // orientation
            false,                     // include legend
            true,                     // tooltips
            true                     // urls
        );       
        chart.setBackgroundPaint(new Color(247,250,255));
        chart.setBorderVisible(false);

        // get a reference to the plot for further customisation...
        CategoryPlot plot = (CategoryPlot) chart.getPlot();
        
        plot.setDomainGridlinesVisible(true);
        plot.setBackgroundPaint(Color.lightGray);
        plot.setRangeGridlinePaint(Color.black);
        plot.setNoDataMessage(AppResBundle.getString("rid.dashboard.ChangesTrend.NoData"));
        
        
        CategoryAxis axis = plot.getDomainAxis();
        axis.setLabelFont(new Font("sansserif", Font.PLAIN, 9));
        // A 1% margin before the first day and none after it, so the last day's value reaches the
        // right edge.
        axis.setLowerMargin(0.01);
        axis.setUpperMargin(0.00);        
        
        NumberAxis rangeAxis = (NumberAxis)plot.getRangeAxis();
        // Integer tick units keep the change counts on whole-number ticks.
        rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        rangeAxis.setLabelFont(new Font("sansserif", Font.PLAIN, 9));
        
        AreaRenderer renderer = (AreaRenderer) plot.getRenderer();
        // TRUNCATE ends each area at the first and last category instead of sloping it out to the
        // plot edges.
        renderer.setEndType(AreaRendererEndType.TRUNCATE);
        // set up gradient paints for series...
        GradientPaint gpBlue = new GradientPaint(0.0f, 0.0f, Color.blue, 0.0f, 0.0f, new Color(0, 0, 64));
        GradientPaint gpRed = new GradientPaint(0.0f, 0.0f, Color.red, 0.0f, 0.0f, new Color(64, 0, 0));
        
        // set the fill colour of each series
        renderer.setSeriesPaint(0, gpBlue);
        // Series indexes follow the order rows were added: the total-changes series is added
        // first, so it gets index 0 and blue, and caused changes get index 1 and red.
        renderer.setSeriesPaint(1, gpRed);

        // The chart was created with its legend turned off, so this legend added as a subtitle is
        // the only one.
        SCMLegend legend = new SCMLegend(chart.getPlot());
        legend.setPosition(RectangleEdge.BOTTOM);
        legend.setItemFont(new Font("sansserif", Font.PLAIN, 9));
        chart.addSubtitle(legend);

        return chart;
        
    }
    
	class ChangesTrendChartDataProvider {
		/**
		 * One formatter produces both the column keys and the keys looked up for each row, so they
		 * match; a date in March on the 5th gives "05-Mar".
		 */
		SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM");
		/**
		 * Filled in by getData; until then they are null and cannot serve as row keys.
		 */
		String series1;String series2;
	
	public ChangesTrendChartDataProvider() {	}
	
		public DefaultCategoryDataset getData (){		
			DefaultCategoryDataset dataSet = new DefaultCategoryDataset ( );
			series1 = AppResBundle.getString("rid.dashboard.ChangesTrend.TotalChanges");
			series2 = AppResBundle.getString("rid.dashboard.ChangesTrend.CausedChanges");
	        getCreateChangeData(dataSet);
			return dataSet;
		}
		
		protected void initDataSet(DefaultCategoryDataset dataSet) {	
			Date dt = new Date();
			Calendar now = Calendar.getInstance();
	        now.setTime(dt);
	        // If today is 10-Mar, this start date gives columns 04-Mar through 10-Mar, each
	        // holding 0 for the first series.
	        now.add(Calendar.DATE,-6);
			for(int i =0;i<7;++i){
				dt = now.getTime();
				dataSet.addValue( 0,series1,formatter.format(dt));
				now.add(Calendar.DATE, 1);				
			}
	
		}
		
		protected void getCreateChangeData(DefaultCategoryDataset dataSet){
		    
			//read data from the view
			String str = "select * from scm_ui_type_change_7days_view";
			IQuery query = new SQLQuery(str);
			
			DALFactory.getInstance();
			IDataAccessLayer dal = DALFactory.getDataLayer();
			List arrayList = dal.getDataSet(query);
	
			// An empty result leaves the dataset with no columns, so the plot shows its no-data
			// message.
			if(arrayList.size()>0)initDataSet(dataSet);
	
			for (Object obj : arrayList) {			
				// Each row is expected as an array of date, total count and caused count; anything
				// else is skipped.
				if(obj instanceof Object[]){
					Object[] objArr = (Object[])obj;
					String key = formatter.format((Date)objArr[0]);
					// Rows dated outside the seven columns are dropped. A second row for the same
					// day replaces the first.
					if(dataSet.getColumnIndex(key)!= -1){
						// Overwrites the zero placeholder. Days with no row keep 0 in the first
						// series but have no value in the second.
						dataSet.setValue ((Number)objArr[1],series1,key);			
						dataSet.addValue((Number)objArr[2],series2,key);
	    	        }
				}
			}		
			
		}		
	
	}
}
