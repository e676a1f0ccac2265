package vrts.scm.ui.widgets.table.formatters;

import java.util.Date;

import vrts.ccsharedui.widgets.table.formatters.SimpleDateFormatter;
import vrts.scm.ui.valueobj.Violation;

/**
 * Resolve By Cell Formatter. This class picks the date-time from the violation
 * along with RTO and determines the resolve by time and gives back.
 */

public class ResolveByTCF extends SimpleDateFormatter {

	/**
	 * Constructor with the required date format.
	 *
	 */
	public ResolveByTCF() {
		super("yyyy-MM-dd HH:mm:ss z");
	}

	/**
	 * Deadline equals start plus rto minutes; with rto of zero or less it is the start time
	 * itself. Uses the same int multiplication as RTOTCF.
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
		
		// A null rto leaves the cell blank instead of failing on unboxing.
		if(viol != null && viol.getRto() !=null) {
				
			return formatData(getResolveByDate(viol.getTimeCreated(), viol.getRto()), "");
		}
		return "";
	}
	/**
	 * @see vrts.ccsharedui.widgets.table.formatters.DefaultTableCellFormatter#formatSortValue(java.lang.Object,
	 *      java.lang.String)
	 */
	public Object formatSortValue(Object row, String propName) {
		Violation viol = (Violation) row;
		// The sort path assumes a non-null row and state, unlike formatCell.
		if(viol.getState().intValue() != 0)
		    return Long.valueOf(0L);
		
		int rto = viol.getRto() != null ? viol.getRto().intValue() : 0;
		return Long.valueOf(viol.getTimeCreated().getTime()/(60 * 1000) + rto);
	}
}
