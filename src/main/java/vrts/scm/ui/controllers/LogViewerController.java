/*
 * Drives the log viewer panel, which lists log files in a tree table and streams selected ones to
 * the browser as a zip archive. handleRequest first checks that the session may view logs. It then
 * either builds the table model and returns the single-pane layout view, or, when a file or
 * download parameter is present, resolves files against the master list of the table model found
 * in the session and hands them to downloadFiles. The data provider and the filters share LogFile
 * objects: the chosen last-modified cutoff is pushed into each file as its start time, and that
 * start time later appears in the archive's README. Download requests send nothing unless a table
 * model for this controller is in the session.
 */
package vrts.scm.ui.controllers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.Controller;

import vrts.ccsharedui.controllers.CentralController;
import vrts.ccsharedui.controllers.StaticContentController;
import vrts.ccsharedui.errors.DataNotFoundError;
import vrts.ccsharedui.schema.FilterConstraint;
import vrts.ccsharedui.utils.AppResBundle;
import vrts.ccsharedui.utils.LoggerUtil;
import vrts.ccsharedui.widgets.WidgetHelper;
import vrts.ccsharedui.widgets.table.TreeTableColumn;
import vrts.ccsharedui.widgets.table.TreeTableModel;
import vrts.ccsharedui.widgets.table.TreeTableTaskMenuItem;
import vrts.ccsharedui.widgets.table.controllers.TreeTableController;
import vrts.ccsharedui.widgets.table.dataproviders.SimpleDataProvider;
import vrts.ccsharedui.widgets.table.filters.DefaultFilter;
import vrts.ccsharedui.widgets.table.filters.KeywordFilter;
import vrts.ccsharedui.widgets.table.formatters.DefaultTableCellFormatter;
import vrts.ccsharedui.widgets.table.formatters.I18NTCF;
import vrts.scm.ui.dispatcher.AuthorizationHandler;
import vrts.scm.ui.dispatcher.SCMViewHandler;
import vrts.scm.ui.errors.NotAuthorizedError;
import vrts.scm.ui.models.LogFile;

public class LogViewerController implements Controller {

	
    /**
     * Resolved once at class load, so the static content URL must be available by then.
     */
    private static final String logViewerJSFilename = StaticContentController.getStaticContentURL()+"/js/LogViewer.js";
    
    /**
     * The URL that this controller serves
     */
    private static final String controllerURL =
            "/sm/" + SCMViewHandler.getSpringsPath() 
            + "content" + '/' + "DIAGNOSTICS_PAGE_ID" + 
            '/' + "LOGS_PANEL_ID" ;

    /**
     * Builds a link that the file branch of handleRequest resolves by exact absolute path, so
     * callers must pass an absolute path for it to be found. The name is URL-encoded, so a space
     * becomes + and a slash becomes %2F. Returns null only when UTF-8 is unsupported.
     */
    public static String getLogFileURL(String logFileName){
    	try {
			return controllerURL+"?"+fileParamName+"="+URLEncoder.encode(logFileName,"UTF-8");
		} catch (UnsupportedEncodingException ex) {
			LoggerUtil.logException(ex);
			return null;
		}
    }
    /**
     * The name of parameter used to specify the log file to download
     */
    private static final String downloadParamName = "download";
    /**
     * The name of parameter used to specify the log file to view
     */
    private static final String fileParamName = "file";

    /**
     * Filter on lastModfied
     *
     *
     */
    private static class LastModifiedFilter extends DefaultFilter {

        /**
         * The last-hour constraint, which createFilesTable also installs as the table's default
         * filter.
         */
        private FilterConstraint defaultConstraint;
        /**
         * Constructor
         */
        public LastModifiedFilter(TreeTableColumn column) {
            super(column);
            predefinedConstraints.put(AppResBundle.getString("rid.allLabel"),null);
            // Each cutoff is a millisecond time fixed when the filter is built, so a table kept in
            // the session keeps measuring from its creation time rather than from the current
            // time.
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.HOUR,-1);
            // GT on lastModified: for example, the last-hour entry keeps files modified after the
            // build time minus 3,600,000 ms.
            defaultConstraint =
                new FilterConstraint(
                        "lastModified",
                        FilterConstraint.ComparisonType.GT,
                        new Long(cal.getTime().getTime()));
            predefinedConstraints.put(
                    AppResBundle.getString("rid.lastHrLabel"), 
                    defaultConstraint);
            cal = Calendar.getInstance();
            cal.add(Calendar.DAY_OF_MONTH,-1);
            predefinedConstraints.put(
                    AppResBundle.getString("rid.last24HrsLabel"), 
                    new FilterConstraint(
                            "lastModified", 
                            FilterConstraint.ComparisonType.GT,
                            new Long(cal.getTime().getTime())));
            cal = Calendar.getInstance();
            cal.add(Calendar.DAY_OF_MONTH,-7);
            predefinedConstraints.put(
                    AppResBundle.getString("rid.lastWeekLabel"), 
                    new FilterConstraint(
                            "lastModified", 
                            FilterConstraint.ComparisonType.GT,
                            new Long(cal.getTime().getTime())));
            cal = Calendar.getInstance();
            // Calendar.MONTH steps back one calendar month, so this span is 28 to 31 days
            // depending on the current month.
            cal.add(Calendar.MONTH,-1);
            predefinedConstraints.put(
                    AppResBundle.getString("rid.lastMonthLabel"), 
                    new FilterConstraint(
                            "lastModified", 
                            FilterConstraint.ComparisonType.GT,
                            new Long(cal.getTime().getTime())));
            setFacetFilter(true);
        }
        public FilterConstraint getDefaultConstraint() {
        	return defaultConstraint;
        }
    }
    /**
     * Constructor
     * @throws Exception 
     */
    public LogViewerController() throws Exception {
        // Registers the diagnostics page and the logs panel id under the key Logs.
        DefaultPageInfo pi = new DefaultPageInfo(
                "DIAGNOSTICS_PAGE_ID",
                "_SETTINGS", "", "");
        pi.setPanelId("LOGS_PANEL_ID");
        CentralController.getInstance().register("Logs", pi);
    }
    /**
     * True when any line of the file contains a case-insensitive match of re. The text is treated
     * as a regex, not a literal, so characters such as '(' can make compile throw. The reader is
     * closed before returning.
     */
    private static boolean fileMatch(LogFile f, String re){
    	BufferedReader ir = null;
    	try{
    		// The .* on both sides makes matches() succeed when the pattern occurs anywhere in a
    		// line; for example, re error matches the line Fatal ERROR at startup.
    		Pattern p = Pattern.compile(".*"+re+".*",Pattern.CASE_INSENSITIVE);
    		 // No charset is given, so lines are decoded with the platform default.
    		 ir = new BufferedReader(new InputStreamReader(f.getInputStream()));
    		 String line;
    		 while((line=ir.readLine()) != null){
    			 if (p.matcher(line).matches()){
    				 return true;
    			 }
    		 }
    		 return false;
    	}catch(FileNotFoundException ex){
    		LoggerUtil.logException(ex);
    		throw new DataNotFoundError("The file "+f.getAbsolutePath()+" does not exist",ex);
    	}catch(IOException ex){
    		LoggerUtil.logException(ex);
    		throw new vrts.ccsharedui.errors.InternalError("Cannot access file "+f.getAbsolutePath(),ex);
    	}finally{
    		if (ir != null){
    			try{
    				ir.close();
    			}catch(IOException ex){
    				LoggerUtil.logException(ex);
    			}
    		}
    	}
    }
    /**
     * Creates log files table
     */
    private TreeTableModel createFilesTable(HttpServletRequest request){
        TreeTableModel tm = null;
        TreeTableColumn tc = null;

        // The model id is the class's canonical name; handleRequest looks the model up in the
        // session by this same string, so the two must stay equal.
        tm = new TreeTableModel(this.getClass().getCanonicalName(),null);
        tm.setCanMultiSelectRows(true);
        tm.addTask(new TreeTableTaskMenuItem(
                "rid.task.logviewer.downloadSelectedFiles",
                "downloadSelectedFiles",
                6, 
                true, null));
        // Fetches the diagnostics report through DatabaseStatusController by sending the browser
        // to its URL with downloadReport=TRUE.
        tm.addTask(new TreeTableTaskMenuItem(
                "rid.task.ASA.downloadDiagnostics",
                "function() { window.location=\"" +
                    DatabaseStatusController.controllerURL + "?"+
                    "downloadReport" +"=TRUE\"; }",
                3));        
        tm.addTask(new TreeTableTaskMenuItem(
                "rid.task.logviewer.viewHostLog",
                "SCM.common.launchCCSTaskHandler('subtask.halagent.grabLogs','"+
                "SETTINGS_SUMMARY_MANAGED_HOSTS" + "')",
                7,
                true,
                null));        
        tc = new TreeTableColumn("name","Name");
        tc.setCanSortByDatabase(false);
        tc.setCanFilterByDatabase(false);
        tc.setType(TreeTableColumn.ColumnType.HTML);
        // Each name links to the download parameter with the file id as its value. handleRequest
        // uses that value as an index into the master list, so ids must equal list positions for
        // the link to fetch the right file.
        tc.setDataFormatter(new DefaultTableCellFormatter(){
            @Override
            public String formatCell(Object row, String propName) {
                LogFile file = (LogFile)row;
                return WidgetHelper.toHTMLLink(file.getName(), 
                        controllerURL + "?" + 
                        downloadParamName + "=" + 
                        String.valueOf(file.getId()));
            }
        });
        tm.addColumn(tc);
        tc = new TreeTableColumn("category","Category");
        tc.setCanSortByDatabase(false);
        tc.setCanFilterByDatabase(false);
        tc.setDataFormatter(new I18NTCF("rid.log.category."));
        tm.addColumn(tc);
        tc = new TreeTableColumn("subcategory","SubCategory");
        tc.setCanSortByDatabase(false);
        tc.setCanFilterByDatabase(false);
        tc.setDataFormatter(new I18NTCF("rid.log.subcategory."));
        tc.setVisible(false);
        tm.addColumn(tc);        
        tc = new TreeTableColumn("type","Type");
        tc.setCanSortByDatabase(false);
        tc.setCanFilterByDatabase(false);
        tc.setDataFormatter(new I18NTCF("rid.log.type."));
        tc.setVisible(true);
        tm.addColumn(tc);
        tc = new TreeTableColumn("size","Size");
        tc.setCanSortByDatabase(false);
        tc.setCanFilterByDatabase(false);
        tc.setType(TreeTableColumn.ColumnType.NUMBERS);
        tm.addColumn(tc);
        tc = new TreeTableColumn("parent","ParentDir");
        tc.setCanSortByDatabase(false);
        tc.setCanFilterByDatabase(false);
        tc.setVisible(false);
        tm.addColumn(tc);
        tc = new TreeTableColumn("absolutePath","Path");
        tc.setCanSortByDatabase(false);
        tc.setCanFilterByDatabase(false);
        tc.setVisible(false);
        tm.addColumn(tc);
        tc = new TreeTableColumn("id","id");
        tc.setCanSortByDatabase(false);
        tc.setCanFilterByDatabase(false);
        tc.setVisible(false);
        tm.addColumn(tc);
        tc = new TreeTableColumn("lastModified", "Last Modified");
        tc.setDataFormatter(new DefaultTableCellFormatter(){
            @Override
            public String formatCell(Object row, String propName) {
                File f = (File)row;
                return WidgetHelper.DefaultDateFormatter.format(new Date(f.lastModified()));
            }
            // Sorting uses the raw millisecond value, so rows are ordered by time rather than by
            // the formatted date text.
            public Object formatSortValue(Object row, String propName) {
                File f = (File)row;
                return new Long(f.lastModified());
            }
                
        });
        tc.setCanSortByDatabase(false);
        tc.setCanFilterByDatabase(false);
        tc.setType(TreeTableColumn.ColumnType.DATE);
        tm.addColumn(tc);        
        // The default order is newest first.
        tm.getConfiguration().setSortOrder(new String[] {"lastModified"});
        tm.getConfiguration().setSortDirection(new TreeTableModel.SortDirection [] {TreeTableModel.SortDirection.DESCEND});
        tm.addGrouping("rid.NoGrouping", new String [] {});
        tm.addGrouping("rid.GroupBy.Category", new String [] {"category","subcategory"});
        tm.addGrouping("rid.GroupBy.Type", new String [] {"type"});
        tm.addGrouping("rid.GroupBy.ParentDir", new String [] {"parent"});
        // Rows start grouped by category and then subcategory; the no-grouping entry has an empty
        // column list.
        tm.getConfiguration().setGrouping(new String[] {"category", "subcategory"});
        tm.getFilter().addFilter(new KeywordFilter(){
        	/**
        	 * filter, in additional to matching the name, will open and search content of the matched file
        	 */
        	@Override
        	public boolean match(Object row, FilterConstraint c) {
        		LogFile file = (LogFile)row;
        		// A hit from the base keyword filter returns early, so file contents are read only
        		// for rows that filter rejects.
        		if (super.match(row, c)){
        			return true;
        		}
        		//skip binary files
        		if (file.getType().equals(LogFile.Types.CORE)) return false;
        		// The keyword reaches fileMatch as a regular expression, and each remaining file
        		// is read line by line until a match is found or the file ends.
        		return fileMatch((LogFile)row,c.getValueString());
        	}
        });
        LastModifiedFilter lastModFilter = new LastModifiedFilter(tm.getColumn("lastModified"));
        tm.getFilter().addFilter(lastModFilter);
        // The default configuration starts with the last-hour constraint, so the table first shows
        // only files modified in the past hour.
        tm.getDefaultConfiguration().setFilterConstraint("lastModified", lastModFilter.getDefaultConstraint());
        //passes the selected start time to every log file before filtering
        SimpleDataProvider dp = new SimpleDataProvider(LogFile.getLogFiles()){
        	@Override
        	protected List filterData(List data) {
        		FilterConstraint c = table.getFilter().getFilterConstraint("lastModified");
        		// With no constraint or a null value, the start time stays 0. Otherwise the value
        		// string is parsed as milliseconds, and a non-numeric value makes Long.valueOf
        		// throw NumberFormatException.
        		long startTime = 0;
        		if (c != null){
	        		String startTimeStr = c.getValueString();
	        		if (startTimeStr != null){
	        			startTime = Long.valueOf(startTimeStr);
	        		}
        		}
        		Iterator<LogFile> it = data.iterator();
        		while(it.hasNext()){
        			LogFile f = it.next();
        			// Every file in data gets the same start time before base filtering runs; the
        			// first file's start time later goes into the README.
        			f.setStartTime(startTime);
        		}
        		return super.filterData(data);
        		
        	}
        };
        tm.setDataProvider(dp);
        return tm;
    }
    /**
     * Downloads specified collection of log files to the client
     * @param files to be downloaded
     * @param fileSuffix for the downloaded archive's name
     * @return null
     */
    public static ModelAndView downloadFiles(Collection<LogFile> files,String fileSuffix,HttpServletRequest request,HttpServletResponse response){
        ZipOutputStream zos = null;
        OutputStream os = null;
        PrintStream ps = null;
        byte[] buf = new byte[1024];
        SimpleDateFormat fileDateFmt = new SimpleDateFormat("yyyyMMddHHmm");
        SimpleDateFormat defaultDateFmt = new SimpleDateFormat();
        Date now = Calendar.getInstance().getTime();
        try{
        	String hostName=InetAddress.getLocalHost().getHostName();
            // Caching headers are sent even when files is empty, in which case the method returns
            // without writing a body.
            response.addHeader("Expires", "0");
            response.addHeader("Cache-Control", "public"); 
            response.addHeader("Cache-Control", "revalidate");
            response.addHeader("Cache-Control", "max-age=0");
        	if (files.isEmpty()) return null;
        	String zipFileName;
        	LogFile firstFile = files.iterator().next();
        	//single file download case
        	if (files.size() == 1){
        		zipFileName = firstFile.getName()+".zip";
        	}else{
        		zipFileName = hostName+"_"+fileDateFmt.format(now)+"_"+fileSuffix+".zip";
        	}
	        response.setContentType("application/octet-stream");
	        response.setCharacterEncoding("UTF-8");
	        // The attachment header makes the browser save the archive under zipFileName.
	        response.addHeader("Content-Disposition", "attachment; filename=\""+zipFileName+"\"");
	        os = zos = new ZipOutputStream(response.getOutputStream());
        	
            int len;
            LogFile f;
            
            if (zos != null){
            	// The README entry comes first. It holds localized text filled with the host name,
            	// the first file's start time and the current time, then each file's absolute path
            	// on its own tab-indented line.
            	ZipEntry ze = new ZipEntry("README");
            	zos.putNextEntry(ze);
            	os.write(AppResBundle.getString("rid.log.README",                     		
                		new String[]{
            			 hostName,
                        defaultDateFmt.format(firstFile.getStartTime()),
                        defaultDateFmt.format(now)            			
            		}).getBytes("UTF-8"));
            	Iterator<LogFile> it = files.iterator();
            	while(it.hasNext()){
            		f = it.next();
            		os.write("\n\t".getBytes());
            			os.write(f.getAbsolutePath().getBytes("UTF-8"));
            	}
            	zos.closeEntry();
            }
	        for (Iterator<LogFile> it = files.iterator();it.hasNext();){
	            InputStream		is = null;
	            f = it.next();
	            is = f.getInputStream();
	            if (zos != null){
	                // Entries use the bare file name, so two files with the same name in different
	                // folders make putNextEntry throw ZipException, which surfaces as
	                // InternalError.
	                ZipEntry ze = new ZipEntry(f.getName());
	                ze.setTime(f.lastModified());
	                // With the size preset, the entry must receive exactly f.length() bytes; a
	                // file that grows or shrinks while it is being copied makes closeEntry throw
	                // ZipException.
	                ze.setSize(f.length());
	                zos.putNextEntry(ze);
	            }
	            // Copies through the shared 1 KB buffer until read returns -1.
	            while ((len = is.read(buf)) > 0) {
	                os.write(buf, 0, len);
	            }
	            is.close();
	            if (zos != null){
	                zos.closeEntry();
	            }
	        }
            // Closing the zip stream writes the central directory and closes the response output.
            os.close();
        }catch(Exception ex){
            LoggerUtil.logException(ex);
            throw new vrts.ccsharedui.errors.InternalError("Cannot download log files",ex);
        }
        // Null tells Spring the response is complete without a view.
        return null;
    }
    @Override
    public ModelAndView handleRequest(HttpServletRequest request,
            HttpServletResponse response) throws Exception {
    	
    	String download =  request.getParameter(downloadParamName);
    	String file = request.getParameter(fileParamName);
    	// The authorization check runs before either branch, so both listing and downloading
    	// require it.
    	if (!AuthorizationHandler.canViewLogs(request.getSession())){
    		throw new NotAuthorizedError();
    	}
    	if (file != null || download != null){
        	// Without a table model in the session, the method returns null and writes nothing.
        	TreeTableModel tm = TreeTableController.getFromSession(request,this.getClass().getCanonicalName());
        	if (tm != null){
        		SimpleDataProvider sp = (SimpleDataProvider)tm.getDataProvider();
        		List<LogFile> files = sp.getMasterData();
        		List<LogFile> dfiles = new LinkedList<LogFile>();
        		if (file != null) {
            		Iterator<LogFile> it =  files.iterator();
            		LogFile f;
            		while(it.hasNext()){
            			f = it.next();
            			// Matches the file parameter against absolute paths in the master list and
            			// takes the first hit, so only listed files can be served.
            			if(f.getAbsolutePath() != null && file.equals(f.getAbsolutePath())){
            				dfiles.add(f);
            				break;
            			}
            		}
        		}else if (download != null){
            		// Example: download=0, 3 yields entries 0 and 3 of the master list. A
            		// non-numeric part throws NumberFormatException, and an out-of-range one
            		// throws IndexOutOfBoundsException.
            		String[] ids = download.split(",");
            		int i = 0;
            		for(String id:ids){
            			LogFile f = files.get(Integer.valueOf(id.trim()));
            			if (f != null){
            				dfiles.add(f);
            			}
            		}
        		}
        		// No match in either mode is reported as NotAuthorizedError.
        		if (dfiles.size() == 0) {
        			throw new NotAuthorizedError();
        		}
        		// logs becomes the archive name suffix when several files are sent.
        		return downloadFiles(dfiles,"logs",request,response);
        	}
        	return null;
        }
    	else{
        	ModelAndView mv;
        	// The listing branch builds a fresh table model on each request and adds LogViewer.js
        	// as the page script.
        	mv = new ModelAndView("SCMSinglePaneLayout");
        	TreeTableModel tm = createFilesTable(request);
        	mv.addObject("models",tm);
        	mv.addObject("scriptFileNames", new String[]{logViewerJSFilename});
            return mv;
        }
    }

}
