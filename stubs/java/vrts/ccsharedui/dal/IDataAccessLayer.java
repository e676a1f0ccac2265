package vrts.ccsharedui.dal;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import vrts.ccsharedui.schema.IQuery;

/**
 * Stand-in for the host UI framework's data access layer interface: sessions, one-shot queries
 * and plain JDBC connections.
 */
public interface IDataAccessLayer {
    IDataAccessSession getNewSession();

    long getDataCount(IQuery query);

    Object getUniqueData(IQuery query);

    <T> List<T> getDataSet(IQuery query);

    Connection getDBConnection(boolean writable) throws SQLException;

    void closeDBConnection(Connection conn) throws SQLException;
}
