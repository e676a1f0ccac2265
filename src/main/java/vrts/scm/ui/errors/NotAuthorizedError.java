/*
 * Defines an error with fixed code values, no message arguments and no cause, all passed to
 * UMIError.
 */
package vrts.scm.ui.errors;

import vrts.ccsharedui.errors.UMIError;

public class NotAuthorizedError extends UMIError {

  public NotAuthorizedError() {
    super(3, 8388608, NotAuthorizedError.class, new String[] {},
        null);
  }
}
