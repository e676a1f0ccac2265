package vrts.ccsharedui.widgets.table.filters;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import vrts.ccsharedui.schema.FilterConstraint;
import vrts.ccsharedui.utils.AppResBundle;
import vrts.ccsharedui.widgets.WidgetHelper;
import vrts.ccsharedui.widgets.table.TreeTableColumn;
import vrts.ccsharedui.widgets.table.TreeTableModel;

/**
 * Stand-in for the host UI framework's default filter over one row property: a row matches when
 * each constraint joined in the constraint holds for the property its id names (for a collection,
 * for some element; a collection filter's object id CLASS@KEY for an element KEY).
 */
public class DefaultFilter implements IFilter {
    protected final Map<String, FilterConstraint> predefinedConstraints = new LinkedHashMap<String, FilterConstraint>();
    protected TreeTableModel table;
    private final String id;
    private final String label;
    private final ValueType valueType;
    private boolean visible = true;
    private boolean facetFilter;

    public DefaultFilter(String id, String label, ValueType valueType) {
        this.id = id;
        this.label = label;
        this.valueType = valueType;
    }

    public DefaultFilter(TreeTableColumn column) {
        this(column.getId(), column.getHeader(), column.getType() == TreeTableColumn.ColumnType.DATE
                ? ValueType.DATE : column.getType() == TreeTableColumn.ColumnType.NUMBERS ? ValueType.NUMBER
                : ValueType.STRING);
    }

    public String getID() {
        return id;
    }

    public ValueType getValueType() {
        return valueType;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setIsVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isFacetFilter() {
        return facetFilter;
    }

    public void setFacetFilter(boolean facetFilter) {
        this.facetFilter = facetFilter;
    }

    public Map<String, FilterConstraint> getPredefinedConstraints() {
        return predefinedConstraints;
    }

    public void setTable(TreeTableModel table) {
        this.table = table;
    }

    public boolean match(Object row, FilterConstraint constraint) {
        for (FilterConstraint c : constraint.getConstraints()) {
            Object value = WidgetHelper.getDataProperty(row, c.getId());
            boolean ok = false;
            if (value instanceof Collection) {
                FilterConstraint k = objectKey(c);
                for (Object e : (Collection) value)
                    ok |= k.matches(e);
            } else {
                ok = c.matches(value);
            }
            if (!ok)
                return false;
        }
        return true;
    }

    /** A collection filter's value is an object id CLASS@KEY; its elements are the keys. */
    private FilterConstraint objectKey(FilterConstraint c) {
        String v = c.getValueString();
        if (valueType != ValueType.COLLECTION || v == null || v.indexOf('@') < 0)
            return c;
        return new FilterConstraint(c.getId(), c.getComparisonType(), v.substring(v.indexOf('@') + 1));
    }

    public String getConstraintText(FilterConstraint constraint) {
        return AppResBundle.getString(label) + ": " + formatConstraintValue(constraint.getValue());
    }

    protected String formatConstraintValue(Object value) {
        return value == null ? "" : value.toString();
    }
}
