package vrts.scm.ui.widgets.reporting;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import vrts.ccsharedui.dal.DALFactory;
import vrts.ccsharedui.dal.IDataAccessLayer;
import vrts.ccsharedui.utils.AppResBundle;
import vrts.ccsharedui.utils.LoggerUtil;
import vrts.scm.ui.reporting.util.ReportDetails;

/**
 * 
 * A model object that populates all the report names and their descriptions in a Map.
 * This model object is then used by the ReportSummPanelTag to render the tags.
 *
 */
public class ReportingSummaryModel{
	/**
	 * Maps a category id to that category's reports, keyed by localized report name.
	 */
	private Map<String, Map<String,ReportDetails>> reportSummaryModel = null;
	/**
	 * constructor.
	 * @param request not used
	 */
	public ReportingSummaryModel(HttpServletRequest request){
		init();
	}
	private static final String CANNED_REPORTS_ID = "CANNED_REPORTS_ID";
	private static final String CUSTOM_REPORTS_ID = "CUSTOM_REPORTS_ID";
	/**
	 * Canned reports are the rows with isCANNED=1.
	 */
	private static final String QUERY_CANNED_REPORTS = "SELECT ReportName, ReportDescription, ReportID FROM SCM_Report WHERE SCM_Report.isCANNED=1";
	private static final String QUERY_CUSTOM_REPORTS = "SELECT COUNT(ReportID) FROM SCM_Report WHERE SCM_Report.isCANNED=0";
	
	
	
	
	/**
	 * populate all the report names and descriptions.
	 */

	private void init() {
		// The map is created before the query, so a failed query still yields a model holding an
		// empty canned map.
		reportSummaryModel = new HashMap<String, Map<String, ReportDetails>>();
		
		ReportDetails details;
		HashMap<String,ReportDetails> cannedRep = new HashMap<String,ReportDetails>();
		
		ResultSet rsCanned = null;
		Connection con = null;
		
		DALFactory.getInstance();
		IDataAccessLayer dal = DALFactory.getDataLayer();
		try {
			con = dal.getDBConnection(false);
			Statement st = con.createStatement();
			rsCanned = st.executeQuery(QUERY_CANNED_REPORTS);
			while(rsCanned.next()) {
				details = new ReportDetails(rsCanned.getString(1), rsCanned.getString(3), AppResBundle.getString(rsCanned.getString(2)));
				// Keyed by localized display name, so two reports whose names localize to the same
				// text collapse to one entry, the later row winning.
				cannedRep.put(AppResBundle.getString(details.getReportNameInDB()), details);
			}			
		} catch(SQLException exception) {
			LoggerUtil.logException(exception);
			try {
				if(con!= null)
					dal.closeDBConnection(con);
			} catch(SQLException ex) {
				LoggerUtil.logException(ex);
			}
		} finally {
			try {
				// Runs on every path; after an SQLException the connection is closed here a second
				// time, and con may be null if opening it failed.
				dal.closeDBConnection(con);
			} catch(Exception exception) {
				LoggerUtil.logException(exception);
			}
		}
		// dummy Report Details for the Archived Reports panel
		details = new ReportDetails("ARCHIVED_REPORTS", "empty",AppResBundle.getString("ARCHIVED_REPORTS_DESCRIPTION"));
		
		// Only the canned category is ever filled in; CUSTOM_REPORTS_ID is never set.
		reportSummaryModel.put(CANNED_REPORTS_ID,cannedRep);
	}
	
	/**
	 * get all the summary report info
	 * @return the report details keyed by report category
	 */
	public Map<String, Map<String,ReportDetails>> getSummaryDataModel(){
		return reportSummaryModel;
	} 
}
