/*
 * Builds the table and tab models for the best-practice policy page and answers queries about
 * policies selected by id. Every id string from the page passes through toIdList, which quotes and
 * escapes each entry. The result goes into a 'pol.id in (...)' clause added to an HQLQuery. Table
 * models wrap that query in a DALTableDataProvider, while the query helpers fetch rows at once
 * from DALFactory's data layer. The full table and the selection table share the same name and
 * status column formatters; the full table adds a count column, row tasks, a keyword filter and a
 * default sort. All methods are static and keep no state between calls.
 */
package vrts.scm.ui.models;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import vrts.ccsharedui.dal.DALFactory;
import vrts.ccsharedui.schema.HQLQuery;
import vrts.ccsharedui.utils.AppResBundle;
import vrts.ccsharedui.utils.DBUtil;
import vrts.ccsharedui.widgets.table.TreeTableColumn;
import vrts.ccsharedui.widgets.table.TreeTableModel;
import vrts.ccsharedui.widgets.table.TreeTableTaskMenuItem;
import vrts.ccsharedui.widgets.table.dataproviders.DALTableDataProvider;
import vrts.ccsharedui.widgets.table.filters.KeywordFilter;
import vrts.ccsharedui.widgets.table.filters.TableFilter;
import vrts.ccsharedui.widgets.table.formatters.DefaultTableCellFormatter;
import vrts.ccsharedui.widgets.tabs.TabItemModel;
import vrts.ccsharedui.widgets.tabs.TabsModel;
import vrts.scm.ui.dispatcher.SCMViewHandler;
import vrts.scm.ui.valueobj.Condition;
import vrts.scm.ui.valueobj.Policy;

public class RiskPageModel {

    public static final String TAB_MODEL_NAME = "vrts.scm.ui.RiskTabs";
    public static final String TABLE_MODEL_NAME = "vrts.scm.ui.RiskTable";
    public static final String RISK_WIZARD_TABLE_ID = "vrts.scm.ui.ViolationsWizardModel";
    /**
     * Passed to TreeTableTaskMenuItem as the handlers of the enable, disable and edit tasks built
     * in createTableModel.
     */
    final static String EnableJS = "openEnableWindow";
    final static String DisableJS = "openDisableWindow";
    final static String EditJS = "openEditWindow";

    /**
     * Turns a comma-separated id string into a quoted, escaped list for an HQL 'in (...)' clause.
     * Each entry is trimmed, one pair of surrounding single quotes is stripped if present, and the
     * rest is escaped and quoted again. For example, "'p1', p2" becomes "'p1','p2'" when neither
     * id holds special characters. A null input yields the bare word null, so the clause reads 'in
     * (null)'.
     */
    private static String toIdList(String strIds) {
        if (strIds == null) {
            return "null"; // NOI18N
        }

        StringBuilder sb = new StringBuilder();

        for (String id : strIds.split(",")) {
            id = id.trim();

            // Stripping needs at least two characters, so a lone quote is not treated as a quoted
            // id; it is kept and passed to the escape routine.
            if (id.length() >= 2 && id.startsWith("'") && id.endsWith("'")) {
                id = id.substring(1, id.length() - 1);
            }

            if (sb.length() > 0) {
                sb.append(',');
            }

            // Escaping runs on the bare id and the quotes are added around its result, so only the
            // id text itself goes through DBUtil.escapeSybaseSpecialCharacters.
            sb.append('\'').append(DBUtil.escapeSybaseSpecialCharacters(id)).append('\'');
        }

        return sb.toString();
    }

    /**
     * Builds a view of just the policies whose ids are in strIds. It has the same name, hidden id
     * and status columns as createTableModel, but no count column, tasks, filter or default sort.
     * The model has no instance name and cannot take focus. Any exception while setting up the
     * query is rethrown as an Error carrying its text, so callers get no checked exception.
     */
    public static TreeTableModel getSelectedIdsModel(String strIds) {

        TreeTableModel selModel = new TreeTableModel(RISK_WIZARD_TABLE_ID, /* 
                                                                             * view
                                                                             * name
                                                                             */
        null /* instance */);

        selModel.setCanFocus(false);

        TreeTableColumn column = new TreeTableColumn("name", "rid.risk.colhead.name");
        column.setRelWidth(20);
        column.setType(TreeTableColumn.ColumnType.HTML);
        // Name cells show the text found under 'rid.risk.policyname.' plus the stored name, in a
        // span with class UnResolved when the policy has any unresolved violations. Rows that are
        // not Policy objects, or have no name, render empty.
        column.setDataFormatter(new DefaultTableCellFormatter() {
                    public String formatCell(Object row, String colName) {

                        if (row instanceof Policy) {
                            Policy pol = (Policy) row;
                            String val = pol.getName();

                            if (val == null) {
                                return "";
                            }

                            String str;

                            if (pol.getUnresolvedViolationCount().intValue() > 0) {
                                str = "<span class='UnResolved'>"; // NOI18N
                            } else {
                                str = "<span>";
                            }

                            return (str + AppResBundle.getString("rid.risk.policyname." // NOI18N
                                    + val) + "</span>");
                        } else {
                            return "";
                        }
                    }

                    // The sort key is the same localized name without markup; unlike formatCell,
                    // this casts every row to Policy with no type check.
                    public Object formatSortValue(Object row, String propName) {

                        Policy pol = (Policy) row;
                        String val = pol.getName();

                        return AppResBundle.getString("rid.risk.policyname." // NOI18N
                                + val);
                    }
                });
        // Database sorting and filtering are both off for the name column, while the status column
        // below turns off only database filtering.
        column.setCanSortByDatabase(false);
        column.setCanFilterByDatabase(false);
        selModel.addColumn(column);

        column = new TreeTableColumn("id", "rid.th.policies.id");
        column.setVisible(false);
        column.setRelWidth(5);
        selModel.addColumn(column);

        column = new TreeTableColumn("enabled", "rid.risk.colhead.status");
        column.setRelWidth(10);
        column.setType(TreeTableColumn.ColumnType.HTML);
        // Status cells show a localized enabled or disabled label with a matching CSS class; the
        // sort value is the enabled flag itself.
        column.setDataFormatter(new DefaultTableCellFormatter() {
                    public String formatCell(Object row, String propName) {

                        Policy p = (Policy) row;
                        String str;

                        if (p.isEnabled()) {
                            str = "<span class='RiskEnabled'>"
                                    + AppResBundle.getString("rid.risk.status.enabled") // NOI18N
                                    + "</span>"; // NOI18N
                        } else {
                            str = "<span class='RiskDisabled'>"
                                    + AppResBundle.getString("rid.risk.status.disabled") // NOI18N
                                    + "</span>"; // NOI18N
                        }

                        return str;
                    }

                    public Object formatSortValue(Object row, String propName) {

                        Policy p = (Policy) row;

                        return p.isEnabled();
                    }
                });
        column.setCanFilterByDatabase(false);
        selModel.addColumn(column);

        // vrts.scm.ui.valueobj.BestPractices
        try {
            HQLQuery query = new HQLQuery("vrts.scm.ui.valueobj.BestPractices", "pol");
            String clause = " pol.id in (" + toIdList(strIds) + ")";
            query.setAdditionalWhereClause(clause);
            DALTableDataProvider dataProvider = new DALTableDataProvider(query);
            selModel.setDataProvider(dataProvider);
        } catch (Exception ex) {
            throw new Error("ex in getting risk details in RiskPageModel." + "getSelectedIdsModel: " + ex); // NOI18N
        }

        return selModel;
    }

    /**
     * Builds the detail pane with two tabs, details and unresolve details, added in that order.
     * Each tab URL is a path under SCMViewHandler.getSpringsPath() ending in '?'.
     */
    public static TabsModel createTabModel() {

        TabsModel tabModel = null;
        tabModel = new TabsModel();
        tabModel.setId(TAB_MODEL_NAME);

        List<TabItemModel> tabItems = new LinkedList<TabItemModel>();
        TabItemModel tab;

        tab = new TabItemModel();
        tab.setText(AppResBundle.getString("rid.violation.tab.Details")); // NOI18N
        tab.setURL(SCMViewHandler.getSpringsPath() + "riskDetail?"); // NOI18N
        tabItems.add(tab);

        tab = new TabItemModel();
        tab.setText(AppResBundle.getString("rid.risk.tab.UnresolveDetails")); // NOI18N
        tab.setURL(SCMViewHandler.getSpringsPath() + "riskUnresolve?"); // NOI18N
        tabItems.add(tab);

        tabModel.setTabItems(tabItems);

        // name of the JavaScript object acting as the "context" for the
        // detail pane section
        tabModel.setJsContextObject("detailPaneContext"); // NOI18N

        return tabModel;
    }

    /**
     * Builds the main policy table over the BestPractices query with no extra where clause. It
     * allows multi-row selection and adds the name, hidden id, status and unresolved count
     * columns, enable, disable and edit tasks, a keyword filter and an ascending sort by name.
     * canManagePolicies is passed unchanged to all three tasks. Unlike getSelectedIdsModel,
     * exceptions propagate to the caller.
     */
    public static TreeTableModel createTableModel(
        boolean canManagePolicies) throws Exception {

        TreeTableModel tableModel = null;
        HQLQuery query = new HQLQuery("vrts.scm.ui.valueobj.BestPractices", "pol"); // NOI18N
        tableModel = new TreeTableModel(TABLE_MODEL_NAME);
        tableModel.setDataProvider(new DALTableDataProvider(query));
        tableModel.setCanMultiSelectRows(true);
        tableModel.setForceColumnWidthResizable(true);
        // Focusing the table calls a shared split-pane handler, and rows are identified by the id
        // column even though that column is hidden.
        tableModel.setOnFocusHandler("CCSHAREDUI.splitpane.setDetailContextByTable"); // NOI18N
        tableModel.setRowIDColumnName("id");

        TreeTableColumn column = new TreeTableColumn("name", "rid.risk.colhead.name");
        column.setRelWidth(20);
        column.setType(TreeTableColumn.ColumnType.HTML);
        // This formatter repeats the one in getSelectedIdsModel, so a change to one must be made
        // in both to keep the two tables alike.
        column.setDataFormatter(new DefaultTableCellFormatter() {
                    public String formatCell(Object row, String colName) {

                        if (row instanceof Policy) {
                            Policy pol = (Policy) row;
                            String val = pol.getName();

                            if (val == null) {
                                return "";
                            }

                            String str;

                            if (pol.getUnresolvedViolationCount().intValue() > 0) {
                                str = "<span class='UnResolved'>"; // NOI18N
                            } else {
                                str = "<span>"; // NOI18N
                            }

                            return (str + AppResBundle.getString("rid.risk.policyname." // NOI18N
                                    + val) + "</span>"); // NOI18N
                        } else {
                            return "";
                        }
                    }

                    public Object formatSortValue(Object row, String propName) {

                        Policy pol = (Policy) row;
                        String val = pol.getName();

                        return AppResBundle.getString("rid.risk.policyname." // NOI18N
                                + val);
                    }
                });
        column.setCanSortByDatabase(false);
        column.setCanFilterByDatabase(false);
        tableModel.addColumn(column);

        column = new TreeTableColumn("id", "rid.th.policies.id");
        column.setVisible(false);
        column.setRelWidth(5);
        tableModel.addColumn(column);

        column = new TreeTableColumn("enabled", "rid.risk.colhead.status");
        column.setRelWidth(10);
        column.setType(TreeTableColumn.ColumnType.HTML);
        column.setDataFormatter(new DefaultTableCellFormatter() {
                    public String formatCell(Object row, String propName) {

                        Policy p = (Policy) row;
                        String str;

                        if (p.isEnabled()) {
                            str = "<span class='RiskEnabled'>"
                                    + AppResBundle.getString("rid.risk.status.enabled") // NOI18N
                                    + "</span>"; // NOI18N
                        } else {
                            str = "<span class='RiskDisabled'>"
                                    + AppResBundle.getString("rid.risk.status.disabled") // NOI18N
                                    + "</span>"; // NOI18N
                        }

                        return str;
                    }

                    public Object formatSortValue(Object row, String propName) {

                        Policy p = (Policy) row;

                        return p.isEnabled();
                    }
                });
        column.setCanFilterByDatabase(false);
        tableModel.addColumn(column);

        // Shows the unresolved violation count as an Integer's text, in an UnResolved span when
        // above zero. This column has no formatSortValue override and leaves database sort and
        // filter at their defaults.
        column = new TreeTableColumn("unresolvedViolationCount",
                "rid.risk.colhead" // NOI18N
                        + ".unresolvedViolationCount"); // NOI18N
        column.setRelWidth(5);
        column.setType(TreeTableColumn.ColumnType.HTML);
        column.setDataFormatter(new DefaultTableCellFormatter() {
                    public String formatCell(Object row, String colName) {

                        if (row instanceof Policy) {
                            Policy pol = (Policy) row;
                            Integer val = pol.getUnresolvedViolationCount();

                            String str;

                            if (val.intValue() > 0) {
                                str = "<span class='UnResolved'>"; // NOI18N
                            } else {
                                str = "<span>"; // NOI18N
                            }

                            return (str + val.toString() + "</span>");
                        } else {
                            return "";
                        }
                    }
                });
        tableModel.addColumn(column);


        // Each task gets its handler constant, a number passed as written and the
        // canManagePolicies flag.
        tableModel.addTask(new TreeTableTaskMenuItem("rid.risk.task.enable", EnableJS, 6, canManagePolicies)); // NOI18N
        tableModel.addTask(new TreeTableTaskMenuItem("rid.risk.task.disable", DisableJS, 6, canManagePolicies)); // NOI18N
        tableModel.addTask(new TreeTableTaskMenuItem("rid.risk.task.edit", EditJS, 2, canManagePolicies)); // NOI18N

        /*
         * Keyword filter
         */
        TableFilter filter = tableModel.getFilter();
        // Submitting the filter clears the detail-pane context; the keyword filter is added to the
        // filter object the table already holds.
        filter.setOnSubmitHandler("CCSHAREDUI.splitpane.clearDetailContext"); // NOI18N
        filter.addFilter(new KeywordFilter());

        /*
         * Default sort order
         */
        tableModel.getConfiguration().setSortOrder(new String[]{"name"}); // NOI18N
        tableModel.getConfiguration().setSortDirection(new TreeTableModel.SortDirection[]{
                    TreeTableModel.SortDirection.ASCEND}); // NOI18N

        return tableModel;
    }

    /**
     * Loads the policies of type 'BestPract' with the given ids and fetches their conditions in
     * the same query. Because the join is an inner join, policies with no conditions are left out.
     * Failures are rethrown as an Error.
     */
    protected static List getPolicyObj(String strId) {
        List resultList = null;

        try {
            HQLQuery query = new HQLQuery("from Policy pol inner join fetch pol.conditions " // NOI18N
                    + "where pol.type='BestPract'", "pol"); // NOI18N
            String clause = " pol.id in (" + toIdList(strId) + ")"; // NOI18N
            query.setAdditionalWhereClause(clause);
            resultList = DALFactory.getDataLayer().getDataSet(query);
        } catch (Exception ex) {
            throw new Error("ex in getting risk details in RiskPageModel." + "isSelectedIdEditable: " + ex); // NOI18N
        }

        return resultList;
    }

    /**
     * Returns the first editable condition of the first row returned for strId, in whatever order
     * its condition set iterates. It returns null when no row comes back, the first row is not a
     * Policy, or none of its conditions is editable. Only the first row is examined, even when
     * strId lists several ids.
     */
    public static Condition getEditableCond(String strId) {
        boolean retFlag = false;
        List resultList = getPolicyObj(strId);
        Condition cond = null;

        if (resultList.size() > 0) {
            Object obj = resultList.get(0);

            if (obj instanceof Policy) {
                Set<Condition> condSet = ((Policy) obj).getConditions();

                for (Condition tempCond : condSet) {
                    if (tempCond.isEditable()) {
                        return tempCond;
                    }
                }
            }
        }

        return cond;
    }

    /**
     * Returns true when at least one selected policy's enabled state equals enableFlag, and false
     * otherwise, including when no rows come back. For example, with one enabled and one disabled
     * policy, enableFlag true and false both give true. With two disabled policies, only
     * enableFlag false gives true. Query failures are rethrown as an Error.
     */
    public static boolean isSelectedIdsSame(String strIds, boolean enableFlag) {
        boolean retFlag = false;
        List resultList = null;

        try {
            HQLQuery query = new HQLQuery("vrts.scm.ui.valueobj.BestPractices", "pol");
            String clause = " pol.id in (" + toIdList(strIds) + ")";
            query.setAdditionalWhereClause(clause);
            resultList = DALFactory.getDataLayer().getDataSet(query);
        } catch (Exception ex) {
            throw new Error("ex in getting risk details in RiskPageModel." + "isSelectedIdsSame: " + ex); // NOI18N
        }

        int count = resultList.size();

        for (int i = 0; i < count; i++) {
            Object obj = resultList.get(i);

            // Rows that are not Policy objects are skipped and do not change the result.
            if (obj instanceof Policy) {
                boolean bol = ((Policy) obj).isEnabled();

                if (enableFlag == true) {
                    if (bol == true) {
                        retFlag = true;
                    }
                } else {
                    if (bol == false) {
                        retFlag = true;
                    }
                }
            }
        }

        return retFlag;
    }

}
