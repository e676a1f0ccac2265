// The log viewer's task: downloads the files of the checked rows as one zip (each row's name
// links to the controller with download=ID).
function downloadSelectedFiles(tableId) {
    var ids = [], url = null;
    var rows = document.getElementById(tableId).getElementsByTagName('tr');
    for (var i = 0; i < rows.length; i++) {
        var box = rows[i].getElementsByTagName('input')[0];
        var link = rows[i].querySelector('a[href*="download="]');
        var id = link ? /[?&]download=(\d+)/.exec(link.href) : null;
        if (box && box.checked && id) {
            ids.push(id[1]);
            url = link.href;
        }
    }
    if (url != null)
        window.location = url.replace(/download=\d+/, 'download=' + ids.join(','));
}
