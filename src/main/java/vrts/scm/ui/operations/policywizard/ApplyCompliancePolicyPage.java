/*
 * Runs the object-selection step of a wizard that applies a compliance policy. It loads the policy
 * and its existing scopes, shows a tab for each allowed array, HBA or switch type with a table of
 * objects not yet scoped, and turns the user's picks into Scope records in the shared session map.
 * init reads the policy from the request, showing syncs policy details with the session and picks
 * the tabs, toString renders the page and hidden fields, and commit reads those fields back on
 * each post. init must run before showing, and showing and setParameters before commit and
 * toString.
 */
package vrts.scm.ui.operations.policywizard;

import java.io.IOException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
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
import vrts.ccsharedui.widgets.WidgetHelper;
import vrts.ccsharedui.widgets.table.TreeTableColumn;
import vrts.ccsharedui.widgets.table.TreeTableModel;
import vrts.ccsharedui.widgets.table.controllers.TreeTableController;
import vrts.ccsharedui.widgets.table.dataproviders.DALTableDataProvider;
import vrts.ccsharedui.widgets.table.view.TreeTableTag;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.core.Environment;
import vrts.scm.ui.operations.EHTMLWizardPage;
import vrts.scm.ui.operations.WizardI18NUtility;
import vrts.scm.ui.valueobj.Fabric;
import vrts.scm.ui.valueobj.HBA;
import vrts.scm.ui.valueobj.ObjectLink;
import vrts.scm.ui.valueobj.Policy;
import vrts.scm.ui.valueobj.StorageArray;
import vrts.scm.ui.valueobj.Switch;
import vrts.scm_engine_corba.PolicyManagerPackage.Scope;
import vrts.scm_engine_corba.PolicyManagerPackage.ScopeMember;
import vrts.scm_engine_corba.PolicyManagerPackage.ScopeType;

/**
 * Leaves most button scripts to the inherited wizard page and supplies its own Next script, button
 * states and page body.
 */
public class ApplyCompliancePolicyPage
    extends EHTMLWizardPage 
{

    /** For Environment   */
    private Environment m_env = null;
    
    /** For pageContext   */
    private PageContext m_pageContext = null;
  
    /** Query ID for FC HBA. */
    private final String hbaTableQueryID =
    "vrts.scm.ui.valueobj.AllHBAs";
    
    /** Query ID for Array. This query will return all the Storage Arrays */
    private final String arrayTableQueryID =
    "vrts.scm.ui.valueobj.AllArrays";
    
    /** Query ID for FC Sans Switch */
    private final String switchTableQueryID =
    "vrts.scm.ui.valueobj.AllSwitches";
    
    /**
     * Named query for the fabric table, read only by getFabricTableModel.
     */
    private final String fabricTableQueryID =
    "vrts.scm.ui.valueobj.AllFabrics";

    /** For Scope Objects created */
    private Vector scopeObjects = null;
    
    /** Scope Names for 4 Tabs */
    private final String ALLOWEDSCOPENAME_FOR_Arrays = "HAL_StorageArray";
    /**
     * Like the array name above, these strings equal the names of the ScopeTabs constants, which
     * are the same strings the allowed-scope set and the posted tab names use.
     */
    private final String ALLOWEDSCOPENAME_FOR_Switches = "FC_SanSwitch";
    private final String ALLOWEDSCOPENAME_FOR_HBA = "FC_HBA";
    private final String ALLOWEDSCOPENAME_FOR_FABRIC = "FC_Fabric";
    
    /** Switches to show/hide tabs in the wizard */    
    private boolean m_showHBATab  = false;    
    private boolean m_showSwitchTab = false;
    private boolean m_showArrayTab = false;
    private boolean m_showFabricTab = false;
    
    /** Constants to take actions on previous/next button */
    private final int SHOWSAMEPAGE = 2;

    /** To show the corresponding Page */    
    private int PAGE = 0;   
        
    /**
     * Filled by init from the database, or by showing from session data when init loaded nothing;
     * showing uses a null name to choose which way to copy.
     */
    private String m_policyName = null;
    /**
     * Kept as text; init and setScopeTabsVisiblity each parse it as a number before it reaches a
     * query.
     */
    private String m_policyID = null;
    private String m_emailIDForPolicy = null;       
    /**
     * Single-quoted, comma-joined ids of the object links already scoped to the policy, built by
     * init. It starts empty, so the table getters can skip their NOT in filter when nothing is
     * scoped yet.
     */
    private StringBuilder m_objLinkIDs = new StringBuilder( "" );
    
    /**
     * Tab shown when the request carries no TABNAME, set by showing; it stays empty if the tab set
     * could not be worked out.
     */
    private String defaultTabSelected ="";

    /**
     * Object types for which the policy already has a universal scope; it sets the Next button
     * state and decides whether a tab offers its table.
     */
    private Vector<String> m_existingUniversalScope = null;
    
    public static final String pageID = "ApplyCompliancePolicyPage";  
    /**
     * Constant names double as the allowed-scope strings stored on the policy, as the values of
     * the TABNAME and PREVIOUS_TABNAME fields, and as resource keys for tab labels, so renaming
     * one breaks all three lookups.
     */
    public enum ScopeTabs {
    	HAL_StorageArray,
    	FC_SanSwitch,
    	FC_HBA,
    	FC_Fabric
    }
    
    /**
     * Posted request parameters, each value a String array; set by setParameters and read without
     * null checks in commit.
     */
    private Map m_parameterMap;
    /**
     * Session map shared across the wizard, bound in showing and used to carry selections and the
     * built scopes between posts.
     */
    private HashMap m_sessionData;
    /**
     * Tabs to render, filled by setScopeTabsVisiblity. It is a HashSet, so tab order on screen
     * follows hash order, not the order in which tabs were added.
     */
    private Set<ScopeTabs> m_showTabsSet;
    
    public void actOnPrevious() {
        super.actOnPrevious();
    }

    /** Override this method if your page is going to support cancel */
    public void cancel() {
    }

    /**
     * Saves the selection posted for the tab the user just left. It then builds the scopes when
     * the Next script posted TABNAME NONE, or asks for this page again when a tab link was used.
     * It returns the PAGE field, so any other TABNAME returns whatever the last call left there.
     */
    public int commit( String actionId ) {
    	// toString writes a hidden input for every name read here, so a post from this page
    	// carries them all; each one is read at index 0 without a null check.
    	String[] tabName = (String[])m_parameterMap.get( "TABNAME" );
    	String []previousTabName = (String[])m_parameterMap.get( "PREVIOUS_TABNAME" );
    	String[] selectedHBAObjects = (String[])m_parameterMap.get( "SelectedHBAScopedObjects" );
    	String[] selectedArrayObjects = (String[])m_parameterMap.get( "SelectedArrayScopedObjects" );
    	String[] selectedSwitchObjects = (String[])m_parameterMap.get( "SelectedSwitchScopedObjects" );
    	String[] isHBAObjectSelected = (String[])m_parameterMap.get( "IsHBAObjectSelected" );
    	String[] isArrayObjectSelected = (String[])m_parameterMap.get( "IsArrayObjectSelected" );
    	String[] isSwitchObjectSelected = (String[])m_parameterMap.get( "IsSwitchObjectSelected" );
    	
    	// PREVIOUS_TABNAME was rendered as the tab on screen, so this keeps that tab's selection
    	// before the user moves on; fabric has no selection field.
    	if( previousTabName[0].equals( ScopeTabs.FC_HBA.toString() )) {
    		processInputs( selectedHBAObjects[0], "SELECTED_HBA_OBJECT_IDS" );
    	}
    	else if( previousTabName[0].equals( ScopeTabs.HAL_StorageArray.toString() )) {
    		processInputs( selectedArrayObjects[0], "SELECTED_ARRAY_OBJECT_IDS" );
    	}
    	else if( previousTabName[0].equals( ScopeTabs.FC_SanSwitch.toString() )) {
    		processInputs( selectedSwitchObjects[0], "SELECTED_SWITCH_OBJECT_IDS" );    		
    	}

    	// NONE is the first argument the Next script passes, so this branch builds scopes only
    	// when leaving the page forward.
    	if (tabName[0].equals("NONE") && actionId.equalsIgnoreCase("next")) {
    		// Selections are read from session data, not the request, so picks saved on tabs
    		// visited earlier on this page still count.
    		Object selectedHBAObjs = m_sessionData.get("SELECTED_HBA_OBJECT_IDS");
    		Object selectedArrayObjs = m_sessionData.get("SELECTED_ARRAY_OBJECT_IDS");
    		Object selectedSwitchObjs = m_sessionData.get("SELECTED_SWITCH_OBJECT_IDS");

    		// A type adds scopes only when its flag was posted as true. All three calls append to
    		// the same scopeObjects vector, so POLICY_SCOPE ends up holding the scopes of every
    		// flagged type.
    		if( isHBAObjectSelected[0].equals( "true" ) ) {
    			createScopeObjects(selectedHBAObjs, ScopeTabs.FC_HBA.toString());
    		}
    		if( isArrayObjectSelected[0].equals( "true" ) ) {
       			createScopeObjects(selectedArrayObjs, ScopeTabs.HAL_StorageArray.toString());
    		}
    		if( isSwitchObjectSelected[0].equals( "true" ) ) {
    			createScopeObjects(selectedSwitchObjs, ScopeTabs.FC_SanSwitch.toString());
    		}
    		m_sessionData.put("VISIBLE_TAB_SET",m_showTabsSet);
    		PAGE = 0;    		
    	}
    	else if( tabName[0].equals( ScopeTabs.HAL_StorageArray.toString() ) ||
    			 tabName[0].equals( ScopeTabs.FC_HBA.toString() ) ||
    			 tabName[0].equals( ScopeTabs.FC_SanSwitch.toString() ) ||
    			 tabName[0].equals( ScopeTabs.FC_Fabric.toString() )) {            
    		// A tab name here means a tab link was clicked; toString then renders that tab as
    		// selected, because TABNAME carries it.
    		PAGE = SHOWSAMEPAGE;
    	}

        return PAGE;
    }

    public String getButtonName( String id ) {
        return super.getButtonName( id );
    }

    /**
     * Returns a fixed code for each button. Only Next varies: it gives 1 while the policy has no
     * universal scope and 4 once init has found one, so init must have run first.
     */
    public long getButtonStatus( String buttonId ) {
        if( buttonId.equals( "CancelButton" ) ) {
            return 1L;
        }
        else if( buttonId.equals( "NextButton" ) ) {
        	if (m_existingUniversalScope.isEmpty()) {
        		return 1L;
        	}
        	return 4L;
        }
        else if( buttonId.equals( "HelpButton" ) ) {
            return 1L;
        }
        else if( buttonId.equals( "SkipButton" ) ) {
            return 4L;
        }
        else if( buttonId.equals( "FinishButton" ) ) {
            return 4L;
        }
        else if( buttonId.equals( "PreviousButton" ) ) {
            return 4L;
        }
        
        // Buttons not listed fall back to the inherited status.
        return super.getButtonStatus( buttonId );
    }

    /**
     * Returns true only for Cancel, and only after something has put a true do_operation_flag into
     * session data; any other button, or a false or missing flag, gives false.
     */
    public boolean getParentRefresh( String buttonIDstr ) {
        if( buttonIDstr.equals( "CancelButton" ) ) {
            Object obj = m_sessionData.get( "do_operation_flag" );
            if( obj != null ) {
                Boolean doOpern = (Boolean)obj;
                if( doOpern.booleanValue() ) {
                    return true;
                }
            }
            else {
                return false;
            }
        }
        return false;
    }


    public String getDescription() {
        return WizardI18NUtility.getString("SELECT_OBJECTS.DESC");
    }


    public String getFunctionSignatureFor( String buttonId ) {
        return super.getFunctionSignatureFor( buttonId );
    }

    
    public String getFunctionSignatureForAjaxCall() {
        return super.getFunctionSignatureForAjaxCall();
    }

    public String getFunctionSignatureForOnCancel() {
        return super.getFunctionSignatureForOnCancel();
    }

    
    public String getFunctionSignatureForOnFinish() {
        return super.getFunctionSignatureForOnFinish();
    }

    
    public String getFunctionSignatureForOnLoad() {
        return super.getFunctionSignatureForOnLoad();
    }

    /**
     * Names the function that getScriptForOnNext defines, so the two must stay in step.
     */
    public String getFunctionSignatureForOnNext() {
    	 return "setTabNameValueToEmpty()";
    }

    public String getFunctionSignatureForOnPrevious() {
        return super.getFunctionSignatureForOnPrevious();
    }

    
    public String getFunctionSignatureForOnSubmit() {
        return super.getFunctionSignatureForOnSubmit();
    }

    
    public String getPageId() {
        return "ApplyCompliancePolicyPage";
    }


    public String getScriptFor( String buttonId ) {
        return super.getScriptFor( buttonId );
    }


    public String getScriptForOnCancel() {
        return super.getScriptForOnCancel();
    }

    
    public String getScriptForOnFinish() {
        return super.getScriptForOnFinish();
    }
    
    public String getScriptForOnLoad() {
        return super.getScriptForOnLoad();
    }

    /**
     * Emits setTabNameValueToEmpty, which calls getSelectedScopeObjects with NONE first and the
     * current tab second, the same argument order the tab links in toString use.
     */
    public String getScriptForOnNext() {
    	StringBuffer onNextJSStr = new StringBuffer("");
    	
    	// Uses the posted TABNAME when there is one, else the default chosen by showing; an empty
    	// default gives an empty quoted string.
    	String tab = defaultTabSelected;
    	if (m_parameterMap != null) {
    		String[] tabName = (String[])m_parameterMap.get( "TABNAME" );
    		if (tabName != null) {
    			tab = tabName[0];
    		}
    	}
    	onNextJSStr.append("function setTabNameValueToEmpty()");
    	onNextJSStr.append("{");
    	// escapeJs keeps the tab name inside its quoted script string; a plain name such as FC_HBA
    	// passes through unchanged.
    	onNextJSStr.append("  getSelectedScopeObjects('NONE'," + " '" + escapeJs(tab) + "');");
    	onNextJSStr.append("}");
    	return onNextJSStr.toString();
    }

    public String getScriptForOnPrevious() {
        return super.getScriptForOnPrevious();
    }

    
    public String getScriptForOnSubmit() {
        return super.getScriptForOnSubmit();
    }

    
    /**
     * No page-level script beyond the Next handler and the static compliancepolicy.js loaded in
     * toString.
     */
    public String getScriptForPage() {
        return "";
    }


    /**
     * Null until showing has bound the map.
     */
    public HashMap getSessionData() {
        return m_sessionData;
    }


    public String getTitle() {
        return WizardI18NUtility.getString("SELECT_OBJECTS.TITLE");
    }

    public String getWizardTitle() {
        return WizardI18NUtility.getString("APPLY_POLICY_WIZ.TITLE");
    }

    /*
     * Loads the policy details and its existing scopes.
     */ 
    public void init(List containersForSession, List contextInformation, HashMap configData, CommonEnvironment env ) {
        this.m_env = (Environment)env;
        
        // With no policyID the queries are skipped and m_policyName stays null, so showing takes
        // the policy from session data instead.
        m_policyID = m_env.getRequestObject().getParameter( "policyID");
        // Created before the try, so getButtonStatus and areObjectsAvailableForSelection get an
        // empty list rather than null even if loading fails.
        m_existingUniversalScope = new Vector<String>();
        
        if( m_policyID != null ) {
        	try {
        		// The id goes into the queries as a number only
        		long policyIdValue = Long.parseLong( m_policyID );

        		//To get Policy name & Email ID              
        		HQLQuery query = new HQLQuery( "Select p.name as policyName, p.email as emailID from Policy as p where p.id =" + policyIdValue );
                // A single row is expected per id; if several came back, the last one would win.
                List policyDetails  = DALFactory.getDataLayer().getDataSet( query );
                for( int i=0; i<policyDetails.size() ;i++ ) {                	
                    Object[] policyDtl =(Object[]) policyDetails.get( i );
                    m_policyName = (String)policyDtl[0];
                    m_emailIDForPolicy = (String)policyDtl[1];
                }
                                
                //To get ObjLinkIds that are scoped for the policy.
                query = new HQLQuery( "Select s.objLink as objLink from Scope as s where s.policy =" + policyIdValue );
                // Joins the ids quoted, with a comma after every one except the last; for example,
                // ids 12 and 15 give '12','15'.
                List scopedObjects  = DALFactory.getDataLayer().getDataSet( query );
                for( int i=0; i<scopedObjects.size() ;i++ ) {
                	 ObjectLink objLink = (ObjectLink)scopedObjects.get( i );                	
                	 String objLinkID = objLink.getId();
                	 m_objLinkIDs = m_objLinkIDs.append( "'" + objLinkID + "'" );
                	 if (i != scopedObjects.size() - 1) {
                		 m_objLinkIDs.append(",");
                	 }
                }
                
                //To get all the Universal Scopes for the current policy
                query = new HQLQuery( "Select s.universalObjectType from Scope as s where s.policy =" + policyIdValue + 
                        " and s.universal = true" );
                // Each row is one object type string, compared later against tab names.
                List globalScopedObjects  = DALFactory.getDataLayer().getDataSet( query );
                for( int i=0; i<globalScopedObjects.size() ;i++ ) {                	
                	 String objectType = (String)globalScopedObjects.get( i );                	
                	 
                	 m_existingUniversalScope.add( objectType );
                }

            }
            catch( Exception ex ) {
            	// Any failure, including a policyID that is not a number, is only printed; fields
            	// already filled keep their values and the rest keep their defaults.
            	ex.printStackTrace();
            }
        }
        
        //To clear the cache attributes for all the table when coming to this page
        TreeTableController.clearTableConfiguration( "HBA_TABLE_MODEL_ID_WIZARD", m_env.getRequestObject() );
        TreeTableController.clearTableConfiguration( "ARRAY_TABLE_MODEL_ID_WIZARD", m_env.getRequestObject() );
        TreeTableController.clearTableConfiguration( "SWITCH_TABLE_MODEL_ID_WIZARD", m_env.getRequestObject() );
    }
    
    /**
     * Binds the session map, starts a fresh scopeObjects vector for this visit, syncs policy
     * details with the session in whichever direction has data, then computes the visible tabs and
     * the default tab.
     */
    public void showing( HashMap sessionData ) {
        
        m_sessionData = sessionData;
        scopeObjects = new Vector( );
        
        // A non-null name means init loaded the policy, so it is published; otherwise the session
        // must already hold POLICY_ID and POLICY_NAME, or toString on null throws here.
        if (m_policyName != null) {
	        m_sessionData.put( "POLICY_NAME", m_policyName );
	        // m_policyName is set only after init has parsed m_policyID as a long, so this
	        // conversion gets numeric text.
	        m_sessionData.put( "POLICY_ID", new Long( m_policyID) );
	        m_sessionData.put( "POLICY_EMAIL", m_emailIDForPolicy );
        } 
        else {
        	m_policyID = m_sessionData.get( "POLICY_ID" ).toString();
        	m_policyName =  m_sessionData.get( "POLICY_NAME" ).toString();
        }

        defaultTabSelected = setScopeTabsVisiblity();
    }


    public void setParameters( Map parameterMap ) {
        this.m_parameterMap = parameterMap;
    }


    /**
     * toString takes the request and response for table rendering from this context.
     */
    public void setPageContext( PageContext pageContext ) {
        this.m_pageContext = pageContext;
    }


    /**
     * Writes the page body: a left list of wizard steps, the policy name, one link per visible
     * tab, the selected tab's object table or a no-objects message, a footnote, and hidden fields
     * that carry tab and selection state into the next post.
     */
    public void toString(JspWriter out ) throws IOException {
    	
    	String tabNameFromParam = defaultTabSelected;
    	if (m_parameterMap != null) {
    		String[] tabName = (String[]) m_parameterMap.get( "TABNAME" );
    		if (tabName != null) {
    			tabNameFromParam = tabName[0];
    		}
    	}
    	
    	out.write( "<link href=\"" + StaticContentController.getStaticContentURL()+ "/css/common-min.css\" rel=\"stylesheet\" type=\"text/css\">" );
    	out.write( "<link href=\"" + StaticContentController.getStaticContentURL()+ "/css/scm-min.css\" rel=\"stylesheet\" type=\"text/css\">" );
    	out.write( "<script src=\"" + StaticContentController.getStaticContentURL() + "/js/common-min.js\"></script>" );
    	out.write( "<script type='text/javascript' src='" + StaticContentController.getStaticContentURL() + "/js/compliancepolicy.js'></script>" );
        out.write( "<table width='800' height='461' border='0' cellpadding='0' cellspacing='0' bgcolor='white'>" );
        out.write( "<tr>" );
        out.write( "    <td width='170' height='461' valign='top'>" );
        out.write( "\t   \t<table width='100%'  border='0' cellspacing='0' cellpadding='0' class='wizardLeft'>" );
        out.write( "     <tr>" );
        out.write( "        <td valign='top'><table width='96%'  border='0' align='center' cellpadding='0' cellspacing='0'>" );
        out.write( "\t\t\t<tr>" );
        out.write( "\t\t\t\t<td width='9%' align='center' valign='middle' height='8px'></td>" );
        out.write( "\t\t\t\t<td width='91%'></td>" );
        out.write( "\t\t\t</tr>" );
        out.write( "\t\t\t<tr>" );
        out.write( "\t\t\t\t<td align='center' valign='middle' class='WizardLinks'><img src='" + StaticContentController.getStaticContentURL() + "/images/wizardArrow.gif' width='5' height='9'></td>" );
        out.write( "\t\t\t\t<td class='WizardLinks'><B>" + WizardI18NUtility.getString("text.applypolicy.leftPanel.objectSelection") + "</B></td>" );        
        out.write( "\t\t\t</tr>" );
        out.write( "\t\t    <tr>" );        
        out.write( "\t\t    \t<td align='center' valign='middle' class='WizardLinks'></td>" );
        out.write( "\t            <td class='WizardLinks'>" + WizardI18NUtility.getString("text.applypolicy.leftPanel.emailNotification") + "</td>" );
        out.write( "         </tr>" );
        out.write( "         <tr>" );        
        out.write( "\t            <td align='center' valign='middle' class='WizardLinks'>&nbsp;</td>" );
        out.write( "\t\t        <td class='WizardLinks'>" + WizardI18NUtility.getString("text.applypolicy.leftPanel.testRun") + "</td>" );
        out.write( "\t         </tr>" );
        out.write( "          <tr>" );        
        out.write( "\t            <td align='center' valign='middle'>&nbsp;</td>" );
        out.write( "\t\t        <td>&nbsp;</td>" );
        out.write( "\t         </tr>" );        
        out.write( "\t       </table> </td>" );
        out.write( "     </tr>" );
        out.write( "    </table></td>" );

        out.write("<td width=\"630\" valign=\"top\">");        
        out.write("<table width=\"95%\" height=\"461\"  border=\"0\" align=\"center\" cellpadding=\"0\" cellspacing=\"0\">");
        out.write("<tr>");
        out.write("<td height=\"10\" class=\"tablebody\"></td>");
        out.write("</tr>");
        out.write("<tr>");
        out.write("<td height=\"401\" valign=\"top\"><table width=\"100%\"  border=\"0\" cellspacing=\"0\" cellpadding=\"0\">");
        out.write("<tr>");
        out.write("<td class=\"WizardText\"><div>");
        // The name comes from session data and goes through WidgetHelper.toXML before output;
        // String.valueOf turns a missing name into the text null.
        out.write("<div class=\"Wizard-bodyTextGray\"> " + WizardI18NUtility.getString("text.policyName") + " : " + WidgetHelper.toXML(String.valueOf(m_sessionData.get( "POLICY_NAME" ))) + "</div>");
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
        out.write("<td width=\"46%\"><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">");
        out.write("<tr>");
        out.write("<td width=\"2%\" class=\"tabline\">&nbsp;</td>");
        
        //Tabs are shown based on allowed object.
        TreeTableModel treeTableModel = null;
                
        // Only the tab matching the current tab name gets a table model; if no tab matches,
        // treeTableModel stays null.
        Iterator<ScopeTabs> iter = m_showTabsSet.iterator();
        while (iter.hasNext()) { 
        	ScopeTabs tab = iter.next();
        	//Get the model to show table corresponding to tab
        	if (tabNameFromParam.equals(tab.toString())) {
        		treeTableModel = getTableModelForTab(tabNameFromParam);
        		// Both branches pass the clicked tab and the current tab to the script and differ
        		// only in CSS class; the enum name also serves as the resource key for the label.
        		out.write("<td width=\"15%\" class=\"TabbedPanelsTabSelected-w\"><A HREF=\"javascript:getSelectedScopeObjects('" + tab.toString() + "', '" + escapeJs(tabNameFromParam) + "')\">" + WizardI18NUtility.getString(tab.toString()) + "</A></td>");
        	}
        	else {
        		out.write("<td width=\"15%\" class=\"TabbedPanelsTab-w\"><A HREF=\"javascript:getSelectedScopeObjects('" + tab.toString() + "', '" + escapeJs(tabNameFromParam) +"')\">" + WizardI18NUtility.getString(tab.toString()) + "</A></td>");
        	}
        }

        out.write("<td width=\"35%\" class=\"tabline\">&nbsp;</td>");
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
        //Show a message if there are no objects to select.
        out.write("<table width=\"100%\" border=\"0\" align=\"center\" cellpadding=\"1\" cellspacing=\"1\">"); 
        
        //If Objects are Available for Selection
        if (areObjectsAvailableForSelection(tabNameFromParam)) {
        	// This branch runs unless the policy already has a universal scope of the current
        	// tab's type; otherwise the no-objects message below is written.
        	out.write("<tr>");
        	out.write("   <td width='5%' align='center' valign='middle' class='WizardNote'><img src='"+StaticContentController.getStaticContentURL() +"/images/info_16.gif' width='15' height='15'></td>");
        	// MessageFormat fills the note's placeholder with the tab's localized label.
        	Object[] args = new Object[1];
        	args[0] = WizardI18NUtility.getString(tabNameFromParam);
        	String infoMessage = MessageFormat.format(WizardI18NUtility.getString("text.Apply_all_matching_objects.note"), args);
        	out.write("   <td width='95%' class='WizardTextbold'>" + infoMessage + "</td>");
        	out.write("</tr>");        	
        	out.write("<tr>");
        	out.write("   <td colspan=2' height='15' width='95%'>&nbsp;</td>");
        	out.write("</tr>");
        	out.write("<tr>");
        	out.write("<td colspan ='2'><table width=\"100%\" height=\"190\" cellpadding=\"0\" cellspacing=\"0\" bordercolor=\"#FFFFFF\" dir=\"ltr\">");
        	out.write("<tr>" );
        	out.write("<td>" );
        	out.write("<DIV style=\"height: 190px\" > ");        	

        	// Any exception from rendering the table is printed and logged, and the rest of the
        	// page is still written.
        	try {
             	 TreeTableTag.printHTML(treeTableModel, (HttpServletRequest)m_pageContext.getRequest(),(HttpServletResponse)m_pageContext.getResponse(), out);
             }
             catch (Exception ex) {
             	ex.printStackTrace();
             	LoggerUtil.logException( this, ex );
             }
        	
        	out.write("</DIV>") ;
        	out.write("</td>" );
        	out.write("</tr>" );
        	out.write("</table></td>" );
        	out.write("</tr>"); 
        }
        else {
            out.write("<tr>");
            out.write("\t<td colspan ='2' width='98%' class='WizardText'>" + 
            		"<strong>" + WizardI18NUtility.getString("msg.selectobjectPage.noObjectsAvailable") + "</strong></td>");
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
    	out.write("\t\t      <tr>" );
    	out.write("\t\t        <td height='50'><table width='100%'  border='0' cellspacing='0' cellpadding='6'>" );
    	out.write("\t\t          <tr>" );
    	out.write("\t\t            <td width='5%' align='center' valign='middle' class='WizardNote'><img src='"+StaticContentController.getStaticContentURL() +"/images/info_16.gif' width='15' height='15'></td>" );              
    	out.write("\t\t            <td width='95%' class='WizardNote'>"+ WizardI18NUtility.getString("text.selectobjectPage.footnote") +"</td>" );  
    	out.write("\t\t          </tr>" );      
    	out.write("\t\t        </table></td>" );  
    	out.write("\t\t      </tr>" );  	            	
    	out.write("\t\t</table></td>" );  
    	out.write("</tr>" );
    	out.write("</table>");

    	// These start empty on every render. commit stores whatever comes back for the previous
    	// tab, and an empty value stores an empty list through strToArray.
    	out.write("<INPUT TYPE=\"hidden\" name=\"SelectedHBAScopedObjects\" value=\"\">"); 
    	out.write("<INPUT TYPE=\"hidden\" name=\"SelectedArrayScopedObjects\" value=\"\">");
    	out.write("<INPUT TYPE=\"hidden\" name=\"SelectedSwitchScopedObjects\" value=\"\">");
    	// Both fields carry the current tab. commit uses PREVIOUS_TABNAME to know whose selection
    	// was posted and TABNAME to decide what to do next.
    	out.write("<INPUT TYPE=\"hidden\" name=\"TABNAME\" value=\"" + WidgetHelper.toXML(tabNameFromParam) + "\">");
    	out.write("<INPUT TYPE=\"hidden\" name=\"PREVIOUS_TABNAME\" value=\"" + WidgetHelper.toXML(tabNameFromParam) + "\"> "); 
    	
    	//Check whether hba object is selected
    	String isHBAObjectSelected =  "false";
    	
    	//Check whether array object is selected
    	String isArrayObjectSelected =  "false";
    	
    	//Check whether switch object is selected
    	String IsSwitchObjectSelected =  "false";
    	
    	// The selection flags are echoed from the last post so they survive tab switches; each
    	// defaults to false when absent.
    	if (m_parameterMap != null) {
    		String[] isHBASelect = (String[])m_parameterMap.get( "IsHBAObjectSelected" );
    		isHBAObjectSelected = isHBASelect == null ? "false" : isHBASelect[0];
    		String[] isArraySelect = (String[])m_parameterMap.get( "IsArrayObjectSelected" );
    		isArrayObjectSelected = isArraySelect == null ? "false" : isArraySelect[0];
    		String[] isSwitchSelect = (String[])m_parameterMap.get( "IsSwitchObjectSelected" );
    		IsSwitchObjectSelected = isSwitchSelect == null ? "false" : isSwitchSelect[0];
    	}

    	out.write("<INPUT TYPE=\"hidden\" name=\"IsHBAObjectSelected\" value=\"" + WidgetHelper.toXML(isHBAObjectSelected) + "\">");
    	out.write("<INPUT TYPE=\"hidden\" name=\"IsArrayObjectSelected\" value=\"" + WidgetHelper.toXML(isArrayObjectSelected) + "\">");
    	out.write("<INPUT TYPE=\"hidden\" name=\"IsSwitchObjectSelected\" value=\"" + WidgetHelper.toXML(IsSwitchObjectSelected) + "\">");    	
    }
    
    /*
     * For Maintain Selected Object IDs corresponding to tab
     */
    private Object  getSelObjectIDsForTab( String tabName ) {
    	
    	// The result is the id list, the string All, or null; FC_Fabric and unknown names always
    	// give null.
    	Object outObject = null;
    	
    	if (tabName.equals(ScopeTabs.FC_HBA.toString() ) ) {
    		outObject = m_sessionData.get( "SELECTED_HBA_OBJECT_IDS" );
    	} else if (tabName.equals(ScopeTabs.HAL_StorageArray.toString() ) ) {
    		outObject = m_sessionData.get( "SELECTED_ARRAY_OBJECT_IDS" );
    	} else if (tabName.equals(ScopeTabs.FC_SanSwitch.toString() ) ) {
    		outObject =  m_sessionData.get( "SELECTED_SWITCH_OBJECT_IDS" );
    	}
    	
    	return outObject;
    }
    
    /*
     * Gets the TreeTable model corresponding to the tab 
     */
    private TreeTableModel  getTableModelForTab( String tabName ) {
    	
    	// Maps the three selectable tab names to their table getters; FC_Fabric and any other name
    	// give null.
    	TreeTableModel treeTabModel = null;
    	
    	if (tabName.equals(ScopeTabs.FC_HBA.toString() ) ) {
    		treeTabModel = getHBATableModel();
    	} else if (tabName.equals(ScopeTabs.HAL_StorageArray.toString() ) ) {
    		treeTabModel = getArrayTableModel();
    	} else if (tabName.equals(ScopeTabs.FC_SanSwitch.toString() ) ) {
    		treeTabModel = getSwitchTableModel();
    	}
    	
    	return treeTabModel;
    }

    /*
     * Init the TreeTableModel for HBA Tab.
     */
    public TreeTableModel getHBATableModel() {
    	
        // A model returned by TreeTableController.getFromSession is reused as is, so the columns
        // and query below apply only when none is found.
        TreeTableModel tm = TreeTableController.getFromSession(  m_env.getRequestObject(),"HBA_TABLE_MODEL_ID_WIZARD" );
        if( tm == null ) {
            tm = new TreeTableModel( "HBA_TABLE_MODEL_ID_WIZARD",null );
            tm.setRememberSelectedRows( true );
            tm.setCanFocus( false );
            TreeTableColumn column1 = new TreeTableColumn( "id", "ID");
            column1.setVisible( false );
            column1.setCanFilter( false );
            column1.setCanFilterByDatabase( false );
            column1.setCanSortByDatabase(false);
            
            TreeTableColumn column2 = new TreeTableColumn( "hbaDisplayName","hbaDisplayName" );
            TreeTableColumn column3 = new TreeTableColumn( "host.hostName", "hostName" );
            TreeTableColumn column4 = new TreeTableColumn( "productName","productName" );
            TreeTableColumn column5 = new TreeTableColumn( "vendorName","vendorName" );
            TreeTableColumn column6 = new TreeTableColumn( "firmwareVersion", "firmwareVersion"  );
            
            column2.setCanFilterByDatabase( false );
            column2.setCanSortByDatabase(false);
            
            column3.setCanFilterByDatabase( false );
            column3.setCanSortByDatabase(false);

            column4.setCanFilterByDatabase( false );
            column4.setCanSortByDatabase(false);
            
            tm.addColumn( column1 );
            tm.addColumn( column2 );
            tm.addColumn( column3 );
            tm.addColumn( column4 );
            tm.addColumn( column5 );
            tm.addColumn( column6 );
                       
        	// Unlike the fabric table, HBA rows cannot be multi-selected, and this model sets no
        	// row-ID column.
        	tm.setCanMultiSelectRows( false );
            try {
                String queryStr = hbaTableQueryID; 
                HQLQuery query = new HQLQuery(queryStr);
                
                // The length check avoids the clause a.id NOT in () when nothing is scoped. With
                // '12','15' the clause becomes a.id NOT in ('12','15'), which hides HBAs already
                // scoped.
                if (m_objLinkIDs != null && m_objLinkIDs.length() > 0) {
                	query.setAdditionalWhereClause( "a.id NOT in (" + m_objLinkIDs + ")" );
                }

                // Binds alias a to HBA, the same alias the exclusion clause names.
                query.addReturnClass( "a", HBA.class );
                tm.setDataProvider( new DALTableDataProvider( query ) );
            }
            catch( Exception ex ) {
            	ex.printStackTrace();
                LoggerUtil.logException( this, ex );
            }
        }
        return tm;
      }

    /*
     * Init the TreeTableModel for Array Tab.
     */
    public TreeTableModel getArrayTableModel() {
        // Built like the HBA model, but sorted by display name ascending and keyed by the id
        // column.
        TreeTableModel tm = TreeTableController.getFromSession( m_env.getRequestObject(),"ARRAY_TABLE_MODEL_ID_WIZARD");
        if( tm == null ) {
            tm = new TreeTableModel( "ARRAY_TABLE_MODEL_ID_WIZARD",null );
            tm.setCanFocus( false );
            tm.setRememberSelectedRows( true );
            
            TreeTableColumn column1 = new TreeTableColumn( "id", "ID");
            column1.setVisible( false );
            column1.setCanFilter( false );
            column1.setCanFilter( false );
            column1.setCanFilterByDatabase( false );

            TreeTableColumn column2 = new TreeTableColumn( "displayName", "displayName" );
            TreeTableColumn column3 = new TreeTableColumn( "vendorName", "vendorName" );
            TreeTableColumn column4 = new TreeTableColumn( "model", "model" );
            TreeTableColumn column5 = new TreeTableColumn( "firmwareLevel","firmwareLevel" );
            
            column2.setCanFilter( false );
            column2.setCanFilterByDatabase( false );

            column3.setCanFilter( false );
            column3.setCanFilterByDatabase( false );

            column4.setCanFilter( false );
            column4.setCanFilterByDatabase( false );
            
            column5.setCanFilter( false );
            column5.setCanFilterByDatabase( false );
            
            tm.addColumn( column1 );
            tm.addColumn( column2 );
            tm.addColumn( column3 );
            tm.addColumn( column4 );
            tm.addColumn( column5 );

            tm.getConfiguration().setSortOrder( new String[] {"displayName"} );
            tm.getConfiguration().setSortDirection( new TreeTableModel.SortDirection[] { TreeTableModel.SortDirection.ASCEND} );
            
            tm.setRowIDColumnName( "id" );
            try {
                String queryStr = arrayTableQueryID; 
                HQLQuery query = new HQLQuery(queryStr);
               
                // Same exclusion of already-scoped links as in getHBATableModel.
                if (m_objLinkIDs != null && m_objLinkIDs.length() > 0) {
                	query.setAdditionalWhereClause( "a.id NOT in (" + m_objLinkIDs + ")" );
                }
                
                query.addReturnClass( "a", StorageArray.class );
                tm.setDataProvider( new DALTableDataProvider( query ) );
            }
            catch( Exception ex ) {
                LoggerUtil.logException( this, ex );
            }
        }
        
        return tm;
      }
    
    /*
     * Init the TreeTableModel for Switch Tab.
     */
    public TreeTableModel getSwitchTableModel() {
        // Built like the array model, with extra fabric name and firmware columns and a
        // restriction to rows whose IsVirtual is 0.
        TreeTableModel tm = TreeTableController.getFromSession(m_env.getRequestObject(),"SWITCH_TABLE_MODEL_ID_WIZARD");
        if( tm == null ) {
            tm = new TreeTableModel( "SWITCH_TABLE_MODEL_ID_WIZARD",null );
            
            tm.setRememberSelectedRows( true );
            tm.setCanFocus( false );
            
            TreeTableColumn column1 = new TreeTableColumn( "id","ID" );
            column1.setVisible( false );
            column1.setCanFilter( false );
            column1.setCanFilter( false );
            column1.setCanFilterByDatabase( false );

            TreeTableColumn column2 = new TreeTableColumn( "displayName", "displayName" );
            TreeTableColumn column3 = new TreeTableColumn( "fabricName", "fabricName" );
            TreeTableColumn column4 = new TreeTableColumn( "vendorName", "vendorName" );
            TreeTableColumn column5 = new TreeTableColumn( "model", "model" );
            TreeTableColumn column6 = new TreeTableColumn( "firmwareVersion", "firmwareVersion" );
            
            column2.setCanFilter( false );
            column2.setCanFilterByDatabase( false );

            column3.setCanFilter( false );
            column3.setCanFilterByDatabase( false );

            column4.setCanFilter( false );
            column4.setCanFilterByDatabase( false );
            
            column5.setCanFilter( false );
            column5.setCanFilterByDatabase( false );
            
            column6.setCanFilter( false );
            column6.setCanFilterByDatabase( false );

            tm.addColumn( column1 );
            tm.addColumn( column2 );
            tm.addColumn( column3 );
            tm.addColumn( column4 );
            tm.addColumn( column5 );
            tm.addColumn( column6 );

            tm.getConfiguration().setSortOrder( new String[] {"displayName"} );
            tm.getConfiguration().setSortDirection( new TreeTableModel.SortDirection[] { TreeTableModel.SortDirection.ASCEND} );
            tm.setRowIDColumnName( "id" );
            try {
                String queryStr = switchTableQueryID;
                HQLQuery query = new HQLQuery(queryStr);
                query.setAdditionalWhereClause( "IsVirtual = 0" );
                
                if (m_objLinkIDs != null && m_objLinkIDs.length() > 0) {
                	query.setAdditionalWhereClause( "a.id NOT in (" + m_objLinkIDs + ")" );
                }

                query.addReturnClass( "a", Switch.class );
                tm.setDataProvider( new DALTableDataProvider( query ) );
            }
            catch( Exception ex ) {
                LoggerUtil.logException( this, ex );
            }
        }
        return tm;
      }   
    
    /*
     * Init the TreeTableModel for Fabric Tab.
     */
    public TreeTableModel getFabricTableModel() {
        // Unlike the other tables, this one allows multi-select and keys rows by Fabric_ObjLink,
        // not id.
        TreeTableModel tm = TreeTableController.getFromSession(m_env.getRequestObject(),"FABRIC_TABLE_MODEL_ID_WIZARD");
        if( tm == null ) {
            tm = new TreeTableModel( "FABRIC_TABLE_MODEL_ID_WIZARD",null );
            
            tm.setRememberSelectedRows( true );
            
            TreeTableColumn column1 = new TreeTableColumn( "Fabric_ObjLink","ID" );
            column1.setVisible( false );
            column1.setCanFilter( false );

            TreeTableColumn column2 = new TreeTableColumn( "displayName", "displayName" );
            TreeTableColumn column3 = new TreeTableColumn( "numberOfSwitches", "numberOfSwitches" );
            
            tm.addColumn( column1 );
            tm.addColumn( column2 );
            tm.addColumn( column3 );

            tm.getConfiguration().setSortOrder( new String[] {"displayName"} );
            tm.getConfiguration().setSortDirection( new TreeTableModel.SortDirection[] { TreeTableModel.SortDirection.ASCEND} );
            tm.setCanMultiSelectRows( true );
            tm.setRowIDColumnName( "Fabric_ObjLink" );
            try {
                String queryStr = fabricTableQueryID; 
                HQLQuery query = new HQLQuery(queryStr);
                // Already-scoped fabrics are matched on Fabric_ObjLink, the column used as the row
                // id.
                if (m_objLinkIDs != null && m_objLinkIDs.length() > 0) {
                	query.setAdditionalWhereClause( "a.Fabric_ObjLink NOT in (" + m_objLinkIDs + ")" );
                }
                query.addReturnClass( "a", Fabric.class );

                tm.setDataProvider( new DALTableDataProvider( query ) );
            }
            catch( Exception ex ) {
                LoggerUtil.logException( this, ex );
            }
        }
        return tm;
      }     

    /*
     * Create Scope object & Key is maintained for session
     */
    private void createScopeObjects( Object objectIDS, String tabName ) {
    	// The string All gives one global scope for the whole object type, and a non-empty list
    	// gives one object scope per id. Any other string, null or an empty list adds nothing, but
    	// POLICY_SCOPE is still stored with the vector as it stands.
    	String selectedObject;
    	ArrayList selectedObjects;
    	
    	if (objectIDS instanceof String) {
    			 selectedObject = (String)objectIDS;
    			 if (selectedObject.equals( "All" )) {
    				 //To Create GLOBALScope
    				 ScopeMember member = new ScopeMember();
    				 Scope scope = new Scope();
    				 scope.description = tabName;
    				 scope.exclude = false;
    				 scope.isEnabled = true;
    				 scope.isScheduled = false;
    				 // Stored in java.sql.Timestamp text form, yyyy-mm-dd hh:mm:ss.fffffffff.
    				 scope.startTime = new Timestamp(new Date().getTime()).toString();
    				 scope.memberType = ScopeType.sc_GLOBAL;
    				 // The object type is recorded by tab name, and the member is flagged as
    				 // global.
    				 scope.universal_objecttype = tabName;
    				 member.isglobal(1);	 
    				 scope.member = member;
    				 scopeObjects.add(scope);
    				 m_sessionData.put (  tabName, "All" );
    			 }
    	} else if (objectIDS instanceof ArrayList) {
    			 selectedObjects = (ArrayList)objectIDS;
    			 StringBuilder inClause = new StringBuilder();
    			 //Create OBJECTISCOPE
    			 if (selectedObjects != null && ( ! selectedObjects.isEmpty())) {
    				 ArrayList<String> scopedObjectNames = new ArrayList<String>();
			    	 // Each selected id becomes its own enabled, non-excluded object scope.
			    	 for (int i=0; i<selectedObjects.size(); i++) { 
						 ScopeMember member = new ScopeMember();
						 Scope scope = new Scope();      
					     scope.description = tabName;
					     scope.exclude = false;
					     scope.isEnabled = true;
					     scope.isScheduled = false;
					     scope.startTime = new Timestamp(new Date().getTime()).toString();
					     scope.member = member;
					     scope.memberType = ScopeType.sc_OBJECT;
					     // Each id must be numeric text, since it is parsed into a Long; a
					     // non-numeric id throws here, outside the try below.
					     member.objectNum(new Long(selectedObjects.get(i).toString()));
					     scopeObjects.add(scope);
					     // Builds a quoted IN list as it goes; for example, ids 7 and 9 give
					     // '7','9'.
					     inClause.append("'"+selectedObjects.get(i)+"'");
					     if (i != selectedObjects.size() - 1) {
					    	 inClause.append( "," );					    	 
					     }
					 }
			    	 
			    	 // Looks up the display names of all selected links in one query and stores
			    	 // them under the tab name. On failure the error is logged and no names are
			    	 // stored, but the scopes built above are kept.
			    	 try {
			    		 // Get all the DisplayNames for the selcted objects
			    		 HQLQuery query = new HQLQuery( "select objLink.displayName as objectName " +
		                		"from ObjectLink as objLink where objLink.id in (" + inClause + ")");
			    		 DALFactory.getInstance();
			    		 IDataAccessLayer dal = DALFactory.getDataLayer();
			    		 
		                 List arrayList = dal.getDataSet( query );
		                 scopedObjectNames.addAll(arrayList);
		                 m_sessionData.put( tabName, scopedObjectNames );
		    		 } catch (Exception ex) {
		    			 ex.printStackTrace();
		    			 LoggerUtil.logException( this, ex );
		    		 }
    			}
    	}
    	
    	// scopeObjects is shared by every call since showing, so each call stores the vector as it
    	// has grown so far.
    	m_sessionData.put( "POLICY_SCOPE", scopeObjects );
    }
    
    /**
     * Tells whether the tab still offers objects to select, i.e. the policy
     * has no universal scope yet for the tab's object type.
     * 
     * @param tabName name of the tab to check
     * @return true if the selection table should be shown
     */
    private boolean areObjectsAvailableForSelection(String tabName) {
    	
    	boolean hasObjLinksToSelect = false; 
    	boolean canSelectUniversalObj = true;
    	HQLQuery query = null;
    	
    	if(tabName.equals( ScopeTabs.FC_HBA.toString() )) {    			
			query = null;
    	} else if(tabName.equals(ScopeTabs.FC_SanSwitch.toString() )) {    			
    		query = null;
    	}  else if(tabName.equals(ScopeTabs.HAL_StorageArray.toString() )) {    			
    		query = null;
    	}
		
		try {
			if (query != null) {
				List result = DALFactory.getDataLayer().getDataSet( query );
				if (result != null) {
					if (result.isEmpty()) {
						hasObjLinksToSelect = false;
					}
					else {	
						hasObjLinksToSelect = true;
					}
				}
			}
			
			// A tab whose type already has a universal scope, for example FC_HBA after init found
			// one, gives false unless objects were found above.
			if (m_existingUniversalScope.contains(tabName)) {
				canSelectUniversalObj = false;
			}
			
			if (hasObjLinksToSelect || canSelectUniversalObj) {
				return true;
			}
			else {
				return false;
			}
		}
		catch (Exception ex) {
			LoggerUtil.logException( this, ex );
			// A failure counts as available, so the table is still shown.
			return true;
		}
    }
    
    /**
     * Reads the policy's allowed scope names through its own data-access session and adds a tab
     * for each of array, HBA and switch that appears, returning the first tab in the set as the
     * default. Any failure, such as no policy row, an empty allowed-scope set or no matching tab,
     * is printed and yields an empty default.
     */
    private String setScopeTabsVisiblity() {
    	String defaultTabSelected = "";
    	
    	IDataAccessSession dalSession = null;
    	Set<String> allowedScopesSet = null;
    	// Created before the try, so toString iterates an empty set rather than null when loading
    	// fails.
    	m_showTabsSet = new HashSet<ScopeTabs>();
    	List<Policy> resultList;
    	try {
    			DALFactory.getInstance();
    			IDataAccessLayer dal = DALFactory.getDataLayer();
                dalSession  = dal.getNewSession();
                dalSession.openSession( false );
                Long policyID = new Long(m_policyID);

                //Getting the allowedScopes for the policy
                HQLQuery query = new HQLQuery("vrts.scm.ui.valueobj.AllowedScopeSet");
                query.setAdditionalWhereClause("id = "+policyID.toString());
                resultList  = (List<Policy>) dalSession.getDataSet( query );
                Policy policyObj = resultList.get( 0 );
                allowedScopesSet = policyObj.getAllowedScopes();
                
                Iterator<String> itr =  allowedScopesSet.iterator();
                String key = itr.next();
                
                if (allowedScopesSet.contains(ScopeTabs.HAL_StorageArray.toString())) {
                	m_showTabsSet.add(ScopeTabs.HAL_StorageArray);
                }
                
                if (allowedScopesSet.contains(ScopeTabs.FC_HBA.toString())) {
                	m_showTabsSet.add(ScopeTabs.FC_HBA);
                }

                if (allowedScopesSet.contains(ScopeTabs.FC_SanSwitch.toString())) {
                	m_showTabsSet.add(ScopeTabs.FC_SanSwitch);
                }
                
                // HashSet iteration picks the default, not the order of the checks above; with no
                // tab added, next() throws and the default stays empty.
                defaultTabSelected = m_showTabsSet.iterator().next().toString();               

    	} catch (Exception e) {
    		e.printStackTrace();
    	} finally {
    		if (dalSession!=null) {
    			// Closed in finally, so the session opened above is released even when a lookup
    			// throws.
    			dalSession.closeSession();
    			dalSession=null;
    			resultList = null;
    		}
    	}
    	return defaultTabSelected;    	    	
    }

    /**
     * Splits on commas and drops tokens equal to null in any case; StringTokenizer also skips
     * empty tokens, so 12,,null,15 gives [12, 15] and an empty string gives an empty list.
     */
    private ArrayList<String> strToArray(String objIDsStr) {
    	ArrayList Objs = new ArrayList<String>();
    	if (objIDsStr != null) {
	    	StringTokenizer tok = new StringTokenizer( objIDsStr, "," );
	    	while( tok.hasMoreTokens() ) {
	    		String id = tok.nextToken();
	    		if (( id !=null) && (! id.equalsIgnoreCase("null"))) {
	    			Objs.add( id );
	    		}
	    	}
    	}
    	return Objs;
    }
    
    /**
     * All is stored as a plain string, which createScopeObjects reads as a global selection;
     * anything else becomes a list of ids. A null value leaves the session entry as it was.
     */
    private void processInputs(String selObjIds, String objectTypeID) {
    	
    	if(selObjIds!=null) {
	    	if (selObjIds.equals("All")) {
	    		m_sessionData.put( objectTypeID, selObjIds );
	    	}
	    	else {
	    		 m_sessionData.put( objectTypeID, strToArray(selObjIds));
	    	}
    	}
    }

    /** Escapes a value for use inside a quoted script string, also within an HTML attribute. */
    private static String escapeJs(String s) {
    	if (s == null) {
    		// A null input gives null, which string concatenation in the callers would print as
    		// the text null.
    		return null;
    	}
    	StringBuilder sb = new StringBuilder();
    	for (char c : s.toCharArray()) {
    		if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '_') {
    			sb.append(c);
    		} else {
    			sb.append(String.format("\\u%04x", (int) c));
    		}
    	}
    	return sb.toString();
    }

    public boolean useSliderHelp()
    {
        return false;
    }


    public String onHelp()
    {
        return "ccscm_helpdocs$ApplyCompliance_ID";
    }

}
