package vrts.ob.web.launcher;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;

/**
 * Stand-in for the host console and its installer: starts the plug-in the way the host does.
 * The settings come from the file named by the system property scm.settings
 * (default stubs/scm-host.properties); system properties of the same names override them.
 */
public class Launcher {
    public static final String SETTINGS_PROPERTY = "scm.settings";
    private static Properties settings;

    /** The host's settings; missing keys take defaults that point at this machine. */
    public static synchronized Properties getSettings() {
        if (settings == null) {
            Properties p = new Properties();
            p.setProperty("http.port", "8080");
            p.setProperty("context.path", "/sm");
            p.setProperty("webapp.dir", "src/main/webapp");
            p.setProperty("work.dir", "target/scm-work");
            File f = new File(System.getProperty(SETTINGS_PROPERTY, "stubs/scm-host.properties"));
            if (f.isFile()) {
                try (InputStream in = new FileInputStream(f)) {
                    p.load(in);
                } catch (IOException e) {
                    throw new IllegalStateException("Cannot read " + f, e);
                }
            }
            for (String key : p.stringPropertyNames()) {
                p.setProperty(key, System.getProperty(key, p.getProperty(key)));
            }
            settings = p;
        }
        return settings;
    }

    public static String getSetting(String key) {
        return getSettings().getProperty(key);
    }

    /** Starts embedded Tomcat with the plug-in's web application; port 0 picks a free port. */
    public static Tomcat startTomcat(int port) throws Exception {
        File work = new File(getSetting("work.dir"), "tomcat").getAbsoluteFile();
        work.mkdirs();
        Tomcat tomcat = new Tomcat();
        tomcat.setBaseDir(work.getPath());
        tomcat.setPort(port);
        tomcat.getConnector();
        Context ctx = tomcat.addWebapp(getSetting("context.path"),
                new File(getSetting("webapp.dir")).getAbsolutePath());
        ctx.setParentClassLoader(Launcher.class.getClassLoader());
        tomcat.start();
        return tomcat;
    }

    public static int getPort(Tomcat tomcat) {
        return tomcat.getConnector().getLocalPort();
    }

    public static void main(String[] args) throws Exception {
        Tomcat tomcat = startTomcat(Integer.parseInt(getSetting("http.port")));
        System.out.println("SCM plug-in started at http://localhost:" + getPort(tomcat)
                + getSetting("context.path") + "/");
        tomcat.getServer().await();
    }
}
