/*
 * Tests the violation and change pages against rows inserted once for the whole class, with no
 * reset between tests. The clearing test resolves v4 and v5, and JUnit fixes no order for the
 * tests, so assertions on the unresolved list use containsAll or resetFilters queries that hold
 * either way. Each page is fetched with its HTTP status in front, so success and error pages are
 * told apart by a leading "200 " or "500 ". rows() and violations() pull row ids out of the HTML
 * with regexes, in page order or as a sorted set.
 */
package vrts.scm.ui.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;

import vrts.ob.web.launcher.Launcher;
import vrts.scm.ui.dal.hibernate.TestDatabase;
import vrts.scm.ui.dal.hibernate.WebClient;
import vrts.scm_engine_corba.server.PolicyEngine;

/** The Violations and Changes pages over HTTP from the started program, signed in, as scm-servlet.xml joins them. */
public class ViolationPagesTest {
    /**
     * Every get() call is relative to this prefix.
     */
    private static final String SCM = "/sm/plugins/springs/scm/";
    /**
     * One client for the class, signed in once, so filters and sorting chosen by earlier requests
     * persist in its session.
     */
    @ClassRule
    public static final WebClient client = new WebClient().signingInWith("secret");

    /**
     * Runs once before all tests, so anything a test changes, such as clearing v4 and v5, is seen
     * by every test after it.
     */
    @BeforeClass
    public static void rows() throws Exception {
        // Each violation insert below appends one values tuple to this shared column list.
        String vio = "insert into SCM_Violations (Id, TimeCreated, TimeResolved, Criticality, State, RuleName, PolicyId,"
                + " PolicyName, RTO, Category, MessageId, HostObjKey, AffectedHost) values ";
        // message contexts are read once a run (ScmMessageContext): the same one as DataLayerTest's
        TestDatabase.sql("insert into SCM_MessageContext values (500, 'Host', 'Configuration', 'Disk')",
                message("m1", "disk d1 removed"), message("m2", "lun l2 unmasked"), message("m3", "path p3 failed"),
                "insert into HALCHM.ObjectLink (Id, DisplayName, ObjectTableName, ObjectKey) values (50, 'Payroll', 'Apps_Application', 'app-1')",
                vio + "('v1', TIMESTAMP '2024-01-01 10:00:00', null, 1, 0, 'R', 3, 'pol3', 60, 'Configuration', 'm1', 'hk1', 'hostA')",
                vio + "('v2', TIMESTAMP '2024-01-02 10:00:00', null, 1, 0, 'R', 3, 'pol3', 60, 'Configuration', 'm2', 'hk2', 'hostB')",
                vio + "('v3', TIMESTAMP '2024-01-03 10:00:00', TIMESTAMP '2024-01-04 10:00:00', 1, 1, 'R', 3, 'pol3', 60, 'Configuration', 'm3', 'hk1', 'hostA')",
                vio + "('v4', TIMESTAMP '2024-01-05 10:00:00', null, 1, 0, 'R', 3, 'pol3', 60, 'Configuration', 'm1', 'hk4', 'hostC')",
                vio + "('v5', TIMESTAMP '2024-01-05 10:00:00', null, 1, 0, 'R', 3, 'pol3', 60, 'Configuration', 'm1', 'hk4', 'hostC')",
                "insert into SCM_ViolationApp values ('v2', 50, 'app-1')",
                "insert into SCM_Change (Id, ChangeSource, TimeStamp, MessageId, IsAggrChange) values ('c1', 'agent1', TIMESTAMP '2024-01-01 09:59:00', 'm1', 1)",
                "insert into SCM_Change (Id, ChangeSource, TimeStamp, MessageId, AggChangeId) values ('c2', 'agent1', TIMESTAMP '2024-01-02 09:59:00', 'm2', 'c1')",
                "insert into SCM_ChangeCreatedViolation values ('c1', 'v1')", "insert into SCM_ChangeCreatedViolation values ('c2', 'v2')",
                "insert into SCM_ChangeResolvedViolation values ('c1', 'v3')");
    }

    /**
     * Builds two inserts in one string joined by a semicolon: the message row with context 500,
     * and its insertion at index 0 holding the text the pages display. The text is pasted into a
     * SQL literal, so it must not contain a single quote.
     */
    private static String message(String id, String text) {
        return "insert into SCM_Message values ('" + id + "', null, 'cat', 500); insert into SCM_MessageInsertion values ('"
                + id + "', 0, '" + text + "', null, null)";
    }

    /** The page at SCM + path, preceded by its status code. */
    private static String get(String path) throws Exception {
        // The status code comes first, so callers check the "200 " or "500 " prefix before looking
        // at the body.
        return client.getWithStatus(SCM + path);
    }

    /** The row ids of a page's table, in order. */
    private static List<String> rows(String page) {
        List<String> ids = new ArrayList<String>();
        // The optional Focus prefix lets the focused row count as a row, while group headings and
        // other row classes are not matched.
        Matcher m = Pattern.compile("<tr class='(?:Focus)?Row' data-rowid='([^']*)'").matcher(page);
        while (m.find())
            ids.add(m.group(1));
        // Ids come back in the order the rows appear on the page, so tests can compare sort order
        // exactly.
        return ids;
    }

    private static String list(String query) throws Exception {
        // resetFilters comes first so facets, keywords and grouping left in the session by earlier
        // requests do not narrow this list.
        String page = get("content/VIOLATION_PAGE_ID?resetFilters=true&" + query);
        assertTrue(page, page.startsWith("200 "));
        return page;
    }

    @Test
    public void violationListShowsTheUnresolvedViolationsAndTabsOnTheFocusedOne() throws Exception {
        String page = list("focusRowID=v2");
        List<String> rows = rows(page); // v4 and v5 too until they are cleared
        // The default list holds the unresolved v1 and v2 and leaves out v3, the one with a
        // resolved time and State 1.
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("v1", "v2")) && !rows.contains("v3"));
        assertTrue(page, page.contains("<tr class='FocusRow' data-rowid='v2'>"));
        assertTrue(page, page.contains("<iframe class='TabContent' name='vrts.scm.ui.ViolationTabs.content' src='/sm/plugins/springs/scm/violationDetail?contextId=v2'>"));
        assertTrue(page, page.contains("href='/sm/plugins/springs/scm/violationResolved?contextId=v2'"));
        // The violation-type cell carries raw span markup, and no escaped &lt;span appears
        // anywhere on the page.
        assertTrue(page, page.contains("<td><span class=\"unresolvedViolationType\"><span class='ObjectLinkSpan'")
                && !page.contains("&lt;span"));
    }

    @Test
    public void pathsTabListsTheHostToLunPathsOfTheViolationsObjects() throws Exception {
        // These host-LUN rows exist only from this test on; hostB's row uses key hk2, which v1
        // does not carry.
        TestDatabase.sql("insert into HALCHM.FC_HBA (HostNum, HBADisplayName) values (1, 'hba1')",
                "insert into HALCHM.HAL_HostLun (HostNum, HostObjectKey, HostDisplayName, ArrayDisplayName, DiskDisplayName)"
                        + " values (1, 'hk1', 'hostA', 'arr1', 'lun1'), (2, 'hk2', 'hostB', 'arr1', 'lun2')");
        // Inside the href the & separating the parameters is written as &amp;.
        assertTrue(list("focusRowID=v1").contains("href='/sm/plugins/springs/scm/inventoryPathPathsDetail?contextIdType=violationID&amp;contextId=v1'"));
        String paths = get("inventoryPathPathsDetail?contextIdType=violationID&contextId=v1");
        // v1 is on host key hk1, so only hostA's path shows, joined to hba1 through HostNum 1.
        assertTrue(paths, paths.startsWith("200 ") && !paths.contains("hostB")
                && paths.contains("<tr class='Row'><td>hostA</td><td>hba1</td><td>arr1</td><td>lun1</td></tr>"));
    }

    @Test
    public void facetsKeywordGroupingAndDrillDownNarrowTheList() throws Exception {
        // Manually cleared violations have their own facet, so whether or not v4 and v5 are
        // already cleared, this facet holds only v3.
        assertEquals("[v3]", rows(list("facet=rid.violation.facet.Resolved")).toString());
        // The keyword matches case-insensitively: HOSTB finds v2 on hostB.
        assertEquals("[v2]", rows(list("facet=rid.violation.facet.All&keyword=HOSTB")).toString());
        // %40 encodes @, giving a table@key filter; host key hk1 matches v1 and the resolved v3,
        // since the All facet includes resolved rows.
        assertEquals("[v1, v3]", rows(list("facet=rid.violation.facet.All&filterByObjID=HAL_Host%40hk1")).toString());
        String one = list("facet=rid.violation.facet.All&filterByObjID=SCM_VIOLATIONS%40v1");
        assertEquals("[v1]", rows(one).toString());
        assertTrue(one, one.contains("<span class='ActiveFilter'>Violation: rid.violation.type.R at 2024-01-01 10:00:00 UTC on hostA</span>"));
        // The filter reaches v2 through the SCM_ViolationApp link, and the filter label takes its
        // name from object link 50.
        String app = list("filterByObjID=Apps_Application%40app-1");
        assertEquals("[v2]", rows(app).toString());
        assertTrue(app, app.contains("<span class='ActiveFilter'>Application: Payroll</span>"));
        String grouped = list("groupby=rid.violation.group.AffectedHost");
        // Without a facet only unresolved rows are grouped, so hostA counts 1 (v1 only, v3 is
        // resolved), and each heading is followed directly by its rows.
        assertTrue(grouped, grouped.contains(">hostA (1)</td></tr><tr class='Row' data-rowid='v1'>")
                && grouped.contains(">hostB (1)</td></tr><tr class='Row' data-rowid='v2'>"));
    }

    @Test
    public void detailTabsShowOneViolationAndTheChangesThatCreatedAndResolvedIt() throws Exception {
        String detail = get("violationDetail?contextId=v1");
        assertTrue(detail, detail.startsWith("200 ") && detail.contains("disk d1 removed") && detail.contains(">hostA</span>")
                && detail.contains("<span class='UnResolved'>Unresolved</span>"));
        String created = get("violationCreated?contextId=v2");
        // v2 was created by sub-change c2 alone, so its created tab links c2 and not c1.
        assertTrue(created, created.contains("lun l2 unmasked") && created.contains(">c2</a>") && !created.contains(">c1</a>"));
        String resolved = get("violationResolved?contextId=v3");
        assertTrue(resolved, resolved.contains(">c1</a>") && !resolved.contains(">c2</a>"));
    }

    @Test
    public void clearingTwoViolationsShowsThemResolved() throws Exception {
        String wizard = get("content/VIOLATION_PAGE_ID?OpCode=CLEAR&ViolationIDs=v4,v5");
        // Splitting on the row marker gives one more piece than there are rows, so 3 pieces means
        // two rows, one for each selected violation.
        assertEquals(2, wizard.split("<tr class='Row'").length - 1);
        assertTrue(wizard, wizard.contains("javascript:clearViolationSubmitForm(&#39;v4\\u002cv5&#39;)"));
        // The engine runs only while the performing calls are made; stopping it in finally keeps a
        // failing assertion from leaving it running.
        PolicyEngine engine = Launcher.startPolicyEngine();
        try {
            String result = get("content/VIOLATION_PAGE_ID?OpCode=CLEAR&PerformOp=true&ViolationIDs=v4,v5");
            assertTrue(result, result.contains("<p class=\"OperationResult\">Operation Successful</p>"));
            String unknown = get("content/VIOLATION_PAGE_ID?OpCode=CLEAR&PerformOp=true&ViolationIDs=v9");
            // An id with no violation row makes the operation report failure.
            assertTrue(unknown, unknown.contains("Operation Failed "));
        } finally {
            engine.stop();
        }
        // Once cleared, v4 and v5 appear under the manually resolved facet, in page order.
        assertEquals("[v4, v5]", rows(list("facet=rid.violation.facet.ManuallyResolved")).toString());
        assertTrue(get("violationDetail?contextId=v5").contains("<span class='Resolved'>Manually Resolved</span>"));
    }

    @Test
    public void changesListDetailAndTheViolationsOfAChangeAndItsSubChanges() throws Exception {
        String page = get("content/CHANGE_PAGE_ID?resetFilters=true&focusRowID=c1");
        assertTrue(page, rows(page).contains("c1") && page.contains("src='/sm/plugins/springs/scm/changeDetail?contextId=c1'"));
        String detail = get("changeDetail?contextId=c1");
        // c1's detail includes its sub-change c2's message text, but only counts v1 as created,
        // the one violation linked to c1 directly. Area Host comes from message context 500.
        assertTrue(detail, detail.contains("disk d1 removed") && detail.contains("lun l2 unmasked")
                && detail.contains("<th>Created violations</th><td>1</td>") && detail.contains("<th>Area</th><td>Host</td>"));
        String created = get("changeViolations?contextId=c1&violation=CREATED");
        // The created tab for c1 lists v1 from c1 and also v2 from its sub-change c2.
        assertEquals("[v1, v2]", violations(created));
        // Payroll appears through v2's application link.
        assertTrue(created, created.contains("Payroll</span></td>"));
        assertEquals("[v3]", violations(get("changeViolations?contextId=c1&violation=RESOLVED")));
    }

    @Test
    public void aTabsTableSortsByItsHeadLinksAndKeepsItsChange() throws Exception {
        String tab = get("changeViolations?violation=CREATED&contextId=c1");
        // Each pass follows the affectedHost sort link from the current page: the first gives
        // ascending hosts, hostA then hostB, so v1 before v2, and the second reverses it.
        for (String order : new String[] { "[v1, v2]", "[v2, v1]" }) {
            Matcher link = Pattern.compile("href=\"([^\"]*sortBy=affectedHost[^\"]*)\"").matcher(tab);
            assertTrue(tab, link.find());
            // The link comes from HTML, so &amp; is turned back into & before requesting it; the
            // link keeps contextId, so the table stays on change c1.
            tab = client.getWithStatus(link.group(1).replace("&amp;", "&"));
            assertEquals(order, rows(tab).toString());
        }
    }

    /** The violations a page links to, in name order. */
    private static String violations(String page) {
        // A TreeSet drops repeated links and sorts the ids. The pattern matches only single-digit
        // ids such as v1 to v9.
        TreeSet<String> ids = new TreeSet<String>();
        Matcher m = Pattern.compile("\"SCM_VIOLATIONS\",\"(v\\d)\"").matcher(page);
        while (m.find())
            ids.add(m.group(1));
        return ids.toString();
    }

    @Test
    public void aMissingOrUnknownContextIdGivesTheCodesOwnError() throws Exception {
        get("content/CHANGE_PAGE_ID");
        String missing = get("changeDetail");
        // A missing contextId gives status 500 with the code's own error name and message.
        assertTrue(missing, missing.startsWith("500 ") && missing.contains("InvalidParamError: Missing change ID in URL"));
        String unknown = get("changeViolations?contextId=zz&violation=CREATED");
        // In the error text the quotes around the unknown id are escaped as &#39;.
        assertTrue(unknown, unknown.startsWith("500 ") && unknown.contains("DataNotFoundError: change ID &#39;zz&#39;"));
        String noViolation = get("violationDetail?contextId=nope");
        assertTrue(noViolation, noViolation.startsWith("500 ") && noViolation.contains("DataNotFoundError: Violation.details"));
        // The created tab of an unknown violation shows no rows rather than an error.
        assertFalse(get("violationCreated?contextId=nope").contains("<tr class='Row'"));
    }
}
