/*
 * Carries the attributes of one zone entry as a serializable record of Strings and nullable
 * Integers, with a getter and setter per field and no other logic. A short constructor records
 * only identity and member type, a long one fills every field, and setters change any value
 * afterwards without checks.
 */
package vrts.scm.ui.valueobj;

import java.io.Serializable;

public class StorageArrayZone
    implements Serializable {

    private String id;

    private String displayName;

    private String logicalZoneMemberName;

    private String fabricName;

    /**
     * fabricNum and fabricName are stored independently; updating one leaves the other unchanged.
     */
    private Integer fabricNum;

    private String zoneMemberString;

    /**
     * The member type is held twice, as a number and as a name, and the class never derives one
     * from the other, so callers must set both to keep them matching.
     */
    private Integer zoneMemberTypeNum;

    private String zoneMemberTypeName;

    private Integer zoneNum;


    /**
     * Every field starts null.
     */
    public StorageArrayZone() {

    }

    /**
     * Leaves logicalZoneMemberName, fabricName, fabricNum, zoneMemberString and zoneNum null, so
     * their getters return null until the matching setters run.
     */
    public StorageArrayZone(String id, String displayName, Integer zoneMemberTypeNum, String zoneMemberTypeName) {
        this.id = id;
        this.displayName = displayName;
        this.zoneMemberTypeNum = zoneMemberTypeNum;
        this.zoneMemberTypeName = zoneMemberTypeName;
    }

    /**
     * Stores all nine arguments in declaration order, without null checks.
     */
    public StorageArrayZone(String id, String displayName, String logicalZoneMemberName, String fabricName, Integer fabricNum, String zoneMemberString, Integer zoneMemberTypeNum, String zoneMemberTypeName, Integer zoneNum) {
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

    /**
     * Null when the object came from the short constructor; unboxing it to int would throw
     * NullPointerException.
     */
    public Integer getZoneNum() {
        return zoneNum;
    }

    public void setZoneNum(Integer zoneNum) {
        this.zoneNum = zoneNum;
    }

}
