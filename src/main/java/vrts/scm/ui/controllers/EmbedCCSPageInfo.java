package vrts.scm.ui.controllers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;

/*
 * The page info class for the embeded page which from Command Central.  
 * The most methods will inherit from the DefaultPageInfo except the getURL method
 */
public class EmbedCCSPageInfo extends DefaultPageInfo {
  /**
   * Constructor
   * @param pageId The page ID will be viewed in Command Central
   * @param panelId The panel ID will be viewed in Command Central
   * @param tabId The Tab Id in Command Central contains the specified page.
   */
  public EmbedCCSPageInfo(String pageId, String panelId, String tabId) {
    // An empty object type is stored as null, so this page info supports no types; the facet is
    // empty, not null.
    super(pageId, panelId, tabId, "", "");
  }
  
  @Override
  public String getURL(HttpServletRequest request, boolean embedded, 
                       String objectClass, String objectKey) {
    // The class and key arguments are ignored; only ContextParam is passed on from the request.
    String url = (embedded ? this.getEmbeddedURL(request) : this.getPageURL(request));
    
    String contextParam = request.getParameter("ContextParam");
    
    if(contextParam != null) {
      try {
        url += "&" + "ContextParam" 
               + "=" + URLEncoder.encode(contextParam, "UTF-8");
      } 
      catch(UnsupportedEncodingException ex) {
        throw new vrts.ccsharedui.errors.InternalError("Cannot encode to UTF-8", ex);
      }
    }
    return url;
  }
}
