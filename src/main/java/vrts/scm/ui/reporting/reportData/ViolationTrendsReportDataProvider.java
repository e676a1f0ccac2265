/*
 * Builds violation-trend charts and a matching table from SQL queries chosen through report
 * properties. The chart methods run a legend query whose first column gives series keys, map each
 * key to a series position and set the x axis to the time units TimeFrameUtility gives for the
 * timeframe. They then run a data query and have a private helper write counts into the caller's
 * series-by-month grid in place. The table method defines its own columns and groups result rows
 * into one row per violation type. Exceptions raised while reading result sets are logged, not
 * passed on.
 */
package vrts.scm.ui.reporting.reportData;

import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Level;

import vrts.ccsharedui.utils.AppResBundle;
import vrts.ccsharedui.utils.LoggerUtil;
import vrts.reportengine.PropertyHandler;
import vrts.reportengine.datamodel.AbstractReportBodyModel;
import vrts.reportengine.datamodel.GraphicalReportModel;
import vrts.reportengine.datamodel.TabularColumn;
import vrts.reportengine.datamodel.TabularReportModel;
import vrts.reportengine.filter.IReportFilter;
import vrts.scm.ui.reporting.util.DBUtil;
import vrts.scm.ui.reporting.util.DataProviderUtils;
import vrts.scm.ui.reporting.util.ReportUtils;
import vrts.scm.ui.reporting.util.TimeFrameUtility;

public class ViolationTrendsReportDataProvider {

	/**
	 * Fills the main trend chart. Legend keys come from query 1 for this body and are looked up
	 * directly in AppResBundle for the legend text; legendSeries maps each key to its series
	 * position, so a repeated key ends up mapped to its later position.
	 */
	public void fillDBData(AbstractReportBodyModel reportbodyModel,
			IReportFilter reportFilter) {

		PropertyHandler propHandler = reportFilter.getProperties();

		GraphicalReportModel grm = (GraphicalReportModel) reportbodyModel;

		// The timeframe property must be present, because toString is called on what getProperty
		// returns.
		String timeFrame = propHandler.getProperty("timeframe").toString();

		String queryStr = DataProviderUtils.getQueryString(
				1, grm.getIndex(), propHandler);

		ResultSet rs = null;

		// legends
		rs = DBUtil.executeSQLQuery(queryStr);

		int seriesIndex = 0;
		HashMap<String, Integer> legendSeries = new HashMap<String, Integer>();
		try {
			while (rs != null && rs.next()) {
				String key = rs.getString(1);
				String val = AppResBundle.getString(key);
				grm.setLegends(seriesIndex, val);
				legendSeries.put(key, seriesIndex);
				++seriesIndex;
			}
		} catch (Exception e) {
			LoggerUtil.log(Level.SEVERE, this,
					"Failed to load Legend details in report...exception occurred");
			LoggerUtil.logException(this, e);
		} finally {
			if(rs != null){
				DBUtil.closeResultSet(rs);
			}
		}

		// xaxis
		ArrayList<String> monthsArr = TimeFrameUtility.setXAxis(timeFrame);
		grm.setXAxis(monthsArr.toArray());

		// Builds the caption key for this body, e.g. index 2 gives body2.chart.area.xAxis.caption,
		// and stores the localized title for the timeframe under it.
		String xaxisCaptionKey = MessageFormat.format(
				"body{0}.chart.area.xAxis.caption", grm.getIndex());
		propHandler.setProperty(xaxisCaptionKey,
				AppResBundle.getString(TimeFrameUtility.getXAxisTitle(timeFrame)));

		// data .setData(data)
		int queryIndex = -1;
		queryStr = DataProviderUtils.getQueryString(
				queryIndex, grm.getIndex(), propHandler, timeFrame);

		// One row per legend series and one column per time unit; Integer cells start as null, so
		// they are set to 0 to plot a zero for every unreported time unit.
		Integer[][] ySeriesData = new Integer[seriesIndex][monthsArr.size()];

		for (int i = 0; i < seriesIndex; ++i) {
			for (int j = 0; j < monthsArr.size(); ++j) {
				ySeriesData[i][j] = 0;
			}
		}

		// fillData returns true once the data query yields any row, even if every count is zero;
		// otherwise the chart gets an empty data set and a no-active-policies description.
		if (this.fillData(queryStr, legendSeries, ySeriesData, monthsArr)) {
			grm.setData(ySeriesData);
		} else {
			Object[][] emptyObject = new Object[0][0];
			grm.setData(emptyObject);
			grm.setDescription(AppResBundle.getString("NO_ACTIVE_POLICIES"));
		}

	}

	/**
	 * Reads key, count and time label from columns 1 to 3 and writes each nonzero count into the
	 * caller's grid. Example: key A at series 0 and a label at position 4 in monthsArr with count
	 * 7 set ySeriesData[0][4] to 7. Zero counts keep the preset 0.
	 */
	private boolean fillData(String queryStr,
			HashMap<String, Integer> legendSeries, Integer[][] ySeriesData,
			ArrayList<String> monthsArr) {

		ResultSet rs = null;
		boolean dataExists = false;

		rs = DBUtil.executeSQLQuery(queryStr);

		try {

			while (rs != null && rs.next()) {
				// get the keys
				String key = rs.getString(1);
				Integer seriesIndex = legendSeries.get(key);
				int numOfViolns = rs.getInt(2);

				// set the value for the y axis
				if (numOfViolns != 0) {
					String m_yyyy = rs.getString(3);
					int monthIndex = monthsArr.indexOf(m_yyyy);
					ySeriesData[seriesIndex][monthIndex] = numOfViolns;
				}
				// Set for every row read, zero-count rows included.
				dataExists = true;

			}

		} catch (Exception ex) {
			LoggerUtil.logException(this, ex);
		} finally {

			// Closing is attempted even when reading failed; a close failure is logged and the
			// method still returns what it found.
			try {
				DBUtil.closeResultSet(rs);
			} catch (Exception ex) {
				LoggerUtil.log(this,
						"Exception occurred when closing result set.");
				LoggerUtil.logException(this, ex);
			}

		}

		return dataExists;

	}

	/**
	 * method which fills the report data into table
	 * 
	 * @param reportbodyModel
	 * @param reportFilter
	 */
	public void fillDetailsTable(AbstractReportBodyModel reportbodyModel,
			IReportFilter reportFilter) {

		PropertyHandler propHandler = reportFilter.getProperties();

		String timeFrame = propHandler.getProperty("timeframe").toString();

		TabularReportModel trm = (TabularReportModel) reportbodyModel;

		ArrayList<String> monthsArr = TimeFrameUtility.setXAxis(timeFrame);
		int monthsCount = monthsArr.size();
		// Two leading text columns plus one per time unit, e.g. 12 time units give 14 columns.
		int numcols = monthsCount + 2;

		ResultSet rs = null;
		int bodyIndex = reportbodyModel.getIndex();

		try {

			Iterator<String> iter = monthsArr.iterator();

			int col = 0;
			// set the columns in the property
			TabularColumn[] colArr = new TabularColumn[numcols];

			// first column (Violation Type)
			TabularColumn newcol0 = new TabularColumn();
			newcol0.setName("Violation Type");
			// Filter type 0 for the two text columns; the time-unit columns below use 1, and each
			// column's visibility is read from properties by body index and position.
			newcol0.setFilterType(0);
			newcol0.setVisibility(ReportUtils.getVisibleFromProperties(
					propHandler, bodyIndex, col));
			newcol0.setIndex(col);
			colArr[col] = newcol0;

			col++;
			// second column (Category)
			TabularColumn newcol1 = new TabularColumn();
			newcol1.setName("Category");
			newcol1.setFilterType(0);
			newcol1.setVisibility(ReportUtils.getVisibleFromProperties(
					propHandler, bodyIndex, col));
			newcol1.setIndex(col);
			colArr[col] = newcol1;

			col++;
			while (iter.hasNext()) {
				String mmm_yy = iter.next();

				TabularColumn newcol = new TabularColumn();
				newcol.setName(mmm_yy);
				newcol.setFilterType(1);
				newcol.setVisibility(ReportUtils.getVisibleFromProperties(
						propHandler, bodyIndex, col));
				newcol.setIndex(col);
				colArr[col] = newcol;

				col++;
			}

			// Column count and definitions go into the model's properties before any data query
			// runs.
			trm.setColumnCountInProperty(col);
			trm.setColumnsInProperty(colArr);

			// execute query and get data
			int queryIndex = -1;
			String queryStr = DataProviderUtils.getQueryString(
					queryIndex, trm.getIndex(), propHandler, timeFrame);

			int numRows = 0;

			ArrayList<Object[]> data = new ArrayList<Object[]>();
			rs = DBUtil.executeSQLQuery(queryStr);
			// Maps a violation type to its row position so that all rows of one type fill a single
			// table row across the time units.
			HashMap<String, Integer> violnTypeToRowIndexMap = new HashMap<String, Integer>();

			while (rs != null && rs.next()) {

				// Data columns: 1 category, 2 type, 3 count, 4 time label.
				String violnType = rs.getString(2);
				String violnCategory = rs.getString(1);
				int numOfViolns = rs.getInt(3);

				Object o = violnTypeToRowIndexMap.get(violnType);

				// A known type only gains its time-unit count here; the category stays as read
				// from that type's first row.
				if (o != null) {
					// item already present
					Integer index = (Integer) o;
					Object[] rowData = data.get(index.intValue());
					if (numOfViolns != 0) {
						String m_yyyy = rs.getString(4);
						int monthIndex = monthsArr.indexOf(m_yyyy);
						rowData[monthIndex + 2] = numOfViolns;
					}

				} else {

					// Number of Columns is total number of time units + 2 .
					// +2
					// added because of Violation Type and Category columns
					Object[] rowData = new Object[numcols];

					// The type label is looked up with the rid.violation.type. prefix, while the
					// category key is looked up as it stands.
					rowData[0] = AppResBundle
							.getString("rid.violation.type."+violnType);
					rowData[1] = AppResBundle.getString(violnCategory);

					// Time-unit cells start at 0 so units with no row show zero rather than null.
					for (int i = 0; i < monthsCount; ++i) {
						rowData[i + 2] = 0;
					}

					if (numOfViolns != 0) {
						String m_yyyy = rs.getString(4);
						int monthIndex = monthsArr.indexOf(m_yyyy);
						// Time units are shifted past the type and category cells; a label at
						// position 0 lands in cell 2.
						rowData[monthIndex + 2] = numOfViolns;
					}
					data.add(rowData);
					violnTypeToRowIndexMap.put(violnType, numRows);
					++numRows;
				}

			}

			// No rows gives an empty data set and appends the no-active-policies text to the
			// existing description.
			if (numRows == 0) {

				Object[][] emptyObject = new Object[0][0];
				trm.setData(emptyObject);
				trm.appendDescription(AppResBundle.getString("NO_ACTIVE_POLICIES"));

			} else {
			// initialize report model
			trm.initialize(numRows, numcols);
			// sets the data
			for (int i = 0; i < numRows; i++)
				trm.setData(i, data.get(i));
			}

		} catch (Exception ex) {
			LoggerUtil.log(Level.SEVERE, this,
					"Exception occurred while filling report data into table");
			LoggerUtil.logException(this, ex);

		} finally {
			if(rs != null){
				DBUtil.closeResultSet(rs);
			}
		}

	}

	/**
	 * Fills the category sub-chart in the same steps as fillDBData, except that legend text gets
	 * the rid.violation.type. prefix and fillSCData reads the data.
	 */
	public void fillSubChartData(AbstractReportBodyModel reportbodyModel,
			IReportFilter reportFilter) {

		PropertyHandler propHandler = reportFilter.getProperties();
		GraphicalReportModel grm = (GraphicalReportModel) reportbodyModel;
		String legendQueryStr = DataProviderUtils.getQueryString(
				1, grm.getIndex(), propHandler);
		String timeFrame = propHandler.getProperty("timeframe").toString();
		ResultSet rs = null;

		// legends
		rs = DBUtil.executeSQLQuery(legendQueryStr);

		int seriesIndex = 0;
		HashMap<String, Integer> legendSeries = new HashMap<String, Integer>();

		try {
			while (rs != null && rs.next()) {
				// get the key and save it
				String key = rs.getString(1);
				String val = AppResBundle
						.getString("rid.violation.type." + key);

				grm.setLegends(seriesIndex, val);
				legendSeries.put(key, seriesIndex);
				++seriesIndex;
			}
		} catch (Exception e) {
			LoggerUtil.log(Level.SEVERE, this,
					"Failed to load Legend details in report...exception occurred");
			LoggerUtil.logException(this, e);
		} finally {
			if(rs != null){
				DBUtil.closeResultSet(rs);
			}
		}

		// xaxis
		ArrayList<String> monthsArr = TimeFrameUtility.setXAxis(timeFrame);
		grm.setXAxis(monthsArr.toArray());

		String xaxisCaptionKey = MessageFormat.format(
				"body{0}.chart.area.xAxis.caption", grm.getIndex());
		propHandler.setProperty(xaxisCaptionKey,
				AppResBundle.getString(TimeFrameUtility.getXAxisTitle(timeFrame)));

		// data .setData(data)
		int queryIndex = -1;
		String queryStr = DataProviderUtils.getQueryString(
				queryIndex, grm.getIndex(), propHandler, timeFrame);

		Integer[][] ySeriesData = new Integer[seriesIndex][monthsArr.size()];

		for (int i = 0; i < seriesIndex; ++i) {
			for (int j = 0; j < monthsArr.size(); ++j) {
				ySeriesData[i][j] = 0;
			}
		}

		boolean flagHasData =  this.fillSCData(queryStr, legendSeries, ySeriesData,
				monthsArr);
		
		// An empty data query gives an empty chart and the category-specific description.
		if(flagHasData){
			grm.setData(ySeriesData);
		}
		else{
			Object[][] emptyObject = new Object[0][0];
			grm.setData(emptyObject);
			grm.setDescription(AppResBundle.getString("NO_ACTIVE_POLICIES_CATEGORY"));
		} 

	}

	/**
	 * Works like fillData, but reads the key from column 2, count from 3 and label from 4.
	 */
	private boolean fillSCData(String queryStr,
			HashMap<String, Integer> legendSeries, Integer[][] ySeriesData,
			ArrayList<String> monthsArr) {

		ResultSet rs = null;

		rs = DBUtil.executeSQLQuery(queryStr);
		boolean dbHAsData = false;

		try {

			while (rs != null && rs.next()) {
				
				// Set before the row is used, so any row, including one with count 0, counts as
				// data.
				dbHAsData = true;
				// get the keys and save it
				String key = rs.getString(2);
				Integer seriesIndex = legendSeries.get(key);

				// read the return data from the query
				int numOfViolns = rs.getInt(3);

				// set the value for the y axis
				if (numOfViolns != 0) {
					String m_yyyy = rs.getString(4);
					int monthIndex = monthsArr.indexOf(m_yyyy);
					ySeriesData[seriesIndex][monthIndex] = numOfViolns;
				}

			}

		} catch (Exception ex) {

			LoggerUtil.logException(this, ex);

		} finally {

			try {
				DBUtil.closeResultSet(rs);
				// The flag is returned from inside finally once closing succeeds; if closing
				// throws, the return after the block gives the same flag.
				return dbHAsData;
			} catch (Exception ex) {

			}

		}
		return dbHAsData;
	}

}
