package vrts.mgmt.shared.table.filter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the table framework's date filter. Timeframe type 0 compares the cell's day with
 * the test date by the date test type (0 on, 1 before, 2 after); timeframe type 1 keeps cells in
 * the last timeValue time units (unit 0 days, 1 weeks, 2 months, 3 years). A cell is a Date, a
 * Calendar or text in one of the report's date forms; anything else does not match.
 */
public abstract class DateFilter extends TableFilter {

    public static final int TIMEFRAME_ABSOLUTE = 0;
    public static final int TIMEFRAME_RELATIVE = 1;

    private static final String[] FORMS = { "yyyy-MM-dd HH:mm:ss", "MM/dd/yyyy", "MM/dd/yy", "yyyy-MM-dd", "MMM-yyyy", "M-yyyy" };
    private static final int[] UNITS = { Calendar.DATE, Calendar.WEEK_OF_YEAR, Calendar.MONTH, Calendar.YEAR };

    private int m_timeframeType = TIMEFRAME_ABSOLUTE;
    private int m_dateTestType;
    private Date m_testDate;
    private Integer m_timeValue;
    private int m_timeUnit;

    protected boolean matches(Object value) {
        Date date = toDate(value);
        if (date == null) {
            return false;
        }
        if (m_timeframeType == TIMEFRAME_RELATIVE) {
            Calendar from = Calendar.getInstance();
            from.add(UNITS[Math.max(0, Math.min(m_timeUnit, UNITS.length - 1))], -(m_timeValue == null ? 0 : m_timeValue));
            return !date.before(from.getTime()) && !date.after(new Date());
        }
        if (m_testDate == null) {
            return true;
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        int cmp = day.format(date).compareTo(day.format(m_testDate));
        return m_dateTestType == 1 ? cmp < 0 : m_dateTestType == 2 ? cmp > 0 : cmp == 0;
    }

    private static Date toDate(Object value) {
        if (value instanceof Date) {
            return (Date) value;
        }
        if (value instanceof Calendar) {
            return ((Calendar) value).getTime();
        }
        for (String form : FORMS) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(form, Locale.US);
                f.setLenient(false);
                return f.parse(String.valueOf(value).trim());
            } catch (ParseException e) {
                // try the next form
            }
        }
        return null;
    }

    public int getTimeframeType() {
        return m_timeframeType;
    }

    public void setTimeframeType(int type) {
        m_timeframeType = type;
    }

    public int getDateTestType() {
        return m_dateTestType;
    }

    public void setDateTestType(int type) {
        m_dateTestType = type;
    }

    public Date getTestDate() {
        return m_testDate;
    }

    public void setTestDate(Date date) {
        m_testDate = date;
    }

    public Integer getTimeValue() {
        return m_timeValue;
    }

    public void setTimeValue(Integer value) {
        m_timeValue = value;
    }

    public int getTimeUnit() {
        return m_timeUnit;
    }

    public void setTimeUnit(int unit) {
        m_timeUnit = unit;
    }
}
