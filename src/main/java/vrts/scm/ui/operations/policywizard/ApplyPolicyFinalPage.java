package vrts.scm.ui.operations.policywizard;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspWriter;

import vrts.ccsharedui.controllers.StaticContentController;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.scm.ui.operations.EHTMLWizardPage;
import vrts.scm.ui.operations.WizardI18NUtility;

public class ApplyPolicyFinalPage extends EHTMLWizardPage
{
    public static final String pageID = "ApplyPolicyFinalPage";

    public void actOnPrevious() {
        super.actOnPrevious();
    }

    public void cancel() {
        super.cancel();
    }

    public int commit(String actionId) {
        return 0;
    }

    public String getButtonName(String id) {
        return super.getButtonName(id);
    }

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
            return 1;
        }

        if (buttonId.equals("PreviousButton")) {
            return 1;
        }

        return super.getButtonStatus(buttonId);

    }

    public String getDescription() {
        String strDesc = WizardI18NUtility.getString("TEST_RUN.DESC");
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
        String strTitle = WizardI18NUtility
                .getString("APPLY_POLICY_DETAILS.TITLE");
        return strTitle;
    }

    public String getWizardTitle() {

        return WizardI18NUtility.getString("APPLY_POLICY_WIZ.TITLE");
    }

    public void init(List containersForSession, List contextInformation,
            HashMap configData, CommonEnvironment env) {
        super.init(containersForSession, contextInformation, configData, env);

    }

    public void showing(HashMap sessionData) {
        super.showing(sessionData);
    }

    public void setParameters(Map parameterMap) {}

    public void toString(JspWriter out) throws IOException {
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
        out
                .write("\t\t\t\t<td align='center' valign='middle' class='WizardLinks'><img src='"
                        + StaticContentController.getStaticContentURL()
                        + "/images/Tick.gif' width='9' height='7'</td>");
        out.write("\t\t\t\t<td class='WizardLinks'>Targets Selection</td>");
        out.write("\t\t\t</tr>");
        out.write("\t\t    <tr>");
        out
                .write("\t\t    \t<td align='center' valign='middle' class='WizardLinks'><img src='"
                        + StaticContentController.getStaticContentURL()
                        + "/images/wizardArrow.gif' width='5' height='9'></td>");
        out
                .write("\t            <td class='WizardLinks'><strong>Actions</strong></td>");
        out.write("         </tr>");
        out.write("         <tr>");
        out.write("\t            <td align='center' valign='middle' class='WizardLinks'>&nbsp;</td>");
        out.write("\t\t        <td class='WizardLinks'>Test Run</td>");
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
        out.write("\t\t      <tr>");
        out.write("\t\t        <td height='10' class='tablebody'></td>");
        out.write("\t\t      </tr>");
        out.write(" <tr>");
        out
                .write("        <td height='401' valign='top'><table width='100%' border='0' cellspacing='0' cellpadding='0'>");
        out.write("          <tr>");
        out
                .write("            <td height='20' colspan='2' class='Wizard-bodyTextGray'>Policy Name:&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Platinum SLA</td>");
        out.write("            </tr>");
        out.write("              <tr>");
        out
                .write("              <td height='1' colspan='11' class='taskSeprator'></td>");
        out.write("              </tr>");
        out.write("            <tr>");
        out
                .write("            <td height='25' colspan='2' class='Wizard-bodyTextGray'>Email Notification to: &nbsp;&nbsp;someone@mail.example</td>");
        out.write("            </tr>");
        out.write("            <tr>");
        out
                .write("            <td height='20' colspan='2' class='Wizard-bodyTextGray'></td>");
        out.write("            </tr>");
        out.write("          <tr>");
        out
                .write("            <td colspan='2' class='taskBodyText'>As defined in the policy details of the Create Policy wizard, the individual listed above will receive email notification upon violations to all instances of the <strong>Platinum SLA</strong> policy.  \u000bSpecify additional email ids below: to receive notification upon <br>");
        out
                .write("              violations to <strong>hosts: prodext1, prodext2</strong></td>");
        out.write("            </tr>");
        out.write("            <tr>");
        out
                .write("            <td colspan='2' class='taskBodyText'>&nbsp;</td>");
        out.write("            </tr>");
        out.write("            <tr>");
        out
                .write("            <td width='151' class='taskBodyText'>Send Email Notification to:</td>");
        out
                .write("            <td width='448' class='taskBodyText'><span class='WizardTextlable'>");
        out
                .write("              <input name='textbox3' type='text' id='textbox3' size='35' maxlength='35'>");
        out.write("            </span></td>");
        out.write("            </tr>");
        out.write("            <tr>");
        out.write("            <td height='30' class='taskBodyText'>&nbsp;</td>");
        out
                .write("            <td class='Wizard-bodyTextGray'>Use comma separation for multiple email ids</td>");
        out.write("            </tr>");
        out.write("\t\t        </table></td>");
        out.write("\t\t      </tr>");
        out.write("\t\t      <tr>");
        out.write("\t\t        <td height='50'><table width='100%'  border='0' cellspacing='0' cellpadding='6'>");
        out.write("\t\t          <tr>");
        out
                .write("\t\t            <td width='15' align='center' valign='middle' class='WizardNote'><img src='"
                        + StaticContentController.getStaticContentURL()
                        + "/images/Note.gif' width='15' height='15'></td>");
        out
                .write("\t\t            <td width='98%' class='WizardNote'>Note: Click &quot;Next&quot; to select and define conditions in selected policy type</td>");
        out.write("\t\t          </tr>");
        out.write("\t\t        </table></td>");
        out.write("\t\t      </tr>");
        out.write("\t\t</table></td>");
        out.write("</tr>");
        out.write("</table>");

    }
    
    public boolean useSliderHelp() {
      return false;
    }

  public String onHelp() {
    return "ccscm_helpdocs$ApplyPolicyComplete _ID";
  }

}
