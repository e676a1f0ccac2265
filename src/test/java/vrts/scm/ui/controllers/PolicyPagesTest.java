/*
 * Drives the policy and best-practice pages end to end: before each test the database is reset and
 * seeded with three policies, two conditions, a two-level scope tree and two violations, then
 * pages are fetched through the shared client and their HTML text is checked. The client keeps one
 * signed-in session across requests, so filters, grouping and sorting chosen by one request carry
 * into the next unless a request resets them. Operations are checked by the page's result message
 * and, where a row changes, by reading that row back over JDBC with value().
 */
package vrts.scm.ui.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;

import vrts.scm.ui.dal.hibernate.TestDatabase;
import vrts.scm.ui.dal.hibernate.WebClient;

/** The Policies and Best Practices pages and their operations, over HTTP from the started program. */
public class PolicyPagesTest {
    /**
     * Both list paths below are built on this prefix, and the riskDetail and riskUnresolve tabs
     * are reached by appending their names to it directly.
     */
    private static final String SPRINGS = "/sm/plugins/springs/scm/";
    private static final String POLICIES = SPRINGS + "content/POLICY_PAGE_ID";
    private static final String RISKS = SPRINGS + "content/RISK_PAGE_ID";
    /**
     * One client serves every test in the class; it is built by withPolicyEngine, and the delete,
     * enable, scope and best-practice operations below rely on it, since this class starts no
     * engine of its own.
     */
    @ClassRule
    public static final WebClient client = WebClient.withPolicyEngine();

    /** Rows of each kind; a session signed in, holding the credential the view manager keeps. */
    @Before
    public void setUp() throws Exception {
        // Runs before every test, so rows a test adds or removes, such as policy 4 or the deleted
        // scopes, do not reach the next test.
        TestDatabase.fresh();
        // Scope 1 is universal over HAL_Host and scope 2 is its child linked to object 7, hostA,
        // which is why the objects tab shows one host. Violation v1 (State 0) and v2 (State 1)
        // both belong to policy 2, and only v1 appears on the unresolved tab.
        TestDatabase.sql(
            "insert into SCM.SCM_Policy (Id, Name, Description, Type, Enabled, Criticality, RTO) values"
                + " (1, 'GoldHosts', 'gold', 'Array Compliance', true, 3, 90),"
                + " (2, 'MaxPort', 'hosts per port', 'BestPract', true, 2, null),"
                + " (3, 'OldRule', 'old', 'Array Compliance', false, 1, null)",
            "insert into SCM.SCM_Condition (Id, PolicyId, ConditionSet, RuleName, IsPrecondition, Operator, ValueType, Editable)"
                + " values (1, 1, 0, 'ArrayFirmwareVersion', false, '=', 'type_STRING', true),"
                + " (2, 2, 0, 'MaxHostConnectionforArrayPort', false, '=', 'type_INT', true)",
            "insert into SCM.SCM_ConditionValue (ConditionId, IntValue, StringValue) values (1, null, '5.2'), (2, 8, null)",
            "insert into HALCHM.ObjectLink (Id, DisplayName, ObjectTableName, ObjectKey) values (7, 'hostA', 'HAL_Host', '7')",
            "insert into SCM.SCM_Scope (Id, PolicyId, ParentScope, ObjLink, Universal, UniversalObjectType, Enabled, AppliedTime)"
                + " values (1, 1, null, null, true, 'HAL_Host', true, CURRENT_TIMESTAMP), (2, 1, 1, 7, false, null, true, null)",
            "insert into SCM.SCM_Violations (Id, PolicyId, State) values ('v1', 2, 0), ('v2', 2, 1)");
        // Signing in comes first because the view-manager request below runs inside that signed-in
        // session.
        client.signIn("secret");
        get("/sm/ViewManager?tab=POLICY_TAB&id=POLICY_PAGE_ID");
    }

    /**
     * Returns only the page body, unlike the status-prefixed helper in the violation tests.
     */
    private static String get(String path) throws Exception {
        return client.get(path);
    }

    /**
     * Opens its own JDBC connection and returns the first column of the first row, or null when
     * the query returns no rows; try-with-resources closes the result set and the connection.
     */
    private static Object value(String sql) throws Exception {
        try (Connection conn = TestDatabase.connect(); ResultSet rs = conn.createStatement().executeQuery(sql)) {
            return rs.next() ? rs.getObject(1) : null;
        }
    }

    /**
     * Checks the list, its facet and keyword filters, grouping, and a reset that restores the
     * default order.
     */
    @Test
    public void policiesListShowsEachPolicyWithItsStatusAndFilters() throws Exception {
        String page = get(POLICIES);
        assertTrue(page, page.contains("GoldHosts") && page.contains("MaxPort") && page.contains("OldRule"));
        // The status column shows Active for enabled policies and Disabled for OldRule, the only
        // policy whose Enabled is false.
        assertTrue(page, page.contains("<td>Active</td>") && page.contains("<td>Disabled</td>"));
        assertTrue(page, page.contains("/sm/plugins/static/js/PolicyPage.js"));
        assertTrue(get("/sm/plugins/static/js/PolicyPage.js").contains("function openDeletePolicyWindow"));
        // The Disabled facet leaves only OldRule.
        page = get(POLICIES + "?facet=Disabled");
        assertTrue(page, page.contains("OldRule") && !page.contains("GoldHosts"));
        // resetFilters drops the Disabled facet stored in the session before the keyword applies,
        // so GoldHosts, whose name and description contain gold, can reappear.
        page = get(POLICIES + "?resetFilters=true&keyword=gold");
        assertTrue(page, page.contains("GoldHosts") && !page.contains("OldRule"));
        // group headings as the grouped column shows its values; Reset brings back the order by name
        TestDatabase.sql("insert into SCM.SCM_Policy (Id, Name, Type, Enabled, Criticality) values (4, 'AllHosts', 'BestPract', true, 0)");
        page = get(POLICIES + "?resetFilters=true&groupby=rid.GroupBy.Type");
        // Type value BestPract is shown with the heading Best Practice, and each heading carries
        // the count of its rows in brackets.
        assertTrue(page, page.contains(">Best Practice (2)</td>") && page.contains(">Array Compliance (2)</td>"));
        // No resetFilters here, so only the grouped column changes; exactly one policy falls under
        // the High heading.
        assertTrue(page, get(POLICIES + "?groupby=rid.GroupBy.Criticality").contains(">High (1)</td>"));
        get(POLICIES + "?groupby=rid.NoGrouping&sortBy=id&sortDir=DESCEND");
        page = get(POLICIES + "?resetFilters=true");
        // After the reset, rows come back in name order: AllHosts before GoldHosts and MaxPort
        // before OldRule, which a descending id sort would reverse.
        assertTrue(page, page.indexOf("AllHosts") < page.indexOf("GoldHosts") && page.indexOf("MaxPort") < page.indexOf("OldRule"));
    }

    /**
     * Each tab of policy 1 is fetched by policyTab with contextId naming the policy.
     */
    @Test
    public void policyTabsShowHeaderDetailsConditionsAndTheScopeTree() throws Exception {
        get(POLICIES);
        assertTrue(get(POLICIES + "?policyTab=HEADER&contextId=1").contains("Policy: GoldHosts"));
        String details = get(POLICIES + "?policyTab=DETAILS&contextId=1");
        assertTrue(details, details.contains("gold") && details.contains("Critical") && details.contains("<td>2</td>"));
        String conditions = get(POLICIES + "?policyTab=CONDITIONS&contextId=1");
        // The condition tab turns rule ArrayFirmwareVersion with string value 5.2 into a sentence
        // and bolds the value.
        assertTrue(conditions, conditions.contains("Array firmware must be <B>5.2</B>"));
        String objects = get(POLICIES + "?policyTab=OBJECTS&contextId=1");
        // Universal scope 1 is labelled with its object type and the count of its one child scope.
        assertTrue(objects, objects.contains("All objects of type Host (1)"));
        // (?s) lets .* run across line breaks, so the child row for scope 2 and the hostA name
        // after it can sit on different lines.
        assertTrue(objects, objects.matches("(?s).*<tr class='ChildRow' data-rowid='2'>.*hostA.*"));
        assertTrue(objects, objects.contains("<script type=\"text/javascript\" src=\"/sm/plugins/static/js/PolicyPage.js\">")
                && objects.contains("onclick=\"(openRemoveScopeWindow)"));
    }

    @Test
    public void policyTabRefusesAMissingOrNonNumericId() throws Exception {
        // With no contextId at all the tab answers with the missing-ID message rather than an
        // error status.
        String answer = get(POLICIES + "?policyTab=DETAILS");
        assertTrue(answer, answer.contains("Cannot find policy ID in URL"));
        // A contextId carrying encoded spaces and more text is not a plain number, so it gets the
        // invalid-ID message rather than the missing one.
        assertTrue(get(POLICIES + "?policyTab=CONDITIONS&contextId=1%20or%201=1").contains("Invalid policy ID in URL"));
    }

    @Test
    public void policyTasksChangeTheDatabaseThroughTheEngine() throws Exception {
        get(POLICIES);
        // Without PerformOp the page only asks for confirmation, naming the policy and linking on
        // with PerformOp=true.
        String confirm = get("/sm/jsp/deletePolicy.jsp?PolicyIDs=3");
        assertTrue(confirm, confirm.contains("OldRule") && confirm.contains("PerformOp=true"));
        assertTrue(get("/sm/jsp/deletePolicy.jsp?PolicyIDs=3&PerformOp=true").contains("The operation succeeded."));
        // Enable=false with PerformOp disables policy 1, checked in the database below.
        assertTrue(get("/sm/jsp/enablePolicy.jsp?PolicyIDs=1&Enable=false&PerformOp=true").contains("succeeded"));
        String page = get(POLICIES);
        // The deleted policy no longer appears in the list.
        assertFalse(page, page.contains("OldRule"));
        assertEquals(Boolean.FALSE, value("select Enabled from SCM.SCM_Policy where Id = 1"));

        get(POLICIES + "?policyTab=OBJECTS&contextId=1");
        // Deactivating child scope 2 makes the objects tab show it as Inactive.
        assertTrue(get("/sm/jsp/activateScope.jsp?ScopeIDs=2&Activate=false&PerformOp=true").contains("succeeded"));
        assertTrue(get(POLICIES + "?policyTab=OBJECTS&contextId=1").contains("Inactive"));
        // Removing parent scope 1 leaves zero scope rows, so its child scope 2 goes with it.
        assertTrue(get("/sm/jsp/removeScope.jsp?ScopeIDs=1&PerformOp=true").contains("succeeded"));
        assertEquals(0L, ((Number) value("select count(*) from SCM.SCM_Scope")).longValue());
        // A scope number with no row is reported as a failed operation naming that number.
        String answer = get("/sm/jsp/removeScope.jsp?ScopeIDs=99&PerformOp=true");
        assertTrue(answer, answer.contains("The operation failed: Unknown scope number 99"));
    }

    @Test
    public void bestPracticesListAndTabs() throws Exception {
        // Renaming policy 2 to a known rule name lets the list show its readable label instead of
        // the stored name.
        TestDatabase.sql("update SCM.SCM_Policy set Name = 'MaxHostConnectionforArrayPort' where Id = 2");
        String page = get(RISKS);
        // Only the BestPract policy is listed: row 2 appears and the Array Compliance policy 1
        // does not.
        assertTrue(page, page.contains("data-rowid='2'") && !page.contains("data-rowid='1'"));
        assertTrue(page, page.contains("<span class='UnResolved'>Maximum host connections per array port</span>"));
        assertTrue(page, page.contains("RiskEnabled") && page.contains("openEditWindow"));
        // focusRowID selects the row whose detail tab the page's frame loads.
        assertTrue(get(RISKS + "?focusRowID=2").contains("src='/sm/plugins/springs/scm/riskDetail?contextId=2'"));
        assertFalse(get(RISKS + "?keyword=nothing-like-it").contains("data-rowid='2'"));
        assertTrue(get(SPRINGS + "riskDetail?contextId=2").contains("hosts per port"));
        String unresolved = get(SPRINGS + "riskUnresolve?contextId=2");
        // The unresolved tab lists v1 (State 0) and leaves out v2 (State 1).
        assertTrue(unresolved, unresolved.contains("data-rowid='v1'") && !unresolved.contains("data-rowid='v2'"));
    }

    @Test
    public void bestPracticeOperationsGoThroughTheEngineAndCheckTheirInput() throws Exception {
        // Without PerformOp the wizard page holds a submit call whose quote marks are HTML-escaped
        // as &#39;.
        String wizard = get(RISKS + "?OpCode=DISABLE&RiskIDs=2");
        assertTrue(wizard, wizard.contains("riskSubmitForm(&#39;DISABLE&#39;,&#39;2&#39;)"));
        assertTrue(get(RISKS + "?OpCode=DISABLE&RiskIDs=2&PerformOp=true").contains("The operation succeeded."));
        assertTrue(get(RISKS).contains("RiskDisabled"));
        // Once policy 2 is disabled, asking to disable it again is refused.
        assertTrue(get(RISKS + "?OpCode=DISABLE&RiskIDs=2").contains("The selection contains disabled best practices."));

        // Edit accepts exactly one id; two are refused before anything else is checked.
        assertTrue(get(RISKS + "?OpCode=EDIT&RiskIDs=2,3").contains("Select only one best practice to edit."));
        assertTrue(get(RISKS + "?OpCode=EDIT&RiskIDs=1").contains("cannot be edited"));
        // The edit form is prefilled with the current IntValue 8 of policy 2's condition.
        assertTrue(get(RISKS + "?OpCode=EDIT&RiskIDs=2").contains("name='newTextValue' value='8'"));
        // A value that is not a whole number is rejected and nothing is stored.
        assertTrue(get(RISKS + "?OpCode=EDIT&RiskIDs=2&PerformOp=true&newTextValue=abc").contains("must be a whole number"));
        assertTrue(get(RISKS + "?OpCode=EDIT&RiskIDs=2&PerformOp=true&newTextValue=5").contains("succeeded"));
        // The expected 5 autoboxes to Integer, so this holds only if the column is read back as an
        // Integer, not a Long.
        assertEquals(5, value("select IntValue from SCM.SCM_ConditionValue v join SCM.SCM_Condition c on c.Id = v.ConditionId"
            + " where c.PolicyId = 2"));
    }
}
