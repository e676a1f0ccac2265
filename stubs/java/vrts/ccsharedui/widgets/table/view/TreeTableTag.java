package vrts.ccsharedui.widgets.table.view;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import vrts.ccsharedui.schema.FilterConstraint;
import vrts.ccsharedui.utils.AppResBundle;
import vrts.ccsharedui.widgets.WidgetHelper;
import vrts.ccsharedui.widgets.table.TreeTableColumn;
import vrts.ccsharedui.widgets.table.TreeTableModel;
import vrts.ccsharedui.widgets.table.TreeTableTaskMenuItem;
import vrts.ccsharedui.widgets.table.controllers.TreeTableController;
import vrts.ccsharedui.widgets.table.dataproviders.ITableDataProvider;
import vrts.ccsharedui.widgets.table.dataproviders.SimpleDataProvider;
import vrts.ccsharedui.widgets.table.filters.IFilter;
import vrts.ccsharedui.widgets.table.filters.KeywordFilter;
import vrts.ccsharedui.widgets.table.formatters.DefaultTableCellFormatter;
import vrts.ccsharedui.widgets.table.formatters.ITableCellFormatter;

/**
 * Stand-in for the host UI framework's table tag: renders a table model as an HTML table with
 * its filter form (facets, keyword, grouping, the drill-down filters in force), its tasks, sort
 * links on the column heads and its rows (filtered, sorted and grouped by its data provider, read
 * in an open database session; each followed by its child rows, if any; a focusable table's rows
 * link to the page with that row focused), and keeps the model in the session under its id. The
 * filter, sort and group links are requests to the same page (see TableRequestHandler).
 */
public class TreeTableTag extends TagSupport {
    private TreeTableModel model;

    public void setModel(TreeTableModel model) {
        this.model = model;
    }

    public int doStartTag() throws JspException {
        try {
            printHTML(model, (HttpServletRequest) pageContext.getRequest(),
                    (HttpServletResponse) pageContext.getResponse(), pageContext.getOut());
        } catch (IOException e) {
            throw new JspException(e);
        }
        return SKIP_BODY;
    }

    public static void printHTML(TreeTableModel table, HttpServletRequest request, HttpServletResponse response,
            Writer out) throws IOException {
        TreeTableController.putInSession(request, table.getId(), table);
        String id = WidgetHelper.toXML(table.getId());
        out.write("<div class='TreeTable' id='" + id + "'>");
        if (table.getTitle() != null)
            out.write("<h3>" + WidgetHelper.toXML(AppResBundle.getString(table.getTitle())) + "</h3>");
        printFilterForm(table, out);
        for (TreeTableTaskMenuItem task : table.getTasks())
            out.write("<button type='button' class='TableTask' data-selection='" + task.getSelectionMask() + "'"
                    + (task.getDisableFunction() == null ? "" : " data-disable='" + WidgetHelper.toXML(task.getDisableFunction()) + "'")
                    + (task.isEnabled() ? "" : " disabled='disabled'") + " onclick=\""
                    + WidgetHelper.toXML("(" + task.getJsFunction() + ")('" + table.getId() + "')") + "\">"
                    + WidgetHelper.toXML(AppResBundle.getString(task.getLabel())) + "</button>");
        out.write("<table class='TreeTableGrid'");
        if (table.isCanFocus() && table.getOnFocusHandler() != null)
            out.write(" onclick=\"" + WidgetHelper.toXML(table.getOnFocusHandler() + "('" + table.getId() + "')") + "\"");
        out.write("><thead><tr><th></th>");
        String[] order = table.getConfiguration().getSortOrder();
        for (TreeTableColumn c : table.getColumns()) {
            if (!c.isVisible())
                continue;
            String label = WidgetHelper.toXML(AppResBundle.getString(c.getHeader()));
            if (c.isCanSort()) {
                boolean asc = order != null && order.length > 0 && order[0].equals(c.getId())
                        && table.getConfiguration().getSortDirection() != null
                        && table.getConfiguration().getSortDirection()[0] == TreeTableModel.SortDirection.ASCEND;
                label = WidgetHelper.toHTMLLink(label, "?sortBy=" + c.getId() + "&sortDir=" + (asc ? "DESCEND" : "ASCEND"));
            }
            out.write("<th>" + label + "</th>");
        }
        out.write("</tr></thead><tbody>");
        ITableDataProvider dp = table.getDataProvider();
        dp.openSession();
        try {
            printRows(table, dp, null, out);
        } finally {
            dp.closeSession();
        }
        out.write("</tbody></table></div>");
    }

    private static void printFilterForm(TreeTableModel table, Writer out) throws IOException {
        String submit = table.getFilter().getOnSubmitHandler();
        out.write("<form class='TableFilter' method='get'"
                + (submit == null ? "" : " onsubmit=\"" + WidgetHelper.toXML(submit + "()") + "\"") + ">");
        for (IFilter f : table.getFilter().getFilters()) {
            FilterConstraint c = table.getFilterConstraint(f.getID());
            if (f.isFacetFilter()) {
                out.write("<span class='Facets'>");
                for (Map.Entry<String, FilterConstraint> e : f.getPredefinedConstraints().entrySet()) {
                    boolean active = String.valueOf(e.getValue()).equals(String.valueOf(c));
                    out.write(" <a class='" + (active ? "ActiveFacet" : "Facet") + "' href='?facet="
                            + WidgetHelper.toXML(java.net.URLEncoder.encode(e.getKey(), "UTF-8")) + "'>"
                            + WidgetHelper.toXML(AppResBundle.getString(e.getKey())) + "</a>");
                }
                out.write("</span>");
            } else if (f instanceof KeywordFilter) {
                out.write(" <input type='text' name='keyword' value='"
                        + WidgetHelper.toXML(c == null ? "" : c.getValueString()) + "'/>");
            } else if (c != null) {
                out.write(" <span class='ActiveFilter'>" + WidgetHelper.toXML(f.getConstraintText(c)) + "</span>");
            }
        }
        if (!table.getGroupings().isEmpty()) {
            out.write(" <select name='groupby'>");
            String[] current = table.getConfiguration().getGrouping();
            for (Map.Entry<String, String[]> g : table.getGroupings().entrySet()) {
                boolean selected = java.util.Arrays.equals(g.getValue(), current);
                out.write("<option value='" + WidgetHelper.toXML(g.getKey()) + "'" + (selected ? " selected='selected'" : "")
                        + ">" + WidgetHelper.toXML(AppResBundle.getString(g.getKey())) + "</option>");
            }
            out.write("</select>");
        }
        out.write(" <input type='submit' value='" + WidgetHelper.toXML(AppResBundle.getString("rid.filter.Apply", "Apply"))
                + "'/> <a href='?resetFilters=true'>" + WidgetHelper.toXML(AppResBundle.getString("rid.filter.Reset", "Reset"))
                + "</a></form>");
    }

    private static void printRows(TreeTableModel table, ITableDataProvider dp, String[] path, Writer out)
            throws IOException {
        String[] grouping = table.getConfiguration().getGrouping();
        List rows = grouping == null || grouping.length == 0 ? dp.getDataSet() : dp.getGroupedData(path);
        int level = path == null ? 0 : path.length;
        for (Object row : rows) {
            if (row instanceof SimpleDataProvider.TreeBranchNode) {
                SimpleDataProvider.TreeBranchNode node = (SimpleDataProvider.TreeBranchNode) row;
                out.write("<tr class='GroupRow'><td colspan='99' style='padding-left:" + level + "em'>"
                        + WidgetHelper.toXML(node.toString()) + " (" + node.getChildrenCount() + ")</td></tr>");
                String[] sub = new String[level + 1];
                if (path != null)
                    System.arraycopy(path, 0, sub, 0, level);
                sub[level] = node.getKey();
                printRows(table, dp, sub, out);
                continue;
            }
            printRow(table, row, 0, out);
        }
    }

    /** One row, then its child rows (the children property), each level indented one step more. */
    private static void printRow(TreeTableModel table, Object row, int depth, Writer out) throws IOException {
        String rawId = table.getRowIDColumnName() == null ? ""
                : String.valueOf(WidgetHelper.getDataProperty(row, table.getRowIDColumnName()));
        String rowId = WidgetHelper.toXML(rawId);
        out.write("<tr class='" + (rawId.equals(table.getFocusRowID()) ? "FocusRow" : depth > 0 ? "ChildRow" : "Row")
                + "' data-rowid='" + rowId + "'><td><input type='" + (table.isCanMultiSelectRows() ? "checkbox" : "radio")
                + "' name='" + WidgetHelper.toXML(table.getId()) + "' value='" + rowId + "'/>");
        // the row shown in the detail pane: the page again with the row focused
        if (table.isCanFocus() && rawId.length() > 0)
            out.write("<a class='FocusLink' href='?focusRowID=" + WidgetHelper.toXML(java.net.URLEncoder.encode(rawId, "UTF-8"))
                    + "'>&#8250;</a>");
        out.write("</td>");
        boolean first = true;
        for (TreeTableColumn c : table.getColumns()) {
            if (!c.isVisible())
                continue;
            ITableCellFormatter f = c.getDataFormatter();
            String text = f.formatCell(row, c.getId());
            out.write((first && depth > 0 ? "<td style='padding-left:" + depth + "em'>" : "<td>")
                    + (DefaultTableCellFormatter.isPlainText(f) ? WidgetHelper.toXML(text) : text) + "</td>");
            first = false;
        }
        out.write("</tr>");
        if (table.getChildrenPropertyName() != null) {
            Collection children = (Collection) WidgetHelper.getDataProperty(row, table.getChildrenPropertyName());
            if (children != null)
                for (Object child : children)
                    printRow(table, child, depth + 1, out);
        }
    }
}
