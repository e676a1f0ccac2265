/*
 * Builds a table of one policy's violations, either unresolved (state 0) or resolved (state 1),
 * and reuses a table model already held in the session. The constructor fixes the model type and
 * its state condition. getDataModel then finds or builds the model under TABLE_MODEL_NAME plus the
 * type's number. It then attaches a new data provider filtered to the given policy id and that
 * state. The HQL query object lives on the instance and is reused across calls.
 */
package vrts.scm.ui.models;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.servlet.http.HttpServletRequest;

import vrts.ccsharedui.schema.HQLQuery;
import vrts.ccsharedui.utils.DBUtil;
import vrts.ccsharedui.widgets.WidgetHelper;
import vrts.ccsharedui.widgets.table.TreeTableColumn;
import vrts.ccsharedui.widgets.table.TreeTableModel;
import vrts.ccsharedui.widgets.table.controllers.TreeTableController;
import vrts.ccsharedui.widgets.table.dataproviders.DALTableDataProvider;
import vrts.ccsharedui.widgets.table.filters.KeywordFilter;
import vrts.ccsharedui.widgets.table.filters.TableFilter;
import vrts.ccsharedui.widgets.table.formatters.DefaultTableCellFormatter;
import vrts.scm.ui.widgets.table.formatters.MessageLinkTCF;
import vrts.scm.ui.widgets.table.formatters.ObjectLinkTCF;

/**
 * Generate unresolved or resolved violation table for a policy.
 */
public class RiskViolationModel {

    public static final String TABLE_MODEL_NAME = "vrts.scm.ui.RiskViolationTable";

    //  Enum for resolve status of risk table
    public static enum ModelType {

        /**
         * The number becomes the suffix of the table model name, for example
         * vrts.scm.ui.RiskViolationTable0 for UNRESOLVED.
         */
        UNRESOLVED(0), RESOLVED(1);

        int value;

        ModelType(int val) {
            value = val;
        }

        public String getValue() {
            return String.valueOf(value);
        }
    }

    ModelType mdType;
    HQLQuery query;
    String qStr;

    public RiskViolationModel() {
        this(RiskViolationModel.ModelType.UNRESOLVED);
    }

    /**
     * Sets the type and the state condition once. A null type leaves mdType null, so the switch
     * throws a NullPointerException. A later setModelType call changes the table name used by
     * getDataModel, but not qStr, which keeps the state chosen here.
     */
    public RiskViolationModel(ModelType type) {
        setModelType(type);

        switch (mdType) {
        case UNRESOLVED:
            qStr = " and vio.state=0";
            break;
        case RESOLVED:
            qStr = " and vio.state=1";
            break;
        default:
            qStr = " and vio.state=0";
            break;
        }
    }

    public RiskViolationModel setModelType(ModelType type) {
        if (type != null) {
            mdType = type;
        }

        return this;
    }

    public ModelType getModelType() {
        return mdType;
    }

    public TreeTableModel getDataModel(HttpServletRequest request,
            String objId) throws Exception {
        // The session key includes the type's number, so unresolved and resolved tables are looked
        // up separately.
        final String name = TABLE_MODEL_NAME + mdType.getValue();
        TreeTableModel model = TreeTableController.getFromSession(request,
                name);

        // query is created on first use by this instance, even when the model is cached in the
        // session.
        if (query == null) {
            query = new HQLQuery(
                    "vrts.scm.ui.valueobj.Violation", "vio");
        }
        if (model == null) {
            model = createDataModel(request, objId);
        }

        // The where clause and data provider are set on every call, even for a cached model, so
        // the rows follow the current objId. The id is escaped and quoted, and the state condition
        // is appended after it.
        String clause = " vio.policyId='" + DBUtil.escapeSybaseSpecialCharacters(objId) + "'" + qStr;
        query.setAdditionalWhereClause(clause);
        model.setDataProvider(new DALTableDataProvider(query));
        return model;
    }

    /**
     * Builds the single-select violation table with description, hidden id, host, LUN and creation
     * time columns, a keyword filter and two groupings. It attaches no data provider; getDataModel
     * does that.
     */
    protected TreeTableModel createDataModel(HttpServletRequest request,
            String objId) throws Exception {

        TreeTableModel tableModel = null;

        // Create table model
        tableModel = new TreeTableModel(TABLE_MODEL_NAME + mdType.getValue(),
        /* view name */null /* instance */);
        tableModel.setCanMultiSelectRows(false);
        tableModel.setForceColumnWidthResizable(true);
        tableModel.setRowIDColumnName("id"); // NOI18N

        /*
         * Col: Description
         */
        TreeTableColumn column = new TreeTableColumn("scmMessage",
                "rid.violation.colhead.Description"); // NOI18N
        column.setRelWidth(30);
        column.setMinWidth(100);
        // The description column cannot be sorted at all, not just by database.
        column.setCanSort(false);
        column.setType(TreeTableColumn.ColumnType.HTML);
        column.setDataFormatter(new MessageLinkTCF());
        column.setCanSortByDatabase(false);
        column.setCanFilterByDatabase(false);
        tableModel.addColumn(column);

        /*
         * Col: Id
         */
        column = new TreeTableColumn("id",
                "rid.violation.colhead.ViolationID"); // NOI18N
        column.setType(TreeTableColumn.ColumnType.HTML);
        column.setVisible(false);
        tableModel.addColumn(column);

        /*
         * Col: Affected host
         */
        column = new TreeTableColumn("affectedHost",
                "rid.violation.colhead.Host"); // NOI18N
        column.setType(TreeTableColumn.ColumnType.HTML);
        column.setDataFormatter(new ObjectLinkTCF("HAL_Host",
                "hostObjKey"));
        tableModel.addColumn(column);

        /*
         * Col: Affected LUN
         */
        column = new TreeTableColumn("affectedLUN",
                "rid.violation.colhead.LUN"); // NOI18N
        column.setType(TreeTableColumn.ColumnType.HTML);
        column.setDataFormatter(new ObjectLinkTCF("HAL_Disk",
                "lunObjKey"));
        tableModel.addColumn(column);

        /*
         * Col: Created
         */
        column = new TreeTableColumn("timeCreated",
                "rid.violation.colhead.Created"); // NOI18N
        column.setType(TreeTableColumn.ColumnType.DATE);
        column.setDataFormatter(new DefaultTableCellFormatter() {
            // Creation time is read from the row property and formatted; null shows empty, and
            // values that are not Dates show their toString text.
            public String formatCell(Object row, String colName) {

                return formatDate(WidgetHelper.getDataProperty(row, colName));
            }

            public String formatDate(Object obj) {

                if (obj == null) {
                    return "";
                }

                if (obj instanceof Date) {
                    long timeSinceEpoch = ((Date) obj).getTime();
                    GregorianCalendar cal = new GregorianCalendar();
                    cal.setTimeInMillis(timeSinceEpoch);

                    // Adds the default zone's standard and daylight offsets in effect at that
                    // instant before formatting. With a total offset of +2 hours, the millis grow
                    // by 7,200,000 before the short date-time format renders them.
                    timeSinceEpoch += (cal.get(Calendar.ZONE_OFFSET) + cal
                            .get(Calendar.DST_OFFSET));

                    DateFormat formatter = DateFormat.getDateTimeInstance(
                            DateFormat.SHORT, DateFormat.SHORT);

                    return formatter.format(new Date(timeSinceEpoch));
                }

                return obj.toString();
            }
        });
        tableModel.addColumn(column);

        /*
         * Filter
         */
        TableFilter filter = tableModel.getFilter();
        filter.addFilter(new KeywordFilter());

        // 'no grouping' is view only, not a real column in the query
        tableModel.addGrouping("rid.NoGrouping", new String[0]); // NOI18N
        tableModel.addGrouping("rid.violation.group.AffectedHost", // NOI18N
                new String[]{"affectedHost"}); // NOI18N

        return tableModel;
    }
}
