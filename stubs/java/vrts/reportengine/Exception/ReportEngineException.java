package vrts.reportengine.Exception;

/**
 * Stand-in for the report engine's general error: a report that cannot be loaded, built or
 * rendered.
 */
public class ReportEngineException extends Exception {

    public ReportEngineException(String message) {
        super(message);
    }

    public ReportEngineException(String message, Throwable cause) {
        super(message, cause);
    }
}
