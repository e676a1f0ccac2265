/*
 * Holds one LUN record tied to a volume by volNum in a serializable bean: identifiers, a name,
 * layout, vendor and product strings, and a capacity. Values go in through the constructors or
 * setters and come out unchanged through the getters, with no derived values or checks. Equality
 * is Object identity, so instances with the same values stay distinct in sets.
 */
package vrts.scm.ui.valueobj;

import java.io.Serializable;
import java.math.BigInteger;

/**
 * No serialVersionUID is declared, so adding, removing or retyping members changes the computed
 * serialization identity.
 */
public class InvHostStorageVolumeLUN  implements Serializable {


     private String id;
     private Integer lunNum;
     private String displayName;
     /**
      * raidLevel and vendorLayout are free text; this class enforces no allowed values.
      */
     private String raidLevel;
     private String vendorLayout;
     private String vendorName;
     private String productName;
     private String productRevision;
     /**
      * totalCapacity may be null, and as a BigInteger it has no upper bound.
      */
     private BigInteger totalCapacity;
     private Integer volNum;
     private String objectKey;
     private String dbObjectKey;

    public InvHostStorageVolumeLUN() {
    }

	
    /**
     * Sets only id, lunNum and displayName; the other nine fields stay null.
     */
    public InvHostStorageVolumeLUN(String id, Integer lunNum, String displayName) {
        this.id = id;
        this.lunNum = lunNum;
        this.displayName = displayName;
    }
    /**
     * Arguments must follow field order; because many String parameters sit side by side, swapping
     * two of them still compiles.
     */
    public InvHostStorageVolumeLUN(String id, Integer lunNum, String displayName, String raidLevel, String vendorLayout, String vendorName, String productName, String productRevision, BigInteger totalCapacity, Integer volNum, String objectKey, String dbObjectKey) {
       this.id = id;
       this.lunNum = lunNum;
       this.displayName = displayName;
       this.raidLevel = raidLevel;
       this.vendorLayout = vendorLayout;
       this.vendorName = vendorName;
       this.productName = productName;
       this.productRevision = productRevision;
       this.totalCapacity = totalCapacity;
       this.volNum = volNum;
       this.objectKey = objectKey;
       this.dbObjectKey = dbObjectKey;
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
     * Returns the stored BigInteger; since BigInteger is immutable, callers cannot change this
     * LUN's capacity through it.
     */
    public BigInteger getTotalCapacity() {
        return this.totalCapacity;
    }
    
    public void setTotalCapacity(BigInteger totalCapacity) {
        this.totalCapacity = totalCapacity;
    }
    /**
     * Returns a nullable Integer; unboxing a null into an int throws NullPointerException.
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
    /**
     * dbObjectKey and objectKey are independent; neither setter touches the other.
     */
    public String getDbObjectKey() {
        return this.dbObjectKey;
    }
    
    public void setDbObjectKey(String dbObjectKey) {
        this.dbObjectKey = dbObjectKey;
    }




}
