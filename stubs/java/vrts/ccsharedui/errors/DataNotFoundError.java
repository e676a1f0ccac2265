package vrts.ccsharedui.errors;

/**
 * Stand-in for the host UI framework's error raised when data asked for is not there; the text is its message argument.
 */
public class DataNotFoundError extends UMIError {
    public DataNotFoundError(String text) {
        this(text, null);
    }

    public DataNotFoundError(String text, Exception cause) {
        super(3, 2, DataNotFoundError.class, new String[] { text }, cause);
    }
}
