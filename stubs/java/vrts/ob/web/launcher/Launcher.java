package vrts.ob.web.launcher;

import java.io.File;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;

import vrts.ccsharedui.controllers.ContextHolder;
import vrts.scm_engine_corba.server.PolicyEngine;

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
     * Starts the policy engine stand-in on the server host. It has no policy store yet, so it
     * refuses the calls that need the database tables.
     */
    public static PolicyEngine startPolicyEngine() throws Exception {
        return PolicyEngine.start(ContextHolder.getInstance().getServerHost(), POLICY_ENGINE_PORT, null);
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
        startPolicyEngine();
        Tomcat tomcat = startTomcat(Integer.parseInt(getSetting("http.port")));
        System.out.println("SCM plug-in started at http://localhost:" + getPort(tomcat)
                + getSetting("context.path") + "/");
        tomcat.getServer().await();
    }
}
