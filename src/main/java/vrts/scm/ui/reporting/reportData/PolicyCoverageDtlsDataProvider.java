/*
 * Fills tabular report models with policy-coverage rows read from a stored procedure. Each public
 * method follows the same path. It takes the body model's index, asks the filter's properties for
 * the column count and query text for that index, and runs the procedure through DBUtil. It then
 * turns every result row into a list of display values, sizes the model and copies the rows in.
 * The host and application methods build nine-value rows of Yes/No flags; the third builds
 * one-value rows holding only the object name.
 */
package vrts.scm.ui.reporting.reportData;

import java.sql.ResultSet;
import java.util.ArrayList;

import vrts.reportengine.PropertyHandler;
import vrts.reportengine.datamodel.AbstractReportBodyModel;
import vrts.reportengine.datamodel.TabularReportModel;
import vrts.reportengine.filter.IReportFilter;
import vrts.scm.ui.reporting.util.DBUtil;
import vrts.scm.ui.reporting.util.DataProviderUtils;

/**
 * Holds no state; each method works only on the model and filter passed to it, so one instance can
 * serve any number of calls.
 */
public class PolicyCoverageDtlsDataProvider {

	/**
	 * Builds the host coverage table; the body model must be a TabularReportModel or the cast
	 * throws before any query runs. Rows are gathered in full first because initialize needs the
	 * final row count.
	 */
	public void fillDataForHosts(
			AbstractReportBodyModel reportbodyModel,
			IReportFilter reportFilter) {

		PropertyHandler propHandler = reportFilter.getProperties();

		TabularReportModel trm = (TabularReportModel) reportbodyModel;

		// The model is sized with this count from the properties, not with the nine values built
		// for each row.
		int numcols = propHandler.getTabularColumnCount(trm.getIndex());

		String queryStr = DataProviderUtils.getQueryString(trm.getIndex(),
				propHandler);

		ResultSet rs = null;

		ArrayList data = new ArrayList();
		// A null result set yields zero rows, since the loop guard tests it before calling next().
		rs = DBUtil.executeStoredProcedure(queryStr);
		int numOfRows = 0;
		try {
			while (rs != null && rs.next()) {
				numOfRows += 1;

				ArrayList rowData = new ArrayList();
				// add new row data here
				String name = rs.getString("objname");
				String isConnectivityApplied = rs.getString("IsConnectivity");
				String isConfigurationApplied = rs
						.getString("IsConfiguration");
				String isComplianceApplied = rs.getString("IsCompliance");
				String isPolicyIndirectlyApplied = rs.getString("IsDerived");
				String isPolicyDirectlyApplied = rs.getString("IsApplied");
				String isConnectivityAppliedActive = rs
						.getString("IsConnectivityActive");
				String isConfigurationAppliedActive = rs
						.getString("IsConfigActive");
				String isComplianceAppliedActive = rs
						.getString("IsComplianceActive");

				// A null name becomes an empty string so the name cell never holds null.
				name = name == null ? "" : name;

				// Flag rule used for every flag below: null gives No, the string 0 gives No, and
				// any other value, for example 1 or 2, gives Yes.
				isConnectivityApplied = (isConnectivityApplied != null) && (isConnectivityApplied == null || !isConnectivityApplied.equals("0"))?"Yes":"No";

				isConfigurationApplied = (isConfigurationApplied != null) && (isConfigurationApplied == null || !isConfigurationApplied.equals("0"))?"Yes":"No";

				isComplianceApplied = (isComplianceApplied != null) && (isComplianceApplied == null || !isComplianceApplied.equals("0"))?"Yes":"No";

				isConnectivityAppliedActive = (isConnectivityAppliedActive != null) && (isConnectivityAppliedActive == null || !isConnectivityAppliedActive.equals("0"))?"Yes":"No";

				isConfigurationAppliedActive = (isConfigurationAppliedActive != null) && (isConfigurationAppliedActive == null || !isConfigurationAppliedActive.equals("0"))?"Yes":"No";

				isComplianceAppliedActive = (isComplianceAppliedActive != null) && (isComplianceAppliedActive == null || !isComplianceAppliedActive.equals("0"))?"Yes":"No";

				isPolicyIndirectlyApplied = (isPolicyIndirectlyApplied != null) && (isPolicyIndirectlyApplied == null || !isPolicyIndirectlyApplied.equals("0"))?"Yes":"No";

				isPolicyDirectlyApplied = (isPolicyDirectlyApplied != null) && (isPolicyDirectlyApplied == null || !isPolicyDirectlyApplied.equals("0"))?"Yes":"No";

				// Cell order is name, then each applied flag followed by its active flag for
				// connectivity, configuration and compliance, then derived and directly applied;
				// it must match the column order the properties define for this body.
				rowData.add(name);
				rowData.add(isConnectivityApplied);
				rowData.add(isConnectivityAppliedActive);
				rowData.add(isConfigurationApplied);
				rowData.add(isConfigurationAppliedActive);
				rowData.add(isComplianceApplied);
				rowData.add(isComplianceAppliedActive);
				rowData.add(isPolicyIndirectlyApplied);
				rowData.add(isPolicyDirectlyApplied);

				data.add(rowData);
			}

			// Only reached when reading finished; an exception while reading skips sizing and
			// filling, so the model is left as it was.
			trm.initialize(numOfRows, numcols); // sets the row and column counts

			// sets the data
			for (int i = 0; i < numOfRows; i++)
				trm.setData(i, ((ArrayList) data.get(i)).toArray());

			// Turned on even when zero rows were read.
			trm.setCollapseIconVisibility(true);

		} catch (Exception e) {

		} finally {
			// The result set is closed whether or not reading succeeded, and a failure while
			// closing is ignored.
			try {
				DBUtil.closeResultSet(rs);
			} catch (Exception e) {
			}

		}

	}

	/**
	 * Same steps as fillDataForHosts, run against whichever query the properties give for this
	 * body index; flags follow the same mapping rule and the same nine-cell order.
	 */
	public void fillDataForApps(
			AbstractReportBodyModel reportbodyModel,
			IReportFilter reportFilter) {

		PropertyHandler propHandler = reportFilter.getProperties();

		TabularReportModel trm = (TabularReportModel) reportbodyModel;

		int numcols = propHandler.getTabularColumnCount(trm.getIndex());

		String queryStr = DataProviderUtils.getQueryString(trm.getIndex(),
				propHandler);

		ResultSet rs = null;

		ArrayList data = new ArrayList();
		rs = DBUtil.executeStoredProcedure(queryStr);
		int numOfRows = 0;
		try {
			while (rs != null && rs.next()) {
				numOfRows += 1;

				ArrayList rowData = new ArrayList();
				// add new row data here
				String name = rs.getString("objname");
				String isConnectivityApplied = rs.getString("IsConnectivity");
				String isConfigurationApplied = rs
						.getString("IsConfiguration");
				String isComplianceApplied = rs.getString("IsCompliance");
				String isPolicyIndirectlyApplied = rs.getString("IsDerived");
				String isPolicyDirectlyApplied = rs.getString("IsApplied");
				String isConnectivityAppliedActive = rs
						.getString("IsConnectivityActive");
				String isConfigurationAppliedActive = rs
						.getString("IsConfigActive");
				String isComplianceAppliedActive = rs
						.getString("IsComplianceActive");

				name = name == null ? "" : name;

				isConnectivityApplied = (isConnectivityApplied != null) && (isConnectivityApplied == null || !isConnectivityApplied.equals("0"))?"Yes":"No";

				isConfigurationApplied = (isConfigurationApplied != null) && (isConfigurationApplied == null || !isConfigurationApplied.equals("0"))?"Yes":"No";

				isComplianceApplied = (isComplianceApplied != null) && (isComplianceApplied == null || !isComplianceApplied.equals("0"))?"Yes":"No";

				isPolicyIndirectlyApplied = (isPolicyIndirectlyApplied != null) && (isPolicyIndirectlyApplied == null || !isPolicyIndirectlyApplied.equals("0"))?"Yes":"No";

				isPolicyDirectlyApplied = (isPolicyDirectlyApplied != null) && (isPolicyDirectlyApplied == null || !isPolicyDirectlyApplied.equals("0"))?"Yes":"No";

				isConnectivityAppliedActive = (isConnectivityAppliedActive != null) && (isConnectivityAppliedActive == null || !isConnectivityAppliedActive.equals("0"))?"Yes":"No";

				isConfigurationAppliedActive = (isConfigurationAppliedActive != null) && (isConfigurationAppliedActive == null || !isConfigurationAppliedActive.equals("0"))?"Yes":"No";

				isComplianceAppliedActive = (isComplianceAppliedActive != null) && (isComplianceAppliedActive == null || !isComplianceAppliedActive.equals("0"))?"Yes":"No";

				rowData.add(name);
				rowData.add(isConnectivityApplied);
				rowData.add(isConnectivityAppliedActive);
				rowData.add(isConfigurationApplied);
				rowData.add(isConfigurationAppliedActive);
				rowData.add(isComplianceApplied);
				rowData.add(isComplianceAppliedActive);
				rowData.add(isPolicyIndirectlyApplied);
				rowData.add(isPolicyDirectlyApplied);
				data.add(rowData);
			}

			trm.initialize(numOfRows, numcols); // sets the row and column counts

			// sets the data
			for (int i = 0; i < numOfRows; i++)
				trm.setData(i, ((ArrayList) data.get(i)).toArray());

			trm.setCollapseIconVisibility(true);

		} catch (Exception e) {

		} finally {
			try {
				DBUtil.closeResultSet(rs);
			} catch (Exception e) {
			}

		}

	}

	/**
	 * Lists object names only: each row holds a single cell, the name with null mapped to empty
	 * string, while the model is still sized with the column count from the properties.
	 */
	public void fillDataForObjectsWithNoPolicies(
			AbstractReportBodyModel reportbodyModel,
			IReportFilter reportFilter) {

		PropertyHandler propHandler = reportFilter.getProperties();

		TabularReportModel trm = (TabularReportModel) reportbodyModel;

		int numcols = propHandler.getTabularColumnCount(trm.getIndex());

		String queryStr = DataProviderUtils.getQueryString(trm.getIndex(),
				propHandler);

		ResultSet rs = null;

		ArrayList data = new ArrayList();
		rs = DBUtil.executeStoredProcedure(queryStr);
		int numOfRows = 0;
		try {
			while (rs != null && rs.next()) {

				ArrayList rowData = new ArrayList();
				numOfRows += 1;
				// add new row data here
				String name = rs.getString("objname");
				name = name == null ? "" : name;
				rowData.add(name);
				data.add(rowData);
			}

			// With no result rows the model is initialized with zero rows and the copy loop below
			// does nothing.
			trm.initialize(numOfRows, numcols); // sets the row and column counts

			// sets the data
			for (int i = 0; i < numOfRows; i++)
				trm.setData(i, ((ArrayList) data.get(i)).toArray());

			trm.setCollapseIconVisibility(true);

		} catch (Exception e) {

		} finally {
			try {
				DBUtil.closeResultSet(rs);
			} catch (Exception e) {
			}

		}

	}

}
