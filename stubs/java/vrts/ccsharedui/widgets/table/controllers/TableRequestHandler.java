package vrts.ccsharedui.widgets.table.controllers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import vrts.ccsharedui.errors.InvalidParamError;
import vrts.ccsharedui.schema.FilterConstraint;
import vrts.ccsharedui.widgets.table.TreeTableModel;
import vrts.ccsharedui.widgets.table.filters.IFilter;
import vrts.ccsharedui.widgets.table.filters.KeywordFilter;

/**
 * Stand-in for the host UI framework's table request handler: applies a request's table
 * parameters to a table model, on top of the configuration the same table had in the session:
 * resetFilters=true (back to the configuration the page gave the table), facet=NAME (a facet
 * filter's predefined constraint), keyword=TEXT, filterby=PROPERTY:COMPARISON:VALUE (repeatable),
 * filterByObjID=CLASS@KEY (through the property registered for the class), focusRowID=ID,
 * sortBy=PROPERTY with sortDir=ASCEND|DESCEND, groupby=GROUPING LABEL or PROPERTY[,PROPERTY].
 */
public class TableRequestHandler {
    /** The request attribute (with the table's id) telling that the request's parameters are applied. */
    public static final String HANDLED = "TableRequestHandler.handled.";
    private final Map<String, String> objIDProperties = new HashMap<String, String>();

    /** A filterByObjID for objects of that class filters the table on that property. */
    public void addFilterByObjIDHandler(String objectClass, String property) {
        objIDProperties.put(objectClass, property);
    }

    /** For the Spring configuration: object class to property, as addFilterByObjIDHandler. */
    public void setFilterByObjIDHandlers(Map<String, String> handlers) {
        objIDProperties.putAll(handlers);
    }

    /** The request parameter filtering a table on a property, e.g. filterby=category%3AEQ%3AX. */
    public static String getFilterByParameter(String property, FilterConstraint.ComparisonType type, String value) {
        try {
            return "filterby=" + URLEncoder.encode(property + ":" + type + ":" + value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new InvalidParamError("Cannot encode " + value, e);
        }
    }

    public void handleRequest(TreeTableModel table, HttpServletRequest request) {
        request.setAttribute(HANDLED + table.getId(), Boolean.TRUE);
        TreeTableModel.Configuration config = table.getConfiguration(), made = table.getPageConfiguration();
        TreeTableModel previous = TreeTableController.getFromSession(request, table.getId());
        boolean reset = "true".equalsIgnoreCase(request.getParameter("resetFilters"));
        if (previous != null && previous != table && !reset)
            config.copyFrom(previous.getConfiguration());
        if (reset)
            config.copyFrom(made);

        String facet = request.getParameter("facet");
        if (facet != null)
            for (IFilter f : table.getFilter().getFilters())
                if (f.isFacetFilter() && f.getPredefinedConstraints().containsKey(facet))
                    config.setFilterConstraint(f.getID(), f.getPredefinedConstraints().get(facet));

        String keyword = request.getParameter("keyword");
        if (keyword != null)
            config.setFilterConstraint(KeywordFilter.ID, keyword.trim().length() == 0 ? null
                    : new FilterConstraint(KeywordFilter.ID, FilterConstraint.ComparisonType.REGEX, keyword));

        String[] filterBy = request.getParameterValues("filterby");
        if (filterBy != null)
            for (String f : filterBy) {
                String[] part = f.split(":", 3);
                if (part.length != 3)
                    throw new InvalidParamError("filterby=" + f);
                config.setFilterConstraint(part[0], new FilterConstraint(part[0],
                        FilterConstraint.ComparisonType.valueOf(part[1]), part[2]));
            }

        String objId = request.getParameter("filterByObjID");
        if (objId != null) {
            String[] id = objId.split("@", 2);
            String property = objIDProperties.get(id[0]);
            if (property == null || id.length != 2)
                throw new InvalidParamError("filterByObjID=" + objId);
            IFilter f = table.getFilter().getFilter(property);
            boolean collection = f != null && f.getValueType() == IFilter.ValueType.COLLECTION;
            config.setFilterConstraint(property, new FilterConstraint(property,
                    FilterConstraint.ComparisonType.EQ, collection ? objId : id[1]));
        }

        if (request.getParameter("focusRowID") != null)
            table.setFocusRowID(request.getParameter("focusRowID"));

        String sortBy = request.getParameter("sortBy");
        if (sortBy != null) {
            config.setSortOrder(new String[] { sortBy });
            config.setSortDirection(new TreeTableModel.SortDirection[] {
                    "DESCEND".equals(request.getParameter("sortDir"))
                    ? TreeTableModel.SortDirection.DESCEND : TreeTableModel.SortDirection.ASCEND });
        }

        String groupBy = request.getParameter("groupby");
        if (groupBy != null) {
            String[] props = table.getGroupings().get(groupBy);
            config.setGrouping(props != null ? props : groupBy.length() == 0 ? new String[0] : groupBy.split(","));
        }
    }
}
