/*
 * Works only from the session map the earlier pages filled. toString lays out a two-column table:
 * a step list on the left, and the policy properties and conditions on the right. commit passes
 * the same map, with the user's credential, to PolicyWizardUtility. Both methods use m_sessionData
 * from showing, and commit also needs m_env from init.
 */
package vrts.scm.ui.operations.policywizard;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspWriter;

import vrts.ccsharedui.controllers.StaticContentController;
import vrts.ccsharedui.utils.AppResBundle;
import vrts.ccsharedui.utils.LoggerUtil;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.core.Environment;
import vrts.scm.ui.errors.ServerConnectionFailed;
import vrts.scm.ui.operations.EHTMLWizardPage;
import vrts.scm.ui.operations.WizardI18NUtility;
import vrts.scm_engine_corba.PolicyManagerPackage.ConditionValueTypes;
import vrts.scm_engine_corba.PolicyManagerPackage.PolicyCondition;
import vrts.scm_engine_corba.PolicyManagerPackage.PolicyConditionValue;
import vrts.ccsharedui.widgets.WidgetHelper;

/**
 * Summary step of the create-policy wizard. It shows what the earlier pages gathered and, on
 * Next, creates the policy. The outcome goes into the session map (OPERATION_RESULT,
 * OPERATION_ERROR_MSG, and POLICY_ID on success) for CreatePolicyFinalPage and the apply pages.
 */
public class PolicySummaryPage extends EHTMLWizardPage
{
    public static final String pageID = "PolicySummaryPage";
    private HashMap m_sessionData;
    /**
     * Set in init; commit takes the credential from it.
     */
    private Environment m_env;

    /**
     * Always returns 0: the final page shows success or failure from the session map.
     */
    public int commit(String actionId) {
        try {
            // The result map is the only path to success. Its three values are copied by key, so a
            // key it leaves out becomes null in the session.
            HashMap resultMap = PolicyWizardUtility.getInstance().doCreatePolicyOperation(m_sessionData,
                    m_env.getCredential());
            m_sessionData.put("OPERATION_RESULT", resultMap.get("OPERATION_RESULT"));
            m_sessionData.put("OPERATION_ERROR_MSG", resultMap.get("OPERATION_ERROR_MSG"));
            m_sessionData.put("POLICY_ID", resultMap.get("POLICY_ID"));
        } catch (ServerConnectionFailed err) {
            // Both catch branches mark failure with 1 and leave POLICY_ID as it was.
            m_sessionData.put("OPERATION_RESULT", new Long(1));
            m_sessionData.put("OPERATION_ERROR_MSG", err);
            LoggerUtil.logException(this, err);
        } catch (Exception e) {
            m_sessionData.put("OPERATION_RESULT", new Long(1));
            m_sessionData.put("OPERATION_ERROR_MSG", WizardI18NUtility.getString("errmsg.operationFailedException"));
            LoggerUtil.logException(this, e);
        }
        return 0;
    }

    public long getButtonStatus(String buttonId) {
        // Skip and Finish get 4 and every other id gets 1, with no fallback to the base class.
        if (buttonId.equals("SkipButton") || buttonId.equals("FinishButton")) {
            return 4L;
        }
        return 1L;
    }

    public String getDescription() {
        return WizardI18NUtility.getString("POLICY_SUMMARY.DESC");
    }

    public String getPageId() {
        return pageID;
    }

    public HashMap getSessionData() {
        return m_sessionData;
    }

    public String getTitle() {
        return WizardI18NUtility.getString("POLICY_SUMMARY_TITLE");
    }

    public String getWizardTitle() {
        return WizardI18NUtility.getString("CREATE_POLICY_WIZ.TITLE");
    }

    public void init(List containersForSession, List contextInformation, HashMap configData, CommonEnvironment env) {
        super.init(containersForSession, contextInformation, configData, env);
        m_env = (Environment) env;
    }

    public void showing(HashMap sessionData) {
        m_sessionData = sessionData;
    }

    /**
     * Empty because the page has no fields, so submitted parameters are ignored.
     */
    public void setParameters(Map parameterMap) {
    }

    public void toString(JspWriter out) throws IOException {
        // Completed-step marker: the first two rows get the tick, and the summary row gets the
        // arrow and bold text.
        String tick = "<img src='" + StaticContentController.getStaticContentURL() + "/images/Tick.gif' width='9' height='7'>";
        out.write("<table width='100%' border='0' cellpadding='0' cellspacing='0' bgcolor='white'><tr>");
        out.write("<td width='20%' valign='top'><table width='96%' border='0' cellspacing='0' cellpadding='0' class='wizardLeft'>");
        out.write("<tr><td class='WizardLinks'>" + tick + "</td><td class='WizardLinks'>"
                + WizardI18NUtility.getString("text.createpolicy.leftPanel.condition") + "</td></tr>");
        out.write("<tr><td class='WizardLinks'>" + tick + "</td><td class='WizardLinks'>"
                + WizardI18NUtility.getString("text.createpolicy.leftPanel.details") + "</td></tr>");
        out.write("<tr><td class='WizardLinks'><img src='" + StaticContentController.getStaticContentURL()
                + "/images/wizardArrow.gif' width='5' height='9'></td><td class='WizardLinks'><strong>"
                + WizardI18NUtility.getString("text.createpolicy.leftPanel.summary") + "</strong></td></tr>");
        out.write("</table></td>");
        out.write("<td width='80%' valign='top'><table id='policySummary' width='95%' border='0' cellspacing='0' cellpadding='2'>");
        writeRow(out, "text.propertiespage.selectedPolicyType", m_sessionData.get("POLICY_TYPE"));
        writeRow(out, "text.Name", m_sessionData.get("POLICY_NAME"));
        writeRow(out, "text.description", m_sessionData.get("POLICY_DESC"));
        // Criticality picks its label by key: 2 reads rid.criticality.2, and a missing value reads
        // rid.criticality.null.
        writeRow(out, "text.criticality", AppResBundle.getString("rid.criticality." + m_sessionData.get("POLICY_CRITICALITY")));
        // Hours and minutes are shown as stored: 1 and 30 give "1", the hours word, "30", the
        // minutes word. A missing part prints as null.
        writeRow(out, "text.resolutionTime", m_sessionData.get("POLICY_RTO_HRS") + " " + WizardI18NUtility.getString("text.hrs")
                + " " + m_sessionData.get("POLICY_RTO_MIN") + " " + WizardI18NUtility.getString("text.mins"));
        writeRow(out, "text.sendEmailNotif", m_sessionData.get("POLICY_EMAIL"));
        out.write("<tr><td colspan='2' class='WizardTextbold'>" + WizardI18NUtility.getString("text.conditionsSelected") + "</td></tr>");
        // The compliance pages leave the display text of each condition set; otherwise each
        // condition is listed by its rule, operator and values.
        List display = (List) m_sessionData.get("DisplayCondnsList");
        List conditions = (List) m_sessionData.get("POLICY_CONDITIONS");
        // The display list wins whenever it exists, and its size sets the row count even if the
        // condition list differs. Display null with 3 conditions gives 3 rows built from the
        // objects; neither list gives no rows.
        int count = display != null ? display.size() : conditions == null ? 0 : conditions.size();
        for (int i = 0; i < count; i++) {
            String text;
            if (display != null) {
                text = (String) display.get(i);
            } else {
                PolicyCondition pc = (PolicyCondition) conditions.get(i);
                StringBuilder values = new StringBuilder();
                // A condition with null values prints its rule and operator followed by a trailing
                // space.
                for (int j = 0; pc.values != null && j < pc.values.length; j++) {
                    values.append(j == 0 ? "" : ", ").append(valueText(pc.valType, pc.values[j]));
                }
                text = WizardI18NUtility.getString(pc.ruleName) + " " + pc.operator + " " + values;
            }
            // Both sources are escaped here, so display strings must be plain text, not markup.
            out.write("<tr><td colspan='2' class='WizardText condition'>" + WidgetHelper.toXML(text) + "</td></tr>");
        }
        out.write("</table></td></tr></table>");
    }

    /**
     * Reads the member named by the type: number, flag or object link. Any other type, null
     * included, reads the string member.
     */
    private static String valueText(ConditionValueTypes type, PolicyConditionValue value) {
        if (type == ConditionValueTypes.type_INT)
            return String.valueOf(value.intValue());
        if (type == ConditionValueTypes.type_BOOL)
            return String.valueOf(value.boolValue());
        if (type == ConditionValueTypes.type_OBJLINK)
            return String.valueOf(value.objectValue());
        return value.stringValue();
    }

    private void writeRow(JspWriter out, String labelKey, Object value) throws IOException {
        // The label is written unescaped and the value escaped; a null value shows as empty.
        out.write("<tr><td width='30%' class='WizardTextlable'>" + WizardI18NUtility.getString(labelKey)
                + ":</td><td class='WizardText'>" + WidgetHelper.toXML(String.valueOf(value == null ? "" : value)) + "</td></tr>");
    }

    public String onHelp() {
        return "ccscm_helpdocs$PolicySummary_ID";
    }
}
