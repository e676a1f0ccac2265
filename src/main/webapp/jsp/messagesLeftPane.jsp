<%-- Messages panel: the counts of changes waiting for approval and of automatic fixes (-1: cannot be read). --%>
<%@ page contentType="text/html;charset=UTF-8" import="vrts.scm.ui.utils.FormLeftPaneMessage" %>
<table class="messagesLeftPane">
  <tr><td>Waiting for approval:</td><td id="approvalCount"><%= FormLeftPaneMessage.getCount(FormLeftPaneMessage.ApprovalCount) %></td></tr>
  <tr><td>Automatic fixes:</td><td id="autoResultCount"><%= FormLeftPaneMessage.getCount(FormLeftPaneMessage.AutoResultCount) %></td></tr>
</table>
