package vrts.ccsharedui.utils;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import vrts.ccsharedui.dal.DALFactory;
import vrts.ccsharedui.errors.DataNotFoundError;

/**
 * Stand-in for the host UI framework's database helper: escaping a value for a quoted SQL/HQL
 * string literal, and running plain SQL on a connection of the data access layer.
 */
public class DBUtil {
    /** Doubles each single quote, so the value stays inside its quoted literal. */
    public static String escapeSybaseSpecialCharacters(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /** Runs the query on a new read-only connection; closeResultSet(rs, true) releases both. */
    public static ResultSet executeSQLQuery(String sql) {
        Connection conn = null;
        try {
            conn = DALFactory.getDataLayer().getDBConnection(false);
            Statement st = conn.createStatement();
            return st.executeQuery(sql);
        } catch (SQLException e) {
            close(conn);
            throw new DataNotFoundError(sql, e);
        }
    }

    /** Closes the result set and its statement, and the connection too when closeConnection. */
    public static void closeResultSet(ResultSet rs, boolean closeConnection) {
        if (rs == null)
            return;
        try {
            Statement st = rs.getStatement();
            Connection conn = st.getConnection();
            rs.close();
            st.close();
            if (closeConnection)
                close(conn);
        } catch (SQLException e) {
            LoggerUtil.logException("DBUtil:closeResultSet", e);
        }
    }

    private static void close(Connection conn) {
        try {
            if (conn != null)
                DALFactory.getDataLayer().closeDBConnection(conn);
        } catch (SQLException e) {
            LoggerUtil.logException("DBUtil:close", e);
        }
    }
}
