/*
 * Defines ConditionSetId equality from conditionSet and policy, and hashes conditionSet alone.
 */
package vrts.scm.ui.valueobj;

public class ConditionSetId
   extends GeneratedConditionSetId {
   public boolean equals(Object other) {
      if (other instanceof ConditionSetId) {
         GeneratedConditionSetId otherConditionSetId = (GeneratedConditionSetId)other;
         return this.getConditionSet() == otherConditionSetId.getConditionSet() && this.getPolicy() == otherConditionSetId.getPolicy();
      } else {
         return false;
      }
   }

   public int hashCode() {
      // Equal ids share conditionSet, so their hashes agree; a null conditionSet throws
      // NullPointerException.
      return this.getConditionSet().hashCode();
   }
}
