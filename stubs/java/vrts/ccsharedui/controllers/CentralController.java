package vrts.ccsharedui.controllers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.Controller;

import vrts.ccsharedui.errors.InvalidParamError;

/**
 * Stand-in for the host UI framework's central page registry and its controller. Pages register
 * an IPageInfo under a page name; a request for the central controller URL with page=NAME
 * (optionally ContextParam=CLASS@KEY, embedded=true) is redirected to the URL the page gives for
 * that object (embedded: the plug-in's own panel; else the console). A page name that is an object
 * class (SCM_POLICY, HAL_Host, ...) is found through the pages that support that class. A request
 * with no page but a console page (tab=TAB&id=PAGE...) goes to that page of the console.
 */
public class CentralController implements Controller {
    public static final String PAGE_PARAM = "page";
    public static final String CONTEXT_PARAM = "ContextParam";
    /** Set by the console when a page is opened from the management server's console. */
    public static final String CCS_LAUNCH_PARAM = "launchedFromCCS";
    private static final CentralController INSTANCE = new CentralController();
    private final Map<String, IPageInfo> pages = new ConcurrentHashMap<String, IPageInfo>();

    public static CentralController getInstance() {
        return INSTANCE;
    }

    public void register(String pageName, IPageInfo info) {
        pages.put(pageName, info);
    }

    /** The page registered under that name, else the first page supporting that object class. */
    public IPageInfo getPageInfo(String pageName) {
        IPageInfo info = pages.get(pageName);
        if (info == null && pageName != null) {
            for (IPageInfo p : pages.values())
                if (p.getSupportedTypes().contains(pageName.toUpperCase()))
                    return p;
        }
        return info;
    }

    public boolean isObjectClassRegistered(String objectClass) {
        return objectClass != null && getPageInfo(objectClass) != null;
    }

    public static String getCentralControllerURL() {
        return ContextHolder.getInstance().getContextPath() + "/plugins/springs/scm/central";
    }

    public static String getCentralControllerURL(String pageName) {
        return getCentralControllerURL() + "?" + PAGE_PARAM + "=" + pageName;
    }

    public static boolean isLaunchedFromCCS(HttpServletRequest request) {
        return "true".equalsIgnoreCase(request.getParameter(CCS_LAUNCH_PARAM))
                || request.getSession().getAttribute(CCS_LAUNCH_PARAM) != null;
    }

    public ModelAndView handleRequest(HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        String page = request.getParameter(PAGE_PARAM);
        if (page == null && request.getParameter("id") != null) {
            response.sendRedirect(ContextHolder.getInstance().getContextPath() + "/ViewManager?" + request.getQueryString());
            return null;
        }
        IPageInfo info = getPageInfo(page);
        if (info == null)
            throw new InvalidParamError("Unknown page " + page);
        String objectClass = null, objectKey = null;
        String context = request.getParameter(CONTEXT_PARAM);
        if (context != null && context.indexOf('@') > 0) {
            objectClass = context.substring(0, context.indexOf('@'));
            objectKey = context.substring(context.indexOf('@') + 1);
        }
        boolean embedded = "true".equalsIgnoreCase(request.getParameter("embedded"));
        response.sendRedirect(info.getURL(request, embedded, objectClass, objectKey));
        return null;
    }
}
