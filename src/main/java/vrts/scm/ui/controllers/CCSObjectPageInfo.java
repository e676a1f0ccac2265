/*
 * Builds a link that hands an object to an external launcher page. getURL writes a query string
 * naming the object and a fixed request type, adds any extra pairs configured for that object
 * class in pageMappingList, then URL-encodes the whole string as the embedURL value of
 * xlaunchToCCS.jsp under the context path. The mapping must be set through setPageMappingList
 * before getURL can add extras; paramList is stored and returned but getURL never reads it.
 */
package vrts.scm.ui.controllers;

import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import vrts.ccsharedui.controllers.ContextHolder;
import vrts.ccsharedui.controllers.IPageInfo;

/**
 * Handle linking to CCS HAL and Apps modules
 */
public class CCSObjectPageInfo implements IPageInfo {
  
  public static final String CCS_PARAM_OBJID = "objid";
  public static final String CCS_PARAM_PRIMARY = "primary";
  public static final String CCS_PARAM_REQUEST_TYPE = "RequestType"; 
  
  
  protected Map<String, String> paramList = null;
  /**
   * Maps an object class to the extra name/value pairs added to its link; when null, no class gets
   * extras.
   */
  protected Map<String, Map<String, String>> pageMappingList = null;
  
  
  
  public Set<String> getSupportedTypes() {
    // A new empty set on every call, so no object type is reported as supported.
    return new HashSet<String>();
  }

  public String getURL(HttpServletRequest request, boolean embedded,
                       String objectClass, String objectKey) {
    StringBuffer targetURL = new StringBuffer("");

    targetURL.append(CCS_PARAM_OBJID);
    targetURL.append("="); 
    // With a class the objid value becomes class@key, e.g. HAL_Host@k1; without one it is the bare
    // key.
    if(objectClass != null) {
      targetURL.append(objectClass);
      targetURL.append("@");
    }
    
    targetURL.append(objectKey);
    targetURL.append("&");    
    targetURL.append(CCS_PARAM_REQUEST_TYPE);
    targetURL.append("="); 
    targetURL.append("spc");
    targetURL.append("&XLaunch");
    
    if(pageMappingList != null) {
      Map<String, String> map = pageMappingList.get(objectClass);
      if(map != null) {
        Iterator<Map.Entry<String, String>> itr = map.entrySet().iterator();
        if(itr == null) {
          return null;
        }
        
        Map.Entry<String, String> entry = null;
        String key = null;
        String value = null;
        
        // Entries with a null or empty name or value are skipped; the rest follow the map's
        // iteration order, e.g. {view=detail} adds &view=detail.
        while(itr.hasNext()) {
          entry = itr.next();
          if(entry == null) {
            continue;
          }
          
          key = entry.getKey();
          if(key == null || key.equals("")) {
            continue;
          }
          
          value = entry.getValue();
          if(value == null || value.equals("")) {
            continue;
          }
          
          targetURL.append("&");
          targetURL.append(key);
          targetURL.append("=");
          targetURL.append(value);
        }
      }
    }
    
    // The whole string is encoded as one value, so = & @ become %3D %26 %40 and stay inside the
    // single embedURL parameter; an encoding failure is rethrown as InternalError.
    try {
      return ContextHolder.getInstance().getContextPath() 
             + "/jsp/xlaunchToCCS.jsp?embedURL=" + URLEncoder.encode(targetURL.toString(), "UTF-8");
    } catch(Exception ex) {
      throw new vrts.ccsharedui.errors.InternalError("Cannot encode URL to UTF-8", ex);
    }
  }

  /**
   * @return the paramList
   */
  public Map<String, String> getParamList() {
    return paramList;
  }

  /**
   * @param paramList the paramList to set
   */
  public void setParamList(Map<String, String> paramList) {
    this.paramList = paramList;
  }

  public Map<String, Map<String, String>> getPageMappingList() {
    return this.pageMappingList;
  }

  public void setPageMappingList(Map<String, Map<String, String>> map) {
    this.pageMappingList = map;
  }
}
