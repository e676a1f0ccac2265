/*
 * Shows the details of one change, named by the contextId request parameter, using the table model
 * that the change list keeps in the session. If that table's data provider already holds the
 * change, the summary is built from the loaded object and kept in step with the provider.
 * Otherwise the summary gets an HQL query that loads the change together with its message. Both
 * paths render the same renderModel view with a fixed header and a two-row layout.
 */
package vrts.scm.ui.controllers;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.Controller;

import vrts.ccsharedui.errors.InvalidParamError;
import vrts.ccsharedui.schema.HQLQuery;
import vrts.ccsharedui.widgets.summary.TableKeyValueModel;
import vrts.ccsharedui.widgets.table.TreeTableModel;
import vrts.ccsharedui.widgets.table.controllers.TreeTableController;
import vrts.ccsharedui.widgets.table.dataproviders.ITableDataProvider;

/**
 * Show the details of a change.
 * 
 * URL parameter: contextId=change id (string)
 */
public class ChangeDetailController implements Controller {
  private static final String contextIdParamName = "contextId";
  
  public ModelAndView handleRequest(HttpServletRequest request, HttpServletResponse response) throws Exception {
    String changeId = request.getParameter(contextIdParamName);
    // The session key must match the one under which the change list stored its model; the data
    // provider is read from it before the id is checked.
    TreeTableModel tm = TreeTableController.getFromSession(
        request, 
        TreeTableModel.class.getName() + ".for.changeController");
    ITableDataProvider dp = tm.getDataProvider();

    if (changeId == null) {
      throw new InvalidParamError("Missing change ID in URL");
    }

    
    Object o = dp.getDataById(changeId);

    TableKeyValueModel kvm;

    // The loaded object from the provider is used first; the query below runs only when the
    // provider does not hold this id.
    if (o != null) {
      kvm = new TableKeyValueModel("changeDetail", tm, o);
      kvm.setSynchronizeObject(dp);
    } else {
      // we must execute an HQL query to get the change
      HQLQuery q = new HQLQuery("from ScmChange c inner join fetch c.scmMessage where c.id='" + escapeHqlLiteral(changeId) + "'");
      kvm = new TableKeyValueModel("changeDetail", tm, q);
    }
    
    // configure the summary model
    kvm.setHeader("scmMessage");
    // Two rows of five properties each; dotted names read through the change's message context.
    kvm.setLayout(new String[][] {
        { "timeStamp", "scmMessage.msgContext.area", "scmMessage.msgContext.category", "scmMessage.msgContext.subcategory", "changeSource" },
        { "id", "createdViolationCount", "createdUnresolvedViolationCount", "clearedViolationCount", "effectsCount" },
    });
    
    return new ModelAndView("renderModel", "model", kvm);
  }

  // doubles single quotes so the value stays inside the HQL string literal
  private static String escapeHqlLiteral(String value) {
    // For example the id c'1 becomes c''1, giving where c.id='c''1' in the query.
    return value == null ? null : value.replace("'", "''");
  }
}
