/*
 * Holds one zone detail row as a mutable, serializable bean of strings plus a member type given
 * both as a number and as a name. Its fields are only stored and returned; nothing is parsed or
 * derived.
 */
package vrts.scm.ui.valueobj;

import java.io.Serializable;

/**
 * InvHostActiveZoneDetails
 */
public class InvHostActiveZoneDetails  implements Serializable {

	/**
	 * Unlike InvHost, this class uses a String id.
	 */
	private String id;
	private String displayName;
	private String zonedBy;
	private String fabricName;
	private String zoneMemberString;
	/**
	 * The member type is held both as a number and as a name. Neither setter updates the other, so
	 * callers must keep the pair in step.
	 */
	private Integer zoneMemberTypeNum;
	private String zoneMemberTypeName;

	public InvHostActiveZoneDetails() {
	}

	/**
	 * Fills only id, displayName and the two member type fields; zonedBy, fabricName and
	 * zoneMemberString stay null.
	 */
	public InvHostActiveZoneDetails(String id, String displayName, Integer zoneMemberTypeNum, String zoneMemberTypeName) {
		this.id = id;
		this.displayName = displayName;
		this.zoneMemberTypeNum = zoneMemberTypeNum;
		this.zoneMemberTypeName = zoneMemberTypeName;
	}

	public InvHostActiveZoneDetails(String id, String displayName, String zonedBy, String fabricName, String zoneMemberString, Integer zoneMemberTypeNum, String zoneMemberTypeName) {
		this.id = id;
		this.displayName = displayName;
		this.zonedBy = zonedBy;
		this.fabricName = fabricName;
		this.zoneMemberString = zoneMemberString;
		this.zoneMemberTypeNum = zoneMemberTypeNum;
		this.zoneMemberTypeName = zoneMemberTypeName;
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDisplayName() {
		return this.displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getZonedBy() {
		return this.zonedBy;
	}

	public void setZonedBy(String zonedBy) {
		this.zonedBy = zonedBy;
	}

	public String getFabricName() {
		return this.fabricName;
	}

	public void setFabricName(String fabricName) {
		this.fabricName = fabricName;
	}

	public String getZoneMemberString() {
		return this.zoneMemberString;
	}

	public void setZoneMemberString(String zoneMemberString) {
		this.zoneMemberString = zoneMemberString;
	}

	public Integer getZoneMemberTypeNum() {
		return this.zoneMemberTypeNum;
	}

	public void setZoneMemberTypeNum(Integer zoneMemberTypeNum) {
		this.zoneMemberTypeNum = zoneMemberTypeNum;
	}

	public String getZoneMemberTypeName() {
		return this.zoneMemberTypeName;
	}

	public void setZoneMemberTypeName(String zoneMemberTypeName) {
		this.zoneMemberTypeName = zoneMemberTypeName;
	}

}
