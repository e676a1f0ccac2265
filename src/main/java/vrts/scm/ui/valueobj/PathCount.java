/*
 * Holds path statistics for one combination of host, storage array and disk, together with counts
 * of adapters, paths by state and fabrics. Each related object is stored twice, as a numeric id
 * and as the object itself, and the two are set independently. The class adds no logic:
 * constructors and accessors store and return values as given.
 */
package vrts.scm.ui.valueobj;

import java.io.Serializable;

/**
 * Value object class for path counts
 */
public class PathCount implements Serializable {

	private java.lang.String id;

	/**
	 * Nothing keeps hostId in step with host, arrayId with array, or diskId with disk. A setter
	 * for one leaves its partner unchanged, so callers that change one must set both.
	 */
	private java.lang.Integer hostId;
	
	private InvHost host;

	private java.lang.Integer arrayId;
	
	private StorageArray array;

	private Integer diskId;
	
	private StorageArrayLun disk;
	
	/**
	 * All counts are boxed Integers that start as null rather than 0. Summing them, for example
	 * workingPaths plus brokenPaths, needs a null check to avoid NullPointerException on unboxing.
	 */
	private java.lang.Integer adapterCount;

	private java.lang.Integer hbaCount;

	private java.lang.Integer workingPaths;

	private java.lang.Integer brokenPaths;

	private java.lang.Integer incompletePaths;

	private java.lang.Integer fabrics;

	private java.lang.Integer hpCount;

	private java.lang.Integer apCount;

	
	/**
	 * Leaves every field null, including all counts.
	 */
	public PathCount(){
	}

	/**
	 * Sets only the id; host, array, disk and all counts stay null.
	 */
	public PathCount(java.lang.String id) {
		super();
		this.id = id;
	}

	/**
	 * All parameters constructor
	 *
	 */
	public PathCount(java.lang.String id, java.lang.Integer hostId, InvHost host,
			java.lang.Integer arrayId,  StorageArray array, Integer diskId, StorageArrayLun disk,
			java.lang.Integer adapterCount, java.lang.Integer hbaCount, java.lang.Integer workingPaths,
			java.lang.Integer brokenPaths, java.lang.Integer incompletePaths, java.lang.Integer fabrics,
			java.lang.Integer hpCount, java.lang.Integer apCount) {
		// Assigns each argument unchanged, in declaration order, without comparing any id to its
		// paired object.
		super();
		this.id = id;
		this.hostId = hostId;
		this.host = host;
		this.arrayId = arrayId;
		this.array = array;
		this.diskId = diskId;
		this.disk = disk;
		this.adapterCount = adapterCount;
		this.hbaCount = hbaCount;
		this.workingPaths = workingPaths;
		this.brokenPaths = brokenPaths;
		this.incompletePaths = incompletePaths;
		this.fabrics = fabrics;
		this.hpCount = hpCount;
		this.apCount = apCount;
	}

	public java.lang.String getId() {
		return id;
	}

	public void setId(java.lang.String id) {
		this.id = id;
	}

	public java.lang.Integer getHostId() {
		return hostId;
	}

	public void setHostId(java.lang.Integer hostId) {
		this.hostId = hostId;
	}

	public InvHost getHost() {
		return host;
	}

	/**
	 * Replaces the host object only; getHostId still returns the earlier id.
	 */
	public void setHost(InvHost host) {
		this.host = host;
	}

	public java.lang.Integer getArrayId() {
		return arrayId;
	}

	public void setArrayId(java.lang.Integer arrayId) {
		this.arrayId = arrayId;
	}

	public StorageArray getArray() {
		return array;
	}

	public void setArray(StorageArray array) {
		this.array = array;
	}

	public Integer getDiskId() {
		return diskId;
	}

	public void setDiskId(Integer diskId) {
		this.diskId = diskId;
	}

	public StorageArrayLun getDisk() {
		return disk;
	}

	public void setDisk(StorageArrayLun disk) {
		this.disk = disk;
	}
	
	public java.lang.Integer getAdapterCount() {
		return adapterCount;
	}

	public void setAdapterCount(java.lang.Integer adapterCount) {
		this.adapterCount = adapterCount;
	}

	public java.lang.Integer getHbaCount() {
		return hbaCount;
	}

	public void setHbaCount(java.lang.Integer hbaCount) {
		this.hbaCount = hbaCount;
	}

	public java.lang.Integer getWorkingPaths() {
		return workingPaths;
	}

	public void setWorkingPaths(java.lang.Integer workingPaths) {
		this.workingPaths = workingPaths;
	}

	public java.lang.Integer getBrokenPaths() {
		return brokenPaths;
	}

	public void setBrokenPaths(java.lang.Integer brokenPaths) {
		this.brokenPaths = brokenPaths;
	}

	public java.lang.Integer getIncompletePaths() {
		return incompletePaths;
	}

	public void setIncompletePaths(java.lang.Integer incompletePaths) {
		this.incompletePaths = incompletePaths;
	}

	public java.lang.Integer getFabrics() {
		return fabrics;
	}

	public void setFabrics(java.lang.Integer fabrics) {
		this.fabrics = fabrics;
	}

	public java.lang.Integer getHpCount() {
		return hpCount;
	}

	public void setHpCount(java.lang.Integer hpCount) {
		this.hpCount = hpCount;
	}

	public java.lang.Integer getApCount() {
		return apCount;
	}

	public void setApCount(java.lang.Integer apCount) {
		this.apCount = apCount;
	}


}
