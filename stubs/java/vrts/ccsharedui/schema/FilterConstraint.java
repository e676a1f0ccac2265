package vrts.ccsharedui.schema;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Stand-in for the host UI framework's filter constraint: a column (property) id, a comparison and
 * a value, optionally joined with further constraints by and(). Numbers (and booleans as 1/0)
 * compare as numbers, anything else as text ignoring case; REGEX finds the pattern in the text;
 * MATCHANY equals any of the blank-separated words of the value.
 */
public class FilterConstraint {
    public enum ComparisonType { EQ, NE, LT, LE, GT, GE, REGEX, MATCHANY }

    private final String id;
    private final ComparisonType comparisonType;
    private final Object value;
    private final List<FilterConstraint> constraints = new ArrayList<FilterConstraint>();

    public FilterConstraint(String id, ComparisonType comparisonType, Object value) {
        this.id = id;
        this.comparisonType = comparisonType;
        this.value = value;
        constraints.add(this);
    }

    /** Adds c (and the constraints joined to it) to the ones that must all hold; returns this. */
    public FilterConstraint and(FilterConstraint c) {
        constraints.addAll(c.getConstraints());
        return this;
    }

    /** This constraint followed by every constraint joined to it by and(). */
    public List<FilterConstraint> getConstraints() {
        return Collections.unmodifiableList(constraints);
    }

    public String getId() {
        return id;
    }

    public ComparisonType getComparisonType() {
        return comparisonType;
    }

    public Object getValue() {
        return value;
    }

    public String getValueString() {
        return value == null ? null : value.toString();
    }

    /** Whether a value of this constraint's column meets this one constraint (not the joined ones). */
    public boolean matches(Object data) {
        if (data == null || value == null)
            return comparisonType == ComparisonType.NE ? data != value : data == value;
        String text = data.toString();
        switch (comparisonType) {
        case REGEX:
            return Pattern.compile(getValueString(), Pattern.CASE_INSENSITIVE).matcher(text).find();
        case MATCHANY:
            for (String word : getValueString().trim().split("\\s+"))
                if (word.equalsIgnoreCase(text))
                    return true;
            return false;
        default:
            int c = compare(data, value);
            switch (comparisonType) {
            case EQ: return c == 0;
            case NE: return c != 0;
            case LT: return c < 0;
            case LE: return c <= 0;
            case GT: return c > 0;
            default: return c >= 0;
            }
        }
    }

    private static int compare(Object a, Object b) {
        Double x = number(a), y = number(b);
        if (x != null && y != null)
            return x.compareTo(y);
        return a.toString().compareToIgnoreCase(b.toString());
    }

    private static Double number(Object o) {
        if (o instanceof Boolean)
            return ((Boolean) o) ? 1.0 : 0.0;
        if (o instanceof Number)
            return ((Number) o).doubleValue();
        try {
            return Double.valueOf(o.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public String toString() {
        return id + " " + comparisonType + " " + value;
    }
}
