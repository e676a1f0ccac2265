package vrts.scm.ui.models;

import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

import vrts.ccsharedui.schema.FilterConstraint;
import vrts.ccsharedui.schema.HQLQuery;
import vrts.ccsharedui.utils.AppResBundle;
import vrts.ccsharedui.utils.DBUtil;
import vrts.ccsharedui.widgets.table.TreeTableColumn;
import vrts.ccsharedui.widgets.table.TreeTableModel;
import vrts.ccsharedui.widgets.table.TreeTableTaskMenuItem;
import vrts.ccsharedui.widgets.table.controllers.TableRequestHandler;
import vrts.ccsharedui.widgets.table.dataproviders.DALTableDataProvider;
import vrts.ccsharedui.widgets.table.dataproviders.ScrollableDataProvider;
import vrts.ccsharedui.widgets.table.filters.DefaultFilter;
import vrts.ccsharedui.widgets.table.filters.IFilter;
import vrts.ccsharedui.widgets.table.filters.KeywordFilter;
import vrts.ccsharedui.widgets.table.filters.TableFilter;
import vrts.ccsharedui.widgets.table.formatters.CollectionTCF;
import vrts.ccsharedui.widgets.table.formatters.DefaultTableCellFormatter;
import vrts.ccsharedui.widgets.table.formatters.I18NTCF;
import vrts.ccsharedui.widgets.table.formatters.ITableCellFormatter;
import vrts.ccsharedui.widgets.table.formatters.SimpleDateFormatter;
import vrts.ccsharedui.widgets.tabs.TabItemModel;
import vrts.ccsharedui.widgets.tabs.TabsModel;
import vrts.scm.ui.dispatcher.SCMViewHandler;
import vrts.scm.ui.valueobj.Violation;
import vrts.scm.ui.widgets.table.filters.ObjectIdCollectionFilter;
import vrts.scm.ui.widgets.table.filters.ObjectKeyFilter;
import vrts.scm.ui.widgets.table.formatters.MessageLinkTCF;
import vrts.scm.ui.widgets.table.formatters.ObjectLinkTCF;
import vrts.scm.ui.widgets.table.formatters.RTOTCF;
import vrts.scm.ui.widgets.table.formatters.ResolveByTCF;

/**
 * The Violation table model factory.
 *
 */
public class ViolationListModel {
    // Facet names
    public static final String FACET_UNRESOLVE = "rid.violation.facet.Unresolved";
    public static final String FACET_RESOLVE = "rid.violation.facet.Resolved";
    public static final String FACET_MANUAL_RESOLVE = "rid.violation.facet.ManuallyResolved";
    public static final String FACET_ALL = "rid.violation.facet.All";

    // Table model ID
    public static final String TABLE_MODEL_NAME = "vrts.scm.ui.ViolationsTable";
    public static final String TAB_MODEL_NAME = "vrts.scm.ui.ViolationTabs";

    public static final String VIOLATION_WIZARD_TABLE_ID = "vrts.scm.ui.ViolationsWizardModel";

    // Table Tasks
    // clear violation javascript funciton
    private static final String ClearViolationJS = "openClearViolationWindow";

    //creates violation table model to use in wizard popup.
    //the model is static, does not support sort and No facets.
    //only the violations passed (by id string) is shown in the uf.
    public static TreeTableModel getWizardTableModel(String strIds) {

        //create the model without the parent table id
        TreeTableModel wizModel = new
                TreeTableModel(VIOLATION_WIZARD_TABLE_ID, null);
        //make the focus off by default
        wizModel.setCanFocus(false);

        // Type: Can't be dropped. not sortable. no filter. override getTypeFormatter() to
        //provide link/ no link.
        TreeTableColumn column = new TreeTableColumn("ruleName", "Type");
        column.setRelWidth(20);
        column.setType(TreeTableColumn.ColumnType.HTML);
        //use the type forammter, give false to use direct navigation.
        column.setDataFormatter(getTypeFormatter(false));
        wizModel.addColumn(column);

        // Description: Can't be dropped.
        column = new TreeTableColumn("scmMessage",
                "rid.violation.colhead.Description");
        column.setRelWidth(20);
        column.setCanSort(false);
        column.setType(TreeTableColumn.ColumnType.HTML);
        column.setDataFormatter(new MessageLinkTCF());
        //turn of sorting and filtering by database, as we do not have
        //SQL and it helps in preventing from uers to sort on ui.
        column.setCanSortByDatabase(false);
        column.setCanFilterByDatabase(false);
        wizModel.addColumn(column);

        // Policy
        column = new TreeTableColumn("policyName", "rid.violation.colhead.Policy");
        column.setVisible(true);
        wizModel.addColumn(column);

        //now the data provider,set the prperty list as data provider.
        StringTokenizer tok = new StringTokenizer(strIds, ",");
        // Each comma-separated id becomes a quoted, escaped literal followed by a comma, e.g.
        // "a,b" yields 'a','b', once the trailing comma is dropped. Empty tokens are skipped by
        // StringTokenizer, so ",," adds nothing.
        StringBuilder strBuff = new StringBuilder(strIds.length());
        while (tok.hasMoreTokens()) {
            // Each id is escaped before it is spliced into the where clause, because the clause is
            // built by string concatenation rather than bound parameters.
            strBuff.append("'").append(DBUtil.escapeSybaseSpecialCharacters(
                    tok.nextToken())).append("',");
        }

        // Drops only the trailing comma left by the loop. With no ids the buffer stays empty and
        // the clause becomes "vio.id in ()", which this check does not guard against.
        if (strBuff.length() > 1) {
            strBuff.deleteCharAt(strBuff.length() - 1);
        }

        // Any failure while building the query or data provider is rethrown as an Error, so
        // callers cannot catch it as an ordinary Exception.
        try {
            HQLQuery query = new HQLQuery(Violation.class.getName(), "vio");
            String clause = " vio.id in (" + strBuff.toString() + ")";
            query.setAdditionalWhereClause(clause);
            wizModel.setDataProvider(new DALTableDataProvider(query));
        }
        catch (Exception ex) {
            throw new Error(
                    "ex in getting Policy details in deletePolicy.jsp: " + ex);
        }

        //return the constructed model.
        return wizModel;
    }

    /**
     * Return a formatter for state.
     *
     * @return Formatter for state.
     */
    public static ITableCellFormatter getStateFormatter() {
        return new DefaultTableCellFormatter() {
            public String formatCell(Object row, String colName) {
                String str = super.formatCell(row, colName);
                StringBuffer buff = new StringBuffer();
                // State "0" is the unresolved value and gets the UnResolved style; every other
                // value, including states 1 and 2, is styled as Resolved.
                if (str.compareToIgnoreCase("0") == 0)
                    buff.append("<span class='UnResolved'>");
                else
                    buff.append("<span class='Resolved'>");
                // The label comes from the resource key "rid.violation.state." plus the raw value,
                // so state 2 reads "rid.violation.state.2"; each state value needs a matching key.
                buff.append(AppResBundle.getString("rid.violation.state." + str));
                buff.append("</span>");

                return buff.toString();
            }


            // Sorting uses the localized label, not the raw number, so sort order follows the
            // translated text.
            public Object formatSortValue(Object row, String propName) {
                String str = super.formatCell(row, propName);
                return AppResBundle.getString("rid.violation.state." + str);
            }
        };
    }

    /**
     * Return a formatter for type.
     *
     * @param linkToSCM if the value should be link, if false the value is
     * displayed as navidational link.
     * @return Formatter for type.
     */
    public static ITableCellFormatter getTypeFormatter(boolean linkToSCM) {
        return (new ObjectLinkTCF("SCM_VIOLATIONS", null, "id",
                Boolean.valueOf(linkToSCM)) {
            // the formatter provides the following implementation:
            //1) if canCreate attribs are passed, it displays text AS link (i.e. 
            //      no js function is called. It is used in creating resolition, while
            //      we do not want to navigate)
            //2) if flags not passed. it assumes navigational links.
            //
            // This table should not depend on canCreate hading but
            // should provide its own implementation for this.
            protected String getDisplayData(Object row, String propName) {
                Violation v = (Violation) row;
                // A null row renders as an empty cell instead of failing on the cast result.
                if (v == null) //just forbear.
                    return "";

                String ruleName = v.getRuleName();
                return AppResBundle.getString(
                        "rid.violation.type." + ruleName);
            }

            // The link's text is escaped, so the style goes around the link.
            public String formatCell(Object row, String propName) {
                Violation v = (Violation) row;
                // Violation state "unresolved"
                StringBuffer buff = new StringBuffer();
                String cls = "";
                // Only state 0 adds a class; other states emit an empty class attribute, so only
                // unresolved types get the unresolvedViolationType style.
                if (v != null && v.getState().intValue() == 0)
                    cls += "unresolvedViolationType";
                buff.append("<span class=\"" + cls + "\">");
                buff.append(super.formatCell(row, propName));
                buff.append("</span>");
                return buff.toString();
            }


            // Unlike getDisplayData, there is no null check here, so a null row fails on
            // getRuleName.
            public Object formatSortValue(Object row, String propName) {
                Violation v = (Violation) row;
                return AppResBundle.getString(
                        "rid.violation.type." + v.getRuleName());
            }

            public String formatDetail(Object row, String propName) {
                return formatCell(row, propName);
            }


            // Group headers receive the raw rule name and localize it with the same key prefix the
            // cells use, so grouped and ungrouped views show the same text.
            public String formatGroupNode(String data, String propName) {
                return AppResBundle.getString("rid.violation.type." + data);
            }
        }
        );
    }

    public static TabsModel createTabModel() {
        TabsModel tabModel = null;
        tabModel = new TabsModel();
        tabModel.setId(TAB_MODEL_NAME);
        List<TabItemModel> tabItems = new LinkedList<>();
        TabItemModel tab = new TabItemModel();
        tab.setText(AppResBundle.getString("rid.violation.tab.Details"));
        // Each tab URL ends in "?" or already carries a query string, so the detail pane can
        // append the selected context parameters to it.
        tab.setURL(SCMViewHandler.getSpringsPath() + "violationDetail?");
        tabItems.add(tab);
        tab = new TabItemModel();
        tab.setText(AppResBundle.getString("rid.violation.tab.CreatedChange"));
        tab.setURL(SCMViewHandler.getSpringsPath() + "violationCreated?");
        tabItems.add(tab);
        tab = new TabItemModel();
        tab.setText(AppResBundle.getString("rid.violation.tab.ResolvedChange"));
        tab.setURL(SCMViewHandler.getSpringsPath() + "violationResolved?");
        tabItems.add(tab);
        tab = new TabItemModel();
        tab.setText(AppResBundle.getString("rid.violation.tab.Paths"));
        tab.setURL(SCMViewHandler.getSpringsPath() +
                "inventoryPathPathsDetail?contextIdType=violationID");
        tabItems.add(tab);
        tabModel.setTabItems(tabItems);
        //now set the context JS object.
        tabModel.setJsContextObject("detailPaneContext");
        return tabModel;
    }

    /**
     * Create the violation table model.
     *
     * @param canManagePolicies Value that indicates whether a policy
     *                 manageable value.
     * @return A empty table model.
     * @throws Exception
     */
    public static TreeTableModel createTableModel(boolean canManagePolicies) throws Exception {
        TreeTableModel tableModel = null;
        //Now construct the default table model
        KeywordFilter kf = new KeywordFilter();
        
        HQLQuery query = new HQLQuery(Violation.class.getName(), "vio");
        //create date formatter.
        SimpleDateFormatter shortDateTCF =
                new SimpleDateFormatter("yyyy-MM-dd HH:mm:ss z");

        // Best-practice entries are excluded at the query level, so no filter or facet can show
        // them in this table.
        String clause = " vio.category!='BestPract'";
        query.setAdditionalWhereClause(clause);

        // Table model
        tableModel =
                new TreeTableModel(TABLE_MODEL_NAME);
        tableModel.setCanMultiSelectRows(true);
        tableModel.setForceColumnWidthResizable(true);
        // Javascript function called when table has focus
        tableModel.setOnFocusHandler("CCSHAREDUI.splitpane.setDetailContextByTable");
        // The row id column is used only as the cache key for rows.
        tableModel.setRowIDColumnName("id");//for caching  only
        // Filters
        TableFilter filter = tableModel.getFilter();
        filter.setOnSubmitHandler("CCSHAREDUI.splitpane.clearDetailContext");
        // Keyword searches go to the database only, not to rows already loaded.
        kf.setLimitSearchToDB(true);
        filter.addFilter(kf);
        filter.addFilter(new StatusFilter());
        filter.addFilter(new ObjectKeyFilter("id", "SCM_VIOLATIONS", AppResBundle.getString(
                "rid.violation.filter.Violation")));
        filter.addFilter(new ObjectKeyFilter("policyId", "SCM_POLICY", AppResBundle.getString(
                "rid.violation.filter.Policy")));
        filter.addFilter(new ObjectKeyFilter("hostObjKey", "HAL_Host", AppResBundle.getString(
                "rid.violation.filter.Host")));
        filter.addFilter(new ObjectKeyFilter("lunObjKey", "HAL_Disk", AppResBundle.getString(
                "rid.violation.filter.LUN")));
        filter.addFilter(new ObjectIdCollectionFilter("appObjKeys", AppResBundle.getString(
                "rid.violation.filter.App")));
        filter.addFilter(new ObjectKeyFilter("arrayObjKey", "HAL_StorageArray", AppResBundle.getString(
                "rid.violation.filter.Array")));
        filter.addFilter(new ObjectKeyFilter("hbaObjKey", "FC_HBA", AppResBundle.getString(
                "rid.violation.filter.HBA")));
        filter.addFilter(new ObjectKeyFilter("switchObjKey", "FC_SanSwitch", AppResBundle.getString(
                "rid.violation.filter.Switch")));

        // Type: Can't be dropped. not sortable. no filter. override getTypeFormatter() to
        //provide link/ no link.
        TreeTableColumn column = new TreeTableColumn("ruleName", "Type");
        column.setRelWidth(20);
        // Type values are localized through resource keys, so database order on the raw rule name
        // would not match the displayed text; sorting is turned off altogether.
        column.setCanSort(false);
        column.setType(TreeTableColumn.ColumnType.HTML);
        column.setDataFormatter(getTypeFormatter(false));
        //As we dont support sub conn to sql querry, resort is prevented.
        column.setCanSortByDatabase(false);
        column.setCanFilterByDatabase(false);
        tableModel.addColumn(column);

        // ViolationId
        column = new TreeTableColumn("id",
                "rid.violation.colhead.ViolationID");
        column.setType(TreeTableColumn.ColumnType.HTML);
        // The id column is hidden but is still needed for the row id and the "id" filters and
        // drill-down.
        column.setVisible(false);
        tableModel.addColumn(column);
        
        // Host.
        column = new TreeTableColumn("affectedHost", "rid.violation.colhead.Host");
        column.setType(TreeTableColumn.ColumnType.HTML);
        column.setDataFormatter(new ObjectLinkTCF("HAL_Host", "hostObjKey"));
        tableModel.addColumn(column);

        // LUN
        column = new TreeTableColumn("affectedLUN", "rid.violation.colhead.LUN");
        column.setType(TreeTableColumn.ColumnType.HTML);
        column.setDataFormatter(new ObjectLinkTCF("HAL_Disk", "lunObjKey"));
        tableModel.addColumn(column);

        // App
        column = new TreeTableColumn("affectedApp", "rid.violation.colhead.App");
        column.setType(TreeTableColumn.ColumnType.HTML);
        ObjectLinkTCF otcf = new ObjectLinkTCF("Apps_Application", "objectKey");
        otcf.setDisplayNameProperty("displayName");
        CollectionTCF ctcf = new CollectionTCF(otcf);
        // Each affected application in the "applications" collection is rendered as its own link
        // by the wrapped formatter.
        ctcf.setPropertyName("applications");
        column.setDataFormatter(ctcf);
        tableModel.addColumn(column);

        // Disk Array, Switch or HBA
        column = new TreeTableColumn("affectedArray", "rid.violation.colhead.Device");
        column.setType(TreeTableColumn.ColumnType.HTML);
        column.setDataFormatter(new DeviceTCF());
        tableModel.addColumn(column);

        // Time Created
        column = new TreeTableColumn("timeCreated", "rid.violation.colhead.Created");
        column.setType(TreeTableColumn.ColumnType.DATE);
        column.setDataFormatter(shortDateTCF);
        tableModel.addColumn(column);

        // Policy
        column = new TreeTableColumn("policyName", "rid.violation.colhead.Policy");
        column.setVisible(true);
        column.setType(TreeTableColumn.ColumnType.HTML);
        column.setDataFormatter(new ObjectLinkTCF("SCM_POLICY", "policyId"));
        tableModel.addColumn(column);

        // Criticality
        // Filter by database not supported for criticality.
        column = new TreeTableColumn("criticality", "rid.violation.colhead.Critical");
        column.setVisible(false);
        // For localization support.
        column.setDataFormatter(new I18NTCF("rid.criticality."));
        // Criticality is shown through localized keys, so a database filter on the raw value would
        // not match the displayed text.
        column.setCanFilterByDatabase(false);
        tableModel.addColumn(column);

        // State
        // Filter by database not supported for state.
        column = new TreeTableColumn("state", "rid.violation.colhead.Status");
        column.setVisible(false);
        column.setType(TreeTableColumn.ColumnType.HTML);
        column.setDataFormatter(getStateFormatter());
        column.setCanFilterByDatabase(false);
        // State is filtered only through the StatusFilter facets, not by a column filter.
        column.setCanFilter(false);
        tableModel.addColumn(column);

        // Created changes reference.
        column = new TreeTableColumn("createdChanges.size",
                "rid.violation.colhead.CreatedChanges");
        column.setVisible(false);
        column.setType(TreeTableColumn.ColumnType.NUMBERS);
        tableModel.addColumn(column);

        // Resolved changes reference.
        column = new TreeTableColumn("resolvedChanges.size",
                "rid.violation.colhead.ResolvedChanges");
        column.setVisible(false);
        column.setType(TreeTableColumn.ColumnType.NUMBERS);
        tableModel.addColumn(column);

        // Remaining/ time ti resolve
        // Derived property, can not sort, filter by DB.
        column = new TreeTableColumn("remaining",
                "rid.violation.colhead.RemainingTime");
        column.setType(TreeTableColumn.ColumnType.HTML);
        column.setDataFormatter(new RTOTCF());
        column.setVisible(false);
        column.setCanSortByDatabase(false);
        column.setCanFilterByDatabase(false);
        column.setCanSort(false);
        column.setCanFilter(false);
        tableModel.addColumn(column);

        // RTO/ Resolve by time.
        // Derived property. can not sort, filter by DB.
        column = new TreeTableColumn("rto",
                "rid.violation.colhead.ResolveBy");
        column.setType(TreeTableColumn.ColumnType.DATE);
        column.setVisible(false);
        column.setDataFormatter(new ResolveByTCF());
        column.setCanSortByDatabase(false);
        column.setCanFilterByDatabase(false);
        column.setCanSort(false);
        column.setCanFilter(false);
        tableModel.addColumn(column);

        // Time Resolved
        column = new TreeTableColumn("timeResolved",
                "rid.violation.colhead.ResolvedTime");
        column.setType(TreeTableColumn.ColumnType.DATE);
        column.setDataFormatter(shortDateTCF);
        column.setVisible(false);
        tableModel.addColumn(column);

        // Category
        // default is invisible
        column = new TreeTableColumn("category",
                "rid.violation.colhead.Category");
        column.setVisible(false);
        tableModel.addColumn(column);

        // Tasks
        // adde always, but handle through custom handlers from the table data provider
        tableModel.addTask(new TreeTableTaskMenuItem("rid.violation.task.clear",
                ClearViolationJS,
                6,
                canManagePolicies));

        //now add various groupings supported for virtual groups.
        tableModel.addGrouping("rid.NoGrouping", new String[0]);
        tableModel.addGrouping("rid.violation.group.ViolationType", new String[]{"ruleName"});
        tableModel.addGrouping("rid.violation.group.AffectedHost", new String[]{"affectedHost"});
        tableModel.addGrouping("rid.violation.group.AffectedApp", new String[]{"affectedApp"});
        tableModel.addGrouping("rid.violation.group.HostApp", new String[]{"affectedHost", "affectedApp"});
        tableModel.addGrouping("rid.violation.group.Policy", new String[]{"policyName"});

        // Create data source
        tableModel.setDataProvider(new ScrollableDataProvider(query));

        //
        // Set default facet
        //
        tableModel.getDefaultConfiguration().
                setFilterConstraint("state",
                new FilterConstraint("state",
                FilterConstraint.ComparisonType.EQ,
                UN_RESOLVED_CONSTRAINT));

        return tableModel;
    }

    public static TableRequestHandler getTableRequestHandler() {
        TableRequestHandler tableRequestHandler = new TableRequestHandler();

        //set of handlers for drill down for NAS explorer details.
        //FOR policy, can go to violation.
        tableRequestHandler.addFilterByObjIDHandler("SCM_POLICY", "policyId");

        //FOR SCM_violation , can come from any tab based, kw search or
        //by clicking oo violation thru wizard, as a result only scope is possible.
        tableRequestHandler.addFilterByObjIDHandler(
                "SCM_VIOLATIONS", "id");

        //add host driil down
        tableRequestHandler.addFilterByObjIDHandler("HAL_Host", "hostObjKey");

        //disk
        tableRequestHandler.addFilterByObjIDHandler("HAL_Disk", "lunObjKey");

        //array and switch
        tableRequestHandler.addFilterByObjIDHandler("HAL_StorageArray",
                "arrayObjKey");
        tableRequestHandler.addFilterByObjIDHandler("FC_SanSwitch",
                "switchObjKey");
        //add hba
        tableRequestHandler.addFilterByObjIDHandler("FC_HBA", "hbaObjKey");

        //app. NOTE: we are handling this as ONLY scope applications and not as linit 1
        tableRequestHandler.addFilterByObjIDHandler("Apps_Application", "appObjKeys");

        return tableRequestHandler;
    }

    /**
     * State values used by the facets: 0 unresolved, 1 resolved, 2 and above manually resolved.
     */
    private final static Integer UN_RESOLVED_CONSTRAINT =
            new Integer(0);
    private final static Integer RESOLVED_CONSTRAINT =
            new Integer(1);
    private final static Integer MANUAL_RESOLVED_CONSTRAINT =
            new Integer(2);

    /**
     * Status facets over the "state" property; one facet is chosen at a time.
     */
    private static class StatusFilter extends DefaultFilter {
        public StatusFilter() {
            super("state", "rid.violation.colhead.Status",
                    IFilter.ValueType.NUMBER);
            // Facets must be in place before the filter is used, so they are registered in the
            // constructor.
            initialize();
        }

        void initialize() {
            //NOTE: use the prop name as that is used by the default filter
            //constraint impl. in this case it is "state".

            predefinedConstraints.put(FACET_UNRESOLVE,
                    new FilterConstraint(getID(),
                    FilterConstraint.ComparisonType.EQ,
                    UN_RESOLVED_CONSTRAINT));
            predefinedConstraints.put(FACET_RESOLVE,
                    new FilterConstraint(getID(),
                    FilterConstraint.ComparisonType.EQ,
                    RESOLVED_CONSTRAINT));
            // GE rather than EQ, so every state value from 2 upward counts as manually resolved.
            predefinedConstraints.put(FACET_MANUAL_RESOLVE,
                    new FilterConstraint(getID(),
                    FilterConstraint.ComparisonType.GE,
                    MANUAL_RESOLVED_CONSTRAINT));
            // The "All" facet maps to a null constraint, which places no restriction on state.
            predefinedConstraints.put(FACET_ALL,
                    (FilterConstraint) null);
            setFacetFilter(true);
        }
    } //class StatusFilter

    //inner class for affected device TCF.
    public static class DeviceTCF extends DefaultTableCellFormatter {
        //HEAVY weight for each instance. objects will be created each time NEW TCF is created.
        ObjectLinkTCF arrayTCF = new ObjectLinkTCF("HAL_StorageArray",
                "arrayObjKey");
        /**
         * These formatters are created once per DeviceTCF instance, so each new DeviceTCF pays for
         * three of them.
         */
        ObjectLinkTCF switchTCF = new ObjectLinkTCF("FC_SanSwitch",
                "switchObjKey");
        ObjectLinkTCF hbaTCF = new ObjectLinkTCF("FC_HBA", "hbaObjKey");

        public String formatCell(Object row, String propName) {
            //note since propName is ignored, it becomes easier to keep
            //all thesee indifferent prop names within this only.
            String retStr = "";
            if (row instanceof Violation) {
                // The array uses the column's own property name, while switch and HBA use fixed
                // names, so this formatter fits only the affectedArray column.
                String arrStr = arrayTCF.formatCell(row, propName);
                String swStr = switchTCF.formatCell(row, "affectedSwitch");
                String hbaStr = hbaTCF.formatCell(row, "affectedHBA");
                // Non-blank parts are joined with ", " in the order array, switch, HBA; a row with
                // none gives an empty string.
                if (arrStr != null && arrStr.trim().length() > 0)
                    retStr = arrStr;
                if (swStr != null && swStr.trim().length() > 0)
                    retStr += retStr.length() > 0 ? ", " + swStr : swStr;
                if (hbaStr != null && hbaStr.trim().length() > 0)
                    retStr += retStr.length() > 0 ? ", " + hbaStr : hbaStr;
            }
            return retStr;
        }


        /**
         * Sorting uses the first non-null value among array, switch and HBA, so a row with both an
         * array and a switch sorts by the array alone.
         */
        public Object formatSortValue(Object row, String propName) {
            Object obj = arrayTCF.formatSortValue(row, propName);
            if (obj != null)
                return obj;
            obj = switchTCF.formatSortValue(row, "affectedSwitch");
            if (obj != null)
                return obj;
            obj = hbaTCF.formatSortValue(row, "affectedHBA");
            return obj;
        }


        public String formatGroupNode(String data, String propName) {
            // Blank or null group values are shown under a literal "Unknown" header, which is not
            // localized.
            if (data == null || data.trim().length() < 1)
                return "Unknown";
            return data;
        }
    }
}
