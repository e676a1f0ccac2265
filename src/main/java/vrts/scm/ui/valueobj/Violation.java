/*
 * Carries one violation record as a serializable bean: its creation and resolution times,
 * criticality, state, rule and policy details, a message, and links and keys to affected objects.
 * It also keeps the display names of those objects and four sets: applications, application keys,
 * created changes and resolved changes. Nothing is computed; each getter returns its field and
 * each setter replaces it, with no checks between fields, so callers decide which fields get
 * filled. The sets start empty but are shared by reference with whoever sets or reads them.
 */
package vrts.scm.ui.valueobj;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class Violation implements Serializable {

	private String id;
	private Date timeCreated;
	private Date timeResolved;
	private Integer criticality;
	private Integer state;
	private String ruleName;
	private Integer policyId;
	private String policyName;
	private Integer rto;
	private String category;
	private ScmMessage scmMessage;
	private Integer hostObjLink;
	private Integer diskObjLink;
	private String hostObjKey;
	private String lunObjKey;
	private String switchObjKey;
	private String arrayObjKey;
	private String hbaObjKey;
	private String affectedHost;
	private String affectedLUN;
	private String affectedSwitch;
	private String affectedArray;
	private String affectedHBA;
	/**
	 * Starts as an empty set, so a Violation built by the no-argument or id-only constructor
	 * returns an empty set rather than null; the full constructor and setApplications replace it
	 * with whatever is passed, including null.
	 */
	private Set<ObjectLink> applications = new HashSet<ObjectLink>(0);
	private String affectedApp;
	/**
	 * Same rule as applications: empty until replaced, and a null passed to the full constructor
	 * or setter is kept as null.
	 */
	private Set<String> appObjKeys = new HashSet<String>(0);
	/**
	 * Empty by default; the full constructor overwrites it, so a null argument there discards the
	 * default empty set.
	 */
	private Set<ScmChange> createdChanges = new HashSet<ScmChange>(0);
	private Set<ScmChange> resolvedChanges = new HashSet<ScmChange>(0);

	/**
	 * Leaves every scalar field null and the four sets empty, so the bean can be filled entirely
	 * through setters.
	 */
	public Violation() {
		
	}
	
	/**
	 * Sets only the id; all other scalar fields stay null and the sets stay empty.
	 */
	public Violation(String id) {
		this.id = id;
	}

	/**
	 * Assigns every field from its argument in declaration order without copying or null checks,
	 * so the four set arguments become this object's own sets and later changes the caller makes
	 * through them show up in this Violation.
	 */
	public Violation(String id, Date timeCreated, Date timeResolved, Integer criticality, Integer state,
	                 String ruleName, Integer policyId, String policyName, Integer rto, String category,
	                 ScmMessage scmMessage, Integer hostObjLink, Integer diskObjLink, String hostObjKey, String lunObjKey,
	                 String switchObjKey, String arrayObjKey, String hbaObjKey, String affectedHost, String affectedLUN,
	                 String affectedSwitch, String affectedArray, String affectedHBA, Set<ObjectLink> applications,
	                 String affectedApp, Set<String> appObjKeys, Set<ScmChange> createdChanges,
	                 Set<ScmChange> resolvedChanges) {
		this.id = id;
		this.timeCreated = timeCreated;
		this.timeResolved = timeResolved;
		this.criticality = criticality;
		this.state = state;
		this.ruleName = ruleName;
		this.policyId = policyId;
		this.policyName = policyName;
		this.rto = rto;
		this.category = category;
		this.scmMessage = scmMessage;
		this.hostObjLink = hostObjLink;
		this.diskObjLink = diskObjLink;
		this.hostObjKey = hostObjKey;
		this.lunObjKey = lunObjKey;
		this.switchObjKey = switchObjKey;
		this.arrayObjKey = arrayObjKey;
		this.hbaObjKey = hbaObjKey;
		this.affectedHost = affectedHost;
		this.affectedLUN = affectedLUN;
		this.affectedSwitch = affectedSwitch;
		this.affectedArray = affectedArray;
		this.affectedHBA = affectedHBA;
		this.applications = applications;
		this.affectedApp = affectedApp;
		this.appObjKeys = appObjKeys;
		this.createdChanges = createdChanges;
		this.resolvedChanges = resolvedChanges;
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Returns the stored Date itself, so changing it through the returned reference changes this
	 * violation's creation time.
	 */
	public Date getTimeCreated() {
		return this.timeCreated;
	}

	public void setTimeCreated(Date timeCreated) {
		this.timeCreated = timeCreated;
	}

	/**
	 * Null until set by the full constructor or by setTimeResolved.
	 */
	public Date getTimeResolved() {
		return this.timeResolved;
	}

	public void setTimeResolved(Date timeResolved) {
		this.timeResolved = timeResolved;
	}

	public Integer getCriticality() {
		return this.criticality;
	}

	public void setCriticality(Integer criticality) {
		this.criticality = criticality;
	}

	public Integer getState() {
		return this.state;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public String getRuleName() {
		return this.ruleName;
	}

	public void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}

	public Integer getPolicyId() {
		return this.policyId;
	}

	public void setPolicyId(Integer policyId) {
		this.policyId = policyId;
	}

	public String getPolicyName() {
		return this.policyName;
	}

	public void setPolicyName(String policyName) {
		this.policyName = policyName;
	}

	public Integer getRto() {
		return this.rto;
	}

	public void setRto(Integer rto) {
		this.rto = rto;
	}

	public String getCategory() {
		return this.category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public ScmMessage getScmMessage() {
		return this.scmMessage;
	}

	public void setScmMessage(ScmMessage scmMessage) {
		this.scmMessage = scmMessage;
	}

	public Integer getHostObjLink() {
		return this.hostObjLink;
	}

	public void setHostObjLink(Integer hostObjLink) {
		this.hostObjLink = hostObjLink;
	}

	public Integer getDiskObjLink() {
		return this.diskObjLink;
	}

	public void setDiskObjLink(Integer diskObjLink) {
		this.diskObjLink = diskObjLink;
	}

	public String getHostObjKey() {
		return this.hostObjKey;
	}

	public void setHostObjKey(String hostObjKey) {
		this.hostObjKey = hostObjKey;
	}

	public String getLunObjKey() {
		return this.lunObjKey;
	}

	public void setLunObjKey(String lunObjKey) {
		this.lunObjKey = lunObjKey;
	}

	public String getSwitchObjKey() {
		return this.switchObjKey;
	}

	public void setSwitchObjKey(String switchObjKey) {
		this.switchObjKey = switchObjKey;
	}

	public String getArrayObjKey() {
		return this.arrayObjKey;
	}

	public void setArrayObjKey(String arrayObjKey) {
		this.arrayObjKey = arrayObjKey;
	}

	public String getHbaObjKey() {
		return this.hbaObjKey;
	}

	public void setHbaObjKey(String hbaObjKey) {
		this.hbaObjKey = hbaObjKey;
	}

	public String getAffectedHost() {
		return this.affectedHost;
	}

	public void setAffectedHost(String affectedHost) {
		this.affectedHost = affectedHost;
	}

	public String getAffectedLUN() {
		return this.affectedLUN;
	}

	public void setAffectedLUN(String affectedLUN) {
		this.affectedLUN = affectedLUN;
	}

	public String getAffectedSwitch() {
		return this.affectedSwitch;
	}

	public void setAffectedSwitch(String affectedSwitch) {
		this.affectedSwitch = affectedSwitch;
	}

	public String getAffectedArray() {
		return this.affectedArray;
	}

	public void setAffectedArray(String affectedArray) {
		this.affectedArray = affectedArray;
	}

	public String getAffectedHBA() {
		return this.affectedHBA;
	}

	public void setAffectedHBA(String affectedHBA) {
		this.affectedHBA = affectedHBA;
	}

	/**
	 * Returns the live set rather than a copy, so adding to it changes this Violation directly.
	 */
	public Set<ObjectLink> getApplications() {
		return this.applications;
	}

	/**
	 * Stores the reference given; passing null makes getApplications return null afterwards.
	 */
	public void setApplications(Set<ObjectLink> applications) {
		this.applications = applications;
	}

	public String getAffectedApp() {
		return this.affectedApp;
	}

	public void setAffectedApp(String affectedApp) {
		this.affectedApp = affectedApp;
	}

	public Set<String> getAppObjKeys() {
		return this.appObjKeys;
	}

	public void setAppObjKeys(Set<String> appObjKeys) {
		this.appObjKeys = appObjKeys;
	}

	/**
	 * Returns the live set, so callers adding changes here modify this Violation's own set.
	 */
	public Set<ScmChange> getCreatedChanges() {
		return this.createdChanges;
	}

	public void setCreatedChanges(Set<ScmChange> createdChanges) {
		this.createdChanges = createdChanges;
	}

	public Set<ScmChange> getResolvedChanges() {
		return this.resolvedChanges;
	}

	/**
	 * Replaces the set reference; the previous set is no longer reachable from this object.
	 */
	public void setResolvedChanges(Set<ScmChange> resolvedChanges) {
		this.resolvedChanges = resolvedChanges;
	}

}
