/*
 * Maps component IDs that are file names to paths under scm/jsp by their suffix: .html for data
 * and .jsp for JSP lookups. Any other ID yields null.
 */
package vrts.scm.ui.dispatcher;

import java.io.File;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import vrts.ob.web.core.Environment;
import vrts.ob.web.schema.datahandler.HTMLWebDataHandlerAdapter;

public class SCMHTMLDataHandler extends HTMLWebDataHandlerAdapter {

    @Override
    public String getDataForComponent(String componentID, List activeConnections,
            Map contextInfoMap, Environment env,
            HttpServletRequest req, HttpServletResponse response) {
        if (componentID.endsWith(".html")) {
            // For example, help.html becomes scm/jsp/help.html with a slash separator, or the same
            // path with backslashes where File.separator is one.
            return "scm"+File.separator+"jsp"+File.separator+componentID;
        }
        else
            return null;
    }

    @Override
    public String getJSPForComponent ( String componentID ) {
        // endsWith is case-sensitive, so an ID ending in .JSP returns null.
        if (componentID.endsWith(".jsp")) {
            return "scm"+File.separator+"jsp"+File.separator+componentID;
        }
        else
            return null;
    }
}
