package vrts.reportengine.formatter;

import java.awt.Color;
import java.awt.Paint;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.entity.StandardEntityCollection;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;

import vrts.ccsharedui.widgets.WidgetHelper;
import vrts.mgmt.shared.table.TableModelImpl;
import vrts.reportengine.Exception.ReportEngineException;
import vrts.reportengine.PropertyHandler;
import vrts.reportengine.ReportEngine;
import vrts.reportengine.datamodel.AbstractReportBodyModel;
import vrts.reportengine.datamodel.GraphicalReportModel;
import vrts.reportengine.datamodel.TabularColumn;
import vrts.reportengine.datamodel.TabularReportModel;
import vrts.reportengine.filter.AbstractReportFilter;

/**
 * Stand-in for the report engine's HTML formatter. It writes the report title
 * ("reports.title", "reports.description"), then each shown body under its title: a chart drawn
 * with JFreeChart ("body{N}.chart.type" bar, stackedbar, line or pie; "body{N}.chart.width",
 * ".height", ".area.xAxis.caption", ".area.yAxis.caption", ".area.background"; series colours)
 * as an embedded image (ReportEngine.getEncoding) with an image map for tooltips and drill-down
 * links, or a table of its visible columns and the rows its filters keep; a body's description
 * stands in for missing data. Made standalone (for archiving), it writes a whole HTML page
 * without the collapse links.
 */
public class DisplayFormatter implements IDisplayFormatter {

    private final boolean m_standalone;
    private AbstractReportFilter m_filter;

    public DisplayFormatter(boolean standalone) {
        m_standalone = standalone;
    }

    public void setFilter(AbstractReportFilter filter) {
        m_filter = filter;
    }

    public StringBuffer format(PropertyHandler props, List<AbstractReportBodyModel> bodies) throws ReportEngineException {
        StringBuffer out = new StringBuffer();
        String title = props == null ? "" : props.getString("reports.title", "");
        if (m_standalone) {
            out.append("<html><head><meta charset='UTF-8'><title>").append(WidgetHelper.toXML(title)).append("</title><style>")
                    .append("body{font-family:sans-serif} table.reportTable{border-collapse:collapse}")
                    .append(" table.reportTable th,table.reportTable td{border:1px solid #999;padding:2px 6px}")
                    .append("</style></head><body>\n");
        }
        out.append("<div class='report'>\n");
        if (title.length() > 0) {
            out.append("<h2 class='reportTitle'>").append(WidgetHelper.toXML(title)).append("</h2>\n");
        }
        if (props != null && props.getProperty("reports.description") != null) {
            out.append("<p class='reportDesc'>").append(WidgetHelper.toXML(props.getString("reports.description", ""))).append("</p>\n");
        }
        for (AbstractReportBodyModel body : bodies) {
            if (!body.isVisible()) {
                continue;
            }
            int n = body.getIndex();
            out.append("<div class='reportBody' id='reportBody").append(n).append("'>\n");
            if (body.getTitle().length() > 0) {
                out.append("<h3 class='reportBodyTitle'>").append(WidgetHelper.toXML(body.getTitle())).append("</h3>\n");
            }
            if (body instanceof GraphicalReportModel) {
                chart(out, (GraphicalReportModel) body);
            } else {
                table(out, (TabularReportModel) body);
            }
            out.append("</div>\n");
        }
        out.append("</div>\n");
        if (m_standalone) {
            out.append("</body></html>\n");
        }
        return out;
    }

    private void table(StringBuffer out, TabularReportModel body) {
        int n = body.getIndex();
        if (body.isCollapseIconVisible() && !m_standalone) {
            out.append("<a href='#' class='reportCollapse' onclick=\"var t=document.getElementById('reportTable").append(n)
                    .append("');t.style.display=t.style.display=='none'?'':'none';return false;\">[+/-]</a>\n");
        }
        if (body.getDescription().length() > 0) {
            out.append("<p class='reportDesc'>").append(WidgetHelper.toXML(body.getDescription())).append("</p>\n");
        }
        if (body.getData().length == 0) {
            return;
        }
        TabularColumn[] columns = body.getColumns();
        TableModelImpl table = tableModel(body, m_filter);
        out.append("<table class='reportTable' id='reportTable").append(n).append("'>\n<tr>");
        for (int c = 0; c < columns.length; c++) {
            if (table.isColumnVisible(c)) {
                String desc = columns[c].getDescription();
                out.append("<th").append(desc == null ? "" : " title='" + WidgetHelper.toXML(desc) + "'").append(">")
                        .append(WidgetHelper.toXML(columns[c].getName())).append("</th>");
            }
        }
        out.append("</tr>\n");
        for (Object[] row : table.getRows()) {
            out.append("<tr>");
            for (Object cell : visible(table, row, columns.length)) {
                out.append("<td>");
                if (cell instanceof ReportingGraphicalLinkImpl && ((ReportingGraphicalLinkImpl) cell).getURL() != null) {
                    out.append("<a href='").append(WidgetHelper.toXML(((ReportingGraphicalLinkImpl) cell).getURL())).append("'>")
                            .append(cell).append("</a>");
                } else {
                    out.append(cell == null ? "" : WidgetHelper.toXML(cell.toString()));
                }
                out.append("</td>");
            }
            out.append("</tr>\n");
        }
        out.append("</table>\n");
    }

    /** A table model of the body's rows, set up by the report filter (its column filters). */
    static TableModelImpl tableModel(TabularReportModel body, AbstractReportFilter filter) {
        TabularColumn[] columns = body.getColumns();
        String[] names = new String[columns.length];
        for (int c = 0; c < columns.length; c++) {
            names[c] = columns[c].getName();
        }
        TableModelImpl table = new TableModelImpl(body.getProperties().getString("reportID", "report") + body.getIndex(), names);
        for (int c = 0; c < columns.length; c++) {
            table.setColumnVisible(c, columns[c].isVisible());
        }
        for (Object[] row : body.getData()) {
            table.addRow(row);
        }
        if (filter != null) {
            filter.setTableSetting(table, body.getIndex());
        }
        return table;
    }

    /** The visible cells of a row (the visible column names for a null row). */
    static Object[] visible(TableModelImpl table, Object[] row, int columns) {
        List<Object> cells = new ArrayList<Object>();
        for (int c = 0; c < columns; c++) {
            if (table.isColumnVisible(c)) {
                cells.add(row == null ? table.getColumnName(c) : c < row.length ? row[c] : null);
            }
        }
        return cells.toArray();
    }

    private void chart(StringBuffer out, final GraphicalReportModel body) throws ReportEngineException {
        Object[][] data = body.getData();
        if (body.getDescription().length() > 0) {
            out.append("<p class='reportDesc'>").append(WidgetHelper.toXML(body.getDescription())).append("</p>\n");
        }
        if (data.length == 0) {
            return;
        }
        PropertyHandler props = body.getProperties();
        String prefix = "body" + body.getIndex() + ".chart.";
        String type = props.getString(prefix + "type", "bar");
        String xCaption = props.getString(prefix + "area.xAxis.caption", "");
        String yCaption = props.getString(prefix + "area.yAxis.caption", "");
        JFreeChart chart;
        if ("pie".equalsIgnoreCase(type)) {
            final DefaultPieDataset dataset = new DefaultPieDataset();
            Set<String> used = new HashSet<String>();
            for (int s = 0; s < data.length; s++) {
                dataset.setValue(unique(body.getLegend(s), used), body.getValue(s, 0));
            }
            chart = ChartFactory.createPieChart(null, dataset, true, true, false);
            PiePlot plot = (PiePlot) chart.getPlot();
            for (int s = 0; s < data.length; s++) {
                Paint paint = color(body.getLegendColor(s));
                if (paint != null) {
                    plot.setSectionPaint(dataset.getKey(s), paint);
                }
            }
            plot.setURLGenerator((ds, key, pie) -> body.getLink(dataset.getIndex(key), 0));
            background(plot, props.getString(prefix + "area.background", null));
        } else {
            DefaultCategoryDataset dataset = new DefaultCategoryDataset();
            Object[] x = body.getXAxis();
            Set<String> rows = new HashSet<String>();
            Set<String> cols = new HashSet<String>();
            List<String> xKeys = new ArrayList<String>();
            for (Object label : x) {
                xKeys.add(unique(String.valueOf(label), cols));
            }
            for (int s = 0; s < data.length; s++) {
                String series = unique(body.getLegend(s), rows);
                for (int i = 0; i < x.length; i++) {
                    dataset.addValue(body.getValue(s, i), series, xKeys.get(i));
                }
            }
            if ("line".equalsIgnoreCase(type)) {
                chart = ChartFactory.createLineChart(null, xCaption, yCaption, dataset, PlotOrientation.VERTICAL, true, true, false);
            } else if ("stackedbar".equalsIgnoreCase(type)) {
                chart = ChartFactory.createStackedBarChart(null, xCaption, yCaption, dataset, PlotOrientation.VERTICAL, true, true, false);
            } else {
                chart = ChartFactory.createBarChart(null, xCaption, yCaption, dataset, PlotOrientation.VERTICAL, true, true, false);
            }
            CategoryPlot plot = chart.getCategoryPlot();
            CategoryItemRenderer renderer = plot.getRenderer();
            for (int s = 0; s < data.length; s++) {
                Paint paint = color(body.getLegendColor(s));
                if (paint != null) {
                    renderer.setSeriesPaint(s, paint);
                }
            }
            renderer.setBaseItemURLGenerator((ds, series, item) -> body.getLink(series, item));
            if (x.length > 6) {
                plot.getDomainAxis().setCategoryLabelPositions(CategoryLabelPositions.UP_45);
            }
            background(plot, props.getString(prefix + "area.background", null));
        }
        int width = props.getInt(prefix + "width", 600);
        int height = props.getInt(prefix + "height", 300);
        String format = ReportEngine.getEncoding();
        ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        try {
            if ("jpeg".equals(format)) {
                ChartUtilities.writeChartAsJPEG(image, chart, width, height, info);
            } else {
                ChartUtilities.writeChartAsPNG(image, chart, width, height, info);
            }
        } catch (IOException e) {
            throw new ReportEngineException("Could not draw the chart of body " + body.getIndex(), e);
        }
        String map = "reportChart" + body.getIndex();
        out.append(ChartUtilities.getImageMap(map, info)).append("\n");
        out.append("<img class='reportChart' width='").append(width).append("' height='").append(height)
                .append("' usemap='#").append(map).append("' src='data:image/").append(format).append(";base64,")
                .append(Base64.getEncoder().encodeToString(image.toByteArray())).append("'/>\n");
    }

    private static void background(org.jfree.chart.plot.Plot plot, String color) {
        Paint paint = color(color);
        if (paint != null) {
            plot.setBackgroundPaint(paint);
        }
    }

    /** A colour given as "#RRGGBB", "RRGGBB" or a name such as "gray"; null if it is none of these. */
    static Color color(String text) {
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        String value = text.trim();
        try {
            return new Color(Integer.parseInt(value.startsWith("#") ? value.substring(1) : value, 16));
        } catch (NumberFormatException e) {
            try {
                return (Color) Color.class.getField(value.toLowerCase()).get(null);
            } catch (ReflectiveOperationException | ClassCastException ex) {
                return null;
            }
        }
    }

    private static String unique(String name, Set<String> used) {
        String key = name == null ? "" : name;
        for (int i = 2; !used.add(key); i++) {
            key = name + " (" + i + ")";
        }
        return key;
    }
}
