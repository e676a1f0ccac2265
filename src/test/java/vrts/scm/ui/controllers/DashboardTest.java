/*
 * Integration tests of the dashboard charts: each test empties the database, inserts the rows one
 * chart counts, asks the server for that chart's page and reads the numbers back from the image
 * map titles. The chart helper also fetches the PNG named in the markup and keeps it in the shared
 * image field, which the trend test then scans pixel by pixel, so chart must run before image is
 * read. The last two tests send a SQL query to the generic chart endpoint, once accepted and once
 * refused, the second also from a client with no session.
 */
package vrts.scm.ui.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;

import vrts.scm.ui.dal.hibernate.TestDatabase;
import vrts.scm.ui.dal.hibernate.WebClient;

/** The dashboard page and its charts, over HTTP from the started program. */
public class DashboardTest {
    /**
     * Path of the dashboard page; each panel reloads it with a ContextId query to get its chart.
     */
    private static final String PAGE = "/sm/plugins/springs/scm/content/DASHBOARD_PAGE_ID";
    /**
     * A class rule, so one client is shared by all tests of the class.
     */
    @ClassRule
    public static final WebClient client = new WebClient().signingInWith("pw");
    /**
     * Written by chart and read afterwards by the trend test; static because the helper is static.
     */
    private static BufferedImage image;

    @Before
    public void empty() throws Exception {
        // Every test starts from fresh tables, so the counts below see only that test's own rows.
        TestDatabase.fresh();
    }

    /** The chart's markup, after checking that its image is served as a PNG that opens. */
    private static String chart(String path) throws Exception {
        String html = client.getWithStatus(path);
        // The first PNG img tag gives both the image URL and the width the markup promises.
        Matcher m = Pattern.compile("<img src='([^']+\\.png)' width='(\\d+)'").matcher(html);
        assertTrue(html, m.find());
        HttpURLConnection con = client.open(m.group(1));
        assertEquals("image/png", con.getContentType());
        image = ImageIO.read(con.getInputStream());
        assertNotNull(image);
        // The decoded image must be exactly as wide as the markup says.
        assertEquals(Integer.parseInt(m.group(2)), image.getWidth());
        return html;
    }

    /**
     * Inserts four aggregate changes: c1 and c2 on the Host context, c3 on SAN and c4 three days
     * back on Host; c1 created violation v1 and c3 resolved v2.
     */
    private static void changes() throws Exception {
        TestDatabase.sql(
            // message contexts are read once a run (ScmMessageContext): the same one as DataLayerTest's
            "insert into SCM_MessageContext values (500, 'Host', 'Configuration', 'Disk'), (2, 'SAN', null, null)",
            "insert into SCM_Message (Id, MsgId) values ('m1', 500), ('m2', 2)",
            "insert into SCM_Change (Id, TimeStamp, MessageId, IsAggrChange) values ('c1', CURRENT_TIMESTAMP, 'm1', 1),"
                + " ('c2', CURRENT_TIMESTAMP, 'm1', 1), ('c3', CURRENT_TIMESTAMP, 'm2', 1), ('c4', DATEADD('DAY', -3, CURRENT_TIMESTAMP), 'm1', 1)",
            "insert into SCM_ChangeCreatedViolation values ('c1', 'v1')",
            "insert into SCM_ChangeResolvedViolation values ('c3', 'v2')");
    }

    @Test
    public void dashboardShowsFivePanelsLoadingTheirCharts() throws Exception {
        String page = client.getWithStatus(PAGE);
        // Splitting on the panel table's opening tag gives one more part than there are panels,
        // hence the minus one.
        assertEquals(5, page.split("<table class='SCMPanel SCMDashboardPanel'").length - 1);
        // Each panel's id must pair with a URL of this same page under that ContextId.
        for (String id : new String[] {"ImpactHost", "ImpactApp", "Change24Hr", "Violation", "ChangeTrend"})
            assertTrue(page, page.contains("id: '" + id + "', url: '" + PAGE + "?ContextId=" + id + "'"));
    }

    @Test
    public void impactHostChartShowsHostsUnderPolicyAndViolated() throws Exception {
        // Policy 1 covers h1 and h2 and policy 2 covers h3; of the two Connectivity violations
        // only v1 has state 0, so Violated counts 1 host while Under Policy counts 2.
        TestDatabase.sql(
            "insert into HALCHM.HAL_Host (HostNum, ObjLink, HostName) values (1, 11, 'h1'), (2, 12, 'h2'), (3, 13, 'h3')",
            "insert into SCM_Policy (Id, Type, Enabled) values (1, 'Connectivity', TRUE), (2, 'Host Compliance', TRUE)",
            "insert into SCM_Scope (PolicyId, ObjLink) values (1, 11), (1, 12), (2, 13)",
            "insert into SCM_Violations (Id, State, Category, AffectedHost) values ('v1', 0, 'Connectivity', 'h1'),"
                + " ('v2', 1, 'Connectivity', 'h2')");
        String html = chart(PAGE + "?ContextId=ImpactHost");
        assertTrue(html, html.contains("(Under Policy, Connectivity) = 2"));
        assertTrue(html, html.contains("(Violated, Connectivity) = 1"));
        // The Host Compliance policy type is counted under the category Compliance.
        assertTrue(html, html.contains("(Under Policy, Compliance) = 1"));
        // The bar links to the violations list filtered by category and grouped by affected host.
        assertTrue(html, html.contains("filterby=category:EQ:Connectivity&groupby=affectedHost"));
    }

    @Test
    public void impactAppChartShowsApplicationsUnderPolicyAndViolated() throws Exception {
        TestDatabase.sql(
            "insert into HALCHM.Apps_Application (AppNum, ObjLink, DisplayName) values (1, 21, 'a1'), (2, 22, 'a2')",
            "insert into SCM_Policy (Id, Type, Enabled) values (1, 'Configuration', TRUE)",
            "insert into SCM_Scope (PolicyId, ObjLink) values (1, 21), (1, 22)",
            "insert into SCM_Violations (Id, State, Category, AffectedApp) values ('v1', 0, 'Configuration', 'a2')");
        // Both apps are in policy 1's scope and only a2 has an open violation, giving 2 and 1.
        String html = chart(PAGE + "?ContextId=ImpactApp");
        assertTrue(html, html.contains("(Under Policy, Configuration) = 2"));
        assertTrue(html, html.contains("(Violated, Configuration) = 1"));
    }

    @Test
    public void changes24HrChartShowsChangesByArea() throws Exception {
        changes();
        String html = chart(PAGE + "?ContextId=Change24Hr");
        // c4 lies three days back, outside the 24-hour window, so the total is 3: c1 and c2 under
        // Host and c3 under SAN.
        assertTrue(html, html.contains("(Total, All) = 3"));
        assertTrue(html, html.contains("(Total, Host) = 2"));
        // Only c1 created a violation and only c3 resolved one, each counted under its own area.
        assertTrue(html, html.contains("(Caused Violations, Host) = 1"));
        assertTrue(html, html.contains("(Resolved Violations, SAN) = 1"));
        // The image map area for the Host total carries the link to the list of those changes.
        Matcher m = Pattern.compile("title=\"\\(Total, Host\\) = 2\" alt=\"\" href=\"([^\"]+)\"").matcher(html);
        assertTrue(html, m.find());
        // The link answers with a redirect; the list at its Location must hold c1 and c2 and not
        // the older c4.
        String list = client.getWithStatus(client.open(m.group(1) + "&embedded=true").getHeaderField("Location"));
        assertTrue(list, list.contains("data-rowid='c1'") && list.contains("data-rowid='c2'") && !list.contains("data-rowid='c4'"));
    }

    @Test
    public void violationPieShowsUnresolvedViolationsByCategory() throws Exception {
        TestDatabase.sql("insert into SCM_Violations (Id, State, Category) values ('v1', 0, 'Connectivity'),"
            + " ('v2', 0, 'Connectivity'), ('v3', 0, 'Connectivity'), ('v4', 0, 'Configuration'), ('v5', 1, 'Configuration')");
        String html = chart(PAGE + "?ContextId=Violation");
        // v5 has state 1 and is left out, so of four open violations 3 are Connectivity, 75%, and
        // 1 is Configuration, 25%.
        assertTrue(html, html.contains("Connectivity - 3 (75%)"));
        assertTrue(html, html.contains("Configuration - 1 (25%)"));
    }

    /** No image map here: today's all changes (3, blue) stand three times as high as the caused ones (1, red). */
    @Test
    public void changesTrendChartDrawsTheWeek() throws Exception {
        changes();
        chart(PAGE + "?ContextId=ChangeTrend");
        // Scanning columns from the right edge, blue and red pixels are counted until a column
        // holds any red, so only the rightmost bars are measured.
        int blue = 0, red = 0;
        for (int x = image.getWidth() - 1; red == 0 && x > 0; x--)
            for (int y = 0; y < image.getHeight(); y++) {
                // The mask drops the alpha byte so only exact pure blue and pure red pixels count.
                int rgb = image.getRGB(x, y) & 0xffffff;
                blue += rgb == 0x0000ff ? 1 : 0;
                red += rgb == 0xff0000 ? 1 : 0;
            }
        // The ratio of all counted pixels to red ones is rounded, e.g. 20 blue and 10 red give 30
        // / 10 = 3.
        assertEquals(3, Math.round((blue + red) / (double) red));
    }

    @Test
    public void sqlChartDrawsATwoColumnQuery() throws Exception {
        TestDatabase.sql("insert into SCM_Violations (Id, State, Category) values ('v1', 0, 'Connectivity'),"
            + " ('v2', 0, 'Connectivity'), ('v3', 0, 'Configuration')");
        // The grouped query yields one bar per category, whose titles read ': 2' for the two
        // Connectivity rows and ': 1' for the Configuration row.
        String html = chart("/sm/plugins/springs/scm/chart?sql="
            + URLEncoder.encode("select Category, count(*) from SCM_Violations group by Category", "UTF-8"));
        assertTrue(html, html.contains("title=\": 2\"") && html.contains("title=\": 1\""));
    }

    @Test
    public void sqlChartRefusesAFourColumnQueryAndAVisitorNotSignedIn() throws Exception {
        // A four-column query is answered with status 500 and InvalidParamError, the status
        // standing at the start of the returned text.
        String html = client.getWithStatus("/sm/plugins/springs/scm/chart?sql=" + URLEncoder.encode("select 1, 2, 3, 4", "UTF-8"));
        assertTrue(html, html.startsWith("500 ") && html.contains("InvalidParamError"));
        // A new client on the same server has no session, so even a valid query gets
        // SessionExpiredError.
        html = new WebClient(client.tomcat).getWithStatus("/sm/plugins/springs/scm/chart?sql=" + URLEncoder.encode("select 'a', 1", "UTF-8"));
        assertTrue(html, html.startsWith("500 ") && html.contains("SessionExpiredError"));
    }
}
