<%-- A page of a table (summaryPaneModel) over the tabs (detailPaneModel) showing its focused row. --%>
<%@ page contentType="text/html; charset=UTF-8"
    import="java.net.URLEncoder,vrts.ccsharedui.widgets.table.TreeTableModel,vrts.ccsharedui.widgets.table.view.TreeTableTag,vrts.ccsharedui.widgets.tabs.TabsModel" %>
<html>
<head>
<title>SCM</title>
<%@ include file="scripts.jspf" %>
</head>
<body>
<div class="SummaryPane">
<% TreeTableModel table = (TreeTableModel) request.getAttribute("summaryPaneModel");
   TreeTableTag.printHTML(table, request, response, out); %>
</div>
<div class="DetailPane">
<% TabsModel tabs = (TabsModel) request.getAttribute("detailPaneModel");
   String focus = table.getFocusRowID();
   if (tabs != null)
       tabs.printHTML(request.getContextPath(), focus == null ? null : "contextId=" + URLEncoder.encode(focus, "UTF-8"), out); %>
</div>
</body>
</html>
