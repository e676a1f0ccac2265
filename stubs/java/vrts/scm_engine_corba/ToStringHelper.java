package vrts.scm_engine_corba;

import vrts.scm_engine_corba.PolicyManagerPackage.ConditionValueTypes;

/**
 * Stand-in for the policy engine's text helper: the name of a condition value type as the
 * engine stores it (type_BOOL, type_INT, type_STRING, type_OBJLINK).
 */
public class ToStringHelper {
    public static String toString(ConditionValueTypes type) {
        return type.toString();
    }
}
