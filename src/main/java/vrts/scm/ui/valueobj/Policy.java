/*
 * Plain data holder with no logic: each getter returns exactly the object its setter stored. A
 * caller that changes a returned set or Date therefore changes the policy itself. The three sets
 * start empty, while every Integer, String and Date, counts included, starts null.
 * PolicyConditionsPage reads the conditions of a loaded policy to fill its form.
 */
package vrts.scm.ui.valueobj;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.io.Serializable;

/**
 * A policy: its properties, its conditions (also grouped into condition sets), the object types it may be applied to, the counts of its active and inactive scopes and of its unresolved violations; for the Policies page also its scope and violation counts and its creation and last change times.
 */
public class Policy implements Serializable {
    private Integer id;
    private String name;
    private String description;
    private String type;
    private String email;
    /**
     * A primitive, so a policy is disabled until setEnabled(true) is called.
     */
    private boolean enabled;
    /**
     * Boxed, so an unset value stays null rather than 0.
     */
    private Integer criticality;
    private Integer rto;
    /**
     * The counts are kept exactly as given; nothing here derives one count from another.
     */
    private Integer activeScopeCount;
    private Integer inactiveScopeCount;
    private Integer unresolvedViolationCount;
    private Integer violationCount;
    private Integer scopeCount;
    /**
     * Dates are mutable and are stored and returned as the same object.
     */
    private Date createTime;
    private Date lastModTime;
    private Date lastScopeModTime;
    /**
     * Starts as an empty set, so a new policy can be iterated without a null check; after
     * setConditions(null) the getter returns null.
     */
    private Set<Condition> conditions = new HashSet<Condition>(0);
    /**
     * A set separate from conditions; nothing here keeps the two in step when one changes.
     */
    private Set<ConditionSet> conditionSets = new HashSet<ConditionSet>(0);
    /**
     * Plain strings compared by value, so a name added twice is kept once.
     */
    private Set<String> allowedScopes = new HashSet<String>(0);

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Integer getCriticality() {
        return this.criticality;
    }

    public void setCriticality(Integer criticality) {
        this.criticality = criticality;
    }

    public Integer getRto() {
        return this.rto;
    }

    public void setRto(Integer rto) {
        this.rto = rto;
    }

    public Integer getActiveScopeCount() {
        return this.activeScopeCount;
    }

    public void setActiveScopeCount(Integer activeScopeCount) {
        this.activeScopeCount = activeScopeCount;
    }

    public Integer getInactiveScopeCount() {
        return this.inactiveScopeCount;
    }

    public void setInactiveScopeCount(Integer inactiveScopeCount) {
        this.inactiveScopeCount = inactiveScopeCount;
    }

    public Integer getUnresolvedViolationCount() {
        return this.unresolvedViolationCount;
    }

    public void setUnresolvedViolationCount(Integer unresolvedViolationCount) {
        this.unresolvedViolationCount = unresolvedViolationCount;
    }

    public Set<Condition> getConditions() {
        return this.conditions;
    }

    public void setConditions(Set<Condition> conditions) {
        this.conditions = conditions;
    }

    public Set<ConditionSet> getConditionSets() {
        return this.conditionSets;
    }

    public void setConditionSets(Set<ConditionSet> conditionSets) {
        this.conditionSets = conditionSets;
    }

    public Set<String> getAllowedScopes() {
        return this.allowedScopes;
    }

    public void setAllowedScopes(Set<String> allowedScopes) {
        this.allowedScopes = allowedScopes;
    }

    public Integer getViolationCount() {
        return this.violationCount;
    }

    public void setViolationCount(Integer violationCount) {
        this.violationCount = violationCount;
    }

    public Integer getScopeCount() {
        return this.scopeCount;
    }

    public void setScopeCount(Integer scopeCount) {
        this.scopeCount = scopeCount;
    }

    public Date getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getLastModTime() {
        return this.lastModTime;
    }

    public void setLastModTime(Date lastModTime) {
        this.lastModTime = lastModTime;
    }

    public Date getLastScopeModTime() {
        return this.lastScopeModTime;
    }

    public void setLastScopeModTime(Date lastScopeModTime) {
        this.lastScopeModTime = lastScopeModTime;
    }
}
