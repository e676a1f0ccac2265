/*
 * Carries the attributes of one LUN record in a serializable bean: identifiers, a name, a disk
 * given by both name and key, layout, vendor and product strings, a capacity and a numeric link.
 * Values enter through the constructors or setters and leave unchanged through the getters;
 * nothing is derived or validated. Equality is the identity inherited from Object, so two
 * instances with the same values count as different in a hash-based collection.
 */
package vrts.scm.ui.valueobj;

import java.io.Serializable;
import java.math.BigInteger;

public class InvHostStorageDiskGroupLUN  implements Serializable {


     private String id;
     private Integer lunNum;
     private String displayName;
     /**
      * disk and diskObjectKey are stored separately and never compared, so setting one leaves the
      * other unchanged and the two can disagree.
      */
     private String disk;
     private String diskObjectKey;
     /**
      * raidLevel is free text; this class enforces no set of allowed values.
      */
     private String raidLevel;
     private String vendorLayout;
     private String vendorName;
     private String productName;
     private String productRevision;
     private BigInteger totalCapacity;
     private Integer dgNum;
     private String objectKey;
     private String dgDbObjectKey;

    public InvHostStorageDiskGroupLUN() {
    }

    /**
     * Sets only id, displayName and dgDbObjectKey; the other eleven fields stay null, including
     * lunNum, dgNum and totalCapacity.
     */
    public InvHostStorageDiskGroupLUN(String id,  String displayName, String dgDbObjectKey) {
      	this.id = id;
       this.displayName = displayName;
       this.dgDbObjectKey = dgDbObjectKey;
    }
    /**
     * Arguments must be given in field order; because many String parameters sit side by side,
     * swapping two of them still compiles.
     */
    public InvHostStorageDiskGroupLUN(String id, Integer lunNum, String displayName, String disk, String diskObjectKey, String raidLevel, String vendorLayout, String vendorName, String productName, String productRevision, BigInteger totalCapacity, Integer dgNum, String objectKey, String dgDbObjectKey) {
       this.id = id;
       this.lunNum = lunNum;
       this.displayName = displayName;
       this.disk = disk;
       this.diskObjectKey = diskObjectKey;
       this.raidLevel = raidLevel;
       this.vendorLayout = vendorLayout;
       this.vendorName = vendorName;
       this.productName = productName;
       this.productRevision = productRevision;
       this.totalCapacity = totalCapacity;
       this.dgNum = dgNum;
       this.objectKey = objectKey;
       this.dgDbObjectKey = dgDbObjectKey;
    }

   
    public String getId() {
        return this.id;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    public Integer getLunNum() {
        return this.lunNum;
    }
    
    public void setLunNum(Integer lunNum) {
        this.lunNum = lunNum;
    }
    public String getDisplayName() {
        return this.displayName;
    }
    
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
    public String getDisk() {
        return this.disk;
    }
    
    public void setDisk(String disk) {
        this.disk = disk;
    }
    public String getDiskObjectKey() {
        return this.diskObjectKey;
    }
    
    public void setDiskObjectKey(String diskObjectKey) {
        this.diskObjectKey = diskObjectKey;
    }
    public String getRaidLevel() {
        return this.raidLevel;
    }
    
    public void setRaidLevel(String raidLevel) {
        this.raidLevel = raidLevel;
    }
    public String getVendorLayout() {
        return this.vendorLayout;
    }
    
    public void setVendorLayout(String vendorLayout) {
        this.vendorLayout = vendorLayout;
    }
    public String getVendorName() {
        return this.vendorName;
    }
    
    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }
    public String getProductName() {
        return this.productName;
    }
    
    public void setProductName(String productName) {
        this.productName = productName;
    }
    public String getProductRevision() {
        return this.productRevision;
    }
    
    public void setProductRevision(String productRevision) {
        this.productRevision = productRevision;
    }
    /**
     * totalCapacity is null after the three-argument constructor unless set here; BigInteger puts
     * no upper bound on it.
     */
    public BigInteger getTotalCapacity() {
        return this.totalCapacity;
    }
    
    public void setTotalCapacity(BigInteger totalCapacity) {
        this.totalCapacity = totalCapacity;
    }
    /**
     * dgNum is a nullable Integer; unboxing a null into an int throws NullPointerException.
     */
    public Integer getDgNum() {
        return this.dgNum;
    }
    
    public void setDgNum(Integer dgNum) {
        this.dgNum = dgNum;
    }
    public String getObjectKey() {
        return this.objectKey;
    }
    
    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }
    public String getDgDbObjectKey() {
        return this.dgDbObjectKey;
    }
    
    /**
     * Replaces the key without touching dgNum, so the two links can disagree after separate
     * updates.
     */
    public void setDgDbObjectKey(String dgDbObjectKey) {
        this.dgDbObjectKey = dgDbObjectKey;
    }




}
