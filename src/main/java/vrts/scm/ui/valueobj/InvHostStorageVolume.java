/*
 * Gathers one volume record: identifiers, layout and capacity, the disk group and host each held
 * both as name and key fields and as object references, a cluster name and key, and sets of
 * related file systems and applications. The bean has no logic: constructors and setters store
 * values and getters return them. No method keeps the name and key fields in step with the
 * referenced objects. The two sets start empty under the no-argument and five-argument
 * constructors, but the full constructor and the set setters store whatever reference they
 * receive, null included.
 */
package vrts.scm.ui.valueobj;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.HashSet;
import java.util.Set;

/**
 * No serialVersionUID is declared. Writing an instance also writes the referenced disk group,
 * host, file system and application objects, which must themselves be serializable for
 * serialization to succeed.
 */
public class InvHostStorageVolume  implements Serializable {


     private String id;
     private Integer volNum;
     private String displayName;
     private String volumeManagerType;
     private String volumeLayout;
     private BigInteger totalCapacity;
     /**
      * isVxCVM is held as a String rather than a boolean, so any text can be stored and no set of
      * values is enforced.
      */
     private String isVxCVM;
     private String snapshots;
     private String diskGroupName;
     private String dgDbTableName;
     /**
      * dgDbTableName, dgDBObjectKey and dgObjectKey are separate strings; setting diskGroup does
      * not update them, and changing them does not update diskGroup.
      */
     private String dgDBObjectKey;
     private String dgObjectKey;
     private InvHostStorageDiskGroup diskGroup;
     private Integer hostNum;
     private String hostName;
     private String hostObjectKey;
     /**
      * host repeats what hostNum, hostName and hostObjectKey describe, but as an object reference;
      * all four are stored separately and can disagree.
      */
     private InvHost host;
     private String clusterName;
     private String clusterObjectKey;
     private String objectKey;
     private String dbTableName;
     /**
      * Starts as an empty set, so getFileSystems returns a non-null set on instances built by the
      * first two constructors.
      */
     private Set<InvFileSystem> fileSystems = new HashSet<InvFileSystem>(0);
     private Set<InvApplication> applications = new HashSet<InvApplication>(0);

    public InvHostStorageVolume() {
    }

	
    /**
     * Sets five fields. volNum, hostNum, totalCapacity and the references stay null, while
     * fileSystems and applications keep their empty starting sets.
     */
    public InvHostStorageVolume(String id, String displayName, String dgDbTableName, String dgDBObjectKey, String dbTableName) {
        this.id = id;
        this.displayName = displayName;
        this.dgDbTableName = dgDbTableName;
        this.dgDBObjectKey = dgDBObjectKey;
        this.dbTableName = dbTableName;
    }
    /**
     * Stores the given sets directly in place of the empty defaults, so this volume shares those
     * set objects with the caller and later changes on either side are seen by both.
     */
    public InvHostStorageVolume(String id, Integer volNum, String displayName, String volumeManagerType, String volumeLayout, 
    		BigInteger totalCapacity, String isVxCVM, String snapshots, String diskGroupName, String dgDbTableName, 
    		String dgDBObjectKey, String dgObjectKey, InvHostStorageDiskGroup diskGroup, Integer hostNum, String hostName, 
    		String hostObjectKey, InvHost host, String clusterName, String clusterObjectKey, String objectKey, String dbTableName, 
    		Set<InvFileSystem> fileSystems, Set<InvApplication> applications) {
       this.id = id;
       this.volNum = volNum;
       this.displayName = displayName;
       this.volumeManagerType = volumeManagerType;
       this.volumeLayout = volumeLayout;
       this.totalCapacity = totalCapacity;
       this.isVxCVM = isVxCVM;
       this.snapshots = snapshots;
       this.diskGroupName = diskGroupName;
       this.dgDbTableName = dgDbTableName;
       this.dgDBObjectKey = dgDBObjectKey;
       this.dgObjectKey = dgObjectKey;
       this.diskGroup = diskGroup;
       this.hostNum = hostNum;
       this.hostName = hostName;
       this.hostObjectKey = hostObjectKey;
       this.host = host;
       this.clusterName = clusterName;
       this.clusterObjectKey = clusterObjectKey;
       this.objectKey = objectKey;
       this.dbTableName = dbTableName;
       this.fileSystems = fileSystems;
       this.applications = applications;
    }
   
    public String getId() {
        return this.id;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    public Integer getVolNum() {
        return this.volNum;
    }
    
    public void setVolNum(Integer volNum) {
        this.volNum = volNum;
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
    public String getVolumeLayout() {
        return this.volumeLayout;
    }
    
    public void setVolumeLayout(String volumeLayout) {
        this.volumeLayout = volumeLayout;
    }
    public BigInteger getTotalCapacity() {
        return this.totalCapacity;
    }
    
    /**
     * totalCapacity stays null unless the full constructor or this setter supplies it.
     */
    public void setTotalCapacity(BigInteger totalCapacity) {
        this.totalCapacity = totalCapacity;
    }
    public String getIsVxCVM() {
        return this.isVxCVM;
    }
    
    public void setIsVxCVM(String isVxCVM) {
        this.isVxCVM = isVxCVM;
    }
    public String getSnapshots() {
        return this.snapshots;
    }
    
    public void setSnapshots(String snapshots) {
        this.snapshots = snapshots;
    }
    public String getDiskGroupName() {
        return this.diskGroupName;
    }
    
    public void setDiskGroupName(String diskGroupName) {
        this.diskGroupName = diskGroupName;
    }
    public String getDgDbTableName() {
        return this.dgDbTableName;
    }
    
    public void setDgDbTableName(String dgDbTableName) {
        this.dgDbTableName = dgDbTableName;
    }
    public String getDgDBObjectKey() {
        return this.dgDBObjectKey;
    }
    
    public void setDgDBObjectKey(String dgDBObjectKey) {
        this.dgDBObjectKey = dgDBObjectKey;
    }
    public String getDgObjectKey() {
        return this.dgObjectKey;
    }
    
    public void setDgObjectKey(String dgObjectKey) {
        this.dgObjectKey = dgObjectKey;
    }
    /**
     * Returns the stored reference, which is null unless the full constructor or setDiskGroup
     * supplied one.
     */
    public InvHostStorageDiskGroup getDiskGroup() {
        return this.diskGroup;
    }
    
    public void setDiskGroup(InvHostStorageDiskGroup diskGroup) {
        this.diskGroup = diskGroup;
    }
    /**
     * hostNum is a nullable Integer; unboxing a null into an int throws NullPointerException.
     */
    public Integer getHostNum() {
        return this.hostNum;
    }
    
    public void setHostNum(Integer hostNum) {
        this.hostNum = hostNum;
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
    public InvHost getHost() {
        return this.host;
    }
    
    public void setHost(InvHost host) {
        this.host = host;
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
     * Returns the live set, not a copy, so adding to the result changes this volume's contents.
     */
    public Set<InvFileSystem> getFileSystems() {
        return this.fileSystems;
    }
    
    /**
     * Passing null here makes getFileSystems return null, unlike on a newly built instance.
     */
    public void setFileSystems(Set<InvFileSystem> fileSystems) {
        this.fileSystems = fileSystems;
    }
    public Set<InvApplication> getApplications() {
        return this.applications;
    }
    
    /**
     * Follows the same rule as setFileSystems: the argument becomes the field itself, with no copy
     * and no null check.
     */
    public void setApplications(Set<InvApplication> applications) {
        this.applications = applications;
    }




}
