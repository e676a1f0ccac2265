/*
 * Carries one host's inventory record as a mutable, serializable bean. It holds identity keys, OS
 * and discovery flags, two file system capacity values, network and cluster links, fields whose
 * names start with nbu, virtualization text, and sets of HBAs, volumes, host-LUN pairs and
 * applications, plus one ManagedHost reference. The three constructors differ only in how many
 * fields they fill; every other field keeps its Java default, which is null for references and
 * false for the three booleans. Each getter and setter reads or writes its field directly, with no
 * checks and no derived values.
 */
package vrts.scm.ui.valueobj;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.HashSet;
import java.util.Set;

/**
 * InvHost
 */
public class InvHost implements Serializable {

	private Integer id;
	private String hostName;
	private String objectKey;
	private String dbObjectKey;
	private String hostOSType;
	private boolean isVirtual;
	private boolean isDiscovered;
	private boolean userCreated;
	/**
	 * fsCapacity and fsBytesFree are stored as given and are never derived from each other or from
	 * the volumes set.
	 */
	private BigInteger fsCapacity;
	private BigInteger fsBytesFree;
	private String ipAddress;
	private String hostInfo;
	/**
	 * Each cluster link is held twice, as a number and as an object reference, and the two are set
	 * separately. setCluster does not update clusterNum, and setClusterNode does not update
	 * clusterNodeNum, so callers must keep each pair consistent.
	 */
	private Integer clusterNum;
	private InvCluster cluster;
	private Integer clusterNodeNum;
	private ClusterNode clusterNode;
	private String nbuAppType;
	private String nbuObjectKey;
	private String nbuVersion;
	private String virtualizationInfo;
	private String virtualizationServerName;
	/**
	 * virtualMachines is a single String rather than a collection, and this class never interprets
	 * its contents.
	 */
	private String virtualMachines;
	/**
	 * The four sets start empty, so iteration works on beans from the shorter constructors. The
	 * full constructor and the setters store whatever reference they are given, which replaces the
	 * initial set.
	 */
	private Set<HBA> HBAs = new HashSet<HBA>(0);
	private Set<InvHostStorageVolume> volumes = new HashSet<InvHostStorageVolume>(0);
	private Set<HostLunPair> HostLunPairs = new HashSet<HostLunPair>(0);
	private Set<InvApplication> applications = new HashSet<InvApplication>(0);
	private ManagedHost managedHost;

	public InvHost() {
	}

	/**
	 * Sets only id and objectKey. Everything else keeps its default: the sets are empty, the
	 * booleans are false, and cluster, clusterNode and managedHost are null.
	 */
	public InvHost(Integer id, String objectKey) {
		this.id = id;
		this.objectKey = objectKey;
	}

	/**
	 * Assigns all 27 arguments to their fields. The sets and object references are kept by
	 * reference rather than copied, so later changes made through the caller's set are visible
	 * here.
	 */
	public InvHost(
		Integer id, String hostName, String objectKey, String dbObjectKey,
		String hostOSType, boolean isVirtual, boolean isDiscovered, boolean userCreated,
		BigInteger fsCapacity, BigInteger fsBytesFree, String ipAddress, String hostInfo,
		Integer clusterNum, InvCluster cluster, Integer clusterNodeNum, ClusterNode clusterNode,
		String nbuAppType, String nbuObjectKey, String nbuVersion,
		String virtualizationInfo, String virtualizationServerName, String virtualMachines, 
		Set<HBA> HBAs, Set<InvHostStorageVolume> volumes,
		Set<HostLunPair> HostLunPairs, Set<InvApplication> applications, ManagedHost managedHost
	) {
		this.id = id;
		this.hostName = hostName;
		this.objectKey = objectKey;
		this.dbObjectKey = dbObjectKey;
		this.hostOSType = hostOSType;
		this.isVirtual = isVirtual;
		this.isDiscovered = isDiscovered;
		this.userCreated = userCreated;
		this.fsCapacity = fsCapacity;
		this.fsBytesFree = fsBytesFree;
		this.ipAddress = ipAddress;
		this.hostInfo = hostInfo;
		this.clusterNum = clusterNum;
		this.cluster = cluster;
		this.clusterNodeNum = clusterNodeNum;
		this.clusterNode = clusterNode;
		this.nbuAppType = nbuAppType;
		this.nbuObjectKey = nbuObjectKey;
		this.nbuVersion = nbuVersion;
		this.virtualizationInfo = virtualizationInfo;
		this.virtualizationServerName = virtualizationServerName;
		this.virtualMachines = virtualMachines;
		this.HBAs = HBAs;
		this.volumes = volumes;
		this.HostLunPairs = HostLunPairs;
		this.applications = applications;
		this.managedHost = managedHost;
	}

	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getHostName() {
		return this.hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getObjectKey() {
		return this.objectKey;
	}

	public void setObjectKey(String objectKey) {
		this.objectKey = objectKey;
	}

	public String getDbObjectKey() {
		return this.dbObjectKey;
	}

	public void setDbObjectKey(String dbObjectKey) {
		this.dbObjectKey = dbObjectKey;
	}

	public String getHostOSType() {
		return this.hostOSType;
	}

	public void setHostOSType(String hostOSType) {
		this.hostOSType = hostOSType;
	}

	public boolean isIsVirtual() {
		return this.isVirtual;
	}

	public void setIsVirtual(boolean isVirtual) {
		this.isVirtual = isVirtual;
	}

	public boolean isIsDiscovered() {
		return this.isDiscovered;
	}

	public void setIsDiscovered(boolean isDiscovered) {
		this.isDiscovered = isDiscovered;
	}

	public boolean isUserCreated() {
		return this.userCreated;
	}

	public void setUserCreated(boolean userCreated) {
		this.userCreated = userCreated;
	}

	public BigInteger getFsCapacity() {
		return this.fsCapacity;
	}

	public void setFsCapacity(BigInteger fsCapacity) {
		this.fsCapacity = fsCapacity;
	}

	public BigInteger getFsBytesFree() {
		return this.fsBytesFree;
	}

	public void setFsBytesFree(BigInteger fsBytesFree) {
		this.fsBytesFree = fsBytesFree;
	}

	public String getIpAddress() {
		return this.ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getHostInfo() {
		return this.hostInfo;
	}

	public void setHostInfo(String hostInfo) {
		this.hostInfo = hostInfo;
	}

	public Integer getClusterNum() {
		return this.clusterNum;
	}

	public void setClusterNum(Integer clusterNum) {
		this.clusterNum = clusterNum;
	}

	public InvCluster getCluster() {
		return this.cluster;
	}

	public void setCluster(InvCluster cluster) {
		this.cluster = cluster;
	}

	public Integer getClusterNodeNum() {
		return this.clusterNodeNum;
	}

	public void setClusterNodeNum(Integer clusterNodeNum) {
		this.clusterNodeNum = clusterNodeNum;
	}

	public ClusterNode getClusterNode() {
		return this.clusterNode;
	}

	public void setClusterNode(ClusterNode clusterNode) {
		this.clusterNode = clusterNode;
	}

	public String getNbuAppType() {
		return this.nbuAppType;
	}

	public void setNbuAppType(String nbuAppType) {
		this.nbuAppType = nbuAppType;
	}

	public String getNbuObjectKey() {
		return this.nbuObjectKey;
	}

	public void setNbuObjectKey(String nbuObjectKey) {
		this.nbuObjectKey = nbuObjectKey;
	}

	public String getNbuVersion() {
		return this.nbuVersion;
	}

	public void setNbuVersion(String nbuVersion) {
		this.nbuVersion = nbuVersion;
	}

	public String getVirtualizationInfo() {
		return this.virtualizationInfo;
	}

	public void setVirtualizationInfo(String virtualizationInfo) {
		this.virtualizationInfo = virtualizationInfo;
	}

	public String getVirtualizationServerName() {
		return this.virtualizationServerName;
	}

	public void setVirtualizationServerName(String virtualizationServerName) {
		this.virtualizationServerName = virtualizationServerName;
	}

	public String getVirtualMachines() {
		return this.virtualMachines;
	}

	public void setVirtualMachines(String virtualMachines) {
		this.virtualMachines = virtualMachines;
	}

	/**
	 * Returns the live set, so adding or removing through it changes this host's HBAs. It returns
	 * null if a null set was passed to the constructor or setter.
	 */
	public Set<HBA> getHBAs() {
		return this.HBAs;
	}

	public void setHBAs(Set<HBA> HBAs) {
		this.HBAs = HBAs;
	}
	
	public Set<InvHostStorageVolume> getVolumes() {
		return this.volumes;
	}

	public void setVolumes(Set<InvHostStorageVolume> volumes) {
		this.volumes = volumes;
	}

	public Set<HostLunPair> getHostLunPairs() {
		return this.HostLunPairs;
	}

	public void setHostLunPairs(Set<HostLunPair> HostLunPairs) {
		this.HostLunPairs = HostLunPairs;
	}

	public Set<InvApplication> getApplications() {
		return this.applications;
	}

	public void setApplications(Set<InvApplication> applications) {
		this.applications = applications;
	}

	/**
	 * managedHost is a single reference, not part of any set, and it stays null unless supplied
	 * through the full constructor or setManagedHost.
	 */
	public ManagedHost getManagedHost() {
		return this.managedHost;
	}

	public void setManagedHost(ManagedHost managedHost) {
		this.managedHost = managedHost;
	}

}
