package vrts.reportengine.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Stand-in for the report engine's common helpers: writes a time stamp in the form the report
 * properties store dates in, "yyyy-MM-dd HH:mm:ss.S".
 */
public class CommonUtil {

    public static void appendVisTS(Calendar date, StringBuffer buffer) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.US);
        format.setTimeZone(date.getTimeZone());
        buffer.append(format.format(date.getTime()));
    }
}
