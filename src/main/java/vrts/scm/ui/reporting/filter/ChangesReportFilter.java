/*
 * Builds the filter for the changes report. setDataFilter copies the DATE request parameter into
 * the shared properties, doDataFilter does nothing, and doUIFilter runs the base SCMReportFilter
 * UI filtering.
 */
package vrts.scm.ui.reporting.filter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import vrts.reportengine.Exception.FilterException;
import vrts.reportengine.PropertyHandler;

public class ChangesReportFilter extends SCMReportFilter {

		// Property keys
	public static final String KEY_DATE			= "DATE";
	public static final String KEY_ENV			= "ENVIRONMENT";
	
	public ChangesReportFilter(HttpServletRequest request, HttpServletResponse response, PropertyHandler properties) {
		super(request,response,properties);
	}

	public void doDataFilter() {
	}

	public void setDataFilter() {
		/*
		 * Get the date range filter values and set in properties.
		 */
		if(m_request!=null){
			// If the request lacks DATE, getParameter returns null, and that null is passed to
			// setProperty as is. If there is no request at all, nothing is set.
			String dateRangeFltr = m_request.getParameter(KEY_DATE);
			m_properties.setProperty(KEY_DATE,dateRangeFltr);
		}
		
	}

	public void doUIFilter() throws FilterException {
		super.doUIFilter();
	}

}
