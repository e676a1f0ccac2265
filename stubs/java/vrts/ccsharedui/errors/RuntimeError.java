package vrts.ccsharedui.errors;

/**
 * Stand-in for the host UI framework's error wrapping an unexpected failure.
 */
public class RuntimeError extends UMIError {
    public RuntimeError(Exception cause) {
        super(3, 3, RuntimeError.class, new String[] { String.valueOf(cause) }, cause);
    }
}
