/*
 * Holds one record as a mutable, serializable bean. It carries a String id and dgNum, naming and
 * volume-manager strings, three BigInteger capacities, disk and volume counts, an objectKey, a
 * dbTableName, and sets of related volumes and applications. Each field has a direct getter and
 * setter with no checks, and no field is derived from another.
 */
package vrts.scm.ui.valueobj;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.HashSet;
import java.util.Set;

/**
 * InvHostStorageDiskGroup
 */
public class InvHostStorageDiskGroup  implements Serializable {

	private String id;
	private String dgNum;
	private String displayName;
	private String volumeManagerType;
	/**
	 * totalCapacity, usedCapacity and availableCapacity are stored separately, and nothing here
	 * checks that used plus available equals total.
	 */
	private BigInteger totalCapacity;
	private BigInteger usedCapacity;
	private BigInteger availableCapacity;
	/**
	 * volumeCount is a stored Integer, not the size of the volumes set, so the two can differ. For
	 * example, a bean built with the one-argument constructor has an empty volumes set and a null
	 * volumeCount.
	 */
	private Integer diskCount;
	private Integer volumeCount;
	private String objectKey;
	private String dbTableName;
	/**
	 * Both sets start empty, so a bean from the no-argument or id-only constructor can be iterated
	 * at once. The full constructor and the setters store the given reference, replacing that
	 * empty set.
	 */
	private Set<InvHostStorageVolume> volumes = new HashSet<InvHostStorageVolume>(0);
	private Set<InvApplication> applications = new HashSet<InvApplication>(0);

	public InvHostStorageDiskGroup() {
	}

	/**
	 * Only id is set; every other field is null except the two sets, which stay empty.
	 */
	public InvHostStorageDiskGroup(String id) {
		this.id = id;
	}

	public InvHostStorageDiskGroup(String id, String dgNum, String displayName, String volumeManagerType, BigInteger totalCapacity, BigInteger usedCapacity, BigInteger availableCapacity, Integer diskCount, Integer volumeCount, String objectKey, String dbTableName, Set<InvHostStorageVolume> volumes, Set<InvApplication> applications) {
		this.id = id;
		this.dgNum = dgNum;
		this.displayName = displayName;
		this.volumeManagerType = volumeManagerType;
		this.totalCapacity = totalCapacity;
		this.usedCapacity = usedCapacity;
		this.availableCapacity = availableCapacity;
		this.diskCount = diskCount;
		this.volumeCount = volumeCount;
		this.objectKey = objectKey;
		this.dbTableName = dbTableName;
		this.volumes = volumes;
		this.applications = applications;
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDgNum() {
		return this.dgNum;
	}

	public void setDgNum(String dgNum) {
		this.dgNum = dgNum;
	}

	public String getDisplayName() {
		return this.displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getVolumeManagerType() {
		return this.volumeManagerType;
	}

	public void setVolumeManagerType(String volumeManagerType) {
		this.volumeManagerType = volumeManagerType;
	}

	public BigInteger getTotalCapacity() {
		return this.totalCapacity;
	}

	public void setTotalCapacity(BigInteger totalCapacity) {
		this.totalCapacity = totalCapacity;
	}

	public BigInteger getUsedCapacity() {
		return this.usedCapacity;
	}

	public void setUsedCapacity(BigInteger usedCapacity) {
		this.usedCapacity = usedCapacity;
	}

	public BigInteger getAvailableCapacity() {
		return this.availableCapacity;
	}

	public void setAvailableCapacity(BigInteger availableCapacity) {
		this.availableCapacity = availableCapacity;
	}

	public Integer getDiskCount() {
		return this.diskCount;
	}

	public void setDiskCount(Integer diskCount) {
		this.diskCount = diskCount;
	}

	public Integer getVolumeCount() {
		return this.volumeCount;
	}

	public void setVolumeCount(Integer volumeCount) {
		this.volumeCount = volumeCount;
	}

	public String getObjectKey() {
		return this.objectKey;
	}

	public void setObjectKey(String objectKey) {
		this.objectKey = objectKey;
	}

	public String getDbTableName() {
		return this.dbTableName;
	}

	public void setDbTableName(String dbTableName) {
		this.dbTableName = dbTableName;
	}

	/**
	 * Returns the live set, not a copy, so changes made through it show up in this object.
	 */
	public Set<InvHostStorageVolume> getVolumes() {
		return this.volumes;
	}

	public void setVolumes(Set<InvHostStorageVolume> volumes) {
		this.volumes = volumes;
	}

	public Set<InvApplication> getApplications() {
		return this.applications;
	}

	public void setApplications(Set<InvApplication> applications) {
		this.applications = applications;
	}
}
