<%-- The archive dialog (model: BrowserTitle, WizardTitle, WizardTitleText, Operation): the file
     name and format (html or csv) while Operation is "SHOW DIALOG", then where the report was
     archived (SUCCESS, ARCHIVELOCATION) or that it was not (FAILURE, the form again). --%>
<%@ page contentType="text/html; charset=UTF-8" import="java.util.Map,vrts.ccsharedui.widgets.WidgetHelper" %>
<% Map model = (Map) request.getAttribute("model");
   String operation = (String) model.get("Operation"); %>
<html>
<head>
<title><%= WidgetHelper.toXML((String) model.get("BrowserTitle")) %></title>
<base href="<%= request.getContextPath() %>/">
</head>
<body>
<h2><%= model.get("WizardTitle") %></h2>
<% if ("SUCCESS".equals(operation)) { %>
<p class="OperationResult">The report was archived to <%= WidgetHelper.toXML((String) model.get("ARCHIVELOCATION")) %>.</p>
<input type="button" class="WizardButton" value="Close" onclick="window.close()">
<% } else { %>
<% if ("FAILURE".equals(operation)) { %>
<p class="OperationResult ReportError">The report could not be archived under that name.</p>
<% } %>
<p><%= WidgetHelper.toXML((String) model.get("WizardTitleText")) %></p>
<form method="post" action="plugins/springs/scm/content/VIEW_REPORT_PAGE_ID">
<input type="hidden" name="action" value="SaveArchive">
<% for (String p : new String[] {"reportID", "dbReportID", "schemaID", "host"}) { %>
<input type="hidden" name="<%= p %>" value="<%= WidgetHelper.toXML(request.getParameter(p)) %>">
<% } %>
<p>File name: <input type="text" name="archiveName" value="<%= WidgetHelper.toXML(request.getParameter("archiveName")) %>"></p>
<p><input type="radio" name="archiveAs" value="html" checked> HTML
   <input type="radio" name="archiveAs" value="csv"> CSV</p>
<input type="submit" class="WizardButton" value="OK">
<input type="button" class="WizardButton" value="Cancel" onclick="window.close()">
</form>
<% } %>
</body>
</html>
