package vrts.ccsharedui.widgets;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import vrts.ccsharedui.errors.InvalidParamError;

/**
 * Stand-in for the host UI framework's widget helper: reads (nested) properties of row objects,
 * escapes text for HTML and builds links, and formats dates and durations.
 */
public class WidgetHelper {
    /** The date format of the tables; format may be called from several threads. */
    public static final SimpleDateFormat DefaultDateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z") {
        public synchronized StringBuffer format(Date date, StringBuffer to, FieldPosition pos) {
            return super.format(date, to, pos);
        }
    };

    /**
     * The value of a property path such as "scmMessage.msgContext.area" (each step a getter, an
     * is-getter, a method of that name such as size, or a map key); null when a step gives null.
     */
    public static Object getDataProperty(Object row, String path) {
        Object value = row;
        for (String name : path.split("\\.")) {
            if (value == null)
                return null;
            if (value instanceof Map) {
                value = ((Map) value).get(name);
                continue;
            }
            Method m = findGetter(value.getClass(), name);
            if (m == null)
                throw new InvalidParamError("No property " + name + " in " + value.getClass().getName());
            try {
                value = m.invoke(value);
            } catch (InvocationTargetException e) {
                Throwable t = e.getCause();
                throw t instanceof RuntimeException ? (RuntimeException) t : new InvalidParamError(path, e);
            } catch (IllegalAccessException e) {
                throw new InvalidParamError(path, e);
            }
        }
        return value;
    }

    private static Method findGetter(Class c, String name) {
        String cap = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (String n : new String[] { "get" + cap, "is" + cap, name }) {
            try {
                return callable(c.getMethod(n));
            } catch (NoSuchMethodException e) {
                // try the next form
            } catch (SecurityException e) {
                // try the next form
            }
        }
        return null;
    }

    /** The method, through an interface declaring it when its class is not public (a map entry's getKey). */
    private static Method callable(Method m) {
        if (!Modifier.isPublic(m.getDeclaringClass().getModifiers()))
            for (Class i : m.getDeclaringClass().getInterfaces())
                try {
                    return i.getMethod(m.getName());
                } catch (NoSuchMethodException e) {
                    // try the next interface
                }
        m.setAccessible(true);
        return m;
    }

    /** The text with the characters that are special in HTML and XML escaped; null gives "". */
    public static String toXML(String text) {
        if (text == null)
            return "";
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (char c : text.toCharArray()) {
            switch (c) {
            case '&': sb.append("&amp;"); break;
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '"': sb.append("&quot;"); break;
            case '\'': sb.append("&#39;"); break;
            default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /** A link around html (already HTML). */
    public static String toHTMLLink(String html, String url) {
        return toHTMLLink(html, url, null, null, false, null, null);
    }

    /**
     * A link around text (escaped when escapeText); title, target, CSS class and onclick script are
     * left out when null.
     */
    public static String toHTMLLink(String text, String url, String title, String target,
            boolean escapeText, String styleClass, String onClick) {
        StringBuilder sb = new StringBuilder("<a href=\"").append(toXML(url)).append('"');
        if (title != null)
            sb.append(" title=\"").append(toXML(title)).append('"');
        if (target != null)
            sb.append(" target=\"").append(toXML(target)).append('"');
        if (styleClass != null)
            sb.append(" class=\"").append(toXML(styleClass)).append('"');
        if (onClick != null)
            sb.append(" onclick=\"").append(toXML(onClick)).append(";return false;\"");
        sb.append('>').append(escapeText ? toXML(text) : text).append("</a>");
        return sb.toString();
    }

    /** Dates in the default date format, other values as text; null gives "". */
    public static String formatDataToString(Object data) {
        if (data == null)
            return "";
        if (data instanceof Date)
            return DefaultDateFormatter.format((Date) data);
        return data.toString();
    }

    /** A number of minutes as days, hours and minutes, e.g. 1530 gives "1d 1h 30m". */
    public static String formatToDateTime(int minutes) {
        StringBuilder sb = new StringBuilder();
        int days = minutes / (24 * 60), hours = minutes / 60 % 24, mins = minutes % 60;
        if (days != 0)
            sb.append(days).append("d ");
        if (hours != 0)
            sb.append(hours).append("h ");
        if (mins != 0 || sb.length() == 0)
            sb.append(mins).append("m");
        return sb.toString().trim();
    }
}
