package vrts.scm.ui.dal.hibernate;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.apache.catalina.startup.Tomcat;
import org.junit.rules.ExternalResource;

import vrts.ob.web.launcher.Launcher;
import vrts.scm_engine_corba.server.PolicyEngine;

/**
 * For tests: requests to the started web application, following no redirect, with the session
 * cookie once signed in. As a class rule it starts the web application on the test database
 * (TestDatabase.startTomcat()), and the policy engine if asked, before the class's tests, signs in
 * if given a password, and stops them after.
 */
public class WebClient extends ExternalResource {
    public Tomcat tomcat;
    private boolean withPolicyEngine;
    private PolicyEngine engine;
    private String password;
    public String cookie;

    /** A class rule. */
    public WebClient() {
    }

    /** A client of a web application already started. */
    public WebClient(Tomcat tomcat) {
        this.tomcat = tomcat;
    }

    /** A class rule that also starts the policy engine. */
    public static WebClient withPolicyEngine() {
        WebClient client = new WebClient();
        client.withPolicyEngine = true;
        return client;
    }

    /** The class rule signs in with this password once started. */
    public WebClient signingInWith(String password) {
        this.password = password;
        return this;
    }

    @Override
    protected void before() throws Throwable {
        tomcat = TestDatabase.startTomcat();
        if (withPolicyEngine)
            engine = Launcher.startPolicyEngine();
        if (password != null)
            signIn(password);
    }

    @Override
    protected void after() {
        try {
            stop();
        } catch (Exception e) {
            // after() cannot throw checked exceptions, so they are wrapped.
            throw new IllegalStateException(e);
        }
    }

    public void stop() throws Exception {
        // The engine is stopped only if this rule started it.
        tomcat.stop();
        tomcat.destroy();
        if (engine != null)
            engine.stop();
    }

    public HttpURLConnection open(String path) throws Exception {
        return open(path, null);
    }

    /** A request to path, posting the form if there is one. */
    public HttpURLConnection open(String path, String form) throws Exception {
        // The web application was started on port 0, so the real port is read from Launcher each
        // time.
        HttpURLConnection con = (HttpURLConnection) new URL("http://localhost:" + Launcher.getPort(tomcat) + path).openConnection();
        // Redirects are returned as they are, so tests can check a 302 and its Location.
        con.setInstanceFollowRedirects(false);
        if (cookie != null)
            con.setRequestProperty("Cookie", cookie);
        if (form != null) {
            // Setting doOutput and writing a body makes this a POST.
            con.setDoOutput(true);
            try (OutputStream out = con.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        return con;
    }

    /** Posts the sign-in form of the console's administrator with this password. */
    public HttpURLConnection login(String password) throws Exception {
        return open("/sm/Login", "user=admin&domain=cc_users&password=" + password);
    }

    /** Signs in anew (sending no cookie) and keeps the new session's cookie. */
    public WebClient signIn(String password) throws Exception {
        // Cleared first so the login opens a new session instead of sending the old cookie.
        cookie = null;
        HttpURLConnection con = login(password);
        // A successful sign-in answers with a redirect.
        assertEquals(302, con.getResponseCode());
        cookie = sessionCookie(con);
        return this;
    }

    public static String sessionCookie(HttpURLConnection con) {
        // Keeps only the name=value part, dropping attributes such as Path. A response without
        // Set-Cookie throws NullPointerException.
        return con.getHeaderField("Set-Cookie").split(";")[0];
    }

    /** The body of the response, also of an error response. */
    public static String text(HttpURLConnection con) throws Exception {
        // getInputStream throws for codes of 400 and above, so an error body is read from the
        // error stream.
        InputStream in = con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream();
        try (Scanner s = new Scanner(in, "UTF-8")) {
            // "\\A" makes the whole stream one token; an empty body gives "".
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }

    public String get(String path) throws Exception {
        return text(open(path));
    }

    public String post(String path, String form) throws Exception {
        return text(open(path, form));
    }

    /** The body preceded by the status code and a space. */
    public String getWithStatus(String path) throws Exception {
        HttpURLConnection con = open(path);
        return con.getResponseCode() + " " + text(con);
    }

    /** The body, after asserting the status code 200 (the body as the message). */
    public String getAssertingOk(String path) throws Exception {
        HttpURLConnection con = open(path);
        String body = text(con);
        // The body is read first so a wrong status shows the page in the failure message.
        assertEquals(body, 200, con.getResponseCode());
        return body;
    }
}
