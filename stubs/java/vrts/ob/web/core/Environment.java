package vrts.ob.web.core;

import javax.servlet.http.HttpServletRequest;

import vrts.ob.common.utils.CommonEnvironment;

/**
 * Stand-in for the host console's web environment: the request being served, the signed-in
 * user's credential and the page it opens. A plug-in can ask the console not to show the
 * "connected to" panel for its views.
 */
public class Environment extends CommonEnvironment {
    private HttpServletRequest request;
    private final String credential;
    private final String currentPageID;
    private boolean connectedToShown = true;

    public Environment(HttpServletRequest request, String credential, String currentPageID) {
        this.request = request;
        this.credential = credential;
        this.currentPageID = currentPageID;
    }

    public HttpServletRequest getRequestObject() {
        return request;
    }

    /** The console points a wizard's environment at each request the wizard serves. */
    public void setRequestObject(HttpServletRequest request) {
        this.request = request;
    }

    public String getCredential() {
        return credential;
    }

    public String getCurrentPageID() {
        return currentPageID;
    }

    public void showConnectedTo(boolean show) {
        connectedToShown = show;
    }

    public boolean isConnectedToShown() {
        return connectedToShown;
    }
}
