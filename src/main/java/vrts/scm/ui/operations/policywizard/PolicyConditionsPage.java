/*
 * Turns checked rules into PolicyCondition objects and back. setParameters takes the submitted
 * form, and commit walks RULES in order and checks the three numeric fields. When all checks pass,
 * commit writes the conditions, their display strings and the policy type into the session map. On
 * a failure it stores a message that toString shows above the table. In edit mode init fills the
 * same parameter map from the stored conditions, so one rendering path serves both modes.
 */
package vrts.scm.ui.operations.policywizard;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ccsharedui.dal.DALFactory;
import vrts.ccsharedui.schema.HQLQuery;
import vrts.ccsharedui.utils.LoggerUtil;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.core.Environment;
import vrts.scm.ui.operations.EHTMLWizardPage;
import vrts.scm.ui.operations.WizardI18NUtility;
import vrts.scm.ui.valueobj.Condition;
import vrts.scm.ui.valueobj.Policy;
import vrts.scm_engine_corba.PolicyManagerPackage.ConditionValueTypes;
import vrts.scm_engine_corba.PolicyManagerPackage.OperationType;
import vrts.scm_engine_corba.PolicyManagerPackage.PolicyCondition;
import vrts.scm_engine_corba.PolicyManagerPackage.PolicyConditionValue;
import vrts.ccsharedui.widgets.WidgetHelper;

/**
 * Conditions step of the storage-service policy wizard, for creating and for editing a policy:
 * the connectivity rules, each chosen by its check box; the path and hop rules take a number.
 * When editing, the policy named by the request's policyID is put into the config data as
 * "policyObject" for the pages after this one, and its conditions fill the form.
 */
public class PolicyConditionsPage extends EHTMLWizardPage {
	public static final String pageID = "PolicyConditionsPage";
	/**
	 * commit returns this to keep the wizard on this page; 0 lets it move on.
	 */
	private static final int SHOWSAMEPAGE = 2;

	/** Rule name and operator. The first three take a number, the others are true or false. */
	private static final String[][] RULES = {
		{ PolicyWizardConstants.NumOfPath, ">=" },
		{ PolicyWizardConstants.PathOutage, "<=" },
		{ PolicyWizardConstants.NumOfHops, "<=" },
		{ PolicyWizardConstants.DeviceHandleExistance, "=" },
		{ PolicyWizardConstants.FabricRedundancy, "=" },
		{ PolicyWizardConstants.HBARedundancy, "=" },
		{ PolicyWizardConstants.ArrayCntrRedundancy, "=" },
		{ PolicyWizardConstants.SwitchRedundancyWithinFabric, "=" },
		{ PolicyWizardConstants.NoSPF, "=" } };
	/**
	 * Rows of RULES below this index are numeric and have a matching "<rule>_value" text field, so
	 * RULES must keep those three first.
	 */
	private static final int INT_RULES = 3;

	private HashMap m_sessionData = null;
	private HashMap m_configData = null;
	/**
	 * Field name to String array of values; a checked box's key is present and an unchecked box's
	 * key is absent.
	 */
	private Map m_parameters = new HashMap();
	private boolean isEditPolicyWizard = false;
	// the condition set the rules belong to; an edited policy keeps its own
	private int m_conditionSet = 1;
	private String m_errorMsg = null;

	public int commit(String actionId) {
		m_errorMsg = null;
		Vector<PolicyCondition> condnsVector = new Vector<PolicyCondition>();
		ArrayList<String> condnsSummaryArr = new ArrayList<String>();
		for (int i = 0; i < RULES.length; i++) {
			// Presence alone counts as checked; the box's value is never read.
			if (m_parameters.get(RULES[i][0]) == null)
				continue;
			PolicyCondition pc = new PolicyCondition();
			pc.ruleName = RULES[i][0];
			pc.operator = RULES[i][1];
			pc.isprecondition = false;
			// New conditions all join one set; in edit mode that is the set read from the stored
			// policy in init.
			pc.policyconditionset = m_conditionSet;
			pc.op = OperationType.ADD;
			pc.values = new PolicyConditionValue[] { new PolicyConditionValue() };
			String display = WizardI18NUtility.getString(pc.ruleName);
			if (i < INT_RULES) {
				String[] value = (String[]) m_parameters.get(pc.ruleName + "_value");
				int number;
				try {
					// A missing field leaves value null, and its NullPointerException lands in the
					// catch just like non-numeric text. So " 7 " gives 7, while "", "abc" and "-2"
					// all fail the check below; 0 passes.
					number = Integer.parseInt(value[0].trim());
				} catch (Exception e) {
					number = -1;
				}
				if (number < 0) {
					m_errorMsg = WizardI18NUtility.getString("errmsg.conditionsPage.enterNumber",
							new Object[] { WizardI18NUtility.getString(pc.ruleName) });
					// Returns before the session is touched, so conditions built earlier in this
					// call are dropped and the previous session values stay.
					return SHOWSAMEPAGE;
				}
				pc.valType = ConditionValueTypes.type_INT;
				pc.values[0].intValue(number);
				display = display + ": " + pc.operator + " " + number;
			} else {
				pc.valType = ConditionValueTypes.type_BOOL;
				// A flag rule is stored as true; an unchecked flag is left out, not stored as
				// false.
				pc.values[0].boolValue(true);
			}
			condnsVector.add(pc);
			condnsSummaryArr.add(display);
		}
		if (condnsVector.isEmpty()) {
			m_errorMsg = WizardI18NUtility.getString("errmsg.selectcondition");
			return SHOWSAMEPAGE;
		}
		// The three keys are written together only after every rule has passed.
		m_sessionData.put(PolicyWizardConstants.POLICY_TYPE, PolicyWizardConstants.PolicyType_StorageService);
		m_sessionData.put(PolicyWizardConstants.POLICY_CONDITIONS, condnsVector);
		m_sessionData.put(PolicyWizardConstants.DisplayCondnsList, condnsSummaryArr);
		return 0;
	}

	public long getButtonStatus(String buttonId) {
		if (buttonId.equals("CancelButton") || buttonId.equals("NextButton") || buttonId.equals("HelpButton"))
			return 1L;
		if (buttonId.equals("SkipButton") || buttonId.equals("FinishButton"))
			return 4L;
		if (buttonId.equals("PreviousButton"))
			return isEditPolicyWizard ? 4L : 1L;
		return super.getButtonStatus(buttonId);
	}

	public String getDescription() {
		return WizardI18NUtility.getString("POLICY_CONDITIONS.DESC");
	}

	public String getPageId() {
		return pageID;
	}

	public HashMap getSessionData() {
		return m_sessionData;
	}

	public String getTitle() {
		return WizardI18NUtility.getString("POLICY_CONDITIONS.TITLE");
	}

	public String getWizardTitle() {
		return WizardI18NUtility.getString(isEditPolicyWizard ? "EDIT_POLICY_WIZ.TITLE" : "CREATE_POLICY_WIZ.TITLE");
	}

	/**
	 * When the request names a policy, loads it, keeps it as "policyObject" and fills the form
	 * from its conditions.
	 */
	public void init(List containersForSession, List contextInformation, HashMap configData, CommonEnvironment env) {
		super.init(containersForSession, contextInformation, configData, env);
		m_configData = configData;
		// env must be an Environment, or this cast throws ClassCastException.
		String policyID = ((Environment) env).getRequestObject().getParameter("policyID");
		// Without policyID the wizard creates a policy: the form starts empty and
		// isEditPolicyWizard stays false.
		if (policyID == null)
			return;
		isEditPolicyWizard = true;
		try {
			// The id is parsed to a long before it goes into the query text; non-numeric input
			// throws NumberFormatException, which the catch below handles.
			HQLQuery query = new HQLQuery("from Policy as p where p.id=" + Long.parseLong(policyID.trim()));
			// When no policy matches, get(0) throws; the catch logs it and the page stays in edit
			// mode with an empty form.
			Policy policyObj = (Policy) DALFactory.getDataLayer().getDataSet(query).get(0);
			m_configData.put("policyObject", policyObj);
			for (Condition c : policyObj.getConditions()) {
				// A browser sends "on" for a checked box with no value attribute, so commit sees
				// the same map shape as after a submit.
				m_parameters.put(c.getRuleName(), new String[] { "on" });
				// Each condition overwrites this, so the last one in the Set's iteration order
				// decides the set.
				m_conditionSet = c.getPolicyCondition_Set().intValue();
				// Only the first value's integer is copied; a value whose integer is null gets no
				// entry for the text field.
				if (!c.getCondValList().isEmpty() && c.getCondValList().iterator().next().getIntValue() != null)
					m_parameters.put(c.getRuleName() + "_value",
							new String[] { String.valueOf(c.getCondValList().iterator().next().getIntValue()) });
			}
		} catch (Exception e) {
			LoggerUtil.log(this, "exception occurred when fetching policy for ID=" + policyID);
			LoggerUtil.logException(this, e);
		}
	}

	public void showing(HashMap sessionData) {
		m_sessionData = sessionData;
	}

	public void setParameters(Map parameterMap) {
		// Replaces rather than merges, so boxes left unchecked in this submit drop out of the map.
		m_parameters = new HashMap();
		m_parameters.putAll(parameterMap);
	}

	/** One row a rule: its check box, its name and, for the number rules, the operator and a field. */
	public void toString(JspWriter out) throws IOException {
		// Set by the last commit that failed and cleared when commit starts again.
		if (m_errorMsg != null)
			out.write("<div class='umierrorText' id='conditionsError'>" + WidgetHelper.toXML(m_errorMsg) + "</div>");
		out.write("<table border='0' cellpadding='4' cellspacing='0' class='WizardText' id='StorageServiceRules'>");
		for (int i = 0; i < RULES.length; i++) {
			String rule = RULES[i][0];
			out.write("<tr><td><input type='checkbox' name='" + rule + "' id='" + rule + "'"
					+ (m_parameters.get(rule) != null ? " checked" : "") + "></td>");
			out.write("<td><label for='" + rule + "'>" + WidgetHelper.toXML(WizardI18NUtility.getString(rule)) + "</label></td><td>");
			if (i < INT_RULES) {
				String[] value = (String[]) m_parameters.get(rule + "_value");
				// Only the first value of the field is shown, escaped before it goes into the
				// value attribute.
				out.write(WidgetHelper.toXML(RULES[i][1]) + " <input type='text' size='4' name='" + rule + "_value' value='"
						+ (value == null ? "" : WidgetHelper.toXML(value[0])) + "'>");
			}
			out.write("</td></tr>");
		}
		out.write("</table>");
	}
}
