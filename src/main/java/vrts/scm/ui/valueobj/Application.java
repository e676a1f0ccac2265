/*
 * Plain bean with no logic: four String properties, each null until its setter runs and then
 * returned as stored.
 */
package vrts.scm.ui.valueobj;

import java.io.Serializable;

/**
 * An application as the policy wizard lists it: its object link id, name, type and host.
 */
public class Application implements Serializable {
    /**
     * The id is kept as text, unlike the Integer id of BasicHost.
     */
    private String id;
    private String displayName;
    private String appType;
    private String hostName;

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getAppType() {
        return this.appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getHostName() {
        return this.hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }
}
