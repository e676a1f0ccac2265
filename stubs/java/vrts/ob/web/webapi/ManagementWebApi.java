/*
 * Runs a small HTTPS endpoint. start reads the host and port from the ContextHolder settings,
 * builds a TLS context from a freshly generated RSA key and a certificate assembled by hand with
 * der and concat, registers handle under PATH, and writes the bound port back so callers can find
 * a port the system chose. handle merges the query and form-body parameters, with body values
 * replacing query values of the same name, and skips pairs that have no '=' or an empty name. It
 * then maps the command to a status and sends headers with length -1, so the reply has no body.
 * isIssued checks the credential against credentials fetched for a fixed service user, and any
 * VRTSAtException gives false.
 */
package vrts.ob.web.webapi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import vrts.ccsharedui.controllers.ContextHolder;
import vrts.vss.sdk.at.comm.struct.AtBrokerInfo;
import vrts.vss.sdk.at.comm.struct.AtDomainInfo;
import vrts.vss.sdk.at.comm.struct.AtUserInfo;
import vrts.vss.sdk.at.comm.struct.AtVersionInfo;
import vrts.vss.sdk.at.exception.VRTSAtException;
import vrts.vss.sdk.at.lib.core.Authenticator;

/**
 * Stand-in for the management server's web API (/spc/tiles/webapi/SCM.jsp?command=C[&right=R]
 * [&host=H], the web credential posted as webcred): HTTPS on ccs.host:ccs.port with a
 * self-signed certificate made at start. HasAccess and GetEmailAddress answer 200 for a
 * credential the sign-in library issued (the address is empty: no user has one on record), 401
 * otherwise. The licence commands IsCCSLicensed, IsSCMMSLicensed, IsSCMPortLicensed and
 * IsSCMHostLicensed are always refused (401): nothing is licensed here.
 */
public class ManagementWebApi {
    public static final String PATH = "/spc/tiles/webapi/SCM.jsp";

    /** Starts the web API on the settings' ccs.host and ccs.port (0: a free port, written back to ccs.port). */
    public static HttpsServer start() throws Exception {
        String host = ContextHolder.getSetting("ccs.host");
        HttpsServer server = HttpsServer.create(
                new InetSocketAddress(InetAddress.getByName(host), Integer.parseInt(ContextHolder.getSetting("ccs.port"))), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext(host)));
        server.createContext(PATH, ManagementWebApi::handle);
        server.start();
        ContextHolder.getSettings().setProperty("ccs.port", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        String command = String.valueOf(params.get("command"));
        int status;
        switch (command) {
            case "IsCCSLicensed":
            case "IsSCMMSLicensed":
            case "IsSCMPortLicensed":
            case "IsSCMHostLicensed":
                status = 401;
                break;
            case "HasAccess":
            case "GetEmailAddress":
                status = isIssued(params.get("webcred")) ? 200 : 401;
                break;
            default:
                status = 400;
        }
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }

    /** Whether the sign-in library issued this web credential, checked under the management server's identity. */
    static boolean isIssued(String webCredential) {
        Authenticator auth = Authenticator.getAuthenticator();
        try {
            long handle = auth.vrtsAtInit(new AtVersionInfo(4, 4));
            String host = auth.vrtsAtGetFullyQualifiedHostName(handle);
            AtUserInfo service = new AtUserInfo();
            service.setUserName("CCSwebapi");
            service.setDomainInfo(new AtDomainInfo("HAL", "vx"));
            String[] creds = auth.vrtsAtGetCredentials(handle, service,
                    new AtBrokerInfo(host, auth.vrtsAtGetBrokerAttributes(handle).getCurrentPort()));
            return auth.vrtsAtWebCredentialVerify(handle, webCredential, creds[0]) == 0;
        } catch (VRTSAtException e) {
            return false;
        }
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** TLS context with a new RSA key and a self-signed certificate for the host. */
    static SSLContext sslContext(String host) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        char[] password = new char[0];
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setKeyEntry("webapi", pair.getPrivate(), password, new Certificate[] { selfSigned(pair, host) });
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    /** An X.509 v1 certificate, subject and issuer CN=host, valid for a year, signed with SHA256withRSA. */
    static Certificate selfSigned(KeyPair pair, String host) throws Exception {
        byte[] algorithm = der(0x30, concat(der(0x06, new byte[] { 0x2a, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xf7, 0x0d, 1, 1, 0x0b }),
                new byte[] { 0x05, 0x00 }));
        byte[] name = der(0x30, der(0x31, der(0x30, concat(der(0x06, new byte[] { 0x55, 0x04, 0x03 }),
                der(0x0c, host.getBytes(StandardCharsets.UTF_8))))));
        SimpleDateFormat utc = new SimpleDateFormat("yyMMddHHmmss'Z'");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        long now = System.currentTimeMillis();
        byte[] validity = der(0x30, concat(der(0x17, utc.format(new Date(now - 86400000L)).getBytes(StandardCharsets.US_ASCII)),
                der(0x17, utc.format(new Date(now + 365 * 86400000L)).getBytes(StandardCharsets.US_ASCII))));
        byte[] serial = der(0x02, new BigInteger(63, new SecureRandom()).add(BigInteger.ONE).toByteArray());
        byte[] tbs = der(0x30, concat(serial, algorithm, name, validity, name, pair.getPublic().getEncoded()));
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(pair.getPrivate());
        signer.update(tbs);
        byte[] signature = der(0x03, concat(new byte[] { 0 }, signer.sign()));
        return CertificateFactory.getInstance("X.509")
                .generateCertificate(new java.io.ByteArrayInputStream(der(0x30, concat(tbs, algorithm, signature))));
    }

    private static byte[] der(int tag, byte[] content) {
        int n = content.length;
        byte[] length = n < 0x80 ? new byte[] { (byte) n }
                : n < 0x100 ? new byte[] { (byte) 0x81, (byte) n }
                : n < 0x10000 ? new byte[] { (byte) 0x82, (byte) (n >> 8), (byte) n }
                : new byte[] { (byte) 0x83, (byte) (n >> 16), (byte) (n >> 8), (byte) n };
        return concat(new byte[] { (byte) tag }, length, content);
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}
