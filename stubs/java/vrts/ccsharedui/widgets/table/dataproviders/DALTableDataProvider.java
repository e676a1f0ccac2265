package vrts.ccsharedui.widgets.table.dataproviders;

import java.util.List;

import vrts.ccsharedui.dal.DALFactory;
import vrts.ccsharedui.dal.IDataAccessSession;
import vrts.ccsharedui.schema.IQuery;

/**
 * Stand-in for the host UI framework's database data provider: the rows are the result of its
 * query, run through the data access layer in the provider's open session (or a session of its
 * own when none is open).
 */
public class DALTableDataProvider extends SimpleDataProvider {
    private final IQuery query;
    private boolean writable;
    protected IDataAccessSession session;

    public DALTableDataProvider(IQuery query) {
        super(null);
        this.query = query;
    }

    public IQuery getQuery() {
        return query;
    }

    public void setUseWritableConnection(boolean writable) {
        this.writable = writable;
    }

    public void openSession() {
        closeSession();
        session = DALFactory.getDataLayer().getNewSession().openSession(writable);
    }

    public void closeSession() {
        if (session != null)
            session.closeSession();
        session = null;
    }

    public List getMasterData() {
        if (session != null)
            return readRows(session);
        IDataAccessSession own = DALFactory.getDataLayer().getNewSession().openSession(writable);
        try {
            return readRows(own);
        } finally {
            own.closeSession();
        }
    }

    protected List readRows(IDataAccessSession s) {
        return s.getDataSet(query);
    }
}
