package vrts.ob.web.launcher;

import java.io.File;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;

import vrts.ccsharedui.controllers.ContextHolder;
import vrts.ob.web.console.ViewManagerServlet;
import vrts.ob.web.console.WizardServlet;

/**
 * Stand-in for the host console and its installer: starts the plug-in the way the host does.
 * The settings (ports, hosts, folders) are the host's, read by ContextHolder.
 */
public class Launcher {
    private static String getSetting(String key) {
        return ContextHolder.getSetting(key);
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
        startConsole(tomcat, ctx);
        tomcat.start();
        return tomcat;
    }

    // ---- Host console (issues 8 and 9): the management server's web API on HTTPS, and the
    // console's servlets (login, view manager, wizard driver) in the plug-in's context. ----
    static synchronized void startConsole(Tomcat tomcat, Context ctx) throws Exception {
        Tomcat.addServlet(ctx, "ob.ViewManager", new ViewManagerServlet());
        ctx.addServletMappingDecoded("/ViewManager", "ob.ViewManager");
        Tomcat.addServlet(ctx, "ob.Wizard", new WizardServlet());
        ctx.addServletMappingDecoded(WizardServlet.PATH, "ob.Wizard");
    }
    // ---- end of the host console ----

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
