/*
 * Runs one page of a policy wizard on which a user builds switch compliance conditions, where each
 * summary row is a set of PolicyCondition objects (vendor, model, firmware version) that share one
 * policyconditionset number. init loads vendor, model and firmware suggestions from the database.
 * When the request carries a policyID, init also rebuilds the rows of that stored policy and turns
 * on change tracking. toString renders the form, and the script from getScriptForAjaxCall sends
 * Add, Save, EditRow and RemoveRow actions to onAJAXAction, which keeps the parallel row lists
 * aligned with the browser table. commit then copies the result into the session map that showing
 * supplied, so showing must run before commit.
 */
package vrts.scm.ui.operations.policywizard;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import vrts.ccsharedui.controllers.StaticContentController;
import vrts.ccsharedui.dal.DALFactory;
import vrts.ccsharedui.dal.IDataAccessLayer;
import vrts.ccsharedui.dal.IDataAccessSession;
import vrts.ccsharedui.schema.HQLQuery;
import vrts.ccsharedui.utils.LoggerUtil;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.core.Environment;
import vrts.scm.ui.operations.EHTMLWizardPage;
import vrts.scm.ui.operations.WizardI18NUtility;
import vrts.scm.ui.valueobj.Condition;
import vrts.scm.ui.valueobj.ConditionValue;
import vrts.scm.ui.valueobj.Policy;
import vrts.scm_engine_corba.PolicyManagerPackage.ConditionValueTypes;
import vrts.scm_engine_corba.PolicyManagerPackage.OperationType;
import vrts.scm_engine_corba.PolicyManagerPackage.PolicyCondition;
import vrts.scm_engine_corba.PolicyManagerPackage.PolicyConditionValue;

public class SwitchComplianceConditionsPage extends EHTMLWizardPage {
    public static final String pageID = "SwitchComplianceConditionsPage";

	/**
	 * Session map handed in by showing; commit writes the policy type, summary strings and
	 * conditions into it, so it must be set before commit runs.
	 */
	private HashMap m_sessionData=null;
    /**
     * Copy of the request parameters given to setParameters; toString reads its String[] values to
     * preselect the vendor and the operators and to refill the text areas.
     */
    private Map m_parameters = null;
    /**
     * Wizard configuration map given to init; it receives the loaded Policy in edit mode and the
     * list of condition sets at commit.
     */
    private HashMap m_configData=null;
    private javax.servlet.jsp.PageContext m_pageContext;
    /**
     * True only when init finds a policyID request parameter; it selects the change-tracking
     * paths, the Previous button status and the wizard title.
     */
    private boolean isEditPolicyWizard = false;
	private boolean isShowingFirstTime = false;
	private Environment m_env;
	/**
	 * One set per summary row, at the same index as m_condnsSummaryArr and as the row position in
	 * the browser table; every condition in a set carries the same policyconditionset number.
	 */
	private ArrayList<Set<PolicyCondition>> m_arrOfCondnSet;
	/**
	 * Result rows of the suggestion queries in init: element 0 is the vendor, model or firmware
	 * value, and for models and firmware element 1 is the vendor name.
	 */
	private ArrayList<String[]> switchVendorValues = null;
	private ArrayList<String[]> switchModelValues = null;
	private ArrayList<String[]> switchFWValues = null;
	/**
	 * Display strings of the rows, kept index-aligned with m_arrOfCondnSet by every add, replace
	 * and remove in this class.
	 */
	private ArrayList<String> m_condnsSummaryArr = null; 
	/**
	 * policyconditionset numbers already in use, from the loaded policy and from each Add;
	 * getPreConditionID consults it to pick the next number, and numbers are only ever added here.
	 */
	private Set<Integer> m_definedConditionsNumSet = null; 
	/**
	 * The three lists exist only in edit mode and hold the display strings of rows added, removed
	 * and saved after editing; commit publishes them under the PolicyWizardConstants keys.
	 */
	private ArrayList<String> condnAddedList = null;
	private ArrayList<String> condnRemovedList = null;
	private ArrayList<String> condnModifiedList = null;
	/**
	 * Edit mode only: conditions whose op field marks them ADD, UPDATE or REMOVE against the
	 * stored policy, published by commit as POLICY_CONDITIONS.
	 */
	private Vector<PolicyCondition> editedPolicyConditions = null;
	/**
	 * Table position of the row loaded by EditRow; Save writes back to it, and RemoveRow clears it
	 * or shifts it down so it keeps pointing at the same row.
	 */
	private Integer currentEditingRow = null;
    
	public SwitchComplianceConditionsPage() {
	}

	public void actOnPrevious() {
        super.actOnPrevious();
	}

	public void cancel() {
        super.cancel();
	}

	/**
	 * Publishes the page result and always returns 0. In edit mode the session gets only the
	 * change lists and the marked conditions; otherwise every row's set is flattened into one
	 * Vector in row order, so rows of 2 and 3 conditions give a vector of 5. The raw list of sets
	 * goes to the config map in both modes.
	 */
	public int commit(String actionId) {
		m_sessionData.put("POLICY_TYPE","Switch Compliance");
		m_sessionData.put("DisplayCondnsList",m_condnsSummaryArr);
		if(isEditPolicyWizard) {
			m_sessionData.put(PolicyWizardConstants.CondnsAddedList,condnAddedList);
			m_sessionData.put(PolicyWizardConstants.CondnsModifiedList,condnModifiedList);
			m_sessionData.put(PolicyWizardConstants.CondnsRemovedList,condnRemovedList);
			m_sessionData.put("POLICY_CONDITIONS",editedPolicyConditions);
		} else {
			// convert the list of condition sets into a vector of PolicyCondition objects & set it on the session data.
			Vector<PolicyCondition> condnsVector = new Vector<PolicyCondition>();
			Iterator<Set<PolicyCondition>> iter = m_arrOfCondnSet.iterator();
			while(iter.hasNext()) {
				Set<PolicyCondition> pcSet = iter.next();
				condnsVector.addAll(pcSet);
			}
			m_sessionData.put("POLICY_CONDITIONS",condnsVector);
		}
		m_configData.put("PolicyConditionsPage",m_arrOfCondnSet);
		return 0;
	}

	public String getButtonName(String id) {
		return super.getButtonName(id);
	}

	/**
	 * Returns fixed status codes by button id: 1 for Cancel, Next and Help, 4 for Skip and Finish,
	 * and for Previous 4 in edit mode or 1 otherwise; any other id is left to the superclass.
	 */
	public long getButtonStatus(String buttonId) {
		if(buttonId.equals("CancelButton")){
            return 1L;
		}
		if(buttonId.equals("NextButton")){
            return 1L;
		}
		if(buttonId.equals("HelpButton")){
            return 1L;
		}
		if(buttonId.equals("SkipButton")){
            return 4L;
		}
		if(buttonId.equals("FinishButton")){
            return 4L;
		}
		if(buttonId.equals("PreviousButton")){
			if(isEditPolicyWizard)
				return 4L;
			else
				return 1L;
		}
		return super.getButtonStatus(buttonId);
	}

	public  String getDescription() {
		return WizardI18NUtility.getString("SWITCH_COMPLIANCE_PAGE_DESC");
	}

	public String getFunctionSignatureFor(String buttonId) {
		return super.getFunctionSignatureFor(buttonId);
	}

	/**
	 * Call text for the page's AJAX actions; the function name must match the one defined by
	 * getScriptForAjaxCall.
	 */
	public String getFunctionSignatureForAjaxCall() {
		return "makeAjaxCall(actionID,currRowObj)";
	}

	/**
	 * Generates makeAjaxCall, the browser side of onAJAXAction. Every action id gets "-" plus a
	 * row number, and the server parses the number after the first dash. Add and Save first run
	 * checkEmptyConditions from getScriptForPage and then send vendor, model, firmware and
	 * actionID as two comma-joined lists. EditRow highlights the row, switches the buttons to edit
	 * state, clears the form and requests script that refills it. RemoveRow sends the row's table
	 * position.
	 */
	public String getScriptForAjaxCall() {
		
		StringBuffer strbuf = new StringBuffer();
		strbuf.append("function makeAjaxCall(buttonID,currRowID)\n");
		strbuf.append("{\n");
		
		strbuf.append(" var actionValue = buttonID;\n");
		strbuf.append(" if ((buttonID.indexOf(\"AddButton\") != -1) || (buttonID.indexOf(\"SaveButton\") != -1))\n");
		strbuf.append("	{\n");
		
		strbuf.append("	  var retVal = checkEmptyConditions();  \n");
		strbuf.append("	  if(!retVal) {\n");
		strbuf.append("		return; } \n");
		
		strbuf.append("	  var vTable = document.getElementById('SwitchRule');\n");
		strbuf.append("	  var vTableRows = vTable.rows; \t\t\t\t\t\t\n");
		strbuf.append("	  var l = vTableRows.length;\n");
		// For Add and Save the number is the current row count; with 3 rows the id becomes
		// AddButton-3. Add uses it as a hint for getPreConditionID, while Save ignores it and uses
		// currentEditingRow on the server.
		strbuf.append("	  actionValue = actionValue.concat(\"-\",l);\t\n");

		// build the parameter to be sent
		strbuf.append("	  var paramArr  = new Array();\t\n");
		strbuf.append("	  var valuesArr  = new Array();\t\n");
		
		strbuf.append("	  var sel1 = document.getElementById('SwitchVendor'); \n");
		strbuf.append("	  var switchVendorStr = sel1.options[sel1.selectedIndex].value;\t\n");
		strbuf.append("	  switchVendorStr = escape(switchVendorStr);\t\n");
		strbuf.append("	  paramArr.push('SwitchVendor'); \n");
		strbuf.append("	  valuesArr.push(switchVendorStr); \n");

		// Model and firmware are trimmed, and an empty value is left out of the request entirely,
		// so processRequestParameters creates no condition for it.
		strbuf.append("	  var switchModelStr = document.getElementById('SwitchModel').value;\n");
		strbuf.append("	  	switchModelStr = LTrim(switchModelStr);\n");
		strbuf.append("	  	switchModelStr = RTrim(switchModelStr);\n");
		strbuf.append("	  var switchModelOpr = document.getElementById('SwitchModelOpr').selectedIndex;\n");
		strbuf.append("	  if(switchModelStr.length != 0) { \n");
		strbuf.append("	  	if(switchModelOpr == 1) {\n"); // for regular expression, append 'regexprn'
		strbuf.append("	  		switchModelStr = switchModelStr.concat('regexprn');	\n");
		strbuf.append("	  	} \n");
		strbuf.append("	  	switchModelStr = escape(switchModelStr);	\n");
		strbuf.append("	  	paramArr.push('SwitchModel'); \n");
		strbuf.append("	  	valuesArr.push(switchModelStr); \n");
		strbuf.append("	  } \n");

		strbuf.append("	  var switchFWStr =	document.getElementById('SwitchFirmwareVersion').value;\n");
		strbuf.append("	  	switchFWStr = LTrim(switchFWStr);\n");
		strbuf.append("	  	switchFWStr = RTrim(switchFWStr);\n");
		strbuf.append("	  var switchFWOpr =	document.getElementById('SwitchFirmwareVersionOpr').selectedIndex;\n");
		strbuf.append("	  if(switchFWStr.length != 0) { \n");
		strbuf.append("	  	if(switchFWOpr == 1) {\n"); // for regular expression, append 'regexprn'
		strbuf.append("	  		switchFWStr = switchFWStr.concat('regexprn');	\n");
		strbuf.append("	  	} \n");
		strbuf.append("	  	switchFWStr = escape(switchFWStr);	\n");
		strbuf.append("	  	paramArr.push('SwitchFirmwareVersion'); \n");
		strbuf.append("	  	valuesArr.push(switchFWStr); \n");
		strbuf.append("	  } \n");
		
		strbuf.append("	  paramArr.push('actionID'); \n");
		strbuf.append("	  valuesArr.push(actionValue); \n");

		// disable the clear and save buttons, enable the add button
		strbuf.append("	  var saveButton = document.getElementById('SaveButton');\n");
		strbuf.append("	  var clearButton = document.getElementById('ClearButton');\n");
		strbuf.append("	  var addButton = document.getElementById('AddButton');\n");
		strbuf.append("	  saveButton.disabled = true;\n");
		strbuf.append("	  clearButton.disabled = true;\n");
		strbuf.append("	  addButton.disabled = false;\n");

		
		// doAJAX takes 2 parameters: the comma-separated parameter names and their comma-separated values.
		strbuf.append("	  doAJAX(paramArr.join(','),valuesArr.join(','));\n");
		strbuf.append("	}\n");
		strbuf.append(" else if (buttonID.indexOf(\"RemoveRow\") != -1){\n");
		strbuf.append("	    var currRowObj = document.getElementById(currRowID);\n");
		// rowIndex is the row's current position in the SwitchRule table, which matches the index
		// into the server's parallel lists.
		strbuf.append( " 	actionValue = actionValue.concat(\"-\",currRowObj.rowIndex) ;\n");
		strbuf.append("	  	doAJAX('actionID',actionValue);\n");
		strbuf.append(" }\n");
		strbuf.append(" else if (buttonID.indexOf(\"EditRow\") != -1){\n");
		strbuf.append("	    var currRowObj = document.getElementById(currRowID);\n");
		strbuf.append("	    currRowObj.style.backgroundColor = '#AAD0E3';\n");
		strbuf.append( " 	actionValue = actionValue.concat(\"-\",currRowObj.rowIndex) ;\n");
		
		// before doAJAX, disable the add button, enable the clear & save buttons.
		strbuf.append("	  	var saveButton = document.getElementById('SaveButton');\n");
		strbuf.append("	  	var clearButton = document.getElementById('ClearButton');\n");
		strbuf.append("	  	var addButton = document.getElementById('AddButton');\n");
		strbuf.append("	  	saveButton.disabled = false;\n");
		strbuf.append("	  	clearButton.disabled = false;\n");
		strbuf.append("	  	addButton.disabled = true;\n");
		// The form is cleared before the request so that values from an earlier edit do not linger
		// where the stored condition has no matching entry.
		strbuf.append("	  	clearAll();\n");
		strbuf.append("	  	doAJAX('actionID',actionValue);\n");
		strbuf.append(" }\n");
		strbuf.append("}\n");
		return strbuf.toString();
	}

	
	public String getFunctionSignatureForOnCancel() {
		return super.getFunctionSignatureForOnCancel();
	}

	public String getFunctionSignatureForOnFinish() {
		return super.getFunctionSignatureForOnFinish();
	}

	
	/**
	 * initializeSuggestions is defined by getScriptForOnLoad and filters the suggestion lists for
	 * the vendor selected on load.
	 */
	public String getFunctionSignatureForOnLoad() {
		return "initializeSuggestions()";
	}

	/**
	 * checkForNoConditions from getScriptForOnNext returns false, which blocks Next, while the
	 * summary table has no rows.
	 */
	public String getFunctionSignatureForOnNext() {
		return "checkForNoConditions()";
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
		StringBuffer str = new StringBuffer();
		str.append("function initializeSuggestions() {\n");
		str.append(" filterSuggestions(document.getElementById('SwitchVendor')); } \n");
		return str.toString();
	}

	/**
	 * Builds checkForNoConditions, which counts the rows of the SwitchRule table and shows the
	 * localized error text when it is empty.
	 */
	public String getScriptForOnNext() {
		StringBuffer strbuf = new StringBuffer();
		strbuf.append("\n");
		strbuf.append("function checkForNoConditions()\n");
		strbuf.append("{\n");
		strbuf.append("	var condnSummTable = document.getElementById('SwitchRule');\n");
		strbuf.append("	if(condnSummTable.rows.length > 0) {\n");		
		strbuf.append("		return true; }\n");		
		strbuf.append("	else { \n");		
		strbuf.append("		alert(\"" + WizardI18NUtility.getString("errmsg.selectcondition") + "\"); \n");		
		strbuf.append("		return false; }\n");		
		strbuf.append("}\n");
		
		
        return strbuf.toString();
	}

	public String getScriptForOnPrevious() {
		return super.getScriptForOnPrevious();
	}

	public String getScriptForOnSubmit() {
		return super.getScriptForOnSubmit();
	}

	/**
	 * Defines checkEmptyConditions, which makeAjaxCall calls before Add or Save; it requires a
	 * firmware version, matching the asterisk shown on that field, through validate_emptyField,
	 * which is not defined here.
	 */
	public String getScriptForPage() {
		StringBuffer strbuf = new StringBuffer();
		strbuf.append("function checkEmptyConditions()\n");
		strbuf.append("{\n");
		strbuf.append("	var fwVersion = document.getElementById('SwitchFirmwareVersion');\n");
		strbuf.append("	var ret = validate_emptyField(fwVersion,\"" + WizardI18NUtility.getString("errmsg.enterFirmwareVersion") + "\");\n");
		strbuf.append("	return ret; \n");
		strbuf.append("}\n");

		return strbuf.toString();
	}

	public HashMap getSessionData() {
        return m_sessionData;
	}

	/**
	 * Entries are copied into a new HashMap, so later changes to the caller's map do not show up
	 * here, though the String[] values themselves are shared.
	 */
	public void setParameters(Map parameterMap) {
        m_parameters = new HashMap();
        m_parameters.putAll(parameterMap);
	}

	
	public String getTitle() {
		return WizardI18NUtility.getString("POLICY_CONDITIONS.TITLE");
	}

	/**
	 * The title depends only on whether init found a policyID.
	 */
	public String getWizardTitle() {
		if(!isEditPolicyWizard)
			return WizardI18NUtility.getString("CREATE_POLICY_WIZ.TITLE");
		else
			return WizardI18NUtility.getString("EDIT_POLICY_WIZ.TITLE");
	}
	
	/**
	 * Starts fresh collections on every call and then decides the mode from the policyID request
	 * parameter. In edit mode it loads the Policy through a data access session and fills the rows
	 * with initializeParameters. Any failure, such as a non-numeric id or no matching policy, is
	 * logged, and the page continues in edit mode with whatever rows were built. The suggestion
	 * lists are loaded in both modes.
	 */
	public void init(List containersForSession, List contextInformation,
			HashMap configData, CommonEnvironment env) {
		m_configData = configData;
		m_env = (Environment)env;
		// These must exist before initializeParameters runs, because it fills them.
		m_arrOfCondnSet = new ArrayList<Set<PolicyCondition>>();
		m_condnsSummaryArr = new ArrayList<String>();
		m_definedConditionsNumSet = new HashSet<Integer>();
		String policyID = m_env.getRequestObject().getParameter("policyID");
		if( policyID != null) {
			isEditPolicyWizard = true;
			isShowingFirstTime = true;
			condnAddedList = new ArrayList<String>();
			condnRemovedList = new ArrayList<String>();
			condnModifiedList = new ArrayList<String>();
			editedPolicyConditions = new Vector<PolicyCondition>();
			// getting the policy object
			IDataAccessSession dalSession = null;
			List<Policy> resultList;
			try {
				DALFactory.getInstance();
				IDataAccessLayer dal = DALFactory.getDataLayer();
				dalSession = dal.getNewSession();
				dalSession.openSession(false);
				// Long.parseLong keeps anything but a number out of the query text; a non-numeric
				// id throws NumberFormatException, which the catch below logs.
				HQLQuery query = new HQLQuery(
						"from Policy as p where p.id=" + Long.parseLong(policyID));
				resultList = dalSession.getDataSet(query);
				// An id with no matching policy makes get(0) throw, which the catch logs, leaving
				// no rows loaded.
				Policy policyObj = resultList.get(0);
				m_configData.put("policyObject", policyObj);
				initializeParameters(policyObj);
			}catch(Exception e) {
				LoggerUtil.log(this,"exception occurred when fetching policy for ID=" + policyID);
				LoggerUtil.logException(this, e);
			}finally {
				if(dalSession!=null){
					dalSession.closeSession();
					dalSession = null;
					resultList = null;
				}
			}
		}
		
		// Only physical switches with non-null values are listed; the second column of the model
		// and firmware queries lets the page tie each suggestion to its vendor.
		PolicyWizardUtility util = PolicyWizardUtility.getInstance();
		switchVendorValues = util.getDBValues("SELECT  distinct VendorName FROM HALCHM.FC_SanSwitch where VendorName is not NULL and IsPhysical = 1;");
		switchModelValues = util.getDBValues("SELECT  distinct Model, VendorName FROM HALCHM.FC_SanSwitch where Model is not NULL and VendorName is not NULL and IsPhysical = 1;");
		switchFWValues = util.getDBValues("SELECT  distinct FirmwareVersion, VendorName FROM HALCHM.FC_SanSwitch where FirmwareVersion is not NULL and VendorName is not NULL and IsPhysical = 1;");
		
	}
	
	/*
	 * initializes the member variables for the policy being edited
	 */
    private void initializeParameters(Policy obj) {
        Set<Condition> condns = obj.getConditions();
        Iterator<Condition> cond_iter = condns.iterator();
		HashMap<Integer,Object[]> displayArgsMap = new HashMap<Integer,Object[]>();
		String displayRuleStr = WizardI18NUtility.getString("rid.text.Switches_condition");
		// key is policyConditionSet number and the corresponding value is set of PolicyConditions.
		HashMap<Integer,Set<PolicyCondition>> map = new HashMap<Integer,Set<PolicyCondition>>();
		while(cond_iter.hasNext()) { // for each of the condition.
			Condition c = cond_iter.next();
            String rulename = c.getRuleName();
            int rowIndex = c.getPolicyCondition_Set(); 
            Set<ConditionValue> valueList = c.getCondValList();
            Iterator<ConditionValue> values_iter = valueList.iterator();
            PolicyCondition pc = new PolicyCondition();
            pc.ruleName = rulename;
            pc.operator = c.getOperator();
            // Every stored value is read back with getStringValue and typed as a string, whatever
            // its original form.
            pc.valType = ConditionValueTypes.type_STRING;
            pc.values = new PolicyConditionValue[valueList.size()];
            int i = 0;
            ArrayList<String> tempArr = new ArrayList<String>(valueList.size());
            while(values_iter.hasNext()) {
            	pc.values[i] = new PolicyConditionValue();
            	String value = values_iter.next().getStringValue();
            	pc.values[i].stringValue(value);
            	tempArr.add(value);
            	i++;
            }
            pc.isprecondition = c.isIsPrecondition();
            pc.policyconditionset = rowIndex;
            
            // The first condition seen for a set number creates its set and records the number as
            // used, so a number loaded here is not reused by a later Add.
            Set<PolicyCondition>pcSet = map.get(rowIndex); // use this to find if conditions of this set were already added.
            if(pcSet==null) { // new row index encountered.
    			pcSet = new HashSet<PolicyCondition>();
    			map.put(rowIndex, pcSet);
				m_definedConditionsNumSet.add(rowIndex); 
            }
			pcSet.add(pc);
			
			Object[] args = displayArgsMap.get(rowIndex);
			if(args==null) {
				args = new Object[3]; // at most, only 3 display arguments are printed.
				for(int k =0 ; k<3;k++) {
					args[k] = "";
				}
				displayArgsMap.put(rowIndex, args);
			}
			if(rulename.equals("SwitchVendor")) {
				// Only the first vendor value is shown, matching the single vendor value that
				// processRequestParameters stores.
				args[0]= pc.values[0].stringValue();
			} else if(rulename.equals("SwitchModel")) {
				// tempArr.toString renders the values in list form, such as [a, b], the same form
				// processRequestParameters uses for new rows.
				args[1]= WizardI18NUtility.getString("rid.text.with_model") + " " +pc.operator + " " +tempArr.toString();
			} else if(rulename.equals("SwitchFirmwareVersion")) {
				args[2]= pc.operator + " " + tempArr.toString();
			}
		}
		
		// Both lists are appended in the same iteration, so index i in m_arrOfCondnSet and in
		// m_condnsSummaryArr describe the same row.
		Iterator<Integer> dIter = displayArgsMap.keySet().iterator();
		while(dIter.hasNext()) {
			Integer keyIndx = dIter.next(); 
			Object[] arguments = displayArgsMap.get(keyIndx);
			Set<PolicyCondition> pcSet = map.get(keyIndx);
			m_arrOfCondnSet.add(pcSet);
			m_condnsSummaryArr.add( MessageFormat.format(displayRuleStr, arguments));
		}

    }

	public void showing(HashMap sessionData) {
        m_sessionData=sessionData;
	}
	
	public void setPageContext(javax.servlet.jsp.PageContext pageContext){
        m_pageContext = pageContext;
	}

	/**
	 * Writes the whole page: library scripts and styles, a left step panel, the vendor and model
	 * block, the firmware block, the Add, Save and Clear buttons, and the empty SwitchRule summary
	 * table. Script at the end fills the table from the stored rows and builds the suggestion
	 * panels. Preselected values come from m_parameters when that map is set.
	 */
	public void toString(javax.servlet.jsp.JspWriter out) throws IOException {
        Map parameters = null;
        parameters = m_parameters;
		out.write("<script type='text/javascript' src='/sm/widgets/yui/yahoo/yahoo.js' ></script>\n");
		out.write("<script type='text/javascript' src='/sm/widgets/yui/event/event.js' ></script>\n");
		out.write("<script type='text/javascript' src='/sm/widgets/yui/utilities/utilities.js'></script>\n");
		out.write("<script type='text/javascript' src='/sm/widgets/yui/dom/dom.js' ></script>\n");
		out.write("<script type='text/javascript' src='/sm/widgets/yui/yahoo-dom-event/yahoo-dom-event.js'></script>\n");
        out.write("<link href='/sm/widgets/yui/container/assets/container.css' rel='stylesheet' type='text/css'>\n");
        out.write("<script type='text/javascript' src='/sm/widgets/yui/container/container.js'></script>\n");
        out.write("<link href=\"" + StaticContentController.getStaticContentURL() + "/css/common-min.css\" rel=\"stylesheet\" type=\"text/css\">\n");
		out.write("<link href=\"" + StaticContentController.getStaticContentURL() + "/css/scm-min.css\" rel=\"stylesheet\" type=\"text/css\">\n");
        out.write("<script type='text/javascript' src='"+ StaticContentController.getStaticContentURL() +"/js/compliancepolicy.js'></script>\n");
        out.write("<!--[if IE]> \n");
        out.write("<style type=\"text/css\"> \n");
        out.write(".ovrList ul li, \n");
        out.write("{ \n");
        out.write("height: 110px; \n");
        out.write("} \n");
        out.write("</style> \n");
        out.write("<![endif]-->  \n");
        out.write("<table width='100%' height='100%' border='0' cellpadding='0' cellspacing='0' bgcolor='white'>\n");
        out.write("<tr>\n");
        out.write("    <td width='20%' height='100%' valign='top'>\n");
        out.write("\t   \t<table width='100%'  border='0' cellspacing='0' cellpadding='0' class='wizardLeft'>\n");
        out.write("     <tr>\n");
        out.write("        <td valign='top'><table width='96%'  border='0' align='center' cellpadding='0' cellspacing='0'>\n");
        out.write("\t\t\t<tr>\n");
        out.write("\t\t\t\t<td width='9%' align='center' valign='middle' height='8px'></td>\n");
        out.write("\t\t\t\t<td width='91%'></td>\n");
        out.write("\t\t\t</tr>\n");
        out.write("\t\t\t<tr>\n");
        out.write("\t\t        <td align='center' valign='middle' class='WizardLinks'><img src='"+ StaticContentController.getStaticContentURL() +"/images/wizardArrow.gif' width='5' height='9'></td>\n");
        out.write("\t\t        <td class='WizardLinks'><strong>" + WizardI18NUtility.getString("text.createpolicy.leftPanel.condition") + "</strong></td>\n");
        out.write("\t\t    </tr>\n");
        out.write("\t\t    <tr>\n");
        out.write("\t\t    \t<td align='center' valign='middle' class='WizardLinks'>&nbsp;</td>\n");
        out.write("\t            <td class='WizardLinks'>" + WizardI18NUtility.getString("text.createpolicy.leftPanel.details") +"</td>\n");
        out.write("         </tr>\n");
        out.write("         <tr>\n");
        out.write("\t            <td align='center' valign='middle' class='WizardLinks'>&nbsp;</td>\n");
		out.write("\t\t        <td class='WizardLinks'>" + WizardI18NUtility.getString("text.createpolicy.leftPanel.summary") + "</td>\n");
        out.write("\t         </tr>\n");
        out.write("          <tr>\n");
        out.write("\t            <td align='center' valign='middle'>&nbsp;</td>\n");
        out.write("\t\t        <td>&nbsp;</td>\n");
        out.write("\t         </tr>\n");
        out.write("\t       </table> </td>\n");
        out.write("     </tr>\n");
        out.write("    </table></td>\n");

		out.write("    <td width='80%' height='100%' valign='top'><table width='95%' height='100%'  border='0' align='center' cellpadding='0' cellspacing='0'>\n");
		out.write("\t\t    <tr>\n");
		out.write("\t\t        <td colspan='3' height='2%' class='tablebody'></td>\n");
		out.write("\t\t    </tr>\n");
		
		out.write("\t\t  \t<tr>");
		out.write("\t\t\t   <td colspan='3'><table height='100%' align='left' valign='bottom' width='100%' border='0' cellspacing='0' cellpadding='0'>");
		out.write("\t\t\t        \t<tr>");
		out.write("\t\t\t            \t<td width='47%' class='WizardTextbold'>" +WizardI18NUtility.getString("rid.text.switches_condition.if")+ "</td>");
		out.write("\t\t\t        \t\t<td width='6%'></td>");
		out.write("\t\t\t            \t<td width='47%' class='WizardTextbold'>" +WizardI18NUtility.getString("rid.text.switches_condition.then")+ "</td>");
		out.write("\t\t\t        \t</tr>");
		out.write("\t\t\t        \t<tr>");
		out.write("\t\t\t\t           \t<td colspan=3' valign='top'><img src='" + StaticContentController.getStaticContentURL() + "/images/spacer.gif' width='6' height='5'></td>");
		out.write("\t\t\t        \t</tr>");
		out.write("\t\t\t        \t<tr>");
		out.write("\t\t\t  \t\t      \t<td height='2' width='47%' class='taskSepratorDotted'></td>");
		out.write("\t\t\t       \t\t\t<td width='6%'></td>");
		out.write("\t\t\t        \t\t<td height='2' width='47%' class='taskSepratorDotted'></td>");
		out.write("\t\t\t        \t</tr>");
		out.write("\t\t\t        \t<tr>");
		out.write("\t\t\t\t           \t<td colspan=3' valign='top'><img src='" + StaticContentController.getStaticContentURL() + "/images/spacer.gif' width='6' height='5'></td>");
		out.write("\t\t\t        \t</tr>");
		out.write("\t       \t\t</table> </td>");
		out.write("      \t</tr>");
		
		out.write("\t\t      <tr>\n");
		out.write("\t\t        <td colspan='3' height='40%' width='100%' valign='middle'><table width='100%' height='100%' border='0' cellspacing='0' cellpadding='0'>\n");
		out.write("\t\t          <tr>\n");  
		// left div
		out.write("\t\t\t        <td height='100%' width='50%' align='left' valign='top' class='tablebody'><table width='100%' border='0' cellspacing='0' cellpadding='0'>\n");
		out.write("\t\t\t        \t<tr>\n");
		out.write("\t\t\t            \t<td width='25%' class='WizardText'><span class='redcolortext'>*</span>" +WizardI18NUtility.getString("Vendor")+ ":</td>\n");		          				    
		out.write("\t\t     \t\t\t    <td width='67%' class='WizardText'><select name='SwitchVendor' class='WizardTextlable' id='SwitchVendor' onChange='filterSuggestions(this)'>\n");		          	
	          	
		// Every vendor from the database becomes an option; the one equal to the SwitchVendor
		// parameter is marked selected, otherwise the browser shows the first.
		String selectedVendor = null;
		if(parameters != null){
		    String[] vendor = (String[])parameters.get("SwitchVendor");
		    if (vendor != null && vendor[0].length() > 0){
		    	selectedVendor = vendor[0];
		    }
		}
		Iterator<String[]> iter = switchVendorValues.iterator();
		while(iter.hasNext()) {
			String[] value = iter.next();
			if(value[0].equals(selectedVendor)) {
				out.write("\t\t\t\t           \t<option selected value='" + value[0] + "'>" + value[0] + "</option>\n");
			} else {
				out.write("\t\t\t\t           \t<option value='" + value[0] + "'>" + value[0] + "</option>\n");
			}
		}

		out.write("\t\t            \t\t</select></td>\n");
		out.write("\t\t\t\t           \t<td width='7%' valign='top'><img src='" + StaticContentController.getStaticContentURL() + "/images/spacer.gif' width='6' height='24'></td>");
		out.write("\t\t\t\t           \t<td width='1%'><img src='" + StaticContentController.getStaticContentURL() + "/images/spacer.gif' width='1' height='24'></td>");
		out.write("\t\t\t        \t</tr>\n");	

	                out.write("\t\t\t        \t<tr>\n");
	                out.write("\t\t\t            \t<td class='WizardText'>" +WizardI18NUtility.getString("Model")+ ":</td>\n");
	                out.write("\t\t     \t\t\t    <td class='WizardText'>");
				out.write("\t\t     \t\t\t    \t<select name='SwitchModelOpr' class='SCMWizardTextlable' id='SwitchModelOpr'>\n");
			             	
				// The regexp option is selected only when the SwitchModelOpr parameter equals
				// OPERATOR_REGEXP; with no parameter map at all, equals is selected. The option
				// order (equals first, regexp second) is what the selectedIndex checks in
				// makeAjaxCall and EditRow rely on.
				String selectedOpr = null;
				if(parameters != null){
				    String[] modelOpr = (String[])parameters.get("SwitchModelOpr");
				    if (modelOpr != null){
				    	if(modelOpr[0].length() > 0){
				    		selectedOpr = modelOpr[0];
				    	}
				    	if("OPERATOR_REGEXP".equals(selectedOpr)){
				    		out.write("\t\t\t\t\t\t\t\t  \t\t\t<option VALUE='OPERATOR_EQUALS' >"+WizardI18NUtility.getString("OPERATOR_EQUALS")+"</option>");
							out.write("\t\t\t\t\t\t\t\t  \t\t\t<option VALUE='OPERATOR_REGEXP' selected>"+WizardI18NUtility.getString("OPERATOR_REGEXP")+"</option>");
				  		  			
				    	}else{
				    		out.write("\t\t\t\t\t\t\t\t  \t\t\t<option VALUE='OPERATOR_EQUALS' selected>"+WizardI18NUtility.getString("OPERATOR_EQUALS")+"</option>");
				  		  			out.write("\t\t\t\t\t\t\t\t  \t\t\t<option VALUE='OPERATOR_REGEXP' >"+WizardI18NUtility.getString("OPERATOR_REGEXP")+"</option>");
				    	}

			    	}
						
				}else{
					out.write("\t\t\t\t\t\t\t\t  \t\t\t<option VALUE='OPERATOR_EQUALS' selected>"+WizardI18NUtility.getString("OPERATOR_EQUALS")+"</option>");
		  		  			out.write("\t\t\t\t\t\t\t\t  \t\t\t<option VALUE='OPERATOR_REGEXP' >"+WizardI18NUtility.getString("OPERATOR_REGEXP")+"</option>");
					
				}
				
				out.write("\t\t            \t\t\t</select>\n");
						  out.write("\t\t\t\t\t\t\t</td>\n");
	                out.write("\t\t\t\t\t\t\t<td><label></label>                </td>");
	                out.write("\t\t\t\t\t\t\t<td width='1%'><img src='" + StaticContentController.getStaticContentURL() + "/images/spacer.gif' width='1' height='24'></td>");
	             	out.write("\t\t\t\t\t\t</tr>");
	                out.write("\t\t\t\t\t\t<tr>");
	                out.write("\t\t\t\t\t\t\t<td>&nbsp;</td>");
	     			    out.write("\t\t     \t\t\t    <td class='WizardText' >");
					    
				    // The previous model text is HTML-escaped because it is written as the body of
				    // the textarea.
				    String text = "";
				    if(parameters != null){
				        String[] host = (String[])parameters.get("SwitchModel");
				        
				        if (host != null && host[0].length() > 0){
				        	text = host[0];
				        }
				    }
				    out.write("\t\t\t\t\t\t\t\t<textarea class='WizardText' name='SwitchModel' id='SwitchModel' rows='7' cols='36' onkeypress='processKeyPress(event, this)'>" + escapeHtml(text) + "</textarea><br>");
				    out.write("           \t\t           <div id='switchModelsContainer' class='ovrList' style='visibility:hidden'> \n");
				    out.write("                         \t<ul>\n");
				    out.write("                         \t\t<li>");
				    
				    // Each suggestion link carries the vendor name as its name attribute and puts
				    // the model into SwitchModel through updateTextField. The value is escaped for
				    // JavaScript first and then for HTML, because the browser decodes the
				    // attribute before running the script: a"b becomes a\"b and then a\&quot;b,
				    // which decodes back to a\"b and runs as a"b.
				    iter = switchModelValues.iterator();
					while(iter.hasNext()) {
						String[] value = iter.next();
						out.write("<a id='SwitchGroup' name='" + escapeHtml(value[1]) + "' href='javascript:updateTextField(\"" + escapeHtml(escapeJavaScript(value[0])) + "\", \"" + "SwitchModel" + "\")' >" + escapeHtml(value[0]) + "</a>");
					}
				    
				    out.write("</li> \n");
					out.write("                         \t</ul> \n");
					out.write("                         </div>\n");      				
			     out.write("\t\t\t\t\t\t\t</td>");
				out.write("\t\t\t\t\t\t\t<td align='left' valign='bottom'>");
				out.write("                         \t<a color='white' href='javascript:Util.showPanel(\"switchModelsContainer\")'><img class='iconHyperlink-W' src='"+StaticContentController.getStaticContentURL()+"/images/ref_16.gif' alt='Reference' width='16' height='16'/></a>\n");
				out.write("\t\t\t\t\t\t\t</td>\n");
				out.write("\t\t\t\t\t\t\t<td width='1%'><img src='" + StaticContentController.getStaticContentURL() + "/images/spacer.gif' width='1' height='24'></td>");
				out.write("\t\t\t        \t</tr>\n");	
		        out.write("\t  \t      \t\t</table></td>\n");      

		        // middle div
				out.write("\t\t\t        <td width='3%' class='tablebody'></td>");

		        // right div
				out.write("\t\t\t        <td height='100%' width='47%' valign='top'><table width='100%' border='0' cellspacing='0' cellpadding='0'>\n");
		            out.write("\t\t\t        \t<tr>\n");
		            out.write("\t\t\t            \t<td width='25%' class='WizardText'><span class='redcolortext'>*</span>" +WizardI18NUtility.getString("Firmware Version")+ ":</td>\n");
		              out.write("\t\t     \t\t\t    <td width='65%' class='WizardText'>");
				  out.write("\t\t     \t\t\t    \t<select name='SwitchFirmwareVersionOpr' class='SCMWizardTextlable' id='SwitchFirmwareVersionOpr'>\n");

					// Same operator selection as the model select, driven by the
					// SwitchFirmwareVersionOpr parameter.
					selectedOpr = null;
					if(parameters != null){
					    String[] modelOpr = (String[])parameters.get("SwitchFirmwareVersionOpr");
					    if (modelOpr != null){
					    	if(modelOpr[0].length() > 0){
					    		selectedOpr = modelOpr[0];
					    	}
					    	if("OPERATOR_REGEXP".equals(selectedOpr)){
					    		out.write("\t\t\t\t\t\t\t\t  \t\t\t<option VALUE='OPERATOR_EQUALS' >"+WizardI18NUtility.getString("OPERATOR_EQUALS")+"</option>");
								out.write("\t\t\t\t\t\t\t\t  \t\t\t<option VALUE='OPERATOR_REGEXP' selected>"+WizardI18NUtility.getString("OPERATOR_REGEXP")+"</option>");
					  		  			
					    	}else{
					    		out.write("\t\t\t\t\t\t\t\t  \t\t\t<option VALUE='OPERATOR_EQUALS' selected>"+WizardI18NUtility.getString("OPERATOR_EQUALS")+"</option>");
					  		  			out.write("\t\t\t\t\t\t\t\t  \t\t\t<option VALUE='OPERATOR_REGEXP' >"+WizardI18NUtility.getString("OPERATOR_REGEXP")+"</option>");
					    	}

				    	}
							
					}else{
						out.write("\t\t\t\t\t\t\t\t  \t\t\t<option VALUE='OPERATOR_EQUALS' selected>"+WizardI18NUtility.getString("OPERATOR_EQUALS")+"</option>");
			  		  			out.write("\t\t\t\t\t\t\t\t  \t\t\t<option VALUE='OPERATOR_REGEXP' >"+WizardI18NUtility.getString("OPERATOR_REGEXP")+"</option>");
						
					}

		            out.write("\t\t            \t\t\t</select>\n");
		             out.write("\t\t     \t\t\t    </td>");
		             out.write("\t\t     \t\t\t   <td width='9%' valign='top'>&nbsp;</td>");
		             out.write("\t\t     \t\t\t   <td width='1%' align='right'><img src='" + StaticContentController.getStaticContentURL() + "/images/spacer.gif' width='1' height='24'><img src='" + StaticContentController.getStaticContentURL() + "/images/spacer.gif' width='1' height='24'></td>");
		         	out.write("\t\t     \t\t </tr>");
		         	out.write("\t\t     \t\t <tr>");
		         	out.write("\t\t     \t\t\t\t<td>&nbsp;</td> ");
		            out.write("\t\t        \t    \t<td class='WizardText'>");
						    // Same refill and escaping as the model textarea, from the
						    // SwitchFirmwareVersion parameter.
						    text = "";
						    if(parameters != null){
						        String[] host = (String[])parameters.get("SwitchFirmwareVersion");
						        
						        if (host != null && host[0].length() > 0){
						        	text = host[0];
						        }
						    }
						    out.write("\t\t\t\t\t\t\t\t<textarea class='WizardText' name='SwitchFirmwareVersion' id='SwitchFirmwareVersion' rows='7' cols='32' onkeypress='processKeyPress(event, this)'>" + escapeHtml(text) + "</textarea><br>");
						    out.write("                         \t<div id='switchFWVersionContainer' class='ovrList' style='visibility:hidden'> \n");
						    out.write("                         \t<ul>\n");
						    out.write("                         \t\t<li>Switch:");
						    // Firmware suggestions are built like the model ones, with the vendor
						    // name in the name attribute.
						    iter = switchFWValues.iterator();
							while(iter.hasNext()) {
								String[] value = iter.next();
								out.write("<a  id='SwitchGroup' name='" + escapeHtml(value[1]) + "' href='javascript:updateTextField(\"" + escapeHtml(escapeJavaScript(value[0])) + "\", \"" + "SwitchFirmwareVersion" + "\")' >" + escapeHtml(value[0]) + "</a>");
							}
		      				out.write("</li>\n");
		     				out.write("                         \t</ul>\n");
		       				out.write("                          </div>\n");      				
		     			     out.write("\t\t\t\t\t\t   </td>");
		     			    out.write("                        <td align='left' valign='bottom'><a color='white' href='javascript:Util.showPanel(\"switchFWVersionContainer\")'><img class='iconHyperlink-W' src='"+StaticContentController.getStaticContentURL()+"/images/ref_16.gif' alt='Reference' width='16' height='16'/></a>\n");
		     			    out.write("\t\t\t\t\t\t   </td>\n");
		     			   out.write("                       <td width='4%'><img src='" + StaticContentController.getStaticContentURL() + "/images/spacer.gif' width='1' height='30'></td>");
		         	out.write("\t\t\t        \t</tr>\n");
		out.write("\t  \t      \t\t</table></td>\n");
		out.write("\t\t          </tr>\n");
		out.write("\t  \t      </table></td>\n");
		
		out.write("     \t</tr>\n");
		
		
		out.write("\t\t    <tr>");
		out.write("\t\t        <td colspan='2' class='taskContainer-W'><img src='" + StaticContentController.getStaticContentURL() + "/images/spacer.gif' alt='' width='2' height='28'></td>");
		out.write("\t\t        <td valign='middle' class='taskContainer-W'><div align='right'>");
		// Initial button state is add mode: Add enabled, Save and Clear disabled; makeAjaxCall
		// switches between this and edit mode.
		out.write("\t\t        \t<input name='AddButton' id='AddButton' type='button' class='wizardText'  value='" + WizardI18NUtility.getString("text.condition.button.Add")+"' onClick='makeAjaxCall(\"AddButton\",null)'>\n");
		out.write("\t\t        \t<input name='SaveButton' id='SaveButton' type='button' class='wizardText' disabled='disabled' value='" + WizardI18NUtility.getString("text.condition.button.Save") +"' onClick='makeAjaxCall(\"SaveButton\",null)'>\n");
		out.write("\t\t        \t<input name='ClearButton' id='ClearButton' type='button' class='wizardText' disabled='disabled' value='" + WizardI18NUtility.getString("text.condition.button.Clear")+"' onClick='clearForm(\"SwitchRule\")'>\n");
		out.write("\t\t        </div></td>\n");
		out.write("\t\t    </tr>\n");
		out.write("\t\t    <tr>\n");
		out.write("\t\t            <td class='vmgmt-bodyText' valign='bottom'><img src='" + StaticContentController.getStaticContentURL() + "/images/spacer.gif' alt='' width='2' height='21'></td>");
		out.write("\t\t            <td colspan='2' class='WizardTextbold' valign='bottom'>" + WizardI18NUtility.getString("text.conditionsSelected") + "</td>");
		out.write("\t\t    </tr>\n");
        out.write("     \t<tr>\n");
        // The table starts empty; rows arrive only through the addRow calls below and the script
        // returned by onAJAXAction.
        out.write("         \t<td width='100%' height='40%' colspan='3'><div id='conditionsSummary' >\t<table id='SwitchRule' bgcolor='#fdfde5' width='100%' height='100%' border='1' bordercolor='#dfdcc9' align='center' cellpadding='2' cellspacing='0' valign='top'>\t\n");
        out.write("\t  \t      \t</table></div></td>\n");
        out.write("     \t</tr>\n");
        
        // Replays every stored row into the table as the page loads, in list order, so the table
        // positions match the list indexes. The row id passed to addRow is the set number, taken
        // from any condition of the set since all of them share it.
        if(m_condnsSummaryArr != null && !m_condnsSummaryArr.isEmpty()) {
        	out.write("<script type='text/javascript'> \n");
	        for(int i=0;i<m_condnsSummaryArr.size();i++) {
	        	String displayStr = m_condnsSummaryArr.get(i);
	        	Set<PolicyCondition> pcSet = m_arrOfCondnSet.get(i);
	        	int policySetNum = pcSet.iterator().next().policyconditionset;
	        	out.write("\taddRow('SwitchRule','" +escapeJavaScript(displayStr)+ "'," + policySetNum+");");
	        }
	        out.write("</script> \n");
        }
        
        out.write("\t   </table></td>\n");
        out.write(" </tr>\n");
        out.write("</table>\n");
        // The two suggestion panels are built once the window has loaded, each linked to its text
        // area.
        out.write("<script type='text/javascript'>\n");
		out.write("YAHOO.namespace('switches.container');\n");
		out.write("function init(){\n");
		out.write("\tUtil.createPanel('switchModelsContainer','SwitchModel');\n");
		out.write("\tUtil.createPanel('switchFWVersionContainer', 'SwitchFirmwareVersion' );\n");
		out.write("}\n");
		out.write("YAHOO.util.Event.addListener(window, \"load\", init);\n");
		out.write("</script>\n");
		
		
    }
   
    /**
     * Handles one browser action and answers with script text that calls addRow, updateRow or
     * removeRow or refills the form; it always returns null. The number after the first dash of
     * actionID is parsed first, so AddButton-3 gives 3; an id with no dash makes parseInt fail on
     * the whole string. The meaning of the number depends on the action: a row-count hint for Add,
     * and a table position for RemoveRow and EditRow.
     */
    public String onAJAXAction(HttpServletRequest request,
                               HttpServletResponse response) {

		int rowIndex;
		String actionValue = request.getParameter("actionID");
		int beginIndex = actionValue.indexOf("-");
		String s = actionValue.substring(beginIndex+1);
		rowIndex = Integer.parseInt(s);

		if(actionValue.contains("AddButton")) {
			// compute proper policyconditionset Number
			rowIndex = PolicyWizardUtility.getInstance().getPreConditionID(m_definedConditionsNumSet,rowIndex);
			String displayString  = processRequestParameters(request,rowIndex,false);
			m_definedConditionsNumSet.add(rowIndex);
            try {
				// The number handed to addRow is the set number, while the new row's list index is
				// the end of the lists.
				response.getWriter().write("addRow('SwitchRule',\"" + escapeJavaScript(displayString) +"\"," + rowIndex+");\n");
			} catch (IOException e) {
				LoggerUtil.logException(this,e);
			}
		} else if(actionValue.contains("SaveButton")) {
			// Save is only enabled in the browser after EditRow has set currentEditingRow; that
			// value is unboxed here as the row to replace.
			String displayString  = processRequestParameters(request,currentEditingRow,true);
            try {
				StringBuffer strbuf = new StringBuffer();
				strbuf.append("updateRow('SwitchRule','" +escapeJavaScript(displayString)+ "'," + currentEditingRow+");\n");
				response.getWriter().write(strbuf.toString());
				// Clearing the row returns the server to add state, matching the button reset in
				// makeAjaxCall.
				currentEditingRow = null;
			} catch (IOException e) {
				LoggerUtil.logException(this,e);
			}
		}else if(actionValue.contains("RemoveRow")) {
			// The row is removed from both lists, so later rows move up one. An edited row after
			// it must move too: editing row 3 and removing row 1 leaves the edit on row 2.
			removeFromConditionsMap(rowIndex);
			String resetEdit = "";
			if(currentEditingRow != null) {
				if(currentEditingRow.intValue() == rowIndex) {
					currentEditingRow = null;
					// Removing the row being edited also cancels the edit in the browser,
					// returning the buttons to add state.
					resetEdit = "document.getElementById('SaveButton').disabled = true;\n"
						+ "document.getElementById('ClearButton').disabled = true;\n"
						+ "document.getElementById('AddButton').disabled = false;\n";
				} else if(currentEditingRow.intValue() > rowIndex) {
					currentEditingRow = Integer.valueOf(currentEditingRow.intValue() - 1);
				}
			}
            try {
				response.getWriter().write("removeRow('SwitchRule',"+rowIndex+");\n" + resetEdit);
			} catch (IOException e) {
				LoggerUtil.logException(this,e);
			}
		} else if(actionValue.contains("EditRow")) {
			
			// Builds script that puts the stored conditions back into the form. The vendor option
			// is found by its visible text and the suggestions are refiltered. Model and firmware
			// values are joined with an escaped newline so each value lands on its own line of the
			// textarea, and the operator select gets index 1 for regexp or 0 for equals.
			Set<PolicyCondition> pcSet = m_arrOfCondnSet.get(rowIndex);
			currentEditingRow = rowIndex; // remember the current row being edited.
			Iterator<PolicyCondition> pcIter = pcSet.iterator();
			StringBuffer strbuf = new StringBuffer();
			
			while(pcIter.hasNext()) {
				PolicyCondition pc = pcIter.next();
				if(pc.ruleName.equals("SwitchVendor")) {
					strbuf.append("	  var sel1 = document.getElementById('SwitchVendor'); \n");
					strbuf.append("	  for (i=0;i<sel1.length;i++){	\n");
					strbuf.append("\t  \t\tif(sel1.options[i].text == '" + escapeJavaScript(pc.values[0].stringValue()) + "')\n");
					strbuf.append("\t  \t\t\t\tsel1.selectedIndex = i;\t\n");
					strbuf.append("	  }	\n");
					strbuf.append("	  filterSuggestions(sel1); \n");
				} else if(pc.ruleName.equals("SwitchModel")) {
					strbuf.append("	  var switchModelStr = document.getElementById('SwitchModel');\n");
					strbuf.append("	  var switchModelOpr = document.getElementById('SwitchModelOpr');\n");
					String modelStr = "";
					for(int j =0; j< pc.values.length;j++) {
						modelStr = modelStr + escapeJavaScript(pc.values[j].stringValue());
						if(j != pc.values.length-1)
							modelStr = modelStr + "\\n";
					}
					strbuf.append("\t switchModelStr.value = '" +modelStr+"';\n");
					if(pc.operator.equals("regexp")) {
						strbuf.append("	  switchModelOpr.selectedIndex = 1; \n");
					} else {
						strbuf.append("	  switchModelOpr.selectedIndex = 0; \n");
					}

				} else if(pc.ruleName.equals("SwitchFirmwareVersion")) {
					strbuf.append("	  var switchFWStr = document.getElementById('SwitchFirmwareVersion');\n");
					strbuf.append("	  var switchFWOpr = document.getElementById('SwitchFirmwareVersionOpr');\n");
					String fwStr = "";
					for(int j =0; j< pc.values.length;j++) {
						fwStr = fwStr + escapeJavaScript(pc.values[j].stringValue());
						if(j != pc.values.length-1)
							fwStr = fwStr + "\\n";
					}
					strbuf.append("\t switchFWStr.value = '" +fwStr+"';\n");
					if(pc.operator.equals("regexp")) {
						strbuf.append("	  switchFWOpr.selectedIndex = 1; \n");
					} else {
						strbuf.append("	  switchFWOpr.selectedIndex = 0; \n");
					}
				}
					
			}
            try {
				response.getWriter().write(strbuf.toString());
			} catch (IOException e) {
				LoggerUtil.logException(this,e);
			}
		}
        return null;
    }

	/**
	 * Drops the row at a table position from both parallel lists. In edit mode it first records
	 * the row's summary and marks its conditions. A condition added in this session is dropped
	 * from the change list, one already marked UPDATE is turned into REMOVE, and one not yet in
	 * the list is marked REMOVE and added, so commit reports only changes against the stored
	 * policy.
	 */
	private void removeFromConditionsMap(int rowIndex) {
		if(isEditPolicyWizard) {
			condnRemovedList.add(m_condnsSummaryArr.get(rowIndex));
			Set<PolicyCondition> pcSet = m_arrOfCondnSet.get(rowIndex);
			Iterator<PolicyCondition> pcIter = pcSet.iterator();
			while(pcIter.hasNext()) {
				PolicyCondition pc = pcIter.next();
				// if this pc was modified/added earlier and has been removed now, then, pc can be removed completely from the list but,
				// only if it was just added.
				if(editedPolicyConditions.contains(pc)) {
					if(pc.op.equals(OperationType.ADD))
						editedPolicyConditions.remove(pc);
					else if(pc.op.equals(OperationType.UPDATE))
						// changing the operation to remove, so as to indicate that it belonged to earlier policy state but no longer.
						pc.op = OperationType.REMOVE;
				} else {
					// changing the operation type to remove, since it existed earlier but no longer.
					pc.op = OperationType.REMOVE;
					editedPolicyConditions.add(pc);
				}
			}
		} 
		// Both lists shrink at the same index, mirroring removeRow in the browser, which keeps
		// list indexes equal to table positions.
		m_condnsSummaryArr.remove(rowIndex);
        m_arrOfCondnSet.remove(rowIndex);
	}

	/**
	 * Builds a fresh condition set from the vendor, model and firmware request parameters and
	 * returns the row's display string. For Add the set is appended and gets the number passed in.
	 * For Save it replaces the set at the given position, keeps the old set number, and uses op
	 * UPDATE, or ADD if the old row was itself added this session. The set is put in the list
	 * before it is filled, which works because the list holds the same object that is filled
	 * below.
	 */
	private String processRequestParameters(HttpServletRequest request, int row, boolean IsSaveEdits) {
		int rowIndex = row;
		Set<PolicyCondition> conditionsSet = new HashSet<PolicyCondition>();
		int policySetNum = row;
		OperationType opernType = OperationType.ADD;
		String displayRuleStr = WizardI18NUtility.getString("rid.text.Switches_condition");

		// Nine arguments are prepared, but only the first three are filled; MessageFormat ignores
		// arguments that the pattern does not use.
		Object[] displayargs = new Object[9];
		for(int k =0 ; k<9;k++) {
			displayargs[k] = "";
		}
		if(IsSaveEdits) { // replace the current PolicyConditionSet of row index with a new set for the edited PolicyConditions.
			Set<PolicyCondition> existingSet = m_arrOfCondnSet.get(rowIndex);
			Iterator<PolicyCondition> condnIter = existingSet.iterator();
			PolicyCondition condn = condnIter.next();
			// All conditions of a set share the number, so the first one from the iterator is
			// enough.
			policySetNum = condn.policyconditionset;
			
			m_arrOfCondnSet.remove(rowIndex);
			m_arrOfCondnSet.add(rowIndex,conditionsSet);
			opernType = OperationType.UPDATE;
			if(isEditPolicyWizard) {
				// The old conditions leave the change list; the rebuilt ones are added below with
				// the operation chosen here.
				editedPolicyConditions.removeAll(existingSet);
				if(OperationType.ADD.equals(condn.op))
					opernType = OperationType.ADD;
			}
		} else {
			m_arrOfCondnSet.add(conditionsSet);
		}
		
		String switchVendor = request.getParameter("SwitchVendor");
    	if(switchVendor != null && switchVendor.length() != 0) {
    		PolicyCondition pc = new PolicyCondition();
    		pc.ruleName = "SwitchVendor";
    		pc.operator = "=";
			pc.valType = ConditionValueTypes.type_STRING;
			pc.values = new PolicyConditionValue[1];
			pc.values[0] = new PolicyConditionValue();
			pc.values[0].stringValue(switchVendor);
			// The vendor and model conditions are marked as preconditions, while the firmware
			// condition is not.
			pc.isprecondition = true;
			pc.policyconditionset = policySetNum;
			pc.op = opernType;

			conditionsSet.add(pc);
			displayargs[0]= switchVendor;
			if(isEditPolicyWizard) {
				editedPolicyConditions.add(pc);		
			}
    	}
		
    	String switchModel = request.getParameter("SwitchModel");
    	if(switchModel != null && switchModel.length() != 0) {
    		PolicyCondition pc = new PolicyCondition();
			pc.ruleName = "SwitchModel";
    		pc.operator = "=";
    		// A value ending in the marker appended by makeAjaxCall for the regexp operator is cut
    		// at the marker and stored with operator regexp; for example, DS-.*regexprn gives the
    		// index 5 and the value DS-.*.
    		int endIndex = isRegularExprn(switchModel);
			if(endIndex != -1) {
				pc.operator = "regexp";
				switchModel = switchModel.substring(0,endIndex);
			}
			pc.isprecondition = true;
			pc.policyconditionset = policySetNum;
			pc.valType = ConditionValueTypes.type_STRING;
			// The text is split into separate values by PolicyWizardUtility.tokenize, and the
			// display shows them in list form, such as = [a, b].
			ArrayList<String> valuesArray = PolicyWizardUtility.tokenize(switchModel);
			int l = valuesArray.size();
			pc.values = new PolicyConditionValue[l];
			
			for(int j = 0; j< l ;j++) {
				pc.values[j] = new PolicyConditionValue();
				pc.values[j].stringValue(valuesArray.get(j));
			}
			pc.op = opernType;
			
			conditionsSet.add(pc);
			displayargs[1]=  WizardI18NUtility.getString("rid.text.with_model") + " "+ pc.operator + " " +valuesArray.toString();
			if(isEditPolicyWizard) {
				editedPolicyConditions.add(pc);		
			}
    	}

       	String switchFWStr = request.getParameter("SwitchFirmwareVersion");
    	if(switchFWStr != null && switchFWStr.length() != 0) {
    		PolicyCondition pc = new PolicyCondition();
			pc.ruleName = "SwitchFirmwareVersion";
    		pc.operator = "=";
    		int endIndex = isRegularExprn(switchFWStr);
			if(endIndex != -1) {
				pc.operator = "regexp";
				switchFWStr = switchFWStr.substring(0,endIndex);
			}
			pc.isprecondition = false;
			pc.policyconditionset = policySetNum;
			pc.valType = ConditionValueTypes.type_STRING;
			ArrayList<String> valuesArray = PolicyWizardUtility.tokenize(switchFWStr);
			int l = valuesArray.size();
			pc.values = new PolicyConditionValue[l];
			
			for(int j = 0; j< l ;j++) {
				pc.values[j] = new PolicyConditionValue();
				pc.values[j].stringValue(valuesArray.get(j));
			}
			pc.op = opernType;
			
			conditionsSet.add(pc);
			displayargs[2]=  pc.operator + " " +valuesArray.toString();
			if(isEditPolicyWizard) {
				editedPolicyConditions.add(pc);		
			}
    	}
    	
		// Placeholders 0, 1 and 2 of the localized pattern receive the vendor, model phrase and
		// firmware phrase; missing fields stay empty strings.
		displayRuleStr = MessageFormat.format(displayRuleStr, displayargs);
		// Save replaces the summary at the same index as the replaced set, and Add appends it,
		// keeping both lists aligned.
		if(IsSaveEdits) {
			m_condnsSummaryArr.remove(rowIndex);
			m_condnsSummaryArr.add(rowIndex, displayRuleStr);
			if(isEditPolicyWizard) {
				condnModifiedList.add(displayRuleStr);
			}
		} else {
			m_condnsSummaryArr.add(displayRuleStr);
			if(isEditPolicyWizard) {
				condnAddedList.add(displayRuleStr);
			}
		}
		return displayRuleStr;

	}

	/**
	 * Returns the index of the first occurrence of the regexp marker, or -1 when it is absent. A
	 * value cannot contain the marker text as ordinary input, because it would be read as the
	 * marker.
	 */
	private int isRegularExprn(String value) {
		int beginIndex = value.indexOf("regexprn");
		return beginIndex;
	}

	/**
	 * Escapes the five characters that can end text or an attribute in HTML, and returns an empty
	 * string for null. The single quote matters because this page's attributes are quoted with it.
	 */
	private static String escapeHtml(String s) {
		if (s == null) return "";
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	private static String escapeJavaScript(String s) {
		if (s == null) return "";
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '\\': sb.append("\\\\"); break;
				case '\'': sb.append("\\'"); break;
				case '"': sb.append("\\\""); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '<': sb.append("\\u003c"); break;
				case '>': sb.append("\\u003e"); break;
				case '&': sb.append("\\u0026"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

    public boolean useSliderHelp() {
        return false;
    }
	
	/**
	 * Returns the help topic id the framework uses for this page.
	 */
	public String onHelp(){
		return "ccscm_helpdocs$SwitchComplianceConditions_ID";
	}



}
