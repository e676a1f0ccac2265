/*
 * Carries out the finish step of the create-policy wizard and reports the outcome. If the session
 * does not mark the operation as skipped, each wizard handler's doOperation runs in list order on
 * the shared session map. PolicyWizardUtility then applies the policy using the credential that
 * init captured. Every outcome is wrapped in a PolicyOperationResult, which turns a result map, an
 * error or a plain message into display text and an icon. init must run before actOnFinish, or a
 * null credential is passed on.
 */
package vrts.scm.ui.operations.policywizard;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.ImageIcon;

import vrts.ccsharedui.errors.UMIError;
import vrts.ccsharedui.utils.LoggerUtil;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;
import vrts.ob.common.wizard.OperationResultAdapter;
import vrts.ob.web.core.Environment;
import vrts.ob.web.utils.XErrorHelper;
import vrts.scm.ui.errors.ServerConnectionFailed;
import vrts.scm.ui.operations.WizardI18NUtility;
import vrts.scm_engine_corba.I18n.I18nMessage;

public class CreatePolicyOperationHandler extends OperationHandlerAdapter {
    public static final String OperationID = "CreatePolicy";
    
    /**
     * Set only in init and read by actOnFinish.
     */
    private String webCredential = null;

    /**
     * Perform operation action
     */
    public IOperationResult actOnFinish( HashMap sessionData, List wizardHandlers ) {
        // Only an explicit Boolean false skips the operation. A missing key or true goes on to run
        // the handlers and apply the policy.
        Boolean flag = (Boolean)sessionData.get("do_operation_flag");
        if (flag != null && !flag){
	        return new PolicyOperationResult(WizardI18NUtility.getString("resultmsg.operationCompleted"));
        }

        // The handlers run before the apply call, so anything they write into sessionData is what
        // doApplyPolicyOperation sees.
        Iterator iter = wizardHandlers.iterator();
        while ( iter.hasNext() ) {
            IWizardHandler handler = (IWizardHandler) iter.next();
            handler.doOperation( sessionData );
        }

        try {
            HashMap resultMap = PolicyWizardUtility.getInstance().doApplyPolicyOperation( sessionData, webCredential);
            return new PolicyOperationResult(resultMap);
        } catch (ServerConnectionFailed err) {
            LoggerUtil.log("Exception occurred when firing apply policy operation");
            LoggerUtil.logException(this, err);
            return new PolicyOperationResult(err);
        } catch (Exception ex)  {
            LoggerUtil.log("Exception occurred when firing apply policy operation");
            LoggerUtil.logException(this, ex);
            return new PolicyOperationResult(WizardI18NUtility.getString("errmsg.operationFailedException"));
        }                
    }

    /**
     * Return OperationID
     */
    public String getOperationID() {
        return OperationID;
    }


    /**
     * Take the web credential from the environment
     */
    public void init( List contextInformation, CommonEnvironment m_env ) {
        // The cast goes through Object, so it compiles for any CommonEnvironment, but it throws
        // ClassCastException at run time if m_env is not an Environment.
        webCredential = ((Environment)(Object)m_env).getCredential();
    }

    class PolicyOperationResult extends OperationResultAdapter {
        String m_resultString;
        ImageIcon resultIcon;
        XError errObject=null;
        
        /**
         * Only the message is set, so getIcon returns null for results built this way.
         */
        public PolicyOperationResult( String resultStr ) {
	        m_resultString = resultStr;
	    }
        public PolicyOperationResult( HashMap resultMap) {
            m_resultString = new String();
            // A nonzero OPERATION_RESULT means failure. For example, 0L gives the success message
            // and icon 0, and 5L takes the error branch with icon 3.
            Long result = (Long) resultMap.get("OPERATION_RESULT");
            if (result.longValue() != 0)
            {
                // Failure case
                Object errorMessage = resultMap.get("OPERATION_ERROR_MSG");
                resultIcon = XErrorHelper.getErrorIcon(3);
                // A String error is shown as-is. For an I18nMessage array, only the first element
                // is used: its default text is a MessageFormat pattern filled with its insertions.
                // For example, "Host {0} down" with "a" gives "Host a down", placed after the
                // ErrorApplyingPolicy text and a blank line. Any other type leaves the message
                // empty.
                if (errorMessage instanceof String)
                {
                    m_resultString = (String)errorMessage;
                }
                else if (errorMessage instanceof I18nMessage[])
                {
                    I18nMessage[] message = (I18nMessage[])errorMessage;
                    String err = new String(message[0].message.defaultText);
                    MessageFormat formatter = new MessageFormat(err);
                    String errMsgString = formatter.format(message[0].message.insertions);
                    m_resultString = WizardI18NUtility.getString("errmsg.ErrorApplyingPolicy")+ "\n\n" + errMsgString;
                }
            }
            else
            {
                // Success case
                m_resultString = WizardI18NUtility.getString("resultmsg.operationSuccessful");
                resultIcon = XErrorHelper.getErrorIcon(0);            
            }
	    }
        public PolicyOperationResult( UMIError umiError) {
            m_resultString = new String();
            
            resultIcon = XErrorHelper.getErrorIcon(3);
            // The text is an HTML anchor whose label is the error's formatted code, followed by
            // its localized message. The first assignment above it is overwritten here.
            m_resultString = "<a href="+"http://support.example/umi/"+">"+umiError.getFormattedCodeString()+"</a> " + umiError.getLocalizedMessage();
	    }
	    
        public String getResult() {
            return m_resultString;
        }
        
        public XError getError(){
            return super.getError();
        }
	    
        public ImageIcon getIcon() {
            return resultIcon;
        }
    }
}
