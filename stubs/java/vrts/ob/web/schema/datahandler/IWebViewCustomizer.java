package vrts.ob.web.schema.datahandler;

import java.util.List;
import java.util.Map;

import vrts.ob.web.core.Environment;
import vrts.ob.web.view.DetailPageInfo;

/**
 * Stand-in for the host console's view customizer: how the console lays out a plug-in's view
 * (left pane, page title, refresh) and the name and title of a detail page.
 */
public interface IWebViewCustomizer extends IWebCustomizer {
    boolean nonCollapsableLeftPane(Environment env, String viewID);

    boolean hidePageTitle(Environment env, String viewID);

    boolean noAjaxRefreshforView(String currentPanelId, String viewID);

    void updateInfoForDetailPage(DetailPageInfo pageInfo, Map contextInfoMap, List activeConnections, Environment env);
}
