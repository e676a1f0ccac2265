package vrts.scm.ui.valueobj;

import java.io.Serializable;

/**
 * Serializable value object for one active zone member. It has no serialVersionUID, so the default
 * ID is computed from the class shape, and adding, removing or retyping a field stops older
 * serialized copies from reading back.
 */
public class InvZoningActiveZoneMember implements Serializable {
    
    private java.lang.Integer id;
    private java.lang.String displayName;
    private java.lang.String ownerName;
    private java.lang.String zoneMemberString;
    private java.lang.String wwn;
    private java.lang.Integer zoneMemberTypeNum;
    /**
     * The only primitive field. It defaults to false, while every other field defaults to null.
     */
    private boolean isDiscovered;
    private java.util.Date timeCreated;
    private java.util.Date timeModified;
    private java.lang.Integer zoneID;
    
    /**
     * No-argument constructor. All reference fields start null and isDiscovered starts false, so
     * callers fill the object through the setters.
     */
    public InvZoningActiveZoneMember() {
    }
    
    /**
     * Short form. Only id, displayName and timeModified are set. The other fields stay null and
     * isDiscovered stays false, so readers must handle null for them.
     */
    public InvZoningActiveZoneMember(
        java.lang.Integer id,
        java.lang.String displayName,
        java.util.Date timeModified
    ) {
        this.id = id;
        this.displayName = displayName;
        this.timeModified = timeModified;
    }
    
    /**
     * Full form. Parameter order matches the field order, with isDiscovered before the two dates.
     * The Date arguments are stored by reference, so changing a passed Date later also changes
     * this object.
     */
    public InvZoningActiveZoneMember(
        java.lang.Integer id,
        java.lang.String displayName,
        java.lang.String ownerName,
        java.lang.String zoneMemberString,
        java.lang.String wwn,
        java.lang.Integer zoneMemberTypeNum,
        boolean isDiscovered,
        java.util.Date timeCreated,
        java.util.Date timeModified,
        java.lang.Integer zoneID
    ) {
        this.id = id;
        this.displayName = displayName;
        this.ownerName = ownerName;
        this.zoneMemberString = zoneMemberString;
        this.wwn = wwn;
        this.zoneMemberTypeNum = zoneMemberTypeNum;
        this.isDiscovered = isDiscovered;
        this.timeCreated = timeCreated;
        this.timeModified = timeModified;
        this.zoneID = zoneID;
    }

    /**
     * Gets the id value for this InvZoningActiveZoneMember.
     * 
     * @return id
     */
    public java.lang.Integer getId() {
        return id;
    }


    /**
     * Sets the id value for this InvZoningActiveZoneMember.
     * 
     * @param id
     */
    public void setId(java.lang.Integer id) {
        this.id = id;
    }


    /**
     * Gets the displayName value for this InvZoningActiveZoneMember.
     * 
     * @return displayName
     */
    public java.lang.String getDisplayName() {
        return displayName;
    }


    /**
     * Sets the displayName value for this InvZoningActiveZoneMember.
     * 
     * @param displayName
     */
    public void setDisplayName(java.lang.String displayName) {
        this.displayName = displayName;
    }


    /**
     * Gets the ownerName value for this InvZoningActiveZoneMember.
     * 
     * @return ownerName
     */
    public java.lang.String getOwnerName() {
        return ownerName;
    }


    /**
     * Sets the ownerName value for this InvZoningActiveZoneMember.
     * 
     * @param ownerName
     */
    public void setOwnerName(java.lang.String ownerName) {
        this.ownerName = ownerName;
    }


    /**
     * Gets the zoneMemberString value for this InvZoningActiveZoneMember.
     * 
     * @return zoneMemberString
     */
    public java.lang.String getZoneMemberString() {
        return zoneMemberString;
    }


    /**
     * Sets the zoneMemberString value for this InvZoningActiveZoneMember.
     * 
     * @param zoneMemberString
     */
    public void setZoneMemberString(java.lang.String zoneMemberString) {
        this.zoneMemberString = zoneMemberString;
    }


    /**
     * Gets the wwn value for this InvZoningActiveZoneMember.
     * 
     * @return wwn
     */
    public java.lang.String getWwn() {
        return wwn;
    }


    /**
     * Sets the wwn value for this InvZoningActiveZoneMember.
     * 
     * @param wwn
     */
    public void setWwn(java.lang.String wwn) {
        this.wwn = wwn;
    }


    /**
     * Gets the zoneMemberTypeNum value for this InvZoningActiveZoneMember.
     * 
     * @return zoneMemberTypeNum
     */
    public java.lang.Integer getZoneMemberTypeNum() {
        // Returns the boxed value, which may be null. Unboxing it to an int throws
        // NullPointerException when it was never set.
        return zoneMemberTypeNum;
    }


    /**
     * Sets the zoneMemberTypeNum value for this InvZoningActiveZoneMember.
     * 
     * @param zoneMemberTypeNum
     */
    public void setZoneMemberTypeNum(java.lang.Integer zoneMemberTypeNum) {
        this.zoneMemberTypeNum = zoneMemberTypeNum;
    }


    /**
     * Gets the isDiscovered value for this InvZoningActiveZoneMember.
     * 
     * @return isDiscovered
     */
    public boolean isIsDiscovered() {
        return isDiscovered;
    }


    /**
     * Sets the isDiscovered value for this InvZoningActiveZoneMember.
     * 
     * @param isDiscovered
     */
    public void setIsDiscovered(boolean isDiscovered) {
        this.isDiscovered = isDiscovered;
    }


    /**
     * Gets the timeCreated value for this InvZoningActiveZoneMember.
     * 
     * @return timeCreated
     */
    public java.util.Date getTimeCreated() {
        // Returns the stored Date itself, not a copy. Changes the caller makes to it show up in
        // this object.
        return timeCreated;
    }


    /**
     * Sets the timeCreated value for this InvZoningActiveZoneMember.
     * 
     * @param timeCreated
     */
    public void setTimeCreated(java.util.Date timeCreated) {
        this.timeCreated = timeCreated;
    }


    /**
     * Gets the timeModified value for this InvZoningActiveZoneMember.
     * 
     * @return timeModified
     */
    public java.util.Date getTimeModified() {
        return timeModified;
    }


    /**
     * Sets the timeModified value for this InvZoningActiveZoneMember.
     * 
     * @param timeModified
     */
    public void setTimeModified(java.util.Date timeModified) {
        this.timeModified = timeModified;
    }


    /**
     * Gets the zoneID value for this InvZoningActiveZoneMember.
     * 
     * @return zoneID
     */
    public java.lang.Integer getZoneID() {
        return zoneID;
    }


    /**
     * Sets the zoneID value for this InvZoningActiveZoneMember.
     * 
     * @param zoneID
     */
    public void setZoneID(java.lang.Integer zoneID) {
        this.zoneID = zoneID;
    }

}
