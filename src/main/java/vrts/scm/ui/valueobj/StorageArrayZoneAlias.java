/*
 * Holds one zone alias entry as a serializable record of Strings and nullable Integers, with a
 * getter and setter per field and nothing else. A five-argument constructor fills identity, member
 * type and zone number, and a nine-argument one fills every field. The setters overwrite any value
 * with no validation.
 */
package vrts.scm.ui.valueobj;

import java.io.Serializable;

public class StorageArrayZoneAlias
    implements Serializable {

    private String id;

    private String displayName;

    private String logicalZoneMemberName;

    private String fabricName;

    private Integer fabricNum;

    /**
     * Stored verbatim; the class neither parses it nor relates it to logicalZoneMemberName.
     */
    private String zoneMemberString;

    /**
     * The member type's number and name are separate fields, kept in step only by callers.
     */
    private Integer zoneMemberTypeNum;

    private String zoneMemberTypeName;

    private Integer zoneNum;


    public StorageArrayZoneAlias() {

    }

    /**
     * Sets id, displayName, both member-type fields and zoneNum; logicalZoneMemberName,
     * fabricName, fabricNum and zoneMemberString stay null. The adjacent Integer parameters can be
     * swapped without a compile error, for example passing the zone number where the type number
     * belongs.
     */
    public StorageArrayZoneAlias(String id, String displayName,
                                 Integer zoneMemberTypeNum, String zoneMemberTypeName,
                                 Integer zoneNum) {
        this.id = id;
        this.displayName = displayName;
        this.zoneMemberTypeNum = zoneMemberTypeNum;
        this.zoneMemberTypeName = zoneMemberTypeName;
        this.zoneNum = zoneNum;
    }

    /**
     * Assigns all nine fields in declaration order, each exactly as passed.
     */
    public StorageArrayZoneAlias(String id, String displayName,
                                 String logicalZoneMemberName, String fabricName,
                                 Integer fabricNum, String zoneMemberString,
                                 Integer zoneMemberTypeNum, String zoneMemberTypeName,
                                 Integer zoneNum) {
        this.id = id;
        this.displayName = displayName;
        this.logicalZoneMemberName = logicalZoneMemberName;
        this.fabricName = fabricName;
        this.fabricNum = fabricNum;
        this.zoneMemberString = zoneMemberString;
        this.zoneMemberTypeNum = zoneMemberTypeNum;
        this.zoneMemberTypeName = zoneMemberTypeName;
        this.zoneNum = zoneNum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getLogicalZoneMemberName() {
        return logicalZoneMemberName;
    }

    public void setLogicalZoneMemberName(String logicalZoneMemberName) {
        this.logicalZoneMemberName = logicalZoneMemberName;
    }

    public String getFabricName() {
        return fabricName;
    }

    public void setFabricName(String fabricName) {
        this.fabricName = fabricName;
    }

    /**
     * Null unless set by the nine-argument constructor or setFabricNum.
     */
    public Integer getFabricNum() {
        return fabricNum;
    }

    public void setFabricNum(Integer fabricNum) {
        this.fabricNum = fabricNum;
    }

    public String getZoneMemberString() {
        return zoneMemberString;
    }

    public void setZoneMemberString(String zoneMemberString) {
        this.zoneMemberString = zoneMemberString;
    }

    public Integer getZoneMemberTypeNum() {
        return zoneMemberTypeNum;
    }

    public void setZoneMemberTypeNum(Integer zoneMemberTypeNum) {
        this.zoneMemberTypeNum = zoneMemberTypeNum;
    }

    public String getZoneMemberTypeName() {
        return zoneMemberTypeName;
    }

    public void setZoneMemberTypeName(String zoneMemberTypeName) {
        this.zoneMemberTypeName = zoneMemberTypeName;
    }

    public Integer getZoneNum() {
        return zoneNum;
    }

    public void setZoneNum(Integer zoneNum) {
        this.zoneNum = zoneNum;
    }

}
