<%-- The header above a detail pane's tabs: the text (markup) the controller gives. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<div class="TabsHeaderText"><%= request.getAttribute("text") %></div>
