package vrts.scm.ui.reporting.reportManager;

import vrts.reportengine.ReportEngine;

/**
 * This attribute wrapper class is stored in session. It holds
 * the report engine tied to the session and information about
 * the current and the previously generated report.
 */
public class ReportData {
	private ReportEngine m_reportEngine;
	/**
	 * These start empty rather than null, so comparisons made before any report has been shown do
	 * not fail.
	 */
	private String previousReportID = "";
	
	private String previousReportURL = "";
	private String previousReportType="";
	private String reportNameInDB;
	private String reportIDInDB;

	public String getReportIDInDB() {
		return reportIDInDB;
	}

	public void setReportIDInDB(String reportID) {
		this.reportIDInDB = reportID;
	}
	
	public String getReportNameInDB() {
		return reportNameInDB;
	}

	public void setReportNameInDB(String reportName) {
		this.reportNameInDB = reportName;
	}
	
	public ReportEngine getReportEngine() {
		return m_reportEngine;
	}

	public void setReportEngine(ReportEngine re) {
		m_reportEngine = re;
	}

	public String getPreviousReportID() {
		return previousReportID;
	}

	public void setPreviousReportID(String id) {
		previousReportID = id;
	}
	
	
	public String getPreviousReportType() {
		return previousReportType;
	}

	public void setPreviousReportType(String reportType) {
		previousReportType = reportType;
	}
	
	public void setPreviousURL(String url){
		previousReportURL=url;
	}

	public String getPreviousURL(){
		return previousReportURL;
	}

}
