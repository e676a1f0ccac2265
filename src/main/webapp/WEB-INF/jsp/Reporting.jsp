<%-- The reports page: the canned reports (model entry CANNED_REPORTS_ID, report name -> details),
     two a row, each opening the report; then the archived reports. --%>
<%@ page contentType="text/html; charset=UTF-8"
    import="java.util.Map,java.net.URLEncoder,vrts.ccsharedui.utils.AppResBundle,vrts.ccsharedui.widgets.WidgetHelper" %>
<%@ taglib uri="/WEB-INF/scm.tld" prefix="scm" %>
<%! private static String enc(String s) throws Exception { return s == null ? "" : URLEncoder.encode(s, "UTF-8"); } %>
<% Map model = (Map) request.getAttribute("model"); %>
<html>
<head>
<title>Reports</title>
<base href="<%= request.getContextPath() %>/">
<script type="text/javascript" src="<%= request.getContextPath() %>/js/reporting.js"></script>
</head>
<body>
<h2 class="ReportsHeader">Canned Reports</h2>
<scm:reportSummPanel model="<%= (Map) model.get(\"CANNED_REPORTS_ID\") %>"/>
<h2 class="ReportsHeader">Archived Reports</h2>
<p><a class="SCMSummPanelHeader" href="<%= WidgetHelper.toXML("/sm/ViewManager?tab=REPORTING_TAB&id=ARCHIVED_REPORTS_PAGE_ID&schemaID="
    + enc(request.getParameter("schemaID")) + "&host=" + enc(request.getParameter("host"))) %>">Archived Reports</a></p>
<p class="vmgmt-bodyText"><%= WidgetHelper.toXML(AppResBundle.getString("ARCHIVED_REPORTS_DESCRIPTION")) %></p>
</body>
</html>
