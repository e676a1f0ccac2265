<%-- Asks before the archived reports selected (fileNames, comma separated) are deleted. --%>
<%@ page contentType="text/html; charset=UTF-8" import="vrts.ccsharedui.widgets.WidgetHelper" %>
<% String files = request.getParameter("fileNames"); %>
<html>
<head>
<title>Delete Archived Reports</title>
<base href="<%= request.getContextPath() %>/">
<script type="text/javascript" src="<%= request.getContextPath() %>/js/reporting.js"></script>
</head>
<body>
<p>Delete these archived reports?</p>
<ul><% for (String f : files == null ? new String[0] : files.split(",")) { %><li><%= WidgetHelper.toXML(f) %></li><% } %></ul>
<input type="button" class="WizardButton" value="Delete" onclick="ReportUtil.deleteArchived('<%= WidgetHelper.toXML(files) %>')">
<input type="button" class="WizardButton" value="Cancel" onclick="window.close()">
</body>
</html>
