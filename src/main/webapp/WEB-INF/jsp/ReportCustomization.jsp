<%-- The report settings dialog. With a model: its tabs (TabsModel), the active tab (the
     timeframe: standard or custom) in their frame, OK applying the timeframe chosen there. Without
     one (showfiltered): the chosen timeframe is applied, so the report is shown again with it and
     the dialog closes. --%>
<%@ page contentType="text/html; charset=UTF-8"
    import="java.util.Map,java.net.URLEncoder,vrts.ccsharedui.widgets.WidgetHelper,vrts.ccsharedui.widgets.tabs.TabsModel" %>
<%! private static String enc(String s) throws Exception { return s == null ? "" : URLEncoder.encode(s, "UTF-8"); } %>
<% Map model = (Map) request.getAttribute("model");
   String url = "plugins/springs/scm/content/VIEW_REPORT_PAGE_ID?reportID=" + enc(request.getParameter("reportID"))
       + "&dbReportID=" + enc(request.getParameter("dbReportID")) + "&schemaID=" + enc(request.getParameter("schemaID"))
       + "&host=" + enc(request.getParameter("host")); %>
<html>
<head>
<title>Report Settings</title>
<base href="<%= request.getContextPath() %>/">
<script type="text/javascript" src="<%= request.getContextPath() %>/js/reporting.js"></script>
</head>
<body>
<% if (model == null) { %>
<script type="text/javascript">
ReportUtil.showReport('<%= url + "&action=ViewReport&timeframe=" + enc(request.getParameter("timeframe")) %>');
</script>
<% } else {
       ((TabsModel) model.get("TabsModel")).printHTML(request.getContextPath(), out); %>
<form id="reportSettingsForm" action="javascript:ReportUtil.applyTimeframe('<%= WidgetHelper.toXML(url) %>')">
<input type="submit" class="WizardButton" value="OK">
<input type="button" class="WizardButton" value="Cancel" onclick="window.close()">
</form>
<% } %>
</body>
</html>
