package vrts.ccsharedui.widgets.table.dataproviders;

import java.util.ArrayList;
import java.util.List;

import vrts.ccsharedui.dal.IDataAccessSession;
import vrts.ccsharedui.dal.IScrollablePage;
import vrts.ccsharedui.schema.IQuery;

/**
 * Stand-in for the host UI framework's scrolling data provider: reads the query's result one
 * page at a time through a scrollable page of the session.
 */
public class ScrollableDataProvider extends DALTableDataProvider {
    public ScrollableDataProvider(IQuery query) {
        super(query);
    }

    protected List readRows(IDataAccessSession s) {
        // counted before the cursor is opened: the count's commit would close it
        int count = (int) s.getDataCount(getQuery());
        IScrollablePage page = s.getScrollPage(getQuery());
        List rows = new ArrayList();
        page.open();
        try {
            page.setRowCount(count);
            for (int p = 0; p < page.getPageCount() && page.setPageNo(p); p++)
                rows.addAll(page.getData());
        } finally {
            page.close();
        }
        return rows;
    }
}
