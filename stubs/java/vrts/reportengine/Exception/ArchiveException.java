package vrts.reportengine.Exception;

/**
 * Stand-in for the report engine's archive error: an archive file that cannot be written, read,
 * listed or deleted.
 */
public class ArchiveException extends Exception {

    public ArchiveException(String message) {
        super(message);
    }

    public ArchiveException(String message, Throwable cause) {
        super(message, cause);
    }
}
