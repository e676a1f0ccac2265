package vrts.scm.ui.dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.apache.catalina.startup.Tomcat;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import vrts.ob.web.launcher.Launcher;

/** The host console calling the plug-in through SCMSchemaHandler, over HTTP from the started program. */
public class ConsoleTest {
    private static Tomcat tomcat;

    @BeforeClass
    public static void start() throws Exception {
        tomcat = Launcher.startTomcat(0);
    }

    @AfterClass
    public static void stop() throws Exception {
        tomcat.stop();
        tomcat.destroy();
    }

    private static HttpURLConnection login(String password) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL("http://localhost:" + Launcher.getPort(tomcat) + "/sm/Login").openConnection();
        con.setInstanceFollowRedirects(false);
        con.setDoOutput(true);
        try (OutputStream out = con.getOutputStream()) {
            out.write(("user=admin&domain=cc_users&password=" + password).getBytes(StandardCharsets.UTF_8));
        }
        return con;
    }

    private static String body(HttpURLConnection con) throws Exception {
        InputStream in = con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream();
        try (Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }

    @Test
    public void loginWithAnEmptyPasswordIsRefused() throws Exception {
        HttpURLConnection con = login("");
        assertEquals(401, con.getResponseCode());
        String page = body(con);
        assertTrue(page, page.contains("loginError"));
        assertTrue(page, page.contains("value='cc_users'"));
    }
}
