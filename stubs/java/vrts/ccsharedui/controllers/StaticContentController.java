package vrts.ccsharedui.controllers;

/**
 * Stand-in for the host UI framework's static content server: the plug-in's scripts and images
 * are served by the web application itself, under the console's plug-in folder
 * (CONTEXT/plugins/static, where the launcher mounts them).
 */
public class StaticContentController {
    public static String getStaticContentURL() {
        return ContextHolder.getInstance().getContextPath() + "/plugins/static";
    }
}
