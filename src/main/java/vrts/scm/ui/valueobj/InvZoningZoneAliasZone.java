package vrts.scm.ui.valueobj;

import java.io.Serializable;

/**
 * Serializable value object for a zone reached through an alias. It has no serialVersionUID, so
 * changing its fields breaks reading of earlier serialized copies.
 */
public class InvZoningZoneAliasZone implements Serializable {
    
    private java.lang.Integer id;
    private java.lang.String  displayName;
    private java.lang.String  fabricName;
    private java.lang.Integer memberCount;
    private java.lang.Integer zoneSetCount;    
    private java.lang.String  efcmServerName;    
    private boolean           isDiscovered;
    private java.util.Date    timeCreated;
    private java.util.Date    timeModified;
    private java.lang.String  objectKey;
    /**
     * Links back to the alias by its id. It is set only by the full constructor or setAliasID, and
     * is otherwise null.
     */
    private java.lang.Integer aliasID;
    

    /**
     * No-argument constructor. Reference fields start null and isDiscovered starts false.
     */
    public InvZoningZoneAliasZone() {
    }

    /**
     * Short form. It sets id, displayName, timeModified and objectKey. There is no dbObjectKey in
     * this class, and aliasID stays null.
     */
    public InvZoningZoneAliasZone(
               java.lang.Integer id,
               java.lang.String  displayName,
               java.util.Date    timeModified,
               java.lang.String  objectKey
    ) {
               this.id = id;
               this.displayName = displayName;
               this.timeModified = timeModified;
               this.objectKey = objectKey;
    }

    /**
     * Full form. The order matches InvZoningDefinedZone up to objectKey, then aliasID replaces
     * dbObjectKey. memberCount and zoneSetCount are adjacent Integers that can be swapped without
     * a compile error. Dates are stored by reference.
     */
    public InvZoningZoneAliasZone(
               java.lang.Integer id,
               java.lang.String  displayName,
               java.lang.String  fabricName,
               java.lang.Integer memberCount,
               java.lang.Integer zoneSetCount,
               java.lang.String  efcmServerName,                
               boolean           isDiscovered,
               java.util.Date    timeCreated,
               java.util.Date    timeModified,
               java.lang.String  objectKey,
               java.lang.Integer aliasID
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
           this.aliasID = aliasID;
    }
    
    

    /**
     * Gets the id value for this InvZoningZoneAliasZone.
     * 
     * @return id
     */
    public java.lang.Integer getId() {
        return id;
    }


    /**
     * Sets the id value for this InvZoningZoneAliasZone.
     * 
     * @param id
     */
    public void setId(java.lang.Integer id) {
        this.id = id;
    }


    /**
     * Gets the displayName value for this InvZoningZoneAliasZone.
     * 
     * @return displayName
     */
    public java.lang.String getDisplayName() {
        return displayName;
    }


    /**
     * Sets the displayName value for this InvZoningZoneAliasZone.
     * 
     * @param displayName
     */
    public void setDisplayName(java.lang.String displayName) {
        this.displayName = displayName;
    }


    /**
     * Gets the fabricName value for this InvZoningZoneAliasZone.
     * 
     * @return fabricName
     */
    public java.lang.String getFabricName() {
        return fabricName;
    }


    /**
     * Sets the fabricName value for this InvZoningZoneAliasZone.
     * 
     * @param fabricName
     */
    public void setFabricName(java.lang.String fabricName) {
        this.fabricName = fabricName;
    }


    /**
     * Gets the memberCount value for this InvZoningZoneAliasZone.
     * 
     * @return memberCount
     */
    public java.lang.Integer getMemberCount() {
        // May be null. Unboxing a null value throws NullPointerException.
        return memberCount;
    }


    /**
     * Sets the memberCount value for this InvZoningZoneAliasZone.
     * 
     * @param memberCount
     */
    public void setMemberCount(java.lang.Integer memberCount) {
        this.memberCount = memberCount;
    }


    /**
     * Gets the zoneSetCount value for this InvZoningZoneAliasZone.
     * 
     * @return zoneSetCount
     */
    public java.lang.Integer getZoneSetCount() {
        // Null unless set through the full constructor or the setter.
        return zoneSetCount;
    }


    /**
     * Sets the zoneSetCount value for this InvZoningZoneAliasZone.
     * 
     * @param zoneSetCount
     */
    public void setZoneSetCount(java.lang.Integer zoneSetCount) {
        this.zoneSetCount = zoneSetCount;
    }


    /**
     * Gets the efcmServerName value for this InvZoningZoneAliasZone.
     * 
     * @return efcmServerName
     */
    public java.lang.String getEfcmServerName() {
        return efcmServerName;
    }


    /**
     * Sets the efcmServerName value for this InvZoningZoneAliasZone.
     * 
     * @param efcmServerName
     */
    public void setEfcmServerName(java.lang.String efcmServerName) {
        this.efcmServerName = efcmServerName;
    }


    /**
     * Gets the isDiscovered value for this InvZoningZoneAliasZone.
     * 
     * @return isDiscovered
     */
    public boolean isIsDiscovered() {
        return isDiscovered;
    }


    /**
     * Sets the isDiscovered value for this InvZoningZoneAliasZone.
     * 
     * @param isDiscovered
     */
    public void setIsDiscovered(boolean isDiscovered) {
        this.isDiscovered = isDiscovered;
    }


    /**
     * Gets the timeCreated value for this InvZoningZoneAliasZone.
     * 
     * @return timeCreated
     */
    public java.util.Date getTimeCreated() {
        return timeCreated;
    }


    /**
     * Sets the timeCreated value for this InvZoningZoneAliasZone.
     * 
     * @param timeCreated
     */
    public void setTimeCreated(java.util.Date timeCreated) {
        this.timeCreated = timeCreated;
    }


    /**
     * Gets the timeModified value for this InvZoningZoneAliasZone.
     * 
     * @return timeModified
     */
    public java.util.Date getTimeModified() {
        // Returns the stored Date itself, not a copy.
        return timeModified;
    }


    /**
     * Sets the timeModified value for this InvZoningZoneAliasZone.
     * 
     * @param timeModified
     */
    public void setTimeModified(java.util.Date timeModified) {
        this.timeModified = timeModified;
    }


    /**
     * Gets the objectKey value for this InvZoningZoneAliasZone.
     * 
     * @return objectKey
     */
    public java.lang.String getObjectKey() {
        return objectKey;
    }


    /**
     * Sets the objectKey value for this InvZoningZoneAliasZone.
     * 
     * @param objectKey
     */
    public void setObjectKey(java.lang.String objectKey) {
        this.objectKey = objectKey;
    }


    /**
     * Gets the aliasID value for this InvZoningZoneAliasZone.
     * 
     * @return aliasID
     */
    public java.lang.Integer getAliasID() {
        return aliasID;
    }


    /**
     * Sets the aliasID value for this InvZoningZoneAliasZone.
     * 
     * @param aliasID
     */
    public void setAliasID(java.lang.Integer aliasID) {
        this.aliasID = aliasID;
    }

}
