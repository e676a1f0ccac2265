/*
 * Defines an error whose only message argument is the address it was given, with an optional
 * cause.
 */
package vrts.scm.ui.errors;

import vrts.ccsharedui.errors.UMIError;

public class ServerConnectionFailed extends UMIError {

    public ServerConnectionFailed(String ipAdress) {
    	// Delegates to the two-argument constructor with a null cause.
    	this(ipAdress, null);
    }

	public ServerConnectionFailed(String iPAddress, Exception e) {
		super(3, 9437184, ServerConnectionFailed.class, new String[] { iPAddress }, e);
	};

}
