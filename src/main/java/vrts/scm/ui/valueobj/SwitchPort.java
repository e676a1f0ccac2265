/*
 * Represents one switch port as a serializable record with name, number, state, type, speed and
 * WWN values. It can point to the Switch holding it and to another SwitchPort it connects to. The
 * connection is described twice, by the connectedPort reference and by separate connectedPortNum
 * and connectedPortName fields, and nothing here keeps them consistent. Java serialization follows
 * these references, so writing one port also writes its switch, that switch's port set and any
 * connected ports.
 */
package vrts.scm.ui.valueobj;

import java.io.Serializable;

public class SwitchPort
        implements Serializable {

    private Integer id;
    private boolean isDiscovered;
    private String switchPortName;
    private Integer portNumber;
    private String portState;
    private String portType;
    private String portSpeed;
    private Integer s_num;
    /**
     * Back-reference to the owning switch; setting it does not add this port to Switch.getPorts(),
     * and adding the port there does not set this field.
     */
    private Switch containedInSwitch;
    private String WWN;
    private Integer connectedPortNum;
    private String connectedPortName;
    /**
     * Setting this on one port does not set the peer's connectedPort back, so a two-way link needs
     * both calls. Two ports linked both ways form a reference cycle, which any recursive walk over
     * ports must guard against.
     */
    private SwitchPort connectedPort;
    /**
     * connectedDeviceType, connectedDeviceName and connectedDeviceDBObjectKey are plain strings
     * stored independently of the connectedPort reference.
     */
    private String connectedDeviceType;
    private String connectedDeviceName;
    private String connectedDeviceDBObjectKey;

    /**
     * Leaves every reference field null and isDiscovered false.
     */
    public SwitchPort() {
    }

    public SwitchPort(Integer id) {
        this.id = id;
    }

    /**
     * Assigns all sixteen fields in declaration order without copying or checking;
     * containedInSwitch and connectedPort keep the given references.
     */
    public SwitchPort(Integer id, boolean isDiscovered, String switchPortName, Integer portNumber,
                      String portState, String portType, String portSpeed, Integer s_num, Switch containedInSwitch,
                      String WWN, Integer connectedPortNum, String connectedPortName,
                      SwitchPort connectedPort, String connectedDeviceType, String connectedDeviceName,
                      String connectedDeviceDBObjectKey) {

        this.id = id;
        this.isDiscovered = isDiscovered;
        this.switchPortName = switchPortName;
        this.portNumber = portNumber;
        this.portState = portState;
        this.portType = portType;
        this.portSpeed = portSpeed;
        this.s_num = s_num;
        this.containedInSwitch = containedInSwitch;
        this.WWN = WWN;
        this.connectedPortNum = connectedPortNum;
        this.connectedPortName = connectedPortName;
        this.connectedPort = connectedPort;
        this.connectedDeviceType = connectedDeviceType;
        this.connectedDeviceName = connectedDeviceName;
        this.connectedDeviceDBObjectKey = connectedDeviceDBObjectKey;
    }

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public boolean isIsDiscovered() {
        return this.isDiscovered;
    }

    public void setIsDiscovered(boolean isDiscovered) {
        this.isDiscovered = isDiscovered;
    }

    public String getSwitchPortName() {
        return this.switchPortName;
    }

    public void setSwitchPortName(String switchPortName) {
        this.switchPortName = switchPortName;
    }

    public Integer getPortNumber() {
        return this.portNumber;
    }

    public void setPortNumber(Integer portNumber) {
        this.portNumber = portNumber;
    }

    public String getPortState() {
        return this.portState;
    }

    public void setPortState(String portState) {
        this.portState = portState;
    }

    public String getPortType() {
        return this.portType;
    }

    public void setPortType(String portType) {
        this.portType = portType;
    }

    public String getPortSpeed() {
        return this.portSpeed;
    }

    public void setPortSpeed(String portSpeed) {
        this.portSpeed = portSpeed;
    }

    public Integer getS_num() {
        return this.s_num;
    }

    public void setS_num(Integer s_num) {
        this.s_num = s_num;
    }

    public Switch getContainedInSwitch() {
        return this.containedInSwitch;
    }

    public void setContainedInSwitch(Switch containedInSwitch) {
        this.containedInSwitch = containedInSwitch;
    }

    public String getWWN() {
        return this.WWN;
    }

    public void setWWN(String WWN) {
        this.WWN = WWN;
    }

    public Integer getConnectedPortNum() {
        return this.connectedPortNum;
    }

    public void setConnectedPortNum(Integer connectedPortNum) {
        this.connectedPortNum = connectedPortNum;
    }

    public String getConnectedPortName() {
        return this.connectedPortName;
    }

    public void setConnectedPortName(String connectedPortName) {
        this.connectedPortName = connectedPortName;
    }

    /**
     * May be null even when connectedPortNum or connectedPortName hold values, since these fields
     * are set separately.
     */
    public SwitchPort getConnectedPort() {
        return this.connectedPort;
    }

    public void setConnectedPort(SwitchPort connectedPort) {
        this.connectedPort = connectedPort;
    }

    public String getConnectedDeviceType() {
        return this.connectedDeviceType;
    }

    public void setConnectedDeviceType(String connectedDeviceType) {
        this.connectedDeviceType = connectedDeviceType;
    }

    public String getConnectedDeviceName() {
        return this.connectedDeviceName;
    }

    public void setConnectedDeviceName(String connectedDeviceName) {
        this.connectedDeviceName = connectedDeviceName;
    }

    public String getConnectedDeviceDBObjectKey() {
        return this.connectedDeviceDBObjectKey;
    }

    public void setConnectedDeviceDBObjectKey(String connectedDeviceDBObjectKey) {
        this.connectedDeviceDBObjectKey = connectedDeviceDBObjectKey;
    }

}
