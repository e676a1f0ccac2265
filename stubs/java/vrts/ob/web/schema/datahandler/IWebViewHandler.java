package vrts.ob.web.schema.datahandler;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import vrts.ob.web.core.Environment;

/**
 * Stand-in for the host console's view handler: the JSPs or servlet, relative to the console's
 * plug-in folder, that render a view's right and left panes; null leaves the console's own.
 */
public interface IWebViewHandler {
    String getRightPaneJSP(String viewID, Map contextInfoMap, Environment env, HttpServletRequest request, HttpServletResponse response);

    String getLeftPaneJSP(String viewID, Map contextInfoMap, Environment env, HttpServletRequest request, HttpServletResponse response);

    String getViewServlet(String viewID, Map contextInfoMap, Environment env, HttpServletRequest request, HttpServletResponse response);
}
