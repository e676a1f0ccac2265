/*
 * Holds one policy condition as a mutable bean: descriptive strings, rule and scope labels,
 * operator and value type, flags, a set of ConditionValue entries and a link to its Policy. None
 * of the three constructors checks its input. Every getter and setter passes the stored reference
 * straight through, so callers share whatever objects they pass in or read out.
 */
package vrts.scm.ui.valueobj;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class Condition
implements Serializable {
    private Integer id;
    private String description;
    private String ruleName;
    private String ruleCategory;
    private String scopeObjType;
    /**
     * condOpList and valTypesList are kept as single strings. Nothing here splits or checks them,
     * so their format is set by whatever code fills them.
     */
    private String condOpList;
    private String valTypesList;
    /**
     * Read through isIsPrecondition and written through setIsPrecondition, so bean tools see this
     * property as isPrecondition; renaming either accessor changes that property name.
     */
    private boolean isPrecondition;
    /**
     * Held only as a number, with no object reference beside it.
     */
    private Integer policyCondition_Set;
    private boolean isDefaultCondition;
    private boolean editable;
    private String operator;
    private String valueType;
    /**
     * Starts as an empty set, so objects built by the no-arg or four-argument constructor return
     * an empty set rather than null.
     */
    private Set<ConditionValue> condValList = new HashSet<ConditionValue>(0);
    private Policy policy;

    public Condition() {
    }

    /**
     * Leaves every string field, operator, valueType and policy null, editable false, and
     * condValList at its empty default.
     */
    public Condition(Integer id, boolean isPrecondition, Integer policyCondition_Set, boolean isDefaultCondition) {
        this.id = id;
        this.isPrecondition = isPrecondition;
        this.policyCondition_Set = policyCondition_Set;
        this.isDefaultCondition = isDefaultCondition;
    }

    /**
     * Assigns each argument as given. Passing null for condValList replaces the empty default, and
     * getCondValList then returns null.
     */
    public Condition(Integer id, String description, String ruleName, String ruleCategory, String scopeObjType, String condOpList, String valTypesList, boolean isPrecondition, Integer policyCondition_Set, boolean isDefaultCondition, boolean editable, String operator, String valueType, Set<ConditionValue> condValList, Policy policy) {
        this.id = id;
        this.description = description;
        this.ruleName = ruleName;
        this.ruleCategory = ruleCategory;
        this.scopeObjType = scopeObjType;
        this.condOpList = condOpList;
        this.valTypesList = valTypesList;
        this.isPrecondition = isPrecondition;
        this.policyCondition_Set = policyCondition_Set;
        this.isDefaultCondition = isDefaultCondition;
        this.editable = editable;
        this.operator = operator;
        this.valueType = valueType;
        this.condValList = condValList;
        this.policy = policy;
    }

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRuleName() {
        return this.ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public String getRuleCategory() {
        return this.ruleCategory;
    }

    public void setRuleCategory(String ruleCategory) {
        this.ruleCategory = ruleCategory;
    }

    public String getScopeObjType() {
        return this.scopeObjType;
    }

    public void setScopeObjType(String scopeObjType) {
        this.scopeObjType = scopeObjType;
    }

    public String getCondOpList() {
        return this.condOpList;
    }

    public void setCondOpList(String condOpList) {
        this.condOpList = condOpList;
    }

    public String getValTypesList() {
        return this.valTypesList;
    }

    public void setValTypesList(String valTypesList) {
        this.valTypesList = valTypesList;
    }

    public boolean isIsPrecondition() {
        return this.isPrecondition;
    }

    public void setIsPrecondition(boolean isPrecondition) {
        this.isPrecondition = isPrecondition;
    }

    public Integer getPolicyCondition_Set() {
        return this.policyCondition_Set;
    }

    public void setPolicyCondition_Set(Integer policyCondition_Set) {
        this.policyCondition_Set = policyCondition_Set;
    }

    public boolean isIsDefaultCondition() {
        return this.isDefaultCondition;
    }

    public void setIsDefaultCondition(boolean isDefaultCondition) {
        this.isDefaultCondition = isDefaultCondition;
    }

    public boolean isEditable() {
        return this.editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public String getOperator() {
        return this.operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getValueType() {
        return this.valueType;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    /**
     * Returns the live set, so adding to it changes this condition; duplicates are dropped
     * according to ConditionValue's equals and hashCode.
     */
    public Set<ConditionValue> getCondValList() {
        return this.condValList;
    }

    public void setCondValList(Set<ConditionValue> condValList) {
        this.condValList = condValList;
    }

    public Policy getPolicy() {
        return this.policy;
    }

    /**
     * Only assigns this field; the Policy side is not updated here.
     */
    public void setPolicy(Policy policy) {
        this.policy = policy;
    }
}
