package vrts.ob.web.console;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import vrts.ccsharedui.controllers.StaticContentController;

/**
 * Stand-in for the host's static content server (StaticContentController.PATH + "/*"): a plug-in
 * file is the web application's file of the same path below it; WEB-INF and META-INF are not served.
 */
public class StaticContentServlet extends HttpServlet {
    public static final String MAPPING = StaticContentController.PATH + "/*";

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        String path = request.getPathInfo();
        String upper = path == null ? "" : path.toUpperCase();
        if (path == null || upper.startsWith("/WEB-INF") || upper.startsWith("/META-INF")) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        request.getRequestDispatcher(path).forward(request, response);
    }
}
