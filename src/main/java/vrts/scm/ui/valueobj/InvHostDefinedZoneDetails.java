/*
 * Holds one zone detail row as a mutable, serializable bean. It carries the same fields as
 * InvHostActiveZoneDetails except that the member type exists only as a number, with no name
 * field. Values are stored and returned as given.
 */
package vrts.scm.ui.valueobj;

import java.io.Serializable;

/**
 * InvHostDefinedZoneDetails
 */
public class InvHostDefinedZoneDetails implements Serializable {

	private String id;
	private String displayName;
	private String zonedBy;
	private String fabricName;
	private String zoneMemberString;
	/**
	 * With no name field here, any display text for this type number has to come from outside this
	 * class.
	 */
	private Integer zoneMemberTypeNum;

	public InvHostDefinedZoneDetails() {
	}

	/**
	 * Fills id, displayName and zoneMemberTypeNum; zonedBy, fabricName and zoneMemberString stay
	 * null.
	 */
	public InvHostDefinedZoneDetails(String id, String displayName, Integer zoneMemberTypeNum) {
		this.id = id;
		this.displayName = displayName;
		this.zoneMemberTypeNum = zoneMemberTypeNum;
	}

	public InvHostDefinedZoneDetails(String id, String displayName, String zonedBy, String fabricName, String zoneMemberString, Integer zoneMemberTypeNum) {
		this.id = id;
		this.displayName = displayName;
		this.zonedBy = zonedBy;
		this.fabricName = fabricName;
		this.zoneMemberString = zoneMemberString;
		this.zoneMemberTypeNum = zoneMemberTypeNum;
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

}
