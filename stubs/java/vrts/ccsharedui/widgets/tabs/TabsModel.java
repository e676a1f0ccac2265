package vrts.ccsharedui.widgets.tabs;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import vrts.ccsharedui.widgets.WidgetHelper;

/**
 * Stand-in for the host UI framework's tabs: the tab items, the active one, and the name of the
 * script object holding the context (the selected row) the tab URLs are opened with. Rendered as
 * a list of links into a frame showing the active tab (tabs needing a context without one: their
 * names alone); a tab URL not starting with "/" is taken relative to the context path.
 */
public class TabsModel {
    private String id;
    private List<TabItemModel> tabItems = new ArrayList<TabItemModel>();
    private String jsContextObject;
    private String headerURL;
    private int activeTab;
    private boolean disabled;

    public void setId(String id) {
        this.id = id;
    }

    public void setTabItems(List<TabItemModel> tabItems) {
        this.tabItems = tabItems;
    }

    public void setJsContextObject(String jsContextObject) {
        this.jsContextObject = jsContextObject;
    }

    public void setHeaderURL(String headerURL) {
        this.headerURL = headerURL;
    }

    public void setActiveTab(int activeTab) {
        this.activeTab = activeTab;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public void setFitToParent(boolean fitToParent) {
    }

    /** Tabs needing no context. */
    public void printHTML(String contextPath, Writer out) throws IOException {
        printHTML(contextPath, "", out);
    }

    /**
     * With a context (the selected object's parameters, e.g. contextId=ID) each tab URL carries it,
     * the tabs open in the content frame, and the frame shows the active tab; a null context (no
     * object selected) shows the tabs' names only.
     */
    public void printHTML(String contextPath, String context, Writer out) throws IOException {
        String frame = WidgetHelper.toXML(id + ".content");
        out.write("<div class='Tabs' id='" + WidgetHelper.toXML(id) + "' data-context='"
                + WidgetHelper.toXML(jsContextObject) + "'" + (disabled ? " data-disabled='true'" : "") + ">");
        if (headerURL != null)
            out.write("<div class='TabsHeader' data-url='" + WidgetHelper.toXML(url(contextPath, headerURL)) + "'></div>");
        out.write("<ul>");
        for (int i = 0; i < tabItems.size(); i++) {
            TabItemModel t = tabItems.get(i);
            out.write("<li" + (i == activeTab ? " class='ActiveTab'" : "") + "><a class='TabLink'"
                    + (context == null ? "" : " href='" + WidgetHelper.toXML(url(contextPath, t.getURL(), context))
                            + "' target='" + frame + "'") + ">" + WidgetHelper.toXML(t.getText()) + "</a></li>");
        }
        out.write("</ul>");
        if (context == null || disabled || tabItems.isEmpty())
            out.write("<div class='TabContent'></div></div>");
        else
            out.write("<iframe class='TabContent' name='" + frame + "' src='"
                    + WidgetHelper.toXML(url(contextPath, tabItems.get(activeTab).getURL(), context)) + "'></iframe></div>");
    }

    private static String url(String contextPath, String url, String context) {
        if (context.length() == 0)
            return url(contextPath, url);
        String join = url.endsWith("?") || url.endsWith("&") ? "" : url.indexOf('?') < 0 ? "?" : "&";
        return url(contextPath, url + join + context);
    }

    private static String url(String contextPath, String url) {
        return url.startsWith("/") ? url : contextPath + "/" + url;
    }
}
