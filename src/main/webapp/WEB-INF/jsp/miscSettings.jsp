<%-- The plug-in's miscellaneous settings (mapSettings) and the link to edit them. --%>
<%@ page contentType="text/html; charset=UTF-8" import="java.util.Map,vrts.ccsharedui.widgets.WidgetHelper" %>
<% Map settings = (Map) request.getAttribute("mapSettings");
   String[] keys = { "SMTPServer", "CSVDelimiter", "AllowDoubleQuotesInCSV", "ArchiveDir", "ReportImageFormat",
           "LoggingLevel", "SessionExpireMins" }; %>
<table class="MiscSettings">
<% for (String key : keys) { %>
<tr><th><%= WidgetHelper.toXML(vrts.ccsharedui.utils.AppResBundle.getString("rid.settings." + key)) %></th>
<td id="<%= key %>"><%= WidgetHelper.toXML((String) settings.get(key)) %></td></tr>
<% } %>
</table>
<a href="<%= request.getContextPath() %>/plugins/springs/scm/content/SETTING_MS_PAGE_ID/SCM_MISC_PANEL_ID?panelID=SCM_MISC_PANEL_ID&amp;task=editSettings">Edit</a>
