/*
 * Runs SQL text on connections borrowed from the data access layer that DALFactory supplies. It
 * hands back open result sets, which the caller must release. A returned ResultSet keeps its
 * Statement and Connection open. closeResultSet works back from the result set to its statement,
 * and closeStatement from the statement to its connection, so one call closes all three. On paths
 * that yield no result set, the executing method closes what it opened.
 */
package vrts.scm.ui.reporting.util;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;

import vrts.ccsharedui.dal.DALFactory;
import vrts.ccsharedui.dal.IDataAccessLayer;
import vrts.ccsharedui.errors.RuntimeError;
import vrts.ccsharedui.utils.LoggerUtil;

public class DBUtil {

	/**
	 * Runs the query in a manual transaction and commits after executeQuery. A SQLException is
	 * only logged, so the caller gets null rather than an error.
	 */
	public static ResultSet executeStoredProcedure(String sqlQuery) {
		ResultSet rs = null;
		Statement stmt = null;
		Connection conn = null;
		if (sqlQuery==null) {
			return null;
		}
		try {
			conn = getConnection ();
			if (conn==null) {
				return null;
			}
			conn.setAutoCommit(false);
			stmt = conn.createStatement();
			if (stmt==null)  {
				closeConnection(conn);
				return null;
			}
			rs = stmt.executeQuery(sqlQuery);
			LoggerUtil.log(Level.FINE,
					"DBUtil:executeStoredProcedure:" + sqlQuery);
			conn.commit();
			conn.setAutoCommit(true);
		} catch (SQLException sqlex)  {
			LoggerUtil.logException(
					"DBUtil:executeStoredProcedure caught exception", sqlex);
		}

		// No result set reaches the caller here. If a statement was made, closing it also releases
		// its connection through closeStatement; otherwise only the bare connection is closed.
		if (rs == null)  {
			if (stmt == null) {
				if (conn !=null) {
					closeConnection(conn);
				}
			} else {
				closeStatement(stmt);
			}
		}
		return rs ;
	}

	/**
	 * Uses the caller's connection and never closes it. Only the statement is closed, and only
	 * when no result set was produced. Failures are wrapped in RuntimeError instead of being
	 * returned as null.
	 */
	public static ResultSet executeSQLQuery(Connection con,String sqlQuery) {
		ResultSet rs = null;
		Statement stmt = null;
		if (con==null || sqlQuery==null) {
			return null;
		}
		try {
			stmt = con.createStatement();
			if (stmt == null) {
				return null;
			}
			rs = stmt.executeQuery(sqlQuery);
			LoggerUtil.log(Level.FINE, "DBUtil:executeSQLQuery:" + sqlQuery);
		} catch (Exception e) 	{
			LoggerUtil.logException("DBUtil:execteSQLQuery exception", e);
			throw new RuntimeError(e);
		} finally {
			if (rs == null) {
				if (stmt != null) {
					try {
						stmt.close();
					} catch (SQLException se) {
						LoggerUtil.logException("DBUtil:executeSQLQuery caught exception", se);
					}
				}
			}
		}
		return rs;
	}

	/**
	 * The borrowed connection stays open behind a returned result set, and closeResultSet releases
	 * it later.
	 */
	public static ResultSet executeSQLQuery(String sqlQuery) {
		ResultSet rs = null;
		Connection conn = null;
		if (sqlQuery==null) {
			return null;
		}
		try {
			conn = getConnection();
			if (conn == null)  {
				return null;
			}
			// Any exception from the inner call leaves the connection open, so the finally block
			// closes it.
			rs = executeSQLQuery(conn,sqlQuery);
		} catch (Exception e) 	{
			LoggerUtil.logException("DBUtil:execteSQLQuery exception", e);
			throw new RuntimeError(e);
		} finally {
			if (rs == null) {
				if (conn != null) {
					closeConnection(conn);
				}
			}
		}
		return rs;
	}

	public static Connection getConnection() throws SQLException {
		IDataAccessLayer dal = DALFactory.getInstance().getDataLayer();
		LoggerUtil.log(Level.FINE, "DBUtil:getConnection getting connection");
		return dal.getDBConnection(false);
	}

	public static void closeConnection(Connection con) {
		try {
			IDataAccessLayer dal = DALFactory.getInstance().getDataLayer();
			dal.closeDBConnection(con);
			LoggerUtil.log(Level.FINE, "DBUtil:closeConnection closed connection");
		} catch (SQLException e) {
			LoggerUtil.logException("DBUtil:CloseConnection caught exception", e);
		}
	}

	/**
	 * The connection is read before the statement is closed, because a closed statement cannot
	 * supply it. It is then returned to the data layer even if closing the statement failed.
	 */
	public static void closeStatement(Statement st) {
		Connection cn = null;
		if (st != null) {
			try {
				cn = st.getConnection();
				st.close();
				LoggerUtil.log(Level.FINE, "DBUtil :closeStatement closed statement");
			} catch (SQLException e) {
				LoggerUtil.logException("DBUtil:closeStatement caught exception", e);
			}
		}
		if (cn != null) {
			closeConnection(cn);
		}
	}

	public static void closeResultSet(ResultSet rs) {
		try {
			if (rs != null) {
				// Closing the statement first also returns its connection; the result set itself
				// is closed afterwards.
				Statement st = rs.getStatement();
				if (st != null) {
					closeStatement(st);
				}
				rs.close();
				LoggerUtil.log(Level.FINE, "DBUtil:closeResultSet closed rs");
			}
		} catch (SQLException e) {
			LoggerUtil.logException("DBUtil:closeResultSet caught exception", e);
		}
	}
}
