<%-- Connected-to panel: the policy engine server the console works with. --%>
<%@ page contentType="text/html;charset=UTF-8" %>
<div class="connectedTo">Connected to: <span id="serverHost"><%= vrts.ccsharedui.controllers.ContextHolder.getInstance().getServerHost() %></span></div>
