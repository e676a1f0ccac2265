package vrts.scm.ui.valueobj;

import java.io.Serializable;

/**
 * Serializable value object for a zone alias. It has no serialVersionUID, so any field change
 * alters the computed serial ID and breaks reading of earlier serialized copies.
 */
public class InvZoningZoneAlias implements Serializable {
    
    private java.lang.Integer id;
    private java.lang.String  displayName;
    private java.lang.String  fabricName;
    private java.lang.Integer memberCount;
    /**
     * A single wwn string on the alias itself, separate from the wwn held by each
     * InvZoningZoneAliasMember.
     */
    private java.lang.String  wwn;    
    private java.util.Date    timeCreated;
    private java.util.Date    timeModified;
    private java.lang.String  efcmServerName;    
    private boolean           isDiscovered;
    private java.lang.String  objectKey;
    private java.lang.String  dbObjectKey;
    

    /**
     * No-argument constructor. Reference fields start null and isDiscovered starts false.
     */
    public InvZoningZoneAlias() {
    }

    /**
     * Short form. It sets id, displayName, timeModified, objectKey and dbObjectKey. fabricName,
     * memberCount, wwn, timeCreated and efcmServerName stay null.
     */
    public InvZoningZoneAlias(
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
     * Full form. The order is id, displayName, fabricName, memberCount, wwn, timeCreated,
     * timeModified, efcmServerName, isDiscovered, objectKey, dbObjectKey. Adjacent String and Date
     * parameters can be swapped without a compile error. Dates are stored by reference.
     */
    public InvZoningZoneAlias(
               java.lang.Integer id,
               java.lang.String displayName,
               java.lang.String fabricName,
               java.lang.Integer memberCount,
               java.lang.String wwn,
               java.util.Date timeCreated,
               java.util.Date timeModified,
               java.lang.String efcmServerName,            
               boolean isDiscovered,
               java.lang.String objectKey,
               java.lang.String dbObjectKey
    ) {
               this.id = id;
               this.displayName = displayName;
               this.fabricName = fabricName;
               this.memberCount = memberCount;
               this.wwn = wwn;               
               this.timeCreated = timeCreated;
               this.timeModified = timeModified;
               this.efcmServerName = efcmServerName;                 
               this.isDiscovered = isDiscovered;         
               this.objectKey = objectKey;
               this.dbObjectKey = dbObjectKey;        
    }

    /**
     * Gets the id value for this InvZoningZoneAlias.
     * 
     * @return id
     */
    public java.lang.Integer getId() {
        return id;
    }


    /**
     * Sets the id value for this InvZoningZoneAlias.
     * 
     * @param id
     */
    public void setId(java.lang.Integer id) {
        this.id = id;
    }


    /**
     * Gets the displayName value for this InvZoningZoneAlias.
     * 
     * @return displayName
     */
    public java.lang.String getDisplayName() {
        return displayName;
    }


    /**
     * Sets the displayName value for this InvZoningZoneAlias.
     * 
     * @param displayName
     */
    public void setDisplayName(java.lang.String displayName) {
        this.displayName = displayName;
    }


    /**
     * Gets the fabricName value for this InvZoningZoneAlias.
     * 
     * @return fabricName
     */
    public java.lang.String getFabricName() {
        return fabricName;
    }


    /**
     * Sets the fabricName value for this InvZoningZoneAlias.
     * 
     * @param fabricName
     */
    public void setFabricName(java.lang.String fabricName) {
        this.fabricName = fabricName;
    }


    /**
     * Gets the memberCount value for this InvZoningZoneAlias.
     * 
     * @return memberCount
     */
    public java.lang.Integer getMemberCount() {
        // May be null. Unboxing a null value throws NullPointerException.
        return memberCount;
    }


    /**
     * Sets the memberCount value for this InvZoningZoneAlias.
     * 
     * @param memberCount
     */
    public void setMemberCount(java.lang.Integer memberCount) {
        this.memberCount = memberCount;
    }


    /**
     * Gets the wwn value for this InvZoningZoneAlias.
     * 
     * @return wwn
     */
    public java.lang.String getWwn() {
        return wwn;
    }


    /**
     * Sets the wwn value for this InvZoningZoneAlias.
     * 
     * @param wwn
     */
    public void setWwn(java.lang.String wwn) {
        this.wwn = wwn;
    }


    /**
     * Gets the timeCreated value for this InvZoningZoneAlias.
     * 
     * @return timeCreated
     */
    public java.util.Date getTimeCreated() {
        return timeCreated;
    }


    /**
     * Sets the timeCreated value for this InvZoningZoneAlias.
     * 
     * @param timeCreated
     */
    public void setTimeCreated(java.util.Date timeCreated) {
        this.timeCreated = timeCreated;
    }


    /**
     * Gets the timeModified value for this InvZoningZoneAlias.
     * 
     * @return timeModified
     */
    public java.util.Date getTimeModified() {
        // Returns the stored Date reference, so changes the caller makes reach this object.
        return timeModified;
    }


    /**
     * Sets the timeModified value for this InvZoningZoneAlias.
     * 
     * @param timeModified
     */
    public void setTimeModified(java.util.Date timeModified) {
        this.timeModified = timeModified;
    }


    /**
     * Gets the efcmServerName value for this InvZoningZoneAlias.
     * 
     * @return efcmServerName
     */
    public java.lang.String getEfcmServerName() {
        return efcmServerName;
    }


    /**
     * Sets the efcmServerName value for this InvZoningZoneAlias.
     * 
     * @param efcmServerName
     */
    public void setEfcmServerName(java.lang.String efcmServerName) {
        this.efcmServerName = efcmServerName;
    }


    /**
     * Gets the isDiscovered value for this InvZoningZoneAlias.
     * 
     * @return isDiscovered
     */
    public boolean isIsDiscovered() {
        return isDiscovered;
    }


    /**
     * Sets the isDiscovered value for this InvZoningZoneAlias.
     * 
     * @param isDiscovered
     */
    public void setIsDiscovered(boolean isDiscovered) {
        this.isDiscovered = isDiscovered;
    }


    /**
     * Gets the objectKey value for this InvZoningZoneAlias.
     * 
     * @return objectKey
     */
    public java.lang.String getObjectKey() {
        return objectKey;
    }


    /**
     * Sets the objectKey value for this InvZoningZoneAlias.
     * 
     * @param objectKey
     */
    public void setObjectKey(java.lang.String objectKey) {
        this.objectKey = objectKey;
    }


    /**
     * Gets the dbObjectKey value for this InvZoningZoneAlias.
     * 
     * @return dbObjectKey
     */
    public java.lang.String getDbObjectKey() {
        return dbObjectKey;
    }


    /**
     * Sets the dbObjectKey value for this InvZoningZoneAlias.
     * 
     * @param dbObjectKey
     */
    public void setDbObjectKey(java.lang.String dbObjectKey) {
        this.dbObjectKey = dbObjectKey;
    }

}
