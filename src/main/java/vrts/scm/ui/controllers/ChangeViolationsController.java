/*
 * Lists the violations linked to a change and to its child changes. The violation request
 * parameter chooses between violations those changes created and violations they resolved.
 * handleRequest builds a table model whose columns depend on that choice. It then opens a
 * data-access session to load the change with its children and collect their ids, and closes the
 * session. Finally it gives the table a provider backed by an HQL query over those ids, leaving
 * out the BestPract category.
 */
package vrts.scm.ui.controllers;

import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.Controller;

import vrts.ccsharedui.dal.DALFactory;
import vrts.ccsharedui.dal.IDataAccessLayer;
import vrts.ccsharedui.dal.IDataAccessSession;
import vrts.ccsharedui.errors.DataNotFoundError;
import vrts.ccsharedui.schema.HQLQuery;
import vrts.ccsharedui.widgets.table.TreeTableColumn;
import vrts.ccsharedui.widgets.table.TreeTableModel;
import vrts.ccsharedui.widgets.table.dataproviders.DALTableDataProvider;
import vrts.ccsharedui.widgets.table.formatters.CollectionTCF;
import vrts.ccsharedui.widgets.table.formatters.I18NTCF;
import vrts.scm.ui.models.ViolationListModel;
import vrts.scm.ui.valueobj.ScmChange;
import vrts.scm.ui.widgets.table.formatters.MessageLinkTCF;
import vrts.scm.ui.widgets.table.formatters.ObjectLinkTCF;

/**
 * Show a list of violations related to a top-level change. This could be a list of
 * created violations, or a list of cleared violations. The violations of the child
 * changes of the change are included.
 */
public class ChangeViolationsController implements Controller {
  private static final String contextIdParamName = "contextId";
  /**
   * Its value must be exactly CREATED or RESOLVED, the names of the enum below.
   */
  private static final String violationParamName = "violation";
  
  private static enum ViolationParamEnum {CREATED, RESOLVED};

  /**
   * Construct a new tree table model. 
   * @param request
   * @param vioParam
   * @return a new table model
   */
  private TreeTableModel createTableModel(HttpServletRequest request, ViolationParamEnum vioParam) {
    // The model name ends with the enum constant, so the created and resolved tables get different
    // names, e.g. ...TreeTableModel.CREATED.
    TreeTableModel tm = new TreeTableModel("vrts.scm.ui.controllers.ChangeViolationsController." +
                                        "TreeTableModel." + vioParam.toString(), null);
    
    // add columns; note that the column properties aren't pulled from the
    // session

    TreeTableColumn column;

    // add the ID column
    column = new TreeTableColumn("id", "rid.violation.colhead.ViolationID");
    column.setVisible(false);
    tm.addColumn(column);
    
    // add the type column
    column = new TreeTableColumn("ruleName","Type");
    column.setRelWidth(20);
    column.setType(TreeTableColumn.ColumnType.HTML);
    column.setDataFormatter(ViolationListModel.getTypeFormatter(true));
    // Like every column with a custom formatter here, this one has sorting and filtering by the
    // database turned off.
    column.setCanSortByDatabase(false);
    column.setCanFilterByDatabase(false);
    tm.addColumn(column);

    // add the description column
    column = new TreeTableColumn("scmMessage","rid.violation.colhead.Description");
    column.setRelWidth(50);
    // The description is the only column with sorting turned off entirely.
    column.setCanSort(false);
    column.setType(TreeTableColumn.ColumnType.HTML);
    column.setDataFormatter(new MessageLinkTCF());
    column.setCanSortByDatabase(false);
    column.setCanFilterByDatabase(false);
    tm.addColumn(column);
    
    // add the host column
    column = new TreeTableColumn("affectedHost", "rid.violation.colhead.Host");
    column.setType(TreeTableColumn.ColumnType.HTML);
    column.setDataFormatter(new ObjectLinkTCF("HAL_Host", "hostObjKey"));
    column.setCanSortByDatabase(false);
    column.setCanFilterByDatabase(false);
    tm.addColumn(column);
    
    // add the LUN column
    column = new TreeTableColumn("affectedLUN", "rid.violation.colhead.LUN");
    column.setType(TreeTableColumn.ColumnType.HTML);
    column.setDataFormatter(new ObjectLinkTCF("HAL_Disk", "lunObjKey"));
    column.setCanSortByDatabase(false);
    column.setCanFilterByDatabase(false);
    tm.addColumn(column);
    
    // add the app column
    column = new TreeTableColumn("affectedApp", "rid.violation.colhead.App");
    column.setType(TreeTableColumn.ColumnType.HTML);
    column.setCanSortByDatabase(false); 
    column.setCanFilterByDatabase(false);
    // one link per affected application, as in the violation list
    ObjectLinkTCF appTCF = new ObjectLinkTCF("Apps_Application", "objectKey");
    appTCF.setDisplayNameProperty("displayName");
    // CollectionTCF is given appTCF and the applications property, so one cell can hold several
    // application links labelled from displayName.
    CollectionTCF appsTCF = new CollectionTCF(appTCF);
    appsTCF.setPropertyName("applications");
    column.setDataFormatter(appsTCF);
    tm.addColumn(column);
    
    // add the device column
    column = new TreeTableColumn("affectedArray", "rid.violation.colhead.Device");
    column.setType(TreeTableColumn.ColumnType.HTML);
    column.setCanSortByDatabase(false);
    column.setCanFilterByDatabase(false);
    column.setDataFormatter(new ViolationListModel.DeviceTCF());
    tm.addColumn(column);   
    
    // add the timeCreated column
    column = new TreeTableColumn("timeCreated", "rid.violation.colhead.Created");
    column.setType(TreeTableColumn.ColumnType.DATE);
    column.setVisible(false);
    tm.addColumn(column);

    // add the policy column
    column = new TreeTableColumn("policyName", "rid.violation.colhead.Policy");
    column.setType(TreeTableColumn.ColumnType.HTML);
    column.setDataFormatter(new ObjectLinkTCF("SCM_POLICY", "policyId" ));
    column.setVisible(false);
    column.setCanSortByDatabase(false);
    column.setCanFilterByDatabase(false);
    tm.addColumn(column);
    
    column = new TreeTableColumn("criticality","rid.violation.colhead.Critical");
    column.setVisible(false);
    // Criticality values are shown through I18NTCF with the rid.criticality. prefix; only database
    // filtering is turned off here, so database sorting stays on.
    column.setDataFormatter(new I18NTCF("rid.criticality."));
    column.setCanFilterByDatabase(false);
    tm.addColumn(column);

    // add the status column
    if (vioParam == ViolationParamEnum.CREATED) {
      column = new TreeTableColumn( "state", "rid.violation.colhead.Status");
      column.setType(TreeTableColumn.ColumnType.HTML);
      column.setDataFormatter(ViolationListModel.getStateFormatter());
      column.setCanSortByDatabase(false);
      column.setCanFilterByDatabase(false);
      tm.addColumn(column);
    }
    
    return tm;
  }
  
  public ModelAndView handleRequest(HttpServletRequest request, HttpServletResponse response) throws Exception {
    String changeId = request.getParameter(contextIdParamName);
    String vioParamStr = request.getParameter(violationParamName);
    // valueOf is case-sensitive: other text throws IllegalArgumentException and a missing
    // parameter throws NullPointerException, both before any data is read.
    ViolationParamEnum vioParam = ViolationParamEnum.valueOf(vioParamStr);
    TreeTableModel tm = createTableModel(request, vioParam);
    
    // lookup the change and get the ids of all its child changes
    DALFactory.getInstance();
    IDataAccessLayer dal = DALFactory.getDataLayer();
    IDataAccessSession session = dal.getNewSession();
    // The fetch join loads the children together with the change, so they can be walked before the
    // session is closed.
    HQLQuery query = new HQLQuery("from ScmChange c left join fetch c.childChanges where c.id='" + escapeHqlLiteral(changeId) + "'");
    StringBuffer ids = new StringBuffer();
    session.openSession(false);
    // Everything that uses the session sits inside try, so closeSession in finally also runs when
    // DataNotFoundError is thrown.
    try {
      ScmChange c = (ScmChange)session.getUniqueData(query);
      if (c == null) {
        throw new DataNotFoundError("change ID '" + changeId + "'");
      } else {
        // Builds a comma-separated list of quoted ids with the parent first, e.g. change c1 with
        // children c2 and c3 gives 'c1','c2','c3', which the in clause below uses.
        ids.append("'" + escapeHqlLiteral(changeId) + "'");
        Iterator<ScmChange> i = c.getChildChanges().iterator();
        while (i.hasNext()) {
          ScmChange child = i.next();
          ids.append(",'" + child.getId() + "'");
        }
      }
    } finally {
      session.closeSession();
    }

    // The two queries differ only in which collection links a violation to a change; distinct
    // stops a violation linked to several listed changes from appearing more than once.
    if (vioParam == ViolationParamEnum.CREATED) {
      query = new HQLQuery("select distinct v from Violation v, ScmChange c " +
          "where c in elements(v.createdChanges) " +
          "and c.id in (" + ids + ")", "v");
    } else {
      query = new HQLQuery("select distinct v from Violation v, ScmChange c " +
          "where c in elements(v.resolvedChanges) " +
          "and c.id in (" + ids + ")", "v");
    }	
    
    String clause = " v.category!='BestPract'";
    
    // The extra clause applies to both the created and the resolved query.
    query.setAdditionalWhereClause(clause);

    // The provider gets the finished query; the session above is already closed at this point.
    tm.setDataProvider(new DALTableDataProvider(query));
    return new ModelAndView("renderModel", "model", tm);
  }

  // doubles single quotes so the value stays inside the HQL string literal
  private static String escapeHqlLiteral(String value) {
    return value == null ? null : value.replace("'", "''");
  }

}
