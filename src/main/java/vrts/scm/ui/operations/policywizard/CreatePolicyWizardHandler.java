/*
 * Builds the policy wizard's page graph from the incoming request. init reads the scmtask and
 * policyID request parameters and resolves the Policy, either from the first context entry or by a
 * database lookup on its ID. It then sets at most one of three type flags from the policy's type
 * string. updateWizardData reads the task and those flags, and registers pages, result-code
 * transitions and a first page on the WizardController, so init has to run first. New-policy tasks
 * need no policy, but apply and edit tasks add no pages when no policy was resolved.
 */
package vrts.scm.ui.operations.policywizard;

import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import vrts.ccsharedui.dal.DALFactory;
import vrts.ccsharedui.schema.HQLQuery;
import vrts.ccsharedui.utils.LoggerUtil;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.PageExistsException;
import vrts.ob.common.wizard.PageTransitionExists;
import vrts.ob.common.wizard.WizardController;
import vrts.ob.common.wizard.WizardHandlerAdapter;
import vrts.ob.web.core.Environment;
import vrts.scm.ui.valueobj.Policy;

/**
 * Wizard handler that sets up the pages for creating, editing and applying policies
 */
public class CreatePolicyWizardHandler extends WizardHandlerAdapter
{

    ///////////////////////////////////////////////////////////////////////////////////////
    // Constants
    ///////////////////////////////////////////////////////////////////////////////////////
    public static final String HandlerID="CreatePolicyWizHandler";

    ///////////////////////////////////////////////////////////////////////////////////////
    // Private Members
    ///////////////////////////////////////////////////////////////////////////////////////	
	private int SHOWSAMEPAGE = 2;

    /**
     * These three flags are mutually exclusive. init clears all of them on every call and then
     * sets at most one, so all three stay false when policyID is absent or the lookup fails.
     */
    private boolean m_isBestPracticePolicy = false;
    private boolean m_isCompliancePolicy   = false;
    private boolean m_isStorageServPolicy  = false;
    /**
     * Holds the raw scmtask request parameter, which may be null. updateWizardData compares it
     * case-sensitively against its four known task names, and any other value adds no pages.
     */
    private String m_task = null;
    /**
     * Set either from the context list or from the query result. updateWizardData reads its type
     * again for edited compliance policies.
     */
    private Policy m_policyObj = null;

	public IOperationResult doOperation(HashMap sessionData)
	{
		return null;
	}

    public String getHandlerId()
	{
		return HandlerID;
	}

    /**
     * read the task and the policy from the request and figure out 
     * what kind of policy the wizard works on
     */
	public void init(List containersForSession, List contextInfo, CommonEnvironment env)
    {
		// The cast assumes the wizard framework passes the web Environment, because the parameters
		// come from its servlet request.
		Environment envObject = (Environment)env;
		HttpServletRequest requestObj = envObject.getRequestObject();
		String policyID = requestObj.getParameter("policyID");
		// The task is read before the policyID check so that new-policy tasks still work when the
		// request carries no policy ID.
		m_task = requestObj.getParameter("scmtask");
		// The flags are reset here because the handler keeps them between calls, and a reused
		// instance would otherwise carry over a type from an earlier request.
		m_isBestPracticePolicy=false; m_isCompliancePolicy=false; m_isStorageServPolicy=false;
		if( policyID==null )
			return;

		// Stays null when the context list is empty, which sends the code to the database lookup
		// below.
		Object policyObj = null;
		// if the context information has the Policy object , we can directly use it

		if( !contextInfo.isEmpty() )
			policyObj=contextInfo.get(0);
		// Only the first context entry is considered. A non-Policy object there is treated the
		// same as no object.
		if( policyObj == null || (!(policyObj instanceof Policy)) ) {
			// context information has nothing or different object, we need to find
			// the Policy object from database
			try {
				// The ID is trimmed and parsed as a long before it goes into the query. For
				// example, " 42 " becomes 42, while a non-numeric value throws
				// NumberFormatException and lands in the catch below.
				HQLQuery query = new HQLQuery("from Policy as p where p.id=" + Long.parseLong(policyID.trim()));
				List policyDtlList = DALFactory.getDataLayer().getDataSet(query);
				// An empty result makes get(0) throw, so a missing policy is handled by the same
				// catch as a query failure.
				m_policyObj = (Policy) policyDtlList.get(0);
			} catch (Exception e) {
				LoggerUtil.log(this, "exception occurred when fetching policy for ID=" + policyID);
				LoggerUtil.logException(this, e);
				// The early return leaves all type flags false. Any apply or edit task then adds
				// no pages in updateWizardData.
				m_policyObj = null;
				// The type test that follows is ordered. "BestPract" must match exactly, and any
				// other type containing "Compliance" counts as compliance. For example, a
				// hypothetical "BestPractCompliance" fails the equals test but contains
				// "Compliance", so it is treated as a compliance policy. Every remaining type is
				// treated as storage service.
				return;
			}
		} else
			m_policyObj=(Policy)policyObj;

		// determine the type of policy we are editing, apply or view
		if( m_policyObj.getType().equals("BestPract") )
			m_isBestPracticePolicy=true;
		else if( m_policyObj.getType().indexOf("Compliance")!=-1 )
			m_isCompliancePolicy=true;
		else
			m_isStorageServPolicy=true;
	}

	/**
	 * Picks one page-building method from the task and the policy flags. Both wizard exceptions
	 * are caught and logged here, so a duplicate page or transition stops the remaining
	 * registrations of that method without reaching the caller.
	 */
	public void updateWizardData(WizardController controller)
    {
		try {
			// The null check comes before equals because m_task is null when the request has no
			// scmtask parameter.
			if (m_task != null && m_task.equals("applyscope")) {
				if (m_isBestPracticePolicy)
					addPagesFor_ApplyBestPractPolicy(controller);
				else if (m_isStorageServPolicy)
					addPagesFor_ApplyStorageServPolicy(controller);
				else if (m_isCompliancePolicy)
					addPagesFor_ApplyCompliancePolicy(controller);
			} else if (m_task != null && m_task.equals("editpolicy")) {
				// Editing a best practice policy only shows a warning page and has no conditions
				// or summary steps.
				if (m_isBestPracticePolicy)
					addPagesFor_EditBpPolicy(controller);
				else if (m_isStorageServPolicy)
					addPagesFor_EditStorageServPolicy(controller);
				else if (m_isCompliancePolicy) {
					// The full type string is passed on because the edit method picks the Switch,
					// Array or HBA conditions page from a substring of it.
					String complianceObjType = m_policyObj.getType();
					addPagesFor_EditCompliancePolicy(controller, complianceObjType);
				}
			} else if (m_task != null && m_task.equals("NewStorageServicePolicy")) {
				// Both new-policy branches ignore the type flags, so they build the same pages
				// whether or not a policyID was supplied.
				addPagesFor_NewStorageServPolicy(controller);
			} else if (m_task != null && m_task.equals("NewCompliancePolicy")) {
				addPagesFor_NewCompliancePolicy(controller);
			}
		} catch( PageExistsException pee ) {
			LoggerUtil.logException("Exception adding page to wizard", pee);
		} catch( PageTransitionExists pte ) {
			LoggerUtil.logException("Exception adding page transition to wizard", pte);
		}
	}

	// this method is specifically designed for Compliance Policy.
	public void addPagesFor_NewCompliancePolicy(WizardController controller) throws
			PageExistsException, PageTransitionExists
	{
		// All nine pages are registered before any transition that names them.
		controller.addPage( "CompliancePolicyWelcomePage", "vrts.scm.ui.operations.policywizard.CompliancePolicyFirstPage");
		controller.addPage( "SwitchComplianceConditionsPage", "vrts.scm.ui.operations.policywizard.SwitchComplianceConditionsPage");
		controller.addPage( "HBAComplianceConditionsPage", "vrts.scm.ui.operations.policywizard.HBAComplianceConditionsPage");
		controller.addPage( "ArrayComplianceConditionsPage", "vrts.scm.ui.operations.policywizard.ArrayComplianceConditionsPage");
		controller.addPage( "PolicyPropertiesPage", "vrts.scm.ui.operations.policywizard.PolicyPropertiesPage");
		controller.addPage( "PolicySummaryPage", "vrts.scm.ui.operations.policywizard.PolicySummaryPage");
		controller.addPage( "CreatePolicyFinalPage", "vrts.scm.ui.operations.policywizard.CreatePolicyFinalPage");
		controller.addPage( "ApplyCompliancePolicyPage", "vrts.scm.ui.operations.policywizard.ApplyCompliancePolicyPage");
		controller.addPage( "ApplyPolicyDetailsPage", "vrts.scm.ui.operations.policywizard.ApplyPolicyDetailsPage");

		controller.setFirstPage("CompliancePolicyWelcomePage");
		// The welcome page branches on three result codes from PolicyWizardConstants, one per
		// device kind. Each branch leads to its own conditions page, and all three later join at
		// PolicyPropertiesPage.
		controller.addPageTransition("CompliancePolicyWelcomePage", PolicyWizardConstants.SWITCH_COMPLIANCE_PAGE, "SwitchComplianceConditionsPage");
		controller.addPageTransition("CompliancePolicyWelcomePage", PolicyWizardConstants.ARRAY_COMPLIANCE_PAGE, "ArrayComplianceConditionsPage");
		controller.addPageTransition("CompliancePolicyWelcomePage", PolicyWizardConstants.HBA_COMPLIANCE_PAGE, "HBAComplianceConditionsPage");
		controller.addPageTransition("SwitchComplianceConditionsPage", 0, "PolicyPropertiesPage");
		// SHOWSAMEPAGE (2) maps a page back to itself, so the conditions page can be redisplayed.
		// Result code 0 moves on to the properties page.
		controller.addPageTransition("SwitchComplianceConditionsPage", SHOWSAMEPAGE, "SwitchComplianceConditionsPage");
		controller.addPageTransition("ArrayComplianceConditionsPage", 0, "PolicyPropertiesPage");
		controller.addPageTransition("ArrayComplianceConditionsPage", SHOWSAMEPAGE, "ArrayComplianceConditionsPage");
		controller.addPageTransition("HBAComplianceConditionsPage", 0, "PolicyPropertiesPage");
		controller.addPageTransition("HBAComplianceConditionsPage", SHOWSAMEPAGE, "HBAComplianceConditionsPage");
		controller.addPageTransition("PolicyPropertiesPage", 0, "PolicySummaryPage");
		controller.addPageTransition("PolicySummaryPage", 0, "CreatePolicyFinalPage");
		// Only result code 1 from the final page continues into applying the new policy. No other
		// code is registered for the final page here.
		controller.addPageTransition( "CreatePolicyFinalPage", 1, "ApplyCompliancePolicyPage");
		controller.addPageTransition( "ApplyCompliancePolicyPage", SHOWSAMEPAGE, "ApplyCompliancePolicyPage");
		controller.addPageTransition( "ApplyCompliancePolicyPage", 0, "ApplyPolicyDetailsPage");
	}

	/**
	 * Same create-then-apply chain as the compliance wizard, but with a single generic conditions
	 * page. The selection step is registered under the name SelectObjectsPage and backed by
	 * ApplyPolicySelectionPage.
	 */
	public void addPagesFor_NewStorageServPolicy(WizardController controller) throws
			PageExistsException, PageTransitionExists
	{
		controller.addPage( "CreatePolicyWelcomePage", "vrts.scm.ui.operations.policywizard.CreatePolicyFirstPage");
		controller.addPage( "PolicyConditionsPage", "vrts.scm.ui.operations.policywizard.PolicyConditionsPage");
		controller.addPage( "PolicyPropertiesPage", "vrts.scm.ui.operations.policywizard.PolicyPropertiesPage");
		controller.addPage( "PolicySummaryPage", "vrts.scm.ui.operations.policywizard.PolicySummaryPage");
		controller.addPage( "CreatePolicyFinalPage", "vrts.scm.ui.operations.policywizard.CreatePolicyFinalPage");
		controller.addPage( "SelectObjectsPage", "vrts.scm.ui.operations.policywizard.ApplyPolicySelectionPage");
		controller.addPage( "ApplyPolicyDetailsPage", "vrts.scm.ui.operations.policywizard.ApplyPolicyDetailsPage");
		
		// Result code 0 steps linearly from welcome through conditions, properties and summary to
		// the final page.
		controller.addPageTransition("CreatePolicyWelcomePage", 0, "PolicyConditionsPage");
		controller.addPageTransition("PolicyConditionsPage", 0, "PolicyPropertiesPage");
		controller.addPageTransition("PolicyConditionsPage", SHOWSAMEPAGE, "PolicyConditionsPage");
		controller.addPageTransition("PolicyPropertiesPage", 0, "PolicySummaryPage");
		controller.addPageTransition("PolicySummaryPage", 0, "CreatePolicyFinalPage");
		// Code 1 on the final page leads into object selection. That page can redisplay itself via
		// SHOWSAMEPAGE or go on with 0 to the details page.
		controller.addPageTransition( "CreatePolicyFinalPage", 1, "SelectObjectsPage");
		controller.addPageTransition( "SelectObjectsPage", SHOWSAMEPAGE, "SelectObjectsPage");
		controller.addPageTransition( "SelectObjectsPage", 0, "ApplyPolicyDetailsPage");
		controller.setFirstPage("CreatePolicyWelcomePage");
	}

	// add all pages that should show up when we are editing a compliance policy;
	// each type of compliance policy starts with its own conditions page
	private void addPagesFor_EditCompliancePolicy( WizardController controller  , String complianceObjType )
			throws PageExistsException, PageTransitionExists
	{
		// The substrings are tested in the order Switch, Array, HBA, so the first match wins. For
		// example, a hypothetical type "HBACompliance" fails the first two tests and gets the HBA
		// conditions page as its first page. A type matching none of the three gets no conditions
		// page and no first page from this method.
		if( complianceObjType.indexOf("Switch")!=-1 ) {
			controller.addPage("SwitchComplianceConditionsPage", "vrts.scm.ui.operations.policywizard.SwitchComplianceConditionsPage");
			controller.addPageTransition("SwitchComplianceConditionsPage", 0, "PolicyPropertiesPage");
			controller.addPageTransition("SwitchComplianceConditionsPage", SHOWSAMEPAGE, "SwitchComplianceConditionsPage");
			controller.setFirstPage("SwitchComplianceConditionsPage");
		} else if( complianceObjType.indexOf("Array")!=-1 ) {
			controller.addPage( "ArrayComplianceConditionsPage", "vrts.scm.ui.operations.policywizard.ArrayComplianceConditionsPage");
			controller.addPageTransition("ArrayComplianceConditionsPage", 0, "PolicyPropertiesPage");
			controller.addPageTransition("ArrayComplianceConditionsPage", SHOWSAMEPAGE, "ArrayComplianceConditionsPage");
			controller.setFirstPage("ArrayComplianceConditionsPage");
		} else if( complianceObjType.indexOf("HBA")!=-1 ) {
			controller.addPage( "HBAComplianceConditionsPage", "vrts.scm.ui.operations.policywizard.HBAComplianceConditionsPage");
			controller.addPageTransition("HBAComplianceConditionsPage", 0, "PolicyPropertiesPage");
			controller.addPageTransition("HBAComplianceConditionsPage", SHOWSAMEPAGE, "HBAComplianceConditionsPage");
			controller.setFirstPage("HBAComplianceConditionsPage");
		}
		// These pages are shared by all three compliance kinds. Editing ends on the edit summary
		// and edit final pages instead of offering an apply step.
		controller.addPage( "PolicyPropertiesPage", "vrts.scm.ui.operations.policywizard.PolicyPropertiesPage");
		controller.addPage( "EditPolicySummaryPage", "vrts.scm.ui.operations.policywizard.EditPolicySummaryPage");
		controller.addPage( "EditPolicyFinalPage", "vrts.scm.ui.operations.policywizard.EditPolicyFinalPage");
		controller.addPageTransition("PolicyPropertiesPage", 0, "EditPolicySummaryPage");
		controller.addPageTransition("EditPolicySummaryPage", 0, "EditPolicyFinalPage");
	}

	/**
	 * Mirrors the storage-service creation chain without the welcome page and the apply steps. The
	 * wizard opens directly on the conditions page.
	 */
	private void addPagesFor_EditStorageServPolicy(WizardController controller) throws
			PageExistsException, PageTransitionExists
	{
		controller.addPage( "PolicyConditionsPage", "vrts.scm.ui.operations.policywizard.PolicyConditionsPage");
		controller.addPage( "PolicyPropertiesPage", "vrts.scm.ui.operations.policywizard.PolicyPropertiesPage");
		controller.addPage( "EditPolicySummaryPage", "vrts.scm.ui.operations.policywizard.EditPolicySummaryPage");
		controller.addPage( "EditPolicyFinalPage", "vrts.scm.ui.operations.policywizard.EditPolicyFinalPage");
		controller.addPageTransition("PolicyConditionsPage", 0, "PolicyPropertiesPage");
		controller.addPageTransition("PolicyConditionsPage", SHOWSAMEPAGE, "PolicyConditionsPage");
		controller.addPageTransition("PolicyPropertiesPage", 0, "EditPolicySummaryPage");
		controller.addPageTransition("EditPolicySummaryPage", 0, "EditPolicyFinalPage");
		controller.setFirstPage("PolicyConditionsPage");
	}

	/**
	 * Only PageExistsException can arise because no transition is registered. The wizard consists
	 * of the single warning page.
	 */
	private void addPagesFor_EditBpPolicy(WizardController controller) throws
			PageExistsException
	{
		controller.addPage("EditPolicyWarningPage", "vrts.scm.ui.operations.policywizard.PolicyWarningPage");
		controller.setFirstPage("EditPolicyWarningPage");
	}

	// only add pages for apply compliance policy
	private void addPagesFor_ApplyCompliancePolicy(WizardController controller) throws
			PageExistsException, PageTransitionExists
	{
		// The first page is named before it is added here. In the create and edit methods that
		// order is reversed.
		controller.setFirstPage("ApplyCompliancePolicyPage");
		controller.addPage("ApplyCompliancePolicyPage", "vrts.scm.ui.operations.policywizard.ApplyCompliancePolicyPage");
		controller.addPage("ApplyPolicyDetailsPage", "vrts.scm.ui.operations.policywizard.ApplyPolicyDetailsPage");
		controller.addPageTransition("ApplyCompliancePolicyPage", SHOWSAMEPAGE, "ApplyCompliancePolicyPage");
		controller.addPageTransition("ApplyCompliancePolicyPage", 0, "ApplyPolicyDetailsPage");
	}

	// only add pages for apply storage service policy
	private void addPagesFor_ApplyStorageServPolicy(WizardController controller) throws
			PageExistsException, PageTransitionExists
	{
		// Uses the same SelectObjectsPage name and class as the storage-service creation wizard. A
		// policy being applied therefore goes through the same selection and details steps as a
		// newly created one.
		controller.setFirstPage("SelectObjectsPage");
		controller.addPage("SelectObjectsPage", "vrts.scm.ui.operations.policywizard.ApplyPolicySelectionPage");
		controller.addPage("ApplyPolicyDetailsPage", "vrts.scm.ui.operations.policywizard.ApplyPolicyDetailsPage");
		controller.addPageTransition("SelectObjectsPage", SHOWSAMEPAGE, "SelectObjectsPage");
		controller.addPageTransition("SelectObjectsPage", 0, "ApplyPolicyDetailsPage");
	}

	// apply best practice policy
	private void addPagesFor_ApplyBestPractPolicy(WizardController controller) throws
			PageExistsException
	{
		// For best practice policies the name SelectObjectsPage maps to
		// ApplyBPPolicySelectionPage. It is the only page, with no transitions.
		controller.setFirstPage("SelectObjectsPage");
		controller.addPage("SelectObjectsPage", "vrts.scm.ui.operations.policywizard.ApplyBPPolicySelectionPage");
	}
	
	/**
	 * The three accessors and getTask expose the values set by the last init call. Before any init
	 * they return false and null.
	 */
	public boolean isBestPracticePolicy() {
		return m_isBestPracticePolicy;
	}

	public boolean isCompliancePolicy() {
		return m_isCompliancePolicy;
	}

	public boolean isStorageServPolicy() {
		return m_isStorageServPolicy;
	}

	public String getTask() {
		return m_task;
	}
}
