package vrts.ccsharedui.errors;

/**
 * Stand-in for the host UI framework's error raised when the web session of the user has ended.
 */
public class SessionExpiredError extends UMIError {
    public SessionExpiredError() {
        super(3, 4, SessionExpiredError.class, new String[] {}, null);
    }
}
