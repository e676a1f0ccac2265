package vrts.ccsharedui.widgets.table.view;

import java.io.IOException;
import java.io.Writer;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.servlet.RequestDispatcher;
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
import vrts.ccsharedui.widgets.table.controllers.TableRequestHandler;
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
 * link to the page with that row focused), and keeps the model in the session under its id. A
 * table whose page has not applied the request's table parameters to it gets them here. The
 * filter, sort and group links are requests to the page that rendered the table, with that page's
 * other parameters kept (see TableRequestHandler). HTML columns are written as their formatter gives them.
 */
public class TreeTableTag extends TagSupport {
    /** The request parameters of a table (TableRequestHandler's), not of the page showing it. */
    private static final List<String> TABLE_PARAMETERS = Arrays.asList("resetFilters", "facet", "keyword",
            "filterby", "filterByObjID", "focusRowID", "sortBy", "sortDir", "groupby");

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
        if (request.getAttribute(TableRequestHandler.HANDLED + table.getId()) == null)
            new TableRequestHandler().handleRequest(table, request);
        TreeTableController.putInSession(request, table.getId(), table);
        String id = WidgetHelper.toXML(table.getId());
        out.write("<div class='TreeTable' id='" + id + "'>");
        if (table.getTitle() != null)
            out.write("<h3>" + WidgetHelper.toXML(AppResBundle.getString(table.getTitle())) + "</h3>");
        printFilterForm(table, request, out);
        for (TreeTableTaskMenuItem task : table.getTasks())
            out.write("<button type='button' class='TableTask' data-selection='" + task.getSelectionMask() + "'"
                    + (task.getDisableFunction() == null || !task.isEnabled() ? "" : " data-disable='" + WidgetHelper.toXML(task.getDisableFunction()) + "'")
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
                label = WidgetHelper.toHTMLLink(label, link(request, false, "sortBy", c.getId(), "sortDir", asc ? "DESCEND" : "ASCEND"));
            }
            out.write("<th>" + label + "</th>");
        }
        out.write("</tr></thead><tbody>");
        ITableDataProvider dp = table.getDataProvider();
        dp.openSession();
        try {
            printRows(table, request, dp, null, out);
        } finally {
            dp.closeSession();
        }
        out.write("</tbody></table></div>");
    }

    /**
     * The page that rendered the table (the URL asked for, before the forward to its view): its
     * parameters but the table's (all of them, or those set here and a reset), then name=value pairs set.
     */
    private static String link(HttpServletRequest request, boolean pageOnly, String... set) throws IOException {
        StringBuilder url = new StringBuilder(pageURI(request));
        List<String[]> params = pageParameters(request, pageOnly, set);
        for (int i = 0; i < set.length; i += 2)
            params.add(new String[] { set[i], set[i + 1] });
        for (String[] p : params)
            url.append(url.indexOf("?") < 0 ? '?' : '&').append(URLEncoder.encode(p[0], "UTF-8")).append('=')
                    .append(URLEncoder.encode(p[1], "UTF-8"));
        return url.toString();
    }

    private static String pageURI(HttpServletRequest request) {
        Object uri = request.getAttribute(RequestDispatcher.FORWARD_REQUEST_URI);
        return uri == null ? request.getRequestURI() : uri.toString();
    }

    /** The parameters of the page's URL (not posted fields) but those dropped. */
    private static List<String[]> pageParameters(HttpServletRequest request, boolean pageOnly, String... set)
            throws IOException {
        List<String> drop = new ArrayList<String>(pageOnly ? TABLE_PARAMETERS : Arrays.asList("resetFilters"));
        for (int i = 0; i < set.length; i += 2)
            drop.add(set[i]);
        String query = request.getAttribute(RequestDispatcher.FORWARD_REQUEST_URI) == null ? request.getQueryString()
                : (String) request.getAttribute(RequestDispatcher.FORWARD_QUERY_STRING);
        List<String[]> params = new ArrayList<String[]>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            if (pair.length() > 0 && !drop.contains(name))
                params.add(new String[] { name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8") });
        }
        return params;
    }

    /**
     * The filter form. Its fields name it as their form: in a page's form, where the parser drops
     * the nested form, they join no form, and Apply goes to the page with them.
     */
    private static void printFilterForm(TreeTableModel table, HttpServletRequest request, Writer out) throws IOException {
        String submit = table.getFilter().getOnSubmitHandler();
        String formId = WidgetHelper.toXML(table.getId() + ".filter"), form = " form='" + formId + "'";
        out.write("<form id='" + formId + "' class='TableFilter' method='get' action='" + WidgetHelper.toXML(pageURI(request)) + "'"
                + (submit == null ? "" : " onsubmit=\"" + WidgetHelper.toXML(submit + "()") + "\"") + ">");
        for (String[] p : pageParameters(request, true))
            out.write("<input type='hidden'" + form + " name='" + WidgetHelper.toXML(p[0]) + "' value='"
                    + WidgetHelper.toXML(p[1]) + "'/>");
        for (IFilter f : table.getFilter().getFilters()) {
            FilterConstraint c = table.getFilterConstraint(f.getID());
            if (f.isFacetFilter()) {
                out.write("<span class='Facets'>");
                for (Map.Entry<String, FilterConstraint> e : f.getPredefinedConstraints().entrySet()) {
                    boolean active = String.valueOf(e.getValue()).equals(String.valueOf(c));
                    out.write(" <a class='" + (active ? "ActiveFacet" : "Facet") + "' href='"
                            + WidgetHelper.toXML(link(request, false, "facet", e.getKey())) + "'>"
                            + WidgetHelper.toXML(AppResBundle.getString(e.getKey())) + "</a>");
                }
                out.write("</span>");
            } else if (f instanceof KeywordFilter) {
                out.write(" <input type='text'" + form + " name='keyword' value='"
                        + WidgetHelper.toXML(c == null ? "" : c.getValueString()) + "'/>");
            } else if (c != null) {
                out.write(" <span class='ActiveFilter'>" + WidgetHelper.toXML(f.getConstraintText(c)) + "</span>");
            }
        }
        if (!table.getGroupings().isEmpty()) {
            out.write(" <select" + form + " name='groupby'>");
            String[] current = table.getConfiguration().getGrouping();
            for (Map.Entry<String, String[]> g : table.getGroupings().entrySet()) {
                boolean selected = java.util.Arrays.equals(g.getValue(), current);
                out.write("<option value='" + WidgetHelper.toXML(g.getKey()) + "'" + (selected ? " selected='selected'" : "")
                        + ">" + WidgetHelper.toXML(AppResBundle.getString(g.getKey())) + "</option>");
            }
            out.write("</select>");
        }
        String apply = "if (this.form) return true; location.href = '" + pageURI(request) + "?' + Array.prototype.map.call("
                + "document.querySelectorAll('[form=\"' + this.getAttribute('form') + '\"][name]'), function (e) {"
                + " return encodeURIComponent(e.name) + '=' + encodeURIComponent(e.value); }).join('&'); return false;";
        out.write(" <input type='submit'" + form + " onclick=\"" + WidgetHelper.toXML(apply) + "\" value='"
                + WidgetHelper.toXML(AppResBundle.getString("rid.filter.Apply", "Apply"))
                + "'/> <a href='" + WidgetHelper.toXML(link(request, true, "resetFilters", "true")) + "'>"
                + WidgetHelper.toXML(AppResBundle.getString("rid.filter.Reset", "Reset")) + "</a></form>");
    }

    private static void printRows(TreeTableModel table, HttpServletRequest request, ITableDataProvider dp, String[] path, Writer out)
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
                printRows(table, request, dp, sub, out);
                continue;
            }
            printRow(table, request, row, 0, out);
        }
    }

    /** One row, then its child rows (the children property), each level indented one step more. */
    private static void printRow(TreeTableModel table, HttpServletRequest request, Object row, int depth, Writer out)
            throws IOException {
        String rawId = table.getRowIDColumnName() == null ? ""
                : String.valueOf(WidgetHelper.getDataProperty(row, table.getRowIDColumnName()));
        String rowId = WidgetHelper.toXML(rawId);
        out.write("<tr class='" + (rawId.equals(table.getFocusRowID()) ? "FocusRow" : depth > 0 ? "ChildRow" : "Row")
                + "' data-rowid='" + rowId + "'><td><input type='" + (table.isCanMultiSelectRows() ? "checkbox" : "radio")
                + "' name='" + WidgetHelper.toXML(table.getId()) + "' value='" + rowId + "'/>");
        // the row shown in the detail pane: the page again with the row focused
        if (table.isCanFocus() && rawId.length() > 0)
            out.write("<a class='FocusLink' href='" + WidgetHelper.toXML(link(request, false, "focusRowID", rawId))
                    + "'>&#8250;</a>");
        out.write("</td>");
        boolean first = true;
        for (TreeTableColumn c : table.getColumns()) {
            if (!c.isVisible())
                continue;
            ITableCellFormatter f = c.getDataFormatter();
            String text = f.formatCell(row, c.getId());
            out.write((first && depth > 0 ? "<td style='padding-left:" + depth + "em'>" : "<td>")
                    + (c.getType() != TreeTableColumn.ColumnType.HTML && DefaultTableCellFormatter.isPlainText(f)
                            ? WidgetHelper.toXML(text) : text) + "</td>");
            first = false;
        }
        out.write("</tr>");
        if (table.getChildrenPropertyName() != null) {
            Collection children = (Collection) WidgetHelper.getDataProperty(row, table.getChildrenPropertyName());
            if (children != null)
                for (Object child : children)
                    printRow(table, request, child, depth + 1, out);
        }
    }
}
