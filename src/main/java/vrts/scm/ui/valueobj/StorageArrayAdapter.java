/*
 * Carries the details of one array adapter (port count, cache size, firmware, protocol, node name,
 * creation and change times, and a vendor id) as a serializable bean keyed by a String id. It
 * holds no link to StorageArray or any other type here, so which array an adapter belongs to has
 * to be tracked outside it. Callers build it with a constructor or setters and read it back
 * through getters that return the stored references.
 */
package vrts.scm.ui.valueobj;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Date;

public class StorageArrayAdapter implements Serializable {

    // Fields

    private String id;

    private String displayName;

    private Integer portCount;

    /**
     * BigInteger values have no overflow limit but are null until set, so arithmetic on them needs
     * a null check first.
     */
    private BigInteger cacheSize;

    private String firmwareVersion;

    private String connectionProtocol;

    private BigInteger maxTransferWidth;

    private String nodeName;

    /**
     * java.util.Date is mutable and is stored and returned without copying, so changing a Date
     * obtained from getTimeCreated also changes this object's value; timeModified behaves the same
     * way.
     */
    private Date timeCreated;

    private Date timeModified;

    private String vendorAdapterId;
    
    /**
     * Primitive flag, false unless the full constructor or setIsDiscovered sets it.
     */
    private boolean isDiscovered;

    // Constructors

    /** default constructor */
    public StorageArrayAdapter() {

    }

    /** minimal constructor */
    public StorageArrayAdapter(String id, String displayName,
            String firmwareVersion) {
        // Sets id, display name and firmware version only; the BigInteger, Integer and Date fields
        // stay null and isDiscovered stays false.
        this.id = id;
        this.displayName = displayName;
        this.firmwareVersion = firmwareVersion;
    }

    /** full constructor */
    public StorageArrayAdapter(String id, String displayName, Integer portCount,
            BigInteger cacheSize, String firmwareVersion,
            String connectionProtocol, BigInteger maxTransferWidth,
            String nodeName, Date timeCreated, Date timeModified,
            String vendorAdapterId, boolean isDiscovered) {
        this.id = id;
        this.displayName = displayName;
        this.portCount = portCount;
        this.cacheSize = cacheSize;
        this.firmwareVersion = firmwareVersion;
        this.connectionProtocol = connectionProtocol;
        this.maxTransferWidth = maxTransferWidth;
        this.nodeName = nodeName;
        this.timeCreated = timeCreated;
        this.timeModified = timeModified;
        this.vendorAdapterId = vendorAdapterId;
        this.isDiscovered = isDiscovered;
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

    public Integer getPortCount() {
        return this.portCount;
    }

    public void setPortCount(Integer portCount) {
        this.portCount = portCount;
    }

    public BigInteger getCacheSize() {
        return this.cacheSize;
    }

    public void setCacheSize(BigInteger cacheSize) {
        this.cacheSize = cacheSize;
    }

    public String getFirmwareVersion() {
        return this.firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getConnectionProtocol() {
        return this.connectionProtocol;
    }

    public void setConnectionProtocol(String connectionProtocol) {
        this.connectionProtocol = connectionProtocol;
    }

    public BigInteger getMaxTransferWidth() {
        return this.maxTransferWidth;
    }

    public void setMaxTransferWidth(BigInteger maxTransferWidth) {
        this.maxTransferWidth = maxTransferWidth;
    }

    public String getNodeName() {
        return this.nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public Date getTimeCreated() {
        return this.timeCreated;
    }

    public void setTimeCreated(Date timeCreated) {
        this.timeCreated = timeCreated;
    }

    public Date getTimeModified() {
        return this.timeModified;
    }

    public void setTimeModified(Date timeModified) {
        this.timeModified = timeModified;
    }

    public String getVendorAdapterId() {
        return this.vendorAdapterId;
    }

    public void setVendorAdapterId(String vendorAdapterId) {
        this.vendorAdapterId = vendorAdapterId;
    }

    /**
     * Boolean getter formed from the property name isDiscovered under the bean "is" convention.
     */
    public boolean isIsDiscovered() {
        return this.isDiscovered;
    }

    public void setIsDiscovered(boolean isDiscovered) {
        this.isDiscovered = isDiscovered;
    }

}
