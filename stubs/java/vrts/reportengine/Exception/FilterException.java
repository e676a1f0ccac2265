package vrts.reportengine.Exception;

/**
 * Stand-in for the report engine's filter error, raised when a report filter lacks the request
 * or the properties it works on. The code says which.
 */
public class FilterException extends Exception {

    public static final int EXP_REQUEST_PARAM_NOT_SET = 1;
    public static final int EXP_PROPERTIES_PARAM_NOT_SET = 2;

    public FilterException(int code) {
        super(code == EXP_REQUEST_PARAM_NOT_SET ? "The filter has no request"
                : code == EXP_PROPERTIES_PARAM_NOT_SET ? "The filter has no report properties"
                : "Filter error " + code);
    }
}
