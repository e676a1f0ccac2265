package vrts.ccsharedui.widgets.table.filters;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import vrts.ccsharedui.schema.FilterConstraint;
import vrts.ccsharedui.widgets.table.TreeTableModel;

/**
 * Stand-in for the host UI framework's filter set of a table: its filters, the constraints in
 * force for them (from the table's configuration) and the script run when the filter form is sent.
 */
public class TableFilter {
    private static final IFilter PLAIN = new DefaultFilter("", "", IFilter.ValueType.STRING);
    private final TreeTableModel table;
    private final List<IFilter> filters = new ArrayList<IFilter>();
    private String onSubmitHandler;

    public TableFilter(TreeTableModel table) {
        this.table = table;
    }

    public void addFilter(IFilter filter) {
        filter.setTable(table);
        filters.add(filter);
    }

    /** For the Spring configuration: adds the filters in order. */
    public void setFilters(List<IFilter> list) {
        for (IFilter f : list)
            addFilter(f);
    }

    public List<IFilter> getFilters() {
        return filters;
    }

    public IFilter getFilter(String id) {
        for (IFilter f : filters)
            if (f.getID().equals(id))
                return f;
        return null;
    }

    public FilterConstraint getFilterConstraint(String id) {
        return table.getFilterConstraint(id);
    }

    public String getOnSubmitHandler() {
        return onSubmitHandler;
    }

    public void setOnSubmitHandler(String onSubmitHandler) {
        this.onSubmitHandler = onSubmitHandler;
    }

    /**
     * Whether a row meets all constraints in force; a constraint on a property without a filter of
     * its own (e.g. from a filterby request) is tested as a default filter's.
     */
    public boolean accept(Object row) {
        Set<String> ids = new LinkedHashSet<String>(table.getDefaultConfiguration().getFilterConstraints().keySet());
        ids.addAll(table.getConfiguration().getFilterConstraints().keySet());
        for (String id : ids) {
            FilterConstraint c = getFilterConstraint(id);
            IFilter f = getFilter(id);
            if (c != null && !(f != null ? f : PLAIN).match(row, c))
                return false;
        }
        return true;
    }
}
