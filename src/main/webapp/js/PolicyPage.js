// ---- Issue 10: the policy wizards opened from the Policies table (edit, apply). ----

// The console's wizard for the one policy selected in the table, with its task.
function openPolicyWizard(tableId, task) {
    var boxes = document.getElementsByName(tableId);
    for (var i = 0; i < boxes.length; i++) {
        if (boxes[i].checked) {
            window.open("/sm/Wizard?operation=vrts.scm.ui.operations.policywizard.CreatePolicyOperationHandler&scmtask="
                        + task + "&policyID=" + encodeURIComponent(boxes[i].value),
                        "_blank", "height=577,width=810,resizable=yes,scrollbars=yes");
            return;
        }
    }
}

// Table task "Edit".
function openEditPolicyWizard(tableId) {
    openPolicyWizard(tableId, "editpolicy");
}

// Table task "Apply".
function openApplyScopeWizard(tableId) {
    openPolicyWizard(tableId, "applyscope");
}
// ---- end of issue 10 ----
