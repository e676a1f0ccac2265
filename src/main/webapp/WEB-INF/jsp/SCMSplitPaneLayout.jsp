<%-- A page of a table (summaryPaneModel) over the tabs (detailPaneModel) showing its selected row. --%>
<%@ page contentType="text/html; charset=UTF-8"
    import="vrts.ccsharedui.widgets.table.TreeTableModel,vrts.ccsharedui.widgets.table.view.TreeTableTag,vrts.ccsharedui.widgets.tabs.TabsModel" %>
<html>
<head>
<title>SCM</title>
<%@ include file="scripts.jspf" %>
</head>
<body>
<div class="SummaryPane">
<% TreeTableTag.printHTML((TreeTableModel) request.getAttribute("summaryPaneModel"), request, response, out); %>
</div>
<div class="DetailPane">
<% TabsModel tabs = (TabsModel) request.getAttribute("detailPaneModel");
   if (tabs != null)
       tabs.printHTML(request.getContextPath(), out); %>
</div>
</body>
</html>
