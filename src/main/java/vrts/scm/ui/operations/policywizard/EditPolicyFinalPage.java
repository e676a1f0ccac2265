/*
 * Builds the wizard's last page from session data alone. showing keeps the session map and marks
 * that no operation remains. toString picks one of three blocks by the stored result, each with
 * the id editResult. The error block adds a second div, editError, whose detail text depends on
 * the runtime type of the stored error object.
 */
package vrts.scm.ui.operations.policywizard;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;

import javax.servlet.jsp.JspWriter;

import vrts.ccsharedui.errors.UMIError;
import vrts.scm.ui.operations.EHTMLWizardPage;
import vrts.scm.ui.operations.WizardI18NUtility;
import vrts.scm_engine_corba.I18n.I18nMessage;
import vrts.ccsharedui.widgets.WidgetHelper;

/**
 * Result page of the edit-policy wizard: shows the outcome EditPolicySummaryPage left in
 * OPERATION_RESULT (null when nothing changed, 0 on success) and OPERATION_ERROR_MSG (a String,
 * an I18nMessage[] from the engine, or the UMIError of a failed connection). The change is made
 * already, so Finish only closes the wizard: do_operation_flag is false.
 */
public class EditPolicyFinalPage extends EHTMLWizardPage {
	public static final String pageID = "EditPolicyFinalPage";
	private HashMap m_sessionData = null;

	/**
	 * Finish and Help get 1; Cancel, Next, Skip and Previous get 4; any other id is left to the
	 * base class.
	 */
	public long getButtonStatus(String buttonId) {
		if (buttonId.equals("FinishButton") || buttonId.equals("HelpButton"))
			return 1L;
		// Back would show the summary again on conditions its commit has already rewritten.
		if (buttonId.equals("CancelButton") || buttonId.equals("NextButton") || buttonId.equals("SkipButton")
				|| buttonId.equals("PreviousButton"))
			return 4L;
		return super.getButtonStatus(buttonId);
	}

	/**
	 * Only Finish asks for the parent page to be refreshed; every other button gives false.
	 */
	public boolean getParentRefresh(String buttonId) {
		return buttonId.equals("FinishButton");
	}

	public String getDescription() {
		return WizardI18NUtility.getString("EDIT_POLICY_FINAL_DESC");
	}

	public String getPageId() {
		return pageID;
	}

	public HashMap getSessionData() {
		return m_sessionData;
	}

	public String getTitle() {
		return WizardI18NUtility.getString("EDIT_POLICY_FINAL_TITLE");
	}

	public String getWizardTitle() {
		return WizardI18NUtility.getString("EDIT_POLICY_WIZ.TITLE");
	}

	public void showing(HashMap sessionData) {
		m_sessionData = sessionData;
		// toString reads the m_sessionData set here, so calling it before showing throws a
		// NullPointerException.
		m_sessionData.put(PolicyWizardConstants.DO_OPERATION_FLAG, false);
	}

	public void toString(JspWriter out) throws IOException {
		// This is a cast, not a conversion: a value of another type under OPERATION_RESULT throws
		// ClassCastException.
		Long result = (Long) m_sessionData.get(PolicyWizardConstants.OPERATION_RESULT);
		// A missing name prints as the text "null". The name is escaped before the strong tags go
		// around it, so only those tags reach the page as markup.
		String name = "<strong>" + WidgetHelper.toXML(String.valueOf(m_sessionData.get(PolicyWizardConstants.POLICY_NAME))) + "</strong>";
		if (result == null) {
			out.write("<div class='WizardText' id='editResult'>"
					+ MessageFormat.format(WizardI18NUtility.getString("resultmsg_editPolicyNoChange"), name) + "</div>");
		} else if (result.longValue() == 0) {
			out.write("<div class='umisuccessText' id='editResult'><img src='/sm/images/success.gif' width='15' height='15'> "
					+ MessageFormat.format(WizardI18NUtility.getString("resultmsg_editPolicySuccess"), name) + "</div>");
		} else {
			Object errorMessage = m_sessionData.get(PolicyWizardConstants.OPERATION_ERROR_MSG);
			String detail = "";
			if (errorMessage instanceof String) {
				detail = WidgetHelper.toXML(String.valueOf(errorMessage));
			} else if (errorMessage instanceof I18nMessage[] && ((I18nMessage[]) errorMessage).length > 0) {
				I18nMessage message = ((I18nMessage[]) errorMessage)[0];
				// The default text is a MessageFormat pattern: "Rule {0} failed" with the
				// insertions {"x"} gives "Rule x failed", which is then escaped.
				detail = WidgetHelper.toXML(new MessageFormat(message.message.defaultText).format(message.message.insertions));
			} else if (errorMessage instanceof UMIError) {
				UMIError umiError = (UMIError) errorMessage;
				detail = WidgetHelper.toXML(umiError.getFormattedCodeString()) + " " + WidgetHelper.toXML(umiError.getLocalizedMessage());
			}
			out.write("<div class='umierrorText' id='editResult'>"
					+ MessageFormat.format(WizardI18NUtility.getString("errmsg_editPolicyError"), name) + "</div>");
			out.write("<div class='umierrorText' id='editError'><img src='/sm/images/error.gif' width='15' height='15'> "
					+ detail + "</div>");
		}
	}
}
