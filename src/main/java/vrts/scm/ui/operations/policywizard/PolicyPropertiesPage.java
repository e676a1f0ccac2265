/*
 * Renders and processes the policy details step of a wizard that creates or edits a policy. The
 * step covers a name, a description, a criticality, a recovery time split into hours and minutes,
 * and a notification e-mail address. init reads an optional policy object from the shared master
 * page data; when one is present it switches to edit mode and prefills the form values from it.
 * showing hands in the session data map and setParameters takes submitted request values; toString
 * writes the HTML form from whichever value map is current. commit copies the submitted values
 * into the session data and into the master page data under this page's id, while scripts from
 * getScriptForPage and getScriptForOnNext check the name and e-mail in the browser before Next
 * proceeds.
 */
package vrts.scm.ui.operations.policywizard;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import vrts.ccsharedui.controllers.StaticContentController;
import vrts.ccsharedui.utils.AppResBundle;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.core.Environment;
import vrts.scm.ui.operations.EHTMLWizardPage;
import vrts.scm.ui.operations.WizardI18NUtility;
import vrts.scm.ui.utils.SettingsUtil;
import vrts.scm.ui.valueobj.Policy;

/**
 * <code>PolicyPropertiesPage</code> 
 * 
 * show properties of a policy the enduser entered in the wizard Creation.
 */
public class PolicyPropertiesPage extends EHTMLWizardPage {
    
	
	/**
	 * Key under which commit stores this page's values in the master page data, and the id that
	 * getPageId returns.
	 */
	public static final String pageID = "PolicyPropertiesPage";

	
	/**
	 * Session data map handed in by showing; toString reads POLICY_TYPE from it and commit writes
	 * the POLICY_* entries into it, so showing must run before either of them.
	 */
	private HashMap m_sessionData = null;
	
	/**
	 * Current form values keyed by field name, each held as a String array in the same shape as a
	 * servlet request parameter map. It is filled either from a policy in init or from a
	 * submission in setParameters, and it is read by toString and commit.
	 */
	private Map m_parameters = null;
	
	/**
	 * Master page data shared across the wizard's pages; init reads policyObject from it and
	 * commit stores this page's value map in it under pageID.
	 */
	private HashMap m_configData = null;
	
	private PageContext m_pageContext = null;
	 
	// for checking whether it is Edit policy wizard and populate the fields
	private  boolean isEditPolicyWizard  = false;
	/**
	 * Set together with isEditPolicyWizard when init finds a policy to edit.
	 */
	private boolean isShowingFirstTime = false;

	private Environment m_env;
	
	public PolicyPropertiesPage(){
		super();
	} 

	public void actOnPrevious() {		
		super.actOnPrevious();
	} 


	public void cancel() { 
		super.cancel();		
	} 

	/**
	 * Works on the values last given to setParameters, or on those prefilled by init if none were
	 * submitted, and always returns 0.
	 */
	public int commit(String i_previousPageId) {
		 		 
		// store the entered parameters in the session and config data
		this.processParameterMap(m_parameters);
		
		return 0;
	} 

	public String getButtonName(String i_buttonLabel) { 		
		return super.getButtonName(i_buttonLabel);
	} 
	
	/**
	 * Cancel, Next, Help and Previous report 1, while Skip and Finish report 4; any other label
	 * falls through to the superclass status.
	 */
	public long getButtonStatus(String i_buttonLabel) { 
		//defining the status of the buttons on this page
		if (i_buttonLabel.equals("CancelButton")){
			return 1L; 
		}else if (i_buttonLabel.equals("NextButton")){
			return 1L; 
		}else if (i_buttonLabel.equals("HelpButton")){
			return 1L; 		  
		}else if (i_buttonLabel.equals("SkipButton")){
			return 4L; 		  
		}else if (i_buttonLabel.equals("FinishButton")){
			return 4L; 		  
		}else if (i_buttonLabel.equals("PreviousButton")){
			return 1L; 		  
		}else {
			return super.getButtonStatus(i_buttonLabel); 
		}			
	} 

	public String getDescription() {
		return WizardI18NUtility.getString("POLICY_PROPERTIES_DESC");
	} 

	public String getFunctionSignatureFor(String i_buttonLabel) { 
		return super.getFunctionSignatureFor(i_buttonLabel);
	} 
	public String getFunctionSignatureForAjaxCall() { 
		return super.getFunctionSignatureForAjaxCall();
	} 
	public String getFunctionSignatureForOnCancel() { 	
		return super.getFunctionSignatureForOnCancel();
	} 

	public String getFunctionSignatureForOnFinish() { 	
		return super.getFunctionSignatureForOnFinish();
	} 

	public String getFunctionSignatureForOnLoad() { 	
		return super.getFunctionSignatureForOnLoad();
	} 

	/**
	 * Names the checkDetails function defined by getScriptForOnNext, so that pressing Next runs
	 * it.
	 */
	public String getFunctionSignatureForOnNext() { 
		return "checkDetails()";		
	} 

	public String getFunctionSignatureForOnPrevious() { 	
		return super.getFunctionSignatureForOnPrevious();
	} 

	public String getFunctionSignatureForOnSubmit() { 	
		return super.getFunctionSignatureForOnSubmit();
	} 

	public String getPageId() {
		return pageID;
	} 

	public String getScriptFor(String i_buttonLabel) { 		
		return super.getScriptFor(i_buttonLabel);		
	} 
	public String getScriptForOnCancel() { 
		return super.getScriptForOnCancel();
	} 

	public String getScriptForOnFinish() { 	
		return super.getScriptForOnFinish();
	} 

	public String getScriptForOnLoad() { 
        return super.getScriptForOnLoad();	
	} 

	/**
	 * Builds checkDetails: the textbox field, the name, must be non-empty, and textbox3 is checked
	 * as an e-mail only when it holds text. It calls helpers defined in getScriptForPage, so both
	 * scripts must be on the page. Error texts are looked up in the wizard bundle when the script
	 * is built, not when it runs.
	 */
	public String getScriptForOnNext() {
		
		StringBuffer str = new StringBuffer();
		
		  str.append("\n");
	      str.append("function checkDetails()\n");
	      str.append("{\n");
	      str.append("\tvar name = document.getElementById('textbox');\n");
	      str.append("\tvar ret = validate_emptyField(name,\""+WizardI18NUtility.getString("errmsg.enterPolicyName")+"\");\n");
	      str.append("\tif(ret == false ){return ret;}\n");
	      
	      str.append("\tvar email = document.getElementById('textbox3');\n");
	      str.append("\tif(email.value != null && email.value.length != 0 )\n");
	      str.append("\t{\n");
	      str.append("\t\treturn validate_email(email,\""+WizardI18NUtility.getString("errmsg.propertiespage.validEmailID")+"\");\n");
	      str.append("\t}\n");
	      str.append("}\n");		
		return str.toString();
	} 

	public String getScriptForOnPrevious() {		
		return super.getScriptForOnPrevious();
	} 

	public String getScriptForOnSubmit() {		
		return super.getScriptForOnSubmit();
	} 
	
	public String getScriptForPage() {
		// client-side checks for an empty field and a well-formed e-mail address
		StringBuffer strbuf = new StringBuffer();		
		strbuf.append("function validate_emptyField(field,alertext)\n");
		strbuf.append("{\n");
		strbuf.append("with (field)\n");
		strbuf.append("\t{\n");
		// Both null and the empty string count as empty; a value of only spaces counts as filled.
		strbuf.append("\t if (value==null||value==\"\")\n");
		strbuf.append("\t  {\n");
		strbuf.append("\t  \talert(alertext);\n");
		strbuf.append("\t  \treturn false\n");
		strbuf.append("\t  }\n");
		strbuf.append("\t else\n");
		strbuf.append("\t {\n");
		strbuf.append("\t  return true\n");
		strbuf.append("\t }\n");
		strbuf.append("\t}\n");
		strbuf.append("}\n");		
		strbuf.append("function validate_email(field,alerttxt)\n");
		strbuf.append("{\n");
		strbuf.append("with (field)\n");
		strbuf.append("{\n");		
		strbuf.append("apos=value.indexOf(\"@\")\n");
		strbuf.append("dotpos=value.lastIndexOf(\".\")\n");
		strbuf.append("if (apos<1||dotpos-apos<2) \n");
		strbuf.append("  {alert(alerttxt);return false}\n");
		strbuf.append("else {return true}\n");
		strbuf.append("}\n");
		strbuf.append("}\n");
		
		return strbuf.toString();
		
	} 
		

	public HashMap getSessionData() {		
		return m_sessionData;
	}

	/**
	 * Copies the given entries into a fresh HashMap, so entries added to or removed from the
	 * caller's map later do not show here; the String array values themselves are shared, not
	 * copied.
	 */
	public void setParameters(Map i_parameterMap) {
		m_parameters = new HashMap();
		m_parameters.putAll(i_parameterMap);
	} 

	public String getTitle() {		
		return WizardI18NUtility.getString("POLICY_PROPERTIES_TITLE");
	} 
	
	/*
	 * set the wizard title as Create policy or edit policy
	 * depending on the edit or create option
	 * @return a String
	 */
	public String getWizardTitle(){
		String str = "";
		if(!isEditPolicyWizard){
			str = WizardI18NUtility.getString("CREATE_POLICY_WIZ.TITLE");
		}else{
			str = WizardI18NUtility.getString("EDIT_POLICY_WIZ.TITLE");	
		}
		return str;
	}

	
	/**
	 * Must run before toString and commit, since it sets m_configData. A policyObject entry in the
	 * master data turns on edit mode and prefills m_parameters; without one, m_parameters keeps
	 * its current value and the form shows its defaults.
	 */
	public void init(List i_containersForSession, List i_contextInformation,
			HashMap i_masterPageData, CommonEnvironment i_env) { 
		
		m_configData = i_masterPageData;
		// Throws ClassCastException if the passed environment is not an Environment instance.
		m_env = (Environment)(Object)i_env;
		
		Policy policyObj = (Policy)m_configData.get("policyObject");
		
		if(policyObj != null) {
			this.isEditPolicyWizard = true;
			this.isShowingFirstTime = true;
			
            try {
				// The prefilled values use the same String array layout as submitted request
				// values, so toString reads both kinds the same way.
				m_parameters =  initializeParameters(policyObj);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}		
		
	} 
	
	
	/**
	 * Each value is wrapped in a one-element String array to match the request parameter layout.
	 * Any exception, for example from trimming a null field of the policy, is swallowed. The
	 * entries put before it stay in the returned map, so the form falls back to its defaults only
	 * for the fields after the failure.
	 */
	private Map initializeParameters(Policy obj) {
		
		Map p = null;
		
		try {
			p= new HashMap();
			// populate the fields with the policy values.
			p.put("textbox", new String[] { obj.getName().trim() });
			p.put("textbox2",new String[] { obj.getDescription().trim() });
			p.put("dropdown",new String[]{ String.valueOf(obj.getCriticality().intValue()) });
			
			// populate the RTO combo boxes with corresponding values of RTO			
			int rto_in_minutes = obj.getRto();
			// The recovery time is held in minutes and split for the two dropdowns: 135 minutes
			// gives hours 2 and minutes 15. The hours string stored here is "2", not "02";
			// toString compares the values as integers, so it still selects the "02" option.
			int hrs_int = rto_in_minutes/60;
			int mins_int = rto_in_minutes%60;

			p.put("dropdownHrs", new String[] { String.valueOf(hrs_int) });
			p.put("dropdownMins", new String[] { String.valueOf(mins_int) });
			
			p.put("textbox3", new String[] { obj.getEmail().trim() });
						
		}catch(Exception e) {
			// do nothing
		}
		
		return p;
	}


	/**
	 * Keeps the given map itself, not a copy, so the entries commit later puts into m_sessionData
	 * land in the container's map.
	 */
	public void showing(HashMap i_dataFromContainers) { 
		 m_sessionData = i_dataFromContainers;
	} 
	
	public void setPageContext(PageContext pageContext) {
		m_pageContext = pageContext;
	}
	
	/**
	 * Needs all six fields in the map, each with at least one value, and needs m_sessionData set
	 * by showing; a missing field throws NullPointerException. The first value of each field goes
	 * into a page map stored under pageID, and the same values go into the session data. The
	 * criticality is parsed to an Integer, which throws NumberFormatException if it is not
	 * numeric. Hours and minutes are kept as the submitted strings, for example "02" and "15".
	 */
	private void processParameterMap(Map parameterMap) {
	       
		Map p = new HashMap();
		
		// retrieve the params and put them in the map.
		String[] policyName = (String[])parameterMap.get("textbox");
		// Name and description keep any surrounding spaces in the page map but are trimmed in the
		// session data; only the e-mail is trimmed in both places.
		p.put("textbox",policyName[0]);
		
		String[] policyDesc = (String[])parameterMap.get("textbox2");
		p.put("textbox2",policyDesc[0]);
		
		String[] policyCriticality = (String[])parameterMap.get("dropdown");
		p.put("dropdown",policyCriticality[0]);
	
		String[] policyRTOHrs = (String[])parameterMap.get("dropdownHrs");
		p.put("dropdownHrs",policyRTOHrs[0]);
		
		String[] policyRTOMin = (String[])parameterMap.get("dropdownMins");
		p.put("dropdownMins",policyRTOMin[0]);
		
		String[] email = (String[])parameterMap.get("textbox3");
		p.put("textbox3",email[0].trim());	
		 
		 m_sessionData.put("POLICY_NAME", policyName[0].trim());
		 m_sessionData.put("POLICY_CRITICALITY", Integer.valueOf(policyCriticality[0]));
		 m_sessionData.put("POLICY_DESC", policyDesc[0].trim());
		 m_sessionData.put("POLICY_RTO_HRS", policyRTOHrs[0]);
		 m_sessionData.put("POLICY_RTO_MIN", policyRTOMin[0]);
		 m_sessionData.put("POLICY_EMAIL", email[0].trim());
		 
		 m_configData.put(pageID, p);
		
	} 
	
	/**
	 * Writes the style links, the left step panel and the form table straight to the JSP writer.
	 * Field values come from m_parameters. When that is null, as on a first visit in create mode,
	 * the text fields are empty, criticality defaults to 1 and both time dropdowns default to 00.
	 */
	public void toString(JspWriter out) throws IOException {
		
		Map parameters = null;
		parameters = m_parameters;		
		
		out.write("<link href=\""+ StaticContentController.getStaticContentURL() + "/css/common-min.css\" rel=\"stylesheet\" type=\"text/css\">");
		out.write("<link href=\""+ StaticContentController.getStaticContentURL() + "/css/scm-min.css\" rel=\"stylesheet\" type=\"text/css\">");

		out.write("<table width='100%' height='100%' border='0' cellpadding='0' cellspacing='0' bgcolor='white'>");
			out.write("<tr>");
		    out.write("    <td width='20%' height='100%' valign='top'>");
		    out.write("\t   \t<table width='100%'  border='0' cellspacing='0' cellpadding='0' class='wizardLeft'>");
		    out.write("     <tr>");
		    out.write("        <td valign='top'><table width='96%'  border='0' align='center' cellpadding='0' cellspacing='0'>");
		    out.write("\t\t\t<tr>");
		    out.write("\t\t\t\t<td width='9%' align='center' valign='middle' height='8px'></td>");
		    out.write("\t\t\t\t<td width='91%'></td>");
		    out.write("\t\t\t</tr>");
		    out.write("\t\t\t<tr>");
		    out.write("\t\t        <td align='center' valign='middle' class='WizardLinks'><img src='"+ StaticContentController.getStaticContentURL() + "/images/Tick.gif' width='9' height='7'></td>");
		    out.write("\t\t        <td class='WizardLinks'>"+WizardI18NUtility.getString("text.createpolicy.leftPanel.condition")+"</td>");
		    out.write("\t\t    </tr>");
		    out.write("\t\t    <tr>");
		    out.write("\t\t    \t<td align='center' valign='middle' class='WizardLinks'><img src='"+ StaticContentController.getStaticContentURL()+ "/images/wizardArrow.gif' width='5' height='9'></td>");
		    out.write("\t            <td class='WizardLinks'><strong>" +  WizardI18NUtility.getString("text.createpolicy.leftPanel.details")+ "</td>");
		    out.write("         </tr>");
		    out.write("         <tr>");
		    out.write("\t            <td align='center' valign='middle' class='WizardLinks'>&nbsp;</td>");
		    out.write("\t\t        <td class='WizardLinks'>"+WizardI18NUtility.getString("text.createpolicy.leftPanel.summary")+"</td>");
		    out.write("\t         </tr>");
		    out.write("          <tr>");
		    out.write("\t            <td align='center' valign='middle'>&nbsp;</td>");
		    out.write("\t\t        <td>&nbsp;</td>");
		    out.write("\t         </tr>");
		    out.write("\t       </table> </td>");
		    out.write("     </tr>");
		    out.write("    </table></td>");
		    out.write("    <td width='80%' valign='top'><table width='95%' height='100%'  border='0' align='center' cellpadding='0' cellspacing='0'>");
		    out.write("\t\t      <tr>");
		    out.write("\t\t        <td height='2%' class='tablebody'></td>");
		    out.write("\t\t      </tr>");
		    out.write("\t\t      <tr>");
		    out.write("\t\t        <td height='98%' valign='top'><table width='100%' border='0' cellspacing='0' cellpadding='0'>");
		    out.write("\t\t          <tr>");
		    // Reads POLICY_TYPE from the session data set by showing; if that key is absent,
		    // string concatenation prints the word null.
		    out.write("\t\t            <td colspan='4' class='WizardText'>"+WizardI18NUtility.getString("text.propertiespage.selectedPolicyType")+" : "+ m_sessionData.get("POLICY_TYPE")+"</td>");
		    out.write("\t\t            </tr>");
		    out.write("\t\t          <tr>");
		    out.write("\t\t            <td width='30%' class='taskBodyText'>&nbsp;</td>");
		    out.write("\t\t            <td width='68%'>&nbsp;</td>");
		    out.write("\t\t            <td width='1%'>&nbsp;</td>");
		    out.write("\t\t            <td width='1%'>&nbsp;</td>");
		    out.write("\t\t          </tr>");
		    out.write("\t\t          <tr>");
		    out.write("\t\t            <td height='30'class='WizardTextlable'>" +  WizardI18NUtility.getString("text.Name") + ":</td>");

		    String value = "";
		    
		    if(parameters != null) {
			    String[] name = (String[])parameters.get("textbox");			    
			    if(name != null)
			    	value = name[0];			    			    
		    }
		    // The value is escaped because it is echoed inside a single-quoted attribute; without
		    // escapeHtml, a quote in a policy name would end the attribute early.
		    out.write("\t\t            <td class='WizardTextlable'><input type='text' name='textbox' id='textbox' value='"+escapeHtml(value)+"'></td>");
		    out.write("\t\t            <td>&nbsp;</td>");
		    out.write("\t\t            <td>&nbsp;</td>");
		    out.write("\t\t          </tr>");
		    out.write("\t\t          <tr>");
		    out.write("\t\t            <td height='30' class='WizardTextlable' >" + WizardI18NUtility.getString("text.description") + ":</td>");
		    out.write("\t\t            <td class=><label><span class='WizardTextlable'>");
		  
		    value = "";
		    if(parameters != null) {
			    String[] desc = (String[])parameters.get("textbox2");			    
			    if(desc != null)
			    	value = desc[0];			    			    
		    }
		    out.write("\t\t              <input type='text' name='textbox2' id='textbox2' value='"+escapeHtml(value)+"'>");
		    out.write("\t\t            </span></label></td>");
		    out.write("\t\t            <td></td>");
		    out.write("\t\t            <td></td>");
		    out.write("\t\t          </tr>");
		    out.write("\t\t          <tr>");
		    out.write("\t\t            <td height='30' class='WizardTextlable'>" + WizardI18NUtility.getString("text.criticality") + ":</td>");
		    out.write("\t\t            <td><select name='dropdown' class='WizardTextlable' id='dropdown'>");
		     
		    value = "";
		    String selCriticality = "1";
		    if(parameters != null) {
			    String[] crit = (String[])parameters.get("dropdown");
			    if(crit != null)
			    	selCriticality = crit[0];			    			    
		    }
		    String s = "";
		    String str = "";
		    // Options 1 to 3 take their labels from the keys rid.criticality.1 to
		    // rid.criticality.3. Matching is by exact string, so a stored value such as "01" would
		    // select no option.
		    for(int i = 1 ; i <= 3; i++ ){
		    	String key = "rid.criticality."+ i;
		    	s = AppResBundle.getString(key);
		    	str = String.valueOf(i);
		    	if(str.equals(selCriticality)){
		    		out.write("\t\t\t\t\t  <option VALUE='"+ i +"' selected>"+ s + "</option>");	
		    	}else{
		    		out.write("\t\t\t\t\t  <option VALUE='"+ i +"'>"+ s + "</option>");
		    	}
		    }	
		   
		    out.write("\t\t            </select></td>");
		    out.write("\t\t            <td></td>");
		    out.write("\t\t            <td></td>");
		    out.write("\t\t          </tr>");
		    out.write("\t\t          <tr>");
		    out.write("\t\t            <td height='30' class='WizardTextlable'>" + WizardI18NUtility.getString("text.resolutionTime") + ":</td>");
		    out.write("\t\t            <td><select name='dropdownHrs' class='WizardTextlable' id='dropdownHrs'>");
		    
		    String selected = "00";
		    if(parameters != null) {
	              String[] hours = (String[])parameters.get("dropdownHrs");
	              if(hours != null)
	            	selected = hours[0];
		    }				 
		    // Hours run from 0 to 12. Parsing the selected value lets "2" from init and "02" from
		    // a submission both select option 02; a non-numeric value throws
		    // NumberFormatException. A recovery time of 800 minutes gives 13 hours, which matches
		    // no option, so none is marked selected.
		    for(int i = 0; i<= 12; i++){
	            s =getStringValue(i);
	            if(i==Integer.parseInt(selected)){
	            	 out.write("\t\t\t\t\t  <option VALUE='"+ s +"' selected>"+ s + "</option>");
	            }else{
	            	 out.write("\t\t\t\t\t  <option VALUE='"+ s +"'>"+ s + "</option>");
	            }
	        }
		    out.write("\t\t\t\t\t  </select><span class='wizardText'>&nbsp; " + WizardI18NUtility.getString("text.hrs") + "</span> ");
		    
		    
		    out.write("                 <select size='1' name='dropdownMins' class='WizardTextlable' id='dropdownMins'>");
		    
		    selected =  "00";
		    if(parameters != null) {
			    String[] mins = (String[])parameters.get("dropdownMins");
			    if(mins != null)
			    	selected = mins[0];			    			    
		    }
		    
		    // Minutes step by 15 through 0, 15, 30 and 45. A stored value such as 20, from a
		    // policy whose recovery time is not a multiple of 15, matches no option, so none gets
		    // the selected attribute.
		    for(int i = 0; i<= 45; i+=15){
		    	s = getStringValue(i);
		    	if(i == Integer.parseInt(selected)){
		    		out.write("\t\t\t\t\t  <option VALUE='"+ s +"' selected>"+ s + "</option>");
		    	}else{
		    		out.write("\t\t\t\t\t  <option VALUE='"+ s +"'>"+ s + "</option>");
		    	}
		    }
	    
		    out.write("\t\t\t\t\t  </select><span class='wizardText'>&nbsp; " + WizardI18NUtility.getString("text.mins") + "</span></td>");
		    
		    out.write("\t\t            <td>&nbsp;</td>");
		    out.write("\t\t            <td>&nbsp;</td>");
		    out.write("\t\t          </tr>");
		    out.write("\t\t          <tr>");
		    out.write("\t\t            <td height='30' class='WizardTextlable'>" + WizardI18NUtility.getString("text.sendEmailNotif") + ":</td>");
		    out.write("\t\t            <td class='WizardTextlable'><label>");
		    
		    value = "";
		    if(parameters != null) {
			    String[] email = (String[])parameters.get("textbox3");
			    if(email != null)
			    	value = email[0];
		    }
		    
		    out.write("\t\t              <input type='text' name='textbox3' id='textbox3' value='"+escapeHtml(value)+"'>");
		    out.write("\t\t            </label></td>");
		    out.write("\t\t            <td></td>");
		    out.write("\t\t            <td></td>");
		    out.write("\t\t          </tr>");
		    
            out.write("               <tr>");
            out.write("            \t\t<td height='15' class='WizardText'>&nbsp;</td>");
            out.write("            \t\t<td class='Wizard-bodyTextGray'>" + WizardI18NUtility.getString("text.createPolicyWizard.EmailFieldNote") + "</td>");
            out.write("            \t\t<td>&nbsp;</td>");
            out.write("            \t\t<td>&nbsp;</td>");
            out.write("            \t  </tr>");
            // retrieve the SMTP data configured in the DB
            String smtpData[] = SettingsUtil.getDB_SMTPInfo();
            if("".equals(smtpData[0]) || "".equals(smtpData[1])){
            //  if smtp is not configured then display message
		             out.write("               <tr>");
		             out.write("            \t\t<td height='15' class='WizardText'>&nbsp;</td>");
		             out.write("            \t\t<td class='notifymsg'><img src='"+ StaticContentController.getStaticContentURL() + "/images/Note.gif' " +
		  			              "height='15' width='15' style='verical-align:bottom'>&nbsp;<b>"+ WizardI18NUtility.getString("text.notify.smtp_empty")+"</b></td>");
		             out.write("            \t\t<td>&nbsp;</td>");
		             out.write("            \t\t<td>&nbsp;</td>");
		             out.write("            \t  </tr>");
            }
		    out.write("\t\t          <tr>");
		    out.write("\t\t            <td height='12'></td>");
		    out.write("\t\t            <td></td>");
		    out.write("\t\t            <td></td>");
		    out.write("\t\t            <td></td>");
		    out.write("\t\t          </tr>");
		    out.write("\t\t          <tr>");
		    out.write("\t\t            <td colspan='4'><div class='Wizard-bodyTextGray'></div></td>");
		    out.write("\t\t            </tr>");
		    out.write("\t\t        </table></td>");
		    out.write("\t\t      </tr>");
		    out.write("\t\t</table></td>");
		    out.write("</tr>");
		    out.write("</table>");
		    
	}
	
	// escapes a value for use inside an HTML attribute
	private String escapeHtml(String i_value){
		// A null value is returned unchanged rather than turned into an empty string.
		if(i_value == null){
			return i_value;
		}
		StringBuffer buf = new StringBuffer();
		for(int i = 0; i < i_value.length(); i++){
			char c = i_value.charAt(i);
			// Both quote kinds are escaped, so the result fits attributes quoted either way; for
			// example, R&D's becomes R&amp;D&#39;s.
			switch(c){
			case '&' : buf.append("&amp;"); break;
			case '<' : buf.append("&lt;"); break;
			case '>' : buf.append("&gt;"); break;
			case '"' : buf.append("&quot;"); break;
			case '\'' : buf.append("&#39;"); break;
			default : buf.append(c); break;
			}
		}
		return buf.toString();
	}
	
	// returns the string value/hh value/mm value depending on the 
	// parameter passed	
		private String getStringValue(int i ){
	   	    // Zero-pads 0 to 12 and returns 15, 30 and 45 as they are; any other number gives
	   	    // "00", so callers must stay within these values.
	   	    String r = "00";
	   		   switch(i){
	   		   case 0 : r = "00";
	   		             break;
	   		   case 1 : r = "01";
	   		             break;
	   		   case 2 : r = "02";
	                     break;
	   		   case 3 : r = "03";
		                 break;
	   		   case 4 : r = "04";
			             break;
	   		   case 5 : r = "05";
			             break;
	   		   case 6 : r = "06";
			             break;
	   		   case 7 : r = "07";
			             break;
	   		   case 8 : r = "08";
			             break;
	   		   case 9 : r = "09";
			             break;
	   		   case 10 : r = "10";
			             break;
	   		   case 11 : r = "11";
			             break;
	   		   case 12 : r = "12";
			             break;
	   		   case 15 : r = "15";
			             break;
	   		   case 30 : r = "30";
			             break;
	   		   case 45 : r = "45";
			             break;
	   		   default : break;
	   		   }
	   		   return r;
		  }

		public boolean useSliderHelp(){
		   return false;
		}
		
		
		/**
		 * Returns a fixed help topic identifier for this page.
		 */
		public String onHelp(){ 
			return  "ccscm_helpdocs$PolicyProperties_ID";
		  }
}
