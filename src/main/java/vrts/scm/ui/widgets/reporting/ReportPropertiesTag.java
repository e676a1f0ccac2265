/*
 * Renders a one-row HTML table that shows a report's scope and timeframe, read from the
 * PropertyHandler passed to setProperties before the tag runs. The timeframe label becomes a link
 * that opens the report settings dialog on its timeframe tab. The link URL is built from the
 * scope, the timeframe and the current request's schemaID, host, reportID and dbReportID
 * parameters.
 */
package vrts.scm.ui.widgets.reporting;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import vrts.ccsharedui.utils.AppResBundle;
import vrts.ccsharedui.utils.LoggerUtil;
import vrts.reportengine.PropertyHandler;
import vrts.scm.ui.controllers.ReportingPageController;
import vrts.scm.ui.reporting.reportManager.ReportingConstants;

/**
 *	Custom taglib that renders Report Properties
 */
public class ReportPropertiesTag extends TagSupport {
	
	/**
	 * Must be set through setProperties before doStartTag runs, because doStartTag reads it with
	 * no null check.
	 */
	private PropertyHandler m_reportProperties = null;
	
	/**
	 * Name of the query parameter that tells the settings dialog which tab to open; it is always
	 * the last parameter in repwinURL.
	 */
	private final String tabParamName = "tabParamName";
	
	/**
	 *	@return the report properties of type vrts.reportengine.PropertyHandler 
	 */
	public PropertyHandler getProperties() {
		return m_reportProperties;
	}
	
	/**
	 * @param properties of type vrts.reportengine.PropertyHandler
	 */
	public void setProperties(PropertyHandler properties) {
		m_reportProperties = properties;
	}
	

	/**
	 *  render the tag
	 */
	public int doStartTag() throws JspException {
		JspWriter writer = pageContext.getOut();
		StringBuffer strBuff = new StringBuffer();
		
		// Each of these falls back to "Default" when the handler has no value for its key.
		String scope = "Default";
		String timeframe = "Default";
		Object scopeProperty =  m_reportProperties.getProperty("scope");
		if(scopeProperty!=null){
			scope = scopeProperty.toString();
		}
		Object timeProperty =  m_reportProperties.getProperty("timeframe");
		if(timeProperty != null){
			timeframe = timeProperty.toString();
		}
		
		ServletRequest req = pageContext.getRequest();
		// Values are URL-encoded so that characters such as & or = in a value cannot split it into
		// extra query parameters. A missing parameter stays null, and string concatenation writes
		// it as the text null.
		String schemaID = encodeParam(req.getParameter("schemaID"));
		String host = encodeParam(req.getParameter("host"));
		String reportName = encodeParam(req.getParameter("reportID"));
		String reportID = encodeParam(req.getParameter("dbReportID"));
		
		String url = "&schemaID="+schemaID+"&host="+host+"&"+
		"reportID="+reportName+"&dbReportID="+reportID;
		
		// If encoding fails, both stay empty, so the link then carries empty scope and timeframe
		// values.
		String urlTimeframe = "";
		String urlScope = "";
		try {
			urlTimeframe = URLEncoder.encode(timeframe, "UTF-8");
			urlScope = URLEncoder.encode(scope, "UTF-8");
		} catch (Exception e) {
			LoggerUtil.log(this, "Exception occurred when encoding the url...UTF-8 encoding not supported");
		}
		
		// Ends with the tab parameter name and "=", so the tab enum appended in the link below
		// supplies its value.
		String repwinURL = "plugins/springs/scm/content/VIEW_REPORT_PAGE_ID?"+
		"scope="+urlScope+
		"&timeframe="+urlTimeframe+
		"&action="+ReportingConstants.REPORT_TASK_CUSTOMIZE_REPORT+
		"&"+url+
		"&"+tabParamName+"=";
		
		strBuff.append("<table class='reportPropsTable' width='60%' height='30' cellspacing='0' cellpadding='0'> \n");
		strBuff.append("	<tr width='100%' height='100%'> \n");
		// The raw scope is HTML-escaped for display, while the URL uses the separately URL-encoded
		// copy.
		strBuff.append("	   <td class='reportPropsTD'><a class='reportPropsURL'>Scope:</a> "+escapeHtml(scope)+"</td> \n");
		strBuff.append("	   <td class='reportPropsTD'>&nbsp;</td> \n");
		// NO_TIMEFRAME shows the current server date and time with no settings link. Any other
		// value is shown as its resource-bundle text and links to the dialog.
		if(timeframe.equals("NO_TIMEFRAME")){
			Date todaysDt = new Date();
			strBuff.append("	   <td class='reportPropsTD'><a class='reportPropsURL'>Timeframe:</a> " +
					todaysDt.toString()+ "</td> \n");
		}else{
			// repwinURL is passed to openWindow as a double-quoted JavaScript string argument,
			// together with the dialog size and window name.
			strBuff.append("	   <td class='reportPropsTD'><a class='reportPropsURL' " +
					"href='javascript: openWindow(\""+ repwinURL+
					ReportingPageController.ReportSettingsTabEnum.TIMEFRAME+
					"\",\"width=523\",\"height=392\",\"ReportSettingsDialog\",\"yes\",\"no\")'>"+
					"Timeframe:</a> "+escapeHtml(AppResBundle.getString(timeframe))+"</td> \n");
		}
		strBuff.append("	</tr>	\n");
		strBuff.append("</table> \n");
		
		try {
			writer.write(strBuff.toString());
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The markup is written in full here, so any body content of the tag is skipped.
		return SKIP_BODY;
	}
	
	/**
	 * Escapes a value for use as HTML text; null stays null.
	 */
	private static String escapeHtml(String value) {
		// & is replaced first so the & of entities added by later replacements is not escaped
		// again; for example < becomes &lt; and not &amp;lt;.
		if(value == null){
			return null;
		}
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("'", "&#39;").replace("\"", "&quot;");
	}
	
	/**
	 * URL-encodes a request parameter value; null stays null.
	 */
	private static String encodeParam(String value) {
		if(value == null){
			return null;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// If UTF-8 is reported as unsupported, the value is returned unencoded.
			return value;
		}
	}
}
