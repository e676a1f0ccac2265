package vrts.reportengine.formatter;

import java.util.List;

import vrts.reportengine.Exception.ReportEngineException;
import vrts.reportengine.PropertyHandler;
import vrts.reportengine.datamodel.AbstractReportBodyModel;
import vrts.reportengine.filter.AbstractReportFilter;

/**
 * Stand-in for the report engine's output formatter: turns a report's filled bodies into text
 * (HTML or CSV). Its filter sets up each table (filters, session registration) before it is
 * written.
 */
public interface IDisplayFormatter {

    void setFilter(AbstractReportFilter filter);

    StringBuffer format(PropertyHandler properties, List<AbstractReportBodyModel> bodies) throws ReportEngineException;
}
