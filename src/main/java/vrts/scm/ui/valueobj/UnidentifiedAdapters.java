/*
 * Holds an adapter record made of an integer id, an FC node name and a vendor name as a
 * serializable bean. The three constructors set none, the first two, or all three fields. Each
 * getter returns its field unchanged and each setter replaces it.
 */
package vrts.scm.ui.valueobj;

import java.io.Serializable;

public class UnidentifiedAdapters implements Serializable {

	private Integer id;
	private String fcNodeName;
	private String vendorName;

	public UnidentifiedAdapters() {
	}

	/**
	 * Leaves vendorName null, so getVendorName returns null until setVendorName is called.
	 */
	public UnidentifiedAdapters(Integer id, String fcNodeName) {
		this.id = id;
		this.fcNodeName = fcNodeName;
	}

	public UnidentifiedAdapters(Integer id, String fcNodeName, String vendorName) {
		this.id = id;
		this.fcNodeName = fcNodeName;
		this.vendorName = vendorName;
	}

	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getFcNodeName() {
		return this.fcNodeName;
	}

	public void setFcNodeName(String fcNodeName) {
		this.fcNodeName = fcNodeName;
	}

	public String getVendorName() {
		return this.vendorName;
	}

	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}

}
