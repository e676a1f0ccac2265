package vrts.scm.ui.controllers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import vrts.ccsharedui.controllers.IPageInfo;
import vrts.ccsharedui.dal.DALFactory;
import vrts.ccsharedui.dal.IDataAccessLayer;
import vrts.ccsharedui.errors.ObjectNotExistsError;
import vrts.ccsharedui.schema.HQLQuery;
import vrts.scm.ui.dal.CORBA;
import vrts.scm.ui.dispatcher.SCMSchemaHandler;
import vrts.scm.ui.dispatcher.SCMViewHandler;
import vrts.scm.ui.valueobj.ObjectLink;

/**
 * Default implementation for returning the pageURL for a given object.
 * The default implementation does NOT support any object type.
 * By default Command Central focuses on the row where the filter is applied.
 */
public class DefaultPageInfo implements IPageInfo {

  /**
   * The page ID you want to go
   */
  protected String pageId;
  
  /**
   * The panel ID of the page you want to go
   */
  protected String panelId;
  
  /**
   * The tab id contains the page
   */
  protected String tabId;
  
  /**
   * The object type used for the filter
   */
  protected String objectType;
  
  /**
   * the facet name used for the filter
   */
  protected String facet;
  
  /**
   * The supported object type set
   */
  protected Set<String> supportTypeSet = new HashSet<String>();
  
  /**
   * If the Command Central try to focus the table on the row matches the 
   * filter criteria. True, focus on that row, False  will applied the filter
   */
  protected boolean canFocus = true;
  
  public DefaultPageInfo() {
  }
  
  /**
   * The object type stays null, so no type is added to the supported set.
   */
  public DefaultPageInfo(String pageId, String tabId, String facet) {
    this(pageId, tabId, facet,null);
  }
  
  
  public DefaultPageInfo(String pageId, String tabId, String facet, String objectType) {
    this.setPageId(pageId);
    this.setTabId(tabId);
    this.setFacet(facet);
    this.setObjectType(objectType);
  }
 
  public DefaultPageInfo(String pageId, String panelId, String tabId, String facet, String objectType) {
    this.setPageId(pageId);
    this.setPanelId(panelId);
    this.setTabId(tabId);
    this.setFacet(facet);
    this.setObjectType(objectType);
  }
  

  /**
   * If command central focus the page on the object which matches the filter criteria, True. False to applies the filter;
   * The default behavior is true.
   * 
   * @return
   */
  public boolean isCanFocus() {
    return canFocus;
  }

  /**
   * Set the flag to tell Command Central if needs focus the Table on the object which matches the filter criteria. 
   * @param canFocus
   */
  public void setCanFocus(boolean canFocus) {
    this.canFocus = canFocus;
  }

  protected String getPageURL(HttpServletRequest request) {
    // The URL starts as "/ViewManager?&tab=..."; the extra '&' right after '?' is produced on
    // purpose here.
    StringBuffer url = new StringBuffer();
    
    url.append(request.getContextPath());
    url.append("/ViewManager?");
    
    try {
      url.append("&");
      url.append("tab");
      url.append("=");
      url.append(URLEncoder.encode(this.getTabId(), "UTF-8"));    
      
      url.append("&");
      url.append("id");
      url.append("=");
      url.append(URLEncoder.encode(this.getPageId(), "UTF-8"));
      
      String panelIdStr = this.getPanelId();
      
      if( null != panelIdStr && !panelIdStr.equals("")) {
        url.append("&");
        url.append("panelID");
        url.append("=");
        url.append(URLEncoder.encode(panelIdStr, "UTF-8"));
      }
      
      url.append("&");
      url.append("schemaID");
      url.append("=");
      // Fixed schema identifier, sent URL-encoded on every page URL.
      url.append(URLEncoder.encode(SCMSchemaHandler.SCM_SCHEMA_ID, "UTF-8"));
      
      String host = request.getParameter("host");
      // When the request has no host parameter, the local fully qualified host name is used.
      if(host == null) {
        host = CORBA.vrtsAtGetFullyQualifiedHostName();
      }
      
      url.append("&");
      url.append("host");
      url.append("=");
      url.append(URLEncoder.encode(host, "UTF-8"));
      
      url.append("&Profile=SCM");
    } catch(UnsupportedEncodingException ex) {
      throw new vrts.ccsharedui.errors.InternalError("Cannot encode URL", ex);
    }
    
    return url.toString();
  }
  
  
  protected String getEmbeddedURL(HttpServletRequest request) {
    // The embedded URL ends in "?" so that the "&..." parameters added by getURL can follow it.
    return SCMViewHandler.getPanelFullPath(this.getPageId(), this.getPanelId()) + "?" ;
  }
  
  /**
   * An empty string is stored as null; any other type is also added, upper-cased, to the supported
   * set, and it is never removed again.
   */
  public void setObjectType(String type) {
    objectType = type;
    
    if(objectType != null) {
      if (type.equals("")) {
        objectType = null;
      } 
      else {
        supportTypeSet.add(objectType.toUpperCase());
      }
    }
  }
  
  /*
   * the object type used to filter the page.
   * @return
   */
  public String getObjectType() {
    return objectType;
  }
  
  public void setPageId(String pageid) {
    // pageId must not be null, so every constructor needs a page ID.
    if(pageid == null) {
      throw new NullPointerException();
    }
    
    this.pageId = pageid;
  }
  
  public String getPanelId() {
    return panelId;
  }

  public void setPanelId(String panelid) {
    // Unlike pageId, an empty panel ID is accepted here and is simply left out of the page URL.
    if(panelid == null) {
      throw new NullPointerException();
    }
    this.panelId = panelid;
  }

  
  public String getPageId() {
    return pageId;
  }
  
  public void setTabId(String tabId) {
    this.tabId = tabId;
  }
  
  public String getTabId() {
    return tabId;
  }
  
  
  /**
   * Adds to the existing supported types instead of replacing them; types are upper-cased so that
   * lookups ignore case.
   */
  public void setSupportedTypes(Set<String> set) {
    for(String type : set) {
      supportTypeSet.add(type.toUpperCase());
    }
  }
  
  public Set<String> getSupportedTypes() {
    return supportTypeSet;
  }
  
  /**
   * Set the default facet name
   * @param facet
   */
  public void setFacet(String facet) {
    this.facet = facet;
  }
  
  /**
   * Return the default facet name
   * @return
   */
  public String getDefaultFacet() {
    return this.facet;
  }
  
  public String getURL(HttpServletRequest request, boolean embedded, String objectClass, 
                       String objectKey){
    StringBuffer buff = new StringBuffer();
    
    if(embedded) {
      buff.append(this.getEmbeddedURL(request));
    }
    else {
      buff.append(this.getPageURL(request));
    }
    
    // SCM_ classes keep their key as given; other supported classes have their key swapped for the
    // instance number of the matching ObjectLink.
    if(objectClass != null && !objectClass.startsWith("SCM_") 
        && supportTypeSet.contains(objectClass.toUpperCase())) {
      
      HQLQuery query = new HQLQuery("from ObjectLink where upper(objectTableName)='" 
                                     + objectClass.toUpperCase() + "' and objectKey='" + escapeHqlLiteral(objectKey) + "'");
      
      DALFactory.getInstance();
      IDataAccessLayer dataLayer = DALFactory.getDataLayer();
      ObjectLink ol = (ObjectLink)dataLayer.getUniqueData(query);
      
      if(ol == null) {
        // A supported class without an ObjectLink row fails the whole URL build.
        throw new ObjectNotExistsError(objectClass + "@" + objectKey);
      }
      
      objectKey = String.valueOf(ol.getInstanceNum());
    }
    
    // append the default parameter to the page
    buff.append("&");
    buff.append("resetFilters=true");
    
    // The way to filter to the row
    if(objectClass != null && objectKey != null) {
      // Focus is used only for supported types; otherwise the filter form is "class@key".
      if(canFocus && supportTypeSet.contains(objectClass.toUpperCase())) {
        buff.append("&focusRowID=");
        buff.append(objectKey);
      }
      else {
        buff.append("&filterByObjID=");
        buff.append(objectClass + "@" + objectKey);
      }
    }
    
    String facetValue = this.facet;
    if ( request.getParameter("facet") != null ){
      // A facet in the request replaces the stored default for this call only.
      facetValue=request.getParameter("facet");
    }
    if (facetValue!=null ){
      buff.append("&facet="); 
      try {
        buff.append(URLEncoder.encode(facetValue, "UTF-8"));
      } catch(UnsupportedEncodingException ex) {
        throw new vrts.ccsharedui.errors.InternalError("Cannot encode URL", ex);
      }
    }
  
    // Rebuild the parameter list
    Set<Map.Entry<String,String[]>> set = request.getParameterMap().entrySet();
    
    for(Map.Entry<String, String[]> param : set) {
      String paramName = param.getKey();
      
      // These parameters are skipped because the page URL already sets them or they must not be
      // passed on; every other request parameter is copied through.
      if(paramName.equals("tab") || paramName.equals("id") 
          || paramName.equals("host") || paramName.equals("schemaID")
          || paramName.equals("ContextParam") || paramName.equals("PageName")) {
        continue;
      }
      
      String[] values = param.getValue();
      
      // Each value of a parameter given more than once becomes its own name=value pair.
      for(String paramValue : values) {
        buff.append("&");

        buff.append(paramName);

        buff.append("=");

        try {
          buff.append(URLEncoder.encode(paramValue, "UTF-8"));
        } catch(UnsupportedEncodingException ex) {
          throw new vrts.ccsharedui.errors.InternalError("Cannot encode URL", ex);
        }
      }
    }
    
    return buff.toString();
  }

  // doubles single quotes so the value stays inside the HQL string literal
  private static String escapeHqlLiteral(String value) {
    return value == null ? null : value.replace("'", "''");
  }
}
