package vrts.scm_engine_corba.server;

import java.util.Properties;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

import Veritas.CSF.BaseServicePOA;
import Veritas.CSF.ServiceInfo;

/**
 * Stand-in for the policy engine server: an ORB of its own that listens on the given host and
 * port and serves the objects SCMServer/PolicyManager (PolicyManagerServant) and
 * SCMServer/BaseService under those plain object keys.
 */
public class PolicyEngine {
    public static final String SERVICE_NAME = "SCMServer";
    private final ORB orb;

    private PolicyEngine(ORB orb) {
        this.orb = orb;
    }

    /** Starts the engine; a null store refuses the calls that need the database tables. */
    public static PolicyEngine start(String host, int port, PolicyStore store) throws Exception {
        Properties props = new Properties();
        props.setProperty("org.omg.CORBA.ORBClass", "org.jacorb.orb.ORB");
        props.setProperty("org.omg.CORBA.ORBSingletonClass", "org.jacorb.orb.ORBSingleton");
        props.setProperty("OAIAddr", host);
        props.setProperty("OAPort", String.valueOf(port));
        org.jacorb.orb.ORB orb = (org.jacorb.orb.ORB) ORB.init(new String[0], props);
        try {
            POA poa = POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
            poa.the_POAManager().activate();
            orb.addObjectKey(SERVICE_NAME + "/PolicyManager",
                    poa.servant_to_reference(new PolicyManagerServant(store)));
            orb.addObjectKey(SERVICE_NAME + "/BaseService",
                    poa.servant_to_reference(new BaseServiceServant()));
        } catch (Exception e) {
            orb.shutdown(false);
            throw e;
        }
        return new PolicyEngine(orb);
    }

    public void stop() {
        orb.shutdown(true);
    }

    private static class BaseServiceServant extends BaseServicePOA {
        public ServiceInfo getServiceInfo() {
            return new ServiceInfo(SERVICE_NAME);
        }
    }
}
