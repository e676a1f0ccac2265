package vrts.scm.ui.operations.policywizard;

import java.io.IOException;

import javax.servlet.jsp.JspWriter;

import vrts.scm.ui.operations.EHTMLWizardPage;
import vrts.scm.ui.operations.WizardI18NUtility;

/**
 * The one page of the edit wizard for a best-practice policy: such a policy is edited on the
 * Best Practices page, so the page says so and offers Cancel only.
 */
public class PolicyWarningPage extends EHTMLWizardPage {
	public static final String pageID = "EditPolicyWarningPage";

	/**
	 * Cancel is the only button that gets 1. Every other id, known or not, gets 4.
	 */
	public long getButtonStatus(String buttonId) {
		return buttonId.equals("CancelButton") ? 1L : 4L;
	}

	public String getDescription() {
		// There is no description; the title and the warning text carry the message.
		return "";
	}

	public String getPageId() {
		return pageID;
	}

	public String getTitle() {
		return WizardI18NUtility.getString("EDIT_POLICY_WARNING_TITLE");
	}

	public String getWizardTitle() {
		return WizardI18NUtility.getString("EDIT_POLICY_WIZ.TITLE");
	}

	public void toString(JspWriter out) throws IOException {
		out.write("<div class='WizardText' id='policyWarning'>" + WizardI18NUtility.getString("text.editBPPolicyWarning")
				+ "</div>");
	}
}
