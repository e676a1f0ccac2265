package vrts.ob.common.wizard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host console's wizard controller: the wizard's pages (id to page class name,
 * in the order added), the transitions from a page by the code its commit returns, and the
 * first page (which may be named before it is added).
 */
public class WizardController {
    private final Map<String, String> pages = new LinkedHashMap<String, String>();
    private final Map<String, String> transitions = new HashMap<String, String>();
    private String firstPage;

    public void addPage(String pageId, String className) throws PageExistsException {
        if (pages.containsKey(pageId)) {
            throw new PageExistsException(pageId);
        }
        pages.put(pageId, className);
    }

    public void addPageTransition(String fromPageId, int returnCode, String toPageId) throws PageTransitionExists {
        String key = fromPageId + "\n" + returnCode;
        if (transitions.containsKey(key)) {
            throw new PageTransitionExists(fromPageId + " " + returnCode);
        }
        transitions.put(key, toPageId);
    }

    public void setFirstPage(String pageId) {
        firstPage = pageId;
    }

    public String getFirstPage() {
        return firstPage;
    }

    /** Page ids in the order they were added. */
    public List<String> getPageIds() {
        return new ArrayList<String>(pages.keySet());
    }

    public String getPageClassName(String pageId) {
        return pages.get(pageId);
    }

    /** The page that follows a page's commit with this code, or null when the wizard has none. */
    public String getNextPage(String fromPageId, int returnCode) {
        return transitions.get(fromPageId + "\n" + returnCode);
    }
}
