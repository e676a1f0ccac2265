<%-- The settings summary: for each item (model) its image, its link and its description. --%>
<%@ page contentType="text/html; charset=UTF-8"
    import="java.util.List,vrts.ccsharedui.widgets.WidgetHelper,vrts.scm.ui.valueobj.SettingsSummaryPanelItem" %>
<script type="text/javascript" src="<%= vrts.ccsharedui.controllers.StaticContentController.getStaticContentURL() %>/js/common-min.js"></script>
<table class="SettingsSummary">
<% for (Object o : (List) request.getAttribute("model")) {
       SettingsSummaryPanelItem item = (SettingsSummaryPanelItem) o; %>
<tr><td><img src="<%= WidgetHelper.toXML(item.getM_imagePath()) %>" alt=""/></td>
<td><a class="SettingsItem" href="<%= WidgetHelper.toXML(item.getM_hyperLink()) %>"><%= WidgetHelper.toXML(item.getM_displayName()) %></a>
<div class="Description"><%= WidgetHelper.toXML(item.getM_description()) %></div></td></tr>
<% } %>
</table>
