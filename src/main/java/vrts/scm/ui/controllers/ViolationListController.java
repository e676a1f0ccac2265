/*
 * Serves both the violations page and the clear-violation wizard from one request handler,
 * choosing between them by the OpCode parameter. Without an operation code it builds a violation
 * table and a tab model for a split-pane layout. With CLEAR it runs a two-step wizard: the first
 * step shows the selected violations, and when PerformOp is true the second step clears them
 * through the policy wizard utility using the session's web credential. Constructing the
 * controller also registers the three violation page views with the central controller.
 */
package vrts.scm.ui.controllers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.Controller;

import vrts.ccsharedui.controllers.CentralController;
import vrts.ccsharedui.controllers.StaticContentController;
import vrts.ccsharedui.errors.InvalidParamError;
import vrts.ccsharedui.widgets.table.TreeTableModel;
import vrts.ccsharedui.widgets.tabs.TabsModel;
import vrts.scm.ui.dispatcher.AuthorizationHandler;
import vrts.scm.ui.models.ViolationListModel;
import vrts.scm.ui.operations.policywizard.PolicyWizardUtility;
import vrts.scm_engine_corba.I18n.I18nMessage;

/**
 * Implements the Controller interface to support handling of requests to get model and render 
 * Violations on a tabbed page.
 * 
 */
public class ViolationListController implements Controller 
{

	/**
	 * The list page and the first wizard step both load this script; its URL is fixed when the
	 * class is initialized.
	 */
	static final String ViolationPageJSFile = StaticContentController.getStaticContentURL() + "/js/ViolationPage.js";

	/**
	 * These are the request parameter names read by handleRequest and handleOperations.
	 */
	static final String OP_CODE_STRING = "OpCode";

	static final String VIOLATION_IDS  = "ViolationIDs";

	static final String PERFORM_OP     = "PerformOp";

	/**
	 * Only CLEAR is defined, so OpCodeEnum.valueOf accepts no other code.
	 */
	enum OpCodeEnum{CLEAR};

	public ViolationListController()
	{
		// Registration runs on every construction, so each new instance registers the three names
		// again.
		init();
	}

	protected void init()
	{
		// The three registrations share the page and tab ids and differ only in the facet key they
		// show: all, unresolved or resolved violations.
		DefaultPageInfo info = new DefaultPageInfo("VIOLATION_PAGE_ID","VIOLATION_TAB","rid.violation.facet.All", "SCM_VIOLATIONS");
		info.setCanFocus(false);
		CentralController.getInstance().register ("violation" , info);

		info = new DefaultPageInfo("VIOLATION_PAGE_ID","VIOLATION_TAB","rid.violation.facet.Unresolved", "SCM_VIOLATIONS");
		info.setCanFocus(false);
		CentralController.getInstance().register ("unresolvedViolation" , info);
		
		info = new DefaultPageInfo("VIOLATION_PAGE_ID","VIOLATION_TAB","rid.violation.facet.Resolved", "SCM_VIOLATIONS");
		info.setCanFocus(false);
		CentralController.getInstance().register ("resolvedViolation" , info);
	}

	/**
	 * Escapes a value for use inside a single-quoted JavaScript string literal.
	 */
	private static String escapeJsString(String value)
	{
		if (value == null)
			return null;
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9'))
				sb.append(c);
			else
				sb.append(String.format("\\u%04x", (int) c));
		}
		return sb.toString();
	}

	/**
	 * This is the first wizard step, where nothing changes yet: the page lists the chosen
	 * violations, and its submit action passes the same ids back.
	 */
	protected ModelAndView getClearOpWizard(HttpServletRequest request, String strIds) throws Exception
	{
		ModelAndView view     = null;
		Map<String,Object> map = new HashMap<String,Object>();

		map.put("BrowserTitle"          , "Violation Wizard" );
		map.put("WizardTitle"           , "Clear Violation");
		map.put("WizardTitleText"       , "This wizard will clear the selected violations");
		map.put("OperationResult"       , "Yet to Perform" );
		map.put("PageDescription"       , "The following list of violation(s) will be marked cleared");
		map.put("NoteText"              , "You can see the cleared violations under 'Cleared' section");
		map.put("SubmitFunction"        , "javascript:clearViolationSubmitForm('" + escapeJsString(strIds) + "')");

		map.put("HelpTopic", "ClearViolation");

		TreeTableModel table  = ViolationListModel.getWizardTableModel(strIds);
		map.put("TableModel", table);

		view = new ModelAndView("OperationWizard","model",map);	
		view.getModelMap().addObject("scriptFileNames", new String[] {ViolationPageJSFile});
		// The operation flag false marks the confirmation step for the wizard view; the result
		// step sets it to true.
		view.getModelMap().addObject("operation","false");
		return view;
	}

	protected ModelAndView getClearOpResult(String strIds, String credential) throws Exception
	{
		ModelAndView view     = null;
		// The ids arrive as one comma-separated string, and StringTokenizer skips empty tokens, so
		// 4,,9 yields the two ids 4 and 9.
		StringTokenizer tok = new StringTokenizer(strIds, ",");
		List <String> vioIdList = new ArrayList<String>(tok.countTokens());

		while (tok.hasMoreTokens())
		{
			vioIdList.add(tok.nextToken());
		}

		HashMap resultMap = PolicyWizardUtility.getInstance().clearViolation(vioIdList, credential);

		// A zero OPERATION_RESULT means success; any other value makes the first entry of
		// OPERATION_ERROR_MSG supply the text appended to the failure message.
		Long result = (Long)resultMap.get("OPERATION_RESULT");
		String resultString ;
		if (result.intValue() != 0)
		{
			I18nMessage[] message = (I18nMessage[])resultMap.get("OPERATION_ERROR_MSG");
			String err = new String (message[0].message.defaultText);

			resultString = "Operation Failed " + err;
		}
		else
		{
			resultString = "Operation Successful";
		}

		Map<String,Object> map = new HashMap<String,Object>();

		map.put("BrowserTitle"          , "Violation Wizard" );
		map.put("WizardTitle"           , "Clear Violation");
		map.put("WizardTitleText"       , "This wizard will clear the selected violations");
		map.put("OperationResult"       , resultString );
		map.put("HelpTopic", "ClearViolation");

		// The result page carries no table or script, only the outcome text.
		view = new ModelAndView("OperationWizard","model",map);	
		view.getModelMap().addObject("operation","true");
		return view;
	}	

	protected ModelAndView handleClearOp(HttpServletRequest request, String strIds, String credential, boolean performOp) throws Exception
	{
		ModelAndView view = null;

		// performOp picks the step: true runs the clear and reports the outcome, false shows the
		// confirmation page.
		if (performOp)
			view = getClearOpResult(strIds, credential);
		else
			view = getClearOpWizard(request, strIds);


		return view;
	}

	protected ModelAndView handleOperations(String codeStr, HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		ModelAndView modelView = null;

		String strIds          = request.getParameter(VIOLATION_IDS);
		String performOp       = request.getParameter(PERFORM_OP);
		// The credential comes from the session attribute WEB_CREDENTIAL and is used only by the
		// clear operation.
		String credential      = (String)request.getSession().getAttribute("WEB_CREDENTIAL");

		/***
		 * Since the wizard is generating 'String' type for the boolean value
		 * we have to map the string to a boolean type
		 */
		boolean performFlag = false;
		// Only a PerformOp of true, in any letter case, sets the flag; an absent or different
		// value keeps the wizard on the confirmation step.
		if (performOp != null)
			performFlag = performOp.compareToIgnoreCase("true") == 0;

		// valueOf is case-sensitive and throws IllegalArgumentException for any name other than
		// CLEAR, so a lowercase clear fails here.
		OpCodeEnum code = OpCodeEnum.valueOf(codeStr);

		switch (code)
		{
		case CLEAR:
			modelView = handleClearOp(request, strIds, credential, performFlag);
			break;
		default:
			throw new InvalidParamError("Unknown Operation " + codeStr);		
		}	
		
		return modelView;
	}

	protected ModelAndView handleViolationList(HttpServletRequest request) throws Exception
	{
		// The policy-management permission taken from the session decides how the table model is
		// built.
		boolean canManagePolicies = AuthorizationHandler.canManagePolicies(request.getSession());
		ModelAndView modelView = null;
		TreeTableModel table = null;
		TabsModel tab = null;

		table = ViolationListModel.createTableModel(canManagePolicies);
		tab = ViolationListModel.createTabModel();

		// The shared table handler applies the request parameters to the table before it is placed
		// in the view.
		ViolationListModel.getTableRequestHandler().handleRequest(table, request);

		// The table fills the summary pane and the tab model fills the detail pane of the split
		// layout.
		modelView = new ModelAndView("SCMSplitPaneLayout");
		modelView.getModelMap().addObject("scriptFileNames", new String[] {ViolationPageJSFile});
		modelView.getModelMap().addObject("summaryPaneModel", table);
		modelView.getModelMap().addObject("detailPaneModel", tab);

		return modelView;
	}

	public ModelAndView handleRequest(HttpServletRequest request,HttpServletResponse response) throws Exception 
	{
		ModelAndView modelView = null;

		String codeStr = request.getParameter(OP_CODE_STRING);

		// The literal text null, in any letter case, counts as no operation, so a request with
		// OpCode=null gets the list page.
		if (codeStr == null || codeStr.compareToIgnoreCase("null") == 0)  
			modelView = handleViolationList(request);
		else
			modelView = handleOperations(codeStr, request, response);

		return modelView;
	}
}
