/*
 * Holds a managed host's id, host name, last update time and agent condition as a serializable
 * bean whose constructors and accessors only copy references, with no validation.
 */
package vrts.scm.ui.valueobj;

import java.io.Serializable;
import java.util.Date;

/**
 * Value object class for managed host
 */
@SuppressWarnings("unused")
public class ManagedHost implements Serializable {
	private java.lang.String id;

	private java.lang.String hostName;

	private java.util.Date lastUpdateTime;
	
	private java.lang.String agentCondition; 

	
	public ManagedHost(){
	}

	/**
	 * Sets just the id; hostName, lastUpdateTime and agentCondition remain null until their
	 * setters are called.
	 */
	public ManagedHost(java.lang.String id) {
		super();
		this.id = id;
	}

	/**
	 * All parameters constructor
	 *
	 */
	public ManagedHost(java.lang.String id, java.lang.String hostName, java.util.Date lastUpdateTime, java.lang.String agentCondition) {
		super();
		this.id = id;
		this.hostName = hostName;
		this.lastUpdateTime = lastUpdateTime;
		this.agentCondition = agentCondition;
	}
	
	public java.lang.String getId() {
		return id;
	}

	public void setId(java.lang.String id) {
		this.id = id;
	}

	public java.lang.String getHostName() {
		return hostName;
	}

	public void setHostName(java.lang.String hostName) {
		this.hostName = hostName;
	}

	/**
	 * Returns the stored Date itself, so a caller that mutates it alters this host's value.
	 */
	public java.util.Date getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(java.util.Date lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}
	
	public java.lang.String getAgentCondition() { 
		return agentCondition; 
		}	
		
	public void setAgentCondition(java.lang.String agentCondition) { 
		this.agentCondition = agentCondition; }	
}
