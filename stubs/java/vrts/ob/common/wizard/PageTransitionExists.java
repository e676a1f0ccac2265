package vrts.ob.common.wizard;

/**
 * Stand-in for the host console's error for a wizard transition (page and code) added twice.
 */
public class PageTransitionExists extends Exception {
    public PageTransitionExists(String transition) {
        super(transition);
    }
}
