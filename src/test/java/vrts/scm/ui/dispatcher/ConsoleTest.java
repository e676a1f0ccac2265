/*
 * Integration tests of the console: sign-in, the ViewManager pages for SCM tabs, settings,
 * branding and policy tasks, and the redirect back after sign-in to a page asked for first. The
 * shared client stays signed out; session gives a test its own signed-in client on the same
 * server, and follow chases 302 redirects to the final page. One test calls SCMSchemaHandler
 * directly from two threads to check that a help topic stays with the request that opened its
 * view.
 */
package vrts.scm.ui.dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;

import javax.servlet.http.HttpSession;

import org.apache.catalina.Context;
import org.junit.ClassRule;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import vrts.ccsharedui.controllers.ContextHolder;
import vrts.ob.web.core.Environment;
import vrts.scm.ui.dal.hibernate.WebClient;
import vrts.scm.ui.utils.SCMHelp;
import vrts.scm.ui.utils.SettingsUtil;

/** The host console calling the plug-in through SCMSchemaHandler, over HTTP from the started program. */
public class ConsoleTest {
    /**
     * Tests that need a session take their own from session(), so no sign-in carries over between
     * tests through this client.
     */
    @ClassRule
    public static final WebClient client = new WebClient(); // signed out

    /** A client signed in anew. */
    private static WebClient session() throws Exception {
        // Each call makes a new session on the same embedded server.
        return new WebClient(client.tomcat).signIn("secret");
    }

    private static String view(String query, WebClient session) throws Exception {
        return follow("/sm/ViewManager?" + query, session);
    }

    /** The page at the end of the redirects from path, asserting 200. */
    private static String follow(String path, WebClient session) throws Exception {
        HttpURLConnection con = session.open(path);
        while (con.getResponseCode() == 302)
            con = session.open(con.getHeaderField("Location").replaceFirst("^https?://[^/]+", ""));
        // Any status other than 200 at the end of the redirect chain fails the test.
        assertEquals(200, con.getResponseCode());
        return WebClient.text(con);
    }

    @Test
    public void loginKeepsTheCredentialAndSetsTheSessionTimeout() throws Exception {
        HttpURLConnection con = client.login("secret");
        assertEquals(302, con.getResponseCode());
        assertTrue(con.getHeaderField("Location").endsWith("/sm/ViewManager"));
        // The cookie reads name=id; the id is looked up in the /sm context's session manager so
        // the server-side session can be inspected directly.
        String id = WebClient.sessionCookie(con).split("=")[1];
        HttpSession session = ((Context) client.tomcat.getHost().findChild("/sm")).getManager().findSession(id).getSession();
        Object credential = session.getAttribute("Credential");
        // The Credential attribute must be accepted by AuthorizationHandler and must also be
        // stored under the web credential attribute name.
        assertTrue(AuthorizationHandler.getInstance().isValidCredential((String) credential));
        assertEquals(credential, session.getAttribute(ContextHolder.getInstance().getWebCredentialAttrName()));
        // The setting is in minutes and the timeout in seconds, so a setting of 30 must give 1800.
        assertEquals(Integer.parseInt(SettingsUtil.fetchMiscSettings().get("SessionExpireMins")) * 60,
                session.getMaxInactiveInterval());
    }

    @Test
    public void anScmTabShowsTheNoLicencePage() throws Exception {
        String page = view("tab=VIOLATIONS&id=VIOLATION_PAGE_ID", session());
        // Without a licence an SCM tab shows the error page, which still loads the shared script
        // and offers installLicense.
        assertTrue(page, page.contains("NoMSLicenseError") && page.contains("has no licence"));
        assertTrue(page, page.contains("onclick=\"installLicense()\"") && page.contains("/sm/js/common-min.js"));
    }

    @Test
    public void theConsoleOpensTheFirstTabsPageOrTheTabsFirstPage() throws Exception {
        // With no query the console redirects to the first tab's page, the dashboard; naming only
        // a tab opens that tab's first page.
        String page = follow("/sm/ViewManager", session());
        assertTrue(page, page.contains("<div id='pageName'>DASHBOARD_PAGE_ID</div>"));
        assertTrue(view("tab=_SETTINGS", session()).contains("class=\"MiscSettings\""));
    }

    @Test
    public void theSettingsTabShowsItsPage() throws Exception {
        String page = view("tab=_SETTINGS&id=SETTING_MS_PAGE_ID&panelID=SCM_MISC_PANEL_ID", session());
        // The settings page must render without umiError.
        assertFalse(page, page.contains("umiError"));
        assertTrue(page, page.contains("class=\"MiscSettings\""));
    }

    @Test
    public void aViewHasItsCustomizedNameHelpTopicBrandingAndCopyright() throws Exception {
        // The part of ContextParam after ADMIN_MANAGEDHOST_ becomes the page name host7, and no
        // breadcrumb is shown.
        String page = view("tab=_SETTINGS&path=MANAGEDHOSTS_PAGE_ID&id=MANAGEDHOST_DETAIL_PAGE_ID&ContextParam=ADMIN_MANAGEDHOST_host7", session());
        assertTrue(page, page.contains("<div id='pageName'>host7</div>"));
        assertFalse(page, page.contains("breadcrumb"));
        assertTrue(page, page.contains("data-topic='MANAGEDHOST_DETAIL_PAGE_ID'"));
        assertTrue(page, page.contains("third-party software"));
        assertTrue(page, page.contains("SCM 1.0"));
        // The regex cuts the header image path after /sm out of the page, and that image must be
        // served too.
        assertEquals(200, client.open("/sm" + page.replaceAll("(?s).*<div id='header'><img src='/sm([^']*)'.*", "$1")).getResponseCode());
        for (String icon : new String[] { "logo_productname.gif", "SCMLogo.gif", "Login.gif" })
            assertEquals(200, client.open("/sm/plugins/static/images/" + icon).getResponseCode());
    }

    @Test
    public void aReportsHelpTopicComesFromTheRequestThatOpenedItsView() throws Exception {
        // One handler instance serves both calls, as one handler would serve two users.
        final SCMSchemaHandler schema = new SCMSchemaHandler();
        schema.getViewHandler("VIEW_REPORT_PAGE_ID", null, reportView("SCM_CHANGES_REPORT"), null);
        Thread otherUser = new Thread() {
            public void run() {
                schema.getViewHandler("VIEW_REPORT_PAGE_ID", null, reportView("SCM_VIOLATION_TRENDS_REPORT"), null);
            }
        };
        // join makes the other thread's view open before the check, yet the topic must still be
        // the changes report's, set by this thread's request.
        otherUser.start();
        otherUser.join();
        assertEquals(SCMHelp.ChangesReportHelpTopic, schema.getHelpTopicId("VIEW_REPORT_PAGE_ID", null));
    }

    private static Environment reportView(String reportID) {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addParameter("reportID", reportID);
        return new Environment(request, null, "VIEW_REPORT_PAGE_ID");
    }

    @Test
    public void theLeftPaneShowsThePolicyTasks() throws Exception {
        String page = view("tab=POLICIES&id=POLICY_PAGE_ID", session());
        // The left pane links the create-policy wizard by its operation handler class and offers a
        // task for a new compliance policy.
        assertTrue(page, page.contains("/sm/Wizard?operation=vrts.scm.ui.operations.policywizard.CreatePolicyOperationHandler"));
        assertTrue(page, page.contains("scmtask=NewCompliancePolicy") && page.contains(">New Compliance Policy</a>"));
    }

    @Test
    public void aPageAskedBeforeLoginOpensAfterIt() throws Exception {
        WebClient visitor = new WebClient(client.tomcat);
        // A visitor with no session asks for a policy page and gets the login page with the SCM
        // profile.
        HttpURLConnection con = visitor.open("/sm/ViewManager?tab=POLICY_TAB&id=POLICY_PAGE_ID");
        String page = WebClient.text(con);
        assertTrue(page, page.contains("/sm/Login?Profile=SCM"));
        // The session cookie from that answer is kept so the login runs in the session that
        // remembered the page.
        visitor.cookie = WebClient.sessionCookie(con);
        con = visitor.login("secret");
        assertEquals(302, con.getResponseCode());
        // The login answer may set a new session cookie, which the following requests must use.
        visitor.cookie = WebClient.sessionCookie(con);
        // The redirect after login leads to the page asked for before it.
        page = follow(con.getHeaderField("Location"), visitor);
        assertTrue(page, page.contains("<div id='pageName'>POLICY_PAGE_ID</div>"));
    }
}
