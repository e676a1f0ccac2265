package vrts.vss.sdk.at.lib.core;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import vrts.vss.sdk.at.comm.struct.AtBrokerAttributes;
import vrts.vss.sdk.at.comm.struct.AtBrokerInfo;
import vrts.vss.sdk.at.comm.struct.AtDomainBrokerInfo;
import vrts.vss.sdk.at.comm.struct.AtDomainInfo;
import vrts.vss.sdk.at.comm.struct.AtUserInfo;
import vrts.vss.sdk.at.comm.struct.AtVersionInfo;
import vrts.vss.sdk.at.exception.VRTSAtException;

/**
 * Stand-in for the sign-in library and its authentication broker on this machine. It issues a
 * user a credential for a non-empty user name and password, gives a service identity of this
 * machine its own credential, and verifies as web credentials only the user credentials it
 * issued. Its broker serves the domains cc_users and HAL (type vx) on port 2821 of this machine.
 */
public class Authenticator {
    public static final int BROKER_PORT = 2821;
    private static final Authenticator INSTANCE = new Authenticator();

    private final SecureRandom random = new SecureRandom();
    private final AtomicLong handles = new AtomicLong();
    private final Set<String> userCredentials = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    private final Map<String, String> serviceCredentials = new ConcurrentHashMap<String, String>();

    public static Authenticator getAuthenticator() {
        return INSTANCE;
    }

    /** A new library handle for the other calls. */
    public long vrtsAtInit(AtVersionInfo version) throws VRTSAtException {
        return handles.incrementAndGet();
    }

    public String vrtsAtGetFullyQualifiedHostName(long handle) throws VRTSAtException {
        check(handle);
        try {
            return InetAddress.getLocalHost().getCanonicalHostName();
        } catch (UnknownHostException e) {
            throw new VRTSAtException(e.toString());
        }
    }

    public AtBrokerAttributes vrtsAtGetBrokerAttributes(long handle) throws VRTSAtException {
        check(handle);
        return new AtBrokerAttributes(BROKER_PORT);
    }

    public AtDomainBrokerInfo[] vrtsAtGetDomainBrokerEntries(long handle, int flags) throws VRTSAtException {
        AtBrokerInfo broker = new AtBrokerInfo(vrtsAtGetFullyQualifiedHostName(handle), BROKER_PORT);
        return new AtDomainBrokerInfo[] {
            new AtDomainBrokerInfo(new AtDomainInfo("cc_users", "vx"), broker),
            new AtDomainBrokerInfo(new AtDomainInfo("HAL", "vx"), broker)
        };
    }

    /** Signs a user in: a new credential for a non-empty user name and password. */
    public String vrtsAtAuthenticate(long handle, AtUserInfo user, AtBrokerInfo broker) throws VRTSAtException {
        check(handle);
        if (isEmpty(user.getUserName()) || isEmpty(user.getPassword())) {
            throw new VRTSAtException("Authentication failed for user '" + user.getUserName() + "'");
        }
        String credential = newCredential();
        userCredentials.add(credential);
        return credential;
    }

    /** The credential of a service identity of this machine (which signs in with no password), issued once. */
    public String[] vrtsAtGetCredentials(long handle, AtUserInfo user, AtBrokerInfo broker) throws VRTSAtException {
        check(handle);
        if (isEmpty(user.getUserName())) {
            throw new VRTSAtException("No service identity given");
        }
        return new String[] { serviceCredentials.computeIfAbsent(user.getUserName(), name -> newCredential()) };
    }

    /** 0 when the web credential is a user credential issued here; the service's must be too. */
    public int vrtsAtWebCredentialVerify(long handle, String webCredential, String serviceCredential)
            throws VRTSAtException {
        check(handle);
        if (serviceCredential == null || !serviceCredentials.containsValue(serviceCredential)) {
            throw new VRTSAtException("Unknown service credential");
        }
        return webCredential != null && userCredentials.contains(webCredential) ? 0 : 1;
    }

    private String newCredential() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().encodeToString(bytes);
    }

    private void check(long handle) throws VRTSAtException {
        if (handle <= 0 || handle > handles.get()) {
            throw new VRTSAtException("Invalid handle " + handle);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
