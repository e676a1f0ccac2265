/*
 * Renders a two-column HTML table of report summaries from a map of display name to ReportDetails,
 * set through setModel, with two map entries per table row. Each entry becomes a task icon, a link
 * titled with the map key, and the report description beneath it. Links for ARCHIVED_REPORTS and
 * CUSTOM_REPORTS go to a page named after the report. All other reports go to the view-report page
 * with their database name and id. Both kinds of link carry the request's schemaID and host.
 */
package vrts.scm.ui.widgets.reporting;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import vrts.ccsharedui.controllers.StaticContentController;
import vrts.scm.ui.reporting.util.ReportDetails;

public class ReportSummPanelTag extends TagSupport {
	/**
	 * Built once per tag instance from the static content base URL.
	 */
	private final String img = StaticContentController.getStaticContentURL()+"/images/task.gif";
	
	/**
	 * Must be set before doStartTag; entries appear in the map's own iteration order.
	 */
	private Map<String,ReportDetails> dataModel;
	
	public int doStartTag() throws JspException {
		JspWriter out = pageContext.getOut();
		HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
		try{
			StringBuffer buffer = new StringBuffer();
			
			buffer.append("<table width='100%' height='100%'>");
			
			// For an empty map, only the empty outer table is written.
			Set<String> keySet = dataModel.keySet();
			String reportNameString;
			Iterator<String> iter = keySet.iterator();
			// Each pass fills the left cell with one entry and, if another remains, the right cell
			// with a second. With three entries, the first row holds entries one and two, and the
			// second row holds entry three beside a blank placeholder.
			while(iter.hasNext()){
				reportNameString = iter.next();
				ReportDetails details = dataModel.get(reportNameString);
				
				String reportNameInDB = details.getReportNameInDB();
				String reportURL ;
				
				// The comparison ignores case. For ARCHIVED_REPORTS the link gets id
				// ARCHIVED_REPORTS_PAGE_ID and subTab ARCHIVED_REPORTS_SUBTAB_ID.
				if(!reportNameInDB.equalsIgnoreCase("ARCHIVED_REPORTS") &&
						!reportNameInDB.equalsIgnoreCase("CUSTOM_REPORTS")){ 
				// schemaID and host are HTML-escaped because the URL lands in a single-quoted href
				// attribute.
				reportURL = "/sm/ViewManager?tab=REPORTING_TAB&id=VIEW_REPORT_PAGE_ID"+
				"&schemaID="+escapeHtml(request.getParameter("schemaID"))+
				"&host="+escapeHtml(request.getParameter("host"))+
				"&action=ViewReport"+
				"&reportID="+reportNameInDB+
				"&dbReportID="+details.getReportIDInDB()+
				"&reportCategoryID="+"true";
				}
				else{
					reportURL = "/sm/ViewManager?tab=REPORTING_TAB&id="+reportNameInDB +"_PAGE_ID"+
					"&schemaID="+escapeHtml(request.getParameter("schemaID"))+
					"&host="+escapeHtml(request.getParameter("host"))+
					"&subTab="+reportNameInDB +"_SUBTAB_ID"+
					"&action=ViewReport";
				}
				
				buffer.append("<tr>");
				
				buffer.append("	<td width='50%' height='100%'><table height='100%' width='100%' cellspacing='5' cellpadding='5' border='0'>");			
				
				buffer.append("		<tr>");
				buffer.append("			<td width='10%' rowspan='2' valign='top'><img src='"+img+"'></td>");
				buffer.append("			<td width='90%'><a class='SCMSummPanelHeader' href='"+reportURL+"'>"+reportNameString+"</a></td>");
				buffer.append("		</tr>");
				buffer.append("		<tr>");
				buffer.append("			<td width='80%' valign='top' align='top' class='vmgmt-bodyText'>"+details.getReportDescription()+"</td>");
				buffer.append("		</tr>");
				buffer.append("	</table></td>");
				
				buffer.append("	<td width='50%' height='100%'><table height='100%' width='100%' cellspacing='5' cellpadding='5' border='0'>");
				
				// Uses the same routing for the right cell, except that archived and custom links
				// use action=ReportTask with ReportTask=ViewReport instead of action=ViewReport.
				if(iter.hasNext()){
				reportNameString = iter.next();
				details = dataModel.get(reportNameString);
				
				reportNameInDB = details.getReportNameInDB();
				
				if(!reportNameInDB.equalsIgnoreCase("ARCHIVED_REPORTS") && 
						!reportNameInDB.equalsIgnoreCase("CUSTOM_REPORTS")){
				reportURL = "/sm/ViewManager?tab=REPORTING_TAB&id=VIEW_REPORT_PAGE_ID"+
				"&schemaID="+escapeHtml(request.getParameter("schemaID"))+
				"&host="+escapeHtml(request.getParameter("host"))+
				"&action=ViewReport"+
				"&reportID="+reportNameInDB+
				"&dbReportID="+details.getReportIDInDB()+
				"&reportCategoryID="+"true";
				}else{
					reportURL = "/sm/ViewManager?tab=REPORTING_TAB&id="+reportNameInDB +"_PAGE_ID"+
					"&schemaID="+escapeHtml(request.getParameter("schemaID"))+
					"&host="+escapeHtml(request.getParameter("host"))+
					"&subTab="+reportNameInDB +"_SUBTAB_ID"+
					"&action=ReportTask"+
					"&ReportTask=ViewReport";
				}
				buffer.append("		<tr>");
				buffer.append("			<td width='10%' rowspan='2' valign='top'><img src='"+img+"'></td>");
				buffer.append("			<td width='90%'><a class='SCMSummPanelHeader' href='"+reportURL+"'>"+reportNameString+"</a></td>");
				buffer.append("		</tr>");
				buffer.append("		<tr>");
				buffer.append("			<td width='80%' class='vmgmt-bodyText'>"+details.getReportDescription()+"</td>");
				buffer.append("		</tr>");
				}
				else{
					
				// Placeholder cells keep the right column's two-row layout when the entry count is
				// odd.
				buffer.append("		<tr>");
				buffer.append("			<td width='10%' rowspan='2' valign='top'>&nbsp;</td>");
				buffer.append("			<td width='90%'></td>");
				buffer.append("		</tr>");
				buffer.append("		<tr>");
				buffer.append("			<td width='80%' class='vmgmt-bodyText'>&nbsp;</td>");
				buffer.append("		</tr>");
				}
				buffer.append("	</table></td>");
				buffer.append("</tr>");
			}
			
			buffer.append("</table>");
			
			out.write(buffer.toString());
		}catch(IOException e){
		}
		return SKIP_BODY;
	}
	
	/**
	 * @param model of type Map<String,ReportDetails>
	 */
	public void setModel( Map<String,ReportDetails> model ){
		dataModel = model;
	}
	
	/**
	 *	@return dataModel of type Map<String,ReportDetails>
	 */
	public Map<String,ReportDetails> getModel( ){
		return dataModel;
	 
	}
	
	/**
	 * Escapes a value for use inside an HTML attribute; null stays null.
	 */
	private static String escapeHtml(String value) {
		if(value == null){
			return null;
		}
		// & is replaced first, so entities produced by the later replacements are not escaped
		// twice.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("'", "&#39;").replace("\"", "&quot;");
	}
}
