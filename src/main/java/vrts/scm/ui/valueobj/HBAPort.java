/*
 * Holds one port record as a serializable bean with a public no-argument constructor and a getter
 * and setter for each field, so it can be filled all at once through the full constructor or piece
 * by piece through setters. Each related item (HBA, host, connected port, connected switch,
 * fabric) can appear up to three ways: an Integer number, a display name and an object reference.
 * Nothing in the class ties these together. No method reads more than one field, so there is no
 * required call order and no derived value. Every field is a reference type and starts as null
 * until assigned.
 */
package vrts.scm.ui.valueobj;

/**
 * Because the class implements java.io.Serializable, writing an instance also writes any non-null
 * HBA, InvHost, SwitchPort, Switch and Fabric it refers to, and that succeeds only if those
 * objects are serializable as well.
 */
public class HBAPort  implements java.io.Serializable {
     /**
      * With the no-argument constructor this stays null until setId is called, so code reading it
      * has to allow for null.
      */
     private Integer id;
     private Integer hbaNum;
     private String hbaDisplayName;
     private HBA hba;
     /**
      * Kept apart from host below: setHostNum does not change host and setHost does not change
      * hostNum, so a caller that changes one has to change the other as well if the two are meant
      * to agree.
      */
     private Integer hostNum;
     private InvHost host;
     private String portDisplayName;
     private String portWWN;
     private String portState;
     /**
      * The connected port and connected switch are each kept as number, name and object, and each
      * setter writes only its own field, so the three can drift apart.
      */
     private Integer connectedPortNum;
     private String connectedPortName;
     private SwitchPort connectedPort;
     private Integer connectedSwitchNum;
     private String connectedSwitchName;
     private Switch connectedSwitch;
     private String fabricDisplayName;
     private Fabric fabric;

    //constructors
    public HBAPort() {
    }

    /**
     * Short form sets only id, hbaDisplayName, hostNum and portDisplayName. The other thirteen
     * fields, including the hba and host objects, stay null.
     */
    public HBAPort(Integer id, String hbaDisplayName, Integer hostNum, String portDisplayName) {
        this.id = id;
        this.hbaDisplayName = hbaDisplayName;
        this.hostNum = hostNum;
        this.portDisplayName = portDisplayName;
    }

    /**
     * Assigns each of the seventeen arguments straight to its field with no checks. A null
     * argument gives a null field, and object arguments are stored as the same references the
     * caller holds.
     */
    public HBAPort(Integer id, Integer hbaNum, String hbaDisplayName, HBA hba, Integer hostNum, InvHost host, String portDisplayName, String portWWN, String portState, Integer connectedPortNum, String connectedPortName, SwitchPort connectedPort, Integer connectedSwitchNum, String connectedSwitchName, Switch connectedSwitch, String fabricDisplayName, Fabric fabric) {
        this.id = id;
        this.hbaNum = hbaNum;
        this.hbaDisplayName = hbaDisplayName;
        this.hba = hba;
        this.hostNum = hostNum;
        this.host = host;
        this.portDisplayName = portDisplayName;
        this.portWWN = portWWN;
        this.portState = portState;
        this.connectedPortNum = connectedPortNum;
        this.connectedPortName = connectedPortName;
        this.connectedPort = connectedPort;
        this.connectedSwitchNum = connectedSwitchNum;
        this.connectedSwitchName = connectedSwitchName;
        this.connectedSwitch = connectedSwitch;
        this.fabricDisplayName = fabricDisplayName;
        this.fabric = fabric;
    }


    //property accessor methods
    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
    public Integer getHbaNum() {
        return this.hbaNum;
    }

    public void setHbaNum(Integer hbaNum) {
        this.hbaNum = hbaNum;
    }
    public String getHbaDisplayName() {
        return this.hbaDisplayName;
    }

    public void setHbaDisplayName(String hbaDisplayName) {
        this.hbaDisplayName = hbaDisplayName;
    }
    public HBA getHba() {
        return this.hba;
    }

    public void setHba(HBA hba) {
        this.hba = hba;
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
    public String getPortDisplayName() {
        return this.portDisplayName;
    }

    public void setPortDisplayName(String portDisplayName) {
        this.portDisplayName = portDisplayName;
    }
    public String getPortWWN() {
        return this.portWWN;
    }

    public void setPortWWN(String portWWN) {
        this.portWWN = portWWN;
    }
    public String getPortState() {
        return this.portState;
    }

    public void setPortState(String portState) {
        this.portState = portState;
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
     * Returns the stored reference itself, so changes made through it reach the same SwitchPort
     * object this port points to.
     */
    public SwitchPort getConnectedPort() {
        return this.connectedPort;
    }

    public void setConnectedPort(SwitchPort connectedPort) {
        this.connectedPort = connectedPort;
    }
    public Integer getConnectedSwitchNum() {
        return this.connectedSwitchNum;
    }

    public void setConnectedSwitchNum(Integer connectedSwitchNum) {
        this.connectedSwitchNum = connectedSwitchNum;
    }
    public String getConnectedSwitchName() {
        return this.connectedSwitchName;
    }

    public void setConnectedSwitchName(String connectedSwitchName) {
        this.connectedSwitchName = connectedSwitchName;
    }
    public Switch getConnectedSwitch() {
        return this.connectedSwitch;
    }

    public void setConnectedSwitch(Switch connectedSwitch) {
        this.connectedSwitch = connectedSwitch;
    }
    public String getFabricDisplayName() {
        return this.fabricDisplayName;
    }

    public void setFabricDisplayName(String fabricDisplayName) {
        this.fabricDisplayName = fabricDisplayName;
    }
    public Fabric getFabric() {
        return this.fabric;
    }

    public void setFabric(Fabric fabric) {
        this.fabric = fabric;
    }




}
