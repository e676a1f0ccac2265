/* Stand-in for the host UI framework's common script (common-min.js): the CCSHAREDUI functions
 * the plug-in's pages call (common: loadPanel, togglePanel, ajaxCallAndReload, showInPopup;
 * splitpane: the detail pane of a table's focused row; table: the selected rows, the tasks
 * greyed). Served by the launcher at /sm/js/common-min.js. */
var CCSHAREDUI = window.CCSHAREDUI || {};
CCSHAREDUI.common = CCSHAREDUI.common || {};
CCSHAREDUI.splitpane = CCSHAREDUI.splitpane || {};
CCSHAREDUI.table = CCSHAREDUI.table || {};

/* Puts the HTML that url answers into the element of that id. */
CCSHAREDUI.common.loadPanel = function (id, url) {
    var req = new XMLHttpRequest();
    req.onreadystatechange = function () {
        if (req.readyState == 4)
            document.getElementById(id).innerHTML = req.responseText;
    };
    req.open('GET', url, true);
    req.send(null);
};

/* Shows the element panelId while the link linkId offers more, hides it while the link offers
 * less, and switches the link's text and title. */
CCSHAREDUI.common.togglePanel = function (linkId, moreText, moreTitle, lessText, lessTitle, panelId) {
    var link = document.getElementById(linkId);
    var show = link.title == moreTitle;
    document.getElementById(panelId).style.display = show ? 'block' : 'none';
    link.innerHTML = show ? lessText : moreText;
    link.title = show ? lessTitle : moreTitle;
};

/* Posts params (name=value&..., or a form's fields) to url, then loads the page again, which
 * shows the change. */
CCSHAREDUI.common.ajaxCallAndReload = function (url, params) {
    var req = new XMLHttpRequest();
    req.onreadystatechange = function () {
        if (req.readyState == 4)
            window.location.reload();
    };
    req.open('POST', url, true);
    req.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
    req.send(typeof params == 'string' ? params : new URLSearchParams(new FormData(params)).toString());
};

/* Opens url in a window of its own, named name. */
CCSHAREDUI.common.showInPopup = function (url, name) {
    window.open(url, name, 'width=800,height=600,resizable=yes,scrollbars=yes');
};

/* The ids of the rows checked in the table tableId. */
CCSHAREDUI.table.getSelectedRowIDs = function (tableId) {
    var ids = [], boxes = document.getElementsByName(tableId);
    for (var i = 0; i < boxes.length; i++)
        if (boxes[i].checked)
            ids.push(boxes[i].value);
    return ids;
};

/* Greys each table task whose soft-disable function (data-disable) answers true for its table:
 * when the page loads and whenever a box changes. */
CCSHAREDUI.table.softDisableTasks = function () {
    var tasks = document.querySelectorAll('button.TableTask[data-disable]');
    for (var i = 0; i < tasks.length; i++)
        tasks[i].disabled = !!window[tasks[i].getAttribute('data-disable')](tasks[i].closest('.TreeTable').id);
};
document.addEventListener('DOMContentLoaded', CCSHAREDUI.table.softDisableTasks);
document.addEventListener('change', CCSHAREDUI.table.softDisableTasks);

/* A click on a row of the table tableId (not on its box or a link) shows that row in the detail
 * pane: the page again with the row focused. */
CCSHAREDUI.splitpane.setDetailContextByTable = function (tableId) {
    var el = window.event ? window.event.target : null;
    for (; el && el.id != tableId; el = el.parentNode) {
        if (/^(A|INPUT|BUTTON|SELECT)$/.test(el.tagName))
            return;
        if (el.tagName == 'TR' && el.getAttribute('data-rowid')) {
            window.location.search = 'focusRowID=' + encodeURIComponent(el.getAttribute('data-rowid'));
            return;
        }
    }
};

/* A new filter of the table: the detail pane shows no row until one is focused again. */
CCSHAREDUI.splitpane.clearDetailContext = function () {
    var panes = document.getElementsByClassName('DetailPane');
    for (var i = 0; i < panes.length; i++)
        panes[i].innerHTML = '';
};

/* Opens the management server's licence page in a window of its own. */
function installLicense() {
    window.open('/spc/ViewManager?tab=_SETTINGS&id=LICENSE_PAGE_ID', '_blank', 'height=400,width=600');
}

/* Opens the management server's page of that id (for that host) in a window of its own. */
function openCCSWindow(host, id) {
    window.open('/spc/ViewManager?tab=_SETTINGS&id=' + encodeURIComponent(id) + '&host=' + encodeURIComponent(host),
        '_blank', 'height=600,width=800');
}
