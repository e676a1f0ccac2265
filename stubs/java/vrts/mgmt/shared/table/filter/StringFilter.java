package vrts.mgmt.shared.table.filter;

/**
 * Stand-in for the table framework's text filter: compares the cell's text, ignoring case, with
 * the expression: match type 0 equals, 1 contains, 2 starts with, 3 ends with.
 */
public abstract class StringFilter extends TableFilter {

    public static final int MATCH_EQUALS = 0;
    public static final int MATCH_CONTAINS = 1;
    public static final int MATCH_STARTS_WITH = 2;
    public static final int MATCH_ENDS_WITH = 3;

    private int m_matchType = MATCH_CONTAINS;
    private String m_expression;

    protected boolean matches(Object value) {
        if (m_expression == null) {
            return true;
        }
        String text = value == null ? "" : value.toString().toLowerCase();
        String expr = m_expression.toLowerCase();
        switch (m_matchType) {
        case MATCH_EQUALS:
            return text.equals(expr);
        case MATCH_STARTS_WITH:
            return text.startsWith(expr);
        case MATCH_ENDS_WITH:
            return text.endsWith(expr);
        default:
            return text.contains(expr);
        }
    }

    public int getMatchType() {
        return m_matchType;
    }

    public void setMatchType(int matchType) {
        m_matchType = matchType;
    }

    public String getExpression() {
        return m_expression;
    }

    public void setExpression(String expression) {
        m_expression = expression;
    }
}
