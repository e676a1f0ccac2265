package vrts.scm.ui.controllers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.Controller;

import vrts.ccsharedui.controllers.StaticContentController;
import vrts.ccsharedui.errors.InvalidParamError;
import vrts.ccsharedui.utils.AppResBundle;
import vrts.ccsharedui.widgets.table.TreeTableModel;
import vrts.ccsharedui.widgets.table.controllers.TableRequestHandler;
import vrts.ccsharedui.widgets.tabs.TabsModel;
import vrts.scm.ui.dispatcher.AuthorizationHandler;
import vrts.scm.ui.models.RiskPageModel;
import vrts.scm.ui.operations.policywizard.PolicyWizardUtility;
import vrts.scm.ui.valueobj.Condition;
import vrts.scm.ui.valueobj.ConditionValue;
import vrts.scm_engine_corba.I18n.I18nMessage;
import vrts.scm_engine_corba.PolicyManagerPackage.ConditionValueTypes;
import vrts.scm_engine_corba.PolicyManagerPackage.OperationType;
import vrts.scm_engine_corba.PolicyManagerPackage.PolicyCondition;
import vrts.scm_engine_corba.PolicyManagerPackage.PolicyConditionValue;

/**
 * Controller for SCM Risk wizard pages and operations on the
 * violations list
 *
 */
public class RiskPageController implements Controller {

    /**
     * Resolved once at class load; wizard pages and the violation list all load this same script.
     */
    static final String RiskPageJSFile = StaticContentController.getStaticContentURL() +
        "/js/RiskPage.js";

    /**
     * OpCode picks the operation, RiskIDs carries the comma separated ids, and PerformOp set to
     * "true" (any case) runs the operation instead of showing the wizard.
     */
    static final String OP_CODE_STRING = "OpCode";
    static final String RISK_IDS = "RiskIDs";
    static final String PERFORM_OP = "PerformOp";

    /*
     * Wizard title string.
     * Wizard text string.
     * Strings describing the already enabled/disabled selection.
     * Page description string for Enable/Disable wizard.
     * Note text string for Enable/Disable wizard.
     */
    String wizTitleStr;
    /**
     * These fields are filled by setEnableStrs or setDisableStrs, which each handler calls right
     * before reading them, so the values always match that request's enable flag.
     */
    String wizTitleTextStr;
    String containStr;
    String onlyStr;
    String pageDescStr;
    String noteStr;

    /**
     * Names must match the OpCode parameter exactly because valueOf is case-sensitive. The same
     * names are written into the submit scripts, so the browser sends them back unchanged.
     */
    enum OpCodeEnum {
        ENABLE, DISABLE, EDIT
    };

    /**
     * Set Enable string elements
     */
    protected void setEnableStrs() {
        this.wizTitleStr =
            AppResBundle.getString("rid.risk.wizard.enable.title");
        this.wizTitleTextStr =
            AppResBundle.getString("rid.risk.wizard.enable.text");
        this.containStr =
            AppResBundle.getString("rid.risk.wizard.enable.containStr");
        this.onlyStr =
            AppResBundle.getString("rid.risk.wizard.enable.onlyStr");
        this.pageDescStr =
            AppResBundle.getString("rid.risk.wizard.enable.description");
        this.noteStr =
            AppResBundle.getString("rid.risk.wizard.enable.note");
    }

    /**
     * Set Disable string elements
     */
    protected void setDisableStrs() {
        this.wizTitleStr =
            AppResBundle.getString("rid.risk.wizard.disable.title");
        this.wizTitleTextStr =
            AppResBundle.getString("rid.risk.wizard.disable.text");
        this.containStr =
            AppResBundle.getString("rid.risk.wizard.disable.containStr");
        this.onlyStr =
            AppResBundle.getString("rid.risk.wizard.disable.onlyStr");
        this.pageDescStr =
            AppResBundle.getString("rid.risk.wizard.disable.description");
        this.noteStr =
            AppResBundle.getString("rid.risk.wizard.disable.note");
    }

    /**
     * Returns the given text as the body of a JavaScript string literal,
     * writing every character other than ASCII letters, digits and commas
     * as a unicode escape.
     * @param s text to place inside a quoted JavaScript string
     * @return the escaped text, or null if s is null
     */
    private static String toJsStringBody( String s ) {
        // Null passes through, and string concatenation then puts the text "null" into the script.
        if( s == null )
            return null;
        StringBuilder sb = new StringBuilder( s.length() );
        for( int i = 0; i < s.length(); i++ ) {
            char c = s.charAt( i );
            if( (c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') ||
                (c >= 'A' && c <= 'Z') || c == ',' )
                sb.append( c );
            else
                sb.append( String.format( "\\u%04x", (int) c ) );
        }
        return sb.toString();
    }

    /**
     * returns the html string to display in Other model of wizard
     * @param curVal local string for current value
     * @return returns the html string to display in Other model of wizard
     */
    protected String getEditPolicyWizardStr( String curVal) {
        StringBuilder sb = new StringBuilder(500);

        sb.append("<table width='40%' height='100%' border='0' bordercolor='#FFFFFF'");
        sb.append("align='left' cellpadding='5' cellspacing='5'>");
        sb.append("<tr>");
        sb.append("<td class='WizardText'>");
        sb.append(AppResBundle.getString("rid.risk.wizard.edit.current"));
        sb.append("</td>");
        sb.append("<td class='WizardText' style='text-align:right'>");
        sb.append(curVal);
        sb.append("</td></tr>");

        sb.append("<tr>");
        sb.append("<td class='WizardText'>");
        sb.append(AppResBundle.getString("rid.risk.wizard.edit.new"));
        sb.append("</td>");
        sb.append("<td class='WizardText' style='text-align:right'>");
        // The field name must stay newTextValue; handleOperations reads that parameter for EDIT.
        // It starts out holding the current value.
        sb.append("<input type='text' name='newTextValue' value='");
        sb.append(curVal);
        sb.append("' size='5' class='WizardText' style='text-align:right'>");
        sb.append("</td></tr>");

        sb.append("</table>");

        return sb.toString();
    }

    /**
     * Returns a model instance to display the enable/disable best practices
     * dialog in wizard.
     * @param request HttpServletRequest object
     * @param strIds String containing comma separated list of Policy IDs
     * @param enable true if enabling policies, else false for disable policies
     * @return ModelAndView containing model for enable/disable operation wizard
     * @throws Exception if any exception occurs during operation
     */
    protected ModelAndView getEnableDisableOpWizard( HttpServletRequest request,
                                                     String strIds,
                                                     boolean enable ) throws Exception {
        ModelAndView view = null;
        // Must run before the map is built, since the map reads the fields these calls set.
        if( enable )
            setEnableStrs();
        else
            setDisableStrs();

        Map<String, Object> map = new HashMap<String,Object>();
        map.put( "BrowserTitle", AppResBundle.getString( "rid.risk.wizard.browser.title" ));
        map.put( "WizardTitle", this.wizTitleStr );
        map.put( "WizardTitleText", this.wizTitleTextStr );

        map.put( "HelpTopic", (enable)? "EnableRisk":"DisableRisk");

        TreeTableModel table = RiskPageModel.getSelectedIdsModel( strIds );
        map.put( "TableModel", table );

        // If every selected id is already in the requested state, only a red message is shown and
        // no SubmitFunction is set, so the wizard offers nothing to submit.
        boolean alreadySame = RiskPageModel.isSelectedIdsSame( strIds, enable );
        if( alreadySame) {
            // Built from bundle fragments; containStr and onlyStr come from the enable or disable
            // set chosen above.
            String description = "<p style='color:red'>" +
            AppResBundle.getString( "rid.risk.wizard.listcontain" ) +
            " " + containStr + " " +
            AppResBundle.getString( "rid.risk.wizard.bestpract" ) +
            " " + AppResBundle.getString( "rid.risk.wizard.cancel" ) +
            " " + onlyStr + " " +
            AppResBundle.getString( "rid.risk.wizard.bestpract" ) +
            "</p>";

            map.put( "PageDescription", description );
        }
        else {
            map.put( "PageDescription", this.pageDescStr );
            map.put( "NoteText", this.noteStr );

            String opc;
            if( enable )
                opc = OpCodeEnum.ENABLE.toString(); //"ENABLE"
            else
                opc = OpCodeEnum.DISABLE.toString(); //"DISABLE"

            // Produces e.g. javascript:riskSubmitForm('ENABLE','12,34'); the ids are escaped for
            // the JavaScript string.
            map.put( "SubmitFunction", "javascript:riskSubmitForm('" +
                      opc  + "','" + toJsStringBody( strIds ) + "')" );
        }

        view = new ModelAndView( "OperationWizard", "model", map );
        view.getModelMap().addObject( "scriptFileNames", new String[] {RiskPageJSFile} );
        // "false" marks a wizard page; the result page sets "true".
        view.getModelMap().addObject( "operation", "false" );

        return view;
    }

    /**
     * Performs the Enable or Disable operation for policies and
     * returns a model for enable/disable result.
     * @param enable true if enabling policies, else false for disable policies
     * @param strIds String containing comma separated list of Policy IDs
     * @param credential String containing the credential for web session
     * @return ModelAndView containing model for enable/disable operation result
     * @throws Exception if any error occurs during the operation
     */
    protected ModelAndView getEnableDisableOpResult( boolean enable,
                                                     String strIds,
                                                     String credential ) throws Exception {
        ModelAndView view = null;

        // StringTokenizer skips empty tokens, so "1,,2" yields two ids. A null list throws
        // NullPointerException, and a non-numeric token throws NumberFormatException out of this
        // method.
        StringTokenizer tokenizer = new StringTokenizer( strIds, "," );
        // Sized from countTokens, so the loop fills every slot exactly once.
        long [] riskIdList = new long[tokenizer.countTokens()];
        int i = 0;
        while ( tokenizer.hasMoreTokens() ) {
            riskIdList[i++] = Long.valueOf(tokenizer.nextToken()).longValue();
        }

        String resultString;
        HashMap resultMap = PolicyWizardUtility.getInstance().
                                   activateDeactivatePolicy( riskIdList, enable, credential );

        // A nonzero OPERATION_RESULT means failure; only the first error message's default text is
        // shown.
        Long result = (Long)resultMap.get( "OPERATION_RESULT");
        if( result.intValue() != 0) {
            // Operation failed. Prepare result string
            I18nMessage [] message = (I18nMessage[])resultMap.get( "OPERATION_ERROR_MSG");
            // Get the default text
            String err = new String( message[0].message.defaultText );
            resultString = AppResBundle.getString("rid.risk.wizard.operation.failed") + " " + err;
        }
        else
            resultString = AppResBundle.getString("rid.risk.wizard.operation.success");

        // Set after the operation because the result map below reads these fields.
        if( enable )
            setEnableStrs();
        else
            setDisableStrs();

        Map<String, Object> map = new HashMap<String,Object>();
        map.put( "BrowserTitle", AppResBundle.getString( "rid.risk.wizard.browser.title" ));
        map.put( "WizardTitle", this.wizTitleStr );
        map.put( "WizardTitleText", this.wizTitleTextStr );
        map.put( "OperationResult", resultString );

        map.put( "HelpTopic", (enable)?"EnableRisk":"DisableRisk");

        view = new ModelAndView( "OperationWizard", "model", map );
        // The result page gets no script file or submit function, only the outcome text.
        view.getModelMap().addObject( "operation", "true" );
        return view;
    }

    /**
     * Handles the Enable or Disable operation for policies.
     * if "performOp" flag is true, performs the operation else
     * returns a model result  to display enable/disable dialog in wizard.
     * @param request HttpServletRequest object
     * @param strIds String containing comma separated list of Policy IDs
     * @param credential String containing web credential information
     * @param performOp true if operation is to be performed on the comma separated policy ids, else false to display the wizard
     * @param enable boolean true if enabling policies else false for disable policies
     * @return ModelAndView instance for the wizard page or the operation result
     * @throws Exception if any error occurs during the operation
     */
    protected ModelAndView handleEnableDisableOp( HttpServletRequest request,
                                                  String strIds,
                                                  String credential,
                                                  boolean performOp,
                                                  boolean enable ) throws Exception {
        ModelAndView view = null;

        if( performOp ){
            view = getEnableDisableOpResult( enable, strIds, credential );
        }
        else {
            view = getEnableDisableOpWizard( request, strIds, enable );
        }

        return view;
    }

    /**
     * Returns a model to display the Edit dialog in wizard.
     * @param request HttpServletRequest object
     * @param strIds the selected policy Id
     * @return ModelAndView for wizard page of edit operation
     * @throws Exception if any error occurs during the operation
     */
    protected ModelAndView getEditOpWizard( HttpServletRequest request,
                                            String strIds ) throws Exception {
        ModelAndView view = null;
        Map<String, Object> map = new HashMap<String,Object>();
        map.put( "BrowserTitle", AppResBundle.getString("rid.risk.wizard.browser.title"));
        map.put( "WizardTitle", AppResBundle.getString("rid.risk.wizard.edit.title"));
        map.put( "WizardTitleText", AppResBundle.getString("rid.risk.wizard.edit.text"));

        StringTokenizer tokenizer = new StringTokenizer( strIds, "," );
        // Edit works on one policy only; more than one id shows an error and no submit function.
        if( tokenizer.countTokens() > 1){
            String description = "<p style='color:red'>" +
                                 AppResBundle.getString( "rid.risk.wizard.edit.error.multi" ) +
                                 "</p>";
            map.put( "PageDescription", description );
        }
        else {
            Condition cond = RiskPageModel.getEditableCond( strIds );
            // A missing condition or one that is not editable gets the non-editable message.
            if( cond != null && cond.isEditable()) {
                // "0" is shown when the condition has no values. With several values the loop
                // keeps the last one in set iteration order.
                String curVal = "0";

                Set<ConditionValue> valList =  cond.getCondValList();
                Iterator itr = valList.iterator();
                while( itr.hasNext()){
                    ConditionValue cval = (ConditionValue)itr.next();
                    curVal = cval.getIntValue().toString();
                }

                map.put( "PageDescription", AppResBundle.getString("rid.risk.wizard.edit.description"));
                map.put( "OtherModel", getEditPolicyWizardStr( curVal) );
                map.put( "NoteText", AppResBundle.getString("rid.risk.wizard.edit.note") );

                // Produces e.g. javascript:editSubmitForm('EDIT','12').
                map.put( "SubmitFunction", "javascript:editSubmitForm('" +
                         OpCodeEnum.EDIT.toString()  + // "EDIT"
                         "','" + toJsStringBody( strIds ) + "')" );
            }
            else {
                String description = "<p style='color:red'>" +
                                      AppResBundle.getString( "rid.risk.wizard.edit.error.nonedit" ) +
                                      "</p>";
                map.put( "PageDescription", description );
            }
        }

        map.put("HelpTopic", "EditBestPractice");

        view = new ModelAndView("OperationWizard", "model", map);
        view.getModelMap().addObject("scriptFileNames", new String[] {RiskPageJSFile});
        view.getModelMap().addObject("operation", "false");
        return view;
    }

    /**
     * Performs the Edit operation on the policy parameter and
     * returns a model for the edit result.
     * @param request HttpServletRequest object
     * @param strIds the selected policy Id
     * @param newVal new value of the selected policy parameter
     * @param credential String containing the credential for web session
     * @return ModelAndView containing model for edit operation result
     * @throws Exception if any error occurs during the operation
     */
    protected ModelAndView getEditOpResult( HttpServletRequest request,
                                            String strIds,
                                            String newVal,
                                            String credential ) throws Exception {
        ModelAndView view = null;

        String resultString;

        try {
            HashMap sessionData = new LinkedHashMap();
            // strIds must be a single id here. "12,34" throws NumberFormatException and is
            // reported as invalid input below.
            sessionData.put( "POLICY_ID",
                             Long.valueOf( strIds ));

            PolicyCondition policyCondition = new PolicyCondition();
            // Only this one rule is updated, as a single INT value set with "=".
            policyCondition.ruleName      = "MaxHostConnectionforArrayPort";
            policyCondition.isprecondition = false;
            policyCondition.policyconditionset = 0;
            policyCondition.op      = OperationType.UPDATE;
            policyCondition.operator = "=";
            policyCondition.valType  = ConditionValueTypes.type_INT;
            policyCondition.values   = new PolicyConditionValue[1];
            policyCondition.values[0] = new PolicyConditionValue();
            // A null, non-numeric or out-of-int-range newVal throws NumberFormatException and is
            // reported as invalid rather than sent.
            policyCondition.values[0].intValue( Integer.valueOf( newVal ).intValue() );

            sessionData.put( "SINGLE_POLICY_CONDITION", policyCondition );

            HashMap resultMap = PolicyWizardUtility.getInstance().
                                     doEditPolicyCondition( sessionData, credential );

            Long result = (Long)resultMap.get( "OPERATION_RESULT");
            if( result.intValue() != 0) {
                // Operation failed. Prepare result string
                I18nMessage [] message = (I18nMessage[])resultMap.get( "OPERATION_ERROR_MSG");

                // Get the default text
                String err = new String( message[0].message.defaultText );
                resultString = AppResBundle.getString("rid.risk.wizard.operation.failed") + " " + err;
            }
            else
                resultString = AppResBundle.getString("rid.risk.wizard.operation.success");
        }
        catch ( java.lang.NumberFormatException nfe ) {
            resultString = AppResBundle.getString("rid.risk.wizard.operation.invalid");
        }

        Map<String, Object> map = new HashMap<String,Object>();
        map.put( "BrowserTitle", AppResBundle.getString("rid.risk.wizard.browser.title") );
        map.put( "WizardTitle", AppResBundle.getString("rid.risk.wizard.edit.title"));
        map.put( "WizardTitleText", AppResBundle.getString("rid.risk.wizard.edit.text") );
        map.put( "OperationResult", resultString );
        map.put("HelpTopic", "EditBestPractice");

        view = new ModelAndView( "OperationWizard", "model", map );
        view.getModelMap().addObject( "operation", "true" );

        return view;
    }

    /**
     * Handles the Edit operation on the policy.
     * @param request HttpServletRequest instance from main controller
     * @param strIds the selected policy id
     * @param newVal new value of the selected policy parameter
     * @param credential String containing web credential information
     * @param performOp true if operation is to be performed on the selected parameter of given policy else false to display the wizard page for edit operation
     * @return ModelAndView instance for the wizard page or the operation result
     * @throws Exception if any error occurs during the operation
     */
    protected ModelAndView handleEditOp( HttpServletRequest request,
                                         String strIds,
                                         String newVal,
                                         String credential,
                                         boolean performOp ) throws Exception {
        ModelAndView view = null;

        if( performOp){
            view = getEditOpResult( request, strIds, newVal, credential );
        }
        else {
            view = getEditOpWizard( request, strIds );
        }

        return view;
    }

    /**
     * Handles the specified risk policy operations
     * @param codeStr Opcode for the particular operation
     * @param request HttpServletRequest object
     * @param response HttpServletResponse object
     * @return populated ModelAndView for the operation wizard
     * @throws Exception if any error occurs during creating the model
     */
    protected ModelAndView handleOperations( String codeStr,
                                             HttpServletRequest request,
                                             HttpServletResponse response ) throws Exception {
        ModelAndView modelView = null;

        String strIds = request.getParameter( RISK_IDS );
        String performOp = request.getParameter( PERFORM_OP );

        String credential = (String)request.getSession().getAttribute( "WEB_CREDENTIAL" );

        boolean performFlag = false;
        // A missing PerformOp means show the wizard.
        if(performOp!= null)
            performFlag = ( performOp.compareToIgnoreCase( "true" ) == 0 );

        // An unknown or lower-case code throws IllegalArgumentException here, before the switch is
        // reached.
        OpCodeEnum code = OpCodeEnum.valueOf( codeStr );

        switch( code ){
        case ENABLE:
            modelView = handleEnableDisableOp( request, strIds,
                                                      credential, performFlag, true );

            break;
        case DISABLE:
            modelView = handleEnableDisableOp( request, strIds,
                                                      credential, performFlag, false );
            break;
        case EDIT:
            // newTextValue is read only for EDIT; it is the field produced by
            // getEditPolicyWizardStr.
            String newValue = request.getParameter("newTextValue");
            modelView = handleEditOp( request, strIds, newValue, credential, performFlag);
            break;
        default:
            throw new InvalidParamError( "Unknown Operation " + codeStr );
        }

        return modelView;
    }

    /**
     * This method gives the risk summary list with its details panel
     * @param request HttpServletRequest instance
     * @return ModelAndView instance containing the data model and view instance
     * @throws Exception if any error of any nature occurs during the process
     */
    protected ModelAndView handleViolationList( HttpServletRequest request) throws Exception {

        boolean canManagePolicies = AuthorizationHandler.canManagePolicies( request.getSession() );

        ModelAndView view = null;
        // Create risk model instance
        TreeTableModel table = null;
        TabsModel tab = null;

        // Table Model
        table = RiskPageModel.createTableModel( canManagePolicies );

        // The description column is removed before TableRequestHandler runs, so the request is
        // applied to the trimmed table.
        if( table.getColumn("description") != null ){
            table.deleteColumn( "description" );
        }

        new TableRequestHandler().handleRequest( table, request );

        // Details panel
        tab = RiskPageModel.createTabModel();

        view = new ModelAndView( "SCMSplitPaneLayout" );
        view.getModelMap().addObject( "scriptFileNames", new String[] {RiskPageJSFile} );
        view.getModelMap().addObject( "summaryPaneModel", table );
        view.getModelMap().addObject( "detailPaneModel", tab );

        return view;
    }

    /**
     * This method is base for handling any operations with risk list
     * @param request HttpServletRequest instance
     * @param response HttpServletResponse instance
     * @return ModelAndView instance containing the data model and view instance
     * @throws Exception if any error of any nature occurs during the process
     */
    public ModelAndView handleRequest( HttpServletRequest request,
                                       HttpServletResponse response ) throws Exception {
        ModelAndView modelView = null;

        String codeStr = request.getParameter( OP_CODE_STRING );

        // A missing OpCode, or the literal text "null" in any case, shows the violation list
        // instead of an operation.
        if( codeStr != null && codeStr.compareToIgnoreCase("null")!= 0 ) {
            modelView = handleOperations( codeStr, request, response );
        }
        else {
            modelView = handleViolationList( request );
        }

        return modelView;
    }
}
