// Scripts of the Best Practices page: its table tasks open the operation wizard on the rows
// checked in the table; Finish there does the operation.

function openRiskWindow(opCode, tableId) {
    var boxes = document.getElementsByName(tableId);
    var ids = [];
    for (var i = 0; i < boxes.length; i++) {
        if (boxes[i].checked) {
            ids.push(boxes[i].value);
        }
    }
    if (ids.length == 0) {
        return;
    }
    window.open(location.pathname + "?OpCode=" + opCode + "&RiskIDs=" + encodeURIComponent(ids.join(",")),
                "RiskOperation", "width=700,height=500,resizable=yes,scrollbars=yes");
}

function openEnableWindow(tableId) {
    openRiskWindow("ENABLE", tableId);
}

function openDisableWindow(tableId) {
    openRiskWindow("DISABLE", tableId);
}

function openEditWindow(tableId) {
    openRiskWindow("EDIT", tableId);
}

// Finish of the enable and disable wizards.
function riskSubmitForm(opCode, ids) {
    location.href = location.pathname + "?OpCode=" + opCode + "&PerformOp=true&RiskIDs=" + encodeURIComponent(ids);
}

// Finish of the edit wizard: sends the new value typed in its field newTextValue.
function editSubmitForm(opCode, ids) {
    var value = document.getElementsByName("newTextValue")[0].value;
    location.href = location.pathname + "?OpCode=" + opCode + "&PerformOp=true&RiskIDs=" + encodeURIComponent(ids)
                    + "&newTextValue=" + encodeURIComponent(value);
}
