/*
 * Holds four Integer values for one LUN (an id plus paths, osHandles and maskedHosts) as a
 * serializable bean that StorageArrayLun refers to through its details field.
 */
package vrts.scm.ui.valueobj;

import java.io.Serializable;

public class StorageArrayLunDetails implements Serializable {

    // Fields

    private Integer id;

    private Integer paths;

    private Integer osHandles;

    private Integer maskedHosts;

    // Constructors

    /** default constructor */
    public StorageArrayLunDetails() {

    }

    /** minimal constructor */
    public StorageArrayLunDetails(Integer id) {
        // Sets only id, leaving paths, osHandles and maskedHosts null rather than zero, so readers
        // of those values must handle null.
        this.id = id;
    }

    /** full constructor */
    public StorageArrayLunDetails(Integer id, Integer paths, Integer osHandles,
            Integer maskedHosts) {
        this.id = id;
        this.paths = paths;
        this.osHandles = osHandles;
        this.maskedHosts = maskedHosts;
    }

    // Property accessors

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getPaths() {
        return this.paths;
    }

    public void setPaths(Integer paths) {
        this.paths = paths;
    }

    public Integer getOsHandles() {
        return this.osHandles;
    }

    public void setOsHandles(Integer osHandles) {
        this.osHandles = osHandles;
    }

    public Integer getMaskedHosts() {
        return this.maskedHosts;
    }

    public void setMaskedHosts(Integer maskedHosts) {
        this.maskedHosts = maskedHosts;
    }

}
