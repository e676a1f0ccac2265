package vrts.ccsharedui.widgets.table.filters;

import java.util.Map;

import vrts.ccsharedui.schema.FilterConstraint;
import vrts.ccsharedui.widgets.table.TreeTableModel;

/**
 * Stand-in for the host UI framework's table filter: an id (the row property, or "keyword"), a
 * label, the type of its values, its named predefined constraints (shown as facets when it is a
 * facet filter) and the test of a row against a constraint.
 */
public interface IFilter {
    enum ValueType { STRING, NUMBER, DATE, COLLECTION }

    String getID();

    ValueType getValueType();

    boolean isVisible();

    boolean isFacetFilter();

    Map<String, FilterConstraint> getPredefinedConstraints();

    boolean match(Object row, FilterConstraint constraint);

    /** The constraint as the user reads it, e.g. "Host: h1". */
    String getConstraintText(FilterConstraint constraint);

    void setTable(TreeTableModel table);
}
