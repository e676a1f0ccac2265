/*
 * Integration tests of the reports pages: the list, the five canned reports, custom timeframes,
 * column filters, CSV export and HTML archives. rows inserts one data set once for the whole
 * class, and reports are read back through the image map titles and table rows of the rendered
 * page. Export and archive act on the report the client's session viewed last, so those tests view
 * a report first. Tests that add rows remove them again in finally so the counts others expect
 * stay fixed.
 */
package vrts.scm.ui.reporting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;

import vrts.scm.ui.dal.hibernate.TestDatabase;
import vrts.scm.ui.dal.hibernate.WebClient;
import vrts.scm.ui.utils.SettingsUtil;

/** The Reports pages over HTTP from the started program, on changes, violations and policies inserted. */
public class ReportsTest {
    /**
     * One client for all tests, so its session keeps the last viewed report across tests.
     */
    @ClassRule
    public static final WebClient client = new WebClient().signingInWith("x");

    @BeforeClass
    public static void rows() throws Exception {
        // Two hosts with only hostA under policy 1; changes c1 to c3 stamped now and c4 in a fixed
        // earlier month; v1 created two hours before its resolution and v2 still open with state
        // 0.
        TestDatabase.sql(
                "insert into HALCHM.HAL_Host (HostNum, ObjLink, HostName) values (1, 101, 'hostA'), (2, 102, 'hostB')",
                "insert into SCM.SCM_Policy (Id, Name, Type, Enabled) values (1, 'P1', 'Compliance', true)",
                "insert into SCM.SCM_Scope (PolicyId, ObjLink) values (1, 101)",
                "insert into SCM.SCM_Change (Id, TimeStamp) values ('c1', LOCALTIMESTAMP), ('c2', LOCALTIMESTAMP),"
                        + " ('c3', LOCALTIMESTAMP), ('c4', TIMESTAMP '2020-03-15 10:00:00')",
                "insert into SCM.SCM_ChangeCreatedViolation values ('c1', 'v1')",
                "insert into SCM.SCM_Violations (Id, TimeCreated, TimeResolved, State, RuleName, Category) values"
                        + " ('v1', DATEADD('HOUR', -2, LOCALTIMESTAMP), LOCALTIMESTAMP, 1, 'HBAVendor', 'Compliance'),"
                        + " ('v2', LOCALTIMESTAMP, null, 0, 'ArrayModel', 'Compliance')");
    }

    /** A page of the reports controller: content/PAGE?params. */
    private static String get(String page, String params) throws Exception {
        return client.getAssertingOk("/sm/plugins/springs/scm/content/" + page + "?" + params);
    }

    private static String view(String report, String more) throws Exception {
        // dbReportID is appended last, so more can carry extra parameters after its value.
        return get("VIEW_REPORT_PAGE_ID", "action=ViewReport&drillDown=true&reportID=" + report + "&dbReportID=" + more);
    }

    private static String archive(String name) throws Exception {
        // The name is URL-encoded, so names with slashes or dots reach the server as typed.
        HttpURLConnection con = client.open("/sm/plugins/springs/scm/content/VIEW_REPORT_PAGE_ID",
                "action=SaveArchive&archiveAs=html&archiveName=" + URLEncoder.encode(name, "UTF-8"));
        assertEquals(200, con.getResponseCode());
        return WebClient.text(con);
    }

    @Test
    public void listShowsTheCannedReports() throws Exception {
        String page = get("REPORTS_PAGE_ID", "id=REPORTS_PAGE_ID");
        for (String name : new String[] {"Changes Report", "Violation Trends Report", "Violation Resolution Report", "Policy Coverage Report"})
            assertTrue(page, page.contains(">" + name + "</a>"));
        // The Changes Report link carries the ids that view uses for it.
        assertTrue(page, page.contains("&reportID=SCM_CHANGES_REPORT&dbReportID=1&"));
    }

    @Test
    public void reportsShowChartsAndTablesOfTheRows() throws Exception {
        // Labels use English short month names with the year, as the report's chart labels do for
        // the current month.
        String month = new SimpleDateFormat("MMM-yyyy", Locale.ENGLISH).format(new Date());
        String changes = view("SCM_CHANGES_REPORT", "1");
        // The three changes stamped now give the current month's total of 3.
        assertTrue(changes, changes.contains("<img class='reportChart'") && changes.contains("title=\"(Total Changes, " + month + ") = 3\""));
        // The table has seven month columns with the current month last; only that column counts
        // the three changes.
        assertTrue(changes, changes.contains("<tr><td>Total Changes</td><td>0</td><td>0</td><td>0</td><td>0</td><td>0</td><td>0</td><td>3</td></tr>"));
        String trends = view("SCM_VIOLATION_TRENDS_REPORT", "2");
        // Rule names are shown in words, HBAVendor as HBA vendor and ArrayModel as Array model; v2
        // was opened this month.
        assertTrue(trends, trends.contains("<tr><td>HBA vendor</td><td>Compliance</td>") && trends.contains("(Array model, " + month + ") = 1"));
        String resolution = view("SCM_VIOLATIONS_RESOLUTION_REPORT", "3");
        // v1 took two hours to resolve, so after its count of 1 each of the three time figures is
        // 2.
        assertTrue(resolution, resolution.contains("<tr><td>HBA vendor</td><td>" + month + "</td><td>1</td><td>2</td><td>2</td><td>2</td></tr>"));
        String coverage = view("SCM_POLICY_COVERAGE_REPORT", "4");
        // hostA is in policy 1's scope and hostB in none, giving 1 host each.
        assertTrue(coverage, coverage.contains("(Policy applied and active, Hosts) = 1") && coverage.contains("(No policy applied, Hosts) = 1"));
        String details = view("SCM_POLICY_COVERAGE_DETAILS_REPORT", "");
        // hostA's row carries six yes/no columns, while hostB, outside every policy, has only its
        // name cell.
        assertTrue(details, details.contains("<tr><td>hostA</td><td>No</td><td>No</td><td>No</td><td>No</td><td>Yes</td><td>Yes</td>")
                && details.contains("<tr><td>hostB</td></tr>"));
    }

    @Test
    public void rowsOfThePartMonthSixMonthsBackShowInTheDefaultTimeframe() throws Exception {
        // Six months back plus two days lies in the oldest, partial month of the default window,
        // which must still be counted.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.MONTH, -6);
        day.add(Calendar.DATE, 2);
        String month = new SimpleDateFormat("MMM-yyyy", Locale.ENGLISH).format(day.getTime());
        // The same day in SQL, taken from midnight today, so the rows fall in the month the label
        // was built from.
        String at = "DATEADD('DAY', 2, DATEADD('MONTH', -6, CAST(CURRENT_DATE AS TIMESTAMP)))";
        TestDatabase.sql("insert into SCM.SCM_Change (Id, TimeStamp) values ('c5', " + at + ")",
                "insert into SCM.SCM_Violations (Id, TimeCreated, TimeResolved, State, RuleName, Category) values"
                        + " ('v3', " + at + ", DATEADD('HOUR', 5, " + at + "), 1, 'PathOutage', 'Connectivity')");
        try {
            String changes = view("SCM_CHANGES_REPORT", "1");
            assertTrue(changes, changes.contains("title=\"(Total Changes, " + month + ") = 1\"") && changes.contains("<tr><td>Total Changes</td>"));
            String trends = view("SCM_VIOLATION_TRENDS_REPORT", "2");
            assertTrue(trends, trends.contains("(Path outage, " + month + ") = 1") && trends.contains("(Connectivity, " + month + ") = 1"));
            String resolution = view("SCM_VIOLATIONS_RESOLUTION_REPORT", "3");
            // v3 was resolved five hours after it was created, so 5 shows both in the chart and in
            // the three time figures.
            assertTrue(resolution, resolution.contains("(Path outage, " + month + ") = 5")
                    && resolution.contains("<tr><td>Path outage</td><td>" + month + "</td><td>1</td><td>5</td><td>5</td><td>5</td></tr>"));
        } finally {
            // Removed in finally so the shared rows stay as rows left them, whatever the outcome.
            TestDatabase.sql("delete from SCM.SCM_Change where Id = 'c5'", "delete from SCM.SCM_Violations where Id = 'v3'");
        }
    }

    @Test
    public void customTimeframeChangesTheReport() throws Exception {
        String report = "&reportID=SCM_CHANGES_REPORT&dbReportID=1&timeframe=";
        // The timeframe tab of the customize dialog must point at ShowReportCustTab and carry no
        // dropdown.
        String dialog = get("VIEW_REPORT_PAGE_ID", "action=CustomizeReport&tabParamName=TIMEFRAME&scope=Enterprise" + report + "LAST_SIX_MONTHS");
        assertTrue(dialog, dialog.contains("ShowReportCustTab") && !dialog.contains("dropdown1"));
        // A range sent as start-end fills the start date field with its first half.
        String tab = get("VIEW_REPORT_PAGE_ID", "action=ShowReportCustTab&tabParamName=TIMEFRAME" + report + "03/01/20-03/31/20");
        assertTrue(tab, tab.contains("id='startDateCalField' value='03/01/20'"));
        // The range is sent URL-encoded, and the applied dialog links back to ViewReport with the
        // same encoded range.
        String applied = get("VIEW_REPORT_PAGE_ID", "action=CustomizeReport&showfiltered=true" + report + "03%2F01%2F20-03%2F31%2F20");
        assertTrue(applied, applied.contains("action=ViewReport&timeframe=03%2F01%2F20-03%2F31%2F20"));
        String changes = get("VIEW_REPORT_PAGE_ID", "action=ViewReport" + report + "03%2F01%2F20-03%2F31%2F20");
        // Within the custom month only c4 is counted, labelled by its day, and the three recent
        // changes drop out.
        assertTrue(changes, changes.contains("(Total Changes, 03/15/2020) = 1") && !changes.contains(") = 3"));
    }

    @Test
    public void aColumnFilterWithoutATypeStillShowsTheReport() throws Exception {
        view("SCM_CHANGES_REPORT", "1");
        // The filter arrives through more, after dbReportID, with a column value but no filter
        // type, and the report must still list hostA.
        String details = view("SCM_POLICY_COVERAGE_DETAILS_REPORT", "&filterAttributes=true&body0column0=hostA");
        assertTrue(details, details.contains("<tr><td>hostA</td>"));
    }

    @Test
    public void exportGivesTheReportViewedAsCsvAndFailsBeforeAnyView() throws Exception {
        // A new session that has viewed no report gets status 500 from export.
        WebClient fresh = new WebClient(client.tomcat).signIn("x");
        assertEquals(500, fresh.open("/sm/plugins/springs/scm/content/VIEW_REPORT_PAGE_ID?action=ExportReport&reportID=SCM_CHANGES_REPORT&dbReportID=1").getResponseCode());
        view("SCM_CHANGES_REPORT", "1");
        HttpURLConnection con = client.open("/sm/plugins/springs/scm/content/VIEW_REPORT_PAGE_ID?action=ExportReport&reportID=SCM_CHANGES_REPORT&dbReportID=1");
        // The delimiter is read from the settings, so the expected line follows whatever is
        // configured.
        String d = SettingsUtil.fetchMiscSettings().get("CSVDelimiter");
        String csv = WebClient.text(con);
        assertEquals("attachment; filename=\"SCM_CHANGES_REPORT.csv\"", con.getHeaderField("Content-Disposition"));
        // CSV lines end with \r\n, and the row holds the same seven month figures as the HTML
        // table.
        assertTrue(csv, csv.contains("\r\nTotal Changes" + d + "0" + d + "0" + d + "0" + d + "0" + d + "0" + d + "0" + d + "3\r\n"));
    }

    @Test
    public void exportAfterTheListsGivesTheReportLastViewed() throws Exception {
        // Opening both list pages after the view must not change which report export returns.
        view("SCM_VIOLATION_TRENDS_REPORT", "2");
        get("REPORTS_PAGE_ID", "id=REPORTS_PAGE_ID");
        get("ARCHIVED_REPORTS_PAGE_ID", "id=ARCHIVED_REPORTS_PAGE_ID");
        String csv = WebClient.text(client.open("/sm/plugins/springs/scm/content/VIEW_REPORT_PAGE_ID?action=ExportReport&reportID=SCM_VIOLATION_TRENDS_REPORT&dbReportID=2"));
        String d = SettingsUtil.fetchMiscSettings().get("CSVDelimiter");
        assertTrue(csv, csv.contains("\r\nHBA vendor" + d + "Compliance" + d));
    }

    @Test
    public void archiveIsWrittenListedOpenedAndDeleted() throws Exception {
        // nanoTime keeps the archive name unique in the shared archive folder.
        String name = "archived-" + System.nanoTime();
        view("SCM_VIOLATION_TRENDS_REPORT", "2");
        assertTrue(archive(name).contains("was archived to"));
        String list = get("ARCHIVED_REPORTS_PAGE_ID", "id=ARCHIVED_REPORTS_PAGE_ID&sortBy=reportName");
        // The list links the archive by its file name, the given name with .html added.
        assertTrue(list, list.contains("<a href=\"javascript:showArchived(") && list.contains("archivedFileName=" + name + ".html"));
        // While sorted by report name, that column's link offers the descending order.
        assertTrue(list, list.contains("ARCHIVED_REPORTS_PAGE_ID?id=ARCHIVED_REPORTS_PAGE_ID&amp;sortBy=reportName&amp;sortDir=DESCEND"));
        String file = get("VIEW_REPORT_PAGE_ID", "action=viewArchivedFile&archivedFileName=" + name + ".html");
        // The archive is a whole HTML page holding the report table.
        assertTrue(file, file.startsWith("<html>") && file.contains("<tr><td>HBA vendor</td><td>Compliance</td>"));
        get("VIEW_REPORT_PAGE_ID", "action=DeleteArchivedReport&fileNames=" + name + ".html");
        // After deletion the list no longer names the archive.
        assertFalse(get("ARCHIVED_REPORTS_PAGE_ID", "id=ARCHIVED_REPORTS_PAGE_ID").contains(name));
    }

    @Test
    public void archiveNamesOutsideTheFolderAreRefused() throws Exception {
        view("SCM_CHANGES_REPORT", "1");
        // A relative name climbing out of the archive folder and an absolute temp path are both
        // refused, and opening such a file answers 500.
        assertTrue(archive("../outside-out").contains("could not be archived"));
        assertTrue(archive(new File(System.getProperty("java.io.tmpdir"), "outside-out").getPath()).contains("could not be archived"));
        assertEquals(500, client.open("/sm/plugins/springs/scm/content/VIEW_REPORT_PAGE_ID?action=viewArchivedFile&archivedFileName=../outside-out.html").getResponseCode());
    }
}
