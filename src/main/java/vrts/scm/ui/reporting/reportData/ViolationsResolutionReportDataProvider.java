package vrts.scm.ui.reporting.reportData;

import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;

import vrts.ccsharedui.utils.AppResBundle;
import vrts.ccsharedui.utils.LoggerUtil;
import vrts.reportengine.PropertyHandler;
import vrts.reportengine.datamodel.AbstractReportBodyModel;
import vrts.reportengine.datamodel.GraphicalReportModel;
import vrts.reportengine.datamodel.TabularReportModel;
import vrts.reportengine.filter.IReportFilter;
import vrts.scm.ui.reporting.reportManager.ReportingConstants;
import vrts.scm.ui.reporting.util.DBUtil;
import vrts.scm.ui.reporting.util.DataProviderUtils;
import vrts.scm.ui.reporting.util.TimeFrameUtility;

/**
 * Builds the chart and the details table of the violation resolution report. fillDBData must run
 * before fillData, because fillData reads the type-to-series map that fillDBData builds.
 */
public class ViolationsResolutionReportDataProvider {
	
	//Maps the violation type code from the db to the index of its series in the chart data
	private HashMap<String, Integer> legendSeries = null;
	
	/**
	 * Fill the chart with the average resolution time of each type of
	 * policy violation per period of the selected timeframe
	 * @param absrbm
	 * @param filter
	 */
	public void fillDBData(AbstractReportBodyModel absrbm,
								  IReportFilter filter) {
		
		PropertyHandler propHandler =  filter.getProperties();
		
		// The body model is assumed to be graphical; any other model type fails here with a
		// ClassCastException.
		GraphicalReportModel grm = (GraphicalReportModel)absrbm;
		
		//Get TimeFrame selected in report
		String timeFrame =  propHandler.getProperty(ReportingConstants.TIMEFRAME).toString();
		
		//Query for the violation types shown in the legend
		String legendQueryStr = DataProviderUtils.getQueryString(1, grm.getIndex(),propHandler);
		
		//get the "ViolationType" details in order for the graph legend
		int seriesIndex = 0;
		// Each legend row becomes the next series, so series order follows the row order of the
		// legend query.
		ResultSet rs = null;
		rs = DBUtil.executeSQLQuery(legendQueryStr);
		
		//This hashmap will hold the key as violation type (string code from db) and value as index of seriesData to fill
		//this hashmap will be accessed when processing db ResultSet data.
		legendSeries = null;
		// The map is rebuilt on every call, so codes from an earlier report never leak into this
		// one.
		legendSeries = new HashMap<String,Integer>();
		try {
				// A null result set is treated like an empty one, which leaves seriesIndex at zero
				// and gives a chart with no series.
				while ((rs != null) && rs.next()) {
					
					//Map code with respective violation text string from the resource bundle 
					String key = rs.getString(1);
					String val =  AppResBundle.getString("rid.violation.type."+key);
					grm.setLegends(seriesIndex,val);
					// If a code repeats, the map keeps its last index, and the earlier legend slot
					// is never filled with data.
					legendSeries.put(key,seriesIndex);
					seriesIndex++;
				}
				
		} catch (Exception e) {
			LoggerUtil.log(Level.SEVERE, this,
					"Failed to load Legend details in report...exception occurred");
			LoggerUtil.logException(this, e);
		} finally {
			if (rs != null) {
				DBUtil.closeResultSet(rs);
			}
		}
		
		//get the periods used as x-axis labels for the selected timeframe
		ArrayList<String> monthsArr = TimeFrameUtility.setXAxis(timeFrame);
		
		// The x-axis labels double as lookup keys; a period string from the data query must match
		// one of them exactly.
		grm.setXAxis(monthsArr.toArray());
		
		//property key of the x-axis caption of this body
		String xaxisCaptionKey = MessageFormat.format("body{0}.chart.area.xAxis.caption",
				grm.getIndex());
		
		//set the x-axis caption according to the selected timeframe
		propHandler.setProperty(xaxisCaptionKey, AppResBundle.getString(TimeFrameUtility.getXAxisTitle(timeFrame)));
		
		//Data query formatted for the selected timeframe
		int queryIndex = -1;
		String dataQueryStr = DataProviderUtils.getQueryString(queryIndex, grm.getIndex(),propHandler,timeFrame);
		
		// The array has one row per legend entry and one column per period, for example 3 types
		// over 12 months gives 3 x 12. Cells with no row stay null.
		Integer[][] ySeriesData = new Integer[seriesIndex][monthsArr.size()];
		
		//call common function
		if (fillData(dataQueryStr, ySeriesData, monthsArr)) {
			grm.setData(ySeriesData);
		} else {
			//No data: show an empty chart with a message
			Object[][] emptyObject = new Object[0][0];
			grm.setData(emptyObject);
			grm.setDescription(AppResBundle.getString("NO_VIOL_RESOLVED_CATEGORY"));
		}
	}
	
	/**
	 * Fill the series data of the chart per violation type and period
	 * @param queryStr
	 * @param ySeriesData
	 * @param monthsArr
	 * @return true if at least one row was read
	 */
	private boolean fillData(String queryStr, Integer[][] ySeriesData,
			ArrayList<String> monthsArr) {
		ResultSet rs = null;
		boolean dataExists = false;

		rs = DBUtil.executeSQLQuery(queryStr);
		try {
			// Column 2 holds the violation code, 4 the average TTR and 7 the period label.
			while ((rs != null) && rs.next()) {
				//Violation code from DB
				String key = rs.getString(2);
				//Get the predeclared index for seriesData
				Integer seriesIndex = legendSeries.get(key);

				//Period label, matched against the x-axis labels
				String m_yyyy = rs.getString(7);
				// A type missing from the legend or a period missing from the axis gives a null
				// index or -1. The write below then throws, the loop stops, and any rows after it
				// are dropped.
				int monthIndex = monthsArr.indexOf(m_yyyy);
				
				//Store the average TTR for this violation type and period
				ySeriesData[seriesIndex][monthIndex] = rs.getInt(4);
				// This is set only after a cell has been stored, so a failure on the first row
				// still counts as no data.
				dataExists = true; //at least one data exists.
			}
		} catch (Exception ex) {
			LoggerUtil.logException(this, ex);
		} finally {
			try {
				DBUtil.closeResultSet(rs);
			} catch (Exception ex) {
				LoggerUtil
						.log(this, "Exception occurred when closing result set.");
				LoggerUtil.logException(this, ex);
			}
		}
		// The result is true once any cell was filled, even if the loop later stopped on an
		// exception.
		return dataExists;
	}
	
	
	/**
	 * Fill the details table with the number of violations and the average,
	 * minimum and maximum TTR per violation type and period
	 * @param absrbm
	 * @param filter
	 */
	public void fillDetailsTable(AbstractReportBodyModel absrbm,
			IReportFilter filter) {
		PropertyHandler propHandler = filter.getProperties();
		// The body model is assumed to be tabular.
		TabularReportModel trm = (TabularReportModel)absrbm;
		
		String timeFrame = propHandler.getProperty(ReportingConstants.TIMEFRAME).toString();

		//Number of columns configured for this table
		int numcols = propHandler.getTabularColumnCount(trm.getIndex());

		//Data query formatted for the selected timeframe
		int queryIndex = -1;
		String queryStr = DataProviderUtils.getQueryString(queryIndex, trm.getIndex(),propHandler,timeFrame);

		int numRows = 0;

		// Rows are buffered first, because the table can only be sized with initialize once the
		// row count is known.
		ArrayList<ArrayList<Object>> data = new ArrayList<ArrayList<Object>>();

		ResultSet rs = null;
		rs = DBUtil.executeSQLQuery(queryStr);
		try {
			while ((rs != null) && rs.next()) {
				ArrayList<Object> rowData = new ArrayList<Object>();
			
				//violation type
				String violnType = AppResBundle.getString("rid.violation.type."+rs.getString(2));
				
				rs.getInt(3);
				
				//period label
				String monthYear  = rs.getString(7);

				//Number of violations and TTR figures
				Integer numOfViolns = rs.getInt(3);
				Integer avgTTR = rs.getInt(4);
				Integer minTTR = rs.getInt(5);
				Integer maxTTR = rs.getInt(6);
						
				//Fill data for each violation type and period into tabular report
				rowData.add(violnType);
				rowData.add(monthYear);
				rowData.add(numOfViolns);
				rowData.add(avgTTR);
				rowData.add(minTTR);
				rowData.add(maxTTR);

				data.add(rowData);
				numRows++;
			}

			//No data: show an empty table with a message
			if (numRows == 0) {
				Object[][] emptyObject = new Object[0][0];
				trm.setData(emptyObject);
				trm.appendDescription(AppResBundle.getString("NO_VIOL_RESOLVED_CATEGORY"));
			}else{
				//Heading of the period column
				propHandler.setProperty("body"+trm.getIndex()+".table.column1.heading", 
						AppResBundle.getString(TimeFrameUtility.getXAxisTitle(timeFrame)));
				
				//Description of the period column
				propHandler.setProperty("body"+trm.getIndex()+".table.column1.desc", 
						AppResBundle.getString(TimeFrameUtility.getXAxisTitle(timeFrame)));
				

				// The column count comes from configuration, while each row carries six values.
				trm.initialize(numRows, numcols);
				for (int i = 0; i < numRows; i++) {
					trm.setData(i, data.get(i).toArray());
				}
			}
		} catch (Exception ex) {
			LoggerUtil.log(Level.SEVERE, this,
					"Exception occurred while filling report data into table");
			LoggerUtil.logException(this, ex);
		} finally {
			if (rs != null) {
				DBUtil.closeResultSet(rs);
			}
		}
	}
	
}
