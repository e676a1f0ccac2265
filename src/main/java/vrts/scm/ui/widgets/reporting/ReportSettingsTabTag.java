/*
 * Renders the body of one report settings tab as HTML, using the tab name and current timeframe
 * from the ReportSettingsModel set before the tag runs. Only the timeframe tab produces markup;
 * any other tab name writes an empty string. The timeframe form offers two radio choices: a
 * dropdown of standard relative periods, and start and end date fields with calendar buttons.
 * Which side is pre-selected and enabled depends on whether the stored timeframe is a date range.
 * The request's reportID and dbReportID travel in hidden fields, and a closing script selects the
 * current dropdown option and defers calendar setup until the page elements exist.
 */
package vrts.scm.ui.widgets.reporting;

import java.io.IOException;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

import vrts.ccsharedui.utils.AppResBundle;
import vrts.ccsharedui.utils.LoggerUtil;
import vrts.scm.ui.controllers.ReportingPageController;
import vrts.scm.ui.models.ReportSettingsModel;

/**
 *	Custom taglib that renders the content of a report settings tab
 */
public class ReportSettingsTabTag extends TagSupport {
	
	/**
	 * Must be set before doStartTag, which reads its tab name and timeframe directly.
	 */
	private ReportSettingsModel m_model = null;
	
	/**
	 * @param model of type ReportSettingsModel
	 */
	public void setModel( ReportSettingsModel model ){
		m_model = model;
	}
	
	/**
	 *	@return m_model	of type ReportSettingsModel
	 */
	public ReportSettingsModel getModel( ){
		return m_model;	 
	}
	
	
	@Override
	public int doStartTag() throws JspException {
		JspWriter out = pageContext.getOut();
		StringBuffer buff = new StringBuffer();
		ServletRequest req = pageContext.getRequest();
		String tabName = m_model.getTabName();
		
		// Read here and written back into hidden inputs at the end of the form, so a submit
		// carries them forward.
		String reportName = req.getParameter("reportID");
		String reportID = req.getParameter("dbReportID");
		
		// Compared case-insensitively with the enum's string form; any other tab skips all markup
		// below.
		if(tabName.equalsIgnoreCase(ReportingPageController.ReportSettingsTabEnum.TIMEFRAME.toString())){
			
			String timeframe = m_model.getReportTimeFrame();
			// A hyphen marks a custom range of the form START-END. Any timeframe without one is
			// treated as a relative period key such as LAST_WEEK.
			boolean isRelativeTimeframe = true;
			if(timeframe.contains("-")){
				isRelativeTimeframe = false;
			}
			
			buff.append("<fieldset>				");
			buff.append("<table width='100%' height='100%' cellpadding='0' cellspacing='0'>				");
			buff.append("   <tr width='100%' height='100%' valign='top'>										");
			buff.append("      <td>	");
			buff.append("		<table class='boxTable' align='center' width='100%' height='100%' cellpadding='20' cellspacing='20'>				");
			buff.append("          <tr bgcolor='#B6CDE1'>	");
			buff.append("           <td><table width='100%' height='100%' cellpadding='0' cellspacing='0'>									");
			buff.append("           			<tr>																");
			
			// Holds either "disabled" or empty text and is spliced into the select tag as a bare
			// attribute. The dropdown is therefore enabled only when the relative choice is
			// pre-selected.
			String dropdownDisabled = "disabled";
			if(isRelativeTimeframe){
			buff.append("             				<td height='30' width='5%' class='wizardText'><input " +
					"type='radio' id='radio1' value='relTF' name='timeframe' checked onclick='ReportUtil.enableRelTimeFrm(this)'></td>");
			dropdownDisabled = "";
			}else{
			buff.append("             				<td height='30' width='5%' class='wizardText'><input " +
			"type='radio' id='radio1' value='relTF' name='timeframe' onclick='ReportUtil.enableRelTimeFrm(this)'></td>");
			}
			
			buff.append("             				<td height='30' width='95%' class='wizardText'>Standard Timeframes</td>");
			buff.append("           			</tr>																");
			buff.append("           </table></td>   ");
			buff.append("      	   </tr>	");
			
			
			buff.append("      \t   <tr>\t");
			
			
			buff.append("             <td><table width='30%' border='0' cellpadding='20' cellspacing='20' >			");
			buff.append("				<tr>																");
			buff.append("					<td width='100%' height='20' class='wizardText'>					");
			
			// Option ids are resource keys and the visible text comes from the resource bundle.
			// The closing script finds an option by this id, so a stored timeframe is selected
			// only if it equals one of these five keys.
			buff.append("				    <select name='dropdown1' class='WizardTextDropdown' id='dropdown1' "+dropdownDisabled+">				");
			buff.append("				  	<option id=LAST_WEEK>" +  AppResBundle.getString("LAST_WEEK")+ "</option>									");
			buff.append("				  	<option id=LAST_ONE_MONTH>" +  AppResBundle.getString("LAST_ONE_MONTH")+ "</option>									");
			buff.append("				  	<option id=LAST_QUARTER>" +  AppResBundle.getString("LAST_QUARTER")+ "</option>									");
			buff.append("				  	<option id=LAST_SIX_MONTHS>" +  AppResBundle.getString("LAST_SIX_MONTHS")+ "</option>									");
			buff.append("				  	<option id=LAST_ONE_YEAR>" +  AppResBundle.getString("LAST_ONE_YEAR")+ "</option>									");
			buff.append("				    </select>															");
			buff.append("					</td>																");
			buff.append("				</tr>																	");
			buff.append("             </table></td>																");
			
			buff.append("		 	</tr>																			");
			buff.append("			<tr>																			");
			buff.append("			  <td>&nbsp;</td>																");
			buff.append("			</tr>																			");
			
			buff.append("          <tr  bgcolor='#B6CDE1'>	");
			buff.append("           <td><table width='100%' height='100%' cellpadding='0' cellspacing='0'>																");
			buff.append("           	<tr>																");
			
			String startDate = "";
			String endDate = "";
			// Same bare-attribute switch as dropdownDisabled, applied to both date fields and both
			// calendar buttons; it is cleared only for a custom range.
			String componentDisabled = "disabled"; 
			if(!isRelativeTimeframe){
			buff.append("		  			<td height='30' width='5%' class='wizardText'><input type='radio' " +
						"id='radio2' value='custTF' name='timeframe' checked onclick='ReportUtil.enableCustTimeFrm(this)'></td>");
			// Index 0 and index 1 of the split become the start and end dates, so a value like
			// START-END gives START and END.
			String[] dateArr = timeframe.split("-");
			startDate = dateArr[0];
			endDate = dateArr[1];
			componentDisabled = "";
			}else{
			buff.append("		  			<td height='30' width='5%' class='wizardText'><input type='radio' " +
					  "id='radio2' value='custTF' name='timeframe' onclick='ReportUtil.enableCustTimeFrm(this)'></td>");
			}
			
			buff.append("		  			<td height='30' width='95%' class='wizardText'>Custom Time</td>");
			buff.append("				</tr>																");
			buff.append("           </table></td>   ");
			buff.append("      	   </tr>	");
			buff.append("           <tr>																");
			buff.append("	          <td><table width='50%' border='0' cellpadding='20' cellspacing='10' >			");
			buff.append("			       <tr width='100%'>												");
			buff.append("					  <td width='30%' height='20' class='wizardText'>Start date: </td>");
			// The date values are HTML-escaped because they sit inside a single-quoted value
			// attribute; for a relative timeframe both are empty.
			buff.append("					  <td width='30%'> <input type='text' name='startDateCalField' id='startDateCalField' value='"+escapeHtml(startDate)+"' "+componentDisabled+"></td>	");
			buff.append("				      <td width='40%' height='20'>	" +
						"<input type='button' class='calendarpicker' id='startDateButton' " +componentDisabled+" "+
						"onclick='ReportUtil.showCal(ReportUtil.startDateCal)'>	");
			buff.append("						<div id='calendardivStart'></div>						");
			buff.append("					  </td>														");
			buff.append("			       </tr>														");
			buff.append("                 <tr width='100%'>												");
			buff.append("					  <td width='30%' height='20' class='wizardText'>End date: </td>");
			buff.append("					  <td width='30%'><input type='text' name='endDateCalField' id='endDateCalField' value='"+escapeHtml(endDate)+"' "+componentDisabled +"></td>			");
			buff.append("					  <td width='40%' height='20'>" +
						"<input type='button' class='calendarpicker' id='endDateButton' " +componentDisabled +" "+
						"onclick='ReportUtil.showCal(ReportUtil.endDateCal)'>	");
			buff.append("						<div id='calendardivEnd'></div>								");
			buff.append("				  	  </td>															");
			buff.append("         		</tr>															");
			buff.append("			 </table></td>														");
			buff.append("		  </tr>																	");
			buff.append("		</table>																");
			buff.append("</td></tr></table>																");
			
			// Escaped for the single-quoted attribute. A missing parameter reaches concatenation
			// as null and is written as the text null.
			buff.append("<input type='hidden' name='dbReportID' id='dbReportID' value='"+escapeHtml(reportID)+"'>");
			buff.append("<input type='hidden' name='reportID' id='reportID' value='"+escapeHtml(reportName)+"'>");
			
			// Loads the YUI event utilities that supply YAHOO.util.Event.onAvailable, used further
			// down.
			buff.append("<script type=\"text/javascript\" src=\"/sm/widgets/yui/yahoo-dom-event/yahoo-dom-event.js\"></script> \n");
			buff.append("<script type=\"text/javascript\"> \n");
			// For a relative timeframe, the script finds the option whose id equals the timeframe,
			// marks it selected and re-enables the dropdown. The value is JavaScript-escaped
			// because it sits inside a single-quoted string.
			if(isRelativeTimeframe){
				buff.append("var optionObj = document.getElementById('"+escapeJs(timeframe)+"'); \n");
				buff.append("optionObj.selected = true; \n");
				buff.append("document.getElementById('dropdown1').disabled = false;  \n");
			}
			// initialize the calendars once the end date container is available
			buff.append("YAHOO.util.Event.onAvailable('calendardivEnd',ReportUtil.initializeCalendars); \n"); 
			buff.append("</script> \n");
		}
		
		try {
			out.write(buff.toString());
		} catch (IOException e) {
			LoggerUtil.logException(this, e);
		}
		return SKIP_BODY;
	}
	
	@Override
	public void setPageContext ( PageContext pageContext ) {
		// Only delegates to TagSupport, which stores the context in the inherited pageContext
		// field that doStartTag reads.
		super.setPageContext( pageContext );
	}
	
	/**
	 * Escapes a value for use inside an HTML attribute; null stays null.
	 */
	private static String escapeHtml(String value) {
		if(value == null){
			return null;
		}
		// & is replaced first, so the & of entities added by the later replacements is not escaped
		// again.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("'", "&#39;").replace("\"", "&quot;");
	}
	
	/**
	 * Escapes a value for use inside a JavaScript string literal; null stays null.
	 */
	private static String escapeJs(String value) {
		if(value == null){
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for(int i = 0; i < value.length(); i++){
			char c = value.charAt(i);
			if(c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&'
					|| c < 0x20 || c == '\u2028' || c == '\u2029'){
				sb.append(String.format("\\u%04x", (int) c));
			}else{
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
