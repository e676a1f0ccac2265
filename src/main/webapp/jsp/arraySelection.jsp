<%-- Named arrays for an HBA compliance condition, opened by the HBA conditions page: ticked arrays
     go back to its ArrayAssoc field (names, one a line) and SelectedArrayObjects (object ids). --%>
<%@ page contentType="text/html;charset=UTF-8" import="java.util.*,vrts.ccsharedui.dal.DALFactory,vrts.ccsharedui.schema.HQLQuery,vrts.ccsharedui.widgets.WidgetHelper,vrts.scm.ui.operations.WizardI18NUtility" %>
<%
    List rows = DALFactory.getDataLayer().getDataSet(new HQLQuery(
            "select a.objectLink, a.displayName, a.vendorName, a.model from StorageArray as a order by a.displayName"));
    List<String> selected = Arrays.asList(String.valueOf(request.getParameter("selectedArrayIDs")).split(","));
%>
<html><head><title><%= WizardI18NUtility.getString("text.arraySelection.title") %></title>
<script type="text/javascript">
function returnSelection() {
  var boxes = document.getElementsByName('arrayID'), ids = [], names = [];
  for (var i = 0; i < boxes.length; i++) {
    if (boxes[i].checked) { ids.push(boxes[i].value); names.push(boxes[i].title); }
  }
  window.opener.document.forms[0].SelectedArrayObjects.value = ids.join(',');
  window.opener.document.getElementById('ArrayAssoc').value = names.join('\n');
  window.close();
}
</script></head><body>
<table id="arraySelection" border="1" cellspacing="0" cellpadding="2">
<tr><th></th><th><%= WizardI18NUtility.getString("text.arraySelectiontable.th.name") %></th>
<th><%= WizardI18NUtility.getString("text.arraySelectiontable.th.vendor") %></th>
<th><%= WizardI18NUtility.getString("text.arraySelectiontable.th.model") %></th></tr>
<% for (Object o : rows) { Object[] r = (Object[]) o; String id = String.valueOf(r[0]); %>
<tr><td><input type="checkbox" name="arrayID" value="<%= WidgetHelper.toXML(id) %>" title="<%= WidgetHelper.toXML(String.valueOf(r[1])) %>"<%= selected.contains(id) ? " checked" : "" %>></td>
<td><%= WidgetHelper.toXML(String.valueOf(r[1])) %></td><td><%= WidgetHelper.toXML(String.valueOf(r[2])) %></td><td><%= WidgetHelper.toXML(String.valueOf(r[3])) %></td></tr>
<% } %>
</table>
<input type="button" value="OK" onclick="returnSelection()"> <input type="button" value="Cancel" onclick="window.close()">
</body></html>
