package vrts.scm.ui.controllers;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.Controller;

import vrts.ccsharedui.widgets.table.TreeTableModel;
import vrts.scm.ui.models.ViolationChangeModel;

/**
 * Implements the Controller interface to support handling of requests to get tree table model for violations to render 
 * a treetable to display the changes Information.
 * 
 */

public class ViolationChangeController implements Controller
{
	ViolationChangeModel modelType;
	public ViolationChangeController(ViolationChangeModel.ModelType type)
	{
		// One model is built per controller instance, so it is shared by every request this
		// controller handles.
		this.modelType = new ViolationChangeModel(type);
		
	}

	public ModelAndView handleRequest(HttpServletRequest request,
			HttpServletResponse response) throws Exception 
	{
		// contextId is passed on unchanged; any null or empty handling is left to getDataModel.
		String objId = request.getParameter("contextId");
		TreeTableModel model = modelType.getDataModel(request, objId);
		// The "renderModel" view receives the tree table under the model key "model".
		ModelAndView view = new ModelAndView("renderModel" , "model" , model);
		return view; 
	}
}
