/*
 * Spring MVC controller that picks the reporting page or report action from the "action" request
 * parameter. With no action, the "id" parameter selects the reporting summary or the archived
 * reports list. The other actions cover viewing, customizing, exporting and archiving a report,
 * and viewing or deleting archived files. Session attributes "currentReportData" and
 * "customizedProperties" carry report state between requests; ReportHandler and ArchiveHandler are
 * built from the request and response and do the report and file work. Branches that write to the
 * response themselves return a null view, and the archived list is shown in a tree table of
 * ArchivedReportDetails rows that is reused from the session.
 */
package vrts.scm.ui.controllers;

import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.Controller;

import vrts.ccsharedui.controllers.StaticContentController;
import vrts.ccsharedui.utils.AppResBundle;
import vrts.ccsharedui.widgets.WidgetHelper;
import vrts.ccsharedui.widgets.table.TreeTableColumn;
import vrts.ccsharedui.widgets.table.TreeTableModel;
import vrts.ccsharedui.widgets.table.TreeTableTaskMenuItem;
import vrts.ccsharedui.widgets.table.controllers.TreeTableController;
import vrts.ccsharedui.widgets.table.dataproviders.SimpleDataProvider;
import vrts.ccsharedui.widgets.table.formatters.DefaultTableCellFormatter;
import vrts.ccsharedui.widgets.tabs.TabItemModel;
import vrts.ccsharedui.widgets.tabs.TabsModel;
import vrts.reportengine.PropertyHandler;
import vrts.reportengine.ReportEngine;
import vrts.reportengine.util.ArchivedFile;
import vrts.scm.ui.dispatcher.AuthorizationHandler;
import vrts.scm.ui.dispatcher.SCMViewHandler;
import vrts.scm.ui.errors.NotAuthorizedError;
import vrts.scm.ui.models.ReportSettingsModel;
import vrts.scm.ui.reporting.reportManager.ArchiveHandler;
import vrts.scm.ui.reporting.reportManager.ReportData;
import vrts.scm.ui.reporting.reportManager.ReportHandler;
import vrts.scm.ui.reporting.reportManager.ReportingConstants;
import vrts.scm.ui.reporting.util.ReportUtils;
import vrts.scm.ui.widgets.reporting.ReportingSummaryModel;

/**
 *  This class handles the reporting pages and the report actions.
 */

public class ReportingPageController implements Controller {

	/**
	 * Resolved once when the class loads; it is the base of every tab URL built in createTabs.
	 */
	private static final String myURL = SCMViewHandler.getPanelFullPath("REPORTS_PAGE_ID", null);
	private static final String archiveListPageId = "vrts.scm.ui.archiveList";
	
	/**
	 * The constant names are written into tab URLs and parsed back with valueOf, so renaming one
	 * changes which parameter values are accepted.
	 */
	public enum ReportSettingsTabEnum {
		TIMEFRAME,
		SCOPE
	}
	
	/* The name of the parameter that indicates the requested tab */
	private final String tabParamName = "tabParamName";
	
	/** The format for displaying the date */
	private static final String dateStyle = "yyyy/MM/dd hh:mm:ss a";
	
	/**
	 * A fixed locale keeps the month digits and the AM/PM marker independent of the server's
	 * default locale; "hh" in dateStyle is the 12-hour clock.
	 */
	private static final Locale locale = Locale.US;
	
	/** When the parameters passed are invalid or incomplete */
	public static final String OPERN_SHOW_ARCH_DIALOG = "SHOW DIALOG";
	
	/** When the archive is successful */
	public static final String OPERN_SUCCESS = "SUCCESS";
	
	/** When the archive operation fails */
	public static final String OPERN_FAILURE = "FAILURE";
	
	/** the key from where the archive filename can be obtained */
	public static final String OPERN_ARCHIVED_FILEPATH = "ARCHIVELOCATION";

	/**
	 * An action that matches no branch, like DeleteArchivedReport, returns a null view.
	 */
	public ModelAndView handleRequest(
		HttpServletRequest request,
		HttpServletResponse response)
		throws Exception {
		// getSession() with no argument creates a session when none exists, so the session
		// attribute calls below always have a target.
		HttpSession session = request.getSession();

		ModelAndView view = null;
		String action = request.getParameter("action");
	
		// Plain page requests: stale customized properties are dropped so that no earlier
		// customization carries over to the page chosen by "id".
		if (action == null) {

			// set customized report properties in session to null (customizedProperties)
			session.removeAttribute("customizedProperties");
			String pageID = request.getParameter("id");
			if (pageID.equalsIgnoreCase("REPORTS_PAGE_ID")) {
				ReportingSummaryModel model = new ReportingSummaryModel(request);
				view = new ModelAndView("Reporting", "model", model.getSummaryDataModel());
			} else if ( "ARCHIVED_REPORTS_PAGE_ID".equalsIgnoreCase(pageID) ) {
				// Lists the archived files and wraps them in the tree table model built by
				// createTreeModel; reporting.js supplies the page's scripts.
				ArchiveHandler archiveHandler = new ArchiveHandler( request, response );
				List archivedFiles = archiveHandler.getArchivedFiles();
				TreeTableModel model = createTreeModel( archivedFiles, request );
				view = new ModelAndView( "SCMSinglePaneLayout" );
				view.addObject( "models", model );
				view.addObject(
							"scriptFileNames",
							new String[] {
								StaticContentController.getStaticContentURL() + "/js/reporting.js",
							} );				
			} else {
				view = new ModelAndView("This page is under construction");
			}
		} else if (
			action.equals(
				ReportingConstants.REPORT_TASK_VIEW_REPORT))
		{
			
			// View Report: reuses the ReportData kept in the session, so its ReportEngine persists
			// across views and exports of the same session.
			ReportData currentReportData =
				(ReportData) session.getAttribute("currentReportData");
			
			// The value "true" in any letter case discards the saved customized properties before
			// ReportHandler reads the current ones.
			String isDrillDownReq = request.getParameter("drillDown");
			if(null != isDrillDownReq && isDrillDownReq.equalsIgnoreCase("true"))
			{				
				session.removeAttribute("customizedProperties");
			}
			
			// ReportData and its ReportEngine are created lazily on first use, so the engine is
			// non-null from here on.
			if(currentReportData == null)
			{
				currentReportData = new ReportData();
			}
			
			if(currentReportData != null)
			{
				ReportEngine re = currentReportData.getReportEngine();
				if(re == null)
				{
					re = new ReportEngine();
					currentReportData.setReportEngine(re);
				}
			}
			
			// Stored before the setters below; since the session holds the same object, the report
			// names set next are visible through the session too.
			session.setAttribute("currentReportData", currentReportData);
			
			currentReportData.setReportNameInDB(
				request.getParameter("reportID"));
			
			currentReportData.setReportIDInDB(
					request.getParameter("dbReportID"));
						
			// The properties ReportHandler returns become both the saved "customizedProperties"
			// and the model of the displayReport view.
			ReportHandler reportHandler = new ReportHandler( request, response );
			PropertyHandler propHandler = reportHandler.getCurrentReportProperties();
			session.setAttribute("customizedProperties", propHandler );
			view =
				new ModelAndView(
					"displayReport",
					"propHandler",
					propHandler);
		} else if (action.equals(ReportingConstants.REPORT_TASK_CUSTOMIZE_REPORT)) {
			
			String showCustomizedReport = request.getParameter(ReportingConstants.REPORT_SHOW_FILTER_REPORT);
			
			// Unlike drillDown, this comparison is case-sensitive, so only the exact value "true"
			// takes this branch.
			if (showCustomizedReport != null && showCustomizedReport.equals("true")) {
				session.setAttribute(
								 ReportingConstants.REPORT_SHOW_FILTER_REPORT,
								 "true");
								 
				session.removeAttribute("customizedProperties");
				// This branch passes a null model; the flag stored in the session above is the
				// only data it hands on.
				view = new ModelAndView("ReportCustomization", "model", null);
			} else {
				/* Show the customize report page with the Timeframe tab */
				Map<String, Object> map = new HashMap<String, Object>();
				// Otherwise the customization page gets a map whose "TabsModel" entry holds the
				// tab bar from createTabs.
				map.put("TabsModel", createTabs(request));
				view =
					new ModelAndView(
						"ReportCustomization",
						"model",
						map);
			}
		
		} else if (action.equals(ReportingConstants.REPORT_TASK_SHOW_CUSTOMIZE_TAB)) {
			 // Renders the content of one customization tab; the tab URLs built in createTabs
			 // request this action.
			 ReportSettingsModel model = new ReportSettingsModel(request);
			 view = new ModelAndView("renderModel", "model", model);
			 view.addObject("scriptFileNames", new String[] { StaticContentController.getStaticContentURL() + "/js/reporting.js" });
			
		} else if ( "ExportReport".equalsIgnoreCase( action ) ) {
			// Export: reaches a ReportEngine the same way as View Report, creating ReportData and
			// the engine if the session has none.
			ReportEngine reportEngine = null;
			
			ReportData currentReportData =
				(ReportData) session.getAttribute("currentReportData");
			
			if(currentReportData == null)
			{
				currentReportData = new ReportData();
			}
			
			if(currentReportData != null)
			{
				reportEngine = currentReportData.getReportEngine();
				if(reportEngine == null)
				{
					reportEngine = new ReportEngine();
					currentReportData.setReportEngine(reportEngine);
				}
			}
			
			// The getter returns the engine ensured just above, so reportEngine is non-null when
			// getDisplayableReport is called.
			reportEngine = currentReportData.getReportEngine();
			session.setAttribute("currentReportData", currentReportData);
			// The ReportHandler instance is not kept; it is constructed before the engine's report
			// is read.
			new ReportHandler( request, response );
			StringBuffer contents = reportEngine.getDisplayableReport(false);
			// The "reportID" parameter doubles as the download file name given to downloadCSVFile.
			String fileName = request.getParameter("reportID");
			ReportUtils.downloadCSVFile( contents, fileName, response );
			// The CSV has been written to the response directly, so no view is rendered.
			view = null;
		} else if ( "ArchiveReport".equalsIgnoreCase( action ) ) {
			// Opens the archive dialog in its initial state; populateModelForArchive adds the
			// saved path only for OPERN_SUCCESS.
			view = new ModelAndView("archiveReport", "model", populateModelForArchive( ReportingPageController.OPERN_SHOW_ARCH_DIALOG, request ));
		} else if ("SaveArchive".equalsIgnoreCase( action )) {
			new ReportHandler( request, response );
			// This class never sets the "ARCHIVE OPERATION" attribute; it is read only after
			// ReportHandler has been constructed from the same request.
			String operationResult = (String)request.getAttribute("ARCHIVE OPERATION");
			view = new ModelAndView("archiveReport", "model", populateModelForArchive( operationResult, request ));
		}
		// show the archived files
		else if ( "viewArchivedFile".equalsIgnoreCase( action ) ) {
			ArchiveHandler archiveHandler = new ArchiveHandler( request, response );
			String archivedFile = request.getParameter("archivedFileName");
			String contents = archiveHandler.viewArchivedFile( archivedFile );
			// Only a lower-case ".csv" suffix is sent through writeCSVFileInline; any other file
			// is printed to the response writer as it is.
			if ( archivedFile.endsWith( ".csv" ) ) {
				ReportUtils.writeCSVFileInline( contents, archivedFile, response );	
			} else {
				PrintWriter out = response.getWriter();
				out.print( contents );
			}
			view = null;
		} else if( "ConfirmDelete".equalsIgnoreCase(action)) {
			view = new ModelAndView("confirmDelete");
		} else if( "DeleteArchivedReport".equalsIgnoreCase( action ) ) {
			// The permission check runs after ArchiveHandler is built but before any deletion;
			// without permission NotAuthorizedError is thrown and nothing is deleted.
			String filesToDelete = request.getParameter( "fileNames" );
			ArchiveHandler archiveHandler = new ArchiveHandler( request, response );
				if (!AuthorizationHandler
							.canCustomizeReports(request.getSession()))
							throw new NotAuthorizedError();
						
			archiveHandler.deleteArchivedFile( filesToDelete );
		}
		
		return view;
	}

	/**
	 * Builds the customization tab bar; each tab URL repeats the current report parameters so the
	 * tab content reloads the same report.
	 */
	public TabsModel createTabs(HttpServletRequest request) throws Exception{
		/* Get the requested tab from the request */
		String requestedTabStr = request.getParameter(tabParamName);
		
		// Stays empty unless every step succeeds: URLEncoder.encode throws NullPointerException
		// for a missing timeframe or scope, the catch swallows it, and the tab URL then has no
		// report parameters.
		String reqParams = "";
		try
		{
		String timeframe = request.getParameter("timeframe");
 
		String urlTimeframe = URLEncoder.encode(timeframe, "UTF-8");
		String scope = request.getParameter("scope");
		
		String reportName = request.getParameter("reportID");
		String reportID = request.getParameter("dbReportID");
		
		Object urlScope = URLEncoder.encode(scope, "UTF-8");
		reqParams = 
			"&" + "timeframe" + "=" + urlTimeframe + "&" + "scope" + "=" + urlScope +
			"&" + "reportID" + "=" + reportName + "&" + "dbReportID" + "=" + reportID;
		}
		catch(Exception e)
		{
			
		}		
		TabsModel tabs = new TabsModel();
		
		tabs.setId("ReportSettings.tabs");
		tabs.setFitToParent(true);
		tabs.setDisabled(false);
		
		List<TabItemModel> tabItems = new LinkedList<TabItemModel>();
		
		// The Timeframe tab is the only tab added to tabItems.
		TabItemModel tab = new TabItemModel();
		tab.setText(AppResBundle.getString("rid.text.Timeframe"));
		// Gives a URL such as myURL?tabParamName=TIMEFRAME&action=<show tab
		// action>&timeframe=...&scope=...&reportID=...&dbReportID=...
		tab.setURL(
			myURL
				+ "?"
				+ tabParamName
				+ "="
				+ ReportSettingsTabEnum.TIMEFRAME
				+ "&"
				+ "action"
				+ "=" + ReportingConstants.REPORT_TASK_SHOW_CUSTOMIZE_TAB
				+ reqParams);
		tabItems.add(tab);
		
		tabs.setTabItems(tabItems);
		
		/* Active tab calculation */
		ReportSettingsTabEnum requestedTab = ReportSettingsTabEnum.TIMEFRAME;
		try {
			requestedTab = ReportSettingsTabEnum.valueOf(requestedTabStr);
		} catch (RuntimeException e) {
			/* Missing or unknown tab: show the Timeframe tab */
		}

		// Maps the enum to a tab index: TIMEFRAME to 0 and SCOPE to 1.
		switch (requestedTab) {
			case SCOPE : 
			{
				tabs.setActiveTab(1);
				break;
			}
			
			case TIMEFRAME :
			{
				tabs.setActiveTab(0);
				break;
			}
			
			default :
				break;
		}

		return tabs;
	}

	/**
	 * Turns ArchivedFile entries into table rows; files whose format is null or exactly "UnKnown"
	 * are left out.
	 */
	private TreeTableModel createTreeModel(List  archivedFiles, HttpServletRequest request ) {
		TreeTableModel   tm = null;
		TreeTableColumn tc = null;
		
		final List<ArchivedReportDetails> model = new LinkedList<ArchivedReportDetails>();
		Iterator iter = archivedFiles.iterator();
		
		while( iter.hasNext() ) {
			ArchivedFile archivedFile = (ArchivedFile)iter.next();
			String fileFormat = archivedFile.getFormat(); 
			if( (fileFormat == null) || fileFormat.equals( "UnKnown" ) ) {
				continue;
			}
			// setFileName must come before setFileNameWithFolder and createHyperLink, because both
			// of those read fileName.
			ArchivedReportDetails archRepDetails = new ArchivedReportDetails();
			archRepDetails.setCreateDate(new Date(archivedFile.getDate()));
			archRepDetails.setFileName(archivedFile.getName());
			archRepDetails.setFileNameWithFolder(archivedFile.getSubFolder());
			archRepDetails.setReportName(archivedFile.getReportType());
			archRepDetails.createHyperLink( request, archivedFile.getSubFolder() );			
			model.add(archRepDetails);
		}
		
		// A model kept in the session only gets fresh rows; its columns and the delete task's
		// enabled flag stay as first built.
		tm = TreeTableController.getFromSession(request, "vrts.scm.ui.listOfArchivedFiles");
		if (null != tm)
			{
				tm.setDataProvider(new SimpleDataProvider(model));
				return tm;
			}

		tm = new TreeTableModel("vrts.scm.ui.listOfArchivedFiles", null);
		tm.setDataProvider(new SimpleDataProvider(model));
		// Rows can be multi-selected; the delete task is enabled only when the session's user may
		// customize reports, checked once at creation.
		tm.setCanMultiSelectRows(true);
		/* Add the delete task */
		tm.addTask(
			new TreeTableTaskMenuItem(
				"rid.task.archivedReports.delete",
				"confirmDeleteArchive",
				6,
				AuthorizationHandler
					.canCustomizeReports(request.getSession()),
				null));
		
		// Hidden row-ID column: IDs are "subFolder/fileName", so files with the same name in
		// different subfolders stay distinct rows.
		tc = new TreeTableColumn("fileNameWithFolder","nameOfArchivedFile");
		tc.setVisible(false);
		tc.setCanSort(false);
		tm.addColumn(tc);
		
		tm.setRowIDColumnName("fileNameWithFolder");
		
		// HTML column that renders the anchor prebuilt by createHyperLink.
		tc = new TreeTableColumn("hyperLink","Archive File");
		tc.setType(TreeTableColumn.ColumnType.HTML);
		tc.setDataFormatter(new DefaultTableCellFormatter());
		tc.setCanSortByDatabase(false);
		tc.setCanFilterByDatabase(false);
		tc.setRelWidth(30);
		tm.addColumn(tc);
		

		tc = new TreeTableColumn("reportName", "Report Name");
		tc.setType(TreeTableColumn.ColumnType.TEXT);
		tc.setDataFormatter(new DefaultTableCellFormatter()
		{
			// The stored report type is a resource key, translated through AppResBundle for
			// display.
			public String formatCell(Object row, String propName)
			{
				String data = (String) WidgetHelper.getDataProperty(row, propName);
				return AppResBundle.getString(data);
			}
		
		});
		tc.setCanSortByDatabase(false);
		tc.setCanFilterByDatabase(false);
		tc.setRelWidth(40);
		tm.addColumn(tc);

		tc = new TreeTableColumn("formattedDate", "Created");
		tc.setType(TreeTableColumn.ColumnType.TEXT);
		tc.setDataFormatter(new DefaultTableCellFormatter());
		tc.setCanSortByDatabase(false);
		tc.setCanFilterByDatabase(false);
		tc.setRelWidth(30);
		tm.addColumn(tc);

		return tm;
	}

	/**
	 * Builds the model for the archive dialog; the archived file path is added only when the
	 * operation is OPERN_SUCCESS.
	 */
	private  Map<String, Object> populateModelForArchive( String operation, HttpServletRequest request ) {
		Map<String,Object> modelMap = new HashMap<String,Object>();
		modelMap.put("BrowserTitle","Archive Report Dialog");
		modelMap.put("WizardTitle","<b>Archive Report</b>");
		modelMap.put("WizardTitleText","Enter the filename and the type of the file.");
		// "SUCCESS" for success condition, otherwise error occurred.
		modelMap.put("Operation", operation );

		if( operation.equals( ReportingPageController.OPERN_SUCCESS ) ) {			
			String archive_locn = (String)request.getAttribute( ReportingPageController.OPERN_ARCHIVED_FILEPATH );
			modelMap.put( ReportingPageController.OPERN_ARCHIVED_FILEPATH, archive_locn );
		}					
		return 	modelMap;	
	}
	
	/** 
	 *
	 * This class is used for storing the required  details of the reports.
	 * It is used so that a table model can be formed using this class easily.
	 *
	 */

	public class ArchivedReportDetails {
		
		/**
		 * Opening of a javascript link; createHyperLink appends the query parameters, then closes
		 * the quote, the call and the tag.
		 */
		private static final String LINK = "<a href=\"javascript:showArchived('plugins/springs/scm/content/VIEW_REPORT_PAGE_ID?action=viewArchivedFile";
		
		private String fileNameWithFolder;
		private String fileName;
		private String reportName;
		private Date   createDate;
		private String formattedDate;

		private String hyperLink;
		
		public ArchivedReportDetails(){
			
		}
		
		public Date getCreateDate() {
			return createDate;
		}
		/**
		 * @param createDate The createDate to set.
		 */
		public void setCreateDate(Date createDate) {
			// Each date set also refreshes formattedDate, keeping the "Created" column in step
			// with createDate.
			this.createDate = createDate;
			formatDate(createDate);
		}
		/**
		 * @return Returns the fileName.
		 */
		public String getFileName() {
			return fileName;
		}
		/**
		 * @param fileName The fileName to set.
		 */
		public void setFileName(String fileName) {
			this.fileName = fileName;
		}
		/**
		 * @return Returns the reportName.
		 */
		public String getReportName() {
			return reportName;
		}
		/**
		 * @param reportName The reportName to set.
		 */
		public void setReportName(String reportName) {
			this.reportName = reportName;
		}
		

		/**
		 * @return Returns the formattedDate.
		 */
		public String getFormattedDate() {
			return formattedDate;
		}
		/**
		 * @param formattedDate The formattedDate to set.
		 */
		public void setFormattedDate(String formattedDate) {
			this.formattedDate = formattedDate;
		}
		
		/**
		 * @return Returns the hyperLink.
		 */
		public String getHyperLink() {
			return hyperLink;
		}
		/**
		 * @param hyperLink The hyperLink to set.
		 */
		public void setHyperLink(String hyperLink) {
			this.hyperLink = hyperLink;
		}
		
		private void formatDate(Date d)	{

			// A new SimpleDateFormat per call, since that class is not thread-safe and must not be
			// shared as a static instance.
			DateFormat df = new SimpleDateFormat(dateStyle, locale);
			setFormattedDate( df.format(d) );
		}
		
		/**
		 * String.valueOf turns a missing parameter into the text "null", so a request without
		 * schemaID gives "&schemaID=null".
		 */
		private String encodeParam( String value ) {
			try {
				return URLEncoder.encode( String.valueOf( value ), "UTF-8" );
			} catch ( UnsupportedEncodingException e ) {
				// Java platforms must support UTF-8, so this empty-string fallback is not expected
				// to occur.
				return "";
			}
		}
		
		/**
		 * Uses the fileName already set; for example a schemaID of "a b" is encoded as "a+b",
		 * while fileName and subFolder are appended as they are.
		 */
		public void createHyperLink( HttpServletRequest request, String subFolder ) {
			StringBuilder hyperLink = new StringBuilder( LINK );
			
			hyperLink.append("&schemaID=" + encodeParam( request.getParameter("schemaID") ));
			hyperLink.append("&host=" + encodeParam( request.getParameter("host") ));
			hyperLink.append("&archivedFileName=" + fileName );
			
			// An empty or null subfolder adds no subDirectory parameter to the link.
			if ( null != subFolder && !"".equals( subFolder ) ) //has subfolder
			{
				hyperLink.append("&subDirectory="+ subFolder);
			}
			
			hyperLink.append("');\">");
			hyperLink.append(  fileName );
			hyperLink.append("</a>");
			
			setHyperLink( hyperLink.toString() );
		}
		
		/**
		 * @return Returns the fileNameWithFolder.
		 */
		public String getFileNameWithFolder() {
			return fileNameWithFolder;
		}
		/**
		 * @param subFolder The sub folder of the file, if any; combined with the fileName.
		 */
		public void setFileNameWithFolder( String subFolder ) {
			// Needs fileName set first; for example subFolder "daily" with fileName "r.csv" gives
			// "daily/r.csv", while a null or empty subFolder gives just "r.csv".
			if ( subFolder != null && !"".equals(subFolder) )
			 {
				fileNameWithFolder = subFolder + "/" + fileName;
			 } else // no subfolder
			 {
			 	fileNameWithFolder = fileName;
			 }
		}
	}
}
