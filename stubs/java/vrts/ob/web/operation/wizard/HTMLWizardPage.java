package vrts.ob.web.operation.wizard;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import vrts.ob.common.utils.CommonEnvironment;

/**
 * Stand-in for the host console's HTML wizard page. The console's wizard driver makes a page from
 * its class name, calls init once with the wizard's shared config map, then for each showing:
 * showing(session data), setPageContext, toString(writer); on a button it calls
 * setParameters(request parameters) and commit(action id: Next, Finish, Skip), whose return code
 * picks the next page, or actOnPrevious / cancel. Button states: 1 enabled, 2 disabled, 4
 * hidden. Scripts and function signatures (for load, submit, next, previous, finish, cancel and
 * the AJAX call) go into the driver's page; doAJAX(names, values) posts to onAJAXAction, whose
 * reply the page runs. By default a page writes nothing, has no scripts and lets every button
 * through.
 */
public class HTMLWizardPage {
    public static final String CANCEL = "CancelButton";
    public static final String NEXT = "NextButton";
    public static final String PREVIOUS = "PreviousButton";
    public static final String FINISH = "FinishButton";
    public static final String HELP = "HelpButton";
    public static final String SKIP = "SkipButton";

    private HashMap sessionData;

    public void init(List containersForSession, List contextInformation, HashMap configData, CommonEnvironment env) {
    }

    public void showing(HashMap sessionData) {
        this.sessionData = sessionData;
    }

    public HashMap getSessionData() {
        return sessionData;
    }

    public void setParameters(Map parameterMap) {
    }

    public void setPageContext(PageContext pageContext) {
    }

    /** Return code 0 takes the page's code-0 transition. */
    public int commit(String actionId) {
        return 0;
    }

    public void actOnPrevious() {
    }

    public void cancel() {
    }

    public String getPageId() {
        return getClass().getName();
    }

    public String getTitle() {
        return "";
    }

    public String getWizardTitle() {
        return "";
    }

    public String getDescription() {
        return "";
    }

    public String getButtonName(String buttonId) {
        if (CANCEL.equals(buttonId))
            return "Cancel";
        if (NEXT.equals(buttonId))
            return "Next";
        if (PREVIOUS.equals(buttonId))
            return "Back";
        if (FINISH.equals(buttonId))
            return "Finish";
        if (HELP.equals(buttonId))
            return "Help";
        if (SKIP.equals(buttonId))
            return "Skip";
        return buttonId;
    }

    /** 1 enabled, 2 disabled, 4 hidden. */
    public long getButtonStatus(String buttonId) {
        return 1L;
    }

    /** Whether the window that opened the wizard reloads when this button closes it. */
    public boolean getParentRefresh(String buttonId) {
        return false;
    }

    public String onHelp() {
        return null;
    }

    public String getFunctionSignatureFor(String buttonId) {
        if (NEXT.equals(buttonId))
            return getFunctionSignatureForOnNext();
        if (PREVIOUS.equals(buttonId))
            return getFunctionSignatureForOnPrevious();
        if (FINISH.equals(buttonId))
            return getFunctionSignatureForOnFinish();
        if (CANCEL.equals(buttonId))
            return getFunctionSignatureForOnCancel();
        return null;
    }

    public String getScriptFor(String buttonId) {
        if (NEXT.equals(buttonId))
            return getScriptForOnNext();
        if (PREVIOUS.equals(buttonId))
            return getScriptForOnPrevious();
        if (FINISH.equals(buttonId))
            return getScriptForOnFinish();
        if (CANCEL.equals(buttonId))
            return getScriptForOnCancel();
        return null;
    }

    public String getFunctionSignatureForAjaxCall() {
        return null;
    }

    public String getFunctionSignatureForOnCancel() {
        return null;
    }

    public String getFunctionSignatureForOnFinish() {
        return null;
    }

    public String getFunctionSignatureForOnLoad() {
        return null;
    }

    public String getFunctionSignatureForOnNext() {
        return null;
    }

    public String getFunctionSignatureForOnPrevious() {
        return null;
    }

    public String getFunctionSignatureForOnSubmit() {
        return null;
    }

    public String getScriptForAjaxCall() {
        return null;
    }

    public String getScriptForOnCancel() {
        return null;
    }

    public String getScriptForOnFinish() {
        return null;
    }

    public String getScriptForOnLoad() {
        return null;
    }

    public String getScriptForOnNext() {
        return null;
    }

    public String getScriptForOnPrevious() {
        return null;
    }

    public String getScriptForOnSubmit() {
        return null;
    }

    public String getScriptForPage() {
        return null;
    }

    /** Answers an AJAX post; what it writes to the response, and any text it returns, the page runs as script. */
    public String onAJAXAction(HttpServletRequest request, HttpServletResponse response) {
        return null;
    }

    /** Writes the page's body, inside the driver's form. */
    public void toString(JspWriter writer) throws IOException {
    }
}
