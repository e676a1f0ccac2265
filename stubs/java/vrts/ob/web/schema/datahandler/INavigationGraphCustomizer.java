package vrts.ob.web.schema.datahandler;

import java.util.List;
import java.util.Map;

import vrts.ob.web.core.Environment;

/**
 * Stand-in for the host console's navigation graph customizer: whether the breadcrumb shows and
 * what its nodes (NavTreeNode, root first) say.
 */
public interface INavigationGraphCustomizer extends IWebCustomizer {
    boolean hideBreadCrumb(Environment env, String schemaID, Map contextInfoMap, List activeConnection);

    void updateNavigationGraph(List navGraphNodes, Environment env, String schemaID, Map contextInfoMap, List activeConnections);
}
