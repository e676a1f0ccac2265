/*
 * Serves the miscellaneous settings view and embeds other settings pages by URL.
 * setCentralRegistration hands page registrations to the shared CentralController, and
 * viewToURLMap maps view or panel IDs to embed URLs. Each request is routed by its task parameter:
 * editSettings and saveSettings both need edit permission, and with no task the misc panel is
 * shown or a mapped URL is embedded.
 */
package vrts.scm.ui.controllers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.Controller;

import vrts.ccsharedui.controllers.CentralController;
import vrts.ccsharedui.controllers.IPageInfo;
import vrts.scm.ui.dispatcher.AuthorizationHandler;
import vrts.scm.ui.errors.NotAuthorizedError;
import vrts.scm.ui.utils.SettingsUtil;

/**
 * Controller for Miscellaneous settings view.
 * 
 * 
 */
public class SettingsController implements Controller {
    /** View ID to embed URL map */
    Map<String,String> viewToURLMap = new HashMap<String,String>();
        
    /** 
     * Get a map of the information required to build the 
     * central UI registration data structure, and 
     * initialize it. 
     *
     * @see vrts.ccsharedui.controllers.IPageInfo
     * @see vrts.ccsharedui.controllers.CentralController
     * 
     * @param pageData Map with info for view and page registration
     */
    public void setCentralRegistration(Map<String,IPageInfo> pageData) {
        // Register all views
        Iterator<Map.Entry<String,IPageInfo>> iter = pageData.entrySet().iterator();
        // Registers each entry under its key with the CentralController singleton, in the map's
        // iteration order.
        while (iter.hasNext()) {
            Map.Entry<String,IPageInfo> entry = iter.next();
            CentralController.getInstance().register(entry.getKey(), entry.getValue());
        }
    }
    
    public Map<String,String> getViewToURLMap(){
        return viewToURLMap;
    }
    
    /**
     * Replaces the default empty map; handleRequest looks up every view other than the misc panel
     * here, so an ID missing from it ends in an InternalError.
     */
    public void setViewToURLMap(Map<String, String> viewToURLMap){
        this.viewToURLMap = viewToURLMap;
    }    
    /* (non-Javadoc)
     * @see org.springframework.web.servlet.mvc.Controller#handleRequest(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    public ModelAndView handleRequest(HttpServletRequest request, HttpServletResponse response) throws Exception {
        ModelAndView view = null;
        
        // Determine the requested view to show
        String panelID = request.getParameter("panelID");
        String viewID  = request.getParameter("id");
        // panelID takes precedence over id as the embed-map key, e.g. id=X with panelID=Y looks up
        // Y.
        String id      = (panelID == null) ? viewID : panelID;
        
        
        String task = request.getParameter("task");
        System.out.println("task:"+task+"id:"+viewID+"panelID:"+panelID );
        
        // A task other than editSettings or saveSettings leaves view null, and null is returned.
        if (null != task){
            if(task.equalsIgnoreCase("editSettings")) {
                //view misc settings edit page.
                if (!AuthorizationHandler.canEditSettings(request.getSession())) {
                    throw new NotAuthorizedError();
                }
                Map settingsMap = SettingsUtil.fetchMiscSettings();
                view = new ModelAndView("editMiscSettings", "mapSettings", settingsMap);                                         
            } else if (task.equalsIgnoreCase("saveSettings")){
                //save settings and update the session timeout.
                if (!AuthorizationHandler.canEditSettings(request.getSession())) {
                    throw new NotAuthorizedError();
                }
                // Values are saved in getSettingsKeys order, then re-fetched so the session
                // timeout follows the stored value.
                SettingsUtil.saveSettings(createParameterMap(request));              
                Map settingsMap = SettingsUtil.fetchMiscSettings();                
                String maxIntvl = (String) settingsMap.get("SessionExpireMins");
                // SessionExpireMins is in minutes and setMaxInactiveInterval takes seconds: 30
                // becomes 1800. A non-numeric value throws NumberFormatException after the save
                // has already happened.
                request.getSession().setMaxInactiveInterval (Integer.parseInt(maxIntvl)*60);
                view = new ModelAndView("miscSettings", "mapSettings", settingsMap);
                // Returning null means no view is rendered for the save request.
                return null;
            }
        } else {
            // The misc panel is chosen by the page ID when no panel is given, or by the panel ID
            // alone; both comparisons ignore case.
            if (("SETTING_MS_PAGE_ID".equalsIgnoreCase(viewID) && null == panelID) ||
                    (null != panelID && panelID.equalsIgnoreCase("SCM_MISC_PANEL_ID"))) {
                // Miscellaneous Settings Panel.
                Map settingsMap = SettingsUtil.fetchMiscSettings();
                view = new ModelAndView("miscSettings", "mapSettings", settingsMap);
            } else {
                // A HashMap accepts a null key, so with neither parameter present this check
                // passes only if null is mapped.
                if (!viewToURLMap.containsKey(id))
                    throw new InternalError("Cannot find CCS URL to embed for view ID " + viewID +
                                        ((panelID == null) ? "" : " and panel ID " + panelID));
                
                        // Get the CCS URL to embed
                        String url = viewToURLMap.get(id);
                        //Embed CCS URL with input object type information (if any)
                         String objid = request.getParameter("ContextParam");
                        // objid is joined with & rather than ?, so it extends a query string
                        // already in the mapped URL.
                        if (objid != null) {
                         url += "&objid=" + objid;
                        }
                view = new ModelAndView("EmbedCCSLayout", "embedURL", url);
            }
        }
        return view;
    }
    
    /**
     * Builds an array parallel to the settings keys: values[i] is the parameter named keys[i], or
     * null when absent.
     */
    private String[] createParameterMap( HttpServletRequest req){
        String[] keys = SettingsUtil.getSettingsKeys();
        String[] values = new String[keys.length];   
        for(int i=0;i< keys.length; i++){
            String paramValue = req.getParameter(keys[i]);
            values[i]= paramValue;
        }   
        return values;
    }
}
