/*
 * Serves the database diagnostics panel. Each request first gathers a DatabaseStatus snapshot: the
 * ASAProperties row read through a data access session, the first c3p0 pooled data source, and the
 * Hibernate statistics. handleRequest then checks the settings permission and acts on the first
 * request parameter it finds. Toggle parameters run sa_server_option calls or switch Hibernate
 * statistics, then reply with a success message. Tab parameters build either a key/value summary
 * or a SQL-backed TreeTableModel whose task menu items call back to controllerURL with those same
 * toggle parameters; the download parameter exports every tab's table as a text file.
 */
package vrts.scm.ui.controllers;

import com.mchange.v2.c3p0.C3P0Registry;
import com.mchange.v2.c3p0.PooledDataSource;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.hibernate.stat.QueryStatistics;
import org.hibernate.stat.Statistics;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.Controller;

import vrts.ccsharedui.controllers.CentralController;
import vrts.ccsharedui.controllers.ContextHolder;
import vrts.ccsharedui.dal.DALFactory;
import vrts.ccsharedui.dal.IDataAccessLayer;
import vrts.ccsharedui.dal.IDataAccessSession;
import vrts.ccsharedui.errors.RuntimeError;
import vrts.ccsharedui.schema.HQLQuery;
import vrts.ccsharedui.schema.SQLQuery;
import vrts.ccsharedui.utils.AppResBundle;
import vrts.ccsharedui.utils.LoggerUtil;
import vrts.ccsharedui.widgets.WidgetHelper;
import vrts.ccsharedui.widgets.summary.TableKeyValueModel;
import vrts.ccsharedui.widgets.table.TreeTableColumn;
import vrts.ccsharedui.widgets.table.TreeTableModel;
import vrts.ccsharedui.widgets.table.TreeTableTaskMenuItem;
import vrts.ccsharedui.widgets.table.controllers.TreeTableController;
import vrts.ccsharedui.widgets.table.dataproviders.DALTableDataProvider;
import vrts.ccsharedui.widgets.table.dataproviders.SimpleDataProvider;
import vrts.ccsharedui.widgets.table.filters.KeywordFilter;
import vrts.ccsharedui.widgets.table.formatters.DefaultTableCellFormatter;
import vrts.ccsharedui.widgets.table.formatters.I18NTCF;
import vrts.ccsharedui.widgets.tabs.TabItemModel;
import vrts.ccsharedui.widgets.tabs.TabsModel;
import vrts.scm.ui.dal.hibernate.HibernateDALImpl;
import vrts.scm.ui.dispatcher.AuthorizationHandler;
import vrts.scm.ui.dispatcher.SCMViewHandler;
import vrts.scm.ui.errors.NotAuthorizedError;
import vrts.scm.ui.models.LogFile;
import vrts.scm.ui.reporting.util.DBUtil;
import vrts.scm.ui.utils.InstallDirUtil;
import vrts.scm.ui.valueobj.ASAProperties;

public class DatabaseStatusController implements Controller
{
	/**
	 * Request parameter that holds a TabsEnum constant name. handleRequest passes it to
	 * TabsEnum.valueOf, so the value must match a constant exactly, e.g. dbStatusTab=Locks.
	 */
	private static final String tabParam = "dbStatusTab";
	/**
	 * The public parameter names below are written into the JavaScript of the task menu items and
	 * the summary's off link, and read back in handleRequest. Renaming one changes both the sender
	 * and the receiver.
	 */
	public static final String statisticsEnabledParam = "statisticsEnabled";
	public static final String requestLevelLoggingEnabledParam = "requestLevelLoggingEnabled";
	public static final String procedureProfilingEnabledParam = "procedureProfiling";
	public static final String rememberLastStatementParam = "rememberLastStatementEnabled";
	public static final String procedureProfileParam = "procedureProfile";
	public static final String loggingProfilingOffParam = "loggingProfilingOff";	
	public static final String sqlParam = "sql";
	public static final String downloadReportParam = "downloadReport";

	/**
	 * Format strings for String.format. %1$s takes the mode word that the enable methods have
	 * already checked; %2$s takes the log path with its backslashes doubled. Both server option
	 * calls go out together as one statement text.
	 */
	private static final String requestLoggingSQL = "call sa_server_option('request_level_logging', '%1$s'); call sa_server_option('request_level_log_file', '%2$s');";
	private static final String procedureProfilingSQL = "call sa_server_option('procedure_profiling', '%1$s');";
	private static final String rememberLastStatementSQL = "call sa_server_option('Remember_last_statement', '%1$s');";
	
	/**
	 * The order of the constants sets the order of the tabs in getTabs and of the files in
	 * downloadDiagnostics. Each name is also the tab parameter value, the suffix of the tab and
	 * log file resource keys, and the suffix of the SQLQuery name used by the table builders.
	 */
	public enum TabsEnum
	{
		Summary, EngineProperties, DatabaseProperties, ConnectionInfo, Locks, TablesSummary, ProcedureProfilingSummary, SCMQueryStatistics,
	}
	/**
	 * Base URL the page calls back to. Tab links, task menu scripts and the summary's off link
	 * append query parameters to it, so every action returns to handleRequest.
	 */
	public static final String controllerURL = "/sm/" + SCMViewHandler.getSpringsPath() + "content/DIAGNOSTICS_PAGE_ID/DATABASE_PANEL_ID";

	//Holds the ASA properties, pool data source and Hibernate statistics shown on the page.
	//The Formatters return '' when a part is missing.
	public static class DatabaseStatus
	{
		/**
		 * Each field stays null when its source failed in getDatabaseStatus, and the summary
		 * formatters test for that.
		 */
		private ASAProperties asa;
		private PooledDataSource dataSource;
		private Statistics hibernateStatistics;

		public DatabaseStatus(ASAProperties asa, PooledDataSource dataSource, Statistics hibernateStatistics)
		{
			this.asa = asa;
			this.dataSource = dataSource;
			this.hibernateStatistics = hibernateStatistics;
		}
		public ASAProperties getAsa()
		{
			return asa;
		}
		public void setAsa(ASAProperties asa)
		{
			this.asa = asa;
		}
		public PooledDataSource getDataSource()
		{
			return dataSource;
		}
		public void setDataSource(PooledDataSource dataSource) 
		{
			this.dataSource = dataSource;
		}
		public Statistics getHibernateStatistics() 
		{
			return hibernateStatistics;
		}
		public void setHibernateStatistics(Statistics hibernateStatistics) 
		{
			this.hibernateStatistics = hibernateStatistics;
		}
	}

	/**
	 * Registers this panel's page info with CentralController under the key Database as soon as
	 * the controller is constructed.
	 */
	public DatabaseStatusController() throws Exception
	{
		DefaultPageInfo pi = new DefaultPageInfo("DIAGNOSTICS_PAGE_ID", "_SETTINGS", "", "");
		pi.setPanelId("DATABASE_PANEL_ID");
		CentralController.getInstance().register("Database", pi);
	}

	/**
	 * Builds a new snapshot on each request from three sources. Each source has its own try block,
	 * so a failure in one leaves only that field null and the other two still load. The
	 * ASAProperties row is the single result of an HQL query over a newly opened session, and the
	 * finally block closes that session whenever it was created.
	 */
	private DatabaseStatus getDatabaseStatus()
	{
		Statistics hibernateStat = null;
		PooledDataSource dataSource = null;
		ASAProperties asa = null;
		IDataAccessLayer dal = null;
		IDataAccessSession session = null;
		Connection conn = null;

		try
		{
			DALFactory.getInstance();
			dal = DALFactory.getDataLayer();
			session = dal.getNewSession();
			session.openSession(true);
			asa = (ASAProperties)session.getUniqueData(new HQLQuery("from ASAProperties"));
		}
		catch (Exception ex)
		{
			LoggerUtil.logException(ex);
		}
		finally
		{
			if (conn != null) try
			{
				conn.close();
			}
			catch (Exception ex)
			{
				LoggerUtil.logException(ex);
			}
			if (session != null) session.closeSession();
		}
		
		try
		{
			// Only the first pool returned by the c3p0 registry is used. With no registered pool,
			// dataSource stays null and the pool columns of the summary render empty.
			Iterator i = C3P0Registry.allPooledDataSources().iterator();
			if ((i != null) && i.hasNext())
			{
				dataSource = (PooledDataSource)i.next();
			}
		}
		catch (Exception ex)
		{
			LoggerUtil.logException(ex);
		}
		try
		{
			hibernateStat = HibernateDALImpl.getInstance().getStatistics();
		}
		catch (Exception ex)
		{
			LoggerUtil.logException(ex);
		}
		return new DatabaseStatus(asa, dataSource, hibernateStat);
	}
	/**
	 * Builds one key/value record over the snapshot. A column id names the field to show, and most
	 * columns carry a formatter that reads the row back as DatabaseStatus and returns an empty
	 * string when the part it needs is null. ccsMode picks a two-row layout that leaves out the
	 * driver, connection pool, statistics and error fields; the other layout shows all of them.
	 */
	private TableKeyValueModel getDBStatusSummary(boolean ccsMode, DatabaseStatus dbStatus)
	{
		TreeTableModel tm = null;
		TreeTableColumn column = null;
		String[][] layout = null;

		tm = new TreeTableModel("DatabaseStatus", null);
		tm.addColumn(new TreeTableColumn("asa.name", "Name"));
		column = new TreeTableColumn("asa.startTime", "rid.th.ASA.StartTime");
		column.setDataFormatter(new DefaultTableCellFormatter()
		{
			public String formatCell(Object row, String propName)
			{
				// Every formatter can cast the row to DatabaseStatus because the snapshot passed
				// to TableKeyValueModel below is the only record.
				DatabaseStatus dbstatus = (DatabaseStatus)row;
				ASAProperties p = dbstatus.getAsa();

				if (p == null) return "";
				return WidgetHelper.DefaultDateFormatter.format(p.getStartTime());
			}
		});
		tm.addColumn(column);
		column = new TreeTableColumn("description", "Description");
		column.setDataFormatter(new DefaultTableCellFormatter()
		{
			public String formatCell(Object row, String propName)
			{
				DatabaseStatus dbstatus = (DatabaseStatus)row;
				ASAProperties p = dbstatus.getAsa();
				StringBuilder s = new StringBuilder();

				if (p == null) return "";
				s.append(AppResBundle.getString("rid.format.ASA.Description", new String[]{p.getProductName(), p.getProductVersion(), p.getMachineName(), p.getPlatform()}));
				// The warning appears when any diagnostic option is active: request logging
				// exactly ALL or SQL, procedure profiling ON, or remember-last-statement ON. For
				// example, NONE, OFF and OFF shows no warning. String.matches must match the whole
				// value. The link posts loggingProfilingOff=true, which makes handleRequest turn
				// all three options off.
				if (((p.getRequestLogging() != null) && p.getRequestLogging().matches("(ALL|SQL)")) || 
					((p.getProcedureProfiling() != null) && p.getProcedureProfiling().equals("ON")) ||
					((p.getRememberLastStatement() != null) && p.getRememberLastStatement().equals("ON")))
				{
					s.append("<div class='umierrorText'>");
					s.append(AppResBundle.getString("rid.format.ASA.DebugWarning", new String[]{WidgetHelper.toHTMLLink(AppResBundle.getString("rid.format.ASA.OFF", new String[0]), "javascript: CCSHAREDUI.common.ajaxCallAndReload(\"" + controllerURL + "\",\"" + loggingProfilingOffParam + "=true\")")}));
					s.append("</div>");
				}
				return s.toString();
			}
		});
		tm.addColumn(column);
		column = new TreeTableColumn("databaseFile", "rid.th.ASA.DatabaseFile");
		column.setDataFormatter(new DefaultTableCellFormatter()
		{
			public String formatCell(Object row, String propName)
			{
				DatabaseStatus dbstatus = (DatabaseStatus)row;
				ASAProperties p = dbstatus.getAsa();

				if (p == null) return "";
				// Both sizes are divided by 1024 before they fill the resource string's two
				// placeholders, file size and free space.
				return AppResBundle.getString("rid.format.ASA.DatabaseFile", new String[]{String.valueOf(p.getDbFileSize()/1024),String.valueOf(p.getDbFreeSpace()/1024)});
			}
		});
		tm.addColumn(column);
		column = new TreeTableColumn("temporaryFile", "rid.th.ASA.TempFile");
		column.setDataFormatter(new DefaultTableCellFormatter()
		{
			public String formatCell(Object row, String propName)
			{
				DatabaseStatus dbstatus = (DatabaseStatus)row;
				ASAProperties p = dbstatus.getAsa();

				if (p == null) return "";
				return AppResBundle.getString("rid.format.ASA.TempFile", new String[]{String.valueOf(p.getTempFileFreeSpace()/1024)});
			}
		});
		tm.addColumn(column);
		column = new TreeTableColumn("transactionLog", "rid.th.ASA.TransactionLog");
		column.setDataFormatter(new DefaultTableCellFormatter()
		{
			public String formatCell(Object row, String propName)
			{
				DatabaseStatus dbstatus = (DatabaseStatus)row;
				ASAProperties p = dbstatus.getAsa();

				if (p == null) return "";
				return AppResBundle.getString("rid.format.ASA.TransactionLog", new String[]{String.valueOf(p.getTransactionLogFreeSpace()/1024)});
			}
		});
		tm.addColumn(column);
		column = new TreeTableColumn("CPU", "rid.th.ASA.CPU");
		column.setDataFormatter(new DefaultTableCellFormatter()
		{
			public String formatCell(Object row, String propName)
			{
				DatabaseStatus dbstatus = (DatabaseStatus)row;
				ASAProperties p = dbstatus.getAsa();

				if (p == null) return "";
				return AppResBundle.getString("rid.format.ASA.CPU", new String[]{String.valueOf(p.getProcessCPUUser()),String.valueOf(p.getProcessCPUSystem())});
			}
		});
		tm.addColumn(column);
		column = new TreeTableColumn("memory", "rid.th.ASA.Memory");
		column.setDataFormatter(new DefaultTableCellFormatter()
		{
			public String formatCell(Object row, String propName)
			{
				DatabaseStatus dbstatus = (DatabaseStatus)row;
				ASAProperties p = dbstatus.getAsa();

				if (p == null) return "";
				// Heap and cache, read from getHeapKB and getCacheKB, are each divided by 1024
				// before display.
				return AppResBundle.getString("rid.format.ASA.Memory", new String[]{String.valueOf(p.getHeapKB()/1024),String.valueOf(p.getCacheKB()/1024)});
			}
		});
		tm.addColumn(column);
		column = new TreeTableColumn("connections", "rid.th.ASA.Connections");
		column.setDataFormatter(new DefaultTableCellFormatter()
		{
			public String formatCell(Object row, String propName)
			{
				DatabaseStatus dbstatus = (DatabaseStatus)row;
				ASAProperties p = dbstatus.getAsa();

				if (p == null) return "";
				return String.valueOf(p.getConnectionCount());
			}
		});
		tm.addColumn(column);
		column = new TreeTableColumn("connectionsPool", "rid.th.ASA.ConnectionsPool");
		column.setDataFormatter(new DefaultTableCellFormatter()
		{
			public String formatCell(Object row, String propName)
			{
				DatabaseStatus dbstatus = (DatabaseStatus)row;
				PooledDataSource d = dbstatus.getDataSource();

				if (d == null) return "";
				try
				{
					// The counts cover all users of the pool. A SQLException from the pool puts
					// its message in the cell instead of failing the whole summary.
					return AppResBundle.getString("rid.format.ASA.ConnectionsPool", new String[]{String.valueOf(d.getNumConnectionsAllUsers()),String.valueOf(d.getNumBusyConnectionsAllUsers())});
				}
				catch (SQLException ex)
				{
					return ex.getMessage();
				}
			}
		});
		tm.addColumn(column);
		column = new TreeTableColumn("error", "rid.th.ASA.Error");
		column.setDataFormatter(new DefaultTableCellFormatter()
		{
			public String formatCell(Object row, String propName)
			{
				DatabaseStatus dbstatus = (DatabaseStatus)row;
				PooledDataSource d = dbstatus.getDataSource();

				if (d == null) return "";
				try
				{
					// Shows only the first failure found, in this fixed order: acquisition,
					// checkout, checkin, connection test, idle test. With none recorded the cell
					// is blank.
					if (d.getLastAcquisitionFailureDefaultUser() != null) return d.getLastAcquisitionFailureDefaultUser().getMessage();
					else if (d.getLastCheckoutFailureDefaultUser() != null) return d.getLastCheckoutFailureDefaultUser().getMessage();
					else if (d.getLastCheckinFailureDefaultUser() != null) return d.getLastCheckinFailureDefaultUser().getMessage();
					else if (d.getLastConnectionTestFailureDefaultUser() != null) return d.getLastConnectionTestFailureDefaultUser().getMessage();
					else if (d.getLastIdleTestFailureDefaultUser() != null) return d.getLastIdleTestFailureDefaultUser().getMessage();
					else return "";
				}
				catch (SQLException ex)
				{
					return ex.getMessage();
				}
			}
		});
		tm.addColumn(column);
		// This column has no formatter of its own, so the dotted column id is shown through the
		// default handling.
		column = new TreeTableColumn("hibernateStatistics.statisticsEnabled", "rid.th.ASA.StatisticsEnabled");
		tm.addColumn(column);
		column = new TreeTableColumn("driver", "rid.th.ASA.Driver");
		// Unlike the other formatters, this one ignores the row. Each call opens a connection with
		// getDBConnection(false) and reads the driver name and version, giving text such as
		// name(version). The connection is closed in finally. Any failure is logged and leaves the
		// text built so far, usually empty.
		column.setDataFormatter(new DefaultTableCellFormatter() {
			@Override
			public String formatCell(Object row, String propName) {
				StringBuilder driverDescription = new StringBuilder();

				DALFactory.getInstance();
				IDataAccessLayer dal = DALFactory.getDataLayer();
				if (dal != null) {
					Connection conn = null;
					try {
						conn = dal.getDBConnection(false);
						if (conn != null) {
							driverDescription.append(conn.getMetaData().getDriverName());
							driverDescription.append("(");
							driverDescription.append(conn.getMetaData().getDriverVersion());
							driverDescription.append(")");
						}
					}
					catch (Exception ex) {
						LoggerUtil.logException(ex);
					}
					finally {
						try {
							dal.closeDBConnection(conn);
						}
						catch (Exception ex) {
							LoggerUtil.logException(ex);
						}
					}
				}
				return driverDescription.toString();
			}
		});
		tm.addColumn(column);
		column = new TreeTableColumn("requestLevelLogFile", "rid.th.ASA.RequestLevelLogFile");
		column.setDataFormatter(new DefaultTableCellFormatter()
		{
			public String formatCell(Object row, String propName)
			{
				DatabaseStatus dbstatus = (DatabaseStatus)row;
				ASAProperties p = dbstatus.getAsa();

				if (p == null) return "";

				// The current request logging mode selects a resource key under rid.format.ASA.,
				// so each mode value needs its own key. The log viewer link is added only when the
				// log path is set, not blank, and the file exists on this host.
				String s = AppResBundle.getString("rid.format.ASA." + p.getRequestLogging(), new String[0]);
				if ((p.getRequestLogFile() != null) && (p.getRequestLogFile().trim().length() != 0))
				{
					File f = new File(p.getRequestLogFile());
					if (f.exists())
					{
						s += "&nbsp;(";
						s += WidgetHelper.toHTMLLink(AppResBundle.getString("rid.format.ASA.RequestLevelLogFile", new String[0]), LogViewerController.getLogFileURL(p.getRequestLogFile()));
						s += ")";
						
					}
				}
				return s;
			}
		});
		tm.addColumn(column);
		column = new TreeTableColumn("asa.rememberLastStatement", "rid.th.ASA.RememberLastStatement");
		column.setDataFormatter(new I18NTCF("rid.format.ASA."));
		tm.addColumn(column);
		column = new TreeTableColumn("asa.procedureProfiling", "rid.th.ASA.ProcedureProfiling");
		column.setDataFormatter(new I18NTCF("rid.format.ASA."));
		tm.addColumn(column);
		if (ccsMode)
		{
			layout = new String[][]{{"asa.startTime","databaseFile", "temporaryFile", "transactionLog"},{"CPU", "memory","connections", "requestLevelLogFile", "asa.rememberLastStatement", "asa.procedureProfiling"}};
		}
		else
		{
			layout = new String[][]{{"asa.startTime","databaseFile", "temporaryFile", "transactionLog", "requestLevelLogFile", "asa.rememberLastStatement", "asa.procedureProfiling"},{"driver", "CPU", "memory", "connections", "connectionsPool", "hibernateStatistics.statisticsEnabled", "error"}};
		}
		// The snapshot is the only data row. asa.name becomes the header, and the description
		// cell, including any debug warning, becomes the summary text.
		TableKeyValueModel kvm = new TableKeyValueModel(tm.getId(), tm, dbStatus);
		kvm.setHeader("asa.name");
		kvm.setSummary("description");
		kvm.setLayout(layout);
		return kvm;
	}
	/**
	 * Makes one tab per TabsEnum constant, in declaration order, and skips SCMQueryStatistics in
	 * ccsMode. Each tab URL sends its constant name back through dbStatusTab, and xlaunch=CCS is
	 * added in ccsMode.
	 */
	private TabsModel getTabs(boolean ccsMode, HttpServletRequest request, HttpServletResponse response)
	{
		TabsModel tabs = new TabsModel();
		List<TabItemModel> tabItems = new LinkedList<TabItemModel>();
		String url;
		TabItemModel tab;

		tabs.setId(this.getClass().getCanonicalName() + ".tabs");
		for (Object tabName : TabsEnum.values())
		{
			if (ccsMode && tabName.equals(TabsEnum.SCMQueryStatistics)) continue;
			tab = new TabItemModel();
			tab.setText(AppResBundle.getString("rid.tab.ASA." + tabName.toString()));
			url = controllerURL + "?" + tabParam + "=" + tabName.toString();
			if (ccsMode) url += "&xlaunch=CCS";
			tab.setURL(url);
			tabItems.add(tab);
		}
		tabs.setTabItems(tabItems);
		tabs.setDisabled(false);
		return tabs;
	}

	/**
	 * Builds a table whose columns come from the query's result metadata, with the title key
	 * rid.title.ASA. plus the name. When writable is true, the metadata is read over a Hibernate
	 * writable connection that is closed in finally, and a close failure is rethrown as
	 * RuntimeError. Otherwise addColumnsByMetaData receives a null connection. The data provider
	 * gets the same writable flag, and every such table gets a keyword filter.
	 */
	private TreeTableModel getDynamicSQLTable(String name, SQLQuery query, boolean writable)
	{
		TreeTableModel tm = new TreeTableModel(name, "rid.title.ASA." + name);
		DALTableDataProvider dp = new DALTableDataProvider(query);

		dp.setUseWritableConnection(writable);
		tm.setDataProvider(dp);
		if (writable)
		{
			Connection conn = null;
			try
			{
				conn = HibernateDALImpl.getInstance().getWritableConnection();
				tm.addColumnsByMetaData(query, conn, new String[0]);
			}
			finally
			{
				if (conn != null) try
				{
					conn.close();
				}
				catch (SQLException ex)
				{
					throw new RuntimeError(ex);
				}
			}
		}
		else
		{
			tm.addColumnsByMetaData(query, null, new String[0]);
		}
		tm.getFilter().addFilter(new KeywordFilter());
		return tm;
	}

	private TreeTableModel getDatabasePropertiesTable(DatabaseStatus dbStatus)
	{
		String name = TabsEnum.DatabaseProperties.toString();
		// The SQLQuery is built from the class's canonical name plus the tab name, e.g.
		// vrts.scm.ui.controllers.DatabaseStatusController.DatabaseProperties.
		TreeTableModel tm = this.getDynamicSQLTable(name, new SQLQuery(DatabaseStatusController.class.getCanonicalName() + "." + name), false);

		return tm;
	}

	/**
	 * Offers only the request logging tasks that would change the current mode. ALL gets disable
	 * and enable-SQL; SQL gets disable and enable-ALL; NONE or null gets enable-SQL and
	 * enable-ALL. No task is added, including the diagnostics download, when the ASAProperties row
	 * failed to load.
	 */
	private TreeTableModel getEnginePropertiesTable(DatabaseStatus dbStatus)
	{
		String name = TabsEnum.EngineProperties.toString();
		TreeTableModel tm = this.getDynamicSQLTable(name, new SQLQuery(DatabaseStatusController.class.getCanonicalName() + "." + name), false);

		if (dbStatus.getAsa() != null)
		{
			String requestLogging = dbStatus.getAsa().getRequestLogging();
			if (requestLogging != null && requestLogging.matches("(ALL|SQL)"))
			{
				tm.addTask(new TreeTableTaskMenuItem("rid.task.ASA.disableRequestLogging", "function() { CCSHAREDUI.common.ajaxCallAndReload('" + controllerURL +"','" + requestLevelLoggingEnabledParam + "=NONE') }", 3));
			}
			if (requestLogging == null || requestLogging.matches("(NONE|ALL)"))
			{
				tm.addTask(new TreeTableTaskMenuItem("rid.task.ASA.enableSQLRequestLogging", "function() { CCSHAREDUI.common.ajaxCallAndReload('" + controllerURL + "','" + requestLevelLoggingEnabledParam + "=SQL') }", 3));
			}
			if (requestLogging == null || requestLogging.matches("(NONE|SQL)"))
			{
				tm.addTask(new TreeTableTaskMenuItem("rid.task.ASA.enableAllRequestLogging", "function() { CCSHAREDUI.common.ajaxCallAndReload('" + controllerURL + "','" + requestLevelLoggingEnabledParam + "=ALL') }", 3));
			}
			// Navigates with window.location rather than ajaxCallAndReload, and handleRequest
			// answers downloadReport through downloadDiagnostics.
			tm.addTask(new TreeTableTaskMenuItem("rid.task.ASA.downloadDiagnostics", "function() { window.location=\"" + controllerURL + "?" + downloadReportParam + "=TRUE\"; }", 3));
		}
		return tm;
	}

	private TreeTableModel getLocksTable(DatabaseStatus dbStatus)
	{
		String name = TabsEnum.Locks.toString();
		// The lock data is read over a writable connection.
		TreeTableModel tm = this.getDynamicSQLTable(name, new SQLQuery(DatabaseStatusController.class.getCanonicalName() + "." + name), true);
		return tm;
	}

	/**
	 * Offers disable only when profiling is exactly ON; for OFF, null or any other value it offers
	 * enable. Reset and the per-procedure profile popup are added whenever the ASAProperties row
	 * loaded.
	 */
	private TreeTableModel getProcedureProfilingTable(DatabaseStatus dbStatus)
	{
		String name = TabsEnum.ProcedureProfilingSummary.toString();
		TreeTableModel tm = this.getDynamicSQLTable(name, new SQLQuery(DatabaseStatusController.class.getCanonicalName() + "." + name), true);

		if (dbStatus.getAsa() != null)
		{
			if ((dbStatus.getAsa().getProcedureProfiling() != null) && dbStatus.getAsa().getProcedureProfiling().equals("ON")) tm.addTask(new TreeTableTaskMenuItem("rid.task.ASA.disableProcedureProfiling", "function() { CCSHAREDUI.common.ajaxCallAndReload('" + controllerURL +"','" + procedureProfilingEnabledParam + "=OFF') }", 3));
			else tm.addTask(new TreeTableTaskMenuItem("rid.task.ASA.enableProcedureProfiling", "function() { CCSHAREDUI.common.ajaxCallAndReload('" + controllerURL + "','" + procedureProfilingEnabledParam + "=ON') }", 3));
			tm.addTask(new TreeTableTaskMenuItem("rid.task.ASA.resetProcedureProfiling", "function() { CCSHAREDUI.common.ajaxCallAndReload('" + controllerURL + "','" + procedureProfilingEnabledParam + "=RESET') }", 3));
			// The popup sends procedureProfile=true, which handleRequest serves as a writable
			// ProcedureProfile table in a single-pane layout.
			tm.addTask(new TreeTableTaskMenuItem("rid.task.ASA.procedureProfile", "function() { CCSHAREDUI.common.showInPopup('" + controllerURL + "?" + procedureProfileParam + "=true', 'ProcedureProfile') }", 3));
		}
		return tm;
	}

	private TreeTableModel getConnectionsTable(DatabaseStatus dbStatus)
	{
		String name = TabsEnum.ConnectionInfo.toString();
		TreeTableModel tm = this.getDynamicSQLTable(name, new SQLQuery(DatabaseStatusController.class.getCanonicalName() + "." + name), false);

		if (dbStatus.getAsa() != null)
		{
			String rememberLastStatement = dbStatus.getAsa().getRememberLastStatement();

			// Same toggle rule as profiling: disable only for an exact ON, otherwise enable.
			if ((rememberLastStatement != null) && rememberLastStatement.equals("ON")) tm.addTask(new TreeTableTaskMenuItem("rid.task.ASA.disableRememberLastStatement", "function() { CCSHAREDUI.common.ajaxCallAndReload('" + controllerURL + "','" + rememberLastStatementParam + "=OFF') }", 3));
			else tm.addTask(new TreeTableTaskMenuItem("rid.task.ASA.enableRememberLastStatement", "function() { CCSHAREDUI.common.ajaxCallAndReload('" + controllerURL + "','" + rememberLastStatementParam + "=ON') }", 3));
		}
		return tm;
	}

	private TreeTableModel getTablesSummaryTable(DatabaseStatus dbStatus)
	{
		String name = TabsEnum.TablesSummary.toString();
		TreeTableModel tm = this.getDynamicSQLTable(name, new SQLQuery(DatabaseStatusController.class.getCanonicalName() + "." + name), false);
		// The task asks for SQL in a browser prompt, escapes the text and opens the result in a
		// popup through the sql parameter. handleRequest turns that text into a SQLQuery table
		// built with writable set to false.
		tm.addTask(new TreeTableTaskMenuItem("rid.task.ASA.SQL", "function() { CCSHAREDUI.common.showInPopup('" + controllerURL + "?" + sqlParam + "=' + escape(prompt('Enter SQL query:','')), 'SQL') }", 3));
		return tm;
	}
	/**
	 * Lists each query Hibernate has recorded together with its QueryStatistics, in the order
	 * getQueries returns them. The LinkedHashMap keeps that order, and its entries become rows
	 * that the key and value.* column paths read from. The task sets statistics collection to the
	 * opposite of its current state. Any exception is logged, and the table is still returned with
	 * the rows gathered so far.
	 */
	private TreeTableModel getQueryTable(DatabaseStatus dbStatus)
	{
		TreeTableModel tm = new TreeTableModel("SCMQueryStatistics", "rid.title.ASA.SCMQueryStatistics");
		String query;
		Map<String, QueryStatistics> data = new LinkedHashMap<String, QueryStatistics>();
		Statistics stat;
		QueryStatistics qs;

		try
		{
			stat = dbStatus.getHibernateStatistics();
			if (stat != null)
			{
				String[] queries = stat.getQueries();
				for (int i = 0, iSize = queries.length; i < iSize; i++)
				{
					query = queries[i];
					qs = stat.getQueryStatistics(query);
					data.put(query, qs);
				}
			}
			if (stat.isStatisticsEnabled()) tm.addTask(new TreeTableTaskMenuItem("rid.task.ASA.disableStatistics", "function() { CCSHAREDUI.common.ajaxCallAndReload('" + controllerURL + "','" + statisticsEnabledParam + "=false') }", 3));
			else tm.addTask(new TreeTableTaskMenuItem("rid.task.ASA.enableStatistics", "function() { CCSHAREDUI.common.ajaxCallAndReload('" + controllerURL + "','" + statisticsEnabledParam + "=true') }", 3));
		}
		catch (Exception ex)
		{
			LoggerUtil.logException(ex);
		}
		tm.setDataProvider(new SimpleDataProvider(new LinkedList(data.entrySet())));
		tm.addColumn(new TreeTableColumn("key", "Query"));
		tm.addColumn(new TreeTableColumn("value.ExecutionCount", "Execution Count"));
		tm.addColumn(new TreeTableColumn("value.ExecutionAvgTime", "Execution Avg Time"));
		tm.addColumn(new TreeTableColumn("value.ExecutionMaxTime", "Execution Max Time"));
		tm.addColumn(new TreeTableColumn("value.ExecutionMinTime", "Execution Min Time"));
		tm.addColumn(new TreeTableColumn("value.ExecutionRowCount", "Execution Row Count"));
		tm.getFilter().addFilter(new KeywordFilter());
		return tm;
	}

	/**
	 * Runs the SQL over a Hibernate writable connection and closes that connection in finally. The
	 * callers in this class only close the returned ResultSet.
	 */
	public ResultSet executeWritableSQL(String sql)
	{
		Connection conn = null;
		ResultSet rs = null;

		try
		{
			conn = HibernateDALImpl.getInstance().getWritableConnection();
			rs = DBUtil.executeSQLQuery(conn, sql);
		}
		finally
		{
			if (conn != null) DBUtil.closeConnection(conn);
		}
		return rs;
	}
	/**
	 * Sets the request logging mode and the log file path with one sa_server_option call. A remote
	 * server or a mode other than ALL, SQL or NONE raises InternalError; that is an Error, not an
	 * Exception, so it passes the catch block without being wrapped. Other failures are logged and
	 * rethrown as RuntimeError. The path is the getHALLogPath directory plus dbreq_<database
	 * name>.log, e.g. dbreq_main.log for a database named main. handleRequest ignores the returned
	 * path.
	 */
	private String enableRequestLevelLogging(DatabaseStatus dbStatus, String enable)
	{
		ResultSet rs = null;
		String reqLogPath = null;

		try
		{
			if (ContextHolder.getInstance().isServerLocal() == false)
			{
				throw new InternalError("Cannot perform this operation when CCS is remote");
			}
			if (enable.matches("(ALL|SQL|NONE)") == false)
			{
				throw new InternalError("Invalid argument " + enable);
			}

			String fileSeparator = System.getProperty("file.separator");
			reqLogPath = InstallDirUtil.getHALLogPath() + fileSeparator + "dbreq_" + dbStatus.getAsa().getName() + ".log";
			// For ALL or SQL, an existing log file at that path is deleted before logging starts;
			// NONE leaves the file in place.
			if (enable.equals("NONE") == false)
			{
				File f = new File(reqLogPath);
				if (f.exists()) f.delete();
			}
			// The regex replacement doubles every backslash, so C:\logs\a.log becomes
			// C:\\logs\\a.log inside the SQL string literal.
			rs = executeWritableSQL(String.format(requestLoggingSQL, enable, reqLogPath.replaceAll("\\\\", "\\\\\\\\")));
		}
		catch (Exception ex)
		{
			LoggerUtil.logException(ex);
			throw new RuntimeError(ex);
		}
		finally
		{
			if (rs != null) DBUtil.closeResultSet(rs);
		}
		return reqLogPath;
	}
	/**
	 * Accepts only ON, OFF or RESET, matched as the whole string, so a lowercase on is rejected
	 * with an InternalError that passes the Exception catch unwrapped.
	 */
	private void enableProcedureProfiling(DatabaseStatus dbStatus, String enable)
	{
		ResultSet rs = null;

		try
		{
			if (enable.matches("(ON|OFF|RESET)") == false)
			{
				throw new InternalError("Invalid argument " + enable);
			}
			rs = executeWritableSQL(String.format(procedureProfilingSQL, enable));
		}
		catch (Exception ex)
		{
			LoggerUtil.logException(ex);
			throw new RuntimeError(ex);
		}
		finally
		{
			if (rs != null) DBUtil.closeResultSet(rs);
		}
	}
	/**
	 * Accepts only ON or OFF, matched as the whole string. Errors are handled as in the other
	 * enable methods.
	 */
	private void enableRememberLastStatement(DatabaseStatus dbStatus, String enable)
	{
		ResultSet rs = null;

		try
		{
			if (enable.matches("(ON|OFF)") == false)
			{
				throw new InternalError("Invalid argument " + enable);
			}
			rs = executeWritableSQL(String.format(rememberLastStatementSQL, enable));
		}
		catch (Exception ex)
		{
			LoggerUtil.logException(ex);
			throw new RuntimeError(ex);
		}
		finally
		{
			if (rs != null) DBUtil.closeResultSet(rs);
		}
	}

	/**
	 * Maps a tab to its table builder. Summary has no builder and yields null; downloadDiagnostics
	 * skips that null, and handleRequest handles Summary before calling here.
	 */
	private TreeTableModel getTable(TabsEnum tab, DatabaseStatus dbStatus)
	{
		TreeTableModel tm = null;

		if (tab.equals(TabsEnum.ConnectionInfo)) tm = this.getConnectionsTable(dbStatus);
		else if (tab.equals(TabsEnum.DatabaseProperties)) tm = this.getDatabasePropertiesTable(dbStatus);
		else if (tab.equals(TabsEnum.EngineProperties)) tm = this.getEnginePropertiesTable(dbStatus);
		else if (tab.equals(TabsEnum.Locks)) tm = this.getLocksTable(dbStatus);
		else if (tab.equals(TabsEnum.ProcedureProfilingSummary)) tm = this.getProcedureProfilingTable(dbStatus);
		else if (tab.equals(TabsEnum.TablesSummary)) tm = this.getTablesSummaryTable(dbStatus);
		else if (tab.equals(TabsEnum.SCMQueryStatistics)) tm = this.getQueryTable(dbStatus);
		return tm;
	}

	/**
	 * Builds the table of each tab that getTable can produce, which leaves out Summary and, in
	 * ccsMode, SCMQueryStatistics. Each table is wrapped in a LogFile whose text is produced only
	 * when its stream is read. The file index is the collection size at the time of adding, so
	 * indexes run 0, 1, 2 in tab order. The method returns null and leaves the response to
	 * downloadFiles.
	 */
	private ModelAndView downloadDiagnostics(boolean ccsMode, DatabaseStatus dbStatus, HttpServletRequest request, HttpServletResponse response)
	{
		Collection<LogFile> files = new Vector<LogFile>();
		TreeTableModel tm;

		for (TabsEnum t : TabsEnum.values())
		{
			if (ccsMode && t.equals(TabsEnum.SCMQueryStatistics)) continue;
			tm = this.getTable(t, dbStatus);
			if (tm != null)
			{
				// Holds the table so export can run later. Each read opens the data provider
				// session, writes the export text, and closes the session in finally even when the
				// export fails.
				class DatabaseDiagnosticsLogFile extends LogFile
				{
					TreeTableModel tm;

					public DatabaseDiagnosticsLogFile(String name, TreeTableModel tm, int index)
					{
						super(new File(InstallDirUtil.getHALLogPath()), name, Categories.CCS, index);
						this.tm = tm;
					}

					public InputStream getInputStream() throws IOException
					{
						StringBuilder out = new StringBuilder();

						try
						{
							this.tm.getDataProvider().openSession();
							TreeTableController.getExportData(this.tm, out);
						}
						finally
						{
							this.tm.getDataProvider().closeSession();
						}
						// getBytes without a charset argument encodes with the platform default
						// charset.
						return new ByteArrayInputStream(out.toString().getBytes());
					}
				}
				files.add(new DatabaseDiagnosticsLogFile(AppResBundle.getString("rid.ASA.LogFileName." + t.toString(), t.toString()), tm, files.size()));
			}
		}
		LogViewerController.downloadFiles(files, "db_diagnostics", request, response);
		return null;
	}

	/**
	 * The snapshot is gathered before the permission check. Only the first non-null parameter is
	 * acted on, in this order: statisticsEnabled, requestLevelLoggingEnabled, procedureProfiling,
	 * rememberLastStatementEnabled, loggingProfilingOff, procedureProfile, sql, downloadReport,
	 * dbStatusTab. With none of them present, the tab strip is rendered.
	 */
	public ModelAndView handleRequest(HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		DatabaseStatus dbStatus = getDatabaseStatus();
		ModelAndView modelAndView = null;
		String tabStr = request.getParameter(tabParam);
		String enableStat = request.getParameter(statisticsEnabledParam);
		String enableRequestLevelLogging = request.getParameter(requestLevelLoggingEnabledParam);
		String enableProcedureProfiling = request.getParameter(procedureProfilingEnabledParam);
		String enableRememberLastStatement = request.getParameter(rememberLastStatementParam);
		String procedureProfile = request.getParameter(procedureProfileParam);
		String loggingProfilingOff = request.getParameter(loggingProfilingOffParam);
		String downloadReport = request.getParameter(downloadReportParam);
		String sql = request.getParameter(sqlParam);
		boolean ccsMode = CentralController.isLaunchedFromCCS(request);

		if (AuthorizationHandler.canEditSettings(request.getSession()) == false)
		{
			throw new NotAuthorizedError();
		}
		else if (enableStat != null)
		{
			// Boolean.valueOf treats anything other than a case-insensitive true as false, so
			// statisticsEnabled=yes turns statistics off.
			Boolean enable = Boolean.valueOf(enableStat);
			HibernateDALImpl.getInstance().getStatistics().setStatisticsEnabled(enable);
			return new ModelAndView("renderModel", "model", AppResBundle.getString("rid.task.ASA.operationSuccessful"));
		}
		else if (enableRequestLevelLogging != null)
		{
			enableRequestLevelLogging(dbStatus, enableRequestLevelLogging);
			return new ModelAndView("renderModel", "model", AppResBundle.getString("rid.task.ASA.operationSuccessful"));
		}
		else if (enableProcedureProfiling != null)
		{
			Boolean.valueOf(enableProcedureProfiling);
			enableProcedureProfiling(dbStatus, enableProcedureProfiling);
			return new ModelAndView("renderModel", "model", AppResBundle.getString("rid.task.ASA.operationSuccessful"));
		}
		else if (enableRememberLastStatement != null)
		{
			enableRememberLastStatement(dbStatus, enableRememberLastStatement);
			return new ModelAndView("renderModel", "model", AppResBundle.getString("rid.task.ASA.operationSuccessful"));			
		}
		else if (loggingProfilingOff != null)
		{
			// The three options are turned off in sequence; if one throws, the ones after it are
			// not run.
			enableRequestLevelLogging(dbStatus, "NONE");
			enableProcedureProfiling(dbStatus, "OFF");
			enableRememberLastStatement(dbStatus, "OFF");
			return new ModelAndView("renderModel", "model", AppResBundle.getString("rid.task.ASA.operationSuccessful"));
		}
		else if (procedureProfile != null)
		{
			String name = "ProcedureProfile";
			// The procedure profile popup reads its data over a writable connection.
			TreeTableModel tm = this.getDynamicSQLTable(name, new SQLQuery(DatabaseStatusController.class.getCanonicalName() + "." + name), true);
			return new ModelAndView("SCMSinglePaneLayout", "models", tm);			
		}
		else if (sql != null)
		{
			TreeTableModel tm = this.getDynamicSQLTable("SQL", new SQLQuery(sql), false);
			tm.setTitle(WidgetHelper.toXML(sql));
			return new ModelAndView("SCMSinglePaneLayout", "models", tm);
		}
		else if (downloadReport != null)
		{
			return downloadDiagnostics(ccsMode, dbStatus, request, response);
		}
		else if (tabStr != null)
		{
			// valueOf is case sensitive and throws IllegalArgumentException for a name that is not
			// a TabsEnum constant.
			TabsEnum tab = TabsEnum.valueOf(tabStr);
			if (tab.equals(TabsEnum.Summary)) modelAndView = new ModelAndView("renderModel", "model", getDBStatusSummary(ccsMode, dbStatus));
			else
			{
				TreeTableModel tm = getTable(tab, dbStatus);
				if (tm == null) return null;
				modelAndView = new ModelAndView("renderModel", "model", tm);
			}
		}
		else
		{
			// Default response: the single-pane page that holds the tab strip.
			modelAndView = new ModelAndView("SCMSinglePaneLayout", "models", this.getTabs(ccsMode, request, response));
		}
		return modelAndView;
	}
}
