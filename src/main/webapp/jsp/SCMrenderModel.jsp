<%-- Left-pane component: the panel model in the request attribute model, rendered as a panel that loads its URL. --%>
<%@ page contentType="text/html;charset=UTF-8" import="vrts.scm.ui.widgets.panel.SummPanelModel,vrts.scm.ui.widgets.panel.SummPanelTag" %>
<% SummPanelModel model = (SummPanelModel) request.getAttribute("model"); %>
<%= SummPanelTag.getHTML(request, model.getId(), model.getDisplayName(), model.getUrl(), model.getCSS(), model.getLoadingMsg()) %>
