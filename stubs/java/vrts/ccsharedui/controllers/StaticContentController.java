package vrts.ccsharedui.controllers;

/**
 * Stand-in for the host UI framework's static content server: the plug-in's scripts, styles and
 * images are served by the web application itself, under its context path.
 */
public class StaticContentController {
    public static String getStaticContentURL() {
        return ContextHolder.getInstance().getContextPath();
    }
}
