package vrts.scm_engine_corba.server;

import org.omg.CORBA.LongHolder;

import Veritas.CSF.LongLongSeqHolder;
import vrts.scm_engine_corba.I18n.I18nMessage;
import vrts.scm_engine_corba.I18n.I18nMessageSeqHolder;
import vrts.scm_engine_corba.I18n.I18nText;
import vrts.scm_engine_corba.PolicyManagerPOA;
import vrts.scm_engine_corba.PolicyManagerPackage.Policy;
import vrts.scm_engine_corba.PolicyManagerPackage.PolicyCondition;
import vrts.scm_engine_corba.PolicyManagerPackage.PolicyConditionValue;
import vrts.scm_engine_corba.PolicyManagerPackage.Scope;
import vrts.scm_engine_corba.PolicyManagerPackage.ScopeType;
import vrts.scm_engine_corba.server.PolicyStore.Refusal;

/**
 * Part of the policy engine stand-in: the servant of SCMServer/PolicyManager. Each call is
 * checked here, then applied through the engine's PolicyStore. The answer is 0 with an empty
 * message sequence, or a PolicyStore code with the reason as the sequence's one message (a
 * plain text, no insertions). The engine numbers policies and scopes from 1.
 */
public class PolicyManagerServant extends PolicyManagerPOA {
    private PolicyStore store;

    /** A null store: the engine has no tables, and refuses every call that needs them. */
    public PolicyManagerServant(PolicyStore store) {
        this.store = store;
    }

    private interface Call {
        void run() throws Refusal;
    }

    private PolicyStore store() throws Refusal {
        if (store == null) {
            throw new Refusal(PolicyStore.STORE_FAILED, "The policy engine has no policy store");
        }
        return store;
    }

    private static long answer(I18nMessageSeqHolder errors, Call call) {
        errors.value = new I18nMessage[0];
        try {
            call.run();
            return 0;
        } catch (Refusal r) {
            errors.value = new I18nMessage[] { new I18nMessage(new I18nText(r.getMessage(), new String[0])) };
            return r.getCode();
        }
    }

    private static void refuse(String reason) throws Refusal {
        throw new Refusal(PolicyStore.INVALID_INPUT, reason);
    }

    private static void checkNumbers(String what, long... nums) throws Refusal {
        if (nums.length == 0) {
            refuse("No " + what + " number given");
        }
        for (long num : nums) {
            if (num < 1) {
                throw new Refusal(PolicyStore.UNKNOWN_OBJECT, "Unknown " + what + " number " + num);
            }
        }
    }

    private static void checkPolicy(Policy policy) throws Refusal {
        if (policy.name.trim().length() == 0) {
            refuse("The policy has no name");
        }
        if (policy.RTO_In_Minutes < 0) {
            refuse("The recovery time of the policy is negative");
        }
    }

    private static void checkCondition(PolicyCondition condition) throws Refusal {
        if (condition.ruleName.length() == 0 || condition.operator.length() == 0) {
            refuse("A condition has no rule or no operator");
        }
        for (PolicyConditionValue value : condition.values) {
            if (value.discriminator() != condition.valType) {
                refuse("A value of condition " + condition.ruleName + " is not of its type "
                        + condition.valType);
            }
        }
    }

    private static void checkConditions(PolicyCondition[] conditions) throws Refusal {
        for (PolicyCondition condition : conditions) {
            checkCondition(condition);
        }
    }

    public long addPolicy(Policy policy, PolicyCondition[] conditions,
            LongHolder policyNum, I18nMessageSeqHolder errors) {
        policyNum.value = 0;
        return answer(errors, () -> {
            checkPolicy(policy);
            checkConditions(conditions);
            policyNum.value = store().addPolicy(policy, conditions);
        });
    }

    public long changePolicy(long policyNum, Policy policy,
            PolicyCondition[] conditions, I18nMessageSeqHolder errors) {
        return answer(errors, () -> {
            checkNumbers("policy", policyNum);
            checkPolicy(policy);
            checkConditions(conditions);
            store().changePolicy(policyNum, policy, conditions);
        });
    }

    public long changePolicyCondition(long policyNum, PolicyCondition condition,
            I18nMessageSeqHolder errors) {
        return answer(errors, () -> {
            checkNumbers("policy", policyNum);
            checkCondition(condition);
            store().changePolicyCondition(policyNum, condition);
        });
    }

    public long addScopesToPolicy(long policyNum, Scope[] scopes,
            LongLongSeqHolder scopeNums, I18nMessageSeqHolder errors) {
        scopeNums.value = new long[0];
        return answer(errors, () -> {
            checkNumbers("policy", policyNum);
            if (scopes.length == 0) {
                refuse("No scope given");
            }
            for (Scope scope : scopes) {
                if (scope.member.discriminator() != scope.memberType) {
                    refuse("Scope " + scope.description + " is not of its type " + scope.memberType);
                }
                if (scope.memberType == ScopeType.sc_OBJECT) {
                    checkNumbers("object", scope.member.objectNum());
                } else if (scope.memberType == ScopeType.sc_HOSTLUN) {
                    checkNumbers("host", scope.member.hostLun().hostNum);
                    checkNumbers("LUN", scope.member.hostLun().lunNum);
                }
            }
            scopeNums.value = store().addScopes(policyNum, scopes);
        });
    }

    public long removePolicy(long[] policyNums, I18nMessageSeqHolder errors) {
        return answer(errors, () -> {
            checkNumbers("policy", policyNums);
            store().removePolicies(policyNums);
        });
    }

    public long removeScopesFromPolicy(long policyNum, long[] scopeNums,
            I18nMessageSeqHolder errors) {
        return answer(errors, () -> {
            checkNumbers("policy", policyNum);
            checkNumbers("scope", scopeNums);
            store().removeScopes(policyNum, scopeNums);
        });
    }

    public long activatePolicy(long[] policyNums, boolean activate,
            I18nMessageSeqHolder errors) {
        return answer(errors, () -> {
            checkNumbers("policy", policyNums);
            store().activatePolicies(policyNums, activate);
        });
    }

    public long activateScope(long[] scopeNums, boolean activate,
            I18nMessageSeqHolder errors) {
        return answer(errors, () -> {
            checkNumbers("scope", scopeNums);
            store().activateScopes(scopeNums, activate);
        });
    }

    public long manuallyClearViolation(String[] violationIds, I18nMessageSeqHolder errors) {
        return answer(errors, () -> {
            if (violationIds.length == 0) {
                refuse("No violation given");
            }
            store().clearViolations(violationIds);
        });
    }
}
