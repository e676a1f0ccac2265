<%-- The form editing the miscellaneous settings (mapSettings); it saves them (task=saveSettings)
     in the background, then shows them again. --%>
<%@ page contentType="text/html; charset=UTF-8"
    import="java.util.Map,vrts.ccsharedui.utils.AppResBundle,vrts.ccsharedui.widgets.WidgetHelper,vrts.scm.ui.utils.SettingsUtil" %>
<% Map settings = (Map) request.getAttribute("mapSettings"); %>
<script type="text/javascript" src="<%= request.getContextPath() %>/js/common-min.js"></script>
<form class="EditMiscSettings" method="post" onsubmit="CCSHAREDUI.common.ajaxCallAndReload(this.action, this); return false;"
    action="<%= request.getContextPath() %>/plugins/springs/scm/content/SETTING_MS_PAGE_ID/SCM_MISC_PANEL_ID">
<input type="hidden" name="panelID" value="SCM_MISC_PANEL_ID"/>
<input type="hidden" name="task" value="saveSettings"/>
<table>
<% for (String key : SettingsUtil.getSettingsKeys()) { %>
<tr><th><%= WidgetHelper.toXML(AppResBundle.getString("rid.settings." + key)) %></th>
<td><input type="text" name="<%= key %>" value="<%= WidgetHelper.toXML((String) settings.get(key)) %>"/></td></tr>
<% } %>
</table>
<input type="submit" value="Save"/>
</form>
