/*
 * Shows the outcome of the policy-creation operation as the wizard's last page and records whether
 * the user moves on. showing stores the session map and reads OPERATION_RESULT; a zero result sets
 * one group of button values, and any other or missing result sets the other, which
 * getButtonStatus then returns. toString reads the same session map for POLICY_NAME and
 * OPERATION_ERROR_MSG to build a success or failure message, escaping session-supplied text with
 * escapeHtml before writing it. commit writes do_operation_flag back into the session map
 * depending on the action. showing must run before toString or commit, because both use the stored
 * session map without a null check.
 */
package vrts.scm.ui.operations.policywizard;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspWriter;

import vrts.ccsharedui.controllers.StaticContentController;
import vrts.ccsharedui.errors.UMIError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.scm.ui.operations.EHTMLWizardPage;
import vrts.scm.ui.operations.WizardI18NUtility;
import vrts.scm_engine_corba.I18n.I18nMessage;

/**
 * State flows one way: showing fills the session map, result and button fields, and toString,
 * getButtonStatus and commit read them.
 */
public class CreatePolicyFinalPage extends EHTMLWizardPage {
	
	public static final String pageID = "CreatePolicyFinalPage";
	/**
	 * Null until showing runs; getSessionData returns this field rather than the base class value.
	 */
	private HashMap m_sessionData = null;
	private Map m_paramterMap;
	/**
	 * Cached from the session in showing so that toString picks its branch without another lookup.
	 */
	private Long result ;
	
	/**
	 * These four defaults match the values showing sets for a zero result, and showing overwrites
	 * all four on every call.
	 */
	private boolean ENABLE_NEXT_FLAG=false;
	private boolean ENABLE_BACK_FLAG=false;
	private long SHOW_FINISH_BTN=1L;
	private long SHOW_CANCEL_BTN=4L;
	
	public void actOnPrevious() {
		super.actOnPrevious();
	}

	public void cancel() {
		super.cancel();
	}

	/**
	 * Only "Finish" and "Next" touch the session; any other action id returns 0 and leaves
	 * do_operation_flag unchanged.
	 */
	public int commit(String actionId) {
		
		if(actionId.equals("Finish")){
			// The boolean is autoboxed to a Boolean before it is stored in the map.
			m_sessionData.put("do_operation_flag", false);
			return 0;
		}else if(actionId.equals("Next")){
			m_sessionData.put("do_operation_flag", true);
			return 1;
		}
		
		return 0;
		
	}

	public String getButtonName(String id) {
		return super.getButtonName(id);
	}

	/**
	 * Next and Previous depend on flags set in showing: Next gives 1 if enabled and 2 otherwise,
	 * Previous gives 1 if enabled and 4 otherwise. Cancel and Finish return the stored values.
	 */
	public long getButtonStatus(String buttonId) {
		
		
		  if(buttonId.equals("CancelButton"))
			  return SHOW_CANCEL_BTN;
		  else if(buttonId.equals("NextButton")){
			  if(ENABLE_NEXT_FLAG)
				  return 1L;
			  return 2L;
		  }
		else if(buttonId.equals("HelpButton"))
			  return 1L;
		else if(buttonId.equals("SkipButton"))
			  return 4L;
		else if(buttonId.equals("FinishButton"))
			  return SHOW_FINISH_BTN;
		else if(buttonId.equals("PreviousButton")){
			  if(ENABLE_BACK_FLAG)
				  return 1L;
			  return 4L;
		}
		// Ids not listed above fall back to the base page.
		return super.getButtonStatus(buttonId);
	}

	public String getDescription() {
		
		return WizardI18NUtility.getString("CREATE_POLICY_FINAL_DESC");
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
		// Returns the map last passed to showing, or null before that.
		return m_sessionData;
	}
	
	public String getTitle() {
		
		return WizardI18NUtility.getString("CREATE_POLICY_FINAL_TITLE");
	}

	public String getWizardTitle() {
		return WizardI18NUtility.getString("CREATE_POLICY_WIZ.TITLE");
	}

	public void init(List containersForSession, List contextInformation, HashMap configData, CommonEnvironment env) {
		super.init(containersForSession, contextInformation, configData, env);
	}

	/**
	 * Example: OPERATION_RESULT = 0L gives Next 1, Previous 4, Finish 1, Cancel 4; a value of 5L
	 * or no entry gives Next 2, Previous 1, Cancel 1, Finish 2. A non-Long value throws
	 * ClassCastException at the cast.
	 */
	public void showing(HashMap sessionData) {
		m_sessionData = sessionData;
		result = (Long)m_sessionData.get("OPERATION_RESULT");
		if(result!= null && result.longValue()==0){
			ENABLE_NEXT_FLAG=true;
			ENABLE_BACK_FLAG=false;
			SHOW_FINISH_BTN=1L;
			SHOW_CANCEL_BTN=4L;
		}else{
			ENABLE_NEXT_FLAG=false;
			ENABLE_BACK_FLAG=true;
			SHOW_CANCEL_BTN=1L;
			SHOW_FINISH_BTN=2L;
		}
	}
	
	public void setParameters(Map parameterMap) {
		m_paramterMap = parameterMap;
	}

	/**
	 * The message row follows result: null and non-zero both show the creation error, non-zero
	 * adds error details, and zero shows success. The footer note changes with the branch.
	 */
	public void toString(JspWriter out) throws IOException {
		
		// Both notes are formatted with strong tags as arguments {0} and {1}, so the bundle text
		// decides which words are bold.
		String instructionText1 = MessageFormat.format(WizardI18NUtility.getString("text.finalPage.note"), 
				"<Strong>",
				"</Strong>");
		String instructionText2 = MessageFormat.format(WizardI18NUtility.getString("text.finalPage.finishNote"), 
				"<Strong>",
				"</Strong>");
		String instructionMessage = "";
		// The non-breaking space keeps the detail cell from being empty when no error detail is
		// set.
		String errorMessageString = "&nbsp;";
		String errorIconString    = "";
		
		out.write("<table width='100%' height='100%' border='0' cellpadding='0' cellspacing='0' bgcolor='white'>"); 
		out.write("<tr>"); 
		out.write("    <td width='20%' height='100%' valign='top'>"); 
		out.write("\t   \t<table width='100%'  border='0' cellspacing='0' cellpadding='0' class='wizardLeft'>"); 
		out.write("     <tr>"); 
		out.write("        <td valign='top'><table width='96%'  border='0' align='center' cellpadding='0' cellspacing='0'>"); 
		out.write("\t\t\t<tr>"); 
		out.write("\t\t\t\t<td width='9%' align='center' valign='middle' height='8px'></td>");
		out.write("\t\t\t\t<td width='91%'></td>"); 
		out.write("\t\t\t</tr>"); 
		out.write("\t\t\t<tr>");
		// Unlike the first page, every step label here carries a tick image, since all steps are
		// done.
		out.write("\t\t\t\t<td align='center' valign='middle' class='WizardLinks'><img src='" + StaticContentController.getStaticContentURL() + "/images/Tick.gif' width='9' height='7'></td>");
		out.write("\t\t\t\t<td class='WizardLinks'>" + WizardI18NUtility.getString("text.createpolicy.leftPanel.condition") + "</strong></td>");
		out.write("\t\t\t</tr>"); 
		out.write("\t\t\t<tr>"); 
		out.write("\t\t        <td align='center' valign='middle' class='WizardLinks'><img src='" + StaticContentController.getStaticContentURL() + "/images/Tick.gif' width='9' height='7'></td>"); 
		out.write("\t\t        <td class='WizardLinks'>" + WizardI18NUtility.getString("text.createpolicy.leftPanel.details") + "</td>"); 
		out.write("\t\t    </tr>"); 
		out.write("         <tr>"); 
		out.write("\t            <td align='center' valign='middle' class='WizardLinks'><img src='" + StaticContentController.getStaticContentURL() + "/images/Tick.gif' width='9' height='7'></td>"); 
		out.write("\t\t        <td class='WizardLinks'>" + WizardI18NUtility.getString("text.createpolicy.leftPanel.summary") + "</td>"); 
		out.write("\t         </tr>"); 
		out.write("          <tr>"); 
		out.write("\t            <td align='center' valign='middle'>&nbsp;</td>"); 
		out.write("\t\t        <td>&nbsp;</td>"); 
		out.write("\t         </tr>"); 
		out.write("\t       </table> </td>"); 
		out.write("     </tr>"); 
		out.write("    </table></td>"); 
		out.write("    <td width='80%' valign='top'><table width='95%' height='100%'  border='0' align='center' cellpadding='0' cellspacing='0'>"); 
		out.write("\t\t      <tr>"); 
		out.write("\t\t        <td height='2%' class='tablebody'></td>"); 
		out.write("\t\t      </tr>"); 
		out.write("\t\t      <tr>"); 
		out.write("\t\t        <td height='88%' valign='top'><table width='100%'  border='0' cellspacing='0' cellpadding='0'>"); 
		out.write("\t\t          <tr>"); 
		// display message here
		String msg1 = "";
		// No result was stored, so the page reports a failure without any detail text.
		if( result == null){
			// The policy name is escaped before being wrapped in strong tags, so only the tags act
			// as markup.
			msg1 = "<td class='umierrorText'>" + MessageFormat.format( WizardI18NUtility.getString("errmsg_createpolicyError"), "<strong>"+escapeHtml(m_sessionData.get("POLICY_NAME"))+"</strong>") + "</td>";
			instructionMessage = instructionText2;
		} else if( result.longValue()!=0){
			// The detail source is chosen by its runtime type; any other type leaves the default
			// space and no icon.
			Object errorMessage = m_sessionData.get("OPERATION_ERROR_MSG");
			msg1 = "<td class='umierrorText'>" + MessageFormat.format( WizardI18NUtility.getString("errmsg_createpolicyError"), "<strong>"+escapeHtml(m_sessionData.get("POLICY_NAME"))+"</strong>") + "</td>";
			
			if (errorMessage instanceof String) {
				errorMessageString = escapeHtml(errorMessage);
				errorIconString = "<img src='/sm/images/error.gif' width='15' height='15'>";
			} else if (errorMessage instanceof I18nMessage[]) { 
				// Only the first element is used: its defaultText acts as a MessageFormat pattern
				// and its insertions as arguments, and the result is escaped after formatting.
				I18nMessage message[] = (I18nMessage[])errorMessage;
				String err = new String (message[0].message.defaultText);
				MessageFormat formatter = new MessageFormat(err);
				errorMessageString = escapeHtml(formatter.format(message[0].message.insertions));
				errorIconString = "<img src='/sm/images/error.gif' width='15' height='15'>";
			} else if(errorMessage instanceof UMIError) {
				errorIconString = "<img src='/sm/images/error.gif' width='15' height='15'>";
				// The code string and the localized message are escaped separately, and the code
				// is shown as link text ahead of the message.
				UMIError umiError = (UMIError) errorMessage;
					errorMessageString = new StringBuilder().append("<a href=").append("http://support.vendor.example/umi/")
						.append(">").append(escapeHtml(umiError.getFormattedCodeString())).append("</a> ")
						.append(escapeHtml(umiError.getLocalizedMessage())).toString();
			} 
			// On failure the footer carries only the finish note.
			instructionMessage = instructionText2;
		} else {
			msg1 = "<td class='umisuccessText'>" +"<img src='/sm/images/success.gif' width='15' height='15'> "+
			MessageFormat.format( WizardI18NUtility.getString("resultmsg_createPolicySuccess"), "<Strong>"+escapeHtml(m_sessionData.get("POLICY_NAME"))+"</Strong>") + "</td>";
			// On success the footer carries both notes, the general note first.
			instructionMessage = instructionText1+instructionText2;
		}
		// msg1 is already a complete table cell, so it goes straight into the open row.
		out.write(msg1);
		out.write("\t\t          </tr>"); 
		out.write("\t\t          <tr>"); 
		out.write("\t\t            <td>&nbsp;</td>"); 
		out.write("\t\t          </tr>"); 
		out.write("\t\t          <tr>"); 
		out.write("\t\t        \t<td height='50'><table width='100%'  border='0' cellspacing='0' cellpadding='6'>");
		out.write("\t\t          \t<tr>");
		// Icon and detail strings are either empty defaults or built from escaped parts, so they
		// are written without further escaping.
		out.write("\t\t            \t<td class='umierrorText' width='5%'>"+ errorIconString + "</td>");
		out.write("\t\t            \t<td class='umierrorText' width='95%'>"+ errorMessageString + "</td>"); 
		out.write("\t\t        \t</tr></table></td>");
		out.write("\t\t          </tr>"); 
		out.write("\t\t          <tr>"); 
		out.write("\t\t            <td>&nbsp;</td>"); 
		out.write("\t\t          </tr>"); 
		out.write("\t\t          <tr>"); 
		out.write("\t\t            <td>&nbsp;</td>"); 
		out.write("\t\t          </tr>");
		out.write("\t\t          <tr>"); 
		out.write("\t\t            <td>&nbsp;</td>"); 
		out.write("\t\t          </tr>");
		out.write("\t\t          <tr>"); 
		out.write("\t\t            <td>&nbsp;</td>"); 
		out.write("\t\t          </tr>");

		out.write("\t\t        </table></td>"); 
		out.write("\t\t      </tr>");
		out.write("\t\t      <tr>"); 
		out.write("\t\t        <td height='10%'><table width='100%'  border='0' cellspacing='0' cellpadding='6'>"); 
		out.write("\t\t          <tr>"); 
		out.write("\t\t            <td width='2%' align='center' valign='middle' class='WizardNote'><img src='" + StaticContentController.getStaticContentURL() + "/images/Note.gif' width='15' height='15'></td>"); 
		// The footnote label is followed by the branch-specific instruction text chosen above.
		out.write("\t\t            <td width='98%' class='WizardNote'>"+ WizardI18NUtility.getString("text.finalPage.footnote") + ": "+ instructionMessage+"</td>"); 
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
		     // Help topic identifier for the final page.
		     return "ccscm_helpdocs$NewPolicyFinalPage_ID";
		 }

	/**
	 * Escapes the five HTML-special characters for text and attribute content. Example: a<b&'c'
	 * becomes a&lt;b&amp;&#39;c&#39;. A null input becomes the text "null".
	 */
	private static String escapeHtml(Object value) {
		// Any object is turned into text through String.valueOf, so session values of any type can
		// be escaped.
		String text = String.valueOf(value);
		// The builder starts at the input length and grows when replacements lengthen the text.
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Only these five characters are replaced; every other character, including non-ASCII,
			// is copied unchanged.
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

}
