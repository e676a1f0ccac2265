package vrts.scm_engine_corba.server;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;

import vrts.ccsharedui.dal.DALFactory;
import vrts.ccsharedui.dal.IDataAccessLayer;
import vrts.scm_engine_corba.ToStringHelper;
import vrts.scm_engine_corba.PolicyManagerPackage.ConditionValueTypes;
import vrts.scm_engine_corba.PolicyManagerPackage.OperationType;
import vrts.scm_engine_corba.PolicyManagerPackage.Policy;
import vrts.scm_engine_corba.PolicyManagerPackage.PolicyCondition;
import vrts.scm_engine_corba.PolicyManagerPackage.PolicyConditionValue;
import vrts.scm_engine_corba.PolicyManagerPackage.Scope;
import vrts.scm_engine_corba.PolicyManagerPackage.ScopeType;

/**
 * Part of the policy engine stand-in: its PolicyStore on the plug-in's database. Each call is one
 * transaction on a writable connection of the plug-in's data layer (DALFactory.getDataLayer()),
 * written to the tables of the Policy and Violation mappings (SCM_Policy, SCM_PolicyAllowedScope,
 * SCM_Condition, SCM_ConditionValue, SCM_Scope, SCM_Violations); a refused call changes nothing.
 */
public class DatabasePolicyStore implements PolicyStore {
    /** State of a violation resolved by hand (0 unresolved, 1 resolved by the engine). */
    static final int MANUALLY_RESOLVED = 2;

    private interface Work<T> {
        T run(Connection conn) throws SQLException, Refusal;
    }

    private static <T> T apply(Work<T> work) throws Refusal {
        IDataAccessLayer dal = DALFactory.getDataLayer();
        try {
            Connection conn = dal.getDBConnection(true);
            try {
                conn.setAutoCommit(false);
                T result = work.run(conn);
                conn.commit();
                return result;
            } catch (SQLException | Refusal | RuntimeException e) {
                conn.rollback();
                throw e;
            } finally {
                dal.closeDBConnection(conn);
            }
        } catch (SQLException e) {
            throw new Refusal(STORE_FAILED, "The policy tables refused the call: " + e.getMessage());
        }
    }

    private static PreparedStatement bind(PreparedStatement st, Object... params) throws SQLException {
        for (int i = 0; i < params.length; i++)
            st.setObject(i + 1, params[i]);
        return st;
    }

    /** Runs an update, insert or delete; answers the count of rows. */
    private static int update(Connection conn, String sql, Object... params) throws SQLException {
        try (PreparedStatement st = bind(conn.prepareStatement(sql), params)) {
            return st.executeUpdate();
        }
    }

    /** Runs an insert of one row; answers its new number. */
    private static long insert(Connection conn, String sql, Object... params) throws SQLException {
        try (PreparedStatement st = bind(conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS), params)) {
            st.executeUpdate();
            try (ResultSet keys = st.getGeneratedKeys()) {
                keys.next();
                return keys.getLong(1);
            }
        }
    }

    /** The first row of a query, as text; null when there is none. */
    private static String[] row(Connection conn, String sql, Object... params) throws SQLException {
        try (PreparedStatement st = bind(conn.prepareStatement(sql), params); ResultSet rs = st.executeQuery()) {
            if (!rs.next())
                return null;
            String[] row = new String[rs.getMetaData().getColumnCount()];
            for (int i = 0; i < row.length; i++)
                row[i] = rs.getString(i + 1);
            return row;
        }
    }

    private static void known(boolean found, String what, Object num) throws Refusal {
        if (!found)
            throw new Refusal(UNKNOWN_OBJECT, "Unknown " + what + " " + num);
    }

    private static void knownPolicy(Connection conn, long policyNum) throws SQLException, Refusal {
        known(row(conn, "select Id from SCM.SCM_Policy where Id = ?", policyNum) != null, "policy number", policyNum);
    }

    /**
     * The object types (the apply wizard's tab names) a policy of the type may be applied to: a
     * compliance policy to its kind of device, any other to hosts, applications and host-LUN pairs.
     */
    private static String[] allowedScopes(String type) {
        if (type.indexOf("Compliance") == -1)
            return new String[] { "HAL_Host", "Apps_Application", "Host-Lun" };
        if (type.indexOf("Switch") != -1)
            return new String[] { "FC_SanSwitch" };
        if (type.indexOf("Array") != -1)
            return new String[] { "HAL_StorageArray" };
        if (type.indexOf("HBA") != -1)
            return new String[] { "FC_HBA" };
        return new String[0];
    }

    /** A new policy is enabled; of its email action only the recipients are kept, of its tasks none. */
    public long addPolicy(Policy policy, PolicyCondition[] conditions) throws Refusal {
        return apply(conn -> {
            long num = insert(conn, "insert into SCM.SCM_Policy (Name, Description, Type, Email, Enabled, Criticality, RTO)"
                    + " values (?, ?, ?, ?, TRUE, ?, ?)", policy.name, policy.description, policy.policyType,
                    policy.email.recipients, policy.criticality, policy.RTO_In_Minutes);
            for (String type : allowedScopes(policy.policyType))
                update(conn, "insert into SCM.SCM_PolicyAllowedScope (PolicyId, ObjectType) values (?, ?)", num, type);
            for (PolicyCondition condition : conditions)
                addCondition(conn, num, condition);
            return num;
        });
    }

    private static void addCondition(Connection conn, long policyNum, PolicyCondition c) throws SQLException {
        long id = insert(conn, "insert into SCM.SCM_Condition (PolicyId, ConditionSet, RuleName, IsPrecondition, Operator,"
                + " ValueType) values (?, ?, ?, ?, ?, ?)", policyNum, c.policyconditionset, c.ruleName, c.isprecondition,
                c.operator, ToStringHelper.toString(c.valType));
        addValues(conn, id, c);
    }

    private static void addValues(Connection conn, Object conditionId, PolicyCondition c) throws SQLException {
        for (PolicyConditionValue v : c.values) {
            Object[] row = { conditionId, null, null, null, false };
            switch (v.discriminator().value()) {
            case ConditionValueTypes._type_BOOL:
                row[4] = v.boolValue();
                break;
            case ConditionValueTypes._type_INT:
                row[1] = v.intValue();
                break;
            case ConditionValueTypes._type_STRING:
                row[2] = v.stringValue();
                break;
            default:
                row[3] = v.objectValue();
            }
            update(conn, "insert into SCM.SCM_ConditionValue (ConditionId, IntValue, StringValue, ObjLinkValue, BooleanValue)"
                    + " values (?, ?, ?, ?, ?)", row);
        }
    }

    /**
     * A condition is the policy's condition of its rule name in its condition set. ADD adds it;
     * UPDATE sets the operator, type, precondition mark and values of the one there is, or adds
     * it; REMOVE removes it.
     */
    private static void changeCondition(Connection conn, long policyNum, PolicyCondition c) throws SQLException, Refusal {
        String[] old = c.op == OperationType.ADD ? null : row(conn, "select Id from SCM.SCM_Condition"
                + " where PolicyId = ? and ConditionSet = ? and RuleName = ?", policyNum, c.policyconditionset, c.ruleName);
        if (old == null) {
            if (c.op == OperationType.REMOVE)
                throw new Refusal(UNKNOWN_OBJECT, "Policy " + policyNum + " has no condition " + c.ruleName
                        + " in condition set " + c.policyconditionset);
            addCondition(conn, policyNum, c);
            return;
        }
        update(conn, "delete from SCM.SCM_ConditionValue where ConditionId = ?", old[0]);
        if (c.op == OperationType.REMOVE) {
            update(conn, "delete from SCM.SCM_Condition where Id = ?", old[0]);
        } else {
            update(conn, "update SCM.SCM_Condition set Operator = ?, ValueType = ?, IsPrecondition = ? where Id = ?",
                    c.operator, ToStringHelper.toString(c.valType), c.isprecondition, old[0]);
            addValues(conn, old[0], c);
        }
    }

    /** The policy's type stays as created; the other properties are replaced. */
    public void changePolicy(long policyNum, Policy policy, PolicyCondition[] conditions) throws Refusal {
        apply(conn -> {
            known(update(conn, "update SCM.SCM_Policy set Name = ?, Description = ?, Email = ?, Criticality = ?, RTO = ?,"
                    + " LastModTime = CURRENT_TIMESTAMP where Id = ?", policy.name, policy.description, policy.email.recipients, policy.criticality,
                    policy.RTO_In_Minutes, policyNum) > 0, "policy number", policyNum);
            for (PolicyCondition condition : conditions)
                changeCondition(conn, policyNum, condition);
            return null;
        });
    }

    public void changePolicyCondition(long policyNum, PolicyCondition condition) throws Refusal {
        apply(conn -> {
            knownPolicy(conn, policyNum);
            changeCondition(conn, policyNum, condition);
            return null;
        });
    }

    public long[] addScopes(long policyNum, Scope[] scopes) throws Refusal {
        return apply(conn -> {
            knownPolicy(conn, policyNum);
            long[] nums = new long[scopes.length];
            for (int i = 0; i < scopes.length; i++)
                nums[i] = addScope(conn, policyNum, scopes[i]);
            return nums;
        });
    }

    /**
     * An object scope names an object link, a host-LUN scope a host and a disk, a global scope
     * every object of its type (a universal scope); the type must be one the policy allows.
     */
    private static long addScope(Connection conn, long policyNum, Scope scope) throws SQLException, Refusal {
        Long objLink = null, hostNum = null, diskNum = null;
        String type, objectClass = null, universalType = null, name = null;
        if (scope.memberType == ScopeType.sc_OBJECT) {
            objLink = scope.member.objectNum();
            String[] link = row(conn, "select ObjectTableName, DisplayName from HALCHM.ObjectLink where Id = ?", objLink);
            known(link != null, "object number", objLink);
            type = objectClass = link[0];
            name = link[1];
        } else if (scope.memberType == ScopeType.sc_HOSTLUN) {
            hostNum = scope.member.hostLun().hostNum;
            diskNum = scope.member.hostLun().lunNum;
            String[] pair = row(conn, "select h.HostName || ' - ' || d.DisplayName from HALCHM.HAL_Host h, HALCHM.HAL_Disk d"
                    + " where h.HostNum = ? and d.DiskNum = ?", hostNum, diskNum);
            known(pair != null, "host-LUN pair", diskNum + ":" + hostNum);
            type = "Host-Lun";
            name = pair[0];
        } else {
            type = universalType = scope.universal_objecttype;
        }
        if (row(conn, "select ObjectType from SCM.SCM_PolicyAllowedScope where PolicyId = ? and ObjectType = ?",
                policyNum, type) == null)
            throw new Refusal(INVALID_INPUT, "Policy " + policyNum + " does not apply to " + type);
        return insert(conn, "insert into SCM.SCM_Scope (PolicyId, Description, ObjLink, HostNum, DiskNum, ObjectClass,"
                + " Exclude, Enabled, Universal, Scheduled, UniversalObjectType, AppliedTime, Email, DisplayName)"
                + " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", policyNum, scope.description, objLink, hostNum,
                diskNum, objectClass, scope.exclude, scope.isEnabled, universalType != null, scope.isScheduled,
                universalType, new Timestamp(System.currentTimeMillis()), scope.email.recipients, name);
    }

    /** Removes the policies with their conditions, allowed scope types and scopes; their violations stay. */
    public void removePolicies(long[] policyNums) throws Refusal {
        apply(conn -> {
            for (long num : policyNums) {
                update(conn, "delete from SCM.SCM_ConditionValue where ConditionId in"
                        + " (select Id from SCM.SCM_Condition where PolicyId = ?)", num);
                for (String table : new String[] { "SCM_Condition", "SCM_PolicyAllowedScope", "SCM_Scope" })
                    update(conn, "delete from SCM." + table + " where PolicyId = ?", num);
                known(update(conn, "delete from SCM.SCM_Policy where Id = ?", num) > 0, "policy number", num);
            }
            return null;
        });
    }

    /** Removes the policy's scopes with the scopes derived from them. */
    public void removeScopes(long policyNum, long[] scopeNums) throws Refusal {
        apply(conn -> {
            knownPolicy(conn, policyNum);
            for (long num : scopeNums) {
                update(conn, "delete from SCM.SCM_Scope where ParentScope = ? and PolicyId = ?", num, policyNum);
                known(update(conn, "delete from SCM.SCM_Scope where Id = ? and PolicyId = ?", num, policyNum) > 0,
                        "scope number", num);
            }
            return null;
        });
    }

    private static void enable(String table, String what, long[] nums, boolean activate) throws Refusal {
        apply(conn -> {
            for (long num : nums)
                known(update(conn, "update SCM." + table + " set Enabled = ? where Id = ?", activate, num) > 0, what, num);
            return null;
        });
    }

    public void activatePolicies(long[] policyNums, boolean activate) throws Refusal {
        enable("SCM_Policy", "policy number", policyNums, activate);
    }

    public void activateScopes(long[] scopeNums, boolean activate) throws Refusal {
        enable("SCM_Scope", "scope number", scopeNums, activate);
    }

    /** An unresolved violation becomes resolved by hand, now; a resolved one stays as it is. */
    public void clearViolations(String[] violationIds) throws Refusal {
        apply(conn -> {
            Timestamp now = new Timestamp(System.currentTimeMillis());
            for (String id : violationIds) {
                if (update(conn, "update SCM.SCM_Violations set State = ?, TimeResolved = ? where Id = ? and State = 0",
                        MANUALLY_RESOLVED, now, id) == 0)
                    known(row(conn, "select Id from SCM.SCM_Violations where Id = ?", id) != null, "violation", id);
            }
            return null;
        });
    }
}
