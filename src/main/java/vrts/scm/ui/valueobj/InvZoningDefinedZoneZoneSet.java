package vrts.scm.ui.valueobj;

import java.io.Serializable;

/**
 * Serializable value object for a zone set related to a zone. It has no serialVersionUID, so
 * changing its fields makes older serialized copies unreadable.
 */
public class InvZoningDefinedZoneZoneSet implements Serializable {
    
    private java.lang.Integer id;
    private java.lang.String  displayName;
    private java.lang.String  fabricName;
    private java.lang.Integer memberCount;
    private java.util.Date    timeCreated;
    private java.util.Date    timeModified;
    private java.lang.String  objectKey;
    private boolean           isDiscovered;
    private java.lang.String  efcmServerName;    
    /**
     * Holds the related zone's id. It is set only by the full constructor or setZoneID, and is
     * otherwise null.
     */
    private java.lang.Integer zoneID;    

    /**
     * No-argument constructor. Reference fields start null and isDiscovered starts false.
     */
    public InvZoningDefinedZoneZoneSet() {
    }

    /**
     * Short form. It sets id, displayName, timeModified and objectKey. Unlike InvZoningZoneSet,
     * this class has no dbObjectKey.
     */
    public InvZoningDefinedZoneZoneSet(
                java.lang.Integer id,
                java.lang.String displayName,
                java.util.Date timeModified,
                java.lang.String objectKey
    ) {
               this.id = id;
               this.displayName = displayName;
               this.timeModified = timeModified;
               this.objectKey = objectKey;
    }

    /**
     * Full form. The order differs from the other classes: the dates come before objectKey, and
     * isDiscovered comes after objectKey, followed by efcmServerName and zoneID. Match the order
     * when converting between classes. Dates are stored by reference.
     */
    public InvZoningDefinedZoneZoneSet(
               java.lang.Integer id,
               java.lang.String displayName,
               java.lang.String fabricName,
               java.lang.Integer memberCount,
               java.util.Date timeCreated,
               java.util.Date timeModified,
               java.lang.String objectKey,
               boolean isDiscovered,
               java.lang.String efcmServerName,
               java.lang.Integer zoneID      
    ) {
           this.id = id;
           this.displayName = displayName;
           this.fabricName = fabricName;
           this.memberCount = memberCount;
           this.timeCreated = timeCreated;
           this.timeModified = timeModified;
           this.objectKey = objectKey;
           this.isDiscovered = isDiscovered;
           this.efcmServerName = efcmServerName;
           this.zoneID = zoneID;
    }

    /**
     * Gets the id value for this InvZoningDefinedZoneZoneSet.
     * 
     * @return id
     */
    public java.lang.Integer getId() {
        return id;
    }


    /**
     * Sets the id value for this InvZoningDefinedZoneZoneSet.
     * 
     * @param id
     */
    public void setId(java.lang.Integer id) {
        this.id = id;
    }


    /**
     * Gets the displayName value for this InvZoningDefinedZoneZoneSet.
     * 
     * @return displayName
     */
    public java.lang.String getDisplayName() {
        return displayName;
    }


    /**
     * Sets the displayName value for this InvZoningDefinedZoneZoneSet.
     * 
     * @param displayName
     */
    public void setDisplayName(java.lang.String displayName) {
        this.displayName = displayName;
    }


    /**
     * Gets the fabricName value for this InvZoningDefinedZoneZoneSet.
     * 
     * @return fabricName
     */
    public java.lang.String getFabricName() {
        return fabricName;
    }


    /**
     * Sets the fabricName value for this InvZoningDefinedZoneZoneSet.
     * 
     * @param fabricName
     */
    public void setFabricName(java.lang.String fabricName) {
        this.fabricName = fabricName;
    }


    /**
     * Gets the memberCount value for this InvZoningDefinedZoneZoneSet.
     * 
     * @return memberCount
     */
    public java.lang.Integer getMemberCount() {
        // Boxed count that may be null. Unboxing a null value throws NullPointerException.
        return memberCount;
    }


    /**
     * Sets the memberCount value for this InvZoningDefinedZoneZoneSet.
     * 
     * @param memberCount
     */
    public void setMemberCount(java.lang.Integer memberCount) {
        this.memberCount = memberCount;
    }


    /**
     * Gets the timeCreated value for this InvZoningDefinedZoneZoneSet.
     * 
     * @return timeCreated
     */
    public java.util.Date getTimeCreated() {
        return timeCreated;
    }


    /**
     * Sets the timeCreated value for this InvZoningDefinedZoneZoneSet.
     * 
     * @param timeCreated
     */
    public void setTimeCreated(java.util.Date timeCreated) {
        this.timeCreated = timeCreated;
    }


    /**
     * Gets the timeModified value for this InvZoningDefinedZoneZoneSet.
     * 
     * @return timeModified
     */
    public java.util.Date getTimeModified() {
        // Returns the stored Date without copying it.
        return timeModified;
    }


    /**
     * Sets the timeModified value for this InvZoningDefinedZoneZoneSet.
     * 
     * @param timeModified
     */
    public void setTimeModified(java.util.Date timeModified) {
        this.timeModified = timeModified;
    }


    /**
     * Gets the objectKey value for this InvZoningDefinedZoneZoneSet.
     * 
     * @return objectKey
     */
    public java.lang.String getObjectKey() {
        return objectKey;
    }


    /**
     * Sets the objectKey value for this InvZoningDefinedZoneZoneSet.
     * 
     * @param objectKey
     */
    public void setObjectKey(java.lang.String objectKey) {
        this.objectKey = objectKey;
    }


    /**
     * Gets the isDiscovered value for this InvZoningDefinedZoneZoneSet.
     * 
     * @return isDiscovered
     */
    public boolean isIsDiscovered() {
        return isDiscovered;
    }


    /**
     * Sets the isDiscovered value for this InvZoningDefinedZoneZoneSet.
     * 
     * @param isDiscovered
     */
    public void setIsDiscovered(boolean isDiscovered) {
        this.isDiscovered = isDiscovered;
    }


    /**
     * Gets the efcmServerName value for this InvZoningDefinedZoneZoneSet.
     * 
     * @return efcmServerName
     */
    public java.lang.String getEfcmServerName() {
        return efcmServerName;
    }


    /**
     * Sets the efcmServerName value for this InvZoningDefinedZoneZoneSet.
     * 
     * @param efcmServerName
     */
    public void setEfcmServerName(java.lang.String efcmServerName) {
        this.efcmServerName = efcmServerName;
    }


    /**
     * Gets the zoneID value for this InvZoningDefinedZoneZoneSet.
     * 
     * @return zoneID
     */
    public java.lang.Integer getZoneID() {
        return zoneID;
    }


    /**
     * Sets the zoneID value for this InvZoningDefinedZoneZoneSet.
     * 
     * @param zoneID
     */
    public void setZoneID(java.lang.Integer zoneID) {
        this.zoneID = zoneID;
    }

}
