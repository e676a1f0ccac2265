package vrts.scm.ui.controllers;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.Controller;

import vrts.ccsharedui.schema.HQLQuery;
import vrts.ccsharedui.widgets.summary.TableKeyValueModel;
import vrts.ccsharedui.widgets.table.TreeTableColumn;
import vrts.ccsharedui.widgets.table.TreeTableModel;
import vrts.scm.ui.dispatcher.AuthorizationHandler;
import vrts.scm.ui.models.RiskPageModel;

/**
 * Disply the details of one best practice.
 *
 */
public class RiskDetailController implements Controller
{
	/** Get the template of a table to show a details of a best practice based on its ID. */
	protected TableKeyValueModel getModel(
		HttpServletRequest request,
		TreeTableModel     tableModel,
		String             objId)
		throws Exception
	{
		// "pol" is the alias that the where clause below refers to.
		HQLQuery   query = new HQLQuery("vrts.scm.ui.valueobj.BestPractices", "pol");
		/* Escape quotes so the id stays inside the string literal */
		String safeId = objId == null ? null : objId.replace("'", "''");
		// A null contextId yields the literal comparison pol.id='null'.
		query.setAdditionalWhereClause("pol.id='"+safeId+"'");

		// The column is added only when absent, so repeated calls on the same table model do not
		// duplicate it.
		TreeTableColumn column = tableModel.getColumn("description");
		if(column == null)
		{
			column = new TreeTableColumn("description", "rid.th.policies.description");
			column.setRelWidth(20);
			tableModel.addColumn(column);
		}
		TableKeyValueModel model = new TableKeyValueModel("Risk.details",
			tableModel, query);
		
		//TODO Need to specify another header.
		model.setHeader("name");
		
		model.setSummary("description");
		
		
		model.setLayout( new String [][] { { "enabled" }, {
					"unresolvedViolationCount" } });
		return model;
	}
	
	/** Implementation of the Controller interface, construct a model.
	 */
	public ModelAndView handleRequest(HttpServletRequest request, HttpServletResponse response)
		throws Exception
	{
		ModelAndView view;
		boolean canManagePolicies = AuthorizationHandler.canManagePolicies(
				request.getSession());
				
		// A fresh table model is built on each request so that it reflects the caller's
		// policy-management permission.
		TreeTableModel   tableModel = RiskPageModel.createTableModel(canManagePolicies);
		String objId = request.getParameter("contextId");
		TableKeyValueModel model = getModel(request,tableModel,objId);
		
		view = new ModelAndView( "renderModel", "model", model );
	
		
		return view;
	}
}
