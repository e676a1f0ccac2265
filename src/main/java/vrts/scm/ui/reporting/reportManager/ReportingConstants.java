/*
 * Holds the string keys and values shared by the reporting layer: session attribute names, request
 * parameter names, action values, timeframe codes, archive options and chart color arrays.
 * ReportHandler compares action values case-insensitively. Several fields are public static but
 * not final, so any code can reassign them at runtime.
 */
package vrts.scm.ui.reporting.reportManager;

/**
 * This helper class contains the constants required by report infrastructure.
 * 
 */
public class ReportingConstants {

	/**
	 * Session attribute under which ReportHandler finds the ReportData that carries the report
	 * engine.
	 */
	public static final String CURRENT_REPORTDATA = "currentReportData";
	public static final String CATALOG_ATTRIBUTE = "reporing_catalog";

	/**
	 * Holds fifteen chart colors in a fixed order. Both arrays are mutable, so callers can change
	 * their entries.
	 */
	public static String[] CHART_COLORS = { "#FFCC66", "#0099FF", "#66CC33",
			"#FFCC00", "#9999FF", "#FF794B", "#99CDFF", "#99FF66", "#FF9933",
			"#6666CC", "FFFFFF", "#CCFFCC", "0083D7", "CC0000", "gray" };

	public static String[] PIE_CHART_COLORS_FOR_CHANGES = { "#006D14","#F50102" };
	
	public static final String STR_FILTER_ATTRIBUTES = "filterAttributes";

	/* Request params */
	public static final String REPORT_ACTION_PARAM = "action";

	public static String REPORT_TASK_VIEW_REPORT = "ViewReport";
	public static String REPORT_TASK_CUSTOMIZE_REPORT = "CustomizeReport";
	public static String REPORT_TASK_SHOW_CUSTOMIZE_TAB = "ShowReportCustTab";

	public static String REPORT_SHOW_FILTER_REPORT = "showfiltered";
	public static String REPORT_CUSTOMIZE_TABNAME = "tabParamName";

	public static final String CATEGORY_ID = "categoryID";

	public static final String HOST = "host";

	public static final String SCHEMA_ID = "schemaID";

	/**
	 * The field name differs from the value "reportID". ReportHandler.viewReport reads this
	 * property key to decide whether the customized properties belong to the requested report.
	 */
	public static final String REPORT_NAME_IN_DB = "reportID";
	// database id of the report
	public static final String REPORT_ID_IN_DB = "dbReportID";

    /**
     * Property key whose value the data providers pass to TimeFrameUtility to build the x-axis
     * periods and caption.
     */
    public static final String TIMEFRAME = "timeframe";
    
    public static final String SCOPE = "scope";
    
    public static final String LAST_ONE_YEAR = "LAST_ONE_YEAR";
    public static final String LAST_ONE_MONTH = "LAST_ONE_MONTH";
    public static final String LAST_SIX_MONTHS = "LAST_SIX_MONTHS";
    public static final String LAST_QUARTER = "LAST_QUARTER";
    public static final String LAST_WEEK = "LAST_WEEK";
    public static final String NO_TIMEFRAME = "NO_TIMEFRAME";
    
	//For export report actions
	public static final String REPORT_TASK_EXPORT_REPORT = "ExportReport";
	public static final String REPORT_TASK_ARCHIVE_REPORT = "ArchiveReport";
	/**
	 * For this action, ReportHandler saves the report as ARCHIVE_FILENAME + "." + ARCHIVE_AS, for
	 * example "weekly" and "csv" give "weekly.csv". Any archiveAs other than "html" gets a CSV
	 * formatter.
	 */
	public static final String REPORT_TASK_SAVE_ARCHIVE_REPORT = "SaveArchive";
	public static final String ARCHIVE_AS = "archiveAs"; 
	public static final String ARCHIVE_FILENAME = "archiveName";
	public static final String VIEW_ARCHIVED_FILE = "viewArchivedFile";
	public static final String ARCHIVE_REPORT_AS_HTML = "html";
	public static final String ARCHIVE_REPORT_AS_CSV = "csv";
	/**
	 * ArchiveHandler.viewArchivedFile puts this request parameter in front of the file name.
	 */
	public static final String ARCHIVE_REPORT_SUBFOLDER = "subDirectory";
	public static final String CONFIRM_DELETE_ARCHIVE_REPORT = "ConfirmDelete";
	public static final String DELETE_ARCHIVE_REPORT = "DeleteArchivedReport";
	
	/**
	 * Session attribute holding a customized PropertyHandler, which is reused by the view, export
	 * and archive actions when present.
	 */
	public static final String CUSTOMIZED_PROPERTIES = "customizedProperties";
	
}
