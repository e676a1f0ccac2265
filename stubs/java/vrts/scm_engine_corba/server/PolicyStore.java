package vrts.scm_engine_corba.server;

import vrts.scm_engine_corba.PolicyManagerPackage.Policy;
import vrts.scm_engine_corba.PolicyManagerPackage.PolicyCondition;
import vrts.scm_engine_corba.PolicyManagerPackage.Scope;

/**
 * Part of the policy engine stand-in: where the engine applies each checked call to the
 * database tables the plug-in reads. A call the tables refuse (a policy, scope or violation
 * number they do not hold) throws a Refusal, which the engine answers in its message sequence.
 */
public interface PolicyStore {
    /** Code of a call whose input the engine refuses. */
    long INVALID_INPUT = 1;
    /** Code of a call that names a policy, scope or violation the engine does not hold. */
    long UNKNOWN_OBJECT = 2;
    /** Code of a call the engine could not apply to its tables. */
    long STORE_FAILED = 3;

    /** Adds the policy with its conditions; answers its new number. */
    long addPolicy(Policy policy, PolicyCondition[] conditions) throws Refusal;

    void changePolicy(long policyNum, Policy policy, PolicyCondition[] conditions) throws Refusal;

    /** Adds, updates or removes one condition of the policy, as its op says. */
    void changePolicyCondition(long policyNum, PolicyCondition condition) throws Refusal;

    /** Adds the scopes to the policy; answers their new numbers, in the order given. */
    long[] addScopes(long policyNum, Scope[] scopes) throws Refusal;

    void removePolicies(long[] policyNums) throws Refusal;

    void removeScopes(long policyNum, long[] scopeNums) throws Refusal;

    void activatePolicies(long[] policyNums, boolean activate) throws Refusal;

    void activateScopes(long[] scopeNums, boolean activate) throws Refusal;

    /** Marks the violations (their ids as the violation tables hold them) resolved by hand. */
    void clearViolations(String[] violationIds) throws Refusal;

    /** A call the engine refuses: its answer code and the reason. */
    class Refusal extends Exception {
        private final long code;

        public Refusal(long code, String reason) {
            super(reason);
            this.code = code;
        }

        public long getCode() {
            return code;
        }
    }
}
