package vrts.scm.ui.valueobj;

import java.io.Serializable;

/**
 * A stored version row: the name of a database part (for example "HAL.db" or "HAL Schema") and
 * its version.
 */
public class DbVersion implements Serializable {
    private String name;
    /**
     * The version is kept as text, so no numeric form is assumed.
     */
    private String version;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
