/*
 * Serves one table model per request. The constructor fixes a RiskViolationModel for the given
 * model type, and each request passes its contextId parameter to that model, whose table is
 * rendered by the renderModel view.
 */
package vrts.scm.ui.controllers;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.Controller;

import vrts.ccsharedui.widgets.table.TreeTableModel;
import vrts.scm.ui.models.RiskViolationModel;

/**
*  This class returns the data model of the risk violation/affected/observation
*  list depending on the type provided
*/
public class RiskViolationController implements Controller {

    RiskViolationModel modelType;

    public RiskViolationController( RiskViolationModel.ModelType type ) {
        modelType = new RiskViolationModel( type );
    }

    public ModelAndView handleRequest( HttpServletRequest request,
                                       HttpServletResponse response ) throws Exception {

        // When contextId is absent, getParameter returns null and that null is passed on to
        // getDataModel.
        String objId = request.getParameter( "contextId" );

        TreeTableModel model = modelType.getDataModel( request, objId );
        ModelAndView view = new ModelAndView( "renderModel", "model", model );
        return view;
    }
}
