/*
 * Holds the attributes of one storage array as a serializable bean: identity keys, vendor and
 * firmware strings, capacity figures as BigInteger, counts, sets of StorageArrayLun and
 * StorageArrayPort objects, and an AgentDevice. Instances are filled through one of three
 * constructors or through the setters, and every getter returns the stored reference itself, so
 * sets and nested objects are shared with whoever supplied or reads them. No method derives one
 * field from another, so counts, sets and keys agree only if callers keep them so.
 */
package vrts.scm.ui.valueobj;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.HashSet;
import java.util.Set;

public class StorageArray implements Serializable {

    // Fields

    private Integer id;

    private String vendorName;

    private String model;

    private String modelNumber;

    private String serialNumber;

    private String firmwareLevel;

    private BigInteger totalRawStorage;

    private BigInteger unconfiguredRawStorage;

    private BigInteger totalVirtualDiskCapacity;

    private String objectKey;

    private String dbObjectKey;

    private Integer objectLink;

    /**
     * Stored on its own and never recomputed from LUNs, so after LUNs are added or removed it
     * keeps its old value until setNumberOfLUNs is called.
     */
    private Integer numberOfLUNs;

    /**
     * Starts as an empty set so the default and minimal constructors never leave it null;
     * StorageArrayLun does not override equals or hashCode, so two LUN objects with the same keys
     * are both kept as separate members.
     */
    private Set<StorageArrayLun> LUNs = new HashSet<StorageArrayLun>(0);

    /**
     * Set independently of ports: after the default constructor it is null while ports is an empty
     * set, and later neither field updates the other.
     */
    private Integer numberOfPorts;

    private Set<StorageArrayPort> ports = new HashSet<StorageArrayPort>(0);

    /**
     * Has no constructor parameter, so it stays null after every constructor and is filled only by
     * setDisplayName.
     */
    private String displayName;

    // agent

    private AgentDevice agentDevice;

    /**
     * Primitive, so it reads false after the default and minimal constructors rather than null.
     */
    private boolean isDiscovered;

    // Constructors

    /** default constructor */
    public StorageArray() {

    }

    /** minimal constructor */
    public StorageArray(Integer id, String objectKey, String dbObjectKey) {
        // Fills only the three identity fields; strings, capacities and counts stay null while
        // LUNs and ports stay empty sets.
        this.id = id;
        this.objectKey = objectKey;
        this.dbObjectKey = dbObjectKey;
    }

    /** full constructor */
    public StorageArray(Integer id, String vendorName, String model,
            String modelNumber, String serialNumber, String firmwareLevel,
            BigInteger totalRawStorage, BigInteger unconfiguredRawStorage,
            BigInteger totalVirtualDiskCapacity, String objectKey,
            String dbObjectKey, Integer objectLink, Integer numberOfLUNs,
            Set<StorageArrayLun> LUNs, Integer numberOfPorts,
            Set<StorageArrayPort> ports, AgentDevice agentDevice,
            boolean isDiscovered) {
        this.id = id;
        this.vendorName = vendorName;
        this.model = model;
        this.modelNumber = modelNumber;
        this.serialNumber = serialNumber;
        this.firmwareLevel = firmwareLevel;
        this.totalRawStorage = totalRawStorage;
        this.unconfiguredRawStorage = unconfiguredRawStorage;
        this.totalVirtualDiskCapacity = totalVirtualDiskCapacity;
        this.objectKey = objectKey;
        this.dbObjectKey = dbObjectKey;
        this.objectLink = objectLink;
        this.numberOfLUNs = numberOfLUNs;
        // The caller's set is stored as is, not copied: later changes to it show up here, and
        // passing null replaces the empty default so getLUNs then returns null.
        this.LUNs = LUNs;
        this.numberOfPorts = numberOfPorts;
        this.ports = ports;
        this.agentDevice = agentDevice;
        this.isDiscovered = isDiscovered;
    }

    // Property accessors

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getVendorName() {
        return this.vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getModel() {
        return this.model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getModelNumber() {
        return this.modelNumber;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public String getSerialNumber() {
        return this.serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getFirmwareLevel() {
        return this.firmwareLevel;
    }

    public void setFirmwareLevel(String firmwareLevel) {
        this.firmwareLevel = firmwareLevel;
    }

    public BigInteger getTotalRawStorage() {
        return this.totalRawStorage;
    }

    public void setTotalRawStorage(BigInteger totalRawStorage) {
        this.totalRawStorage = totalRawStorage;
    }

    public BigInteger getUnconfiguredRawStorage() {
        return this.unconfiguredRawStorage;
    }

    public void setUnconfiguredRawStorage(BigInteger unconfiguredRawStorage) {
        this.unconfiguredRawStorage = unconfiguredRawStorage;
    }

    public BigInteger getTotalVirtualDiskCapacity() {
        return this.totalVirtualDiskCapacity;
    }

    public void setTotalVirtualDiskCapacity(
            BigInteger totalVirtualDiskCapacity) {
        this.totalVirtualDiskCapacity = totalVirtualDiskCapacity;
    }

    public String getObjectKey() {
        return this.objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public String getDbObjectKey() {
        return this.dbObjectKey;
    }

    public void setDbObjectKey(String dbObjectKey) {
        this.dbObjectKey = dbObjectKey;
    }

    public Integer getObjectLink() {
        return this.objectLink;
    }

    public void setObjectLink(Integer objectLink) {
        this.objectLink = objectLink;
    }

    public Integer getNumberOfLUNs() {
        return this.numberOfLUNs;
    }

    public void setNumberOfLUNs(Integer numberOfLUNs) {
        this.numberOfLUNs = numberOfLUNs;
    }

    /**
     * Returns the live set, so adding to it changes this array's LUNs without any setter call.
     */
    public Set<StorageArrayLun> getLUNs() {
        return this.LUNs;
    }

    public void setLUNs(Set<StorageArrayLun> LUNs) {
        this.LUNs = LUNs;
    }

    public Integer getNumberOfPorts() {
        return this.numberOfPorts;
    }

    public void setNumberOfPorts(Integer numberOfPorts) {
        this.numberOfPorts = numberOfPorts;
    }

    public Set<StorageArrayPort> getPorts() {
        return this.ports;
    }

    public void setPorts(Set<StorageArrayPort> ports) {
        this.ports = ports;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public AgentDevice getAgentDevice() {
        return this.agentDevice;
    }

    public void setAgentDevice(AgentDevice agentDevice) {
        this.agentDevice = agentDevice;
    }

    /**
     * The name is the "is" prefix followed by the property name isDiscovered, matching the
     * JavaBeans boolean getter convention.
     */
    public boolean isIsDiscovered() {
        return this.isDiscovered;
    }

    public void setIsDiscovered(boolean isDiscovered) {
        this.isDiscovered = isDiscovered;
    }

}
