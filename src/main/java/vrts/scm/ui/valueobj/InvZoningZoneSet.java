package vrts.scm.ui.valueobj;

import java.io.Serializable;

/**
 * Serializable value object for a zone set. It has no serialVersionUID, so field changes alter the
 * computed serial ID and older serialized copies no longer read back.
 */
public class InvZoningZoneSet implements Serializable {
    
    private java.lang.Integer id;
    private java.lang.String  displayName;
    private java.lang.String  fabricName;
    private java.lang.Integer memberCount;   
    private java.util.Date    timeCreated;
    private java.util.Date    timeModified;
    private java.lang.String  efcmServerName;    
    private boolean           isDiscovered;
    private java.lang.String  objectKey;
    /**
     * Independent of objectKey. No code here keeps the two keys consistent.
     */
    private java.lang.String  dbObjectKey;
    

    /**
     * No-argument constructor. Reference fields start null and isDiscovered starts false.
     */
    public InvZoningZoneSet() {
    }

    /**
     * Short form. It sets id, displayName, timeModified, objectKey and dbObjectKey. fabricName,
     * memberCount, timeCreated and efcmServerName stay null.
     */
    public InvZoningZoneSet(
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
     * Full form. The order is id, displayName, fabricName, memberCount, timeCreated, timeModified,
     * efcmServerName, isDiscovered, objectKey, dbObjectKey. This differs from
     * InvZoningDefinedZoneZoneSet, which has isDiscovered after objectKey. Dates are stored by
     * reference.
     */
    public InvZoningZoneSet(
             java.lang.Integer id,
             java.lang.String displayName,
             java.lang.String fabricName,
             java.lang.Integer memberCount,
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
             this.timeCreated = timeCreated;
             this.timeModified = timeModified;
             this.efcmServerName = efcmServerName;
             this.isDiscovered = isDiscovered;
             this.objectKey = objectKey;
             this.dbObjectKey = dbObjectKey; 
    }


    /**
     * Gets the id value for this InvZoningZoneSet.
     * 
     * @return id
     */
    public java.lang.Integer getId() {
        return id;
    }


    /**
     * Sets the id value for this InvZoningZoneSet.
     * 
     * @param id
     */
    public void setId(java.lang.Integer id) {
        this.id = id;
    }


    /**
     * Gets the displayName value for this InvZoningZoneSet.
     * 
     * @return displayName
     */
    public java.lang.String getDisplayName() {
        return displayName;
    }


    /**
     * Sets the displayName value for this InvZoningZoneSet.
     * 
     * @param displayName
     */
    public void setDisplayName(java.lang.String displayName) {
        this.displayName = displayName;
    }


    /**
     * Gets the fabricName value for this InvZoningZoneSet.
     * 
     * @return fabricName
     */
    public java.lang.String getFabricName() {
        return fabricName;
    }


    /**
     * Sets the fabricName value for this InvZoningZoneSet.
     * 
     * @param fabricName
     */
    public void setFabricName(java.lang.String fabricName) {
        this.fabricName = fabricName;
    }


    /**
     * Gets the memberCount value for this InvZoningZoneSet.
     * 
     * @return memberCount
     */
    public java.lang.Integer getMemberCount() {
        // May be null. Unboxing a null value throws NullPointerException.
        return memberCount;
    }


    /**
     * Sets the memberCount value for this InvZoningZoneSet.
     * 
     * @param memberCount
     */
    public void setMemberCount(java.lang.Integer memberCount) {
        this.memberCount = memberCount;
    }


    /**
     * Gets the timeCreated value for this InvZoningZoneSet.
     * 
     * @return timeCreated
     */
    public java.util.Date getTimeCreated() {
        return timeCreated;
    }


    /**
     * Sets the timeCreated value for this InvZoningZoneSet.
     * 
     * @param timeCreated
     */
    public void setTimeCreated(java.util.Date timeCreated) {
        this.timeCreated = timeCreated;
    }


    /**
     * Gets the timeModified value for this InvZoningZoneSet.
     * 
     * @return timeModified
     */
    public java.util.Date getTimeModified() {
        // Returns the stored Date reference, so changes the caller makes reach this object.
        return timeModified;
    }


    /**
     * Sets the timeModified value for this InvZoningZoneSet.
     * 
     * @param timeModified
     */
    public void setTimeModified(java.util.Date timeModified) {
        this.timeModified = timeModified;
    }


    /**
     * Gets the efcmServerName value for this InvZoningZoneSet.
     * 
     * @return efcmServerName
     */
    public java.lang.String getEfcmServerName() {
        return efcmServerName;
    }


    /**
     * Sets the efcmServerName value for this InvZoningZoneSet.
     * 
     * @param efcmServerName
     */
    public void setEfcmServerName(java.lang.String efcmServerName) {
        this.efcmServerName = efcmServerName;
    }


    /**
     * Gets the isDiscovered value for this InvZoningZoneSet.
     * 
     * @return isDiscovered
     */
    public boolean isIsDiscovered() {
        return isDiscovered;
    }


    /**
     * Sets the isDiscovered value for this InvZoningZoneSet.
     * 
     * @param isDiscovered
     */
    public void setIsDiscovered(boolean isDiscovered) {
        this.isDiscovered = isDiscovered;
    }


    /**
     * Gets the objectKey value for this InvZoningZoneSet.
     * 
     * @return objectKey
     */
    public java.lang.String getObjectKey() {
        return objectKey;
    }


    /**
     * Sets the objectKey value for this InvZoningZoneSet.
     * 
     * @param objectKey
     */
    public void setObjectKey(java.lang.String objectKey) {
        this.objectKey = objectKey;
    }


    /**
     * Gets the dbObjectKey value for this InvZoningZoneSet.
     * 
     * @return dbObjectKey
     */
    public java.lang.String getDbObjectKey() {
        return dbObjectKey;
    }


    /**
     * Sets the dbObjectKey value for this InvZoningZoneSet.
     * 
     * @param dbObjectKey
     */
    public void setDbObjectKey(java.lang.String dbObjectKey) {
        this.dbObjectKey = dbObjectKey;
    }

}
