<%-- The dashboard: one panel for each entry of the model (panel name to SummPanelModel), in its
     order; each panel loads its chart from its URL. --%>
<%@ page contentType="text/html; charset=UTF-8"
    import="java.util.Map,vrts.scm.ui.widgets.panel.SummPanelModel" %>
<%@ taglib uri="/WEB-INF/scm.tld" prefix="scm" %>
<html>
<head>
<title>SCM</title>
</head>
<body>
<% for (SummPanelModel panel : ((Map<String, SummPanelModel>) request.getAttribute("model")).values()) { %>
<scm:summPanel model="<%= panel %>"/>
<% } %>
</body>
</html>
