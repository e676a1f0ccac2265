package com.ociweb.vxssiop;

import org.omg.CORBA.Any;
import org.omg.CORBA.LocalObject;
import org.omg.CORBA.Policy;
import org.omg.CORBA.PolicyError;
import org.omg.PortableInterceptor.ORBInitInfo;
import org.omg.PortableInterceptor.ORBInitInfoPackage.InvalidName;
import org.omg.PortableInterceptor.ORBInitializer;
import org.omg.PortableInterceptor.PolicyFactory;
import org.omg.VxSSIOP.IdentityPolicyValueHelper;

/**
 * Stand-in for the security transport's ORB initializer: registers the initial reference
 * VxSSIOPCurrent and the factory of the identity policy (type 1329809673), made from the
 * identity the ORB presents to the server.
 */
public class VxSSIOPInitializer extends LocalObject implements ORBInitializer {
    public static final int IDENTITY_POLICY_TYPE = 1329809673;

    public void pre_init(ORBInitInfo info) {
        try {
            info.register_initial_reference("VxSSIOPCurrent", new VxSSIOPCurrentImpl());
        } catch (InvalidName e) {
            throw new org.omg.CORBA.INITIALIZE(e.toString());
        }
        info.register_policy_factory(IDENTITY_POLICY_TYPE, new IdentityPolicyFactory());
    }

    public void post_init(ORBInitInfo info) {
    }

    private static class IdentityPolicyFactory extends LocalObject implements PolicyFactory {
        public Policy create_policy(int type, Any value) throws PolicyError {
            if (type != IDENTITY_POLICY_TYPE) {
                throw new PolicyError(org.omg.CORBA.BAD_POLICY_TYPE.value);
            }
            IdentityPolicyValueHelper.extract(value);
            return new IdentityPolicy();
        }
    }

    /** The identity policy; the identity given to create_policy is checked, and nothing here reads it. */
    public static class IdentityPolicy extends LocalObject implements Policy {
        public int policy_type() {
            return IDENTITY_POLICY_TYPE;
        }

        public Policy copy() {
            return new IdentityPolicy();
        }

        public void destroy() {
        }
    }
}
