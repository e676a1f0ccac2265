<%-- Renders the one model of a detail pane or tab: a table (under the request's table parameters),
     a key/value summary, tabs, a report settings tab or a text (an operation's answer). Shown on
     its own (a tab's frame), any model but a text comes with the scripts of the page it belongs
     to (scriptFileNames). --%>
<%@ page contentType="text/html; charset=UTF-8"
    import="vrts.ccsharedui.widgets.table.TreeTableModel,vrts.ccsharedui.widgets.table.view.TreeTableTag,vrts.ccsharedui.widgets.summary.TableKeyValueModel,vrts.ccsharedui.widgets.tabs.TabsModel" %>
<% if (request.getAttribute(RequestDispatcher.INCLUDE_REQUEST_URI) == null && !(request.getAttribute("model") instanceof String)) { %><%@ include file="scripts.jspf" %><% } %>
<%
    Object model = request.getAttribute("model");
    if (model instanceof TreeTableModel)
        TreeTableTag.printHTML((TreeTableModel) model, request, response, out);
    else if (model instanceof TableKeyValueModel)
        ((TableKeyValueModel) model).printHTML(out);
    else if (model instanceof TabsModel)
        ((TabsModel) model).printHTML(request.getContextPath(), out);
    else if (model instanceof vrts.scm.ui.models.ReportSettingsModel) {
        vrts.scm.ui.widgets.reporting.ReportSettingsTabTag tab = new vrts.scm.ui.widgets.reporting.ReportSettingsTabTag();
        tab.setPageContext(pageContext);
        tab.setModel((vrts.scm.ui.models.ReportSettingsModel) model);
        tab.doStartTag();
    } else if (model instanceof String)
        out.write(vrts.ccsharedui.widgets.WidgetHelper.toXML((String) model));
%>
