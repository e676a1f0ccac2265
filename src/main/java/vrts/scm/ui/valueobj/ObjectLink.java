/*
 * Describes a link to a stored object as a serializable bean: an id, a display name, a table name,
 * a type, two separate keys and an instance number. Values pass unchanged through the constructors
 * and accessors, and nothing here ties objectKey to dbObjectKey.
 */
package vrts.scm.ui.valueobj;

import java.io.Serializable;

/**
* Value object class for an object link
*/
@SuppressWarnings("unused")
public class ObjectLink implements Serializable {
	private java.lang.String id;
	
	private java.lang.String displayName;

	private java.lang.String objectTableName;

	private java.lang.String objectType;

	private java.lang.String objectKey;

	/**
	 * This field is boxed, so it is null when either of the shorter constructors is used, and
	 * unboxing it then throws NullPointerException.
	 */
	private java.lang.Integer instanceNum;
	
	private java.lang.String dbObjectKey;
	
	/**
	 * Creates a link with every field null.
	 */
	public ObjectLink(){
	}

	/**
	 * Sets only id, objectTableName and objectType; displayName, objectKey, instanceNum and
	 * dbObjectKey stay null.
	 */
	public ObjectLink(java.lang.String id, java.lang.String objectTableName,
			java.lang.String objectType) {
		super();
		this.id = id;
		this.objectTableName = objectTableName;
		this.objectType = objectType;
	}
	
	/**
	 * All parameters constructor
	 */
	public ObjectLink(java.lang.String id, java.lang.String displayName,
			java.lang.String objectTableName, java.lang.String objectType,
			java.lang.String objectKey, java.lang.Integer instanceNum, java.lang.String dbObjectKey) {
		super();
		this.id = id;
		this.displayName = displayName;
		this.objectTableName = objectTableName;
		this.objectType = objectType;
		this.objectKey = objectKey;
		this.instanceNum = instanceNum;
		this.dbObjectKey = dbObjectKey;
	}
	
	public java.lang.String getId() {
		return id;
	}

	public void setId(java.lang.String id) {
		this.id = id;
	}

	public java.lang.String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(java.lang.String displayName) {
		this.displayName = displayName;
	}

	public java.lang.String getObjectTableName() {
		return objectTableName;
	}

	public void setObjectTableName(java.lang.String objectTableName) {
		this.objectTableName = objectTableName;
	}

	public java.lang.String getObjectType() {
		return objectType;
	}

	public void setObjectType(java.lang.String objectType) {
		this.objectType = objectType;
	}

	public java.lang.String getObjectKey() {
		return objectKey;
	}

	public void setObjectKey(java.lang.String objectKey) {
		this.objectKey = objectKey;
	}

	public java.lang.Integer getInstanceNum() {
		return instanceNum;
	}

	public void setInstanceNum(java.lang.Integer instanceNum) {
		this.instanceNum = instanceNum;
	}

	/**
	 * Kept apart from objectKey, so updating one key does not update the other.
	 */
	public java.lang.String getDbObjectKey() {
		return dbObjectKey;
	}

	public void setDbObjectKey(java.lang.String dbObjectKey) {
		this.dbObjectKey = dbObjectKey;
	}
	
	
}
