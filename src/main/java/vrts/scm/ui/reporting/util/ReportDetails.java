package vrts.scm.ui.reporting.util;

/**
 * Class for holding report details, typically name, description and ID
 *
 */
public class ReportDetails {

	/**
	 * Default Constructor
	 */
	public ReportDetails() {
	}

	/**
	 *Constructor for setting member variables
	 * @param reportNameInDB
	 * @param reportIDInDB
	 * @param reportDescription
	 */
	public ReportDetails(String reportNameInDB,
			String reportIDInDB, String reportDescription) {
		this.reportNameInDB = reportNameInDB;
		this.reportDescription = reportDescription;
		this.reportIDInDB = reportIDInDB;
	}

	/**
	 * Fields default to empty strings, so the default constructor never leaves them null; the
	 * setters may still store null.
	 */
	private String reportNameInDB = new String("");
	private String reportIDInDB = new String("");
	private String reportDescription = new String("");


	public String getReportDescription() {
		return reportDescription;
	}

	public void setReportDescription(String reportDescription) {
		this.reportDescription = reportDescription;
	}

	public String getReportIDInDB() {
		return reportIDInDB;
	}

	public void setReportIDInDB(String reportIDInDB) {
		this.reportIDInDB = reportIDInDB;
	}

	public String getReportNameInDB() {
		return reportNameInDB;
	}

	public void setReportNameInDB(String reportNameInDB) {
		this.reportNameInDB = reportNameInDB;
	}

}
