/*
 * Holds one service group record as a serializable bean: display name, status, resource count,
 * object key and the Integer number of its cluster, each with a plain getter and setter.
 */
package vrts.scm.ui.valueobj;

public class InvClusterServiceGroup  implements java.io.Serializable {
     private Integer id;
     private String displayName;
     private String status;
     private Integer resourceCount;
     private String objectKey;
     /**
      * Only a number is kept for the cluster, and this class holds no InvCluster reference, so
      * code that needs the cluster object finds it by this value elsewhere.
      */
     private Integer clusterNum;

    //constructors
    public InvClusterServiceGroup() {
    }

    /**
     * Sets only id. The other five fields stay null until their setters run.
     */
    public InvClusterServiceGroup(Integer id) {
        this.id = id;
    }

    /**
     * Stores each of the six arguments as given, with no check on resourceCount or status.
     */
    public InvClusterServiceGroup(Integer id, String displayName, String status, Integer resourceCount, String objectKey, Integer clusterNum) {
        this.id = id;
        this.displayName = displayName;
        this.status = status;
        this.resourceCount = resourceCount;
        this.objectKey = objectKey;
        this.clusterNum = clusterNum;
    }


    //property accessor methods
    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
    public String getDisplayName() {
        return this.displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
    public Integer getResourceCount() {
        return this.resourceCount;
    }

    public void setResourceCount(Integer resourceCount) {
        this.resourceCount = resourceCount;
    }
    public String getObjectKey() {
        return this.objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }
    public Integer getClusterNum() {
        return this.clusterNum;
    }

    public void setClusterNum(Integer clusterNum) {
        this.clusterNum = clusterNum;
    }




}
