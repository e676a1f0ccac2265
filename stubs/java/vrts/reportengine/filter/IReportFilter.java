package vrts.reportengine.filter;

import vrts.reportengine.PropertyHandler;

/**
 * Stand-in for the report engine's filter view given to data providers: the report properties
 * they read (queries, timeframe, host, columns) and write back (captions, headings).
 */
public interface IReportFilter {

    PropertyHandler getProperties();
}
