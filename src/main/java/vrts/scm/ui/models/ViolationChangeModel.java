/*
 * Builds a table of the changes linked to one violation, either the changes that created it or
 * those that resolved it, as the model type picks. getDataModel chooses the association for the
 * type and joins it in an HQL select of distinct ScmChange rows filtered to the escaped violation
 * id. It lays out change id, description and timestamp columns, sorted by time ascending.
 * getDescription gives the matching localized title. A new model is built on every call and
 * nothing is cached.
 */
package vrts.scm.ui.models;

import javax.servlet.http.HttpServletRequest;

import vrts.ccsharedui.schema.HQLQuery;
import vrts.ccsharedui.utils.AppResBundle;
import vrts.ccsharedui.utils.DBUtil;
import vrts.ccsharedui.widgets.table.TreeTableColumn;
import vrts.ccsharedui.widgets.table.TreeTableModel;
import vrts.ccsharedui.widgets.table.dataproviders.DALTableDataProvider;
import vrts.scm.ui.widgets.table.formatters.MessageLinkTCF;
import vrts.scm.ui.widgets.table.formatters.ObjectLinkTCF;

/**
 * Generate change-cause table 
 * which have create or resolve violations specified by id
 */
public class ViolationChangeModel {

    //  Enum for change-cause table
    public static enum ModelType {

        CREATE(0), RESOLVED(1);
        int value;

        ModelType(int val) {
            value = val;
        }

        public String getValue() {
            return String.valueOf(value);
        }
    }

    ModelType mdType;

    public ViolationChangeModel() {
        setModelType(ModelType.CREATE);
    }

    /**
     * Unlike setModelType, this assigns the type directly, so a null type is kept. getDataModel
     * then prints the resulting exception and returns null, and getDescription throws a
     * NullPointerException from its switch.
     */
    public ViolationChangeModel(ModelType type) {
        mdType = type;
    }

    public ViolationChangeModel setModelType(ModelType type) {
        if (type != null) {
            mdType = type;
        }
        return this;
    }

    public ModelType getModelType() {
        return mdType;
    }

    public TreeTableModel getDataModel(HttpServletRequest request,
            String objId) {

        TreeTableModel model = null;
        try {
            String qStr;
            switch (mdType) {
                case CREATE:
                    // Selecting distinct changes returns each change once, whichever association
                    // is joined.
                    qStr = "select distinct c from ScmChange c inner join c.createdViolations"
                            + " as vio";
                    break;
                case RESOLVED:
                    qStr = "select distinct c from ScmChange c inner join c.resolvedViolations"
                            + " as vio";
                    break;
                default:
                    throw new vrts.ccsharedui.errors.InternalError(
                            "Unknown changes type " + mdType);
            }
            HQLQuery query = new HQLQuery(qStr);
            // The query is a full select rather than an entity name and alias, so the root alias
            // is set separately to c, the alias used in the select.
            query.setRootAlias("c");
            String clause = " vio.id='" + DBUtil.escapeSybaseSpecialCharacters(objId) + "'";
            query.setAdditionalWhereClause(clause);

            // The table id ends with the enum constant's name, such as ViolCauseTableCREATE, not
            // with its number.
            model = new TreeTableModel("vrts.scm.ui.ViolCauseTable" + mdType.toString(), null);
            model.setCanMultiSelectRows(false);
            model.setResizeHeight(true);
            model.setForceColumnWidthResizable(true);

            /*
             * Col: Change ID
             */
            TreeTableColumn column = new TreeTableColumn("id", "rid.violation.cause.colhead.ChangeID");
            column.setType(TreeTableColumn.ColumnType.HTML);
            column.setDataFormatter(new ObjectLinkTCF("SCM_CHANGE",
                    "Id"));
            model.addColumn(column);

            /*
             * Col: Description
             */
            column = new TreeTableColumn("scmMessage",
                    "rid.violation.cause.colhead.Description");
            column.setRelWidth(100);
            column.setType(TreeTableColumn.ColumnType.HTML);
            column.setDataFormatter(new MessageLinkTCF());
            column.setCanSortByDatabase(false);
            column.setCanFilterByDatabase(false);
            model.addColumn(column);

            column = new TreeTableColumn("timeStamp",
                    "rid.violation.cause.colhead.DateTime");
            column.setType(TreeTableColumn.ColumnType.DATE);
            model.addColumn(column);

            /*
             * By default, the table is sorted by time stamp
             */
            model.getConfiguration().setSortOrder(
                    new String[]{"timeStamp"});
            model.getConfiguration().setSortDirection(
                    new TreeTableModel.SortDirection[]{TreeTableModel.SortDirection.ASCEND});

            model.setDataProvider(new DALTableDataProvider(query));
        } catch (Exception e) {
            System.out.println(e);
        }
        return model;
    }

    /**
     * Returns the localized title for creating or resolving changes, chosen by the current model
     * type.
     */
    public String getDescription() {

        String retStr = null;

        switch (mdType) {
            case CREATE:
                retStr = AppResBundle.getString("rid.violation.cause.CreateTitle");
                break;
            case RESOLVED:
                retStr = AppResBundle.getString("rid.violation.cause.ResolveTitle");
                break;
            default:
                break;
        }

        return retStr;
    }
}
