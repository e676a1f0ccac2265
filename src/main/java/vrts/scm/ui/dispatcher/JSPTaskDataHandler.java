/*
 * Chooses the JSP that renders a component. For the messages and connected-to components, it
 * stores a SummPanelModel under the request attribute model and returns the shared render page.
 * The model points at a page under the application context path. Any other component ID returns
 * null.
 */
package vrts.scm.ui.dispatcher;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import vrts.ccsharedui.controllers.ContextHolder;
import vrts.ob.web.core.Environment;
import vrts.ob.web.schema.datahandler.TaskWebDataHandlerAdapter;
import vrts.scm.ui.widgets.panel.SummPanelModel;

public class JSPTaskDataHandler extends TaskWebDataHandlerAdapter {

    @SuppressWarnings( "static-access")
    @Override
    public String getJSPForComponent(String componentID, Map contextInfoMap, Environment env) {
        String JSPFile = null;
        HttpServletRequest request = env.getRequestObject();

        if (componentID.equals ("MESSAGES_TASKS_COMPONENT")) {
            SummPanelModel model = new SummPanelModel ("MESSAGES_TASKS_COMPONENT",
                                                       null,
                                                       ContextHolder.getInstance().getContextPath() + "/jsp/messagesLeftPane.jsp",
                                                       null);
            // Both branches use the same attribute name, so the one render page serves both
            // components. The attribute lasts only for this request.
            request.setAttribute ("model", model);
            JSPFile = "../jsp/SCMrenderModel.jsp";
        } else if (componentID.equals("CONNECTED_TO_COMPONENT")) {
            SummPanelModel model = new SummPanelModel("CONNECTED_TO_COMPONENT",
                    null,
                    ContextHolder.getInstance().getContextPath() + "/jsp/connectedTo.jsp",
                    null);
            request.setAttribute ("model", model);
            JSPFile = "../jsp/SCMrenderModel.jsp";
        }
        return JSPFile;
    }
}
