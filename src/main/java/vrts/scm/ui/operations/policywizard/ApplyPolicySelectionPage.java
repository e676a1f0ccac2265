/*
 * Shows and processes the object-selection step of a wizard that applies a policy to hosts,
 * applications and host-LUN pairs. init loads the policy named by the request parameter policyID,
 * along with the IDs already in its scope, and computes whether each table still has objects left
 * to choose. showing stores the shared session map and decides which of the three tabs the policy
 * allows. toString writes the tabbed page, one selectable table and the browser script that copies
 * the selected row IDs into hidden fields before each submit. commit reads those fields back into
 * per-tab lists in the session map. On Next, commit also turns the lists into Scope objects and
 * display names, so showing and setParameters must run before toString and commit.
 */
package vrts.scm.ui.operations.policywizard;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import vrts.ccsharedui.controllers.StaticContentController;
import vrts.ccsharedui.dal.DALFactory;
import vrts.ccsharedui.dal.IDataAccessLayer;
import vrts.ccsharedui.dal.IDataAccessSession;
import vrts.ccsharedui.schema.HQLQuery;
import vrts.ccsharedui.utils.LoggerUtil;
import vrts.ccsharedui.widgets.table.TreeTableColumn;
import vrts.ccsharedui.widgets.table.TreeTableModel;
import vrts.ccsharedui.widgets.table.controllers.TreeTableController;
import vrts.ccsharedui.widgets.table.dataproviders.DALTableDataProvider;
import vrts.ccsharedui.widgets.table.filters.KeywordFilter;
import vrts.ccsharedui.widgets.table.view.TreeTableTag;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.core.Environment;
import vrts.scm.ui.operations.EHTMLWizardPage;
import vrts.scm.ui.operations.WizardI18NUtility;
import vrts.scm.ui.valueobj.Application;
import vrts.scm.ui.valueobj.BasicHost;
import vrts.scm.ui.valueobj.HostLun;
import vrts.scm.ui.valueobj.ObjectLink;
import vrts.scm.ui.valueobj.Policy;
import vrts.scm.ui.valueobj.StorageArrayLun;
import vrts.scm_engine_corba.PolicyManagerPackage.HostLunPair;
import vrts.scm_engine_corba.PolicyManagerPackage.Scope;
import vrts.scm_engine_corba.PolicyManagerPackage.ScopeMember;
import vrts.scm_engine_corba.PolicyManagerPackage.ScopeType;

/**
 * This is the object selection page for the Apply Policy Wizard.
 * 
 * @see vrts.scm.ui.operations.EHTMLWizardPage
 */

public class ApplyPolicySelectionPage extends EHTMLWizardPage {
    /**
     * Returned by getPageId as this page's identifier.
     */
    public static final String pageID = "SelectObjectsPage";

    /**
     * Shared wizard session map. showing sets it, and commit, toString, createScopeObjects and
     * setScopeTabsVisiblity all read or write keys in it, so none of them may run before showing.
     */
    private HashMap m_sessionData;

    /**
     * Submitted form parameters from setParameters. Each value is cast to String[] and only its
     * first element is read.
     */
    private Map m_parameterMap;

    /**
     * The environment passed to init, cast to Environment. It supplies the request used to read
     * policyID and to look up table models and table configurations by model ID.
     */
    private Environment m_env = null;

    /**
     * Set by setPageContext. toString takes the servlet request and response from it to print the
     * current table.
     */
    private PageContext m_pageContext = null;

    /**
     * Default query for the hosts table and the hosts availability check. It is used only while
     * the policy has no scoped object IDs; otherwise an HQL text with a NOT in clause replaces it.
     */
    private final String hostsTableQueryID = "vrts.scm.ui.valueobj.AllHosts";

    /**
     * Default query for the applications table and its availability check, replaced by an
     * exclusion HQL text when m_objLinkIDs is non-empty.
     */
    private final String appsTableQueryID = "vrts.scm.ui.valueobj.AllApps";

    /**
     * Default query for the host-LUN table and its availability check, replaced by an exclusion
     * HQL text when m_hostLunNumIds is non-empty.
     */
    private final String hostLunsTableQueryID = "vrts.scm.ui.valueobj.AllHostLuns";

    /**
     * Display names of the hosts chosen on Next. createScopeObjects recreates it on every call and
     * stores it as POLICY_SCOPE_HOST_OBJECT_NAME.
     */
    private ArrayList scopedHostObjectNames = null;

    /**
     * Display names of the chosen applications, stored as POLICY_SCOPE_APPS_OBJECT_NAME by
     * createScopeObjects.
     */
    private ArrayList scopedAppsObjectNames = null;

    /**
     * Chosen host-LUN pairs formatted as "host - disk", stored as POLICY_SCOPE_HOSTLUN_OBJECT_NAME
     * by createScopeObjects.
     */
    private ArrayList scopedHostLunObjectNames = null;

    /**
     * Scopes built from the user's selection. showing replaces it with an empty Vector;
     * createScopeObjects appends to it for all three tabs in one commit and then stores it as
     * POLICY_SCOPE.
     */
    private Vector scopeObjects = null;

    /**
     * The tab names are compared with the TABNAME and PREVIOUS_TABNAME form values and with the
     * literals in the generated script, and are stored as each Scope's description, so all these
     * places must spell them the same way.
     */
    private final String HOST_TABNAME = "Hosts";

    private final String APPLICATION_TABNAME = "Applications";

    private final String HOSTLUN_TABNAME = "HostLuns";

    /**
     * The policy's allowed-scope names that switch on the matching tab in setScopeTabsVisiblity.
     */
    private final String ALLOWEDSCOPENAME_FOR_HOSTS = "HAL_Host";

    private final String ALLOWEDSCOPENAME_FOR_APPS = "Apps_Application";

    private final String ALLOWEDSCOPENAME_FOR_HOSTLUN = "Host-Lun";

    /**
     * Tab visibility flags. They start false and are only ever set true, so if the allowed-scope
     * lookup fails, no tab link is rendered.
     */
    private boolean m_showHostTab = false;

    private boolean m_showAppsTab = false;

    private boolean m_showHostLunTab = false;

    /**
     * Value commit returns to ask for the same page again when the user clicks a tab.
     */
    private final int SHOWSAMEPAGE = 2;

    /**
     * Result of commit. If TABNAME matches neither the Next case nor a tab name, commit returns
     * whatever value this field held before.
     */
    private int PAGE = 0;

    /**
     * Policy name, ID text and email loaded in init. m_policyName stays null when policyID is
     * absent or no row matched, and showing then stores none of the three.
     */
    private String m_policyName = null;

    private String m_policyID = null;

    private String m_emailIDForPolicy = null;

    /**
     * Comma-separated, single-quoted IDs of the objects already in the policy's scope, e.g. IDs 5
     * and 9 give '5','9'. The host and application queries put them in a NOT in clause to leave
     * those objects out, and an empty builder means no exclusion.
     */
    private StringBuilder m_objLinkIDs = new StringBuilder("");

    /**
     * Host-LUN pairs already in scope, each quoted as 'diskID:hostID', e.g. disk 17 on host 3
     * gives '17:3'. This is the same lun-then-host order in which createScopeObjects splits a
     * selected pair ID.
     */
    private StringBuilder m_hostLunNumIds = new StringBuilder("");

    /**
     * Whether each table's query returns any row, computed once in init. When all three are false,
     * Next is disabled and a no-objects message is shown; they default to true so a failed check
     * never hides anything.
     */
    private boolean m_isHostObjectAvailable = true;

    private boolean m_isAppsObjectAvailable = true;

    private boolean m_isHostLunObjectAvailable = true;

    // constructor
    public ApplyPolicySelectionPage() {
    }

    /**
     * @see EHTMLWizardPage#actOnPrevious()
     */
    @Override
    public void actOnPrevious() {
        // Nothing is added to the base behaviour.
        super.actOnPrevious();
    }

    /**
     * It checks if the parent page refresh should be done or not. if refresh
     * is required, returns true. otherwise, false.
     * 
     * @param buttonID button ID
     * 
     * @return boolean
     */
    public boolean getParentRefresh(String buttonID) {
        // Only the Cancel button can ask for the parent page to refresh, and a null buttonID
        // throws. The answer comes from do_operation_flag in the session: TRUE gives true, while
        // FALSE or a missing flag gives false.
        if (buttonID.equals("CancelButton")) {
            // if finish operation is success then do refresh parent.
            Object flag = m_sessionData.get("do_operation_flag");

            if (flag != null) {
                // The flag must be stored as a Boolean, or this cast throws ClassCastException.
                Boolean doOpernFlag = (Boolean) flag;
                if (doOpernFlag.booleanValue()) {
                    return true;
                } else {
                    return false;
                }
            }// end flag not null
        }
        return false;
    }

    /**
     * @see EHTMLWizardPage#cancel()
     */
    @Override
    public void cancel() {
    }

    /**
     * This method stores the user input data into the Session Data
     * 
     * @return int - the page to show next
     * @see EHTMLWizardPage#commit(String)
     */
    @Override
    public int commit(String actionId) {
        // The three Is*Selected values come from hidden inputs that toString writes and the
        // browser script sets to 'true' or 'false'. They are kept in the session so the next
        // render writes them back and the Next check still sees selections made on other tabs.
        String[] isAnyHostObjectSelected = (String[]) m_parameterMap.get("IsHostObjectSelected");
        if (isAnyHostObjectSelected != null) {
            m_sessionData.put("ISHOSTOBJECTSELECTED", isAnyHostObjectSelected[0]);
        }

        String[] isAnyAppsObjectSelected = (String[]) m_parameterMap.get("IsAppsObjectSelected");
        if (isAnyAppsObjectSelected != null) {
            m_sessionData.put("ISAPPSOBJECTSELECTED", isAnyAppsObjectSelected[0]);
        }

        String[] isAnyHostLunObjectSelected = (String[]) m_parameterMap.get("IsHostLunObjectSelected");
        if (isAnyHostLunObjectSelected != null) {
            m_sessionData.put("ISHOSTLUNOBJECTSELECTED", isAnyHostLunObjectSelected[0]);
        }

        // Each of these holds the selected row IDs of one table, joined by commas because the
        // script assigns a JS array to the field's value. Fields the script did not fill arrive
        // empty or absent.
        String[] selectedHostObjects = (String[]) m_parameterMap.get("SelectedHostScopedObjects");

        String[] selectedAppsObjects = (String[]) m_parameterMap.get("SelectedAppsScopedObjects");

        String[] selectedHostLunObjects = (String[]) m_parameterMap.get("SelectedHostLunScopedObjects");

        // TABNAME is the tab the user clicked, or NONE when Next's script ran. PREVIOUS_TABNAME is
        // the tab that was on screen. Both must be present, or indexing [0] throws
        // NullPointerException.
        String[] tabName = (String[]) m_parameterMap.get("TABNAME");

        String[] previousTabName = (String[]) m_parameterMap.get("PREVIOUS_TABNAME");

        // Only the tab that was on screen has its selection read again, so the saved lists of the
        // other tabs survive tab switches. Example: on Hosts, "12,34" is stored as ["12","34"],
        // and a missing field stores an empty list that replaces the earlier one.
        if (previousTabName[0].equals(HOST_TABNAME)) {
            ArrayList hostObjs = new ArrayList();
            if (selectedHostObjects != null) {
                StringTokenizer tok = new StringTokenizer(selectedHostObjects[0], ",");
                String id;
                while (tok.hasMoreTokens()) {
                    id = tok.nextToken();
                    // Tokens spelled "null", in any case, are dropped; every other token is kept
                    // as a string ID.
                    if (id != null && !id.equalsIgnoreCase("null")) {
                        hostObjs.add(id);
                    }
                }
            }
            m_sessionData.put("Selected_Host_Objects", hostObjs);

        } else if (previousTabName[0].equals(APPLICATION_TABNAME)) {
            ArrayList appsObjs = new ArrayList();
            if (selectedAppsObjects != null) {
                StringTokenizer tok = new StringTokenizer(selectedAppsObjects[0], ",");
                String id;
                while (tok.hasMoreTokens()) {
                    id = tok.nextToken();
                    if (id != null && !id.equalsIgnoreCase("null")) {
                        appsObjs.add(id);
                    }
                }
            }
            m_sessionData.put("Selected_Apps_Objects", appsObjs);

        } else if (previousTabName[0].equals(HOSTLUN_TABNAME)) {
            ArrayList hostLunObjs = new ArrayList();
            if (selectedHostLunObjects != null) {
                StringTokenizer tok = new StringTokenizer(selectedHostLunObjects[0], ",");
                String id;
                while (tok.hasMoreTokens()) {
                    id = tok.nextToken();
                    if (id != null && !id.equalsIgnoreCase("null")) {
                        hostLunObjs.add(id);
                    }
                }
            }
            m_sessionData.put("Selected_HostLun_Objects", hostLunObjs);
        }

        // The Next path: every saved list is turned into scopes, including lists never filled.
        // createScopeObjects accepts a null list from a tab the user never visited.
        if (tabName[0].equals("NONE") && actionId.equalsIgnoreCase("next")) {
            // These casts assume the session values are the ArrayLists stored above; absent keys
            // give null.
            ArrayList<String> selectedHostObjs = (ArrayList) m_sessionData.get("Selected_Host_Objects");
            ArrayList<String> selectedAppsObjs = (ArrayList) m_sessionData.get("Selected_Apps_Objects");
            ArrayList<String> selectedHostLunObjs = (ArrayList) m_sessionData.get("Selected_HostLun_Objects");
            createScopeObjects(selectedHostObjs, HOST_TABNAME);
            createScopeObjects(selectedAppsObjs, APPLICATION_TABNAME);
            createScopeObjects(selectedHostLunObjs, HOSTLUN_TABNAME);
            PAGE = 0; // go to next page
        } else if (tabName[0].equals(APPLICATION_TABNAME) || tabName[0].equals(HOST_TABNAME)
                || tabName[0].equals(HOSTLUN_TABNAME)) {
            // A tab click: TABNAME names the tab to show, and toString reads it on the same page.
            PAGE = SHOWSAMEPAGE;
        }
        return PAGE;
    }

    /**
     * This method overrides the parent method. It returns the name of the
     * button
     * 
     * @param id button ID
     * 
     * @return button name String
     */
    @Override
    public String getButtonName(String id) {
        return super.getButtonName(id);
    }

    /**
     * This method defines button states for buttons like next, previous, finish
     * etc.
     * 
     * @return long (button status)
     * @see EHTMLWizardPage#getButtonStatus(String)
     */
    @Override
    public long getButtonStatus(String buttonId) {
        // 1 and 4 are the button-state codes returned to the framework. Cancel and Help always
        // return 1, while Skip, Finish and Previous always return 4.
        if (buttonId.equals("CancelButton")) {
            return 1L;
        } else if (buttonId.equals("NextButton")) {
            // Next gets 4 only when none of the three tables has an object left, the same
            // condition under which toString shows the no-objects message.
            if (!m_isHostObjectAvailable && !m_isAppsObjectAvailable && !m_isHostLunObjectAvailable)
                return 4L;
            else
                return 1L;
        } else if (buttonId.equals("HelpButton")) {
            return 1L;
        } else if (buttonId.equals("SkipButton")) {
            return 4L;
        } else if (buttonId.equals("FinishButton")) {
            return 4L;
        } else if (buttonId.equals("PreviousButton")) {
            return 4L;
        } else {
            // Any other button ID falls back to the base class.
            return super.getButtonStatus(buttonId);
        }
    }

    public String getDescription() {
        // Localized text read from the wizard resource bundle by key.
        return WizardI18NUtility.getString("SELECT_OBJECTS.DESC");
    }

    /**
     * This method overrides the parent method. It gets the function signature
     * for the given button
     * 
     * @return button function signature String
     */
    @Override
    public String getFunctionSignatureFor(String buttonId) {
        return super.getFunctionSignatureFor(buttonId);
    }

    /**
     * This method returns function signature for ajax call.
     * 
     * @return String - return functional signature for ajax call
     */
    @Override
    public String getFunctionSignatureForAjaxCall() {
        return super.getFunctionSignatureForAjaxCall();
    }

    /**
     * This method returns function signature for on cancel. similarly all
     * "getFunctionSignatureFor*()" methods for each event.
     * 
     * @return String - return functional signature for on cancel
     */
    @Override
    public String getFunctionSignatureForOnCancel() {
        return super.getFunctionSignatureForOnCancel();
    }

    /**
     * This method returns function signature for on finish. similarly all
     * "getFunctionSignatureFor*()" methods for each event.
     * 
     * @return String - return functional signature for on finish
     */
    @Override
    public String getFunctionSignatureForOnFinish() {
        return super.getFunctionSignatureForOnFinish();
    }

    /**
     * This method returns function signature for on load. similarly all
     * "getFunctionSignatureFor*()" methods for each event.
     * 
     * @return String - return functional signature for on load
     */
    @Override
    public String getFunctionSignatureForOnLoad() {
        return super.getFunctionSignatureForOnLoad();
    }

    /**
     * This method returns function signature for on next. similarly all
     * "getFunctionSignatureFor*()" methods for each event.
     * 
     * @return String - return functional signature for on next
     */
    @Override
    public String getFunctionSignatureForOnNext() {
        // Next runs the client function that getScriptForOnNext defines.
        return "setTabNameValueToEmpty()";
    }

    /**
     * This method returns function signature for on previous. similarly all
     * "getFunctionSignatureFor*()" methods for each event.
     * 
     * @return String - return functional signature for on previous
     */
    @Override
    public String getFunctionSignatureForOnPrevious() {
        return super.getFunctionSignatureForOnPrevious();
    }

    /**
     * This method returns function signature for on submit. similarly all
     * "getFunctionSignatureFor*()" methods for each event.
     * 
     * @return String - return functional signature for on submit
     */
    @Override
    public String getFunctionSignatureForOnSubmit() {
        return super.getFunctionSignatureForOnSubmit();
    }

    /**
     * This method returns page id for this page.
     * 
     * @return String - return page id for this page
     * 
     */
    @Override
    public String getPageId() {
        return pageID;
    }

    /**
     * This method overrides the parent method. It gets the script for the
     * given button
     * 
     * @return button script String
     */
    @Override
    public String getScriptFor(String buttonId) {
        return super.getScriptFor(buttonId);
    }

    /**
     * This method returns function script used in on cancel event.
     * 
     * @return String - return function script used in on cancel event
     */
    @Override
    public String getScriptForOnCancel() {
        return super.getScriptForOnCancel();
    }

    /**
     * This method returns function script used in on finish event.
     * 
     * @return String - return function script used in on finish event
     */
    @Override
    public String getScriptForOnFinish() {
        return super.getScriptForOnFinish();
    }

    /**
     * This method returns function script used in on load event.
     * 
     * @return String - return function script used in on load event
     */
    @Override
    public String getScriptForOnLoad() {
        return super.getScriptForOnLoad();
    }

    /**
     * This method returns function script used in on next event.
     * 
     * @return String - return function script used in on next event
     */
    @Override
    public String getScriptForOnNext() {
        // Builds setTabNameValueToEmpty. It saves the current tab's selection by calling
        // getSelectedScopeObjects with 'NONE', which keeps that script from submitting. It then
        // returns the checkForSelectedObjects result, which lets Next go ahead or stops it.
        StringBuffer onNextJSStr = new StringBuffer("");
        String tab = HOST_TABNAME;
        // The tab defaults to Hosts before any form has been submitted, the same default toString
        // uses, so the script reads the table that is actually shown.
        if (m_parameterMap != null) {
            String[] tabName = (String[]) m_parameterMap.get("TABNAME");
            if (tabName != null)
                tab = tabName[0];
        }

        onNextJSStr.append("function setTabNameValueToEmpty()");
        onNextJSStr.append("{");
        // escapeJsString keeps the tab name inside the single-quoted JS literal; plain names such
        // as Hosts pass through unchanged.
        onNextJSStr.append("  getSelectedScopeObjects('NONE', '" + escapeJsString(tab) + "');");
        onNextJSStr.append("  return checkForSelectedObjects();");
        onNextJSStr.append("}");

        return onNextJSStr.toString();
    }

    /**
     * This method returns function script used in on previous event.
     * 
     * @return String - return function script used in on previous event
     */
    @Override
    public String getScriptForOnPrevious() {
        return super.getScriptForOnPrevious();
    }

    /**
     * This method returns function script used in on submit event.
     * 
     * @return String - return function script used in on submit event
     */
    @Override
    public String getScriptForOnSubmit() {
        return super.getScriptForOnSubmit();
    }

    @Override
    public String getScriptForPage() {

        // Page-level script holding checkForSelectedObjects, which Next's handler calls.
        StringBuffer scriptStr = new StringBuffer("");

        scriptStr.append("function checkForSelectedObjects()");
        scriptStr.append("{");
        scriptStr.append("  var selectedHosts = this.document.forms[0].IsHostObjectSelected.value;");
        scriptStr.append("  var selectedApps = this.document.forms[0].IsAppsObjectSelected.value;");
        scriptStr.append("  var selectedHostLun = this.document.forms[0].IsHostLunObjectSelected.value;");
        // Next is blocked only when all three flags read 'false', so one selection on any tab is
        // enough.
        scriptStr.append("  if(selectedHosts=='false' && selectedApps=='false' && selectedHostLun=='false') ");
        scriptStr.append("  {");
        scriptStr.append("      alert('" + WizardI18NUtility.getString("errmsg.selectOneObject") + "');");
        scriptStr.append("      return false;");
        scriptStr.append("  }");
        scriptStr.append("  else");
        scriptStr.append("  {");
        scriptStr.append("      return true;");
        scriptStr.append("  }");
        scriptStr.append("}");
        return scriptStr.toString();
    }

    @Override
    public HashMap getSessionData() {
        return m_sessionData;
    }

    public String getTitle() {
        return WizardI18NUtility.getString("SELECT_OBJECTS.TITLE");
    }

    public String getWizardTitle() {
        return WizardI18NUtility.getString("APPLY_POLICY_WIZ.TITLE");
    }

    /**
     * This is the init() overriden method to initialize the page.
     * 
     */
    @Override
    public void init(List containersForSession, List contextInformation, HashMap configData, CommonEnvironment env) {

        // The base init runs first; the rest of the method needs the request from the environment.
        super.init(containersForSession, contextInformation, configData, env);
        // Cast through Object to Environment. It throws ClassCastException if the framework passes
        // any other CommonEnvironment.
        m_env = (Environment) (Object) env;
        // When policyID is absent, nothing is loaded, both exclusion lists stay empty and the
        // tables list every object.
        m_policyID = m_env.getRequestObject().getParameter("policyID");
        if (m_policyID != null) {
            try {
                // the policy id comes from the request, so only a number may go into the queries
                long policyNum = Long.parseLong(m_policyID);
                HQLQuery query = new HQLQuery("Select p.name as policyName, p.email as emailID from Policy as p where p.id ="
                        + policyNum);
                List policyDetails = DALFactory.getDataLayer().getDataSet(query);
                // If several rows came back, the last one wins; with none, the name stays null.
                for (int i = 0; i < policyDetails.size(); i++) {
                    Object[] policyDtl = (Object[]) policyDetails.get(i);
                    m_policyName = (String) policyDtl[0];
                    m_emailIDForPolicy = (String) policyDtl[1];
                }

                query = new HQLQuery("Select s.objLink as objLink from Scope as s where s.policy =" + policyNum);
                List scopedObjects = DALFactory.getDataLayer().getDataSet(query);

                // Quotes each ObjectLink ID and puts commas between entries, e.g. IDs a and b give
                // 'a','b', ready for a NOT in clause.
                for (int i = 0; i < scopedObjects.size(); i++) {
                    ObjectLink objLink = (ObjectLink) scopedObjects.get(i);
                    String objLinkID = objLink.getId();
                    m_objLinkIDs.append("'" + objLinkID + "'");
                    if (i != scopedObjects.size() - 1) {
                        m_objLinkIDs.append(",");
                    }
                }

                // get lunhost member
                query = new HQLQuery("Select s.host as hostnum, s.lun as disknum from Scope as s where s.policy ="
                        + policyNum);
                List scopedObjects1 = DALFactory.getDataLayer().getDataSet(query);

                // Each row pairs a host with a LUN and becomes 'lunID:hostID', e.g. host 3 and LUN
                // 17 give '17:3'.
                for (int i = 0; i < scopedObjects1.size(); i++) {
                    Object[] objs = (Object[]) scopedObjects1.get(i);
                    BasicHost hostobj = (BasicHost) objs[0];
                    String hostNUM = String.valueOf(hostobj.getId());
                    StorageArrayLun lunobj = (StorageArrayLun) objs[1];
                    String diskNUM = lunobj.getId();
                    m_hostLunNumIds.append("'" + diskNUM + ":" + hostNUM + "'");
                    if (i != scopedObjects1.size() - 1) {
                        m_hostLunNumIds.append(",");
                    }

                }
            } catch (Exception ex) {
                // Any exception, such as a non-numeric policyID, is only printed. The fields keep
                // what was gathered before the failure.
                ex.printStackTrace();
            }

        }
        // Checked after the exclusion lists are built, so each check counts only the objects not
        // yet in the policy's scope.
        m_isHostObjectAvailable = isHostObjAvailable();
        m_isAppsObjectAvailable = isAppsObjAvailable();
        m_isHostLunObjectAvailable = isHostLunObjAvailable();
        // Clears any table configuration saved under the three model IDs. The IDs must match those
        // used in the getXTableModel methods and the script exactly, including the "MOdel"
        // spelling in the host-LUN ID.
        TreeTableController.clearTableConfiguration(
                "Host_Table_Model_ID_ApplyWizard", m_env.getRequestObject());
        TreeTableController.clearTableConfiguration(
                "Application_Table_Model_ID_ApplyWizard", m_env.getRequestObject());
        TreeTableController.clearTableConfiguration(
                "HostLun_Table_MOdel_ID_ApplyWizard", m_env.getRequestObject());

    }

    /**
     * This method overrides the parent method. It stores the session data,
     * puts the policy details into it and sets which scope tabs are shown.
     * 
     * @param sessionData
     *            session data
     * @see EHTMLWizardPage#showing(HashMap)
     */
    @Override
    public void showing(HashMap sessionData) {
        // Every later call reads this map. scopeObjects is emptied here so the three
        // createScopeObjects calls on Next start from a fresh Vector.
        m_sessionData = sessionData;
        scopeObjects = new Vector();
        // A non-null name means init parsed m_policyID as a number and found the row, so new Long
        // here cannot fail on format.
        if (m_policyName != null) {
            // setting policy name and id the first time user is visting this
            // page.
            m_sessionData.put("POLICY_NAME", m_policyName);
            m_sessionData.put("POLICY_ID", new Long(m_policyID));
            m_sessionData.put("POLICY_EMAIL", m_emailIDForPolicy);
        }
        // This must follow the puts, because setScopeTabsVisiblity reads POLICY_ID from the map.
        // Without it the lookup fails inside its try and no tab is shown.
        setScopeTabsVisiblity();
    }

    /**
     * this method sets the currently submitted form parameters.
     * 
     * @param parameterMap Map
     * @see EHTMLWizardPage#setParameters(Map)
     */
    @Override
    public void setParameters(Map parameterMap) {
        m_parameterMap = parameterMap;

    }

    /**
     * sets hte page context for this wizard page.
     * 
     * @param pageContext PageContext
     * @see EHTMLWizardPage#setPageContext(PageContext)
     */
    @Override
    public void setPageContext(PageContext pageContext) {
        m_pageContext = pageContext;
    }

    /**
     * This is the toString() method being used to serialize the data to be
     * delivered to the broser by the container page.
     * 
     * @see EHTMLWizardPage#toString(JspWriter)
     */

    @Override
    public void toString(JspWriter out) throws IOException {

        // Defaults to Hosts on the first render, before any parameters have been set.
        String tabNameFromParam = HOST_TABNAME;
        if (m_parameterMap != null) {
            String[] tabName = (String[]) m_parameterMap.get("TABNAME");
            if (tabName != null)
                tabNameFromParam = tabName[0];
        }

        // Shared stylesheets and script are loaded from the static content URL.
        out.write("<link href=\"" + StaticContentController.getStaticContentURL() + "/css/common-min.css\" rel=\"stylesheet\" type=\"text/css\">");

        out.write("<link href=\"" + StaticContentController.getStaticContentURL() + "/css/scm-min.css\" rel=\"stylesheet\" type=\"text/css\">");

        out.write("<script src=\"" + StaticContentController.getStaticContentURL() + "/js/common-min.js\"></script>");
        
        // Left panel listing the wizard steps, with the arrow image marking object selection as
        // the current step.
        out.write("<table width='800' height='461' border='0' cellpadding='0' cellspacing='0' bgcolor='white'>");
        out.write("<tr>");
        out.write("    <td width='170' height='461' valign='top'>");
        out.write("\t   \t<table width='100%'  border='0' cellspacing='0' cellpadding='0' class='wizardLeft'>");
        out.write("     <tr>");
        out.write("        <td valign='top'><table width='96%'  border='0' align='center' cellpadding='0' cellspacing='0'>");
        out.write("\t\t\t<tr>");
        out.write("\t\t\t\t<td width='9%' align='center' valign='middle' height='8px'></td>");
        out.write("\t\t\t\t<td width='91%'></td>");
        out.write("\t\t\t</tr>");
        out.write("\t\t\t<tr>");
        out.write("\t\t\t\t<td align='center' valign='middle' class='WizardLinks'><img src='"
                        + StaticContentController.getStaticContentURL()
                        + "/images/wizardArrow.gif' width='5' height='9'></td>");
        out
                        .write("\t\t\t\t<td class='WizardLinks'><B>"
                                        + WizardI18NUtility.getString("text.applypolicy.leftPanel.objectSelection")
                                        + "</B></td>");
        out.write("\t\t\t</tr>");
        out.write("\t\t    <tr>");
        out.write("\t\t    \t<td align='center' valign='middle' class='WizardLinks'></td>");
        out
                        .write("\t            <td class='WizardLinks'>"
                                        + WizardI18NUtility.getString("text.applypolicy.leftPanel.emailNotification")
                                        + "</td>");
        out.write("         </tr>");
        out.write("         <tr>");
        out.write("\t            <td align='center' valign='middle' class='WizardLinks'>&nbsp;</td>");
        out
                        .write("\t\t        <td class='WizardLinks'>"
                                        + WizardI18NUtility.getString("text.applypolicy.leftPanel.testRun") + "</td>");
        out.write("\t         </tr>");

        out.write("          <tr>");
        out.write("\t            <td align='center' valign='middle'>&nbsp;</td>");
        out.write("\t\t        <td>&nbsp;</td>");
        out.write("\t         </tr>");

        out.write("\t       </table> </td>");
        out.write("     </tr>");
        out.write("    </table></td>");

        // Right panel holding the policy name, the tab strip and the current table.
        out.write("<td width=\"630\" valign=\"top\">");
        out.write("<table width=\"95%\" height=\"461\"  border=\"0\" align=\"center\" cellpadding=\"0\" cellspacing=\"0\">");
        out.write("<tr>");
        out.write("<td height=\"10\" class=\"tablebody\"></td>");
        out.write("</tr>");
        out.write("<tr>");
        out.write("<td height=\"401\" valign=\"top\"><table width=\"100%\"  border=\"0\" cellspacing=\"0\" cellpadding=\"0\">");
        out.write("<tr>");
        out.write("<td class=\"WizardText\"><div>");
        // The policy name is HTML-escaped; String.valueOf renders a missing name as "null".
        out
                        .write("<div class=\"Wizard-bodyTextGray\"> "
                                        + WizardI18NUtility.getString("text.policyName")
                                        + " : "
                                        + escapeHtmlAttribute(String.valueOf(m_sessionData.get("POLICY_NAME")))
                                        + "</div>");
        out.write("<div></div>");
        out.write("</div></td>");
        out.write("</tr>");
        out.write("<tr>");
        out.write("<td height=\"25\">");
        out.write("</tr>");
        out.write("<tr>");
        out.write("<td><table width=\"99%\" border=\"0\" align=\"center\" cellpadding=\"1\" cellspacing=\"0\">");
        out.write("<tr>");
        out.write("<td><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">");
        out.write("<tr>");
        out
                        .write("<td width=\"46%\"><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">");
        out.write("<tr>");
        out.write("<td width=\"2%\" class=\"tabline\">&nbsp;</td>");

        // Escaped once and used in every tab link as the prevTabName argument.
        String tabNameForScript = escapeJsString(tabNameFromParam);

        String isHostTabSelected = null;
        String isAppsTabSelected = null;
        String isHostLunTabSelected = null;

        TreeTableModel treeTableModel = null;

        // The shown tab gets the selected CSS class and the others the plain one, with "-w"
        // appended below. Any other TABNAME leaves the classes and the table model null.
        if (tabNameFromParam.equals(HOST_TABNAME)) {
            isHostTabSelected = "TabbedPanelsTabSelected";
            isAppsTabSelected = "TabbedPanelsTab";
            isHostLunTabSelected = "TabbedPanelsTab";
            treeTableModel = getHostsTableModel();
        }
        if (tabNameFromParam.equals(APPLICATION_TABNAME)) {
            isHostTabSelected = "TabbedPanelsTab";
            isAppsTabSelected = "TabbedPanelsTabSelected";
            isHostLunTabSelected = "TabbedPanelsTab";
            treeTableModel = getAppsTableModel();
        }
        if (tabNameFromParam.equals(HOSTLUN_TABNAME)) {
            isHostTabSelected = "TabbedPanelsTab";
            isAppsTabSelected = "TabbedPanelsTab";
            isHostLunTabSelected = "TabbedPanelsTabSelected";
            treeTableModel = getHostLunTableModel();
        }

        // Host tab
        if (m_showHostTab) {
            // The link passes the target tab and the current tab, so the script can save the
            // current table's selection before submitting.
            out
                            .write("<td width=\"13%\" class=\""
                                            + isHostTabSelected
                                            + "-w\"><A HREF=\"javascript:getSelectedScopeObjects('"
                                            + HOST_TABNAME + "', '" + tabNameForScript + "')\">"
                                            + WizardI18NUtility.getString("text.tabname.Hosts") + "</A></td>");
        }

        // Applications tab
        if (m_showAppsTab) {
            out
                            .write("<td width=\"20%\" class=\""
                                            + isAppsTabSelected
                                            + "-w\"><A HREF=\"javascript:getSelectedScopeObjects('"
                                            + APPLICATION_TABNAME + "', '" + tabNameForScript + "')\">"
                                            + WizardI18NUtility.getString("text.tabname.Apps") + "</A></td>");
        }

        // Host Lun Pair tab
        if (m_showHostLunTab) {
            out
                            .write("<td width=\"16%\" class=\""
                                            + isHostLunTabSelected
                                            + "-w\"><A HREF=\"javascript:getSelectedScopeObjects('"
                                            + HOSTLUN_TABNAME + "', '" + tabNameForScript + "')\">"
                                            + WizardI18NUtility.getString("text.tabname.HostLunPairs") + "</A></td>");
        }

        out.write("<td width=\"49%\" class=\"tabline\">&nbsp;</td>");
        out.write("</tr>");
        out.write("</table></td>");
        out.write("</tr>");
        out.write("</table>");

        out.write("<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">");
        out.write("<tr> </tr>");
        out.write("</table>");
        out.write("<table width=\"100%\" border=\"0\" cellpadding=\"2\" cellspacing=\"0\">");
        out.write("<tr>");
        out.write("<td bgcolor=\"#ffffff\"><table width=\"96%\" height=\"200\"  border=\"0\" align=\"center\" cellpadding=\"0\" cellspacing=\"0\">");
        out.write("<tr>");
        out.write("<td>");
        out.write("&nbsp;");
        out.write("</td>");
        out.write("</tr>");
        out.write("<tr>");
        out.write("<td height=\"124\" colspan=\"7\" valign=\"top\"><table width=\"100%\"  border=\"0\" cellspacing=\"0\" cellpadding=\"6\">");
        out.write("</table>");
        out.write("<table width=\"100%\" border=\"0\" align=\"center\" cellpadding=\"1\" cellspacing=\"1\">");
        out.write("<tr>");
        out.write("<td><table width=\"100%\" height=\"179\" cellpadding=\"0\" cellspacing=\"0\" bordercolor=\"#FFFFFF\" dir=\"ltr\">");
        out.write("<tr>");
        out.write("<td>");
        out.write("<DIV style=\"height: 179px\" > ");

        // Prints the chosen table into the fixed-height DIV. Any failure, including a null model,
        // is printed and logged, and the rest of the page is still written.
        try {
            TreeTableTag.printHTML(treeTableModel,
                            (HttpServletRequest) m_pageContext.getRequest(),
                            (HttpServletResponse) m_pageContext.getResponse(), out);
        } catch (Exception ex) {
            ex.printStackTrace();
            LoggerUtil.logException(this, ex);
        }
        out.write("</DIV>");

        out.write("</tr>");
        out.write("</td>");
        out.write("</table></td>");
        out.write("</tr>");
        // Same condition that disables Next.
        if (!m_isHostObjectAvailable && !m_isAppsObjectAvailable && !m_isHostLunObjectAvailable) {
            out.write("<tr>");
            out.write("<td width='98%' class='WizardText'><strong>"
                            + WizardI18NUtility.getString("msg.selectobjectPage.noObjectsAvailable") + "</strong></td>");
            out.write("</tr>");
        }

        out.write("</table></td>");
        out.write("</tr>");
        out.write("</table></td>");
        out.write("</tr>");
        out.write("</table>");
        out.write("<p>&nbsp;</p></td>");
        out.write("</tr>");
        out.write("</table></td>");
        out.write("</tr>");
        out.write("</table></td>");
        out.write("</tr>");
        out.write("\t\t      <tr>");
        out.write("\t\t        <td height='50'><table width='100%'  border='0' cellspacing='0' cellpadding='6'>");
        out.write("\t\t          <tr>");
        out.write("\t\t            <td width='15' align='center' valign='middle' class='WizardNote'><img src='"
                        + StaticContentController.getStaticContentURL()
                        + "/images/info_16.gif' width='15' height='15'></td>");
        out
                        .write("\t\t            <td width='98%' class='WizardNote'>"
                                        + WizardI18NUtility.getString("text.selectobjectPage.footnote") + "</td>");
        out.write("\t\t          </tr>");
        out.write("\t\t        </table></td>");
        out.write("\t\t      </tr>");
        out.write("\t\t</table></td>");
        out.write("</tr>");
        out.write("</table>");
        // Empty inputs that getSelectedScopeObjects fills just before submit. PREVIOUS_TABNAME is
        // preset to the tab now shown, which tells commit which table's field to read.
        out.write("<INPUT TYPE=\"hidden\" name=\"SelectedHostScopedObjects\">");
        out.write("<INPUT TYPE=\"hidden\" name=\"SelectedAppsScopedObjects\">");
        out.write("<INPUT TYPE=\"hidden\" name=\"SelectedHostLunScopedObjects\">");
        out.write("<INPUT TYPE=\"hidden\" name=\"TABNAME\">");
        out.write("<INPUT TYPE=\"hidden\" name=\"PREVIOUS_TABNAME\" value=\"" + escapeHtmlAttribute(tabNameFromParam) + "\"> ");

        // A flag never set defaults to 'false', so checkForSelectedObjects blocks Next until some
        // tab has had a selection saved.
        String isHostObjectSelected = (String) m_sessionData.get("ISHOSTOBJECTSELECTED");
        isHostObjectSelected = isHostObjectSelected == null ? "false" : isHostObjectSelected;

        String isAppsObjectSelected = (String) m_sessionData.get("ISAPPSOBJECTSELECTED");
        isAppsObjectSelected = isAppsObjectSelected == null ? "false" : isAppsObjectSelected;

        String isHostLunObjectSelected = (String) m_sessionData.get("ISHOSTLUNOBJECTSELECTED");
        isHostLunObjectSelected = isHostLunObjectSelected == null ? "false" : isHostLunObjectSelected;

        out
                        .write("<INPUT TYPE=\"hidden\" name=\"IsHostObjectSelected\" value=\""
                                        + escapeHtmlAttribute(isHostObjectSelected) + "\">");
        out
                        .write("<INPUT TYPE=\"hidden\" name=\"IsAppsObjectSelected\" value=\""
                                        + escapeHtmlAttribute(isAppsObjectSelected) + "\">");
        out
                        .write("<INPUT TYPE=\"hidden\" name=\"IsHostLunObjectSelected\" value=\""
                                        + escapeHtmlAttribute(isHostLunObjectSelected) + "\">");

        // ===========script========
        out.write("<SCRIPT LANGUAGE=\"JavaScript\">");
        // getSelectedScopeObjects records the target tab, copies the selected row IDs of the
        // prevTabName table into its hidden field and sets the matching Is*Selected flag. It
        // submits the form unless the target is NONE.
        out.write("function getSelectedScopeObjects(tabName, prevTabName)");
        out.write("{");
        out.write("\t  this.document.forms[0].TABNAME.value=tabName;");

        out.write("   if(prevTabName==\"Hosts\")");
        out.write("   {");
        out.write("\t\t\tvar hostObjectIDs = new Array();");
        out
                        .write("\t\t\thostObjectIDs = CCSHAREDUI.table.getSelectedRowIDs(\"Host_Table_Model_ID_ApplyWizard\");");
        // Assigning the array to value joins the IDs with commas, the separator commit splits on.
        out.write("\t\t\tthis.document.forms[0].SelectedHostScopedObjects.value=hostObjectIDs; ");
        out.write("         if(hostObjectIDs.length==0 ) ");
        out.write("         {");
        out.write("               this.document.forms[0].IsHostObjectSelected.value='false'; ");
        out.write("         }");
        out.write("         else");
        out.write("         {");
        out.write("               this.document.forms[0].IsHostObjectSelected.value='true'; ");
        out.write("         }");
        out.write("   }");
        // The applications and host-LUN blocks are written only when a table model is found in the
        // session under that ID. The hosts block is always written.
        if (TreeTableController.getFromSession( m_env.getRequestObject(),
                        "Application_Table_Model_ID_ApplyWizard") != null) {
            out.write("if(prevTabName==\"Applications\")");
            out.write("{");
            out.write("\t\tvar appsObjectIDs = new Array();");
            out
                            .write("\t\tappsObjectIDs = CCSHAREDUI.table.getSelectedRowIDs(\"Application_Table_Model_ID_ApplyWizard\");");
            out.write("\t\tthis.document.forms[0].SelectedAppsScopedObjects.value=appsObjectIDs; ");
            out.write("         if(appsObjectIDs.length==0 ) ");
            out.write("         {");
            out.write("               this.document.forms[0].IsAppsObjectSelected.value='false'; ");
            out.write("         }");
            out.write("         else");
            out.write("         {");
            out.write("               this.document.forms[0].IsAppsObjectSelected.value='true'; ");
            out.write("         }");
            out.write("}");
        }
        if (TreeTableController.getFromSession( m_env.getRequestObject(),
                        "HostLun_Table_MOdel_ID_ApplyWizard") != null) {
            out.write("if(prevTabName==\"HostLuns\")");
            out.write("{");
            out.write("\t\tvar hostLunObjectIDs = new Array();");
            out
                            .write("\t\thostLunObjectIDs = CCSHAREDUI.table.getSelectedRowIDs(\"HostLun_Table_MOdel_ID_ApplyWizard\");");
            out.write("\t\tthis.document.forms[0].SelectedHostLunScopedObjects.value=hostLunObjectIDs; ");
            out.write("         if(hostLunObjectIDs.length==0 ) ");
            out.write("         {");
            out.write("               this.document.forms[0].IsHostLunObjectSelected.value='false'; ");
            out.write("         }");
            out.write("         else");
            out.write("         {");
            out.write("               this.document.forms[0].IsHostLunObjectSelected.value='true'; ");
            out.write("         }");
            out.write("}");
        }

        // NONE comes from Next's handler, which leaves the submit to the wizard after the check.
        out.write("    if(tabName!=\"NONE\")");
        out.write("    {");
        out.write("       this.document.forms[0].submit();");
        out.write("    }");
        out.write("}");

        out.write("</SCRIPT>");
    }

    /**
     * This method creates the model for host grid
     */
    public TreeTableModel getHostsTableModel() {

        // A model found in the session is returned as is, so its columns, selection and filters
        // carry over between requests. The setup below runs only when none exists.
        TreeTableModel tm = TreeTableController.getFromSession( m_env.getRequestObject(),
                        "Host_Table_Model_ID_ApplyWizard");
        if (tm == null) {
            tm = new TreeTableModel("Host_Table_Model_ID_ApplyWizard", null);
            // Keeps selected rows remembered by the model, so a selection is still reported after
            // the table is shown again.
            tm.setRememberSelectedRows(true);

            TreeTableColumn column1 = new TreeTableColumn("hostName",
                            WizardI18NUtility.getString("text.th.HostName"));
            column1.setCanFilter(true);
            column1.setCanSearch(true);
            TreeTableColumn column2 = new TreeTableColumn("osType",
                            WizardI18NUtility.getString("text.th.ostype"));
            column2.setCanFilter(true);
            column2.setCanSearch(true);
            TreeTableColumn column3 = new TreeTableColumn("ipAddress",
                            WizardI18NUtility.getString("text.th.ipAddress"));
            column3.setCanFilter(true);
            column3.setCanSearch(true);
            // Hidden column whose values become the row IDs that the script reads.
            // createScopeObjects parses each one as a Long, so they must be numeric.
            TreeTableColumn column4 = new TreeTableColumn("hostId", "HostID");
            column4.setVisible(false);
            column4.setCanFilter(false);

            tm.addColumn(column1);
            tm.addColumn(column2);
            tm.addColumn(column3);
            tm.addColumn(column4);
            tm.setCanMultiSelectRows(true);
            // the column containing the unique ID.
            tm.setRowIDColumnName("hostId");
            // add KeywordFilter
            tm.getFilter().addFilter(new KeywordFilter());
            // Two groupings are offered: none, or by operating system type.
            tm.addGrouping("rid.NoGrouping", new String[] {});
            tm.addGrouping("rid.GroupBy.OSType", new String[] { "osType" });

            try {
                String queryStr = hostsTableQueryID;

                // Leaves out hosts already in the policy's scope; with no scoped IDs, the default
                // query ID is used.
                if (m_objLinkIDs != null && m_objLinkIDs.length() > 0) {
                    queryStr = "from BasicHost as h where h.hostId NOT in (" + m_objLinkIDs + ")";
                }

                HQLQuery query = new HQLQuery(queryStr);
                // Maps the alias h to BasicHost so the data provider returns host objects for the
                // columns.
                query.addReturnClass("h", BasicHost.class);
                tm.setDataProvider(new DALTableDataProvider(query));
            } catch (Exception ex) {
                // A failed query setup is printed and logged, and the model is returned without a
                // data provider.
                ex.printStackTrace();
                LoggerUtil.logException(this, ex);
            }

        }
        return tm;
    }

    /**
     * This method creates the model for apps grid
     */
    public TreeTableModel getAppsTableModel() {
        // Same reuse-or-build pattern as getHostsTableModel, using the application model ID.
        TreeTableModel tm = TreeTableController.getFromSession( m_env.getRequestObject(),
                        "Application_Table_Model_ID_ApplyWizard");
        if (tm == null) {
            tm = new TreeTableModel("Application_Table_Model_ID_ApplyWizard", null);
            tm.setRememberSelectedRows(true);
            
            TreeTableColumn column1 = new TreeTableColumn("displayName",
                            WizardI18NUtility.getString("text.th.appName"));
            column1.setCanFilter(true);
            column1.setCanSearch(true);
            TreeTableColumn column2 = new TreeTableColumn("appType",
                            WizardI18NUtility.getString("text.th.type"));
            column2.setCanFilter(true);
            column2.setCanSearch(true);
            TreeTableColumn column3 = new TreeTableColumn("hostName",
                            WizardI18NUtility.getString("text.th.host"));
            column3.setCanFilter(true);
            column3.setCanSearch(true);
            // Hidden ID column used as the row ID. createScopeObjects parses these values as
            // numbers and looks them up as ObjectLink IDs.
            TreeTableColumn column4 = new TreeTableColumn("id", "ID");
            column4.setVisible(false);
            column4.setCanFilter(false);

            tm.addColumn(column1);
            tm.addColumn(column2);
            tm.addColumn(column3);
            tm.addColumn(column4);
            tm.setCanMultiSelectRows(true);
            // the column containing the unique ID.
            tm.setRowIDColumnName("id");
            // add KeywordFilter
            tm.getFilter().addFilter(new KeywordFilter());
            // Two groupings are offered: none, or by host name.
            tm.addGrouping("rid.NoGrouping", new String[] {});
            tm.addGrouping("rid.GroupBy.Host", new String[] { "hostName" });

            try {
                String queryStr = appsTableQueryID;
                // Leaves out applications already scoped, using the same quoted ID list as the
                // hosts table.
                if (m_objLinkIDs != null && m_objLinkIDs.length() > 0) {
                    queryStr = "from Application as a where a.id NOT in (" + m_objLinkIDs + ")";
                }
                
                HQLQuery query = new HQLQuery(queryStr);
                query.addReturnClass("a", Application.class);
                tm.setDataProvider(new DALTableDataProvider(query));
            } catch (Exception ex) {
                LoggerUtil.logException(this, ex);
            }

        }
        return tm;
    }

    /**
     * This method creates the model for host Lun Pair grid
     */
    public TreeTableModel getHostLunTableModel() {
        // Same reuse-or-build pattern for the host-LUN table.
        TreeTableModel tm = TreeTableController.getFromSession( m_env.getRequestObject(),
                        "HostLun_Table_MOdel_ID_ApplyWizard");
        
        if (tm == null) {
            tm = new TreeTableModel("HostLun_Table_MOdel_ID_ApplyWizard", null);
            tm.setRememberSelectedRows(true);


            TreeTableColumn column1 = new TreeTableColumn("hostDisplayName",
                            WizardI18NUtility.getString("text.th.HostLunTable.HostName"));
            column1.setCanFilter(true);
            column1.setCanSearch(true);

            TreeTableColumn column2 = new TreeTableColumn("diskDisplayName",
                            WizardI18NUtility.getString("text.th.HostLunTable.DiskName"));
            column2.setCanFilter(true);
            column2.setCanSearch(true);

            TreeTableColumn column3 = new TreeTableColumn("arrayDisplayName",
                            WizardI18NUtility.getString("text.th.HostLunTable.Array"));
            column3.setCanFilter(true);
            column3.setCanSearch(true);
            // Hidden pair ID used as the row ID. createScopeObjects expects it in the form
            // "lun:host".
            TreeTableColumn column4 = new TreeTableColumn("hostLunPairNum",
                            WizardI18NUtility.getString("text.th.HostLunTable.HostLunPair"));
            column4.setVisible(false);
            column4.setCanFilter(false);

            tm.addColumn(column1);
            tm.addColumn(column2);
            tm.addColumn(column3);
            tm.addColumn(column4);

            // New models sort by host display name, ascending.
            tm.getDefaultConfiguration().setSortOrder(new String[] { "hostDisplayName" });
            tm.getDefaultConfiguration()
                    .setSortDirection(new TreeTableModel.SortDirection[] { TreeTableModel.SortDirection.ASCEND });

            tm.setCanMultiSelectRows(true);
            // the column containing the unique ID.
            tm.setRowIDColumnName("hostLunPairNum");
            // add KeywordFilter
            tm.getFilter().addFilter(new KeywordFilter());
            // Grouping by host is added before no grouping, unlike the other two tables.
            tm.addGrouping("rid.GroupBy.Host", new String[] { "hostDisplayName" });
            tm.addGrouping("rid.NoGrouping", new String[] {});

            try {
                String queryStr = hostLunsTableQueryID;
                // Excludes pairs already scoped, using the 'lun:host' strings built in init.
                if (m_hostLunNumIds != null && m_hostLunNumIds.length() > 0) {
                    queryStr = "from HostLun as h where h.hostLunPairNum NOT in (" + m_hostLunNumIds + ")";
                }

                HQLQuery query = new HQLQuery(queryStr);
                query.addReturnClass("h", HostLun.class);
                tm.setDataProvider(new DALTableDataProvider(query));

            } catch (Exception ex) {
                LoggerUtil.logException(this, ex);
            }

        }
        return tm;
    }

    /**
     * This method creates scope objects according to the selection made by user
     * and stores it in session.
     */
    private void createScopeObjects(ArrayList selectedObjects, String tabName) {
        // The name lists are recreated on each call, but scopeObjects is not, so scopes from all
        // three tabs collect in one Vector during a single commit.
        scopedHostObjectNames = new ArrayList();
        scopedAppsObjectNames = new ArrayList();
        scopedHostLunObjectNames = new ArrayList();
        StringBuilder inClause = new StringBuilder();

        // A null or empty list adds no scopes and writes no name list, which leaves any name list
        // stored earlier in place. POLICY_SCOPE is still written below.
        if (selectedObjects == null || selectedObjects.isEmpty()) {
            // this is the case leaving empty table.
        } else {
            for (int i = 0; i < selectedObjects.size(); i++) {
                ScopeMember member = new ScopeMember();
                Scope scope = new Scope();
                // Every scope records its source tab name as its description, is enabled, is not
                // excluded and is not scheduled.
                scope.description = tabName;
                scope.exclude = false;
                scope.isEnabled = true;
                scope.isScheduled = false;
                // The start time is the current time in java.sql.Timestamp's string form.
                scope.startTime = new Timestamp(new Date().getTime()).toString();
                try {
                    // A host-LUN ID such as "17:3" splits into lunNum 17 and hostNum 3. A value
                    // without a colon or with a non-number throws inside this try; the error is
                    // logged and the scope is still added.
                    if (tabName.equals(HOSTLUN_TABNAME)) {
                        String selectedHostLunPairStr = (String) selectedObjects.get(i);
                        ArrayList selectedHostLunPair = new ArrayList();
                        StringTokenizer tok = new StringTokenizer(selectedHostLunPairStr, ":");
                        while (tok != null && tok.hasMoreTokens()) {
                            selectedHostLunPair.add(tok.nextToken());
                        }

                        scope.memberType = ScopeType.sc_HOSTLUN;
                        HostLunPair hl = new HostLunPair();
                        hl.lunNum = new Long(selectedHostLunPair.get(0).toString());
                        hl.hostNum = new Long(selectedHostLunPair.get(1).toString());
                        member.hostLun(hl);
                    } else {
                        // Other tabs use the whole ID as the object number, e.g. "42" gives 42.
                        member.objectNum(new Long(selectedObjects.get(i).toString()));
                        scope.memberType = ScopeType.sc_OBJECT;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    LoggerUtil.logException(this, ex);
                }
                
                scope.member = member;
                // Each selected ID is added to the single Vector that is stored as POLICY_SCOPE.
                scopeObjects.add(scope);
                // the ids come from the submitted form, so quotes inside them are escaped
                inClause.append("'" + String.valueOf(selectedObjects.get(i)).replace("'", "''") + "'");
                if (i != (selectedObjects.size() - 1)) {
                    inClause.append(",");
                }
            } // end for selectedObjects

            // Reads the display names of the selected objects for later pages; each result row is
            // added to the list as returned.
            if (tabName.equals(HOST_TABNAME)) {
                HQLQuery query = new HQLQuery(
                                "select objLink.displayName as objectName from ObjectLink as objLink where objLink.id in ("
                                                + inClause + ")");
                // getInstance is called before getDataLayer here, as in setScopeTabsVisiblity; its
                // result is not used.
                DALFactory.getInstance();
                IDataAccessLayer dal = DALFactory.getDataLayer();
                List arrayList = dal.getDataSet(query);
                scopedHostObjectNames.addAll(arrayList);
                m_sessionData.put("POLICY_SCOPE_HOST_OBJECT_NAME", scopedHostObjectNames);
            }

            if (tabName.equals(APPLICATION_TABNAME)) {
                HQLQuery query = new HQLQuery(
                                "select objLink.displayName as objectName from ObjectLink as objLink where objLink.id in ("
                                                + inClause + ")");
                DALFactory.getInstance();
                IDataAccessLayer dal = DALFactory.getDataLayer();
                List arrayList = dal.getDataSet(query);
                scopedAppsObjectNames.addAll(arrayList);
                m_sessionData.put("POLICY_SCOPE_APPS_OBJECT_NAME", scopedAppsObjectNames);
            }

            if (tabName.equals(HOSTLUN_TABNAME)) {
                HQLQuery query = new HQLQuery(
                                "Select h.hostDisplayName, h.diskDisplayName as diskName from HostLun as h where h.hostLunPairNum in ("
                                                + inClause + ")");
                DALFactory.getInstance();
                IDataAccessLayer dal = DALFactory.getDataLayer();
                List arrayList = dal.getDataSet(query);

                Iterator itr = arrayList.iterator();
                Object obj;
                Object[] objArr;

                // Each row holds the host and disk display names and becomes, for example, "hostA
                // - disk1". Rows that are not arrays are skipped.
                while (itr.hasNext()) {
                    obj = itr.next();
                    if (obj instanceof Object[]) {
                        objArr = (Object[]) obj;
                        scopedHostLunObjectNames.add(objArr[0].toString() + " - " + objArr[1].toString());
                    }
                }

                m_sessionData.put("POLICY_SCOPE_HOSTLUN_OBJECT_NAME", scopedHostLunObjectNames);
            }
        } /* end!empty */
        // Written on every call, even an empty one, so after Next the key always holds every scope
        // built so far.
        m_sessionData.put("POLICY_SCOPE", scopeObjects);
    }

    /**
     * Runs the same query the hosts table uses. It answers false only when that query returns an
     * empty list; a null result or any exception counts as available.
     */
    private boolean isHostObjAvailable() {
        boolean isObjAvailable = true;
        try {
            String queryStr = hostsTableQueryID;

            if (m_objLinkIDs != null && m_objLinkIDs.length() > 0) {
                queryStr = "from BasicHost as h where h.hostId NOT in (" + m_objLinkIDs + ")";
            }

            HQLQuery query = new HQLQuery(queryStr);
            List result = DALFactory.getDataLayer().getDataSet(query);
            if (result != null && result.size() == 0 && result.isEmpty())
                isObjAvailable = false;
        } catch (Exception ex) {
            // do nothing
        }

        return isObjAvailable;
    }

    /**
     * Same check for applications, using the application exclusion query.
     */
    private boolean isAppsObjAvailable() {
        boolean isObjAvailable = true;
        try {
            String queryStr = appsTableQueryID;
            if (m_objLinkIDs != null && m_objLinkIDs.length() > 0) {
                queryStr = "from Application as a where a.id NOT in (" + m_objLinkIDs + ")";
            }
            HQLQuery query = new HQLQuery(queryStr);
            List result = DALFactory.getDataLayer().getDataSet(query);
            if (result != null && result.size() == 0 && result.isEmpty())
                isObjAvailable = false;
        } catch (Exception ex) {
            // do nothing
        }

        return isObjAvailable;
    }

    /**
     * Same check for host-LUN pairs, using the 'lun:host' exclusion list.
     */
    private boolean isHostLunObjAvailable() {
        boolean isObjAvailable = true;
        try {
            String queryStr = hostLunsTableQueryID;
            if (m_hostLunNumIds != null && m_hostLunNumIds.length() > 0) {
                queryStr = "from HostLun as h where h.hostLunPairNum NOT in (" + m_hostLunNumIds + ")";
            }

            HQLQuery query = new HQLQuery(queryStr);
            List result = DALFactory.getDataLayer().getDataSet(query);
            if (result != null && result.size() == 0 && result.isEmpty())
                isObjAvailable = false;
        } catch (Exception ex) {
            // do nothing
        }

        return isObjAvailable;
    }

    /**
     * Loads the policy's allowed scope names in a new data session and switches on the matching
     * tabs. Names matching none of the three constants are ignored.
     */
    private void setScopeTabsVisiblity() {
        IDataAccessSession dalSession = null;
        Set<String> allowedScopesSet = null;
        List<Policy> resultList = null;
        try {
            DALFactory.getInstance();
            IDataAccessLayer dal = DALFactory.getDataLayer();
            dalSession = dal.getNewSession();
            dalSession.openSession(false);
            // POLICY_ID is put in the session by showing. When it is absent, toString below
            // throws, the exception is printed and every tab stays hidden.
            Long policyID = (Long) m_sessionData.get("POLICY_ID");
            HQLQuery query = new HQLQuery("vrts.scm.ui.valueobj.AllowedScopeSet");
            query.setAdditionalWhereClause("id = " + policyID.toString());
            resultList = dalSession.getDataSet(query);
            // Only the first matching policy is used; an empty result throws here and is caught
            // the same way.
            Policy policyObj = resultList.get(0);
            allowedScopesSet = policyObj.getAllowedScopes();
            Iterator<String> itr = allowedScopesSet.iterator();
            while (itr.hasNext()) {
                String key = itr.next();
                if (key.equals(ALLOWEDSCOPENAME_FOR_HOSTS)) {
                    m_showHostTab = true;
                } else if (key.equals(ALLOWEDSCOPENAME_FOR_APPS)) {
                    m_showAppsTab = true;
                } else if (key.equals(ALLOWEDSCOPENAME_FOR_HOSTLUN)) {
                    m_showHostLunTab = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The data session is closed whether or not the lookup succeeded.
            if (null != dalSession) {
                dalSession.closeSession();
                dalSession = null;
                resultList = null;
            }
        }
    }

    private static String escapeJsString(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '_' || c == '-') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * Escapes the five HTML-special characters, replacing & first so the ampersands of the later
     * entities are not escaped again, e.g. a<b gives a&lt;b. A null value gives an empty string.
     */
    private static String escapeHtmlAttribute(String value) {
        if (value == null) {
            return "";
        }
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

	/**
	 * Slider help is not used for this page.
	 */
	public boolean useSliderHelp() {
		// Always false.
		return false;
	}

	/**
	 * @return String returns the helpTocID in the formatted string
	 */
	@Override
	public String onHelp() {
		// Fixed help topic ID for this page.
		return "ccscm_helpdocs$ApplyStorageService_ID";
	}
    
}
