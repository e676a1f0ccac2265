/*
 * Chooses which changes count as children. Aggregate changes with children give those children,
 * changes with effects or impacts give their effects, and all others give an empty set.
 */
package vrts.scm.ui.valueobj;

import java.util.HashSet;
import java.util.Set;

public class ScmChange extends BaseChange {

	@Override
	public Set<ScmChange> getChildChanges() {
		
		// aggregate changes (flag value 1) list their own children
		if (getIsAggrChange().intValue() == 1 && 
			super.getChildrenCount() > 0) {
			return super.getChildChanges();
		}
		
		if (getEffectsCount() > 0 || getImpactsCount() > 0) {
			return super.getEffects();
		}
		
		return new HashSet<ScmChange>();
	}

	/**
	 * Uses the same three cases as getChildChanges, so the count matches that set's size.
	 */
	public Integer getChildCount() {
		
		if (getIsAggrChange().intValue() == 1 &&
			super.getChildrenCount() > 0) {
			return super.getChildrenCount();
		}
		
		if (getEffectsCount() > 0 || getImpactsCount() > 0) {
			return super.getEffects().size();
		}
		
		return 0;
	}

}
