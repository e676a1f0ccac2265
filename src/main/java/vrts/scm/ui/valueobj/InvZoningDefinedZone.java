package vrts.scm.ui.valueobj;

import java.io.Serializable;

/**
 * Serializable value object for a defined zone. It has no serialVersionUID, so changing its fields
 * changes the computed serial ID, and older serialized copies no longer read back.
 */
public class InvZoningDefinedZone implements Serializable {
    
    private java.lang.Integer id;
    private java.lang.String  displayName;
    private java.lang.String  fabricName;
    private java.lang.Integer memberCount;
    private java.lang.Integer zoneSetCount;
    private java.lang.String  efcmServerName;    
    private boolean           isDiscovered;
    private java.util.Date    timeCreated;
    private java.util.Date    timeModified;
    /**
     * objectKey and dbObjectKey are separate fields and no code here keeps them in step. Each is
     * set independently.
     */
    private java.lang.String  objectKey;
    private java.lang.String  dbObjectKey;
    

    /**
     * No-argument constructor. Every reference field starts null and isDiscovered starts false.
     */
    public InvZoningDefinedZone() {
    }

    /**
     * Short form. It sets id, displayName, timeModified and both keys. fabricName, the two counts,
     * efcmServerName and timeCreated stay null, and isDiscovered stays false.
     */
    public InvZoningDefinedZone(
        java.lang.Integer id,
        java.lang.String displayName,
        java.util.Date timeModified,
        java.lang.String objectKey,
        java.lang.String dbObjectKey        
    ) {
           this.id = id;
           this.displayName = displayName;
           this.timeModified = timeModified; 
           this.objectKey = objectKey;           
           this.dbObjectKey = dbObjectKey;
     }

    /**
     * Full form. The order is id, displayName, fabricName, memberCount, zoneSetCount,
     * efcmServerName, isDiscovered, timeCreated, timeModified, objectKey, dbObjectKey. Several
     * neighbouring parameters share a type, so swapped arguments still compile. Dates are stored
     * by reference.
     */
    public InvZoningDefinedZone(
           java.lang.Integer id,
           java.lang.String displayName,
           java.lang.String fabricName,
           java.lang.Integer memberCount,
           java.lang.Integer zoneSetCount,
           java.lang.String efcmServerName,            
           boolean isDiscovered,
           java.util.Date timeCreated,
           java.util.Date timeModified,
           java.lang.String objectKey,
           java.lang.String dbObjectKey           
    ) {
           this.id = id;
           this.displayName = displayName;
           this.fabricName = fabricName;
           this.memberCount = memberCount;
           this.zoneSetCount = zoneSetCount;
           this.efcmServerName = efcmServerName;           
           this.isDiscovered = isDiscovered;
           this.timeCreated = timeCreated;
           this.timeModified = timeModified;
           this.objectKey = objectKey;
           this.dbObjectKey = dbObjectKey;
    }
    

    /**
     * Gets the id value for this InvZoningDefinedZone.
     * 
     * @return id
     */
    public java.lang.Integer getId() {
        return id;
    }


    /**
     * Sets the id value for this InvZoningDefinedZone.
     * 
     * @param id
     */
    public void setId(java.lang.Integer id) {
        this.id = id;
    }


    /**
     * Gets the displayName value for this InvZoningDefinedZone.
     * 
     * @return displayName
     */
    public java.lang.String getDisplayName() {
        return displayName;
    }


    /**
     * Sets the displayName value for this InvZoningDefinedZone.
     * 
     * @param displayName
     */
    public void setDisplayName(java.lang.String displayName) {
        this.displayName = displayName;
    }


    /**
     * Gets the fabricName value for this InvZoningDefinedZone.
     * 
     * @return fabricName
     */
    public java.lang.String getFabricName() {
        return fabricName;
    }


    /**
     * Sets the fabricName value for this InvZoningDefinedZone.
     * 
     * @param fabricName
     */
    public void setFabricName(java.lang.String fabricName) {
        this.fabricName = fabricName;
    }


    /**
     * Gets the memberCount value for this InvZoningDefinedZone.
     * 
     * @return memberCount
     */
    public java.lang.Integer getMemberCount() {
        // Boxed count that may be null if the short constructor was used. Unboxing a null value
        // throws NullPointerException.
        return memberCount;
    }


    /**
     * Sets the memberCount value for this InvZoningDefinedZone.
     * 
     * @param memberCount
     */
    public void setMemberCount(java.lang.Integer memberCount) {
        this.memberCount = memberCount;
    }


    /**
     * Gets the zoneSetCount value for this InvZoningDefinedZone.
     * 
     * @return zoneSetCount
     */
    public java.lang.Integer getZoneSetCount() {
        // Null unless set through the full constructor or the setter.
        return zoneSetCount;
    }


    /**
     * Sets the zoneSetCount value for this InvZoningDefinedZone.
     * 
     * @param zoneSetCount
     */
    public void setZoneSetCount(java.lang.Integer zoneSetCount) {
        this.zoneSetCount = zoneSetCount;
    }


    /**
     * Gets the efcmServerName value for this InvZoningDefinedZone.
     * 
     * @return efcmServerName
     */
    public java.lang.String getEfcmServerName() {
        return efcmServerName;
    }


    /**
     * Sets the efcmServerName value for this InvZoningDefinedZone.
     * 
     * @param efcmServerName
     */
    public void setEfcmServerName(java.lang.String efcmServerName) {
        this.efcmServerName = efcmServerName;
    }


    /**
     * Gets the isDiscovered value for this InvZoningDefinedZone.
     * 
     * @return isDiscovered
     */
    public boolean isIsDiscovered() {
        return isDiscovered;
    }


    /**
     * Sets the isDiscovered value for this InvZoningDefinedZone.
     * 
     * @param isDiscovered
     */
    public void setIsDiscovered(boolean isDiscovered) {
        this.isDiscovered = isDiscovered;
    }


    /**
     * Gets the timeCreated value for this InvZoningDefinedZone.
     * 
     * @return timeCreated
     */
    public java.util.Date getTimeCreated() {
        return timeCreated;
    }


    /**
     * Sets the timeCreated value for this InvZoningDefinedZone.
     * 
     * @param timeCreated
     */
    public void setTimeCreated(java.util.Date timeCreated) {
        this.timeCreated = timeCreated;
    }


    /**
     * Gets the timeModified value for this InvZoningDefinedZone.
     * 
     * @return timeModified
     */
    public java.util.Date getTimeModified() {
        // Returns the stored Date reference without copying it.
        return timeModified;
    }


    /**
     * Sets the timeModified value for this InvZoningDefinedZone.
     * 
     * @param timeModified
     */
    public void setTimeModified(java.util.Date timeModified) {
        this.timeModified = timeModified;
    }


    /**
     * Gets the objectKey value for this InvZoningDefinedZone.
     * 
     * @return objectKey
     */
    public java.lang.String getObjectKey() {
        return objectKey;
    }


    /**
     * Sets the objectKey value for this InvZoningDefinedZone.
     * 
     * @param objectKey
     */
    public void setObjectKey(java.lang.String objectKey) {
        this.objectKey = objectKey;
    }


    /**
     * Gets the dbObjectKey value for this InvZoningDefinedZone.
     * 
     * @return dbObjectKey
     */
    public java.lang.String getDbObjectKey() {
        return dbObjectKey;
    }


    /**
     * Sets the dbObjectKey value for this InvZoningDefinedZone.
     * 
     * @param dbObjectKey
     */
    public void setDbObjectKey(java.lang.String dbObjectKey) {
        this.dbObjectKey = dbObjectKey;
    }

}
