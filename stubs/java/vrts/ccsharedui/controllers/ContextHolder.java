package vrts.ccsharedui.controllers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * Stand-in for the host UI framework's context holder: the host's settings (hosts, ports, paths)
 * read from one settings file, the web application's servlet context, and the threads the
 * plug-in starts. The file is named by the system property scm.settings (default
 * stubs/scm-host.properties); a system property of the same name overrides a key. Registered as a
 * listener in web.xml, so that the web application hands it its servlet context.
 */
public class ContextHolder implements ServletContextListener {
    public static final String SETTINGS_PROPERTY = "scm.settings";
    private static final ContextHolder INSTANCE = new ContextHolder();
    private static Properties settings;
    private static ServletContext servletContext;
    private static final Map<Long, Thread> threads = new ConcurrentHashMap<Long, Thread>();

    public static ContextHolder getInstance() {
        return INSTANCE;
    }

    /** The host's settings; missing keys take defaults that point at this machine. */
    public static synchronized Properties getSettings() {
        if (settings == null) {
            Properties p = new Properties();
            p.setProperty("http.port", "8080");
            p.setProperty("context.path", "/sm");
            p.setProperty("webapp.dir", "src/main/webapp");
            p.setProperty("work.dir", "target/scm-work");
            p.setProperty("server.host", "localhost");
            p.setProperty("ccs.host", "localhost");
            p.setProperty("ccs.port", "8443");
            p.setProperty("temp.path", "/temp");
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

    public void contextInitialized(ServletContextEvent event) {
        servletContext = event.getServletContext();
    }

    public void contextDestroyed(ServletContextEvent event) {
        servletContext = null;
    }

    public ServletContext getServletContext() {
        return servletContext;
    }

    public String getContextPath() {
        return getSetting("context.path");
    }

    /** Host of the policy engine server. */
    public String getServerHost() {
        return getSetting("server.host");
    }

    /** Host of the management server's web API. */
    public String getCCSHost() {
        return getSetting("ccs.host");
    }

    public String getCCSPort() {
        return getSetting("ccs.port");
    }

    /** Web path, inside the web application, of the folder for generated files. */
    public String getTempPath() {
        return getSetting("temp.path");
    }

    /** Name of the session attribute that holds the signed-in user's credential (the name the controllers read). */
    public String getWebCredentialAttrName() {
        return "WEB_CREDENTIAL";
    }

    /** True when the policy engine server runs on this machine. */
    public boolean isServerLocal() {
        try {
            InetAddress address = InetAddress.getByName(getServerHost());
            return address.isLoopbackAddress() || NetworkInterface.getByInetAddress(address) != null;
        } catch (IOException e) {
            return false;
        }
    }

    /** A new daemon thread, remembered by its id until it ends. */
    public Thread createThread(Runnable runnable) {
        Thread t = new Thread(runnable);
        t.setDaemon(true);
        threads.put(t.getId(), t);
        return t;
    }

    /** The live thread of that id made by createThread, or null. */
    public Thread findThread(long id) {
        Thread t = threads.get(id);
        if (t != null && !t.isAlive() && t.getState() != Thread.State.NEW) {
            threads.remove(id);
            return null;
        }
        return t;
    }
}
