// Scripts of the Violations page.

// Table task "Clear": opens the clear wizard on the rows selected in the table.
function openClearViolationWindow(tableId) {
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
    window.open(location.pathname + "?OpCode=CLEAR&ViolationIDs=" + encodeURIComponent(ids.join(",")),
                "ClearViolation", "width=700,height=500,resizable=yes,scrollbars=yes");
}

// Finish of the clear wizard: clears the violations and shows the result.
function clearViolationSubmitForm(ids) {
    location.href = location.pathname + "?OpCode=CLEAR&PerformOp=true&ViolationIDs=" + encodeURIComponent(ids);
}
