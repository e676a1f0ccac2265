/*
 * Builds the email-notification step of a wizard that applies a policy, and records the address
 * the user enters there. showing() stores the session map and looks up the policy's type by its
 * numeric ID. toString(JspWriter) then writes the page HTML, picking the scope rows to list from
 * that type and from name lists kept in the session map. setParameters() stores the submitted
 * form, and commit() copies the 'textbox3' address into the session and onto every Scope object,
 * so showing must run before toString and setParameters before commit. Script from
 * getScriptForPage and getScriptForOnFinish checks the address in the browser before Finish
 * submits.
 */
package vrts.scm.ui.operations.policywizard;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ccsharedui.controllers.StaticContentController;
import vrts.ccsharedui.dal.DALFactory;
import vrts.ccsharedui.schema.HQLQuery;
import vrts.ccsharedui.utils.LoggerUtil;
import vrts.ccsharedui.widgets.WidgetHelper;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.core.Environment;
import vrts.scm.ui.operations.EHTMLWizardPage;
import vrts.scm.ui.operations.WizardI18NUtility;
import vrts.scm.ui.utils.SettingsUtil;
import vrts.scm_engine_corba.PolicyManagerPackage.EmailAction;
import vrts.scm_engine_corba.PolicyManagerPackage.Scope;
import vrts.scm_engine_corba.PolicyManagerPackage.TaskAction;

/**
 * Most button, script and navigation hooks hand straight back to the base page; the overrides with
 * their own logic are commit, getButtonStatus, getParentRefresh, the Finish script, the page
 * script and the HTML writer.
 */
public class ApplyPolicyDetailsPage extends EHTMLWizardPage {
    /**
     * Key returned by getPageId.
     */
    public static final String pageID = "ApplyPolicyDetailsPage";

    /**
     * The map passed to showing(); commit writes to it, toString reads from it, and getSessionData
     * hands back this same reference rather than a copy.
     */
    private HashMap m_sessionData;
    /**
     * Request parameters from setParameters; commit casts each value to a String array, one entry
     * per submitted value.
     */
    private Map m_paramterMap;
    /**
     * Set in init by casting the CommonEnvironment argument, so init throws ClassCastException if
     * it receives any other environment type.
     */
    private Environment m_env = null;
    /**
     * Type column of the policy row fetched in showing; toString switches on whether it contains
     * "Compliance". When the lookup throws it keeps its earlier value, which is null on a fresh
     * page, because showing only logs the error.
     */
    private String m_policyType;

    public void actOnPrevious() {
        super.actOnPrevious();
    }

    public void cancel() {

    }

    /**
     * Always returns 0. Both the session key and every Scope take only the first 'textbox3' value;
     * when the field was not submitted the session key is left unset and the scopes get an empty
     * address. The "POLICY_SCOPE" session entry must already hold a Vector, or this throws before
     * anything else changes.
     */
    public int commit(String actionId) {
        String[] email = (String[])m_paramterMap.get("textbox3");
        if (email != null)
            m_sessionData.put("POLICY_EMAIL_SCOPE", email[0]);

        Vector scopeObjects = (Vector)m_sessionData.get("POLICY_SCOPE");
        for (int i = 0; i < scopeObjects.size(); i++) {
            Scope scopeObj = (Scope)scopeObjects.get(i);
            // The address goes in the first EmailAction argument and the other two are empty
            // strings; this overwrites any email action the scope already carried.
            scopeObj.email = new EmailAction(email != null ? email[0] : "", "", "");
            // Each scope's task list is replaced by an empty array, so from this page a policy
            // carries only the email action.
            scopeObj.tasks = new TaskAction[0];
        }

        // The autoboxed true stored here is what getParentRefresh reads when Cancel is pressed, so
        // the parent only refreshes after a Finish commit.
        if (actionId.equals("Finish"))
            m_sessionData.put("do_operation_flag", true);

        return 0;
    }

    public String getButtonName(String id) {
        return super.getButtonName(id);
    }

    /**
     * Cancel, Help, Finish and Previous give 1; Next and Skip give 4; any other button ID takes
     * the base page's status.
     */
    public long getButtonStatus(String buttonId) {

        if (buttonId.equals("CancelButton"))
            return 1L;

        if (buttonId.equals("NextButton"))
            return 4L;

        if (buttonId.equals("HelpButton"))
            return 1L;

        if (buttonId.equals("SkipButton"))
            return 4L;

        if (buttonId.equals("FinishButton"))
            return 1L;

        if (buttonId.equals("PreviousButton"))
            return 1L;

        return super.getButtonStatus(buttonId);
    }

    /**
     * Finish always gives true. Cancel gives true only if commit("Finish") has stored a true
     * "do_operation_flag"; with no flag, as when the user cancels without finishing, it falls
     * through to false, as do all other buttons. Example: commit("Finish") then Cancel gives true,
     * while Cancel alone gives false.
     */
    public boolean getParentRefresh(String buttonID) {
        if (buttonID.equals("FinishButton"))
            return true;
        if (buttonID.equals("CancelButton")) {
            Object flag = m_sessionData.get("do_operation_flag");
            if (flag != null) {
                Boolean doOpernFlag = (Boolean)flag;
                if (doOpernFlag.booleanValue() == true) {
                    return true;
                }
                else {
                    return false;
                }
            }
        }
        return false;
    }

    public String getDescription() {
        return WizardI18NUtility.getString("APPLY_POLICY_DETAILS.DESC");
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

    /**
     * Names the function written by getScriptForOnFinish; the two strings must stay in step.
     */
    public String getFunctionSignatureForOnFinish() {
        return "checkDetails()";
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

    /**
     * The generated checkDetails() calls validate_email from getScriptForPage only when the box is
     * non-empty. A blank box reaches the end without a return, so the function yields undefined
     * and the address stays optional.
     */
    public String getScriptForOnFinish() {
        StringBuffer str = new StringBuffer();

        str.append("\n");
        str.append("function checkDetails()\n");
        str.append("{\n");

        str.append("\tvar email = document.getElementById('textbox3');\n");
        str.append("\tif(email.value != null && email.value != \"\" )\n");
        str.append("\t{\n");
        // The localized error text is placed inside a double-quoted script string and becomes the
        // alert text validate_email shows.
        str.append("\t\treturn validate_email(email,\"" +
                   WizardI18NUtility.getString("errmsg.validEmailID") + "\");\n");
        str.append("\t}\n");

        str.append("}\n");
        return str.toString();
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

        StringBuffer strbuf = new StringBuffer();
        strbuf.append("function validate_email(field,alerttxt)\n");
        strbuf.append("{\n");
        strbuf.append("with (field)\n");
        strbuf.append("{\n");
        strbuf.append("apos=value.indexOf(\"@\")\n");
        strbuf.append("dotpos=value.lastIndexOf(\".\")\n");
        strbuf.append("if (apos<1||dotpos-apos<2) \n");
        strbuf.append("  {alert(alerttxt);return false}\n");
        strbuf.append("else {return true}\n");
        strbuf.append("}\n");
        strbuf.append("}\n");

        return strbuf.toString();
    }

    public HashMap getSessionData() {
        return m_sessionData;
    }

    public String getTitle() {
        return WizardI18NUtility.getString("APPLY_POLICY_DETAILS.TITLE");
    }

    public String getWizardTitle() {
        return WizardI18NUtility.getString("APPLY_POLICY_WIZ.TITLE");
    }

    /**
     * The base init runs first, and only then is the environment kept.
     */
    public void init(List containersForSession, List contextInformation, HashMap configData,
            CommonEnvironment env) {
        super.init(containersForSession, contextInformation, configData, env);
        m_env = (Environment)env;
    }

    /**
     * The map is stored before the lookup, so toString can still read it if the query fails.
     */
    public void showing(HashMap sessionData) {
        m_sessionData = sessionData;
        try {
            // A missing "POLICY_ID" throws a NullPointerException here and a non-numeric one makes
            // parseLong throw; the general catch below logs both.
            String policyID = ((m_sessionData.get("POLICY_ID")).toString());

            long policyIdValue = Long.parseLong(policyID.trim());

            // The ID goes into the query as a parsed long, not as the raw session text.
            HQLQuery query = new HQLQuery("Select p.type as policyType from Policy as p where p.id ="
                    + policyIdValue);
            // The query selects one column, so each list element is that column's value; the first
            // element is taken as the type string.
            List result = DALFactory.getDataLayer().getDataSet(query);
            m_policyType = (String)result.get(0);

        }

        catch (IndexOutOfBoundsException e) {
            // An empty result, meaning no policy with that ID, lands here; it is logged and the
            // type is left unchanged.
            LoggerUtil.log("Error in determining policy type. Falied to load scope summary");
            LoggerUtil.logException(this, e);
        }

        catch (Exception e) {
            // Logs the same message as the branch above for any other failure, such as a bad ID or
            // a data-layer error.
            LoggerUtil.log("Error in determining policy type. Falied to load scope summary");
            LoggerUtil.logException(this, e);


        }


    }

    public void setParameters(Map parameterMap) {
        m_paramterMap = parameterMap;
    }

    /**
     * Writes the whole page as HTML strings. The left panel lists the wizard steps, with a tick on
     * object selection and an arrow on email notification; the right panel shows the policy name,
     * the current address, the scope rows, the address input, an optional SMTP note, a disabled
     * test-run option and a footnote.
     */
    public void toString(JspWriter out) throws IOException {
        out.write("<link href=\"" + StaticContentController.getStaticContentURL()
                + "/css/common-min.css\" rel=\"stylesheet\" type=\"text/css\">");
        out.write("<link href=\"" + StaticContentController.getStaticContentURL()
                + "/css/scm-min.css\" rel=\"stylesheet\" type=\"text/css\">");
        out
                .write("<table width='800' height='461' border='0' cellpadding='0' cellspacing='0' bgcolor='white'>");
        out.write("<tr>");
        out.write("    <td width='170' height='461' valign='top'>");
        out
                .write("\t   \t<table width='100%'  border='0' cellspacing='0' cellpadding='0' class='wizardLeft'>");
        out.write("     <tr>");
        out
                .write("        <td valign='top'><table width='96%'  border='0' align='center' cellpadding='0' cellspacing='0'>");
        out.write("\t\t\t<tr>");
        out.write("\t\t\t\t<td width='9%' align='center' valign='middle' height='8px'></td>");
        out.write("\t\t\t\t<td width='91%'></td>");
        out.write("\t\t\t</tr>");
        out.write("\t\t\t<tr>");
        out
                .write("\t\t\t\t<td align='center' valign='middle' class='WizardLinks'><img src='"
                        + StaticContentController.getStaticContentURL()
                        + "/images/Tick.gif' width='9' height='7'></td>");
        out
                .write("\t\t\t\t<td class='WizardLinks'>"
                        + WizardI18NUtility
                                .getString("text.applypolicy.leftPanel.objectSelection") + "</td>");
        out.write("\t\t\t</tr>");
        out.write("\t\t    <tr>");
        out
                .write("\t\t    \t<td align='center' valign='middle' class='WizardLinks'><img src='"
                        + StaticContentController.getStaticContentURL()
                        + "/images/wizardArrow.gif' width='5' height='9'></td>");
        out
                .write("\t            <td class='WizardLinks'><strong>"
                        + WizardI18NUtility
                                .getString("text.applypolicy.leftPanel.emailNotification")
                        + "</strong></td>");
        out.write("         </tr>");
        out.write("         <tr>");
        out
                .write("\t            <td align='center' valign='middle' class='WizardLinks'>&nbsp;</td>");
        out
                .write("\t\t        <td class='WizardLinks'>"
                        + WizardI18NUtility.getString("text.applypolicy.leftPanel.testRun")
                        + "</td>");
        out.write("\t         </tr>");
        out.write("          <tr>");
        out.write("\t            <td align='center' valign='middle'>&nbsp;</td>");
        out.write("\t\t        <td>&nbsp;</td>");
        out.write("\t         </tr>");
        out.write("\t       </table> </td>");
        out.write("     </tr>");
        out.write("    </table></td>");
        out
                .write("    <td width='630' valign='top'><table width='95%' height='461'  border='0' align='center' cellpadding='0' cellspacing='0'>");
        out.write("      <tr>");
        out.write("        <td height='15' class='tablebody'></td>");
        out.write("      </tr>");
        out
                .write("      <tr>");
        out
                .write("        <td height='401' valign='top'><table width='100%' border='0' cellspacing='0' cellpadding='0'>");

        out.write("                    <tr>");
        out
                .write("                      <td width='40%' height='20'class='Wizard-bodyTextGray'>"
                        + WizardI18NUtility
                                .getString("text.applypolicyDetailsPage.PolicyName") + ":" + "</td>");
        // String.valueOf turns a missing "POLICY_NAME" into the text "null" before toXML escapes
        // it for HTML.
        out
                .write("                      <td width='55%' class='Wizard-bodyTextGray'>"
                        + WidgetHelper.toXML(String.valueOf(m_sessionData.get("POLICY_NAME"))) + "</td>");
        out.write("            </tr>");

        out.write("                      <tr>");
        out.write("            <td height='5' colspan='3' class='WizardText'></td>");
        out.write("              </tr>");

        out.write("          <tr>");
        out.write("            <td height='1' colspan='3' class='taskSeprator-W'></td>");
        out.write("            </tr>");
        out.write("             <tr>");
        out.write("            <td height='10' colspan='3' class='WizardText'></td>");
        out.write("              </tr>");

        out.write("                                <tr>");
        // MessageFormat substitutes the bold, escaped policy name into the {0} slot of the
        // localized notification pattern.
        out
                .write("            <td height='15' colspan='2' class='WizardText' >"
                        + MessageFormat
                                .format(
                                        WizardI18NUtility
                                                .getString("text.applypolicyDetailsPage.PolicyAllViolationNotification"),
                                        "<Strong>" + WidgetHelper.toXML(String.valueOf(m_sessionData.get("POLICY_NAME"))) + "</Strong>")
                        + "</td>");
        out.write("            </tr>");

        out.write("          <tr>");
        out
                .write("            <td height='20' width='40%' class='Wizard-bodyTextGray'>"
                        + WizardI18NUtility
                                .getString("text.applypolicyDetailsPage.EmailID") + ":" + "</td>");
        // Shows the address already stored for the policy; string concatenation prints "null" if
        // the key is absent.
        out
                .write("            <td width='55%' class='Wizard-bodyTextGray'>"
                        + m_sessionData.get("POLICY_EMAIL") + "</td>");
        out.write("            <td></td>");
        out.write("            </tr>");
        out.write("          <tr>");
        out.write("            <td height='5' colspan='3' class='WizardText'></td>");
        out.write("              </tr>");

        out.write("          <tr>");
        out.write("            <td height='1' colspan='3' class='taskSeprator-W'></td>");
        out.write("            </tr>");
        out.write("             <tr>");
        out.write("            <td height='10' colspan='3' class='WizardText'></td>");
        out.write("              </tr>");

        out.write("                    <tr>");
        out.write("                    <td>");

        // Compliance policies list one row per tab in "VISIBLE_TAB_SET", in the set's iteration
        // order. Each tab's session value, looked up by tab.toString(), is either an ArrayList of
        // names (listed as is) or the string "All" (shown as one summary line); any other value
        // adds no row.
        if (m_policyType.indexOf("Compliance") != -1) {
            Set visibleTabSet = (Set)m_sessionData.get("VISIBLE_TAB_SET");
            Iterator iter = visibleTabSet.iterator();
            while (iter.hasNext()) {
                ApplyCompliancePolicyPage.ScopeTabs tab = (ApplyCompliancePolicyPage.ScopeTabs)iter.next();
                Object objectNames = m_sessionData.get(tab.toString());
                if (objectNames != null && objectNames instanceof ArrayList) {
                    out.write(createRow((ArrayList)objectNames, WizardI18NUtility.getString(tab
                            .toString())));
                }
                else if (objectNames != null && objectNames.equals("All")) {
                    // Example: a tab whose localized label is "Hosts" yields the single entry "All
                    // Hosts in the Data Center"; the wording around the label is fixed English.
                    String text = "All " + WizardI18NUtility.getString(tab.toString())
                            + " in the Data Center";
                    ArrayList<String> temp = new ArrayList<String>(1);
                    temp.add(text);
                    out.write(createRow(temp, WizardI18NUtility.getString(tab.toString())));
                }
            }

        }
        else {
            // The other policy types read three name lists. The first non-empty one is written
            // first and the if blocks below add the lists after it, so rows always come out in the
            // order hosts, applications, host-LUN pairs. createRow writes nothing for a null or
            // empty list.
            ArrayList<String> scopedHostObjectNames = (ArrayList)m_sessionData
                    .get("POLICY_SCOPE_HOST_OBJECT_NAME");
            ArrayList<String> scopedAppsObjectNames = (ArrayList)m_sessionData
                    .get("POLICY_SCOPE_APPS_OBJECT_NAME");
            ArrayList<String> scopedHostLunObjectNames = (ArrayList)m_sessionData
                    .get("POLICY_SCOPE_HOSTLUN_OBJECT_NAME");

            // Records which list was written first, so the later blocks write only the lists that
            // follow it.
            String row = "";

            if (scopedHostObjectNames != null && !scopedHostObjectNames.isEmpty()) {
                out.write(createRow(scopedHostObjectNames, WizardI18NUtility
                        .getString("text.scopetype.Hosts")));
                row = "Hosts";
            }
            else if (scopedAppsObjectNames != null && !scopedAppsObjectNames.isEmpty()) {
                out.write(createRow(scopedAppsObjectNames, WizardI18NUtility
                        .getString("text.scopetype.Application")));
                row = "Apps";
            }
            else if (scopedHostLunObjectNames != null && !scopedHostLunObjectNames.isEmpty()) {
                out.write(createRow(scopedHostLunObjectNames, WizardI18NUtility
                        .getString("text.scopetype.HostLunPair")));
                row = "HostLun";
            }

            // Hosts came first, so applications and host-LUN pairs follow; either may be empty and
            // then adds nothing.
            if (row.equals("Hosts")) {
                out.write(createRow(scopedAppsObjectNames, WizardI18NUtility
                        .getString("text.scopetype.Application")));
                out.write(createRow(scopedHostLunObjectNames, WizardI18NUtility
                        .getString("text.scopetype.HostLunPair")));
            }
            // Applications came first, which means hosts were empty, so only host-LUN pairs remain
            // to write.
            if (row.equals("Apps")) {
                out.write(createRow(scopedHostLunObjectNames, WizardI18NUtility
                        .getString("text.scopetype.HostLunPair")));
            }
        }
        out.write("</td>");
        out.write("</tr>");

        out.write("            <tr>");
        out
                .write("            <td height='26' width='40%' class='WizardText'>"
                        + WizardI18NUtility
                                .getString("text.applypolicyDetailsPage.EmailID") + ":" + "</td>");
        out.write("            <td width='55%'><span class='WizardTextlable'>");
        // This input's id and name, 'textbox3', are what checkDetails validates and what commit
        // reads from the request.
        out
                .write("              <input name='textbox3' type='text' class='WizardText' id='textbox3'>");
        out.write("            </span></td>");
        out.write("            <td>&nbsp;</td>");
        out.write("            </tr>");
        out.write("            <tr>");
        out.write("            <td height='15' class='WizardText'>&nbsp;</td>");
        out
                .write("            <td class='Wizard-bodyTextGray'>"
                        + WizardI18NUtility
                                .getString("text.applypolicyDetailsPage.EmailFieldNote")
                        + "</td>");
        out.write("            <td>&nbsp;</td>");
        out.write("            </tr>");

        // Only the first two entries are checked; "".equals(...) yields false rather than throwing
        // if an entry is null, so a null entry does not show the note.
        String[] smtpData = SettingsUtil.getDB_SMTPInfo();
        
        // show a note when the SMTP settings are not configured
        if(("".equals(smtpData[0]) || "".equals(smtpData[1])))
        {
        	out.write("               <tr>");
        	out.write("            \t\t<td height='15' class='WizardText'>&nbsp;</td>");
        	out.write("            \t\t<td class='notifymsg'>" + "<img src='" + StaticContentController.getStaticContentURL() 
        		    + "/images/Note.gif' height='16' width='16' style='verical-align:bottom'>&nbsp;<b>" +
                    WizardI18NUtility.getString("text.notify.smtp_empty") + "</b></td>");
        	out.write("            \t\t<td>&nbsp;</td>");
        	out.write("            \t  </tr>");
        }   
        
        out.write("            <tr>");
        out.write("            <td height='70' colspan='3' class='WizardText'></td>");
        out.write("            </tr>");

        out.write("            <tr>");
        out.write("            <td height='10' colspan='3' class='WizardText'></td>");
        out.write("            </tr>");
        out.write("          <tr>");
        out.write("            <td colspan='3'><div>");
        out
                .write("              <table width='100%' border='0' cellspacing='0' cellpadding='1'>");
        out.write("                <tr>");
        // The test-run checkbox and its labels are drawn disabled, and commit reads no value for
        // them.
        out
                .write("                  <td width='3%'><input type='checkbox' name='checkbox' id='checkbox' disabled></td>");
        out
                .write("                  <td width='60%'><span class='WizardText'><font color='grey'><Label disabled>"
                        + WizardI18NUtility
                                .getString("text.applypolicyDetailsPage.PerformTestRun")
                        + "</Label></font></span></td>");
        out.write("                  <td width='34%'>&nbsp;</td>");
        out.write("                </tr>");
        out.write("                <tr>");
        out.write("                  <td>&nbsp;</td>");
        out
                .write("                  <td colspan='2'><span class='WizardText'><Label disabled>"
                        + WizardI18NUtility
                                .getString("text.applypolicyDetailsPage.TestRunDesc") + " </Label></span></td>");
        out.write("                  </tr>");
        out.write("              </table>");
        out.write("            </div></td>");
        out.write("            </tr>");
        out.write("        </table></td>");
        out.write("      </tr>");
        out.write("<tr>");
        out.write("        <td height='40'><table width='100%'  border='0' cellspacing='0' cellpadding='6'>");
        out.write("          <tr>");
        out
                .write("             <td width='15' valign='middle'><img src='"
                        + StaticContentController.getStaticContentURL()
                        + "/images/info_16.gif' width='16' height='16'></td>");
        out.write("            <td width='98%' height='15' class='taskBodyText'>");
        out
                .write("              <label class='WizardText'></label>");
        out
                .write("              <span class='WizardText'>"
                        + WizardI18NUtility
                                .getString("text.applypolicyDetailsPage.footnote") + "</span></td>");
        out.write("          </tr>");
        out.write("        </table></td>");
        out.write("      </tr>");
        out.write("    </table></td>");
        out.write("  </tr>");
    }

    /**
     * Joins the names with commas after "type: " inside <strong>, stopping at the last element so
     * no comma trails. When scopeType is exactly "Host-Lun Pairs", each comma adds a line break
     * and three runs of twenty &nbsp; for indentation. A null list gives an empty buffer; an empty
     * list still gives "type: <strong></strong>". Example: ["h1","h2"] with "Hosts" gives "Hosts:
     * <strong>h1,h2</strong>".
     */
    public StringBuffer createListOfObjectNames(ArrayList scopedObjectNames, String scopeType)
            throws IOException {
        StringBuffer strbuf = new StringBuffer();
        if (scopedObjectNames != null) {
            strbuf.append(scopeType);
            strbuf.append(":");
            strbuf.append(" ");
            strbuf.append("<strong>");
            for (int i = 0; i < scopedObjectNames.size(); i++) {
                strbuf.append(scopedObjectNames.get(i).toString());
                if (i == scopedObjectNames.size() - 1)
                    break;

                strbuf.append(",");
                if (scopeType.equals("Host-Lun Pairs")) {
                    strbuf.append("<Br>");
                    strbuf
                            .append("                &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
                    strbuf
                            .append("                &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
                    strbuf
                            .append("                &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
                }

            }
            strbuf.append("</strong>");
            return strbuf;
        }
        else
            return strbuf;

    }

    /**
     * Builds the same comma-joined list as createListOfObjectNames, but inside its own indented
     * table row and cell. Unlike that method, an empty list also returns an empty buffer, so no
     * blank row appears.
     */
    public StringBuffer createRow1(ArrayList scopedObjectNames, String scopeType)
            throws IOException {
        StringBuffer strbuf = new StringBuffer();
        // Both null and empty lists skip the row entirely.
        if (scopedObjectNames != null && (!scopedObjectNames.isEmpty())) {
            strbuf.append("                    <tr>");
            strbuf.append("            <td height='25' colspan='2' class='WizardText'>");
            strbuf
                    .append("                &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
            strbuf
                    .append("                &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
            strbuf.append(scopeType);
            strbuf.append(":");
            strbuf.append(" ");
            strbuf.append("<strong>");
            for (int i = 0; i < scopedObjectNames.size(); i++) {
                strbuf.append(scopedObjectNames.get(i).toString());
                if (i == scopedObjectNames.size() - 1)
                    break;
                strbuf.append(",");
                if (scopeType.equals("Host-Lun Pairs")) {
                    strbuf.append("<Br>");
                    strbuf
                            .append("                &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
                    strbuf
                            .append("                &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
                    strbuf
                            .append("                &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
                }

            }
            strbuf.append("</strong>");
            strbuf.append("</td>");
            strbuf.append("</tr>");
            return strbuf;
        }
        else
            return strbuf;
    }

    /**
     * Returns one two-cell table row: a localized label with scopeType placed in its {0} slot,
     * followed by a read-only textarea, 3 rows by 30 columns, holding the comma-joined names.
     * Example: ["a","b"] puts "a,b" in the textarea. A null or empty list returns "", so toString
     * can pass lists without checking them first.
     */
    public String createRow(ArrayList scopedObjectNames, String scopeType) throws IOException {
        StringBuffer strbuf = new StringBuffer();
        if (scopedObjectNames != null && (!scopedObjectNames.isEmpty())) {
            strbuf.append("<tr>");
            strbuf.append("<td height='25' width='40%' align='top' class='WizardText'>");

            strbuf
                    .append(MessageFormat
                            .format(
                                    WizardI18NUtility
                                            .getString("text.applypolicyDetailsPage.NotificationOnObjectViolations"),
                                    scopeType));
            strbuf.append(":");
            strbuf.append(" ");
            strbuf.append("</td>");
            strbuf.append("<td height='55' width='50%' class='WizardText'>");
            strbuf
                    .append("<TEXTAREA NAME=\"\" ROWS=\"3\" COLS=\"30\" readonly bgcolor=\"white\">");
            if (scopedObjectNames != null) {
                for (int i = 0; i < scopedObjectNames.size(); i++) {
                    strbuf.append(scopedObjectNames.get(i).toString());
                    // Breaking before the comma on the last element keeps the joined text free of
                    // a trailing comma.
                    if (i == scopedObjectNames.size() - 1)
                        break;
                    strbuf.append(",");
                }
            }
            strbuf.append("</TEXTAREA>");
            strbuf.append("</td>");
            strbuf.append("</tr>");
        }
        return strbuf.toString();
    }

    /**
     * Always false for this page.
     */
    public boolean useSliderHelp() {
        return false;
    }

    /**
     * Returns the help topic key made by joining the two literals.
     */
    public String onHelp() {
        return "ccscm_helpdocs$ApplyPolicyDetails" + "_ID";
    }
}
