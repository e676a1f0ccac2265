/*
 * Holds one host-to-LUN row as a serializable bean of disk, host and array identifiers, names and
 * storage attributes, filled through the full constructor or through setters. The disk, host and
 * array groups each have an object-key string, a long link and a display name. The host and array
 * groups also carry an Integer number, and no code keeps these values consistent with each other.
 * The link fields and size are primitive longs, so they read as 0 when never set, while the boxed
 * and String fields read as null. There is no call order and no computed value.
 */
package vrts.scm.ui.valueobj;

public class HostLun  implements java.io.Serializable {
     private Integer id;
     private String diskObjectKey;
     /**
      * A primitive long, so 0 cannot be told apart from a link that was never assigned. The same
      * holds for hostLink and arrayLink.
      */
     private long diskLink;
     private String diskDisplayName;
     private Integer hostNum;
     private String hostObjectKey;
     private long hostLink;
     private String hostDisplayName;
     private Integer arrayNum;
     private String arrayObjectKey;
     private long arrayLink;
     private String arrayDisplayName;
     private String raidLevel;
     private String vendorLayout;
     private String arrayVendor;
     /**
      * A primitive long with no unit shown. It is 0 both when unset and when set to zero, and
      * setSize stores any value, negatives included, without a check.
      */
     private long size;
     /**
      * Held as a String rather than an Integer like hostNum and arrayNum, so callers compare it as
      * text.
      */
     private String hostLunPairNum;

    //constructors
    public HostLun() {
    }

    /**
     * Sets only id. Every other reference field stays null, and the four long fields (diskLink,
     * hostLink, arrayLink, size) stay 0.
     */
    public HostLun(Integer id) {
        this.id = id;
    }

    /**
     * Copies all seventeen arguments into their fields without validation. The long parameters
     * cannot take null, so a caller with no link or size has to pass a number such as 0.
     */
    public HostLun(Integer id, String diskObjectKey, long diskLink, String diskDisplayName, Integer hostNum, String hostObjectKey, long hostLink, String hostDisplayName, Integer arrayNum, String arrayObjectKey, long arrayLink, String arrayDisplayName, String raidLevel, String vendorLayout, String arrayVendor, long size, String hostLunPairNum) {
        this.id = id;
        this.diskObjectKey = diskObjectKey;
        this.diskLink = diskLink;
        this.diskDisplayName = diskDisplayName;
        this.hostNum = hostNum;
        this.hostObjectKey = hostObjectKey;
        this.hostLink = hostLink;
        this.hostDisplayName = hostDisplayName;
        this.arrayNum = arrayNum;
        this.arrayObjectKey = arrayObjectKey;
        this.arrayLink = arrayLink;
        this.arrayDisplayName = arrayDisplayName;
        this.raidLevel = raidLevel;
        this.vendorLayout = vendorLayout;
        this.arrayVendor = arrayVendor;
        this.size = size;
        this.hostLunPairNum = hostLunPairNum;
    }


    //property accessor methods
    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
    public String getDiskObjectKey() {
        return this.diskObjectKey;
    }

    public void setDiskObjectKey(String diskObjectKey) {
        this.diskObjectKey = diskObjectKey;
    }
    public long getDiskLink() {
        return this.diskLink;
    }

    public void setDiskLink(long diskLink) {
        this.diskLink = diskLink;
    }
    public String getDiskDisplayName() {
        return this.diskDisplayName;
    }

    public void setDiskDisplayName(String diskDisplayName) {
        this.diskDisplayName = diskDisplayName;
    }
    public Integer getHostNum() {
        return this.hostNum;
    }

    public void setHostNum(Integer hostNum) {
        this.hostNum = hostNum;
    }
    public String getHostObjectKey() {
        return this.hostObjectKey;
    }

    public void setHostObjectKey(String hostObjectKey) {
        this.hostObjectKey = hostObjectKey;
    }
    public long getHostLink() {
        return this.hostLink;
    }

    public void setHostLink(long hostLink) {
        this.hostLink = hostLink;
    }
    public String getHostDisplayName() {
        return this.hostDisplayName;
    }

    public void setHostDisplayName(String hostDisplayName) {
        this.hostDisplayName = hostDisplayName;
    }
    public Integer getArrayNum() {
        return this.arrayNum;
    }

    public void setArrayNum(Integer arrayNum) {
        this.arrayNum = arrayNum;
    }
    public String getArrayObjectKey() {
        return this.arrayObjectKey;
    }

    public void setArrayObjectKey(String arrayObjectKey) {
        this.arrayObjectKey = arrayObjectKey;
    }
    public long getArrayLink() {
        return this.arrayLink;
    }

    public void setArrayLink(long arrayLink) {
        this.arrayLink = arrayLink;
    }
    public String getArrayDisplayName() {
        return this.arrayDisplayName;
    }

    public void setArrayDisplayName(String arrayDisplayName) {
        this.arrayDisplayName = arrayDisplayName;
    }
    public String getRaidLevel() {
        return this.raidLevel;
    }

    public void setRaidLevel(String raidLevel) {
        this.raidLevel = raidLevel;
    }
    public String getVendorLayout() {
        return this.vendorLayout;
    }

    public void setVendorLayout(String vendorLayout) {
        this.vendorLayout = vendorLayout;
    }
    public String getArrayVendor() {
        return this.arrayVendor;
    }

    public void setArrayVendor(String arrayVendor) {
        this.arrayVendor = arrayVendor;
    }
    public long getSize() {
        return this.size;
    }

    public void setSize(long size) {
        this.size = size;
    }
    public String getHostLunPairNum() {
        return this.hostLunPairNum;
    }

    public void setHostLunPairNum(String hostLunPairNum) {
        this.hostLunPairNum = hostLunPairNum;
    }


}
