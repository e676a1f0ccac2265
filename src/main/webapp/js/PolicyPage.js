// The Policies page's tasks open a confirmation page (under /jsp) on the rows
// checked in the table; Finish there does the operation.

// The ids of the rows checked in a table.
function selectedRowIds(tableId) {
    var boxes = document.getElementsByName(tableId);
    var ids = [];
    for (var i = 0; i < boxes.length; i++) {
        if (boxes[i].checked) {
            ids.push(boxes[i].value);
        }
    }
    return ids;
}

function openConfirmWindow(page, idsParam, tableId, extra) {
    var ids = selectedRowIds(tableId);
    if (ids.length == 0) {
        return;
    }
    var context = location.pathname.substring(0, location.pathname.indexOf("/plugins/"));
    window.open(context + "/jsp/" + page + "?" + idsParam + "=" + encodeURIComponent(ids.join(",")) + extra,
                page, "width=700,height=500,resizable=yes,scrollbars=yes");
}

function openDeletePolicyWindow(tableId) {
    openConfirmWindow("deletePolicy.jsp", "PolicyIDs", tableId, "");
}

function openEnablePolicyWindow(tableId) {
    openConfirmWindow("enablePolicy.jsp", "PolicyIDs", tableId, "&Enable=true");
}

function openDisablePolicyWindow(tableId) {
    openConfirmWindow("enablePolicy.jsp", "PolicyIDs", tableId, "&Enable=false");
}

function openRemoveScopeWindow(tableId) {
    openConfirmWindow("removeScope.jsp", "ScopeIDs", tableId, "");
}

function openActivateScopeWindow(tableId) {
    openConfirmWindow("activateScope.jsp", "ScopeIDs", tableId, "&Activate=true");
}

function openDeactivateScopeWindow(tableId) {
    openConfirmWindow("activateScope.jsp", "ScopeIDs", tableId, "&Activate=false");
}

// Soft-disable helpers: whether the table's tasks are greyed out, here while no row is checked.
function softDisablePolicyTasks(tableId) {
    return selectedRowIds(tableId).length == 0;
}

function softRemoveScopeTasks(tableId) {
    return selectedRowIds(tableId).length == 0;
}

function softDisableScopeTasks(tableId) {
    return selectedRowIds(tableId).length == 0;
}

// The policy wizards opened from the Policies table (edit, apply).

// The console's wizard for the one policy selected in the table, with its task.
function openPolicyWizard(tableId, task) {
    var ids = selectedRowIds(tableId);
    if (ids.length > 0) {
        window.open("/sm/Wizard?operation=vrts.scm.ui.operations.policywizard.CreatePolicyOperationHandler&scmtask="
                    + task + "&policyID=" + encodeURIComponent(ids[0]),
                    "_blank", "height=577,width=810,resizable=yes,scrollbars=yes");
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
