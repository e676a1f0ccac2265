package vrts.scm.ui.errors;

import vrts.ccsharedui.errors.UMIError;

/**
 * This error is generated when the CCS agents are stopped by an administrator
 * or something to that effect and we try using them
 */
public class CannotContactCCSError extends UMIError {

	public CannotContactCCSError(Exception cause) {
		// The numeric arguments are passed to UMIError as they stand; this error differs from the
		// license errors only in the first value (3, not 2) and in carrying the cause.
		super(3, 9437184, CannotContactCCSError.class, new String[] {},
				cause);
	}
	
	/**
     * No stack trace is reported for this error.
     */
    @Override
    public String getFormattedStackTrace() {
        return null;
    }

}
