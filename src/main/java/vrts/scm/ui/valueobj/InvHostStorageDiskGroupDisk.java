/*
 * Holds one disk record's identifiers, name and three capacity figures in a plain serializable
 * bean. Values go in through a constructor or the setters and come back unchanged through the
 * getters. No method computes or checks anything, and any field that is never set stays null.
 */
package vrts.scm.ui.valueobj;

import java.io.Serializable;
import java.math.BigInteger;

/**
 * No serialVersionUID is declared, so serialization uses a value computed from the class's shape;
 * adding, removing or retyping members changes that value.
 */
public class InvHostStorageDiskGroupDisk  implements Serializable {


     private String id;
     private Integer diskNum;
     private String displayName;
     /**
      * The three capacities are kept separately, and nothing here checks that used plus available
      * equals total; as BigInteger values they have no upper bound.
      */
     private BigInteger totalCapacity;
     private BigInteger usedCapacity;
     private BigInteger availableCapacity;
     private String objectKey;
     private String dbTableName;
     private String dgDbObjectKey;

    public InvHostStorageDiskGroupDisk() {
    }

	
    /**
     * Leaves totalCapacity, usedCapacity, availableCapacity and objectKey null, so code that reads
     * capacities after this constructor must handle null.
     */
    public InvHostStorageDiskGroupDisk(String id, Integer diskNum, String displayName, String dbTableName, String dgDbObjectKey) {
        this.id = id;
        this.diskNum = diskNum;
        this.displayName = displayName;
        this.dbTableName = dbTableName;
        this.dgDbObjectKey = dgDbObjectKey;
    }
    /**
     * Copies every argument into its field without checks, so null or negative capacities are kept
     * as given.
     */
    public InvHostStorageDiskGroupDisk(String id, Integer diskNum, String displayName, BigInteger totalCapacity, BigInteger usedCapacity, BigInteger availableCapacity, String objectKey, String dbTableName, String dgDbObjectKey) {
       this.id = id;
       this.diskNum = diskNum;
       this.displayName = displayName;
       this.totalCapacity = totalCapacity;
       this.usedCapacity = usedCapacity;
       this.availableCapacity = availableCapacity;
       this.objectKey = objectKey;
       this.dbTableName = dbTableName;
       this.dgDbObjectKey = dgDbObjectKey;
    }
   
    public String getId() {
        return this.id;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    /**
     * Returns a boxed Integer that can be null; unboxing a null into an int throws
     * NullPointerException.
     */
    public Integer getDiskNum() {
        return this.diskNum;
    }
    
    public void setDiskNum(Integer diskNum) {
        this.diskNum = diskNum;
    }
    public String getDisplayName() {
        return this.displayName;
    }
    
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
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
    public String getDgDbObjectKey() {
        return this.dgDbObjectKey;
    }
    
    public void setDgDbObjectKey(String dgDbObjectKey) {
        this.dgDbObjectKey = dgDbObjectKey;
    }




}
