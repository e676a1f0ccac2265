// The plug-in's common scripts: the object links of its tables (SCM.objectlink) and the host
// console's tasks its pages launch (SCM.common).
var SCM = window.SCM || {};

SCM.objectlink = {
    // Shows the page of an object (class and key) through the page registry: the plug-in's own
    // panel, or the console's page (toCCS).
    gotoObject: function (objectClass, objectKey, toCCS) {
        window.location.href = '/sm/plugins/springs/scm/central?page=' + encodeURIComponent(objectClass)
                + '&ContextParam=' + encodeURIComponent(objectClass + '@' + objectKey) + (toCCS ? '' : '&embedded=true');
    },

    // The menu of an object link, under the element el: the object's name, "Go to" when the
    // plug-in has a page for its class (toSCM), and the console's page when it is licensed. A
    // click anywhere closes it.
    objectLinkMenu: function (el, text, objectClass, objectKey, toSCM, ccsLicensed) {
        var menu = document.createElement('div'), rect = el.getBoundingClientRect();
        menu.className = 'ObjectLinkMenu';
        menu.style.position = 'absolute';
        menu.style.left = (rect.left + window.pageXOffset) + 'px';
        menu.style.top = (rect.bottom + window.pageYOffset) + 'px';
        menu.appendChild(document.createElement('b')).appendChild(document.createTextNode(text));
        var item = function (label, toCCS) {
            var a = menu.appendChild(document.createElement('div')).appendChild(document.createElement('a'));
            a.href = '#';
            a.appendChild(document.createTextNode(label));
            a.onclick = function () {
                SCM.objectlink.gotoObject(objectClass, objectKey, toCCS);
                return false;
            };
        };
        if (toSCM)
            item('Go to ' + text, false);
        if (ccsLicensed)
            item('Show in the console', true);
        document.body.appendChild(menu);
        setTimeout(function () {
            document.addEventListener('click', function close() {
                document.removeEventListener('click', close, false);
                menu.parentNode.removeChild(menu);
            }, false);
        }, 0);
        return false;
    }
};

SCM.common = {
    // A table task opening the management server's task (taskId) on its settings page that the
    // context names (the settings summary's item), in a window of its own.
    launchCCSTaskHandler: function (taskId, context) {
        var pages = { SETTINGS_SUMMARY_MANAGED_HOSTS: 'MANAGEDHOSTS_PAGE_ID' };
        return function () {
            window.open('/spc/ViewManager?tab=_SETTINGS&id=' + (pages[context] || context)
                    + '&task=' + encodeURIComponent(taskId), taskId.replace(/\W/g, '_'));
        };
    }
};
