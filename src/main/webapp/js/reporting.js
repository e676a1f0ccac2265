// Scripts of the Reports pages: the report settings dialog, the archive dialog and the archived
// reports list. Page URLs are relative to the application (the pages set their base to it).

// Opens a dialog window: openWindow(url, "width=W", "height=H", name, resizable, scrollbars).
if (typeof openWindow == "undefined") {
    var openWindow = function (url, width, height, name, resizable, scrollbars) {
        window.open(url, name, width + "," + height + ",resizable=" + resizable + ",scrollbars=" + scrollbars);
    };
}

// Archived reports: an archive link opens the file in its own window.
function showArchived(url) {
    window.open(url, "ArchivedReport", "width=800,height=600,resizable=yes,scrollbars=yes");
}

// Table task "Delete": asks before the archived files selected in the table are deleted.
function confirmDeleteArchive(tableId) {
    var boxes = document.getElementsByName(tableId);
    var files = [];
    for (var i = 0; i < boxes.length; i++) {
        if (boxes[i].checked) {
            files.push(boxes[i].value);
        }
    }
    if (files.length > 0) {
        openWindow("plugins/springs/scm/content/VIEW_REPORT_PAGE_ID?action=ConfirmDelete&fileNames="
                + encodeURIComponent(files.join(",")), "width=400", "height=300", "ConfirmDelete", "yes", "yes");
    }
}

var ReportUtil = {
    startDateCal: "startDateCalField",
    endDateCal: "endDateCalField",

    // Standard timeframe chosen: its list on, the custom dates off.
    enableRelTimeFrm: function () {
        ReportUtil.enable(["dropdown1"], true);
        ReportUtil.enable(["startDateCalField", "startDateButton", "endDateCalField", "endDateButton"], false);
    },

    // Custom timeframe chosen: the dates on, the standard list off.
    enableCustTimeFrm: function () {
        ReportUtil.enable(["dropdown1"], false);
        ReportUtil.enable(["startDateCalField", "startDateButton", "endDateCalField", "endDateButton"], true);
    },

    enable: function (ids, on) {
        for (var i = 0; i < ids.length; i++) {
            document.getElementById(ids[i]).disabled = !on;
        }
    },

    // The date fields take dates as MM/dd/yy; the calendar brings the field into focus.
    showCal: function (field) {
        document.getElementById(field).focus();
    },

    initializeCalendars: function () {
    },

    // OK of the settings dialog: the timeframe chosen in its tab's frame, a standard one
    // (LAST_WEEK, ...) or "start-end", is applied to the report.
    applyTimeframe: function (url) {
        var timeframe, tab = document.getElementsByTagName("iframe")[0].contentWindow.document;
        if (tab.getElementById("radio1").checked) {
            var list = tab.getElementById("dropdown1");
            timeframe = list.options[list.selectedIndex].id;
        } else {
            timeframe = tab.getElementById("startDateCalField").value + "-"
                    + tab.getElementById("endDateCalField").value;
        }
        location.href = url + "&action=CustomizeReport&showfiltered=true&timeframe=" + encodeURIComponent(timeframe);
    },

    // Shows the report in the window that opened the dialog, and closes the dialog.
    showReport: function (url) {
        if (window.opener && !window.opener.closed) {
            window.opener.location.href = url;
            window.close();
        } else {
            location.href = url;
        }
    },

    // Deletes the archived files, then shows the archived list again and closes the dialog.
    deleteArchived: function (files) {
        var req = new XMLHttpRequest();
        req.open("POST", "plugins/springs/scm/content/VIEW_REPORT_PAGE_ID", true);
        req.setRequestHeader("Content-Type", "application/x-www-form-urlencoded");
        req.onreadystatechange = function () {
            if (req.readyState == 4) {
                if (window.opener && !window.opener.closed) {
                    window.opener.location.reload();
                }
                window.close();
            }
        };
        req.send("action=DeleteArchivedReport&fileNames=" + encodeURIComponent(files));
    }
};
