/*
 * Renders the first step of a wizard that applies a policy to selected objects. init reads the
 * policyID request parameter and looks up that policy's name with an HQL query. toString later
 * writes the page's HTML with the name placed into a localized description. Button states are
 * fixed per button id, and unknown ids go to the superclass. commit stores nothing. init must run
 * before toString, because m_policyName stays null until then and is printed as the text "null".
 */
package vrts.scm.ui.operations.policywizard;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import vrts.ccsharedui.controllers.StaticContentController;
import vrts.ccsharedui.dal.DALFactory;
import vrts.ccsharedui.schema.HQLQuery;
import vrts.ccsharedui.utils.LoggerUtil;
import vrts.ccsharedui.widgets.WidgetHelper;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.core.Environment;
import vrts.scm.ui.operations.EHTMLWizardPage;
import vrts.scm.ui.operations.WizardI18NUtility;

public class ApplyBPPolicySelectionPage extends EHTMLWizardPage
{
    /**
     * getPageId returns this constant, but onHelp is overridden, so the help topic does not come
     * from the page id as in the base page.
     */
    public static final String pageID = "SelectObjectsPage";

    private HashMap m_sessionData;
    /**
     * Set in init by casting the CommonEnvironment; an env of another type makes init throw
     * ClassCastException.
     */
    private Environment m_env = null;
    /**
     * Remains null when policyID is missing, fails the pattern, or the lookup throws; toString
     * then shows the literal text "null" via String.valueOf.
     */
    private String m_policyName = null;

    public void actOnPrevious() {
        super.actOnPrevious();
    }

    public void cancel() {
        super.cancel();
    }

    /**
     * Returns a fixed help-topic id in place of the page id that EHTMLWizardPage.onHelp would
     * return.
     */
    public String onHelp() {
        return "ccscm_helpdocs$ApplyBestPracticePolicy_ID";
    }

    public boolean useSliderHelp() {
        return false;
    }

    /**
     * 
     * 
     * Commits the data from the specified action which occurred on the
     * wizard page.
     */
    public int commit(String actionId) {
        // Returns 0 for every action and saves nothing; the markup written by toString contains no
        // input fields to read back.
        return 0;
    }

    public String getButtonName(String id) {
        return super.getButtonName(id);
    }

    /**
     * Cancel and Help get 1, while Next, Skip, Finish and Previous get 4; any other id is answered
     * by the superclass. A null buttonId throws NullPointerException on the first comparison.
     */
    public long getButtonStatus(String buttonId) {
        if (buttonId.equals("CancelButton")) {
            return 1;
        }
        if (buttonId.equals("NextButton")) {
            return 4;
        }
        if (buttonId.equals("HelpButton")) {
            return 1;
        }

        if (buttonId.equals("SkipButton")) {
            return 4;
        }

        if (buttonId.equals("FinishButton")) {
            return 4;
        }

        if (buttonId.equals("PreviousButton")) {
            return 4;
        }

        return super.getButtonStatus(buttonId);

    }

    public String getDescription() {
        // If SELECT_OBJECTS.DESC is not in the bundle, the key text itself is shown as the
        // description.
        String strDesc = WizardI18NUtility.getString("SELECT_OBJECTS.DESC");
        return (strDesc);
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
        return (pageID);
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
        String strTitle = WizardI18NUtility.getString("SELECT_OBJECTS.TITLE");
        return strTitle;
    }

    public String getWizardTitle() {
        return WizardI18NUtility.getString("APPLY_POLICY_WIZ.TITLE");
    }

    public void init(List containersForSession, List contextInformation,
            HashMap configData, CommonEnvironment env) {
        // The base page is initialised first, before env is cast and its request read.
        super.init(containersForSession, contextInformation, configData, env);
        m_env = (Environment)env;
        String m_policyID = m_env.getRequestObject().getParameter("policyID");
        //Fetch the name of the Policy from its ID.
        // The ID is concatenated into the query, so only plain identifier tokens are accepted.
        if (m_policyID != null && m_policyID.matches("[\\w-]+")) {
            try {
                // The pattern accepts letters, digits, underscore and hyphen, so "42" or "ab-1"
                // runs the query, while "42 1" or an empty value skips it and leaves m_policyName
                // null.
                HQLQuery query = new HQLQuery(
                    "Select p.name as policyName from Policy as p where p.id ="
                        + m_policyID);
                // The single selected column is cast to String; a failed cast or a data-layer
                // error falls into the catch below.
                m_policyName = (String)DALFactory.getDataLayer().getUniqueData(
                        query);
            } catch (Exception ex) {
                // The exception is logged and swallowed, so the wizard still opens and the page
                // renders without a policy name.
                LoggerUtil
                        .logException(
                                "Exception in ApplyBPSelectionPage in init() :",
                                ex);
            }
        }
    }

    /**
     * Left empty, so the superclass's showing is not invoked for this page.
     */
    public void showing(HashMap sessionData) {
    }

    public void setParameters(Map parameterMap) {
        super.setParameters(parameterMap);

    }

    public void setPageContext(PageContext pageContext) {
        super.setPageContext(pageContext);
    }

    /**
     * Writes two stylesheet links and one script link, then an 800-pixel table split into a
     * 170-pixel step list and a 630-pixel content cell (170 + 630 = 800). Nothing is written
     * before init has set m_policyName.
     */
    public void toString(JspWriter out) throws IOException {
        // This stylesheet uses a fixed path, while the links below are prefixed with the static
        // content URL.
        out
                .write("<link rel='stylesheet' type='text/css' href='/sm/widgets/ext-2.1/resources/css/ext-all.css'></link>");
        out
                .write("<link href=\""
                        + StaticContentController.getStaticContentURL()
                        + "/css/common-min.css\" rel=\"stylesheet\" type=\"text/css\">");
        out
                .write("<link href=\""
                        + StaticContentController.getStaticContentURL()
                        + "/css/scm-min.css\" rel=\"stylesheet\" type=\"text/css\">");
        out
                .write("<script src=\"" + StaticContentController.getStaticContentURL()
                        + "/js/common-min.js\"></script>");
        
        out
                .write("<table width='800' height='461' border='0' cellpadding='0' cellspacing='0' bgcolor='white'>");
        out.write("<tr>");
        out
                .write("    <td width='170' height='461' valign='top'>");
        out
                .write("\t   \t<table width='100%'  border='0' cellspacing='0' cellpadding='0' class='wizardLeft'>");
        out.write("     <tr>");
        out
                .write("        <td valign='top'><table width='96%'  border='0' align='center' cellpadding='0' cellspacing='0'>");
        out.write("\t\t\t<tr>");
        out
                .write("\t\t\t\t<td width='9%' align='center' valign='middle' height='8px'></td>");
        out.write("\t\t\t\t<td width='91%'></td>");
        out.write("\t\t\t</tr>");
        out.write("\t\t\t<tr>");
        // The arrow image and bold text mark object selection as the current step; the email
        // notification and test run rows below carry no marker.
        out
                .write("\t\t\t\t<td align='center' valign='middle' class='WizardLinks'><img src='"
                        + StaticContentController.getStaticContentURL()
                        + "/images/wizardArrow.gif' width='5' height='9'></td>");
        out
                .write("\t\t\t\t<td class='WizardLinks'><B>"
                        + WizardI18NUtility
                                .getString("text.applypolicy.leftPanel.objectSelection")
                        + "</B></td>");
        out.write("\t\t\t</tr>");
        out.write("\t\t    <tr>");
        out
                .write("\t\t    \t<td align='center' valign='middle' class='WizardLinks'></td>");
        out
                .write("\t            <td class='WizardLinks'>"
                        + WizardI18NUtility
                                .getString("text.applypolicy.leftPanel.emailNotification")
                        + "</td>");
        out.write("         </tr>");
        out.write("         <tr>");
        out
                .write("\t            <td align='center' valign='middle' class='WizardLinks'>&nbsp;</td>");
        out
                .write("\t\t        <td class='WizardLinks'>"
                        + WizardI18NUtility
                                .getString("text.applypolicy.leftPanel.testRun")
                        + "</td>");
        out.write("\t         </tr>");
        out.write("          <tr>");
        // Empty spacer row at the end of the step list.
        out.write("\t            <td align='center' valign='middle'>&nbsp;</td>");
        out.write("\t\t        <td>&nbsp;</td>");
        out.write("\t         </tr>");
        out.write("\t       </table> </td>");
        out.write("     </tr>");
        out.write("    </table></td>");
        
        // Right-hand content cell; its inner table reserves a 10-pixel top strip and a 401-pixel
        // body.
        out
                .write("<td width=\"630\" valign=\"top\">");
        out
                .write("<table width=\"95%\" height=\"461\"  border=\"0\" align=\"center\" cellpadding=\"0\" cellspacing=\"0\">");
        out.write("<tr>");
        out.write("<td height=\"10\" class=\"tablebody\"></td>");
        out.write("</tr>");
        out.write("<tr>");
        out
                .write("<td height=\"401\" valign=\"top\"><table width=\"100%\"  border=\"0\" cellspacing=\"0\" cellpadding=\"0\">");
        out.write("<tr>");
        out.write("<td class=\"WizardText\"><div>");
        // The policy name goes through WidgetHelper.toXML before the <b> tags are added, so the
        // tags are not passed through it. MessageFormat then places the result into the {0}
        // placeholder of text.applyBPDesc. For example, a name of Gold gives "<b>Gold</b>" in
        // place of {0}. If the key is missing, the key text has no placeholder and the name is not
        // shown.
        out
                .write("<div class=\"Wizard-bodyTextGray\">"
                        + MessageFormat
                                .format(
                                        WizardI18NUtility
                                                .getString("text.applyBPDesc"),
                                        new Object[] { "<b>"
                                                + WidgetHelper.toXML(String.valueOf(m_policyName)) + "</b>" }) + "</div>");
        // Closes the description div and the WizardText cell opened above.
        out
                .write("</div></td>");
        out.write("</tr>");
        out.write("\t\t</table></td>");
        out.write("</tr>");
        // Closes the outer 800-pixel table; the closing tags must stay in the reverse order of the
        // openings for the wizard frame to lay out correctly.
        out.write("</table>");
    }

}
