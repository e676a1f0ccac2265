/*
 * Calls the policy wizard over CORBA twice: it must throw ServerConnectionFailed while no engine
 * is running, then, once Launcher has started an engine, it must get an answer back. The engine is
 * stopped in finally so it never outlives the test.
 */
package vrts.scm.ui.dal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import vrts.ob.web.launcher.Launcher;
import vrts.scm.ui.dal.hibernate.TestDatabase;
import vrts.scm.ui.errors.ServerConnectionFailed;
import vrts.scm.ui.operations.policywizard.PolicyWizardUtility;
import vrts.scm_engine_corba.server.PolicyEngine;
import vrts.scm_engine_corba.server.PolicyStore;

/** The policy engine over CORBA through PolicyWizardUtility. */
public class CORBATest {
    @Test
    public void serverConnectionFailsWhenNoEngineListensThenTheEngineAnswers() throws Exception {
        TestDatabase.fresh();
        // The wizard calls below take this credential for the admin user.
        String cred = CORBA.vrtsAtGetCredential("admin", "secret");
        PolicyWizardUtility wizard = PolicyWizardUtility.getInstance();
        try {
            // No engine has been started yet, so this call must throw before returning.
            wizard.deletePolicy(new long[] { 1 }, cred);
            fail("no engine listens");
        } catch (ServerConnectionFailed expected) {
        }
        PolicyEngine engine = Launcher.startPolicyEngine();
        try {
            // The reset database has no policy with id 0, so the engine answers with
            // UNKNOWN_OBJECT under the OPERATION_RESULT key.
            assertEquals(PolicyStore.UNKNOWN_OBJECT, wizard.deletePolicy(new long[] { 0 }, cred).get("OPERATION_RESULT"));
        } finally {
            engine.stop();
        }
    }
}
