package vrts.ccsharedui.errors;

/**
 * Stand-in for the host UI framework's error raised when something the program relies on
 * fails inside it; the text is its message argument.
 */
public class InternalError extends UMIError {
    public InternalError(String text) {
        this(text, null);
    }

    public InternalError(String text, Exception cause) {
        super(3, 7, InternalError.class, new String[] { text }, cause);
    }
}
