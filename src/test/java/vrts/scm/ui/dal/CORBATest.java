package vrts.scm.ui.dal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import vrts.ob.web.launcher.Launcher;
import vrts.scm.ui.errors.ServerConnectionFailed;
import vrts.scm_engine_corba.I18n.I18nMessageSeqHolder;
import vrts.scm_engine_corba.server.PolicyEngine;
import vrts.scm_engine_corba.server.PolicyStore;

public class CORBATest {

    @Test
    public void policyManagerIsReachedOnlyWhenTheEngineListensAndAnswersAnUnknownPolicy() throws Exception {
        String cred = CORBA.vrtsAtGetCredential("admin", "secret");
        try {
            CORBA.getInstance().getPolicyManagerObject(cred);
            fail("no engine listens");
        } catch (ServerConnectionFailed expected) {
        }
        PolicyEngine engine = Launcher.startPolicyEngine();
        try {
            I18nMessageSeqHolder errors = new I18nMessageSeqHolder();
            long code = CORBA.getInstance().getPolicyManagerObject(cred).removePolicy(new long[] { 0 }, errors);
            assertEquals(PolicyStore.UNKNOWN_OBJECT, code);
            assertEquals("Unknown policy number 0", errors.value[0].message.defaultText);
            assertEquals("SCMServer", CORBA.getInstance().getSCMServiceInfo(cred).name);
        } finally {
            engine.stop();
        }
    }

    @Test
    public void signInIssuesCredentialsForUserAndPasswordAndVerifiesOnlyThose() {
        assertNull(CORBA.vrtsAtGetCredential("admin", ""));
        assertNull(CORBA.vrtsAtGetCredential("", "secret"));
        String cred = CORBA.vrtsAtGetCredential("admin", "secret");
        assertNotNull(cred);
        assertTrue(CORBA.vrtsAtWebCredentialVerify(cred));
        assertFalse(CORBA.vrtsAtWebCredentialVerify(cred + "x"));
    }
}
