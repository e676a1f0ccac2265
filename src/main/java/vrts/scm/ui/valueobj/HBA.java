/*
 * Describes one HBA as a serializable record: identity and product strings, a discovered flag, the
 * set of its HBAPort objects, and the owning host held both as an Integer hostKey and as an
 * InvHost reference. Constructors and setters only store values and getters only return them, so
 * the key and the host object are not kept in step by this class.
 */
package vrts.scm.ui.valueobj;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class HBA implements Serializable {

	// Fields

	private Integer id;

	private String hbaDisplayName;

	private String driverInfo;

	private String firmwareVersion;

	private String productName;

	private String vendorName;

	private String hbaMode;

	private String WWN;

	private String serialNumber;

	/**
	 * A primitive boolean, so it is false unless set and never null; its getter is named
	 * isIsDiscovered.
	 */
	private boolean isDiscovered;

	/**
	 * Starts as an empty HashSet, so default- and minimal-constructed instances return a non-null
	 * set; the full constructor and setPorts store whatever set is passed, null included.
	 * Duplicate ports are decided by HBAPort's equals and hashCode.
	 */
	private Set<HBAPort> ports = new HashSet<HBAPort>(0);

	private Integer hostKey;

	private InvHost host;

	// Constructors

	/** default constructor */
	public HBA() {
	}

	/** minimal constructor */
	public HBA(Integer id, String productName, String vendorName, String hbaMode, String WWN, String serialNumber, Integer hostKey) {
		// Sets the seven required values; hbaDisplayName, driverInfo, firmwareVersion and host
		// stay null, isDiscovered stays false and ports stays the empty set.
		this.id = id;
		this.productName = productName;
		this.vendorName = vendorName;
		this.hbaMode = hbaMode;
		this.WWN = WWN;
		this.serialNumber = serialNumber;
		this.hostKey = hostKey;
	}

	/** full constructor */
	public HBA(Integer id, String hbaDisplayName, String driverInfo, String firmwareVersion, String productName, String vendorName, String hbaMode, String WWN, String serialNumber, boolean isDiscovered, Set<HBAPort> ports, Integer hostKey, InvHost host) {
		this.id = id;
		this.hbaDisplayName = hbaDisplayName;
		this.driverInfo = driverInfo;
		this.firmwareVersion = firmwareVersion;
		this.productName = productName;
		this.vendorName = vendorName;
		this.hbaMode = hbaMode;
		this.WWN = WWN;
		this.serialNumber = serialNumber;
		this.isDiscovered = isDiscovered;
		this.ports = ports;
		this.hostKey = hostKey;
		this.host = host;
	}

	// Property accessors

	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getHbaDisplayName() {
		return this.hbaDisplayName;
	}

	public void setHbaDisplayName(String hbaDisplayName) {
		this.hbaDisplayName = hbaDisplayName;
	}

	public String getDriverInfo() {
		return this.driverInfo;
	}

	public void setDriverInfo(String driverInfo) {
		this.driverInfo = driverInfo;
	}

	public String getFirmwareVersion() {
		return this.firmwareVersion;
	}

	public void setFirmwareVersion(String firmwareVersion) {
		this.firmwareVersion = firmwareVersion;
	}

	public String getProductName() {
		return this.productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getVendorName() {
		return this.vendorName;
	}

	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}

	public String getHbaMode() {
		return this.hbaMode;
	}

	public void setHbaMode(String hbaMode) {
		this.hbaMode = hbaMode;
	}

	public String getWWN() {
		return this.WWN;
	}

	public void setWWN(String WWN) {
		this.WWN = WWN;
	}

	public String getSerialNumber() {
		return this.serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public boolean isIsDiscovered() {
		return this.isDiscovered;
	}

	public void setIsDiscovered(boolean isDiscovered) {
		this.isDiscovered = isDiscovered;
	}

	public Set<HBAPort> getPorts() {
		// Returns the live set, not a copy, so adding or removing ports through it changes this
		// HBA directly.
		return this.ports;
	}

	public void setPorts(Set<HBAPort> ports) {
		this.ports = ports;
	}

	public Integer getHostKey() {
		return this.hostKey;
	}

	public void setHostKey(Integer hostKey) {
		this.hostKey = hostKey;
	}

	public InvHost getHost() {
		return this.host;
	}

	public void setHost(InvHost host) {
		this.host = host;
	}
}
