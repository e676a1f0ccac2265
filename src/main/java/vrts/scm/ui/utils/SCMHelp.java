/*
 * Translates the UI's current page and panel identifiers into help topic ids inside one fixed help
 * context. The topic ids are public string constants, and getHelpTopicId tests currentPage against
 * known page ids in order. For five pages (zoning, host storage, unidentified, diagnostics and
 * view report) it also checks currentPanel, and falls back to that page's own topic when the panel
 * is null or unknown. An unrecognised page returns currentPanel if one is given, otherwise
 * currentPage, so unmapped ids pass through unchanged. The class keeps no state.
 */
package vrts.scm.ui.utils;

import java.util.logging.Level;

import vrts.ccsharedui.utils.LoggerUtil;

public class SCMHelp {
	
	/**
	 * Name of the help set that every topic id below belongs to, as returned by getHelpContextId.
	 */
	public static final String SCMHelpContext = "ccscm_helpdocs";
		
	//tab ids
	public static final String InventoryDashboardTabHelpTopic      = "dashboard_page_id";
	/**
	 * Holds the same string as the dashboard topic, so the home tab and the dashboard open the
	 * same help page.
	 */
	public static final String HomeTabHelpTopic                    = "dashboard_page_id";
	public static final String InventoryHostsTabHelpTopic          = "inventory_hosts_page_id";
	public static final String InventoryArraysTabHelpTopic         = "inventory_arrays_page_id";
	public static final String InventoryFabricsTabHelpTopic        = "inventory_fabrics_page_id";
	public static final String InventorySwitchesTabHelpTopic       = "inventory_switches_page_id";
	public static final String InventoryZoningTabHelpTopic         = "inventory_zoning_page_id";
	// Active Zones panel in Zoning tab
	public static final String InventoryZoningActiveZonesHelpTopic = "inventory_zoning_active_zones_page_id";
	// Defined Zones panel in Zoning tab
	public static final String InventoryZoningDefinedZonesHelpTopic = "inventory_zoning_defined_zones_page_id";
	// Zone Aliases panel in Zoning tab
	public static final String InventoryZoningZoneAliasesHelpTopic = "inventory_zoning_page_zone_aliases_id";
	// Zone Sets panel in Zoning tab
	public static final String InventoryZoningZoneSetsHelpTopic = "inventory_zoning_page_zone_sets_id";
	public static final String InventoryHostStorageTabHelpTopic    = "inventory_hostStorage_page_id";
	
	// Volume tab in Host Storage page
	public static final String InventHostStorageonsVolumesHelpTopic = "inventory_hostStorage_volumes_page_id";
	// DiskGroup tab in Host Storage
	public static final String InventoryHostStorageDiskGroupsHelpTopic = "inventory_hostStorage_diskGroups_page_id";
	// Disk tab in Host Storge
	public static final String InventoryHostStorageDisksHelpTopic = "inventory_hostStorage_page_disks_id";
	// HostStorageDomains tab in Host Storge
	public static final String InventoryHostStorageHostStorageDomainsHelpTopic = "inventory_hostStorage_page_hostStorageDomains_id";
	
	public static final String InventoryClustersTabHelpTopic       = "inventory_clusters_page_id";
	public static final String InventoryApplicationsTabHelpTopic   = "inventory_applications_page_id";
	public static final String InventoryPathsTabHelpTopic          = "inventory_connectivities_page_id";
	public static final String InventoryLostAndFoundTabHelpTopic   = "inventory_unidentified_hba_panel_id";
	// Lost and Found tab in HBA tab
	public static final String InventoryLostAndFoundHBATabHelpTopic   = "inventory_unidentified_hba_panel_id";
	/**
	 * The tab topic and the HBA topic above hold the same string, so on the unidentified page only
	 * the LUN panel gets a different help page.
	 */
	public static final String InventoryLostAndFoundLUNTabHelpTopic   = "inventory_unidentified_lun_panel_id";
	
	/**
	 * These upper-case topics equal the page ids they are matched against, so for these pages
	 * getHelpTopicId returns its input unchanged.
	 */
	public static final String ChangesTabHelpTopic          = "CHANGE_PAGE_ID";
	public static final String ViolationsTabHelpTopic       = "VIOLATION_PAGE_ID";
	public static final String PoliciesTabHelpTopic         = "POLICY_PAGE_ID";
	public static final String RisksTabHelpTopic            = "RISK_PAGE_ID";
	public static final String TasksTabHelpTopic            = "TASKSTATUS_PAGE_ID";
	public static final String ManagedHostsTabHelpTopic     = "MANAGEDHOSTS_PAGE_ID";
	public static final String DiagNostitcsHelpTopic        = "DIAGNOSTICS_PAGE_ID";
	
	//Diagnostics panels hlp ids.
	public static final String DiagNostitcsComponentsHelpTopic  = "COMPONENTS_PANEL_ID";
	public static final String DiagNostitcsActivitiesHelpTopic  = "TASKACTIVITY_PANEL_ID";
	public static final String DiagNostitcsExplorersHelpTopic   = "EXPLORERS_PANEL_ID";
	
	public static final String DevicesTabHelpTopic          = "DEVICES_PAGE_ID";
		
	// Create Policy Wizard Panels
	public static final String CreatePolicyWelcomePageHelpTopic = "CreatePolicyWelcomePage";
	/**
	 * getHelpTopicId never returns the wizard constants directly. A matching topic comes back only
	 * when it is passed in as currentPanel with a page id the method does not recognise.
	 */
	public static final String PolicyConditionsPageHelpTopic    = "PolicyConditionsPage";
	public static final String PolicyPropertiesPageHelpTopic    = "PolicyPropertiesPage";
	public static final String PolicySummaryPageHelpTopic       = "PolicySummaryPage";
	public static final String CreatePolicyFinalPageTopic       = "CreatePolicyFinalPage";
	
	// Edit Policy Wizard Panels
	public static final String EditPolicySummaryPageHelpTopic  = "EditPolicySummaryPage";
	public static final String EditPolicyWarningPageHelpTopic = "EditPolicyWarningPage";
	public static final String EditPolicyFinalPageHelpTopic    = "EditPolicyFinalPage";

	public static final String ApplyPolicyDetailsPageHelpTopic = "ApplyPolicyDetailsPage";	
	public static final String ApplyPolicyFinalPageHelpTopic   = "ApplyPolicyFinalPage";
	public static final String ApplyBPPolicySelectionPageHelpTopic    = "SelectObjectsPage";

	/**
	 * Shares its value with the best-practice selection topic above, so both selection pages
	 * resolve to the same help page.
	 */
	public static final String ApplyPolicySelectionPageHelpTopic    = "SelectObjectsPage";

	public static final String RunReportFirstPageHelpTopic     = "RunReportFirstPage";
		
	// Reporting
	public static final String ReportingPageHelpTopic            = "REPORTS_PAGE_ID";
	/**
	 * Reached only through the VIEW_REPORT_PAGE_ID branch, keyed by the report name passed as
	 * currentPanel.
	 */
	public static final String PolicyCoverageReportHelpTopic = "PolicyCoverage_REPORT_PAGE_ID";
	public static final String ChangesReportHelpTopic        = "Changes_REPORT_PAGE_ID";
	public static final String ResolveTimeReportHelpTopic    = "ResolveTime_REPORT_PAGE_ID";
	public static final String ViolationsTrendsReportHelpTopic = "ViolationsTrends_REPORT_PAGE_ID";
	public static final String ArchivedReportsPageHelpTopic      = "ARCHIVE_REPORT_PAGE_ID";
		
	/**
	 * Gives the fixed help set name, which is separate from the per-page topic chosen by
	 * getHelpTopicId.
	 */
	public static String getHelpContextId() {
		return SCMHelp.SCMHelpContext;
	}

	/**
	 * Matching is exact and case-sensitive through equals, and currentPanel is ignored for pages
	 * that have no panel branch. Example: page "INVENTORY_ZONING_PAGE_ID" with panel
	 * "INVENTORY_ZONING_ZONESETS_PANEL_ID" yields "inventory_zoning_page_zone_sets_id". An unknown
	 * page with panel "PolicyConditionsPage" yields "PolicyConditionsPage".
	 */
	public static String getHelpTopicId(String currentPage, String currentPanel) {
		// Both arguments are logged at FINE before any matching, so null inputs show up in the log
		// as "null".
		LoggerUtil.log(Level.FINE, "getHelpPage(2c): currentPage=" + currentPage + 
				", currentPanel=" + currentPanel);

		// A null page is treated as the dashboard. Because this test comes first, the equals calls
		// on currentPage further down can never see null.
		if (currentPage == null || currentPage.equals("DASHBOARD_PAGE_ID"))
			return SCMHelp.InventoryDashboardTabHelpTopic;

		else if (currentPage.equals("INVENTORY_HOSTS_PAGE_ID"))
			return  SCMHelp.InventoryHostsTabHelpTopic;

		else if (currentPage.equals("INVENTORY_ARRAYS_PAGE_ID"))
			return SCMHelp.InventoryArraysTabHelpTopic;

		else if (currentPage.equals("INVENTORY_FABRICS_PAGE_ID"))
			return SCMHelp.InventoryFabricsTabHelpTopic;

		else if (currentPage.equals("INVENTORY_SWITCHES_PAGE_ID"))
			return SCMHelp.InventorySwitchesTabHelpTopic;

		else if (currentPage.equals("INVENTORY_CLUSTERS_PAGE_ID"))
			return SCMHelp.InventoryClustersTabHelpTopic;

		else if (currentPage.equals("INVENTORY_ZONING_PAGE_ID")) {
			// A null panel and an unrecognised panel both fall back to the general zoning tab
			// topic.
			if (currentPanel == null)
				return SCMHelp.InventoryZoningTabHelpTopic;

			else if (currentPanel.equals("INVENTORY_ZONING_ACTIVEZONES_PANEL_ID"))
				return SCMHelp.InventoryZoningActiveZonesHelpTopic;

			else if (currentPanel.equals("INVENTORY_ZONING_DEFINEDZONES_PANEL_ID"))
				return SCMHelp.InventoryZoningDefinedZonesHelpTopic;

			else if (currentPanel.equals("INVENTORY_ZONING_ZONEALIASES_PANEL_ID"))
				return SCMHelp.InventoryZoningZoneAliasesHelpTopic;

			else if (currentPanel.equals("INVENTORY_ZONING_ZONESETS_PANEL_ID"))
				return SCMHelp.InventoryZoningZoneSetsHelpTopic;

			else
				return SCMHelp.InventoryZoningTabHelpTopic;
		}

		else if (currentPage.equals("INVENTORY_HOST_STORAGE_PAGE_ID")) {
			// Same fallback pattern as zoning: a null or unknown panel gives the host storage tab
			// topic.
			if (currentPanel == null)
				return SCMHelp.InventoryHostStorageTabHelpTopic;	

			else if (currentPanel.equals("INVENTORY_HOST_STORAGE_VOLUMES_PANEL_ID"))
				return SCMHelp.InventHostStorageonsVolumesHelpTopic;

			else if (currentPanel.equals("INVENTORY_HOST_STORAGE_DISK_GROUPS_PANEL_ID"))
				return SCMHelp.InventoryHostStorageDiskGroupsHelpTopic;

			else if (currentPanel.equals("INVENTORY_HOST_STORAGE_DISKS_PANEL_ID"))
				return SCMHelp.InventoryHostStorageDisksHelpTopic;

			else if (currentPanel.equals("INVENTORY_HOST_STORAGE_HOST_STORAGE_DOMAIN_PANEL_ID"))
				return SCMHelp.InventoryHostStorageHostStorageDomainsHelpTopic;

			else
				return SCMHelp.InventoryHostStorageTabHelpTopic;
		}

		else if (currentPage.equals("INVENTORY_APPLICATIONS_PAGE_ID")) 
			return SCMHelp.InventoryApplicationsTabHelpTopic;

		else if (currentPage.equals("INVENTORY_CONNECTIVITIES_PAGE_ID"))
			return SCMHelp.InventoryPathsTabHelpTopic;

		else if (currentPage.equals("INVENTORY_UNIDENTIFIED_PAGE_ID")) {
			// Null, HBA and unknown panels all return "inventory_unidentified_hba_panel_id",
			// because the tab and HBA constants are equal. Only the LUN panel gives a different
			// id.
			if (currentPanel == null)
				return SCMHelp.InventoryLostAndFoundTabHelpTopic;

			else if (currentPanel.equals("INVENTORY_UNIDENTIFIED_HBA_PANEL_ID"))
				return SCMHelp.InventoryLostAndFoundHBATabHelpTopic;

			else if (currentPanel.equals("INVENTORY_UNIDENTIFIED_LUN_PANEL_ID"))
				return SCMHelp.InventoryLostAndFoundLUNTabHelpTopic;

			else
				return SCMHelp.InventoryLostAndFoundTabHelpTopic;
		}

		else if (currentPage.equals("CHANGE_PAGE_ID"))
			return SCMHelp.ChangesTabHelpTopic;

		else if (currentPage.equals("VIOLATION_PAGE_ID"))
			return SCMHelp.ViolationsTabHelpTopic;

		else if (currentPage.equals("POLICY_PAGE_ID"))
			return SCMHelp.PoliciesTabHelpTopic;

		else if (currentPage.equals("RISK_PAGE_ID"))
			return SCMHelp.RisksTabHelpTopic;

		else if (currentPage.equals("MANAGEDHOSTS_PAGE_ID"))
			return SCMHelp.ManagedHostsTabHelpTopic;

		else if (currentPage.equals("DIAGNOSTICS_PAGE_ID"))
		{	if(currentPanel == null)
			return SCMHelp.DiagNostitcsHelpTopic;
		else if(currentPanel.equals("COMPONENTS_PANEL_ID"))
			return SCMHelp.DiagNostitcsComponentsHelpTopic;
		else if(currentPanel.equals("TASKACTIVITY_PANEL_ID"))
			return SCMHelp.DiagNostitcsActivitiesHelpTopic;
		else if(currentPanel.equals("EXPLORERS_PANEL_ID"))
			return SCMHelp.DiagNostitcsExplorersHelpTopic;
		else
			return SCMHelp.DiagNostitcsHelpTopic;	
		}

		else if (currentPage.equals("DEVICES_PAGE_ID"))
			return SCMHelp.DevicesTabHelpTopic;

		else if (currentPage.equals("REPORTS_PAGE_ID"))
			return SCMHelp.ReportingPageHelpTopic;

		else if (currentPage.equals("VIEW_REPORT_PAGE_ID")) {
			// The panel carries the report name here. "SCM_VIOLATIONS_RESOLUTION_REPORT" maps to
			// the resolve-time topic, and a null or unknown report gives the general reports
			// topic.
			if (currentPanel == null)
				return SCMHelp.ReportingPageHelpTopic;

			else if (currentPanel.equals("SCM_CHANGES_REPORT"))
				return SCMHelp.ChangesReportHelpTopic;

			else if (currentPanel.equals("SCM_VIOLATION_TRENDS_REPORT"))
				return SCMHelp.ViolationsTrendsReportHelpTopic;

			else if (currentPanel.equals("SCM_VIOLATIONS_RESOLUTION_REPORT"))
				return SCMHelp.ResolveTimeReportHelpTopic;

			else if (currentPanel.equals("SCM_POLICY_COVERAGE_REPORT"))
				return SCMHelp.PolicyCoverageReportHelpTopic;

			else
				return SCMHelp.ReportingPageHelpTopic;
		}

		else if (currentPage.equals("ARCHIVED_REPORTS_PAGE_ID"))
			return SCMHelp.ArchivedReportsPageHelpTopic;

		// check to ensure that the 'panel' isn't really the help topic (for the dialogs
		// and panels within the wizards).
		else if (currentPanel != null)
			return currentPanel;
		// if currentPanel is null here, then no specific help page was found, so use the
		// invoking page instead
		else
			return currentPage;
	}
}
