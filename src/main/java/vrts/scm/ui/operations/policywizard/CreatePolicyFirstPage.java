/*
 * Builds the first, introductory page of the create-policy wizard. The page takes no user input
 * and renders static HTML through toString(JspWriter). The left panel lists three localized step
 * labels: condition, details and summary. The right panel holds localized welcome text and a
 * footnote with an info icon. The page sets its own id, titles, description, button statuses and
 * help target, and most other wizard callbacks pass straight to EHTMLWizardPage. commit does no
 * work, so finishing depends on the operation handler rather than on this page.
 */
package vrts.scm.ui.operations.policywizard;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspWriter;

import vrts.ccsharedui.controllers.StaticContentController;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.scm.ui.operations.EHTMLWizardPage;
import vrts.scm.ui.operations.WizardI18NUtility;

public class CreatePolicyFirstPage extends EHTMLWizardPage {

	/**
	 * Returned by getPageId. It is public and static so other wizard code can name this page
	 * without an instance.
	 */
	public static final String pageID = "CreatePolicyWelcomePage";
	private Map m_paramterMap;

	/**
	 * Perform an action when the user presses the previous button in the wizard
	 */
	public void actOnPrevious() {
	    super.actOnPrevious();
	}

	/**
	 * Perform an operation when the user presses the cancel button in the wizard
	 */
	public void cancel() {
	    super.cancel();	    
	}

	/**
	 * Always returns 0 whatever actionId is, because toString writes no form fields and so there
	 * is nothing to save.
	 */
	public int commit( String actionId ) {
        return 0;		
    }

	/**
	 * Return the name of the button with the given id
	 */
	public String getButtonName( String id ) {
	    return super.getButtonName( id );
	}

	/**
	 * Return the status of the given button:
	 * 1 for cancel, next, help and skip, 4 for finish and previous
	 */
	public long getButtonStatus( String buttonId ) {
	    // Ids are matched exactly and case-sensitively with equals, so a null buttonId throws
	    // NullPointerException. An id not listed here, such as "OkButton", falls through to the
	    // superclass status.
	    if ( buttonId.equals( "CancelButton" ) ) {
            return 1L;
        }
        else if ( buttonId.equals( "NextButton" ) ) {
            return 1L;
        }
        else if ( buttonId.equals( "HelpButton" ) ) {
            return 1L;
        }
        else if ( buttonId.equals( "SkipButton" ) ) {
            return 1L;
        }
        else if ( buttonId.equals( "FinishButton" ) ) {
            return 4L;
        }
        else if (buttonId.equals("PreviousButton")) {
            return 4L;
        }	    
	    return super.getButtonStatus( buttonId );
	}

	/**
	 * The text that will be displayed in the description panel of the wizard
	 * 
	 * This string is picked up from the properties file.
	 */
    public String getDescription() {
        // The description text comes from the wizard resource bundle under a fixed key, so
        // changing the wording needs no code change.
        String desc = WizardI18NUtility.getString( "CREATE_POLICY_WELCOME.DESC");
        return desc;
    }

	/**
	 * Return the javascript function signature for the given button
	 */
    public String getFunctionSignatureFor( String buttonId ) {
	    return super.getFunctionSignatureFor( buttonId );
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

    /**
     * return the id of this page
     */
    public String getPageId()
    {
       return pageID; 
    }

	public String getScriptFor( String buttonId ) {
	    return super.getScriptFor( buttonId );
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

	/**
	 * Return the session data as a HashMap
	 */
	public HashMap getSessionData() {
	    return super.getSessionData();
	}

	/**
	 * return the title of the first page
	 */
	public String getTitle(){
	    // Uses the same key as getWizardTitle, so the page title and the wizard title always
	    // match.
	    return WizardI18NUtility.getString( "CREATE_POLICY_WIZ.TITLE" );
	}

	public String getWizardTitle() {
	    return WizardI18NUtility.getString( "CREATE_POLICY_WIZ.TITLE" );
	}

	/**
	 * Initialize the page
	 */
	public void init( List containersForSession, List contextInformation, HashMap configData, CommonEnvironment env ) {
	    super.init( containersForSession, contextInformation, configData, env );
	}

	public void showing( HashMap sessionData ) {
	    super.showing( sessionData );
	}

	/**
	 * Store the passed parameters
	 */
	public void setParameters( Map parameterMap ) {
	    // Stores the caller's map reference, not a copy, so later changes the caller makes to that
	    // map show through this field.
	    m_paramterMap = parameterMap;
	}

	public void toString( JspWriter out ) throws java.io.IOException {
		
		// The outer table has one row split 20% / 80%: the left cell holds the step list and the
		// right cell holds the welcome content. Each write must stay in this order or the tags
		// will not nest.
		out.write("<table width='100%' height='100%' border='0' cellpadding='0' cellspacing='0' bgcolor='white'>");
		out.write("<tr>");
		out.write("    <td width='20%' height='100%' valign='top'>" );

		// Left Top panel
		out.write("\t   \t"+
		"<table width='100%'  border='0' cellspacing='0' cellpadding='0' class='wizardLeft'>" +
		"     <tr>" +
		"        <td valign='top'>" + 
		"<table width='96%'  border='0' align='center' cellpadding='0' cellspacing='0'>" +
		"\t\t\t<tr>" +
		"\t\t\t\t<td width='9%' align='center' valign='middle' height='8px'></td>" +
		"\t\t\t\t<td width='91%'></td>" +
		"\t\t\t</tr>" +
		"\t\t\t<tr>" +
		"\t\t        <td align='center' valign='middle' class='WizardLinks'>&nbsp;</td>" +
		"\t\t        <td class='WizardLinks'>" + WizardI18NUtility.getString("text.createpolicy.leftPanel.condition") + "</td>" +
		"\t\t    </tr>" +
		"\t\t    <tr>" +
		"\t\t    \t<td align='center' valign='middle' class='WizardLinks'>&nbsp;</td>" +
		"\t            <td class='WizardLinks'>" + WizardI18NUtility.getString("text.createpolicy.leftPanel.details") + "</td>" +
		"         </tr>" +
		"         <tr>" +
		"\t            <td align='center' valign='middle' class='WizardLinks'>&nbsp;</td>" +
		"\t\t        <td class='WizardLinks'>" + WizardI18NUtility.getString("text.createpolicy.leftPanel.summary") + "</td>" +
		"\t         </tr>" +
		"          <tr>" +
		"\t            <td align='center' valign='middle'>&nbsp;</td>" +
		"\t\t        <td>&nbsp;</td>" +
		"\t         </tr>" +
		"\t       </table>" +
		" </td>" +
		"     </tr>" +
		"    </table>" );

		// Closes the left cell opened above. The nested left-panel tables were already closed
		// inside the single write before this.
		out.write("</td>" );

		// Opens the right cell. It is closed by the "</table></td>" near the end of the next
		// write.
		out.write("    <td width='80%' height='100%' valign='top'>" );

		// The content table has rows sized 2%, 88% and 10%. In the welcome text, MessageFormat
		// gets "<p>" as {0} and "</p>" as {1}, so a text like "A{1}{0}B" becomes
		// "<p>A</p><p>B</p>" inside the outer paragraph. MessageFormat treats single quotes as
		// escapes, so apostrophes in that resource string must be doubled. The info icon path is
		// built by adding "/images/info_16.gif" to the static content base URL.
		out.write("<table width='95%' height='100%'  border='0' align='center' "+
				"cellpadding='0' cellspacing='0'>" +
		"\t\t      <tr>" +
		"\t\t        <td height='2%' class='tablebody'></td>" +
		"\t\t      </tr>" +
		"\t\t      <tr>" +
		"\t\t        <td height='88%' valign='top'><table width='100%' border='0' cellspacing='0' cellpadding='0'>"+
		"\t\t          <tr>" +
		"\t\t            <td>&nbsp;</td>" +
		"\t\t          </tr>" +
		"\t\t          <tr>" +
		"\t\t            <td class='WizardText'>" +
		"\t\t\t\t\t\t<p>" + MessageFormat.format(WizardI18NUtility.getString("text.welcomepage.desc"), "<p>", "</p>")+"</p>" +
		"\t\t\t\t\t</td>" +
		"\t\t          </tr>" +
		"\t\t        </table>" +
		"</td>" +
		"\t\t      </tr>" +
		"\t\t      <tr>" +
		"\t\t        <td height='10%'><table width='100%'  border='0' cellspacing='0' cellpadding='6'>" +
		"\t\t          <tr>" +
		"\t\t            <td width='2%' align='center' valign='middle' class='WizardNote'>"
		+ "<img src='"+StaticContentController.getStaticContentURL()+"/images/info_16.gif' width='15' height='15'></td>" +
		"\t\t            <td width='98%' class='WizardNote'>" + WizardI18NUtility.getString("text.welcomepage.footnote") + "</td>" +
		"\t\t          </tr>" +
		"\t\t        </table></td>" +
		"\t\t      </tr>" +
		"\t\t</table></td>" + 
		"</tr>" +
		"</table>");


	}

	/**
	 * Returning false turns off the slider style of help for this page.
	 */
	public boolean useSliderHelp() {
	    return false;
	}

	/**
	 * Returns a fixed help-topic identifier that the wizard uses to open help for creating a
	 * policy.
	 */
	public String onHelp(){
		return "ccscm_helpdocs$Create_StorageService_Policy_ID";
	}		
	
}
