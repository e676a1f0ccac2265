package vrts.ccsharedui.errors;

import java.io.PrintWriter;
import java.io.StringWriter;

import vrts.ccsharedui.utils.AppResBundle;

/**
 * Stand-in for the host UI framework's error base class: an unchecked error that carries a
 * severity, a code, the class that raised it, the message arguments and the cause. Its message is
 * the class name followed by the arguments.
 */
public class UMIError extends RuntimeException {
    private final int severity;
    private final int code;
    private final Class errorClass;
    private final String[] msgInsertions;

    public UMIError(int severity, int code, Class errorClass, String[] msgInsertions, Exception cause) {
        super(errorClass.getName() + (msgInsertions == null ? "" : ": " + String.join(", ", msgInsertions)), cause);
        this.severity = severity;
        this.code = code;
        this.errorClass = errorClass;
        this.msgInsertions = msgInsertions;
    }

    /**
     * The message shown: the plug-in bundle's text under the error's class name, filled with the
     * insertions; getMessage() when the bundle has no text for it.
     */
    public String getLocalizedMessage() {
        String key = errorClass.getName();
        return AppResBundle.getString(key, (String) null) == null ? getMessage()
                : AppResBundle.getString(key, msgInsertions);
    }

    /** The error's severity and code, as shown beside its message. */
    public String getFormattedCodeString() {
        return severity + "-" + code;
    }

    /** The stack trace as text, shown under the error message. */
    public String getFormattedStackTrace() {
        StringWriter out = new StringWriter();
        printStackTrace(new PrintWriter(out));
        return out.toString();
    }
}
