<%-- A page of one pane: its models (a table, tabs or a key/value summary, or a list of them), each
     rendered by renderModel.jsp (a table under the request's table parameters), and the page's scripts. --%>
<%@ page contentType="text/html; charset=UTF-8"
    import="java.util.Arrays,java.util.Collection" %>
<html>
<head>
<title>SCM</title>
<base href="<%= request.getContextPath() %>/">
<%@ include file="scripts.jspf" %>
</head>
<body>
<%
    Object models = request.getAttribute("models");
    Collection list = models instanceof Collection ? (Collection) models
            : models instanceof Object[] ? Arrays.asList((Object[]) models) : Arrays.asList(models);
    for (Object model : list) {
        request.setAttribute("model", model);
%><div class="SinglePane"><jsp:include page="renderModel.jsp"/></div>
<%  } %>
</body>
</html>
