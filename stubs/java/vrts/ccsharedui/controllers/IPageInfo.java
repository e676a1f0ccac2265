package vrts.ccsharedui.controllers;

import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/**
 * Stand-in for the host UI framework's page description: the object classes a page shows and the
 * URL that opens it, embedded (the plug-in's panel) or in the console, on an object.
 */
public interface IPageInfo {
    Set<String> getSupportedTypes();

    String getURL(HttpServletRequest request, boolean embedded, String objectClass, String objectKey);
}
