/*
 * Holds an id, an fcNodeName and a vendor name as a serializable record with a getter and setter
 * per field.
 */
package vrts.scm.ui.valueobj;

import java.io.Serializable;

public class UnenclosedDevices
        implements Serializable {

    private Integer id;
    private String fcNodeName;
    private String vendorName;


    /**
     * All three fields start null.
     */
    public UnenclosedDevices() {
    }

    /**
     * Leaves vendorName null until setVendorName is called.
     */
    public UnenclosedDevices(Integer id, String fcNodeName) {
        this.id = id;
        this.fcNodeName = fcNodeName;
    }

    public UnenclosedDevices(Integer id, String fcNodeName, String vendorName) {
        this.id = id;
        this.fcNodeName = fcNodeName;
        this.vendorName = vendorName;
    }

    /**
     * Returns null until an id is set; unboxing it to int would then throw NullPointerException.
     */
    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getFcNodeName() {
        return this.fcNodeName;
    }

    public void setFcNodeName(String fcNodeName) {
        this.fcNodeName = fcNodeName;
    }

    public String getVendorName() {
        return this.vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }


}
