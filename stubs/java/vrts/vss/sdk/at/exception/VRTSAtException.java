package vrts.vss.sdk.at.exception;

/** Stand-in for the sign-in library's error: a sign-in call that failed. */
public class VRTSAtException extends Exception {
    public VRTSAtException(String message) {
        super(message);
    }
}
