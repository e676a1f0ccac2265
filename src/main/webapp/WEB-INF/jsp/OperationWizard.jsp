<%-- A one-page operation wizard: its description (markup), the objects it acts on (TableModel) or
     other fields (OtherModel, markup) and its Finish button (SubmitFunction, absent when the
     operation cannot be done) while operation is "false"; the operation's result once it is "true". --%>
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
<div class="PageDescription"><%= model.get("PageDescription") %></div>
<% if (model.get("TableModel") != null)
       TreeTableTag.printHTML((TreeTableModel) model.get("TableModel"), request, response, out);
   if (model.get("OtherModel") != null)
       out.write((String) model.get("OtherModel")); %>
<p><%= WidgetHelper.toXML((String) model.get("NoteText")) %></p>
<% if (model.get("SubmitFunction") != null) { %>
<a class="WizardFinish" href="<%= WidgetHelper.toXML((String) model.get("SubmitFunction")) %>">Finish</a>
<% } %>
<% } else { %>
<p class="OperationResult"><%= WidgetHelper.toXML((String) model.get("OperationResult")) %></p>
<% } %>
</body>
</html>
