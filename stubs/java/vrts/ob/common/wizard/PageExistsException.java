package vrts.ob.common.wizard;

/**
 * Stand-in for the host console's error for a wizard page id added twice.
 */
public class PageExistsException extends Exception {
    public PageExistsException(String pageId) {
        super(pageId);
    }
}
