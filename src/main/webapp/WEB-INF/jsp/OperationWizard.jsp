<%-- A one-page operation wizard: the objects it acts on (TableModel) and its Finish button
     (SubmitFunction) while operation is "false"; the operation's result once it is "true". --%>
<%@ page contentType="text/html; charset=UTF-8"
    import="java.util.Map,vrts.ccsharedui.widgets.WidgetHelper,vrts.ccsharedui.widgets.table.TreeTableModel,vrts.ccsharedui.widgets.table.view.TreeTableTag" %>
<% Map model = (Map) request.getAttribute("model"); %>
<html>
<head>
<title><%= WidgetHelper.toXML((String) model.get("BrowserTitle")) %></title>
<%@ include file="scripts.jspf" %>
</head>
<body>
<h2><%= WidgetHelper.toXML((String) model.get("WizardTitle")) %></h2>
<p><%= WidgetHelper.toXML((String) model.get("WizardTitleText")) %></p>
<% if ("false".equals(request.getAttribute("operation"))) { %>
<p><%= WidgetHelper.toXML((String) model.get("PageDescription")) %></p>
<% TreeTableTag.printHTML((TreeTableModel) model.get("TableModel"), request, response, out); %>
<p><%= WidgetHelper.toXML((String) model.get("NoteText")) %></p>
<a class="WizardFinish" href="<%= WidgetHelper.toXML((String) model.get("SubmitFunction")) %>">Finish</a>
<% } else { %>
<p class="OperationResult"><%= WidgetHelper.toXML((String) model.get("OperationResult")) %></p>
<% } %>
</body>
</html>
