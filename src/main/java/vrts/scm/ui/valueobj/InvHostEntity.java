/*
 * Holds a String id of its own, plus an id and a name for each of host, HBA and HBA port, as a
 * mutable, serializable bean. Values are stored and returned exactly as given.
 */
package vrts.scm.ui.valueobj;

import java.io.Serializable;

/**
 * InvHostEntity
 */
public class InvHostEntity implements Serializable {

	private String id;
	/**
	 * Ids and names are held independently, so changing hostId does not change hostName, and the
	 * same holds for the HBA and port pairs.
	 */
	private Integer hostId;
	private Integer hbaId;
	private Integer hbaPortId;
	private String  hostName;
	private String  hbaName;
	private String 	hbaPortName;

	public InvHostEntity() {
	}

	/**
	 * Sets the host id but not the host name, and the HBA and port names but not their ids, so
	 * hbaId, hbaPortId and hostName stay null.
	 */
	public InvHostEntity(String id, Integer hostId, String hbaName, String hbaPortName) {
		this.id = id;
		this.hostId = hostId;
		this.hbaName = hbaName;
		this.hbaPortName = hbaPortName;
	}

	public InvHostEntity(String id, Integer hostId, Integer hbaId, Integer hbaPortId, String hostName, String hbaName, String hbaPortName) {
		this.id = id;
		this.hostId = hostId;
		this.hbaId = hbaId;
		this.hbaPortId = hbaPortId;
		this.hostName = hostName;
		this.hbaName = hbaName; 
		this.hbaPortName = hbaPortName;
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Integer getHostId() {
		return this.hostId;
	}

	public void setHostId(Integer hostId) {
		this.hostId = hostId;
	}

	public Integer getHbaId() {
		return this.hbaId;
	}

	public void setHbaId(Integer hbaId) {
		this.hbaId = hbaId;
	}

	public Integer getHbaPortId() {
		return this.hbaPortId;
	}

	public void setHbaPortId(Integer hbaPortId) {
		this.hbaPortId = hbaPortId;
	}

	public String getHostName() {
		return this.hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getHbaName() {
		return this.hbaName;
	}

	public void setHbaName(String hbaName) {
		this.hbaName = hbaName;
	}

	public String getHbaPortName() {
		return this.hbaPortName;
	}

	public void setHbaPortName(String hbaPortName) {
		this.hbaPortName = hbaPortName;
	}
}
