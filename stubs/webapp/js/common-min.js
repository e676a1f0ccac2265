/* Stand-in for the host UI framework's common script (common-min.js): the CCSHAREDUI.common
 * functions the plug-in's pages call (loadPanel, togglePanel), and the one call of the YUI event
 * utility its panels make (YAHOO.util.Event.addListener). Served by the launcher at
 * /sm/js/common-min.js. */
var CCSHAREDUI = window.CCSHAREDUI || {};
CCSHAREDUI.common = CCSHAREDUI.common || {};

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

var YAHOO = window.YAHOO || {};
YAHOO.util = YAHOO.util || {};
YAHOO.util.Event = YAHOO.util.Event || {
    /* Calls fn(event, obj) on each event of that type at el (an element or its id). */
    addListener: function (el, type, fn, obj) {
        (typeof el == 'string' ? document.getElementById(el) : el)
            .addEventListener(type, function (e) { fn(e, obj); }, false);
    }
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
