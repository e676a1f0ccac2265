package vrts.ob.web.console;

import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import vrts.ccsharedui.controllers.ContextHolder;
import vrts.ccsharedui.widgets.WidgetHelper;
import vrts.ob.web.schema.datahandler.SchemaHandlerAdapter;

/**
 * Stand-in for the host console's plug-in registry and its shared page helpers: the one plug-in
 * schema handler (class and id from the settings schema.handler and schema.id), made and
 * initialised once; the signed-in credential of a session; the request's context map; and the
 * inclusion of a plug-in path, which the console resolves against its plug-in folder
 * (/plugins/ in the web application).
 */
public class Console {
    public static final String PLUGINS = "/plugins/";
    /** Session attribute of the page to open after login, from the plug-in's getRedirectLink. */
    public static final String REDIRECT_ATTR = "ob.redirectAfterLogin";
    private static SchemaHandlerAdapter schemaHandler;

    public static synchronized SchemaHandlerAdapter getSchemaHandler() {
        if (schemaHandler == null) {
            String className = ContextHolder.getSetting("schema.handler");
            try {
                SchemaHandlerAdapter handler = (SchemaHandlerAdapter) Class.forName(className).newInstance();
                handler.init();
                schemaHandler = handler;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot load schema handler " + className, e);
            }
        }
        return schemaHandler;
    }

    public static String getSchemaID() {
        return ContextHolder.getSetting("schema.id");
    }

    /** The session's web credential, or null when nobody signed in. */
    public static String getCredential(HttpServletRequest request) {
        HttpSession session = request.getSession(false);
        return session == null ? null
                : (String) session.getAttribute(ContextHolder.getInstance().getWebCredentialAttrName());
    }

    /** The request's parameters, first values only: the context the console hands the plug-in. */
    public static Map contextInfo(HttpServletRequest request) {
        Map<String, String> map = new HashMap<String, String>();
        for (Map.Entry<String, String[]> e : request.getParameterMap().entrySet()) {
            map.put(e.getKey(), e.getValue()[0]);
        }
        return map;
    }

    /** Path inside the web application of a path the plug-in gives relative to its folder. */
    public static String resolve(String pluginPath) {
        return URI.create(PLUGINS).resolve(pluginPath.replace('\\', '/')).normalize().getPath();
    }

    public static void include(String pluginPath, HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        response.getWriter().flush();
        request.getRequestDispatcher(resolve(pluginPath)).include(request, response);
    }

    public static String escape(Object value) {
        return WidgetHelper.toXML(String.valueOf(value));
    }
}
