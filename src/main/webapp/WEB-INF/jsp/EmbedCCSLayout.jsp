<%-- A management server page (embedURL) shown inside the plug-in's pane. --%>
<%@ page contentType="text/html; charset=UTF-8" import="vrts.ccsharedui.widgets.WidgetHelper" %>
<iframe class="EmbedCCS" src="<%= WidgetHelper.toXML((String) request.getAttribute("embedURL")) %>" width="100%" height="600" frameborder="0"></iframe>
