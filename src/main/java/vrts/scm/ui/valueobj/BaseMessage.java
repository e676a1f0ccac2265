/*
 * Holds one message record: an id, a catalog id and a numeric message id, a set of insertion
 * objects, a child count with a set of child messages, and a context object. Both sets start empty
 * in every constructor but can be replaced by reference, and through the full constructor or
 * setters they can become null or shared with the caller. childrenCount is stored on its own and
 * is never computed from children.
 */
package vrts.scm.ui.valueobj;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class BaseMessage
    implements Serializable
{

    private String id;
    private String msgCatId;
    /**
     * msgId is a primitive long, so it reads 0 when unset, while childrenCount is an Integer and
     * reads null.
     */
    private long msgId;
    private Set<ScmChangeMessageInsertions> msgInsertions;
    private Integer childrenCount;
    private Set<ScmMessage> children;
    private ScmMessageContext msgContext;

    public BaseMessage()
    {
        msgInsertions = new HashSet<>(0);
        children = new HashSet<>(0);
    }

    /**
     * Sets only the id and context; the two sets stay empty and msgId stays 0.
     */
    public BaseMessage(String id, ScmMessageContext msgContext)
    {
        msgInsertions = new HashSet<>(0);
        children = new HashSet<>(0);
        this.id = id;
        this.msgContext = msgContext;
    }

    public BaseMessage(String id, String msgCatId, long msgId, Set<ScmChangeMessageInsertions> msgInsertions, Integer childrenCount, Set<ScmMessage> children, ScmMessageContext msgContext)
    {
        // These empty sets are replaced by the parameters below, so null arguments leave null
        // fields and the sets passed in are shared, not copied.
        this.msgInsertions = new HashSet<>(0);
        this.children = new HashSet<>(0);
        this.id = id;
        this.msgCatId = msgCatId;
        this.msgId = msgId;
        this.msgInsertions = msgInsertions;
        this.childrenCount = childrenCount;
        this.children = children;
        this.msgContext = msgContext;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getMsgCatId()
    {
        return msgCatId;
    }

    public void setMsgCatId(String msgCatId)
    {
        this.msgCatId = msgCatId;
    }

    public long getMsgId()
    {
        return msgId;
    }

    public void setMsgId(long msgId)
    {
        this.msgId = msgId;
    }

    public Set<ScmChangeMessageInsertions> getMsgInsertions()
    {
        return msgInsertions;
    }

    public void setMsgInsertions(Set<ScmChangeMessageInsertions> msgInsertions)
    {
        this.msgInsertions = msgInsertions;
    }

    public Integer getChildrenCount()
    {
        return childrenCount;
    }

    /**
     * Stores the count only; the children set is left as it was, so the two can disagree.
     */
    public void setChildrenCount(Integer childrenCount)
    {
        this.childrenCount = childrenCount;
    }

    public Set<ScmMessage> getChildren()
    {
        return children;
    }

    public void setChildren(Set<ScmMessage> children)
    {
        this.children = children;
    }

    public ScmMessageContext getMsgContext()
    {
        return msgContext;
    }

    public void setMsgContext(ScmMessageContext msgContext)
    {
        this.msgContext = msgContext;
    }
}
