package vrts.scm.ui.controllers;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.Controller;

import vrts.ccsharedui.schema.HQLQuery;
import vrts.ccsharedui.utils.DBUtil;
import vrts.ccsharedui.widgets.summary.TableKeyValueModel;
import vrts.ccsharedui.widgets.table.TreeTableModel;
import vrts.ccsharedui.widgets.table.formatters.DefaultTableCellFormatter;
import vrts.scm.ui.dispatcher.AuthorizationHandler;
import vrts.scm.ui.models.ViolationListModel;
import vrts.scm.ui.widgets.table.formatters.MessageLinkTCF;
import vrts.scm.ui.widgets.table.formatters.ResolveByTCF;

/**
 * Implements the Controller interface to support handling of requests to get model for summary
 * pane for Violations to display violation details.
 * 
 */

public class ViolationDetailController implements Controller
{
	
	/**
	 * Creates the key Value model for the summary pane display.
	 *
	 * @param tableModel The violation table model
	 * @param objId The id for which detail view will be shown
	 * @param request The request
	 * @return TableKeyValueModel The summary pane model
	 * @throws Exception The exception
	 */
	protected TableKeyValueModel getModel(TreeTableModel tableModel , String objId,HttpServletRequest request) throws Exception 
	{	
		// Set the schema objects that we are interested in	
		HQLQuery query  = new HQLQuery("vrts.scm.ui.valueobj.Violation");
		// The id is escaped before it is placed inside the quoted literal of the additional where
		// clause.
		query.setAdditionalWhereClause("vio.id='" + DBUtil.escapeSybaseSpecialCharacters(objId) + "'");
		TableKeyValueModel model = new TableKeyValueModel("Violation.details", tableModel,query);	
		// Set the header
		model.setHeader("ruleName");
		
		// Set the summary
		model.setSummary("scmMessage");
		
		// Each inner array is one display row of field names; both rows hold six fields.
		model.setLayout(new String[][] 
				     {
								     		new String[] {"timeCreated", "criticality","affectedHost","affectedLUN","affectedApp","affectedArray"},
								     		new String[] {"category","state","rto","remaining","timeResolved","policyName"}	
				     });
								     
		model.setFormatter( "scmMessage","rid.violation.colhead.Description", new MessageLinkTCF());
		model.setFormatter( "timeCreated","rid.violation.colhead.Created", new DefaultTableCellFormatter() );
		model.setFormatter("rto","rid.violation.colhead.ResolveBy", new ResolveByTCF());
		DefaultTableCellFormatter f = new DefaultTableCellFormatter();
		// Unresolved violations have no resolved time, so null is shown as "-" instead.
		f.setNullDisplayString("-");
		model.setFormatter("timeResolved","rid.violation.colhead.ResolvedTime", f);		
		
		return model;
	}
	
	/* (non-Javadoc)
	 * @see org.springframework.web.servlet.mvc.Controller#handleRequest(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public ModelAndView handleRequest(HttpServletRequest request,HttpServletResponse response) throws Exception 
	{
		// Permission is checked per request, so the column set of the table model can differ
		// between users.
		boolean canManagePolicies = AuthorizationHandler.canManagePolicies(request.getSession());
		TreeTableModel tableModel = ViolationListModel.createTableModel(canManagePolicies);
		String objId = request.getParameter("contextId");
		TableKeyValueModel model = getModel(tableModel,objId,request);	
		ModelAndView view = new ModelAndView("renderModel" , "model" , model);
		return view;
	}
}
