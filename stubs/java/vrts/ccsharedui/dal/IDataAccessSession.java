package vrts.ccsharedui.dal;

import java.sql.Connection;
import java.util.List;

import vrts.ccsharedui.schema.IQuery;

/**
 * Stand-in for the host UI framework's data access session: one open database session and the
 * queries run in it.
 */
public interface IDataAccessSession {
    IDataAccessSession openSession(boolean writable);

    IDataAccessSession openSession(Connection connection);

    IDataAccessSession closeSession();

    IDataAccessSession purgeSession();

    long getDataCount(IQuery query);

    List getDataSet(IQuery query);

    IScrollablePage getScrollPage(IQuery query);

    Object getUniqueData(IQuery query);
}
