package vrts.scm.ui.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;
import java.util.PropertyResourceBundle;

import vrts.ccsharedui.utils.LoggerUtil;
import vrts.scm.ui.models.LogFile;
import vrts.scm_engine.ScmWinRegOps;

/**
* Utility class to fetch the install dir 
**/
public class InstallDirUtil
{
	private static final String DefaultSCMSPathsFile = "/etc/vx/VRTSscms/paths";
	private static final String DefaultHALPathsFile = "/etc/vx/VRTShal/paths";
	private static final String DefaultInstallLogDir = "/opt/VRTS/install/logs";
	private static final String CCSConfigFile = "/etc/VRTSccs/ccs.conf";
	
	/**
	 * This is the same file as DefaultSCMSPathsFile; getSCMInstallDir reads it through this name.
	 */
	private static final String pathsFileNameOnUNIX = "/etc/vx/VRTSscms/paths";
    private static final String os_name = "os.name";

	/**
	 * Reads the value of the given key from a properties file
	 * @return the value, or null if the file cannot be read
	 */
	private static String readConfigFile(String fileName, String key)
	{
        FileInputStream iStream = null;
		String installDir = null;

		try 
		{
			iStream = new FileInputStream(fileName);
			PropertyResourceBundle resBundle = new PropertyResourceBundle(iStream);
			// getString throws MissingResourceException for an absent key; neither catch handles
			// it, so it reaches the caller.
			installDir = resBundle.getString(key);
		} 
		catch (FileNotFoundException e)
		{
		} 
		catch (IOException e) 
		{
		}

		return installDir;
	}
	
	/**
	 * Returns the SCM message catalog directory
	 * @return the catalog directory
	 */
	public static String getSCMMsgCatDir()
	{
		return getSCMInstallDir("CatalogDir");
	}

	/**
	 * Returns the SCM configuration directory
	 * @return the configuration directory
	 */
	public static String getSCMConfigDir()
	{
		return getSCMInstallDir("ConfDir");
	}

	/**
	 * get scm install directory
	 * @param dirKey
	 * @return
	 */
	private static String getSCMInstallDir(String dirKey)
	{
		String confDir = null;
		String os = System.getProperty(InstallDirUtil.os_name);
		// System.getProperty can return null here, which makes indexOf throw NullPointerException.
		if(os.indexOf("Windows") != -1)
		{
			Properties pathProps = new Properties();
			try
			{
				ScmWinRegOps.getSCMSPaths(pathProps);
				// On Windows a missing key gives "", but on UNIX it gives null from readConfigFile
				// or the MissingResourceException that readConfigFile lets through.
				confDir = pathProps.getProperty(dirKey, "");
			}
			catch(Exception ex)
			{
				return confDir;
			}
		}
		else
		{
			confDir = InstallDirUtil.readConfigFile(InstallDirUtil.pathsFileNameOnUNIX, dirKey);
		}
		return confDir;
	}

	/**
	 *  Returns the full path of web debug log file name.
	 *  If directory does not exists creating same on software machine.
	 *  @return the path of web debug log file name
	 	 */
	public static String getSMWebLogPath()
	{
		String userHomeDirectory = System.getProperty("user.home");
		String fileSeparator = System.getProperty("file.separator");
		String debugFileName = null;

		if (userHomeDirectory == null || fileSeparator == null)
		{
			return null;
		}
		
		String os = System.getProperty(InstallDirUtil.os_name);
		if(os.indexOf("Windows") != -1)
		{
			// Create file path if not available
			File appDataRoot = new File(userHomeDirectory, "Application Data");

			// mkdir creates one level only, so each parent is created in order before its child.
			if (!appDataRoot.exists())
				appDataRoot.mkdir();

			File vrtsRoot = new File(appDataRoot, "Veritas");

			if (!vrtsRoot.exists())
				vrtsRoot.mkdir();

			File vrtsBusRoot = new File(vrtsRoot, "VRTSBus");

			if (!vrtsBusRoot.exists())
				vrtsBusRoot.mkdir();

			File tempDir = new File(vrtsBusRoot, "Temp");

			if (!tempDir.exists())
				tempDir.mkdir();

			File logDir = new File(tempDir, "log");

			if (!logDir.exists())
				logDir.mkdir();
			// The folder created is "Veritas" but the path returned names "VERITAS". This matches
			// only on a file system that ignores case.
			debugFileName = userHomeDirectory + fileSeparator + "Application Data" + fileSeparator + "VERITAS"
					+ fileSeparator + "VRTSBus" + fileSeparator + "Temp" + fileSeparator + "log";
		}
		else
		{
			File vrtsObRoot = null;  
			String webLogRoot = "/var";
			String webLogDir = "VRTSsmweb";	
			vrtsObRoot = new File(webLogRoot, webLogDir);
			if (!vrtsObRoot.exists())
				vrtsObRoot.mkdir();
			File logDir = new File(vrtsObRoot, "log");

			if (!logDir.exists())
				logDir.mkdir();
			// The /var/VRTSsmweb/log path is returned even if mkdir fails, for example without
			// write permission on /var.
			debugFileName = webLogRoot + fileSeparator + webLogDir + fileSeparator + "log";
		}		
		return debugFileName;		
	}	

	/**
	 * Returns the SCMS log directory
	 * @return the log directory, or null on errors
	 */
	public static String getSCMSLogPath()
	{
		Properties p = new Properties();
		if( LogFile.isWindows )
		{
			try
			{
				ScmWinRegOps.getSCMSPaths(p);
			}
			catch(Exception ex)
			{
				return null;
			}
		}
		else
		{

			try
			{
				p.load(new FileInputStream(InstallDirUtil.DefaultSCMSPathsFile));
			}
			catch(Exception ex)
			{
				LoggerUtil.logException(ex);
				return null;
			}
		}

		return p.getProperty("LogDir");
	}
	
	/**
	 * Returns the HAL log directory
	 * @return the log directory, or null on errors
	 */
	public static String getHALLogPath()
	{
		Properties p = new Properties();
		if( LogFile.isWindows )
		{
			// Unlike getSCMSLogPath, exceptions from getHALPaths are not caught here and reach the
			// caller.
			ScmWinRegOps.getHALPaths(p);
		}
		else
		{
			try
			{
				p.load(new FileInputStream(InstallDirUtil.DefaultHALPathsFile));			
			}
			catch(Exception ex)
			{
				LoggerUtil.logException(ex);
				return null;
			}
		}

		return p.getProperty("LogDir");
	}

	/**
	 * Returns the bin directory below the HAL install directory
	 * @return the bin path, or null on errors
	 */
	public static String getHALBinPath()
	{
		Properties p = new Properties();
		if( LogFile.isWindows )
		{
			ScmWinRegOps.getHALPaths(p);
		}
		else
		{
			try
			{
				p.load(new FileInputStream(InstallDirUtil.DefaultHALPathsFile));			
			}
			catch(Exception ex)
			{
				LoggerUtil.logException(ex);
				return null;
			}
		}

		// When InstallDir is missing, the concatenation yields "null" followed by the separator
		// and "bin".
		return p.getProperty("InstallDir") + System.getProperty("file.separator") + "bin";
	}
	
	
	/**
	 * Returns the parent directory of the HAL ConfDir
	 * @return the parent path, or null if unknown
	 */
	public static String getCCSConfPath()
	{
		Properties p = new Properties();
		String separator = System.getProperty("file.separator");
		if( LogFile.isWindows )
		{
			ScmWinRegOps.getHALPaths(p);
		}
		else
		{
			try
			{
				p.load(new FileInputStream(InstallDirUtil.DefaultHALPathsFile));			
			}
			catch(Exception ex)
			{
				LoggerUtil.logException(ex);
				return null;
			}
		}

		//Get the Parent
		String path = p.getProperty("ConfDir");
		if ( path == null ) { return null; }

		File f = new File(path);
		// getParent returns null for a ConfDir with no parent part, such as a bare name.
		return f.getParent();
	}
	
	/**
	 * Get DBDIR
	 * @return the database directory, or null on Windows or errors
	 */
	public static String getDatabasePath()
	{
		Properties p = new Properties();
		if( LogFile.isWindows )
		{
			return null;
		}
		else
		{
			try
			{
				p.load(new FileInputStream(InstallDirUtil.CCSConfigFile));			
			}
			catch(Exception ex)
			{
				LoggerUtil.logException(ex);
				return null;
			}
		}

		return p.getProperty("DBDIR");
	}


	/**
	 * Returns the path of installation log.
	 * e.g. %ALLUSERSPROFILE%\Application Data\VERITAS
	 * and /opt/VRTS/install/logs
	 * @return the Install Log path
	 	 */
	public static String getInstallLogPath()
	{
		String tmpDir = null;
			
		if (LogFile.isWindows)
		{
			// getenv returns null when the variable is unset, so the path then begins with "null".
			tmpDir = System.getenv("ALLUSERSPROFILE") + "\\Application Data\\VERITAS";
		}
		else
		{
			tmpDir = InstallDirUtil.DefaultInstallLogDir;
		}
		return tmpDir;
	}



	/**
	 * Returns the path of Dr. Watson log below the user's home directory.
	 * @return the Dr. Watson log path
	 */
	public static String getSystemDrWatsonLogPath()
	{	
		return (System.getProperty("user.home") + "\\Local Settings\\Application Data\\Microsoft\\Dr Watson");
	}

	public static String getAllUsersDrWatsonLogPath()
	{	
		return (System.getenv("ALLUSERSPROFILE") + "\\Local Settings\\Application Data\\Microsoft\\Dr Watson");
	}

}
