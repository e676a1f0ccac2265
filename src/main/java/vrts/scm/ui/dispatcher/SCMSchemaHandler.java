/*
 * Plugs one product's pages into a shared web console framework by handing it the data, view and
 * wizard handlers, customizers, help ids, branding, login domains and redirect links it asks for.
 * init must run first, because it builds the handlers and customizers that the getters return. The
 * two customizers rewrite detail page titles and breadcrumb nodes from the "ContextParam" entry of
 * the request context. getViewHandler stores each request's Environment in a thread-local, which
 * getHelpTopicId later reads on the same thread.
 */
package vrts.scm.ui.dispatcher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import vrts.ccsharedui.controllers.CentralController;
import vrts.ccsharedui.controllers.ContextHolder;
import vrts.ccsharedui.controllers.StaticContentController;
import vrts.ccsharedui.utils.AppResBundle;
import vrts.ccsharedui.utils.LoggerUtil;
import vrts.ob.ci.utils.DomainInfo;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.web.core.BrandingInfo;
import vrts.ob.web.core.Environment;
import vrts.ob.web.core.utils.NavTreeNode;
import vrts.ob.web.core.utils.SMLogManager;
import vrts.ob.web.schema.datahandler.IAuthorization;
import vrts.ob.web.schema.datahandler.INavigationGraphCustomizer;
import vrts.ob.web.schema.datahandler.IWebCustomizer;
import vrts.ob.web.schema.datahandler.IWebDataHandler;
import vrts.ob.web.schema.datahandler.IWebViewCustomizer;
import vrts.ob.web.schema.datahandler.IWebViewHandler;
import vrts.ob.web.schema.datahandler.NavigationGraphCustomizerAdapter;
import vrts.ob.web.schema.datahandler.SchemaHandlerAdapter;
import vrts.ob.web.schema.datahandler.UnknownHostException;
import vrts.ob.web.schema.datahandler.WebViewCustomizerAdapter;
import vrts.ob.web.view.DetailPageInfo;
import vrts.scm.ui.operations.policywizard.CreatePolicyWizardHandler;
import vrts.scm.ui.operations.reportwizard.RunReportWizardHandler;
import vrts.scm.ui.utils.SCMHelp;
import vrts.scm.ui.utils.SettingsUtil;
import vrts.vss.sdk.at.comm.struct.AtDomainBrokerInfo;
import vrts.vss.sdk.at.comm.struct.AtVersionInfo;
import vrts.vss.sdk.at.exception.VRTSAtException;
import vrts.vss.sdk.at.lib.core.Authenticator;

/**
 * Schema handler whose getters mostly return objects built once in init and shared by every
 * request on this instance.
 */
public class SCMSchemaHandler extends SchemaHandlerAdapter {

    public static final String SCM_SCHEMA_ID = "{6225D7E3-BF9C-48E3-B813-CB84438337EA}";

    SCMHTMLDataHandler m_htmlDataHandler = null;
    SCMViewHandler m_viewHandler = null;
    ChangesTaskDataHandler m_changesTaskDataHandler = null;
    JSPTaskDataHandler m_JSPTaskDataHandler = null;
    RunReportWizardHandler m_reportWizHandler = null;
    CreatePolicyWizardHandler m_createpolicyWizHandler = null;

    /**
     * Returned by getCustomizer for type 3; null until init runs.
     */
    IWebViewCustomizer m_webViewCustomizer = null;
    /**
     * Returned by getCustomizer for type 2; besides hiding breadcrumbs it rewrites node names on
     * three pages.
     */
    INavigationGraphCustomizer m_noBreadcrumbNavGraphCustomizer = null;

    /**
     * The environment of the last getViewHandler call on the current request's thread;
     * getHelpTopicId reads it.
     */
    public static final ThreadLocal<Environment> env = new ThreadLocal<Environment>();
    
    private String thirdPartyCopyrightMessage = null;

    /**
     * Creates the handlers and customizers that the get methods of this
     * schema handler delegate to.
     */
    public void init() {
        m_htmlDataHandler = new SCMHTMLDataHandler();
        m_viewHandler = new SCMViewHandler();
        m_changesTaskDataHandler = new ChangesTaskDataHandler();
        m_JSPTaskDataHandler = new JSPTaskDataHandler();

        m_webViewCustomizer = new WebViewCustomizerAdapter() {

            //This method is used to decide whether to collapse left panel or not.
            public boolean nonCollapsableLeftPane(Environment env, String viewID) {
            	return true;
            }
            
            public boolean hidePageTitle (Environment env, String viewID)
            {
            	return false;
            }
            
            public boolean noAjaxRefreshforView (String currentPanelId, String viewID)
    		{
    			return true;
    		}

            // Only the managed host and explorer detail pages are changed; on any other page, or
            // when "ContextParam" is absent, pageInfo keeps its defaults.
            public void updateInfoForDetailPage(DetailPageInfo pageInfo, Map contextInfoMap, List activeConnections, Environment env) {
                /*
                 * Customize Detail Page Name and Heading for:
                 * 1. Managed Host Detail Page
                 * 2. Object(Datafile/File) Detail page
                 */
                if (env.getCurrentPageID().equals("MANAGEDHOST_DETAIL_PAGE_ID")) {
                    String context = (String) contextInfoMap.get("ContextParam");
                    if (context != null) {
                        // Drops the fixed prefix, so "ADMIN_MANAGEDHOST_host01" gives "host01";
                        // the context is assumed to be at least as long as the prefix.
                        String managedHostName = context.substring("ADMIN_MANAGEDHOST_".length());
                        pageInfo.setPageName(managedHostName);
                        pageInfo.setPageTitle(managedHostName);
                    }
                }
                else if (env.getCurrentPageID().equals("EXPLORER_DETAIL_PAGE_ID")) {
                    String context = (String) contextInfoMap.get("ContextParam");
                    if (context != null) {
                        // The limit of 3 keeps any further '@' in the last piece:
                        // "ITEM_x9876@Storage@host01@a" gives pieces[2] = "host01@a". A context
                        // with fewer than two '@' is left alone.
                        String[] pieces = context.split("@", 3);
                        if (pieces.length == 3) {
                            pageInfo.setPageName(pieces[2]);
                            pageInfo.setPageTitle(pieces[2]);
                        }
                    }
                }
            }

        };

        m_noBreadcrumbNavGraphCustomizer = new NavigationGraphCustomizerAdapter() {
            public boolean hideBreadCrumb(Environment env /* env of the server on which this call is made */,
                    String schemaID /* of the schema being invoked */,
                    Map contextInfoMap /* context info passed as a part of request */,
                    List activeConnection /* active connections of the user. */) {

                return true;
            }

            /*
             * Customize Breadcrumb navigation for:
             * 1. Managed Host Detail Page
             * 2. Object(Datafile/File) Detail page
             * 3. View Report page
             */
            @Override
            public void updateNavigationGraph(List navGraphNodes, Environment env, String schemaID, Map contextInfoMap, List activeConnections) {
                // The managed host and explorer branches index nodes 3 and 4 directly, so the list
                // must hold enough nodes for them, and both return without calling the base
                // method.
                if (env.getCurrentPageID().equals("MANAGEDHOST_DETAIL_PAGE_ID")) {
                    NavTreeNode node = (NavTreeNode) navGraphNodes.get(3);
                    String context = (String) contextInfoMap.get("ContextParam");
                    if (context != null) {
                        String managedHostName = context.substring("ADMIN_MANAGEDHOST_".length());
                        node.setNodeName(managedHostName);
                    }
                    return;
                }
                else if (env.getCurrentPageID().equals("EXPLORER_DETAIL_PAGE_ID")) {
                    String context = (String) contextInfoMap.get("ContextParam");

                    if (context != null) {
                        // context may be like ITEM_x9876@Storage@host01
                        String[] pieces = context.split("@", 3);
                        if (pieces.length == 3) {
                            NavTreeNode node = (NavTreeNode) navGraphNodes.get(3);
                            Map contextInfo = new HashMap();
                            node.setNodeName(pieces[2]);
                            // Gives the host crumb the same "ADMIN_MANAGEDHOST_" context that the
                            // managed host branch strips, so the crumb opens that host's detail
                            // page.
                            contextInfo.put("ContextParam", "ADMIN_MANAGEDHOST_" + pieces[2]);
                            node.setContextInfo(contextInfo);

                            node = (NavTreeNode) navGraphNodes.get(4);
                            node.setNodeName(pieces[1]);
                            return;
                        }
                    }
                } else if (env.getCurrentPageID().equals("VIEW_REPORT_PAGE_ID")) {
                    HttpServletRequest requestObj = env.getRequestObject(); 
                    // The reportID request parameter is used as a resource bundle key to get a
                    // display name for the crumb.
                    String reportName = AppResBundle.getString(requestObj.getParameter("reportID"));
                    NavTreeNode node = (NavTreeNode) navGraphNodes.get(2);
                    node.setNodeName(reportName);
                }
                super.updateNavigationGraph(navGraphNodes, env, schemaID, contextInfoMap, activeConnections);
            }

        };
        /**these call propog. to logmgr to tell it to use sm's logger**/
        LoggerUtil.setLogger(SMLogManager.getLogger());
    }

    /**
     * Component ids match case-sensitively; any other component, including one with no tasks, gets
     * null.
     */
    public IWebDataHandler getDataHandler(String componentID, Map contextInfoMap, Environment env) throws UnknownHostException {
        if (componentID.equals("CHANGESTAB_TASKS_COMPONENT")
                || componentID.equals("POLICYTAB_TASKS_COMPONENT")) {
            return m_changesTaskDataHandler;
        }
        else if (componentID.equals("MESSAGES_TASKS_COMPONENT")
                || componentID.equals("CONNECTED_TO_COMPONENT")){
            return m_JSPTaskDataHandler;
        }

        return null;
    }

    /**
     * Returns the wizard handler for the given operation.
     */

    public IWizardHandler getWizardHandler(String operationId, Map contextInfoMap) {
        if (operationId.equals("RUN_REPORT")) {
            if (m_reportWizHandler == null) {
                m_reportWizHandler = new RunReportWizardHandler();
            }
            return m_reportWizHandler;
        }else if (operationId.equals("CreatePolicy")) {
            if (m_createpolicyWizHandler == null) {
                m_createpolicyWizHandler = new CreatePolicyWizardHandler();
            }
            return m_createpolicyWizHandler;
        }
        return null;
    }

    /*
     * All views share the same view handler. The environment is kept for
     * later use by getHelpTopicId.
     */
    public IWebViewHandler getViewHandler(String viewID, Map contextInfoMap, Environment env, List activeConnection) {
   	 	// Turns off the "connected to" display on every view before the shared handler is
   	 	// returned.
   	 	env.showConnectedTo(false);
        SCMSchemaHandler.env.set(env);
        return m_viewHandler;
    }

    public void shutdown() {
        super.shutdown();
    }

    /*
     * Used to Help settings in SCMHelp
     */
    public String getHelpContextId() {
        return SCMHelp.getHelpContextId();
    }

    /**
     * On the report page the reportID parameter of the stored request replaces the panel id, so
     * each report can have its own help topic; with no stored Environment the given panel is used.
     */
    public String getHelpTopicId(String currentPage, String currentPanel) {
        if (currentPage.equals("VIEW_REPORT_PAGE_ID") && SCMSchemaHandler.env.get() != null) {
            // Uses the environment saved by this thread's most recent getViewHandler call.
            HttpServletRequest req = SCMSchemaHandler.env.get().getRequestObject();
            currentPanel = req.getParameter("reportID");
        }
        return SCMHelp.getHelpTopicId(currentPage, currentPanel);
    }

    /**
     * Edits the caller's list in place and returns that same list; remove(Object) drops only the
     * first match of each id, and a missing id is ignored.
     */
    public List hideSubTabsUnderSettings(List subTabs) {
        subTabs.remove("USERMGMT_TAB");
        subTabs.remove("ENVIRONMENT_TAB");
        return subTabs;
    }

    public IAuthorization getAuthorizationHandler() {
        return AuthorizationHandler.getInstance();
    }

    public String getThirdPartyCopyrightMessage(Environment env) {
        // The file is read once. After an IOException the error's text is cached in its place, so
        // later calls return that text without trying the file again.
        if (this.thirdPartyCopyrightMessage == null) {
            try {
                BufferedReader reader = new BufferedReader (
                        new InputStreamReader (getClass().getClassLoader ().getResourceAsStream ("copyright_notice.html"), "UTF-8"));
                    StringBuilder sb = new StringBuilder () ;
                    String s;
                    while ((s = reader.readLine ()) != null) {
                    	// readLine strips line breaks, so the lines are joined with no separator;
                    	// this is harmless for HTML, which ignores them.
                    	sb.append (s);
                    }
                    this.thirdPartyCopyrightMessage = sb.toString ();
            } catch (IOException ioException) {
                Exception ex = new vrts.ccsharedui.errors.InternalError(
                    "Cannot get copyright message file", ioException);
                LoggerUtil.logException(ex);
                this.thirdPartyCopyrightMessage = ex.toString ();
            }
        }
        return this.thirdPartyCopyrightMessage;
    }
    public BrandingInfo getBrandingInfo() {
        String productName = AppResBundle.getString("ProductName");
        String version = AppResBundle.getString("VersionNumber");
        //the images URL is derived from the static content URL, made relative to the plugins directory
        String imagesURL = StaticContentController.getStaticContentURL()+"/images/";
        // Assumes the static URL starts with the context path plus "/plugins/". For example, with
        // context "/sm" and static URL "/sm/plugins/springs/scm/static", 3 + 9 = 12 characters are
        // cut, leaving "springs/scm/static/images/".
        imagesURL = imagesURL.substring(ContextHolder.getInstance().getContextPath().length()+"/plugins/".length());
        String headerIcon = imagesURL+"SCMHeader.gif";
        String loginAboutIcon = imagesURL+"logo_productname.gif";
        String smallIcon = imagesURL+"SCMLogo.gif";
        String largeIcon = imagesURL+"SCMLogo.gif";
        String waterMarkSmallIcon = imagesURL+"Login.gif";
        String waterMarkLargeIcon = imagesURL+"Login.gif";
        return new BrandingInfo(productName,headerIcon,version,loginAboutIcon,smallIcon, largeIcon,waterMarkLargeIcon,waterMarkSmallIcon);
    }

    @SuppressWarnings("unchecked")
	public List<DomainInfo> getDomains() throws XError {
        Authenticator auth = null;
        long atLibHandle = 0;
        List<DomainInfo> domains = new LinkedList<DomainInfo>();
        try {
            auth = Authenticator.getAuthenticator();
            AtVersionInfo verInfo = new AtVersionInfo(4, 4);
            atLibHandle = auth.vrtsAtInit(verInfo);
            AtDomainBrokerInfo[] info = auth.vrtsAtGetDomainBrokerEntries(atLibHandle, 0);
            for(int i = 0; i < info.length; ++i) {
                DomainInfo dinfo = new DomainInfo(info[i].getDomainInfo().getDomainName(),
                    info[i].getDomainInfo().getDomainType(), info[i].getBrokerInfo().getBrokerName(),
                    info[i].getDomainInfo().getDomainName() + " (" + info[i].getDomainInfo().getDomainType() + ")",
                    (int)(info[i].getBrokerInfo().getPort()));
                if(!dinfo.getDomainType().equals("vx")) {
                    domains.add(dinfo);
                } else if (dinfo.getDomainName().startsWith("cc_users")) {//the cc_users domain goes first
                    domains.add(0, dinfo);
                } //other vx domains are skipped
            }
            return domains;
        } catch(VRTSAtException ex) {
             // Library errors reach the caller as an InternalError that wraps the original
             // exception.
             throw new vrts.ccsharedui.errors.InternalError("Cannot get domain broker mapping", ex);
        }
    }

    @Override
    public IWebCustomizer getCustomizer(int customizerType, String componentID)
    {
        // Types other than 3 and 2 are left to the base adapter.
        if (customizerType == 3)
        {
            return m_webViewCustomizer;
        }
        else if (customizerType == 2)
        {
            return m_noBreadcrumbNavGraphCustomizer;
        }
        return super.getCustomizer(customizerType, componentID);
    }
    
    /**
     * Rebuilds the request's query string on the central controller URL, leaving out empty names
     * and "credential"/"webcredential" in any case. Order follows the parameter map's key order.
     * Names are appended unencoded, and a parameter with no values still adds "name=".
     */
    public String getRedirectLink(HttpServletRequest request) {

        Map<String, String[]> parameterMap = request.getParameterMap();

        StringBuffer params = new StringBuffer("");
        if (parameterMap != null) {
            Iterator<String> itr = parameterMap.keySet().iterator();
            int iParam = 0;
            if (itr != null) {
                while (itr.hasNext()) {
                    String name = itr.next();
                    if (name != null && !name.equals("") && !name.equalsIgnoreCase("credential") 
                        && !name.equalsIgnoreCase("webcredential")) {
                        // The separator comes before every kept parameter but the first, so
                        // skipped names leave no stray '&'.
                        if (iParam > 0) {
                            params.append("&");
                        }
                        iParam++;
                        params.append(name);
                        params.append("=");
                        String[] tmp = parameterMap.get(name);
                        if (tmp != null && tmp.length > 0) {
                            String value = "";
                            
                            try {
                                // Only the first value of each parameter is kept. It is encoded
                                // before being appended, so '&' or '=' in a value cannot change
                                // how the URL parses. If encoding fails, the raw value is used.
                                value = URLEncoder.encode(tmp[0], "UTF-8");
                            } catch(Exception e) {
                                value = tmp[0];
                            }
                            params.append(value);
                        }
                    }
                }
            }
        }

        String url = CentralController.getCentralControllerURL() + "?" + params.toString();

        return url;
    }
    /**
     * The setting is read in minutes and the session timeout is set in seconds, so "30" gives
     * 1800; a non-numeric value makes Integer.parseInt throw NumberFormatException.
     */
    public void initalize (HttpSession session) {
    	String maxIntvl = SettingsUtil.fetchMiscSettings ().get ("SessionExpireMins");
    	session.setMaxInactiveInterval (Integer.parseInt (maxIntvl)*60);
    }
}
