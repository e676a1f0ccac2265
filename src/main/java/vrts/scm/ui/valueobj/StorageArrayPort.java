/*
 * Holds one storage-array port's attributes as a serializable record of Strings, nullable Integers
 * and one boolean, with only getters and setters. The port is linked to its adapter, to the switch
 * port and switch it connects to, and to a fabric. Each link is held as separate name, number and
 * object-key fields that the class never checks against each other. Instances start empty, from a
 * seven-argument key-only constructor, or from a constructor that fills every field, and any field
 * can be replaced later through its setter.
 */
package vrts.scm.ui.valueobj;

import java.io.Serializable;

public class StorageArrayPort
        implements Serializable {

    private String id;

    private String displayName;

    /**
     * Integer rather than int, so a port built with the default or key-only constructor reports
     * null here instead of zero.
     */
    private Integer portNum;

    private String wwn;

    private String portState;

    private String portType;

    private String vendorName;

    private String vendorPortID;

    private String connectionProtocol;

    private String adapterName;

    /**
     * adapterName, adapterFCNum and adapterObjectKey are stored independently; setting one never
     * updates the others, so callers must keep them describing the same adapter.
     */
    private Integer adapterFCNum;

    private String adapterObjectKey;

    /**
     * The connected switch port, switch and fabric groups each hold a name, a number where
     * present, and an object key, all set independently; nothing here checks that the switch port
     * lies on the named switch or the switch on the named fabric.
     */
    private String connectedSwitchPortName;

    private String connectedSwitchPortDBObjectKey;

    private String connectedSwitchName;

    private Integer connectedSwitchFCNum;

    private String connectedSwitchDBObjectKey;

    private String connectedFabricName;

    private Integer connectedFabricFCNum;

    private String connectedFabricDBObjectKey;

    private String dbObjectKey;

    private Integer arryID;

    /**
     * Primitive, so it is false until set, including after both shorter constructors; the accessor
     * pair isIsDiscovered/setIsDiscovered makes JavaBeans introspection see a property named
     * isDiscovered.
     */
    private boolean isDiscovered;


    /**
     * Leaves every reference field null and isDiscovered false; callers fill the object through
     * setters.
     */
    public StorageArrayPort() {

    }

    /**
     * Sets only the id, display name, WWN and four object keys; portNum, arryID, the state, type,
     * vendor and protocol fields, and the adapter, switch and fabric names and numbers stay null,
     * as does connectedSwitchPortDBObjectKey, and isDiscovered stays false. All seven parameters
     * are Strings, so swapped arguments compile: passing the fabric key before the switch key
     * stores each in the other's field.
     */
    public StorageArrayPort(String id, String displayName, String wwn, String adapterObjectKey,
                            String connectedSwitchDBObjectKey, String connectedFabricDBObjectKey,
                            String dbObjectKey) {

        this.id = id;
        this.displayName = displayName;
        this.wwn = wwn;
        this.adapterObjectKey = adapterObjectKey;
        this.connectedSwitchDBObjectKey = connectedSwitchDBObjectKey;
        this.connectedFabricDBObjectKey = connectedFabricDBObjectKey;
        this.dbObjectKey = dbObjectKey;
    }

    /**
     * Assigns all twenty-three fields in declaration order, storing each argument as passed with
     * no null checks; long runs of adjacent String parameters mean argument position alone ties
     * each value to its field.
     */
    public StorageArrayPort(String id, String displayName, Integer portNum, String wwn,
                            String portState, String portType, String vendorName, String vendorPortID,
                            String connectionProtocol, String adapterName, Integer adapterFCNum,
                            String adapterObjectKey, String connectedSwitchPortName, String connectedSwitchPortDBObjectKey,
                            String connectedSwitchName, Integer connectedSwitchFCNum, String connectedSwitchDBObjectKey,
                            String connectedFabricName, Integer connectedFabricFCNum, String connectedFabricDBObjectKey,
                            String dbObjectKey, Integer arryID, boolean isDiscovered) {

        this.id = id;
        this.displayName = displayName;
        this.portNum = portNum;
        this.wwn = wwn;
        this.portState = portState;
        this.portType = portType;
        this.vendorName = vendorName;
        this.vendorPortID = vendorPortID;
        this.connectionProtocol = connectionProtocol;
        this.adapterName = adapterName;
        this.adapterFCNum = adapterFCNum;
        this.adapterObjectKey = adapterObjectKey;
        this.connectedSwitchPortName = connectedSwitchPortName;
        this.connectedSwitchPortDBObjectKey = connectedSwitchPortDBObjectKey;
        this.connectedSwitchName = connectedSwitchName;
        this.connectedSwitchFCNum = connectedSwitchFCNum;
        this.connectedSwitchDBObjectKey = connectedSwitchDBObjectKey;
        this.connectedFabricName = connectedFabricName;
        this.connectedFabricFCNum = connectedFabricFCNum;
        this.connectedFabricDBObjectKey = connectedFabricDBObjectKey;
        this.dbObjectKey = dbObjectKey;
        this.arryID = arryID;
        this.isDiscovered = isDiscovered;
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

    /**
     * Returns null when the port was built without a port number; unboxing that into an int throws
     * NullPointerException.
     */
    public Integer getPortNum() {
        return portNum;
    }

    public void setPortNum(Integer portNum) {
        this.portNum = portNum;
    }

    public String getWwn() {
        return wwn;
    }

    public void setWwn(String wwn) {
        this.wwn = wwn;
    }

    public String getPortState() {
        return portState;
    }

    public void setPortState(String portState) {
        this.portState = portState;
    }

    public String getPortType() {
        return portType;
    }

    public void setPortType(String portType) {
        this.portType = portType;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getVendorPortID() {
        return vendorPortID;
    }

    public void setVendorPortID(String vendorPortID) {
        this.vendorPortID = vendorPortID;
    }

    public String getConnectionProtocol() {
        return connectionProtocol;
    }

    public void setConnectionProtocol(String connectionProtocol) {
        this.connectionProtocol = connectionProtocol;
    }

    public String getAdapterName() {
        return adapterName;
    }

    public void setAdapterName(String adapterName) {
        this.adapterName = adapterName;
    }

    public Integer getAdapterFCNum() {
        return adapterFCNum;
    }

    public void setAdapterFCNum(Integer adapterFCNum) {
        this.adapterFCNum = adapterFCNum;
    }

    public String getAdapterObjectKey() {
        return adapterObjectKey;
    }

    public void setAdapterObjectKey(String adapterObjectKey) {
        this.adapterObjectKey = adapterObjectKey;
    }

    public String getConnectedSwitchPortName() {
        return connectedSwitchPortName;
    }

    public void setConnectedSwitchPortName(String connectedSwitchPortName) {
        this.connectedSwitchPortName = connectedSwitchPortName;
    }

    public String getConnectedSwitchPortDBObjectKey() {
        return connectedSwitchPortDBObjectKey;
    }

    public void setConnectedSwitchPortDBObjectKey(String connectedSwitchPortDBObjectKey) {
        this.connectedSwitchPortDBObjectKey = connectedSwitchPortDBObjectKey;
    }

    public String getConnectedSwitchName() {
        return connectedSwitchName;
    }

    public void setConnectedSwitchName(String connectedSwitchName) {
        this.connectedSwitchName = connectedSwitchName;
    }

    public Integer getConnectedSwitchFCNum() {
        return connectedSwitchFCNum;
    }

    public void setConnectedSwitchFCNum(Integer connectedSwitchFCNum) {
        this.connectedSwitchFCNum = connectedSwitchFCNum;
    }

    public String getConnectedSwitchDBObjectKey() {
        return connectedSwitchDBObjectKey;
    }

    public void setConnectedSwitchDBObjectKey(String connectedSwitchDBObjectKey) {
        this.connectedSwitchDBObjectKey = connectedSwitchDBObjectKey;
    }

    public String getConnectedFabricName() {
        return connectedFabricName;
    }

    public void setConnectedFabricName(String connectedFabricName) {
        this.connectedFabricName = connectedFabricName;
    }

    public Integer getConnectedFabricFCNum() {
        return connectedFabricFCNum;
    }

    public void setConnectedFabricFCNum(Integer connectedFabricFCNum) {
        this.connectedFabricFCNum = connectedFabricFCNum;
    }

    public String getConnectedFabricDBObjectKey() {
        return connectedFabricDBObjectKey;
    }

    public void setConnectedFabricDBObjectKey(String connectedFabricDBObjectKey) {
        this.connectedFabricDBObjectKey = connectedFabricDBObjectKey;
    }

    public String getDbObjectKey() {
        return dbObjectKey;
    }

    public void setDbObjectKey(String dbObjectKey) {
        this.dbObjectKey = dbObjectKey;
    }

    /**
     * Returns null unless the full constructor or setArryID supplied a value.
     */
    public Integer getArryID() {
        return arryID;
    }

    public void setArryID(Integer arryID) {
        this.arryID = arryID;
    }

    /**
     * JavaBeans introspection derives the property name from this method name, so renaming it
     * changes the property seen by reflection-based readers.
     */
    public boolean isIsDiscovered() {
        return isDiscovered;
    }

    public void setIsDiscovered(boolean isDiscovered) {
        this.isDiscovered = isDiscovered;
    }


}
