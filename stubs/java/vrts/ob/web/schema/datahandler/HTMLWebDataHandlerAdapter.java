package vrts.ob.web.schema.datahandler;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import vrts.ob.web.core.Environment;

/**
 * Stand-in for the host console's HTML component data handler: the file or JSP that renders a
 * component. By default there is none.
 */
public class HTMLWebDataHandlerAdapter implements IWebDataHandler {
    public String getDataForComponent(String componentID, List activeConnections, Map contextInfoMap,
            Environment env, HttpServletRequest req, HttpServletResponse response) {
        return null;
    }

    public String getJSPForComponent(String componentID) {
        return null;
    }
}
