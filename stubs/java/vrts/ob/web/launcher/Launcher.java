package vrts.ob.web.launcher;

import java.io.File;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;

import vrts.ccsharedui.controllers.ContextHolder;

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
