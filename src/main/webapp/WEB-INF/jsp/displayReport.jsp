<%-- A report: its scope and timeframe (propHandler; the timeframe opens the customize dialog), the
     export and archive tasks, then its charts and tables as the session's report engine
     (currentReportData) renders them. --%>
<%@ page contentType="text/html; charset=UTF-8"
    import="java.net.URLEncoder,vrts.ccsharedui.widgets.WidgetHelper,vrts.reportengine.PropertyHandler,vrts.scm.ui.reporting.reportManager.ReportData" %>
<%@ taglib uri="/WEB-INF/scm.tld" prefix="scm" %>
<%! private static String enc(String s) throws Exception { return s == null ? "" : URLEncoder.encode(s, "UTF-8"); } %>
<% PropertyHandler props = (PropertyHandler) request.getAttribute("propHandler");
   ReportData data = (ReportData) session.getAttribute("currentReportData");
   String url = "plugins/springs/scm/content/VIEW_REPORT_PAGE_ID?reportID=" + enc(request.getParameter("reportID"))
       + "&dbReportID=" + enc(request.getParameter("dbReportID")) + "&schemaID=" + enc(request.getParameter("schemaID"))
       + "&host=" + enc(request.getParameter("host")) + "&action="; %>
<html>
<head>
<title><%= WidgetHelper.toXML(props == null ? "Report" : props.getString("reports.title", "Report")) %></title>
<base href="<%= request.getContextPath() %>/">
<script type="text/javascript" src="<%= request.getContextPath() %>/js/reporting.js"></script>
</head>
<body>
<% if (props == null) { %>
<p class="ReportError">The report <%= WidgetHelper.toXML(request.getParameter("reportID")) %> could not be found.</p>
<% } else { %>
<scm:reportProperties properties="<%= props %>"/>
<div class="ReportTasks">
<a class="ReportTask" href="<%= WidgetHelper.toXML(url + "ExportReport") %>">Export</a>
<a class="ReportTask" href="<%= WidgetHelper.toXML("javascript:openWindow('" + url + "ArchiveReport','width=450','height=300','ArchiveReportDialog','yes','no')") %>">Archive</a>
</div>
<%= data.getReportEngine().getDisplayableReport(false) %>
<% } %>
</body>
</html>
