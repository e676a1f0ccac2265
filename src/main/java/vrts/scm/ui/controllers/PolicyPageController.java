/*
 * Serves a policy list page with a detail pane that shows one policy. A request without a
 * policyTab parameter gets a split-pane view: a policy table, taken from the session or newly
 * built, plus a tab set. The URLs of those tabs call this controller again with policyTab set to
 * HEADER, DETAILS, CONDITIONS or OBJECTS, and the policy id arrives in contextId. Each tab handler
 * checks that the id is numeric before putting it into HQL text. The DETAILS tab reads the summary
 * table model back from the session, so the summary pane must have been served first in that
 * session.
 */
package vrts.scm.ui.controllers;

import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.Controller;

import vrts.ccsharedui.controllers.CentralController;
import vrts.ccsharedui.controllers.IPageInfo;
import vrts.ccsharedui.controllers.StaticContentController;
import vrts.ccsharedui.dal.DALFactory;
import vrts.ccsharedui.dal.IDataAccessSession;
import vrts.ccsharedui.errors.DataNotFoundError;
import vrts.ccsharedui.errors.InvalidParamError;
import vrts.ccsharedui.schema.FilterConstraint;
import vrts.ccsharedui.schema.HQLQuery;
import vrts.ccsharedui.utils.AppResBundle;
import vrts.ccsharedui.widgets.WidgetHelper;
import vrts.ccsharedui.widgets.summary.TableKeyValueModel;
import vrts.ccsharedui.widgets.table.TreeTableColumn;
import vrts.ccsharedui.widgets.table.TreeTableModel;
import vrts.ccsharedui.widgets.table.TreeTableTaskMenuItem;
import vrts.ccsharedui.widgets.table.controllers.TableRequestHandler;
import vrts.ccsharedui.widgets.table.controllers.TreeTableController;
import vrts.ccsharedui.widgets.table.dataproviders.DALTableDataProvider;
import vrts.ccsharedui.widgets.table.dataproviders.SimpleDataProvider;
import vrts.ccsharedui.widgets.table.filters.DefaultFilter;
import vrts.ccsharedui.widgets.table.filters.IFilter;
import vrts.ccsharedui.widgets.table.filters.KeywordFilter;
import vrts.ccsharedui.widgets.table.formatters.DefaultTableCellFormatter;
import vrts.ccsharedui.widgets.table.formatters.I18NTCF;
import vrts.ccsharedui.widgets.table.formatters.ITableCellFormatter;
import vrts.ccsharedui.widgets.tabs.TabItemModel;
import vrts.ccsharedui.widgets.tabs.TabsModel;
import vrts.scm.ui.dispatcher.AuthorizationHandler;
import vrts.scm.ui.dispatcher.SCMViewHandler;
import vrts.scm.ui.valueobj.Condition;
import vrts.scm.ui.valueobj.ConditionSet;
import vrts.scm.ui.valueobj.Policy;
import vrts.scm.ui.valueobj.Scope;
import vrts.scm.ui.widgets.table.formatters.AppliedOnLinkTCF;
import vrts.scm.ui.widgets.table.formatters.ConditionDescriptionTCF;
import vrts.scm.ui.widgets.table.formatters.ObjectLinkTCF;
import vrts.scm.ui.widgets.table.formatters.PageLinkTCF;

/**
 * Policy detail page
 */
public class PolicyPageController implements Controller
{
	/**
	 * Each constant names one pane of the detail area. Its name is written into the tab URLs and
	 * read back with valueOf in handleRequest, so renaming a constant changes the URLs the client
	 * sends.
	 */
	private static enum PolicyTabEnum
	{
		HEADER, DETAILS, CONDITIONS, OBJECTS
	};

	/**
	 * The hidden readonly column yields "true" for a policy with exactly this name, compared
	 * case-sensitively, and "false" for every other policy.
	 */
	private static final String PathOutagePolicyName = "PathOutage";

	/**
	 * The tab handlers read the policy id from this request parameter; handleRequest rejects any
	 * tab request that lacks it.
	 */
	private static final String contextIdParamName = "contextId";

	/**
	 * Each of these strings is handed to a task menu item or a row as the name of the client-side
	 * function it invokes.
	 */
	private static final String deactivateScopeJS = "openDeactivateScopeWindow";

	private static final String activateScopeJS = "openActivateScopeWindow";

	private static final String enablePolicyJS = "openEnablePolicyWindow";

	private static final String disablePolicyJS = "openDisablePolicyWindow";

	private static final String deletePolicyJS = "openDeletePolicyWindow";

	private static final String removeScopeJS = "openRemoveScopeWindow";

	private static final String applyScopeJS = "openApplyScopeWizard";

	private static final String editPolicyJS = "openEditPolicyWizard";

	/**
	 * handleRequest reads the literal "policyTab" instead of this constant, so the two strings
	 * must stay identical or the tab URLs will no longer be recognised.
	 */
	private static final String tabParamName = "policyTab";

	/**
	 * This is computed once, when the class loads, and every tab URL built in createPolicyTabs
	 * begins with it.
	 */
	private static final String myURL = SCMViewHandler.getPanelFullPath("POLICY_PAGE_ID", null);

	/**
	 * The summary table model carries this id, and both the summary and details handlers look the
	 * model up in the session by it. It is also the prefix of the ids of the tabs, details,
	 * conditions and objects models.
	 */
	private static final String policyPageID = "vrts.scm.ui.policyPage";

	private static final String policiesQueryID = "vrts.scm.ui.valueobj.Policies";

	private static final String policyPageJSFile = StaticContentController.getStaticContentURL() + "/js/PolicyPage.js";

	/**
	 * The constructor registers a filter-by-object-id handler for SCM_POLICY on the id column
	 * here, and handleSummaryPane passes every summary request through this handler.
	 */
	private TableRequestHandler tableRequestHandler = new TableRequestHandler();

	/**
	 * Each facet option maps a label to constraints on the enabled flag and on the active and
	 * inactive scope counts, following the same cases as the status column formatter. For example,
	 * a policy that is enabled, with 3 active and 2 inactive scopes, matches only the
	 * partialActive option.
	 */
	private static class StatusFilter extends DefaultFilter
	{
		private static final String statusColId = "status";

		private static final String activeCountColId = "activeScopeCount";

		private static final String inactiveCountColId = "inactiveScopeCount";
		
		private static final String enabledColId ="enabled";

		public StatusFilter(TreeTableModel tm)
		{
			super(statusColId, AppResBundle.getString("rid.th.policies.status"), IFilter.ValueType.STRING);

			// The "all" option carries no constraint.
			predefinedConstraints.put(AppResBundle.getString("rid.filter.policies.all"), null);
			// The first four options all require enabled = 1 and split enabled policies by scope
			// counts: allActive (inactive 0, active > 0), partialActive (both > 0), allInactive
			// (active 0, inactive > 0) and notApplied (both 0). Since counts are never negative,
			// every enabled policy falls into exactly one of them.
			predefinedConstraints.put(AppResBundle.getString("rid.filter.policies.allActive"),
											new FilterConstraint(inactiveCountColId,FilterConstraint.ComparisonType.EQ,0).and(
													new FilterConstraint(activeCountColId, FilterConstraint.ComparisonType.GT, 0)).and(
															new FilterConstraint(enabledColId,FilterConstraint.ComparisonType.EQ, 1)));
			predefinedConstraints.put(AppResBundle.getString("rid.filter.policies.partialActive"),
											new FilterConstraint(activeCountColId,FilterConstraint.ComparisonType.GT, 0).and(
													new FilterConstraint(inactiveCountColId, FilterConstraint.ComparisonType.GT, 0)).and(
															new FilterConstraint(enabledColId,FilterConstraint.ComparisonType.EQ, 1)));
			predefinedConstraints.put(AppResBundle.getString("rid.filter.policies.allInactive"),
											new FilterConstraint(activeCountColId,FilterConstraint.ComparisonType.EQ, 0).and(
													new FilterConstraint(inactiveCountColId,FilterConstraint.ComparisonType.GT, 0)).and(
															new FilterConstraint(enabledColId,FilterConstraint.ComparisonType.EQ, 1)));
			predefinedConstraints.put(AppResBundle.getString("rid.filter.policies.notApplied"),
											new FilterConstraint(activeCountColId,FilterConstraint.ComparisonType.EQ, 0).and(
													new FilterConstraint(inactiveCountColId,FilterConstraint.ComparisonType.EQ, 0)).and(
															new FilterConstraint(enabledColId,FilterConstraint.ComparisonType.EQ, 1)));
			// This option tests only enabled = 0, so it matches disabled policies whatever their
			// scope counts. That keeps it separate from the four enabled-only options.
			predefinedConstraints.put(AppResBundle.getString("rid.filter.policies.disabled"), 
											new FilterConstraint(enabledColId,FilterConstraint.ComparisonType.EQ, 0));
			
			setFacetFilter(true);
		}
	}

	private static class DateFormatter extends DefaultTableCellFormatter
	{
		@Override
		public String formatCell(Object row, String propName)
		{
			// A null property shows the localised not-applicable text instead of reaching the
			// default formatter.
			if (WidgetHelper.getDataProperty(row, propName) == null) return AppResBundle.getString("rid.text.notApplicable");

			return super.formatCell(row, propName);
		}

		/**
		 * Sorting uses epoch milliseconds, and 0L stands in for a null date. A missing date
		 * therefore sorts with the epoch, before any later date.
		 */
		public Object formatSortValue(Object row, String propName)
		{
			Date d = (Date) WidgetHelper.getDataProperty(row, propName);

			if (d == null) return 0L;

			return d.getTime();
		}
	}

	/**
	 * The constructor sets up the table handler and registers the page with CentralController
	 * under the key "policy". An exception from either step propagates, so the controller is never
	 * created half-registered.
	 */
	public PolicyPageController() throws Exception
	{
		tableRequestHandler.addFilterByObjIDHandler("SCM_POLICY", "id");

		IPageInfo info = new DefaultPageInfo("POLICY_PAGE_ID", "POLICY_TAB", "All", "SCM_POLICY");

		CentralController.getInstance().register("policy", info);
	}

	/**
	 * Policy ids are put into HQL text, so only plain integers are accepted.
	 */
	private static boolean isNumericId(String id)
	{
		// The pattern allows an optional leading minus followed by digits only. For example, "42"
		// and "-7" pass, while null, "", "4 2" and "42 or 1=1" fail.
		return id != null && id.matches("-?\\d+");
	}

	/**
	 * Builds the summary table over the named policies query. The canManagePolicies flag goes to
	 * every task item, and the column ids match the Policy properties that the formatters read.
	 */
	public static TreeTableModel createPolicyTableModel(boolean canManagePolicies) throws Exception
	{
		HQLQuery query = new HQLQuery(policiesQueryID);
		TreeTableModel tm = new TreeTableModel(policyPageID);
		tm.setCanMultiSelectRows(true);
		tm.setMaxWidth(true);
		tm.setForceColumnWidthResizable(true);
		tm.setDataProvider(new DALTableDataProvider(query));
		tm.setOnFocusHandler("CCSHAREDUI.splitpane.setDetailContextByTable");
		tm.setCanFocus(true);

		tm.getFilter().setOnSubmitHandler("CCSHAREDUI.splitpane.clearDetailContext");
		tm.getFilter().addFilter(new KeywordFilter());
		tm.getFilter().addFilter(new StatusFilter(tm));

		// All five tasks receive the same permission flag and the same "softDisablePolicyTasks"
		// function name; only the label, the function and the numeric argument differ between
		// them.
		tm.addTask(new TreeTableTaskMenuItem("rid.task.policies.delete", deletePolicyJS,
											6,
											canManagePolicies, "softDisablePolicyTasks"));
		tm.addTask(new TreeTableTaskMenuItem("rid.task.policies.applyscope", applyScopeJS,
											2,
											canManagePolicies, "softDisablePolicyTasks"));
		tm.addTask(new TreeTableTaskMenuItem("rid.task.policies.edit", editPolicyJS, 2,
											canManagePolicies, "softDisablePolicyTasks"));

		tm.addTask(new TreeTableTaskMenuItem("rid.task.policies.enablepolicy", enablePolicyJS, 2,
											canManagePolicies, "softDisablePolicyTasks"));
		tm.addTask(new TreeTableTaskMenuItem("rid.task.policies.disablepolicy", disablePolicyJS, 2,
											canManagePolicies, "softDisablePolicyTasks"));

		TreeTableColumn tc = new TreeTableColumn("name", "rid.th.policies.name");
		tc.setRelWidth(20);
		tc.setType(TreeTableColumn.ColumnType.HTML);
		// The name cell is rendered as HTML: a link built from the SCM_POLICY object class and the
		// row's id property.
		tc.setDataFormatter(ObjectLinkTCF.createTCFUsingClassValueAndKeyProperty("SCM_POLICY", "id", false));
		tm.addColumn(tc);

		// This column stays hidden, but it supplies the id property that the name link and the
		// filter-by-object-id handler key on.
		tc = new TreeTableColumn("id", "rid.th.policies.id");
		tc.setVisible(false);
		tc.setRelWidth(5);
		tm.addColumn(tc);

		tc = new TreeTableColumn("description", "rid.th.policies.description");
		tc.setRelWidth(20);
		tm.addColumn(tc);

		tc = new TreeTableColumn("type", "rid.th.policies.category");
		tc.setRelWidth(10);
		// The category is shown through I18NTCF with an empty prefix, and sorting and filtering by
		// the database are both turned off for it.
		tc.setDataFormatter(new I18NTCF(""));
		tc.setCanSortByDatabase(false);
		tc.setCanFilterByDatabase(false);
		tm.addColumn(tc);

		tc = new TreeTableColumn("criticality", "rid.th.policies.criticality");
		tc.setRelWidth(8);
		tc.setDataFormatter(new I18NTCF("rid.criticality."));
		tc.setCanFilterByDatabase(false);
		tm.addColumn(tc);

		tc = new TreeTableColumn("violationCount", "rid.th.policies.violationCount");
		tc.setType(TreeTableColumn.ColumnType.NUMBERS);
		tc.setRelWidth(5);
		// A count of zero is printed as a plain number, and any other count is handed to
		// PageLinkTCF, which builds a link to the violation page for this policy. For example, 0
		// gives "0" while 5 gives a link.
		tc.setDataFormatter(new PageLinkTCF("violation", null, "SCM_POLICY", "id")
		{
			@Override
			public String formatCell(Object row, String propName)
			{
				Integer count = (Integer) WidgetHelper.getDataProperty(row, propName);

				if (count.intValue() == 0) return count.toString();

				return super.formatCell(row, propName);
			}
		});
		tm.addColumn(tc);

		tc = new TreeTableColumn("unresolvedViolationCount", "rid.th.policies.unresolvedViolationCount");
		tc.setType(TreeTableColumn.ColumnType.NUMBERS);
		tc.setRelWidth(5);
		// Same rule as the violation count: zero stays plain text, and any other count links to
		// the unresolved-violation page.
		tc.setDataFormatter(new PageLinkTCF("unresolvedViolation", null, "SCM_POLICY", "id")
		{
			@Override
			public String formatCell(Object row, String propName)
			{
				Integer count = (Integer) WidgetHelper.getDataProperty(row, propName);

				if (count.intValue() == 0) return count.toString();

				return super.formatCell(row, propName);
			}
		});
		tm.addColumn(tc);

		tc = new TreeTableColumn("rto", "rid.th.policies.rto");
		tc.setRelWidth(10);
		// A null RTO shows the localised "not specified" text and sorts as 0; any other value is
		// formatted as a date-time and sorts by its own value.
		tc.setDataFormatter(new DefaultTableCellFormatter()
		{
			public String formatCell(Object row, String propName)
			{

				Policy p = (Policy) row;
				if (p.getRto() == null) return AppResBundle.getString("rid.text.rtoNotSpecified");

				return WidgetHelper.formatToDateTime(p.getRto());
			}

			public Object formatSortValue(Object row, String propName)
			{
				Policy p = (Policy) row;
				if (p.getRto() == null) return 0;

				return p.getRto();
			}
		});
		tc.setCanFilterByDatabase(false);
		tm.addColumn(tc);

		// One DateFormatter instance is shared by the three date columns, since it keeps no
		// per-column state.
		ITableCellFormatter dateFormatter = new DateFormatter();

		tc = new TreeTableColumn("createTime", "rid.th.policies.createTime");
		tc.setType(TreeTableColumn.ColumnType.DATE);
		tc.setVisible(false);
		tc.setRelWidth(10);
		tc.setDataFormatter(dateFormatter);
		tm.addColumn(tc);

		tc = new TreeTableColumn("lastModTime", "rid.th.policies.lastModTime");
		tc.setType(TreeTableColumn.ColumnType.DATE);
		tc.setVisible(false);
		tc.setRelWidth(10);
		tc.setDataFormatter(dateFormatter);
		tm.addColumn(tc);

		// The last scope modification time is also listed in the details pane layout, even though
		// the column is hidden here.
		tc = new TreeTableColumn("lastScopeModTime", "rid.th.policies.lastScopeModTime");
		tc.setType(TreeTableColumn.ColumnType.DATE);
		tc.setVisible(false);
		tc.setRelWidth(10);
		tc.setDataFormatter(dateFormatter);
		tm.addColumn(tc);

		tc = new TreeTableColumn("scopeCount", "rid.th.policies.scopeCount");
		tc.setRelWidth(5);
		tc.setType(TreeTableColumn.ColumnType.NUMBERS);
		tc.setVisible(false);
		tc.setCanSearch(false);
		tm.addColumn(tc);

		tc = new TreeTableColumn("status", "rid.th.policies.status");
		tc.setRelWidth(10);
		// The branches test the same cases as StatusFilter, in this order: disabled first, then
		// neither, only active, only inactive, and finally both. For example, enabled with 3
		// active and 2 inactive reaches statusMsg with "3" and "2".
		tc.setDataFormatter(new DefaultTableCellFormatter()
		{
			public String formatCell(Object row, String propName)
			{
				Policy p = (Policy) row;
				if (!p.isEnabled())
					return AppResBundle.getString("rid.text.policies.disabled");
				else if (p.getActiveScopeCount() == 0 && p.getInactiveScopeCount() == 0)
					return AppResBundle.getString("rid.text.policies.notApplied");
				else if (p.getActiveScopeCount() > 0 && p.getInactiveScopeCount() == 0)
					return AppResBundle.getString("rid.text.policies.allActive");
				else if (p.getActiveScopeCount() == 0 && p.getInactiveScopeCount() > 0)
					return AppResBundle.getString("rid.text.policies.allInactive");
				else
					return AppResBundle.getString("rid.text.policies.statusMsg",
													new String[] { String.valueOf(p.getActiveScopeCount()), String.valueOf(p.getInactiveScopeCount()) });

			}

			// The sort value is the localised display text, so this column sorts alphabetically in
			// the user's language rather than by scope counts.
			public Object formatSortValue(Object row, String propName)
			{
				return formatCell(row, propName);
			}
		});
		// Database sorting and column filtering are off here; status filtering goes through
		// StatusFilter instead.
		tc.setCanSortByDatabase(false);
		tc.setCanFilter(false);
		tm.addColumn(tc);

		tc = new TreeTableColumn("email", "rid.th.policies.notify");
		tc.setVisible(false);
		tc.setRelWidth(10);
		tc.setDataFormatter(new DefaultTableCellFormatter()
		{
			public String formatCell(Object row, String propName)
			{
				Policy p = (Policy) row;
				// A null, empty or whitespace-only email is shown as an empty string, and any
				// other value is shown untrimmed.
				if (p.getEmail() == null || p.getEmail().trim().length() == 0) return "";

				return p.getEmail();
			}

			public Object formatSortValue(Object row, String propName)
			{

				return formatCell(row, propName);
			}
		});
		tm.addColumn(tc);

		// This hidden column cannot be made visible and is marked for use by the client script. It
		// carries "true" or "false" depending on the policy name.
		tc = new TreeTableColumn("readonly", "readonly");

		tc.setDataFormatter(new DefaultTableCellFormatter()
		{
			public String formatCell(Object row, String propName)
			{
				Policy p = (Policy) row;
				if (p.getName().equals(PathOutagePolicyName))
					return "true";
				else
					return "false";

			}

			public Object formatSortValue(Object row, String propName)
			{
				return formatCell(row, propName);
			}

		});

		tc.setVisible(false);
		tc.setCanChangeVisibility(false);
		tc.setUsedByJS(true);
		tc.setCanSort(false);
		tc.setCanSortByDatabase(false);
		tc.setCanFilterByDatabase(false);
		tc.setCanSearch(false);
		tm.addColumn(tc);

		// The raw enabled flag is exposed to the client script without a formatter, and sorting,
		// searching and database filtering are all disabled for it.
		tc = new TreeTableColumn("enabled", "enabled");
		tc.setVisible(false);
		tc.setCanChangeVisibility(false);
		tc.setUsedByJS(true);
		tc.setCanSort(false);
		tc.setCanSortByDatabase(false);
		tc.setCanFilterByDatabase(false);
		tc.setCanSearch(false);
		tm.addColumn(tc);
		
		
		// Three grouping options are offered: none, by type and by criticality. The default
		// ordering is by name, ascending.
		tm.addGrouping("rid.NoGrouping", new String[] {});
		tm.addGrouping("rid.GroupBy.Type", new String[] { "type" });
		tm.addGrouping("rid.GroupBy.Criticality", new String[] { "criticality" });

		tm.getConfiguration().setSortOrder(new String[] { "name" });
		tm.getConfiguration().setSortDirection(new TreeTableModel.SortDirection[] { TreeTableModel.SortDirection.ASCEND });

		return tm;
	}

	/**
	 * Builds one header URL and three tab URLs. Each has the form myURL?policyTab=NAME&, so later
	 * parameters can be appended after the trailing "&". The request argument is not read.
	 */
	public static TabsModel createPolicyTabs(HttpServletRequest request) throws Exception
	{
		TabsModel tabs = new TabsModel();
		tabs.setId(policyPageID + ".tabs");
		tabs.setJsContextObject("detailPaneContext");
		tabs.setHeaderURL(myURL + "?" + tabParamName + "=" + PolicyTabEnum.HEADER + "&");

		List<TabItemModel> tabItems = new LinkedList<TabItemModel>();
		TabItemModel tab = new TabItemModel();
		tab.setText(AppResBundle.getString("rid.tab.policy.details"));
		tab.setURL(myURL + "?" + tabParamName + "=" + PolicyTabEnum.DETAILS + "&");
		tabItems.add(tab);

		tab = new TabItemModel();
		tab.setText(AppResBundle.getString("rid.tab.policy.conditions"));
		tab.setURL(myURL + "?" + tabParamName + "=" + PolicyTabEnum.CONDITIONS + "&");
		tabItems.add(tab);

		tab = new TabItemModel();
		tab.setText(AppResBundle.getString("rid.tab.policy.objects"));
		tab.setURL(myURL + "?" + tabParamName + "=" + PolicyTabEnum.OBJECTS + "&");
		tabItems.add(tab);

		tabs.setTabItems(tabItems);
		return tabs;
	}

	/**
	 * Returns the policy name, or a fallback message if the id is not numeric or if the lookup
	 * throws. The numeric check runs first because the id is concatenated into the HQL text.
	 */
	private String getPolicyNameById(String id)
	{
		try
		{
			if (!isNumericId(id)) return "Unable get policy name for '" + id + "'";

			HQLQuery query = new HQLQuery("select p.name from Policy p where p.id=" + id);
			return (String) DALFactory.getInstance().getDataLayer().getUniqueData(query);
		}
		catch (Exception ex)
		{
			return "Unable get policy name for '" + id + "'";
		}
	}

	/**
	 * The name, or the fallback message, is escaped with toXML before it is placed into the
	 * localised title.
	 */
	private String getTabsHeader(String id)
	{
		return AppResBundle.getString("rid.tabs.policies.title",
										new String[] { WidgetHelper.toXML(getPolicyNameById(id)) });
	}

	private ModelAndView handleTabsHeader(HttpServletRequest request, HttpServletResponse response, String policyId) throws Exception
	{
		return new ModelAndView("tabsHeader", "text", getTabsHeader(policyId));
	}

	/**
	 * Reuses the table model stored in the session when there is one. Otherwise it builds a new
	 * model with the session user's manage-policies right. Either way the request is then applied
	 * to the model through tableRequestHandler. The view receives the script file, the table and
	 * the tabs.
	 */
	private ModelAndView handleSummaryPane(HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		TreeTableModel tm = TreeTableController.getFromSession(request, policyPageID);

		if (tm == null)
		{
			HttpSession session = request.getSession();
			boolean canManagePolicies = AuthorizationHandler.canManagePolicies(session);
			tm = createPolicyTableModel(canManagePolicies);
		}

		tableRequestHandler.handleRequest(tm, request);

		ModelAndView mv = new ModelAndView("SCMSplitPaneLayout");
		mv.getModelMap().addObject("scriptFileNames", new String[] {policyPageJSFile});
		mv.getModelMap().addObject("summaryPaneModel", tm);
		mv.getModelMap().addObject("detailPaneModel", createPolicyTabs(request));
		return mv;
	}

	/**
	 * Builds an in-memory conditions table. Each row is either a single Condition or a whole
	 * ConditionSet, which is how getConditionsTableModel fills the list.
	 */
	public static TreeTableModel createConditionsTableModel(List data)
	{
		String id = policyPageID + "." + PolicyTabEnum.CONDITIONS;

		TreeTableModel tm = new TreeTableModel(id, null);
		tm.setMaxWidth(true);
		tm.setCanFocus(false);
		tm.setDataProvider(new SimpleDataProvider(data));

		TreeTableColumn tc = new TreeTableColumn("id", "rid.th.conditions.id");
		tc.setVisible(false);
		tc.setRelWidth(10);
		tm.addColumn(tc);

		tc = new TreeTableColumn("ruleName", "rid.th.conditions.ruleName");
		tc.setRelWidth(80);
		tc.setType(TreeTableColumn.ColumnType.HTML);
		tc.setDataFormatter(new ConditionDescriptionTCF());
		tc.setCanSortByDatabase(false);
		tc.setCanFilterByDatabase(false);

		tm.addColumn(tc);

		tc = new TreeTableColumn("ruleCategory", "rid.th.conditions.ruleCategory");
		tc.setRelWidth(10);
		tc.setVisible(false);
		tc.setDataFormatter(new DefaultTableCellFormatter()
		{
			public String formatCell(Object row, String propName)
			{
				// A single Condition shows its own localised category. A ConditionSet shows its
				// distinct categories, localised and joined with ", ". Any other row type gives an
				// empty string.
				if (row instanceof Condition)
				{
					Condition c = (Condition) row;
					return AppResBundle.getString(c.getRuleCategory());
				}
				else if (row instanceof ConditionSet)
				{
					// The HashSet removes duplicate categories, but its order is unspecified. For
					// example, categories A, A, B give two names in either order.
					Set<String> categories = new HashSet<String>();

					StringBuffer sb = new StringBuffer();
					ConditionSet cs = (ConditionSet) row;
					int count = 0;

					for (Condition c : cs.getConditions())
					{
						categories.add(c.getRuleCategory());
					}

					for (String s : categories)
					{
						if (count++ > 0) sb.append(", ");

						sb.append(AppResBundle.getString(s));
					}
					return sb.toString();
				}
				else
				{
					return "";
				}
			}

			public Object formatSortValue(Object row, String propName)
			{
				return formatCell(row, propName);
			}

		});
		tc.setCanSortByDatabase(false);
		tc.setCanFilterByDatabase(false);
		tm.addColumn(tc);

		return tm;
	}

	private TreeTableModel getConditionsTableModel(HttpServletRequest request, String policyId) throws Exception
	{
		String id = policyPageID + "." + PolicyTabEnum.CONDITIONS;

		TreeTableModel tm = null;
		List data = new LinkedList();

		// The id is checked before it is concatenated into the HQL text, so an invalid id fails
		// before any session is opened.
		if (!isNumericId(policyId)) throw new InvalidParamError("Invalid policy ID in URL");

		IDataAccessSession session = DALFactory.getInstance().getDataLayer().getNewSession();
		HQLQuery query = new HQLQuery("from Policy where id=" + policyId);
		session.openSession(false);
		// The condition rows are collected inside the try block, and the finally clause closes the
		// session even when the query throws. If no policy is found, the list stays empty and the
		// result is an empty table.
		try
		{
			Policy policy = (Policy) session.getUniqueData(query);
			if (policy != null)
			{
				for (ConditionSet cs : policy.getConditionSets())
				{
					// A set with preconditions stays as one row. A set without preconditions is
					// flattened, so each of its conditions becomes a separate row.
					if (cs.getPreconditions().size() > 0)
						data.add(cs);
					else
						data.addAll(cs.getConditions());
				}
			}
		}
		finally
		{
			session.closeSession();
		}

		tm = createConditionsTableModel(data);

		return tm;
	}

	private ModelAndView handleConditionsTab(HttpServletRequest request, HttpServletResponse response, String policyId) throws Exception
	{
		ModelAndView mv = new ModelAndView("renderModel");
		mv.getModelMap().addObject("model", getConditionsTableModel(request, policyId));
		return mv;
	}

	/**
	 * The key-value model is bound to the summary table model and to a query for a single policy.
	 * The names in its layout are column ids of that table, arranged in two groups.
	 */
	public static TableKeyValueModel createDetailsPaneModel(TreeTableModel tm, HQLQuery query)
	{
		TableKeyValueModel keyValues = new TableKeyValueModel(policyPageID + ".details", tm, query);
		keyValues.setHeader("name");
		keyValues.setSummary("description");

		keyValues.setLayout(new String[][] {
			new String[] { "type", "criticality", "rto", "status", "email", "createTime", "lastModTime" },
			new String[] { "violationCount" , "unresolvedViolationCount","scopeCount" ,"lastScopeModTime"}});
		return keyValues;
	}

	private ModelAndView handleDetailsTab(HttpServletRequest request, HttpServletResponse response, String policyId) throws Exception
	{
		if (!isNumericId(policyId)) throw new InvalidParamError("Invalid policy ID in URL");

		HQLQuery query = new HQLQuery("from Policy where id=" + policyId);

		// The details pane depends on the summary model already stored in the session. If the
		// summary pane has not been served first, this throws DataNotFoundError.
		TreeTableModel tm = TreeTableController.getFromSession(request, policyPageID);
		if (tm == null) throw new DataNotFoundError("table model " + policyPageID);

		TableKeyValueModel keyValues = createDetailsPaneModel(tm, query);

		return new ModelAndView("renderModel", "model", keyValues);
	}

	/**
	 * Builds the scopes table. The base query returns only scopes that have no parent, and the
	 * derivedScopes property supplies their child rows. getObjectsTableModel limits the rows to
	 * one policy afterwards.
	 */
	public static TreeTableModel createObjectsTableModel(boolean canManagePolicies) throws Exception
	{
		String id = policyPageID + "." + PolicyTabEnum.OBJECTS;

		TreeTableModel tm = new TreeTableModel(id, null);
		tm.setMaxWidth(true);
		tm.setCanMultiSelectRows(true);
		HQLQuery query = new HQLQuery();
		query.setBaseQuery("from Scope s where s.parentScope is null");
		query.setRootAlias("s");
		tm.setDataProvider(new DALTableDataProvider(query));

		tm.setChildrenPropertyName("derivedScopes");

		tm.addTask(new TreeTableTaskMenuItem("rid.task.policies.removescope", removeScopeJS,
												6,
												canManagePolicies, "softRemoveScopeTasks"));
		tm.addTask(new TreeTableTaskMenuItem("rid.task.policies.activatescope", activateScopeJS,
											6,
											canManagePolicies, "softDisableScopeTasks"));
		tm.addTask(new TreeTableTaskMenuItem("rid.task.policies.deactivatescope", deactivateScopeJS,
											6,
											canManagePolicies, "softDisableScopeTasks"));

		tm.getFilter().addFilter(new KeywordFilter());

		TreeTableColumn tc = new TreeTableColumn("appliedOn", "rid.th.scopes.appliedOn");
		tc.setType(TreeTableColumn.ColumnType.HTML);
		tc.setRelWidth(30);
		tc.setDataFormatter(new AppliedOnLinkTCF());
		tc.setCanSortByDatabase(false);
		tc.setCanFilterByDatabase(false);
		tm.addColumn(tc);

		tc = new TreeTableColumn("appliedTime", "rid.th.scopes.appliedTime");
		tc.setType(TreeTableColumn.ColumnType.DATE);
		tc.setRelWidth(20);
		tc.setDataFormatter(new DateFormatter());
		tm.addColumn(tc);

		// This column's id is capitalised as "Status". Its text is active or inactive according to
		// the scope's isEnabled.
		tc = new TreeTableColumn("Status", "rid.th.scopes.status");
		tc.setRelWidth(5);
		tc.setVisible(true);
		tc.setDataFormatter(new DefaultTableCellFormatter()
		{
			public String formatCell(Object row, String propName)
			{
				Scope s = (Scope) row;
				return s.isEnabled() ? AppResBundle.getString("rid.text.scopes.active") :
									AppResBundle.getString("rid.text.scopes.inactive");
			}

			public Object formatSortValue(Object row, String propName)
			{
				return formatCell(row, propName);
			}
		});
		tc.setCanFilterByDatabase(false);
		tc.setCanSortByDatabase(false);
		tm.addColumn(tc);

		tc = new TreeTableColumn("scheduled", "rid.th.scopes.scheduled");
		tc.setRelWidth(5);
		tc.setVisible(false);
		tm.addColumn(tc);

		tc = new TreeTableColumn("email", "rid.th.scopes.notify");
		tc.setRelWidth(10);
		tc.setDataFormatter(new DefaultTableCellFormatter()
		{
			public String formatCell(Object row, String propName)
			{
				Scope s = (Scope) row;
				// A null, empty or whitespace-only email is shown as an empty string.
				if (s.getEmail() == null || s.getEmail().trim().length() == 0) return "";

				return s.getEmail();
			}

			public Object formatSortValue(Object row, String propName)
			{

				return formatCell(row, propName);

			}
		});
		tm.addColumn(tc);

		tc = new TreeTableColumn("id", "rid.th.scopes.id");
		tc.setVisible(false);
		tc.setRelWidth(10);
		tm.addColumn(tc);

		// The value is "1" when the scope has a parent scope and "0" otherwise. Because the base
		// query returns only root scopes, "1" appears only on child rows reached through
		// derivedScopes.
		tc = new TreeTableColumn("IsDerivedScope", "Derived Scope");
		tc.setVisible(false);
		tc.setCanChangeVisibility(false);
		tc.setUsedByJS(true);
		tc.setType(TreeTableColumn.ColumnType.NUMBERS);
		tc.setCanSortByDatabase(false);
		tc.setCanFilterByDatabase(false);
		tc.setCanFilter(false);
		tc.setCanSearch(false);

		tc.setDataFormatter(new DefaultTableCellFormatter()
		{
			public String formatCell(Object row, String propName)
			{
				Scope s = (Scope) row;
				return s.getParentScope() == null ? "0" : "1";
			}

			public Object formatSortValue(Object row, String propName)
			{
				return formatCell(row, propName);
			}
		});

		tm.addColumn(tc);

		tc = new TreeTableColumn("enabled", "enabled");
		tc.setVisible(false);
		tc.setCanChangeVisibility(false);
		tc.setUsedByJS(true);
		tc.setCanSort(false);
		tc.setCanSortByDatabase(false);
		tc.setCanFilterByDatabase(false);
		tm.addColumn(tc);

		// The universal property is exposed to the client script without a formatter, and
		// filtering and searching are disabled for it.
		tc = new TreeTableColumn("universal", "universal");
		tc.setVisible(false);
		tc.setCanChangeVisibility(false);
		tc.setUsedByJS(true);
		tc.setCanSortByDatabase(false);
		tc.setCanFilterByDatabase(false);
		tc.setCanFilter(false);
		tc.setCanSearch(false);
		tm.addColumn(tc);

		return tm;
	}

	/**
	 * Reuses the objects model stored in the session or builds a new one. On every call it
	 * replaces the extra where clause with the current policy id, so a reused model always shows
	 * the policy from the latest request.
	 */
	private TreeTableModel getObjectsTableModel(HttpServletRequest request, String policyId) throws Exception
	{
		String id = policyPageID + "." + PolicyTabEnum.OBJECTS;

		TreeTableModel tm = null;

		HttpSession session = request.getSession();
		boolean canManagePolicies = AuthorizationHandler.canManagePolicies(session);

		tm = TreeTableController.getFromSession(request, id);
		if (tm == null) tm = createObjectsTableModel(canManagePolicies);

		if (!isNumericId(policyId)) throw new InvalidParamError("Invalid policy ID in URL");

		tm.getDataProvider().getQuery().setAdditionalWhereClause("s.policy.id=" + policyId);
		return tm;
	}

	private ModelAndView handleObjectsTab(HttpServletRequest request, HttpServletResponse response, String policyId) throws Exception
	{
		return new ModelAndView("renderModel", "model", getObjectsTableModel(request, policyId));
	}

	public ModelAndView handleRequest(HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		ModelAndView mv = null;
		String tabPanelStr = request.getParameter("policyTab");

		if (tabPanelStr == null)
		{
			mv = handleSummaryPane(request, response);
		}
		else
		{
			// valueOf matches names exactly, case included, and throws IllegalArgumentException
			// before the switch for any other string. For example, "details" fails while "DETAILS"
			// works.
			PolicyTabEnum tabPanel = PolicyTabEnum.valueOf(tabPanelStr);
			String policyId = request.getParameter(contextIdParamName);

			// Every tab pane, including the header, needs the contextId parameter.
			if (policyId == null)
				throw new InvalidParamError("Cannot find policy ID in URL");
			else
			{
				// Each case returns a non-null view, and the script names are then added to it.
				switch (tabPanel)
				{
					case HEADER:
						mv = handleTabsHeader(request, response, policyId);
						break;
					case DETAILS:
						mv = handleDetailsTab(request, response, policyId);
						break;
					case CONDITIONS:
						mv = handleConditionsTab(request, response, policyId);
						break;
					case OBJECTS:
						mv = handleObjectsTab(request, response, policyId);
						break;
					default:
						throw new InvalidParamError("Unknown tab panel " + tabPanelStr);
				}
				// A tab's frame runs with the scripts of the page (its tasks call them).
				mv.getModelMap().addObject("scriptFileNames", new String[] {policyPageJSFile});
			}
		}

		return mv;
	}
}
