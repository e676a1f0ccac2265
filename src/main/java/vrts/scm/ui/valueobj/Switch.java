/*
 * Models one switch as a serializable record of scalar attributes, a Fabric reference alongside
 * separate fabric name and number fields, an AgentDevice reference and a set of SwitchPort
 * objects. Ports can refer back through SwitchPort.containedInSwitch, but neither class sets that
 * link, so code that adds a port to getPorts() must also point the port at this switch.
 * Serialization writes the whole reachable object graph, so it succeeds only if the Fabric and
 * AgentDevice objects are serializable too.
 */
package vrts.scm.ui.valueobj;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class Switch
        implements Serializable {

    private Integer id;
    private String objectKey;
    private String dbObjectKey;
    private String displayName;
    private String fabricName;
    /**
     * fabricName and fabricNum sit beside the fabric reference, and no setter updates the others,
     * so the three can disagree unless the caller sets them together.
     */
    private Integer fabricNum;
    private Fabric fabric;
    private String vendorName;
    private String WWN;
    private String model;
    private String switchRole;
    private String firmwareVersion;
    private Integer numberOfPorts;
    private String IPAddress;
    /**
     * Both flags are primitives and stay false after the no-argument and id-only constructors.
     */
    private boolean isVirtual;
    private boolean isDiscovered;
    /**
     * Starts as an empty HashSet, so getPorts() on a new switch returns a set rather than null.
     * SwitchPort does not override equals or hashCode, so membership is by object identity: two
     * SwitchPort objects with the same id are both kept.
     */
    private Set<SwitchPort> ports = new HashSet<SwitchPort>(0);
    private AgentDevice agentDevice;


    public Switch() {
    }

    /**
     * Sets only id; every other reference field stays null except ports, which keeps its empty
     * set.
     */
    public Switch(Integer id) {
        this.id = id;
    }

    /**
     * Stores the given ports set itself in place of the default empty set; passing null leaves
     * ports null, and later changes to the caller's set show through getPorts().
     */
    public Switch(
            Integer id,
            String objectKey,
            String dbObjectKey,
            String displayName,
            String fabricName,
            Integer fabricNum,
            Fabric fabric,
            String vendorName,
            String WWN,
            String model,
            String switchRole,
            String firmwareVersion,
            Integer numberOfPorts,
            String IPAddress,
            boolean isVirtual,
            boolean isDiscovered,
            Set<SwitchPort> ports,
            AgentDevice agentDevice) {

        this.id = id;
        this.objectKey = objectKey;
        this.dbObjectKey = dbObjectKey;
        this.displayName = displayName;
        this.fabricName = fabricName;
        this.fabricNum = fabricNum;
        this.fabric = fabric;
        this.vendorName = vendorName;
        this.WWN = WWN;
        this.model = model;
        this.switchRole = switchRole;
        this.firmwareVersion = firmwareVersion;
        this.numberOfPorts = numberOfPorts;
        this.IPAddress = IPAddress;
        this.isVirtual = isVirtual;
        this.isDiscovered = isDiscovered;
        this.ports = ports;
        this.agentDevice = agentDevice;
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

    public String getDbObjectKey() {
        return this.dbObjectKey;
    }

    public void setDbObjectKey(String dbObjectKey) {
        this.dbObjectKey = dbObjectKey;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getFabricName() {
        return this.fabricName;
    }

    public void setFabricName(String fabricName) {
        this.fabricName = fabricName;
    }

    public Integer getFabricNum() {
        return this.fabricNum;
    }

    public void setFabricNum(Integer fabricNum) {
        this.fabricNum = fabricNum;
    }

    public Fabric getFabric() {
        return this.fabric;
    }

    public void setFabric(Fabric fabric) {
        this.fabric = fabric;
    }

    public String getVendorName() {
        return this.vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getWWN() {
        return this.WWN;
    }

    public void setWWN(String WWN) {
        this.WWN = WWN;
    }

    public String getModel() {
        return this.model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSwitchRole() {
        return this.switchRole;
    }

    public void setSwitchRole(String switchRole) {
        this.switchRole = switchRole;
    }

    public String getFirmwareVersion() {
        return this.firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public Integer getNumberOfPorts() {
        return this.numberOfPorts;
    }

    public void setNumberOfPorts(Integer numberOfPorts) {
        this.numberOfPorts = numberOfPorts;
    }

    public String getIPAddress() {
        return this.IPAddress;
    }

    public void setIPAddress(String IPAddress) {
        this.IPAddress = IPAddress;
    }

    public boolean isIsVirtual() {
        return this.isVirtual;
    }

    public void setIsVirtual(boolean isVirtual) {
        this.isVirtual = isVirtual;
    }

    public boolean isIsDiscovered() {
        return this.isDiscovered;
    }

    public void setIsDiscovered(boolean isDiscovered) {
        this.isDiscovered = isDiscovered;
    }

    /**
     * Returns the stored set, not a copy, so adding or removing elements changes this switch's
     * ports directly.
     */
    public Set<SwitchPort> getPorts() {
        return this.ports;
    }

    public void setPorts(Set<SwitchPort> ports) {
        this.ports = ports;
    }

    public AgentDevice getAgentDevice() {
        return this.agentDevice;
    }

    public void setAgentDevice(AgentDevice agentDevice) {
        this.agentDevice = agentDevice;
    }

}
