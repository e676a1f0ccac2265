package vrts.scm.ui.widgets.chart;

import java.io.File;
import java.io.PrintWriter;

import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.entity.StandardEntityCollection;
import org.jfree.chart.imagemap.ImageMapUtilities;

import vrts.ccsharedui.controllers.ContextHolder;

/**
 *  This the abstract class for charts on the dashboard.
 */
public abstract class AbstractBaseChart {
	int width;
	int height;
	String y_axisStr, x_axisStr;
	String imageName;

    /**
	 * @param  name  the name of the image
	 */
	public AbstractBaseChart(String name) {
		this.imageName = name;
	}

    /**
	 * Called when the chart is loaded i.e. creates the chart image and writes its markup
	 * 
	 * @param  out  the output writer the chart markup is written to
	 */
	public void loadChart(PrintWriter out) {

		StringBuffer chart = null;
		// Path relative to the web app; the same value is used both to find the file on disk and,
		// prefixed with "/sm", as the img src.
		String imgStr = ContextHolder.getInstance().getTempPath() + "/" + this.imageName;
		String path = ContextHolder.getInstance().getServletContext().getRealPath(imgStr);
		ChartRenderingInfo info = null;
		JFreeChart Chart = null;
		try {

			Chart = getChart();

			// Resolves the temp directory itself, so it can be created before the image file
			// inside it is written.
			String str = ContextHolder.getInstance().getServletContext().
					getRealPath(ContextHolder.getInstance().getTempPath());
			
			File dir = new File(str);
			// mkdir creates only the last level; if the parent is missing it returns false and
			// saving the PNG fails into the catch below.
			if (!dir.isDirectory()) {
				dir.mkdir();
			}
			
			// Stays true when no previous image exists, so a first run writes the file directly.
			boolean delSucceed = true;
			
			File imageFile = new File(path);
			if(imageFile.exists()) {
				delSucceed = imageFile.delete();
			}
			
			// When the old image cannot be deleted, no new image is written and an error text is
			// sent instead of an img tag.
			if(delSucceed)  {
				if (isURLEnabled()) { // Means charts having URL enabled
					// Chart printed with URL
					info = new ChartRenderingInfo(new StandardEntityCollection());
					// The rendering info collects the bar entities during the save; it must be
					// filled before the image map is written from it.
					ChartUtilities.saveChartAsPNG(imageFile, Chart, this.width, this.height, info);
					// Map name is the image name plus "-chart", e.g. "Changes24HrChart.png-chart",
					// and must match the usemap reference below.
					String tmpName = this.imageName + "-chart";
					ImageMapUtilities.writeImageMap(out, tmpName, info);
					chart = new StringBuffer("<img src='" + "/sm" + imgStr + "' width='" + this.width + "' height='"
							+ this.height + "' usemap='#" + tmpName + "'/>");

					} else {
						ChartUtilities.saveChartAsPNG(imageFile, Chart, this.width, this.height, null);
						chart = new StringBuffer("<img src='" + "/sm" + imgStr + "' width='" + this.width + "' height='"
								+ this.height + "'/>");
					}
			} else {
				chart = new StringBuffer("Error, could not cleanup previous data");
			}
	
			out.write(chart.toString());
		} catch (Exception e) {
			// The exception message is written into the page markup; it can be null for some
			// exceptions.
			out.write(e.getMessage());
			e.printStackTrace();
		}
	}

    /**
	 * This method must be implemented by subclasses in order to have their charts generated correctly
	 * 
	 * @return the JFreeChart representing this chart.
	 */
	abstract protected JFreeChart getChart();

    /**
	 * This method must be implemented by subclasses.  It is designed to decide weather ImageMap must be created for 
	 * a chart or not.
	 * 
	 * @return true if charts should be created with ImageMap i.e. URLs
	 */
	abstract protected boolean isURLEnabled();
}
