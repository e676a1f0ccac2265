/*
 * Holds one change record: an id, source and timestamp, three Integer flags, several counts, a
 * link to an aggregate change, a message, and sets of child changes, effects, created and resolved
 * violations, plus sets of related-change, violation and affected-object ids. The counts are
 * separate fields and nothing computes them from the sets, so a bean can report childrenCount 3
 * while childChanges is empty. Each constructor starts every set as an empty HashSet, but the
 * setters and the full constructor replace a set by reference. A set field can therefore end up
 * null or shared with the caller.
 */
package vrts.scm.ui.valueobj;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class BaseChange
    implements Serializable
{

    private String id;
    private String changeSource;
    private Date timeStamp;
    /**
     * isAggrChange, isEffect and isImpact are Integer flags that nothing here interprets, so null,
     * 0 and any other value pass through unchanged.
     */
    private Integer isAggrChange;
    private Integer isEffect;
    private Integer isImpact;
    /**
     * Each count holds only what a constructor or setter last stored. effectsCount,
     * createdViolationCount and childrenCount are not derived from effects, createdViolations or
     * childChanges, and changing a set leaves its count as it was.
     */
    private Integer effectsCount;
    private Integer impactsCount;
    private Integer createdViolationCount;
    private Integer createdUnresolvedViolationCount;
    private Integer clearedViolationCount;
    private Integer childrenCount;
    /**
     * setAggChange only stores this reference and touches no other object, so setting it does not
     * place this change in the aggregate's childChanges set.
     */
    private ScmChange aggChange;
    private Set<ScmChange> childChanges;
    private ScmMessage scmMessage;
    private Set<ScmChange> effects;
    private Set<Violation> createdViolations;
    private Set<Violation> resolvedViolations;
    /**
     * These id sets sit alongside the object sets and are kept apart from them; as HashSets they
     * drop duplicates, so adding the same id twice leaves one entry.
     */
    private Set<String> relatedChangeIds;
    private Set<String> violationIds;
    private Set<String> affectedObjectIds;

    /**
     * Starts every set as an empty HashSet so getters return non-null collections that callers can
     * add to directly; every scalar field stays null.
     */
    public BaseChange()
    {
        childChanges = new HashSet<>(0);
        effects = new HashSet<>(0);
        createdViolations = new HashSet<>(0);
        resolvedViolations = new HashSet<>(0);
        relatedChangeIds = new HashSet<>(0);
        violationIds = new HashSet<>(0);
        affectedObjectIds = new HashSet<>(0);
    }

    /**
     * Fills only the id and four counts and leaves the sets empty. For example, new
     * BaseChange("c1", 2, 1, 0, 3) reports getChildrenCount() as 3 while getChildChanges().size()
     * is 0.
     */
    public BaseChange(String id, Integer createdViolationCount, Integer createdUnresolvedViolationCount, Integer clearedViolationCount, Integer childrenCount)
    {
        childChanges = new HashSet<>(0);
        effects = new HashSet<>(0);
        createdViolations = new HashSet<>(0);
        resolvedViolations = new HashSet<>(0);
        relatedChangeIds = new HashSet<>(0);
        violationIds = new HashSet<>(0);
        affectedObjectIds = new HashSet<>(0);
        this.id = id;
        this.createdViolationCount = createdViolationCount;
        this.createdUnresolvedViolationCount = createdUnresolvedViolationCount;
        this.clearedViolationCount = clearedViolationCount;
        this.childrenCount = childrenCount;
    }

    public BaseChange(String id, String changeSource, Date timeStamp, Integer isAggrChange, Integer isEffect, Integer isImpact, Integer effectsCount, Integer impactsCount, 
            Integer createdViolationCount, Integer createdUnresolvedViolationCount, Integer clearedViolationCount, Integer childrenCount, ScmChange aggChange, Set<ScmChange> childChanges, ScmMessage scmMessage, 
            Set<ScmChange> effects, Set<Violation> createdViolations, Set<Violation> resolvedViolations, Set<String> relatedChangeIds, Set<String> violationIds, Set<String> affectedObjectIds)
    {
        // These empty sets are overwritten a few statements later by the parameters, so passing
        // null for any set argument leaves that field null despite the defaults.
        this.childChanges = new HashSet<>(0);
        this.effects = new HashSet<>(0);
        this.createdViolations = new HashSet<>(0);
        this.resolvedViolations = new HashSet<>(0);
        this.relatedChangeIds = new HashSet<>(0);
        this.violationIds = new HashSet<>(0);
        this.affectedObjectIds = new HashSet<>(0);
        this.id = id;
        this.changeSource = changeSource;
        this.timeStamp = timeStamp;
        this.isAggrChange = isAggrChange;
        this.isEffect = isEffect;
        this.isImpact = isImpact;
        this.effectsCount = effectsCount;
        this.impactsCount = impactsCount;
        this.createdViolationCount = createdViolationCount;
        this.createdUnresolvedViolationCount = createdUnresolvedViolationCount;
        this.clearedViolationCount = clearedViolationCount;
        this.childrenCount = childrenCount;
        this.aggChange = aggChange;
        // Each set is stored by reference, not copied. Adding to the caller's set after
        // construction changes this bean, and one set passed to several beans is shared among
        // them.
        this.childChanges = childChanges;
        this.scmMessage = scmMessage;
        this.effects = effects;
        this.createdViolations = createdViolations;
        this.resolvedViolations = resolvedViolations;
        this.relatedChangeIds = relatedChangeIds;
        this.violationIds = violationIds;
        this.affectedObjectIds = affectedObjectIds;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getChangeSource()
    {
        return changeSource;
    }

    public void setChangeSource(String changeSource)
    {
        this.changeSource = changeSource;
    }

    public Date getTimeStamp()
    {
        return timeStamp;
    }

    public void setTimeStamp(Date timeStamp)
    {
        this.timeStamp = timeStamp;
    }

    public Integer getIsAggrChange()
    {
        return isAggrChange;
    }

    public void setIsAggrChange(Integer isAggrChange)
    {
        this.isAggrChange = isAggrChange;
    }

    public Integer getIsEffect()
    {
        return isEffect;
    }

    public void setIsEffect(Integer isEffect)
    {
        this.isEffect = isEffect;
    }

    public Integer getIsImpact()
    {
        return isImpact;
    }

    public void setIsImpact(Integer isImpact)
    {
        this.isImpact = isImpact;
    }

    public Integer getEffectsCount()
    {
        return effectsCount;
    }

    public void setEffectsCount(Integer effectsCount)
    {
        this.effectsCount = effectsCount;
    }

    public Integer getImpactsCount()
    {
        return impactsCount;
    }

    public void setImpactsCount(Integer impactsCount)
    {
        this.impactsCount = impactsCount;
    }

    public Integer getCreatedViolationCount()
    {
        return createdViolationCount;
    }

    public void setCreatedViolationCount(Integer createdViolationCount)
    {
        this.createdViolationCount = createdViolationCount;
    }

    public Integer getCreatedUnresolvedViolationCount()
    {
        return createdUnresolvedViolationCount;
    }

    public void setCreatedUnresolvedViolationCount(Integer createdUnresolvedViolationCount)
    {
        this.createdUnresolvedViolationCount = createdUnresolvedViolationCount;
    }

    public Integer getClearedViolationCount()
    {
        return clearedViolationCount;
    }

    public void setClearedViolationCount(Integer clearedViolationCount)
    {
        this.clearedViolationCount = clearedViolationCount;
    }

    public Integer getChildrenCount()
    {
        return childrenCount;
    }

    public void setChildrenCount(Integer childrenCount)
    {
        this.childrenCount = childrenCount;
    }

    public ScmChange getAggChange()
    {
        return aggChange;
    }

    public void setAggChange(ScmChange aggChange)
    {
        this.aggChange = aggChange;
    }

    /**
     * Returns the live set, so callers who add or remove elements change this bean; it returns
     * null if null was stored.
     */
    public Set<ScmChange> getChildChanges()
    {
        return childChanges;
    }

    /**
     * Replaces the set reference and leaves childrenCount as it was; passing null makes
     * getChildChanges return null.
     */
    public void setChildChanges(Set<ScmChange> childChanges)
    {
        this.childChanges = childChanges;
    }

    public ScmMessage getScmMessage()
    {
        return scmMessage;
    }

    public void setScmMessage(ScmMessage scmMessage)
    {
        this.scmMessage = scmMessage;
    }

    public Set<ScmChange> getEffects()
    {
        return effects;
    }

    public void setEffects(Set<ScmChange> effects)
    {
        this.effects = effects;
    }

    public Set<Violation> getCreatedViolations()
    {
        return createdViolations;
    }

    /**
     * Stores the given set by reference and leaves createdViolationCount and
     * createdUnresolvedViolationCount unchanged.
     */
    public void setCreatedViolations(Set<Violation> createdViolations)
    {
        this.createdViolations = createdViolations;
    }

    public Set<Violation> getResolvedViolations()
    {
        return resolvedViolations;
    }

    public void setResolvedViolations(Set<Violation> resolvedViolations)
    {
        this.resolvedViolations = resolvedViolations;
    }

    public Set<String> getRelatedChangeIds()
    {
        return relatedChangeIds;
    }

    public void setRelatedChangeIds(Set<String> relatedChangeIds)
    {
        this.relatedChangeIds = relatedChangeIds;
    }

    public Set<String> getViolationIds()
    {
        return violationIds;
    }

    public void setViolationIds(Set<String> violationIds)
    {
        this.violationIds = violationIds;
    }

    public Set<String> getAffectedObjectIds()
    {
        return affectedObjectIds;
    }

    public void setAffectedObjectIds(Set<String> affectedObjectIds)
    {
        this.affectedObjectIds = affectedObjectIds;
    }
}
