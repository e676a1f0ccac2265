/*
 * Reads and writes UI settings kept in a Java properties file under the SCM config directory. On
 * read, it merges in an SMTP server name fetched from the database and the logging level currently
 * held by LoggerUtil. The file path is computed once, when the class is initialised.
 * fetchMiscSettings returns the merged map, or a fixed set of defaults if loading fails.
 * saveSettings matches values to settingsKeys by position, applies LoggingLevel to the logger
 * instead of writing it, and rewrites the whole file. All state is static.
 */
package vrts.scm.ui.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;

import vrts.ccsharedui.dal.DALFactory;
import vrts.ccsharedui.dal.IDataAccessLayer;
import vrts.ccsharedui.utils.LoggerUtil;

public class SettingsUtil {

	
	/**
	 * Bare file name, joined with the config directory by getSettingsFile to form
	 * settingsFileOnDisk.
	 */
	private static final String SETTINGS_FILE_NAME = "scmui_settings";
	
	// full path of the settings properties file
	private static String settingsFileOnDisk = getSettingsFile();
	
	/**
	 * Column 1 is read as the server name and column 2 as the port.
	 */
	private static final String sqlQuerySMTP = "SELECT * FROM SCM.SCM_SMTPSERVER";
	
	SettingsUtil() {	}
	
    /**
     * The returned map always has SMTPServer and LoggingLevel. Its other keys come from the file,
     * or from the defaults if anything fails.
     */
    public static Map<String, String> fetchMiscSettings() {
    	
    	FileInputStream instream = null;
    	Properties props         = null;	
    	Map<String, String> settingsMap = null;
    	String smtpServer = "To be configured";
    	
    	try {
    		instream    = new FileInputStream(settingsFileOnDisk);
    		props       = new Properties();
    		props.load(instream);
   		    settingsMap = new HashMap<String, String>((Map) props);
   		    // if db already contains smtpinfo,get that info.
   		    String smtpData[] = getDB_SMTPInfo();
   		   // An empty table leaves the server as "", which is shown as "To be configured". Only
   		   // the server name goes into the map; the port element is not used here.
   		   if ("".equals(smtpData[0]))
			   smtpData[0] = "To be configured";
   		   settingsMap.put("SMTPServer", smtpData[0]);
   		   settingsMap.put("LoggingLevel",LoggerUtil.getLevel().getName()); 
   	    } catch (Exception ex) {
   	    	// Any exception, from loading the file or from the database step, discards the map
   	    	// built so far. Values already read from the file are therefore dropped in favour of
   	    	// the defaults below.
   	    	LoggerUtil.log(Level.SEVERE,"inside fetch:"+ex.getMessage());
   	    	//Probably file is not existing so need to return map with Key,Value pairs.
   	    	settingsMap = new HashMap<String, String>();
    		settingsMap.put("SMTPServer", smtpServer);
    		settingsMap.put("CSVDelimiter", ";");
    		settingsMap.put("AllowDoubleQuotesInCSV", "Yes");
    		settingsMap.put("ArchiveDir", "");
    		settingsMap.put("ReportImageFormat", "png");
    		settingsMap.put("LoggingLevel",LoggerUtil.getLevel().getName());
    		settingsMap.put("SessionExpireMins", "30");
   	    } finally {
   	    	if (instream != null) {
   	    		try {
   	    			instream.close();
   	    		} catch (IOException ioex) {
   	    			LoggerUtil.log(Level.SEVERE, "inside fetch:" + ioex.getMessage());
   	    		}
   	    	}
   	    }
    	
    	return settingsMap;
    }

    /**
     * Returns {server, port} as strings. Both stay "" when the table is empty or a SQLException
     * occurs, since that exception is only logged.
     */
    public static String[] getDB_SMTPInfo() {
		Connection con = null;
		ResultSet rs = null;
		String smtpData[] = { "", "" };

		try {

			DALFactory.getInstance();
			IDataAccessLayer dal = DALFactory.getDataLayer();
			con = dal.getDBConnection(false);
			Statement st = con.createStatement();
			rs = st.executeQuery(sqlQuerySMTP);
			// Every row overwrites the previous values, so with several rows the last one read
			// wins.
			while (rs != null && rs.next()) {

				smtpData[0] = rs.getString(1);
				// JDBC getInt returns 0 for SQL NULL, so a null or zero port leaves element 1 as
				// "".
				int port = rs.getInt(2);
				if (port != 0)
					smtpData[1] = Integer.toString(port);
			}

		} catch (SQLException exception) {
			LoggerUtil.logException(exception);
		} finally {
			// The connection is released through the data layer even after a query failure. A
			// failure to close is only logged.
			if (con != null) {
				DALFactory.getInstance();
				IDataAccessLayer dal = DALFactory.getDataLayer();
				try {
					dal.closeDBConnection(con);
				} catch (SQLException exception) {
					LoggerUtil.logException(exception);
				}
			}
		}
		return smtpData;
	}	
    
    /**
     * Requires settingValues to have at least settingsKeys.length (6) entries in the same order,
     * or an ArrayIndexOutOfBoundsException is thrown before the file is written. Extra entries are
     * ignored.
     */
    public static void saveSettings(String[] settingValues) {
    	
    	FileOutputStream outstream = null;
    	Properties props = new Properties();
   
		for (int i = 0; i < settingsKeys.length; i++) {

			String key = settingsKeys[i];
			String value = settingValues[i];
			
			if (key.equals("LoggingLevel")){
				// Level.parse accepts names such as "FINE" or integer strings. An unrecognised
				// value throws IllegalArgumentException, so nothing is saved to the file.
				LoggerUtil.setLevel(Level.parse(value));
			}
			else
			{
				if(key.equals("ArchiveDir"))
				{
					// A relative path is resolved against the JVM working directory: "archive" is
					// stored as the working directory plus "/archive".
					File f = new File(value);
					value  = f.getAbsolutePath();
				}
				props.setProperty(key, value);
			}
		}

		try {
			// Opening the stream truncates the file, so afterwards it holds exactly the five
			// non-logging keys. A write failure is only printed to standard output.
			outstream = new FileOutputStream(settingsFileOnDisk);
			props.store(outstream, null);
			outstream.close();
		} catch (IOException ioex) {
			System.out.println("Exception occured: " + ioex.getMessage());
		}
	}
	
	private static String getSettingsFile() {

		String confDir = InstallDirUtil.getSCMConfigDir();
		String settingsFile = confDir + File.separator + SETTINGS_FILE_NAME;
		return settingsFile;
	}

	public static String[] getSettingsKeys() {
		return settingsKeys;
	}
	
	// these two keys are not used as properties file key
	// they used only for persistence in DB
	public static final String SMTP_SERVER = "SMTPServer";
	/**
	 * Not part of settingsKeys, so saveSettings never writes a port to the file.
	 */
	public static final String SMTP_PORT   = "SMTPPort";
	public static final String CSV_DELIMITER = "CSVDelimiter";
	public static final String ALLOW_DOUBLE_QUOTES_IN_CSV ="AllowDoubleQuotesInCSV";
	public static final String REPORT_ARCHIVE_DIRECTORY = "ArchiveDir";
	public static final String REPORT_IMAGE_FORMAT    = "ReportImageFormat";
	public static final String LOGGING_LEVEL 		  = "LoggingLevel";
	public static final String SESSION_EXPIRE         = "SessionExpireMins";
	
	 
	/**
	 * The array's order defines the position of each value passed to saveSettings. getSettingsKeys
	 * hands out this same array instance.
	 */
	private static final String[] settingsKeys = {CSV_DELIMITER,
												  ALLOW_DOUBLE_QUOTES_IN_CSV,
					                              REPORT_ARCHIVE_DIRECTORY,
					                              REPORT_IMAGE_FORMAT,
					                              LOGGING_LEVEL,
					                              SESSION_EXPIRE
					                              };
	
}
