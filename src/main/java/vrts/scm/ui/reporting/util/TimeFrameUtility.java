package vrts.scm.ui.reporting.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Utility which returns the list of months depending on the input date
 */
public class TimeFrameUtility
{

	/**
	 * Index 0 is "Jan", so getMonthName maps month numbers 1 to 12 with a minus-one offset; 0 or
	 * 13 throws ArrayIndexOutOfBoundsException.
	 */
	private static final String[] monthNamesArray = {
		"Jan",
		"Feb",
		"Mar",
		"Apr",
		"May",
		"Jun",
		"Jul",
		"Aug",
		"Sep",
		"Oct",
		"Nov",
		"Dec"};

	/*Returns the list of last six months
	 * depending on the passed in date
	 */
	public static  ArrayList<String> getLastSixMonths(Calendar fromDate)
	{
		ArrayList<String> monthYear = new ArrayList<String>();

		// currentMonth and currentYear are read but never used; the labels come from the formatter
		// alone.
		int currentMonth = fromDate.get(Calendar.MONTH);
		int currentYear = fromDate.get(Calendar.YEAR);
		
	    SimpleDateFormat formatter = new SimpleDateFormat("MMM-yyyy");
	    String currentMonthYear = formatter.format(fromDate.getTime());
	    monthYear.add(0, currentMonthYear);
	    
	    for(int j=1; j<=6; j++)
	    {
	    	// This moves the caller's Calendar itself, so on return fromDate sits six months
	    	// earlier than it was passed in.
	    	fromDate.add(Calendar.MONTH, -1);
	    	String s = formatter.format(fromDate.getTime());
	    	// Inserting at index 0 keeps the list oldest first, so the passed-in month is the last
	    	// element. For March 2024 the list runs Sep-2023 through Mar-2024, the months that a
	    	// window from six months back to now touches.
	    	monthYear.add(0,s);
	    }
		return monthYear;
	}


	/*Returns the list of last three months
	 * depending on the passed in date
	 */
	public static  ArrayList<String> getLastThreeMonths(Calendar fromDate)
	{

		ArrayList<String> monthYear = new ArrayList<String>();

		int currentMonth = fromDate.get(Calendar.MONTH);
		int currentYear = fromDate.get(Calendar.YEAR);

	    SimpleDateFormat formatter = new SimpleDateFormat("MMM-yyyy");
	    String currentMonthYear = formatter.format(fromDate.getTime());
	    monthYear.add(0, currentMonthYear);

	    for(int j=1; j<=3; j++)
	    {
	    	fromDate.add(Calendar.MONTH, -1);
	    	String s = formatter.format(fromDate.getTime());
	    	monthYear.add(0,s);
	    }

		return monthYear;

	}


	/*Returns the list of last twelve months
	 * depending on the passed in date
	 */
	public static  ArrayList<String> getLastTwelveMonths(Calendar fromDate)
	{
		ArrayList<String> monthYear = new ArrayList<String>();

		int currentMonth = fromDate.get(Calendar.MONTH);
		int currentYear = fromDate.get(Calendar.YEAR);

	    SimpleDateFormat formatter = new SimpleDateFormat("MMM-yyyy");
	    String currentMonthYear = formatter.format(fromDate.getTime());
	    monthYear.add(0, currentMonthYear);

	    for(int j=1; j<=12; j++)
	    {
	    	fromDate.add(Calendar.MONTH, -1);
	    	String s = formatter.format(fromDate.getTime());
	    	monthYear.add(0,s);
	    }

		return monthYear;

	}


	/*Returns the list of last six months
	 * depending on the passed in date
	 */
	public static  ArrayList<String> getLastSixMonthsNumeric(Calendar fromDate)
	{

		ArrayList<String> monthYear = new ArrayList<String>();

	    // Pattern "M" gives no leading zero, so March 2024 becomes "3-2024", unlike the "MMM-yyyy"
	    // lists.
	    SimpleDateFormat formatter = new SimpleDateFormat("M-yyyy");
	    String currentMonthYear = formatter.format(fromDate.getTime());
	    monthYear.add(0, currentMonthYear);

	    for(int j=1; j<=5; j++)
	    {
	    	fromDate.add(Calendar.MONTH, -1);
	    	String s = formatter.format(fromDate.getTime());
	    	monthYear.add(0,s);
	    }

		return monthYear;

	}

	/**
	 * @param monthNumber month number from 1 to 12
	 * @return the short month name
	 */
	public static String getMonthName(int monthNumber)
	{
		return monthNamesArray[monthNumber-1];
	}

	/*
	 * Returns the list of last seven days depending
	 * on the passed in date
	 */
	public static ArrayList<String> getLastSevenDays(Calendar fromDate)
	{
		ArrayList<String> dateofMonth = new ArrayList<String>();

		SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yy");
	    String currentDate = formatter.format(fromDate.getTime());
	    dateofMonth.add(0, currentDate);

	    for(int j=1; j<=6; j++)
	    {
	    	// Stepping back by DATE crosses month and year ends, so Mar 1 is preceded by Feb 29 in
	    	// a leap year.
	    	fromDate.add(Calendar.DATE, -1);
	    	String s = formatter.format(fromDate.getTime());
	    	dateofMonth.add(0,s);
	    }
		return dateofMonth;
	}


	/*
	 * Returns the list of last seven days depending
	 * on the passed in date
	 */
	public static ArrayList<String> getLastDaysinWeek(Calendar fromDate)
	{
		ArrayList<String> dateofMonth = new ArrayList<String>();
		SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
	    String currentDate = formatter.format(fromDate.getTime());
	    dateofMonth.add(0, currentDate);

	    for(int j=1; j<=6; j++)
	    {
	    	fromDate.add(Calendar.DATE, -1);
	    	String s = formatter.format(fromDate.getTime());
	    	dateofMonth.add(0,s);
	    }
		return dateofMonth;
	}


	/*
	 * Returns the list of last month days depending
	 * on the passed in date
	 */
	public static ArrayList<String> getLastDaysinMonth(Calendar fromDate)
	{
		ArrayList<String> dateofMonth = new ArrayList<String>();
		
		SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
	    String currentDate = formatter.format(fromDate.getTime());
	    dateofMonth.add(0, currentDate);

	    // Thirty steps back plus the passed-in day give 31 entries, whatever the length of the
	    // month.
	    for(int j=1; j<=30; j++)
	    {
	    	fromDate.add(Calendar.DATE, -1);
	    	String s = formatter.format(fromDate.getTime());
	    	dateofMonth.add(0,s);
	    }
		return dateofMonth;
	}



	/*
	 * Returns the list of months between two dates
	 * startdate must be always less than enddate
	 */
	public static ArrayList<String> getDiffDateMonths(Calendar startdate, Calendar enddate)
	{
		ArrayList<String> monthYear = new ArrayList<String>();

		int startMonth = startdate.get(Calendar.MONTH);
		int startYear = startdate.get(Calendar.YEAR);
		
		int endMonth = enddate.get(Calendar.MONTH);
		int endYear = enddate.get(Calendar.YEAR);
		
		int diffinYears = endYear-startYear;
		int diffinMonths = endMonth-startMonth;
		// Only calendar months count, not days. Nov 2023 to Feb 2024 gives 12*1 + (1-10) = 3.
		int diffMonths = (12*diffinYears)+diffinMonths;
		
	    SimpleDateFormat formatter = new SimpleDateFormat("MMM-yyyy");
	    String currentMonthYear = formatter.format(enddate.getTime());
	    monthYear.add(0, currentMonthYear);
	    
	    // The end month plus diffMonths-1 earlier months, then the start month, make diffMonths+1
	    // labels; Nov to Feb gives Nov, Dec, Jan, Feb. enddate is moved back in place.
	    for (int i = 1; i<=(diffMonths-1); i++)
	    {
	    	enddate.add(Calendar.MONTH, -1);
	    	String s = formatter.format(enddate.getTime());
	    	monthYear.add(0,s);
	    }
	    
	    String startdateofyear = formatter.format(startdate.getTime());
	    monthYear.add(0,startdateofyear);
	    
		return monthYear;
	}
	
	
	/*
	 * Returns the list of days between two dates
	 * startdate must be always less than enddate
	 */
	public static ArrayList<String> getDiffDateDays(Calendar startdate, Calendar enddate, int no_of_days)
	{
		ArrayList<String> dateofMonth = new ArrayList<String>();

		SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
	    String currentDate = formatter.format(enddate.getTime());
	    dateofMonth.add(0, currentDate);

	    // The end date and no_of_days-1 earlier days, then startdate, give no_of_days+1 entries.
	    // When no_of_days equals the true day gap, the start date is not repeated.
	    for(int j=1; j<=(no_of_days-1); j++)
	    {
	    	enddate.add(Calendar.DATE, -1);
	    	String s = formatter.format(enddate.getTime());
	    	dateofMonth.add(0,s);
	    }
	    
	    currentDate = formatter.format(startdate.getTime());
	    dateofMonth.add(0, currentDate);

		return dateofMonth;
	}

	
	/*
	 * Returns the difference of days between two dates
	 * startdate must be always less than enddate
	 */
	public static int getDiffDate(Calendar start, Calendar end)
	{
		// The clones keep the loop from moving the caller's Calendars.
		Calendar startdate = (Calendar) start.clone();
		Calendar enddate = (Calendar) end.clone();

		int daysBetween = 0;
		if (startdate.compareTo(enddate) < 0) 
		{
			// Each pass adds 360 days, not the length of the year, and the remainder is a
			// day-of-year difference. Dec 31 2023 to Jan 1 2024 gives 360 + (1 - 360) = 1.
			while (startdate.get(Calendar.YEAR) != enddate.get(Calendar.YEAR))
			{
				daysBetween += 360;
				startdate.add(Calendar.DAY_OF_YEAR, 360);
			}
		    daysBetween += enddate.get(Calendar.DAY_OF_YEAR) - startdate.get(Calendar.DAY_OF_YEAR);
		} 
		else
		{
				// Equal or reversed dates fall through and return 0.
				System.out.println("Start date is greater than or equal to enddate");
		}
		return daysBetween;
	}

	
	/*
	 * Returns the list of months or days depending on the
	 * Input Parameter
	 */
	public static ArrayList<String> setXAxis(String TimeFrame)
	{
		ArrayList<String> monthsArr = null;

		int val;

		if ((val = TimeFrame.compareTo("LAST_SIX_MONTHS")) == 0)
		{
			monthsArr = TimeFrameUtility.getLastSixMonths(Calendar.getInstance());
			return monthsArr;
		}
		else if ((val = TimeFrame.compareTo("LAST_ONE_YEAR")) == 0)
		{
			monthsArr = TimeFrameUtility.getLastTwelveMonths(Calendar.getInstance());
			return monthsArr;
		}
		else if ((val = TimeFrame.compareTo("LAST_QUARTER")) == 0)
		{
			monthsArr = TimeFrameUtility.getLastThreeMonths(Calendar.getInstance());
			return monthsArr;
        }
		else if ((val = TimeFrame.compareTo("LAST_ONE_MONTH")) == 0)
		{
			monthsArr = TimeFrameUtility.getLastDaysinMonth(Calendar.getInstance());
			return monthsArr;
        }
		else if ((val = TimeFrame.compareTo("LAST_WEEK")) == 0)
		{
			monthsArr = TimeFrameUtility.getLastDaysinWeek(Calendar.getInstance());
			return monthsArr;
        }
        else
        {
        	try
        	{
            	// Custom ranges are expected as "MM/dd/yy-MM/dd/yy". Without a '-', templist[1]
            	// throws ArrayIndexOutOfBoundsException, which the ParseException catch does not
            	// handle.
            	String[] templist = TimeFrame.split("-");
            	String startDate = templist[0];
            	String endDate = templist[1];
                // With the two-digit year pattern "yy", SimpleDateFormat places the year within 80
                // years before and 20 years after the time of parsing.
                SimpleDateFormat df = new SimpleDateFormat("MM/dd/yy");

                Calendar start = Calendar.getInstance();
                Calendar end   = Calendar.getInstance();

                Date d1 = df.parse(startDate);
                Date d2 = df.parse(endDate);
        		
        		start.setTime(d1);
        		end.setTime(d2);

        		//get the diff in days.
        		int diffDate = TimeFrameUtility.getDiffDate(start, end);
        		// Ranges over 60 days get month labels and shorter ranges get day labels;
        		// getXAxisTitle must use the same threshold so the title matches the axis.
        		if(diffDate > 60)
        		{
                	monthsArr = TimeFrameUtility.getDiffDateMonths(start, end);
        		}
        		else
        		{
        			
        			monthsArr = TimeFrameUtility.getDiffDateDays(start, end, diffDate);
        		}
        	}
        	catch(ParseException ex)
        	{
        		// After a parse failure monthsArr stays null and null is returned.
        		ex.printStackTrace();
        	}
        }
		return monthsArr;
	}

	/*
	 * Returns the title of the X-Axis either "Months"
	 * or "Days" depending on the Input
	 */
	public static String getXAxisTitle(String TimeFrame)
	{
		// These are message keys, not display text; each fixed timeframe maps to the same unit
		// that setXAxis uses.
		if (TimeFrame.compareTo("LAST_SIX_MONTHS") == 0)
		{
			return "time.months";
			
		}
		else if (TimeFrame.compareTo("LAST_ONE_YEAR") == 0)
		{
			return "time.months";
		}
		else if (TimeFrame.compareTo("LAST_QUARTER") == 0)
		{
			return "time.months";
        }
		else if (TimeFrame.compareTo("LAST_ONE_MONTH") == 0)
		{
			return "time.days";
        }
		else if (TimeFrame.compareTo("LAST_WEEK") == 0)
		{
			return "time.days";
        }
        else
        {
        	try
        	{
        		String[] templist = TimeFrame.split("-");
        		String startDate = templist[0];
        		String endDate = templist[1];
            
        		SimpleDateFormat df = new SimpleDateFormat("MM/dd/yy");

        		Calendar start = Calendar.getInstance();
        		Calendar end   = Calendar.getInstance();
            
        		Date d1 = df.parse(startDate);
        		Date d2 = df.parse(endDate);
            
        		start.setTime(d1);
        		end.setTime(d2);

        		int diffDate = TimeFrameUtility.getDiffDate(start, end);
        		if(diffDate > 60)
        		{
        			return "time.months";
        		}
        		else
        		{
        			return "time.days";
        		}
        	}
        	catch(ParseException ex)
        	{
        		ex.printStackTrace();
        		// A custom range that will not parse gives a null title.
        		return null;
        	}
        }

	}
}
