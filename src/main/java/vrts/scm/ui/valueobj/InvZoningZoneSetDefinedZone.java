/*
 * Carries the data for one zone within a zone set as a plain serializable bean: numeric ids,
 * names, counts, two timestamps, a discovery flag and an object key. Two constructors fill either
 * a subset of the fields or all of them. Each field also has its own getter and setter, which only
 * store or return the value, with no checks or conversion.
 */
package vrts.scm.ui.valueobj;

import java.io.Serializable;
import java.util.Date;

/**
* Value object class for a zone defined in a zone set
*/
@SuppressWarnings("unused")
public class InvZoningZoneSetDefinedZone implements Serializable {
	private java.lang.Integer id;
	
	private java.lang.Integer zoneSetID;

	private java.lang.String displayName;

	private java.lang.String fabricName;

	/**
	 * Counts are boxed Integers and may be null, and unboxing a null count throws
	 * NullPointerException.
	 */
	private java.lang.Integer memberCount;

	private java.lang.Integer zoneSetCount;

	/**
	 * Dates are held by reference. The constructors, getters and setters pass the same mutable
	 * Date object through, so changing it elsewhere changes this zone's value.
	 */
	private java.util.Date timeCreated;

	private java.util.Date timeModified;
	
	private String efcmServerName;
	
	private boolean isDiscovered;
	
	private String objectKey;

	
	public InvZoningZoneSetDefinedZone(){
	}
	
	/**
	 * Fills only id, zoneSetID, displayName, timeModified and objectKey. fabricName, memberCount,
	 * zoneSetCount, timeCreated and efcmServerName stay null, and isDiscovered stays false.
	 */
	public InvZoningZoneSetDefinedZone(java.lang.Integer id, java.lang.Integer zoneSetID, java.lang.String displayName,
			java.util.Date timeModified, String objectKey) {
		super();
		this.id = id;
		this.zoneSetID = zoneSetID;
		this.displayName = displayName;
		this.timeModified = timeModified;
		this.objectKey = objectKey;
	}
	
	public InvZoningZoneSetDefinedZone(java.lang.Integer id, java.lang.Integer zoneSetID, java.lang.String displayName,
			java.lang.String fabricName, java.lang.Integer memberCount, java.lang.Integer zoneSetCount,
			java.util.Date timeCreated, java.util.Date timeModified, String efcmServerName, boolean isDiscovered, String objectKey) {
		super();
		this.id = id;
		this.zoneSetID = zoneSetID;
		this.displayName = displayName;
		this.fabricName = fabricName;
		this.memberCount = memberCount;
		this.zoneSetCount = zoneSetCount;
		this.timeCreated = timeCreated;
		this.timeModified = timeModified;
		this.efcmServerName = efcmServerName;
		this.isDiscovered = isDiscovered;
		this.objectKey = objectKey;
	}
	
	public java.lang.Integer getId() {
		return id;
	}

	public void setId(java.lang.Integer id) {
		this.id = id;
	}

	public java.lang.Integer getZoneSetID() {
		return zoneSetID;
	}

	public void setZoneSetID(java.lang.Integer set) {
		this.zoneSetID = set;
	}

	public java.lang.String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(java.lang.String displayName) {
		this.displayName = displayName;
	}

	public java.lang.String getFabricName() {
		return fabricName;
	}

	public void setFabricName(java.lang.String fabricName) {
		this.fabricName = fabricName;
	}

	public java.lang.Integer getMemberCount() {
		return memberCount;
	}

	public void setMemberCount(java.lang.Integer memberCount) {
		this.memberCount = memberCount;
	}

	public java.lang.Integer getZoneSetCount() {
		return zoneSetCount;
	}

	public void setZoneSetCount(java.lang.Integer zoneSetCount) {
		this.zoneSetCount = zoneSetCount;
	}

	public java.util.Date getTimeCreated() {
		return timeCreated;
	}

	public void setTimeCreated(java.util.Date timeCreated) {
		this.timeCreated = timeCreated;
	}

	public java.util.Date getTimeModified() {
		return timeModified;
	}

	public void setTimeModified(java.util.Date timeModified) {
		this.timeModified = timeModified;
	}

	public String getEfcmServerName() {
		return efcmServerName;
	}

	public void setEfcmServerName(String efcmServerName) {
		this.efcmServerName = efcmServerName;
	}

	/**
	 * Under JavaBeans naming this pair exposes a property called isDiscovered, so renaming either
	 * method changes the property name that reflective access sees.
	 */
	public boolean isIsDiscovered() {
		return isDiscovered;
	}

	public void setIsDiscovered(boolean isDiscovered) {
		this.isDiscovered = isDiscovered;
	}

	public String getObjectKey() {
		return objectKey;
	}

	public void setObjectKey(String objectKey) {
		this.objectKey = objectKey;
	}
	
}
