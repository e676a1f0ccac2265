package vrts.ob.web.schema.datahandler;

import java.util.List;
import java.util.Map;

import vrts.ob.web.core.Environment;
import vrts.ob.web.view.DetailPageInfo;

/**
 * Stand-in for the host console's view customizer adapter: the console's own layout (collapsible
 * left pane, page title shown, refresh on) and detail pages left as they are.
 */
public class WebViewCustomizerAdapter implements IWebViewCustomizer {
    public boolean nonCollapsableLeftPane(Environment env, String viewID) {
        return false;
    }

    public boolean hidePageTitle(Environment env, String viewID) {
        return false;
    }

    public boolean noAjaxRefreshforView(String currentPanelId, String viewID) {
        return false;
    }

    public void updateInfoForDetailPage(DetailPageInfo pageInfo, Map contextInfoMap, List activeConnections, Environment env) {
    }
}
