package vrts.ob.web.core.utils;

import java.util.Map;

/**
 * Stand-in for a node of the host console's navigation graph (one breadcrumb step): the name
 * shown and the context passed to the page it opens.
 */
public class NavTreeNode {
    private String nodeName;
    private Map contextInfo;

    public NavTreeNode(String nodeName, String pageID, Map contextInfo) {
        this.nodeName = nodeName;
        this.contextInfo = contextInfo;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public Map getContextInfo() {
        return contextInfo;
    }

    public void setContextInfo(Map contextInfo) {
        this.contextInfo = contextInfo;
    }
}
