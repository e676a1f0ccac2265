package vrts.ccsharedui.widgets.tabs;

/**
 * Stand-in for the host UI framework's tab: its text and the URL of its content (ending in "?" or
 * "&", so that the selected object's parameters can follow).
 */
public class TabItemModel {
    private String text;
    private String url;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getURL() {
        return url;
    }

    public void setURL(String url) {
        this.url = url;
    }
}
