/*
 * Renders the opening page of a policy-creation wizard, where the user picks one of three object
 * kinds by radio button, and maps that pick to the next page. toString writes the page HTML,
 * including a radio group named objectType whose values are the same three strings that commit
 * compares. setParameters stores a parameter map, and commit reads the objectType entry from it to
 * choose a PolicyWizardConstants page value. Button states are fixed per button id, and most other
 * wizard hooks pass straight through to EHTMLWizardPage. setParameters has to run before commit,
 * since commit reads the stored map without a null check.
 */
package vrts.scm.ui.operations.policywizard;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspWriter;

import vrts.ccsharedui.controllers.StaticContentController;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.scm.ui.operations.EHTMLWizardPage;
import vrts.scm.ui.operations.WizardI18NUtility;

/**
 * The only state kept is the parameter map from setParameters; everything rendered comes from
 * fixed HTML, localized strings and the static content URL, looked up on each call.
 */
public class CompliancePolicyFirstPage extends EHTMLWizardPage {
	
	/**
	 * Returned by getPageId as this page's identifier.
	 */
	public static final String pageID = "CompliancePolicyWelcomePage";
	/**
	 * Stays null until setParameters is called; commit dereferences it directly, so calling commit
	 * first throws NullPointerException.
	 */
	private Map m_paramterMap;
	
	public void actOnPrevious() {
		super.actOnPrevious();
	}

	public void cancel() {
		super.cancel();
	}

	/**
	 * actionId is not consulted; only the first value of objectType decides the result. Example:
	 * objectType = {"ArrayRadio"} returns ARRAY_COMPLIANCE_PAGE, while a missing entry or an
	 * unmatched value such as {"Other"} falls through to 0.
	 */
	public int commit(String actionId) {
		// Values are expected to be String arrays, as in a servlet request parameter map; a value
		// of another type throws ClassCastException here.
		String[] objectType = (String[])m_paramterMap.get("objectType");
		if(objectType != null){
			// An empty array would throw ArrayIndexOutOfBoundsException here, because only the
			// null case is checked above.
			if(objectType[0].equals("SwitchRadio")){
				return PolicyWizardConstants.SWITCH_COMPLIANCE_PAGE;
			} else if(objectType[0].equals("ArrayRadio")){
				return PolicyWizardConstants.ARRAY_COMPLIANCE_PAGE;
			} else if(objectType[0].equals("HBARadio")){
				return PolicyWizardConstants.HBA_COMPLIANCE_PAGE;
			} 
		} 
		return 0;
	}

	public String getButtonName(String id) {
		return super.getButtonName(id);
	}

	/**
	 * Ids are matched exactly and case-sensitively: Cancel, Next and Help get 1, while Skip,
	 * Finish and Previous get 4. A null buttonId throws NullPointerException from equals.
	 */
	public long getButtonStatus(String buttonId) {
		if(buttonId.equals("CancelButton"))
		  return 1L;
		else if(buttonId.equals("NextButton"))
			  return 1L;
		else if(buttonId.equals("HelpButton"))
			  return 1L;
		else if(buttonId.equals("SkipButton"))
			  return 4L;
		else if(buttonId.equals("FinishButton"))
			  return 4L;
		else if(buttonId.equals("PreviousButton"))
			  return 4L;
		// Any id not listed above gets whatever the base page reports.
		return super.getButtonStatus(buttonId);
	}

	public String getDescription() {
		// The description is looked up in the localized bundle on every call rather than cached.
		String desc = WizardI18NUtility.getString("CREATE_POLICY_WELCOME.DESC");
		return desc;
	}

	public String getFunctionSignatureFor(String buttonId) {
		return super.getFunctionSignatureFor(buttonId);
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

	public String getFunctionSignatureForOnNext() {
		return super.getFunctionSignatureForOnNext();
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

	public String getScriptFor(String buttonId) {
		return super.getScriptFor(buttonId);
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

	public String getScriptForOnNext() {
		return super.getScriptForOnNext();
	}

	public String getScriptForOnPrevious() {
		return super.getScriptForOnPrevious();
	}

	public String getScriptForOnSubmit() {
		return super.getScriptForOnSubmit();
	}

	public String getScriptForPage() {
		return super.getScriptForPage();
	}

	public HashMap getSessionData() {
		return super.getSessionData();
	}
	
	public String getTitle() {
		// Page title and wizard title read the same bundle key, so both show the same text.
		return WizardI18NUtility.getString("CREATE_POLICY_WIZ.TITLE");
	}

	public String getWizardTitle() {
		return  WizardI18NUtility.getString("CREATE_POLICY_WIZ.TITLE"); 
	}

	public void init(List containersForSession, List contextInformation, HashMap configData, CommonEnvironment env) {
		super.init(containersForSession, contextInformation, configData, env);
	}

	public void showing(HashMap sessionData) {
		super.showing(sessionData);
	}
	
	public void setParameters(Map parameterMap) {
		// The map reference is kept as given, so commit sees whatever the map holds when it runs.
		m_paramterMap = parameterMap;
	}

	/**
	 * Writes a two-column table: a 20% left column listing the three wizard step labels with no
	 * tick images, and an 80% right column with the prompt, the three radio options with their
	 * descriptions, and an info footnote.
	 */
	public void toString(JspWriter out) throws IOException {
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
   	    out.write("\t\t        <td align='center' valign='middle' class='WizardLinks'>&nbsp;</td>");
   	    out.write("\t\t        <td class='WizardLinks'>" + WizardI18NUtility.getString("text.createpolicy.leftPanel.condition") + "</td>");
   	    out.write("\t\t    </tr>");
   	    out.write("\t\t    <tr>");
   	    out.write("\t\t    \t<td align='center' valign='middle' class='WizardLinks'>&nbsp;</td>");
   	    out.write("\t            <td class='WizardLinks'>" + WizardI18NUtility.getString("text.createpolicy.leftPanel.details") + "</td>");
   	    out.write("         </tr>");
   	    out.write("         <tr>");
   	    out.write("\t            <td align='center' valign='middle' class='WizardLinks'>&nbsp;</td>");
   	    out.write("\t\t        <td class='WizardLinks'>" + WizardI18NUtility.getString("text.createpolicy.leftPanel.summary") + "</td>");
   	    out.write("\t         </tr>");
   	    out.write("          <tr>");
   	    out.write("\t            <td align='center' valign='middle'>&nbsp;</td>");
   	    out.write("\t\t        <td>&nbsp;</td>");
   	    out.write("\t         </tr>");
   	    out.write("\t       </table> </td>");
   	    out.write("     </tr>");
   	    out.write("    </table></td>");
   	    out.write("    <td width='80%' height='100%' valign='top'><table width='95%' height='100%'  border='0' align='center' cellpadding='0' cellspacing='0'>");
   	    out.write("\t\t      <tr>");
   	    out.write("\t\t        <td height='2%' class='tablebody'></td>");
   	    out.write("\t\t      </tr>");
   	    out.write("\t\t      <tr>");
   	    out.write("\t\t        <td height='88%' valign='top'><table width='100%' border='0' cellspacing='2' cellpadding='0'>");
   	    out.write("\t\t          <tr>");
   	    out.write("\t\t            <td width='5%' colspan='2' class='WizardText'>" + WizardI18NUtility.getString("rid.text.select_object_type") + "</td>");
   	    out.write("\t\t          </tr>");
   	    out.write("\t\t          <tr>");
   	    // The switch option starts checked, so the radio group begins with a value commit
   	    // recognizes.
   	    out.write("\t\t            <td class='taskBodyText' width='5%'><input type='radio' name='objectType' value='SwitchRadio' id='SwitchRadio' checked></td>");
   	    out.write("\t\t            <td class='wizardText' width='95%'>" + WizardI18NUtility.getString("rid.text.switch_compliance") + ":</td>");
   	    out.write("\t\t          </tr>");
   	    out.write("\t\t          <tr>");
   	    out.write("\t\t            <td class='wizardText' width='5%' ></td>");
   	    out.write("\t\t            <td class='wizardText' width='95%' >");
   	    out.write("\t\t\t\t\t\t<p>"+ WizardI18NUtility.getString("rid.text.switch_compliance.desc") +"</p>");
   	    out.write("\t\t\t\t\t</td>");
   	    out.write("\t\t          </tr>");
   	    
   	    out.write("\t\t          <tr>");
   	    // Each radio value has to stay identical to the string commit compares against; a mismatch
   	    // makes that choice map to 0.
   	    out.write("\t\t            <td class='taskBodyText' width='5%'><input type='radio' name='objectType' value='ArrayRadio' id='ArrayRadio'></td>");
   	    out.write("\t\t            <td class='wizardText' width='95%'>" + WizardI18NUtility.getString("rid.text.array_compliance") + ":</td>");
   	    out.write("\t\t          </tr>");
   	    out.write("\t\t          <tr>");
   	    out.write("\t\t            <td class='wizardText' width='5%' ></td>");
   	    out.write("\t\t            <td class='wizardText' width='95%' >");
   	    out.write("\t\t\t\t\t\t<p>"+ WizardI18NUtility.getString("rid.text.array_compliance.desc") +"</p>");
   	    out.write("\t\t\t\t\t</td>");
   	    out.write("\t\t          </tr>");
   	    
   	    out.write("\t\t          <tr>");
   	    out.write("\t\t            <td class='taskBodyText' width='5%'><input type='radio' name='objectType' value='HBARadio' id='HBARadio'></td>");
   	    out.write("\t\t            <td class='wizardText' width='95%'>" + WizardI18NUtility.getString("rid.text.hba_compliance") + ":</td>");
   	    out.write("\t\t          </tr>");
   	    out.write("\t\t          <tr>");
   	    out.write("\t\t            <td class='wizardText' width='5%' ></td>");
   	    out.write("\t\t            <td class='wizardText' width='95%' >");
   	    out.write("\t\t\t\t\t\t<p>"+ WizardI18NUtility.getString("rid.text.hba_compliance.desc") +"</p>");
   	    out.write("\t\t\t\t\t</td>");
   	    out.write("\t\t          </tr>");
   	    
   	    out.write("\t\t        </table></td>");
   	    out.write("\t\t      </tr>");
   	    out.write("\t\t      <tr>");
   	    out.write("\t\t        <td height='10%'><table width='100%'  border='0' cellspacing='0' cellpadding='6'>");
   	    out.write("\t\t          <tr>");
   	    // The icon URL is the static content root followed by a fixed image path.
   	    out.write("\t\t            <td width='2%' align='center' valign='middle' class='WizardNote'><img src='"
			  + StaticContentController.getStaticContentURL() + "/images/info_16.gif' width='15' height='15'></td>");
   	    out.write("\t\t            <td width='98%' class='WizardNote'>" + WizardI18NUtility.getString("text.welcomepage.footnote") + "</td>");
   	    out.write("\t\t          </tr>");
   	    out.write("\t\t        </table></td>");
   	    out.write("\t\t      </tr>");
   	    out.write("\t\t</table></td>");
   	    out.write("</tr>");
   	    out.write("</table>");
   	}
	
	/**
	 * Returning false tells the host wizard not to use slider help for this page.
	 */
	public boolean useSliderHelp() {
		  return false;
		}
	
	 public String onHelp() {
		     // Help topic identifier handed back when help is requested for this page.
		     return "ccscm_helpdocs$CreateCompliancePolicy_ID";
		 }

	
}
