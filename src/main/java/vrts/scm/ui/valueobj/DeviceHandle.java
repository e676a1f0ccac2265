/*
 * Records one device handle as a mutable bean, joining a host, an HBA, an HBA port, a storage port
 * and a LUN, plus multipath, capacity and InvApplication details. Each of those five endpoints is
 * held three times: as an object key string, a name and an object reference. These are set
 * independently, so nothing keeps them in step. Constructors and accessors store and return
 * references unchanged.
 */
package vrts.scm.ui.valueobj;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.HashSet;
import java.util.Set;

public class DeviceHandle
implements Serializable {
    /**
     * Nullable. The no-arg constructor leaves it null; only the id-only and full constructors set
     * it.
     */
    private Integer id;
    private String objectKey;
    private String displayName;
    /**
     * Primitive flag, false unless set. It is read through isIsDiscovered, so bean tools name the
     * property isDiscovered.
     */
    private boolean isDiscovered;
    private String hostObjectKey;
    private String hostName;
    /**
     * hostNum is a separate Integer beside hostName and host; no code here derives one from
     * another.
     */
    private Integer hostNum;
    /**
     * host, hba, hbaPort, storagePort and lun may be null even when their key and name strings are
     * filled, and the reverse can also hold.
     */
    private InvHost host;
    private String hbaObjectKey;
    private String hbaName;
    private HBA hba;
    private String hbaPortObjectKey;
    private String hbaPortName;
    private HBAPort hbaPort;
    private String storagePortObjectKey;
    private String storagePortName;
    private StorageArrayPort storagePort;
    private String lunObjectKey;
    private String lunName;
    private StorageArrayLun lun;
    /**
     * Starts as an empty set, so the no-arg and id-only constructors never expose a null set;
     * membership uses InvApplication's equals and hashCode.
     */
    private Set<InvApplication> applications = new HashSet<InvApplication>(0);
    /**
     * SCSCILunID and SCSCITargetNumber keep their upper-case starts, and their accessors
     * getSCSCILunID and getSCSCITargetNumber follow them exactly. Renaming a field without its
     * accessors breaks that match.
     */
    private Integer SCSCILunID;
    private Integer SCSCITargetNumber;
    /**
     * BigInteger holds any capacity without overflow. It is null until set, so callers must check
     * it before doing arithmetic.
     */
    private BigInteger totalCapacity;
    private String multipathName;
    private String multipathType;
    /**
     * DMPPathType and DMPPathEnabled are plain strings, not booleans, so an enabled value is
     * whatever text the filler stored.
     */
    private String DMPPathType;
    private String DMPPathEnabled;
    /**
     * powerPathMode and powerPathState are free strings; no values are checked here.
     */
    private String powerPathMode;
    private String powerPathState;

    public DeviceHandle() {
    }

    /**
     * Sets only id. Every other reference field stays null, isDiscovered stays false and
     * applications stays empty.
     */
    public DeviceHandle(Integer id) {
        this.id = id;
    }

    /**
     * Takes thirty arguments in field order and stores each as given, including the applications
     * set reference. Later changes by the caller therefore show through, and a null argument
     * replaces the empty default.
     */
    public DeviceHandle(Integer id, String objectKey, String displayName, boolean isDiscovered, String hostObjectKey, String hostName, Integer hostNum, InvHost host, String hbaObjectKey, String hbaName, HBA hba, String hbaPortObjectKey, String hbaPortName, HBAPort hbaPort, String storagePortObjectKey, String storagePortName, StorageArrayPort storagePort, String lunObjectKey, String lunName, StorageArrayLun lun, Set<InvApplication> applications, Integer SCSCILunID, Integer SCSCITargetNumber, BigInteger totalCapacity, String multipathName, String multipathType, String DMPPathType, String DMPPathEnabled, String powerPathMode, String powerPathState) {
        this.id = id;
        this.objectKey = objectKey;
        this.displayName = displayName;
        this.isDiscovered = isDiscovered;
        this.hostObjectKey = hostObjectKey;
        this.hostName = hostName;
        this.hostNum = hostNum;
        this.host = host;
        this.hbaObjectKey = hbaObjectKey;
        this.hbaName = hbaName;
        this.hba = hba;
        this.hbaPortObjectKey = hbaPortObjectKey;
        this.hbaPortName = hbaPortName;
        this.hbaPort = hbaPort;
        this.storagePortObjectKey = storagePortObjectKey;
        this.storagePortName = storagePortName;
        this.storagePort = storagePort;
        this.lunObjectKey = lunObjectKey;
        this.lunName = lunName;
        this.lun = lun;
        this.applications = applications;
        this.SCSCILunID = SCSCILunID;
        this.SCSCITargetNumber = SCSCITargetNumber;
        this.totalCapacity = totalCapacity;
        this.multipathName = multipathName;
        this.multipathType = multipathType;
        this.DMPPathType = DMPPathType;
        this.DMPPathEnabled = DMPPathEnabled;
        this.powerPathMode = powerPathMode;
        this.powerPathState = powerPathState;
    }

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getObjectKey() {
        return this.objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public boolean isIsDiscovered() {
        return this.isDiscovered;
    }

    public void setIsDiscovered(boolean isDiscovered) {
        this.isDiscovered = isDiscovered;
    }

    public String getHostObjectKey() {
        return this.hostObjectKey;
    }

    public void setHostObjectKey(String hostObjectKey) {
        this.hostObjectKey = hostObjectKey;
    }

    public String getHostName() {
        return this.hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public Integer getHostNum() {
        return this.hostNum;
    }

    public void setHostNum(Integer hostNum) {
        this.hostNum = hostNum;
    }

    public InvHost getHost() {
        return this.host;
    }

    public void setHost(InvHost host) {
        this.host = host;
    }

    public String getHbaObjectKey() {
        return this.hbaObjectKey;
    }

    public void setHbaObjectKey(String hbaObjectKey) {
        this.hbaObjectKey = hbaObjectKey;
    }

    public String getHbaName() {
        return this.hbaName;
    }

    public void setHbaName(String hbaName) {
        this.hbaName = hbaName;
    }

    public HBA getHba() {
        return this.hba;
    }

    /**
     * Replaces only the object reference; hbaObjectKey and hbaName stay as they were.
     */
    public void setHba(HBA hba) {
        this.hba = hba;
    }

    public String getHbaPortObjectKey() {
        return this.hbaPortObjectKey;
    }

    public void setHbaPortObjectKey(String hbaPortObjectKey) {
        this.hbaPortObjectKey = hbaPortObjectKey;
    }

    public String getHbaPortName() {
        return this.hbaPortName;
    }

    public void setHbaPortName(String hbaPortName) {
        this.hbaPortName = hbaPortName;
    }

    public HBAPort getHbaPort() {
        return this.hbaPort;
    }

    public void setHbaPort(HBAPort hbaPort) {
        this.hbaPort = hbaPort;
    }

    public String getStoragePortObjectKey() {
        return this.storagePortObjectKey;
    }

    public void setStoragePortObjectKey(String storagePortObjectKey) {
        this.storagePortObjectKey = storagePortObjectKey;
    }

    public String getStoragePortName() {
        return this.storagePortName;
    }

    public void setStoragePortName(String storagePortName) {
        this.storagePortName = storagePortName;
    }

    public StorageArrayPort getStoragePort() {
        return this.storagePort;
    }

    public void setStoragePort(StorageArrayPort storagePort) {
        this.storagePort = storagePort;
    }

    public String getLunObjectKey() {
        return this.lunObjectKey;
    }

    public void setLunObjectKey(String lunObjectKey) {
        this.lunObjectKey = lunObjectKey;
    }

    public String getLunName() {
        return this.lunName;
    }

    public void setLunName(String lunName) {
        this.lunName = lunName;
    }

    public StorageArrayLun getLun() {
        return this.lun;
    }

    public void setLun(StorageArrayLun lun) {
        this.lun = lun;
    }

    /**
     * Returns the live set; adding to it changes this handle directly.
     */
    public Set<InvApplication> getApplications() {
        return this.applications;
    }

    public void setApplications(Set<InvApplication> applications) {
        this.applications = applications;
    }

    public Integer getSCSCILunID() {
        return this.SCSCILunID;
    }

    public void setSCSCILunID(Integer SCSCILunID) {
        this.SCSCILunID = SCSCILunID;
    }

    public Integer getSCSCITargetNumber() {
        return this.SCSCITargetNumber;
    }

    public void setSCSCITargetNumber(Integer SCSCITargetNumber) {
        this.SCSCITargetNumber = SCSCITargetNumber;
    }

    /**
     * Returns the stored BigInteger as is; because BigInteger is immutable, a caller cannot change
     * this value through it.
     */
    public BigInteger getTotalCapacity() {
        return this.totalCapacity;
    }

    public void setTotalCapacity(BigInteger totalCapacity) {
        this.totalCapacity = totalCapacity;
    }

    public String getMultipathName() {
        return this.multipathName;
    }

    public void setMultipathName(String multipathName) {
        this.multipathName = multipathName;
    }

    public String getMultipathType() {
        return this.multipathType;
    }

    public void setMultipathType(String multipathType) {
        this.multipathType = multipathType;
    }

    public String getDMPPathType() {
        return this.DMPPathType;
    }

    public void setDMPPathType(String DMPPathType) {
        this.DMPPathType = DMPPathType;
    }

    public String getDMPPathEnabled() {
        return this.DMPPathEnabled;
    }

    public void setDMPPathEnabled(String DMPPathEnabled) {
        this.DMPPathEnabled = DMPPathEnabled;
    }

    public String getPowerPathMode() {
        return this.powerPathMode;
    }

    public void setPowerPathMode(String powerPathMode) {
        this.powerPathMode = powerPathMode;
    }

    public String getPowerPathState() {
        return this.powerPathState;
    }

    public void setPowerPathState(String powerPathState) {
        this.powerPathState = powerPathState;
    }
}
