package vrts.ccsharedui.utils;

/**
 * Stand-in for the host UI framework's database helper: escaping a value for a quoted SQL/HQL
 * string literal.
 */
public class DBUtil {
    /** Doubles each single quote, so the value stays inside its quoted literal. */
    public static String escapeSybaseSpecialCharacters(String value) {
        return value == null ? null : value.replace("'", "''");
    }
}
