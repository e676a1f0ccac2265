package vrts.scm.ui.operations.policywizard;

/**
 * This Class PolicyWizardConstants contains all the Constants shared among the Policy Wizards
 */
public final class PolicyWizardConstants{

	//Used to store Policy name and description
	public static final String POLICY_NAME = "POLICY_NAME"; 
	public static final String POLICY_DESCRIPTION = "POLICY_DESC";
	public static final String POLICY_TYPE = "POLICY_TYPE";
	/**
	 * POLICY_RTO, POLICY_RTO_HRS and POLICY_RTO_MIN are three separate keys, so the hour and
	 * minute parts are stored apart from the combined value.
	 */
	public static final String POLICY_RTO_HRS = "POLICY_RTO_HRS";
	public static final String POLICY_RTO = "POLICY_RTO";
	public static final String POLICY_RTO_MIN = "POLICY_RTO_MIN";
	public static final String POLICY_CRITICALITY = "POLICY_CRITICALITY";
	/**
	 * POLICY_CRITICALITY and POLICY_CRITICALITY_STRING are two separate keys, one for the
	 * criticality and one for its text form.
	 */
	public static final String POLICY_CRITICALITY_STRING = "POLICY_CRITICALITY_STRING";

	public static final String POLICY_ID = "POLICY_ID";
	public static final String POLICY_EMAIL = "POLICY_EMAIL";
	public static final String POLICY_EMAIL_SCOPE = "POLICY_EMAIL_SCOPE";

	/* POLICY_CONDITIONS consists of all the Conditions a Compliance policy 
	 * would have. It is a vector which contains Condition Type and 
	 * Condition Value</br> 
	 * Condition Type can be one of the following: NumOfPath, PathOutage, 
	 * NumOfHops</br>
	 * Condition Values can be valid data for each Condition Type 
	 */
	public static final String POLICY_CONDITIONS = "POLICY_CONDITIONS";
	/* SINGLE_POLICY_CONDITION is a String and can contain the following
	 * values: NumOfPath, PathOutage, NumOfHops
	 */
	public static final String SINGLE_POLICY_CONDITION = "SINGLE_POLICY_CONDITION";

	public static final String POLICY_SCOPE = "POLICY_SCOPE";
	public static final String POLICY_SCOPE_HOST_OBJECT_NAME = "POLICY_SCOPE_HOST_OBJECT_NAME";
	public static final String POLICY_SCOPE_APPS_OBJECT_NAME = "POLICY_SCOPE_APPS_OBJECT_NAME";
	public static final String POLICY_SCOPE_HOSTLUN_OBJECT_NAME = "POLICY_SCOPE_HOSTLUN_OBJECT_NAME";
	/**
	 * The selected-ID keys use mixed case ("Selected_Host_Objects") and differ from the uppercase
	 * SELECTED_HBA/ARRAY/SWITCH/FABRIC keys further down. Each value is matched exactly as
	 * written.
	 */
	public static final String SELECTED_HOST_OBJECT_IDS = "Selected_Host_Objects";
	public static final String SELECTED_APPS_OBJECT_IDS = "Selected_Apps_Objects";
	public static final String SELECTED_HOSTLUN_OBJECT_IDS = "Selected_HostLun_Objects";
	//This indicates scope type as selected by the user
	public static final String POLICY_SCOPE_SELECTED = "POLICY_SCOPE_SELECTED";
	/* If the policy is applied to multiple scopes,
	 * it is considered as applied to a single scope
	 * with flag "Multiple Scope" and the actual result
	 * has to be entered into APPLIED_POLICY_SCOPES as
	 * a Vector */
	public static final String APPLIED_POLICY_SCOPES = "APPLIED_POLICY_SCOPES";
	
	public static final String OPERATION_RESULT = "OPERATION_RESULT";
	public static final String OPERATION_ERROR_MSG = "OPERATION_ERROR_MSG";

	/**
	 * This key is lowercase while most keys are uppercase. Keys are matched by exact value, so the
	 * case must be kept.
	 */
	public static final String DO_OPERATION_FLAG = "do_operation_flag";	
	public static final String HOST_TABLE_MODEL_ID_WIZARD = "Host_Table_Model_ID_ApplyWizard";
	public static final String APPLICATION_TABLE_MODEL_ID_WIZARD = "Application_Table_Model_ID_ApplyWizard";
	/**
	 * The value contains "MOdel" with an uppercase O. It has to match wherever the table model is
	 * registered.
	 */
	public static final String HOSTLUN_TABLE_MODEL_ID_WIZARD = "HostLun_Table_MOdel_ID_ApplyWizard";

	//Names used for each of the Policy specific Wizards
	public static final String SCM_TASK = "scmtask";
	/**
	 * These task and wizard names are compared as exact strings, so the mixed case must be kept.
	 */
	public static final String NEW_STORG_SRVC_POLICY = "NewStorageServicePolicy";
	public static final String NEW_COMPLIANCE_POLICY = "NewCompliancePolicy";
	public static final String EDIT_POLICY_TASK = "editpolicy";
	public static final String APPLY_SCOPE_TASK = "applyscope";

	/* If the Condition type is:
	 *    NumOfPath - Condition Value would be Value(int)</br>
	 *    PathOutage - Condition Value would be Value(int)</br>
	 *    NumOfHops - Condition Value would be Value(int)
	 */
	public static final String NumOfPath = "NumOfPath";
	public static final String PathOutage = "PathOutage";
	public static final String NumOfHops = "NumOfHops";
	//End: Compliance Condition type and value

	public static final String DeviceHandleExistance = "DeviceHandleExistance";
	public static final String FabricRedundancy = "FabricRedundancy";
	public static final String HBARedundancy = "HBARedundancy";
	public static final String ArrayCntrRedundancy = "ArrayCntrRedundancy";

	/**
	 * The constant name differs from its value. Stored or posted data carries "SwitchRedundancy",
	 * not the field name.
	 */
	public static final String SwitchRedundancyWithinFabric = "SwitchRedundancy";

	public static final String NoSPF = "NoSPF";

	public static final String SwitchFirmwareVersion = "SwitchFirmwareVersion";
	public static final String ArrayFirmwareVersion = "ArrayFirmwareVersion";
	public static final String HBAFirmwareVersion = "HBAFirmwareVersion";
	public static final String HBADriverVersion = "HBADriverVersion";
	public static final String HBAVendor = "HBAVendor";
	public static final String HBAModel = "HBAModel";
	public static final String HostPlatform = "HostPlatform";
	public static final String HostPlatformVersion = "HostPlatformVersion";	
	public static final String SwitchVendor = "SwitchVendor";
	public static final String SwitchModel = "SwitchModel";
	public static final String ArrayVendor = "ArrayVendor";
	public static final String ArrayModel = "ArrayModel";
	public static final String VMType = "VMType";
	public static final String VMVersion = "VMVersion";
	/**
	 * The value "VolumeLayout" is also the column name read by Query_VolumeManagerLayouts.
	 */
	public static final String VMLayout = "VolumeLayout";
	public static final String FSType = "FSType";
	public static final String FSVersion = "FSVersion";
	public static final String AppsType = "AppsType";
	public static final String AppsVersion = "AppsVersion";

	public static final String HostAssoc = "HostAssoc";
	public static final String HBAAssoc = "HBAAssoc";
	public static final String ArrayAssoc = "ArrayAssoc";
	public static final String HostAnnotation = "HostAnnotation";
	public static final String SwitchAnnotation = "SwitchAnnotation";
	public static final String ArrayAnnotation = "ArrayAnnotation";
	public static final String AppAnnotation = "AppAnnotation";	
	public static final String DMPType = "DMPType";
	public static final String DMPVersion = "DMPVersion";
	public static final String LunRAIDLevel = "LunRAIDLevel";
	public static final String VMRAIDLevel = "VMRAIDLevel";
	public static final String VendorLayout = "VendorLayout";
	public static final String IsArrayReplicated = "IsArrayReplicated";

	public static final String LunReplicationInterrupted = "LunReplicationInterrupted";
	/* Sync-Async can be set on the following objects. G=group 
	 * Host
	 * Host-G
	 * Mask
	 * Mask-G
	 * All these objects have a sync_async property which gets associated
	 * based on whether Host, Host-G, Mask or Mask-G is chosen from a table.
	 * In case path is not also a condition for the policy, then we need
	 * path object to be replicated
	 */	
	public static final String Sync_Async = "Sync-Aync";



	public static final String ConnectionRedundnancy = "ConnectionRedundnancy";
	public static final String MaxHostConnectionforArrayPort = "MaxHostConnectionforArrayPort";
	public static final String MaxNumLunMapThrPort = "MaxNumLunMapThrPort";
	public static final String MaxNumPortInZone = "MaxNumPortInZone";
	public static final String UnDiscoveredMemInZone = "UnDiscoveredMemInZone";
	public static final String UnDiscoveredMemInMask = "UnDiscoveredMemInMask";
	public static final String LunCreationCapPerFull = "LunCreationCapPerFull";
	public static final String MaxNumZoneInFabric = "MaxNumZoneInFabric";
	public static final String UnUsedHBA = "UnUsedHBA";
	public static final String UnUsedLun = "UnUsedLun";
	public static final String MaxNumLunThrHBA = "MaxNumLunThrHBA";
	public static final String SamePlatInZone = "SamePlatInZone";
	public static final String ZoneType = "ZoneType";
	public static final String TimeWindow = "TimeWindow";

	// For Change Windows related Conditions
	public static final String NoFabricConfigChange = "NoFabricConfigChange";
	public static final String NoHostConfigChange = "NoHostConfigChange";
	public static final String NoArrayConfigChange = "NoArrayConfigChange";
	public static final String NoAppConfigChange = "NoAppConfigChange";

	// HostInfo
	public static final String Hostinfo = "HostInfo";


	


	//Unique delimiter used when posting values
	public static final String UNIQUE_DELIMITER = "|!@%|";
	
	/**
	 * The SQL constants are passed to the database as written, so a change to a table or column
	 * name must be matched in the HALCHM schema. Each query filters out NULLs so the wizard lists
	 * never show an empty choice.
	 */
	public static final String Query_VolumeManagerTypes = "SELECT distinct VMType FROM HALCHM.Apps_VolumeManager where VMType is not NULL";
	public static final String Query_VolumeManagerVersions = "SELECT distinct VMType,Version FROM HALCHM.Apps_VolumeManager where VMType is not NULL and Version is not null order by VMType";
	/**
	 * The UNION merges the generic volume manager layouts with the Sun volume layouts and removes
	 * duplicate (VMType, VolumeLayout) pairs. Both halves must keep the same two columns in the
	 * same order, or the union fails.
	 */
	public static final String Query_VolumeManagerLayouts = "SELECT distinct vm_vol.VMType,vm_vol.VolumeLayout " +
	"FROM HALCHM.Apps_VMVolume as vm_vol " +
	"where vm_vol.VMType is not NULL and (vm_vol.VolumeLayout is not null and vm_vol.VolumeLayout != 'Unknown') " +
	"union " +
	/* For sunfire there is no distinction between VolumeLayout and Volume Manager Layout.
	 * For all other types of hosts, the above query would retrun all possible layouts
	 * exposed by the Volume Manager and not just those that are used by the hosts in the
	 * current view. 
	 */
	"SELECT distinct sunvm_vol.VMType,sunvm_vol.VolumeLayout " +
	"FROM HALCHM.Apps_SunVolume as sunvm_vol where sunvm_vol.VMType is not null and (sunvm_vol.VolumeLayout is not null and sunvm_vol.VolumeLayout != 'Unknown')" ;

	public static final String Query_ArrayVendors = "SELECT distinct Vendor from HALCHM.HAL_Disk where Vendor is not null" ;
	public static final String Query_VendorLUNLayout = "SELECT distinct Vendor,VendorLayout from HALCHM.HAL_Disk where Vendor is not null and VendorLayout is not null"; 

	/**
	 * These switch queries end with a semicolon inside the string and keep only rows where
	 * IsPhysical = 1. The ArrayVendors, VendorLUNLayout and volume manager queries have no
	 * semicolon, so callers cannot assume every query has the same ending.
	 */
	public static final String Query_SwitchVendorName = "SELECT  distinct VendorName FROM HALCHM.FC_SanSwitch " + 
	"where VendorName is not NULL and IsPhysical = 1;" ;

	public static final String Query_SwitchModel = "SELECT  distinct Model, VendorName FROM HALCHM.FC_SanSwitch " + 
	"where Model is not NULL and VendorName is not NULL and IsPhysical = 1;" ;
	public static final String Query_SwitchFirmware = "SELECT  distinct FirmwareVersion, VendorName FROM HALCHM.FC_SanSwitch " + 
	"where FirmwareVersion is not NULL and VendorName is not NULL and IsPhysical = 1;" ;
	/**
	 * Unlike the other vendor-paired queries, this one checks only FirmwareVersion for NULL, so a
	 * row may come back with a NULL VendorName.
	 */
	public static final String Query_HBAFirmware = "SELECT  distinct FirmwareVersion, VendorName FROM HALCHM.FC_HBA " +
	"where FirmwareVersion is not NULL;";
	public static final String Query_HBAVendorName = "SELECT  distinct VendorName FROM HALCHM.FC_HBA " + 
	"where VendorName is not NULL;"; 
	public static final String Query_HBAModel = "SELECT distinct ProductName, VendorName FROM HALCHM.FC_HBA " + 
	"where ProductName is not NULL and VendorName is not null;"; 

	public static final String Query_HBADriverInfo = "SELECT  distinct DriverInfo, VendorName " + 
	" FROM HALCHM.FC_HBA " + 
	"where DriverInfo is not NULL and VendorName is not null;" ;

	public static final String Query_HostInfo = "SELECT distinct HostInfo FROM HALCHM.HAL_Host;";

	/**
	 * This query has no join condition and no distinct, so it returns one row for every pairing of
	 * an array row with an ObjectLink row.
	 */
	public static final String Query_ArrayInfo = "SELECT coalesce(o.DisplayName, o.AdvisoryDisplayName) as ArrayName FROM HALCHM.HAL_StorageArray  join HALCHM.ObjectLink as o;";
	public static final String Query_ArrayModel = "SELECT distinct Model, Vendor FROM HALCHM.HAL_StorageArray where Vendor is not null and Model is not NULL;";
	public static final String Query_ArrayFirmware = "SELECT distinct FirmwareLevel, Vendor FROM HALCHM.HAL_StorageArray where Vendor is not null and FirmwareLevel is not NULL;";
	
	
	/**
	 * These page numbers start at 1 and each one must stay distinct, since they pick which
	 * compliance page to show.
	 */
	public static final int SWITCH_COMPLIANCE_PAGE = 1;
	public static final int ARRAY_COMPLIANCE_PAGE = 2;
	public static final int HBA_COMPLIANCE_PAGE = 3;


	public static final String HBA_TABLE_MODEL_ID_WIZARD = "HBA_TABLE_MODEL_ID_WIZARD";
	public static final String SELECTED_HBA_OBJECT_IDS = "SELECTED_HBA_OBJECT_IDS";
	
	public static final String ARRAY_TABLE_MODEL_ID_WIZARD = "ARRAY_TABLE_MODEL_ID_WIZARD";
	public static final String SELECTED_ARRAY_OBJECT_IDS = "SELECTED_ARRAY_OBJECT_IDS";

	public static final String SWITCH_TABLE_MODEL_ID_WIZARD = "SWITCH_TABLE_MODEL_ID_WIZARD";
	public static final String SELECTED_SWITCH_OBJECT_IDS = "SELECTED_SWITCH_OBJECT_IDS";

	public static final String FABRIC_TABLE_MODEL_ID_WIZARD = "FABRIC_TABLE_MODEL_ID_WIZARD";
	public static final String SELECTED_FABRIC_OBJECT_IDS = "SELECTED_FABRIC_OBJECT_IDS";

	public static final String DisplayCondnsList = "DisplayCondnsList";

	/* VISIBLE_TAB_SET is a vector containing String objects which indicates
	 * the TABS visible in Policy Edit wizard. The way user intended the policy
	 * to be applied by using the tags Record_IDs_Type,Record_IDs_StorageNetwork
	 * will be set by the Jlaunch panel launching the JWizard for editing the 
	 * selected policy
	 */
	public static final String VISIBLE_TAB_SET = "VISIBLE_TAB_SET";
	//DisplayCondnsList = Vector of ALL Conditions from ON-HOST and STORAGE-NETWORK
	//CondnsAddedList = Vector (column0=PriCond) of added/reactivated conditions
	//CondnsRemovedList = Vector (column0=PriCond) of removed conditions
	//CondnsModifiedList = Vector (column0=PriCond) of modified conditions
	
	/* Policy_Object : Tag for storing The Complete object (Policy:Compliance) 
	 * in the WizardState to be used in the EditResults page
	 */
	public static final String Policy_Object = "Policy_Object";
	
	/*
	 * These tags get their values by listening to changes by the Sub panels which also update
	 * the Main panel with the added, modified or removed conditions. These tags,
	 * CondnsAddedList, CondnsRemovedList and CondnsModifiedList should be set
	 * by the Main Panel by comparing its own current state with respect to current condition
	 * object list
	 */
	public static final Object CondnsAddedList = "CondnsAddedList";
	public static final Object CondnsRemovedList = "CondnsRemovedList";
	public static final Object CondnsModifiedList = "CondnsModifiedList";
	/**
	 * The key name differs from the constant name. It holds the condition objects removed while
	 * editing, unlike CondnsRemovedList, which holds condition rows.
	 */
	public static final Object PolicyCondnsRemoved = "PolicyCondnObjectsRemovedWhileEditing";
	

	//Types for Condition Object Tag
	public static final String type_INT = "type_INT";
	public static final String type_STRING = "type_STRING";
	public static final String type_OBJLINK = "type_OBJLINK";
	public static final String type_BOOL = "type_BOOL";

	/**
	 * This value is shortened to "BestPract", while the other two policy types are spelled out in
	 * full. Stored policy types are compared against these exact strings.
	 */
	public static final String PolicyType_BestPractice = "BestPract";
	public static final String PolicyType_Compliance = "Compliance";
	public static final String PolicyType_StorageService = "StorageService";



}
