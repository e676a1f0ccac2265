/*
 * Runs the data-access layer from DALFactory against a database reset before each test, using
 * named HQL queries, HQL built from a base query, a root alias and an added where clause, and SQL
 * over tables and views. Each test inserts its own rows with TestDatabase.sql and then checks
 * result sizes, derived counts and mapped associations on the returned value objects. One test
 * counts database sessions to show a writable session releases its connection when closed.
 */
package vrts.scm.ui.dal.hibernate;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

import vrts.ccsharedui.dal.DALFactory;
import vrts.ccsharedui.dal.IDataAccessLayer;
import vrts.ccsharedui.dal.IDataAccessSession;
import vrts.ccsharedui.schema.HQLQuery;
import vrts.ccsharedui.schema.SQLQuery;
import vrts.scm.ui.valueobj.ConditionSet;
import vrts.scm.ui.valueobj.DbVersion;
import vrts.scm.ui.valueobj.Policy;
import vrts.scm.ui.valueobj.Scope;
import vrts.scm.ui.valueobj.ScmChange;
import vrts.scm.ui.valueobj.ScmMessage;
import vrts.scm.ui.valueobj.Violation;

/** The mappings and the DAL stand-ins, through the HQL and SQL forms the code uses. */
public class DataLayerTest {
    /**
     * Set fresh in setUp for each test.
     */
    private IDataAccessLayer dal;

    /**
     * Lets collections whose order is not fixed be compared as sets.
     */
    private static Set<String> set(String... values) {
        return new HashSet<String>(Arrays.asList(values));
    }

    @Before
    public void setUp() throws Exception {
        TestDatabase.fresh();
        dal = DALFactory.getDataLayer();
    }

    /**
     * Policy 1 gets three conditions in two condition sets (set 1 holds the vendor precondition
     * and firmware, set 2 holds paths), one enabled and one disabled scope, and one unresolved
     * violation. Policy 2 allows two scope types.
     */
    private void policyRows() throws Exception {
        TestDatabase.sql(
            "insert into HALCHM.ObjectLink (Id, DisplayName, ObjectTableName, ObjectKey) values (7, 'host7', 'HAL_Host', 'k7')",
            "insert into HALCHM.HAL_Host (HostNum, ObjLink, HostName, DbObjectKey) values (3, 7, 'host7', 'db7')",
            "insert into HALCHM.HAL_Disk (DiskNum, DisplayName) values (4, 'disk4')",
            "insert into SCM.SCM_Policy (Id, Name, Type, Enabled, RTO) values (1, 'p1', 'BestPract', TRUE, 90), (2, 'p2', 'Compliance', TRUE, null)",
            "insert into SCM.SCM_PolicyAllowedScope values (2, 'HAL_Host'), (2, 'Apps_Application')",
            "insert into SCM.SCM_Condition (Id, PolicyId, ConditionSet, RuleName, IsPrecondition, Operator) values"
                + " (10, 1, 1, 'vendor', TRUE, '='), (11, 1, 1, 'firmware', FALSE, '>='), (12, 1, 2, 'paths', FALSE, '>=')",
            "insert into SCM.SCM_ConditionValue (ConditionId, StringValue, ObjLinkValue) values (10, 'ACME', 7)",
            "insert into SCM.SCM_Scope (Id, PolicyId, ObjLink, HostNum, DiskNum, Enabled) values (20, 1, 7, 3, 4, TRUE), (21, 1, 7, null, null, FALSE)",
            "insert into SCM.SCM_Violations (Id, PolicyId, State, Category, HostObjLink) values ('v1', 1, 0, 'Configuration', 7)");
    }

    private static int connections() throws Exception {
        // The count includes this method's own connection, but it does so on every call, so
        // before-and-after comparisons cancel it out.
        try (Connection conn = TestDatabase.connect(); Statement st = conn.createStatement();
                ResultSet rs = st.executeQuery("select count(*) from INFORMATION_SCHEMA.SESSIONS")) {
            rs.next();
            return rs.getInt(1);
        }
    }

    @Test
    public void aWritableSessionClosesItsConnection() throws Exception {
        int before = connections();
        // Opening a writable session adds exactly one database session.
        IDataAccessSession session = dal.getNewSession().openSession(true);
        assertEquals(before + 1, connections());
        session.closeSession();
        // After closeSession the count is back to where it started, so the connection was
        // released.
        assertEquals(before, connections());
    }

    @Test
    public void policiesConditionsAndScopes() throws Exception {
        policyRows();
        assertEquals(2, dal.getDataSet(new HQLQuery("vrts.scm.ui.valueobj.Policies")).size());
        HQLQuery best = new HQLQuery("vrts.scm.ui.valueobj.BestPractices", "pol");
        // The id is compared as a quoted string through the pol alias given to the named query.
        best.setAdditionalWhereClause("pol.id='1'");
        Policy p = (Policy) dal.getUniqueData(best);
        // Scope 20 is enabled and scope 21 is not, giving one active and one inactive scope; v1
        // with State 0 is the one unresolved violation.
        assertEquals(Integer.valueOf(1), p.getActiveScopeCount());
        assertEquals(Integer.valueOf(1), p.getInactiveScopeCount());
        assertEquals(Integer.valueOf(1), p.getUnresolvedViolationCount());
        assertEquals(3, p.getConditions().size());

        // The loop reads condition sets and preconditions while the session is open; the
        // assertions after closeSession only look at those already-loaded objects.
        IDataAccessSession session = dal.getNewSession();
        session.openSession(false);
        Policy loaded = (Policy) session.getUniqueData(new HQLQuery("from Policy where id=1"));
        ConditionSet withPreconditions = null;
        for (ConditionSet cs : loaded.getConditionSets())
            if (cs.getPreconditions().size() > 0)
                withPreconditions = cs;
        session.closeSession();
        assertEquals(2, loaded.getConditionSets().size());
        assertEquals(Integer.valueOf(1), withPreconditions.getId().getConditionSet());
        // Set 1 holds two rows, but its conditions exclude the vendor precondition, leaving only
        // firmware.
        assertEquals(1, withPreconditions.getConditions().size());
        // Preconditions are keyed by rule name, and vendor's one value carries the string ACME.
        assertEquals("ACME", withPreconditions.getPreconditions().get("vendor").getCondValList().iterator().next()
            .getStringValue());

        HQLQuery allowed = new HQLQuery("vrts.scm.ui.valueobj.AllowedScopeSet");
        allowed.setAdditionalWhereClause("id = 2");
        List<Policy> policies = dal.getDataSet(allowed);
        assertEquals(set("HAL_Host", "Apps_Application"), policies.get(0).getAllowedScopes());

        // Built from parts instead of a named query: a base query, the root alias s, and a where
        // clause that must use that alias.
        HQLQuery scopes = new HQLQuery();
        scopes.setBaseQuery("from Scope s where s.parentScope is null");
        scopes.setRootAlias("s");
        scopes.setAdditionalWhereClause("s.policy.id=1");
        List<Scope> list = dal.getDataSet(scopes);
        assertEquals(2, list.size());
        // The query does not fix the order of the two scopes, so the one with a host is picked
        // explicitly.
        Scope withHost = list.get(0).getHost() != null ? list.get(0) : list.get(1);
        // The host's object id is its DbObjectKey, db7, and the lun comes from DiskNum 4.
        assertEquals("db7", withHost.getHost().getObjectId());
        assertEquals("disk4", withHost.getLun().getDisplayName());
        assertEquals(Integer.valueOf(1), withHost.getUnresolvedViolationCount());

        // A two-column select returns Object[] rows whose first element is the mapped host entity,
        // here HostNum 3.
        List<Object[]> hostLun = dal.getDataSet(new HQLQuery("Select s.host as hostnum, s.lun as disknum from Scope as s where s.policy =1 and s.host is not null"));
        assertEquals(Integer.valueOf(3), ((vrts.scm.ui.valueobj.BasicHost) hostLun.get(0)[0]).getId());
    }

    @Test
    public void violationsChangesAndMessages() throws Exception {
        // c1 is an aggregate change that created v1 (unresolved) and v2 (State 1); its child c2
        // resolved v2.
        TestDatabase.sql(
            "insert into SCM.SCM_MessageContext values (500, 'Host', 'Configuration', 'Disk')",
            "insert into SCM.SCM_Message (Id, MsgCatId, MsgId) values ('m1', 'cat', 500)",
            "insert into SCM.SCM_MessageInsertion values ('m1', 1, 'host7', 'k7', 'HAL_Host')",
            "insert into SCM.SCM_Change (Id, TimeStamp, IsAggrChange, MessageId) values ('c1', CURRENT_TIMESTAMP, 1, 'm1')",
            "insert into SCM.SCM_Change (Id, TimeStamp, IsAggrChange, AggChangeId, MessageId) values ('c2', CURRENT_TIMESTAMP, 0, 'c1', 'm1')",
            "insert into SCM.SCM_Violations (Id, PolicyId, State, Category, AffectedHost) values ('v1', 1, 0, 'Connectivity', 'host7'), ('v2', 1, 1, 'Connectivity', 'host7')",
            "insert into SCM.SCM_ChangeCreatedViolation values ('c1', 'v1'), ('c1', 'v2')",
            "insert into SCM.SCM_ChangeResolvedViolation values ('c2', 'v2')");
        ScmChange c = (ScmChange) dal.getUniqueData(new HQLQuery("from ScmChange c inner join fetch c.scmMessage where c.id='c1'"));
        assertEquals(Integer.valueOf(2), c.getCreatedViolationCount());
        // Of c1's two created violations only v1 has State 0, giving one unresolved.
        assertEquals(Integer.valueOf(1), c.getCreatedUnresolvedViolationCount());
        assertEquals(1, c.getChildChanges().size());
        assertEquals(set("v1", "v2"), c.getViolationIds());
        ScmMessage m = c.getScmMessage();
        assertEquals("Host", m.getMsgContext().getArea());
        assertEquals("Configuration", m.getCategory());
        assertEquals("host7", m.getMsgInsertions().iterator().next().getInsertString());

        // distinct is needed because the join can repeat a change once per matching violation; the
        // root alias c lets the where clause and the count below refer to it.
        HQLQuery byViolation = new HQLQuery("select distinct c from ScmChange c inner join c.resolvedViolations vio");
        byViolation.setRootAlias("c");
        byViolation.setAdditionalWhereClause(" vio.id='v2'");
        List<ScmChange> resolving = dal.getDataSet(byViolation);
        assertEquals("c2", resolving.get(0).getId());
        // getDataCount over the same query counts the one resolving change.
        assertEquals(1L, dal.getDataCount(byViolation));

        HQLQuery vq = new HQLQuery(Violation.class.getName(), "vio");
        vq.setAdditionalWhereClause("vio.id='v2'");
        Violation v = (Violation) dal.getUniqueData(vq);
        assertEquals("c1", v.getCreatedChanges().iterator().next().getId());

        List<Object[]> pie = dal.getDataSet(new HQLQuery("select vio.category, count(*) from Violation as vio where "
            + "vio.category != 'BestPract' and vio.state=0 group by vio.category"));
        // Only v1 is unresolved in its non-BestPract category, so its group counts 1.
        assertEquals(1L, pie.get(0)[1]);
        // The view returns one row of counts, checked here by column position.
        Object[] day = (Object[]) dal.getUniqueData(new SQLQuery("select * from scm_ui_type_changearea_24hr_view"));
        assertEquals(2L, ((Number) day[0]).longValue());
        assertEquals(2L, ((Number) day[1]).longValue());
        assertEquals(1L, ((Number) day[5]).longValue());
        List<Object[]> week = dal.getDataSet(new SQLQuery("select * from scm_ui_type_change_7days_view"));
        assertEquals(2L, ((Number) week.get(0)[1]).longValue());
        List<Object[]> hosts = dal.getDataSet(new SQLQuery("select * from scm_ui_dashboard_hostview"));
        assertEquals("Connectivity", hosts.get(0)[0]);
        assertEquals(1L, ((Number) hosts.get(0)[2]).longValue());
    }

    @Test
    public void inventoryAndNamedQueries() throws Exception {
        TestDatabase.sql(
            "insert into HALCHM.ObjectLink (Id, DisplayName, ObjectTableName) values (7, 'host7', 'HAL_Host'), (8, 'app8', 'Apps_Application')",
            "insert into HALCHM.HAL_Host (HostNum, ObjLink, HostName) values (3, 7, 'host7')",
            "insert into HALCHM.Apps_Application (ObjLink, DisplayName, AppType, HostName) values (8, 'app8', 'Dbapp', 'host7')",
            "insert into HALCHM.HAL_HostLun (HostLunPairNum, HostDisplayName, DiskDisplayName) values ('4:3', 'host7', 'disk4')",
            "insert into HALCHM.FC_HBA (HBANum, ObjLink, VendorName, HostNum) values (5, 15, 'Hbaco', 3)",
            "insert into HALCHM.HAL_StorageArray (ArrayNum, ObjLink, DisplayName, Vendor) values (6, 16, 'array6', 'ACME')",
            "insert into HALCHM.HAL_Disk (DiskNum, ArrayNum, DisplayName) values (4, 6, 'disk4')",
            "insert into HALCHM.FC_Fabric (FabricNum, Fabric_ObjLink, DisplayName) values (1, 11, 'f1'), (2, 12, 'f2')",
            "insert into HALCHM.FC_SanSwitch (SwitchNum, ObjLink, FabricNum, DisplayName, IsVirtual) values (1, 21, 1, 'sw1', FALSE), (2, 22, 1, 'vsw', TRUE)");
        // Named inventory queries paired by index with their expected sizes; switches count 2 and
        // fabrics count 2 because nothing filters them yet.
        String[] names = { "AllHosts", "AllApps", "AllHostLuns", "AllHBAs", "AllArrays", "AllSwitches", "AllFabrics" };
        int[] sizes = { 1, 1, 1, 1, 1, 2, 2 };
        for (int i = 0; i < names.length; i++)
            assertEquals(names[i], sizes[i], dal.getDataSet(new HQLQuery("vrts.scm.ui.valueobj." + names[i])).size());

        HQLQuery switches = new HQLQuery("vrts.scm.ui.valueobj.AllSwitches");
        // The added clause names the column IsVirtual, leaving only sw1.
        switches.setAdditionalWhereClause("IsVirtual = 0");
        assertEquals(1, dal.getDataSet(switches).size());
        HQLQuery fabrics = new HQLQuery("vrts.scm.ui.valueobj.AllFabrics");
        // Excluding fabric object link 11 leaves f2.
        fabrics.setAdditionalWhereClause("a.Fabric_ObjLink NOT in (11)");
        assertEquals(1, dal.getDataSet(fabrics).size());
        assertEquals(1, dal.getDataSet(new HQLQuery("from Application as a where a.id NOT in ('7')")).size());
        // host7 has hostId 7, so excluding '7' leaves no host.
        assertEquals(0, dal.getDataSet(new HQLQuery("from BasicHost as h where h.hostId NOT in ('7')")).size());
        // A count in HQL comes back as a Long, so it equals 1L without conversion.
        assertEquals(1L, dal.getUniqueData(new HQLQuery("select count(*) from InvHost")));
        assertEquals(1L, ((Number) dal.getUniqueData(new SQLQuery("select count(*) from HALCHM.Apps_Application"))).longValue());
        // getDataCount on a plain select counts its rows: the two object links inserted above.
        assertEquals(2L, dal.getDataCount(new SQLQuery("select * from HALCHM.ObjectLink")));
        // A one-column projection returns the value itself, not an array.
        assertEquals("app8", dal.getUniqueData(new HQLQuery("select objLink.displayName as objectName from ObjectLink as objLink where objLink.id in ('8')")));
        assertEquals(1, dal.getDataSet(new HQLQuery("from ObjectLink where upper(objectTableName)='HAL_HOST'")).size());
        // This row was not inserted by the test, so it comes with the reset database.
        assertEquals("5.0", ((DbVersion) dal.getUniqueData(new HQLQuery("from DbVersion where name='HAL Schema'"))).getVersion());
    }
}
