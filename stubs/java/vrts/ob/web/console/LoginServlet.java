package vrts.ob.web.console;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import vrts.ccsharedui.controllers.ContextHolder;
import vrts.ccsharedui.utils.LoggerUtil;
import vrts.ob.ci.utils.DomainInfo;
import vrts.ob.web.schema.datahandler.IAuthorization;
import vrts.ob.web.schema.datahandler.SchemaHandlerAdapter;
import vrts.vss.sdk.at.comm.struct.AtBrokerInfo;
import vrts.vss.sdk.at.comm.struct.AtDomainInfo;
import vrts.vss.sdk.at.comm.struct.AtUserInfo;
import vrts.vss.sdk.at.comm.struct.AtVersionInfo;
import vrts.vss.sdk.at.exception.VRTSAtException;
import vrts.vss.sdk.at.lib.core.Authenticator;

/**
 * Stand-in for the host console's login page (/Login). GET shows the form: user, password and a
 * domain from the plug-in's getDomains. POST signs the user in at the domain's broker through
 * the sign-in library, checks the credential with the plug-in's authorization handler
 * (isValidCredential, then isUserAuthorized in a new session holding the credential as
 * Credential and as the console's web credential, after the plug-in's initalize), and goes to
 * the page kept before login or to the view manager. An empty user or password, a refused
 * sign-in or credential, a refused right or an error gives the login page again with the
 * refusal (HTTP 401).
 */
public class LoginServlet extends HttpServlet {
    public static final String PATH = "/Login";

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        writeForm(request, response, null);
    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        SchemaHandlerAdapter schema = Console.getSchemaHandler();
        String user = request.getParameter("user");
        String password = request.getParameter("password");
        DomainInfo domain = findDomain(domains(schema), request.getParameter("domain"));
        String refusal = null;
        if (user == null || user.isEmpty() || password == null || password.isEmpty() || domain == null) {
            refusal = "Enter a user name, a password and a domain.";
        } else {
            HttpSession old = request.getSession(false);
            Object redirect = old == null ? null : old.getAttribute(Console.REDIRECT_ATTR);
            if (old != null) {
                old.invalidate();
            }
            HttpSession session = request.getSession(true);
            try {
                String credential = signIn(user, password, domain);
                IAuthorization auth = schema.getAuthorizationHandler();
                if (credential == null || !auth.isValidCredential(credential)) {
                    refusal = "The user name or password is not valid.";
                } else {
                    session.setAttribute("Credential", credential);
                    session.setAttribute(ContextHolder.getInstance().getWebCredentialAttrName(), credential);
                    schema.initalize(session);
                    if (!auth.isUserAuthorized(user, domain.getDomainName(), session)) {
                        refusal = "The user " + user + " is not authorized to use this product.";
                    }
                }
            } catch (RuntimeException e) {
                LoggerUtil.logException(e);
                refusal = "Cannot sign in: " + e;
            }
            if (refusal == null) {
                response.sendRedirect(redirect != null ? redirect.toString()
                        : request.getContextPath() + "/ViewManager");
                return;
            }
            session.invalidate();
        }
        response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
        writeForm(request, response, refusal);
    }

    /** The user's web credential from the domain's broker, or null when sign-in is refused. */
    static String signIn(String user, String password, DomainInfo domain) {
        Authenticator auth = Authenticator.getAuthenticator();
        try {
            long handle = auth.vrtsAtInit(new AtVersionInfo(4, 4));
            return auth.vrtsAtAuthenticate(handle,
                    new AtUserInfo(new AtDomainInfo(domain.getDomainName(), domain.getDomainType()), user, password),
                    new AtBrokerInfo(domain.getBrokerName(), domain.getPort()));
        } catch (VRTSAtException e) {
            return null;
        }
    }

    private static List<DomainInfo> domains(SchemaHandlerAdapter schema) {
        try {
            return schema.getDomains();
        } catch (Exception e) {
            LoggerUtil.logException(e);
            return Collections.emptyList();
        }
    }

    private static DomainInfo findDomain(List<DomainInfo> domains, String name) {
        for (DomainInfo d : domains) {
            if (d.getDomainName().equals(name)) {
                return d;
            }
        }
        return null;
    }

    private void writeForm(HttpServletRequest request, HttpServletResponse response, String refusal) throws IOException {
        SchemaHandlerAdapter schema = Console.getSchemaHandler();
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<html><head><title>Login</title></head><body>");
        if (refusal != null) {
            out.println("<div id='loginError'>" + Console.escape(refusal) + "</div>");
        }
        out.println("<form method='post' action='" + request.getContextPath() + PATH + "'>");
        out.println("User: <input type='text' name='user'><br>Password: <input type='password' name='password'><br>");
        out.println("Domain: <select name='domain'>");
        for (DomainInfo d : domains(schema)) {
            out.println("<option value='" + Console.escape(d.getDomainName()) + "'>" + Console.escape(d.getDisplayName()) + "</option>");
        }
        out.println("</select><br><input type='submit' value='Log In'></form></body></html>");
    }
}
