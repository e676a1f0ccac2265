package vrts.ob.web.view;

/**
 * Stand-in for the host console's description of a detail page: the name in its tab and the
 * title over its content, both of which a plug-in's view customizer may change.
 */
public class DetailPageInfo {
    private String pageName;
    private String pageTitle;

    public DetailPageInfo(String pageName, String pageTitle) {
        this.pageName = pageName;
        this.pageTitle = pageTitle;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }
}
