package vrts.ob.web.schema.datahandler;

import java.util.List;
import java.util.Map;

import vrts.ob.web.core.Environment;

/**
 * Stand-in for the host console's navigation graph customizer adapter: the breadcrumb shows and
 * its nodes stay as the console built them.
 */
public class NavigationGraphCustomizerAdapter implements INavigationGraphCustomizer {
    public boolean hideBreadCrumb(Environment env, String schemaID, Map contextInfoMap, List activeConnection) {
        return false;
    }

    public void updateNavigationGraph(List navGraphNodes, Environment env, String schemaID, Map contextInfoMap, List activeConnections) {
    }
}
