/*
 * Drives the create-policy wizard over HTTP, as a signed-in user of the started web application
 * with the policy engine running, and checks both the pages or scripts it returns and the rows it
 * writes. Before each test the database is emptied and given two storage arrays and one switch.
 * startWizard follows the start request's redirect and keeps the wizard's id, and post sends that
 * id with every button action or AJAX call, so startWizard must come first in each test. rows and
 * conditions read the results back from the SCM tables.
 */
package vrts.scm.ui.operations.policywizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;

import vrts.scm.ui.dal.hibernate.TestDatabase;
import vrts.scm.ui.dal.hibernate.WebClient;

/** The compliance policy wizard driven page by page through the console's wizard driver over HTTP. */
public class CompliancePolicyWizardTest {
    /**
     * As a class rule it starts the web application and the policy engine once for all tests and
     * signs in, so every request carries the session cookie; both are stopped after the last test.
     */
    @ClassRule
    public static final WebClient client = WebClient.withPolicyEngine().signingInWith("secret");
    /**
     * Set by startWizard and read by post; each test starts a new wizard, which replaces the id.
     */
    private String wizardId;

    @Before
    public void rows() throws Exception {
        // Deletes the rows the previous test left, so the fixed ids inserted below cannot collide.
        TestDatabase.fresh();
        // Arrays 1 and 2 point through ObjLink to object links 7 and 8, and those ids are what the
        // wizard posts and stores. The switch row's vendor later appears as an option of the
        // switch rule's vendor list.
        TestDatabase.sql("insert into HALCHM.ObjectLink (Id, DisplayName, ObjectTableName) values (7, 'array7', 'HAL_StorageArray'),"
                        + " (8, 'array8', 'HAL_StorageArray')",
                "insert into HALCHM.HAL_StorageArray (ArrayNum, ObjLink, DisplayName, Vendor, Model) values"
                        + " (1, 7, 'array7', 'Arrayco', 'A1'), (2, 8, 'array8', 'Storeco', 'B2')",
                "insert into HALCHM.FC_SanSwitch (ObjLink, DisplayName, VendorName, Model, FirmwareVersion)"
                        + " values (9, 'sw9', 'Switchco', 'SW4321', 'v5.3')");
    }

    /** Starts the create-policy wizard with the task's context. */
    private String startWizard(String context) throws Exception {
        // open does not follow redirects, so the Location of the start response is fetched with a
        // separate GET to get the wizard page.
        String page = client.get(client.open("/sm/Wizard?operation=" + CreatePolicyOperationHandler.class.getName() + "&" + context)
                .getHeaderField("Location"));
        // The page's script holds the id of the started wizard; the assertion reports the whole
        // page if it is missing.
        Matcher m = Pattern.compile("var wizardId = '([^']+)'").matcher(page);
        assertTrue(page, m.find());
        wizardId = m.group(1);
        return page;
    }

    /** Posts the named values (name, value, ...) to the running wizard: a button's action or an AJAX call. */
    private String post(String... nameValues) throws Exception {
        // The id comes first so that the driver sends the post to the running wizard.
        StringBuilder body = new StringBuilder("wizardId=" + wizardId);
        // Even indexes are names and odd ones values; an odd count throws on the missing value.
        // Only values are URL-encoded, so "v5.3\nv6.1" is sent as v5.3%0Av6.1.
        for (int i = 0; i < nameValues.length; i += 2)
            body.append('&').append(nameValues[i]).append('=').append(URLEncoder.encode(nameValues[i + 1], "UTF-8"));
        return client.post("/sm/Wizard", body.toString());
    }

    private String properties(String name, String email) throws Exception {
        // Submits the properties page with the given name and email; the other fields are fixed.
        return post("action", "Next", "textbox", name, "textbox2", "gold", "dropdown", "2", "dropdownHrs", "01",
                "dropdownMins", "30", "textbox3", email);
    }

    /**
     * The first column of each row as a string, in the query's order; no rows give an empty list.
     */
    private static List<String> rows(String sql) throws Exception {
        List<String> out = new ArrayList<String>();
        try (Connection c = TestDatabase.connect(); ResultSet rs = c.createStatement().executeQuery(sql)) {
            while (rs.next())
                out.add(rs.getString(1));
        }
        return out;
    }

    private static List<String> conditions(String policy) throws Exception {
        // One string per condition value, "set rule operator value": StringValue, or the
        // ObjLinkValue as text when there is no string, as for the HBA test's array links. For
        // example "3 SwitchVendor = Switchco". Rows are ordered by rule name, then by the whole
        // string.
        return rows("select c.ConditionSet || ' ' || c.RuleName || ' ' || c.Operator || ' ' || coalesce(v.StringValue, cast(v.ObjLinkValue as varchar))"
                + " from SCM.SCM_Condition c join SCM.SCM_Policy p on p.Id = c.PolicyId join SCM.SCM_ConditionValue v"
                + " on v.ConditionId = c.Id where p.Name = '" + policy + "' order by c.RuleName, 1");
    }

    @Test
    public void createsASwitchPolicyAndItsEditRowKeepsARegexpOperator() throws Exception {
        startWizard("scmtask=NewCompliancePolicy");
        String page = post("action", "Next", "objectType", "SwitchRadio");
        // Choosing the switch type shows the switch rule table, whose vendor list is filled from
        // the inserted switch.
        assertTrue(page, page.contains("id='SwitchRule'") && page.contains("<option value='Switchco'>"));
        // Two lines in the firmware field become two values of one condition. The reply is a
        // script that adds the row along with its condition set number.
        String reply = post("ajax", "1", "SwitchVendor", "Switchco", "SwitchModel", "SW4.*regexprn",
                "SwitchFirmwareVersion", "v5.3\nv6.1", "actionID", "AddButton-0");
        Matcher m = Pattern.compile("addRow\\('SwitchRule',\"Switches of Switchco with model regexp \\[SW4\\.\\*\\]: firmware version = \\[v5\\.3, v6\\.1\\]\",(\\d+)\\);").matcher(reply);
        assertTrue(reply, m.find());
        // The set number is kept and compared with the ConditionSet stored for each condition.
        String set = m.group(1);
        reply = post("ajax", "1", "actionID", "EditRow-0");
        // Editing the row puts the operators back: index 1 for the model keeps regexp, and index 0
        // for the firmware is "=".
        assertTrue(reply, reply.contains("switchModelOpr.selectedIndex = 1;"));
        assertTrue(reply, reply.contains("switchFWOpr.selectedIndex = 0;"));
        page = post("action", "Next");
        assertTrue(page, page.contains("Switch Compliance"));
        page = properties("switch fw", "ops@example.com");
        assertTrue(page, page.contains("Switches of Switchco with model regexp [SW4.*]"));
        page = post("action", "Next");
        assertTrue(page, page.contains("The policy <Strong>switch fw</Strong> was created."));
        assertTrue(page, post("action", "Finish").contains("The wizard is done."));
        assertEquals(rows("select Type from SCM.SCM_Policy where Name = 'switch fw'").toString(), "[Switch Compliance]");
        // Each firmware version is its own value row of the same condition, so the two versions
        // give two entries that share the set.
        assertEquals("[" + set + " SwitchFirmwareVersion = v5.3, " + set + " SwitchFirmwareVersion = v6.1, " + set
                + " SwitchModel regexp SW4.*, " + set + " SwitchVendor = Switchco]", conditions("switch fw").toString());
    }

    @Test
    public void createsAnArrayPolicyAndAppliesItToTheTickedArrays() throws Exception {
        startWizard("scmtask=NewCompliancePolicy");
        post("action", "Next", "objectType", "ArrayRadio");
        String reply = post("ajax", "1", "ArrayVendor", "Arrayco", "ArrayFirmwareVersion", "5.1", "actionID", "AddButton-0");
        assertTrue(reply, reply.contains("addRow('ArrayRule'"));
        post("action", "Next");
        properties("array fw", "");
        post("action", "Next");
        String page = post("action", "Next");
        // The scope page lists both arrays; array 7's row carries its object link id.
        assertTrue(page, page.contains("name='ARRAY_TABLE_MODEL_ID_WIZARD' value='7'") && page.contains("array8"));
        // The fields a browser posts on leaving the arrays tab, with only object link 7 ticked.
        page = post("action", "Next", "TABNAME", "NONE", "PREVIOUS_TABNAME", "HAL_StorageArray",
                "SelectedArrayScopedObjects", "7", "SelectedHBAScopedObjects", "", "SelectedSwitchScopedObjects", "",
                "IsArrayObjectSelected", "true", "IsHBAObjectSelected", "false", "IsSwitchObjectSelected", "false");
        assertTrue(page, page.contains("array7") && page.contains("id='textbox3'"));
        page = post("action", "Finish", "textbox3", "san@example.com");
        assertTrue(page, page.contains("The policy was applied."));
        assertEquals("[Arrayco]", rows("select v.StringValue from SCM.SCM_ConditionValue v join SCM.SCM_Condition c on c.Id = v.ConditionId"
                + " where c.RuleName = 'ArrayVendor'").toString());
        // One scope row for object link 7, carrying the email given on the last page.
        assertEquals("[7 san@example.com]", rows("select s.ObjLink || ' ' || s.Email from SCM.SCM_Scope s join SCM.SCM_Policy p"
                + " on p.Id = s.PolicyId where p.Name = 'array fw'").toString());
        String policies = "/sm/plugins/springs/scm/content/POLICY_PAGE_ID";
        assertTrue(client.get(policies).contains("array fw</span>"));
        String id = rows("select Id from SCM.SCM_Policy where Name = 'array fw'").get(0);
        // The Policies page shows a policy's tab when given the policy's Id as contextId.
        page = client.get(policies + "?policyTab=CONDITIONS&contextId=" + id);
        assertTrue(page, page.contains("Arrayco</a>: Array firmware must be <B>5.1</B>"));
        page = client.get(policies + "?policyTab=OBJECTS&contextId=" + id);
        assertTrue(page, page.contains("array7"));
    }

    @Test
    public void removingAnEarlierRowWhileEditingALaterOneSavesIntoTheEditedRow() throws Exception {
        startWizard("scmtask=NewCompliancePolicy");
        post("action", "Next", "objectType", "ArrayRadio");
        post("ajax", "1", "ArrayVendor", "Arrayco", "ArrayFirmwareVersion", "5.1", "actionID", "AddButton-0");
        post("ajax", "1", "ArrayVendor", "Storeco", "ArrayFirmwareVersion", "6.0", "actionID", "AddButton-1");
        // Row 1 is being edited when row 0 is removed, so the edited row moves down to index 0.
        post("ajax", "1", "actionID", "EditRow-1");
        post("ajax", "1", "actionID", "RemoveRow-0");
        String reply = post("ajax", "1", "ArrayVendor", "Storeco", "ArrayFirmwareVersion", "6.1", "actionID", "SaveButton-1");
        // The save still lands in the edited row, which is now at index 0, and no new row is
        // added.
        assertTrue(reply, reply.contains("firmware version = [6.1]',0);"));
        post("action", "Next");
        properties("array rows", "");
        assertTrue(post("action", "Next").contains("was created."));
        List<String> conditions = conditions("array rows");
        // Only the saved row is left: its two conditions, sorted by rule name, firmware version
        // before vendor.
        assertTrue(conditions.toString(), conditions.size() == 2 && conditions.get(0).endsWith(" ArrayFirmwareVersion = 6.1")
                && conditions.get(1).endsWith(" ArrayVendor = Storeco"));
    }

    @Test
    public void createsAnHbaPolicyOnNamedArraysAndShowsItsPageAgainWithAnEmptyOperator() throws Exception {
        startWizard("scmtask=NewCompliancePolicy");
        post("action", "Next", "objectType", "HBARadio");
        // The array names are shown in the row, while the ids 7 and 8 are what is stored as object
        // link values.
        String reply = post("ajax", "1", "HBAVendor", "Hbaco", "ArrayAssoc", "array7\narray8", "ArrayIDs", "7,8",
                "HBAFirmwareVersion", "2.1", "actionID", "AddButton-0");
        assertTrue(reply, reply.contains("consuming storage of arrays [array7, array8]"));
        // Posting an empty model operator and then going back must show the rule page again rather
        // than fail.
        post("action", "Next", "HBAModelOpr", "", "radio", "radio1");
        String page = post("action", "Previous");
        assertTrue(page, page.contains("id='HBARule'"));
        post("action", "Next");
        properties("hba fw", "");
        page = post("action", "Next");
        assertTrue(page, page.contains("was created."));
        List<String> conditions = conditions("hba fw");
        // The vendor, the firmware version and one ArrayAssoc condition for each array; ArrayAssoc
        // sorts first.
        assertEquals(conditions.toString(), 4, conditions.size());
        assertTrue(conditions.toString(), conditions.get(0).endsWith(" ArrayAssoc = 7") && conditions.get(1).endsWith(" ArrayAssoc = 8"));
    }

    @Test
    public void appliesACompliancePolicyToAllArraysFromItsApplyTask() throws Exception {
        // A ready policy, limited to arrays, that the apply task is started on.
        TestDatabase.sql("insert into SCM.SCM_Policy (Id, Name, Type, Email, Criticality, RTO) values (5, 'p5', 'Array Compliance', '', 1, 0)",
                "insert into SCM.SCM_PolicyAllowedScope values (5, 'HAL_StorageArray')");
        String page = startWizard("scmtask=applyscope&policyID=5");
        assertTrue(page, page.contains("p5") && page.contains("array7"));
        // "All" in place of the ticked ids selects every array.
        post("action", "Next", "TABNAME", "NONE", "PREVIOUS_TABNAME", "HAL_StorageArray", "SelectedArrayScopedObjects", "All",
                "SelectedHBAScopedObjects", "", "SelectedSwitchScopedObjects", "", "IsArrayObjectSelected", "true",
                "IsHBAObjectSelected", "false", "IsSwitchObjectSelected", "false");
        assertTrue(post("action", "Finish", "textbox3", "").contains("The policy was applied."));
        // Choosing all gives one universal scope row for the object type instead of one row for
        // each array.
        assertEquals("[TRUE HAL_StorageArray]", rows("select Universal || ' ' || UniversalObjectType from SCM.SCM_Scope where PolicyId = 5").toString());
    }

    @Test
    public void aBlankNameIsRefusedByTheEngineAndTheFinalPageSaysWhy() throws Exception {
        startWizard("scmtask=NewCompliancePolicy");
        post("action", "Next", "objectType", "SwitchRadio");
        post("ajax", "1", "SwitchVendor", "Switchco", "SwitchFirmwareVersion", "v5.3", "actionID", "AddButton-0");
        post("action", "Next");
        // A name of only spaces goes as far as the engine, which refuses it.
        properties("  ", "");
        String page = post("action", "Next");
        assertTrue(page, page.contains("could not be created") && page.contains("The policy has no name"));
        // After the failure only Previous leads on, since Next is disabled, and no policy row is
        // written.
        assertTrue(page, page.contains("id='PreviousButton'") && page.contains("id='NextButton' value='Next' disabled"));
        assertEquals("[]", rows("select Name from SCM.SCM_Policy").toString());
    }
}
