package vrts.ccsharedui.errors;

/**
 * Stand-in for the host UI framework's error raised when a named object does not exist; the name is its message argument.
 */
public class ObjectNotExistsError extends UMIError {
    public ObjectNotExistsError(String name) {
        super(3, 5, ObjectNotExistsError.class, new String[] { name }, null);
    }
}
