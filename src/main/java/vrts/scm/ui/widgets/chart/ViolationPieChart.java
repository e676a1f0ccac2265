/*
 * Draws a 3D pie chart counting violations per category (Connectivity, Configuration, Compliance),
 * where each slice links to a violations view filtered by its category. getChart makes a fresh
 * ViolationCatDataProvider, which runs an HQL count query and turns each category into a slice
 * labelled with its count and percentage. For each slice it also registers a URL in a shared
 * SCMCustomPieURLGenerator. createChart then styles the plot and adds a custom legend on the left.
 * The provider's total, set by getViolationData, is the divisor for every percentage, so the query
 * must run before fillData.
 */
package vrts.scm.ui.widgets.chart;

import java.awt.Color;
import java.awt.Font;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PiePlot3D;
import org.jfree.chart.urls.CustomPieURLGenerator;
import org.jfree.chart.urls.PieURLGenerator;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.general.PieDataset;
import org.jfree.ui.HorizontalAlignment;
import org.jfree.ui.RectangleEdge;

import vrts.ccsharedui.controllers.CentralController;
import vrts.ccsharedui.dal.DALFactory;
import vrts.ccsharedui.dal.IDataAccessLayer;
import vrts.ccsharedui.schema.HQLQuery;
import vrts.ccsharedui.schema.IQuery;
import vrts.ccsharedui.utils.AppResBundle;

public class ViolationPieChart extends  AbstractBaseChart  	{
    public ViolationPieChart() {
        super("ViolationPieChart.png");
        // Overrides the size fields inherited from the base chart, after the base constructor has
        // run.
        width=410;
        height=140;
    }

    @Override
    protected JFreeChart getChart() {
        // Arguments evaluate left to right, so getURLGenerator returns the generator while it is
        // still empty, and getData then fills that same object before createChart uses it.
        ViolationCatDataProvider dataProvider=new ViolationCatDataProvider();
        return createChart(dataProvider.getURLGenerator(),dataProvider.getData());
    }
	
    @Override
    protected boolean isURLEnabled() {
	return true;
    }
    
	
    private JFreeChart createChart(PieURLGenerator urlgen,PieDataset dataset) {

	// Arguments are title, dataset, legend, tooltips and urls; the built-in legend is off because
	// an SCMLegend is added as a subtitle below.
	JFreeChart chart = ChartFactory.createPieChart3D(null,dataset,false,true,true);
        
        chart.setBackgroundPaint(new Color(247, 250,255));
        chart.setBorderVisible(false);
        
        PiePlot3D plot = (PiePlot3D) chart.getPlot();
        plot.setBackgroundPaint(Color.white);
        plot.setCircular(false);
        // A category with a count of 0 gets no slice, though it still has a legend line and a URL
        // entry.
        plot.setIgnoreZeroValues(true);
        plot.setIgnoreNullValues(true);
        plot.setDarkerSides(true);
        plot.setNoDataMessage(AppResBundle.getString("rid.dashboard.ViolationCat.NoViolation"));
        
        // No labels are drawn on the slices; the count and percentage text reaches the user only
        // through the legend.
        plot.setLabelGenerator(null);
        plot.setURLGenerator(urlgen);
        
        SCMLegend legend = new SCMLegend(chart.getPlot());
        legend.setPosition(RectangleEdge.LEFT);
        legend.setHorizontalAlignment(HorizontalAlignment.LEFT);
       
        legend.setItemFont(new Font("Verdana", Font.PLAIN, 10));

        chart.addSubtitle(legend);
        
        return chart;
    }
    class ViolationCatDataProvider {
        /**
         * Seeded with all three categories at 0, so a category missing from the query result still
         * yields a 0 entry; the LinkedHashMap keeps the seeding order.
         */
        Map<String, Number> violationCat;
        protected static final String CONNECTIVITY = "Connectivity";
        protected static final String CONFIGURATION = "Configuration";
        protected static final String COMPLIANCE = "Compliance";
        private NumberFormat formatter= NumberFormat.getPercentInstance(); 
        /**
         * Sum of every count the query returns. If there are no rows it stays 0, and 0/0 hands NaN
         * to the percent formatter.
         */
        double total=0;
        SCMCustomPieURLGenerator urlgen;
        
        public ViolationCatDataProvider() {
            init();
        }

        protected void init() {
            violationCat = new LinkedHashMap<String, Number>(5);
            violationCat.put( CONNECTIVITY,0);
            violationCat.put( CONFIGURATION,0);
            violationCat.put( COMPLIANCE,0);
            urlgen=new SCMCustomPieURLGenerator();
        }

        public PieURLGenerator getURLGenerator() {
            return urlgen;
        }
        
        public DefaultPieDataset getData() {
            //get data from database
            getViolationData();
            // create the dataset...
            DefaultPieDataset dataSet = new DefaultPieDataset();
            // The order of these calls sets the slice and legend order.
            fillData(dataSet,CONNECTIVITY,"rid.dashboard.ViolationCat.Connectivity");
            fillData(dataSet,CONFIGURATION,"rid.dashboard.ViolationCat.Configuration");
            fillData(dataSet,COMPLIANCE,"rid.dashboard.ViolationCat.Compliance");
            return dataSet;
        }
        private void fillData(DefaultPieDataset set, String key, String text) {
            Number num=violationCat.get(key);
            // Example: Connectivity with count 3 and total 12 gives "<localized name> - 3 (25%)".
            // This whole string is both the dataset key and the URL map key, so the generator
            // lookup depends on it matching exactly.
            String connStr = AppResBundle.getString(text)+" - " + num.toString()+" (" + formatter.format((num.doubleValue()/total)) + ")";
            set.setValue(connStr, num);
            Map urlMap = new HashMap(1);
            String url = null;
           

            try {
                // Links to the violations view with the unresolved facet and a filter on the raw,
                // URL-encoded category key.
                url = CentralController.getCentralControllerURL("SCM_VIOLATIONS") + "&facet=" + "rid.violation.facet.Unresolved" +
                        "&filterby=" + "category:EQ:" + URLEncoder.encode(key, "UTF-8");

            } catch (UnsupportedEncodingException uee) {
                // should never happen
                url = CentralController.getCentralControllerURL("SCM_VIOLATIONS");
            }
            urlMap.put(connStr, url);
            // The single-entry map is added to the superclass list and also merged into the
            // generator's flat lookup map.
            urlgen.addURLs(urlMap);
            
        }
        protected void getViolationData() {
            // Counts violations with state 0 per category, leaving out the BestPract category.
            String hql = "select vio.category, count(*) from Violation as vio where " +
    		    "vio.category != 'BestPract' and vio.state=0 group by vio.category";    		
            IQuery query = new HQLQuery(hql);
            DALFactory.getInstance();
            IDataAccessLayer dal = DALFactory.getDataLayer();
            List arrayList = dal.getDataSet(query);
            // Reset so that a repeated call does not add to an earlier sum.
            total=0.0;
            //array which contains result
            Iterator iter=arrayList.iterator();
            while (iter.hasNext()){
                Object obj = iter.next();
                if (obj instanceof Object[]) {
                    Object[] objArr=(Object[])obj;
                    // A returned category replaces its seeded 0. A category outside the three
                    // seeded keys is stored but never charted, yet its count still adds to total,
                    // so the three shown percentages can sum below 100%.
                    violationCat.put(objArr[0].toString(),(Number)objArr[1]);
                    total+=((Number)objArr[1]).doubleValue();
                }
            }          
        }
}

/**
 * Keeps its own flat map of all added URLs, so getURL looks up by section key alone and ignores
 * the map index the superclass uses.
 */
class SCMCustomPieURLGenerator extends CustomPieURLGenerator {

    Map scmMap = new HashMap(5);

    public SCMCustomPieURLGenerator() {
        super();
    }

    @Override
    public void addURLs(Map urlMap) {
        super.addURLs(urlMap);
        //maintain own map of the values
        Iterator iter = urlMap.keySet().iterator();
        while (iter.hasNext()) {
            Object key = iter.next();
            scmMap.put(key, urlMap.get(key));
        }
    }

    /**
     * Returns null for a key that was never added, and that slice then gets no link.
     */
    public String getURL(Comparable key, int mapindex) {
        return (String) scmMap.get(key);

    }
}
    
}
