package vrts.ccsharedui.widgets.summary;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

import vrts.ccsharedui.dal.DALFactory;
import vrts.ccsharedui.dal.IDataAccessSession;
import vrts.ccsharedui.errors.DataNotFoundError;
import vrts.ccsharedui.schema.HQLQuery;
import vrts.ccsharedui.schema.IQuery;
import vrts.ccsharedui.utils.AppResBundle;
import vrts.ccsharedui.widgets.WidgetHelper;
import vrts.ccsharedui.widgets.table.TreeTableColumn;
import vrts.ccsharedui.widgets.table.TreeTableModel;
import vrts.ccsharedui.widgets.table.dataproviders.ITableDataProvider;
import vrts.ccsharedui.widgets.table.formatters.DefaultTableCellFormatter;
import vrts.ccsharedui.widgets.table.formatters.ITableCellFormatter;

/**
 * Stand-in for the host UI framework's key/value summary of one object: the object (given, read
 * again from a table's data provider, or the unique result of a query, whose entity is named by
 * the table query's alias unless it has its own), a header and a summary
 * property, and a layout of rows of properties. Each property is labelled and formatted as the
 * table's column of that name, unless a formatter is set for it.
 */
public class TableKeyValueModel {
    private final String id;
    private final TreeTableModel table;
    private final Object object;
    private final IQuery query;
    private ITableDataProvider synchronizeObject;
    private String header;
    private String summary;
    private String[][] layout = new String[0][];
    private final Map<String, String> labels = new HashMap<String, String>();
    private final Map<String, ITableCellFormatter> formatters = new HashMap<String, ITableCellFormatter>();

    public TableKeyValueModel(String id, TreeTableModel table, Object object) {
        this(id, table, object, null);
    }

    public TableKeyValueModel(String id, TreeTableModel table, IQuery query) {
        this(id, table, null, query);
    }

    private TableKeyValueModel(String id, TreeTableModel table, Object object, IQuery query) {
        this.id = id;
        this.table = table;
        this.object = object;
        this.query = query;
    }

    public void setHeader(String property) {
        header = property;
    }

    public void setSummary(String property) {
        summary = property;
    }

    public void setLayout(String[][] layout) {
        this.layout = layout;
    }

    public void setFormatter(String property, String label, ITableCellFormatter formatter) {
        labels.put(property, label);
        formatters.put(property, formatter);
    }

    /** The object is read again, by its row id, from that provider when rendered. */
    public void setSynchronizeObject(ITableDataProvider provider) {
        synchronizeObject = provider;
    }

    /** Renders the object; reads it (and its lazy properties) in a database session of its own. */
    public void printHTML(Writer out) throws IOException {
        IDataAccessSession session = null;
        try {
            Object o;
            if (synchronizeObject != null) {
                synchronizeObject.openSession();
                o = synchronizeObject.getDataById(String.valueOf(
                        WidgetHelper.getDataProperty(object, table.getRowIDColumnName())));
            } else if (query != null) {
                useTableAlias();
                session = DALFactory.getDataLayer().getNewSession().openSession(false);
                o = session.getUniqueData(query);
            } else {
                o = object;
            }
            if (o == null)
                throw new DataNotFoundError(id);
            render(o, out);
        } finally {
            if (synchronizeObject != null)
                synchronizeObject.closeSession();
            if (session != null)
                session.closeSession();
        }
    }

    /** An entity query without a root alias names the object as the table's query does. */
    private void useTableAlias() {
        IQuery tableQuery = table == null || table.getDataProvider() == null ? null : table.getDataProvider().getQuery();
        if (query instanceof HQLQuery && ((HQLQuery) query).getRootAlias() == null && tableQuery instanceof HQLQuery)
            ((HQLQuery) query).setRootAlias(((HQLQuery) tableQuery).getRootAlias());
    }

    private void render(Object o, Writer out) throws IOException {
        out.write("<div class='KeyValue' id='" + WidgetHelper.toXML(id) + "'>");
        if (header != null)
            out.write("<h3 class='KeyValueHeader'>" + cell(o, header) + "</h3>");
        if (summary != null)
            out.write("<div class='KeyValueSummary'>" + cell(o, summary) + "</div>");
        out.write("<table class='KeyValueTable'>");
        for (String[] line : layout) {
            out.write("<tr>");
            for (String p : line)
                out.write("<th>" + WidgetHelper.toXML(AppResBundle.getString(label(p))) + "</th><td>" + cell(o, p) + "</td>");
            out.write("</tr>");
        }
        out.write("</table></div>");
    }

    private String label(String property) {
        if (labels.containsKey(property))
            return labels.get(property);
        TreeTableColumn c = table == null ? null : table.getColumn(property);
        return c == null ? property : c.getHeader();
    }

    private String cell(Object o, String property) {
        ITableCellFormatter f = formatters.get(property);
        TreeTableColumn c = table == null ? null : table.getColumn(property);
        if (f == null)
            f = c == null ? new DefaultTableCellFormatter() : c.getDataFormatter();
        String text = f.formatDetail(o, property);
        return DefaultTableCellFormatter.isPlainText(f) ? WidgetHelper.toXML(text) : text;
    }
}
