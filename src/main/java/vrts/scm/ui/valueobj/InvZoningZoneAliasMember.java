package vrts.scm.ui.valueobj;

import java.io.Serializable;

/**
 * Serializable value object for a member of a zone alias. It has no serialVersionUID, so field
 * changes make older serialized copies unreadable.
 */
public class InvZoningZoneAliasMember implements Serializable {
    
    private java.lang.Integer id;
    private java.lang.String  displayName;
    private java.lang.String  ownerName;
    private java.lang.String  zoneMemberString;  
    private java.lang.String  wwn;
    private java.lang.Integer zoneMemberTypeNum;    
    private java.util.Date    timeCreated;
    private java.util.Date    timeModified;
    /**
     * Declared after the dates here, and the full constructor takes it in that same position,
     * which differs from the other member classes.
     */
    private boolean           isDiscovered;
    private java.lang.Integer zoneID;

    /**
     * No-argument constructor. Reference fields start null and isDiscovered starts false.
     */
    public InvZoningZoneAliasMember() {
    }

    /**
     * Short form. Only id, displayName and timeModified are set. The rest stay null and
     * isDiscovered stays false.
     */
    public InvZoningZoneAliasMember(
        java.lang.Integer id,
        java.lang.String displayName,
        java.util.Date timeModified
    ) {
        this.id = id;
        this.displayName = displayName;       
        this.timeModified = timeModified;
    }

    /**
     * Full form. timeCreated and timeModified come before isDiscovered, the reverse of
     * InvZoningDefinedZoneMember and InvZoningActiveZoneMember. Code that copies between member
     * classes must reorder these arguments. Dates are kept by reference.
     */
    public InvZoningZoneAliasMember(
                 java.lang.Integer id,
                 java.lang.String  displayName,
                 java.lang.String  ownerName,
                 java.lang.String  zoneMemberString,
                 java.lang.String  wwn,
                 java.lang.Integer zoneMemberTypeNum, 
                 java.util.Date    timeCreated,
                 java.util.Date    timeModified,
                 boolean           isDiscovered,
                 java.lang.Integer zoneID   
    ) {
                 this.id               = id;
                 this.displayName      = displayName;
                 this.ownerName        = ownerName;
                 this.zoneMemberString = zoneMemberString;
                 this.wwn              = wwn;
                 this.zoneMemberTypeNum = zoneMemberTypeNum; 
                 this.timeCreated      = timeCreated;
                 this.timeModified     = timeModified;
                 this.isDiscovered     = isDiscovered;
                 this.zoneID           = zoneID;
    }
    

    /**
     * Gets the id value for this InvZoningZoneAliasMember.
     * 
     * @return id
     */
    public java.lang.Integer getId() {
        return id;
    }


    /**
     * Sets the id value for this InvZoningZoneAliasMember.
     * 
     * @param id
     */
    public void setId(java.lang.Integer id) {
        this.id = id;
    }


    /**
     * Gets the displayName value for this InvZoningZoneAliasMember.
     * 
     * @return displayName
     */
    public java.lang.String getDisplayName() {
        return displayName;
    }


    /**
     * Sets the displayName value for this InvZoningZoneAliasMember.
     * 
     * @param displayName
     */
    public void setDisplayName(java.lang.String displayName) {
        this.displayName = displayName;
    }
    

    /**
     * Gets the ownerName value for this InvZoningZoneAliasMember.
     * 
     * @return ownerName
     */
    public java.lang.String getOwnerName() {
        return ownerName;
    }


    /**
     * Sets the ownerName value for this InvZoningZoneAliasMember.
     * 
     * @param ownerName
     */
    public void setOwnerName(java.lang.String ownerName) {
        this.ownerName = ownerName;
    }


    /**
     * Gets the zoneMemberString value for this InvZoningZoneAliasMember.
     * 
     * @return zoneMemberString
     */
    public java.lang.String getZoneMemberString() {
        return zoneMemberString;
    }


    /**
     * Sets the zoneMemberString value for this InvZoningZoneAliasMember.
     * 
     * @param zoneMemberString
     */
    public void setZoneMemberString(java.lang.String zoneMemberString) {
        this.zoneMemberString = zoneMemberString;
    }


    /**
     * Gets the wwn value for this InvZoningZoneAliasMember.
     * 
     * @return wwn
     */
    public java.lang.String getWwn() {
        return wwn;
    }


    /**
     * Sets the wwn value for this InvZoningZoneAliasMember.
     * 
     * @param wwn
     */
    public void setWwn(java.lang.String wwn) {
        this.wwn = wwn;
    }


    /**
     * Gets the zoneMemberTypeNum value for this InvZoningZoneAliasMember.
     * 
     * @return zoneMemberTypeNum
     */
    public java.lang.Integer getZoneMemberTypeNum() {
        // May be null. Unboxing a null value throws NullPointerException.
        return zoneMemberTypeNum;
    }


    /**
     * Sets the zoneMemberTypeNum value for this InvZoningZoneAliasMember.
     * 
     * @param zoneMemberTypeNum
     */
    public void setZoneMemberTypeNum(java.lang.Integer zoneMemberTypeNum) {
        this.zoneMemberTypeNum = zoneMemberTypeNum;
    }


    /**
     * Gets the timeCreated value for this InvZoningZoneAliasMember.
     * 
     * @return timeCreated
     */
    public java.util.Date getTimeCreated() {
        return timeCreated;
    }


    /**
     * Sets the timeCreated value for this InvZoningZoneAliasMember.
     * 
     * @param timeCreated
     */
    public void setTimeCreated(java.util.Date timeCreated) {
        this.timeCreated = timeCreated;
    }


    /**
     * Gets the timeModified value for this InvZoningZoneAliasMember.
     * 
     * @return timeModified
     */
    public java.util.Date getTimeModified() {
        return timeModified;
    }


    /**
     * Sets the timeModified value for this InvZoningZoneAliasMember.
     * 
     * @param timeModified
     */
    public void setTimeModified(java.util.Date timeModified) {
        this.timeModified = timeModified;
    }


    /**
     * Gets the isDiscovered value for this InvZoningZoneAliasMember.
     * 
     * @return isDiscovered
     */
    public boolean isIsDiscovered() {
        return isDiscovered;
    }


    /**
     * Sets the isDiscovered value for this InvZoningZoneAliasMember.
     * 
     * @param isDiscovered
     */
    public void setIsDiscovered(boolean isDiscovered) {
        this.isDiscovered = isDiscovered;
    }


    /**
     * Gets the zoneID value for this InvZoningZoneAliasMember.
     * 
     * @return zoneID
     */
    public java.lang.Integer getZoneID() {
        // May be null. This class does not check that it refers to an existing zone.
        return zoneID;
    }


    /**
     * Sets the zoneID value for this InvZoningZoneAliasMember.
     * 
     * @param zoneID
     */
    public void setZoneID(java.lang.Integer zoneID) {
        this.zoneID = zoneID;
    }

}
