/*
 * Pairs two Integer values, conditionSet and policy, in a serializable holder with a no-argument
 * constructor, a two-argument constructor and plain accessors.
 */
package vrts.scm.ui.valueobj;

import java.io.Serializable;

public class GeneratedConditionSetId implements Serializable {

	private Integer conditionSet;
	private Integer policy;

	/**
	 * Leaves both values null until the setters are called.
	 */
	public GeneratedConditionSetId() {

	}

	public GeneratedConditionSetId(Integer conditionSet, Integer policy) {
		this.conditionSet = conditionSet;
		this.policy = policy;
	}

	public Integer getConditionSet() {
		return conditionSet;
	}

	public void setConditionSet(Integer conditionSet) {
		this.conditionSet = conditionSet;
	}

	public Integer getPolicy() {
		return policy;
	}

	public void setPolicy(Integer policy) {
		this.policy = policy;
	}

}
