package vrts.ob.web.schema.datahandler;

import java.util.List;
import java.util.Map;

import vrts.ob.web.core.Environment;

/**
 * Stand-in for the host console's task panel data handler: a component's tasks (TaskData added to
 * taskData), or a JSP, relative to the console's plug-in folder, that renders the component.
 * By default a component has no tasks and no JSP.
 */
public class TaskWebDataHandlerAdapter implements IWebDataHandler {
    public void updateTaskDataForComponent(String componentID, List activeConnections, Map contextInfoMap,
            List taskData, Environment env) {
    }

    public String getJSPForComponent(String componentID, Map contextInfoMap, Environment env) {
        return null;
    }
}
