/*
 * Plain bean with no logic: six properties, each null until its setter runs and then returned as
 * stored.
 */
package vrts.scm.ui.valueobj;

import java.io.Serializable;

/**
 * A host as the policy wizard lists it: its object link id, name, operating system and address.
 */
public class BasicHost implements Serializable {
    /**
     * A numeric id, separate from the textual hostId and objectId below; nothing here links the
     * three or keeps them consistent.
     */
    private Integer id;
    private String hostId;
    private String hostName;
    /**
     * Free text; no fixed set of values is enforced here.
     */
    private String osType;
    /**
     * Stored as given; no address format is checked.
     */
    private String ipAddress;
    private String objectId;

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getHostId() {
        return this.hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public String getHostName() {
        return this.hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getOsType() {
        return this.osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public String getIpAddress() {
        return this.ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getObjectId() {
        return this.objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }
}
