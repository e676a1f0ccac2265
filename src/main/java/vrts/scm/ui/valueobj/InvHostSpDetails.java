/*
 * Holds one record with a String id, a name, a pool id and three BigInteger storage figures, as a
 * mutable, serializable bean with direct getters and setters.
 */
package vrts.scm.ui.valueobj;

import java.io.Serializable;
import java.math.BigInteger;

/**
 * InvHostSpDetails
 */
public class InvHostSpDetails  implements Serializable {

	private String id;
	private String spName;
	private String poolId;
	/**
	 * Used, free and total storage are three independent values, and none is computed from the
	 * others. A caller updating one must update the rest itself.
	 */
	private BigInteger usedStorage;
	private BigInteger freeStorage;
	private BigInteger totalStorage;

	public InvHostSpDetails() {
	}

	/**
	 * Fills only id; the name, the pool id and all three storage values stay null.
	 */
	public InvHostSpDetails(String id) {
		this.id = id;
	}

	public InvHostSpDetails(String id, String spName, String poolId, BigInteger usedStorage, BigInteger freeStorage, BigInteger totalStorage) {
		this.id = id;
		this.spName = spName;
		this.poolId = poolId;
		this.usedStorage = usedStorage;
		this.freeStorage = freeStorage;
		this.totalStorage = totalStorage;
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSpName() {
		return this.spName;
	}

	public void setSpName(String spName) {
		this.spName = spName;
	}

	public String getPoolId() {
		return this.poolId;
	}

	public void setPoolId(String poolId) {
		this.poolId = poolId;
	}

	public BigInteger getUsedStorage() {
		return this.usedStorage;
	}

	public void setUsedStorage(BigInteger usedStorage) {
		this.usedStorage = usedStorage;
	}

	public BigInteger getFreeStorage() {
		return this.freeStorage;
	}

	public void setFreeStorage(BigInteger freeStorage) {
		this.freeStorage = freeStorage;
	}

	public BigInteger getTotalStorage() {
		return this.totalStorage;
	}

	public void setTotalStorage(BigInteger totalStorage) {
		this.totalStorage = totalStorage;
	}

}
