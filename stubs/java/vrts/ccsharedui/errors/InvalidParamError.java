package vrts.ccsharedui.errors;

/**
 * Stand-in for the host UI framework's error raised for a request parameter it cannot use; the text is its message argument.
 */
public class InvalidParamError extends UMIError {
    private final String text;

    public InvalidParamError(String text) {
        this(text, null);
    }

    public InvalidParamError(String text, Exception cause) {
        super(3, 1, InvalidParamError.class, new String[] { text }, cause);
        this.text = text;
    }

    public String getMessage() {
        return text;
    }
}
