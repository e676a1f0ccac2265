/*
 * Builds an ArchiveReportUtility from the current request and settings, then lists, views and
 * deletes archived report files through it. The two-argument constructor copies the request and
 * response and calls setDefaults, which passes the servlet real path, the context path and the
 * "ArchiveDir" setting to the utility. View and delete check each relative name with
 * isWithinArchiveDir before the utility reads or deletes the file. The no-argument constructor
 * leaves the request and utility null, so the setters must supply both before view or delete is
 * called.
 */
package vrts.scm.ui.reporting.reportManager;

import java.io.File;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import vrts.reportengine.Exception.ArchiveException;
import vrts.reportengine.util.ArchiveReportUtility;
import vrts.scm.ui.utils.SettingsUtil;

/**
 * This class acts as helper to archive report functionality
 * 
 */
public class ArchiveHandler {
	private HttpServletRequest m_request = null;
	private HttpServletResponse m_response = null;

	private ArchiveReportUtility m_archiveUtility;
	private Map<String, String> m_settings;

	public ArchiveHandler() {

	}

	public ArchiveHandler(HttpServletRequest req, HttpServletResponse resp)
			throws ArchiveException {

		this.m_request = req;
		this.m_response = resp;
		setDefaults();
	}

	/**
	 * Needs a non-null m_request with a session, so it can only run from the two-argument
	 * constructor.
	 */
	private void setDefaults() throws ArchiveException {

		String appRealPath = m_request.getSession().getServletContext()
				.getRealPath("/");
		String appContextPath = m_request.getContextPath();
		m_settings = SettingsUtil.fetchMiscSettings();
		String archiveDirectory = m_settings.get("ArchiveDir");

		m_archiveUtility = new ArchiveReportUtility();
		m_archiveUtility.setAppHome(appRealPath);
		m_archiveUtility.setAppPath(appContextPath);
		m_archiveUtility.setArchiveDir(archiveDirectory);

	}

	/**
	 * Method to get list of archived files
	 * 
	 * @return list of archived files
	 * @throws ArchiveException
	 */
	public List getArchivedFiles() throws ArchiveException {
		// Static call: the list comes from the ArchiveReportUtility class, not from the
		// m_archiveUtility instance set up in setDefaults.
		List archivedFiles = ArchiveReportUtility.getArchivedFiles();
		return archivedFiles;
	}

	/**
	 * Method to view a particular archive file
	 * 
	 * @param fileName
	 * @return contents of the archive file
	 * @throws ArchiveException
	 */
	public String viewArchivedFile(String fileName) throws ArchiveException {
		// With subDirectory "q1" and fileName "r.html", the name becomes "q1" + separator +
		// "r.html", and the combined path is what gets checked.
		String subDir = m_request
				.getParameter(ReportingConstants.ARCHIVE_REPORT_SUBFOLDER);
		if (null != subDir) {
			fileName = subDir + File.separator + fileName;
		}
		if (!isWithinArchiveDir(fileName)) {
			throw new IllegalArgumentException("Invalid archive file name");
		}
		StringBuffer contents = m_archiveUtility.getArchive(fileName, false);
		return contents.toString();
	}

	/**
	 * Method to delete archive files
	 * 
	 * @param fileNames comma separated file names
	 * @throws ArchiveException
	 */
	public void deleteArchivedFile(String fileNames) throws ArchiveException {
		// Names are split on commas without trimming. An invalid name throws after the earlier
		// names in the list have already been deleted.
		String[] files = fileNames.split(",");

		for (int i = 0; i < files.length; i++) {
			String fileToDelete = files[i];
			if (!isWithinArchiveDir(fileToDelete)) {
				throw new IllegalArgumentException("Invalid archive file name");
			}
			m_archiveUtility.deleteArchive(fileToDelete);
		}
	}

	/**
	 * Rejects absolute paths and any "/" or "\" segment that trims to "..". For example,
	 * "sub/../x" is false and "sub/x.html" is true. A null path returns true.
	 */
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

	public ArchiveReportUtility getM_archiveUtility() {
		return m_archiveUtility;
	}

	/**
	 * Replaces the utility configured by setDefaults.
	 */
	public void setM_archiveUtility(ArchiveReportUtility utility) {
		m_archiveUtility = utility;
	}

	public HttpServletRequest getM_request() {
		return m_request;
	}

	public void setM_request(HttpServletRequest m_request) {
		this.m_request = m_request;
	}

	public HttpServletResponse getM_response() {
		return m_response;
	}

	public void setM_response(HttpServletResponse m_response) {
		this.m_response = m_response;
	}

}
