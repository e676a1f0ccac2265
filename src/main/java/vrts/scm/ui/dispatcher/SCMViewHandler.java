/*
 * Chooses the page shown in a view's right pane. It first checks for a login credential, then the
 * product and license state held in the session, then whether the data store can be reached. The
 * first failed check yields the login redirect or an error page with the error in the "umiError"
 * request attribute. Otherwise the content path built from the view and panel ids is returned.
 */
package vrts.scm.ui.dispatcher;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import vrts.ccsharedui.errors.UMIError;
import vrts.ob.web.core.Environment;
import vrts.ob.web.schema.datahandler.IWebViewHandler;
import vrts.scm.ui.dal.hibernate.HibernateDALImpl;
import vrts.scm.ui.errors.HostLicenseExceededError;
import vrts.scm.ui.errors.NoMSLicenseError;
import vrts.scm.ui.errors.PortLicenseExceededError;

public class SCMViewHandler implements IWebViewHandler {

    public SCMViewHandler() {

    }
    
    /**
     * Session attribute set on the first licensed request, so the port and host license checks run
     * once per session, even when they fail.
     */
    public static final String LicenseWarningAttrName = "LicenseWarning";
    public static final String LoginURL = "/sm/Login?Profile=SCM";

    public static String getSpringsPath() {
        return "plugins/springs/scm/";
    }

    public static String getPanelFullPath(String viewID, String panelID) {
        return "/sm/plugins/" + getPanelRelativePath(viewID, panelID);
    }

    public static String getPanelRelativePath(String viewID, String panelID) {
        // For example, view "REPORTS" with panel "summary" gives
        // "springs/scm/content/REPORTS/summary"; with a null panel it gives
        // "springs/scm/content/REPORTS".
        String panelRelativePath = "springs/scm/content/" + viewID + ((panelID == null) ? "" : ("/" + panelID));
        return panelRelativePath;
    }

    public String getRightPaneJSP(String viewID, Map contextInfoMap, Environment env, HttpServletRequest request, HttpServletResponse response) {

        String credential = env.getCredential();
        HttpSession session = request.getSession();
        String panel = (String)contextInfoMap.get("panelID");
        String tab = request.getParameter("tab");
        
        if (credential == null) {
            return "../jsp/redirectToLogin.jsp";
        } else {
            // Copies the credential into the session on each request that has one, so later code
            // using the session sees the current value.
            session.setAttribute("WEB_CREDENTIAL", credential);
        }

        //to check license, SCMMSLicensed means SCM is licensed, Port may not be licensed
        if (!AuthorizationHandler.isSCMMSLicensed(session)) {
            // The settings tab is reachable without a product license.
            if (tab == null || !tab.equals("_SETTINGS")) {
            //if tab is settings, don't check the license, and go on
            //if tab isn't settings, check the license
            	AuthorizationHandler.checkLicense(session);
            	//if re-checking still no license, show error page.
            	if (!AuthorizationHandler.isSCMMSLicensed(session)) {
                    request.setAttribute("umiError", new NoMSLicenseError());
                    return "../jsp/DefaultErrorPage.jsp";
            	}
            }
        } else if (session.getAttribute (LicenseWarningAttrName) == null) {
            session.setAttribute(LicenseWarningAttrName, true);
            // The port license is checked before the host license, so when both are exceeded only
            // the port error is shown.
            if (!AuthorizationHandler.isSCMPortLicensed(session)) {
                UMIError error = new PortLicenseExceededError();
                request.setAttribute("umiError", error);
                return "../jsp/DefaultErrorPage.jsp";
            } else if(!AuthorizationHandler.isSCMHostLicensed(session)) {
                UMIError error = new HostLicenseExceededError();
                request.setAttribute("umiError", error);
                return "../jsp/DefaultErrorPage.jsp";
            }
        }
        
        
        
        //for settings tab, don't make any datastore access
        //for other tabs, make a simple datastore access
        //only if an error occurs during datastore access, show the error page.
        try {
            if (tab == null || !tab.equals("_SETTINGS")) {
                // A plain statistics read serves as a probe: any exception it throws, not just a
                // connection failure, becomes the error page.
                HibernateDALImpl.getInstance().getStatistics();
            } 
        } catch (Exception e) {
            request.setAttribute("umiError", e);
            return "../jsp/DefaultErrorPage.jsp";
        } 
        
        return SCMViewHandler.getPanelRelativePath(viewID, panel);
    }
    
    /**
     * This handler never supplies a left pane or a view servlet; both methods always return null.
     */
    public String getLeftPaneJSP(String viewID, Map contextInfoMap, Environment env, HttpServletRequest request, HttpServletResponse response) {
         return null;
    } 
    
    public String getViewServlet(String viewID, Map contextInfoMap, Environment env, HttpServletRequest request, HttpServletResponse response) {
        return null;
    }
}
