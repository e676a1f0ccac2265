/*
 * Represents a scope as a serializable bean. It holds an id and description; references to a
 * policy, object link, host and disk; grouping numbers and four flags; timing and e-mail values; a
 * violation count; and a parent with a set of derived scopes. Constructors and accessors only
 * store and return references, so callers must build the parent and derived links and keep them
 * consistent themselves.
 */
package vrts.scm.ui.valueobj;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
* Value object class for Scope
*/
@SuppressWarnings("unused")
public class Scope implements Serializable {
	private java.lang.Integer id;

	private java.lang.String description;

	private Policy policy;

	private ObjectLink objLink;
	
	private BasicHost host;
	
	private StorageArrayLun lun;
	
	private java.lang.String objectClass;

	private java.lang.Integer objectGroupNum;

	private java.lang.Integer dynamicGroupNum;

	/**
	 * The four boolean flags default to false under the two shorter constructors.
	 */
	private boolean exclude;

	private boolean enabled;

	private boolean universal;

	private boolean scheduled;

	private java.lang.String universalObjectType;

	private java.util.Date appliedTime;

	private java.lang.String email;

	/**
	 * Held as a String, unlike appliedTime, which is a Date; this class does no parsing or
	 * formatting of either.
	 */
	private java.lang.String modifiedTime;
	
	/**
	 * Boxed Integer that stays null under the no-argument constructor, so unboxing it needs a null
	 * check.
	 */
	private java.lang.Integer unresolvedViolationCount;
	
	private java.lang.String displayName;
	
	private Scope parentScope;
	
	/**
	 * Starts as an empty set so that the two shorter constructors give a non-null collection.
	 * Scope does not override equals or hashCode, so the set tells members apart by identity, and
	 * two Scopes with the same id are both kept.
	 */
	private Set<Scope> derivedScopes = new HashSet<Scope>(0);
	

	
	/**
	 * Leaves every field null or false, except derivedScopes, which is the empty set.
	 */
	public Scope(){
	}
	
	/**
	 * Fills only id, unresolvedViolationCount and displayName; derivedScopes keeps its empty set.
	 */
	public Scope(java.lang.Integer id, java.lang.Integer unresolvedViolationCount, java.lang.String displayName){
		this.id = id;
		this.unresolvedViolationCount = unresolvedViolationCount;
		this.displayName = displayName;
	}
	
	public Scope(java.lang.Integer id, java.lang.String description,
			Policy policy, ObjectLink objLink, BasicHost host, StorageArrayLun lun, java.lang.String objectClass, java.lang.Integer objectGroupNum,
			java.lang.Integer dynamicGroupNum, boolean exclude, boolean enabled, boolean universal, boolean scheduled,
			java.lang.String universalObjectType, java.util.Date appliedTime, java.lang.String email,
			java.lang.String modifiedTime, java.lang.Integer unresolvedViolationCount, java.lang.String displayName, Scope parentScope, Set<Scope> derivedScopes) {
		super();
		this.id = id;
		this.description = description;
		this.policy = policy;
		this.objLink = objLink;
		this.host = host;
		this.lun = lun;
		this.objectClass = objectClass;
		this.objectGroupNum = objectGroupNum;
		this.dynamicGroupNum = dynamicGroupNum;
		this.exclude = exclude;
		this.enabled = enabled;
		this.universal = universal;
		this.scheduled = scheduled;
		this.universalObjectType = universalObjectType;
		this.appliedTime = appliedTime;
		this.email = email;
		this.modifiedTime = modifiedTime;
		this.unresolvedViolationCount = unresolvedViolationCount;
		this.displayName = displayName;
		this.parentScope = parentScope;
		// Stores the caller's set itself, replacing the empty default. A null argument leaves
		// derivedScopes null, and later changes to the caller's set show up here.
		this.derivedScopes = derivedScopes;
	}
	
	public java.lang.Integer getId() {
		return id;
	}

	public void setId(java.lang.Integer id) {
		this.id = id;
	}

	public java.lang.String getDescription() {
		return description;
	}

	public void setDescription(java.lang.String description) {
		this.description = description;
	}

	public Policy getPolicy() {
		return policy;
	}

	public void setPolicy(Policy policy) {
		this.policy = policy;
	}

	public ObjectLink getObjLink() {
		return objLink;
	}

	public void setObjLink(ObjectLink objLink) {
		this.objLink = objLink;
	}

	public BasicHost getHost() {
		return host;
	}

	public void setHost(BasicHost host) {
		this.host = host;
	}

	public StorageArrayLun getLun() {
		return lun;
	}

	public void setLun(StorageArrayLun lun) {
		this.lun = lun;
	}

	public java.lang.String getObjectClass() {
		return objectClass;
	}

	public void setObjectClass(java.lang.String objectClass) {
		this.objectClass = objectClass;
	}

	public java.lang.Integer getObjectGroupNum() {
		return objectGroupNum;
	}

	public void setObjectGroupNum(java.lang.Integer objectGroupNum) {
		this.objectGroupNum = objectGroupNum;
	}

	public java.lang.Integer getDynamicGroupNum() {
		return dynamicGroupNum;
	}

	public void setDynamicGroupNum(java.lang.Integer dynamicGroupNum) {
		this.dynamicGroupNum = dynamicGroupNum;
	}

	public boolean isExclude() {
		return exclude;
	}

	public void setExclude(boolean exclude) {
		this.exclude = exclude;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isUniversal() {
		return universal;
	}

	public void setUniversal(boolean universal) {
		this.universal = universal;
	}

	public boolean isScheduled() {
		return scheduled;
	}

	public void setScheduled(boolean scheduled) {
		this.scheduled = scheduled;
	}

	public java.lang.String getUniversalObjectType() {
		return universalObjectType;
	}

	public void setUniversalObjectType(java.lang.String universalObjectType) {
		this.universalObjectType = universalObjectType;
	}

	public java.util.Date getAppliedTime() {
		return appliedTime;
	}

	public void setAppliedTime(java.util.Date appliedTime) {
		this.appliedTime = appliedTime;
	}

	public java.lang.String getEmail() {
		return email;
	}

	public void setEmail(java.lang.String email) {
		this.email = email;
	}

	public java.lang.String getModifiedTime() {
		return modifiedTime;
	}

	public void setModifiedTime(java.lang.String modifiedTime) {
		this.modifiedTime = modifiedTime;
	}
	
	public java.lang.Integer getUnresolvedViolationCount() {
		return unresolvedViolationCount;
	}
	
	public void setUnresolvedViolationCount(java.lang.Integer unresolvedViolationCount) {
		this.unresolvedViolationCount = unresolvedViolationCount;
	}
	
	public java.lang.String getDisplayName() {
		return displayName;
	}
	
    public void setDisplayName(java.lang.String displayName) {
    	this.displayName = displayName;
    }
    
    public Scope getParentScope() {
    	return parentScope;
    }
    
    /**
     * Sets only this side of the link. The parent's derivedScopes is not updated, so both must be
     * changed together to keep the tree consistent.
     */
    public void setParentScope(Scope parentScope) {
    	this.parentScope = parentScope;
    }
    
    /**
     * Returns the live set, so adding to it changes this scope directly.
     */
    public Set<Scope> getDerivedScopes() {
    	return derivedScopes;
    }
    
    public void setDerivedScopes(Set<Scope> derivedScopes) {
    	this.derivedScopes = derivedScopes;
    }
	
}
