package vrts.ccsharedui.utils;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stand-in for the host UI framework's logging helper, over java.util.logging.
 */
public class LoggerUtil {
    private static Logger logger = Logger.getLogger("vrts.scm.ui");

    public static void setLogger(Logger newLogger) {
        logger = newLogger;
    }

    public static Level getLevel() {
        Level level = logger.getLevel();
        for (Logger l = logger.getParent(); level == null && l != null; l = l.getParent()) {
            level = l.getLevel();
        }
        return level == null ? Level.INFO : level;
    }

    public static void setLevel(Level level) {
        logger.setLevel(level);
    }

    public static void log(String message) {
        logger.info(message);
    }

    public static void log(Level level, String message) {
        logger.log(level, message);
    }

    /** Logs a message under its source: an object's class name, or a text as it stands. */
    public static void log(Level level, Object source, String message) {
        logger.log(level, describe(source) + ": " + message);
    }

    public static void log(Object source, String message) {
        log(Level.INFO, source, message);
    }

    public static void debug(String message) {
        logger.fine(message);
    }

    public static void logException(Throwable t) {
        logger.log(Level.WARNING, String.valueOf(t), t);
    }

    public static void logException(Object source, Throwable t) {
        logException(Level.WARNING, source, t);
    }

    public static void logException(Level level, Object source, Throwable t) {
        logger.log(level, describe(source) + ": " + t, t);
    }

    private static String describe(Object source) {
        return source instanceof String || source == null ? String.valueOf(source)
                : source.getClass().getName();
    }
}
