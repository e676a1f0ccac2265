<%-- The management server's page of an object (embedURL: its query, objid=CLASS@KEY...) shown in a frame. --%>
<%@ page contentType="text/html; charset=UTF-8" import="vrts.ccsharedui.widgets.WidgetHelper" %>
<html><body>
<iframe class="EmbedCCS" src="<%= WidgetHelper.toXML("/spc/ViewManager?" + request.getParameter("embedURL")) %>" width="100%" height="600" frameborder="0"></iframe>
</body></html>
