/*
 * Holds an integer id, an agent ID string and number, a last-update time and a device-state string
 * as one mutable, serializable bean with a plain getter and setter per field and no validation.
 */
package vrts.scm.ui.valueobj;

import java.io.Serializable;
import java.util.Date;

public class AgentDevice
    implements Serializable
{

    /**
     * id and agentNum are Integer rather than int, so they stay null until set and callers can
     * tell an unset value from zero.
     */
    private Integer id;
    private String agentID;
    private Integer agentNum;
    private Date lastUpdateTime;
    private String deviceState;

    public AgentDevice()
    {
    }

    public AgentDevice(Integer id)
    {
        this.id = id;
    }

    public AgentDevice(Integer id, String agentID, Integer agentNum, Date lastUpdateTime, String deviceState)
    {
        this.id = id;
        this.agentID = agentID;
        this.agentNum = agentNum;
        this.lastUpdateTime = lastUpdateTime;
        this.deviceState = deviceState;
    }

    public Integer getId()
    {
        return id;
    }

    public void setId(Integer id)
    {
        this.id = id;
    }

    public String getAgentID()
    {
        return agentID;
    }

    public void setAgentID(String agentID)
    {
        this.agentID = agentID;
    }

    public Integer getAgentNum()
    {
        return agentNum;
    }

    public void setAgentNum(Integer agentNum)
    {
        this.agentNum = agentNum;
    }

    public Date getLastUpdateTime()
    {
        return lastUpdateTime;
    }

    /**
     * Stores the Date reference itself, so later changes to that Date object show through
     * getLastUpdateTime.
     */
    public void setLastUpdateTime(Date lastUpdateTime)
    {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getDeviceState()
    {
        return deviceState;
    }

    public void setDeviceState(String deviceState)
    {
        this.deviceState = deviceState;
    }
}
