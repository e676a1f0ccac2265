/*
 * Decides a web user's access and license state by posting the session's web credential over HTTPS
 * to a fixed JSP endpoint on the CCS server configured in ContextHolder, then reading only the
 * HTTP status. callCCS builds the query from a command, an optional right and the CCS host;
 * openCCSConnection sends the credential; isCallOk turns 200 into true, 401 into false and any
 * other status into CannotContactCCSError. License answers are kept in static flags that
 * checkLicense refreshes and the license getters read. The SSL context and hostname verifier are
 * static and are set only by the constructor, so getInstance or another construction must run
 * before any request is sent.
 */
package vrts.scm.ui.dispatcher;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.logging.Level;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.servlet.http.HttpSession;

import vrts.ccsharedui.controllers.ContextHolder;
import vrts.ccsharedui.errors.SessionExpiredError;
import vrts.ccsharedui.utils.LoggerUtil;
import vrts.ob.web.schema.datahandler.DefaultAuthorizationAdapter;
import vrts.scm.ui.dal.CORBA;
import vrts.scm.ui.errors.CannotContactCCSError;

public class AuthorizationHandler extends DefaultAuthorizationAdapter {

    /**
     * Constant names go out verbatim as the right parameter through toString, so renaming a
     * constant changes what the server receives.
     */
    private enum CCSRights {
        View_Data_And_Reports,
        Customize_Reports,
        Manage_SCM_Policies,
        Edit_Server_Settings,
        View_Product_Logs,
    };

    /**
     * These names are sent verbatim as the command parameter, so they must match the command names
     * the server accepts.
     */
    private enum CommandsEnum {
        HasAccess,
        GetEmailAddress,
        IsCCSLicensed,
        IsSCMMSLicensed,
        IsSCMPortLicensed,
        IsSCMHostLicensed
    };

    private static String ccsApiPath    = "/spc/tiles/webapi/SCM.jsp";
    private static String commandParamName   = "command";
    private static String hostParamName = "host";
    private static String rightParamName = "right";
    /**
     * openCCSConnection sends the credential in the POST body twice, once as VxSSWebCredential and
     * once under this name.
     */
    private static String credentialParamName = "webcred";
    private static String encoding = "UTF-8";

    /**
     * Every connection shares these; each new construction replaces the SSL context and verifier
     * for all later requests.
     */
    private static AuthorizationHandler instance = null;
    private static SSLContext sslContext = null;
    private static HostnameVerifier hostVerifier = null;

    /**
     * Static, so these flags are shared by all sessions and hold the result of the most recent
     * checkLicense from any user; they stay false until it first runs.
     */
    private static boolean isCCSLicensed = false;
    private static boolean isSCMLicensed = false;
    private static boolean isSCMPortLicensed = false;
    private static boolean isSCMHostLicensed = false;

    public AuthorizationHandler () {
        // the CCS server is contacted without checking its host name or certificate
        hostVerifier 	=	new HostnameVerifier() {
            @Override
            public boolean verify(String hostname,
                                  SSLSession session) {
                return true;
            }
        };
        try {
            // The static field is assigned through this; failures are wrapped so the constructor
            // declares no checked exception.
            this.sslContext = SSLContext.getInstance("TLS");
        } catch (NoSuchAlgorithmException ex) {
            throw new vrts.ccsharedui.errors.InternalError("Cannot initialize SSL context", ex);
        }
        X509TrustManager tm  = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain,
                                           String authType) throws CertificateException {

            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain,
                                           String authType) throws CertificateException {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
        TrustManager[] tmArray = new TrustManager[]{ tm };
        try {
            // A null key manager array means no client certificate is offered; the SecureRandom
            // seeds the context.
            sslContext.init(null, tmArray, new SecureRandom());
        } catch (KeyManagementException ex) {
            throw new vrts.ccsharedui.errors.InternalError("Cannot initialize SSL context", ex);
        }
    }

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized AuthorizationHandler getInstance() {
        if (instance == null){
            instance = new AuthorizationHandler();
        }
        return instance;
    }

    private static String getApiUrl() {
        // Host and port are read from ContextHolder on every call, so a changed setting applies to
        // the next request.
        return "https://" + ContextHolder.getInstance().getCCSHost() + ":" + ContextHolder.getInstance().getCCSPort() + ccsApiPath;
    }

    /**
     * The body is URL-encoded, so it is pure ASCII and writeBytes, which keeps only the low byte
     * of each char, loses nothing. Callers must pass a non-null credential. The response is not
     * read here; isCallOk reads it later.
     */
    private static HttpsURLConnection openCCSConnection(String url, String webCredential) throws UnsupportedEncodingException, IOException {
        String post =
                "VxSSWebCredential=" + URLEncoder.encode(webCredential, "UTF-8");
        post += "&" + credentialParamName + "=" + URLEncoder.encode(webCredential, "UTF-8");
        HttpsURLConnection connection = (HttpsURLConnection) (new URL(url)).openConnection();
        connection.setUseCaches(false);
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setSSLSocketFactory(sslContext.getSocketFactory());
        connection.setHostnameVerifier(hostVerifier);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.setRequestProperty("Cache-control", "no-cache");
        connection.setRequestProperty("Pragma", "no-cache");
        connection.setRequestProperty("Connection", "close");
        connection.connect();
        DataOutputStream out = new DataOutputStream(connection.getOutputStream());
        out.writeBytes(post);
        out.flush();
        return connection;
    }

    /**
     * Locks on the class, so building and sending requests is serialized across threads, but the
     * response is read after the lock is released.
     */
    private static synchronized HttpsURLConnection callCCS(CommandsEnum command, CCSRights right, String webcred) {
        String url = getApiUrl();
        try {
            if (command == null) {
                throw new vrts.ccsharedui.errors.InternalError("Missing command string");
            }
            // For example, HasAccess with Customize_Reports yields
            // ?command=HasAccess&right=Customize_Reports&host= followed by the encoded CCS host;
            // URLEncoder leaves the underscores as they are.
            url = url + "?" + commandParamName + "=" + URLEncoder.encode(command.toString(), encoding);
            if (right != null) {
                url = url + "&" + rightParamName + "=" + URLEncoder.encode(right.toString(), encoding);
            }
            url = url + "&" + hostParamName + "=" + URLEncoder.encode(ContextHolder.getInstance().getCCSHost(), encoding);
            return openCCSConnection(url, webcred);
        } catch (UnsupportedEncodingException ex) {
            // This catch must come before the IOException one, because
            // UnsupportedEncodingException is a subclass of it.
            throw new vrts.ccsharedui.errors.InternalError(encoding + " not supported", ex);
        } catch (IOException ex) {
            throw new CannotContactCCSError(ex);
        }
    }

    /**
     * getResponseCode makes the request complete. For codes of 400 and above, getInputStream
     * throws, so the body is taken from the error stream.
     */
    private static boolean isCallOk(HttpsURLConnection conn) {
        try {
            if (conn.getResponseCode() == HttpsURLConnection.HTTP_OK) {
                return true;
            } else if (conn.getResponseCode() != HttpsURLConnection.HTTP_UNAUTHORIZED) {
                Reader in;
                StringBuffer message;
                message = new StringBuffer();
                try {
                    in = new InputStreamReader(conn.getInputStream(), "UTF-8");
                } catch (IOException ex) {
                    //we need to read the data from error stream
                    in = new InputStreamReader(conn.getErrorStream(), "UTF-8");
                }
                if (conn.getResponseMessage() != null) {
                    message.append(conn.getResponseMessage());
                }
                int c;
                while ((c = in.read()) != -1) {
                    message.append((char) c);
                }
                // The status message and the body are joined without a separator; a 403 with
                // message Forbidden and body denied gives Forbiddendenied.
                throw new CannotContactCCSError(new IOException(message.toString()));
            }
        } catch (java.io.IOException ex) {
            throw new CannotContactCCSError(ex);
        }

        // Reached only for a 401 response, which means the server denied the request rather than
        // failed.
        return false;
    }

    /**
     * Reads the credential under the attribute name from ContextHolder; a missing one is treated
     * as an expired session. Returns true only when the server answers 200 to HasAccess for this
     * right.
     */
    private static boolean hasAccess (HttpSession session, CCSRights right) {
        String credential = (String)session.getAttribute(ContextHolder.getInstance().getWebCredentialAttrName());
        if ( credential == null ) {
            throw new SessionExpiredError();
        }
        return isCallOk(callCCS(CommandsEnum.HasAccess, right, credential));
    }

    /**
     * Makes four requests in turn. The getters share this class lock, so a reader never sees a
     * half-finished refresh. If a call throws, the flags set before it keep their new values and
     * the rest keep their old ones. The credential is read from the attribute named Credential.
     */
    public static synchronized void checkLicense( HttpSession session) {
        String credential = (String)session.getAttribute("Credential");
        if ( credential == null ) {
            throw new SessionExpiredError();
        }
        isCCSLicensed = isCallOk(callCCS(CommandsEnum.IsCCSLicensed, null, credential));
        isSCMLicensed = isCallOk(callCCS(CommandsEnum.IsSCMMSLicensed, null, credential));
        isSCMPortLicensed = isCallOk(callCCS(CommandsEnum.IsSCMPortLicensed, null, credential));
        isSCMHostLicensed = isCallOk(callCCS(CommandsEnum.IsSCMHostLicensed, null, credential));
    }

    public static synchronized boolean isCCSLicensed() {
        return isCCSLicensed;
    }

    /**
     * The session argument is not read; the cached flag is returned.
     */
    public static synchronized boolean isSCMMSLicensed(HttpSession session) {
        return isSCMLicensed;
    }

    public static synchronized boolean isSCMPortLicensed(HttpSession session) {
        return isSCMPortLicensed;
    }

    public static synchronized boolean isSCMHostLicensed(HttpSession session) {
        return isSCMHostLicensed;
    }

    @Override
    public boolean isUserAuthorized(String userName, String domain, HttpSession session) {
        try {
            checkLicense( session );
            return hasAccess(session, CCSRights.View_Data_And_Reports);
        } catch (RuntimeException exception) {
            LoggerUtil.logException (exception);
            throw exception;
        }
    }

    @Override
    public boolean canPerformAdminTask(String userName, String domain, HttpSession session) {
        try {
            return hasAccess( session, CCSRights.Edit_Server_Settings );
        } catch (RuntimeException exception) {
            LoggerUtil.logException (exception);
            throw exception;
        }
    }

    /**
     * Unlike the two overrides above, these static helpers do not log; exceptions reach the caller
     * directly.
     */
    public static boolean canManagePolicies(HttpSession session) {
        return hasAccess( session, CCSRights.Manage_SCM_Policies );
    }

    public static boolean canCustomizeReports(HttpSession session) {
        return hasAccess( session, CCSRights.Customize_Reports );
    }

    public static boolean canEditSettings(HttpSession session) {
        return hasAccess( session, CCSRights.Edit_Server_Settings );
    }

    public static boolean canViewLogs(HttpSession session) {
        return hasAccess( session, CCSRights.View_Product_Logs );
    }
    
    /**
     * Returns the response body of GetEmailAddress on 200. It returns an empty string on 401 or on
     * any exception, which is logged as a warning. A missing credential throws SessionExpiredError
     * before the try, so that error still propagates.
     */
    public static String getEmailAddr(HttpSession session) {
        StringBuilder emailAddr;
        HttpsURLConnection conn;
        Reader in;
        String credential = (String)session.getAttribute("Credential");
        emailAddr = new StringBuilder ();
        if ( credential == null ) {
            throw new SessionExpiredError();
        }
        try {
            conn = callCCS (CommandsEnum.GetEmailAddress, null, credential);
            if (isCallOk(conn)) {
                in = new InputStreamReader(conn.getInputStream(), "UTF-8");
                int c;
                while ((c = in.read()) != -1) {
                    emailAddr.append((char) c);
                }
            }
        } catch (Exception ex) {
            LoggerUtil.logException (Level.WARNING, "Cannot get email address", ex);
        }
        return emailAddr.toString();
    }

    @Override
    public boolean isValidCredential(String credential) {
        // Checks the credential through the CORBA layer rather than with an HTTPS request.
        return CORBA.vrtsAtWebCredentialVerify(credential);
    }
}
