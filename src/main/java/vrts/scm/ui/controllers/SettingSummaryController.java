/*
 * Builds the settings summary page: a SettingsSummaryDataHandler made from the request produces a
 * list, which goes under the model attribute to the settingSummary view.
 */
package vrts.scm.ui.controllers;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.Controller;

public class SettingSummaryController implements Controller {
    
	public ModelAndView handleRequest(HttpServletRequest request, HttpServletResponse response) throws Exception {
            ModelAndView view = null;
            
            // A new handler is built for each request, so the controller keeps no state between
            // requests.
            SettingsSummaryDataHandler dataHandler = new SettingsSummaryDataHandler(request);
            List settingsSummaryData = dataHandler.populateSettingsSummary();
            view = new ModelAndView("settingSummary", "model", settingsSummaryData);
            
            return view;
	}
}
