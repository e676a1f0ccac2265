/*
 * Wizard page that compares an existing policy with the values entered on earlier wizard pages,
 * shows an HTML summary of the changes, and on commit sends the edit to the server. init stores
 * the environment and the original Policy taken from the config data. showing then takes the
 * shared session map, resets the diff lists and calls evaluateModificationsToPolicy, which fills
 * the property list and the added, removed, modified and same condition lists and sets
 * isPolicyEdited. toString renders those lists, and commit rewrites the session's
 * POLICY_CONDITIONS vector from them with UPDATE or REMOVE operations before passing the map to
 * PolicyWizardUtility. For policies whose type contains "Compliance", the summary's condition
 * sections and the condition-change flag come from string lists already stored in the session, not
 * from the computed diff.
 */
package vrts.scm.ui.operations.policywizard;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import vrts.ccsharedui.controllers.StaticContentController;
import vrts.ccsharedui.dal.DALFactory;
import vrts.ccsharedui.schema.HQLQuery;
import vrts.ccsharedui.utils.AppResBundle;
import vrts.ccsharedui.utils.LoggerUtil;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.core.Environment;
import vrts.scm.ui.errors.ServerConnectionFailed;
import vrts.scm.ui.operations.EHTMLWizardPage;
import vrts.scm.ui.operations.WizardI18NUtility;
import vrts.scm.ui.valueobj.Condition;
import vrts.scm.ui.valueobj.ConditionValue;
import vrts.scm.ui.valueobj.Policy;
import vrts.scm_engine_corba.PolicyManagerPackage.ConditionValueTypes;
import vrts.scm_engine_corba.PolicyManagerPackage.OperationType;
import vrts.scm_engine_corba.PolicyManagerPackage.PolicyCondition;
import vrts.scm_engine_corba.PolicyManagerPackage.PolicyConditionValue;
import vrts.scm_engine_corba.ToStringHelper;

/**
 * The diff lists are created again on each call to showing, so results from an earlier visit of
 * this page do not carry over into the summary or the commit.
 */
public class EditPolicySummaryPage extends EHTMLWizardPage
{
    /**
     * Returned by getPageId.
     */
    public static final String pageID = "EditPolicySummaryPage";
    /**
     * Wizard session map received in showing. commit writes its results back into it, and toString
     * reads display values from it.
     */
    private HashMap m_sessionData;
    private Map m_paramterMap;
    private Environment m_env = null;
    private PageContext m_pageContext;
    /**
     * Config data passed to init. The original Policy is read from it under the key
     * "policyObject".
     */
    private HashMap m_configData;
    /**
     * New conditions that have no original condition with the same rule name and condition set.
     * commit sends each one with op set to UPDATE.
     */
    private ArrayList<PolicyCondition> condnAddedList = null;
    /**
     * Original conditions that no new entry matches. commit rebuilds each one as a PolicyCondition
     * marked REMOVE.
     */
    private ArrayList<Condition> condnRemovedList = null;
    /**
     * Matched conditions whose values compare equal. commit leaves them out of what it sends.
     */
    private ArrayList condnSameList = null;
    /**
     * Matched conditions whose value count or values differ. They are sent with op set to UPDATE.
     */
    private ArrayList<PolicyCondition> condnModifiedList = null;
    /**
     * Session keys of the changed properties, in the order they are checked. toString uses each
     * key both as a resource key for the label and as the session key for the value.
     */
    private ArrayList<String> propsModifiedList = null;

    /**
     * Set in showing from evaluateModificationsToPolicy. commit calls the server only when this is
     * true.
     */
    private boolean isPolicyEdited = false;
    /**
     * Policy as it stood before the edit. It is the baseline for every comparison and supplies the
     * name shown in the summary header.
     */
    private Policy m_policyObj;

    public void actOnPrevious() {
        super.actOnPrevious();
    }

    public void cancel()
    {
        super.cancel();
    }

    /**
     * Returns 0 on every path. Success or failure reaches the next page only through
     * OPERATION_RESULT and OPERATION_ERROR_MSG in the session map, and when nothing changed
     * OPERATION_RESULT is set to null and no server call is made.
     */
    public int commit(String actionId) {
        try {
            if (isPolicyEdited) {
                // The id is read as an int and stored as a Long under POLICY_ID so the edit
                // operation knows which policy to change.
                m_sessionData.put("POLICY_ID",
                        new Long(m_policyObj.getId().intValue()));

                // This must run before doEditPolicyOperation, because it rewrites
                // POLICY_CONDITIONS in the same map that is then sent to the server.
                setOpernTypeInPolicyCondition(m_sessionData);

                // The returned map supplies the two result entries that are copied into the
                // session below.
                HashMap resultMap = PolicyWizardUtility.getInstance()
                        .doEditPolicyOperation(m_sessionData,
                                m_env.getCredential());

                // A missing entry in resultMap results in null being stored.
                m_sessionData.put("OPERATION_RESULT",
                        resultMap.get("OPERATION_RESULT"));

                m_sessionData
                        .put("OPERATION_ERROR_MSG",
                                resultMap
                                        .get("OPERATION_ERROR_MSG"));
            } else {
                m_sessionData.put("OPERATION_RESULT", null);
            }

            return 0;

        } catch (vrts.scm.ui.errors.ServerConnectionFailed err) {
            // A connection failure stores the exception object itself as the error message. The
            // generic branch below stores fixed text instead, and both set the result to 1.
            m_sessionData.put("OPERATION_RESULT",
                    new Long(1));
            m_sessionData.put(
                    "OPERATION_ERROR_MSG", err);
            LoggerUtil.logException(this, err);
            return 0;
        }catch(Exception e) {
            m_sessionData.put("OPERATION_RESULT",
                    new Long(1));
            m_sessionData.put(
                    "OPERATION_ERROR_MSG",
                    "Exception occurred during operation.Please see log for more details.");
            LoggerUtil.logException(this, e);
            return 0;
        }
    }

    /**
     * Checks each editable property and the conditions against the original policy and records
     * what differs in the member lists. Returns true when either a property or a condition
     * changed. From showing, newData is the same map as m_sessionData, so the criticality branch
     * can read its id from m_sessionData.
     */
    private boolean evaluateModificationsToPolicy(Policy origPolicyObj,
            HashMap newData) {
        boolean hasPropertyChanged = false;
        boolean hasConditionChanged = false;
        // POLICY_CONDITIONS holds the PolicyCondition entries built by the earlier pages. It must
        // be present, because both branches below iterate over it.
        Vector<PolicyCondition> condnsVector = (Vector) newData
                .get("POLICY_CONDITIONS");
        // check for name change
        if (!origPolicyObj
                .getName().equals(
                        newData
                        .get("POLICY_NAME"))) {
            // Name, description and email record their own session key, so the summary shows the
            // raw value the user entered.
            hasPropertyChanged = true;
            propsModifiedList
            .add("POLICY_NAME");
        }

        // check for description change
        if (!origPolicyObj
                .getDescription().trim()
                .equals(
                        (String) newData
                        .get("POLICY_DESC"))) {
            hasPropertyChanged = true;
            propsModifiedList
            .add("POLICY_DESC");
        }

        // check for criticality change
        if (!origPolicyObj
                .getCriticality().equals(
                        newData
                        .get("POLICY_CRITICALITY"))) {
            hasPropertyChanged = true;

            // The criticality id becomes a display label through resource key
            // "rid.criticality.<id>", for example id 2 gives "rid.criticality.2". The label is
            // stored under POLICY_CRITICALITY_STRING, and that key, not POLICY_CRITICALITY, is
            // listed so the summary shows text instead of the number.
            Integer id = (Integer) m_sessionData
                    .get("POLICY_CRITICALITY");

            String key = "rid.criticality." + id.toString();

            String s = AppResBundle.getString(key);

            propsModifiedList.add("POLICY_CRITICALITY_STRING");
            m_sessionData.put("POLICY_CRITICALITY_STRING", s);

        }

        String hrs_str = (String) newData
                .get("POLICY_RTO_HRS");
        String min_str = (String) newData
                .get("POLICY_RTO_MIN");
        // RTO arrives as separate hour and minute strings and is compared in minutes, for example
        // "2" and "30" give 150. Non-numeric or missing text throws from parseInt, which
        // propagates out of showing.
        int hrs = Integer.parseInt(hrs_str);
        int mins = Integer.parseInt(min_str);
        int rto_in_mins = (hrs * 60) + mins;

        // check for RTO change
        if (!origPolicyObj.getRto().equals(
                rto_in_mins)) {
            hasPropertyChanged = true;
            propsModifiedList.add("POLICY_RTO");
            // The summary shows RTO as hours:minutes, for example "2:30", under the POLICY_RTO
            // key.
            m_sessionData.put("POLICY_RTO",
                    hrs_str + ":"
                    + min_str);
        }

        // check for email change
        if (!origPolicyObj
                .getEmail().trim().equals(
                        newData
                        .get("POLICY_EMAIL"))) {
            hasPropertyChanged = true;
            propsModifiedList
            .add("POLICY_EMAIL");
        }

        // compliance policies keep their condition changes in session lists

        if (origPolicyObj.getType().indexOf(
                "Compliance") != -1) {

            // The type test is a substring match, so any type containing Compliance takes this
            // branch. These three lists must already be in the session, and hasConditionChanged
            // depends only on whether any of them is non-empty.
            ArrayList<String> added = (ArrayList<String>)m_sessionData.get(PolicyWizardConstants.CondnsAddedList);
            ArrayList<String> modifed =  (ArrayList<String>)m_sessionData.get(PolicyWizardConstants.CondnsModifiedList);
            ArrayList<String> removed =  (ArrayList<String>)m_sessionData.get(PolicyWizardConstants.CondnsRemovedList);

            if ((added.isEmpty()) && (modifed.isEmpty()) && (removed.isEmpty())){
                hasConditionChanged = false;
            } else{
                hasConditionChanged = true;
            }

            // Only entries marked UPDATE are diffed, and only against original conditions in the
            // same condition sets. Sets the user did not touch are then not reported as removed:
            // if the UPDATE entries are all in set 3, originals in set 1 are ignored.
            Iterator<PolicyCondition> pcIter = condnsVector.iterator();

            Vector newCondns = new Vector();
            Set<Integer> conditionSetNums = new HashSet<Integer>();

            while (pcIter.hasNext()) {
                PolicyCondition pc = pcIter.next();
                if (pc.op.equals(OperationType.UPDATE)) {
                    newCondns.add(pc);
                    conditionSetNums.add(pc.policyconditionset);
                }
            }

            Set<Condition> origCondns = origPolicyObj
                    .getConditions();
            Iterator<Condition> condIter = origCondns.iterator();
            Set<Condition> oldCondns = new HashSet<Condition>();

            while (condIter.hasNext()) {
                Condition c = condIter.next();
                if (conditionSetNums.contains(c.getPolicyCondition_Set())) {
                    oldCondns.add(c);
                }
            }
            // This call fills the member lists that commit relies on. Its result is not used here,
            // because the change flag in this branch comes from the session lists above.
            getConditionDiffs(oldCondns, newCondns);

        } else {

            // A copy is passed because getConditionDiffs removes matched entries from the vector
            // it receives. The session's vector stays whole until commit rewrites it.
            Vector<PolicyCondition> copyOfCondnsVector = new Vector<PolicyCondition>();
            copyOfCondnsVector.addAll(condnsVector);

            Set<Condition> origCondns = origPolicyObj
                    .getConditions();

            hasConditionChanged = getConditionDiffs(origCondns,
                    copyOfCondnsVector);
        }

        // The page counts as edited when either a property or a condition changed.
        if (!hasConditionChanged && !hasPropertyChanged) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * Pairs each original condition with the new entry that has the same rule name, ignoring case,
     * and the same condition set. Pairs with equal counts and matching values go to condnSameList
     * and the rest to condnModifiedList, and unmatched originals go to condnRemovedList. Whatever
     * is left in newCondnsVector becomes additions. Example: originals A/1 and B/1, new A/1 with
     * another value and C/2, gives A modified, B removed, C added, and the result is true.
     */
    private boolean getConditionDiffs(Set<Condition> origCondns, Vector<PolicyCondition> newCondnsVector) {

        boolean hasChanged = false;

        Iterator<Condition> iter = origCondns.iterator();
        while (iter.hasNext()) {

            Condition oldCond = iter.next();
            // check whether Vector contains the same Condition
            PolicyCondition newCond = containsCondition(oldCond
                    .getRuleName(), oldCond.getPolicyCondition_Set(),
                    newCondnsVector);

            // A matching entry means the condition still exists, so only its values decide whether
            // it is the same or modified.
            if (newCond != null) {

                PolicyConditionValue newValues[] = newCond.values;
                Set<ConditionValue> valueSet = oldCond.getCondValList();
                // The original values are in a Set, so they are copied into an array to be
                // compared with the CORBA array.
                ConditionValue oldValues[] = new ConditionValue[valueSet.size()];
                valueSet.toArray(oldValues);

                // Lengths are compared first because isValuesSetEqual only checks that each new
                // value appears among the old ones.
                if ((newValues.length == oldValues.length)
                        && (isValuesSetEqual(oldValues, newValues,
                                newCond.valType))) {
                    condnSameList.add(newCond);
                } else {
                    hasChanged = true;
                    condnModifiedList.add(newCond);
                }

                // Removing the matched entry stops it from matching a second original with the
                // same rule and set. It also leaves only unmatched entries for the addition step
                // below.
                newCondnsVector.remove(newCond);
            } else {
                condnRemovedList.add(oldCond);
                hasChanged = true;
            }
        }

        // Entries never matched by any original are new conditions.
        if (!newCondnsVector.isEmpty()) {
            condnAddedList.addAll(newCondnsVector);
            hasChanged = true;
        }

        return hasChanged;
    }

    /**
     * Rewrites POLICY_CONDITIONS in place from the diff lists and appends added, then modified,
     * then removed entries. For non-compliance policies the vector is emptied first, so only
     * changes are sent and unchanged conditions are dropped. For compliance policies, entries
     * found in the same, added or modified lists are taken out, added and modified ones are
     * appended again with UPDATE, and any other entries stay where they were.
     */
    private void setOpernTypeInPolicyCondition(HashMap sessionData) {

        Vector<PolicyCondition> condnsVector = (Vector) sessionData
                .get("POLICY_CONDITIONS");

        if (!(m_policyObj.getType().indexOf(
                "Compliance") != -1)) {
            // non-compliance policies send only the computed differences
            condnsVector.clear();
        } else {
            // the UPDATE entries give way to their diffed versions added below
            condnsVector.removeAll(condnSameList);
            condnsVector.removeAll(condnAddedList);
            condnsVector.removeAll(condnModifiedList);
        }

        Iterator<PolicyCondition> iter = condnAddedList.iterator();
        while (iter.hasNext()) {
            PolicyCondition pc = iter.next();
            // Added and modified conditions are both sent with the UPDATE operation.
            pc.op = OperationType.UPDATE;
            condnsVector.add(pc);
        }

        iter = condnModifiedList.iterator();
        while (iter.hasNext()) {
            PolicyCondition pc = iter.next();
            pc.op = OperationType.UPDATE;
            condnsVector.add(pc);
        }

        // Removed conditions exist only as Condition value objects. Each one is therefore rebuilt
        // as a PolicyCondition carrying rule name, operator, values, precondition flag and
        // condition set, and is marked REMOVE.
        Iterator<Condition> condnIter = condnRemovedList.iterator();
        while (condnIter.hasNext()) {
            Condition c = condnIter.next();
            PolicyCondition pc = new PolicyCondition();
            pc.ruleName = c.getRuleName();
            pc.operator = c.getOperator();
            getConditionValues(c, pc);
            pc.isprecondition = c.isIsPrecondition();
            pc.policyconditionset = c.getPolicyCondition_Set();
            pc.op = OperationType.REMOVE;
            condnsVector.add(pc);
        }

    }

    /**
     * Copies a Condition's values into the CORBA union array, choosing the branch by the value
     * type string. The array is sized to the value count first, so with an unrecognised type
     * string it keeps that size, holds only null entries, and valType is left unset. Values appear
     * in the Set's iteration order.
     */
    private void getConditionValues(Condition c, PolicyCondition pcObject) {
        Set<ConditionValue> valueList = c.getCondValList();
        Iterator<ConditionValue> values_iter = valueList.iterator();
        pcObject.values = new PolicyConditionValue[valueList.size()];

        int i;

        String valueType = c.getValueType();

        if (valueType.equals("type_BOOL")) {

            pcObject.valType = ConditionValueTypes.type_BOOL;

            pcObject.values = new PolicyConditionValue[valueList.size()];
            i = 0;

            while (values_iter.hasNext()) {
                pcObject.values[i] = new PolicyConditionValue();
                pcObject.values[i].boolValue(values_iter.next()
                        .isBooleanValue());
                i++;
            }

        } else if (valueType.equals("type_INT")) {

            pcObject.valType = ConditionValueTypes.type_INT;
            pcObject.values = new PolicyConditionValue[valueList.size()];
            i = 0;

            while (values_iter.hasNext()) {
                pcObject.values[i] = new PolicyConditionValue();
                pcObject.values[i].intValue(values_iter
                        .next().getIntValue().intValue());
                i++;
            }
        } else if (valueType.equals("type_STRING")) {

            pcObject.valType = ConditionValueTypes.type_STRING;
            pcObject.values = new PolicyConditionValue[valueList.size()];
            i = 0;

            while (values_iter.hasNext()) {
                pcObject.values[i] = new PolicyConditionValue();
                pcObject.values[i].stringValue(values_iter
                        .next().getStringValue());
                i++;
            }
        } else if (valueType.equals("type_OBJLINK")) {
            pcObject.valType = ConditionValueTypes.type_OBJLINK;
            pcObject.values = new PolicyConditionValue[valueList.size()];
            i = 0;

            while (values_iter.hasNext()) {
                pcObject.values[i] = new PolicyConditionValue();
                // Object link ids are stored as strings on the value object and are parsed to int
                // for the union. A non-numeric id throws NumberFormatException.
                pcObject.values[i].objectValue(Integer.parseInt(values_iter
                        .next().getObjLinkValue().getId()));
                i++;
            }
        }
    }

    /**
     * Linear search that returns the first entry whose rule name equals ruleName ignoring case and
     * whose condition set number matches. Returns null when none does. ruleName must not be null,
     * because equalsIgnoreCase is called on it.
     */
    private PolicyCondition containsCondition(String ruleName,
            int conditionSetNum, Vector condnsVector) {

        Iterator<PolicyCondition> iter = condnsVector.iterator();
        while (iter.hasNext()) {
            PolicyCondition c = iter.next();
            if ((ruleName.equalsIgnoreCase(c.ruleName))
                    && (conditionSetNum == c.policyconditionset)) {

                return c;
            }
        }
        return null;

    }

    /**
     * Called only after the caller has found equal lengths. Returns false as soon as some new
     * value appears nowhere among the old values. Example: old {3, 5} and new {5, 3} give true,
     * while old {3, 5} and new {3, 7} give false at 7. Boolean conditions, and types outside the
     * four handled here, return true without comparing values.
     */
    private boolean isValuesSetEqual(ConditionValue[] oldValues,
            PolicyConditionValue[] newValues, ConditionValueTypes valType) {
        int i;

        boolean exists;

        if (valType.equals(ConditionValueTypes.type_BOOL)) {
            return true;
        } else if (valType.equals(ConditionValueTypes.type_INT)) {

            for (i = 0; i < newValues.length; i++) {
                exists = false;
                for (int k = 0; k < oldValues.length; k++) {
                    if (newValues[i].intValue() == oldValues[k].getIntValue()
                            .intValue()) {
                        exists = true;
                    }
                }
                if (!exists) {
                    return false;
                }
            }
        } else if (valType.equals(ConditionValueTypes.type_STRING)) {

            for (i = 0; i < newValues.length; i++) {
                exists = false;
                for (int k = 0; k < oldValues.length; k++) {
                    if (newValues[i].stringValue().equals(
                            (oldValues[k]).getStringValue())) {
                        exists = true;
                    }
                }
                if (!exists) {
                    return false;
                }
            }
        } else if (valType.equals(ConditionValueTypes.type_OBJLINK)) {

            for (i = 0; i < newValues.length; i++) {
                exists = false;
                for (int k = 0; k < oldValues.length; k++) {
                    if (newValues[i].objectValue() == Integer
                            .parseInt((oldValues[k]).getObjLinkValue()
                                    .getId())) {
                        exists = true;
                    }
                }
                if (!exists) {
                    return false;
                }
            }

        }

        return true;

    }

    /**
     * Skip and Finish return 4, and Cancel, Next, Help and Previous return 1. Any other button id
     * gets the superclass's status.
     */
    public long getButtonStatus(String buttonId) {

        if (buttonId.equals("CancelButton")) {
            return 1L;
        } else if (buttonId.equals("NextButton")) {
            return 1L;
        } else if (buttonId.equals("HelpButton")) {
            return 1L;
        } else if (buttonId.equals("SkipButton")) {
            return 4L;
        } else if (buttonId.equals("FinishButton")) {
            return 4L;
        } else if (buttonId.equals("PreviousButton")) {
            return 1L;
        }

        return super.getButtonStatus(buttonId);
    }

    public String getDescription() {
        return WizardI18NUtility.getString("EDIT_POLICY_SUMMARY.DESC");
    }


    public String getPageId() {
        return pageID;
    }

    public HashMap getSessionData() {
        return m_sessionData;
    }

    public String getTitle() {
        return WizardI18NUtility.getString("POLICY_SUMMARY_TITLE");
    }

    public String getWizardTitle() {
        return WizardI18NUtility.getString("EDIT_POLICY_WIZ.TITLE");
    }

    /**
     * Must run before showing, because the evaluation reads m_policyObj. The environment is cast
     * to Environment, so another implementation would throw ClassCastException here.
     */
    public void init(List containersForSession,
            List contextInformation,
            HashMap configData,
            CommonEnvironment env)
    {
        m_env = (Environment) env;
        m_configData = configData;
        m_policyObj = (Policy) m_configData.get("policyObject");
    }

    /**
     * Resets all five diff lists before evaluating, so returning to this page after going back
     * rebuilds the diff from scratch. It must run before toString and commit, which both read
     * these lists and isPolicyEdited.
     */
    public void showing(  HashMap sessionData)
    {
        m_sessionData = sessionData;

        condnAddedList = new ArrayList<PolicyCondition>();
        condnRemovedList = new ArrayList<Condition>();
        condnSameList = new ArrayList();
        condnModifiedList = new ArrayList<PolicyCondition>();
        propsModifiedList = new ArrayList<String>();

        isPolicyEdited = evaluateModificationsToPolicy(m_policyObj,
                m_sessionData);
    }

    public void setParameters(Map parameterMap)
    {
        m_paramterMap = parameterMap;
    }

    /**
     * Writes the page as an HTML table. The left panel marks the condition and details steps with
     * ticks and the summary step with an arrow. The right panel shows the escaped policy name,
     * then changed properties, modified conditions, added conditions and removed conditions, each
     * section closed by a separator row, and ends with a footnote.
     */
    public void toString(JspWriter out) throws IOException
    {
        out.write("<table width='800' height='461' border='0' cellpadding='0' cellspacing='0' bgcolor='white'>");
        out.write("<tr>");
        out.write("    <td width='20%' height='100%' valign='top'>");
        out
        .write("\t   \t<table width='100%'  border='0' cellspacing='0' cellpadding='0' class='wizardLeft'>");
        out.write("     <tr>");
        out
        .write("        <td valign='top'><table width='96%'  border='0' align='center' cellpadding='0' cellspacing='0'>");
        out.write("\t\t\t<tr>");
        out.write("\t\t\t\t<td width='9%' align='center' valign='middle' height='8px'></td>");
        out.write("\t\t\t\t<td width='91%'></td>");
        out.write("\t\t\t</tr>");
        out.write("\t\t\t<tr>");
        out
        .write("\t\t        <td align='center' valign='middle' class='WizardLinks'><img src='"
                + StaticContentController.getStaticContentURL()
                + "/images/Tick.gif' width='9' height='7'></td>");
        out
        .write("\t\t        <td class='WizardLinks'>"
                + WizardI18NUtility
                .getString("text.createpolicy.leftPanel.condition")
                + "</td>");
        out.write("\t\t    </tr>");
        out.write("\t\t    <tr>");
        out
        .write("\t\t    \t<td align='center' valign='middle' class='WizardLinks'><img src='"
                + StaticContentController.getStaticContentURL()
                + "/images/Tick.gif' width='9' height='7'></td>");
        out
        .write("\t            <td class='WizardLinks'>"
                + WizardI18NUtility
                .getString("text.createpolicy.leftPanel.details")
                + "</td>");
        out.write("         </tr>");
        out.write("         <tr>");
        out
        .write("\t            <td align='center' valign='middle' class='WizardLinks'><img src='"
                + StaticContentController.getStaticContentURL()
                + "/images/wizardArrow.gif' width='5' height='9'></td>");
        out
        .write("\t\t        <td class='WizardLinks'><strong>"
                + WizardI18NUtility
                .getString("text.createpolicy.leftPanel.summary")
                + "</td>");
        out.write("\t         </tr>");
        out.write("          <tr>");
        out
        .write("\t            <td align='center' valign='middle'>&nbsp;</td>");
        out.write("\t\t        <td>&nbsp;</td>");
        out.write("\t         </tr>");
        out.write("\t       </table> </td>");
        out.write("     </tr>");
        out.write("    </table></td>");
        out
        .write("    <td width='80%' valign='top'><table width='95%' height='100%'  border='0' align='center' cellpadding='0' cellspacing='0'>");
        out.write("\t\t      <tr>");
        out.write("\t\t        <td height='2%' class='tablebody'></td>");
        out.write("\t\t      </tr>");
        out.write("\t\t      <tr>");
        out
        .write("\t\t        <td height='8%' class='taskBodyText'><span class='WizardText'>"
                + WizardI18NUtility.getString("text.changesMade")
                + escapeHtml(m_policyObj.getName()) + " :</span></td>");
        out.write("\t\t      </tr>");
        out.write("\t\t      <tr>");
        out
        .write("\t\t              <td height='80%' valign='top'><table width='100%' border='0' cellspacing='0' cellpadding='0'>");
        out.write("\t\t                <tr>");
        out
        .write("\t\t                  <td colspan='4' class='WizardText'>&nbsp;</td>");
        out.write("                    </tr>");

        // Each property key is looked up twice: as the label's resource key and as the session key
        // for the value. A missing value shows as "null" through escapeHtml.
        Iterator<String> strIter = propsModifiedList.iterator();

        out.write("\t\t                  <tr>");
        out
        .write("\t\t                    <td height='20' class='WizardText'><strong>"
                + WizardI18NUtility.getString("text.condtsChanged")
                + "</strong></td>");
        out.write("\t\t                  </tr>");

        // The spacer row after the property list is written only when at least one property
        // changed.
        if (propsModifiedList.size() != 0) {
            while (strIter.hasNext()) {
                String propKey = strIter.next();

                out.write("\t\t                <tr>");
                out
                .write("\t\t                  <td height='20' class='WizardText' >"
                        + (WizardI18NUtility.getString(propKey))
                        + ":&nbsp;" + escapeHtml(m_sessionData.get(propKey))
                        + "</td>");
                out.write("\t\t                </tr>");
            }

            out.write("\t\t                  <tr>");
            out
            .write("\t\t                    <td height='15' class='WizardText'>&nbsp;</td>");
            out.write("\t\t                  </tr>");
        }

        // Compliance policies show their change lists from the session, and each entry is written
        // into the cell as given.
        if (m_policyObj.getType().indexOf(
                "Compliance") != -1) {
            ArrayList<String> modifed = (ArrayList<String>)m_sessionData.get(PolicyWizardConstants.CondnsModifiedList);
            for (int i=0 ; i < modifed.size(); i++){
                out.write("\t\t                <tr>");
                out
                .write("\t\t                    <td height='20' class='WizardText' >" + modifed.get(i) + "</td>");
                out.write("\t\t                  </tr>");
            }
        } else{
            if (condnModifiedList.size() != 0){
                Iterator<PolicyCondition> pcIter = condnModifiedList.iterator();
                while(pcIter.hasNext()){

                    PolicyCondition c = pcIter.next();
                    // The label is the resource text for the rule name. Boolean conditions get no
                    // colon because getConditionsSummary returns no value text for them.
                    String str = WizardI18NUtility.getString(c.ruleName);

                    if(! c.valType.equals(ConditionValueTypes.type_BOOL)){
                        str = str.concat(":");
                    }

                    String strVal = "";
                    PolicyConditionValue values[] = c.values;

                    // Null or empty value arrays leave strVal empty, so only the label is shown.
                    if ((values != null) && (values.length != 0)){
                        strVal = getConditionsSummary(c.valType,values);
                    }

                    out.write("\t\t                <tr>");
                    out
                    .write("\t\t                    <td height='20' class='WizardText' >" + str.trim() + "&nbsp;" + strVal + "</td>");
                    out.write("\t\t                  </tr>");

                }
            }
        }

        out.write("\t\t                  <tr>");
        out
        .write("\t\t                    <td height='1' class='taskSeprator-W'></td>");
        out.write("\t\t                  </tr>");
        out.write("\t\t                  <tr>");
        out
        .write("\t\t                    <td height='15' class='WizardText'>&nbsp;</td>");
        out.write("\t\t                  </tr>");

        out.write("\t\t                  <tr>");
        out
        .write("\t\t                    <td height='20' class='WizardText'><strong>"
                + WizardI18NUtility.getString("text.condtsAdded")
                + "</strong></td>");
        out.write("\t\t                  </tr>");

        // Added conditions follow the same split as the modified section: session strings for
        // compliance policies, the computed diff otherwise.
        if (m_policyObj.getType().indexOf(
                "Compliance") != -1) {

            ArrayList<String> added = (ArrayList<String>)m_sessionData.get(PolicyWizardConstants.CondnsAddedList);

            for (int i=0 ; i < added.size(); i++){
                out.write("\t\t                <tr>");
                out
                .write("\t\t                    <td height='20' class='WizardText' >" + added.get(i) + "</td>");
                out.write("\t\t                  </tr>");
            }

        } else{
            if (condnAddedList.size() != 0){
                Iterator<PolicyCondition> pcIter = condnAddedList.iterator();
                while(pcIter.hasNext()){

                    PolicyCondition c = pcIter.next();
                    String str = WizardI18NUtility.getString(c.ruleName);

                    if(! c.valType.equals(ConditionValueTypes.type_BOOL)){
                        str = str.concat(":");
                    }

                    String strVal = "";
                    PolicyConditionValue values[] = c.values;
                    if ((values != null) && (values.length != 0)){
                        strVal = getConditionsSummary(c.valType,values);
                    }

                    out.write("\t\t                <tr>");
                    out
                    .write("\t\t                    <td height='20' class='WizardText' >" + str.trim() + "&nbsp;" + strVal + "</td>");
                    out.write("\t\t                  </tr>");

                }
            }
        }

        out.write("\t\t                  <tr>");
        out
        .write("\t\t                    <td height='1' class='taskSeprator-W'></td>");
        out.write("\t\t                  </tr>");
        out.write("\t\t                  <tr>");
        out
        .write("\t\t                    <td height='15' class='WizardText'>&nbsp;</td>");
        out.write("\t\t                  </tr>");

        out.write("\t\t                  <tr>");
        out
        .write("\t\t                    <td height='20' class='WizardText'><strong>"
                + WizardI18NUtility.getString("text.condtsRemoved")
                + "</strong></td>");
        out.write("\t\t                  </tr>");

        if (m_policyObj.getType().indexOf(
                "Compliance") != -1) {

            // For compliance policies the removed list comes from the session and is written entry
            // by entry.
            ArrayList<String> removed = (ArrayList<String>)m_sessionData.get(PolicyWizardConstants.CondnsRemovedList);

            for (int i=0 ; i < removed.size(); i++){
                out.write("\t\t                <tr>");
                out
                .write("\t\t                    <td height='20' class='WizardText' >" + removed.get(i) + "</td>");
                out.write("\t\t                  </tr>");
            }

        } else{

            if (condnRemovedList.size() != 0){
                Iterator<Condition> cIter = condnRemovedList.iterator();
                while(cIter.hasNext()){

                    Condition c = cIter.next();
                    String str = WizardI18NUtility.getString(c.getRuleName());

                    // Removed conditions hold their value type as a string, so it is compared with
                    // the string form of type_BOOL from ToStringHelper rather than with the enum.
                    if(! c.getValueType().equals(ToStringHelper.toString(ConditionValueTypes.type_BOOL))){
                        str = str.concat(":");
                    }

                    String strVal = "";
                    Set<ConditionValue> values = c.getCondValList();

                    if ((values != null) && (values.size() != 0)){
                        strVal = getConditionsSummary(c.getValueType(),values);
                    }

                    out.write("\t\t                <tr>");
                    out
                    .write("\t\t                    <td height='20' class='WizardText' >" + str.trim() + "&nbsp;" + strVal + "</td>");
                    out.write("\t\t                  </tr>");
                }
            }
        }

        out.write("\t\t                  <tr>");
        out
        .write("\t\t                    <td height='1' class='taskSeprator-W'></td>");
        out.write("\t\t                  </tr>");
        out.write("\t\t                  <tr>");
        out
        .write("\t\t                    <td height='15' class='WizardText'>&nbsp;</td>");
        out.write("\t\t                  </tr>");
        out.write("\t\t                </table></td>");
        out.write("\t\t              </tr>");
        out.write("\t\t      <tr>");
        out
        .write("\t\t        <td height='10%'><table width='100%'  border='0' cellspacing='0' cellpadding='6'>");
        out.write("\t\t          <tr>");
        out
        .write("\t\t            <td width='15' align='center' valign='middle' class='WizardNote'><img src='"
                + StaticContentController.getStaticContentURL()
                + "/images/info_16.gif' width='15' height='15'></td>");
        out
        .write("\t\t            <td width='98%' class='WizardNote'>"
                + WizardI18NUtility
                .getString("text.editpolicySummaryPage.footnote")
                + "</td>");
        out.write("\t\t          </tr>");
        out.write("\t\t        </table></td>");
        out.write("\t\t      </tr>");
        out.write("\t\t</table></td>");
        out.write("</tr>");
        out.write("</table>");

    }

    /**
     * Formats values of a new or modified condition for the summary. Boolean gives an empty
     * string, and int and string values are followed by a space each, for example [4, 9] gives "4
     * 9 ". Each object link id is looked up as an ObjectLink display name and the names are joined
     * with ", ". A failed lookup is printed and skipped.
     */
    private String getConditionsSummary(ConditionValueTypes type,
            PolicyConditionValue[] valuesArray) {

        StringBuffer strVal = new StringBuffer();

        if(type.equals(ConditionValueTypes.type_BOOL)){

        } else if (type.equals(ConditionValueTypes.type_INT)){

            for (int i=0;i < valuesArray.length; i++){
                strVal.append(valuesArray[i].intValue());
                strVal.append(" ");
            }

        } else if (type.equals(ConditionValueTypes.type_STRING)){
            for (int i=0;i < valuesArray.length; i++){
                strVal.append(escapeHtml(valuesArray[i].stringValue()));
                strVal.append(" ");
            }
        } else if (type.equals(ConditionValueTypes.type_OBJLINK)){
            for (int i=0;i < valuesArray.length; i++){

                try{
                    HQLQuery query = new HQLQuery(
                            "select objLink.displayName as objectName from ObjectLink as objLink " +
                            "where objLink.id="+valuesArray[i].objectValue());

                    String arrayName = (String)DALFactory.getDataLayer().getUniqueData(query);
                    strVal.append(escapeHtml(arrayName));

                    // No separator is added after the last index. A failed lookup after an earlier
                    // name can still leave a trailing ", ".
                    if(i != valuesArray.length-1){
                        strVal.append(", ");
                    }
                }catch(Exception ex){
                    System.out.println("ex in getting Array Names  : " +ex);
                }

            }
        }

        return strVal.toString();
    }

    /**
     * Set-based variant for removed conditions, whose value type is a string matched against the
     * ToStringHelper form of each enum constant. Otherwise the output format matches the array
     * variant.
     */
    private String getConditionsSummary(String type,Set<ConditionValue>valuesSet) {

        StringBuffer strVal = new StringBuffer();

        if(type.equals(ToStringHelper.toString(ConditionValueTypes.type_BOOL))){

        } else if (type.equals(ToStringHelper.toString(ConditionValueTypes.type_INT))){

            Iterator<ConditionValue> i = valuesSet.iterator();
            while(i.hasNext()){
                strVal.append(i.next().getIntValue());
                strVal.append(" ");
            }

        } else if (type.equals(ToStringHelper.toString(ConditionValueTypes.type_STRING))){
            Iterator<ConditionValue> i = valuesSet.iterator();
            while(i.hasNext()){
                strVal.append(escapeHtml(i.next().getStringValue()));
                strVal.append(" ");
            }
        } else if (type.equals(ToStringHelper.toString(ConditionValueTypes.type_OBJLINK))){

            Iterator<ConditionValue> i = valuesSet.iterator();

            while(i.hasNext()){

                try{
                    HQLQuery query = new HQLQuery(
                            "select objLink.displayName as objectName from ObjectLink as objLink " +
                            "where objLink.id="+i.next().getObjLinkValue().getId());

                    String arrayName = (String)DALFactory.getDataLayer().getUniqueData(query);
                    strVal.append(escapeHtml(arrayName));

                    if(i.hasNext()){
                        strVal.append(", ");
                    }
                }catch(Exception ex){
                    System.out.println("ex in getting Array Names  : " +ex);
                }

            }
        }

        return strVal.toString();

    }

    /**
     * Replaces the five characters <, >, &, " and ' with their HTML entities and copies all
     * others. String.valueOf turns null into "null". Example: "a<b & c" becomes "a&lt;b &amp; c".
     */
    private static String escapeHtml(Object value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int k = 0; k < s.length(); k++) {
            char ch = s.charAt(k);
            switch (ch) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(ch);
            }
        }
        return sb.toString();
    }

    public void setPageContext(PageContext pageContext)
    {
        m_pageContext = pageContext;
    }

    public boolean useSliderHelp()
    {
        return false;
    }
      public String onHelp() {
        // Help topic id returned for this page's help request.
        return "ccscm_helpdocs$EditSummary_ID";
    }

}
