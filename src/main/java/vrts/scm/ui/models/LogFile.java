package vrts.scm.ui.models;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vrts.ccsharedui.controllers.ContextHolder;
import vrts.scm.ui.utils.InstallDirUtil;

/**
 * This class hold information about files that need to be uploaded as log files
 */
public class LogFile extends File {

	public enum Categories {
		CCS, GUI, INSTALLER, WINDOWS
	};

	public enum SubCategories {
		DATABASE, EXPLORERS, DM, MONITORING, SCMS, COMMONGUI, CCSGUI, SCMGUI, OTHERGUI, JAVA, MODECHANGE, DRWATSON, MISC
	};

	public enum Types {
		LOG, VXUL, CORE, CONFIG, OTHERS
	};

	// OS flag
	public final static boolean isWindows = System.getProperty("os.name")
			.matches(".*Windows.*");

	// File name patterns for the log, core, config and VxUL log types
	private static final Pattern logPattern = Pattern.compile(
			".*\\.log(\\.\\d+)*|WebDebugLog.*", Pattern.CASE_INSENSITIVE);
	/**
	 * These names are types only; the filter below admits them just on non-Windows hosts.
	 */
	private static final Pattern corePattern = Pattern.compile(
			"(dbms_core.*|core|user\\.dmp)", Pattern.CASE_INSENSITIVE);
	private static final Pattern configPattern = Pattern.compile(
			".*\\.(conf|cfg)", Pattern.CASE_INSENSITIVE);
	private static final String halVxULProdID = "50919";
	private static final String scmsVxULProdID = "54974";
	/**
	 * The dot before log is unescaped, so it matches any character there; names look like five
	 * dash-separated numbers ending in log.
	 */
	private static final Pattern VxULLogPattern = Pattern.compile(
			"\\d+-\\d+-\\d+-\\d+-\\d+.log", Pattern.CASE_INSENSITIVE);

	// Filters to find the different log types.
	private static final FilenameFilter logAndCoreFilter = new FilenameFilter() {
		@Override
		public boolean accept(File dir, String name) {
			// VxUL-named logs are left out here because VxULLogFile gathers them through
			// vxlogview; core files are included only when not on Windows.
			return ((LogFile.logPattern.matcher(name).matches() && !LogFile.VxULLogPattern
					.matcher(name).matches()) || (!LogFile.isWindows && LogFile.corePattern
					.matcher(name).matches()));
		}
	};

	private static final FilenameFilter VxULFilter = new FilenameFilter() {
		@Override
		public boolean accept(File dir, String name) {
			return VxULLogPattern.matcher(name).matches();
		}
	};

	private static final FilenameFilter configFilter = new FilenameFilter() {
		@Override
		public boolean accept(File dir, String name) {
			return configPattern.matcher(name).matches();
		}
	};

	// Attributes
	private Categories category;
	private String subcategory;
	private Types type;
	private long startTime;
	private int id;

	public LogFile(File dir, String name, Categories cat, int id) {
		// The subcategory and type are set from overridable methods during construction, so
		// subclass fields are still at their defaults when those run.
		super(dir, name);
		this.setCategory(cat);
		// create the sub category from the file name and parent directory
		this.subcategory = this.initializeSubcategory(name, dir.getPath());

		// create the type
		this.type = this.initializeType(name);
		this.id = id;
	}

	public Categories getCategory() {
		return this.category;
	}

	public void setCategory(Categories cat) {
		this.category = cat;
	}

	public String getSubcategory() {
		return this.subcategory;
	}

	public void setSubcategory(String sub) {
		this.subcategory = sub;
	}

	public Types getType() {
		return this.type;
	}

	public void setType(Types type) {
		this.type = type;
	}

	public long getSize() {
		return this.length();
	}

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getStartTime() {
		return this.startTime;
	}

	public void setStartTime(long newStartTime) {
		this.startTime = newStartTime;
	}

	public InputStream getInputStream() throws IOException {
		return new FileInputStream(this);
	}

	/**
	 * Initializes the subcategory
	 * 
	 * @param logFileName
	 * @return subcategory as a String
	 */
	protected String initializeSubcategory(String logFileName, String parent) {
		// The base class always returns MISC; subclasses override this for finer grouping.
		return LogFile.SubCategories.MISC.toString();
	}

	/**
	 * Initializes the type
	 * 
	 * @param logFileName
	 * @return type
	 */
	protected Types initializeType(String logFileName) {
		// Order matters: a name matching several patterns gets the first type, LOG before CORE
		// before CONFIG.
		if (logPattern.matcher(logFileName).matches()) {
			return Types.LOG;
		}

		if (corePattern.matcher(logFileName).matches()) {
			return Types.CORE;
		}

		if (configPattern.matcher(logFileName).matches()) {
			return Types.CONFIG;
		}

		return Types.OTHERS;
	}

	/**
	 * Gets all the log files.
	 */
	public static java.util.List<LogFile> getLogFiles() {
		// Ids equal the list size when each file is added, so they run 0, 1, 2 in list order.
		LinkedList<LogFile> files = new LinkedList<LogFile>();
		String vrtswebLogDir = System.getProperty("vrtsweb.log.dir");

		// GUI debug logs
		LogFile.findFiles(new File(InstallDirUtil.getSMWebLogPath()),
				new FilenameFilter() {
					@Override
					public boolean accept(File dir, String name) {
						// Unescaped dots match any character: WebDebugLog.txt followed by at least
						// two more characters, skipping lock files.
						return (name.matches("WebDebugLog.txt..*") && !name
								.matches(".*.lck"));
					}
				}, Categories.GUI, true, files);

		// GUI logs under the vrtsweb.log.dir directory
		if (vrtswebLogDir != null) {
			LogFile.findFiles(new File(vrtswebLogDir), LogFile.logAndCoreFilter,
					Categories.GUI, true, files);
		}

		// CCS logs and core files
		String logdir = InstallDirUtil.getHALLogPath();
		if (logdir != null) {
			LogFile.findFiles(new File(logdir),
					LogFile.logAndCoreFilter, Categories.CCS, true,
					files);
		}
		
		// HAL VxUL logs
		logdir = InstallDirUtil.getHALLogPath();
		if (logdir != null) {
			// The HAL VxUL entry sits in a VxUL subdirectory and is added even if that directory
			// does not exist; its file name is made up from the product id.
			files.add(new VxULLogFile(new File(logdir + System.getProperty("file.separator") + "VxUL"),
				LogFile.halVxULProdID, Categories.CCS, files.size()));
		}
		
		// SCMS VxUL logs
		logdir = InstallDirUtil.getSCMSLogPath();
		if (logdir != null) {
			files.add(new VxULLogFile(new File(logdir),
					LogFile.scmsVxULProdID, Categories.CCS, files.size()));
		}

		// Database core files
		logdir = InstallDirUtil.getDatabasePath();
		if (logdir != null) {
			LogFile.findFiles(new File(logdir), new FilenameFilter() {
				@Override
				public boolean accept(File dir, String name) {
					return name.matches("dbms_core.*");
				}
			}, Categories.CCS, true, files);
		}

		// Installer logs, and core files when not on Windows
		logdir = InstallDirUtil.getInstallLogPath();
		if (logdir != null) {
			LogFile.findFiles(new File(logdir),
					LogFile.logAndCoreFilter, Categories.INSTALLER,
					true, files);
		}

		if (isWindows) {
			// Java crash logs under vrtsweb.home\lib
			LogFile.findFiles(new File(System.getProperty("vrtsweb.home") + "\\lib"),
					  new FilenameFilter() {
	 		             public boolean accept(File dir, String name) {
				          return (name.matches("hs_err_.*.log"));
                                       }
					  }, Categories.GUI, true, files);

			// Dr Watson logs and dumps
			LogFile.findFiles(
					new File(InstallDirUtil.getSystemDrWatsonLogPath()),
					LogFile.logAndCoreFilter, Categories.WINDOWS,
					true, files);
			// Avoids listing the same Dr Watson directory twice when both paths match.
			if (!InstallDirUtil.getSystemDrWatsonLogPath().equals(
					InstallDirUtil.getAllUsersDrWatsonLogPath()))
				LogFile.findFiles(new File(
						InstallDirUtil.getAllUsersDrWatsonLogPath()),
						LogFile.logAndCoreFilter, Categories.WINDOWS, true,
						files);
		}

		// CCS configuration files
		logdir = InstallDirUtil.getCCSConfPath();
		if (logdir != null) {
			LogFile.findFiles(new File(logdir), LogFile.configFilter,
					Categories.CCS, true, files);
		}
		return files;
	}

	// create a log file object
	private static LogFile createLogFile(File dir, String name,
			Categories category, int id) {
		switch (category) {
		case CCS:
			// CCS paths that point into the web engine are filed under GUI instead.
			if (dir.getAbsolutePath().matches(".*(VRTSccstw|Web Engine).*")) {
				return new GUILogFile(dir, name, Categories.GUI, id);
			} else {
				return new CCSLogFile(dir, name, category, id);
			}
		case GUI:
			return new GUILogFile(dir, name, category, id);
		case INSTALLER:
			return new InstallerLogFile(dir, name, category, id);
		}
		// WINDOWS falls through to a plain LogFile, so WindowsLogFile is never created here.
		return new LogFile(dir, name, category, id);
	}

	private static java.util.List<LogFile> findFiles(File dir,
			FilenameFilter filter, Categories category, boolean recurse,
			java.util.List<LogFile> list) {
		// A missing directory adds nothing; one that cannot be listed is treated as empty.
		if (dir.exists() == false) {
			return list;
		}

		// List files in this directory;
		String[] names = dir.list(filter);
		for (String f : names == null ? new String[0] : names) {
			// The filter also applies to subdirectory names, but the recursion below reads every
			// subdirectory whatever the filter.
			list.add(LogFile.createLogFile(dir, f, category, list.size()));
		}

		// Then recurse if asked to do so
		if (recurse) {
			File[] subdirs = dir.listFiles();
			for (File subdir : subdirs == null ? new File[0] : subdirs) {
				if (subdir.isDirectory())
					LogFile.findFiles(subdir, filter, category, recurse, list);
			}
		}
		return list;
	}

	/**
	 * This class represents a CCS log file
	 */
	public static class CCSLogFile extends LogFile {
		public CCSLogFile(File dir, String name, Categories cat, int id) {
			super(dir, name, cat, id);
		}

		/**
		 * Tests run in order and the first match wins; DATABASE and explorer file names are
		 * checked before any directory name.
		 */
		protected String initializeSubcategory(String logFileName,
				String parentDirectory) {
			LogFile.SubCategories sc = LogFile.SubCategories.MISC;

			// check for DB logs
			if (logFileName.matches("(dbms_core.*|dbreq_.*\\.log)")) {
				sc = LogFile.SubCategories.DATABASE;
				// check for explorers logs
			} else if (logFileName.matches(".*Explorer.log(\\.\\d+)*")) {
				sc = LogFile.SubCategories.EXPLORERS;
				// special checks for windows
			} else if (LogFile.isWindows) {

				// Check for dm logs
				if ((parentDirectory.indexOf("Data Module") != -1 || parentDirectory
						.indexOf("Data Module Importer") != -1)) {
					sc = LogFile.SubCategories.DM;
					// check for monitoring
				} else if (parentDirectory.indexOf("Alarm Service") != -1
						|| parentDirectory.indexOf("Alert Manager") != -1
						|| parentDirectory.indexOf("SICL") != -1) {
					sc = LogFile.SubCategories.MONITORING;
					// check for explorers
				} else if (parentDirectory.indexOf("VxUL") != -1
						|| logFileName.indexOf("Explorers") != -1) {
					sc = LogFile.SubCategories.EXPLORERS;
					// check for SCMS
				} else if (parentDirectory.indexOf("Storage Change Manager") != -1) {
					sc = LogFile.SubCategories.SCMS;
					// check for HAL or explorers
				} else if (parentDirectory.indexOf("HAL") != -1) {
					sc = LogFile.SubCategories.EXPLORERS;
					// last resort check for explorers
				} else if (parentDirectory.indexOf("vexp") != -1
						|| logFileName.startsWith("vexp")) {
					sc = LogFile.SubCategories.EXPLORERS;
				}
				// else must be misc
			} else { // UNIX
				// check for dm logs
				if (parentDirectory.indexOf("VRTSccimp") != -1
						|| parentDirectory.indexOf("VRTSccdam") != -1) {
					sc = LogFile.SubCategories.DM;
					// check for monitoring
				} else if (parentDirectory.indexOf("VRTSamccs") != -1
						|| parentDirectory.indexOf("VRTSas") != -1
						|| parentDirectory.indexOf("VRTSsicls") != -1) {
					sc = LogFile.SubCategories.MONITORING;
					// check for explorers
				} else if (parentDirectory.indexOf("VxUL") != -1
						|| logFileName.indexOf("Explorers") != -1) {
					sc = LogFile.SubCategories.EXPLORERS;
					// check for SCMS
				} else if (parentDirectory.indexOf("VRTSscm") != -1) {
					sc = LogFile.SubCategories.SCMS;
					// check for HAL or explorers
				} else if (parentDirectory.indexOf("VRTShal") != -1) {
					sc = LogFile.SubCategories.EXPLORERS;
					// last resort check for explorers
				} else if (parentDirectory.indexOf("vexp") != -1
						|| logFileName.startsWith("vexp")) {
					sc = LogFile.SubCategories.EXPLORERS;
				}
				// else must be misc
			}
			return sc.toString();
		}
	}

	/**
	 * This class represents a GUI log file
	 */
	public static class GUILogFile extends LogFile {
		public GUILogFile(File dir, String name, Categories cat, int id) {
			super(dir, name, cat, id);
		}

		/**
		 * Initializes the sub category
		 * 
		 * @param logFileName
		 * @return subcategory as a String
		 */
		protected String initializeSubcategory(String logFileName,
				String parentDirectory) {
			LogFile.SubCategories sc = LogFile.SubCategories.MISC;

			if (parentDirectory.indexOf("VRTSweb") != -1) {
				// check to see if it is common gui
				if (logFileName.matches("_.*\\.log")) {
					sc = LogFile.SubCategories.COMMONGUI;
				} else {
					// group(1) holds the part before the version, e.g. scm1.2.log gives scm and
					// SCMGUI; the greedy group also takes earlier digits, so scm12.3.log gives
					// scm1 and OTHERGUI.
					Pattern p = Pattern.compile("(.*)\\d+\\.\\d+\\.log");
					Matcher m = p.matcher(logFileName);
					if (m.matches()) { // check for SCM or CCS gui
						if (m.group(1).matches("(spc|cc)")) {
							sc = LogFile.SubCategories.CCSGUI;
						} else if (m.group(1).matches("(sm|scm)")) {
							sc = LogFile.SubCategories.SCMGUI;
						} else {
							sc = LogFile.SubCategories.OTHERGUI;
						}
					} else {
						sc = LogFile.SubCategories.JAVA;
					}
				}
			} else if (isWindows) {
				// check for SCM GUI
				if (parentDirectory.indexOf("VRTSBus") != -1) {
					sc = LogFile.SubCategories.SCMGUI;
					// check for CCS GUI
				} else if (parentDirectory.indexOf("Web Engine") != -1) {
					sc = LogFile.SubCategories.CCSGUI;
				}
			} else { // unix only, not VRTSweb
				// check for CCS gui
				if (parentDirectory.indexOf("VRTSccstw") != -1) {
					sc = LogFile.SubCategories.CCSGUI;
					// check for sm gui
				} else if (parentDirectory.indexOf("VRTSsmweb") != -1) {
					sc = LogFile.SubCategories.SCMGUI;
				}
			}
			return sc.toString();
		}
	}

	/**
	 * This class represents the installer log file
	 */
	public static class InstallerLogFile extends LogFile {
		public InstallerLogFile(File dir, String name, Categories cat, int id) {
			super(dir, name, cat, id);
		}

		/**
		 * Initialize the sub category
		 * 
		 * @param logFileName
		 */
		protected String initializeSubcategory(String logFileName,
				String parentDirectory) {
			// Uses the immediate parent folder name; only a folder named logs gets a name-based
			// subcategory.
			String subcat = this.getParentFile().getName();
			if (subcat.equals("logs")) {
				// check for ccmode logs
				if (logFileName.matches("ccmode.*")) {
					return LogFile.SubCategories.MODECHANGE.toString();
				}
				Pattern p = Pattern.compile("(.*)\\.log");
				Matcher m = p.matcher(logFileName);
				// make sure it has proper name and extension
				if (m.matches()) {
					// Without ccmode, the subcategory is the file name less its .log suffix, e.g.
					// setup.log gives setup.
					return m.group(1);
				}
				return super.initializeSubcategory(logFileName, parentDirectory);
			}
			return subcat;
		}
	}

	/**
	 * This class represents a Windows log file
	 */
	public static class WindowsLogFile extends LogFile {
		public WindowsLogFile(File dir, String name, Categories cat, int id) {
			super(dir, name, cat, id);
		}

		/**
		 * Initialize the sub category
		 * 
		 * @param logFileName
		 */
		protected String initializeSubcategory(String logFileName,
				String parentDirectory) {
			// make sure it is a dr wattson log
			if (parentDirectory.matches(".*Dr Watson.*")) {
				return LogFile.SubCategories.DRWATSON.toString();
			}
			return super.initializeSubcategory(logFileName, parentDirectory);
		}
	}

	/**
	 * This class represents a VxUL log
	 */
	public static class VxULLogFile extends LogFile.CCSLogFile {
		private String prodID = "";
		private long lastModified = 0;
		private long size = 0;

		public VxULLogFile(File dir, String prodID, Categories cat, int id) {
			// The file name is built from the product id; the entry stands for all VxUL files in
			// dir, not one file.
			super(dir, getLogName(prodID), cat,
					id);
			this.prodID = prodID;
		}

		private static String getLogName(String prodID) {
			if (prodID.equals(LogFile.halVxULProdID))
				return "HAL-VxUL.log";
			else if (prodID.equals(LogFile.scmsVxULProdID))
				return "SCMS-VxUL.log";
			else
				return prodID + "-VxUL.log";
		}

		/**
		 * Override this from LogFile to look through the VxUL files in the
		 * directory and sum up the size and set the lastModified timestamp to
		 * the latest one
		 * 
		 * @param newStartTime
		 */
		@Override
		public void setStartTime(long newStartTime) {
			// Must be called before length or lastModified give anything but 0; each call sums
			// the size anew.
			this.size = 0;
			File[] vxulFiles = this.getParentFile().listFiles(
					LogFile.VxULFilter);
			for (File f : vxulFiles == null ? new File[0] : vxulFiles) {
				if (this.lastModified < f.lastModified()) {
					this.lastModified = f.lastModified();
				}
				// increment the size if the file is new enough
				if (f.lastModified() >= newStartTime) {
					this.size += f.length();
				}
			}
			super.setStartTime(newStartTime);
		}

		/**
		 * Returns the cumulative size set by setStartTime()
		 */
		@Override
		public long length() {
			return this.size;
		}

		/**
		 * Returns the latest modification time found by setStartTime()
		 */
		@Override
		public long lastModified() {
			return this.lastModified;
		}

		/**
		 * Overriding method to create an InputStream that is opened to a
		 * vxlogview so that you can easily read from it.
		 * 
		 * @return InputStream (Process.getInputStream())
		 */
		@Override
		public InputStream getInputStream() throws IOException {
			SimpleDateFormat vxlogviewDateFormatter = new SimpleDateFormat(
					"MM/dd/yy hh:mm:ss aaa");

			String vxlogview = InstallDirUtil.getHALBinPath()
					+ System.getProperty("file.separator") + "vxlogview"
					+ (LogFile.isWindows ? ".exe" : "");
			// The path is quoted because install paths may hold spaces.
			String cmd = "\"" + vxlogview + "\"" + " -p " + this.prodID;
			// if the start time was set, only show entries from that time on
			if (this.getStartTime() != 0) {
				cmd += " -b \""
						+ vxlogviewDateFormatter.format(this.getStartTime())
						+ "\"";
			}
			Process p = null;
			if (LogFile.isWindows) {
				p = Runtime.getRuntime().exec(cmd);
			} else {
				// Sent through the shell so stderr joins stdout in the returned stream.
				String[] shellcmd = { "/bin/sh", "-c", cmd + " 2>&1" };
				p = Runtime.getRuntime().exec(shellcmd);
			}

			/**
			 * Reaps the vxlogview process
			 */
			final class ReapProcess implements Runnable {
				private Process p;

				public ReapProcess(Process p) {
					this.p = p;
				}

				public void run() {
					try {
						this.p.waitFor();
						// When the log file inputstream closes the vxlogview
						// process will die.
						// If this line is reached through the interrupt, there
						// is a live
						// process that needs killing
					} catch (java.lang.InterruptedException ex) {
						this.p.destroy();
					}
				}
			}
			// A separate thread waits on the process so it is reaped once it exits; if that thread
			// is interrupted, the process is destroyed.
			Thread t = ContextHolder.getInstance().createThread(new ReapProcess(p));
			t.start();

			return p.getInputStream();
		}

		/**
		 * Always return VXUL as the type
		 * 
		 * @param logName
		 */
		@Override
		protected Types initializeType(String logName) {
			// Always VXUL, whatever name the pattern tests would match.
			return Types.VXUL;
		}
	}
}
