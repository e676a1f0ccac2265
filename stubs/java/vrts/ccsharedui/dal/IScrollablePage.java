package vrts.ccsharedui.dal;

import java.util.List;

/**
 * Stand-in for the host UI framework's scrollable page: a query result read one page at a time.
 */
public interface IScrollablePage {
    void open();

    boolean isOpen();

    void close();

    List getData();

    boolean storeObject(Object obj);

    void clearNonStoredbjects();

    int getRowCount();

    void setRowCount(int size);

    int getPageCount();

    void setPageCount(int size);

    int getPageNo();

    boolean setPageNo(int page);

    boolean nextPage();

    boolean previousPage();

    int getPageSize();

    void setPageSize(int size);
}
