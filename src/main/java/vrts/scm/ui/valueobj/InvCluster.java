/*
 * Holds one cluster record as a serializable bean with counts, timestamps, a discovered flag, an
 * object key and a set of ClusterNode entries. The counts are stored as given, and
 * clusterNodeCount is not derived from nodes, so the two agree only if the caller sets them to
 * match. The nodes set starts empty and is handed out and replaced by reference, so callers and
 * this object share the same set.
 */
package vrts.scm.ui.valueobj;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class InvCluster  implements java.io.Serializable {
     private Integer id;
     private String displayName;
     /**
      * A primitive boolean, false until set. It is read through isIsDiscovered, which bean
      * introspection maps to a property named isDiscovered.
      */
     private boolean isDiscovered;
     /**
      * A boxed Integer that reads null until set. No setter checks it against nodes.size() or
      * against zero.
      */
     private Integer clusterNodeCount;
     private Integer serviceGroupCount;
     private Integer storageResourceCount;
     private Integer appResourceCount;
     private Date timeCreated;
     private Date timeModified;
     private String objectKey;
     /**
      * An empty HashSet by default, so getNodes returns an empty set rather than null for
      * instances built with the no-argument or two-argument constructor.
      */
     private Set<ClusterNode> nodes = new HashSet<ClusterNode>(0);

    //constructors
    public InvCluster() {
    }

    /**
     * Sets only id and objectKey. The name, counts and times stay null, and isDiscovered stays
     * false.
     */
    public InvCluster(Integer id, String objectKey) {
        this.id = id;
        this.objectKey = objectKey;
    }

    /**
     * Copies each argument in. The nodes argument replaces the default empty set, so passing null
     * here makes getNodes return null.
     */
    public InvCluster(Integer id, String displayName, boolean isDiscovered, Integer clusterNodeCount, Integer serviceGroupCount, Integer storageResourceCount, Integer appResourceCount, Date timeCreated, Date timeModified, String objectKey, Set<ClusterNode> nodes) {
        this.id = id;
        this.displayName = displayName;
        this.isDiscovered = isDiscovered;
        this.clusterNodeCount = clusterNodeCount;
        this.serviceGroupCount = serviceGroupCount;
        this.storageResourceCount = storageResourceCount;
        this.appResourceCount = appResourceCount;
        this.timeCreated = timeCreated;
        this.timeModified = timeModified;
        this.objectKey = objectKey;
        this.nodes = nodes;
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
    public boolean isIsDiscovered() {
        return this.isDiscovered;
    }

    public void setIsDiscovered(boolean isDiscovered) {
        this.isDiscovered = isDiscovered;
    }
    public Integer getClusterNodeCount() {
        return this.clusterNodeCount;
    }

    public void setClusterNodeCount(Integer clusterNodeCount) {
        this.clusterNodeCount = clusterNodeCount;
    }
    public Integer getServiceGroupCount() {
        return this.serviceGroupCount;
    }

    public void setServiceGroupCount(Integer serviceGroupCount) {
        this.serviceGroupCount = serviceGroupCount;
    }
    public Integer getStorageResourceCount() {
        return this.storageResourceCount;
    }

    public void setStorageResourceCount(Integer storageResourceCount) {
        this.storageResourceCount = storageResourceCount;
    }
    public Integer getAppResourceCount() {
        return this.appResourceCount;
    }

    public void setAppResourceCount(Integer appResourceCount) {
        this.appResourceCount = appResourceCount;
    }
    public Date getTimeCreated() {
        return this.timeCreated;
    }

    public void setTimeCreated(Date timeCreated) {
        this.timeCreated = timeCreated;
    }
    public Date getTimeModified() {
        return this.timeModified;
    }

    public void setTimeModified(Date timeModified) {
        this.timeModified = timeModified;
    }
    public String getObjectKey() {
        return this.objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }
    public Set<ClusterNode> getNodes() {
        return this.nodes;
    }

    public void setNodes(Set<ClusterNode> nodes) {
        this.nodes = nodes;
    }




}
