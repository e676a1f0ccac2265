package vrts.reportengine.datamodel;

import java.util.HashMap;
import java.util.Map;

import vrts.reportengine.PropertyHandler;
import vrts.reportengine.formatter.ReportingGraphicalLinkImpl;

/**
 * Stand-in for the report engine's chart body: data[series][x] against the x-axis labels, with a
 * legend text and a colour per series. A cell is a number or a ReportingGraphicalLinkImpl (a
 * number with a drill-down link). Legends and colours the provider does not set come from
 * "body{N}.chart.series{S}.legend" and "body{N}.chart.series{S}.fillColor".
 */
public class GraphicalReportModel extends AbstractReportBodyModel {

    private Object[][] m_data = new Object[0][0];
    private Object[] m_xAxis = new Object[0];
    private final Map<Integer, String> m_legends = new HashMap<Integer, String>();
    private final Map<Integer, String> m_colors = new HashMap<Integer, String>();

    public GraphicalReportModel(int index, PropertyHandler properties) {
        super(index, properties);
    }

    public void setData(Object[][] data) {
        m_data = data == null ? new Object[0][0] : data;
    }

    public Object[][] getData() {
        return m_data;
    }

    public void setXAxis(Object[] xAxis) {
        m_xAxis = xAxis == null ? new Object[0] : xAxis;
    }

    public Object[] getXAxis() {
        return m_xAxis;
    }

    public void setLegends(int series, String legend) {
        m_legends.put(series, legend);
    }

    public String getLegend(int series) {
        String legend = m_legends.get(series);
        return legend != null ? legend
                : getProperties().getString("body" + getIndex() + ".chart.series" + series + ".legend",
                        "Series " + (series + 1));
    }

    public void setLegendColors(int series, String color) {
        m_colors.put(series, color);
    }

    public String getLegendColor(int series) {
        String color = m_colors.get(series);
        return color != null ? color
                : getProperties().getString("body" + getIndex() + ".chart.series" + series + ".fillColor", null);
    }

    /** The number in a cell, or null for an empty or non-numeric cell. */
    public Number getValue(int series, int x) {
        Object cell = cell(series, x);
        if (cell instanceof ReportingGraphicalLinkImpl) {
            return ((ReportingGraphicalLinkImpl) cell).getValue();
        }
        return cell instanceof Number ? (Number) cell : null;
    }

    /** The drill-down link of a cell, or null. */
    public String getLink(int series, int x) {
        Object cell = cell(series, x);
        return cell instanceof ReportingGraphicalLinkImpl ? ((ReportingGraphicalLinkImpl) cell).getURL() : null;
    }

    private Object cell(int series, int x) {
        if (series < 0 || series >= m_data.length || m_data[series] == null || x < 0 || x >= m_data[series].length) {
            return null;
        }
        return m_data[series][x];
    }

    public void clear() {
        super.clear();
        m_data = new Object[0][0];
        m_xAxis = new Object[0];
        m_legends.clear();
        m_colors.clear();
    }
}
