package vrts.scm.ui.reporting.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.StringTokenizer;

import vrts.reportengine.PropertyHandler;
import vrts.reportengine.formatter.ReportingGraphicalLinkImpl;

/**
 * This class provide utility functions to query data providers for xml /etc.
 * All utility methods to get reports query string, information about related
 * reports, place holder replacements, hyperlink cell objects and so on should
 * be placed here to reuse the code/functionality in all data providers.
 *
 *
 */
public class DataProviderUtils {
	/**
	 * Placeholder type codes read from the "reports.bodyN.placeholderM.type" properties.
	 */
	public static final int PLACEHOLDER_TYPE_CURRENT_DAY=1;
	public static final int PLACEHOLDER_TYPE_ANNUAL_DAY=2;
	/**
	 * Quote character wrapped around every date literal built here.
	 */
	public static String literalChar = "'";
	private static final String COMMON_HYPERLINK_REPORT_PARAMS = "/sm/ViewManager?tab=REPORTING_TAB&"+"id=VIEW_REPORT_PAGE_ID&action=ViewReport";

	/**
	 * Get the Query String associated with query index of a specific body.
	 * This method retrieves the query string, replaces the place holder and
	 * returns the final query string
	 * @param queryIndex
	 * @param bodyIndex
	 * @param propHandler
	 * @return
	 */
	public static String getQueryString(int queryIndex,int bodyIndex,
			PropertyHandler propHandler) {
		int placeHolderCount = 0;
		// An index of -1 reads the unsuffixed "queryStr" key instead of "queryStrN".
		String queryIndexStr = queryIndex == -1 ? "" : new Integer(queryIndex).toString();
		String sqlQuery    = (String)propHandler
		.getProperty("reports.body" + bodyIndex + ".queryStr"+queryIndexStr);
		String placeHolderCountValue = (String)propHandler
		.getProperty("reports.body" + bodyIndex + ".placeholderCount");
		// With no placeholder count property the query is returned without substitution.
		if (placeHolderCountValue != null) {
			placeHolderCount = new Integer(placeHolderCountValue).intValue();
		}
		for(int i=0;i < placeHolderCount;i++)  {
			sqlQuery = replacePlaceHolder(sqlQuery,i,bodyIndex,propHandler);
			// Stops early once a substitution yields null, so later placeholders are not
			// attempted.
			if(sqlQuery == null)  {
				break;
			}
		}
		return sqlQuery;
	}

	/**
	 * Get the Query String associated with query index of a specific body.
	 * This method retrieves the query string, replaces the place holder and
	 * returns the final query string
	 * @param bodyIndex
	 * @param propHandler
	 * @return
	 */
	public static String getQueryString(int bodyIndex,PropertyHandler propHandler) {
		return getQueryString(-1,bodyIndex,propHandler);
	}

	/**
	  * This method replaces the placeholders @startdate, @enddate and
	  * @aggregate passed in a predefined query string with the actual values.
	  * This method is introduced for replacing place holders only at the time of
      * report generation.
      * This assumes that there will be only one query string and query index should
      * be -1.
      * @param queryIndex
      * @param bodyIndex
      * @param propHandler
      * @param TimeFrame
      * @return String
	  */
	public static String getQueryString(int queryIndex,int bodyIndex,
			PropertyHandler propHandler, String TimeFrame) {
	     int val = 0;
	     String tempQuerystr = null;
	     String intermQueryStr = null;
	     String finalDbQueryStr = null;
	     String DbQueryString = getQueryString(queryIndex,bodyIndex,propHandler);
	     // Throws NullPointerException if TimeFrame is null; a null query string also throws once
	     // replace is called.
	     if((val = TimeFrame.compareTo("LAST_SIX_MONTHS")) == 0)
	     {
	        tempQuerystr = DbQueryString.replace("@startdate","DATEADD(month, -6, GetDate())");
	        intermQueryStr = tempQuerystr.replace("@enddate","GetDate()");
	        finalDbQueryStr = intermQueryStr.replace("@aggregate","0");
	     }
	     else if((val = TimeFrame.compareTo("LAST_ONE_YEAR")) == 0)
	     {
	        tempQuerystr = DbQueryString.replace("@startdate","DATEADD(month, -12, GetDate())");
	        intermQueryStr = tempQuerystr.replace("@enddate","GetDate()");
	        finalDbQueryStr = intermQueryStr.replace("@aggregate","0");
	     }
	     else if((val = TimeFrame.compareTo("LAST_QUARTER")) == 0)
	     {
	        tempQuerystr = DbQueryString.replace("@startdate","DATEADD(month, -3, GetDate())");
	        intermQueryStr = tempQuerystr.replace("@enddate","GetDate()");
	        finalDbQueryStr = intermQueryStr.replace("@aggregate","0");
	     }
	     else if((val = TimeFrame.compareTo("LAST_ONE_MONTH")) == 0)
	     {
	        tempQuerystr = DbQueryString.replace("@startdate","DATEADD(month, -1, GetDate())");
	        intermQueryStr = tempQuerystr.replace("@enddate","GetDate()");
	        finalDbQueryStr = intermQueryStr.replace("@aggregate","1");
	     }
	     else if((val = TimeFrame.compareTo("LAST_WEEK")) == 0)
	     {
	        tempQuerystr = DbQueryString.replace("@startdate","DATEADD(day, -6, GetDate())");
	        intermQueryStr = tempQuerystr.replace("@enddate","GetDate()");
	        finalDbQueryStr = intermQueryStr.replace("@aggregate","1");
	     }
	     else
	     {
	     	//handling of custom date range.

	     	try
	        {
	     	    //getting startdate and enddate string from timeperiod string.
	     	    String [] templist = TimeFrame.split("-");
	     	    // A string with no "-" throws ArrayIndexOutOfBoundsException here, which the
	     	    // ParseException handler does not catch.
	     	    String startDate = templist[0];
	     		String endDate = templist[1];

	     		//SimpleDateFormat object to parse the date string.
	     		SimpleDateFormat df = new SimpleDateFormat("MM/dd/yy");

	     		Calendar start = Calendar.getInstance();
	     		Calendar end = Calendar.getInstance();

	     		Date d1 = df.parse(startDate);
	     		Date d2 = df.parse(endDate);
	     		start.setTime(d1);
	     		end.setTime(d2);

	     		//getting date difference in custom time period user selects.
				int diffDate = TimeFrameUtility.getDiffDate(start , end);
				//StringBuffer for startdate and enddate for query.
				StringBuffer startdatestrbuf = new StringBuffer();
				StringBuffer enddatestrbuf = new StringBuffer();
				//formatting date for SQL server.
				formatDate(start,startdatestrbuf);
				formatDate(end , enddatestrbuf);
				//checking max number of days in custom time period.

	         	if(diffDate > 60)
	      	    {
		            tempQuerystr = DbQueryString.replace("@enddate",enddatestrbuf.toString());
		            intermQueryStr = tempQuerystr.replace("@startdate",startdatestrbuf.toString());
		            finalDbQueryStr = intermQueryStr.replace("@aggregate","0");
	     	    }
	     	    else
	     	    {
		            tempQuerystr = DbQueryString.replace("@enddate",enddatestrbuf.toString());
		            intermQueryStr = tempQuerystr.replace("@startdate",startdatestrbuf.toString());
		            finalDbQueryStr = intermQueryStr.replace("@aggregate","1");
	     	    }

	         }
	         catch(ParseException ex)
	         {
	     	    // On a date that cannot be parsed, the method returns null.
	     	    ex.printStackTrace();
	         }
	     }

	  return finalDbQueryStr;
    }

	/**
	 * The type property must be present and numeric; a missing value makes the Integer constructor
	 * throw.
	 */
	public static String replacePlaceHolder(String sqlQuery,int currPlaceHolder,
			int bodyIndex,PropertyHandler propHandler) {
		int placeholderType = -1;
		String placeholderTypeValue = (String)propHandler
		.getProperty("reports.body" + bodyIndex+".placeholder"+currPlaceHolder+".type");
		placeholderType = new Integer(placeholderTypeValue).intValue();
		if(placeholderType == -1 || sqlQuery == null)
			return sqlQuery;
		StringBuffer sBuf;
		switch (placeholderType) {
		case PLACEHOLDER_TYPE_CURRENT_DAY:
			sBuf = new StringBuffer();
			Calendar startDate = null;
			startDate = Calendar.getInstance();
			Calendar startDateClone = (Calendar) startDate.clone();
			formatDate(startDateClone,sBuf);
			// replaceAll treats its first argument as a regex; the lookahead keeps "placeholder1"
			// from matching the start of "placeholder10".
			sqlQuery = sqlQuery.replaceAll("placeholder"+ currPlaceHolder + "(?!\\d)",
					sBuf.toString());
			break;
		case PLACEHOLDER_TYPE_ANNUAL_DAY:
			sBuf = new StringBuffer();
			Calendar startDate2 = null;
			startDate2 = Calendar.getInstance();
			Calendar endDate2 = (Calendar) startDate2.clone();
			// The annual type substitutes the date 365 days before today, not today.
			endDate2.add(Calendar.DATE, -365);
			formatDate(endDate2,sBuf);
			sqlQuery = sqlQuery.replaceAll("placeholder"+ currPlaceHolder + "(?!\\d)",
					sBuf.toString());
			break;
		}
		return sqlQuery;
	}

	/**
	 * Produces a quoted literal such as 'yyyy-MM-dd'. The US locale keeps the digits ASCII
	 * whatever the server's default locale is.
	 */
	private static void formatDate(Calendar date, StringBuffer strbuf) {
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd",new Locale("en","US"));
		Date d = date.getTime();
		String formattedDate = formatter.format(d);
		strbuf.append(literalChar);
		strbuf.append(formattedDate);
		strbuf.append(literalChar);
	}

	public static void appendVisTS(Calendar date,StringBuffer strbuf) {
		int year = date.get(Calendar.YEAR);
		int day = date.get(Calendar.DAY_OF_MONTH);
		int month = date.get(Calendar.MONTH);
		// Calendar months are zero-based, so they are shifted to 1 to 12 for the timestamp.
		month++;
		int hour = date.get(Calendar.HOUR_OF_DAY);
		int min = date.get(Calendar.MINUTE);
		int seconds = date.get(Calendar.SECOND);
		strbuf.append(createTimeStamp(year, month, day, hour, min, seconds).toString());
	}

	/**
	 * Builds a quoted literal such as '2024-03-07 09:05:02.00'; the fractional part is always
	 * "00".
	 */
	public static StringBuffer createTimeStamp(int year, int month, int day,
			int hour, int min, int seconds) {
		StringBuffer strbuf = new StringBuffer(1024);
		strbuf.append(literalChar);
		strbuf.append(year);
		strbuf.append("-");
		strbuf.append(getTimeNum(month));
		strbuf.append("-");
		strbuf.append(getTimeNum(day));
		strbuf.append(" ");
		strbuf.append(getTimeNum(hour));
		strbuf.append(":");
		strbuf.append(getTimeNum(min));
		strbuf.append(":");
		strbuf.append(getTimeNum(seconds));
		strbuf.append(".");
		strbuf.append("00");
		strbuf.append(literalChar);
		return strbuf;
	}

	/**
	 * Pads one-digit values to two digits; for example 7 gives "07". Negative values are not
	 * padded correctly.
	 */
	private static String getTimeNum(int n) {
		String rval = "";
		if (n < 10) {
			rval = "0";
		}
		rval = rval + n;
		return rval;
	}
	/**
	 * @param otherParams
	 * @param displayValueForLink
	 * @param bodyIndex
	 * @param propHandler
	 * @param columnIndex
	 * @return ReportingGraphicalLinkImpl object
	 */
	public static ReportingGraphicalLinkImpl
	getGraphHyperlinkCell(String otherParams,long displayValueForLink,
			int bodyIndex,PropertyHandler propHandler, int columnIndex) {
		ReportingGraphicalLinkImpl linkObj = null;
		String url = getDrillDownLegendURL(bodyIndex,propHandler,otherParams,columnIndex);
		if( (url!=null) && (url.length() > 0) ) {
			linkObj = new ReportingGraphicalLinkImpl(displayValueForLink,url);
		}
		return linkObj;
	}


	/**
	 *
	 * @param bodyIndex
	 * @param propHandler
	 * @param otherParams
	 * @param columnIndex
	 * @return hyperlink URL String
	 */
	private static String getDrillDownLegendURL(
			int bodyIndex, PropertyHandler propHandler,String otherParams,
			int columnIndex) {
		String destination_reportID = (String)propHandler.getProperty("reports.body" + bodyIndex+".hyperlinkDest");
		String host = (String)propHandler.getProperty("host");
		String schemaID = (String)propHandler.getProperty("schemaID");
		String params = null;
		if (columnIndex == -1) {
			params=(String)propHandler.getProperty("reports.body" + bodyIndex+".hyperlinkParam");
		}
		else {
			params=(String)propHandler.getProperty("reports.body" + bodyIndex+".column"+columnIndex+".hyperlinkParam");
		}
		// The "params" value is appended with no separator, so the stored hyperlinkParam must
		// begin with "&". A missing property appends the text "null".
		StringBuffer finalURL = new StringBuffer();
		finalURL.append(COMMON_HYPERLINK_REPORT_PARAMS);
		finalURL.append("&");
		finalURL.append("host=");
		finalURL.append(host);
		finalURL.append("&");
		finalURL.append("schemaID=");
		finalURL.append(schemaID);
		finalURL.append(params);
		finalURL.append("&");
		finalURL.append("reportID=");
		finalURL.append(destination_reportID);
		if( otherParams != null) {
			finalURL.append(otherParams);
		}
		return finalURL.toString();
	}

	/**
	 * Parses "yyyy-mm-dd HH:mm:ss.s". Any malformed input is swallowed, and the current time is
	 * returned unchanged.
	 */
	public static GregorianCalendar visTStoCalendar(String visTimestamp) {
		GregorianCalendar retVal = (GregorianCalendar) Calendar.getInstance();
	   /* 	yyyy-mm-dd HH:mm:ss.s */
		int year = 0;
		int month = 0;
		int date = 0;
		int hour = 0;
		int minute = 0;
		int second = 0;
		String yearS = null;
		String monthS = null;
		String dateS = null;
		String hourS = null;
		String minuteS = null;
		String secondS = null;
		try {
			StringTokenizer st = new StringTokenizer(visTimestamp, "-");
			int delim = visTimestamp.indexOf(" ");
			String test = visTimestamp.substring(0, delim);
			st = new StringTokenizer(test, "-");
			while (st.hasMoreTokens()) {
				yearS = st.nextToken();
				monthS = st.nextToken();
				dateS = st.nextToken();
			}
			test = visTimestamp.substring(delim + 1, visTimestamp.indexOf("."));
			st = new StringTokenizer(test, ":");
			while (st.hasMoreTokens()) {
				hourS = st.nextToken();
				minuteS = st.nextToken();
				secondS = st.nextToken();
			}
			year = timeToInt(yearS);
			month = timeToInt(monthS);
			date = timeToInt(dateS);
			hour = timeToInt(hourS);
			minute     = timeToInt(minuteS);
			second     = timeToInt(secondS);
			// Converts the month back to Calendar's zero-based month.
			month--;

			retVal.set(year, month, date, hour, minute, second);
		}
		catch (Exception exp) {
		}
		return retVal;
	}

	/**
	 * Null or empty input gives 0. Only one leading zero is stripped, so "08" parses as 8.
	 */
	public static int timeToInt(String str) {
		int retVal = 0;
		if ((str != null) && (str.length() > 0)) {
			str = str.trim();
			if (str.substring(0, 1).equals("0")) {
				str = str.substring(1, str.length());
			}
			Integer temp = new Integer(str);
			retVal = temp.intValue();
		}
		return retVal;
	}
}
