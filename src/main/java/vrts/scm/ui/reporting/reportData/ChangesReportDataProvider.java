/*
 * Builds chart and table data for the changes reports from queries picked by
 * DataProviderUtils.getQueryString, using the filter's properties and its "timeframe" value. Each
 * public method casts the body model to the graphical or tabular model, runs its query or stored
 * procedure, copies the rows into arrays indexed by series and x position, and passes them to the
 * model, closing each result set in a finally block. The monthly line chart and its detail table
 * place each row by finding its month label in the list from TimeFrameUtility.setXAxis, so the
 * labels a query returns must match that list exactly.
 */
package vrts.scm.ui.reporting.reportData;

import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;

import vrts.ccsharedui.utils.AppResBundle;
import vrts.ccsharedui.utils.LoggerUtil;
import vrts.reportengine.Exception.ReportEngineException;
import vrts.reportengine.PropertyHandler;
import vrts.reportengine.datamodel.AbstractReportBodyModel;
import vrts.reportengine.datamodel.GraphicalReportModel;
import vrts.reportengine.datamodel.TabularColumn;
import vrts.reportengine.datamodel.TabularReportModel;
import vrts.reportengine.filter.IReportFilter;
import vrts.scm.ui.reporting.reportManager.ReportingConstants;
import vrts.scm.ui.reporting.util.DBUtil;
import vrts.scm.ui.reporting.util.DataProviderUtils;
import vrts.scm.ui.reporting.util.ReportUtils;
import vrts.scm.ui.reporting.util.TimeFrameUtility;

/**
 * Data providers for the changes reports.
 */
public class ChangesReportDataProvider {
	/**
	 * Method to fill the data into the body model which has the total count and
	 * changes that caused violations count for selected timeframe.
	 */
	public void fillDBData(AbstractReportBodyModel reportbodyModel, IReportFilter reportFilter) {
		PropertyHandler propHandler = reportFilter.getProperties();
		GraphicalReportModel grm = (GraphicalReportModel) reportbodyModel;
		// The filter must carry a "timeframe" property; the string form of it picks both the
		// queries and the month labels used below.
		String timeFrame = (propHandler.getProperty("timeframe")).toString();

		// Index -1 selects the query whose rows become series 0, the total changes per month.
		int queryIndex = -1;

		String queryStr = DataProviderUtils.getQueryString(queryIndex,
				grm.getIndex(), propHandler, timeFrame);

		// Getting the Query for fetching the count of total changes that caused
		// violations
		queryIndex = 1;
		String queryStr1 = DataProviderUtils.getQueryString(queryIndex,
				grm.getIndex(), propHandler, timeFrame);

		try {
			int seriesIndex = 0;
			grm.setLegends(seriesIndex, "Total Changes");

			// Setting the timeframe months as values to x-axis.
			ArrayList<String> monthsArr = TimeFrameUtility.setXAxis(timeFrame);
			// Row 0 holds total changes and row 1 holds changes that caused violations, with one
			// column per month label.
			Integer[][] ySeriesData = new Integer[2][monthsArr.size()];

			grm.setXAxis(monthsArr.toArray());
			// For a body index of 2 this gives the key "body2.chart.area.xAxis.caption", which the
			// chart reads for its x-axis title.
			String xaxisCaptionKey = MessageFormat.format(
					"body{0}.chart.area.xAxis.caption",
					new Integer[] { grm.getIndex() });
			propHandler
					.setProperty(
							xaxisCaptionKey,
							AppResBundle.getString(TimeFrameUtility
									.getXAxisTitle(timeFrame)));

			//Initializing all the data with Zero values
			int typeofChanges = 2;
			// An Integer array starts out full of nulls, so every cell is set to 0 here; fillData
			// skips zero counts and leaves months with no rows at this value.
			for (int i = 0; i < typeofChanges; i++) {
				for (int j = 0; j < monthsArr.size(); j++) {
					ySeriesData[i][j] = 0;
				}
			}
			
			// fillData returns true as soon as the query gives any row, even one with a zero
			// count, so the "no changes" text appears only when the totals query returns no rows
			// at all.
			boolean changesExist = fillData(queryStr, seriesIndex, ySeriesData, monthsArr);
			if (changesExist) { // If zero changes evident then, it given
								// Information as "No changes occurred".
				seriesIndex++;
				// The violations series is filled only after the totals exist, and it writes into
				// row 1 of the same array, which is then set on the chart as a whole.
				fillData(queryStr1, seriesIndex, ySeriesData, monthsArr);
				// Setting series data to the graph.
				grm.setData(ySeriesData);
				grm.setLegends(seriesIndex, "Changes that caused violations");
			
			} else {
				// A 0x0 array leaves the chart with no series, so the description text is all it
				// shows.
				Object[][] emptyObject = new Object[0][0];
				grm.setData(emptyObject);
				grm.setDescription(AppResBundle.getString("NO_CHANGES_OCCURRED"));
			}
		} catch (Exception ex) {
			LoggerUtil.logException(this, ex);
		}
	}

	// Private method used to fill the data into graph.
	private boolean fillData(String queryStr, int seriesIndex,
			Integer[][] ySeriesData, ArrayList<String> monthsArr) {
		ResultSet rs = null;
		boolean dataExists = false;
		rs = DBUtil.executeSQLQuery(queryStr);
		try {
			while ((rs != null) && rs.next()) {
				int numOfChanges = rs.getInt(1);
				if (numOfChanges != 0) {
					String m_yyyy = rs.getString(2);
					// Based on the Timeframe setting the indexed value to the
					// string
					// obtained.
					int monthIndex = monthsArr.indexOf(m_yyyy);
					ySeriesData[seriesIndex][monthIndex] = numOfChanges;
				}
				if (!dataExists) // To know data exist or not
					dataExists = true;
			}
		} catch (Exception ex) {
			LoggerUtil.logException(this, ex);
		} finally {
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
	 * Method to fill the data table for line chart details.Data contains the
	 * Total Changes and Changes Caused Violations rows with months as total
	 * changes, etc columns.
	 */
	public void fillDetailDataForLineChartChanges(
			AbstractReportBodyModel reportbodyModel, IReportFilter reportFilter) {
		PropertyHandler propHandler = reportFilter.getProperties();
		String timeFrame = (propHandler.getProperty("timeframe")).toString();

	
		TabularReportModel trm = (TabularReportModel) reportbodyModel;
		int bodyIndex = trm.getIndex();

		int queryIndex = -1;

		String queryStr = DataProviderUtils.getQueryString(queryIndex,
				bodyIndex, propHandler, timeFrame);
		Calendar.getInstance();
		// Appropriate string fetched for the values of query and columns
		ArrayList selectedMonthsTimeFrame = TimeFrameUtility.setXAxis(timeFrame);

		// Holds the two table rows once they are built; each row is a label cell followed by one
		// cell per month.
		ArrayList data = new ArrayList(selectedMonthsTimeFrame.size() + 1);
		int rowCount = 0;
		ResultSet rs = null;

		rs = DBUtil.executeSQLQuery(queryStr);
		try {

			ArrayList allChangesrowData = new ArrayList(selectedMonthsTimeFrame
					.size() + 1);
			ArrayList badChangesrowData = new ArrayList(selectedMonthsTimeFrame
					.size() + 1);

			// The loop runs one step past the month count, so each row gets size + 1 cells: cell 0
			// for the row label and cells 1..n for the months. With three months, each row has
			// four cells.
			for (int i = 0; i <= selectedMonthsTimeFrame.size(); i++) {
				allChangesrowData.add(new Integer(0));
				badChangesrowData.add(new Integer(0));

			}
			allChangesrowData.set(0, "Total Changes");
			badChangesrowData.set(0, "Changes that caused violations");

			while ((rs != null) && rs.next()) {
				String changesCountStr = rs.getString("changesCount");
				String badChangesCountStr = rs
						.getString("changesCausingViolationsCount");

				// Column 3 holds the month label; adding 1 skips the label cell, so the month at
				// position 1 goes into cell 2.
				int monthIndexInSelectedTimeframe = selectedMonthsTimeFrame
						.indexOf(rs.getString(3));
				allChangesrowData.set(monthIndexInSelectedTimeframe + 1,
						new Integer(changesCountStr));

				// A null or empty violations count leaves that month's cell at 0, while the total
				// count is always parsed.
				if (badChangesCountStr != null && badChangesCountStr.length() > 0) {
					badChangesrowData.set(monthIndexInSelectedTimeframe + 1,
							new Integer(badChangesCountStr));
				}

				// increasing row count
				rowCount++;
			}

			// A query that returns no rows gives an empty table with the "no changes" text
			// appended instead of two rows of zeros.
			if (rowCount > 0) {
				data.add(allChangesrowData);

				data.add(badChangesrowData);

				TabularColumn[] tc = null;
				tc = createTableColumns(selectedMonthsTimeFrame, bodyIndex,
						propHandler);

				// The column definitions are stored in the properties before initialize, so their
				// count matches the n + 1 cells per row.
				trm.setColumnCountInProperty(tc.length);
				trm.setColumnsInProperty(tc);

				// initializing the TabularReportModel
				trm.initialize(2, selectedMonthsTimeFrame.size() + 1);

				for (int i = 0; i < 2; i++) {
					trm.setData(i, ((ArrayList) data.get(i)).toArray());
				}
			} else {
				Object[][] emptyObject = new Object[0][0];
				trm.setData(emptyObject);
				trm.appendDescription(AppResBundle.getString("NO_CHANGES_OCCURRED"));
		}

			// This runs in both branches, so the collapse icon shows even when the table is empty.
			trm.setCollapseIconVisibility(true);
		} catch (ReportEngineException ex) {
			System.out.println("Exception : " + ex);
		} catch (Exception ex) {
			LoggerUtil.logException(this, ex);
		} finally {
			try {
				DBUtil.closeResultSet(rs);
			} catch (Exception ex) {
			}
		}
	}

	/***************************************************************************
	 * Creates all the columns required for tabular report display: a "Changes"
	 * column followed by one column per month.
	 */
	private TabularColumn[] createTableColumns(ArrayList months, int bodyIndex,
			PropertyHandler propHandler) {
		TabularColumn[] tabColumns = new TabularColumn[months.size() + 1];
		tabColumns[0] = new TabularColumn("Changes", 0);

		tabColumns[0].setVisibility(ReportUtils.getVisibleFromProperties(
				propHandler, bodyIndex, 0));

		for (int i = 0; i < months.size(); i++) {
			String monthName = months.get(i).toString();
			int colIndex = i + 1;
			tabColumns[colIndex] = new TabularColumn(monthName, colIndex);
			tabColumns[colIndex]
					.setFilterType(1);
			tabColumns[colIndex].setVisibility(ReportUtils
					.getVisibleFromProperties(propHandler, bodyIndex, colIndex));
		}
		return tabColumns;
	}
	
	/**
	 * Report Data Provider method which gives data to the Pie chart.
	 *
	 */
	
	public void fillDataPercentageOfChanges(
			AbstractReportBodyModel reportbodyModel, IReportFilter reportFilter) {
		PropertyHandler propHandler = reportFilter.getProperties();

		GraphicalReportModel grm = (GraphicalReportModel) reportbodyModel;
		String timeFrame = (propHandler.getProperty("timeframe")).toString();

		int queryIndex = -1;

		String queryStr = DataProviderUtils.getQueryString(queryIndex,
				grm.getIndex(), propHandler, timeFrame);

		ResultSet rs = null;

		// Two series with one value each make up the pie slices: index 0 is the other changes and
		// index 1 is the changes causing violations.
		Object[][] ySeriesData = new Object[2][1];

		rs = DBUtil.executeStoredProcedure(queryStr);
		try {
			// One row is read as the answer; if more come back, the last one wins, and if none
			// come back both cells stay null.
			while ((rs != null) && rs.next()) {
				int otherChanges = rs.getInt(1);
				int changesCausingViolations = rs.getInt(2);

				ySeriesData[0][0] = new Integer(otherChanges);
				ySeriesData[1][0] = new Integer(changesCausingViolations);

			}
			grm.setData(ySeriesData);
			Object[] xSeries = new Object[1];

			// A pie chart has a single x position, so one placeholder value is enough.
			xSeries[0] = new Integer(1);

			grm.setXAxis(xSeries);
			 //For setting colors by default to pie chart
			
			grm.setLegendColors(0, ReportingConstants.PIE_CHART_COLORS_FOR_CHANGES[0]);
			grm.setLegendColors(1, ReportingConstants.PIE_CHART_COLORS_FOR_CHANGES[1]);

		} catch (Exception ex) {
			 ;
		} finally {
			try {
				DBUtil.closeResultSet(rs);
			} catch (Exception ex) {
			}
		}

	}
	
	/**Fill Category Details for Bad changes into the chart data
	 * 
	 */
	public void fillCategoryDetailsForBadChanges(
			AbstractReportBodyModel reportbodyModel, IReportFilter reportFilter) {
		PropertyHandler propHandler = reportFilter.getProperties();

		GraphicalReportModel grm = (GraphicalReportModel) reportbodyModel;
		String timeFrame = (propHandler.getProperty("timeframe")).toString();

		int queryIndex = -1;

		String queryStr = DataProviderUtils.getQueryString(queryIndex,
				grm.getIndex(), propHandler, timeFrame);
		ResultSet rs = null;
		try {
			rs = DBUtil.executeStoredProcedure(queryStr);
			int i = 0;
			ArrayList<ArrayList<Integer>> data = new ArrayList<ArrayList<Integer>>();
			while ((rs != null) && rs.next()) {
				ArrayList<Integer> rowData = new ArrayList<Integer>();
				String category = rs.getString(1);
				int count = rs.getInt(2);
				
				grm.setLegends(i, category);
				grm.setLegendColors(i, ReportingConstants.CHART_COLORS[i]);
				rowData.add(count);
				i++;
				data.add(rowData);
			}
			int numofCategories = 0;
			if (data != null && data.size() > 0) {
				numofCategories = data.size();
			}
			// With no rows this is a 0x1 array, so the chart receives no series.
			Object[][] ySeriesData = new Object[numofCategories][1];
			for (int j = 0; j < numofCategories; j++) {
				ySeriesData[j] = data.get(j).toArray();
			}

			grm.setData(ySeriesData);
			Object[] xSeries = new Object[1];
			xSeries[0] = new Integer(1);

			grm.setXAxis(xSeries);
		} catch (Exception ex) {
			LoggerUtil.logException(this, ex);
		} finally {
			try {
				DBUtil.closeResultSet(rs);
			} catch (Exception ex) {
			}
		}
	}
}
