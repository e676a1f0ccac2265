package vrts.ob.web.schema.datahandler;

import javax.servlet.http.HttpSession;

/**
 * Stand-in for the host console's default authorization: nothing is granted unless the plug-in
 * says so.
 */
public class DefaultAuthorizationAdapter implements IAuthorization {
    public boolean isValidCredential(String credential) {
        return false;
    }

    public boolean isUserAuthorized(String userName, String domain, HttpSession session) {
        return false;
    }

    public boolean canPerformAdminTask(String userName, String domain, HttpSession session) {
        return false;
    }
}
