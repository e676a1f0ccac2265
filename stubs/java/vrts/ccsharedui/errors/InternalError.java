package vrts.ccsharedui.errors;

/**
 * Stand-in for the host UI framework's error raised for a fault inside the program (not the
 * user's); the text is its message argument.
 */
public class InternalError extends UMIError {
    public InternalError(String text) {
        this(text, null);
    }

    public InternalError(String text, Exception cause) {
        super(3, 3, InternalError.class, new String[] { text }, cause);
    }
}
