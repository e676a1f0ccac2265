/*
 * Adds task entries to the caller's taskData list for two task panes. The changes tab always gets
 * a run-report wizard task. The policy tab gets two create-policy tasks: wizards when the user may
 * manage policies, otherwise links that open a not-authorized dialog with the same labels.
 */
package vrts.scm.ui.dispatcher;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vrts.ccsharedui.utils.AppResBundle;
import vrts.ob.web.core.Environment;
import vrts.ob.web.schema.TaskData;
import vrts.ob.web.schema.datahandler.TaskWebDataHandlerAdapter;
import vrts.ob.web.utils.TypeUtility;

public class ChangesTaskDataHandler extends TaskWebDataHandlerAdapter {

    @Override
    public void updateTaskDataForComponent(String componentID,
                                           List activeConnections,
                                           Map contextInfoMap,
                                           List taskData,
                                           Environment env) {
        // Runs for every componentID, including IDs that neither branch handles. Each call
        // therefore makes one HasAccess request, and a missing credential raises
        // SessionExpiredError here.
        boolean canManagePolicies = AuthorizationHandler.canManagePolicies(env.getRequestObject().getSession());

        if (componentID.equals("CHANGESTAB_TASKS_COMPONENT")) {
            TaskData data = new TaskData(TypeUtility.getWizardOperationType("Run a Report Wizard",
                    "vrts.scm.ui.operations.reportwizard.RunReportOperationHandler",
                    "Run a Report"), "description");
            
            taskData.add(data);
        }

        if (componentID.equals("POLICYTAB_TASKS_COMPONENT")) {
            // Create NEW Policies Wizard.
            if (canManagePolicies) {

                // The copy is taken before scmtask is set, so each wizard gets its own scmtask
                // value. Using one map for both would leave both tasks with the value put last.
                Map contextInfoMapCopy = new HashMap();
                contextInfoMapCopy.putAll(contextInfoMap);

                // This writes into the caller's map, so the caller sees scmtask set to
                // NewStorageServicePolicy afterwards.
                contextInfoMap.put("scmtask", "NewStorageServicePolicy");
                contextInfoMapCopy.put("scmtask", "NewCompliancePolicy");

                TaskData task1Data =
                        new TaskData(TypeUtility.getWizardOperationType(
                                "Create Policy Wizard",
                                "vrts.scm.ui.operations.policywizard.CreatePolicyOperationHandler",
                                contextInfoMap,
                                AppResBundle.getString("rid.task.policies.createNewStorageServicePolicy"),
                                577,
                                810),
                                AppResBundle.getString("rid.tooltip.policies.createNewStorageServicePolicy"));
                TaskData task2Data =
                        new TaskData(TypeUtility.getWizardOperationType(
                                "Create Compliance Policy Wizard",
                                "vrts.scm.ui.operations.policywizard.CreatePolicyOperationHandler",
                                contextInfoMapCopy,
                                AppResBundle.getString("rid.task.policies.createNewCompliancePolicy"),
                                577,
                                810),
                                AppResBundle.getString("rid.tooltip.policies.createNewCompliancePolicy"));

                taskData.add(task1Data);
                taskData.add(task2Data);
            } else {
                // The link target only opens the not-authorized dialog, so the task is visible but
                // cannot start the wizard.
                TaskData data1 = new TaskData(TypeUtility.getLinkType(
                        "javascript: CCSHAREDUI.common.notAuthorizedDialog()",
                         AppResBundle.getString("rid.task.policies.createNewStorageServicePolicy")),
                         "Create a new Storage Service policy and apply on your data center");
                TaskData data2 = new TaskData(TypeUtility.getLinkType(
                        "javascript: CCSHAREDUI.common.notAuthorizedDialog()",
                        AppResBundle.getString("rid.task.policies.createNewCompliancePolicy")),
                        AppResBundle.getString("rid.tooltip.policies.createNewCompliancePolicy"));

                taskData.add(data1);
                taskData.add(data2);
            }
        }
    }
}
