package vrts.reportengine.formatter;

import java.util.List;

import vrts.mgmt.shared.table.TableModelImpl;
import vrts.reportengine.PropertyHandler;
import vrts.reportengine.datamodel.AbstractReportBodyModel;
import vrts.reportengine.datamodel.GraphicalReportModel;
import vrts.reportengine.datamodel.TabularReportModel;
import vrts.reportengine.filter.AbstractReportFilter;

/**
 * Stand-in for the report engine's CSV formatter: the report title, then per shown body its title
 * and either its chart data (a row of x-axis labels unless it is a pie, a row per series) or its table (visible
 * columns, rows the table's filters keep), or its description when it has no data. Fields are
 * separated by the delimiter (a comma when none is given) and quoted when they hold it, a quote
 * or a line break.
 */
public class CSVReportFormatter implements IDisplayFormatter {

    private final String m_delimiter;
    private AbstractReportFilter m_filter;

    public CSVReportFormatter(String delimiter) {
        m_delimiter = delimiter == null || delimiter.length() == 0 ? "," : delimiter;
    }

    public void setFilter(AbstractReportFilter filter) {
        m_filter = filter;
    }

    public StringBuffer format(PropertyHandler props, List<AbstractReportBodyModel> bodies) {
        StringBuffer out = new StringBuffer();
        if (props == null) {
            return out;
        }
        line(out, props.getString("reports.title", ""));
        for (AbstractReportBodyModel body : bodies) {
            if (!body.isVisible()) {
                continue;
            }
            out.append("\r\n");
            line(out, body.getTitle());
            if (body instanceof GraphicalReportModel) {
                GraphicalReportModel chart = (GraphicalReportModel) body;
                Object[] x = chart.getXAxis();
                if (chart.getData().length > 0) {
                    Object[] header = new Object[x.length + 1];
                    System.arraycopy(x, 0, header, 1, x.length);
                    if (!"pie".equalsIgnoreCase(props.getString("body" + body.getIndex() + ".chart.type", ""))) {
                        line(out, header);
                    }
                    for (int s = 0; s < chart.getData().length; s++) {
                        Object[] row = new Object[x.length + 1];
                        row[0] = chart.getLegend(s);
                        for (int i = 0; i < x.length; i++) {
                            row[i + 1] = chart.getValue(s, i);
                        }
                        line(out, row);
                    }
                }
            } else {
                TableModelImpl table = DisplayFormatter.tableModel((TabularReportModel) body, m_filter);
                line(out, DisplayFormatter.visible(table, null, table.getColumnCount()));
                for (Object[] row : table.getRows()) {
                    line(out, DisplayFormatter.visible(table, row, table.getColumnCount()));
                }
            }
            if (body.getDescription().length() > 0) {
                line(out, body.getDescription());
            }
        }
        return out;
    }

    private void line(StringBuffer out, Object... fields) {
        for (int i = 0; i < fields.length; i++) {
            String text = fields[i] == null ? "" : fields[i].toString();
            if (text.contains(m_delimiter) || text.contains("\"") || text.contains("\n") || text.contains("\r")) {
                text = "\"" + text.replace("\"", "\"\"") + "\"";
            }
            out.append(i > 0 ? m_delimiter : "").append(text);
        }
        out.append("\r\n");
    }
}
