package vrts.ob.web.console;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import vrts.ccsharedui.controllers.ContextHolder;
import vrts.ccsharedui.utils.LoggerUtil;
import vrts.ob.web.core.BrandingInfo;
import vrts.ob.web.core.Environment;
import vrts.ob.web.core.utils.NavTreeNode;
import vrts.ob.web.schema.TaskData;
import vrts.ob.web.schema.datahandler.HTMLWebDataHandlerAdapter;
import vrts.ob.web.schema.datahandler.INavigationGraphCustomizer;
import vrts.ob.web.schema.datahandler.IWebCustomizer;
import vrts.ob.web.schema.datahandler.IWebDataHandler;
import vrts.ob.web.schema.datahandler.IWebViewCustomizer;
import vrts.ob.web.schema.datahandler.IWebViewHandler;
import vrts.ob.web.schema.datahandler.SchemaHandlerAdapter;
import vrts.ob.web.schema.datahandler.TaskWebDataHandlerAdapter;
import vrts.ob.web.utils.TypeUtility;
import vrts.ob.web.view.DetailPageInfo;

/**
 * Stand-in for the host console's view manager (/ViewManager?tab=TAB&id=VIEW[&panelID=..]
 * [&path=PAGE,PAGE..]): asks the plug-in's schema handler for the view handler and shows a page
 * with the branding header, the breadcrumb (nodes: product, tab, the path's pages, the view;
 * after the navigation customizer), the page name and title (after the view customizer), the
 * help topic, the left pane (for each component of the setting left.components: its tasks and
 * JSP from getDataHandler; none before login), the right pane the view handler names, and the
 * copyright text.
 * A request without a signed-in credential keeps the plug-in's getRedirectLink for after login.
 * Without a tab, or without a page of a tab the setting tabs names, the console goes to the first
 * tab there or to that tab's page. The page loads the host's common script.
 */
public class ViewManagerServlet extends HttpServlet {

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        String query = request.getQueryString() == null ? "" : "&" + request.getQueryString();
        Map<String, String> tabs = tabs();
        if (request.getParameter("tab") == null) {
            response.sendRedirect(request.getContextPath() + "/ViewManager?tab=" + tabs.keySet().iterator().next() + query);
            return;
        } else if (request.getParameter("id") == null && tabs.containsKey(request.getParameter("tab"))) {
            response.sendRedirect(request.getContextPath() + "/ViewManager?id=" + tabs.get(request.getParameter("tab")) + query);
            return;
        }
        SchemaHandlerAdapter schema = Console.getSchemaHandler();
        String credential = Console.getCredential(request);
        if (credential == null) {
            request.getSession().setAttribute(Console.REDIRECT_ATTR, schema.getRedirectLink(request));
        }
        String tab = request.getParameter("tab");
        String viewID = request.getParameter("id");
        Map contextInfo = Console.contextInfo(request);
        Environment env = new Environment(request, credential, viewID);
        List activeConnections = new ArrayList();
        IWebViewHandler viewHandler = schema.getViewHandler(viewID, contextInfo, env, activeConnections);

        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
        BrandingInfo branding = schema.getBrandingInfo();
        String product = branding == null ? "" : branding.getProductName();
        out.println("<html><head><title>" + Console.escape(product) + "</title><script src='"
                + request.getContextPath() + "/js/common-min.js'></script></head><body>");
        if (branding != null) {
            out.println("<div id='header'><img src='"
                    + Console.escape(request.getContextPath() + Console.resolve(branding.getHeaderIcon()))
                    + "'> " + Console.escape(product) + " " + Console.escape(branding.getVersion()) + "</div>");
        }
        writeTitle(out, schema, env, product, tab, viewID, contextInfo, activeConnections);
        String help = schema.getHelpTopicId(viewID, (String) contextInfo.get("panelID"));
        out.println("<a id='help' href='#' data-context='" + Console.escape(schema.getHelpContextId())
                + "' data-topic='" + Console.escape(help) + "'>Help</a>");

        IWebViewCustomizer viewCustomizer = (IWebViewCustomizer) schema.getCustomizer(IWebCustomizer.VIEW, viewID);
        boolean fixedLeftPane = viewCustomizer != null && viewCustomizer.nonCollapsableLeftPane(env, viewID);
        out.println("<table><tr><td id='leftPane' class='" + (fixedLeftPane ? "fixed" : "collapsible") + "' valign='top'>");
        for (String component : ContextHolder.getSetting("left.components").split(",")) {
            if (credential != null && !component.trim().isEmpty()) {
                writeComponent(request, response, schema, env, component.trim(), activeConnections);
            }
        }
        out.println("</td><td id='rightPane' valign='top'>");
        String right = viewHandler == null ? null
                : viewHandler.getRightPaneJSP(viewID, contextInfo, env, request, response);
        if (right != null) {
            Console.include(right, request, response);
        }
        out.println("</td></tr></table>");
        String copyright = schema.getThirdPartyCopyrightMessage(env);
        if (copyright != null) {
            out.println("<div id='copyright'>" + copyright + "</div>");
        }
        out.println("</body></html>");
    }

    /** The console's tabs in order, each with the page it opens first: the setting tabs (TAB:PAGE,...). */
    private static Map<String, String> tabs() {
        Map<String, String> tabs = new LinkedHashMap<String, String>();
        for (String tab : ContextHolder.getSetting("tabs").split(",")) {
            tabs.put(tab.trim().split(":")[0], tab.trim().split(":")[1]);
        }
        return tabs;
    }

    private void writeTitle(PrintWriter out, SchemaHandlerAdapter schema, Environment env, String product, String tab,
            String viewID, Map contextInfo, List activeConnections) {
        String schemaID = Console.getSchemaID();
        INavigationGraphCustomizer nav = (INavigationGraphCustomizer) schema.getCustomizer(IWebCustomizer.NAVIGATION_GRAPH, viewID);
        List<NavTreeNode> nodes = new ArrayList<NavTreeNode>();
        nodes.add(new NavTreeNode(product, null, new HashMap()));
        nodes.add(new NavTreeNode(tab, tab, new HashMap()));
        String path = (String) contextInfo.get("path");
        if (path != null) {
            for (String page : path.split(",")) {
                nodes.add(new NavTreeNode(page, page, new HashMap()));
            }
        }
        nodes.add(new NavTreeNode(viewID, viewID, contextInfo));
        DetailPageInfo pageInfo = new DetailPageInfo(viewID, viewID);
        IWebViewCustomizer viewCustomizer = (IWebViewCustomizer) schema.getCustomizer(IWebCustomizer.VIEW, viewID);
        try {
            if (nav != null) {
                nav.updateNavigationGraph(nodes, env, schemaID, contextInfo, activeConnections);
            }
        } catch (RuntimeException e) {
            LoggerUtil.logException("Navigation customizer failed for " + viewID, e);
        }
        try {
            if (viewCustomizer != null) {
                viewCustomizer.updateInfoForDetailPage(pageInfo, contextInfo, activeConnections, env);
            }
        } catch (RuntimeException e) {
            LoggerUtil.logException("View customizer failed for " + viewID, e);
        }
        if (nav == null || !nav.hideBreadCrumb(env, schemaID, contextInfo, activeConnections)) {
            out.print("<div id='breadcrumb'>");
            for (int i = 0; i < nodes.size(); i++) {
                out.print((i > 0 ? " &gt; " : "") + Console.escape(nodes.get(i).getNodeName()));
            }
            out.println("</div>");
        }
        out.println("<div id='pageName'>" + Console.escape(pageInfo.getPageName()) + "</div>");
        if (viewCustomizer == null || !viewCustomizer.hidePageTitle(env, viewID)) {
            out.println("<h1 id='pageTitle'>" + Console.escape(pageInfo.getPageTitle()) + "</h1>");
        }
    }

    private void writeComponent(HttpServletRequest request, HttpServletResponse response, SchemaHandlerAdapter schema,
            Environment env, String component, List activeConnections) throws ServletException, IOException {
        if (component.equals("CONNECTED_TO_COMPONENT") && !env.isConnectedToShown()) {
            return;
        }
        Map contextInfo = Console.contextInfo(request);
        IWebDataHandler handler;
        try {
            handler = schema.getDataHandler(component, contextInfo, env);
        } catch (vrts.ob.web.schema.datahandler.UnknownHostException e) {
            LoggerUtil.logException(e);
            return;
        }
        String jsp = null;
        if (handler instanceof TaskWebDataHandlerAdapter) {
            TaskWebDataHandlerAdapter tasks = (TaskWebDataHandlerAdapter) handler;
            List taskData = new ArrayList();
            tasks.updateTaskDataForComponent(component, activeConnections, contextInfo, taskData, env);
            PrintWriter out = response.getWriter();
            if (!taskData.isEmpty()) {
                out.println("<ul id='" + component + "'>");
                for (Object o : taskData) {
                    TaskData task = (TaskData) o;
                    out.println("<li><a href=\"" + Console.escape(link(request, task.getType())) + "\" title=\""
                            + Console.escape(task.getDescription()) + "\">"
                            + Console.escape(task.getType().getDisplayName()) + "</a></li>");
                }
                out.println("</ul>");
            }
            jsp = tasks.getJSPForComponent(component, contextInfo, env);
        } else if (handler instanceof HTMLWebDataHandlerAdapter) {
            jsp = ((HTMLWebDataHandlerAdapter) handler).getJSPForComponent(component);
        }
        if (jsp != null) {
            Console.include(jsp, request, response);
        }
    }

    /** A task's link: a wizard opens the console's wizard driver in its own window. */
    static String link(HttpServletRequest request, TypeUtility.TaskType type) throws IOException {
        if (!type.isWizard()) {
            return type.getLink();
        }
        StringBuilder url = new StringBuilder(request.getContextPath()).append(WizardServlet.PATH)
                .append("?operation=").append(URLEncoder.encode(type.getOperationHandler(), "UTF-8"));
        for (Object o : type.getContextInfo().entrySet()) {
            Map.Entry e = (Map.Entry) o;
            url.append('&').append(URLEncoder.encode(String.valueOf(e.getKey()), "UTF-8"))
                    .append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
        }
        return "javascript:void(window.open('" + url + "', '_blank', 'height=" + type.getHeight()
                + ",width=" + type.getWidth() + "'))";
    }
}
