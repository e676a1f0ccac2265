package vrts.scm.ui.operations.policywizard;

import Veritas.CSF.LongLongSeqHolder;
import Veritas.CSF.LongSeqHolder;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import org.omg.CORBA.LongHolder;

import vrts.ccsharedui.dal.DALFactory;
import vrts.ccsharedui.dal.IDataAccessLayer;
import vrts.ccsharedui.dal.IDataAccessSession;
import vrts.ccsharedui.errors.DataNotFoundError;
import vrts.ccsharedui.schema.HQLQuery;
import vrts.ccsharedui.utils.LoggerUtil;
import vrts.scm.ui.dal.CORBA;
import vrts.scm_engine_corba.I18n.I18nMessageSeqHolder;
import vrts.scm_engine_corba.PolicyManager;
import vrts.scm_engine_corba.PolicyManagerPackage.EmailAction;
import vrts.scm_engine_corba.PolicyManagerPackage.Policy;
import vrts.scm_engine_corba.PolicyManagerPackage.PolicyCondition;
import vrts.scm_engine_corba.PolicyManagerPackage.Scope;
import vrts.scm_engine_corba.PolicyManagerPackage.TaskAction;

public class PolicyWizardUtility
{
    private static PolicyWizardUtility m_instance = null;
    static final String pathsFileNameOnWin 		= "/etc/vx/VRTSscms/paths";
    static final String pathsFileNameOnUNIX 		= "/etc/vx/VRTSscms/paths";
    static final String installDirKeyNameOnWin  	= "InstallDir";
    static final String installDirKeyNameOnUNIX	= "InstallDir";
    static final String PolicyManagerIORFilename = "PolicyManager.ior";

    private Connection con;

    /**
     * Default Constructor
     */
    private PolicyWizardUtility() {
    }

    /**
     * This method returns the single PolicyWizardUtility instance, creating it
     * if it is not yet created. If the instance is already created, then this
     * method returns the same instance.
     */

    public static PolicyWizardUtility getInstance() {
        // There is no synchronization here, so two threads starting together can each create an
        // instance, and each instance would then hold its own connection field.
        if (m_instance == null) {
            m_instance = new PolicyWizardUtility();
        }
        return m_instance;
    }

    /**
     * This method creates a Policy Object from the input HashMap.
     * @param policyData 	Hash map containing the policy details
     * @see 				HashMap
     */

    public Policy createPolicyObject ( HashMap policyData ) {
        if (policyData == null) { return null; }
        Policy newPolicy = new Policy();

        newPolicy.name = (String) policyData.get("POLICY_NAME");
        newPolicy.description = (String) policyData.get("POLICY_DESC");

        // For RTO, convert hours to minutes
        String hrs = (String)policyData.get("POLICY_RTO_HRS");
        String mins = (String)policyData.get("POLICY_RTO_MIN");
        int hrs_int = 0;
        int mins_int = 0;
        if(mins.length()==0) {
            mins_int = 0;
        } else {
            mins_int = Integer.parseInt(mins);
        }
        if(hrs.length()==0) {
            hrs_int = 0;
        } else {
            hrs_int = Integer.parseInt(hrs);
        }
        newPolicy.RTO_In_Minutes = hrs_int*60+mins_int;
        // POLICY_CRITICALITY must be present as an Integer, otherwise unboxing throws a
        // NullPointerException.
        Integer crticality = (Integer)policyData.get("POLICY_CRITICALITY");
        newPolicy.criticality = crticality.intValue();
        // Only the email address is taken from the map; the other two email fields are always
        // empty, and the task list is always empty.
        newPolicy.email = new EmailAction((String)policyData.get("POLICY_EMAIL"), "", "");
        newPolicy.tasks = new TaskAction[0];
        newPolicy.policyType = (String)policyData.get("POLICY_TYPE");
        return newPolicy;
    }

    /**
     * This method creates an PolicyCondition array from the HashMap containing policy data
     * @param conditionsData 	HashMap containing policy details
     * @see 					HashMap
     */
    public PolicyCondition[] createPolicyConditionArray( HashMap conditionsData) {
        if (conditionsData == null) { return null; }
        // POLICY_CONDITIONS must be present and hold only PolicyCondition elements, otherwise
        // copyInto throws an exception. An empty vector gives an empty array.
        Vector vector = (Vector) conditionsData.get("POLICY_CONDITIONS");
        Vector<PolicyCondition> vConditions = vector;
        PolicyCondition[] conditionsArr = new PolicyCondition[vConditions.size()];
        vConditions.copyInto(conditionsArr);
        return conditionsArr;
    }

    /**
     * This method triggers the creation and addition of New policy using the parameters
     * set in the current HashMap.
     *
     * @param sessionData 		HashMap containing policy data
     * @param webCredential     Credential used to obtain the remote policy manager.
     * @exception Exception 	If something goes wrong in the process of creating policy.
     */
    public HashMap doCreatePolicyOperation( HashMap sessionData, String webCredential) throws Exception {

        HashMap resultMap = new HashMap();
        // The policy manager is looked up with this credential on every call; none of the
        // operations below keep a reference to it.
        PolicyManager remotePolicyManager = CORBA.getInstance().getPolicyManagerObject( webCredential );

        Policy newPolicy = createPolicyObject (sessionData);
        PolicyCondition[] polconarr = createPolicyConditionArray( sessionData );

        LongHolder policyNum = new LongHolder();
        I18nMessageSeqHolder errorMessage = new I18nMessageSeqHolder();

        // The policy number is filled in only on success; on failure the holder's value is left
        // unread and only the error messages are returned.
        Long returnCode = remotePolicyManager.addPolicy(
            newPolicy, polconarr, policyNum, errorMessage
        );

        // Every operation puts its code under OPERATION_RESULT, where zero means success, and adds
        // OPERATION_ERROR_MSG only when the code is not zero, so callers check the code before
        // reading other keys.
        resultMap.put("OPERATION_RESULT", new Long(returnCode));
        if(returnCode!=0){
            resultMap.put("OPERATION_ERROR_MSG", errorMessage.value);
        } else {
            resultMap.put("POLICY_ID", new Long(policyNum.value));
            System.out.println("New Policy number is "+policyNum.value);
        }
        return resultMap;
    }

    /**
     * This method triggers the modification of a policy condition.
     *
     * @param sessionData HashMap containing the data required to register a policy condition.
     * @param webCredential   Credential sent as parameter to obtain the remote policy manager.
     */
    public HashMap doEditPolicyCondition(HashMap sessionData,  String webCredential ) throws Exception{
        HashMap resultMap = new HashMap();
        PolicyManager remotePolicyManager = CORBA.getInstance().getPolicyManagerObject( webCredential );

        // POLICY_ID must be set, for example by a successful create; a null value throws a
        // NullPointerException when it is unboxed for the remote call.
        Long policyNum = (Long) sessionData.get("POLICY_ID");
        PolicyCondition polcond = (PolicyCondition) sessionData.get("SINGLE_POLICY_CONDITION");

        I18nMessageSeqHolder errorMessage = new I18nMessageSeqHolder();

        Long returnCode = remotePolicyManager.changePolicyCondition(
            policyNum, polcond, errorMessage
        );

        resultMap.put("OPERATION_RESULT", new Long(returnCode));
        if(returnCode!=0){
            resultMap.put("OPERATION_ERROR_MSG", errorMessage.value);
        }
        return resultMap;
    }

    /**
     * This method triggers the modification of a policy with the data present in the
     * current HashMap.
     *
     * @param sessionData HashMap containing the data required to modify a policy
     * @param webCredential Credential used to obtain the remote policy manager.
     * @exception Exception When policy modification fails
     */

    public HashMap doEditPolicyOperation(HashMap sessionData, String webCredential )
        throws Exception
    {
        HashMap resultMap = new HashMap();
        PolicyManager remotePolicyManager = CORBA.getInstance().getPolicyManagerObject( webCredential );

        Policy newPolicy = createPolicyObject (sessionData);
        PolicyCondition[] polconarr = createPolicyConditionArray( sessionData );

        Long policyNum = (Long) sessionData.get( "POLICY_ID" );

        I18nMessageSeqHolder errorMessage = new I18nMessageSeqHolder();

        Long returnCode = remotePolicyManager.changePolicy(
            policyNum, newPolicy, polconarr, errorMessage
        );

        resultMap.put("OPERATION_RESULT", new Long(returnCode));
        if(returnCode!=0){
            resultMap.put("OPERATION_ERROR_MSG", errorMessage.value);
        }
        return resultMap;
    }

    /**
     * This method triggers the operation of applying a set of scopes to a policy.
     *
     * @param sessionData HashMap containing the policy ID and the scopes to apply.
     * @param webCredential Credential used to obtain the remote policy manager.
     * @exception Exception When apply policy triggers Exception.
     */

    public HashMap doApplyPolicyOperation( HashMap sessionData, String webCredential ) throws Exception {
        int returncode = 0;
        HashMap resultMap = new HashMap();
        PolicyManager remotePolicyManager = CORBA.getInstance().getPolicyManagerObject( webCredential );

        Vector vector = (Vector) sessionData.get("POLICY_SCOPE");
        Vector<Scope> scopeVector = vector;
        Long policyNumber = (Long) sessionData.get("POLICY_ID");

        Iterator scopeIter = scopeVector.iterator();
        ArrayList arrayScopeFullName = new ArrayList();
        HashMap hashScopeFullName = new HashMap();
        // The scopes go to the server in the order of the vector, and on success the numbers it
        // returns in scopeNumSeq are stored as they come.
        Scope[] scopes = scopeVector.toArray(new Scope[scopeVector.size()]);

        LongLongSeqHolder scopeNumSeq = new LongLongSeqHolder();
        I18nMessageSeqHolder errorMessage = new I18nMessageSeqHolder();
        Long returnCode = remotePolicyManager.addScopesToPolicy(
            policyNumber, scopes, scopeNumSeq, errorMessage
        );
        resultMap.put("OPERATION_RESULT", new Long(returnCode));
        if(returnCode!=0) {
            resultMap.put("OPERATION_ERROR_MSG", errorMessage.value);
        } else {
            resultMap.put("APPLIED_POLICY_SCOPES", scopeNumSeq.value );
        }
        return resultMap;
    }

    /**
     * This method retrieves allowed scopes set for a policy using an id
     * @param policyID the policy ID
     * @return the allowed scopes, or null if they could not be read
     */
    public Set<String> getAllowedScopeSet(String policyID)
    {
        IDataAccessSession dalSession = null;
        Set<String> objectTypes = null;
        List<vrts.scm.ui.valueobj.Policy> resultList = null;

        try
        {
            DALFactory daf = DALFactory.getInstance();
            IDataAccessLayer dal = DALFactory.getDataLayer();
            dalSession = dal.getNewSession();
            dalSession.openSession(false);

            HQLQuery query = new HQLQuery(
                "vrts.scm.ui.valueobj.AllowedScopeSet"
            );
            // Parsing the ID into a long before it goes into the where clause means only numeric
            // text reaches the query; anything else throws a NumberFormatException.
            query.setAdditionalWhereClause(
                "id = "+Long.parseLong(policyID.trim())
            );
            resultList = dalSession.getDataSet(query);
            // An ID with no row makes get(0) throw; the catch below logs it and null is returned,
            // so null means either a missing policy or a failed read.
            vrts.scm.ui.valueobj.Policy policyObj = resultList.get(0);
            objectTypes = policyObj.getAllowedScopes();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The session is closed on every path, including errors, once it has been opened.
            if(dalSession!=null) {
                dalSession.closeSession();
                dalSession = null;
                resultList = null;
            }
        }
        return objectTypes;
    }

    /**
     * Runs a SQL query passed as a parameter, and returns the ResultSet that is obtained after
     * the query is executed
     *
     * @param query The query that needs to be executed
     * @return Returns the ResultSet represented by the Java Object.
     */
    private synchronized ResultSet getSQLQueryResult( String query ) {
        ResultSet rs = null;
        DALFactory daf = DALFactory.getInstance();
        IDataAccessLayer dal = DALFactory.getDataLayer();

        try {
            // Assigning the field here is what lets closeSQLConnection release this connection
            // later. On an SQLException the connection is closed at once and null is returned, so
            // callers check for null before reading.
            con = dal.getDBConnection(false);
            Statement st = con.createStatement();
            rs = st.executeQuery(query);
        } catch (SQLException exception) {
            LoggerUtil.logException (exception);
            closeSQLConnection();
        }
        return rs;
    }

    /**
     * The field is cleared after closing, so a later call with no new query does nothing.
     */
    private synchronized void closeSQLConnection() {
        if (con != null) {
            DALFactory daf = DALFactory.getInstance();
            IDataAccessLayer dal = DALFactory.getDataLayer();
            try {
                dal.closeDBConnection(con);
            } catch (SQLException exception) {
                LoggerUtil.logException (exception);
            }
            con = null;
        }
    }

    /**
     * Gets a list of values that have to be displayed when the condition is selected in the
     * Policy Wizard. These entries are retrieved from the database.
     * @param sqlquery The SQL query whose result is to be displayed.
     * @param ruleName The rule name whose values are required
     * @return Returns the desired values as an <code>ArrayList</code>.
     */
    public synchronized ArrayList<String> getDisplayValuesForRule( String sqlquery, String ruleName ) {
        // The whole read runs under this instance's lock, so the shared connection field cannot be
        // replaced by another synchronized query until the results are formatted and the
        // connection closed.
        ResultSet rs = getSQLQueryResult(sqlquery);
        // A null ResultSet means the query failed and the connection was already closed, so the
        // error is thrown without closing it again.
        if (rs == null){
            throw new DataNotFoundError(sqlquery);
        }
        // If formatting throws a runtime exception, the close below is skipped and the connection
        // stays open.
        ArrayList<String> result = formatSQlResultSet(rs, ruleName);
        closeSQLConnection();
        return result;
    }

    /**
     * Gets the result of an SQL Query as a <code>ResultSet</code> and formats it in such a way
     * that it can be easily understood by the calling method.
     * @param rs The <code>ResultSet</code> that has to be represented in a formatted way.
     * @param ruleName The rule name, whose values are to be displayed
     * @return Returns the formatted values.
     */
    private ArrayList<String> formatSQlResultSet( ResultSet rs, String ruleName ) {
        ArrayList<String> formattedArray = new ArrayList<String>();
        try {
            // Only these rule names produce values; any other name gives an empty list.
            // ArrayVendor and VMType read one column, and the pair rules read two columns joined
            // by a colon, for example "a" and "b" become "a:b".
            if(ruleName.equals("ArrayVendor") || ruleName.equals("VMType")) {
                while(rs.next()){
                    String value = rs.getString(1);
                    formattedArray.add( value );
                }
            } else if(ruleName.equals("VendorLayout") || ruleName.equals("VolumeLayout")) {
                while(rs.next()){
                    // A null first column makes the StringBuffer constructor throw a
                    // NullPointerException, which the SQLException handler below does not catch.
                    StringBuffer value = new StringBuffer(rs.getString(1));
                    value.append(':');
                    value.append(rs.getString(2));
                    formattedArray.add( value.toString() );
                }
            } else if(ruleName.equals("VMVersion")) {
                while(rs.next()) {
                    StringBuffer value = new StringBuffer(rs.getString(1));
                    value.append(':');
                    value.append(rs.getString(2));
                    formattedArray.add( value.toString() );
                }
            }
        } catch ( SQLException e) {
            // On an error the rows read so far are still returned, so a partial list looks the
            // same as a full one.
            LoggerUtil.logException( this, e);
        }
        return formattedArray;
    }

    /**
     * This method triggers the operation of deleting policies based on their IDs.
     *
     * @param policyID Policy IDs
     * @param webCredential - Credential used to obtain the remote policy manager
     */
    public HashMap deletePolicy( long[] policyID, String webCredential) throws Exception {

        int returncode = 0;
        HashMap resultMap = new HashMap();
        PolicyManager remotePolicyManager = CORBA.getInstance().getPolicyManagerObject(webCredential);
        LongSeqHolder policyNumbers = new LongSeqHolder();

        I18nMessageSeqHolder errorMessage = new I18nMessageSeqHolder();
        Long returnCode = remotePolicyManager.removePolicy(
            policyID, errorMessage
        );

        resultMap.put("OPERATION_RESULT", new Long(returnCode));
        if(returnCode!=0) {
            resultMap.put("OPERATION_ERROR_MSG", errorMessage.value);
        }
        return resultMap;
    }

    /**
     * This method triggers the operation of clearing a violation.
     *
     * @param vioIdList, List of violation Ids in string format
     * @param webCredential Credential used to obtain the remote policy manager.
     */
    public HashMap clearViolation(List<String> vioIdList, String webCredential) throws Exception {

        HashMap resultMap = new HashMap();
        PolicyManager remotePolicyManager = CORBA.getInstance().getPolicyManagerObject( webCredential );
        String[] vioIdArray = new String[ vioIdList.size() ];
        vioIdList.toArray( vioIdArray );

        I18nMessageSeqHolder errorMessage = new I18nMessageSeqHolder();
        Long returnCode = remotePolicyManager.manuallyClearViolation( vioIdArray , errorMessage);

        resultMap.put("OPERATION_RESULT", new Long(returnCode));
        if(returnCode!=0){
            resultMap.put("OPERATION_ERROR_MSG", errorMessage.value);
        }
        return resultMap;
    }
    /**
     * This method triggers the operation of remove scope from a policy.
     *
     * @param policyID Policy ID
     * @param scopeNum, long array of scope numbers
     * @param webCredential Credential used to obtain the remote policy manager.
     */
    public HashMap removeScopefromPolicy(long policyID, long[] scopeNum, String webCredential ) throws Exception {
        int returncode = 0;
        HashMap resultMap = new HashMap();
        PolicyManager remotePolicyManager = CORBA.getInstance().getPolicyManagerObject( webCredential );

        LongSeqHolder scopeNumHolder = new LongSeqHolder();
        I18nMessageSeqHolder errorMessage = new I18nMessageSeqHolder();

        Long returnCode = remotePolicyManager.removeScopesFromPolicy(
            policyID, scopeNum, errorMessage
        );

        resultMap.put("OPERATION_RESULT", new Long(returnCode));
        if(returnCode!=0){
            resultMap.put("OPERATION_ERROR_MSG", errorMessage.value);
        }
        return resultMap;
    }
    /**
     * This method triggers the operation of activating or deactivating scopes.
     *
     * @param scopeNum , Scope Numbers of the scopes to be activated or deactivated
     * @param activateDeactivateFlag , boolean flag for activation or deactivation
     * @param webCredential Credential used to obtain the remote policy manager.
     */
    public HashMap activateDeactivateScope(long[] scopeNum, boolean activateDeactivateFlag,  String webCredential ) throws Exception {

        int returncode = 0;
        HashMap resultMap = new HashMap();
        PolicyManager remotePolicyManager = CORBA.getInstance().getPolicyManagerObject( webCredential );

        LongSeqHolder scopeNumHolder = new LongSeqHolder();
        I18nMessageSeqHolder errorMessage = new I18nMessageSeqHolder();
        Long returnCode = remotePolicyManager.activateScope( scopeNum, activateDeactivateFlag, errorMessage );

        resultMap.put("OPERATION_RESULT", new Long(returnCode));
        if(returnCode!=0){
            resultMap.put("OPERATION_ERROR_MSG", errorMessage.value);
        }
        return resultMap;
    }
    /**
     * This method triggers the operation of activating or deactivating policies.
     *
     * @param policyNum , Policy Numbers of the policies to be activated or deactivated
     * @param activateDeactivateFlag , boolean flag for activation or deactivation
     * @param webCredential Credential used to obtain the remote policy manager.
     */
    public HashMap activateDeactivatePolicy(long[] policyNum, boolean activateDeactivateFlag,  String webCredential ) throws Exception {
        int returncode = 0;
        HashMap resultMap = new HashMap();
        PolicyManager remotePolicyManager = CORBA.getInstance().getPolicyManagerObject( webCredential );


        LongSeqHolder policyNumHolder = new LongSeqHolder();
        I18nMessageSeqHolder errorMessage = new I18nMessageSeqHolder();
        Long returnCode = remotePolicyManager.activatePolicy(
            policyNum, activateDeactivateFlag, errorMessage
        );

        resultMap.put("OPERATION_RESULT", new Long(returnCode));
        if(returnCode!=0){
            resultMap.put("OPERATION_ERROR_MSG", errorMessage.value);
        }
        return resultMap;
    }


    /**
     * Tokenize a given string based on the delimeter passed.
     * @param str The string to be tokenized.
     * @param delimeter The delimeter to tokenizethe string.
     * @return Returns a ArrayList containing the tokenized components of the input string.
     */
    public static ArrayList<String> tokenize(String str, String delimeter) {
        ArrayList<String> valuesArray = new ArrayList<String>();
        // StringTokenizer treats each character of the delimiter as a separator and drops empty
        // tokens, so ",,a" with "," gives only "a".
        StringTokenizer valuesTokenizer = new StringTokenizer(str.trim(),delimeter);
        while(valuesTokenizer.hasMoreTokens())
            valuesArray.add(valuesTokenizer.nextToken());

        return valuesArray;
    }

    /**
     * Tokenize a given string on line breaks, using CRLF as the delimeter when
     * the string contains it and LF otherwise.
     */


    public static ArrayList<String> tokenize(String str) {
        String delimeter = "\n";
        String IEdelimeter = "\r\n";
        ArrayList<String> valuesArray = new ArrayList<String>();
        StringTokenizer valuesTokenizer;
        // With CRLF, both CR and LF act as separators, so blank lines are dropped in either mode.
        // A lone CR is split only when the text also contains a CRLF.
        if ( str.contains( IEdelimeter ) )
        {
            valuesTokenizer = new StringTokenizer( str.trim(),IEdelimeter );
        }else
        {
            valuesTokenizer = new StringTokenizer( str.trim(),delimeter );
        }
        while(valuesTokenizer.hasMoreTokens())
            valuesArray.add(valuesTokenizer.nextToken());

        return valuesArray;
    }

    /**
     * Runs am SQL Query (passed as a parameter) on the database, and obtains the result of the query.
     * @param sqlquery The SQL query that needs to be executed on the Database
     * @return Return an ArrayList of String[2] which contains the result of executing the SQL Query
     */
    public synchronized ArrayList<String[]> getDBValues(String sqlquery) {
        // This method is synchronized, so it cannot overlap another synchronized query and close
        // the connection that query is using.
        ArrayList<String[]> result = new ArrayList<String[]>();
        try {
            ResultSet rs = getSQLQueryResult(sqlquery);
            if(rs == null) {
                // The DataNotFoundError passes through the catch below, but the finally block
                // still runs and closes the connection first.
                throw new DataNotFoundError(sqlquery);
            }
            while(rs.next()) {
                String[] value = new String[2];
                value[0] = rs.getString(1);
                // Queries with a single column are allowed: the second value stays null when
                // column 2 cannot be read.
                try {
                    value[1] = rs.getString(2);
                } catch (SQLException ex) {
                    //Catching the exception, since we are not interested in it here
                }
                result.add(value);
            }
        } catch (SQLException e) {
            LoggerUtil.logException(this, e);
        } finally {
            closeSQLConnection();
        }
        return result;
    }

    /**
     * Runs am HQL Query (passed as a parameter, and returns the result of the query.
     * @param hqlquery The HQL query that needs to be executed on the Database
     * @return Return an ArrayList of String
     */
    public ArrayList<String> getResultList(String hqlquery) {
        ArrayList<String> result = new ArrayList();
        try {
            HQLQuery query = new HQLQuery(hqlquery);
            // This query runs through the data layer and not through the shared JDBC connection,
            // so the close in the finally block only affects a connection left open by an earlier
            // SQL query.
            List resultList = DALFactory.getDataLayer().getDataSet(query);
            if(resultList!=null && !resultList.isEmpty()) {
                // The cast needs the data layer to return an ArrayList; any other List type throws
                // a ClassCastException, which is logged, and the empty list is returned.
                result = (ArrayList)resultList;
            }
        } catch (Exception e) {
            LoggerUtil.logException(this, e);
        } finally {
            closeSQLConnection();
        }
        return result;
    }

    // Picks random IDs below 20 until one is non-zero and not already in the set
    public int getPreConditionID( Set<Integer> condnIDSet, int currentIndex ) {
        // The loop only ends on a non-zero ID that is not in the set, so the result is always from
        // 1 to 19. If the set holds all of 1 to 19 the loop never ends. The passed index is kept
        // when it is already non-zero and unused.
        while((condnIDSet.contains(currentIndex)) || (currentIndex == 0) ) {
            Random generator = new Random();
            currentIndex = generator.nextInt(20);
        }
        return currentIndex;
    }

}
