/*
 * Holds one file system's record as a mutable, serializable bean: an Integer id, naming and path
 * strings, three BigInteger capacity figures, and two sets linking it to volumes and applications.
 * Every field is read and written through a plain getter and setter pair with no validation, so
 * any value, including null, is stored as given.
 */
package vrts.scm.ui.valueobj;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.HashSet;
import java.util.Set;

/**
 * InvFileSystem
 */
public class InvFileSystem implements Serializable {

	private Integer id;
	private String displayName;
	private String objectKey;
	private String type;
	private String devicePath;
	/**
	 * The three capacities are stored independently. Nothing here derives free from total minus
	 * used or checks that used plus free equals total, so a caller that changes one must update
	 * the others itself.
	 */
	private BigInteger usedCapacity;
	private BigInteger totalCapacity;
	private BigInteger freeCapacity;
	/**
	 * Both sets start empty, so a bean from either short constructor can be iterated without a
	 * null check. The full constructor and the setters replace them with the caller's reference,
	 * which may be null.
	 */
	private Set<InvHostStorageVolume> volumes = new HashSet<InvHostStorageVolume>(0);
	private Set<InvApplication> applications = new HashSet<InvApplication>(0);

	public InvFileSystem() {
	}
	
	public InvFileSystem(Integer id, String displayName, String objectKey) {
		this.id = id;
		this.displayName = displayName;
		this.objectKey = objectKey;
	}

	public InvFileSystem(Integer id, String displayName, String objectKey, String type, String devicePath, BigInteger usedCapacity, BigInteger totalCapacity, BigInteger freeCapacity, Set<InvHostStorageVolume> volumes, Set<InvApplication> applications) {
		this.id = id;
		this.displayName = displayName;
		this.objectKey = objectKey;
		this.type = type;
		this.devicePath = devicePath;
		this.usedCapacity = usedCapacity;
		this.totalCapacity = totalCapacity;
		this.freeCapacity = freeCapacity;
		this.volumes = volumes;
		this.applications = applications;
	}

	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getDisplayName() {
		return this.displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getObjectKey() {
		return this.objectKey;
	}

	public void setObjectKey(String objectKey) {
		this.objectKey = objectKey;
	}

	public String getType() {
		return this.type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDevicePath() {
		return this.devicePath;
	}

	public void setDevicePath(String devicePath) {
		this.devicePath = devicePath;
	}

	public BigInteger getUsedCapacity() {
		return this.usedCapacity;
	}

	public void setUsedCapacity(BigInteger usedCapacity) {
		this.usedCapacity = usedCapacity;
	}

	public BigInteger getTotalCapacity() {
		return this.totalCapacity;
	}

	public void setTotalCapacity(BigInteger totalCapacity) {
		this.totalCapacity = totalCapacity;
	}

	public BigInteger getFreeCapacity() {
		return this.freeCapacity;
	}

	public void setFreeCapacity(BigInteger freeCapacity) {
		this.freeCapacity = freeCapacity;
	}

	/**
	 * Returns the held set itself, not a copy, so adding to it changes this object's contents.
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
