package vrts.ob.web.launcher;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

import org.apache.catalina.Context;
import org.apache.catalina.WebResourceRoot;
import org.apache.catalina.startup.Tomcat;
import org.apache.catalina.webresources.DirResourceSet;
import org.apache.catalina.webresources.StandardRoot;
import org.h2.tools.RunScript;
import org.springframework.core.io.support.PropertiesLoaderUtils;

import com.sun.net.httpserver.HttpsServer;

import vrts.ccsharedui.controllers.ContextHolder;
import vrts.ob.web.console.LoginServlet;
import vrts.ob.web.console.ViewManagerServlet;
import vrts.ob.web.console.WizardServlet;
import vrts.ob.web.webapi.ManagementServerPages;
import vrts.ob.web.webapi.ManagementWebApi;
import vrts.scm_engine_corba.server.DatabasePolicyStore;
import vrts.scm_engine_corba.server.PolicyEngine;
import vrts.scm.ui.utils.InstallDirUtil;
import vrts.ccsharedui.dal.DALFactory;

/**
 * Stand-in for the host console and its installer: starts the plug-in the way the host does.
 * The settings (ports, hosts, folders) are the host's, read by ContextHolder.
 */
public class Launcher {
    private static String getSetting(String key) {
        return ContextHolder.getSetting(key);
    }

    /** Port of the policy engine server, as the plug-in names it. */
    public static final int POLICY_ENGINE_PORT = 1556;

    /**
     * Starts the policy engine stand-in on the server host; it applies each call to the plug-in's
     * database through the data layer.
     */
    public static PolicyEngine startPolicyEngine() throws Exception {
        return PolicyEngine.start(ContextHolder.getInstance().getServerHost(), POLICY_ENGINE_PORT,
                new DatabasePolicyStore());
    }

    /**
     * Step 1: the install layout the plug-in reads (InstallDirUtil, SettingsUtil, the log viewer):
     * the paths files, when absent (or naming folders that are gone), naming folders under the
     * work folder.
     */
    public static void layInstallPaths() throws IOException {
        File work = new File(getSetting("work.dir")).getAbsoluteFile();
        writePaths(new File("/etc/vx/VRTSscms/paths"), new File(work, "scms"),
                "InstallDir", "ConfDir", "DataDir", "LogDir", "CatalogDir");
        writePaths(new File("/etc/vx/VRTShal/paths"), new File(work, "hal"), "InstallDir", "ConfDir", "LogDir");
        new File(work, "hal/log/VxUL").mkdirs(); // the unified logs' folder, which the log viewer reads
        // the unified-log viewer (stubs/bin) in the bin folder of the HAL install the paths file names
        File bin = new File(InstallDirUtil.getHALBinPath(), "vxlogview");
        bin.getParentFile().mkdirs();
        Files.copy(Paths.get("stubs/bin/vxlogview"), bin.toPath(), StandardCopyOption.REPLACE_EXISTING);
        bin.setExecutable(true);
    }

    private static void writePaths(File paths, File root, String... keys) throws IOException {
        Properties p = new Properties();
        if (paths.exists()) {
            try (InputStream in = new FileInputStream(paths)) {
                p.load(in);
            }
            if (new File(p.getProperty("InstallDir", "")).isDirectory())
                return;
        }
        for (String key : keys) {
            File dir = new File(root, key.substring(0, key.length() - 3).toLowerCase());
            dir.mkdirs();
            p.setProperty(key, dir.getPath());
        }
        paths.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(paths)) {
            p.store(out, "install layout of the host stand-in");
        }
    }

    /** Step 2: the plug-in's database (scm-db.properties), made from scm-schema.sql when new. */
    public static void createDatabase() throws IOException, SQLException {
        Properties db = PropertiesLoaderUtils.loadAllProperties("scm-db.properties");
        createDatabase(db.getProperty("hibernate.connection.url"), db.getProperty("hibernate.connection.username"),
                db.getProperty("hibernate.connection.password"));
    }

    /** Runs the schema script on the database at url unless it has the SCM schema already. */
    public static void createDatabase(String url, String user, String password) throws IOException, SQLException {
        try (Connection conn = DriverManager.getConnection(url.replaceAll("(?i);SCHEMA=[^;]*", ""), user, password)) {
            try (ResultSet rs = conn.getMetaData().getSchemas(null, "SCM")) {
                if (rs.next())
                    return;
            }
            try (Reader script = new InputStreamReader(Launcher.class.getResourceAsStream("/scm-schema.sql"),
                    StandardCharsets.UTF_8)) {
                RunScript.execute(conn, script);
            }
        }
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
        // the jars' manifest class paths name jars Maven does not lay beside them
        ((org.apache.tomcat.util.scan.StandardJarScanner) ctx.getJarScanner()).setScanManifest(false);
        addHostFiles(ctx);
        addStaticContent(ctx);
        startConsole(tomcat, ctx, port == 0);
        tomcat.start();
        return tomcat;
    }

    // The host console: the management server's web API on HTTPS, and the console's servlets
    // (login, view manager, wizard driver) in the plug-in's context.
    private static HttpsServer webApi;

    /** A free port for Tomcat (tests) takes a free port for the web API too, written back to ccs.port. */
    static synchronized void startConsole(Tomcat tomcat, Context ctx, boolean freePorts) throws Exception {
        if (webApi == null) {
            if (freePorts) {
                ContextHolder.getSettings().setProperty("ccs.port", "0");
            }
            webApi = ManagementWebApi.start();
        }
        Tomcat.addServlet(ctx, "ob.Login", new LoginServlet());
        ctx.addServletMappingDecoded(LoginServlet.PATH, "ob.Login");
        Tomcat.addServlet(ctx, "ob.ViewManager", new ViewManagerServlet());
        ctx.addServletMappingDecoded("/ViewManager", "ob.ViewManager");
        Tomcat.addServlet(ctx, "ob.Wizard", new WizardServlet());
        ctx.addServletMappingDecoded(WizardServlet.PATH, "ob.Wizard");
        ManagementServerPages.addTo(tomcat);
    }

    // The host's scripts (stubs/webapp) served in the plug-in's context, after the plug-in's own
    // files; no cache, so that a chart image written into the temp path is served at once, in its
    // latest form.
    private static void addHostFiles(Context ctx) {
        WebResourceRoot root = new StandardRoot(ctx);
        root.setCachingAllowed(false);
        root.addPostResources(new DirResourceSet(root, "/", new File("stubs/webapp").getAbsolutePath(), "/"));
        // the host's script library, YUI 2 from its npm package (package.json)
        root.addPostResources(new DirResourceSet(root, "/widgets/yui",
                new File("node_modules/yui2/build").getAbsolutePath(), "/"));
        ctx.setResources(root);
    }

    // The static content URL (CONTEXT/plugins/static) serves the scripts, stylesheets and images of
    // the plug-in and of the host.
    private static void addStaticContent(Context ctx) {
        WebResourceRoot root = ctx.getResources();
        for (String base : new String[] { getSetting("webapp.dir"), "stubs/webapp" })
            for (String dir : new String[] { "js", "images", "css" })
                if (new File(base, dir).isDirectory())
                    root.addPostResources(new DirResourceSet(root, "/plugins/static/" + dir,
                            new File(base, dir).getAbsolutePath(), "/"));
    }

    public static int getPort(Tomcat tomcat) {
        return tomcat.getConnector().getLocalPort();
    }

    public static void main(String[] args) throws Exception {
        layInstallPaths();
        createDatabase();
        startPolicyEngine();
        Tomcat tomcat = startTomcat(Integer.parseInt(getSetting("http.port")));
        System.out.println("SCM plug-in started at http://localhost:" + getPort(tomcat)
                + getSetting("context.path") + "/");
        // the web application has configured the data layer: build it (logs the version rows)
        DALFactory.getDataLayer().getNewSession();
        tomcat.getServer().await();
    }
}
