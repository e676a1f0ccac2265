/*
 * Implements the array-compliance conditions page of the create- and edit-policy wizard. Each
 * condition row pairs an array vendor and optional model values with required firmware values.
 * toString renders the form, its database-fed suggestion lists and the summary table. The
 * generated script's AJAX calls reach onAJAXAction, which adds, saves, removes or loads rows while
 * keeping m_arrOfCondnSet and m_condnsSummaryArr parallel to the table rows. init must run first,
 * since it creates those lists and, when a policyID is given, fills them from the stored policy.
 * showing supplies the session map that commit later writes the conditions into.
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
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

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

/**
 * Wizard page whose lifecycle callbacks are driven by the wizard framework through
 * EHTMLWizardPage. Most overrides only delegate; the state held in the fields below lives across
 * the page's render and AJAX requests.
 */
public class ArrayComplianceConditionsPage extends EHTMLWizardPage {

    /**
     * Unique id of this page.
     */
    public static final String pageID = "ArrayComplianceConditionsPage";

    public static final String UNIQUE_DELIMITER = "|!@%|";

    // the request parameters
    private Map m_parameterMap = null;
    // The data passed from the previous wizard pages
    private HashMap m_sessionData;

    // Number of max rows in VM assoc. table
    private int VMMaxRows;
    // Number of max rows in Arrays assoc. table
    private int ArraysMaxRows;

    // Used to indicate that the same page has to be shown again
    private int SHOWSAMEPAGE = 2;

    /**
     * Configuration map shared with the other wizard pages. init stores the loaded policy under
     * "policyObject" and commit stores the condition sets under "PolicyConditionsPage".
     */
    private HashMap m_configData;

    /**
     * Read only in init, to fetch the request parameter that decides between create and edit mode.
     */
    private Environment m_env = null;

    /*
     * Coming from editing a Policy
     * Member to maintain the state to determine whether we are editing a policy or not
     */
    private boolean isEditPolicyWizard = false;
    private boolean isShowingFirstTime = false;

    private Map initParametersForEdit = null;

    // VM and Array properties lists
    private ArrayList<String> VMProperties;
    private ArrayList<String> ArrayProperties;
    private int volValuesSize, LUNValuesSize;

    /* Defining the values for different properties */
    // Array properties
    private ArrayList<String[]> arrayVendorValues = null;
    /**
     * Rows of [model, vendor] from the distinct-model query in init; index 1 feeds the name
     * attribute of each suggestion link.
     */
    private ArrayList<String[]> arrayModelValues = null;
    /**
     * Rows of [firmware level, vendor], built the same way as arrayModelValues.
     */
    private ArrayList<String[]> arrayFWValues = null;

    private HashMap<String, ArrayList<String>> propValueMap = null;

    private String warningMessage = "";

    private PageContext m_pageContext;

    /*
     * member to maintain a list summary of condition rules added/removed
     */
    private ArrayList<String> m_condnsSummaryArr = null;

    /*
     * member to maintain a list of conditions defined in the current policy wizard
     */
    private ArrayList<Set<PolicyCondition>> m_arrOfCondnSet;
    /*
     * member to maintain a list of unique condition identifiers used in the current policy wizard
     */
    private Set<Integer> m_definedConditionsNumSet = null;
    /*
     * member to maintain the currently edited condition row
     */
    private Integer currentEditingRow = null;
    /**
     * Summary strings of rows added during an edit session, handed to the session in commit. Like
     * the two lists below, it is created only in edit mode and stays null otherwise, so every
     * write to it is guarded by isEditPolicyWizard.
     */
    private ArrayList<String> condnAddedList = null;
    /**
     * Summary strings of rows removed during an edit session, recorded by removeFromConditionsMap
     * before the row's summary is dropped.
     */
    private ArrayList<String> condnRemovedList = null;
    /**
     * Summary strings of rows re-saved during an edit session, appended by
     * processRequestParameters on Save.
     */
    private ArrayList<String> condnModifiedList = null;
    /**
     * Pending condition changes for an edit session. Each entry carries ADD, UPDATE or REMOVE in
     * its op field, and commit passes this list instead of the full condition sets.
     */
    private Vector<PolicyCondition> editedPolicyConditions = null;

    public ArrayComplianceConditionsPage() {
    }

    @Override
    public void actOnPrevious() {
        super.actOnPrevious();
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public int commit(String actionId) {

        // Session data is written here and not earlier, so only the state at the moment the user
        // leaves the page is passed on.
        m_sessionData.put("POLICY_TYPE", "Array Compliance");

        // Put All the condition into session data.

        m_sessionData.put("DisplayCondnsList", m_condnsSummaryArr);

        // Place the POLICY_CONDITIONS (ConditionValue) from m_arrOfCondnSet in the session data
        // only iff not coming from EditPolicyWizard
        if (isEditPolicyWizard) {
            // Edit mode passes only the deltas: the three summary lists plus the conditions whose
            // op marks them as added, updated or removed.
            m_sessionData.put(PolicyWizardConstants.CondnsAddedList, condnAddedList);
            m_sessionData.put(PolicyWizardConstants.CondnsModifiedList, condnModifiedList);
            m_sessionData.put(PolicyWizardConstants.CondnsRemovedList, condnRemovedList);
            m_sessionData.put("POLICY_CONDITIONS", editedPolicyConditions);
        } else {
            // transform all sets of conditions to a single vector of conditions before storing
            Vector<PolicyCondition> condnsVector = new Vector<PolicyCondition>();
            // Create mode flattens the per-row sets in row order. For example, rows holding 2 and
            // 3 conditions give a vector of 5, each condition still carrying its own
            // policyconditionset number so rows can be told apart later.
            Iterator<Set<PolicyCondition>> iter = m_arrOfCondnSet.iterator();
            while (iter.hasNext()) {
                Set<PolicyCondition> pcSet = iter.next();
                condnsVector.addAll(pcSet);
            }
            m_sessionData.put("POLICY_CONDITIONS", condnsVector);
        }

        // The per-row sets themselves, not the flattened vector, are kept for other wizard pages.
        m_configData.put("PolicyConditionsPage", m_arrOfCondnSet);

        // Always returns 0; no input on this page makes commit fail.
        return (0);
    }

    @Override
    public String getButtonName(String id) {

        return super.getButtonName(id);
    }

    @Override
    public long getButtonStatus(String buttonId) {

        // 1 = enabled, 4 = hidden
        if (buttonId.equals("CancelButton"))
            return 1L;
        else if (buttonId.equals("NextButton"))
            return 1L;
        else if (buttonId.equals("HelpButton"))
            return 1L;
        else if (buttonId.equals("SkipButton"))
            return 4L;
        else if (buttonId.equals("FinishButton"))
            return 4L;
        else if (buttonId.equals("PreviousButton")) {
            // In edit mode this page is the first one shown, so Previous is hidden; in create mode
            // it stays enabled.
            if (isEditPolicyWizard) {
                return 4L;
            }
            return 1L;
        } else
            return super.getButtonStatus(buttonId);
    }

    public String getDescription() {
        return WizardI18NUtility.getString("ARRAY_COMPLIANCE_PAGE_DESC");
    }

    @Override
    public String getFunctionSignatureForOnCancel() {
        return super.getFunctionSignatureForOnCancel();
    }

    @Override
    public String getFunctionSignatureForOnNext() {
        // Names the function built by getScriptForOnNext, which blocks Next while the summary
        // table has no rows.
        return "checkForNoConditions()";
    }

    @Override
    public String getFunctionSignatureForAjaxCall() {
        // The argument names here must match the parameters of the makeAjaxCall function built
        // below and used by the Add, Save, Remove and Edit controls.
        return "makeAjaxCall(actionID,currRowObj)";
    }

    @Override
    public String getFunctionSignatureForOnLoad() {
        // Runs the function from getScriptForOnLoad, so the suggestion lists are filtered for the
        // vendor selected on first display.
        return "initializeSuggestions()";
    }

    /*
     * Function which returns the makeAjaxCall(..) java script function which is called in below scenarios
     * 1. When a condition row is added in the wizard page by user.
     * 2. When a condition row is removed in the wizard by user
     * 3. When a condition row is about to edited by the user.
     */
    public String getScriptForAjaxCall() {
        // Builds makeAjaxCall. Every branch ends in doAJAX with an actionID of the form
        // "<button>-<row>", which onAJAXAction splits at the first hyphen.
        StringBuffer strbuf = new StringBuffer();
        strbuf.append("function makeAjaxCall(buttonID,currRowID)\n");
        strbuf.append("{\n");
        strbuf.append(" var actionValue = buttonID ;\n");
        // Add and Save share one path: validate, collect the field values, reset the buttons and
        // post.
        strbuf.append(" if ((buttonID.indexOf(\"AddButton\") != -1) || (buttonID.indexOf(\"SaveButton\") != -1))\n");
        strbuf.append("	{\n");
        // Stops before any request when checkEmptyConditions (from getScriptForPage) reports an
        // empty firmware field.
        strbuf.append("	  var retVal = checkEmptyConditions(); \n");
        strbuf.append("	  if(!retVal) {\n");
        strbuf.append("		return; }  \n");

        strbuf.append("	  var vTable = document.getElementById('ArrayRule');\n");
        strbuf.append("	  var vTableRows = vTable.rows; \t\t\t\t\t\t\n");
        strbuf.append("	  var l = vTableRows.length;\n");
        // Appends the current table row count. With 3 rows, an Add click sends "AddButton-3". Save
        // sends a count too, but the server uses its stored editing row instead.
        strbuf.append("	  actionValue = actionValue.concat(\"-\",l);\t\n");
        strbuf.append("	  var paramArr  = new Array();\t\n");
        strbuf.append("	  var valuesArr  = new Array();\t\n");

        // Array Vendor
        strbuf.append("	  var sel1 = document.getElementById('ArrayVendor'); \n");
        // escape() encodes commas in the value as %2C, so joining parameters and values with ','
        // in doAJAX keeps each value in one piece.
        strbuf.append("	  var arrayVendorStr = sel1.options[sel1.selectedIndex].value;\t\n");
        strbuf.append("	  arrayVendorStr = escape(arrayVendorStr);\t\n");
        strbuf.append("	  paramArr.push('ArrayVendor'); \n");
        strbuf.append("	  valuesArr.push(arrayVendorStr); \n");

        // Array Model
        strbuf.append("	  var arrayModelStr = document.getElementById('ArrayModel').value;\n");
        strbuf.append("	  	arrayModelStr = LTrim(arrayModelStr);\n");
        strbuf.append("	  	arrayModelStr = RTrim(arrayModelStr);\n");
        strbuf.append("	  var arrayModelOpr = document.getElementById('ArrayModelOpr').selectedIndex;\n");
        // Model is optional: after trimming, an empty model text is not sent at all, and the
        // server then creates no model condition.
        strbuf.append("	  if(arrayModelStr.length != 0) { \n");
        // Index 1 of the operator select is OPERATOR_REGEXP. The "regexprn" suffix tells the
        // server to use the regexp operator; isRegularExprn finds it and strips it before the
        // value is stored.
        strbuf.append("	  	if(arrayModelOpr == 1) {\n");
        strbuf.append("	  		arrayModelStr = arrayModelStr.concat('regexprn');\t\n");
        strbuf.append("	  	} \n");
        strbuf.append("	  	arrayModelStr = escape(arrayModelStr);\t\n");
        strbuf.append("	  	paramArr.push('ArrayModel'); \n");
        strbuf.append("	  	valuesArr.push(arrayModelStr); \n");
        strbuf.append("	  } \n");

        // Firmware level
        strbuf.append("	  var arrayFWStr =	document.getElementById('ArrayFirmwareVersion').value;\n");
        strbuf.append("	  	arrayFWStr = LTrim(arrayFWStr);\n");
        strbuf.append("	  	arrayFWStr = RTrim(arrayFWStr);\n");
        strbuf.append("	  var arrayFWOpr =	document.getElementById('ArrayFirmwareVersionOpr').selectedIndex;\n");
        strbuf.append("	  if(arrayFWStr.length != 0) { \n");
        // Same regexp marking as the model field. Firmware is never empty here, because
        // checkEmptyConditions has already checked it.
        strbuf.append("	  	if(arrayFWOpr == 1) {\n");
        strbuf.append("	  		arrayFWStr = arrayFWStr.concat('regexprn');\t\n");
        strbuf.append("	  	} \n");
        strbuf.append("	  	arrayFWStr = escape(arrayFWStr);\t\n");
        strbuf.append("	  	paramArr.push('ArrayFirmwareVersion'); \n");
        strbuf.append("	  	valuesArr.push(arrayFWStr); \n");
        strbuf.append("	  } \n");
        // the add/save action
        strbuf.append("	  paramArr.push('actionID'); \n");
        strbuf.append("	  valuesArr.push(actionValue); \n");

        // While Adding / Editing of a new condition
        // set the Save/Clear/Add buttons to initial state
        strbuf.append("	  var saveButton = document.getElementById('SaveButton');\n");
        strbuf.append("	  var clearButton = document.getElementById('ClearButton');\n");
        strbuf.append("	  var addButton = document.getElementById('AddButton');\n");
        // After an Add or Save the form goes back to Add mode: Save and Clear are disabled and Add
        // is enabled.
        strbuf.append("	  saveButton.disabled = true;\n");
        strbuf.append("	  clearButton.disabled = true;\n");
        strbuf.append("	  addButton.disabled = false;\n");

        // The two comma-joined lists are positional: the n-th name pairs with the n-th value.
        strbuf.append("	  doAJAX(paramArr.join(','),valuesArr.join(','));\n");
        strbuf.append("	}\n");
        strbuf.append(" else if (buttonID.indexOf(\"RemoveRow\") != -1){\n");
        strbuf.append("	    var currRowObj = document.getElementById(currRowID);\n");
        // Sends the row's DOM index, which must match the index of the same row in m_arrOfCondnSet
        // and m_condnsSummaryArr on the server.
        strbuf.append(" 	actionValue = actionValue.concat(\"-\",currRowObj.rowIndex) ;\n");
        strbuf.append("	  	doAJAX('actionID',actionValue);\n");
        strbuf.append(" }\n");
        strbuf.append(" else if (buttonID.indexOf(\"EditRow\") != -1){\n");
        strbuf.append("	    var currRowObj = document.getElementById(currRowID);\n");
        // Highlights the row being edited; the reply from the server's EditRow branch then fills
        // the form from that row.
        strbuf.append("	    currRowObj.style.backgroundColor = '#AAD0E3';\n");
        strbuf.append(" 	actionValue = actionValue.concat(\"-\",currRowObj.rowIndex) ;\n");

        // While Adding / Editing of an existing condition
        // set the Save/Clear buttons to active state
        strbuf.append("	  	var saveButton = document.getElementById('SaveButton');\n");
        strbuf.append("	  	var clearButton = document.getElementById('ClearButton');\n");
        strbuf.append("	  	var addButton = document.getElementById('AddButton');\n");
        // Enters edit mode: Save and Clear are enabled and Add is disabled, so only the Save
        // branch can write back the loaded row.
        strbuf.append("	  	saveButton.disabled = false;\n");
        strbuf.append("	  	clearButton.disabled = false;\n");
        strbuf.append("	  	addButton.disabled = true;\n");

        // The form is cleared before the request, so fields the stored row lacks (such as an
        // absent model) stay empty when the server script fills the rest.
        strbuf.append("	  	clearAll();\n");

        strbuf.append("	  	doAJAX('actionID',actionValue);\n");
        strbuf.append(" }\n");
        strbuf.append("}\n");
        return strbuf.toString();
    }

    @Override
    public String getPageId() {

        // Fixed id under which the wizard framework knows this page.
        return (pageID);
    }

    @Override
    public String getScriptFor(String buttonId) {
        return super.getScriptFor(buttonId);
    }

    @Override
    public String getScriptForOnCancel() {
        return super.getScriptForOnCancel();
    }

    @Override
    public String getScriptForOnFinish() {
        return super.getScriptForOnFinish();
    }

    @Override
    public String getScriptForOnLoad() {
        // Generates the page-load hook named in getFunctionSignatureForOnLoad; filterSuggestions
        // comes from the included compliancepolicy.js.
        StringBuffer str = new StringBuffer();

        str.append("function initializeSuggestions() {\n");
        str.append(" filterSuggestions(document.getElementById('ArrayVendor')); } \n");
        return str.toString();
    }

    @Override
    public String getScriptForOnNext() {
        StringBuffer strbuf = new StringBuffer();
        strbuf.append("function checkForNoConditions()\n");
        strbuf.append("{\n");
        strbuf.append("	var condnSummTable = document.getElementById('ArrayRule');\n");
        // Counts only the rows of the summary table, so conditions typed into the form but never
        // added do not satisfy this check.
        strbuf.append("	if(condnSummTable.rows.length > 0) {\n");
        strbuf.append("		return true; }\n");
        strbuf.append("	else { \n");
        // The localized message is placed inside a double-quoted JavaScript string as it is,
        // without escaping.
        strbuf.append("		alert(\"" + WizardI18NUtility.getString("errmsg.selectcondition") + "\"); \n");
        strbuf.append("		return false; }\n");
        strbuf.append("}\n");
        return strbuf.toString();
    }

    @Override
    public String getScriptForOnPrevious() {
        return super.getScriptForOnPrevious();
    }

    @Override
    public String getScriptForOnSubmit() {
        return super.getScriptForOnSubmit();
    }

    /**
     * Function to check whether all the fields are proper before adding
     */
    @Override
    public String getScriptForPage() {
        // Firmware version is the only required field in this check; the vendor always has a value
        // because it is a select.
        StringBuffer strbuf = new StringBuffer();
        strbuf.append("function checkEmptyConditions()\n");
        strbuf.append("{\n");

        strbuf.append("	var fwVersion = document.getElementById('ArrayFirmwareVersion');\n");
        strbuf.append("	var ret = validate_emptyField(fwVersion,\""
                + WizardI18NUtility.getString("errmsg.enterFirmwareVersion") + "\");\n");
        strbuf.append("	return ret; \n");
        strbuf.append("}\n");
        return strbuf.toString();

    }

    @Override
    public HashMap getSessionData() {
        // Returns the map handed in by showing, or null if showing has not been called yet.
        return m_sessionData;
    }

    @Override
    public void setParameters(Map parameterMap) {

        // create a shallow copy since a reference is passed in by controller
        m_parameterMap = new HashMap();
        // Stored values are String[] arrays as the servlet parameter map holds them; toString
        // reads element 0 of each to re-fill the form.
        m_parameterMap.putAll(parameterMap);
    }

    public String getTitle() {

        return (WizardI18NUtility.getString("POLICY_CONDITIONS.TITLE"));
    }

    public String getWizardTitle() {
        // The title follows the mode that init set from the presence of policyID.
        if (!isEditPolicyWizard)
            return (WizardI18NUtility.getString("CREATE_POLICY_WIZ.TITLE"));
        else
            return (WizardI18NUtility.getString("EDIT_POLICY_WIZ.TITLE"));
    }

    @Override
    public void init(List containersForSession, List contextInformation, HashMap configData,
            CommonEnvironment env) {
        // Runs once per wizard instance. It resets all condition state, so anything left from an
        // earlier page lifetime is discarded.
        m_configData = configData;

        // The cast through Object lets the compiler accept the narrowing; a CommonEnvironment that
        // is not an Environment fails here with ClassCastException.
        m_env = (Environment) (Object) env;

        m_arrOfCondnSet = new ArrayList<Set<PolicyCondition>>();
        m_condnsSummaryArr = new ArrayList<String>();
        m_definedConditionsNumSet = new HashSet<Integer>();

        // Only the presence of policyID switches on edit mode. Its value must parse as a long in
        // the query below.
        String policyID = m_env.getRequestObject().getParameter("policyID");
        if (policyID != null) {
            isEditPolicyWizard = true;
            isShowingFirstTime = true;
            condnAddedList = new ArrayList<String>();
            condnRemovedList = new ArrayList<String>();
            condnModifiedList = new ArrayList<String>();
            editedPolicyConditions = new Vector<PolicyCondition>();
            IDataAccessSession dalSession = null;
            List<Policy> resultList = null;
            try {
                DALFactory.getInstance();
                IDataAccessLayer dal = DALFactory.getDataLayer();
                dalSession = dal.getNewSession();
                dalSession.openSession(false);
                // Long.parseLong limits the value placed in the HQL text to a number; a
                // non-numeric id throws NumberFormatException, which the catch below handles.
                HQLQuery query = new HQLQuery("from Policy as p where p.id=" + Long.parseLong(policyID));
                resultList = dalSession.getDataSet(query);

                // An empty result makes get(0) throw. That exception is logged below, and the page
                // goes on in edit mode with no loaded conditions.
                Policy policyObj = resultList.get(0);
                // put this object is configData so that other wizard pages could utilize it to fill the
                // fields
                m_configData.put("policyObject", policyObj);
                // Initialize the condition sets and summaries from the policy's conditions
                initializeParameters(policyObj);
            } catch (Exception e) {
                // Any failure while loading the policy is logged and swallowed, so the page still
                // renders, with its suggestion lists filled by the queries that follow.
                LoggerUtil.log(this,
                        "exception occurred when fetching policy for ID=" + policyID);
                LoggerUtil.logException(this, e);
            } finally {
                // The session is closed whether the load succeeded or not; the null check covers a
                // failure before getNewSession returned.
                if (dalSession != null) {
                    dalSession.closeSession();
                    dalSession = null;
                    resultList = null;
                }
            }
        }
        // The suggestion lists are loaded in both modes, after the policy load, so a policy load
        // failure never leaves them null for toString.
        PolicyWizardUtility util = PolicyWizardUtility.getInstance();

        // Array property value retrieval
        arrayVendorValues = util.getDBValues("SELECT distinct Vendor from HALCHM.HAL_Disk where Vendor is not null");
        // Each model row carries its vendor in column 1, which toString writes as the link's name
        // attribute.
        arrayModelValues = util
                .getDBValues("SELECT distinct Model, Vendor FROM HALCHM.HAL_StorageArray where Vendor is not null and Model is not NULL;");
        // Same shape as the model query: the firmware level in column 0 and its vendor in column
        // 1.
        arrayFWValues = util
                .getDBValues("SELECT distinct FirmwareLevel, Vendor FROM HALCHM.HAL_StorageArray where Vendor is not null and FirmwareLevel is not NULL;");
    }

    /**
     * Rebuilds the page state from a stored policy. Conditions are grouped by their
     * policyconditionset number into one set per summary row, and one display string is made per
     * group.
     */
    private void initializeParameters(Policy obj) {
        Set<Condition> condns = obj.getConditions();
        Iterator<Condition> cond_iter = condns.iterator();
        HashMap<Integer, Object[]> displayArgsMap = new HashMap<Integer, Object[]>();
        String displayRuleStr = WizardI18NUtility.getString("rid.text.Arrays_condition");
        HashMap<Integer, Set<PolicyCondition>> map = new HashMap<Integer, Set<PolicyCondition>>();
        while (cond_iter.hasNext()) {
            Condition c = cond_iter.next();
            String rulename = c.getRuleName();
            // The stored policyconditionset number is the grouping key; every condition of one
            // summary row shares it.
            int rowIndex = c.getPolicyCondition_Set();
            Set<ConditionValue> valueList = c.getCondValList();
            Iterator<ConditionValue> values_iter = valueList.iterator();
            PolicyCondition pc = new PolicyCondition();
            pc.ruleName = rulename;
            pc.operator = c.getOperator();
            // All conditions are rebuilt as string-typed, matching how processRequestParameters
            // creates new ones.
            pc.valType = ConditionValueTypes.type_STRING;
            pc.values = new PolicyConditionValue[valueList.size()];
            int i = 0;
            ArrayList<String> tempArr = new ArrayList<String>(valueList.size());
            while (values_iter.hasNext()) {
                pc.values[i] = new PolicyConditionValue();
                // Each stored value is kept both in the condition's value array and in tempArr,
                // whose toString gives the bracketed list used in the summary, such as "[A, B]".
                String value = values_iter.next().getStringValue();
                pc.values[i].stringValue(value);
                tempArr.add(value);
                i++;
            }
            pc.isprecondition = c.isIsPrecondition();
            pc.policyconditionset = rowIndex;
            // The first condition seen for a set number creates that row's set; later conditions
            // with the same number join it.
            Set<PolicyCondition> pcSet = map.get(rowIndex);
            if (pcSet == null) {
                pcSet = new HashSet<PolicyCondition>();
                map.put(rowIndex, pcSet);

                // Records the set number as used, the same set that Add later passes to
                // getPreConditionID.
                m_definedConditionsNumSet.add(rowIndex);
            }
            pcSet.add(pc);

            // Three slots, {0} vendor, {1} model and {2} firmware, each starting empty, so a row
            // without a model formats with nothing in that slot.
            Object[] args = displayArgsMap.get(rowIndex);
            if (args == null) {
                args = new Object[3];
                for (int k = 0; k < 3; k++) {
                    args[k] = "";
                }
                displayArgsMap.put(rowIndex, args);
            }
            // updation of values for display string arguments
            if (rulename.equals("ArrayVendor")) {
                // Vendor conditions hold a single value, so only element 0 is shown.
                args[0] = pc.values[0].stringValue();
            } else if (rulename.equals("ArrayModel")) {
                // For example, the operator "regexp" and values A and B give the with_model text
                // followed by " regexp [A, B]".
                args[1] = WizardI18NUtility.getString("rid.text.with_model") + " " + pc.operator + " "
                        + tempArr.toString();
            } else if (rulename.equals("ArrayFirmwareVersion")) {
                args[2] = pc.operator + " " + tempArr.toString();
            }
        }
        // now formatting the display strings
        Iterator<Integer> dIter = displayArgsMap.keySet().iterator();
        // Both maps receive the same keys in the same order during the loop above, so walking
        // their key sets keeps the summaries at the same index as their condition sets.
        while (dIter.hasNext()) {
            Object[] arguments = displayArgsMap.get(dIter.next());
            m_condnsSummaryArr.add(MessageFormat.format(displayRuleStr, arguments));
        }
        // Fills m_arrOfCondnSet in the same key order as m_condnsSummaryArr, which keeps index i
        // of both lists pointing to the same row.
        Iterator<Integer> mapIter = map.keySet().iterator();
        while (mapIter.hasNext()) {
            Set<PolicyCondition> pcSet = map.get(mapIter.next());
            m_arrOfCondnSet.add(pcSet);
        }
    }

    @Override
    public void showing(HashMap sessionData) {
        // Must be called before commit, which writes into this map.
        m_sessionData = sessionData;
    }

    @Override
    public void setPageContext(PageContext pageContext) {
        m_pageContext = pageContext;
    }

    @Override
    public void toString(JspWriter out) throws IOException {

        Map parameters = null;

        // Parameters from the last submit re-fill the form; they are null on the first render.
        parameters = m_parameterMap;

        // The YUI scripts must load before the inline init at the end, which calls
        // Util.createPanel and YAHOO.util.Event.
        out.write("<script type='text/javascript' src='/sm/widgets/yui/yahoo/yahoo.js' ></script>");
        out.write("<script type='text/javascript' src='/sm/widgets/yui/event/event.js' ></script>");
        out.write("<script type='text/javascript' src='/sm/widgets/yui/utilities/utilities.js'></script>");
        out.write("<script type='text/javascript' src='/sm/widgets/yui/dom/dom.js' ></script>");
        out.write("<script type='text/javascript' src='/sm/widgets/yui/yahoo-dom-event/yahoo-dom-event.js'></script>");
        out.write("<link href='/sm/widgets/yui/container/assets/container.css' rel='stylesheet' type='text/css'>");
        out.write("<script type='text/javascript' src='/sm/widgets/yui/container/container.js'></script>");

        // Styles and compliancepolicy.js are served from the static-content base URL; the latter
        // supplies addRow, updateRow, removeRow and filterSuggestions.
        out.write("<link href=\"" + StaticContentController.getStaticContentURL()
                + "/css/common-min.css\" rel=\"stylesheet\" type=\"text/css\">");
        out.write("<link href=\"" + StaticContentController.getStaticContentURL()
                + "/css/scm-min.css\" rel=\"stylesheet\" type=\"text/css\">");
        out.write("<script type='text/javascript' src='" + StaticContentController.getStaticContentURL()
                + "/js/compliancepolicy.js'></script>");

        // <[if IE]>
        out.write("<!--[if IE]> \n");
        // Internet Explorer-only style rule, placed inside a conditional comment so other browsers
        // ignore it.
        out.write("<style type=\"text/css\"> \n");
        out.write(".ovrList ul li, \n");
        out.write("{ \n");
        out.write("height: 110px; \n");
        out.write("} \n");
        out.write("</style> \n");
        out.write("<![endif]-->  \n");

        // Two-column layout: the wizard step list on the left and the condition form and summary
        // on the right.
        out.write("<table width='100%' height='100%' border='0' cellpadding='0' cellspacing='0' bgcolor='white'>");
        out.write("<tr>");
        out.write("    <td width='20%' height='100%' valign='top'>");
        out.write("	   	<table width='100%'  border='0' cellspacing='0' cellpadding='0' class='wizardLeft'>");
        out.write("     <tr>");
        out.write("        <td valign='top'><table width='96%'  border='0' align='center' cellpadding='0' cellspacing='0'>");
        out.write("			<tr>");
        out.write("				<td width='9%' align='center' valign='middle' height='8px'></td>");
        out.write("				<td width='91%'></td>");
        out.write("			</tr>");
        out.write("			<tr>");
        out.write("		        <td align='center' valign='middle' class='WizardLinks'><img src='"
                + StaticContentController.getStaticContentURL()
                + "/images/wizardArrow.gif' width='5' height='9'></td>");
        out.write("		        <td class='WizardLinks'><strong>"
                + WizardI18NUtility.getString("text.createpolicy.leftPanel.condition") + "</strong></td>");
        out.write("		    </tr>");
        out.write("		    <tr>");
        out.write("		    	<td align='center' valign='middle' class='WizardLinks'>&nbsp;</td>");
        out.write("	            <td class='WizardLinks'>"
                + WizardI18NUtility.getString("text.createpolicy.leftPanel.details") + "</td>");
        out.write("         </tr>");
        out.write("         <tr>");
        out.write("	            <td align='center' valign='middle' class='WizardLinks'>&nbsp;</td>");
        out.write("		        <td class='WizardLinks'>"
                + WizardI18NUtility.getString("text.createpolicy.leftPanel.summary") + "</td>");
        out.write("	         </tr>");
        out.write("          <tr>");
        out.write("	            <td align='center' valign='middle'>&nbsp;</td>");
        out.write("		        <td>&nbsp;</td>");
        out.write("	         </tr>");
        out.write("	       </table> </td>");
        out.write("     </tr>");
        out.write("    </table></td>");
        // Right White Panel
        out.write("    <td width='80%' valign='top'><table width='95%' height='100%'  border='0' align='center' cellpadding='0' cellspacing='0'>");

        out.write("		      <tr>");
        out.write("		        <td colspan='3' height='2%' class='tablebody'></td>");
        out.write("		      </tr>");

        // Part if ...
        out.write("		  	<tr>");
        out.write("			   <td colspan='3'><table height='100%' align='left' valign='bottom' width='100%' border='0' cellspacing='0' cellpadding='0'>");
        out.write("			        	<tr>");
        out.write("			            	<td width='47%' class='WizardTextbold'>"
                + WizardI18NUtility.getString("rid.text.array_compliance_condition.if") + "</td>");
        out.write("			        		<td width='6%'></td>");
        out.write("			            	<td width='47%' class='WizardTextbold'>"
                + WizardI18NUtility.getString("rid.text.array_compliance_condition.then") + "</td>");
        out.write("			        	</tr>");
        out.write("			        	<tr>");
        out.write("				           	<td colspan=3' valign='top'><img src='"
                + StaticContentController.getStaticContentURL()
                + "/images/spacer.gif' width='6' height='5'></td>");
        out.write("			        	</tr>");
        out.write("			        	<tr>");
        out.write("			  		      	<td height='2' width='47%' class='taskSepratorDotted'></td>");
        out.write("			       			<td width='6%'></td>");
        out.write("			        		<td height='2' width='47%' class='taskSepratorDotted'></td>");
        out.write("			        	</tr>");
        out.write("			        	<tr>");
        out.write("				           	<td colspan=3' valign='top'><img src='"
                + StaticContentController.getStaticContentURL()
                + "/images/spacer.gif' width='6' height='5'></td>");
        out.write("			        	</tr>");
        out.write("	       		</table> </td>");
        out.write("      	</tr>");

        out.write("		      <tr>");
        out.write("		        <td colspan='3' height='40%' width='100%' valign='center'><table width='100%' height='100%' border='0' cellspacing='0' cellpadding='0'>");
        out.write("		          <tr>");
        out.write("			        <td height='100%' width='50%' align='left' valign='top' class='tablebody'><table width='100%' border='0' cellspacing='0' cellpadding='0'>");

        // Vendor
        out.write("			        	<tr>");
        out.write("			            	<td width='25%' class='WizardText'><span class='redcolortext'>*</span>"
                + WizardI18NUtility.getString("Vendor") + ":</td>");
        out.write("		     			    <td width='67%' class='WizardText'><select name='ArrayVendor' class='WizardTextlable' id='ArrayVendor' onChange='filterSuggestions(this)'>");

        String selectedVendor = null;

        // The vendor chosen before a resubmit is selected again; an empty first value counts as no
        // selection.
        if (parameters != null) {
            String[] vendor = (String[]) parameters.get("ArrayVendor");
            if (vendor != null && vendor[0].length() > 0) {
                selectedVendor = vendor[0];
            }
        }

        // One option is written per distinct vendor, with escapeHtml applied to both the attribute
        // and the text.
        Iterator<String[]> iter = arrayVendorValues.iterator();
        while (iter.hasNext()) {
            String[] value = iter.next();
            // selectedVendor may be null; calling equals on the database value then simply yields
            // false.
            if (value[0].equals(selectedVendor)) {
                out.write("				           	<option selected value='" + escapeHtml(value[0]) + "'>"
                        + escapeHtml(value[0]) + "</option>");
            } else {
                out.write("				           	<option value='" + escapeHtml(value[0]) + "'>" + escapeHtml(value[0])
                        + "</option>");
            }

        }
        out.write("\t\t            \t\t</select></td>");

        out.write("				           	<td width='7%' valign='top'><img src='"
                + StaticContentController.getStaticContentURL()
                + "/images/spacer.gif' width='6' height='24'></td>");
        out.write("				           	<td width='1%'><img src='"
                + StaticContentController.getStaticContentURL()
                + "/images/spacer.gif' width='1' height='24'></td>");
        out.write("			        	</tr>");

        // Model
        out.write("			        	<tr>");
        out.write("			            	<td class='WizardText'>"
                + WizardI18NUtility.getString("Model") + ":</td>");
        out.write("		     			    <td class='WizardText'>");
        // Operator Selection for model
        out.write("		     			    	<select name='ArrayModelOpr' class='SCMWizardTextlable' id='ArrayModelOpr'>");
        // Restores the chosen model operator. Any submitted value other than OPERATOR_REGEXP,
        // including an empty one, selects equals.
        String selectedOpr = null;
        if (parameters != null) {
            String[] modelOpr = (String[]) parameters.get("ArrayModelOpr");
            if (modelOpr != null) {
                if (modelOpr[0].length() > 0) {
                    selectedOpr = modelOpr[0];
                }
                if ("OPERATOR_REGEXP".equals(selectedOpr)) {
                    out.write("\t\t\t\t\t\t\t\t  \t\t\t<option VALUE='OPERATOR_EQUALS' >"
                            + WizardI18NUtility.getString("OPERATOR_EQUALS") + "</option>");
                    out.write("\t\t\t\t\t\t\t\t  \t\t\t<option VALUE='OPERATOR_REGEXP' selected>"
                            + WizardI18NUtility.getString("OPERATOR_REGEXP") + "</option>");
                } else {
                    out.write("\t\t\t\t\t\t\t\t  \t\t\t<option VALUE='OPERATOR_EQUALS' selected>"
                            + WizardI18NUtility.getString("OPERATOR_EQUALS") + "</option>");
                    out.write("\t\t\t\t\t\t\t\t  \t\t\t<option VALUE='OPERATOR_REGEXP' >"
                            + WizardI18NUtility.getString("OPERATOR_REGEXP") + "</option>");
                }
            }
        } else {
            // On the first render equals is preselected, which the client script reads as
            // selectedIndex 0.
            out.write("\t\t\t\t\t\t\t\t  \t\t\t<option VALUE='OPERATOR_EQUALS' selected>"
                    + WizardI18NUtility.getString("OPERATOR_EQUALS") + "</option>");
            out.write("\t\t\t\t\t\t\t\t  \t\t\t<option VALUE='OPERATOR_REGEXP' >"
                    + WizardI18NUtility.getString("OPERATOR_REGEXP") + "</option>");

        }

        out.write("\t\t            \t\t\t</select>");
        out.write("							</td>");
        String text = "";
        out.write("							<td><label></label>                </td>");
        out.write("							<td width='1%'><img src='"
                + StaticContentController.getStaticContentURL()
                + "/images/spacer.gif' width='1' height='24'></td>");
        out.write("						</tr>");

        out.write("						<tr>");
        out.write("							<td>&nbsp;</td>");
        out.write("		     			    <td class='WizardText' >");
        text = "";
        // The previous model text is HTML-escaped before going inside the textarea, so markup in
        // it shows as text.
        if (parameters != null) {
            String[] host = (String[]) parameters.get("ArrayModel");
            if (host != null && host[0].length() > 0) {
                text = escapeHtml(host[0]);
            }
        }
        // onkeypress calls processKeyPress from compliancepolicy.js.
        out.write("								<textarea class='WizardText' name='ArrayModel' id='ArrayModel' rows='7' cols='36' onkeypress='processKeyPress(event, this)'>"
                + text + "</textarea><br>");
        out.write("           \t\t           <div id='arrayModelsContainer' class='ovrList' style='visibility:hidden'> ");
        out.write("                         \t<ul>");
        out.write("                         \t <li>");
        // Lists every model link for every vendor; the name attribute holds the vendor for each
        // link.
        iter = arrayModelValues.iterator();
        while (iter.hasNext()) {
            String[] value = iter.next();
            // The model is JS-escaped for the string literal and then HTML-escaped for the
            // attribute. For example, a"b becomes a\"b, then a\&quot;b; the browser decodes the
            // attribute back to a\"b, and the script gets a"b.
            out.write("<a id='ArrayGroup' name='" + escapeHtml(value[1]) + "' href='javascript:updateTextField(\""
                    + escapeHtml(escapeJs(value[0])) + "\", \"" + "ArrayModel" + "\")' >" + escapeHtml(value[0])
                    + "</a>");
        }
        out.write("</li> \n");
        out.write("                            </ul>");
        out.write("                         </div>");

        out.write("							</td>");
        // Reference button
        out.write("							<td align='left' valign='bottom'>");
        // Shows the hidden model suggestion container, which init attaches to the ArrayModel
        // field.
        out.write("                        		<a color:'white' href='javascript:Util.showPanel(\"arrayModelsContainer\")'><img class='iconHyperlink-W' src='"
                + StaticContentController.getStaticContentURL()
                + "/images/ref_16.gif' alt='Reference' width='16' height='16'/></a>");
        out.write("							</td>");
        out.write("							<td width='1%'><img src='"
                + StaticContentController.getStaticContentURL()
                + "/images/spacer.gif' width='1' height='24'></td>");
        out.write("			        	</tr>");

        out.write("	  	      		</table></td>");

        out.write("			        <td width='3%'class='tablebody'></td>");

        // Right Panel
        out.write("			        <td height='100%' width='47%' valign='top'><table width='100%' border='0' cellspacing='0' cellpadding='0'>");

        // Firmware Version
        out.write("			        	<tr>");
        // The red asterisk marks firmware as required, matching checkEmptyConditions.
        out.write("			            	<td width='25%' class='WizardText'><span class='redcolortext'>*</span>"
                + WizardI18NUtility.getString("Firmware Version") + ":</td>");
        out.write("		     			    <td width='65%' class='WizardText'>");
        // Operator Selection for firmware version
        out.write("		     			    	<select name='ArrayFirmwareVersionOpr' class='SCMWizardTextlable' id='ArrayFirmwareVersionOpr'>");
        // Same restore logic as the model operator above.
        selectedOpr = null;
        if (parameters != null) {
            String[] modelOpr = (String[]) parameters.get("ArrayFirmwareVersionOpr");
            if (modelOpr != null) {
                if (modelOpr[0].length() > 0) {
                    selectedOpr = modelOpr[0];
                }
                if ("OPERATOR_REGEXP".equals(selectedOpr)) {
                    out.write("\t\t\t\t\t\t\t\t  \t\t\t<option VALUE='OPERATOR_EQUALS' >"
                            + WizardI18NUtility.getString("OPERATOR_EQUALS") + "</option>");
                    out.write("\t\t\t\t\t\t\t\t  \t\t\t<option VALUE='OPERATOR_REGEXP' selected>"
                            + WizardI18NUtility.getString("OPERATOR_REGEXP") + "</option>");
                } else {
                    out.write("\t\t\t\t\t\t\t\t  \t\t\t<option VALUE='OPERATOR_EQUALS' selected >"
                            + WizardI18NUtility.getString("OPERATOR_EQUALS") + "</option>");
                    out.write("\t\t\t\t\t\t\t\t  \t\t\t<option VALUE='OPERATOR_REGEXP' >"
                            + WizardI18NUtility.getString("OPERATOR_REGEXP") + "</option>");
                }
            }
        } else {
            out.write("\t\t\t\t\t\t\t\t  \t\t\t<option VALUE='OPERATOR_EQUALS' selected >"
                    + WizardI18NUtility.getString("OPERATOR_EQUALS") + "</option>");
            out.write("\t\t\t\t\t\t\t\t  \t\t\t<option VALUE='OPERATOR_REGEXP' >"
                    + WizardI18NUtility.getString("OPERATOR_REGEXP") + "</option>");
        }

        out.write("\t\t            \t\t\t</select>");
        out.write("		     			    </td>");
        out.write("		     			   <td width='9%' valign='top'>&nbsp;</td>");
        out.write("		     			   <td width='1%' align='right'><img src='"
                + StaticContentController.getStaticContentURL()
                + "/images/spacer.gif' width='1' height='24'><img src='"
                + StaticContentController.getStaticContentURL()
                + "/images/spacer.gif' width='1' height='24'></td>");
        out.write("		     			</tr>");

        // Firmware Version Value
        out.write("		     			<tr>");
        out.write("		     			\t<td>&nbsp;</td> ");
        out.write("		        	    	<td class='WizardText'>");
        // use same value if used to populate a new set of values when there is change in operator
        text = "";
        // The firmware text is restored and escaped the same way as the model text.
        if (parameters != null) {
            String[] host = (String[]) parameters.get("ArrayFirmwareVersion");
            if (host != null && host[0].length() > 0) {
                text = escapeHtml(host[0]);
            }
        }
        out.write("								<textarea class='WizardText' name='ArrayFirmwareVersion' id='ArrayFirmwareVersion' rows='7' cols='32' onkeypress='processKeyPress(event, this)'>"
                + text + "</textarea><br>");
        out.write("                         \t<div id='arrayFWVersionContainer' class='ovrList' style='visibility:hidden'> ");
        out.write("                         \t<ul>");
        out.write("                         \t <li>");
        // The firmware suggestions mirror the model list and fill ArrayFirmwareVersion instead.
        iter = arrayFWValues.iterator();
        while (iter.hasNext()) {
            String[] value = iter.next();
            // The same two-step escaping as the model links, for the same attribute-within-script
            // nesting.
            out.write("<a id='ArrayGroup' name='" + escapeHtml(value[1]) + "' href='javascript:updateTextField(\""
                    + escapeHtml(escapeJs(value[0])) + "\", \"" + "ArrayFirmwareVersion" + "\")' >"
                    + escapeHtml(value[0]) + "</a>");
        }
        out.write("								</li> \n");
        out.write("                         \t</ul>");
        out.write("                           </div>");

        out.write("							</td>");
        // Reference button
        out.write("                         <td align='left' valign='bottom'><a color='white' href='javascript:Util.showPanel(\"arrayFWVersionContainer\")'><img class='iconHyperlink-W' src='"
                + StaticContentController.getStaticContentURL()
                + "/images/ref_16.gif' alt='Reference' width='16' height='16'/></a>");
        out.write("							</td>");
        out.write("                         <td width='4%'><img src='"
                + StaticContentController.getStaticContentURL()
                + "/images/spacer.gif' width='1' height='30'></td>");

        out.write("\t\t\t        \t</tr>");
        out.write("	  	      		</table></td>");

        out.write("		          </tr>");
        out.write("	  	      </table></td>");
        out.write("     	</tr>");

        out.write("		    <tr>");
        out.write("		        <td colspan='2' class='taskContainer-W'><img src='"
                + StaticContentController.getStaticContentURL()
                + "/images/spacer.gif' alt='' width='2' height='28'></td>");
        out.write("		        <td valign='middle' class='taskContainer-W'><div align='right'>");
        // Add passes null as the row id because the Add branch of makeAjaxCall uses the row count
        // instead.
        out.write("		        	<input name='AddButton' id='AddButton' type='button' class='wizardText'  value='"
                + WizardI18NUtility.getString("text.condition.button.Add")
                + "' onClick='makeAjaxCall(\"AddButton\",null)'>");
        // Save starts disabled and is enabled only by the EditRow branch of makeAjaxCall.
        out.write("		        	<input name='SaveButton' id='SaveButton' type='button' class='wizardText' disabled='disabled' value='"
                + WizardI18NUtility.getString("text.condition.button.Save") + "' onClick='makeAjaxCall(\"SaveButton\",null)'>\n");
        // Clear resets the ArrayRule form through clearForm in the included script.
        out.write("		        	<input name='ClearButton' id='ClearButton' type='button' class='wizardText' disabled='disabled' value='"
                + WizardI18NUtility.getString("text.condition.button.Clear")
                + "' onClick='clearForm(\"ArrayRule\")'>\n");
        out.write("		        </div></td>");
        out.write("		      </tr>");

        out.write("		      <tr>");
        out.write("		            <td class='vmgmt-bodyText' valign='bottom'><img src='"
                + StaticContentController.getStaticContentURL()
                + "/images/spacer.gif' alt='' width='2' height='21'></td>");
        out.write("		            <td colspan='2' valign='bottom' class='WizardTextbold'>"
                + WizardI18NUtility.getString("text.conditionsSelected") + "</td>");
        out.write("		      </tr>");
        out.write("     	<tr>");
        // The summary table starts empty; its rows are added only by script, either the replay
        // below or the AJAX replies.
        out.write("         	<td width='100%' height='40%' colspan='3'><div id='conditionsSummary'><table id='ArrayRule' bgcolor='#fdfde5' width='100%' height='100%' border='1' bordercolor='#dfdcc9' align='left' cellpadding='2' cellspacing='0'>	");
        out.write("	  	      	</table></td>");
        out.write("     	</tr>");

        // Replays the rows loaded in init into the empty table, in list order, so the DOM row
        // indexes match the list indexes used by Remove and Edit.
        if (m_condnsSummaryArr != null && !m_condnsSummaryArr.isEmpty()) {
            out.write("<script type='text/javascript'> \n");
            for (int i = 0; i < m_condnsSummaryArr.size(); i++) {
                String displayStr = m_condnsSummaryArr.get(i);
                Set<PolicyCondition> pcSet = m_arrOfCondnSet.get(i);
                // Every condition in a row's set shares one policyconditionset number, so reading
                // it from any one of them is enough.
                int policySetNum = pcSet.iterator().next().policyconditionset;
                // The summary sits inside single quotes, so escapeJs must escape quotes and
                // backslashes in it.
                out.write("	addRow('ArrayRule','" + escapeJs(displayStr) + "'," + policySetNum + ");");
            }
            out.write("</script> \n");
        }

        out.write("	   </table></td>"); // end of white panel
        out.write(" </tr>");
        out.write("</table>");

        // The panels are created on window load, after the containers written above exist in the
        // document.
        out.write("<script type='text/javascript'>");
        out.write("function init(){");
        out.write("	Util.createPanel('arrayModelsContainer','ArrayModel');\n");
        out.write("	Util.createPanel('arrayFWVersionContainer','ArrayFirmwareVersion');\n");
        out.write("}");
        out.write("YAHOO.util.Event.addListener(window, \"load\", init);");
        out.write("</script>");

    }

    public String onAJAXAction(HttpServletRequest request, HttpServletResponse response) {
        // Handles every AJAX action from makeAjaxCall and replies with JavaScript to run on the
        // page, not with data.
        String actionValue = request.getParameter("actionID");
        // Splits at the first hyphen. For example, "RemoveRow-2" gives rowIndex 2; a value with no
        // hyphen gives index -1, so the substring is the whole value and parseInt throws
        // NumberFormatException.
        int beginIndex = actionValue.indexOf("-");
        String s = actionValue.substring(beginIndex + 1);
        int rowIndex = Integer.parseInt(s);
        // Branches are chosen by substring, so the button names must not contain one another.
        if (actionValue.contains("AddButton")) {
            // Then we have to add a row in the corresponding table
            rowIndex = PolicyWizardUtility.getInstance().getPreConditionID(m_definedConditionsNumSet, rowIndex);
            String displayString = processRequestParameters(request, rowIndex, false);
            // Recorded only after processRequestParameters, which builds the conditions with this
            // number.
            m_definedConditionsNumSet.add(rowIndex);

            try {
                // The summary is inside a double-quoted string here; escapeJs escapes double
                // quotes as well as single ones.
                response.getWriter().write("addRow('ArrayRule',\"" + escapeJs(displayString) + "\"," + rowIndex + ");\n");
            } catch (IOException e) {
                LoggerUtil.logException(this, e);
            }
        } else if (actionValue.contains("SaveButton")) {

            // Save writes into the row stored by the EditRow branch, not the index sent with the
            // request.
            String displayString = processRequestParameters(request, currentEditingRow, true);
            try {
                StringBuffer strbuf = new StringBuffer();
                strbuf.append("updateRow('ArrayRule','" + escapeJs(displayString) + "'," + currentEditingRow + ");\n");
                response.getWriter().write(strbuf.toString());
                // Clearing the editing row ends edit mode on the server, matching the button reset
                // already done in the browser.
                currentEditingRow = null;
            } catch (IOException e) {
                LoggerUtil.logException(this, e);
            }

        } else if (actionValue.contains("RemoveRow")) {
            // The lists shift left on removal, so the indexes of all later rows drop by one, as
            // the table rows do once removeRow runs.
            removeFromConditionsMap(rowIndex);
            String resetEdit = "";
            // If the removed row was being edited, edit mode ends and the buttons are reset; if an
            // earlier row was removed, the stored index moves down. For example, editing row 4 and
            // removing row 1 leaves the editing row at 3.
            if (currentEditingRow != null) {
                if (currentEditingRow.intValue() == rowIndex) {
                    currentEditingRow = null;
                    resetEdit = "document.getElementById('SaveButton').disabled = true;\n"
                            + "document.getElementById('ClearButton').disabled = true;\n"
                            + "document.getElementById('AddButton').disabled = false;\n";
                } else if (currentEditingRow.intValue() > rowIndex) {
                    currentEditingRow = Integer.valueOf(currentEditingRow.intValue() - 1);
                }
            }
            try {
                // Any button-reset script is appended after removeRow, so it runs once the row is
                // gone.
                response.getWriter().write("removeRow('ArrayRule'," + rowIndex + ");\n" + resetEdit);
            } catch (IOException e) {
                LoggerUtil.logException(this, e);
            }

        } else if (actionValue.contains("EditRow")) {
            // Stores the row as the editing row and sends a script that fills each form field from
            // the row's conditions.
            Set<PolicyCondition> pcSet = m_arrOfCondnSet.get(rowIndex);
            currentEditingRow = rowIndex;
            Iterator<PolicyCondition> pcIter = pcSet.iterator();
            StringBuffer strbuf = new StringBuffer();
            while (pcIter.hasNext()) {
                PolicyCondition pc = pcIter.next();
                // The vendor option is matched on its visible text, which toString writes from the
                // same database value as the option value.
                if (pc.ruleName.equals("ArrayVendor")) {
                    strbuf.append("	  var sel1 = document.getElementById('ArrayVendor'); \n");
                    strbuf.append("	  for (i=0;i<sel1.length;i++){	\n");
                    strbuf.append("	  		if(sel1.options[i].text == '" + escapeJs(pc.values[0].stringValue())
                            + "')\n");
                    strbuf.append("	  				sel1.selectedIndex = i;	\n");
                    strbuf.append("	  }	\n");
                    strbuf.append("	  filterSuggestions(sel1); \n");
                } else if (pc.ruleName.equals("ArrayModel")) {
                    strbuf.append("	  var arrayModelStr = document.getElementById('ArrayModel');\n");
                    strbuf.append("	  var arrayModelOpr = document.getElementById('ArrayModelOpr');\n");
                    // the value set for the array model
                    String modelStr = "";
                    // The two characters backslash and n are written into the JavaScript literal,
                    // so each value lands on its own textarea line. For example, values A and B
                    // give 'A\nB'.
                    for (int j = 0; j < pc.values.length; j++) {
                        modelStr += escapeJs(pc.values[j].stringValue());
                        if (j != pc.values.length - 1) {
                            modelStr += "\\n";
                        }
                    }
                    strbuf.append("	 arrayModelStr.value = '" + modelStr + "';\n");
                    // the operator selected
                    if (pc.operator.equals("regexp")) {
                        strbuf.append("	  arrayModelOpr.selectedIndex = 1; \n");
                    } else {
                        strbuf.append("	  arrayModelOpr.selectedIndex = 0; \n");
                    }
                } else if (pc.ruleName.equals("ArrayFirmwareVersion")) {
                    strbuf.append("	  var arrayFWStr = document.getElementById('ArrayFirmwareVersion');\n");
                    strbuf.append("	  var arrayFWOpr = document.getElementById('ArrayFirmwareVersionOpr');\n");
                    // the value set for the firmware version
                    String fwStr = "";
                    // Joined the same way as the model values above.
                    for (int j = 0; j < pc.values.length; j++) {
                        fwStr += escapeJs(pc.values[j].stringValue());
                        if (j != pc.values.length - 1) {
                            fwStr += "\\n";
                        }
                    }
                    strbuf.append("	 arrayFWStr.value = '" + fwStr + "';\n");
                    // the operator selected
                    if (pc.operator.equals("regexp")) {
                        strbuf.append("	  arrayFWOpr.selectedIndex = 1; \n");
                    } else {
                        strbuf.append("	  arrayFWOpr.selectedIndex = 0; \n");
                    }
                }
            }
            try {
                response.getWriter().write(strbuf.toString());
            } catch (IOException e) {
                LoggerUtil.logException(this, e);
            }
        }
        // The reply is written straight to the response, so the return value carries nothing.
        return null;

    } // onAJAXAction

    /**
     * Removes a row from both parallel lists. In edit mode it first records the removal in the
     * pending changes: conditions added in this session simply vanish, updated ones turn into
     * REMOVE, and stored ones are queued with REMOVE.
     */
    private void removeFromConditionsMap(int rowIndex) {
        if (isEditPolicyWizard) {
            // check whether this set of conditions comes from server or added newly
            // if this condition exist in original policy then we have to add a 'remove condition'entry
            // if this condition was newly added in this wizard, but it is right away removed, then
            // it will just be mutual elimination

            // Identify the set of PCs for the selected row number
            Set<PolicyCondition> pcSet = m_arrOfCondnSet.get(rowIndex);
            // Walks every condition of the row, since a row can mix stored and newly added
            // conditions.
            Iterator<PolicyCondition> pcIter = pcSet.iterator();
            while (pcIter.hasNext()) {
                PolicyCondition pc = pcIter.next();
                // if the pc is one of newly added one
                if (editedPolicyConditions.contains(pc)) {
                    // An ADD removed before commit cancels out, so nothing about it reaches the
                    // server.
                    if (pc.op.equals(OperationType.ADD)) {
                        editedPolicyConditions.remove(pc);
                    } else if (pc.op.equals(OperationType.UPDATE)) {
                        pc.op = OperationType.REMOVE;
                    }
                } else {
                    // A condition from the stored policy that has no pending entry gets a REMOVE
                    // entry.
                    pc.op = OperationType.REMOVE;
                    editedPolicyConditions.add(pc);
                }
            }
            // The summary must be read before the list entry is removed two lines below.
            condnRemovedList.add(m_condnsSummaryArr.get(rowIndex));
        }
        // Both lists are removed at the same index so they stay aligned with each other and with
        // the table.
        m_arrOfCondnSet.remove(rowIndex);
        m_condnsSummaryArr.remove(rowIndex);
    }

    /*
     * A method to generate the display string for the condition and to access the values of the condition from
     * the request object
     */
    private String processRequestParameters(HttpServletRequest request, int row, boolean IsSaveEdits) {
        // Builds one row's conditions from the request parameters. For an Add the new set and
        // summary are appended; for a Save they replace those at the given index. It records the
        // pending changes in edit mode and returns the summary string.
        int rowIndex = row;
        int policySetNum = row;
        Set<PolicyCondition> conditionsSet = new HashSet<PolicyCondition>();
        OperationType opernType = OperationType.ADD;

        String displayRuleStr = WizardI18NUtility.getString("rid.text.Arrays_condition");
        // The format takes nine arguments, although only the first three are filled; the rest stay
        // empty strings.
        Object[] displayargs = new Object[9];
        for (int k = 0; k < 9; k++) {
            displayargs[k] = "";
        }
        if (IsSaveEdits) {
            // copy the old policyConditionSet id
            Set<PolicyCondition> existingSet = m_arrOfCondnSet.get(rowIndex);
            Iterator<PolicyCondition> condnIter = existingSet.iterator();
            // A row's conditions share one set number, so the first one supplies the number that
            // the rebuilt conditions reuse.
            PolicyCondition condn = condnIter.next();
            policySetNum = condn.policyconditionset;
            // Removing and then inserting at the same index swaps the row's slot in place, so rows
            // after it keep their indexes.
            m_arrOfCondnSet.remove(rowIndex);
            // The new, still empty set is placed in the row's slot now and filled below.
            // Conditions in the old set are not marked REMOVE; the new ones carry UPDATE, or ADD
            // when the row was added in this session.
            m_arrOfCondnSet.add(rowIndex, conditionsSet);
            // A saved row becomes UPDATE unless this is an edit session and the row was added in
            // it (its op is ADD), in which case the rebuilt conditions stay ADD. In create mode,
            // saves always give UPDATE.
            if (!(isEditPolicyWizard && OperationType.ADD.equals(condn.op))) {
                opernType = OperationType.UPDATE;
            }
            if (isEditPolicyWizard) {
                // The old set's pending entries are dropped, so only the rebuilt conditions added
                // below stay pending for this row.
                editedPolicyConditions.removeAll(existingSet);
            }
        } else {
            // Append for Add; its index matches the table row that addRow creates.
            m_arrOfCondnSet.add(conditionsSet);
        }

        // The vendor condition always uses "=" and exactly one value.
        String arrayVendor = request.getParameter("ArrayVendor");
        // Add only if some value exists
        if (arrayVendor != null && arrayVendor.length() != 0) {
            PolicyCondition pc = new PolicyCondition();
            pc.ruleName = "ArrayVendor";
            pc.operator = "=";
            pc.valType = ConditionValueTypes.type_STRING;
            pc.values = new PolicyConditionValue[1];
            pc.values[0] = new PolicyConditionValue();
            pc.values[0].stringValue(arrayVendor);
            // Vendor and model come from the left-hand "if" panel and are marked true here;
            // firmware, from the "then" panel, is marked false.
            pc.isprecondition = true;
            pc.policyconditionset = policySetNum;
            pc.op = opernType;

            conditionsSet.add(pc);
            displayargs[0] = arrayVendor;
            if (isEditPolicyWizard) {
                editedPolicyConditions.add(pc);
            }
        }

        // A model value may carry the regexprn marker that makeAjaxCall appends.
        String arrayModel = request.getParameter("ArrayModel");
        if (arrayModel != null && arrayModel.length() != 0) {
            PolicyCondition pc = new PolicyCondition();
            pc.ruleName = "ArrayModel";
            pc.operator = "=";

            // Check whether to use regular expresion
            int endIndex = isRegularExprn(arrayModel);
            // The regexp operator is chosen only when the marker is found.
            if (endIndex != -1) {
                pc.operator = "regexp";
                // Keeps only the text before the marker. For example, "DS.*regexprn" has the
                // marker at 4, giving "DS.*".
                arrayModel = arrayModel.substring(0, endIndex);
            }
            pc.isprecondition = true;
            pc.policyconditionset = policySetNum;
            pc.valType = ConditionValueTypes.type_STRING;
            // Each token returned by tokenize becomes one value of the condition, in order.
            ArrayList<String> valuesArray = PolicyWizardUtility.tokenize(arrayModel);
            int l = valuesArray.size();
            pc.values = new PolicyConditionValue[l];

            for (int j = 0; j < l; j++) {
                pc.values[j] = new PolicyConditionValue();
                pc.values[j].stringValue(valuesArray.get(j));
            }
            pc.op = opernType;
            conditionsSet.add(pc);
            // Same format as in initializeParameters, so added and loaded rows show alike;
            // ArrayList.toString gives the brackets, such as "[A, B]".
            displayargs[1] = WizardI18NUtility.getString("rid.text.with_model") + " " + pc.operator + " "
                    + valuesArray.toString();
            if (isEditPolicyWizard) {
                editedPolicyConditions.add(pc);
            }
        }

        String arrayFWStr = request.getParameter("ArrayFirmwareVersion");
        if (arrayFWStr != null && arrayFWStr.length() != 0) {
            PolicyCondition pc = new PolicyCondition();
            pc.ruleName = "ArrayFirmwareVersion";
            pc.operator = "=";

            // Check whether to use regular expresion
            int endIndex = isRegularExprn(arrayFWStr);
            if (endIndex != -1) {
                pc.operator = "regexp";
                arrayFWStr = arrayFWStr.substring(0, endIndex);
            }
            // Firmware is the "then" part, so it is marked as not a precondition.
            pc.isprecondition = false;
            pc.policyconditionset = policySetNum;
            pc.valType = ConditionValueTypes.type_STRING;
            ArrayList<String> valuesArray = PolicyWizardUtility.tokenize(arrayFWStr);
            int l = valuesArray.size();
            pc.values = new PolicyConditionValue[l];

            for (int j = 0; j < l; j++) {
                pc.values[j] = new PolicyConditionValue();
                pc.values[j].stringValue(valuesArray.get(j));
            }
            pc.op = opernType;
            conditionsSet.add(pc);
            displayargs[2] = pc.operator + " " + valuesArray.toString();
            if (isEditPolicyWizard) {
                editedPolicyConditions.add(pc);
            }
        }
        // now formatting the display string
        displayRuleStr = MessageFormat.format(displayRuleStr, displayargs);

        // On Save the summary is replaced at the same index, keeping both lists aligned.
        if (IsSaveEdits) {
            // Remove and then insert, so later summaries keep their indexes.
            m_condnsSummaryArr.remove(rowIndex);
            m_condnsSummaryArr.add(rowIndex, displayRuleStr);
            if (isEditPolicyWizard) {
                condnModifiedList.add(displayRuleStr);
            }
        } else {
            // Appended on Add, at the same index as the set appended earlier.
            m_condnsSummaryArr.add(displayRuleStr);
            if (isEditPolicyWizard) {
                condnAddedList.add(displayRuleStr);
            }
        }
        return displayRuleStr;

    }

    /**
     * Returns where the regexprn marker starts, or -1 if there is none. The marker is searched
     * anywhere in the text, not only at its end.
     */
    private int isRegularExprn(String value) {
        int beginIndex = value.indexOf("regexprn");
        return beginIndex;
    }

    /**
     * Escapes the five characters that matter in HTML text and attributes; null gives "". For
     * example, <a href='x'> becomes &lt;a href=&#39;x&#39;&gt;.
     */
    private static String escapeHtml(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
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

    /**
     * Escapes the text for a JavaScript string literal in single or double quotes; null gives "".
     * For example, a'b becomes a\'b and a line break becomes \n.
     */
    private static String escapeJs(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
            case '\\': sb.append("\\\\"); break;
            case '\'': sb.append("\\'"); break;
            case '"': sb.append("\\\""); break;
            case '\n': sb.append("\\n"); break;
            case '\r': sb.append("\\r"); break;
            // Writing the angle brackets and the ampersand as unicode escapes means a value such
            // as "</script>" cannot close the script block it is written into.
            case '<': sb.append("\\u003c"); break;
            case '>': sb.append("\\u003e"); break;
            case '&': sb.append("\\u0026"); break;
            default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Always false, so no slider help is used on this page.
     */
    public boolean useSliderHelp() {
        return false;
    }

    @Override
    public String onHelp() {
        // The help topic id that the wizard framework opens for this page.
        return "ccscm_helpdocs$ArrayComplianceConditions_ID";
    }

}
