/*
 * Builds the list of links shown in the summary pane of the settings page, one entry per settings
 * area, each with a localized title, a target, a description and a 32-pixel icon. Four entries
 * point to server-side page URLs that getCompleteURL assembles from a fixed base, the tab and
 * subtab identifiers, and the request's schemaID and host parameters. The last two entries are
 * JavaScript calls that open a window for the requested host. The request passed to the
 * constructor is the only per-instance state, so a handler is built for one request and then read
 * by populateSettingsSummary.
 */
package vrts.scm.ui.controllers;

import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import vrts.ccsharedui.controllers.StaticContentController;
import vrts.ccsharedui.utils.AppResBundle;
import vrts.scm.ui.valueobj.SettingsSummaryPanelItem;

/**
 * This class provides with the data to populate the summary panel for SETTINGS action
 */
public class SettingsSummaryDataHandler {
	private HttpServletRequest req;

    /**
     * Keeps the request so that later calls can read its schemaID and host parameters.
     */
    public SettingsSummaryDataHandler(HttpServletRequest req) {
        this.req = req;
    }

    /**
     * This method creates links to be displayed in summary pane.
     *
     * @return the summary panel items
     */
    public List<SettingsSummaryPanelItem> populateSettingsSummary() {
        // Entries are added in display order: management server, managed hosts, devices,
        // diagnostics, explorer configuration, then credential configuration.
        List<SettingsSummaryPanelItem> links = new LinkedList<SettingsSummaryPanelItem>();

        // The tab and subtab arguments are literal identifier names put straight into the URL, so
        // it carries id=SETTING_MS_PAGE_ID rather than a looked-up value.
        SettingsSummaryPanelItem panelItem = new SettingsSummaryPanelItem(AppResBundle.getString("SETTINGS_SUMMARY_MANAGEMENT_SERVER"), getCompleteURL("SETTING_MS_PAGE_ID",
                    "SETTING_MS_SUBTAB_ID", req), MANAGEMENT_SERVER_DESC, MANAGEMENT_SERVER_IMG);
        links.add(panelItem);

        panelItem = new SettingsSummaryPanelItem(AppResBundle.getString("SETTINGS_SUMMARY_MANAGED_HOSTS"), getCompleteURL("MANAGEDHOSTS_PAGE_ID", "MANAGEDHOSTS_SUBTAB_ID",
                    req), MANAGED_HOSTS_DESC, MANAGED_HOSTS_IMG);
        links.add(panelItem);

        panelItem = new SettingsSummaryPanelItem(AppResBundle.getString("SETTINGS_SUMMARY_DEVICES"), getCompleteURL("DEVICES_PAGE_ID", "DEVICES_SUBTAB_ID", req),
                DEVICES_DESC, DEVICES_IMG);
        links.add(panelItem);

        panelItem = new SettingsSummaryPanelItem(AppResBundle.getString("SETTINGS_SUMMARY_DIAGNOSTICS"), getCompleteURL("DIAGNOSTICS_PAGE_ID", "DIAGNOSTICS_SUBTAB_ID",
                    req), DIAGNOSTICS_DESC, DIAGNOSTICS_IMG);
        links.add(panelItem);

        // The host is escaped because it sits inside a single-quoted JavaScript argument; a
        // missing host parameter makes escapeJsString return null, which string concatenation
        // renders as the four letters null.
        panelItem = new SettingsSummaryPanelItem(AppResBundle.getString("SETTINGS_SUMMARY_CONFIGURE_EXPLORER"),
                "javascript:openCCSWindow('" + escapeJsString(req.getParameter("host")) + "','Config');", CONFIGURE_EXPLORER, CONFIGURE_IMG);
        links.add(panelItem);

        panelItem = new SettingsSummaryPanelItem(AppResBundle.getString("SETTINGS_SUMMARY_CONFIGURE_CREDENTIALS"),
                "javascript:openCCSWindow('" + escapeJsString(req.getParameter("host")) + "','Creds');", CONFIGURE_DEVICE, CONFIGURE_IMG);
        links.add(panelItem);

        return links;
    }

    /**
     * Escapes a value for use inside a single-quoted JavaScript string literal.
     */
    private static String escapeJsString(String value) {
        // Null passes through unchanged, so the caller's concatenation decides how an absent value
        // appears.
        if (value == null)
            return null;
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9'))
                sb.append(c);
            else
                sb.append(String.format("\\u%04x", (int) c));
        }
        return sb.toString();
    }

    /**
     * Appends the parameters in a fixed order to a base URL that already has a query string, so
     * each one starts with an ampersand. With host h1 and schemaID 5, the result ends in
     * &schemaID=5&host=h1, and an absent parameter appears as the text null.
     */
    private String getCompleteURL(String tabId, String subTabId, HttpServletRequest req) {
        StringBuffer urlString = new StringBuffer(SETTINGS_TAB_BASE_URL)
                        .append("&id=" + tabId).append("&subTab=" + subTabId)
                        .append("&schemaID=" + req.getParameter("schemaID"))
                        .append("&host=" + req.getParameter("host"));
        return urlString.toString();
    }

    /**
     * The icon URLs are computed once, when the class is initialized, from the static content
     * root.
     */
    private static final String  MANAGEMENT_SERVER_IMG = StaticContentController.getStaticContentURL() + "/images/ConnectSALHost_32.gif";
    private static final String  MANAGED_HOSTS_IMG = StaticContentController.getStaticContentURL() + "/images/agent_32.gif";
    private static final String  DEVICES_IMG = StaticContentController.getStaticContentURL() + "/images/agent_devices_32.gif";
    private static final String  DIAGNOSTICS_IMG = StaticContentController.getStaticContentURL() + "/images/diagnostics_32.gif";
    private static final String  CONFIGURE_IMG = StaticContentController.getStaticContentURL() + "/images/configure_device_32.gif";

    private static final String  MANAGEMENT_SERVER_DESC = "Configure all settings related to the CommandCentral Storage Management Server, such as users, roles, licenses, and web engine defaultConfiguration.";
    private static final String  MANAGED_HOSTS_DESC = "Configure CommandCentral Managed Hosts.";
    private static final String  DEVICES_DESC = "Display any devices or applications which have been configured.";
    private static final String  DIAGNOSTICS_DESC = "Display CommandCentral diagnostic information.";
    private static final String  CONFIGURE_DEVICE = "Configure a device for discovery.";
    private static final String  CONFIGURE_EXPLORER = "Configure specified explorer settings across multiple hosts.";

    private static final String SETTINGS_TAB_BASE_URL  = "/sm/ViewManager?tab=_SETTINGS&Profile=SCM";
}
