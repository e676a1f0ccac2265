package vrts.ob.web.core.utils;

import java.util.Map;

/**
 * Stand-in for a node of the host console's navigation graph (one breadcrumb step): the name
 * shown (the console here opens no page from it).
 */
public class NavTreeNode {
    private String nodeName;

    public NavTreeNode(String nodeName, String pageID, Map contextInfo) {
        this.nodeName = nodeName;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public void setContextInfo(Map contextInfo) {
    }
}
