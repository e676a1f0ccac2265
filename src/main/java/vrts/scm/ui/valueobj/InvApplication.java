/*
 * Holds one application inventory record as a serializable bean. It carries descriptive strings, a
 * discovered flag, cluster and host links, sizes, counts, timestamps and five sets of related
 * storage objects. Cluster and host each appear as a name, an object-key string, an Integer number
 * and an object reference, and all of these are set independently. lunCount, volumeCount and
 * fileSystemCount are stored values, not computed from the LUNs, volumes and fileSystems sets, so
 * they match those sets only if the caller keeps them equal. The sets start empty and are handed
 * out and replaced by reference.
 */
package vrts.scm.ui.valueobj;

import java.math.BigInteger;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class InvApplication  implements java.io.Serializable {
     private Integer id;
     private String displayName;
     private String type;
     private String status;
     private String role;
     private String version;
     /**
      * A primitive boolean, false until set. It is read through isIsDiscovered, which bean
      * introspection treats as a boolean property named isDiscovered, matching setIsDiscovered.
      */
     private boolean isDiscovered;
     private String clusterName;
     private String clusterObjectKey;
     private Integer clusterNum;
     private InvCluster cluster;
     /**
      * BigInteger sizes carry no unit here and are null until set. No check ties usedSize to
      * totalSize, so usedSize can be larger.
      */
     private BigInteger totalSize;
     private BigInteger usedSize;
     /**
      * A stored count. Nothing in this class recomputes it from the LUNs set, and the same is true
      * of volumeCount and fileSystemCount with their sets.
      */
     private Integer lunCount;
     private Integer volumeCount;
     private Integer fileSystemCount;
     /**
      * java.util.Date is mutable, and getTimeCreated returns the stored instance, so changing the
      * returned Date also changes this record's creation time. The same applies to timeModified.
      */
     private Date timeCreated;
     private Date timeModified;
     private String objectKey;
     private String dbTableName;
     private String hostName;
     private String hostObjectKey;
     private Integer hostNum;
     private InvHost host;
     /**
      * Starts as an empty HashSet with initial capacity 0. A bean built with the no-argument or
      * five-argument constructor therefore returns an empty set rather than null from its getter,
      * and the set still grows on the first add.
      */
     private Set<DeviceHandle> deviceHandles = new HashSet<DeviceHandle>(0);
     private Set<InvFileSystem> fileSystems = new HashSet<InvFileSystem>(0);
     private Set<InvHostStorageVolume> volumes = new HashSet<InvHostStorageVolume>(0);
     private Set<InvHostStorageDiskGroup> diskGroups = new HashSet<InvHostStorageDiskGroup>(0);
     private Set<StorageArrayLun> LUNs = new HashSet<StorageArrayLun>(0);

    //constructors
    public InvApplication() {
    }

    /**
     * Short form sets id, displayName, timeModified, objectKey and dbTableName. The other
     * reference fields stay null, isDiscovered stays false, and the five sets keep their empty
     * initial values.
     */
    public InvApplication(Integer id, String displayName, Date timeModified, String objectKey, String dbTableName) {
        this.id = id;
        this.displayName = displayName;
        this.timeModified = timeModified;
        this.objectKey = objectKey;
        this.dbTableName = dbTableName;
    }

    /**
     * Assigns every argument directly, including the five sets, which replace the empty initial
     * sets. Passing null for a set leaves that field null. A passed set is shared with the caller,
     * so later changes to it show up here.
     */
    public InvApplication(Integer id, String displayName, String type, String status, String role, String version, boolean isDiscovered, String clusterName, String clusterObjectKey, Integer clusterNum, InvCluster cluster, BigInteger totalSize, BigInteger usedSize, Integer lunCount, Integer volumeCount, Integer fileSystemCount, Date timeCreated, Date timeModified, String objectKey, String dbTableName, String hostName, String hostObjectKey, Integer hostNum, InvHost host, Set<DeviceHandle> deviceHandles, Set<InvFileSystem> fileSystems, Set<InvHostStorageVolume> volumes, Set<InvHostStorageDiskGroup> diskGroups, Set<StorageArrayLun> LUNs) {
        this.id = id;
        this.displayName = displayName;
        this.type = type;
        this.status = status;
        this.role = role;
        this.version = version;
        this.isDiscovered = isDiscovered;
        this.clusterName = clusterName;
        this.clusterObjectKey = clusterObjectKey;
        this.clusterNum = clusterNum;
        this.cluster = cluster;
        this.totalSize = totalSize;
        this.usedSize = usedSize;
        this.lunCount = lunCount;
        this.volumeCount = volumeCount;
        this.fileSystemCount = fileSystemCount;
        this.timeCreated = timeCreated;
        this.timeModified = timeModified;
        this.objectKey = objectKey;
        this.dbTableName = dbTableName;
        this.hostName = hostName;
        this.hostObjectKey = hostObjectKey;
        this.hostNum = hostNum;
        this.host = host;
        this.deviceHandles = deviceHandles;
        this.fileSystems = fileSystems;
        this.volumes = volumes;
        this.diskGroups = diskGroups;
        this.LUNs = LUNs;
    }


    //property accessor methods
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
    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }
    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
    public String getRole() {
        return this.role;
    }

    public void setRole(String role) {
        this.role = role;
    }
    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
    public boolean isIsDiscovered() {
        return this.isDiscovered;
    }

    public void setIsDiscovered(boolean isDiscovered) {
        this.isDiscovered = isDiscovered;
    }
    public String getClusterName() {
        return this.clusterName;
    }

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }
    public String getClusterObjectKey() {
        return this.clusterObjectKey;
    }

    public void setClusterObjectKey(String clusterObjectKey) {
        this.clusterObjectKey = clusterObjectKey;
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
    public BigInteger getTotalSize() {
        return this.totalSize;
    }

    public void setTotalSize(BigInteger totalSize) {
        this.totalSize = totalSize;
    }
    public BigInteger getUsedSize() {
        return this.usedSize;
    }

    public void setUsedSize(BigInteger usedSize) {
        this.usedSize = usedSize;
    }
    public Integer getLunCount() {
        return this.lunCount;
    }

    public void setLunCount(Integer lunCount) {
        this.lunCount = lunCount;
    }
    public Integer getVolumeCount() {
        return this.volumeCount;
    }

    public void setVolumeCount(Integer volumeCount) {
        this.volumeCount = volumeCount;
    }
    public Integer getFileSystemCount() {
        return this.fileSystemCount;
    }

    public void setFileSystemCount(Integer fileSystemCount) {
        this.fileSystemCount = fileSystemCount;
    }
    public Date getTimeCreated() {
        return this.timeCreated;
    }

    public void setTimeCreated(Date timeCreated) {
        this.timeCreated = timeCreated;
    }
    public Date getTimeModified() {
        return this.timeModified;
    }

    public void setTimeModified(Date timeModified) {
        this.timeModified = timeModified;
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
    public String getHostName() {
        return this.hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }
    public String getHostObjectKey() {
        return this.hostObjectKey;
    }

    public void setHostObjectKey(String hostObjectKey) {
        this.hostObjectKey = hostObjectKey;
    }
    public Integer getHostNum() {
        return this.hostNum;
    }

    public void setHostNum(Integer hostNum) {
        this.hostNum = hostNum;
    }
    public InvHost getHost() {
        return this.host;
    }

    public void setHost(InvHost host) {
        this.host = host;
    }
    /**
     * Returns the live set, so adding to or removing from it changes this record. After
     * setDeviceHandles(null) it returns null. The other four set getters behave the same way.
     */
    public Set<DeviceHandle> getDeviceHandles() {
        return this.deviceHandles;
    }

    public void setDeviceHandles(Set<DeviceHandle> deviceHandles) {
        this.deviceHandles = deviceHandles;
    }
    public Set<InvFileSystem> getFileSystems() {
        return this.fileSystems;
    }

    public void setFileSystems(Set<InvFileSystem> fileSystems) {
        this.fileSystems = fileSystems;
    }
    public Set<InvHostStorageVolume> getVolumes() {
        return this.volumes;
    }

    public void setVolumes(Set<InvHostStorageVolume> volumes) {
        this.volumes = volumes;
    }
    public Set<InvHostStorageDiskGroup> getDiskGroups() {
        return this.diskGroups;
    }

    public void setDiskGroups(Set<InvHostStorageDiskGroup> diskGroups) {
        this.diskGroups = diskGroups;
    }
    public Set<StorageArrayLun> getLUNs() {
        return this.LUNs;
    }

    public void setLUNs(Set<StorageArrayLun> LUNs) {
        this.LUNs = LUNs;
    }




}
