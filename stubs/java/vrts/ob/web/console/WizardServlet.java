package vrts.ob.web.console;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;
import vrts.ob.common.wizard.WizardController;
import vrts.ob.web.core.Environment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;

/**
 * Stand-in for the host console's wizard driver (/Wizard). GET ?operation=CLASS&PARAMS starts a
 * wizard: the operation handler is made from its class name and init'ed with the context, the
 * schema handler's getWizardHandler(its operation id) is init'ed and adds the pages and
 * transitions; every page is made from its class name and init'ed once, in addPage order, with
 * the wizard's shared config map (a page whose class is not there fails the wizard when it is
 * reached); the wizard's URL, ?wizardId=ID, shows the first page. GET ?wizardId=ID shows the current
 * page again (the links of its tables). POST wizardId=ID&action=A with the page's form (its action
 * URL names the wizard): Next, Skip and Finish give the page the parameters and commit(A); Next and Skip go
 * to the transition of the returned code (none: the page again), Finish runs the operation
 * handler with the session data and the wizard handler and shows its result; Previous calls
 * actOnPrevious and goes back; Cancel calls cancel and closes. POST wizardId=ID&ajax=1 with the
 * page's parameters calls onAJAXAction, whose reply the page runs. Each showing calls
 * showing(session data) and writes the page's scripts, function signatures, title, body
 * (toString) and buttons (status 1 enabled, 2 disabled, 4 hidden); a button posts the page's
 * named fields, also those the HTML parser left outside the form.
 */
public class WizardServlet extends HttpServlet {
    public static final String PATH = "/Wizard";
    private static final String[] BUTTONS = { HTMLWizardPage.PREVIOUS, HTMLWizardPage.NEXT, HTMLWizardPage.SKIP,
            HTMLWizardPage.FINISH, HTMLWizardPage.CANCEL, HTMLWizardPage.HELP };
    private static final String[] ACTIONS = { "Previous", "Next", "Skip", "Finish", "Cancel", "Help" };

    /** One running wizard, kept in the session under its id. */
    static class Wizard {
        String id;
        Environment env;
        OperationHandlerAdapter operation;
        IWizardHandler handler;
        WizardController controller = new WizardController();
        Map<String, HTMLWizardPage> pages = new LinkedHashMap<String, HTMLWizardPage>();
        HashMap sessionData = new HashMap();
        Deque<String> history = new ArrayDeque<String>();
        String current;
    }

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        Wizard shown = (Wizard) request.getSession().getAttribute(key(request.getParameter("wizardId")));
        if (shown != null) { // the current page again (its tables' links)
            shown.env.setRequestObject(request);
            show(shown, request, response);
            return;
        }
        Wizard wizard = new Wizard();
        wizard.id = UUID.randomUUID().toString();
        wizard.env = new Environment(request, Console.getCredential(request), null);
        List context = new ArrayList();
        List containers = new ArrayList();
        HashMap configData = new HashMap();
        try {
            wizard.operation = (OperationHandlerAdapter) Class.forName(request.getParameter("operation")).newInstance();
            wizard.operation.init(context, wizard.env);
            wizard.handler = Console.getSchemaHandler().getWizardHandler(wizard.operation.getOperationID(),
                    Console.contextInfo(request));
            if (wizard.handler == null) {
                throw new IllegalArgumentException("No wizard for operation " + wizard.operation.getOperationID());
            }
            wizard.handler.init(containers, context, wizard.env);
            if (!wizard.handler.shouldShowWizard()) {
                writeClose(response, null, false);
                return;
            }
            wizard.handler.updateWizardData(wizard.controller);
            for (String pageId : wizard.controller.getPageIds()) {
                HTMLWizardPage page;
                try {
                    page = (HTMLWizardPage) Class.forName(wizard.controller.getPageClassName(pageId)).newInstance();
                } catch (ClassNotFoundException e) {
                    continue; // a page class not there fails the wizard only when the page is reached
                }
                page.init(containers, context, configData, wizard.env);
                wizard.pages.put(pageId, page);
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "Cannot start the wizard: " + e);
            return;
        }
        wizard.current = wizard.controller.getFirstPage();
        request.getSession().setAttribute(key(wizard.id), wizard);
        response.sendRedirect(request.getContextPath() + PATH + "?wizardId=" + wizard.id);
    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        Wizard wizard = (Wizard) request.getSession().getAttribute(key(request.getParameter("wizardId")));
        if (wizard == null) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND, "No such wizard");
            return;
        }
        wizard.env.setRequestObject(request);
        HTMLWizardPage page = wizard.pages.get(wizard.current);
        if (request.getParameter("ajax") != null) {
            response.setContentType("text/javascript;charset=UTF-8");
            String reply = page.onAJAXAction(request, response);
            if (reply != null) {
                response.getWriter().write(reply);
            }
            return;
        }
        String action = request.getParameter("action");
        if ("Previous".equals(action)) {
            page.actOnPrevious();
            if (!wizard.history.isEmpty()) {
                wizard.current = wizard.history.pop();
            }
        } else if ("Cancel".equals(action)) {
            page.cancel();
            request.getSession().removeAttribute(key(wizard.id));
            writeClose(response, null, page.getParentRefresh(HTMLWizardPage.CANCEL));
            return;
        } else {
            page.setParameters(new HashMap(request.getParameterMap()));
            int code = page.commit(action);
            if ("Finish".equals(action)) {
                List handlers = new ArrayList();
                handlers.add(wizard.handler);
                IOperationResult result = wizard.operation.actOnFinish(wizard.sessionData, handlers);
                request.getSession().removeAttribute(key(wizard.id));
                writeClose(response, result, page.getParentRefresh(HTMLWizardPage.FINISH));
                return;
            }
            String next = wizard.controller.getNextPage(wizard.current, code);
            if (next != null && !next.equals(wizard.current)) {
                wizard.history.push(wizard.current);
                wizard.current = next;
            }
        }
        show(wizard, request, response);
    }

    private static String key(String wizardId) {
        return "ob.wizard." + wizardId;
    }

    private void show(Wizard wizard, HttpServletRequest request, HttpServletResponse response) throws IOException {
        HTMLWizardPage page = wizard.pages.get(wizard.current);
        if (page == null) {
            response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "No wizard page " + wizard.current);
            return;
        }
        page.showing(wizard.sessionData);
        response.setContentType("text/html;charset=UTF-8");
        JspFactory factory = JspFactory.getDefaultFactory();
        PageContext pageContext = factory.getPageContext(this, request, response, null, true, 8192, true);
        try {
            page.setPageContext(pageContext);
            JspWriter out = pageContext.getOut();
            out.println("<html><head><title>" + Console.escape(page.getWizardTitle()) + "</title>");
            out.println("<script type='text/javascript'>");
            out.println("var wizardId = '" + wizard.id + "';");
            out.println("function doAJAX(names, values) {\n var n = names.split(','), v = values.split(','), body = 'ajax=1&wizardId=' + wizardId;\n"
                    + " for (var i = 0; i < n.length; i++) { body += '&' + n[i] + '=' + v[i]; }\n"
                    + " var x = new XMLHttpRequest();\n x.open('POST', '" + request.getContextPath() + PATH + "', false);\n"
                    + " x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');\n x.send(body);\n eval(x.responseText);\n}");
            out.println("function wizardButton(action, check) {\n if (check && check() === false) { return; }\n"
                    + " var f = document.getElementById('wizardForm');\n if (f.onsubmit && f.onsubmit() === false) { return; }\n"
                    // a page's fields that the HTML parser left outside the form (a form nested in the body) go along
                    + " var all = document.querySelectorAll('input[name],select[name],textarea[name]');\n"
                    + " for (var i = 0; i < all.length; i++) { var e = all[i];\n"
                    + "  if (e.form === f || e.disabled || ((e.type === 'checkbox' || e.type === 'radio') && !e.checked)) { continue; }\n"
                    + "  var h = document.createElement('input'); h.type = 'hidden'; h.name = e.name; h.value = e.value; f.appendChild(h); }\n"
                    + " f.action.value = action; f.submit();\n}");
            for (String script : new String[] { page.getScriptForPage(), page.getScriptForAjaxCall(),
                    page.getScriptForOnLoad(), page.getScriptForOnSubmit(), page.getScriptFor(HTMLWizardPage.NEXT),
                    page.getScriptFor(HTMLWizardPage.PREVIOUS), page.getScriptFor(HTMLWizardPage.FINISH),
                    page.getScriptFor(HTMLWizardPage.CANCEL) }) {
                if (script != null) {
                    out.println(script);
                }
            }
            out.println("</script></head>");
            String onLoad = page.getFunctionSignatureForOnLoad();
            String onSubmit = page.getFunctionSignatureForOnSubmit();
            out.println("<body" + (onLoad == null ? "" : " onload=\"" + Console.escape(onLoad) + "\"") + ">");
            out.println("<h2 id='wizardTitle'>" + Console.escape(page.getWizardTitle()) + "</h2>");
            out.println("<h3 id='pageTitle'>" + Console.escape(page.getTitle()) + "</h3>");
            out.println("<p id='pageDescription'>" + Console.escape(page.getDescription()) + "</p>");
            out.println("<form id='wizardForm' method='post' action='" + request.getContextPath() + PATH + "?wizardId=" + wizard.id + "'"
                    + (onSubmit == null ? "" : " onsubmit=\"return " + Console.escape(onSubmit) + "\"") + ">");
            out.println("<input type='hidden' name='action' value=''>");
            page.toString(out);
            out.println("<div id='wizardButtons' style='position:fixed;bottom:0;right:0;padding:6px;background:white'>");
            for (int i = 0; i < BUTTONS.length; i++) {
                long status = page.getButtonStatus(BUTTONS[i]);
                if (status == 4L) {
                    continue;
                }
                String click;
                if (BUTTONS[i].equals(HTMLWizardPage.HELP)) {
                    click = "alert('" + Console.escape(String.valueOf(page.onHelp())) + "')";
                } else {
                    String check = page.getFunctionSignatureFor(BUTTONS[i]);
                    click = "wizardButton('" + ACTIONS[i] + "', " + (check == null ? "null" : "function(){return " + check + ";}") + ")";
                }
                out.println("<input type='button' id='" + BUTTONS[i] + "' value='" + Console.escape(page.getButtonName(BUTTONS[i]))
                        + "'" + (status == 2L ? " disabled" : "") + " onclick=\"" + Console.escape(click) + "\">");
            }
            out.println("</div></form></body></html>");
            out.flush();
        } finally {
            factory.releasePageContext(pageContext);
        }
    }

    /** The page that ends a wizard: the operation's result, if any, and a Close button. */
    private void writeClose(HttpServletResponse response, IOperationResult result, boolean refreshParent) throws IOException {
        response.setContentType("text/html;charset=UTF-8");
        StringBuilder html = new StringBuilder("<html><body>");
        if (result != null) {
            html.append("<div id='wizardResult'>");
            if (result.getIcon() != null) {
                html.append("<img src='").append(Console.escape(result.getIcon().getDescription())).append("'> ");
            }
            html.append(result.getResult() == null ? "" : result.getResult());
            if (result.getError() != null) {
                html.append("<div id='wizardError'>").append(Console.escape(result.getError().getMessage())).append("</div>");
            }
            html.append("</div>");
        }
        String close = (refreshParent ? "if (window.opener) { window.opener.location.reload(); } " : "") + "window.close();";
        html.append("<input type='button' value='Close' onclick=\"").append(close).append("\">");
        if (result == null) {
            html.append("<script type='text/javascript'>").append(close).append("</script>");
        }
        response.getWriter().write(html.append("</body></html>").toString());
    }
}
