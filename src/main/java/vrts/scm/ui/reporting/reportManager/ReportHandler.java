package vrts.scm.ui.reporting.reportManager;

import java.io.File;
import java.util.Hashtable;
import java.util.Map;
import java.util.logging.Level;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import vrts.ccsharedui.errors.RuntimeError;
import vrts.ccsharedui.utils.LoggerUtil;
import vrts.reportengine.Exception.ArchiveException;
import vrts.reportengine.Exception.ReportEngineException;
import vrts.reportengine.PropertyHandler;
import vrts.reportengine.ReportEngine;
import vrts.reportengine.filter.AbstractReportFilter;
import vrts.reportengine.formatter.CSVReportFormatter;
import vrts.reportengine.formatter.DisplayFormatter;
import vrts.reportengine.formatter.IDisplayFormatter;
import vrts.reportengine.util.ArchiveReportUtility;
import vrts.scm.ui.reporting.util.ReportUtils;
import vrts.scm.ui.utils.SettingsUtil;

/**
 * This class acts as helper to report controller logic
 * 
 */
public class ReportHandler {

	private HttpServletRequest m_request = null;
	private HttpServletResponse m_response = null;
	private ReportEngine m_reportEngine = null;
	private ReportData m_reportData = null;
	private PropertyHandler m_properties = null;
	private Map<String, String> m_settings = null;

	public ReportHandler() {

	}

	/**
	 * Construction runs the requested action right away, with no separate call needed.
	 */
	public ReportHandler(HttpServletRequest request,
			HttpServletResponse response) {
		m_request = request;
		m_response = response;

		m_reportData = (ReportData) m_request.getSession().getAttribute(
				ReportingConstants.CURRENT_REPORTDATA);

		if (m_reportData != null) {
			m_reportEngine = m_reportData.getReportEngine();
		}

		m_settings = SettingsUtil.fetchMiscSettings();

		processRequest();
	}

	private void processRequest() {

		String action = m_request
				.getParameter(ReportingConstants.REPORT_ACTION_PARAM);

		ReportEngine.setEncoding(m_settings
				.get("ReportImageFormat"));

		// Any non-null action needs the session ReportData; without it the action is skipped.
		if (action != null && m_reportData != null) {

			// report name and database id of the current report
			String reportID = m_reportData.getReportNameInDB();

			String db_reportID = m_reportData.getReportIDInDB();

			if (action
					.equalsIgnoreCase(ReportingConstants.REPORT_TASK_VIEW_REPORT)) {
				viewReport(reportID, db_reportID);
			} else if (ReportingConstants.REPORT_TASK_EXPORT_REPORT
					.equalsIgnoreCase(action)) {
				exportReport(reportID, db_reportID);
			} else if (ReportingConstants.REPORT_TASK_SAVE_ARCHIVE_REPORT
					.equalsIgnoreCase(action)) {
				archiveReport(reportID, db_reportID);
			}

			// The previous report ID is updated even when the action matches none of the known
			// tasks.
			m_reportData.setPreviousReportID(reportID);
		}
	}

	private void archiveReport(String reportID, String dbReportID) {

		String archiveAs = m_request
				.getParameter(ReportingConstants.ARCHIVE_AS);
		String fileName = m_request
				.getParameter(ReportingConstants.ARCHIVE_FILENAME);

		// A null name or format turns into the text "null" here rather than failing.
		String fileNameWithExt = fileName + "." + archiveAs;
		IDisplayFormatter formatter = null;

		if (ReportingConstants.ARCHIVE_REPORT_AS_HTML
				.equalsIgnoreCase(archiveAs)) {
			formatter = new DisplayFormatter(true);
		} else {
			String delimiter = m_settings
					.get("CSVDelimiter");
			formatter = new CSVReportFormatter(delimiter);

		}

		// The properties stay as they were if the session holds no customized set.
		if (null != m_request.getSession().getAttribute(
				ReportingConstants.CUSTOMIZED_PROPERTIES)) {
			m_properties = (PropertyHandler) m_request.getSession()
					.getAttribute(ReportingConstants.CUSTOMIZED_PROPERTIES);
		}
		// set filter, as required
		AbstractReportFilter reportFilter = null;
		reportFilter = ReportUtils.getFilterForReportID(m_request, m_response,
				reportID, m_properties);

		try {
			m_reportEngine.setFilter(reportFilter);
		} catch (ReportEngineException e) {
			e.printStackTrace();
		}

		formatter.setFilter(reportFilter);
		m_reportEngine.setDisplayFormatter(formatter);
		// The report is regenerated with the archive formatter before its contents are read.
		generateReport(false, true);

		saveArchive(fileNameWithExt);

	}

	private void saveArchive(String fileName) {
		// The name is checked before anything is written; a rejected name reports FAILURE without
		// generating a file.
		if (!isWithinArchiveDir(fileName)) {
			m_request.setAttribute("ARCHIVE OPERATION", new String("FAILURE"));
			return;
		}
		String appRealPath = m_request.getSession().getServletContext()
				.getRealPath("/");
		String archiveDirectory = m_settings
				.get("ArchiveDir");
		StringBuffer reportContents = null;
		ArchiveReportUtility archRepUtil = new ArchiveReportUtility();

		try {
			// If rendering fails, the contents stay null and are still handed to archiveToFile.
			reportContents = m_reportEngine.getDisplayableReport(false);
		} catch (Exception rex) {
			rex.printStackTrace();
		}

		try {
			archRepUtil.setAppHome(appRealPath);
			archRepUtil.setAppPath(m_request.getContextPath());
			archRepUtil.setArchiveDir(archiveDirectory);
			archRepUtil.archiveToFile(reportContents, fileName,
					m_reportData.getReportNameInDB(), "Enterprise", true);
			m_request.setAttribute("ARCHIVE OPERATION", new String("SUCCESS"));
			m_request.setAttribute("ARCHIVELOCATION", archiveDirectory
					+ File.separatorChar + fileName);
		} catch (ArchiveException e) {
			LoggerUtil.logException(Level.SEVERE, "Error archiving report", e);
			m_request.setAttribute("ARCHIVE OPERATION", new String("FAILURE"));
		}

	}

	private static boolean isWithinArchiveDir(String path) {
		if (path == null) {
			return true;
		}
		if (path.startsWith("/") || path.startsWith("\\")
				|| new File(path).isAbsolute()) {
			return false;
		}
		for (String part : path.split("[/\\\\]")) {
			if ("..".equals(part.trim())) {
				return false;
			}
		}
		return true;
	}

	private void exportReport(String reportID, String dbReportID) {
		CSVReportFormatter csvFormatter = new CSVReportFormatter(
				m_settings.get("CSVDelimiter"));

		if (null != m_request.getSession().getAttribute(
				ReportingConstants.CUSTOMIZED_PROPERTIES)) {
			m_properties = (PropertyHandler) m_request.getSession()
					.getAttribute(ReportingConstants.CUSTOMIZED_PROPERTIES);
		}
		// set filter, as required
		AbstractReportFilter reportFilter = null;
		reportFilter = ReportUtils.getFilterForReportID(m_request, m_response,
				reportID, m_properties);

		try {
			m_reportEngine.setFilter(reportFilter);
		} catch (ReportEngineException e) {
			e.printStackTrace();
		}

		csvFormatter.setFilter(reportFilter);
		m_reportEngine.setDisplayFormatter(csvFormatter);
		generateReport(false, true);

	}

	/**
	 * Processes the available information from the request and session
	 * to show a report. This does not require any manipulation of report data
	 * from the engine, only requires setting of property handler and display
	 * formatter, if needed.
	 */
	private void viewReport(String reportID, String db_ReportID) {
		DisplayFormatter df = new DisplayFormatter(false);

		try {

			if (m_request.getSession().getAttribute(
					ReportingConstants.CUSTOMIZED_PROPERTIES) != null) {
				m_properties = (PropertyHandler) m_request.getSession()
						.getAttribute(
								ReportingConstants.CUSTOMIZED_PROPERTIES);
				String id = (String) m_properties
						.getProperty(ReportingConstants.REPORT_NAME_IN_DB);

				// Customized properties are reused only when they belong to the requested report,
				// otherwise they are reloaded.
				if (!id.equals(reportID)) {
					m_properties = getProperties(reportID, db_ReportID);
				}
			} else {
				m_properties = getProperties(reportID, db_ReportID);
			}

			// set filter, as required
			AbstractReportFilter reportFilter;
			reportFilter = ReportUtils.getFilterForReportID(m_request,
					m_response, reportID, m_properties);

			m_reportEngine.setFilter(reportFilter);
			df.setFilter(reportFilter);
			m_reportEngine.setDisplayFormatter(df);
		} catch (Exception e) {
			// log the error and return
			LoggerUtil.logException(Level.SEVERE, "Error viewing report", e);
			return;
		}
		generateReport(false, true);
	}

	/**
	 * Returns property handler instance from the database for new data based
	 * reports. If no values are found in the database then the reports described
	 * in properties file are referenced
	 * 
	 * 
	 * @return the report properties, or null if none could be loaded
	 */
	private PropertyHandler getProperties(String reportID, String db_reportID) {
		PropertyHandler props = null;
		try {
			// A non-numeric database ID skips the database lookup and goes straight to the
			// properties file.
			Integer.parseInt(db_reportID);

			props = getProperitesFromDB(reportID, db_reportID);
			m_reportEngine.setProperties(props);
		} catch (NumberFormatException nfe) {

		} catch (Exception ree) {

			// fall back to the properties file if the properties can't be
			// fetched from db
			props = null;
		}

		// This falls back to the properties file named in the reports catalog, and returns null if
		// that also fails.
		if (props == null) {
			try {
				String propFileName = getPropertyFileNameForReport(reportID);
				m_reportEngine.loadProperty(propFileName);
				props = m_reportEngine.getProperties();

			} catch (Exception exp) {
				// ignored; null is returned
			}
		}

		return props;

	}

	/**
	 * This method is used to extract the values of the properties required from
	 * the data base.
	 * 
	 * @param reportID
	 * @param db_reportID
	 *            report id in data base
	 * @return
	 */

	private PropertyHandler getProperitesFromDB(String reportID,
			String db_reportID) {
		return ReportUtils.createPropertyHandler(reportID, db_reportID);
	}

	/**
	 * This method is used to retrieve property file name for a given report id
	 * from the reports catalog
	 * 
	 * @param reportID
	 *            report id
	 * @return property file name
	 */
	private String getPropertyFileNameForReport(String reportID) {
		String propertyFileName = null;
		Hashtable<String, String> map = ReportUtils.getReportsCatalogMap();
		if (reportID != null && map != null)
			propertyFileName = map.get(reportID);
		return propertyFileName;
	}

	/**
	 * This is a helper method which does the actual work of Generating the
	 * report. The report is generated after making the required changes to the
	 * property handler and the Filter.
	 * 
	 * @param reInit
	 * @param init
	 */

	private void generateReport(boolean reInit, boolean init) {
		try {

			// Initialization happens before reinitialization when both flags are set; the load
			// step always runs.
			if (init)
				m_reportEngine.initReportData();
			if (reInit)

				m_reportEngine.reInitializeReportData();

			m_reportEngine.loadReportData();
		} catch (Exception ex) {

			LoggerUtil.logException(Level.SEVERE, "Error generating report", ex);
			throw new RuntimeError(ex);
		}
	}

	/**
	 * Returns the current properties of the report.
	 * 
	 * @return
	 */
	public PropertyHandler getCurrentReportProperties() {
		return m_properties;
	}

}
