/*
 * Fills the policy coverage charts with counts from stored procedures, split three ways: policy
 * applied and active, applied but not active, and not applied. Each count is wrapped by
 * DataProviderUtils.getGraphHyperlinkCell together with the body index, the filter's properties
 * and a column index. The stacked bar method gives one x position per category row, and the pie
 * method reads one row into three slices. Result sets are closed in a finally block.
 */
package vrts.scm.ui.reporting.reportData;

import java.sql.ResultSet;
import java.util.ArrayList;

import vrts.reportengine.PropertyHandler;
import vrts.reportengine.datamodel.AbstractReportBodyModel;
import vrts.reportengine.datamodel.GraphicalReportModel;
import vrts.reportengine.filter.IReportFilter;
import vrts.reportengine.formatter.ReportingGraphicalLinkImpl;
import vrts.scm.ui.reporting.util.DBUtil;
import vrts.scm.ui.reporting.util.DataProviderUtils;

/**
 * DataProvider class for the Policy Coverage Report
 */
public class PolicyCoverageDataProvider {

	/***************************************************************************
	 * public void fillStackBarData(AbstractReportBodyModel reportbodyModel,
	 * IReportFilter reportFilter) Report Data Provider method which gives the
	 * data to the "policy coverage by business category" stack bar chart.
	 */

	public void fillStackBarData(AbstractReportBodyModel reportbodyModel,
			IReportFilter reportFilter) {
		PropertyHandler propHandler = reportFilter.getProperties();
		GraphicalReportModel grm = (GraphicalReportModel) reportbodyModel;
		int bodyIndex = grm.getIndex();

		String queryStr = DataProviderUtils.getQueryString(bodyIndex,
				propHandler);

		ArrayList<ReportingGraphicalLinkImpl> policyAppliedActiveObjsData = new ArrayList<ReportingGraphicalLinkImpl>();
		ArrayList<ReportingGraphicalLinkImpl> policyAppliedInActiveObjsData = new ArrayList<ReportingGraphicalLinkImpl>();
		ArrayList<ReportingGraphicalLinkImpl> policyNotAppliedOnObjsData = new ArrayList<ReportingGraphicalLinkImpl>();

		ArrayList<String> xAxisData = new ArrayList<String>();

		ResultSet rs = null;
		ReportingGraphicalLinkImpl linkObj2 = null;
		rs = DBUtil.executeStoredProcedure(queryStr);
		// Goes up by one for each link cell made, three per row, so row 0 uses 0, 1 and 2 and row
		// 1 uses 3, 4 and 5.
		int colIndex = 0;
		try {

			while ((rs != null) && rs.next()) {
				String categoryName = rs.getString("Category");
				// if categoryName is null set it to empty to show it in Stack
				// Bar Chart
				categoryName = (null == categoryName) ? ""
						: categoryName;
				int policyAppliedActiveObjs = rs
						.getInt("NumPolicyAppliedAndActive");
				int policyAppliedInActiveObjs = rs
						.getInt("PolicyAppliedNotActive");
				int policyNotAppliedOnObjs = rs.getInt("PolicyNotApplied");

				// The label and the three counts are added together, so all four lists keep the
				// same length and order, which the copy loop below relies on.
				xAxisData.add(categoryName);
				ReportingGraphicalLinkImpl linkObj1 = DataProviderUtils.getGraphHyperlinkCell("",
						policyAppliedActiveObjs, bodyIndex, propHandler,
						colIndex++);
				policyAppliedActiveObjsData.add(linkObj1);
				linkObj2 = DataProviderUtils.getGraphHyperlinkCell("",
						policyAppliedInActiveObjs, bodyIndex, propHandler,
						colIndex++);
				policyAppliedInActiveObjsData.add(linkObj2);
				ReportingGraphicalLinkImpl linkObj3 = DataProviderUtils.getGraphHyperlinkCell("",
						policyNotAppliedOnObjs, bodyIndex, propHandler,
						colIndex++);
				policyNotAppliedOnObjsData.add(linkObj3);
			}

			Object[] xObj = new Object[xAxisData.size()];
			for (int i = 0; i < xAxisData.size(); i++) {
				xObj[i] = xAxisData.get(i);
			}
			// Series 0, 1 and 2 are active, inactive and not applied, and column i of each is
			// category i.
			Object[][] dataObj = new Object[3][xAxisData.size()];

			for (int i = 0; i < xAxisData.size(); i++) {
				dataObj[0][i] = policyAppliedActiveObjsData.get(i);
				dataObj[1][i] = policyAppliedInActiveObjsData.get(i);
				dataObj[2][i] = policyNotAppliedOnObjsData.get(i);
			}

			grm.setXAxis(xObj);
			grm.setData(dataObj);
		}

		catch (Exception ex) {
			;
		} finally {
			try {
				DBUtil.closeResultSet(rs);
			} catch (Exception ex) {
			}
		}
	}

	/***************************************************************************
	 * public void fillPieChartData(AbstractReportBodyModel reportbodyModel,
	 * IReportFilter reportFilter) Report Data Provider method which gives data
	 * for the pie chart.
	 */
	public void fillPieChartData(AbstractReportBodyModel reportbodyModel,
			IReportFilter reportFilter) {
		PropertyHandler propHandler = reportFilter.getProperties();
		GraphicalReportModel grm = (GraphicalReportModel) reportbodyModel;
		int bodyIndex = grm.getIndex();
	
		String queryStr = DataProviderUtils.getQueryString(bodyIndex,
				propHandler);
		ResultSet rs = null;
		// Slices 0, 1 and 2 take columns 1, 2 and 3 of the result, and each link cell gets the
		// matching column index.
		Object[][] ySeriesData = new Object[3][1]; // for pie chart, only one
													// data series
		rs = DBUtil.executeStoredProcedure(queryStr);
		try {
			
			// Only one row is expected here; if there are more, the last one overwrites the
			// earlier values, and if there are none all three slices stay null.
			while ((rs != null) && rs.next()) {
				int policyAppliedActiveObjs = rs.getInt(1);
				int policyAppliedInActiveObjs = rs.getInt(2);
				int policyNotAppliedOnObjs = rs.getInt(3);
				ReportingGraphicalLinkImpl linkObj1 = DataProviderUtils.getGraphHyperlinkCell("",
						policyAppliedActiveObjs, bodyIndex, propHandler, 0);
				ReportingGraphicalLinkImpl linkObj2 = DataProviderUtils.getGraphHyperlinkCell("",
						policyAppliedInActiveObjs, bodyIndex, propHandler, 1);
				ReportingGraphicalLinkImpl linkObj3 = DataProviderUtils.getGraphHyperlinkCell("",
						policyNotAppliedOnObjs, bodyIndex, propHandler, 2);
				ySeriesData[0][0] = linkObj1;
				ySeriesData[1][0] = linkObj2;
				ySeriesData[2][0] = linkObj3;
				
			}
			grm.setData(ySeriesData);
			Object[] xSeries = new Object[1];

			xSeries[0] = new Integer(1);

			grm.setXAxis(xSeries);

		} catch (Exception ex) {
			;
		} finally {
			try {
				DBUtil.closeResultSet(rs);
			} catch (Exception ex) {
			}

		}
	}
}
