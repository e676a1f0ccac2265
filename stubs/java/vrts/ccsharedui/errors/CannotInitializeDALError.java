package vrts.ccsharedui.errors;

/**
 * Stand-in for the host UI framework's error raised when the data access layer cannot be set up.
 */
public class CannotInitializeDALError extends UMIError {
    public CannotInitializeDALError(Exception cause) {
        super(3, 6, CannotInitializeDALError.class, new String[] { String.valueOf(cause) }, cause);
    }
}
