/*
 * Records one LUN masking entry as a flat serializable bean: a host (key and name), an HBA (port
 * name, port number, name, object key), an array port (name and object key), a disk and an OS
 * handle each with an Integer value and a name, and an adapter name. Every field is independent;
 * nothing ties a key to its name or checks that the host, HBA and port belong together, and the
 * only identity is the String id.
 */
package vrts.scm.ui.valueobj;

import java.io.Serializable;

public class StorageArrayLUNMasking implements Serializable {

    // Fields

    private String id;

    private String hostKey;

    private String hostName;

    private String hbaPortName;

    /**
     * The HBA port number is kept as a String, so comparing or sorting entries by it uses text
     * order, in which "10" comes before "9".
     */
    private String hbaPortNum;

    private String hbaName;

    private String hbaObjectKey;

    private String arrayPortName;

    private String arrayPortObjectKey;

    /**
     * disk and osHandle are set apart from diskName and osHandleName, so either half of each pair
     * can be null while the other is filled.
     */
    private Integer disk;

    private String diskName;

    private Integer osHandle;

    private String osHandleName;

    private String adapterName;

    // Constructors

    /** default constructor */
    public StorageArrayLUNMasking() {

    }

    /** minimal constructor */
    public StorageArrayLUNMasking(String id) {
        // Sets only id; every other field stays null, since this class has no collections or
        // primitives to default.
        this.id = id;
    }

    /** full constructor */
    public StorageArrayLUNMasking(String id, String hostKey, String hostName,
            String hbaPortName, String hbaPortNum, String hbaName,
            String hbaObjectKey, String arrayPortName,
            String arrayPortObjectKey, Integer disk, String diskName,
            Integer osHandle, String osHandleName, String adapterName) {
        this.id = id;
        this.hostKey = hostKey;
        this.hostName = hostName;
        this.hbaPortName = hbaPortName;
        this.hbaPortNum = hbaPortNum;
        this.hbaName = hbaName;
        this.hbaObjectKey = hbaObjectKey;
        this.arrayPortName = arrayPortName;
        this.arrayPortObjectKey = arrayPortObjectKey;
        this.disk = disk;
        this.diskName = diskName;
        this.osHandle = osHandle;
        this.osHandleName = osHandleName;
        this.adapterName = adapterName;
    }

    // Property accessors

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHostKey() {
        return this.hostKey;
    }

    public void setHostKey(String hostKey) {
        this.hostKey = hostKey;
    }

    public String getHostName() {
        return this.hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getHbaPortName() {
        return this.hbaPortName;
    }

    public void setHbaPortName(String hbaPortName) {
        this.hbaPortName = hbaPortName;
    }

    public String getHbaPortNum() {
        return this.hbaPortNum;
    }

    public void setHbaPortNum(String hbaPortNum) {
        this.hbaPortNum = hbaPortNum;
    }

    public String getHbaName() {
        return this.hbaName;
    }

    public void setHbaName(String hbaName) {
        this.hbaName = hbaName;
    }

    public String getHbaObjectKey() {
        return this.hbaObjectKey;
    }

    public void setHbaObjectKey(String hbaObjectKey) {
        this.hbaObjectKey = hbaObjectKey;
    }

    public String getArrayPortName() {
        return this.arrayPortName;
    }

    public void setArrayPortName(String arrayPortName) {
        this.arrayPortName = arrayPortName;
    }

    public String getArrayPortObjectKey() {
        return this.arrayPortObjectKey;
    }

    public void setArrayPortObjectKey(String arrayPortObjectKey) {
        this.arrayPortObjectKey = arrayPortObjectKey;
    }

    public Integer getDisk() {
        return this.disk;
    }

    public void setDisk(Integer disk) {
        this.disk = disk;
    }

    public String getDiskName() {
        return this.diskName;
    }

    public void setDiskName(String diskName) {
        this.diskName = diskName;
    }

    public Integer getOsHandle() {
        return this.osHandle;
    }

    public void setOsHandle(Integer osHandle) {
        this.osHandle = osHandle;
    }

    public String getOsHandleName() {
        return this.osHandleName;
    }

    public void setOsHandleName(String osHandleName) {
        this.osHandleName = osHandleName;
    }

    public String getAdapterName() {
        return this.adapterName;
    }

    /**
     * Like every setter here, it stores the value without trimming or checking for null or empty
     * strings.
     */
    public void setAdapterName(String adapterName) {
        this.adapterName = adapterName;
    }

}
