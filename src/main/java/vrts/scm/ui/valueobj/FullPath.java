/*
 * Holds one storage path as flat serializable fields, declared in hop order: host, HBA, HBA port,
 * the switch port and switch on the HBA side, fabric, the switch and switch port on the array
 * side, array port, adapter, array and disk. Each hop has an Integer ID beside an object
 * reference, and every hop but the adapter also has a display name and an object key; status
 * flags, multipath strings and three timestamps follow. No logic runs here: constructors and
 * setters only store values and getters only return them, so nothing keeps a hop's ID, object,
 * name and key consistent.
 */
package vrts.scm.ui.valueobj;

/**
 * Serializable covers the whole object graph, so every non-transient field must itself be
 * serializable, including the referenced InvHost, HBA, Switch, Fabric and storage objects;
 * otherwise writing an instance throws NotSerializableException.
 */
public class FullPath implements java.io.Serializable {

	// Fields

	private String id;

	/**
	 * Held as a String, unlike the Integer hop IDs, and independent of id; no code here derives
	 * one from the other.
	 */
	private String hostLUNPairID;

	/**
	 * From here each hop is a pair of an Integer ID followed by an object reference, stored
	 * separately: setting hostId leaves host untouched, so the two can name different records
	 * unless the caller keeps them in step.
	 */
	private Integer hostId;

	private InvHost host;

	/**
	 * hbaId and hba follow the host pattern; an HBA's own host and hostKey, when set, are not
	 * checked against this path's host.
	 */
	private Integer hbaId;

	private HBA hba;

	private Integer hpId;

	private HBAPort hbaPort;

	/**
	 * The HBA-side switch port and switch come next; the array side repeats the same SwitchPort
	 * and Switch types further down, so hbaConnectedPort and arrayConnectedPort are told apart
	 * only by which field holds them.
	 */
	private Integer hbaConnectedPortId;

	private SwitchPort hbaConnectedPort;

	private Integer hbaSwitchId;

	private Switch hbaSwitch;

	/**
	 * Only one fabric is held per path, between the HBA-side and array-side switch fields.
	 */
	private Integer fabricId;

	private Fabric fabric;

	/**
	 * Both arraySwitch and hbaSwitch are Switch values; nothing compares them, so they may hold
	 * the same switch or different ones.
	 */
	private Integer arraySwitchId;

	private Switch arraySwitch;

	private Integer arrayConnectedPortId;

	private SwitchPort arrayConnectedPort;

	private Integer apId;

	private StorageArrayPort arrayPort;

	/**
	 * The adapter hop has an ID and object but, unlike every other hop, no name or object-key
	 * field further down.
	 */
	private Integer adapterId;

	private StorageArrayAdapter adapter;

	private Integer arrayId;

	private StorageArray array;

	/**
	 * The last hop: the disk is typed as StorageArrayLun, the end the path leads to.
	 */
	private Integer diskId;

	private StorageArrayLun disk;

	/**
	 * Display names, one per hop except the adapter, are stored as given and not read from the
	 * referenced objects, so setHost or setDisk does not change hostName or diskName.
	 */
	private String hostName;

	private String hbaName;

	private String hbaPortName;

	private String hbaConnectedPortName;

	private String hbaConnectedSwitchName;

	private String fabricName;

	private String arrayConnectedSwitchName;

	private String arrayConnectedPortName;

	private String arrayPortName;

	private String arrayName;

	private String diskName;

	/**
	 * Only the host and disk ends carry these Integer link values; they are stored without
	 * reference to hostId or diskId.
	 */
	private Integer hostObjLink;

	private Integer diskObjLink;

	/**
	 * Object keys cover the same eleven hops as the names, in the same order, as free-form Strings
	 * with no format checked here.
	 */
	private String hostObjectKey;

	private String hbaObjectKey;

	private String hbaPortObjectKey;

	private String hbaConnectedPortObjectKey;

	private String hbaConnectedSwitchObjectKey;

	private String fabricObjectKey;

	private String arrayConnectedSwitchObjectKey;

	private String arrayConnectedPortObjectKey;

	private String arrayPortObjectKey;

	private String arrayObjectKey;

	private String diskObjectKey;

	/**
	 * The four state fields are boxed Integers, so null is a possible value distinct from any
	 * number; unboxing a null one into an int, for example in a condition, throws
	 * NullPointerException.
	 */
	private Integer partial;

	private Integer connected;

	private Integer masked;

	private Integer zoned;

	private String devicePath;

	/**
	 * The multipath settings that follow are kept as raw Strings even where the name reads like a
	 * yes/no; no parsing or allowed-value check happens in this class.
	 */
	private String dmpPathEnabled;

	private String dmpPathPreferred;

	private String multiPathType;

	private String dmpDeviceLoadBalancing;

	private String dmpArrayLoadBalancing;

	private String powerPathState;

	private String powerPathMode;

	/**
	 * The three timestamps are independent fields: timeLastFixedOrBroken is not computed from
	 * timeLastFixed and timeLastBroken, so a caller that changes either of those must also set it
	 * if it is meant to track them.
	 */
	private java.util.Date timeLastFixed;

	private java.util.Date timeLastBroken;

	private java.util.Date timeLastFixedOrBroken;

	// Constructors

	/** default constructor */
	public FullPath() {
	}

	/** minimal constructor */
	public FullPath(String id) {
		// Sets only id; every other field, including the Integer flags and IDs, stays null.
		this.id = id;
	}

	/** full constructor */
	public FullPath(String id, String hostLUNPairID, Integer hostId, InvHost host, Integer hbaId, HBA hba, Integer hpId, HBAPort hbaPort, Integer hbaConnectedPortId, SwitchPort hbaConnectedPort, Integer hbaSwitchId, Switch hbaSwitch, Integer fabricId, Fabric fabric, Integer arraySwitchId, Switch arraySwitch,
		Integer arrayConnectedPortId, SwitchPort arrayConnectedPort, Integer apId, StorageArrayPort arrayPort, Integer adapterId, StorageArrayAdapter adapter, Integer arrayId, StorageArray array, Integer diskId, StorageArrayLun disk, String hostName, String hbaName, String hbaPortName,
		String hbaConnectedPortName, String hbaConnectedSwitchName, String fabricName, String arrayConnectedSwitchName, String arrayConnectedPortName, String arrayPortName, String arrayName, String diskName, Integer hostObjLink, Integer diskObjLink, String hostObjectKey, String hbaObjectKey,
		String hbaPortObjectKey, String hbaConnectedPortObjectKey, String hbaConnectedSwitchObjectKey, String fabricObjectKey, String arrayConnectedSwitchObjectKey, String arrayConnectedPortObjectKey, String arrayPortObjectKey, String arrayObjectKey, String diskObjectKey, Integer partial,
		Integer connected, Integer masked, Integer zoned, String devicePath, String dmpPathEnabled, String dmpPathPreferred, String multiPathType, String dmpDeviceLoadBalancing, String dmpArrayLoadBalancing, String powerPathState, String powerPathMode, java.util.Date timeLastFixed,
		java.util.Date timeLastBroken, java.util.Date timeLastFixedOrBroken) {
		// Assigns each argument to the field of the same name, in declaration order; since many
		// neighbouring parameters share a type, such as hostId and hbaId or hostName and hbaName,
		// swapped arguments compile and silently land in the wrong field.
		this.id = id;
		this.hostLUNPairID = hostLUNPairID;
		this.hostId = hostId;
		this.host = host;
		this.hbaId = hbaId;
		this.hba = hba;
		this.hpId = hpId;
		this.hbaPort = hbaPort;
		this.hbaConnectedPortId = hbaConnectedPortId;
		this.hbaConnectedPort = hbaConnectedPort;
		this.hbaSwitchId = hbaSwitchId;
		this.hbaSwitch = hbaSwitch;
		this.fabricId = fabricId;
		this.fabric = fabric;
		this.arraySwitchId = arraySwitchId;
		this.arraySwitch = arraySwitch;
		this.arrayConnectedPortId = arrayConnectedPortId;
		this.arrayConnectedPort = arrayConnectedPort;
		this.apId = apId;
		this.arrayPort = arrayPort;
		this.adapterId = adapterId;
		this.adapter = adapter;
		this.arrayId = arrayId;
		this.array = array;
		this.diskId = diskId;
		this.disk = disk;
		this.hostName = hostName;
		this.hbaName = hbaName;
		this.hbaPortName = hbaPortName;
		this.hbaConnectedPortName = hbaConnectedPortName;
		this.hbaConnectedSwitchName = hbaConnectedSwitchName;
		this.fabricName = fabricName;
		this.arrayConnectedSwitchName = arrayConnectedSwitchName;
		this.arrayConnectedPortName = arrayConnectedPortName;
		this.arrayPortName = arrayPortName;
		this.arrayName = arrayName;
		this.diskName = diskName;
		this.hostObjLink = hostObjLink;
		this.diskObjLink = diskObjLink;
		this.hostObjectKey = hostObjectKey;
		this.hbaObjectKey = hbaObjectKey;
		this.hbaPortObjectKey = hbaPortObjectKey;
		this.hbaConnectedPortObjectKey = hbaConnectedPortObjectKey;
		this.hbaConnectedSwitchObjectKey = hbaConnectedSwitchObjectKey;
		this.fabricObjectKey = fabricObjectKey;
		this.arrayConnectedSwitchObjectKey = arrayConnectedSwitchObjectKey;
		this.arrayConnectedPortObjectKey = arrayConnectedPortObjectKey;
		this.arrayPortObjectKey = arrayPortObjectKey;
		this.arrayObjectKey = arrayObjectKey;
		this.diskObjectKey = diskObjectKey;
		this.partial = partial;
		this.connected = connected;
		this.masked = masked;
		this.zoned = zoned;
		this.devicePath = devicePath;
		this.dmpPathEnabled = dmpPathEnabled;
		this.dmpPathPreferred = dmpPathPreferred;
		this.multiPathType = multiPathType;
		this.dmpDeviceLoadBalancing = dmpDeviceLoadBalancing;
		this.dmpArrayLoadBalancing = dmpArrayLoadBalancing;
		this.powerPathState = powerPathState;
		this.powerPathMode = powerPathMode;
		// The Date arguments are stored as the caller's own instances, so later changes to those
		// Date objects show through this one.
		this.timeLastFixed = timeLastFixed;
		this.timeLastBroken = timeLastBroken;
		this.timeLastFixedOrBroken = timeLastFixedOrBroken;
	}

	// Property accessors

	public String getId() {
		// Every accessor below reads or writes exactly one field with no validation, conversion or
		// side effect; null is accepted and returned as is.
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getHostLUNPairID() {
		return this.hostLUNPairID;
	}

	public void setHostLUNPairID(String hostLUNPairID) {
		this.hostLUNPairID = hostLUNPairID;
	}

	public Integer getHostId() {
		return this.hostId;
	}

	public void setHostId(Integer hostId) {
		this.hostId = hostId;
	}

	public InvHost getHost() {
		return this.host;
	}

	public void setHost(InvHost host) {
		// Replaces only the object reference; hostId, hostName, hostObjectKey and hostObjLink keep
		// their old values.
		this.host = host;
	}

	public Integer getHbaId() {
		return this.hbaId;
	}

	public void setHbaId(Integer hbaId) {
		this.hbaId = hbaId;
	}

	public HBA getHba() {
		return this.hba;
	}

	public void setHba(HBA hba) {
		this.hba = hba;
	}

	public Integer getHpId() {
		return this.hpId;
	}

	public void setHpId(Integer hpId) {
		this.hpId = hpId;
	}

	public HBAPort getHbaPort() {
		return this.hbaPort;
	}

	public void setHbaPort(HBAPort hbaPort) {
		// Stores the HBAPort reference without checking that it belongs to the HBA held in hba;
		// the two are independent fields.
		this.hbaPort = hbaPort;
	}

	public Integer getHbaConnectedPortId() {
		return this.hbaConnectedPortId;
	}

	public void setHbaConnectedPortId(Integer hbaConnectedPortId) {
		this.hbaConnectedPortId = hbaConnectedPortId;
	}

	public SwitchPort getHbaConnectedPort() {
		return this.hbaConnectedPort;
	}

	public void setHbaConnectedPort(SwitchPort hbaConnectedPort) {
		this.hbaConnectedPort = hbaConnectedPort;
	}

	public Integer getHbaSwitchId() {
		return this.hbaSwitchId;
	}

	public void setHbaSwitchId(Integer hbaSwitchId) {
		this.hbaSwitchId = hbaSwitchId;
	}

	public Switch getHbaSwitch() {
		return this.hbaSwitch;
	}

	public void setHbaSwitch(Switch hbaSwitch) {
		this.hbaSwitch = hbaSwitch;
	}

	public Integer getFabricId() {
		return this.fabricId;
	}

	public void setFabricId(Integer fabricId) {
		this.fabricId = fabricId;
	}

	public Fabric getFabric() {
		return this.fabric;
	}

	public void setFabric(Fabric fabric) {
		this.fabric = fabric;
	}

	public Integer getArraySwitchId() {
		return this.arraySwitchId;
	}

	public void setArraySwitchId(Integer arraySwitchId) {
		this.arraySwitchId = arraySwitchId;
	}

	public Switch getArraySwitch() {
		return this.arraySwitch;
	}

	public void setArraySwitch(Switch arraySwitch) {
		// Touches only arraySwitch; hbaSwitch is a separate field even when both sides run through
		// one switch.
		this.arraySwitch = arraySwitch;
	}

	public Integer getArrayConnectedPortId() {
		return this.arrayConnectedPortId;
	}

	public void setArrayConnectedPortId(Integer arrayConnectedPortId) {
		this.arrayConnectedPortId = arrayConnectedPortId;
	}

	public SwitchPort getArrayConnectedPort() {
		return this.arrayConnectedPort;
	}

	public void setArrayConnectedPort(SwitchPort arrayConnectedPort) {
		this.arrayConnectedPort = arrayConnectedPort;
	}

	public Integer getApId() {
		return this.apId;
	}

	public void setApId(Integer apId) {
		this.apId = apId;
	}

	public StorageArrayPort getArrayPort() {
		return this.arrayPort;
	}

	public void setArrayPort(StorageArrayPort arrayPort) {
		this.arrayPort = arrayPort;
	}

	public Integer getAdapterId() {
		return this.adapterId;
	}

	public void setAdapterId(Integer adapterId) {
		this.adapterId = adapterId;
	}

	public StorageArrayAdapter getAdapter() {
		return this.adapter;
	}

	public void setAdapter(StorageArrayAdapter adapter) {
		this.adapter = adapter;
	}

	public Integer getArrayId() {
		return this.arrayId;
	}

	public void setArrayId(Integer arrayId) {
		// Changing the ID alone does not reload or clear array, so getArray may still return the
		// previous object.
		this.arrayId = arrayId;
	}

	public StorageArray getArray() {
		return this.array;
	}

	public void setArray(StorageArray array) {
		this.array = array;
	}

	public Integer getDiskId() {
		return this.diskId;
	}

	public void setDiskId(Integer diskId) {
		this.diskId = diskId;
	}

	public StorageArrayLun getDisk() {
		return this.disk;
	}

	public void setDisk(StorageArrayLun disk) {
		this.disk = disk;
	}

	public String getHostName() {
		return this.hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getHbaName() {
		return this.hbaName;
	}

	public void setHbaName(String hbaName) {
		this.hbaName = hbaName;
	}

	public String getHbaPortName() {
		return this.hbaPortName;
	}

	public void setHbaPortName(String hbaPortName) {
		this.hbaPortName = hbaPortName;
	}

	public String getHbaConnectedPortName() {
		return this.hbaConnectedPortName;
	}

	public void setHbaConnectedPortName(String hbaConnectedPortName) {
		this.hbaConnectedPortName = hbaConnectedPortName;
	}

	public String getHbaConnectedSwitchName() {
		return this.hbaConnectedSwitchName;
	}

	public void setHbaConnectedSwitchName(String hbaConnectedSwitchName) {
		this.hbaConnectedSwitchName = hbaConnectedSwitchName;
	}

	public String getFabricName() {
		return this.fabricName;
	}

	public void setFabricName(String fabricName) {
		this.fabricName = fabricName;
	}

	public String getArrayConnectedSwitchName() {
		return this.arrayConnectedSwitchName;
	}

	public void setArrayConnectedSwitchName(String arrayConnectedSwitchName) {
		this.arrayConnectedSwitchName = arrayConnectedSwitchName;
	}

	public String getArrayConnectedPortName() {
		return this.arrayConnectedPortName;
	}

	public void setArrayConnectedPortName(String arrayConnectedPortName) {
		this.arrayConnectedPortName = arrayConnectedPortName;
	}

	public String getArrayPortName() {
		return this.arrayPortName;
	}

	public void setArrayPortName(String arrayPortName) {
		this.arrayPortName = arrayPortName;
	}

	public String getArrayName() {
		return this.arrayName;
	}

	public void setArrayName(String arrayName) {
		this.arrayName = arrayName;
	}

	public String getDiskName() {
		return this.diskName;
	}

	public void setDiskName(String diskName) {
		this.diskName = diskName;
	}

	public Integer getHostObjLink() {
		return this.hostObjLink;
	}

	public void setHostObjLink(Integer hostObjLink) {
		this.hostObjLink = hostObjLink;
	}

	public Integer getDiskObjLink() {
		return this.diskObjLink;
	}

	public void setDiskObjLink(Integer diskObjLink) {
		this.diskObjLink = diskObjLink;
	}

	public String getHostObjectKey() {
		return this.hostObjectKey;
	}

	public void setHostObjectKey(String hostObjectKey) {
		// Stores the key as given; whether it matches host or hostId is not checked.
		this.hostObjectKey = hostObjectKey;
	}

	public String getHbaObjectKey() {
		return this.hbaObjectKey;
	}

	public void setHbaObjectKey(String hbaObjectKey) {
		this.hbaObjectKey = hbaObjectKey;
	}

	public String getHbaPortObjectKey() {
		return this.hbaPortObjectKey;
	}

	public void setHbaPortObjectKey(String hbaPortObjectKey) {
		this.hbaPortObjectKey = hbaPortObjectKey;
	}

	public String getHbaConnectedPortObjectKey() {
		return this.hbaConnectedPortObjectKey;
	}

	public void setHbaConnectedPortObjectKey(String hbaConnectedPortObjectKey) {
		this.hbaConnectedPortObjectKey = hbaConnectedPortObjectKey;
	}

	public String getHbaConnectedSwitchObjectKey() {
		return this.hbaConnectedSwitchObjectKey;
	}

	public void setHbaConnectedSwitchObjectKey(String hbaConnectedSwitchObjectKey) {
		this.hbaConnectedSwitchObjectKey = hbaConnectedSwitchObjectKey;
	}

	public String getFabricObjectKey() {
		return this.fabricObjectKey;
	}

	public void setFabricObjectKey(String fabricObjectKey) {
		this.fabricObjectKey = fabricObjectKey;
	}

	public String getArrayConnectedSwitchObjectKey() {
		return this.arrayConnectedSwitchObjectKey;
	}

	public void setArrayConnectedSwitchObjectKey(String arrayConnectedSwitchObjectKey) {
		this.arrayConnectedSwitchObjectKey = arrayConnectedSwitchObjectKey;
	}

	public String getArrayConnectedPortObjectKey() {
		return this.arrayConnectedPortObjectKey;
	}

	public void setArrayConnectedPortObjectKey(String arrayConnectedPortObjectKey) {
		this.arrayConnectedPortObjectKey = arrayConnectedPortObjectKey;
	}

	public String getArrayPortObjectKey() {
		return this.arrayPortObjectKey;
	}

	public void setArrayPortObjectKey(String arrayPortObjectKey) {
		this.arrayPortObjectKey = arrayPortObjectKey;
	}

	public String getArrayObjectKey() {
		return this.arrayObjectKey;
	}

	public void setArrayObjectKey(String arrayObjectKey) {
		this.arrayObjectKey = arrayObjectKey;
	}

	public String getDiskObjectKey() {
		return this.diskObjectKey;
	}

	public void setDiskObjectKey(String diskObjectKey) {
		this.diskObjectKey = diskObjectKey;
	}

	public Integer getPartial() {
		return this.partial;
	}

	public void setPartial(Integer partial) {
		// Accepts any Integer, including null; no range check is made, so callers reading this
		// flag must handle both.
		this.partial = partial;
	}

	public Integer getConnected() {
		return this.connected;
	}

	public void setConnected(Integer connected) {
		this.connected = connected;
	}

	public Integer getMasked() {
		return this.masked;
	}

	public void setMasked(Integer masked) {
		this.masked = masked;
	}

	public Integer getZoned() {
		return this.zoned;
	}

	public void setZoned(Integer zoned) {
		this.zoned = zoned;
	}

	public String getDevicePath() {
		return this.devicePath;
	}

	public void setDevicePath(String devicePath) {
		// Held as a plain String; no path syntax is checked.
		this.devicePath = devicePath;
	}

	public String getDmpPathEnabled() {
		return this.dmpPathEnabled;
	}

	public void setDmpPathEnabled(String dmpPathEnabled) {
		// Stores the String unchanged, with no trimming or case folding, so any comparison against
		// it depends on the exact text passed in.
		this.dmpPathEnabled = dmpPathEnabled;
	}

	public String getDmpPathPreferred() {
		return this.dmpPathPreferred;
	}

	public void setDmpPathPreferred(String dmpPathPreferred) {
		this.dmpPathPreferred = dmpPathPreferred;
	}

	public String getMultiPathType() {
		return this.multiPathType;
	}

	public void setMultiPathType(String multiPathType) {
		this.multiPathType = multiPathType;
	}

	public String getDmpDeviceLoadBalancing() {
		return this.dmpDeviceLoadBalancing;
	}

	public void setDmpDeviceLoadBalancing(String dmpDeviceLoadBalancing) {
		this.dmpDeviceLoadBalancing = dmpDeviceLoadBalancing;
	}

	public String getDmpArrayLoadBalancing() {
		return this.dmpArrayLoadBalancing;
	}

	public void setDmpArrayLoadBalancing(String dmpArrayLoadBalancing) {
		this.dmpArrayLoadBalancing = dmpArrayLoadBalancing;
	}

	public String getPowerPathState() {
		return this.powerPathState;
	}

	public void setPowerPathState(String powerPathState) {
		// Kept separate from the dmp fields; nothing here relates the powerPath values to
		// multiPathType.
		this.powerPathState = powerPathState;
	}

	public String getPowerPathMode() {
		return this.powerPathMode;
	}

	public void setPowerPathMode(String powerPathMode) {
		this.powerPathMode = powerPathMode;
	}

	public java.util.Date getTimeLastFixed() {
		// Returns the stored Date itself rather than a copy, so a caller that mutates it also
		// changes this object's value.
		return this.timeLastFixed;
	}

	public void setTimeLastFixed(java.util.Date timeLastFixed) {
		this.timeLastFixed = timeLastFixed;
	}

	public java.util.Date getTimeLastBroken() {
		return this.timeLastBroken;
	}

	public void setTimeLastBroken(java.util.Date timeLastBroken) {
		this.timeLastBroken = timeLastBroken;
	}

	public java.util.Date getTimeLastFixedOrBroken() {
		return this.timeLastFixedOrBroken;
	}

	public void setTimeLastFixedOrBroken(java.util.Date timeLastFixedOrBroken) {
		// Sets only this field; timeLastFixed and timeLastBroken are left as they are.
		this.timeLastFixedOrBroken = timeLastFixedOrBroken;
	}
}
