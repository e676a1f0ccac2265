/*
 * Builds the HBA compliance conditions step of a policy wizard: it writes the HTML form and its
 * JavaScript, answers AJAX Add, Save, RemoveRow and EditRow actions, and hands the finished
 * condition rows to the session in commit. init fills the suggestion lists from the database and,
 * when the request carries a policyID, loads that policy's saved conditions and switches to edit
 * mode. Rows live in two parallel lists, one holding a set of PolicyCondition objects per row and
 * one holding that row's display string, both indexed by position in the client's HBARule table.
 * In edit mode each change is also tracked with an ADD, UPDATE or REMOVE operation. init must run
 * before toString and the AJAX handlers, and showing must run before commit.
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
import java.util.logging.Level;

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
import vrts.ccsharedui.widgets.WidgetHelper;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.core.Environment;
import vrts.scm.ui.operations.EHTMLWizardPage;
import vrts.scm.ui.operations.WizardI18NUtility;
import vrts.scm.ui.valueobj.Condition;
import vrts.scm.ui.valueobj.ConditionValue;
import vrts.scm.ui.valueobj.ObjectLink;
import vrts.scm.ui.valueobj.Policy;
import vrts.scm_engine_corba.PolicyManagerPackage.ConditionValueTypes;
import vrts.scm_engine_corba.PolicyManagerPackage.OperationType;
import vrts.scm_engine_corba.PolicyManagerPackage.PolicyCondition;
import vrts.scm_engine_corba.PolicyManagerPackage.PolicyConditionValue;

public class HBAComplianceConditionsPage extends EHTMLWizardPage
{
	/**
	 * Page identifier returned by getPageId.
	 */
	public static final String pageID = "HBAComplianceConditionsPage";
	/**
	 * Shallow copy of the submitted form values. toString reads each entry as a String[] and uses
	 * element 0 to pre-fill a field; when this is null every field keeps its default.
	 */
	private Map m_parameterMap = null;
	/**
	 * Session map handed to showing. commit writes the policy type, the summaries and the
	 * conditions into it, so showing has to come first.
	 */
	private HashMap m_sessionData;
	private int VMMaxRows, ArraysMaxRows;
	private int SHOWSAMEPAGE = 2;
	/**
	 * Wizard-wide configuration map from init. init stores the loaded policy under "policyObject",
	 * and commit stores the per-row condition sets under "PolicyConditionsPage".
	 */
	private HashMap m_configData;   
	private Environment m_env = null;	
	/**
	 * True only when init found a policyID request parameter. It selects the edit title, sets
	 * Previous to status 4 and turns on the ADD/UPDATE/REMOVE tracking in the row handlers.
	 */
	private boolean isEditPolicyWizard = false;
	private boolean isShowingFirstTime = false;
	private Map initParametersForEdit = null;
	private ArrayList<String> VMProperties, ArrayProperties;
	private int volValuesSize,LUNValuesSize;
	/**
	 * Suggestion lists from PolicyWizardUtility.getDBValues. In each String[], element 0 is the
	 * suggested value. In the model, firmware and driver lists, element 1 is the vendor column,
	 * which toString writes into each suggestion link's name attribute.
	 */
	private ArrayList<String[]> arrayVendorValues = null;
	private ArrayList<String[]> arrayModelValues = null;
	private ArrayList<String[]> arrayFWValues = null;
	private ArrayList<String[]> hbaVendorValues = null;
	private ArrayList<String[]> hbaModelValues = null;
	private ArrayList<String[]> hbaFWValues = null;
	private ArrayList<String[]> hbaDrvValues = null;
	private ArrayList<String[]> hostInfoValues = null;
	/**
	 * Summary text per row, kept at the same index as m_arrOfCondnSet. Every add, save and remove
	 * changes both lists at the same position.
	 */
	private HashMap<String, ArrayList<String>> propValueMap = null;
	private String warningMessage = "";
	private PageContext m_pageContext;
	private ArrayList<String> m_condnsSummaryArr = null;
	/**
	 * One set of PolicyCondition per row, in table order. All conditions in one set share the same
	 * policyconditionset number.
	 */
	private ArrayList<Set<PolicyCondition>> m_arrOfCondnSet;
	/**
	 * Condition set numbers already used by rows. It is passed to getPreConditionID when a row is
	 * added, and the number that comes back is then added here.
	 */
	private Set<Integer> m_definedConditionsNumSet = null;
	/**
	 * Table index of the row opened by EditRow. SaveButton writes to this index. It is cleared
	 * after a save or when that row is removed, and drops by one when an earlier row is removed.
	 */
	private Integer currentEditingRow = null;
	/**
	 * HQL prefix that turns storage array object ids into display names. Callers append " (ids)",
	 * for example " (5,9)", so the query ends with "in (5,9)".
	 */
	private String Array_names_query = "Select a.displayName as arrayName from StorageArray as a where a.objectLink in";	
	//For Policy edit wizard
	private ArrayList<String> condnAddedList = null;
	/**
	 * Edit mode only: summaries of rows removed, modified or added during this edit, all stored
	 * into the session by commit.
	 */
	private ArrayList<String> condnRemovedList = null;
	private ArrayList<String> condnModifiedList = null;
	/**
	 * Edit mode only: the conditions commit sends as POLICY_CONDITIONS. Each one carries an op of
	 * ADD, UPDATE or REMOVE that describes its change against the saved policy.
	 */
	private Vector<PolicyCondition> editedPolicyConditions = null;

	@Override
	public void actOnPrevious()
	{
		super.actOnPrevious();
	}

	@Override
	public void cancel()
	{
		super.cancel();
	}

	/**
	 * Publishes the page state to the session. In edit mode it sends the change-tracking lists and
	 * editedPolicyConditions. In create mode it flattens every row's set into one Vector of
	 * conditions. Either way the row sets go into config data, and the method returns 0.
	 */
	@Override
	public int commit(String actionId)
	{  
		m_sessionData.put("POLICY_TYPE","HBA Compliance");
		m_sessionData.put("DisplayCondnsList",m_condnsSummaryArr);
		if(isEditPolicyWizard) {
			m_sessionData.put(PolicyWizardConstants.CondnsAddedList, condnAddedList);
			m_sessionData.put(PolicyWizardConstants.CondnsModifiedList, condnModifiedList);
			m_sessionData.put(PolicyWizardConstants.CondnsRemovedList, condnRemovedList);
			m_sessionData.put("POLICY_CONDITIONS", editedPolicyConditions);
		}
		else {
			// Rows are appended in table order. The order within a row follows HashSet iteration
			// and is not defined.
			Vector<PolicyCondition> condnsVector = new Vector<PolicyCondition>();
			Iterator<Set<PolicyCondition>> iter = m_arrOfCondnSet.iterator();
			while (iter.hasNext())
			{
				Set<PolicyCondition> pcSet = iter.next();
				condnsVector.addAll(pcSet);
			}
			m_sessionData.put("POLICY_CONDITIONS",condnsVector);
		}
		m_configData.put("PolicyConditionsPage",m_arrOfCondnSet); 
		return 0; 		
	}	

	@Override
	public String getButtonName(String id)
	{
		return super.getButtonName(id);
	}

	/**
	 * Cancel, Next and Help return 1. Skip and Finish return 4. Previous returns 4 in the edit
	 * wizard and 1 otherwise. Any other id is passed to the superclass.
	 */
	@Override
	public long getButtonStatus(String buttonId)
	{
		if(buttonId.equals("CancelButton"))
		{
			return 1L;
		}
		else if(buttonId.equals("NextButton"))
		{
			return 1L;
		}
		else if(buttonId.equals("HelpButton"))
		{
			return 1L;
		}
		else if(buttonId.equals("SkipButton"))
		{
			return 4L;
		}
		else if(buttonId.equals("FinishButton"))
		{
			return 4L;
		}
		else if(buttonId.equals("PreviousButton"))
		{
			if(isEditPolicyWizard)
				return 4L;
			return 1L;
		}			
		return super.getButtonStatus(buttonId);
	}

	public String getDescription()
	{
		return WizardI18NUtility.getString("HBA_COMPLIANCE_PAGE_DESC");
	}

	@Override
	public String getFunctionSignatureFor(String buttonId)
	{
		return super.getFunctionSignatureFor(buttonId);
	}

	@Override
	public String getFunctionSignatureForOnCancel()
	{
		return super.getFunctionSignatureForOnCancel();
	}

	@Override
	public String getFunctionSignatureForOnFinish()
	{
		return super.getFunctionSignatureForOnFinish();
	}

	/**
	 * This name must match the function that getScriptForOnLoad defines.
	 */
	@Override
	public String getFunctionSignatureForOnLoad()
	{
		return "initializeSuggestions()";
	}

	/**
	 * This names the guard defined in getScriptForOnNext, so Next is refused while the condition
	 * table is empty.
	 */
	@Override
	public String getFunctionSignatureForOnNext()
	{
		return "checkForNoConditions()";
	}

	@Override
	public String getFunctionSignatureForOnPrevious()
	{
		return super.getFunctionSignatureForOnPrevious();
	}

	@Override
	public String getFunctionSignatureForOnSubmit()
	{
		return super.getFunctionSignatureForOnSubmit();
	}

	@Override
	public String getPageId()
	{
		return pageID;
	}

	@Override
	public String getScriptFor(String buttonId)
	{
		return super.getScriptFor(buttonId);
	}

	@Override
	public String getScriptForOnCancel()
	{
		return super.getScriptForOnCancel();
	}

	@Override
	public String getScriptForOnFinish()
	{
		return super.getScriptForOnFinish();
	}

	/**
	 * At page load it calls filterSuggestions on the HBA vendor select, the same call that
	 * select's onChange makes. This lines the suggestion lists up with the vendor that is
	 * preselected.
	 */
	@Override
	public String getScriptForOnLoad()
	{
		StringBuffer strbuf = new StringBuffer();
		strbuf.append("function initializeSuggestions() {\n");
		strbuf.append(" filterSuggestions(document.getElementById('HBAVendor')); \n");  
		strbuf.append("}\n");
		return strbuf.toString();
	} 

	/**
	 * Counts the rows of the HBARule summary table. With zero rows it shows the localized "select
	 * a condition" alert and returns false, which stops the wizard from moving on.
	 */
	@Override
	public String getScriptForOnNext()
	{
		StringBuffer strbuf = new StringBuffer();
		strbuf.append("function checkForNoConditions()\n");
		strbuf.append("{\n");
		strbuf.append("\tvar condnSummTable = document.getElementById('HBARule');\n");
		strbuf.append("\tif(condnSummTable.rows.length > 0) {\n");
		strbuf.append("\t\treturn true; }\n");
		strbuf.append("\telse { \n");
		strbuf.append("\t\talert(\""+WizardI18NUtility.getString("errmsg.selectcondition")+"\"); \n");
		strbuf.append("\t\treturn false; }\n");
		strbuf.append("}\n");
		return strbuf.toString();
	}
	@Override
	public String getScriptForOnPrevious()
	{
		return super.getScriptForOnPrevious();
	}

	@Override
	public String getScriptForOnSubmit()
	{
		return super.getScriptForOnSubmit();
	}

	/**
	 * Helper scripts for the form. checkEmptyConditions makes the starred HBA firmware version
	 * field required before Add or Save. setEnableFlags and the enable/disable helpers turn the
	 * array model and firmware fields on or off. activateField switches between the "named arrays"
	 * radio and the "array vendor" radio.
	 */
	@Override
	public String getScriptForPage()
	{
		StringBuffer strbuf = new StringBuffer();
		strbuf.append("function checkEmptyConditions()\n");
		strbuf.append("{\n");
		strbuf.append("\tvar fwVersion = document.getElementById('HBAFirmwareVersion');\n");
		strbuf.append("\tvar ret = validate_emptyField(fwVersion,\""+WizardI18NUtility.getString("errmsg.enterFirmwareVersion")+"\");\n");
		strbuf.append("\treturn ret; \n");
		strbuf.append("}\n");
		strbuf.append("function setEnableFlags(selectObj) \n");
		strbuf.append("{\n");
		strbuf.append(" var optionObject = selectObj.options[selectObj.selectedIndex];\n");
		// An empty value is the blank first option that toString writes into the ArrayVendor
		// select, so choosing it greys out the model and firmware inputs.
		strbuf.append(" if(optionObject.value == ''){\t\n");
		strbuf.append(" \tdisableArrayFields();\n");
		strbuf.append(" }\n");
		strbuf.append(" else {\n");
		strbuf.append("\t\tenableArrayFields(); \n");
		strbuf.append(" \tfilterSuggestions(selectObj); \n");
		strbuf.append(" }\n");
		strbuf.append("}\n");
		strbuf.append("function disableArrayFields() \n");
		strbuf.append(" {\n");
		strbuf.append(" var modelLabel = document.getElementById('arrayModelLabel');\n");
		strbuf.append(" var modelOpr = document.getElementById('ArrayModelOpr');\n");
		strbuf.append(" var modelText = document.getElementById('ArrayModel');\n");
		strbuf.append(" var elems = document.getElementsByName('arrayModelsBrowse');\n");
		strbuf.append(" var modelBrwsLnk = elems[0];\n");
		strbuf.append(" var fwLabel = document.getElementById('arrayFWLabel');\n");
		strbuf.append(" var fwOpr = document.getElementById('ArrayFirmwareVersionOpr');\n");
		strbuf.append(" var fwText = document.getElementById('ArrayFirmwareVersion');\n");
		strbuf.append(" var elements = document.getElementsByName('arrayfwVersionBrowse');\n");
		strbuf.append(" var fwBrwsLnk = elements[0];\n");
		strbuf.append(" modelLabel.setAttribute('class','Wizard-bodyTextGray');\n");
		strbuf.append(" modelOpr.disabled = true;\n");
		strbuf.append(" modelText.disabled = true;\n");
		// Removing href leaves the browse icon with nothing to follow. enableArrayFields puts the
		// Util.showPanel link back.
		strbuf.append(" modelBrwsLnk.removeAttribute('href');\n");
		strbuf.append(" fwLabel.setAttribute('class','Wizard-bodyTextGray');\n");
		strbuf.append(" fwOpr.disabled = true;\n");
		strbuf.append(" fwText.disabled = true;\n");
		strbuf.append(" fwBrwsLnk.removeAttribute('href');\n");
		strbuf.append(" }\n");
		strbuf.append("function enableArrayFields(){ \n");
		strbuf.append(" var modelLabel = document.getElementById('arrayModelLabel');\n");
		strbuf.append(" var modelOpr = document.getElementById('ArrayModelOpr');\n");
		strbuf.append(" var modelText = document.getElementById('ArrayModel');\n");
		strbuf.append(" var elems = document.getElementsByName('arrayModelsBrowse');\n");
		strbuf.append(" var modelBrwsLnk = elems[0];\n");
		strbuf.append(" var fwLabel = document.getElementById('arrayFWLabel');\n");
		strbuf.append(" var fwOpr = document.getElementById('ArrayFirmwareVersionOpr');\n");
		strbuf.append(" var fwText = document.getElementById('ArrayFirmwareVersion');\n");
		strbuf.append(" var elements = document.getElementsByName('arrayfwVersionBrowse');\n");
		strbuf.append(" var fwBrwsLnk = elements[0];\n");
		strbuf.append(" modelLabel.setAttribute('class','SCMWizardTextlable');\n");
		strbuf.append(" modelOpr.disabled = false;\n");
		strbuf.append(" modelText.disabled = false;\n");
		strbuf.append(" modelBrwsLnk.setAttribute('href','javascript:Util.showPanel(\"arrayModelsContainer\")');\n");
		strbuf.append(" fwLabel.setAttribute('class','SCMWizardTextlable');\n");
		strbuf.append(" fwOpr.disabled = false;\n");
		strbuf.append(" fwText.disabled = false;\n");
		strbuf.append(" fwBrwsLnk.setAttribute('href','javascript:Util.showPanel(\"arrayFWVersionContainer\")');\n");
		strbuf.append(" }\n");
		strbuf.append("function activateField(radioObj) \n");
		strbuf.append("{\n");
		// radio2 (vendor mode) disables the named-array box and its link and enables the vendor
		// select. It then calls setEnableFlags so the model and firmware fields follow whether a
		// vendor is already chosen.
		strbuf.append(" if(radioObj.id == 'radio2')\n");
		strbuf.append("\t{\n");
		strbuf.append(" \tvar namedArraysTxtbox = document.getElementById('ArrayAssoc');\n");
		strbuf.append(" \tvar namedArraysRef = document.getElementById('SelectArraysLink');\n");
		strbuf.append(" \tvar vendorSelect = document.getElementById('ArrayVendor');\n");
		strbuf.append(" \tvar vendorLabel = document.getElementById('arrayVendorLabel');\n");
		strbuf.append(" \t\tnamedArraysTxtbox.disabled = true;\n");
		strbuf.append(" \t\tnamedArraysRef.removeAttribute('href');\n");
		strbuf.append(" \t\tvendorSelect.disabled = false;\n");
		strbuf.append(" \t\tvendorLabel.setAttribute('class','WizardText');\n");
		strbuf.append(" \t\tsetEnableFlags(vendorSelect);\n");
		strbuf.append(" }\n");
		// radio1 (named arrays) does the reverse: it enables the array textbox and the
		// selection-window link, then disables the vendor select and every field that depends on
		// the vendor.
		strbuf.append(" else if(radioObj.id == 'radio1')\n");
		strbuf.append("\t{\n");
		strbuf.append(" \tvar vendorSelect = document.getElementById('ArrayVendor');\n");
		strbuf.append(" \tvar vendorLabel = document.getElementById('arrayVendorLabel');\n");
		strbuf.append(" \tvar namedArraysTxtbox = document.getElementById('ArrayAssoc');\n");
		strbuf.append(" \tvar namedArraysRef = document.getElementById('SelectArraysLink');\n");
		strbuf.append(" \t\tnamedArraysTxtbox.disabled = false;\n");
		strbuf.append(" \t\tnamedArraysRef.setAttribute('href','javascript:openArraySelectionWindow()');\n");
		strbuf.append(" \t\tvendorSelect.disabled = true;\n");
		strbuf.append(" \t\tvendorLabel.setAttribute('class','Wizard-bodyTextGray');\n");
		strbuf.append(" \t\tdisableArrayFields();\n");
		strbuf.append("  }\n");
		strbuf.append("}\n");
		return strbuf.toString();
	}

	@Override
	public HashMap getSessionData()
	{
		return m_sessionData;
	}

	/**
	 * Copies the entries into a new HashMap, so later changes to the caller's map do not show up
	 * here. The String[] values themselves are shared, not copied.
	 */
	@Override @SuppressWarnings("unchecked")
	public void setParameters(Map parameterMap)
	{
		m_parameterMap = new HashMap();
		m_parameterMap.putAll(parameterMap);
	}

	public String getTitle()
	{
		return WizardI18NUtility.getString("POLICY_CONDITIONS.TITLE");
	}

	public String getWizardTitle()
	{
		if(!isEditPolicyWizard) 
			return WizardI18NUtility.getString("CREATE_POLICY_WIZ.TITLE");
		else
			return WizardI18NUtility.getString("EDIT_POLICY_WIZ.TITLE");     					
	}

	/**
	 * Resets the row lists and then, only when a policyID parameter is present, enters edit mode
	 * and loads that policy through a data access session. The suggestion lists are loaded in both
	 * modes, after any policy has been loaded.
	 */
	@Override @SuppressWarnings({"unchecked", "boxing"})
	public void init(List containersForSession, List contextInformation, HashMap configData, CommonEnvironment env)
	{
		m_configData = configData;	
		m_env = (Environment)env;
		m_arrOfCondnSet = new ArrayList<Set<PolicyCondition>>();
		m_condnsSummaryArr = new ArrayList<String>();
		m_definedConditionsNumSet = new HashSet<Integer>();
		// The presence of this parameter alone decides edit mode. Its value is used only as the
		// policy id.
		String policyID = m_env.getRequestObject().getParameter("policyID");
		if(policyID != null)
		{
			isEditPolicyWizard = true;
			isShowingFirstTime = true;
			condnAddedList = new ArrayList<String>();
			condnRemovedList = new ArrayList<String>();
			condnModifiedList = new ArrayList<String>();
			editedPolicyConditions = new Vector<PolicyCondition>();
			IDataAccessSession dalSession = null;
			List<Policy> resultList = null;
			try
			{
				DALFactory daf = DALFactory.getInstance();
				IDataAccessLayer dal = daf.getDataLayer();
				dalSession = dal.getNewSession();
				dalSession.openSession(false);
				// A non-numeric id throws NumberFormatException, and an id with no policy makes
				// get(0) fail. Both are logged by the catch below, and the page stays in edit mode
				// with no rows.
				long policyIdValue = Long.parseLong(policyID.trim());
				// The query is built from the parsed long, so only the numeric id reaches the HQL
				// text.
				HQLQuery query = new HQLQuery("from Policy as p where p.id="+policyIdValue);
				resultList = dalSession.getDataSet(query);
				Policy policyObj = resultList.get(0);
				m_configData.put("policyObject", policyObj);
				initializeParameters(policyObj);
			}
			catch(Exception e)
			{
				LoggerUtil.log(this, "exception occurred when fetching policy for ID="+policyID);
				LoggerUtil.logException(this, e);
			}
			finally
			{
				// The session is closed on every path, including when the lookup or
				// initializeParameters throws.
				if(dalSession != null)
				{
					dalSession.closeSession();
					dalSession = null;
					resultList = null;
				}
			}
		}
		// Each query returns distinct non-null values. The second column, where there is one, is
		// the vendor, for example (ProductName, VendorName) for HBA models.
		PolicyWizardUtility util = PolicyWizardUtility.getInstance();
		hbaVendorValues	= util.getDBValues("SELECT  distinct VendorName FROM HALCHM.FC_HBA where VendorName is not NULL;");
		hbaModelValues	= util.getDBValues("SELECT distinct ProductName, VendorName FROM HALCHM.FC_HBA where ProductName is not NULL and VendorName is not null;");
		hbaFWValues	= util.getDBValues("SELECT  distinct FirmwareVersion, VendorName FROM HALCHM.FC_HBA where FirmwareVersion is not NULL;");
		hbaDrvValues	= util.getDBValues("SELECT  distinct DriverInfo, VendorName  FROM HALCHM.FC_HBA where DriverInfo is not NULL and VendorName is not null;");
		arrayVendorValues = util.getDBValues("SELECT distinct Vendor from HALCHM.HAL_Disk where Vendor is not null");
		arrayModelValues = util.getDBValues("SELECT distinct Model, Vendor FROM HALCHM.HAL_StorageArray where Vendor is not null and Model is not NULL;");
		arrayFWValues = util.getDBValues("SELECT distinct FirmwareLevel, Vendor FROM HALCHM.HAL_StorageArray where Vendor is not null and FirmwareLevel is not NULL;");
		hostInfoValues 	= util.getDBValues("SELECT distinct HostInfo FROM HALCHM.HAL_Host;");

	}
	/**
	 * Turns the policy's saved Condition objects into rows. Conditions are grouped by their
	 * policyconditionset number, each group becomes one Set of PolicyCondition, and nine display
	 * arguments per group are formatted into one summary string. For example, HBAVendor "V" and
	 * HBAModel ["A","B"] with operator "=" in set 3 give map {3: {vendor, model}}, args[0]="V" and
	 * args[1]=with_model text + " = [A, B]".
	 */
	private void initializeParameters(Policy obj)
	{
		Set<Condition> condns = obj.getConditions();
		Iterator<Condition> cond_iter = condns.iterator();
		HashMap<Integer, Object[]> displayArgsMap = new HashMap<Integer, Object[]>();
		String displayRuleStr = WizardI18NUtility.getString("rid.text.HBA_condition");		
		HashMap<Integer, Set<PolicyCondition>>  map	=	new HashMap<Integer, Set<PolicyCondition>>();
		while(cond_iter.hasNext())
		{
			Condition c = cond_iter.next();
			String rulename = c.getRuleName(); 
			int rowIndex	= c.getPolicyCondition_Set();
			Set<ConditionValue> valueList = c.getCondValList();
			Iterator<ConditionValue> values_iter = valueList.iterator();
			PolicyCondition pc = new PolicyCondition();
			pc.ruleName = rulename;
			pc.operator = c.getOperator();
			// Values default to strings. Only ArrayAssoc switches to object links below.
			pc.valType  = ConditionValueTypes.type_STRING;
			pc.values = new PolicyConditionValue[valueList.size()];
			int i = 0;
			ArrayList<String> tempArr  = new ArrayList<String>(valueList.size());
			// ArrayAssoc values are object links. Their ids are joined with commas, with no comma
			// after the last one, so ids 5 and 9 give "5,9". That string then feeds the name
			// lookup, whose results fill tempArr for display.
			if(rulename.equals("ArrayAssoc")) {
				String objectIDs = "";
				pc.valType = ConditionValueTypes.type_OBJLINK;
				while(values_iter.hasNext()) {
					pc.values[i] = new PolicyConditionValue();
					ObjectLink value = values_iter.next().getObjLinkValue();        				
					// The link id is a String here but is stored as an int object value.
					// Integer.parseInt throws on a non-numeric id.
					pc.values[i].objectValue(Integer.parseInt(value.getId()));
					objectIDs = objectIDs+value.getId();
					if(i!= pc.values.length-1)
						objectIDs = objectIDs+",";
					i++;
				}
				try 		{
					String query = Array_names_query+" ("+objectIDs+")";
					// If the name lookup fails, the error is logged and tempArr stays empty, so
					// the summary shows "[]" for the arrays.
					tempArr.addAll(PolicyWizardUtility.getInstance().getResultList(query));
				} catch(Exception e){
					LoggerUtil.logException(Level.SEVERE, this, e);
				}		
			}
			else {
				while(values_iter.hasNext())
				{
					pc.values[i] = new PolicyConditionValue();
					String value = values_iter.next().getStringValue(); 
					pc.values[i].stringValue(value);
					// tempArr keeps the raw values, which ArrayList.toString renders as "[A, B]"
					// in the summary text.
					tempArr.add(value);
					i++;
				}
			}
			pc.isprecondition = c.isIsPrecondition();
			pc.policyconditionset = rowIndex;
			// The first condition seen for a set number creates that row's set. The number is also
			// recorded as used, so rows added later are not given it again by getPreConditionID.
			Set<PolicyCondition> pcSet = map.get(rowIndex);
			if(pcSet == null)
			{
				pcSet = new HashSet<PolicyCondition>();
				map.put(rowIndex, pcSet);
				m_definedConditionsNumSet.add(rowIndex);
			}
			pcSet.add(pc);
			Object[] args = displayArgsMap.get(rowIndex);
			if(args == null)
			{
					// Nine slots, one per rule and in the same order that processRequestParameters
					// fills them. Each slot starts as "" so a rule the row lacks formats as
					// nothing.
					args = new Object[9];
					for(int k=0; k<9; k++)
					{
						args[k] = "";
					}
					displayArgsMap.put(rowIndex, args);
			}
			if(rulename.equals("HBAVendor")) {
				// Vendor is single-valued, so only the first value is shown. ArrayVendor below
				// works the same way.
				args[0] = pc.values[0].stringValue(); 
			}
			else if(rulename.equals("HBAModel")) {
				args[1] = WizardI18NUtility.getString("rid.text.with_model")+" "+pc.operator+" "+tempArr.toString();
			}
			else if(rulename.equals("HostInfo")) {
				args[2] =" "+WizardI18NUtility.getString("rid.text.hosted_on_hosts")+" "+pc.operator+" "+tempArr.toString();
			}
			else if(rulename.equals("ArrayAssoc")) {
				args[3] =" "+WizardI18NUtility.getString("rid.text.consuming_storagearrays")+" "+tempArr.toString();
			}
			else if(rulename.equals("ArrayVendor")) {
				args[4]  =" "+WizardI18NUtility.getString("rid.text.consuming_storage_from")+" "+pc.values[0].stringValue()+" arrays";
			}			
			else if(rulename.equals("ArrayModel")) {
				args[5] =" "+WizardI18NUtility.getString("rid.text.array_model")+" "+pc.operator+" "+tempArr.toString();
			}		
			else if(rulename.equals("ArrayFirmwareVersion")) {
				args[6] =" "+WizardI18NUtility.getString("rid.text.array_fwversion")+" "+pc.operator+" "+tempArr.toString();
			}
			else if(rulename.equals("HBAFirmwareVersion")) {
				// Unlike the other rules, firmware has no leading label. The slot holds only the
				// operator and the list, for example "= [1.2]".
				args[7]   = pc.operator+" "+tempArr.toString();
			}		
			else if(rulename.equals("HBADriverVersion")) {
				args[8] =" "+WizardI18NUtility.getString("rid.text.hba_driver")+" "+pc.operator+" "+tempArr.toString();
			}									   			
		}
		// The summary list and the row-set list are filled by separate passes over two maps keyed
		// by the same set numbers. toString and the AJAX handlers pair the two lists by index, so
		// both passes have to yield the keys in the same order.
		Iterator<Integer> dIter = displayArgsMap.keySet().iterator();
		while(dIter.hasNext())
		{
			Object[] arguments = displayArgsMap.get(dIter.next());
			m_condnsSummaryArr.add(MessageFormat.format(displayRuleStr,arguments));
		}
		Iterator<Integer> mapIter = map.keySet().iterator();
		while(mapIter.hasNext())
		{		
			Set<PolicyCondition> pcSet = map.get(mapIter.next());
			m_arrOfCondnSet.add(pcSet);
		}

	}
	/**
	 * Stores the session map by reference, so what commit puts into it is visible to whoever
	 * passed it in.
	 */
	@Override @SuppressWarnings("unchecked")
	public void showing(HashMap sessionData)
	{
		m_sessionData = sessionData;
	}
	@Override
	public void setPageContext(PageContext pageContext) {
		m_pageContext = pageContext;
	}	
	
	/**
	 * Writes the whole page as HTML: the script and style includes, a left step panel, the "if"
	 * column (HBA vendor, model, host, arrays) and the "then" column (HBA firmware, driver), the
	 * Add, Save and Clear buttons, and the empty HBARule table. Any existing rows are then
	 * replayed into that table with addRow calls. Submitted parameters, when present, pre-fill
	 * each control.
	 */
	@Override
	public void toString(JspWriter out) throws java.io.IOException
	{	
		Map parameters = null;
		parameters =  m_parameterMap;					
		out.write("<script type='text/javascript' src='/sm/widgets/yui/yahoo/yahoo.js' ></script>");
		out.write("<script type='text/javascript' src='/sm/widgets/yui/event/event.js' ></script>");
		out.write("<script type='text/javascript' src='/sm/widgets/yui/utilities/utilities.js'></script>");
		out.write("<script type='text/javascript' src='/sm/widgets/yui/dom/dom.js' ></script>");
		out.write("<script type='text/javascript' src='/sm/widgets/yui/yahoo-dom-event/yahoo-dom-event.js'></script>");
		out.write("<link href='/sm/widgets/yui/container/assets/container.css' rel='stylesheet' type='text/css'>");
		out.write("<script type='text/javascript' src='/sm/widgets/yui/container/container.js'></script>");
		out.write("<link href=\""+StaticContentController.getStaticContentURL()+"/css/common-min.css\" rel=\"stylesheet\" type=\"text/css\">");
		out.write("<link href=\""+StaticContentController.getStaticContentURL()+"/css/scm-min.css\" rel=\"stylesheet\" type=\"text/css\">");
		out.write("<script type='text/javascript' src='"+StaticContentController.getStaticContentURL()+"/js/compliancepolicy.js'></script>");
		out.write("<!--[if IE]> \n");
		out.write( "<style type=\"text/css\"> \n");
		out.write( ".ovrList ul li, \n"); 
		out.write( "{ \n"); 
		out.write( "height: 110px; \n");
		out.write( "} \n");
		out.write( "</style> \n");
		out.write( "<![endif]-->  \n");
		out.write("<table width='100%' border='0' cellpadding='0' cellspacing='0' bgcolor='white'>");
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
		out.write("		        <td align='center' valign='middle' class='WizardLinks'><img src='"+StaticContentController.getStaticContentURL()+"/images/wizardArrow.gif' width='5' height='9'></td>");
		out.write("		        <td class='WizardLinks'><strong>"+WizardI18NUtility.getString("text.createpolicy.leftPanel.condition")+"</strong></td>");
		out.write("		    </tr>");
		out.write("		    <tr>");
		out.write("		    	<td align='center' valign='middle' class='WizardLinks'>&nbsp;</td>");
		out.write("	            <td class='WizardLinks'>"+WizardI18NUtility.getString("text.createpolicy.leftPanel.details")+"</td>");
		out.write("         </tr>");
		out.write("         <tr>");
		out.write("	            <td align='center' valign='middle' class='WizardLinks'>&nbsp;</td>");
		out.write("		        <td class='WizardLinks'>"+WizardI18NUtility.getString("text.createpolicy.leftPanel.summary")+"</td>");
		out.write("	         </tr>");
		out.write("          <tr>");
		out.write("	            <td align='center' valign='middle'>&nbsp;</td>");
		out.write("		        <td>&nbsp;</td>");
		out.write("	         </tr>");
		out.write("	       </table> </td>");
		out.write("      </tr>");
		out.write("    </table></td>");
		out.write("    <td width='80%' valign='top' height='100%'><table width='95%' border='0' align='center' cellpadding='0' cellspacing='0'>");
		out.write("		     <tr height='2%'>\n");
		out.write("		        <td colspan='3' class='tablebody'></td>\n");
		out.write("		     </tr>\n");
		out.write("		  	<tr>");
		out.write("			        <td colspan='3'><table align='left' valign='bottom' width='100%' border='0' cellspacing='0' cellpadding='0'>");
		out.write("			        	<tr>");
		out.write("				            	<td width='50%' class='WizardTextbold'>"+WizardI18NUtility.getString("rid.text.hba_compliance_condition.if")+"</td>");
		out.write("			        		<td width='6%'></td>");
		out.write("				            	<td width='44%' class='WizardTextbold'>"+WizardI18NUtility.getString("rid.text.hba_compliance_condition.then")+"</td>");
		out.write("			        	</tr>");
		out.write("			        	<tr>");
		out.write("					           	<td colspan=3' valign='top'><img src='"+StaticContentController.getStaticContentURL()+"/images/spacer.gif' width='6' height='5'></td>");
		out.write("			        	</tr>");
		out.write("			        	<tr>");
		out.write("			  		      	<td height='2' width='50%' class='taskSepratorDotted'></td>");
		out.write("			       			<td width='6%'></td>");
		out.write("			        		<td height='2' width='44%' class='taskSepratorDotted'></td>");
		out.write("			        	</tr>");
		out.write("			        	<tr>");
		out.write("					           	<td colspan=3' valign='top'><img src='"+StaticContentController.getStaticContentURL()+"/images/spacer.gif' width='6' height='5'></td>");
		out.write("			        	</tr>");      				
		out.write("	       			</table> </td>");
		out.write("      	</tr>");
		out.write("		  	<tr>");
		out.write("		   		  <td  colspan='3' width='100%'>");
		out.write("        	    	<table width='100%' border='0' align='center' cellpadding='0' cellspacing='0'>");
		out.write("		  			  <tr>");
		out.write("			        	<td width='55%' align='left' valign='top'><div id='policyConditionsDiv'>");
		out.write("			        	 <table width='98%' border='0' id='HBA_if_table' cellspacing='0' cellpadding='0' align='center' valign='middle'>");
		out.write("			        	  <tr>");
		out.write("			       			<td width='25%' class='WizardText'><span class='redcolortext'>*</span>"+WizardI18NUtility.getString("Vendor")+":</td>");
		out.write("				  		    <td width='67%' class='WizardText'><select name='HBAVendor' class='WizardTextlable' id='HBAVendor' onChange='filterSuggestions(this)'>");
		// The option equal to the submitted vendor is marked selected. With no match the browser
		// shows the first option.
		String selectedVendor = null;
		if(parameters != null) {
			String[] vendor = (String[]) parameters.get("HBAVendor");
			if(vendor != null && vendor[0].length() > 0) {
				selectedVendor = vendor[0]; 
			}
		}
		Iterator<String[]> iter = hbaVendorValues.iterator();
		while(iter.hasNext()) {
			String[] value = iter.next();
			if(value[0].equals(selectedVendor))
				out.write("			           	<option selected value='"+value[0]+"'>"+value[0]+"</option>");
			else
				out.write("			           	<option value='"+value[0]+"'>"+value[0]+"</option>");
		}
		out.write("			           		</select>");
		out.write("			           	</td>");
		out.write("			           	<td width='7%' valign='top'><img src='"+StaticContentController.getStaticContentURL()+"/images/spacer.gif' width='6' ></td>");
		out.write("			           	<td width='1%'><img src='"+StaticContentController.getStaticContentURL()+"/images/spacer.gif' width='1' ></td>");    				
		out.write("			    	   	</tr>");    				
		out.write("			        	<tr>");
		out.write("			            	<td class='WizardText' >"+WizardI18NUtility.getString("Model")+":</td>");
		out.write("    			    		<td class='WizardText' >");
		out.write("		     			    			<select name='HBAModelOpr' class='SCMWizardTextlable' id='HBAModelOpr'>");
		// The operator select offers equals (index 0) and regexp (index 1). When the submitted
		// operator is OPERATOR_REGEXP, regexp is preselected, otherwise equals is. makeAjaxCall
		// relies on this option order when it checks selectedIndex == 1.
		String selectedOpr = null;
		if(parameters != null) {
			String[] modelOpr = (String[]) parameters.get("HBAModelOpr");

			if(modelOpr != null) {
				if(modelOpr[0].length() > 0){
					selectedOpr = modelOpr[0] ;
				}
				if("OPERATOR_REGEXP".equals(selectedOpr)){								
					out.write("				  		  			<option VALUE='OPERATOR_EQUALS' >"+WizardI18NUtility.getString("OPERATOR_EQUALS")+"</option>");
					out.write("				  		  			<option VALUE='OPERATOR_REGEXP' selected>"+WizardI18NUtility.getString("OPERATOR_REGEXP")+"</option>");
				}
				else{
					out.write("				  		  			<option VALUE='OPERATOR_EQUALS' selected>"+WizardI18NUtility.getString("OPERATOR_EQUALS")+"</option>");
					out.write("				  		  			<option VALUE='OPERATOR_REGEXP' >"+WizardI18NUtility.getString("OPERATOR_REGEXP")+"</option>");
				}
			}
		}
		else {
			out.write("				  		  			<option VALUE='OPERATOR_EQUALS' selected>"+WizardI18NUtility.getString("OPERATOR_EQUALS")+"</option>");
			out.write("				  		  			<option VALUE='OPERATOR_REGEXP' >"+WizardI18NUtility.getString("OPERATOR_REGEXP")+"</option>");
		}				
		out.write("            						</select>");
		out.write("					  		</td>");				
		out.write("					  		<td></td>");
		out.write("					  		<td width='1%'><img src='"+StaticContentController.getStaticContentURL()+"/images/spacer.gif' width='1' height='24'></td>");
		out.write("					  	</tr>");    				
		out.write("					  	<tr>");
		out.write("					  		<td>&nbsp;</td>");		
		out.write("    			    		<td class='WizardText' >");
		String text = "";
		if(parameters != null) {
			String[] model = (String[]) parameters.get("HBAModel");
			if(model != null && model[0].length() > 0) {
				// Pre-filled text goes through WidgetHelper.toXML before being placed between the
				// textarea tags.
				text = WidgetHelper.toXML(model[0]); 
			}
		}
		out.write("  											<textarea class='WizardText' name='HBAModel' id='HBAModel' cols='32' onkeypress='processKeyPress(event, this)'>"+text+"</textarea><br>");
		out.write("           				           			<div id='HBAModelContainer' class='ovrList' style='visibility:hidden'> ");
		out.write("                        				 		<ul>");
		out.write("                         				 		<li>");
		// Each suggestion link calls updateTextField with the value as a JavaScript string
		// literal. escapeJs runs first so quotes and backslashes cannot end the literal. toXML
		// runs second because the whole call sits inside an HTML href attribute, which the browser
		// decodes before running the script.
		iter = hbaModelValues.iterator();
		while(iter.hasNext()) {
			String[] value = iter.next();
			out.write("<a id='HBAGroup' name='"+WidgetHelper.toXML(value[1])+"' href='javascript:updateTextField(\""+WidgetHelper.toXML(escapeJs(value[0]))+"\", \"HBAModel\")' >"+WidgetHelper.toXML(value[0])+"</a>");
		}
		out.write("</li>\n");
		out.write("                        				 		</ul>");
		out.write("                         				 	</div>"); 
		out.write("									</td>");
		out.write("					  				<td align='left' valign='bottom'>");
		out.write("			 			               <a color='white' href='javascript:Util.showPanel(\"HBAModelContainer\")'><img class='iconHyperlink-W' src='"+StaticContentController.getStaticContentURL()+"/images/ref_16.gif' alt='Reference' width='16' height='16'/></a> ");
		out.write("									</td>");
		out.write("					  				<td width='1%'><img src='"+StaticContentController.getStaticContentURL()+"/images/spacer.gif' width='1' ></td>");
		out.write("				    			</tr>");    				
		out.write("			        			<tr>");
		out.write("			        				<td colspan='3'></td>");
		out.write("			        				<td valign='top' class='WizardText'><img src='"+StaticContentController.getStaticContentURL()+"/images/spacer.gif' width='6' height='20'></td>");
		out.write("			            			<td>&nbsp;</td> ");
		out.write("			        			</tr>");    				
		out.write("			        			<tr>");
		out.write("			            			<td colspan='2' class='WizardText'>"+WizardI18NUtility.getString("rid.text.hba_hosts_condition")+"</td>");
		out.write("			            			<td valign='top' class='WizardText'><img src='"+StaticContentController.getStaticContentURL()+"/images/spacer.gif' width='6' ></td> ");
		out.write("			            			<td>&nbsp;</td> ");
		out.write("			        			</tr>");    				
		out.write("			        			<tr>");
		out.write("			            			<td class='WizardText'>"+WizardI18NUtility.getString("Hostinfo")+":</td>");    				
		out.write("    			    		<td class='WizardText'>");
		out.write("		     			    			<select name='HostInfoOpr' class='SCMWizardTextlable' id='HostInfoOpr'>");
		selectedOpr = null;
		if(parameters != null) {
			String[] modelOpr = (String[]) parameters.get("HostInfoOpr");

			if(modelOpr != null) {
				if(modelOpr[0].length() > 0){
					selectedOpr = modelOpr[0] ;
				}
				if("OPERATOR_REGEXP".equals(selectedOpr)){								
					out.write("				  		  			<option VALUE='OPERATOR_EQUALS' >"+WizardI18NUtility.getString("OPERATOR_EQUALS")+"</option>");
					out.write("				  		  			<option VALUE='OPERATOR_REGEXP' selected>"+WizardI18NUtility.getString("OPERATOR_REGEXP")+"</option>");
				}
				else{
					out.write("				  		  			<option VALUE='OPERATOR_EQUALS' selected >"+WizardI18NUtility.getString("OPERATOR_EQUALS")+"</option>");
					out.write("				  		  			<option VALUE='OPERATOR_REGEXP' >"+WizardI18NUtility.getString("OPERATOR_REGEXP")+"</option>");
				}
			}
		}
		else {
			out.write("				  		  			<option VALUE='OPERATOR_EQUALS' selected>"+WizardI18NUtility.getString("OPERATOR_EQUALS")+"</option>");
			out.write("				  		  			<option VALUE='OPERATOR_REGEXP'>"+WizardI18NUtility.getString("OPERATOR_REGEXP")+"</option>");
		}				
		out.write("            						</select>");
		out.write("					  		</td>");				
		out.write("					  		<td><img src='"+StaticContentController.getStaticContentURL()+"/images/spacer.gif' width='1' ></td> ");
		out.write("					        <td width='1%'><img src='"+StaticContentController.getStaticContentURL()+"/images/spacer.gif' width='1' ></td>");
		out.write("			     		   </tr>");    				
		out.write("			     		   <tr>");
		out.write("			            		<td>&nbsp;</td> ");
		text = "";
		if(parameters != null) {
			String[] host = (String[]) parameters.get("HostInfo");
			if(host != null && host[0].length() > 0) {
				text = WidgetHelper.toXML(host[0]); 
			}
		}
		out.write("					        	<td class='WizardText'><textarea class='WizardText' name='HostInfo' id='HostInfo' cols='32' onkeypress='processKeyPress(event, this)'>"+text+"</textarea><br>");
		out.write("           				           			<div id='hostInfoContainer' class='ovrList' style='visibility:hidden'> ");
		out.write("                        				 		<ul>");
		out.write("                         				 		<li>");
		iter = hostInfoValues.iterator();
		while(iter.hasNext()) {
			String[] value = iter.next();
			out.write("<a id='NoGroup' name='noname' href='javascript:updateTextField(\""+WidgetHelper.toXML(escapeJs(value[0]))+"\", \"HostInfo\")' >"+WidgetHelper.toXML(value[0])+"</a>");
		}     				             
		out.write("									</li> \n");
		out.write("                        				 		</ul>");
		out.write("                         				 	</div>");    				             
		out.write("			        			</td>");    				
		out.write("			        			<td align='left' valign='bottom'><a color='white' href='javascript:Util.showPanel(\"hostInfoContainer\")'><img class='iconHyperlink-W' src='"+StaticContentController.getStaticContentURL()+"/images/ref_16.gif' alt='Reference' width='16' height='16'/></a></td>");    				
		out.write("			        			<td width='1%'><img src='"+StaticContentController.getStaticContentURL()+"/images/spacer.gif' width='1' ></td>");
		out.write("			    				</tr>");    				
		out.write("			        			<tr>");
		out.write("			        			<td colspan='3'></td>");
		out.write("			        			<td width='1%'><img src='"+StaticContentController.getStaticContentURL()+"/images/spacer.gif' width='1' height='4'></td>");
		out.write("			        			</tr>");
		out.write("			        			<tr>");
		out.write("			        				<td colspan='4' class='taskSepratorDotted'><img src='"+StaticContentController.getStaticContentURL()+"/images/spacer.gif' width='1' height='2'></td>");
		out.write("			        			</tr>");    				
		out.write("			        			<tr>");
		out.write("			            			<td colspan='2' class='WizardText'>"+WizardI18NUtility.getString("rid.text.hba_storage_condition")+"</td>");
		out.write("			            			<td>&nbsp;</td> ");
		out.write("											<td width='1%'><img src='"+StaticContentController.getStaticContentURL()+"/images/spacer.gif' width='1'></td>");     				    				
		out.write("			        			</tr>");
		// Named-array controls start greyed out with no link. They are enabled and checked only
		// when the submitted radio value is radio1.
		String cssClass = "Wizard-bodyTextGray";
		String disabled = "disabled";
		String checked = "";		
		String hrefStr = "";
		text = "";
		if(parameters != null) {
			String[] arrays = (String[]) parameters.get("ArrayAssoc");
			if(arrays != null && arrays[0].length() > 0) {
				text = WidgetHelper.toXML(arrays[0]);
			}
			if(parameters.get("radio") != null) {
				String[] radioStatus = (String[])parameters.get("radio");
				if(radioStatus[0].equalsIgnoreCase("radio1") ){
					cssClass = "WizardText";
					disabled = "";
					checked = "checked";
					hrefStr = "href='javascript:openArraySelectionWindow()'";
				}
			}
		}
		out.write("			        			<tr>");
		out.write("			            			<td align='left' valign='middle' class='WizardText' id='namedArraysLabel'><input type='radio' "+checked+" valign='middle' name='radio' id='radio1' value='radio1' onClick='activateField(this)'>Named:</td>");
		out.write("			            			<td class='WizardText'>");
		out.write("														<textarea "+disabled+" class='WizardText' name='ArrayAssoc' id='ArrayAssoc' cols='32' readonly>"+text+"</textarea>");
		out.write("			            			</td>");
		out.write("			            			<td align='left' valign='bottom'><a id='SelectArraysLink' "+hrefStr+"><img class='iconHyperlink-W' src='"+StaticContentController.getStaticContentURL()+"/images/ref_16.gif' alt='Reference' width='16' height='16'></a></td>");
		out.write("			            			<td><img src='"+StaticContentController.getStaticContentURL()+"/images/spacer.gif' width='1' ></td>");
		out.write("									</tr>");
		out.write("									<tr> ");
		out.write("										<td colspan='4' align='left' valign='middle' class='WizardText'>&nbsp;</td> ");
		out.write("									</tr> ");
		// Vendor-mode controls are worked out independently: they are enabled and checked only
		// when the submitted radio value is radio2. radioON remembers this for the model and
		// firmware fields below.
		cssClass = "Wizard-bodyTextGray";
		disabled = "disabled";
		checked = "";
		boolean radioON = false;
		boolean vendorselected = false;
		if(parameters != null && parameters.get("radio") != null) {
			String[] radioStatus = (String[])parameters.get("radio");
			if(radioStatus[0].equalsIgnoreCase("radio2") ){
				radioON = true;
				cssClass = "WizardText";
				disabled = "";
				checked = "checked";
			}
		}
		out.write("			        			<tr>");
		out.write("			            			<td colspan='3' align='left' valign='middle' class='WizardText' ><input name='radio' "+checked+" type='radio' class='WizardText' id='radio2' value='radio2' onClick='activateField(this)'>"+WizardI18NUtility.getString("rid.text.hba_array_vendor_condition")+"</td>");
		out.write("										<td width='1%'><img src='"+StaticContentController.getStaticContentURL()+"/images/spacer.gif' width='1'></td>");
		out.write("			        			</tr>");
		out.write("			        			<tr>");
		out.write("			        				<td colspan='3' rowspan='4'><table width='93%' border='0' align='right' cellpadding='1' cellspacing='0'>");
		out.write("			        			  		<tr>");
		out.write("			        			    		<td bgcolor='#CCCCCC'><table width='100%' border='0' cellspacing='0' cellpadding='0'>");
		out.write("			        			        		<tr>");
		out.write("			        			          			<td height='40' bgcolor='#F3F3F3'><table width='100%' border='0' cellpadding='0' cellspacing='0'>");
		out.write("			    				     					<tr>");
		out.write("			    				     						<td id='arrayVendorLabel' class='"+cssClass+"'>&nbsp;"+WizardI18NUtility.getString("text.arraySelectiontable.th.vendor")+":</td>");
		out.write("			     				     								<td width='20%' colspan='2' valign='top' class='SCMWizardTextlable'><select "+disabled+" name='ArrayVendor' class='WizardTextlable' id='ArrayVendor' onChange='setEnableFlags(this)'>");
		// The blank first option lets the user choose no array vendor. setEnableFlags treats it as
		// the state in which the model and firmware fields are disabled.
		out.write("			           		     				 							<option value=''></option>");
		selectedVendor = null;
		if(parameters != null) {
			String[] vendor = (String[]) parameters.get("ArrayVendor");
			if(vendor != null && vendor[0].length() > 0) {
				selectedVendor = vendor[0]; 
				vendorselected = true;
			}
		}
		iter = arrayVendorValues.iterator();
		while(iter.hasNext()) {
			String[] value = iter.next();
			if(value[0].equals(selectedVendor))
				out.write("			           				 							<option selected value='"+value[0]+"'>"+value[0]+"</option>");
			else
				out.write("			           				 							<option value='"+value[0]+"'>"+value[0]+"</option>");
		}
		out.write("			     				     							</select>");
		out.write("			           			   								</td>");
		out.write("			           			   								<td>&nbsp;</td> ");
		out.write("			           			   								<td width='1%'><img src='"+StaticContentController.getStaticContentURL()+"/images/spacer.gif' width='1'></td> ");
		out.write("			        			       							</tr>");
		cssClass = "Wizard-bodyTextGray";
		disabled = "disabled";
		String hrefStrModel = "";
		String hrefStrfirmwr="";
		// Array model and firmware are enabled only when vendor mode is on and a vendor was
		// submitted. This is the server-side version of the setEnableFlags rule.
		if(radioON && vendorselected) {
			cssClass = "WizardText";
			disabled = "";
			hrefStrModel = "href='javascript:Util.showPanel(\"arrayModelsContainer\")'";
			hrefStrfirmwr = "href='javascript:Util.showPanel(\"arrayFWVersionContainer\")'";
		}
		out.write("			        			       								<tr>");
		out.write("			            			   								<td id='arrayModelLabel' class='"+cssClass+"'>&nbsp;"+WizardI18NUtility.getString("text.arraySelectiontable.th.model")+":</td>");
		out.write("    			    			   									<td><select name='ArrayModelOpr' class='SCMWizardTextlable' id='ArrayModelOpr' "+disabled+">");
		selectedOpr = null;
		if(parameters != null) {
			String[] modelOpr = (String[]) parameters.get("ArrayModelOpr");

			if(modelOpr != null) {
				if(modelOpr[0].length() > 0){
					selectedOpr = modelOpr[0] ;
				}
				if("OPERATOR_REGEXP".equals(selectedOpr)){								
					out.write("				  		  			<option VALUE='OPERATOR_EQUALS' >"+WizardI18NUtility.getString("OPERATOR_EQUALS")+"</option>");
					out.write("				  		  			<option VALUE='OPERATOR_REGEXP' selected>"+WizardI18NUtility.getString("OPERATOR_REGEXP")+"</option>");
				}
				else{
					out.write("				  		  			<option VALUE='OPERATOR_EQUALS' selected>"+WizardI18NUtility.getString("OPERATOR_EQUALS")+"</option>");
					out.write("				  		  			<option VALUE='OPERATOR_REGEXP' >"+WizardI18NUtility.getString("OPERATOR_REGEXP")+"</option>");
				}
			}
		}
		else {
			out.write("				  		  				<option VALUE='OPERATOR_EQUALS' selected>"+WizardI18NUtility.getString("OPERATOR_EQUALS")+"</option>");
			out.write("				  		  				<option VALUE='OPERATOR_REGEXP'>"+WizardI18NUtility.getString("OPERATOR_REGEXP")+"</option>");
		}				
		out.write("            							</select>");
		out.write("										</td>");
		out.write("			           			   								<td>&nbsp;</td> ");
		out.write("			           			   								<td width='1%'><img src='"+StaticContentController.getStaticContentURL()+"/images/spacer.gif' width='1' ></td> ");
		out.write("			        			       							</tr>");    				
		out.write("			        			       								<tr>");
		out.write("			           			   								<td>&nbsp;</td> ");
		out.write("    			    			    							<td class='WizardText'>");
		text = "";
		if(parameters != null) {
			String[] arrayModel = (String[]) parameters.get("ArrayModel");
			if(arrayModel != null && arrayModel[0].length() > 0) {
				text = WidgetHelper.toXML(arrayModel[0]); 
			}
		}
		out.write("													<textarea class='WizardText' name='ArrayModel' id='ArrayModel' cols='32' "+disabled+" onkeypress='processKeyPress(event, this)'>"+text+"</textarea><br>");
		out.write("            				    			       								<div id='arrayModelsContainer' class='ovrList' style='visibility:hidden'> ");
		out.write("                              				 								<ul>");
		out.write("                              				 								<li>");
		iter = arrayModelValues.iterator();
		while(iter.hasNext()) {
			String[] value = iter.next();
			out.write("<a id='ArrayGroup' name='"+WidgetHelper.toXML(value[1])+"' href='javascript:updateTextField(\""+WidgetHelper.toXML(escapeJs(value[0]))+"\", \"ArrayModel\")' >"+WidgetHelper.toXML(value[0])+"</a>");
		}
		out.write("													</li> \n");
		out.write("                              				 								</ul>");
		out.write("                              				 								</div>"); 
		out.write("												</td>");
		out.write("			           			   								<td align='right' valign='bottom'><a color='white' name='arrayModelsBrowse' "+hrefStrModel+"><img class='iconHyperlink-W' src='"+StaticContentController.getStaticContentURL()+"/images/ref_16.gif' alt='Reference' width='16' height='16' /></a></td> ");
		out.write("													<td width='1%'><img src='"+StaticContentController.getStaticContentURL()+"/images/spacer.gif' width='1' /></td>");
		out.write(" 	  			   		 						</tr>");
		out.write("	  			      								<tr>");
		out.write("			            								<td id='arrayFWLabel' class='"+cssClass+"'>"+WizardI18NUtility.getString("firmwareVersion")+":</td>");
		out.write("	     					    						<td class='WizardText'>");
		out.write("		   		  									    	<select name='ArrayFirmwareVersionOpr' class='SCMWizardTextlable' id='ArrayFirmwareVersionOpr' "+disabled+">");
		selectedOpr = null;
		if(parameters != null) {
			String[] modelOpr = (String[]) parameters.get("ArrayFirmwareVersionOpr");

			if(modelOpr != null) {
				if(modelOpr[0].length() > 0){
					selectedOpr = modelOpr[0] ;
				}
				if("OPERATOR_REGEXP".equals(selectedOpr)){								
					out.write("				  		  			<option VALUE='OPERATOR_EQUALS' >"+WizardI18NUtility.getString("OPERATOR_EQUALS")+"</option>");
					out.write("				  		  			<option VALUE='OPERATOR_REGEXP' selected>"+WizardI18NUtility.getString("OPERATOR_REGEXP")+"</option>");
				}
				else{
					out.write("				  		  			<option VALUE='OPERATOR_EQUALS' selected >"+WizardI18NUtility.getString("OPERATOR_EQUALS")+"</option>");
					out.write("				  		  			<option VALUE='OPERATOR_REGEXP' >"+WizardI18NUtility.getString("OPERATOR_REGEXP")+"</option>");
				}
			}
		}
		else {
			out.write("				  		  			<option VALUE='OPERATOR_EQUALS' selected >"+WizardI18NUtility.getString("OPERATOR_EQUALS")+"</option>");
			out.write("				  		  			<option VALUE='OPERATOR_REGEXP' >"+WizardI18NUtility.getString("OPERATOR_REGEXP")+"</option>");
		}				
		out.write("            				    								</select>");
		out.write("	     					    						</td>");
		out.write("			           			   								<td>&nbsp;</td> ");
		out.write("			           			   								<td width='1%'><img src='"+StaticContentController.getStaticContentURL()+"/images/spacer.gif' width='1'  /></td> ");
		out.write("	     					    						</tr>");    				
		out.write("	     					    						<tr>");
		out.write("			           			   								<td>&nbsp;</td> ");
		text = "";
		if(parameters != null) {
			String[] arrayfw = (String[]) parameters.get("ArrayFirmwareVersion");
			if(arrayfw != null && arrayfw[0].length() > 0) {
				text = WidgetHelper.toXML(arrayfw[0]); 
			}
		}
		out.write("				    			    					       	<td class='WizardText'>");
		out.write("													<textarea class='WizardText' name='ArrayFirmwareVersion' id='ArrayFirmwareVersion' cols='32' "+disabled+" onkeypress='processKeyPress(event, this)'>"+text+"</textarea><br>");
		out.write("                              				 								<div id='arrayFWVersionContainer' class='ovrList' style='visibility:hidden'> ");
		out.write("                              				 								<ul>");
		out.write("                              				 								<li>");
		iter = arrayFWValues.iterator();
		while(iter.hasNext()) {
			String[] value = iter.next();
			out.write("<a id='ArrayGroup' name='"+WidgetHelper.toXML(value[1])+"' href='javascript:updateTextField(\""+WidgetHelper.toXML(escapeJs(value[0]))+"\", \"ArrayFirmwareVersion\")' >"+WidgetHelper.toXML(value[0])+"</a>");     				
		}     				             
		out.write("													</li> \n");
		out.write("                              				 								</ul>");
		out.write("                              				 								</div>");     				             
		out.write("												</td>");
		out.write("													<td align='right' valign='bottom'><a color='white' name='arrayfwVersionBrowse' "+hrefStrfirmwr+"><img class='iconHyperlink-W' src='"+StaticContentController.getStaticContentURL()+"/images/ref_16.gif' alt='Reference' width='16' height='16' /></a></td> ");
		out.write("													<td width='1%'><img src='"+StaticContentController.getStaticContentURL()+"/images/spacer.gif' width='1' /></td>");
		out.write("        		  							</tr>");
		out.write("        		  							<tr>");
		out.write("        		  								<td colspan='3'></td>");
		out.write("        		  								<td width='1%'><img src='"+StaticContentController.getStaticContentURL()+"/images/spacer.gif' width='1' height='5' /></td>");
		out.write("        		  							</tr>");
		out.write("        		  						</table></td>");
		out.write("        		 							</tr>");
		out.write("        		  						</table></td>");
		out.write("        							</tr>");
		out.write("        		  						</table></td>");
		out.write("        		  						<td width='1%'><img src='"+StaticContentController.getStaticContentURL()+"/images/spacer.gif' width='1' ></td>");
		out.write("        		  					</tr>");
		out.write("        		  					<tr>");
        out.write("        		  						<td width='1%'><img src='"+StaticContentController.getStaticContentURL()+"/images/spacer.gif' width='1'></td>");
		out.write("        		  					</tr>");
		out.write("        		  					<tr>");
        out.write("        		  						<td width='1%'><img src='"+StaticContentController.getStaticContentURL()+"/images/spacer.gif' width='1'></td>");
		out.write("        		  					</tr>");
		out.write("        		  					<tr>");
        out.write("        		  						<td width='1%'><img src='"+StaticContentController.getStaticContentURL()+"/images/spacer.gif' width='1'></td>");
		out.write("        		  					</tr>");
		out.write("        		  					<tr>");
        out.write("        		  						<td colspan='4' ><img src='"+StaticContentController.getStaticContentURL()+"/images/spacer.gif' width='1'></td>");
		out.write("        		  					</tr>");    				    				
		out.write("	  	      					</table></div></td>");
        out.write("     			        <td width='3%'class='tablebody'></td>");
		out.write("			        	<td width='42%' align='left' valign='top' class='tablebody'><table width='100%' border='0' cellspacing='0' cellpadding='0'>");
		out.write("			        		<tr>");
		out.write("				            	<td width='25%' class='WizardText'><span class='redcolortext'>*</span>"+WizardI18NUtility.getString("Firmware Version")+":</td>");
        out.write("   					  		<td width='65%' class='WizardText'>");
		out.write("     			     			<select name='HBAFirmwareVersionOpr' class='SCMWizardTextlable' id='HBAFirmwareVersionOpr'>");
		selectedOpr = null;
		if(parameters != null) {
			String[] modelOpr = (String[]) parameters.get("HBAFirmwareVersionOpr");

			if(modelOpr != null) {
				if(modelOpr[0].length() > 0){
					selectedOpr = modelOpr[0] ;
				}
				if("OPERATOR_REGEXP".equals(selectedOpr)){								
					out.write("				  		  			<option VALUE='OPERATOR_EQUALS' >"+WizardI18NUtility.getString("OPERATOR_EQUALS")+"</option>");
					out.write("				  		  			<option VALUE='OPERATOR_REGEXP' selected>"+WizardI18NUtility.getString("OPERATOR_REGEXP")+"</option>");
				}
				else{
					out.write("				  		  			<option VALUE='OPERATOR_EQUALS' selected>"+WizardI18NUtility.getString("OPERATOR_EQUALS")+"</option>");
					out.write("				  		  			<option VALUE='OPERATOR_REGEXP' >"+WizardI18NUtility.getString("OPERATOR_REGEXP")+"</option>");
				}
			}
		}
		else {
			out.write("				  		  			<option VALUE='OPERATOR_EQUALS' selected>"+WizardI18NUtility.getString("OPERATOR_EQUALS")+"</option>");
			out.write("				  		  			<option VALUE='OPERATOR_REGEXP' >"+WizardI18NUtility.getString("OPERATOR_REGEXP")+"</option>");
		}				
		out.write("            					</select>");
		out.write("		     			   </td>");
		out.write("		     			   <td width='9%' valign='top'>&nbsp;</td>");   			
		out.write("		     			   <td width='1%' align='right'><img src='"+StaticContentController.getStaticContentURL()+"/images/spacer.gif' width='1' height='24'><img src='"+StaticContentController.getStaticContentURL()+"/images/spacer.gif' width='1' height='24'></td>");
		out.write("		     			</tr>");    				
		out.write("		     			<tr>");
		out.write("		     				<td>&nbsp;</td> ");
		text = "";
		if(parameters != null) {
			String[] hbafw = (String[]) parameters.get("HBAFirmwareVersion");
			if(hbafw != null && hbafw[0].length() > 0) {
				text = WidgetHelper.toXML(hbafw[0]); 
			}
		}
		out.write("								<td class='WizardText'><textarea class='WizardText' name='HBAFirmwareVersion' id='HBAFirmwareVersion' rows='4' cols='32' onkeypress='processKeyPress(event, this)'>"+text+"</textarea><br>");
		out.write("                         				<div id='hbaFWVersionContainer' class='ovrList' style='visibility:hidden'> ");
		out.write("                         				 	<ul>");
		out.write("                         				 	<li>");
		iter = hbaFWValues.iterator();
		while(iter.hasNext()) {
			String[] value = iter.next();
			out.write("<a id='HBAGroup' name='"+WidgetHelper.toXML(value[1])+"' href='javascript:updateTextField(\""+WidgetHelper.toXML(escapeJs(value[0]))+"\", \"HBAFirmwareVersion\")' >"+WidgetHelper.toXML(value[0])+"</a>");			
		}     				             
		out.write("</li> \n");
		out.write("                         				 	</ul>");
		out.write("                         			 	</div>");      				             
		out.write("									</td>");
		out.write("                            				 <td align='left' valign='bottom'><a color='white' href='javascript:Util.showPanel(\"hbaFWVersionContainer\")'><img class='iconHyperlink-W' src='"+StaticContentController.getStaticContentURL()+"/images/ref_16.gif' alt='Reference' width='16' height='16'/></a></td>");
		out.write("                            				 <td width='4%'><img src='"+StaticContentController.getStaticContentURL()+"/images/spacer.gif' width='1' height='30'></td>");
		out.write("			            	</tr>");    				
		out.write("			            	<tr>");
		out.write("			            		<td colspan='3'></td>");
		out.write("			            		<td width='4%'><img src='"+StaticContentController.getStaticContentURL()+"/images/spacer.gif' width='1' height='4'></td>");
		out.write("			            	</tr>");    				
		out.write("			            	<tr>");
		out.write("	            				<td class='WizardText'>"+WizardI18NUtility.getString("Driver Version")+":</td>");
		out.write("		     			       	<td>");
		out.write("		     			       		<select name='HBADriverVersionOpr' class='WizardText' id='HBADriverVersionOpr'>");
		selectedOpr = null;
		if(parameters != null) {
			String[] modelOpr = (String[]) parameters.get("HBADriverVersionOpr");

			if(modelOpr != null) {
				if(modelOpr[0].length() > 0){
					selectedOpr = modelOpr[0] ;
				}
				if("OPERATOR_REGEXP".equals(selectedOpr)){								
					out.write("				  		  			<option VALUE='OPERATOR_EQUALS' >"+WizardI18NUtility.getString("OPERATOR_EQUALS")+"</option>");
					out.write("				  		  			<option VALUE='OPERATOR_REGEXP' selected>"+WizardI18NUtility.getString("OPERATOR_REGEXP")+"</option>");
				}
				else{
					out.write("				  		  			<option VALUE='OPERATOR_EQUALS' selected>"+WizardI18NUtility.getString("OPERATOR_EQUALS")+"</option>");
					out.write("				  		  			<option VALUE='OPERATOR_REGEXP' >"+WizardI18NUtility.getString("OPERATOR_REGEXP")+"</option>");
				}
			}
		}
		else {
			out.write("				  		  			<option VALUE='OPERATOR_EQUALS' selected>"+WizardI18NUtility.getString("OPERATOR_EQUALS")+"</option>");
			out.write("				  		  			<option VALUE='OPERATOR_REGEXP' >"+WizardI18NUtility.getString("OPERATOR_REGEXP")+"</option>");
		}				
		out.write("            						</select>");
		out.write("		     			    	</td>");
		out.write("		     			    	<td><img src='"+StaticContentController.getStaticContentURL()+"/images/spacer.gif' width='1' height='28'></td>");
		out.write("		     			    	<td width='4%'><img src='"+StaticContentController.getStaticContentURL()+"/images/spacer.gif' width='1' height='24'></td>");    				
		out.write("		     			 	</tr>");    				
		out.write("		     			 	<tr>");
		out.write("			     		 		<td>&nbsp;</td>");
		out.write("		        		 		<td class='WizardText'>");
		text = "";
		if(parameters != null) {
			String[] hbadv = (String[]) parameters.get("HBADriverVersion");
			if(hbadv != null && hbadv[0].length() > 0) {
				text = WidgetHelper.toXML(hbadv[0]); 
			}
		}
		out.write("									<textarea class='WizardText' name='HBADriverVersion' id='HBADriverVersion' rows='4' cols='32' onkeypress='processKeyPress(event, this)'>"+text+"</textarea><br>");
		out.write("                         				<div id='hbaDrvVersionContainer' class='ovrList' style='visibility:hidden'> ");
		out.write("                         				 	<ul>");
		out.write("                         				 	<li>");
		iter = hbaDrvValues.iterator();
		while(iter.hasNext()) {
			String[] value = iter.next();
			out.write("<a id='HBAGroup' name='"+WidgetHelper.toXML(value[1])+"' href='javascript:updateTextField(\""+WidgetHelper.toXML(escapeJs(value[0]))+"\", \"HBADriverVersion\")' >"+WidgetHelper.toXML(value[0])+"</a>");
		}     				             
		out.write("</li> \n");
		out.write("                         				 	</ul>");
		out.write("                         			 	</div>");    				             
		out.write("									</td>");
		out.write("									<td align='left' valign='bottom'><a color='white' href='javascript:Util.showPanel(\"hbaDrvVersionContainer\")'><img class='iconHyperlink-W' src='"+StaticContentController.getStaticContentURL()+"/images/ref_16.gif' alt='Reference' width='16' height='16'/></a></td>");
		out.write("									<td width='4%'><img src='"+StaticContentController.getStaticContentURL()+"/images/spacer.gif' width='1' height='30'></td>");    				
		out.write("								</tr>");
		out.write("								<tr>");
		out.write("									<td colspan='3'></td>");
		out.write("									<td width='4%'><img src='"+StaticContentController.getStaticContentURL()+"/images/spacer.gif' width='1' height='4'></td>");  				
		out.write("	               		    </tr>");    				
		out.write("	  	      				</table></td>");
		out.write("     					 </tr></table></td></tr>");  				       						
		out.write("		    <tr>");
		out.write("		        <td colspan='2' class='taskContainer-W'><img src='"+StaticContentController.getStaticContentURL()+"/images/spacer.gif' alt='' width='2' height='28'></td>");
		out.write("		        <td valign='middle' class='taskContainer-W'><div align='right'>");
		// Add is live from the start. Save and Clear start disabled, and EditRow enables them
		// while turning Add off.
		out.write("		        	<input name='AddButton' id='AddButton' type='button' class='wizardText'  value='"+WizardI18NUtility.getString("text.condition.button.Add")+"' onClick='makeAjaxCall(\"AddButton\",null)'>");
		out.write("		        	<input name='SaveButton' id='SaveButton' type='button' class='wizardText' disabled='disabled' value='"+WizardI18NUtility.getString("text.condition.button.Save")+"' onClick='makeAjaxCall(\"SaveButton\",null)'>\n");
		out.write("		        	<input name='ClearButton' id='ClearButton' type='button' class='wizardText' disabled='disabled' value='"+WizardI18NUtility.getString("text.condition.button.Clear")+"' onClick='clearForm(\""
						+"HBARule"+"\")'>&nbsp;&nbsp;\n");
		out.write("		        </div></td>");
		out.write("		    </tr>");			
		out.write("		      <tr>");
		out.write("		            <td valign='bottom' class='vmgmt-bodyText'><img src='"+StaticContentController.getStaticContentURL()+"/images/spacer.gif' alt='' width='2' height='21'></td>");
		out.write("		            <td valign='bottom' colspan='2' class='WizardTextbold'>"+WizardI18NUtility.getString("text.conditionsSelected")+"</td>");
		out.write("		      </tr>");
		out.write("     			<tr>");
		// The summary table is written empty. Rows come only from addRow calls, from the replay
		// just below or from later AJAX responses.
		out.write("         			<td width='100%' colspan='3'><div id='condsSummary' style='overflow: auto; height: 130px; background-color: #fdfde5;	border-right:1px solid #dfdcc9; "
		               +" border-bottom:1px solid #dfdcc9; border-top:1px solid #dfdcc9;    border-left:1px solid #dfdcc9; z-index:0'><table id='"
		               +"HBARule"+"' bgcolor='#fdfde5' width='100%' height='100%' border='1' bordercolor='#dfdcc9' align='left' cellpadding='2' cellspacing='0'>	");
		out.write("	  	      		</table></td>");        	  				       			
		out.write("     			</tr>");
		// Replays saved rows in list order. Every condition in a row shares one set number, so
		// reading it from the first condition of the set gives the id passed to addRow.
		if(m_condnsSummaryArr != null && !m_condnsSummaryArr.isEmpty()) {
			out.write("<script type='text/javascript'> \n");			
			for(int i = 0; i < m_condnsSummaryArr.size(); i++) {
				String displayStr = escapeJs(m_condnsSummaryArr.get(i));				
				Set<PolicyCondition> pcSet = m_arrOfCondnSet.get(i);
				int policySetNum = pcSet.iterator().next().policyconditionset;
				out.write("	addRow('HBARule','"+displayStr+"',"+policySetNum+");");		
			}
			out.write("</script> \n");
		}

		out.write("		</table></td>");    				
		out.write(" </tr>");
		out.write("</table>");
		// SelectedArrayObjects holds the comma-separated ids of the chosen arrays.
		// openArraySelectionWindow reads it, makeAjaxCall sends and clears it, and EditRow refills
		// it.
		out.write("<INPUT TYPE='hidden' Name='SelectedArrayObjects' value=''>");
		out.write("<INPUT TYPE='hidden' Name='SelectedArrayNames' value=''>");
		out.write("<script type='text/javascript'>");
		out.write("YAHOO.namespace('array.container'); \n");
		// Hides scrolling on the page body. The suggestion containers are created as panels on
		// load through the YUI event listener registered at the end.
		out.write(" var arr = document.getElementsByTagName('body'); \n");  
		out.write(" arr[0].style.overflow = 'hidden'; \n");		
		out.write("function init(){");
		out.write("	Util.createPanel('arrayModelsContainer','policyConditionsDiv');");
		out.write("	Util.createPanel('HBAModelContainer','HBAModel');");
		out.write("	Util.createPanel('arrayFWVersionContainer','policyConditionsDiv');");
		out.write("	Util.createPanel('hbaDrvVersionContainer', 'HBADriverVersion' );"); 
		out.write("	Util.createPanel('hbaFWVersionContainer', 'HBAFirmwareVersion');");
		out.write("	Util.createPanel('hostInfoContainer','HostInfo');");
		out.write("}");
		out.write("function openArraySelectionWindow()");
		out.write("{");		
		out.write("var val = document.forms[0].SelectedArrayObjects.value;");
		// The selection popup URL is built from the servlet context path and carries the currently
		// selected ids, so the popup opens with them preselected.
		out.write("  var winURL = \" " + m_env.getRequestObject().getContextPath() + "/jsp/arraySelection.jsp?selectedArrayIDs=\"+val; ");
		out.write("  var win = window.open(winURL,'ArraySelection','width=523, height=392'); win.focus();");
		out.write("}");
		out.write("YAHOO.util.Event.addListener(window, \"load\", init);"); 
		out.write("</script>");
	}

	/**
	 * Builds one row's condition set from the AJAX request and returns its summary string. For
	 * Add, row is the new condition set number and the set is appended at the end. For Save, row
	 * is the table index being replaced, and the set number is taken from the row's existing
	 * conditions. Only non-empty parameters create conditions, and the nine display slots are
	 * filled in the same order initializeParameters uses.
	 */
	@SuppressWarnings({"boxing", "null"}) 
	private String processRequestParameters(HttpServletRequest request, int row, boolean IsSaveEdits){
		int rowIndex = row;
		int policySetNum = row; //for new policies
		Set<PolicyCondition> conditionsSet =  new HashSet<PolicyCondition>();
		OperationType opernType = OperationType.ADD;
		String displayRuleStr = WizardI18NUtility.getString("rid.text.HBA_condition");
		Object[] displayargs = new Object[9];
		for(int k=0; k<9; k++)
		{			
			displayargs[k] = "";
		}
		if(IsSaveEdits) {
			// The new empty set takes the old one's place at the same index before it is filled.
			// Because it is the same object, the conditions added below appear in the list.
			Set<PolicyCondition> existingSet = m_arrOfCondnSet.get(rowIndex);
			Iterator<PolicyCondition> condnIter = existingSet.iterator();
			PolicyCondition condn = condnIter.next();
			policySetNum = condn.policyconditionset;
			// In edit mode the old row's conditions leave the change list, and the rebuilt ones
			// are added back one by one below.
			if(isEditPolicyWizard)
				editedPolicyConditions.removeAll(existingSet);
			m_arrOfCondnSet.remove(rowIndex);
			m_arrOfCondnSet.add(rowIndex,conditionsSet);
			// A row first added during this edit session keeps op ADD on save, because it is still
			// new to the saved policy. Every other saved row becomes UPDATE, which includes all
			// saves in the create wizard.
			if(!(isEditPolicyWizard && OperationType.ADD.equals(condn.op)))
				opernType = OperationType.UPDATE;
		}
		else {
			m_arrOfCondnSet.add(conditionsSet);
		}
		String hbaVendor = request.getParameter("HBAVendor");

		if(hbaVendor != null && hbaVendor.length() != 0)
		{
			PolicyCondition pc = new PolicyCondition();
			pc.ruleName = "HBAVendor"; 
			pc.operator = "=";
			pc.valType  = ConditionValueTypes.type_STRING; 
			pc.values = new PolicyConditionValue[1];
			pc.values[0] = new  PolicyConditionValue();      		
			pc.values[0].stringValue(hbaVendor);
			// Everything in the left-hand "if" column is a precondition. Only HBA firmware and
			// driver version below are set to false.
			pc.isprecondition = true;
			pc.policyconditionset = policySetNum;
			pc.op = opernType;
			conditionsSet.add(pc);
			displayargs[0]  		= hbaVendor;
			if(isEditPolicyWizard)
				editedPolicyConditions.add(pc);							    
		}     	  	
		String hbaModel = request.getParameter("HBAModel");

		if(hbaModel != null && hbaModel.length() != 0)
		{
			PolicyCondition pc = new PolicyCondition();
			pc.ruleName = "HBAModel"; 
			pc.operator = "=";
			// When the regexp operator is chosen, the client appends the marker "regexprn". Here
			// the marker switches the operator to "regexp" and cuts the value at the marker, so
			// "QLA.*regexprn" finds index 5 and becomes "QLA.*".
			int endIndex = isRegularExprn(hbaModel);
			if(endIndex != -1){
				pc.operator = "regexp";
				hbaModel = hbaModel.substring(0,endIndex);
			}
			pc.isprecondition = true;
			pc.policyconditionset = policySetNum;
			pc.valType  = ConditionValueTypes.type_STRING;  
			// tokenize splits the text into separate values, one PolicyConditionValue each. The
			// summary shows them with ArrayList.toString, for example "[A, B]".
			ArrayList<String> valuesArray = PolicyWizardUtility.tokenize(hbaModel);
			int l = valuesArray.size();
			pc.values = new PolicyConditionValue[l];
			for(int j=0; j< l;j++){
				pc.values[j] = new  PolicyConditionValue();
				pc.values[j].stringValue(valuesArray.get(j));
			}
			pc.op = opernType;
			conditionsSet.add(pc);
			displayargs[1]    = WizardI18NUtility.getString("rid.text.with_model")+" "+pc.operator+" "+valuesArray.toString();
			if(isEditPolicyWizard)
				editedPolicyConditions.add(pc);			
		}   	  	
		String hbaHostStr = request.getParameter("HostInfo");

		if(hbaHostStr != null && hbaHostStr.length() != 0)
		{
			PolicyCondition pc = new PolicyCondition();
			pc.ruleName = "HostInfo"; 
			pc.operator = "=";
			int endIndex = isRegularExprn(hbaHostStr);
			if(endIndex != -1){
				pc.operator = "regexp";
				hbaHostStr = hbaHostStr.substring(0,endIndex);
			}
			pc.isprecondition = true;
			pc.policyconditionset = policySetNum;
			pc.valType  = ConditionValueTypes.type_STRING;  
			ArrayList<String> valuesArray = PolicyWizardUtility.tokenize(hbaHostStr);
			int l = valuesArray.size();
			pc.values = new PolicyConditionValue[l];
			for(int j=0; j< l;j++){
				pc.values[j] = new  PolicyConditionValue();
				pc.values[j].stringValue(valuesArray.get(j));
			}
			pc.op = opernType;
			conditionsSet.add(pc);
			displayargs[2]    = " "+WizardI18NUtility.getString("rid.text.hosted_on_hosts")+" "+pc.operator+" "+valuesArray.toString();
			if(isEditPolicyWizard)
				editedPolicyConditions.add(pc);			
		}     	  	
		// The ArrayAssoc text holds the array names and is used only for the summary. The stored
		// values come from ArrayIDs, split on commas and parsed as ints, so "5,9" gives object
		// values 5 and 9.
		String hbaArraysStr = request.getParameter("ArrayAssoc");
		if(hbaArraysStr != null && hbaArraysStr.length() != 0)
		{
			ArrayList<String> namesArray = PolicyWizardUtility.tokenize(hbaArraysStr);
			String hbaArraysIDs = request.getParameter("ArrayIDs");		
			PolicyCondition pc = new PolicyCondition();
			pc.ruleName = "ArrayAssoc"; 
			pc.operator = "=";
			pc.isprecondition = true;
			pc.policyconditionset = policySetNum;
			pc.valType = ConditionValueTypes.type_OBJLINK;  
			ArrayList<String> valuesArray = PolicyWizardUtility.tokenize(hbaArraysIDs,",");
			int l = valuesArray.size();
			pc.values = new PolicyConditionValue[l];
			for(int j=0; j< l;j++){
				pc.values[j] = new  PolicyConditionValue();
				pc.values[j].objectValue(Integer.parseInt(valuesArray.get(j)));
			}
			pc.op = opernType;
			conditionsSet.add(pc);			  
			displayargs[3]   = " "+WizardI18NUtility.getString("rid.text.consuming_storagearrays")+" "+namesArray.toString();
			if(isEditPolicyWizard)
				editedPolicyConditions.add(pc);			
		} 
		String arrayVendorStr = request.getParameter("ArrayVendor");

		// The array vendor is one exact value taken from the select. Its summary wraps the vendor
		// name between two localized text pieces.
		if(arrayVendorStr != null && arrayVendorStr.length() != 0)
		{
			PolicyCondition pc = new PolicyCondition();
			pc.ruleName = "ArrayVendor"; 
			pc.operator = "=";
			pc.isprecondition = true;
			pc.policyconditionset = policySetNum;
			pc.valType  = ConditionValueTypes.type_STRING;  
			pc.values = new PolicyConditionValue[1];
			pc.values[0] = new  PolicyConditionValue();
			pc.values[0].stringValue(arrayVendorStr);			
			pc.op = opernType;
			conditionsSet.add(pc);
			displayargs[4]  = " "+WizardI18NUtility.getString("rid.text.consuming_storage_from")+" "+arrayVendorStr+" "+
			WizardI18NUtility.getString("rid.text.arrays");
			if(isEditPolicyWizard)
				editedPolicyConditions.add(pc);			
		}    	  	  	

		String arrayModelStr = request.getParameter("ArrayModel");

		if(arrayModelStr != null && arrayModelStr.length() != 0)
		{
			PolicyCondition pc = new PolicyCondition();
			pc.ruleName = "ArrayModel"; 
			pc.operator = "=";
			int endIndex = isRegularExprn(arrayModelStr);
			if(endIndex != -1){
				pc.operator = "regexp";
				arrayModelStr = arrayModelStr.substring(0,endIndex);
			}
			pc.isprecondition = true;
			pc.policyconditionset = policySetNum;
			pc.valType  = ConditionValueTypes.type_STRING;  
			ArrayList<String> valuesArray = PolicyWizardUtility.tokenize(arrayModelStr);
			int l = valuesArray.size();
			pc.values = new PolicyConditionValue[l];
			for(int j=0; j< l;j++){
				pc.values[j] = new  PolicyConditionValue();
				pc.values[j].stringValue(valuesArray.get(j));
			}
			pc.op = opernType;
			conditionsSet.add(pc);
			displayargs[5]    = " "+WizardI18NUtility.getString("rid.text.array_model")+" "+pc.operator+" "+valuesArray.toString();
			if(isEditPolicyWizard)
				editedPolicyConditions.add(pc);			
		}		
		String  arrayFWStr =   request.getParameter("ArrayFirmwareVersion");

		if(arrayFWStr != null && arrayFWStr.length() != 0)
		{
			PolicyCondition pc = new PolicyCondition();
			pc.ruleName = "ArrayFirmwareVersion"; 
			pc.operator = "=";
			int endIndex = isRegularExprn(arrayFWStr);
			if(endIndex != -1){
				pc.operator = "regexp";
				arrayFWStr = arrayFWStr.substring(0,endIndex);
			}
			pc.isprecondition = true;
			pc.policyconditionset = policySetNum;
			pc.valType  = ConditionValueTypes.type_STRING;  
			ArrayList<String> valuesArray = PolicyWizardUtility.tokenize(arrayFWStr);
			int l = valuesArray.size();
			pc.values = new PolicyConditionValue[l];
			for(int j=0; j< l;j++){
				pc.values[j] = new  PolicyConditionValue();
				pc.values[j].stringValue(valuesArray.get(j));
			}
			pc.op = opernType;
			conditionsSet.add(pc);
			displayargs[6]    = " "+WizardI18NUtility.getString("rid.text.array_fwversion")+" "+pc.operator+" "+valuesArray.toString();
			if(isEditPolicyWizard)
				editedPolicyConditions.add(pc);			
		}		
		String  habFWStr =   request.getParameter("HBAFirmwareVersion");

		if(habFWStr != null && habFWStr.length() != 0)
		{
			PolicyCondition pc = new PolicyCondition();
			pc.ruleName = "HBAFirmwareVersion"; 
			pc.operator = "=";
			int endIndex = isRegularExprn(habFWStr);
			if(endIndex != -1){
				pc.operator = "regexp";
				habFWStr = habFWStr.substring(0,endIndex);
			}
			// HBA firmware and driver version are the right-hand "then" column, so they are stored
			// as non-preconditions.
			pc.isprecondition = false;
			pc.policyconditionset = policySetNum;
			pc.valType  = ConditionValueTypes.type_STRING;  
			ArrayList<String> valuesArray = PolicyWizardUtility.tokenize(habFWStr);
			int l = valuesArray.size();
			pc.values = new PolicyConditionValue[l];
			for(int j=0; j< l;j++){
				pc.values[j] = new  PolicyConditionValue();
				pc.values[j].stringValue(valuesArray.get(j));
			}
			pc.op = opernType;
			conditionsSet.add(pc);
			displayargs[7]    =  pc.operator+" "+valuesArray.toString();
			if(isEditPolicyWizard)
				editedPolicyConditions.add(pc);			
		}		
		String  habDrvStr =   request.getParameter("HBADriverVersion");

		if(habDrvStr != null && habDrvStr.length() != 0)
		{
			PolicyCondition pc = new PolicyCondition();
			pc.ruleName = "HBADriverVersion"; 
			pc.operator = "=";
			int endIndex = isRegularExprn(habDrvStr);
			if(endIndex != -1){
				pc.operator = "regexp";
				habDrvStr = habDrvStr.substring(0,endIndex);
			}
			pc.isprecondition = false;
			pc.policyconditionset = policySetNum;
			pc.valType  = ConditionValueTypes.type_STRING;  
			ArrayList<String> valuesArray = PolicyWizardUtility.tokenize(habDrvStr);
			int l = valuesArray.size();
			pc.values = new PolicyConditionValue[l];
			for(int j=0; j< l;j++){
				pc.values[j] = new  PolicyConditionValue();
				pc.values[j].stringValue(valuesArray.get(j));
			}
			pc.op = opernType;
			conditionsSet.add(pc);
			displayargs[8]   =  " "+WizardI18NUtility.getString("rid.text.hba_driver")+" "+pc.operator+" "+valuesArray.toString();
			if(isEditPolicyWizard)
				editedPolicyConditions.add(pc);			
		}	
		// Any slot left as "" drops out of the formatted summary.
		displayRuleStr = MessageFormat.format(displayRuleStr,displayargs);
		// Save overwrites the summary at the same index, and in edit mode logs it as modified. Add
		// appends it, and in edit mode logs it as added.
		if(IsSaveEdits) {
			m_condnsSummaryArr.remove(rowIndex);
			m_condnsSummaryArr.add(rowIndex, displayRuleStr);
			if(isEditPolicyWizard)
				condnModifiedList.add(displayRuleStr);			
		}
		else {
			m_condnsSummaryArr.add(displayRuleStr);
			if(isEditPolicyWizard)
				condnAddedList.add(displayRuleStr);
		}
		return displayRuleStr;
	}
	private int containsValueNone(ArrayList<String> values) {
		for(int j=0; j<values.size();j++) {
			if(values.get(j).indexOf("none") != -1) {
				return j;
			}
		}
		return -1;
	}
	@Override
	public String getFunctionSignatureForAjaxCall()
	{
		return "makeAjaxCall(actionID,currRowObj)";
	}

	/**
	 * Client dispatcher. Add and Save validate the form, tag the action with the current table row
	 * count (for example "AddButton-3") and send only the non-empty fields. Each field value is
	 * passed through escape(), which encodes commas as %2C, so joining names and values with
	 * commas stays unambiguous. RemoveRow and EditRow send only the action tagged with the clicked
	 * row's rowIndex.
	 */
	public String getScriptForAjaxCall() 
	{
		StringBuffer strbuf = new StringBuffer();
		strbuf.append("function makeAjaxCall(buttonID,currRowID)\n");
		strbuf.append("{\n");
		strbuf.append(" var actionValue = buttonID;\n");
		strbuf.append(" if ((buttonID.indexOf(\"AddButton\") != -1) || (buttonID.indexOf(\"SaveButton\") != -1))\n");
		strbuf.append("	{\n");
		strbuf.append("	  var retVal = checkEmptyConditions(); \n");
		strbuf.append("	  if(!retVal) {\n");
		strbuf.append("		return; }  \n");
		strbuf.append("	  var vTable = document.getElementById('HBARule');\n");  		
		strbuf.append("	  var vTableRows = vTable.rows; \t\t\t\t\t\t\n");	  
		strbuf.append("	  var l = vTableRows.length;\n");
		strbuf.append("	  actionValue = actionValue.concat(\"-\",l);\t\n");		  
		strbuf.append("	  var paramArr  = new Array();	\n");
		strbuf.append("	  var valuesArr  = new Array();	\n");		  
		strbuf.append("	  var sel1 = document.getElementById('HBAVendor'); \n"); 
		strbuf.append("	  var hbaVendorStr = sel1.options[sel1.selectedIndex].value;	\n"); 
		strbuf.append("	  hbaVendorStr = escape(hbaVendorStr);	\n"); 
		strbuf.append("	  paramArr.push('HBAVendor'); \n"); 
		strbuf.append("	  valuesArr.push(hbaVendorStr); \n"); 
		strbuf.append("	  var hbaModelStr = document.getElementById('HBAModel').value;\n");
		strbuf.append("	  hbaModelStr = LTrim(hbaModelStr);\n");
		strbuf.append("	  hbaModelStr = RTrim(hbaModelStr);\n");	 
		strbuf.append("	  var hbaModelOpr = document.getElementById('HBAModelOpr').selectedIndex;\n");			
		strbuf.append("	  if(hbaModelStr.length != 0) { \n");		
		// selectedIndex 1 is the regexp option, given the option order toString writes. The marker
		// appended here is what isRegularExprn finds on the server.
		strbuf.append("	  	if(hbaModelOpr == 1) {\n");
		strbuf.append("	  		hbaModelStr = hbaModelStr.concat('regexprn');	\n");
		strbuf.append("	  	} \n");
		strbuf.append("	  	hbaModelStr = escape(hbaModelStr);	\n"); 
		strbuf.append("	  	paramArr.push('HBAModel'); \n"); 
		strbuf.append("	  	valuesArr.push(hbaModelStr); \n"); 
		strbuf.append("	  } \n");		
		strbuf.append("	  var hbaHostStr = document.getElementById('HostInfo').value;\n");
		strbuf.append("	  hbaHostStr = LTrim(hbaHostStr);\n");
		strbuf.append("	  hbaHostStr = RTrim(hbaHostStr);\n");	
		strbuf.append("	  var hbaHostOpr = document.getElementById('HostInfoOpr').selectedIndex;\n");
		strbuf.append("	  if(hbaHostStr.length != 0) { \n");		
		strbuf.append("	  	if(hbaHostOpr == 1) {\n");
		strbuf.append("	  		hbaHostStr = hbaHostStr.concat('regexprn');	\n");
		strbuf.append("	  	} \n");
		strbuf.append("	  	hbaHostStr = escape(hbaHostStr);	\n"); 
		strbuf.append("	  	paramArr.push('HostInfo'); \n"); 
		strbuf.append("	  	valuesArr.push(hbaHostStr); \n"); 
		strbuf.append("	 }\n");
		strbuf.append("	  var radio1 = document.getElementById('radio1');\n"); 
		// Only the checked radio's fields are sent. Named mode sends the array names plus their
		// ids and then clears both inputs. Vendor mode sends the vendor and, only when one is
		// chosen, the model and firmware.
		strbuf.append("	  if(radio1.checked == true) { \n");
		strbuf.append("	  	var hbaArraysStr = document.getElementById('ArrayAssoc').value;\n");
		strbuf.append("	  	hbaArraysStr = LTrim(hbaArraysStr);\n");
		strbuf.append("	  	hbaArraysStr = RTrim(hbaArraysStr);\n");			
		strbuf.append("	  	if(hbaArraysStr.length != 0) { \n");		
		strbuf.append("	  		hbaArraysStr = escape(hbaArraysStr);	\n"); 
		strbuf.append("	  		paramArr.push('ArrayAssoc'); \n"); 
		strbuf.append("	  		valuesArr.push(hbaArraysStr); \n"); 
		strbuf.append("	  		var objectdIDs = document.forms[0].SelectedArrayObjects.value;");  
		strbuf.append("	  		paramArr.push('ArrayIDs'); \n"); 
		strbuf.append("	  		objectdIDs = escape(objectdIDs);	\n"); 
		strbuf.append("	  		valuesArr.push(objectdIDs); \n"); 
		strbuf.append("	  		document.forms[0].SelectedArrayObjects.value ='';");	
		strbuf.append("	  		document.getElementById('ArrayAssoc').value='';\n");
		strbuf.append("	  	} \n");
		strbuf.append("	  } \n");
		strbuf.append("	  var radio2 = document.getElementById('radio2');\n");
		strbuf.append("	  if(radio2.checked == true) { \n");
		strbuf.append("	  	var sel2 = document.getElementById('ArrayVendor');\n"); 
		strbuf.append("	  	var arrayVendorStr = sel2.options[sel2.selectedIndex].value;\n"); 
		strbuf.append("	  	if(arrayVendorStr.length != 0) { \n");		
		strbuf.append("	  		arrayVendorStr = escape(arrayVendorStr);	\n"); 
		strbuf.append("	  		paramArr.push('ArrayVendor'); \n"); 
		strbuf.append("	  		valuesArr.push(arrayVendorStr); \n"); 
		strbuf.append("	  		var arrayModelStr = document.getElementById('ArrayModel').value;\n");
		strbuf.append("	  		arrayModelStr = LTrim(arrayModelStr);\n");
		strbuf.append("	  		arrayModelStr = RTrim(arrayModelStr);\n");	
		strbuf.append("	  		var arrayModelOpr = document.getElementById('ArrayModelOpr').selectedIndex;\n");
		strbuf.append("	  		if(arrayModelStr.length != 0) { \n");		
		strbuf.append("	  			if(arrayModelOpr == 1) {\n");
		strbuf.append("	  				arrayModelStr = arrayModelStr.concat('regexprn');	\n");
		strbuf.append("	  			} \n");
		strbuf.append("	  			arrayModelStr = escape(arrayModelStr);	\n"); 
		strbuf.append("	  			paramArr.push('ArrayModel'); \n"); 
		strbuf.append("	  			valuesArr.push(arrayModelStr); \n"); 
		strbuf.append("	  		} \n");
		strbuf.append("	  		var arrayFWStr = document.getElementById('ArrayFirmwareVersion').value;\n");
		strbuf.append("	  		arrayFWStr = LTrim(arrayFWStr);\n");
		strbuf.append("	  		arrayFWStr = RTrim(arrayFWStr);\n");	
		strbuf.append("	  		var arrayFWOpr = document.getElementById('ArrayFirmwareVersionOpr').selectedIndex;\n");
		strbuf.append("	  		if(arrayFWStr.length != 0) { \n");		
		strbuf.append("	  			if(arrayFWOpr == 1) {\n");
		strbuf.append("	  				arrayFWStr = arrayFWStr.concat('regexprn');	\n");
		strbuf.append("	  			} \n");
		strbuf.append("	  			arrayFWStr = escape(arrayFWStr);	\n"); 
		strbuf.append("	  			paramArr.push('ArrayFirmwareVersion'); \n"); 
		strbuf.append("	  			valuesArr.push(arrayFWStr); \n"); 
		strbuf.append("	  		}\n");
		strbuf.append("	  	}\n");
		strbuf.append("	  }\n");
		strbuf.append("	  var habFWStr =	document.getElementById('HBAFirmwareVersion').value;\n");
		strbuf.append("	  habFWStr = LTrim(habFWStr);\n");
		strbuf.append("	  habFWStr = RTrim(habFWStr);\n");	
		strbuf.append("	  var habFWOpr =	document.getElementById('HBAFirmwareVersionOpr').selectedIndex;\n");
		strbuf.append("	  if(habFWStr.length != 0) { \n");		
		strbuf.append("	  	if(habFWOpr == 1) {\n");
		strbuf.append("	  		habFWStr = habFWStr.concat('regexprn');	\n");
		strbuf.append("	  	} \n");
		strbuf.append("	  	habFWStr = escape(habFWStr);	\n"); 
		strbuf.append("	  	paramArr.push('HBAFirmwareVersion'); \n"); 
		strbuf.append("	  	valuesArr.push(habFWStr); \n"); 
		strbuf.append("	  } \n");							   
		strbuf.append("	  var habDrvStr =	document.getElementById('HBADriverVersion').value;	\n");
		strbuf.append("	  habDrvStr = LTrim(habDrvStr);\n");
		strbuf.append("	  habDrvStr = RTrim(habDrvStr);\n");	
		strbuf.append("	  var habDrvOpr =	document.getElementById('HBADriverVersionOpr').selectedIndex;	\n");
		strbuf.append("	  if(habDrvStr.length != 0) { \n");		
		strbuf.append("	  	if(habDrvOpr == 1) {\n");
		strbuf.append("	  		habDrvStr = habDrvStr.concat('regexprn');	\n");
		strbuf.append("	  	} \n");
		strbuf.append("	  	habDrvStr = escape(habDrvStr);	\n"); 
		strbuf.append("	  	paramArr.push('HBADriverVersion'); \n"); 
		strbuf.append("	  	valuesArr.push(habDrvStr); \n"); 
		strbuf.append("	  }\n");		
		strbuf.append("	  paramArr.push('actionID'); \n"); 
		strbuf.append("	  valuesArr.push(actionValue); \n");
		strbuf.append("	  var saveButton = document.getElementById('SaveButton');\n");  		
		strbuf.append("	  var clearButton = document.getElementById('ClearButton');\n");  
		strbuf.append("	  var addButton = document.getElementById('AddButton');\n");  			
		// Before the request, the buttons go back to add mode, which ends any edit in progress on
		// the client.
		strbuf.append("	  saveButton.disabled = true;\n");
		strbuf.append("	  clearButton.disabled = true;\n");
		strbuf.append("	  addButton.disabled = false;\n");
		strbuf.append("	  doAJAX(paramArr.join(','),valuesArr.join(','));\n");		  
		strbuf.append("	}\n");		  
		strbuf.append(" else if (buttonID.indexOf(\"RemoveRow\") != -1)\n");
		strbuf.append("	{\n");
		strbuf.append("	  var currRowObj = document.getElementById(currRowID);\n");	
		strbuf.append("   actionValue = actionValue.concat(\"-\",currRowObj.rowIndex) ;\n");
		strbuf.append("	  doAJAX('actionID',actionValue);\n");
		strbuf.append(" }\n");
		strbuf.append(" else if (buttonID.indexOf(\"EditRow\") != -1){\n");
		strbuf.append("	    var currRowObj = document.getElementById(currRowID);\n");  
		strbuf.append("	    currRowObj.style.backgroundColor = '#AAD0E3';\n");
		strbuf.append(" 	actionValue = actionValue.concat(\"-\",currRowObj.rowIndex) ;\n");
		strbuf.append("	  	var saveButton = document.getElementById('SaveButton');\n");  		
		strbuf.append("	  	var clearButton = document.getElementById('ClearButton');\n");  
		strbuf.append("	  	var addButton = document.getElementById('AddButton');\n");  			
		strbuf.append("	  	saveButton.disabled = false;\n");
		strbuf.append("	  	clearButton.disabled = false;\n");
		strbuf.append("	  	addButton.disabled = true;\n");		
		// The form is cleared before the request, so the script sent back by the server fills in
		// only the fields the row actually has.
		strbuf.append("	  	clearAll();\n");
		strbuf.append("	  	doAJAX('actionID',actionValue);\n");
		strbuf.append(" }\n");						
		strbuf.append("}\n");
		return strbuf.toString();
	}
	/**
	 * Parses the row number after the first "-" in actionID, so "RemoveRow-2" gives 2, then acts
	 * by which button name the id contains. Each branch writes one or more script statements to
	 * the response and the method returns null. Integer.parseInt throws if the suffix is not a
	 * number.
	 */
	@SuppressWarnings({"null", "boxing"}) 
	public String onAJAXAction(HttpServletRequest request, HttpServletResponse response) {

		String actionValue = request.getParameter("actionID");
		int beginIndex = actionValue.indexOf("-");
		String s = actionValue.substring(beginIndex+1);
		int rowIndex	= Integer.parseInt(s);				 
		if(actionValue.contains("AddButton")) {
			// For Add, the suffix is the current row count. getPreConditionID turns it into the
			// set number for the new row, which becomes both the conditions' set number and the id
			// passed to addRow, and is then recorded as used.
			rowIndex	= PolicyWizardUtility.getInstance().getPreConditionID(m_definedConditionsNumSet, rowIndex);
			String displayString = processRequestParameters(request, rowIndex, false);
			m_definedConditionsNumSet.add(rowIndex);
			try {
				// The summary is placed inside a double-quoted string, and escapeJs escapes both
				// kinds of quote.
				response.getWriter().write("addRow('HBARule',\""+escapeJs(displayString)+"\","+rowIndex+");\n");
			} catch (IOException e) {
				LoggerUtil.logException(this, e);
			}
		}
		else if(actionValue.contains("SaveButton")) {
			// Save ignores the suffix and writes to the row EditRow remembered. After a successful
			// write it clears that row, returning to add mode.
			String displayString = processRequestParameters(request, currentEditingRow, true);
			try {
				StringBuffer strbuf = new StringBuffer();
				strbuf.append("updateRow('HBARule','"+escapeJs(displayString)+"',"+currentEditingRow+");\n");
				response.getWriter().write(strbuf.toString());
				currentEditingRow = null;
			} catch (IOException e) {
				LoggerUtil.logException(this, e);
			}
		}
		else if(actionValue.contains("RemoveRow")) {
			// Removing a row shifts every later row down by one, so the index being edited is
			// adjusted to match. Editing row 3: removing row 1 moves it to 2, and removing row 3
			// ends the edit and puts the buttons back in add mode.
			removeFromConditionsMap(rowIndex);
			String resetEdit = "";
			if(currentEditingRow != null) {
				if(currentEditingRow.intValue() == rowIndex) {
					currentEditingRow = null;
					resetEdit = "document.getElementById('SaveButton').disabled = true;\n"
						+ "document.getElementById('ClearButton').disabled = true;\n"
						+ "document.getElementById('AddButton').disabled = false;\n";
				} else if(currentEditingRow.intValue() > rowIndex) {
					currentEditingRow = Integer.valueOf(currentEditingRow.intValue() - 1);
				}
			}
			try {
				response.getWriter().write("removeRow('HBARule',"+rowIndex+");\n" + resetEdit);
			} catch (IOException e) {
				LoggerUtil.logException(this, e);
			}
		}
		else if(actionValue.contains("EditRow")) {
			// Remembers the row and builds a script that copies its conditions back into the form.
			// Multi-value rules are joined with a literal backslash-n inside the JavaScript
			// string, so values A and B become 'A\nB' and appear on two lines of the textarea.
			Set<PolicyCondition> pcSet = m_arrOfCondnSet.get(rowIndex);
			currentEditingRow = rowIndex;
			Iterator<PolicyCondition> pcIter = pcSet.iterator();
			StringBuffer strbuf = new StringBuffer();
			while(pcIter.hasNext()) {
				PolicyCondition pc = pcIter.next();
				if(pc.ruleName.equals("HBAVendor")){
					strbuf.append("	  var sel1 = document.getElementById('HBAVendor'); \n"); 
					strbuf.append("	  for (i=0;i<sel1.length;i++){	\n"); 
					// The option is matched by its visible text. filterSuggestions then narrows
					// the suggestion lists to that vendor.
					strbuf.append("	  		if(sel1.options[i].text == '"+escapeJs(pc.values[0].stringValue())+"')\n");
					strbuf.append("	  				sel1.selectedIndex = i;	\n");
					strbuf.append("	  }	\n"); 
					strbuf.append("	  filterSuggestions(sel1); \n");
					continue;
				}
				else if(pc.ruleName.equals("HBAModel")) {
					strbuf.append("	  var hbaModelStr = document.getElementById('HBAModel');\n");	
					strbuf.append("	  var hbaModelOpr = document.getElementById('HBAModelOpr');\n");
					String modelStr = "";					
					for(int j=0; j<pc.values.length;j++) {
						modelStr = modelStr+escapeJs(pc.values[j].stringValue());
						if(j != pc.values.length-1)
							modelStr = modelStr+"\\n";
					}
					strbuf.append("	 hbaModelStr.value = '"+modelStr+"';\n");
					if(pc.operator.equals("regexp")) {
						strbuf.append("	  hbaModelOpr.selectedIndex = 1; \n");
					}
					else {
						strbuf.append("	  hbaModelOpr.selectedIndex = 0; \n");
					}
					continue;
				}
				else if(pc.ruleName.equals("HostInfo")) {
					strbuf.append("	  var hbaHostStr = document.getElementById('HostInfo');\n");	
					strbuf.append("	  var hbaHostOpr = document.getElementById('HostInfoOpr');\n");
					String hostinfoStr = "";
					for(int j=0; j<pc.values.length;j++) {
						hostinfoStr = hostinfoStr+escapeJs(pc.values[j].stringValue());
						if(j != pc.values.length-1)
							hostinfoStr = hostinfoStr+"\\n";
					}
					strbuf.append("	 hbaHostStr.value = '"+hostinfoStr+"';\n");
					if(pc.operator.equals("regexp")) {
						strbuf.append("	  hbaHostOpr.selectedIndex = 1; \n");
					}
					else {
						strbuf.append("	  hbaHostOpr.selectedIndex = 0; \n");
					}
					continue;
				}
				else if(pc.ruleName.equals("ArrayAssoc")) {
					// Rebuilds the comma-separated id list and looks up the array names, one per
					// line. It refills the hidden id field so a later Save sends the same ids,
					// then clicks radio1 so activateField switches to named mode.
					strbuf.append("	  var hbaArraysStr = document.getElementById('ArrayAssoc');\n");	
					String hbaArraysStr = "";
					String objectIDs="";
					for(int j=0; j<pc.values.length;j++) {
						objectIDs = objectIDs+pc.values[j].objectValue();
						if(j != pc.values.length-1) 
							objectIDs = objectIDs+",";
					}
					try {
						String query = Array_names_query+" ("+objectIDs+")";
						ArrayList<String> arr = PolicyWizardUtility.getInstance().getResultList(query);
						for(int j=0; j<arr.size();j++){
							hbaArraysStr = hbaArraysStr+escapeJs(arr.get(j));
							if(j != arr.size()-1) {
								hbaArraysStr = hbaArraysStr+"\\n";
							}
						}
					} catch(Exception e) {  	  
						LoggerUtil.logException(Level.SEVERE, this, e);
					}
					strbuf.append("	 hbaArraysStr.value = '"+hbaArraysStr.trim()+"';\n");
					strbuf.append("	 document.forms[0].SelectedArrayObjects.value = '"+objectIDs+"'; \n");
					strbuf.append("	 document.getElementById('radio1').click();\n");  
					continue;
				} 
				else if(pc.ruleName.equals("ArrayVendor")) {
					strbuf.append("	  var sel1 = document.getElementById('ArrayVendor'); \n"); 
					strbuf.append("	  for (i=0;i<sel1.length;i++){	\n"); 
					strbuf.append("	  		if(sel1.options[i].text == '"+escapeJs(pc.values[0].stringValue())+"')\n");
					strbuf.append("	  				sel1.selectedIndex = i;	\n");
					strbuf.append("	  }	\n"); 
					// The vendor is selected before radio2 is clicked because activateField calls
					// setEnableFlags, which enables the model and firmware fields only when a
					// vendor is already selected.
					strbuf.append("	 document.getElementById('radio2').click();\n"); 
					continue;
				} 
				  				  
				else if(pc.ruleName.equals("ArrayModel")) {
					strbuf.append("	  var hbaarrayModelStr = document.getElementById('ArrayModel');\n");	
					strbuf.append("	  var hbaArrModelOpr = document.getElementById('ArrayModelOpr');\n");
					String hbaarrayModelStr = "";
					for(int j=0; j<pc.values.length;j++) {
						hbaarrayModelStr = hbaarrayModelStr+escapeJs(pc.values[j].stringValue());
						if(j != pc.values.length-1)
							hbaarrayModelStr = hbaarrayModelStr+"\\n";
					}
					strbuf.append("	 hbaarrayModelStr.value = '"+hbaarrayModelStr+"';\n");
					if(pc.operator.equals("regexp")) {
						strbuf.append("	  hbaArrModelOpr.selectedIndex = 1; \n");
					}
					else {
						strbuf.append("	  hbaArrModelOpr.selectedIndex = 0; \n");
					}
					continue;
				}
				else if(pc.ruleName.equals("ArrayFirmwareVersion")) {
					strbuf.append("	  var hbaarrayFWStr = document.getElementById('ArrayFirmwareVersion');\n");	
					strbuf.append("	  var hbaArrFWOpr = document.getElementById('ArrayFirmwareVersionOpr');\n");
					String hbaarrayFWStr = "";
					for(int j=0; j<pc.values.length;j++) {
						hbaarrayFWStr = hbaarrayFWStr+escapeJs(pc.values[j].stringValue());
						if(j != pc.values.length-1)
							hbaarrayFWStr = hbaarrayFWStr+"\\n";
					}
					strbuf.append("	 hbaarrayFWStr.value = '"+hbaarrayFWStr+"';\n");
					if(pc.operator.equals("regexp")) {
						strbuf.append("	  hbaArrFWOpr.selectedIndex = 1; \n");
					}
					else {
						strbuf.append("	  hbaArrFWOpr.selectedIndex = 0; \n");
					}
					continue;
				}
				else if(pc.ruleName.equals("HBAFirmwareVersion")) {
					strbuf.append("	  var hbaFWStr = document.getElementById('HBAFirmwareVersion');\n");	
					strbuf.append("	  var hbaFWOpr = document.getElementById('HBAFirmwareVersionOpr');\n");
					String fwStr = "";
					for(int j=0; j<pc.values.length;j++) {
						fwStr = fwStr+escapeJs(pc.values[j].stringValue());
						if(j != pc.values.length-1)
							fwStr = fwStr+"\\n";
					}
					strbuf.append("	 hbaFWStr.value = '"+fwStr+"';\n");
					if(pc.operator.equals("regexp")) {
						strbuf.append("	  hbaFWOpr.selectedIndex = 1; \n");
					}
					else {
						strbuf.append("	  hbaFWOpr.selectedIndex = 0; \n");
					}		
					continue;
				}
				else if(pc.ruleName.equals("HBADriverVersion")) {
					strbuf.append("	  var hbadriverStr = document.getElementById('HBADriverVersion');\n");	
					strbuf.append("	  var hbadriverOpr = document.getElementById('HBADriverVersionOpr');\n");
					String hbadriverStr = "";
					for(int j=0; j<pc.values.length;j++) {
						hbadriverStr = hbadriverStr+escapeJs(pc.values[j].stringValue());
						if(j != pc.values.length-1)
							hbadriverStr = hbadriverStr+"\\n";
					}
					strbuf.append("	 hbadriverStr.value = '"+hbadriverStr+"';\n");
					if(pc.operator.equals("regexp")) {
						strbuf.append("	  hbadriverOpr.selectedIndex = 1; \n");
					}
					else {
						strbuf.append("	  hbadriverOpr.selectedIndex = 0; \n");
					}	
				}
			}  // end of While
			try {
				response.getWriter().write(strbuf.toString());		
			} catch (IOException e) {
				LoggerUtil.logException(this, e);
			}
		}	     	
		return null;
	}
	/**
	 * Drops one row from both lists, which shifts later rows down. In edit mode, a condition added
	 * in this session is simply forgotten. One already marked UPDATE becomes REMOVE. One not yet
	 * tracked is marked REMOVE and added to the change list, so commit can send the deletion.
	 */
	@SuppressWarnings("boxing")
	private void removeFromConditionsMap(int rowIndex) {
		if(isEditPolicyWizard) {
			Set<PolicyCondition> pcSet = m_arrOfCondnSet.get(rowIndex);
			Iterator<PolicyCondition> pcIter = pcSet.iterator();
			while(pcIter.hasNext()) {
				PolicyCondition pc = pcIter.next();
				if(editedPolicyConditions.contains(pc)) {
					if(pc.op.equals(OperationType.ADD)) {
						editedPolicyConditions.remove(pc);
					}
					else if(pc.op.equals(OperationType.UPDATE))
						pc.op = OperationType.REMOVE;
				}
				else {
					pc.op = OperationType.REMOVE;
					editedPolicyConditions.add(pc);
				}
			}
			condnRemovedList.add(m_condnsSummaryArr.get(rowIndex));
		}
		m_arrOfCondnSet.remove(rowIndex);			
		m_condnsSummaryArr.remove(rowIndex);
	}
	/**
	 * Returns the index where the "regexprn" marker starts, or -1 when there is none. Callers cut
	 * the value at that index.
	 */
	private int isRegularExprn(String value) {		
		int beginIndex = value.indexOf("regexprn");		
		return beginIndex;

	}

	/**
	 * Escapes a string for use inside a single- or double-quoted JavaScript literal within HTML.
	 * Backslash, both quotes, CR and LF get backslash escapes. <, > and & become hex escapes, so a
	 * value containing "</script>" cannot end the surrounding script element. For example, It's
	 * <b> becomes It\'s \x3Cb\x3E. null returns null.
	 */
	private static String escapeJs(String s) {
		if(s == null)
			return null;
		StringBuilder sb = new StringBuilder(s.length());
		for(int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch(c) {
				case '\\': sb.append("\\\\"); break;
				case '\'': sb.append("\\'"); break;
				case '"': sb.append("\\\""); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '<': sb.append("\\x3C"); break;
				case '>': sb.append("\\x3E"); break;
				case '&': sb.append("\\x26"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public boolean useSliderHelp()
	{
		return false;
	}
	
	/**
	 * Help topic id for this page.
	 */
	@Override
	public String onHelp()
	{		
		return "ccscm_helpdocs$HBAComplianceConditions_ID";
	}
}
