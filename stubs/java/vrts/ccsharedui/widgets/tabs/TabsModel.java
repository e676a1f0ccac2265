package vrts.ccsharedui.widgets.tabs;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import vrts.ccsharedui.widgets.WidgetHelper;

/**
 * Stand-in for the host UI framework's tabs: the tab items, the active one, and the name of the
 * script object holding the context (the selected row) the tab URLs are opened with. Rendered as
 * a list of links; a tab URL not starting with "/" is taken relative to the context path.
 */
public class TabsModel {
    private String id;
    private List<TabItemModel> tabItems = new ArrayList<TabItemModel>();
    private String jsContextObject;
    private String headerURL;
    private int activeTab;
    private boolean disabled;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<TabItemModel> getTabItems() {
        return tabItems;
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

    public void printHTML(String contextPath, Writer out) throws IOException {
        out.write("<div class='Tabs' id='" + WidgetHelper.toXML(id) + "' data-context='"
                + WidgetHelper.toXML(jsContextObject) + "'" + (disabled ? " data-disabled='true'" : "") + ">");
        if (headerURL != null)
            out.write("<div class='TabsHeader' data-url='" + WidgetHelper.toXML(url(contextPath, headerURL)) + "'></div>");
        out.write("<ul>");
        for (int i = 0; i < tabItems.size(); i++) {
            TabItemModel t = tabItems.get(i);
            out.write("<li" + (i == activeTab ? " class='ActiveTab'" : "") + "><a class='TabLink' href='"
                    + WidgetHelper.toXML(url(contextPath, t.getURL())) + "'>" + WidgetHelper.toXML(t.getText()) + "</a></li>");
        }
        out.write("</ul><div class='TabContent'></div></div>");
    }

    private static String url(String contextPath, String url) {
        return url.startsWith("/") ? url : contextPath + "/" + url;
    }
}
