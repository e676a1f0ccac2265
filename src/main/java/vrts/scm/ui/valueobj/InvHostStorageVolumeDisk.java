/*
 * Stores one disk record tied to a volume by volNum, with identifiers, a name and three capacity
 * figures, as a serializable bean. Constructors and setters store values and getters return them
 * unchanged; nothing computes, compares or validates them.
 */
package vrts.scm.ui.valueobj;

import java.io.Serializable;
import java.math.BigInteger;

/**
 * No serialVersionUID is declared, so any change to the members changes the computed serialization
 * identity.
 */
public class InvHostStorageVolumeDisk  implements Serializable {


     private String id;
     private Integer diskNum;
     private String displayName;
     /**
      * The three BigInteger capacities are independent, and used plus available is never checked
      * against total.
      */
     private BigInteger totalCapacity;
     private BigInteger usedCapacity;
     private BigInteger availableCapacity;
     /**
      * volNum is a nullable Integer that only the full constructor or setVolNum sets; nothing
      * checks it against any volume.
      */
     private Integer volNum;
     private String objectKey;
     private String dbTableName;
     private String dbObjectKey;

    public InvHostStorageVolumeDisk() {
    }

	
    /**
     * Sets id, diskNum and displayName only; the capacities, volNum and the three key strings stay
     * null.
     */
    public InvHostStorageVolumeDisk(String id, Integer diskNum, String displayName) {
        this.id = id;
        this.diskNum = diskNum;
        this.displayName = displayName;
    }
    /**
     * Copies arguments straight into fields without checks, so null or negative capacities are
     * kept as given.
     */
    public InvHostStorageVolumeDisk(String id, Integer diskNum, String displayName, BigInteger totalCapacity, BigInteger usedCapacity, BigInteger availableCapacity, Integer volNum, String objectKey, String dbTableName, String dbObjectKey) {
       this.id = id;
       this.diskNum = diskNum;
       this.displayName = displayName;
       this.totalCapacity = totalCapacity;
       this.usedCapacity = usedCapacity;
       this.availableCapacity = availableCapacity;
       this.volNum = volNum;
       this.objectKey = objectKey;
       this.dbTableName = dbTableName;
       this.dbObjectKey = dbObjectKey;
    }
   
    public String getId() {
        return this.id;
    }
    
    public void setId(String id) {
        this.id = id;
    }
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
    /**
     * Unboxing a null volNum into an int throws NullPointerException.
     */
    public Integer getVolNum() {
        return this.volNum;
    }
    
    public void setVolNum(Integer volNum) {
        this.volNum = volNum;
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
     * dbObjectKey and objectKey are separate fields; setting one leaves the other as it was.
     */
    public String getDbObjectKey() {
        return this.dbObjectKey;
    }
    
    public void setDbObjectKey(String dbObjectKey) {
        this.dbObjectKey = dbObjectKey;
    }




}
