/*
 * Pairs a host with a disk in a serializable bean, keeping an Integer key and an object reference
 * for each, plus a count. Its identifier is a String rather than an Integer. Each setter changes
 * only its own field, so hostID and host, or diskID and disk, agree only when the caller sets
 * both.
 */
package vrts.scm.ui.valueobj;

public class HostLunPair  implements java.io.Serializable {
     private String id;
     /**
      * A boxed Integer, so it reads null rather than 0 until it is set.
      */
     private Integer deviceHandleCount;
     private Integer hostID;
     private InvHost host;
     private Integer diskID;
     private StorageArrayLun disk;

    //constructors
    public HostLunPair() {
    }

    /**
     * Sets only the String id. The count, both keys and both references stay null.
     */
    public HostLunPair(String id) {
        this.id = id;
    }

    public HostLunPair(String id, Integer deviceHandleCount, Integer hostID, InvHost host, Integer diskID, StorageArrayLun disk) {
        this.id = id;
        this.deviceHandleCount = deviceHandleCount;
        this.hostID = hostID;
        this.host = host;
        this.diskID = diskID;
        this.disk = disk;
    }


    //property accessor methods
    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }
    public Integer getDeviceHandleCount() {
        return this.deviceHandleCount;
    }

    public void setDeviceHandleCount(Integer deviceHandleCount) {
        this.deviceHandleCount = deviceHandleCount;
    }
    public Integer getHostID() {
        return this.hostID;
    }

    public void setHostID(Integer hostID) {
        this.hostID = hostID;
    }
    public InvHost getHost() {
        return this.host;
    }

    public void setHost(InvHost host) {
        this.host = host;
    }
    public Integer getDiskID() {
        return this.diskID;
    }

    public void setDiskID(Integer diskID) {
        this.diskID = diskID;
    }
    public StorageArrayLun getDisk() {
        return this.disk;
    }

    public void setDisk(StorageArrayLun disk) {
        this.disk = disk;
    }




}
