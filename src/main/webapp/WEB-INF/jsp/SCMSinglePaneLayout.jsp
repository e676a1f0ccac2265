<%-- A page of one model (models): a table, tabs or a key/value summary, with its scripts. --%>
<%@ page contentType="text/html; charset=UTF-8"
    import="vrts.ccsharedui.widgets.table.TreeTableModel,vrts.ccsharedui.widgets.table.view.TreeTableTag,vrts.ccsharedui.widgets.summary.TableKeyValueModel,vrts.ccsharedui.widgets.tabs.TabsModel" %>
<html>
<head>
<title>SCM</title>
<base href="<%= request.getContextPath() %>/">
<%@ include file="scripts.jspf" %>
</head>
<body>
<% Object model = request.getAttribute("models");
   if (model instanceof TreeTableModel)
       TreeTableTag.printHTML((TreeTableModel) model, request, response, out);
   else if (model instanceof TableKeyValueModel)
       ((TableKeyValueModel) model).printHTML(out);
   else if (model instanceof TabsModel)
       ((TabsModel) model).printHTML(request.getContextPath(), out); %>
</body>
</html>
