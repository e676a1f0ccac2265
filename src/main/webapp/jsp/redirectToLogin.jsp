<%-- Right pane for a request without a signed-in credential: sends the whole console window to the login page. --%>
<%@ page contentType="text/html;charset=UTF-8" %>
<script type="text/javascript">top.location.href = '<%= vrts.scm.ui.dispatcher.SCMViewHandler.LoginURL %>';</script>
<a href="<%= vrts.scm.ui.dispatcher.SCMViewHandler.LoginURL %>">Log in</a>
