/*
 * Describes the single page of the report wizard, identified by a fixed page ID and titled "Select
 * Report". It fixes the label and visibility of each wizard button and hands every script,
 * function-signature and lifecycle call to HTMLWizardPage unchanged. The wizard handler registers
 * this class by name under the same page ID and makes it the first page, so the two must agree.
 * With no previous page and no finish step, only Cancel, Next, Help and Skip are left usable.
 */
package vrts.scm.ui.operations.reportwizard;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import javax.servlet.jsp.JspWriter;

import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;

public class FirstPage extends HTMLWizardPage {

	// Page Identifier:- It is unique to each page
	public final static String pageID =  "RunReportFirstPage";
	
	public FirstPage() {
		super();
	}

	public void actOnPrevious() {
		super.actOnPrevious();
	}

	public void cancel() {
		super.cancel();
	}

	/**
	 * Returns whatever the base class reports for the action, adding no handling of its own.
	 */
	public int commit(String actionId) {
		return super.commit(actionId);
	}

	/* (non-Javadoc)
	 * @see vrts.ob.web.operation.wizard.HTMLWizardPage#getButtonName(java.lang.String)
	 */
	public String getButtonName(String buttonId) {
		// Matching is exact and case-sensitive, and equals is called on buttonId, so a null ID
		// throws NullPointerException. An unknown ID yields a null label.
		if(buttonId.equals("CancelButton"))
			return "Cancel";
		if(buttonId.equals("NextButton"))
			return "Next";
		if(buttonId.equals("HelpButton"))
			return "Help";
		if(buttonId.equals("SkipButton"))
			return "Skip";
		if(buttonId.equals("FinishButton"))
			return "Finish";
		// The PreviousButton ID is labelled "Back", not "Previous".
		if(buttonId.equals("PreviousButton"))
			return "Back";
		return null;
	}

	/* (non-Javadoc)
	 * @see vrts.ob.web.operation.wizard.HTMLWizardPage#getButtonStatus(java.lang.String)
	 */
	public long getButtonStatus(String buttonId) {
		// 1 = enabled, 4 = invisible
		if(buttonId.equals("CancelButton"))
			return 1L;
		// Cancel, Next, Help and Skip return the enabled code.
		if(buttonId.equals("NextButton"))
			return 1L;
		if(buttonId.equals("HelpButton"))
			return 1L;
		if(buttonId.equals("SkipButton"))
			return 1L;
		// Finish and Previous return 4, so neither button is shown on this page.
		if(buttonId.equals("FinishButton"))
			return 4L;
		if(buttonId.equals("PreviousButton"))
			return 4L;
		// Unknown IDs fall back to the base status, whereas getButtonName returns null for them.
		return super.getButtonStatus(buttonId);
	}

	public String getDescription() {
		return "Description for wizard goes here";
	}

	/* (non-Javadoc)
	 * @see vrts.ob.web.operation.wizard.HTMLWizardPage#getFunctionSignatureFor(java.lang.String)
	 */
	public String getFunctionSignatureFor(String buttonId) {
		// This method and the other getFunctionSignatureFor methods below return the base class
		// values unchanged.
		return super.getFunctionSignatureFor(buttonId);
	}

	/* (non-Javadoc)
	 * @see vrts.ob.web.operation.wizard.HTMLWizardPage#getFunctionSignatureForAjaxCall()
	 */
	public String getFunctionSignatureForAjaxCall() {
		return super.getFunctionSignatureForAjaxCall();
	}

	/* (non-Javadoc)
	 * @see vrts.ob.web.operation.wizard.HTMLWizardPage#getFunctionSignatureForOnCancel()
	 */
	public String getFunctionSignatureForOnCancel() {
		return super.getFunctionSignatureForOnCancel();
	}

	/* (non-Javadoc)
	 * @see vrts.ob.web.operation.wizard.HTMLWizardPage#getFunctionSignatureForOnFinish()
	 */
	public String getFunctionSignatureForOnFinish() {
		return super.getFunctionSignatureForOnFinish();
	}

	/* (non-Javadoc)
	 * @see vrts.ob.web.operation.wizard.HTMLWizardPage#getFunctionSignatureForOnLoad()
	 */
	public String getFunctionSignatureForOnLoad() {
		return super.getFunctionSignatureForOnLoad();
	}

	/* (non-Javadoc)
	 * @see vrts.ob.web.operation.wizard.HTMLWizardPage#getFunctionSignatureForOnNext()
	 */
	public String getFunctionSignatureForOnNext() {
		return super.getFunctionSignatureForOnNext();
	}

	/* (non-Javadoc)
	 * @see vrts.ob.web.operation.wizard.HTMLWizardPage#getFunctionSignatureForOnPrevious()
	 */
	public String getFunctionSignatureForOnPrevious() {
		return super.getFunctionSignatureForOnPrevious();
	}

	/* (non-Javadoc)
	 * @see vrts.ob.web.operation.wizard.HTMLWizardPage#getFunctionSignatureForOnSubmit()
	 */
	public String getFunctionSignatureForOnSubmit() {
		return super.getFunctionSignatureForOnSubmit();
	}

	/** 
	* Method which returns the pageId. 
	*/
	public String getPageId() {
		// The wizard handler registers the page under this same constant and makes it the first
		// page, so any new ID must also be accepted there.
		return FirstPage.pageID;
	}
	
	/* (non-Javadoc)
	 * @see vrts.ob.web.operation.wizard.HTMLWizardPage#getScriptForOnCancel()
	 */
	public String getScriptForOnCancel() {
		// These getScriptFor methods also delegate unchanged, so any page-specific script would
		// have to be added in these overrides.
		return super.getScriptForOnCancel();
	}

	/* (non-Javadoc)
	 * @see vrts.ob.web.operation.wizard.HTMLWizardPage#getScriptForOnFinish()
	 */
	public String getScriptForOnFinish() {
		return super.getScriptForOnFinish();
	}

	/* (non-Javadoc)
	 * @see vrts.ob.web.operation.wizard.HTMLWizardPage#getScriptForOnLoad()
	 */
	public String getScriptForOnLoad() {
		return super.getScriptForOnLoad();
	}

	/* (non-Javadoc)
	 * @see vrts.ob.web.operation.wizard.HTMLWizardPage#getScriptForOnNext()
	 */
	public String getScriptForOnNext() {
		return super.getScriptForOnNext();
	}

	/* (non-Javadoc)
	 * @see vrts.ob.web.operation.wizard.HTMLWizardPage#getScriptForOnPrevious()
	 */
	public String getScriptForOnPrevious() {
		return super.getScriptForOnPrevious();
	}

	/* (non-Javadoc)
	 * @see vrts.ob.web.operation.wizard.HTMLWizardPage#getScriptForOnSubmit()
	 */
	public String getScriptForOnSubmit() {
		return super.getScriptForOnSubmit();
	}

	/* (non-Javadoc)
	 * @see vrts.ob.web.operation.wizard.HTMLWizardPage#getScriptForPage()
	 */
	public String getScriptForPage() {
		return super.getScriptForPage();
	}

	public String getTitle() {
		// Page title, shown beside the wizard title "Run Report Wizard" returned below.
		return "Select Report";
	}

	public String getWizardTitle() {
		return "Run Report Wizard";
	}

	/* (non-Javadoc)
	 * @see vrts.ob.web.operation.wizard.HTMLWizardPage#init(java.util.List, java.util.List, java.util.HashMap, vrts.ob.common.utils.CommonEnvironment)
	 */
	public void init(List containersForSession, List contextInformation, HashMap configData, CommonEnvironment env) {
		// All four arguments pass to the base init as received. This page keeps no state of its
		// own.
		super.init(containersForSession, contextInformation, configData, env);
	}

	public String onHelp() {
		return super.onHelp();
	}

	/* (non-Javadoc)
	 * @see vrts.ob.web.operation.wizard.HTMLWizardPage#toString(javax.servlet.jsp.JspWriter)
	 */
	public void toString(JspWriter writer) throws java.io.IOException {
		// The base class writes the page markup to the JSP writer, and any IOException goes to the
		// caller.
		super.toString(writer);
	}
}
