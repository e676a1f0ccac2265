/*
 * Drives the storage-service policy wizard, its edit and apply tasks, the best-practice warnings
 * and the Run Report wizard through the wizard driver, as a signed-in user with the policy engine
 * running. Before each test the database holds two hosts, a storage-service policy 5 with two
 * conditions (at least 2 paths, no single point of failure) that may apply to hosts, and a
 * best-practice policy 6. A Wizard starts one wizard and keeps its id and its latest page; press
 * and ajax post to it and replace that page, and tests check the page, then the tables through
 * query and the Policies page through policies.
 */
package vrts.scm.ui.operations.policywizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;

import vrts.scm.ui.dal.hibernate.TestDatabase;
import vrts.scm.ui.dal.hibernate.WebClient;

/**
 * The storage-service policy wizard, the edit and best-practice flows and the Run a Report wizard,
 * driven through the console's wizard driver (/sm/Wizard) of the started program.
 */
public class StorageServicePolicyWizardTest {
    /**
     * The create-policy handler's class name, which also takes the edit and apply tasks through
     * scmtask.
     */
    private static final String POLICY_WIZARD = "vrts.scm.ui.operations.policywizard.CreatePolicyOperationHandler";
    /**
     * Started once for the class, signed in, and stopped after the last test.
     */
    @ClassRule
    public static final WebClient client = WebClient.withPolicyEngine().signingInWith("secret");

    @Before
    public void rows() throws Exception {
        // Empties the tables so the fixed ids below (hosts 11 and 12, policies 5 and 6, conditions
        // 50 and 51) are free.
        TestDatabase.fresh();
        // Policy 5's conditions each get one value row: an integer 2 for NumOfPath, true for
        // NoSPF.
        TestDatabase.sql(
                "insert into HALCHM.ObjectLink (Id, DisplayName, ObjectTableName) values (11, 'hostA', 'HAL_Host'), (12, 'hostB', 'HAL_Host')",
                "insert into HALCHM.HAL_Host (HostNum, ObjLink, HostName, OSType) values (1, 11, 'hostA', 'Unix'), (2, 12, 'hostB', 'Unix')",
                "insert into SCM.SCM_Policy (Id, Name, Description, Type, Email, Criticality, RTO) values"
                        + " (5, 'paths', 'two paths', 'StorageService', '', 1, 60), (6, 'bp', 'best', 'BestPract', '', 1, 0)",
                "insert into SCM.SCM_PolicyAllowedScope values (5, 'HAL_Host')",
                "insert into SCM.SCM_Condition (Id, PolicyId, ConditionSet, RuleName, Operator, ValueType) values"
                        + " (50, 5, 1, 'NumOfPath', '>=', 'type_INT'), (51, 5, 1, 'NoSPF', '=', 'type_BOOL')",
                "insert into SCM.SCM_ConditionValue (ConditionId, IntValue) values (50, 2)",
                "insert into SCM.SCM_ConditionValue (ConditionId, BooleanValue) values (51, true)");
    }

    /** One wizard of the driver: its id and the page it shows. */
    static class Wizard {
        /**
         * Read from the first page's script; each press posts it in the query string.
         */
        String id;
        /**
         * The page of the latest request; press updates it, and tests set it directly after a
         * plain GET.
         */
        String page;

        Wizard(String operation, String context) throws Exception {
            // The start request is not redirected automatically, so its Location is fetched to get
            // the first page.
            page = client.get(client.open("/sm/Wizard?operation=" + operation + "&" + context).getHeaderField("Location"));
            Matcher m = Pattern.compile("var wizardId = '([^']+)'").matcher(page);
            assertTrue(page, m.find());
            id = m.group(1);
        }

        /** Presses a button with the form's fields, name then value, posted to the form's action. */
        String press(String action, String... fields) throws Exception {
            // Fields are name then value; only values are encoded, and an odd count throws.
            StringBuilder post = new StringBuilder("action=" + action);
            for (int i = 0; i < fields.length; i += 2)
                post.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            return page = client.post("/sm/Wizard?wizardId=" + id, post.toString());
        }

        /**
         * The names of the fields a browser puts in the page's form but the rows' boxes: a table's
         * filter form is nested in it, so the parser drops that form and its fields name it.
         */
        List<String> formFields() {
            List<String> names = new ArrayList<String>();
            // Takes each input, select or textarea tag, and then its name from the tag's
            // attributes.
            Matcher m = Pattern.compile("<(?:input|select|textarea)\\b([^>]*)>", Pattern.CASE_INSENSITIVE).matcher(page);
            while (m.find()) {
                Matcher name = Pattern.compile("name=['\"]([^'\"]+)").matcher(m.group(1));
                // Leaves out tags with a form attribute, which belong to another form, and
                // checkboxes and radio buttons, which share a name across rows.
                if (name.find() && !m.group(1).matches("(?is).*\\b(form=|type=['\"]?(checkbox|radio)).*"))
                    names.add(name.group(1));
            }
            return names;
        }

        /** An AJAX call of the page, name then value. */
        String ajax(String... fields) throws Exception {
            // Sends x as the action, with ajax=1 added, so the call goes to the page's AJAX
            // handling instead of a button.
            return press("x&ajax=1", fields);
        }
    }

    private static String query(String sql) throws Exception {
        StringBuilder rows = new StringBuilder();
        try (Connection conn = TestDatabase.connect(); ResultSet rs = conn.createStatement().executeQuery(sql)) {
            while (rs.next()) {
                // The columns of a row are joined by spaces and each row ends with ';', so
                // Criticality 2 and RTO 90 give "2 90;". No rows give "".
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
                    rows.append(i > 1 ? " " : "").append(rs.getString(i));
                rows.append(';');
            }
        }
        return rows.toString();
    }

    /** The Policies page, or with a policy's name and a tab, that tab of the policy. */
    private static String policies(String name, String tab) throws Exception {
        String path = "/sm/plugins/springs/scm/content/POLICY_PAGE_ID";
        // The policy's Id is looked up by name and the ';' after it removed.
        if (name != null)
            path += "?policyTab=" + tab + "&contextId=" + query("select Id from SCM.SCM_Policy where Name = '" + name + "'").replace(";", "");
        return client.get(path);
    }

    /**
     * Properties with dropdown 2 and 1h 30m; the edit test expects Criticality 2 and an RTO of 1 *
     * 60 + 30 = 90 minutes.
     */
    private static final String[] PROPERTIES = { "textbox", "paths", "textbox2", "two paths", "dropdown", "2",
            "dropdownHrs", "1", "dropdownMins", "30", "textbox3", "" };

    @Test
    public void aStorageServicePolicyIsCreatedAndAppliedToTwoHosts() throws Exception {
        Wizard w = new Wizard(POLICY_WIZARD, "scmtask=NewStorageServicePolicy");
        w.press("Next");
        // Ticked conditions are posted as "on", and a condition's number goes in a field named
        // after it with _value.
        w.press("Next", "FabricRedundancy", "on", "NumOfHops", "on", "NumOfHops_value", "3");
        w.press("Next", "textbox", "fabric", "textbox2", "", "dropdown", "1", "dropdownHrs", "0", "dropdownMins", "0",
                "textbox3", "");
        // The summary shows the hop count with its operator, "<= 3".
        assertTrue(w.page, w.page.contains("Number of hops: &lt;= 3"));
        w.press("Next");
        assertTrue(w.page, w.page.contains("The policy <Strong>fabric</Strong> was created."));
        w.press("Next");
        assertTrue(w.page, w.page.contains("hostA") && w.page.contains("hostB"));
        // Several ticked hosts are sent as one comma-separated list of object link ids.
        w.press("Next", "TABNAME", "NONE", "PREVIOUS_TABNAME", "Hosts", "SelectedHostScopedObjects", "11,12");
        assertTrue(w.page, w.press("Finish", "textbox3", "").contains("The policy was applied."));
        // One scope row for each ticked host, in object link order.
        assertEquals("fabric StorageService 11 hostA;fabric StorageService 12 hostB;", query("select p.Name, p.Type, s.ObjLink,"
                + " o.DisplayName from SCM.SCM_Policy p join SCM.SCM_Scope s on s.PolicyId = p.Id"
                + " join HALCHM.ObjectLink o on o.Id = s.ObjLink order by s.ObjLink"));
        assertTrue(policies(null, null).contains("fabric</span>"));
        String tab = policies("fabric", "CONDITIONS");
        assertTrue(tab, tab.contains("<td>Fabric redundancy</td>") && tab.contains("<td>At most <B>3</B> hops</td>"));
        tab = policies("fabric", "OBJECTS");
        assertTrue(tab, tab.contains("<td>hostA</td>") && tab.contains("<td>hostB</td>"));
    }

    @Test
    public void theApplyNextCarriesTheHostRowTickedInTheTableSortedAndFilteredInPlace() throws Exception {
        Wizard w = new Wizard(POLICY_WIZARD, "scmtask=applyscope&policyID=5");
        // An empty action with TABNAME Hosts just shows the hosts tab.
        w.press("", "TABNAME", "Hosts", "PREVIOUS_TABNAME", "Hosts", "SelectedHostScopedObjects", ""); // the Hosts tab
        List<String> fields = w.formFields();
        // Field names that occur twice would post two values under one name; the set size shows
        // whether there are any.
        assertEquals(fields.toString(), new HashSet<String>(fields).size(), fields.size());
        // The table's id, taken from the script that reads its ticked rows, names the checkboxes
        // of its rows.
        Matcher table = Pattern.compile("getSelectedRowIDs\\(\"(\\w+)\"\\)").matcher(w.page);
        assertTrue(w.page, table.find());
        String ticked = null;
        // Splitting at each row tag keeps hostB's checkbox within the piece that holds hostB's
        // cell.
        for (String row : w.page.split("<tr "))
            if (row.contains("<td>hostB</td>")) {
                Matcher box = Pattern.compile("type='checkbox' name='" + table.group(1) + "' value='(\\w+)'").matcher(row);
                assertTrue(row, box.find());
                ticked = box.group(1);
            }
        // the table's sort link shows the page again, sorted; twice: descending
        for (int i = 0; i < 2; i++) {
            Matcher sort = Pattern.compile("href=\"(/sm/Wizard\\?[^\"]*sortBy=hostName[^\"]*)\"").matcher(w.page);
            assertTrue(w.page, sort.find());
            // The href is HTML-escaped, so &amp; is turned back into & before the GET.
            w.page = client.get(sort.group(1).replace("&amp;", "&"));
        }
        // After two sorts hostB comes before hostA, which is the descending order.
        assertTrue(w.page, w.page.indexOf("<td>hostB</td>") < w.page.indexOf("<td>hostA</td>"));
        // the table's filter form: its action and hidden fields, with a keyword
        Matcher form = Pattern.compile("<form id='([^']+)' class='TableFilter'[^>]* action='([^']+)'").matcher(w.page);
        assertTrue(w.page, form.find());
        // The filter form is sent as a GET to its action, with the keyword and the hidden fields
        // tied to that form.
        StringBuilder filter = new StringBuilder(form.group(2) + "?keyword=hostB");
        Matcher hidden = Pattern.compile("<input type='hidden' form='" + form.group(1) + "' name='(\\w+)' value='([^']*)'").matcher(w.page);
        while (hidden.find())
            filter.append('&').append(hidden.group(1)).append('=').append(hidden.group(2));
        w.page = client.get(filter.toString());
        // The filtered page still carries the wizard's id, so the following press goes to the same
        // wizard.
        assertTrue(w.page, w.page.contains("<td>hostB</td>") && !w.page.contains("<td>hostA</td>") && w.page.contains(w.id));
        // Posts the checkbox value taken before sorting and filtering; only object link 12 may end
        // up in scope.
        w.press("Next", "TABNAME", "NONE", "PREVIOUS_TABNAME", "Hosts", "SelectedHostScopedObjects", ticked);
        assertTrue(w.page, w.press("Finish", "textbox3", "").contains("The policy was applied."));
        assertEquals("12;", query("select ObjLink from SCM.SCM_Scope where PolicyId = 5"));
    }

    @Test
    public void theConditionsPageStopsWithNoConditionOrAWrongNumber() throws Exception {
        Wizard w = new Wizard(POLICY_WIZARD, "scmtask=NewStorageServicePolicy");
        w.press("Next");
        // Next with no ticked condition stays on the page and shows the error.
        assertTrue(w.press("Next"), w.page.contains("id='conditionsError'>Add at least one condition."));
        // A value that is not a whole number is refused with the condition's display name in the
        // message.
        assertTrue(w.press("Next", "NumOfPath", "on", "NumOfPath_value", "two"),
                w.page.contains("id='conditionsError'>Enter a whole number of 0 or more for &quot;Number of paths&quot;."));
    }

    @Test
    public void editingAStorageServicePolicyChangesItsConditionsAndProperties() throws Exception {
        Wizard w = new Wizard(POLICY_WIZARD, "scmtask=editpolicy&policyID=5");
        // The edit wizard opens with the stored value 2 already filled in.
        assertTrue(w.page, w.page.contains("name='NumOfPath_value' value='2'"));
        // NoSPF is not posted, so it is no longer ticked and its condition goes.
        w.press("Next", "NumOfPath", "on", "NumOfPath_value", "3", "NumOfHops", "on", "NumOfHops_value", "2");
        assertTrue(w.page, w.page.contains("name='textbox'"));
        w.press("Next", PROPERTIES);
        assertTrue(w.page, w.page.contains("Number of hops:&nbsp;2"));
        w.press("Next");
        assertTrue(w.page, w.page.contains("Policy <strong>paths</strong> was changed."));
        assertTrue(w.page, w.press("Finish").contains("wizardResult"));
        assertEquals("2 90;", query("select Criticality, RTO from SCM.SCM_Policy where Id = 5"));
        // Only the ticked conditions remain, with their new values; NoSPF is gone.
        assertEquals("NumOfHops <= 2;NumOfPath >= 3;", query("select c.RuleName, c.Operator, v.IntValue from SCM.SCM_Condition c"
                + " join SCM.SCM_ConditionValue v on v.ConditionId = c.Id where c.PolicyId = 5 order by c.RuleName"));
        // The row on the Policies page shows the new criticality and the RTO of 90 minutes as 1h
        // 30m.
        assertTrue(policies(null, null).contains("paths</span></td><td>two paths</td><td>Storage Service</td><td>High</td><td>0</td><td>0</td><td>1h 30m</td>"));
        String tab = policies("paths", "CONDITIONS");
        assertTrue(tab, tab.contains("<td>At least <B>3</B> paths</td>") && tab.contains("<td>At most <B>2</B> hops</td>")
                && !tab.contains("No single point"));
    }

    @Test
    public void aComplianceEditShownTwiceAtTheSummaryStillSendsTheChangedCondition() throws Exception {
        TestDatabase.sql("insert into SCM.SCM_Policy (Id, Name, Description, Type, Email, Criticality, RTO) values"
                        + " (7, 'sw', '', 'Switch Compliance', '', 1, 60)",
                "insert into SCM.SCM_Condition (Id, PolicyId, ConditionSet, RuleName, Operator, ValueType, IsPrecondition) values"
                        + " (70, 7, 1, 'SwitchVendor', '=', 'type_STRING', true), (71, 7, 1, 'SwitchFirmwareVersion', '=', 'type_STRING', false)",
                "insert into SCM.SCM_ConditionValue (ConditionId, StringValue) values (70, 'Switchco'), (71, '6.1')");
        Wizard w = new Wizard(POLICY_WIZARD, "scmtask=editpolicy&policyID=7");
        // Edits the row and saves the changed firmware version, 7.0.
        w.ajax("actionID", "EditRow-0");
        w.ajax("actionID", "SaveButton-1", "SwitchVendor", "Switchco", "SwitchFirmwareVersion", "7.0");
        w.press("Next");
        w.press("Next", "textbox", "sw", "textbox2", "", "dropdown", "1", "dropdownHrs", "1", "dropdownMins", "0", "textbox3", "");
        // Going back from the summary and forward again shows the summary a second time.
        w.press("Previous");
        w.press("Next", "textbox", "sw", "textbox2", "", "dropdown", "1", "dropdownHrs", "1", "dropdownMins", "0", "textbox3", "");
        assertTrue(w.press("Next"), w.page.contains("Policy <strong>sw</strong> was changed."));
        // The condition changed through AJAX is still what gets stored after the summary is shown
        // twice.
        assertEquals("SwitchFirmwareVersion 7.0;SwitchVendor Switchco;", query("select c.RuleName, v.StringValue from SCM.SCM_Condition c"
                + " join SCM.SCM_ConditionValue v on v.ConditionId = c.Id where c.PolicyId = 7 order by c.RuleName"));
    }

    @Test
    public void editingABestPracticePolicyShowsTheWarningWithCancelOnly() throws Exception {
        Wizard w = new Wizard(POLICY_WIZARD, "scmtask=editpolicy&policyID=6");
        // A best-practice policy cannot be edited here; only Cancel is offered.
        assertTrue(w.page, w.page.contains("edited on the Best Practices page"));
        assertTrue(w.page, w.page.contains("id='CancelButton'") && !w.page.contains("id='NextButton'"));
    }

    @Test
    public void applyingABestPracticePolicyShowsItsTextWithCancelOnly() throws Exception {
        Wizard w = new Wizard(POLICY_WIZARD, "scmtask=applyscope&policyID=6");
        // Applying a best-practice policy shows its text, with Cancel as the only button.
        assertTrue(w.page, w.page.contains("The best practice policy <b>bp</b> applies to the whole data center"));
        assertTrue(w.page, w.page.contains("id='CancelButton'") && !w.page.contains("id='NextButton'"));
    }

    @Test
    public void runAReportOpensItsPage() throws Exception {
        // The report wizard is started by its class name, with one plain parameter as its context.
        Wizard w = new Wizard("vrts.scm.ui.operations.reportwizard.RunReportOperationHandler", "x=1");
        assertTrue(w.page, w.page.contains("Run Report Wizard") && w.page.contains("Select Report"));
    }
}
