/*
 * Describes one LUN of a storage array as a serializable bean: product and vendor identity, RAID
 * level, BigInteger size, keys, and both a numeric arrayID and a StorageArray reference to its
 * owner. It also holds sets of DeviceHandle, InvHost, InvApplication and HostLunPair objects and
 * one StorageArrayLunDetails. Getters and setters pass references straight through, so the sets
 * and the linked array are shared with callers; nothing here keeps arrayID, array and the array's
 * own LUNs set in step.
 */
package vrts.scm.ui.valueobj;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.HashSet;
import java.util.Set;

public class StorageArrayLun implements Serializable {

    // Fields
    private String id;

    private String displayName;

    private boolean isDiscovered;

    private String productName;

    private String productRevision;

    private String productSerialNumber;

    private String vendorName;

    private String vendorLayout;

    private String vendorDeviceID;

    private String vdID;

    private String raidLevel;

    private BigInteger size;

    private String uniqueLunID;

    private String dbObjectKey;

    private String objectKey;

    private Integer objectLink;

    /**
     * arrayID and array are separate fields; setArray does not touch arrayID, so after setArray(a)
     * with a.getId() equal to 7, arrayID still holds its old value, null after the default
     * constructor.
     */
    private Integer arrayID;

    /**
     * Points back to the owning StorageArray while that array's LUNs set may hold this object,
     * forming a cycle that Java serialization handles by writing each object once.
     */
    private StorageArray array;

    /**
     * Each of the four sets starts empty so the default and minimal constructors yield non-null
     * sets; the full constructor stores the given sets directly, so a null argument leaves that
     * set null.
     */
    private Set<DeviceHandle> deviceHandles = new HashSet<DeviceHandle>(0);

    private Set<InvHost> hosts = new HashSet<InvHost>(0);

    private Set<InvApplication> applications = new HashSet<InvApplication>(0);

    /**
     * A single object rather than a set; null until setDetails or the full constructor supplies
     * one.
     */
    private StorageArrayLunDetails details;

    private Set<HostLunPair> hostLunPairs = new HashSet<HostLunPair>(0);

    // Constructors

    /** default constructor */
    public StorageArrayLun() {

    }

    /** minimal constructor */
    public StorageArrayLun(String id, String dbObjectKey, String objectKey) {
        // Parameter order is id, dbObjectKey, objectKey, while StorageArray's minimal constructor
        // takes objectKey before dbObjectKey; both are Strings, so swapping them compiles but
        // stores each key in the other field.
        this.id = id;
        this.dbObjectKey = dbObjectKey;
        this.objectKey = objectKey;
    }

    /** full constructor */
    public StorageArrayLun(String id, boolean isDiscovered, String productName,
            String productRevision, String productSerialNumber,
            String vendorLayout, String vendorDeviceID, String vdID,
            String raidLevel, BigInteger size, String uniqueLunID,
            String dbObjectKey, String objectKey, Integer objectLink,
            Integer arrayID, StorageArray array,
            Set<DeviceHandle> deviceHandles, Set<InvHost> hosts,
            Set<InvApplication> applications,
            StorageArrayLunDetails details,
            Set<HostLunPair> hostLunPairs) {
        // The full constructor has no displayName or vendorName parameter, so both stay null until
        // their setters are called.
        this.id = id;
        this.isDiscovered = isDiscovered;
        this.productName = productName;
        this.productRevision = productRevision;
        this.productSerialNumber = productSerialNumber;
        this.vendorLayout = vendorLayout;
        this.vendorDeviceID = vendorDeviceID;
        this.vdID = vdID;
        this.raidLevel = raidLevel;
        this.size = size;
        this.uniqueLunID = uniqueLunID;
        this.dbObjectKey = dbObjectKey;
        this.objectKey = objectKey;
        this.objectLink = objectLink;
        this.arrayID = arrayID;
        this.array = array;
        this.deviceHandles = deviceHandles;
        this.hosts = hosts;
        this.applications = applications;
        this.details = details;
        this.hostLunPairs = hostLunPairs;
    }

    // Property accessors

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

    /**
     * Backed by a primitive, so it returns false rather than null when never set.
     */
    public boolean isIsDiscovered() {
        return this.isDiscovered;
    }

    public void setIsDiscovered(boolean isDiscovered) {
        this.isDiscovered = isDiscovered;
    }

    public String getProductName() {
        return this.productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductRevision() {
        return this.productRevision;
    }

    public void setProductRevision(String productRevision) {
        this.productRevision = productRevision;
    }

    public String getProductSerialNumber() {
        return this.productSerialNumber;
    }

    public void setProductSerialNumber(String productSerialNumber) {
        this.productSerialNumber = productSerialNumber;
    }

    public String getVendorName() {
        return this.vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getVendorLayout() {
        return this.vendorLayout;
    }

    public void setVendorLayout(String vendorLayout) {
        this.vendorLayout = vendorLayout;
    }

    public String getVendorDeviceID() {
        return this.vendorDeviceID;
    }

    public void setVendorDeviceID(String vendorDeviceID) {
        this.vendorDeviceID = vendorDeviceID;
    }

    public String getVdID() {
        return this.vdID;
    }

    public void setVdID(String vdID) {
        this.vdID = vdID;
    }

    public String getRaidLevel() {
        return this.raidLevel;
    }

    public void setRaidLevel(String raidLevel) {
        this.raidLevel = raidLevel;
    }

    public BigInteger getSize() {
        return this.size;
    }

    public void setSize(BigInteger size) {
        this.size = size;
    }

    public String getUniqueLunID() {
        return this.uniqueLunID;
    }

    public void setUniqueLunID(String uniqueLunID) {
        this.uniqueLunID = uniqueLunID;
    }

    public String getDbObjectKey() {
        return this.dbObjectKey;
    }

    public void setDbObjectKey(String dbObjectKey) {
        this.dbObjectKey = dbObjectKey;
    }

    public String getObjectKey() {
        return this.objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public Integer getObjectLink() {
        return this.objectLink;
    }

    public void setObjectLink(Integer objectLink) {
        this.objectLink = objectLink;
    }

    public Integer getArrayID() {
        return this.arrayID;
    }

    public void setArrayID(Integer arrayID) {
        this.arrayID = arrayID;
    }

    public StorageArray getArray() {
        return this.array;
    }

    public void setArray(StorageArray array) {
        this.array = array;
    }

    /**
     * Returns the live set; adding a handle to it changes this LUN without a setter call.
     */
    public Set<DeviceHandle> getDeviceHandles() {
        return this.deviceHandles;
    }

    public void setDeviceHandles(Set<DeviceHandle> deviceHandles) {
        this.deviceHandles = deviceHandles;
    }

    public Set<InvHost> getHosts() {
        return this.hosts;
    }

    public void setHosts(Set<InvHost> hosts) {
        this.hosts = hosts;
    }

    public Set<InvApplication> getApplications() {
        return this.applications;
    }

    public void setApplications(Set<InvApplication> applications) {
        this.applications = applications;
    }

    public StorageArrayLunDetails getDetails() {
        return this.details;
    }

    public void setDetails(StorageArrayLunDetails details) {
        this.details = details;
    }

    public Set<HostLunPair> getHostLunPairs() {
        return this.hostLunPairs;
    }

    public void setHostLunPairs(Set<HostLunPair> hostLunPairs) {
        this.hostLunPairs = hostLunPairs;
    }

}
