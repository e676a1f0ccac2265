<%-- Renders the one model of a detail pane or tab: a table, a key/value summary, tabs or a
     report settings tab; asked for on its own (not included), with the page's scripts. --%>
<%@ page contentType="text/html; charset=UTF-8"
    import="vrts.ccsharedui.widgets.table.TreeTableModel,vrts.ccsharedui.widgets.table.view.TreeTableTag,vrts.ccsharedui.widgets.summary.TableKeyValueModel,vrts.ccsharedui.widgets.tabs.TabsModel" %>
<% if (request.getAttribute("javax.servlet.include.request_uri") == null) { %><%@ include file="scripts.jspf" %><% } %>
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
    }
%>
