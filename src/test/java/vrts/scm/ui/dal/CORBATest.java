package vrts.scm.ui.dal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;

import vrts.ccsharedui.dal.DALFactory;
import vrts.ccsharedui.dal.IDataAccessLayer;
import vrts.ccsharedui.schema.HQLQuery;
import vrts.ob.web.launcher.Launcher;
import vrts.scm.ui.dal.hibernate.TestDatabase;
import vrts.scm.ui.errors.ServerConnectionFailed;
import vrts.scm.ui.operations.policywizard.PolicyWizardUtility;
import vrts.scm.ui.valueobj.Condition;
import vrts.scm.ui.valueobj.ConditionValue;
import vrts.scm.ui.valueobj.Policy;
import vrts.scm.ui.valueobj.Scope;
import vrts.scm.ui.valueobj.Violation;
import vrts.scm_engine_corba.I18n.I18nMessage;
import vrts.scm_engine_corba.PolicyManagerPackage.ConditionValueTypes;
import vrts.scm_engine_corba.PolicyManagerPackage.EmailAction;
import vrts.scm_engine_corba.PolicyManagerPackage.HostLunPair;
import vrts.scm_engine_corba.PolicyManagerPackage.OperationType;
import vrts.scm_engine_corba.PolicyManagerPackage.PolicyCondition;
import vrts.scm_engine_corba.PolicyManagerPackage.PolicyConditionValue;
import vrts.scm_engine_corba.PolicyManagerPackage.ScopeMember;
import vrts.scm_engine_corba.PolicyManagerPackage.ScopeType;
import vrts.scm_engine_corba.PolicyManagerPackage.TaskAction;
import vrts.scm_engine_corba.server.PolicyEngine;
import vrts.scm_engine_corba.server.PolicyStore;

/** The policy engine over CORBA through PolicyWizardUtility, seen in the database through the mappings. */
public class CORBATest {
    private static PolicyEngine engine;
    private final String cred = CORBA.vrtsAtGetCredential("admin", "secret");
    private final PolicyWizardUtility wizard = PolicyWizardUtility.getInstance();
    private final IDataAccessLayer dal = DALFactory.getDataLayer();

    @Before
    public void setUp() throws Exception {
        TestDatabase.fresh();
        if (engine == null)
            engine = Launcher.startPolicyEngine();
    }

    @AfterClass
    public static void stopEngine() {
        if (engine != null)
            engine.stop();
        engine = null;
    }

    private static Set<String> set(String... values) {
        return new HashSet<String>(Arrays.asList(values));
    }

    private static PolicyCondition condition(String rule, int set, boolean pre, OperationType op, String... values) {
        PolicyConditionValue[] vals = new PolicyConditionValue[values.length];
        for (int i = 0; i < values.length; i++) {
            vals[i] = new PolicyConditionValue();
            vals[i].stringValue(values[i]);
        }
        return new PolicyCondition(rule, "=", ConditionValueTypes.type_STRING, vals, pre, set, op);
    }

    /** The session data of the create and edit wizards. */
    private static HashMap policyData(String name, String type, PolicyCondition... conditions) {
        HashMap data = new HashMap();
        data.put("POLICY_NAME", name);
        data.put("POLICY_DESC", "gold hosts");
        data.put("POLICY_RTO_HRS", "2");
        data.put("POLICY_RTO_MIN", "30");
        data.put("POLICY_CRITICALITY", Integer.valueOf(3));
        data.put("POLICY_EMAIL", "ops@example.com");
        data.put("POLICY_TYPE", type);
        data.put("POLICY_CONDITIONS", new Vector<PolicyCondition>(Arrays.asList(conditions)));
        return data;
    }

    private long create(String name, String type, PolicyCondition... conditions) throws Exception {
        HashMap result = wizard.doCreatePolicyOperation(policyData(name, type, conditions), cred);
        assertEquals(0L, result.get("OPERATION_RESULT"));
        return (Long) result.get("POLICY_ID");
    }

    private Policy policy(long id) {
        return (Policy) dal.getUniqueData(new HQLQuery("from Policy where id=" + id));
    }

    /** Each condition as "set [pre] rule operator [values]". */
    private Set<String> conditions(long id) {
        Set<String> out = new HashSet<String>();
        for (Condition c : policy(id).getConditions()) {
            Set<String> vals = new TreeSet<String>();
            for (ConditionValue v : c.getCondValList())
                vals.add(v.getIntValue() != null ? v.getIntValue().toString() : v.getStringValue());
            out.add(c.getPolicyCondition_Set() + (c.isIsPrecondition() ? " pre " : " ") + c.getRuleName() + " "
                    + c.getOperator() + " " + vals);
        }
        return out;
    }

    private static void assertRefused(long code, String reason, HashMap result) {
        assertEquals(code, result.get("OPERATION_RESULT"));
        assertEquals(reason, ((I18nMessage[]) result.get("OPERATION_ERROR_MSG"))[0].message.defaultText);
    }

    private static ScopeMember member(ScopeType type, long objectNum, long lunNum) {
        ScopeMember member = new ScopeMember();
        if (type == ScopeType.sc_OBJECT)
            member.objectNum(objectNum);
        else if (type == ScopeType.sc_HOSTLUN)
            member.hostLun(new HostLunPair(objectNum, lunNum));
        else
            member.isglobal(1);
        return member;
    }

    /** One scope of the apply wizards, as the selection and details pages leave it. */
    private HashMap apply(long policyNum, ScopeType type, long objectNum, long lunNum, String universalType)
            throws Exception {
        HashMap data = new HashMap();
        data.put("POLICY_ID", policyNum);
        data.put("POLICY_SCOPE", new Vector<vrts.scm_engine_corba.PolicyManagerPackage.Scope>(Arrays.asList(
                new vrts.scm_engine_corba.PolicyManagerPackage.Scope("Hosts", false, true, false,
                        "2009-01-02 03:04:05.0", type, member(type, objectNum, lunNum), universalType,
                        new EmailAction("ops@example.com", "", ""), new TaskAction[0]))));
        return wizard.doApplyPolicyOperation(data, cred);
    }

    private long applied(HashMap result) {
        assertEquals(0L, result.get("OPERATION_RESULT"));
        return ((long[]) result.get("APPLIED_POLICY_SCOPES"))[0];
    }

    @Test
    public void serverConnectionFailsWhenNoEngineListensThenTheEngineAnswers() throws Exception {
        stopEngine();
        try {
            wizard.deletePolicy(new long[] { 1 }, cred);
            fail("no engine listens");
        } catch (ServerConnectionFailed expected) {
        }
        setUp();
        assertEquals("SCMServer", CORBA.getInstance().getSCMServiceInfo(cred).name);
        assertRefused(PolicyStore.UNKNOWN_OBJECT, "Unknown policy number 0", wizard.deletePolicy(new long[] { 0 }, cred));
    }

    @Test
    public void policyWithConditionsIsCreatedChangedDisabledAndRemoved() throws Exception {
        long id = create("Gold", "Storage Service", condition("VMType", 1, true, OperationType.ADD, "VxVM"),
                condition("VolumeLayout", 1, false, OperationType.ADD, "mirror", "stripe"));
        Policy p = policy(id);
        assertEquals("Gold/Storage Service/ops@example.com/3/150/true", p.getName() + "/" + p.getType() + "/"
                + p.getEmail() + "/" + p.getCriticality() + "/" + p.getRto() + "/" + p.isEnabled());
        assertEquals(set("HAL_Host", "Apps_Application", "Host-Lun"), wizard.getAllowedScopeSet(String.valueOf(id)));
        assertEquals(set("1 pre VMType = [VxVM]", "1 VolumeLayout = [mirror, stripe]"), conditions(id));

        HashMap data = policyData("Platinum", "Storage Service",
                condition("VolumeLayout", 1, false, OperationType.UPDATE, "raid5"),
                condition("VMType", 1, true, OperationType.REMOVE, "VxVM"),
                condition("VMVersion", 2, false, OperationType.ADD, "5.0"));
        data.put("POLICY_ID", id);
        assertEquals(0L, wizard.doEditPolicyOperation(data, cred).get("OPERATION_RESULT"));
        assertEquals("Platinum", policy(id).getName());
        assertEquals(2, policy(id).getConditionSets().size());

        // the risk page's edit: an UPDATE of a condition the policy lacks adds it
        PolicyConditionValue[] eight = { new PolicyConditionValue() };
        eight[0].intValue(8);
        data.put("SINGLE_POLICY_CONDITION", new PolicyCondition("MaxHostConnectionforArrayPort", "=",
                ConditionValueTypes.type_INT, eight, false, 0, OperationType.UPDATE));
        assertEquals(0L, wizard.doEditPolicyCondition(data, cred).get("OPERATION_RESULT"));
        assertEquals(set("1 VolumeLayout = [raid5]", "2 VMVersion = [5.0]", "0 MaxHostConnectionforArrayPort = [8]"),
                conditions(id));
        assertRefused(PolicyStore.UNKNOWN_OBJECT, "Policy " + id + " has no condition VMType in condition set 1",
                wizard.doEditPolicyOperation(data, cred));

        assertEquals(0L, wizard.activateDeactivatePolicy(new long[] { id }, false, cred).get("OPERATION_RESULT"));
        assertFalse(policy(id).isEnabled());
        assertEquals(0L, wizard.deletePolicy(new long[] { id }, cred).get("OPERATION_RESULT"));
        assertTrue(dal.getDataSet(new HQLQuery("vrts.scm.ui.valueobj.Policies")).isEmpty());
        assertTrue(dal.getDataSet(new HQLQuery("from Condition")).isEmpty());
    }

    @Test
    public void scopesAreAddedDeactivatedAndRemoved() throws Exception {
        TestDatabase.sql(
            "insert into HALCHM.ObjectLink (Id, DisplayName, ObjectTableName) values (7, 'host7', 'HAL_Host'), (8, 'array8', 'HAL_StorageArray')",
            "insert into HALCHM.HAL_Host (HostNum, ObjLink, HostName) values (3, 7, 'host7')",
            "insert into HALCHM.HAL_Disk (DiskNum, DisplayName) values (4, 'disk4')");
        long service = create("Gold", "Storage Service");
        long compliance = create("Arrays", "Array Compliance");
        long host = applied(apply(service, ScopeType.sc_OBJECT, 7, 0, ""));
        long hostLun = applied(apply(service, ScopeType.sc_HOSTLUN, 3, 4, ""));
        applied(apply(compliance, ScopeType.sc_GLOBAL, 0, 0, "HAL_StorageArray"));
        assertRefused(PolicyStore.INVALID_INPUT, "Policy " + service + " does not apply to HAL_StorageArray",
                apply(service, ScopeType.sc_OBJECT, 8, 0, ""));

        // the Objects tab's query
        List<Scope> scopes = dal.getDataSet(new HQLQuery("from Scope s where s.parentScope is null order by s.id"));
        assertEquals("host7 ops@example.com", scopes.get(0).getObjLink().getDisplayName() + " " + scopes.get(0).getEmail());
        assertEquals("host7 disk4", scopes.get(1).getHost().getHostName() + " " + scopes.get(1).getLun().getDisplayName());
        assertTrue(scopes.get(2).isUniversal());
        assertEquals("HAL_StorageArray", scopes.get(2).getUniversalObjectType());

        assertEquals(0L, wizard.activateDeactivateScope(new long[] { host }, false, cred).get("OPERATION_RESULT"));
        assertEquals(Integer.valueOf(1), policy(service).getInactiveScopeCount());
        assertEquals(0L, wizard.removeScopefromPolicy(service, new long[] { host, hostLun }, cred).get("OPERATION_RESULT"));
        assertEquals(1, dal.getDataSet(new HQLQuery("from Scope")).size());
        assertRefused(PolicyStore.UNKNOWN_OBJECT, "Unknown scope number " + host,
                wizard.removeScopefromPolicy(service, new long[] { host }, cred));
    }

    @Test
    public void violationIsClearedByHandAndAnUnknownOneChangesNothing() throws Exception {
        TestDatabase.sql("insert into SCM.SCM_Violations (Id, PolicyId, State) values ('v1', 1, 0), ('v2', 1, 0)");
        assertRefused(PolicyStore.UNKNOWN_OBJECT, "Unknown violation v9", wizard.clearViolation(Arrays.asList("v1", "v9"), cred));
        assertEquals(Integer.valueOf(0), ((Violation) dal.getUniqueData(new HQLQuery("from Violation where id='v1'"))).getState());

        assertEquals(0L, wizard.clearViolation(Arrays.asList("v1"), cred).get("OPERATION_RESULT"));
        Violation v1 = (Violation) dal.getUniqueData(new HQLQuery("from Violation where id='v1'"));
        assertEquals(Integer.valueOf(2), v1.getState());
        assertNotNull(v1.getTimeResolved());
        assertNull(((Violation) dal.getUniqueData(new HQLQuery("from Violation where id='v2'"))).getTimeResolved());
    }

    @Test
    public void signInIssuesCredentialsForUserAndPasswordAndVerifiesOnlyThose() {
        assertNull(CORBA.vrtsAtGetCredential("admin", ""));
        assertNull(CORBA.vrtsAtGetCredential("", "secret"));
        assertNotNull(cred);
        assertTrue(CORBA.vrtsAtWebCredentialVerify(cred));
        assertFalse(CORBA.vrtsAtWebCredentialVerify(cred + "x"));
    }
}
