package vrts.ccsharedui.controllers;

/**
 * Stand-in for the host UI framework's static content server: the plug-in's scripts, styles and
 * images are served from the web application's root under /plugins/static in its context path
 * (the console's StaticContentServlet), a folder of the console's plug-in folder /plugins/.
 */
public class StaticContentController {
    public static final String PATH = "/plugins/static";

    public static String getStaticContentURL() {
        return ContextHolder.getInstance().getContextPath() + PATH;
    }
}
