package vrts.ob.web.schema.datahandler;

import javax.servlet.http.HttpSession;

/**
 * Stand-in for the host console's authorization hook: the console asks the plug-in whether a
 * signed-in credential is valid and whether its user may use the plug-in or its admin tasks.
 */
public interface IAuthorization {
    boolean isValidCredential(String credential);

    boolean isUserAuthorized(String userName, String domain, HttpSession session);

    boolean canPerformAdminTask(String userName, String domain, HttpSession session);
}
