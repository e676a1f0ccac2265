/*
 * Captures a report's tab name, time frame and scope from an HTTP request's parameters. It keeps
 * them as plain mutable strings that callers read or replace later.
 */
package vrts.scm.ui.models;

import javax.servlet.http.HttpServletRequest;

import vrts.scm.ui.reporting.reportManager.ReportingConstants;

public class ReportSettingsModel {
	private String reportTimeFrame;
	private String reportScope;
	private String tabName;

	/**
	 * Each field is copied straight from its request parameter, so a parameter missing from the
	 * request leaves that field null; nothing is validated or trimmed. The tab parameter's name
	 * comes from a shared constant, while the other two are literals.
	 */
	public ReportSettingsModel(HttpServletRequest request){
		String tabname=request.getParameter(ReportingConstants.REPORT_CUSTOMIZE_TABNAME);
		String timeframe=request.getParameter("timeframe");
		String scope=request.getParameter("scope");
		setTabName(tabname);
		setReportTimeFrame(timeframe);
		setReportScope(scope);
	}
	public String getReportScope(){
		return reportScope;
	}
	public void setReportScope(String scope){
		this.reportScope=scope;
	}
	public String getReportTimeFrame() {
		return reportTimeFrame;
	}
	public void setReportTimeFrame(String timeFrame) {
		this.reportTimeFrame = timeFrame;
	}
	public String getTabName() {
		return tabName;
	}
	public void setTabName(String tabName) {
		this.tabName = tabName;
	}
}
