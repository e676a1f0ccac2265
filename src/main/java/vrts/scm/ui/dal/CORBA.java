/*
 * Sets up one ORB with a secure transport and an identity policy override, then hands out remote
 * references to a server's policy manager and base service. Each reference comes from a corbaloc
 * URL built from the server host held in ContextHolder. Each lookup first loads the caller's web
 * credential into the shared security current, so calls made through the returned reference carry
 * it. testConnection reuses a background ping thread that fetches the base service, and caches its
 * outcome for testInterval milliseconds. Static helpers lazily open a shared authentication
 * library handle and use it to resolve the host name, verify web credentials or log a user in.
 */
package vrts.scm.ui.dal;

import Veritas.CSF.BaseService;
import Veritas.CSF.BaseServiceHelper;
import Veritas.CSF.ServiceInfo;

import com.ociweb.vxssiop.VxSSIOPCurrentImpl;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Properties;
import java.util.logging.Level;

import org.jacorb.orb.ORB;
import org.omg.CORBA.Policy;
import org.omg.CORBA.PolicyManager;
import org.omg.CORBA.PolicyManagerHelper;
import org.omg.CORBA.TRANSIENT;
import org.omg.VxSSIOP.Current;
import org.omg.VxSSIOP.CurrentHelper;
import org.omg.VxSSIOP.IdentityPolicyValue;
import org.omg.VxSSIOP.IdentityPolicyValueHelper;
import org.omg.VxSSIOP.VxSSSecService_t;

import vrts.ccsharedui.controllers.ContextHolder;
import vrts.ccsharedui.utils.LoggerUtil;
import vrts.scm.ui.errors.ServerConnectionFailed;
import vrts.vss.sdk.at.comm.struct.AtBrokerAttributes;
import vrts.vss.sdk.at.comm.struct.AtBrokerInfo;
import vrts.vss.sdk.at.comm.struct.AtDomainInfo;
import vrts.vss.sdk.at.comm.struct.AtUserInfo;
import vrts.vss.sdk.at.comm.struct.AtVersionInfo;
import vrts.vss.sdk.at.exception.VRTSAtException;
import vrts.vss.sdk.at.lib.core.Authenticator;

/**
 * The main purpose of the CORBA class is to provide a single, centralized place to initialize the
 * ORB and get a handle on the PolicyManager CORBA object.
 */
public class CORBA {
    /**
     * Created lazily by getInstance; because the constructor builds the ORB, the ORB is
     * initialised once for this class.
     */
    private static CORBA instance = null;
    /**
     * Wall-clock milliseconds at which testConnection last started a real check; added to
     * testInterval, it marks when the cached result expires.
     */
    private long lastTestTime = 0;
    /**
     * Outcome of the last ping: null means success, otherwise the exception that testConnection
     * rethrows. It is written both by the ping thread and by testConnection.
     */
    private Exception lastTestResult = null;
    private ServiceInfo SCMServiceInfo = null;
    /**
     * Cache window in milliseconds; at the default 0, a clock that moves forward makes every
     * testConnection call ping again.
     */
    private long testInterval = 0;
    /**
     * Id of a ping thread left running by an earlier call, or -1 when there is none, so a later
     * call can wait on that thread instead of starting another.
     */
    private long testThreadId = -1;
    /**
     * 30 000 ms, the longest testConnection waits on the ping thread before it reports a failure.
     */
    private long testPingTimeout = 30 * 1000;

    /**
     * Stays null if initialisation throws, because initializeORB logs the exception and does not
     * rethrow it.
     */
    private ORB m_orb = null;
    /**
     * Security current that receives the originator credential before each lookup; it stays null
     * when the current is not this implementation.
     */
    private VxSSIOPCurrentImpl m_currImpl = null;
    /**
     * Shared by the three static helpers. The value 0 means not yet initialised, and the first
     * helper that runs stores the handle returned by vrtsAtInit.
     */
    private static long atLibHandle = 0;
    
    /*
     * Only instantiated through getInstance().
     */
    private CORBA() {
        // Building the ORB here means any later caller of getInstance gets an instance that
        // already has an ORB, or one whose fields stayed null after a logged failure.
        initializeORB();
    }

    /*
     * getInstance returns a handle to the singleton.
     */
    public static synchronized CORBA getInstance() {
        // The method is synchronized, so concurrent first calls still create only one instance.
        if (instance == null)
            instance= new CORBA();
        return instance;
    }
    /**
     * @return the testInterval
     */
    public long getTestInterval() {
        return testInterval;
    }
    /**
     * @param testInterval the testInterval to set
     */
    public void setTestInterval(long testInterval) {
        this.testInterval = testInterval;
    }

    /**
     * Fills a property set with the ORB implementation classes, interceptor initializers,
     * transport factories and secure-transport options, and creates the ORB from it. It then
     * installs the identity policy as an ORB-level override and looks up the security current.
     */
    private void initializeORB() {
        Properties props= new Properties();

        // Empty argument array, so all configuration comes from props.
        String[] args= new String[0];
        try  {
            props.setProperty("org.omg.CORBA.ORBClass", "org.jacorb.orb.ORB");
            props.setProperty("org.omg.CORBA.ORBSingletonClass", "org.jacorb.orb.ORBSingleton");
            props.setProperty(
                    "org.omg.PortableInterceptor.ORBInitializerClass.standard_init",
                    "org.jacorb.orb.standardInterceptors.IORInterceptorInitializer");
            props.setProperty(
                    "org.omg.PortableInterceptor.ORBInitializerClass.ForwardInit",
                    "com.ociweb.vxssiop.VxSSIOPInitializer"); 
            props.setProperty("jacorb.hashtable_class", "java.util.Hashtable");

            props.setProperty("jacorb.transport.factories", "com.ociweb.vxssiop.VxSSIOPFactories");

            props.setProperty("jacorb.transport.server.listeners", "1329809665");

            props.setProperty("vxssiop.support_vxss", "on");

            props.setProperty("vxssiop.corbaloc.required_options", "6");
            props.setProperty("vxssiop.corbaloc.supported_options", "6");
            props.setProperty("vxssiop.client.required_options", "6");
            props.setProperty("vxssiop.client.supported_options", "6");
            props.setProperty("vxssiop.server.required_options", "6");
            props.setProperty("vxssiop.server.supported_options", "6");
            props.setProperty("jacorb.log.default.verbosity", "0");

            // The cast holds because the ORBClass property names this ORB class.
            m_orb = (ORB) org.omg.CORBA.ORB.init(args, props);
            LoggerUtil.log(this, "ORB init successful");

            // Setting the policy
            org.omg.CORBA.Any pol = m_orb.create_any();
            IdentityPolicyValue id;
            // A local server gets an empty host and the same fixed account name that
            // vrtsAtWebCredentialVerify fetches credentials for. A remote server gets its own host
            // and the admin account in the cc_users domain, the domain vrtsAtGetCredential
            // authenticates users in.
            if (ContextHolder.getInstance().isServerLocal()) {
                id = new IdentityPolicyValue("", (short) 0,
                        "HAL", "vx", "SCMwebgui", "",VxSSSecService_t.VERIFY_ENCRYPT);
            } else {
                id = new IdentityPolicyValue(ContextHolder.getInstance().getServerHost(), (short) 0,
                        "cc_users", "vx", "admin", "",VxSSSecService_t.VERIFY_ENCRYPT);
            }
            IdentityPolicyValueHelper.insert(pol, id);
            // The policy type is passed as a bare number, and the policy value is the Any that
            // holds the identity chosen above.
            Policy idPolicy = m_orb.create_policy(1329809673, pol);
            PolicyManager policyManager = PolicyManagerHelper.narrow(m_orb.resolve_initial_references("ORBPolicyManager"));
            // ADD_OVERRIDE on the ORB policy manager applies the identity to references this ORB
            // resolves afterwards, including the corbaloc lookups below.
            policyManager.set_policy_overrides(new Policy[] {idPolicy}, org.omg.CORBA.SetOverrideType.ADD_OVERRIDE);
            // End setting the policy
                
            org.omg.CORBA.Object corbaObj = m_orb.resolve_initial_references("VxSSIOPCurrent");

            Current currentObj = CurrentHelper.narrow(corbaObj);

            if (currentObj instanceof VxSSIOPCurrentImpl) {
                this.m_currImpl  = (VxSSIOPCurrentImpl)currentObj;
            }
        } catch (Exception e) {
            LoggerUtil.logException(this, e);
        }
    }

    /**
     * getPolicyManagerObject - a simple class accessor that returns the
     * PolicyManager object from the ORB
     *
     */
    @SuppressWarnings("deprecation")
    public vrts.scm_engine_corba.PolicyManager getPolicyManagerObject(String webCredential) throws Exception {
        vrts.scm_engine_corba.PolicyManager policyMgr = null;
        // The credential is stored on the shared current before the lookup, so every caller must
        // pass its own. getBytes uses the platform default charset.
        m_currImpl.set_originator_credential(webCredential.getBytes());
        try {
            // For example, the host "srv" gives
            // "corbaloc:vxssiop:srv:1556:SCMServer/PolicyManager".
            org.omg.CORBA.Object pmObj = 
                m_orb.string_to_object("corbaloc:vxssiop:" + ContextHolder.getInstance().getServerHost() +
                        ":1556:SCMServer/PolicyManager");
            // A null reference returns null instead of throwing, so callers must check the result.
            if (pmObj == null) {
                LoggerUtil.log(Level.SEVERE, this, "Failed to get object from IOR");
                return null;
            }
            policyMgr = vrts.scm_engine_corba.PolicyManagerHelper.narrow(pmObj);
            if (policyMgr == null) {
                LoggerUtil.log(Level.SEVERE, this, "Failed to obtain PolicyManager");
                ServerConnectionFailed err = new ServerConnectionFailed(null);
                throw err;
            }
        }catch (TRANSIENT transExc) {
            LoggerUtil.log(this, "Policy Manager object not found....");
            ServerConnectionFailed err = new ServerConnectionFailed(null, transExc);
            throw err;
        } catch (Exception e) {
            LoggerUtil.log(this, "Policy Manager object not found....");
            LoggerUtil.logException(this, e);
            if (policyMgr == null) {
                ServerConnectionFailed err = new ServerConnectionFailed(null, e);
                throw err;
            }
        }
        return policyMgr;
    }
    
    
    /**
     * getBaseServiceObject - a simple class accessor that returns the
     * BaseService object from the ORB
     *
    */
    public BaseService getBaseServiceObject(String webCredential) throws Exception {
        BaseService baseSvc = null;
        m_currImpl.set_originator_credential(webCredential.getBytes());
        try {
            // Same steps as getPolicyManagerObject, with the object key SCMServer/BaseService.
            org.omg.CORBA.Object pmObj = 
                m_orb.string_to_object("corbaloc:vxssiop:" + 
                        ContextHolder.getInstance().getServerHost() + 
                        ":1556:SCMServer/BaseService");
            if (pmObj == null) {
                LoggerUtil.log(Level.SEVERE, this, "Failed to get object from IOR");
                return null;
            }
            baseSvc = BaseServiceHelper.narrow(pmObj);
            if (baseSvc == null) {
                LoggerUtil.log(Level.SEVERE, this, "Failed to obtain BaseService");
                ServerConnectionFailed err = new ServerConnectionFailed(null);
                throw err;
            }
        } catch (TRANSIENT transExc) {
            LoggerUtil.log(this, "Base Service object not found....");
            ServerConnectionFailed err = new ServerConnectionFailed(null, transExc);
            throw err;
        } catch (Exception e) {
            LoggerUtil.log(this, "Base Service object not found....");
            LoggerUtil.logException(this, e);
            if (baseSvc == null) {
                ServerConnectionFailed err = new ServerConnectionFailed(null, e);
                throw err;
            }
        }
        return baseSvc;
    }
    
    /**
     * Runs on a helper thread and publishes its result only through lastTestResult: null on
     * success, the thrown exception on failure.
     */
    private class PingServerRunnable implements Runnable {
        private String webCredential;

        public PingServerRunnable(String webCredential) {
            this.webCredential = webCredential;
        }

        public void run() {
            try {
                // The returned reference is discarded; the lookup itself serves as the ping.
                getBaseServiceObject(webCredential);
                lastTestResult = null;
            } catch (Exception ex) {
                lastTestResult = ex;
            }
        }
    }
    
    /*
     * testConnection does a light-weight ping of the server to ensure a connection is possible.
     * Within the test interval the value in lastTestResult is returned.
     * Once the interval has been exceeded, a test will be done.
     */
    public synchronized void testConnection(String webCredential) throws Exception {
        Thread t = null;

        //Only test the connection if the server is local
        if (!ContextHolder.getInstance().isServerLocal())
            return;

        //Check if we should actually do the test
        if (System.currentTimeMillis() < lastTestTime + testInterval)
            if (lastTestResult != null)
                throw lastTestResult;
            else
                return;

        // The time is stamped before the ping, so the window counts from the start of the test.
        // With testInterval at 60000, a call 59 s later returns or throws the cached result.
        lastTestTime = System.currentTimeMillis();

        // A ping thread still running from an earlier timeout is joined again rather than
        // replaced; findThread may give null, and then a new thread is started.
        if (testThreadId >= 0)
            t = ContextHolder.getInstance().findThread(testThreadId);

        if (t == null) {
            // Cleared before the new thread starts, so a failure from an earlier run cannot
            // outlive a successful ping.
            lastTestResult = null;
            t = ContextHolder.getInstance().createThread(new PingServerRunnable(webCredential));
            testThreadId = t.getId();
            t.start();
        }

        // Returns at once if the thread has already finished, otherwise after at most
        // testPingTimeout.
        t.join(testPingTimeout);

        // A thread still alive after the wait yields a failure carrying the thread's current
        // stack, which shows where it is blocked. testThreadId is kept so the next call waits on
        // the same thread.
        if (t.isAlive()) {
            lastTestResult = new ServerConnectionFailed(null, null);
            lastTestResult.setStackTrace(t.getStackTrace());
        } else
            testThreadId = -1;

        if (lastTestResult != null)
            throw lastTestResult;
    }

    /**
     * Shares its monitor with testConnection, so the two never run at the same time on this
     * instance. getServiceInfo is a remote call on the base service.
     */
    public synchronized ServiceInfo getSCMServiceInfo(String webCredential) throws Exception {
        BaseService baseSvc = null;
            baseSvc = getBaseServiceObject(webCredential);
        return baseSvc.getServiceInfo();
    }

    /**
     * Asks the authentication library for the host name. If it throws VRTSAtException, the method
     * falls back to the local InetAddress name, and then to "localhost".
     */
    public static String vrtsAtGetFullyQualifiedHostName() {
        String fqhn = null;
        Authenticator auth = Authenticator.getAuthenticator();
        AtVersionInfo verInfo = null;

        if (auth == null)
            auth = Authenticator.getAuthenticator();

        try {
            // Lazy initialisation; the handle is then reused by all three static helpers.
            if (atLibHandle == 0) {
                verInfo = new AtVersionInfo(4, 4);
                atLibHandle = auth.vrtsAtInit(verInfo);
            }
            fqhn = auth.vrtsAtGetFullyQualifiedHostName(atLibHandle);
        } catch (VRTSAtException ex) {
            try {
                fqhn = InetAddress.getLocalHost().getHostName();
            } catch (UnknownHostException e) {
                LoggerUtil.logException("Cannot get local host name", e);
                fqhn = "localhost";
            }
        }

        return fqhn;
    }
    
    /**
     * Fetches the service credential for the fixed account from the broker on this host at its
     * current port, then checks webcred against it. The result is true only when the verify call
     * returns 0; a VRTSAtException is logged and gives false.
     */
    public static boolean vrtsAtWebCredentialVerify(String webcred) {
        boolean result = false;
        Authenticator auth = Authenticator.getAuthenticator();
        AtBrokerAttributes brokerAttrs = null;
        AtUserInfo user = new AtUserInfo();
        AtVersionInfo verInfo = null;

        if (auth == null)
            auth = Authenticator.getAuthenticator();

        try {
            if (atLibHandle == 0) {
                verInfo = new AtVersionInfo(4, 4);
                atLibHandle = auth.vrtsAtInit(verInfo);
            }
            String fqhn = auth.vrtsAtGetFullyQualifiedHostName(atLibHandle);
            user.setUserName("SCMwebgui");
            user.setPassword(null);
            user.setDomainInfo(new AtDomainInfo("HAL", "vx"));
            brokerAttrs = auth.vrtsAtGetBrokerAttributes(atLibHandle);
            String[] serverCreds = auth.vrtsAtGetCredentials(atLibHandle, user, new AtBrokerInfo(fqhn, brokerAttrs.getCurrentPort()));
            // Rejects an empty array, or an empty or null first credential, before any
            // verification is attempted.
            if ((serverCreds.length == 0) || (serverCreds[0] == null) || (serverCreds[0].length() == 0)) {
                vrts.ccsharedui.errors.InternalError ex = new vrts.ccsharedui.errors.InternalError("Cannot get " + user.getUserName() + " AT credentials");
                LoggerUtil.logException("Cannot get service credential", ex);
                throw ex;
            }
            result = (auth.vrtsAtWebCredentialVerify(atLibHandle, webcred, serverCreds[0]) == 0);
        } catch (VRTSAtException ex) {
            LoggerUtil.logException("Cannot verify credential", ex);
        }

        return result;
    }
    
    /**
     * Authenticates username and password in the cc_users domain against the broker on the server
     * host at port 2821. It returns the credential string, or null on VRTSAtException.
     */
    public static String vrtsAtGetCredential(String username,String password) {
        AtDomainInfo domainInfo = new AtDomainInfo("cc_users","vx");
        AtUserInfo user = new AtUserInfo(domainInfo,username,password);
        AtBrokerInfo brokerInfo = new AtBrokerInfo(ContextHolder.getInstance().getServerHost(),2821);

        AtVersionInfo verInfo = null;
        Authenticator auth = Authenticator.getAuthenticator();
        if (auth == null)
            auth = Authenticator.getAuthenticator();

        try {
            if (atLibHandle == 0) {
                verInfo = new AtVersionInfo(4, 4);
                atLibHandle = auth.vrtsAtInit(verInfo);
            }
            return auth.vrtsAtAuthenticate(atLibHandle, user, brokerInfo);
        } catch (VRTSAtException ex) {
            return null;
        }
    }
}
