package vrts.scm.ui.widgets.table.formatters;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import vrts.ccsharedui.utils.AppResBundle;
import vrts.ccsharedui.widgets.WidgetHelper;
import vrts.ccsharedui.widgets.table.formatters.DefaultTableCellFormatter;
import vrts.scm.ui.valueobj.Violation;

/**
 * RTO column formatter. 
 */
public class RTOTCF extends DefaultTableCellFormatter{
/**
 * Returns the remaining RTO in minutes; the value is negative if the specified
 * time interval is over.
 * 
 * @param startTime
 * @param rto
 * @return the remaining minutes
 */
public static int getRemainingRTO(Date startTime, int rto) {
	int ret = rto;
	// A zero or negative rto means no target is defined and is returned unchanged.
	if(rto > 0){//if 0, indicates not defined
		// rto is in minutes; 30 adds 1,800,000 ms. The product is int arithmetic, so rto above
		// about 35,791 minutes overflows.
		long timeSinceEpoch = (rto * 60 * 1000) + startTime.getTime();
		// Get the timezone offset from GMT and take care of it
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTimeInMillis(timeSinceEpoch);
		 // The zone and DST offset for the deadline is added before comparing with the current
		 // time.
		 timeSinceEpoch = timeSinceEpoch
				+ (cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET));
		
		 // Whole minutes remaining, truncated toward zero; negative once the deadline has passed.
		 ret =  (int)((timeSinceEpoch - new Date().getTime())/(60 * 1000));
		
	}
	return ret;
}

/**
 * Returns the resolved by time for the given start time and rto.
 * @param startTime
 * @param rto
 * @return the resolve by date
 */
public static Date getResolveByDate(Date startTime, int rto) {
	Date resolvDt = null;
	if(rto > 0) {
		long temp = (rto * 60 * 1000) + startTime.getTime();
		resolvDt = new Date(temp);
	} else {
		resolvDt = startTime;
	}		
	return resolvDt;
	
}

	/**
	 * @see vrts.ccsharedui.widgets.table.formatters.DefaultTableCellFormatter#formatCell(java.lang.Object,
	 *      java.lang.String)
	 */
	public String formatCell(Object row, String colName) {
		Violation viol = (Violation) row;
		// Only violations in state 0 with an rto show a countdown; all others are blank.
		if(viol.getState().intValue() != 0 || viol.getRto() == null)
		    return "";
		int rto = viol.getRto();
		StringBuffer buff = new StringBuffer();
		if(rto > 0) {
			
			rto = getRemainingRTO(viol.getTimeCreated(), rto);
			if(rto < 0) {
				buff.append("<span class='SCMOverRTO'>");
			} else {
				buff.append("<span class='SCMUnderRTO'>");
			}
			// The magnitude is shown, and the span class together with the "RtoOver" suffix marks
			// overdue values.
			buff.append(WidgetHelper.formatToDateTime(Math.abs(rto)));
			if(rto < 0) {
				buff.append(" ");
				buff.append(AppResBundle.getString("RtoOver"));
			}
			buff.append("</span>");			
		} else {
			buff.append(WidgetHelper.formatToDateTime(rto));
		}
	
		return buff.toString();
	}
	/**
	 * @see vrts.ccsharedui.widgets.table.formatters.DefaultTableCellFormatter#formatSortValue(java.lang.Object,
	 *      java.lang.String)
	 */
	public Object formatSortValue(Object row, String propName) {
		Violation viol = (Violation) row;
		if(viol.getState().intValue() != 0)
		    return Long.valueOf(0L);
		
		int rto = viol.getRto() != null ? viol.getRto().intValue() : 0;
		// Sort key in minutes: the deadline, creation minute plus rto. Non-zero states all sort as 0.
		return Long.valueOf(viol.getTimeCreated().getTime()/(60 * 1000) + rto);
	}
}
