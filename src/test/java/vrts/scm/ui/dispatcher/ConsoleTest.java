package vrts.scm.ui.dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import javax.servlet.http.HttpSession;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import vrts.ccsharedui.controllers.ContextHolder;
import vrts.ob.web.launcher.Launcher;
import vrts.scm.ui.dal.hibernate.TestDatabase;
import vrts.scm.ui.utils.SettingsUtil;

/** The host console calling the plug-in through SCMSchemaHandler, over HTTP from the started program. */
public class ConsoleTest {
    private static Tomcat tomcat;

    @BeforeClass
    public static void start() throws Exception {
        TestDatabase.fresh();
        tomcat = Launcher.startTomcat(0);
    }

    @AfterClass
    public static void stop() throws Exception {
        tomcat.stop();
        tomcat.destroy();
    }

    private static HttpURLConnection open(String path, String cookie) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL("http://localhost:" + Launcher.getPort(tomcat) + "/sm" + path).openConnection();
        con.setInstanceFollowRedirects(false);
        if (cookie != null) {
            con.setRequestProperty("Cookie", cookie);
        }
        return con;
    }

    private static HttpURLConnection login(String password, String cookie) throws Exception {
        HttpURLConnection con = open("/Login", cookie);
        con.setDoOutput(true);
        try (OutputStream out = con.getOutputStream()) {
            out.write(("user=admin&domain=cc_users&password=" + password).getBytes(StandardCharsets.UTF_8));
        }
        return con;
    }

    /** The session cookie of a successful login. */
    private static String session() throws Exception {
        HttpURLConnection con = login("secret", null);
        assertEquals(302, con.getResponseCode());
        return con.getHeaderField("Set-Cookie").split(";")[0];
    }

    private static String body(HttpURLConnection con) throws Exception {
        InputStream in = con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream();
        try (Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }

    private static String view(String query, String cookie) throws Exception {
        HttpURLConnection con = open("/ViewManager?" + query, cookie);
        assertEquals(200, con.getResponseCode());
        return body(con);
    }

    @Test
    public void loginWithAnEmptyPasswordIsRefused() throws Exception {
        HttpURLConnection con = login("", null);
        assertEquals(401, con.getResponseCode());
        String page = body(con);
        assertTrue(page, page.contains("loginError"));
        assertTrue(page, page.contains("value='cc_users'"));
    }

    @Test
    public void loginKeepsTheCredentialAndSetsTheSessionTimeout() throws Exception {
        HttpURLConnection con = login("secret", null);
        assertEquals(302, con.getResponseCode());
        assertTrue(con.getHeaderField("Location").endsWith("/sm/ViewManager"));
        String id = con.getHeaderField("Set-Cookie").split(";")[0].split("=")[1];
        HttpSession session = ((Context) tomcat.getHost().findChild("/sm")).getManager().findSession(id).getSession();
        Object credential = session.getAttribute("Credential");
        assertTrue(AuthorizationHandler.getInstance().isValidCredential((String) credential));
        assertEquals(credential, session.getAttribute(ContextHolder.getInstance().getWebCredentialAttrName()));
        assertEquals(Integer.parseInt(SettingsUtil.fetchMiscSettings().get("SessionExpireMins")) * 60,
                session.getMaxInactiveInterval());
    }

    @Test
    public void anScmTabShowsTheNoLicencePage() throws Exception {
        String page = view("tab=VIOLATIONS&id=VIOLATION_PAGE_ID", session());
        assertTrue(page, page.contains("NoMSLicenseError") && page.contains("has no licence"));
    }

    @Test
    public void theSettingsTabShowsItsPage() throws Exception {
        String page = view("tab=_SETTINGS&id=SETTING_MS_PAGE_ID&panelID=SCM_MISC_PANEL_ID", session());
        assertFalse(page, page.contains("umiError"));
        assertTrue(page, page.contains("class=\"MiscSettings\""));
    }

    @Test
    public void aViewHasItsCustomizedNameHelpTopicBrandingAndCopyright() throws Exception {
        String page = view("tab=_SETTINGS&path=MANAGEDHOSTS_PAGE_ID&id=MANAGEDHOST_DETAIL_PAGE_ID&ContextParam=ADMIN_MANAGEDHOST_host7", session());
        assertTrue(page, page.contains("<div id='pageName'>host7</div>"));
        assertFalse(page, page.contains("breadcrumb"));
        assertTrue(page, page.contains("data-topic='MANAGEDHOST_DETAIL_PAGE_ID'"));
        assertTrue(page, page.contains("third-party software"));
        assertTrue(page, page.contains("SCM 1.0"));
        assertEquals(200, open(page.replaceAll("(?s).*<div id='header'><img src='/sm([^']*)'.*", "$1"), null).getResponseCode());
    }

    @Test
    public void theLeftPaneShowsThePolicyTasks() throws Exception {
        String page = view("tab=POLICIES&id=POLICY_PAGE_ID", session());
        assertTrue(page, page.contains("/sm/Wizard?operation=vrts.scm.ui.operations.policywizard.CreatePolicyOperationHandler"));
        assertTrue(page, page.contains("scmtask=NewCompliancePolicy") && page.contains(">New Compliance Policy</a>"));
    }

    @Test
    public void aPageAskedBeforeLoginOpensAfterIt() throws Exception {
        HttpURLConnection con = open("/ViewManager?tab=CHANGES&id=CHANGE_PAGE_ID&page=SCM_CHANGE", null);
        String page = body(con);
        assertTrue(page, page.contains("/sm/Login?Profile=SCM"));
        con = login("secret", con.getHeaderField("Set-Cookie").split(";")[0]);
        assertEquals(302, con.getResponseCode());
        assertTrue(con.getHeaderField("Location").contains("page=SCM_CHANGE"));
    }
}
