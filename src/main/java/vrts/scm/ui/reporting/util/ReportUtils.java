/*
 * Looks up report metadata for the reporting UI: canned report IDs, per-report properties,
 * filters, the report catalog, and CSV responses. Property lookup reads name/value rows for a
 * database report ID. It falls back to a resource bundle named by the report ID when no non-colour
 * row is found. The catalog is loaded into a shared static map on first request.
 */
package vrts.scm.ui.reporting.util;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import vrts.reportengine.PropertyHandler;
import vrts.reportengine.filter.AbstractReportFilter;
import vrts.scm.ui.reporting.filter.ChangesReportFilter;
import vrts.scm.ui.reporting.filter.SCMReportFilter;

public class ReportUtils {

	public static final String CATALOG_PROP_LOCATION = "vrts.scm.ui.reporting.resources.catalog"; //NO I18N

	private static Hashtable<String, String> m_catalogMap = null;

	/**
	 * Returns the ReportId of the canned report with the given name, taking the first matching row
	 * only. It returns null when no row matches or when any exception is swallowed.
	 */
	public static String getReportIDfromDBForCannedReport(String cannedReportID) {
		ResultSet rs = null;
		PreparedStatement stmt = null;
		Connection con = null;
		String dbReportId = null;

		try {
			con = DBUtil.getConnection();
			if (con != null) {
				stmt = con.prepareStatement("SELECT ReportId FROM SCM_Report WHERE ReportNAME = ? and isCanned=1");
				stmt.setString(1, cannedReportID);
				rs = stmt.executeQuery();
				if(rs != null) {
					if (rs.next()) {
						dbReportId = rs.getString(1);
					}
					rs.close();
				}
			}
		} catch (Exception e) {
		}finally {
			try {
				if(rs != null) {
					rs.close();
				}
				stmt.close();
				DBUtil.closeConnection(con);
			} catch (Exception e) {
			}
		}

		return dbReportId;
	}

	/**
	 * createPropertyHandler , returns propertyHandler with property attribute of
	 * current selected report.
	 *
	 * @return propertyHandler populated with report properties.
	 */
	public static PropertyHandler createPropertyHandler(String reportID,String db_reportID){
    	
			// Loads each property row for db_reportID into a new handler. If no non-colour row was
			// read, the handler is replaced by one built from the bundle named reportID, and any
			// colour-only rows are dropped. An exception thrown after a non-colour row was read
			// makes the method return null.
			PropertyHandler reportProps = new PropertyHandler();
			ResourceBundle bundle = null;
			Connection con  = null;
			PreparedStatement stmt = null;
			ResultSet rs = null;
			String key = null;
			String value = null;
			boolean isDataAvailable = false;

			try {
			con = DBUtil.getConnection();
			if(con != null)
			{
				String queryStr = "select PropertyName,PropertyValue from  SCM_ReportProperties where ReportID=?";
				stmt = con.prepareStatement(queryStr);
				stmt.setString(1, db_reportID);
				rs = stmt.executeQuery();

				while(rs != null && rs.next())
				{
					key= rs.getString(1);
					value = rs.getString(2);
					// stored values use '#' for a single quote, except colour properties
					if(!(key.endsWith("background")) && !(key.endsWith("fillColor")))
					{
						value =  value.replaceAll("#","'");
						reportProps.setProperty(key,value);
						isDataAvailable = true;
					}
					else
					{
						reportProps.setProperty(key,value);
					}
					
				}
			}
			}catch(Exception exp)
			{
				reportProps = null;
				
			}
			finally{
				try{
				if(rs != null)
					rs.close();
				if(stmt != null)
					stmt.close();
				if(con != null)
				DBUtil.closeConnection(con);
				}catch(Exception ex)
				{
				}
			}

			// If no bundle named reportID exists, getBundle throws MissingResourceException out of
			// this method.
			if(!isDataAvailable)
			{
				bundle = ResourceBundle.getBundle(reportID);
				reportProps = new PropertyHandler(bundle);
			}
		return reportProps;
	}

	
	public static AbstractReportFilter
	getFilterForReportID(HttpServletRequest request, HttpServletResponse response,
			String reportID,PropertyHandler props) {
		AbstractReportFilter reportFilter = null;
		if (reportID != null) {
			// Only SCM_CHANGES_REPORT gets ChangesReportFilter. Any other non-null ID gets
			// SCMReportFilter, and a null ID yields null.
			if( reportID.equals("SCM_CHANGES_REPORT") ) {
				reportFilter = new ChangesReportFilter(request, response, props);
			}
			else {
				reportFilter = new SCMReportFilter(request,response,props);
			}
		}
		return reportFilter;
	}

	private static void readCatalog() {
		ResourceBundle props = null;
		try {
			// The map is assigned before loading, so a missing bundle leaves it empty and later
			// calls never retry.
			m_catalogMap = new Hashtable<String, String>();
			props = ResourceBundle.getBundle(CATALOG_PROP_LOCATION);
			 Enumeration<String> keys = props.getKeys();
			   while(keys.hasMoreElements()){
			      String key = keys.nextElement ();
			      String value = (String) props.getObject(key);
			      m_catalogMap.put (key, value);
			   }
		} catch (Exception ex) {
    }
}
	
	public static Hashtable<String,String> getReportsCatalogMap()
	{
		if (m_catalogMap == null)
		     readCatalog();
		
		return m_catalogMap;
	}
	
	public static void downloadCSVFile(StringBuffer contents, String fileName, HttpServletResponse response) throws IOException
	{
		// Gives the content as an attachment and appends ".csv" to fileName, so "summary" is
		// downloaded as summary.csv. The stream is flushed but not closed.
		response.setContentType("application/spc; charset=UTF-8");
		response.setHeader("Content-Disposition","attachment; filename=\"" +fileName +".csv\"");
		ServletOutputStream out = response.getOutputStream();
		out.print(contents.toString());
		out.flush();
	}
   
	public static void writeCSVFileInline(String contents,String fileName,HttpServletResponse response) throws IOException
	{
		response.setContentType("application/spc; charset=UTF-8");
		// Unlike downloadCSVFile, marks the content inline and uses fileName exactly as given.
		response.setHeader("Content-Disposition","inline; filename=\"" +fileName +"\"");
		ServletOutputStream out = response.getOutputStream();
		out.print(contents.toString());
		out.flush();
	}
   
   
   	/**
   	*Checks whether the particular column is visible or not.
   	*returns true if it is visible else false
   	*/
   	public static boolean getVisibleFromProperties( PropertyHandler properties,int selectedBodyIndex,int colIndex)
   	{
   		// A missing property counts as visible. Otherwise only the exact string "true" does, so
   		// "TRUE" hides the column. For body 0, column 2, the key read is
   		// reports.body0.column2.visible.
   		String value =(String) properties.getProperty("reports.body" + selectedBodyIndex+".column"+colIndex+".visible");
   		if(value == null) 
   		{
   			return true;
   		}
   		
   		if(value.equals("true"))
   		{
   			return true;
   		}else
   		{
   			return false;
   		}
   	}
	
}
