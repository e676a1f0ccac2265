package vrts.scm.ui.valueobj;

import java.io.Serializable;

/**
 * Serializable value object for a member of a defined zone. It has no serialVersionUID, so field
 * changes break reading of earlier serialized copies.
 */
public class InvZoningDefinedZoneMember implements Serializable {
    
    private java.lang.Integer id;
    private java.lang.String  displayName;
    private java.lang.String  ownerName;
    private java.lang.String  zoneMemberString;    
    private java.lang.String  wwn;
    private java.lang.Integer zoneMemberTypeNum;    
    private boolean           isDiscovered;
    private java.util.Date    timeCreated;
    private java.util.Date    timeModified;
    /**
     * Plain Integer holding the zone's id. Nothing here checks that such a zone exists, and it may
     * be null.
     */
    private java.lang.Integer zoneID;
    
    

    /**
     * No-argument constructor. Every reference field starts null and isDiscovered starts false.
     */
    public InvZoningDefinedZoneMember() {
    }

    /**
     * Short form. Only id, displayName and timeModified are set. ownerName, zoneMemberString, wwn,
     * zoneMemberTypeNum, timeCreated and zoneID stay null.
     */
    public InvZoningDefinedZoneMember(
           java.lang.Integer id,
           java.lang.String  displayName,
           java.util.Date    timeModified
    ) {
           this.id = id;
           this.displayName = displayName;           
           this.timeModified = timeModified;
    }

    /**
     * Full form. Parameter order matches InvZoningActiveZoneMember, with isDiscovered before the
     * dates. Three String parameters sit next to each other, so swapped arguments compile
     * silently. Dates are kept by reference.
     */
    public InvZoningDefinedZoneMember(
                  java.lang.Integer id,
                  java.lang.String  displayName,
                  java.lang.String  ownerName,
                  java.lang.String  zoneMemberString,
                  java.lang.String  wwn,
                  java.lang.Integer zoneMemberTypeNum,
                  boolean           isDiscovered,
                  java.util.Date    timeCreated,
                  java.util.Date    timeModified,
                  java.lang.Integer zoneID        
    ) {
            this.id               = id;
            this.displayName      = displayName;
            this.ownerName        = ownerName;       
            this.zoneMemberString = zoneMemberString;
            this.wwn              = wwn;
            this.zoneMemberTypeNum = zoneMemberTypeNum; 
            this.isDiscovered     = isDiscovered;
            this.timeCreated      = timeCreated;
            this.timeModified     = timeModified;
            this.zoneID           = zoneID;
    }
    

    /**
     * Gets the id value for this InvZoningDefinedZoneMember.
     * 
     * @return id
     */
    public java.lang.Integer getId() {
        return id;
    }


    /**
     * Sets the id value for this InvZoningDefinedZoneMember.
     * 
     * @param id
     */
    public void setId(java.lang.Integer id) {
        this.id = id;
    }


    /**
     * Gets the displayName value for this InvZoningDefinedZoneMember.
     * 
     * @return displayName
     */
    public java.lang.String getDisplayName() {
        return displayName;
    }


    /**
     * Sets the displayName value for this InvZoningDefinedZoneMember.
     * 
     * @param displayName
     */
    public void setDisplayName(java.lang.String displayName) {
        this.displayName = displayName;
    }

    /**
     * Gets the ownerName value for this InvZoningDefinedZoneMember.
     * 
     * @return ownerName
     */
    public java.lang.String getOwnerName() {
        return ownerName;
    }


    /**
     * Sets the ownerName value for this InvZoningDefinedZoneMember.
     * 
     * @param ownerName
     */
    public void setOwnerName(java.lang.String ownerName) {
        this.ownerName = ownerName;
    }
    
    /**
     * Gets the zoneMemberString value for this InvZoningDefinedZoneMember.
     * 
     * @return zoneMemberString
     */
    
    public java.lang.String getZoneMemberString() {
        return zoneMemberString;
    }


    /**
     * Sets the zoneMemberString value for this InvZoningDefinedZoneMember.
     * 
     * @param zoneMemberString
     */
    public void setZoneMemberString(java.lang.String zoneMemberString) {
        this.zoneMemberString = zoneMemberString;
    }

    /**
     * Gets the wwn value for this InvZoningDefinedZoneMember.
     * 
     * @return wwn
     */
    
    public java.lang.String getWwn() {
        return wwn;
    }


    /**
     * Sets the wwn value for this InvZoningDefinedZoneMember.
     * 
     * @param wwn
     */
    public void setWwn(java.lang.String wwn) {
        this.wwn = wwn;
    }

    /**
     * Gets the zoneMemberTypeNum value for this InvZoningDefinedZoneMember.
     * 
     * @return zoneMemberTypeNum
     */
    public java.lang.Integer getZoneMemberTypeNum() {
        // May be null. Unboxing a null value throws NullPointerException.
        return zoneMemberTypeNum;
    }


    /**
     * Sets the zoneMemberTypeNum value for this InvZoningDefinedZoneMember.
     * 
     * @param zoneMemberTypeNum
     */
    public void setZoneMemberTypeNum(java.lang.Integer zoneMemberTypeNum) {
        this.zoneMemberTypeNum = zoneMemberTypeNum;
    }

    /**
     * Gets the isDiscovered value for this InvZoningDefinedZoneMember.
     * 
     * @return isDiscovered
     */
    public boolean isIsDiscovered() {
        return isDiscovered;
    }


    /**
     * Sets the isDiscovered value for this InvZoningDefinedZoneMember.
     * 
     * @param isDiscovered
     */
    public void setIsDiscovered(boolean isDiscovered) {
        this.isDiscovered = isDiscovered;
    }

    /**
     * Gets the timeCreated value for this InvZoningDefinedZoneMember.
     * 
     * @return timeCreated
     */
    public java.util.Date getTimeCreated() {
        // Returns the same Date instance that was stored, so the caller can change this object's
        // state through it.
        return timeCreated;
    }


    /**
     * Sets the timeCreated value for this InvZoningDefinedZoneMember.
     * 
     * @param timeCreated
     */
    public void setTimeCreated(java.util.Date timeCreated) {
        this.timeCreated = timeCreated;
    }

    /**
     * Gets the timeModified value for this InvZoningDefinedZoneMember.
     * 
     * @return timeModified
     */
    public java.util.Date getTimeModified() {
        return timeModified;
    }


    /**
     * Sets the timeModified value for this InvZoningDefinedZoneMember.
     * 
     * @param timeModified
     */
    public void setTimeModified(java.util.Date timeModified) {
        this.timeModified = timeModified;
    }

    /**
     * Gets the zoneID value for this InvZoningDefinedZoneMember.
     * 
     * @return zoneID
     */
    public java.lang.Integer getZoneID() {
        return zoneID;
    }


    /**
     * Sets the zoneID value for this InvZoningDefinedZoneMember.
     * 
     * @param zoneID
     */
    public void setZoneID(java.lang.Integer zoneID) {
        this.zoneID = zoneID;
    }
}
