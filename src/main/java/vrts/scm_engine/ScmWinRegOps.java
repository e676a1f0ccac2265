/*
 * Reads directory paths for two products from the Windows registry into a Properties object
 * supplied by the caller. getProdPaths first runs reg query on the 32-bit key, then on the
 * Wow6432Node key. If neither gives a value, it exports each key with regedit and parses the
 * exported file. It stops once InstallDir is non-empty. Both tools run as child processes through
 * execProc, and every step writes into the same Properties.
 */
package vrts.scm_engine;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Properties;

public class ScmWinRegOps implements IScmPathConsts {
	private final static String REG_SZ_TOKEN = "REG_SZ";	
	
	/**
	 * The Wow6432Node paths are where 32-bit registry entries appear on 64-bit Windows.
	 */
	private final static String HAL_REGKEY_W6432 = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Wow6432Node\\VERITAS\\HAL";
	private final static String HAL_REGKEY_32 = "HKEY_LOCAL_MACHINE\\SOFTWARE\\VERITAS\\HAL";
	
	private final static String SCMS_REGKEY_W6432 = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Wow6432Node\\VERITAS\\CommandCentral SCM Server";	
	private final static String SCMS_REGKEY_32 = "HKEY_LOCAL_MACHINE\\SOFTWARE\\VERITAS\\CommandCentral SCM Server";
	
	private final static String regEditUtil = "regedit /e ";
	private final static String regUtil = "reg query ";
	
	private final static String installDirKey = "InstallDir";
	private final static String confDirKey = "ConfDir";
	private final static String dataDirKey = "DataDir";
	private final static String logDirKey = "LogDir";
	private final static String catDirKey = "CatalogDir";
	
	/**
	 * A line is used only when splitting on '=' gives exactly two parts and the left part is the
	 * quoted key. The quotes are then stripped from the value, so "LogDir"="c:\logs" stores
	 * LogDir=c:\logs. Lines with more or fewer parts are printed and ignored.
	 */
	private static void getKeyVal(String keyValStr, String key, 
			Properties pathProps){
		String retVal = null;
		String strParts[] = keyValStr.split("=");
		if(strParts != null && strParts.length == 2) {
			if(strParts[0].equals("\"" + key + "\"")) {
				retVal = strParts[1].replaceAll("\"", "");
			}
		} else
			System.out.println("strParts = "+
				Util.arrayToString(strParts, ","));
		// Properties rejects null values
		if(retVal != null)
			pathProps.setProperty(key, retVal);
	}

	/**
	 * Reads the exported file from the working directory. A flag tracks whether the current line
	 * is inside the section whose header is exactly [secName], and any other header line ends that
	 * section.
	 */
	private static void parseRegEditFile(String regFile, 
			String secName, boolean getOnlyInstDir, 
			Properties pathProps){
		BufferedReader in  = null;
		try {
			File fobj = new File(".\\"+regFile);
			if(!fobj.canRead()){
				System.out.println("Can't read file "+regFile);
				return;
			}
			in  = new BufferedReader(new FileReader(fobj));
			if(in == null){
				System.out.println("Can't open ["+".\\"+regFile+"]");
				return;
			}
			
			String str = null;
			boolean foundSec = false;

			while ((str = in .readLine()) != null) {
				str = str.trim();
				// Removing NUL characters lets the line be compared against the plain key and
				// header text.
				str = str.replace("\0", "");
								
				if(str.equals("["+secName+"]")){
					foundSec = true;
					continue;
				}
				// Blank lines are skipped before the header check, because charAt(0) would throw
				// on an empty string.
				if(str.length() > 0){
					if(str.charAt(0) == '[')
						foundSec = false;
				} else
					continue;
				if (foundSec) {				
					if(str.startsWith("\""+installDirKey+"\"="))
						getKeyVal(str, installDirKey, pathProps);
					else if(str.startsWith("\""+dataDirKey+"\"="))
						getKeyVal(str, dataDirKey, pathProps);
					else if(str.startsWith("\""+confDirKey+"\"="))
						getKeyVal(str, confDirKey, pathProps);
					else if(str.startsWith("\""+logDirKey+"\"="))
						getKeyVal(str, logDirKey, pathProps);
					// The flag controls only the catalog key. The other four keys are read either
					// way.
					if(!getOnlyInstDir)
						if(str.startsWith("\""+catDirKey+"\"="))
							getKeyVal(str, catDirKey, pathProps);					
				}
		    }
			in .close();
			in = null;
			// The export file is deleted once it has been read completely.
			if(fobj != null)
				fobj.delete();			
		} catch(IOException ie) {
			ie.printStackTrace();
		} catch(SecurityException se) {
			se.printStackTrace();
		} finally {
			if(in != null) {
				try {
					in.close();
				} catch(IOException ie) {					
				}
			}			
		}
	}
	
	/**
	 * Runs the command and waits for it to exit. Then it copies stdout one byte at a time into
	 * cmdOutput, casting each byte to a char; a null buffer skips reading. It returns -1 on any
	 * exception and 0 otherwise, ignoring the process exit code.
	 */
	private static int execProc(String cmd, 
			StringBuffer cmdOutput){
		int ret = 0;
		InputStream is = null;
		try {
			Process proc = Runtime.getRuntime().exec(cmd);
			is = proc.getInputStream();
			proc.waitFor();
			if(cmdOutput != null) {
				int c;
				while((c = is.read()) != -1) {
					cmdOutput.append((char)c);
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
			ret = -1;
		} finally {
			if(is != null) {
				try {
					is.close();					
				} catch(IOException ie) {}
			}
		}
		return ret;
	}
	
	private static void runRegEdit(String secName, boolean getOnlyInstDir,
			Properties pathProps){
		try {
			// The file name is taken from the current time in milliseconds. The return value of
			// execProc is ignored, so a failed export shows up only as an unreadable file.
			String outFile = "scms_"+ (new Date()).getTime() +".reg";
			String cmd = regEditUtil+outFile+" \""+
				secName+"\"";
			execProc(cmd, null);
			parseRegEditFile(outFile, secName,
					getOnlyInstDir, pathProps);
		} catch(Exception e) {
			System.out.println("Exception in runRegEdit("+
					secName+")");
			e.printStackTrace();
		}
	}
	
	/* Format of reg query output for a key
	 * e.g., 
	   UILANG  REG_SZ    en-US
	 */
	private static void parseRegQueryOutput(StringBuffer cmdOutput,
			String keyType, String keyName, Properties props) {
		String retVal = null;
		// Takes everything after the first REG_SZ, trimmed; for example, "InstallDir    REG_SZ
		// c:\app" gives c:\app. If the token is missing, nothing is set and any earlier value
		// stays.
		int keyIndx = cmdOutput.indexOf(keyType);
		if(keyIndx != -1) {
			retVal = cmdOutput.substring(keyIndx+keyType.length()).trim();
			props.setProperty(keyName, retVal);
		}
			
	}
	
	/* Runs the following command
	 * reg query <SCMS_REGKEY> /v InstallDir
	 * result 
	   HKEY_LOCAL_MACHINE\SOFTWARE\VERITAS\CommandCentral SCM Server
    	InstallDir    REG_SZ    c:\Program Files\objectserver\products\bvcc\shared\vxss-scmengine
	 */
	private static void runRegQuery(String secName, boolean getOnlyInstDir,
			Properties pathProps){
		try {			
			// Each value is queried on its own with /v. The buffer is replaced before each run so
			// one key's output is never parsed for the next key.
			String cmd = regUtil + "\"" + secName + "\" /v ";
			StringBuffer cmdOutput = new StringBuffer();
			execProc(cmd+installDirKey, cmdOutput);
			parseRegQueryOutput(cmdOutput, REG_SZ_TOKEN, installDirKey, pathProps);
			
			cmdOutput = new StringBuffer();
			execProc(cmd+dataDirKey, cmdOutput);
			parseRegQueryOutput(cmdOutput, REG_SZ_TOKEN, dataDirKey, pathProps);
			
			cmdOutput = new StringBuffer();
			execProc(cmd+confDirKey, cmdOutput);
			parseRegQueryOutput(cmdOutput, REG_SZ_TOKEN, confDirKey, pathProps);
			
			cmdOutput = new StringBuffer();
			execProc(cmd+logDirKey, cmdOutput);
			parseRegQueryOutput(cmdOutput, REG_SZ_TOKEN, logDirKey, pathProps);
			
			// The catalog key is queried only when full paths are requested.
			if(!getOnlyInstDir) {
				cmdOutput = new StringBuffer();
				execProc(cmd+catDirKey, cmdOutput);
				parseRegQueryOutput(cmdOutput, REG_SZ_TOKEN, catDirKey, pathProps);
			}
			
		} catch(Exception e) {
			System.out.println("Exception in runRegQuery("+
					secName+")");
			e.printStackTrace();
		}
	}
	
	/**
	 * Each fallback step runs only while InstallDir is still missing or empty. Keys found by an
	 * earlier step are kept unless a later step overwrites them.
	 */
	private static void getProdPaths(String key32, String keyW6432, 
			boolean getOnlyInstDir, Properties pathProps){
		if(pathProps == null)
			return;
		runRegQuery(key32, getOnlyInstDir, pathProps);
		String prodIDir = pathProps.getProperty(installDirKey);
		if(prodIDir == null || prodIDir.equals("")) {
			runRegQuery(keyW6432, getOnlyInstDir, pathProps);
			prodIDir = pathProps.getProperty(installDirKey);				
			if(prodIDir == null || prodIDir.equals("")) {
				runRegEdit(key32, getOnlyInstDir, pathProps);
				prodIDir = pathProps.getProperty(installDirKey);
				if (prodIDir == null || prodIDir.equals("")) {
					runRegEdit(keyW6432, getOnlyInstDir, pathProps);
				}
			}
		}
	}

	/**
	 * A null argument does nothing; otherwise all five keys, catalog included, are read.
	 */
	public static void getSCMSPaths(Properties pvSCMS){
		if(pvSCMS == null)
			return;
		getProdPaths(SCMS_REGKEY_32, SCMS_REGKEY_W6432, 
				false, pvSCMS);
	}
	
	/**
	 * Reads every key except the catalog directory.
	 */
	public static void getHALPaths(Properties pvHAL){
		if(pvHAL == null)
			return;
		getProdPaths(HAL_REGKEY_32, HAL_REGKEY_W6432, 
				true, pvHAL);
	}
}
