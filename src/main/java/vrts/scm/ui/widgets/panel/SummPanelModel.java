/*
 * Holds the id, heading, content URL, extra CSS class and loading message of one summary panel,
 * which SummPanelTag renders.
 */
package vrts.scm.ui.widgets.panel;

import vrts.ccsharedui.utils.AppResBundle;

public class SummPanelModel {
    protected String id=null;
    protected String displayName=null;
    protected String url=null;
    protected String cssClass = null;
    /**
     * Defaults to the localized "loading" text at construction time.
     */
    protected String loadingMsg=AppResBundle.getString("loading");

    public SummPanelModel() {
    }

    public SummPanelModel(String id, String displayName, String url,String cssClass) {
        this();
        // The full constructor throws an Error for a null or empty id, but the no-argument
        // constructor and setId do no such check.
        if (id==null || id.length()<1){
            throw new Error("Cannot create Panel without id");
        }
        setId(id);
        setDisplayName(displayName); 
        setUrl(url);
        setCSS(cssClass);
    }
    public String getDisplayName(){
        return displayName;
    }
    
    public void setDisplayName(String name){
        displayName = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    public String getUrl(){
        return url;
    }
    public void setUrl(String url){
        this.url=url;
    }
    public String	getCSS()	{
        return	cssClass;
    }	
    public void setCSS(String cssClass)	{
        this.cssClass = cssClass;
    }

    public String getLoadingMsg() {
        return loadingMsg;
    }

    public void setLoadingMsg(String loadingMsg) {
        this.loadingMsg = loadingMsg;
    }
    
}
