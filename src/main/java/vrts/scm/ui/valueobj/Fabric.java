/*
 * Models a fabric as a mutable bean with ids and keys, a WWN, switch and port counts, flags, and
 * links to a parent fabric, child virtual fabrics, switches, hosts, arrays and an AgentDevice. The
 * parent and virtualFabrics links are separate fields, so a tree of fabrics is consistent only if
 * callers set both ends. Every accessor stores or returns the reference it is given.
 */
package vrts.scm.ui.valueobj;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class Fabric
implements Serializable {
    private Integer id;
    /**
     * Kept as a bare Integer beside id and the two key strings; none of these is computed from
     * another.
     */
    private Integer Fabric_ObjLink;
    private String objectKey;
    private String dbObjectKey;
    private String displayName;
    private String WWN;
    /**
     * These counts are stored, not computed from switches, so numberOfSwitches can differ from
     * switches.size() when one is updated without the other.
     */
    private Integer numberOfSwitches;
    private Integer numberOfPorts;
    /**
     * isVirtual is its own flag; a fabric with a parentFabric is not marked virtual automatically.
     */
    private boolean isVirtual;
    private boolean isDiscovered;
    /**
     * Points back toward a containing fabric. Together with virtualFabrics it can form cycles,
     * which Java serialization handles by writing each object once.
     */
    private Fabric parentFabric;
    /**
     * Each of these sets starts empty, so the no-arg and id-only constructors never return null
     * collections.
     */
    private Set<Fabric> virtualFabrics = new HashSet<Fabric>(0);
    private Set<Switch> switches = new HashSet<Switch>(0);
    private Set<InvHost> hosts = new HashSet<InvHost>(0);
    private Set<StorageArray> arrays = new HashSet<StorageArray>(0);
    private AgentDevice agentDevice;

    public Fabric() {
    }

    public Fabric(Integer id) {
        this.id = id;
    }

    /**
     * Stores all sixteen arguments as given and shares the caller's set references; null arguments
     * replace the empty defaults.
     */
    public Fabric(Integer id, Integer Fabric_ObjLink, String objectKey, String dbObjectKey, String displayName, String WWN, Integer numberOfSwitches, Integer numberOfPorts, boolean isVirtual, boolean isDiscovered, Fabric parentFabric, Set<Fabric> virtualFabrics, Set<Switch> switches, Set<InvHost> hosts, Set<StorageArray> arrays, AgentDevice agentDevice) {
        this.id = id;
        this.Fabric_ObjLink = Fabric_ObjLink;
        this.objectKey = objectKey;
        this.dbObjectKey = dbObjectKey;
        this.displayName = displayName;
        this.WWN = WWN;
        this.numberOfSwitches = numberOfSwitches;
        this.numberOfPorts = numberOfPorts;
        this.isVirtual = isVirtual;
        this.isDiscovered = isDiscovered;
        this.parentFabric = parentFabric;
        this.virtualFabrics = virtualFabrics;
        this.switches = switches;
        this.hosts = hosts;
        this.arrays = arrays;
        this.agentDevice = agentDevice;
    }

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getFabric_ObjLink() {
        return this.Fabric_ObjLink;
    }

    public void setFabric_ObjLink(Integer Fabric_ObjLink) {
        this.Fabric_ObjLink = Fabric_ObjLink;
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

    public String getWWN() {
        return this.WWN;
    }

    public void setWWN(String WWN) {
        this.WWN = WWN;
    }

    public Integer getNumberOfSwitches() {
        return this.numberOfSwitches;
    }

    public void setNumberOfSwitches(Integer numberOfSwitches) {
        this.numberOfSwitches = numberOfSwitches;
    }

    public Integer getNumberOfPorts() {
        return this.numberOfPorts;
    }

    public void setNumberOfPorts(Integer numberOfPorts) {
        this.numberOfPorts = numberOfPorts;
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

    public Fabric getParentFabric() {
        return this.parentFabric;
    }

    /**
     * Only assigns parentFabric; the parent's virtualFabrics set is not updated here.
     */
    public void setParentFabric(Fabric parentFabric) {
        this.parentFabric = parentFabric;
    }

    public Set<Fabric> getVirtualFabrics() {
        return this.virtualFabrics;
    }

    public void setVirtualFabrics(Set<Fabric> virtualFabrics) {
        this.virtualFabrics = virtualFabrics;
    }

    /**
     * Returns the live set; changes made through it do not adjust numberOfSwitches.
     */
    public Set<Switch> getSwitches() {
        return this.switches;
    }

    public void setSwitches(Set<Switch> switches) {
        this.switches = switches;
    }

    public Set<InvHost> getHosts() {
        return this.hosts;
    }

    public void setHosts(Set<InvHost> hosts) {
        this.hosts = hosts;
    }

    public Set<StorageArray> getArrays() {
        return this.arrays;
    }

    public void setArrays(Set<StorageArray> arrays) {
        this.arrays = arrays;
    }

    public AgentDevice getAgentDevice() {
        return this.agentDevice;
    }

    public void setAgentDevice(AgentDevice agentDevice) {
        this.agentDevice = agentDevice;
    }
}
