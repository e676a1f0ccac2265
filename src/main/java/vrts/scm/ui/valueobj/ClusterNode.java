/*
 * Describes one cluster node with an id, name, object key, three state strings and a cluster name,
 * plus links to a host and a cluster, each held both as a number and as an object. It is a plain
 * mutable, serializable bean whose setters store values as given, with no validation or
 * cross-checking between fields.
 */
package vrts.scm.ui.valueobj;

import java.io.Serializable;

public class ClusterNode
    implements Serializable
{

    private Integer id;
    private String name;
    private String objectKey;
    /**
     * The state fields are free-form Strings kept as supplied; no set of allowed values is
     * enforced here.
     */
    private String clusterObjectFrozenState;
    private String clusterName;
    private String clusterNodeUpDownState;
    private String clusterObjectState;
    /**
     * hostNum and host are separate fields that nothing keeps in step: setHost leaves hostNum
     * untouched, so after setHost(otherHost) getHostNum still returns the earlier number.
     */
    private Integer hostNum;
    private InvHost host;
    /**
     * clusterNum and cluster are likewise independent, and clusterName is another separate value
     * rather than one read from cluster.
     */
    private Integer clusterNum;
    private InvCluster cluster;

    public ClusterNode()
    {
    }

    /**
     * Sets only id; every other field stays null.
     */
    public ClusterNode(Integer id)
    {
        this.id = id;
    }

    /**
     * host and cluster are stored by reference, so a later change to either object shows through
     * this node.
     */
    public ClusterNode(Integer id, String name, String objectKey, String clusterObjectFrozenState, String clusterName, String clusterNodeUpDownState, String clusterObjectState, Integer hostNum, 
            InvHost host, Integer clusterNum, InvCluster cluster)
    {
        this.id = id;
        this.name = name;
        this.objectKey = objectKey;
        this.clusterObjectFrozenState = clusterObjectFrozenState;
        this.clusterName = clusterName;
        this.clusterNodeUpDownState = clusterNodeUpDownState;
        this.clusterObjectState = clusterObjectState;
        this.hostNum = hostNum;
        this.host = host;
        this.clusterNum = clusterNum;
        this.cluster = cluster;
    }

    public Integer getId()
    {
        return id;
    }

    public void setId(Integer id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getObjectKey()
    {
        return objectKey;
    }

    public void setObjectKey(String objectKey)
    {
        this.objectKey = objectKey;
    }

    public String getClusterObjectFrozenState()
    {
        return clusterObjectFrozenState;
    }

    public void setClusterObjectFrozenState(String clusterObjectFrozenState)
    {
        this.clusterObjectFrozenState = clusterObjectFrozenState;
    }

    public String getClusterName()
    {
        return clusterName;
    }

    public void setClusterName(String clusterName)
    {
        this.clusterName = clusterName;
    }

    public String getClusterNodeUpDownState()
    {
        return clusterNodeUpDownState;
    }

    public void setClusterNodeUpDownState(String clusterNodeUpDownState)
    {
        this.clusterNodeUpDownState = clusterNodeUpDownState;
    }

    public String getClusterObjectState()
    {
        return clusterObjectState;
    }

    public void setClusterObjectState(String clusterObjectState)
    {
        this.clusterObjectState = clusterObjectState;
    }

    public Integer getHostNum()
    {
        return hostNum;
    }

    public void setHostNum(Integer hostNum)
    {
        this.hostNum = hostNum;
    }

    public InvHost getHost()
    {
        return host;
    }

    /**
     * Replaces only the host reference; hostNum keeps its old value.
     */
    public void setHost(InvHost host)
    {
        this.host = host;
    }

    public Integer getClusterNum()
    {
        return clusterNum;
    }

    public void setClusterNum(Integer clusterNum)
    {
        this.clusterNum = clusterNum;
    }

    public InvCluster getCluster()
    {
        return cluster;
    }

    /**
     * Replaces only the cluster reference; clusterNum and clusterName keep their old values.
     */
    public void setCluster(InvCluster cluster)
    {
        this.cluster = cluster;
    }
}
