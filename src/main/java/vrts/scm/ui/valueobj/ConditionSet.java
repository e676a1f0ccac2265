/*
 * Groups conditions under a ConditionSetId: preconditions keyed by a string, and the remaining
 * conditions in a set. Both collections start empty and can be replaced through setters.
 */
package vrts.scm.ui.valueobj;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ConditionSet
   implements Serializable {
   private ConditionSetId id;
   /**
    * The raw HashMap and HashSet start empty, so a set built by either short constructor returns
    * non-null collections until a setter or the full constructor stores null.
    */
   private Map<String, Condition> preconditions = new HashMap(0);
   private Set<Condition> conditions = new HashSet(0);

   public ConditionSet() {
   }

   public ConditionSet(ConditionSetId id) {
      this.id = id;
   }

   public ConditionSet(ConditionSetId id, Map<String, Condition> preconditions, Set<Condition> conditions) {
      this.id = id;
      this.preconditions = preconditions;
      this.conditions = conditions;
   }

   public ConditionSetId getId() {
      return this.id;
   }

   public void setId(ConditionSetId id) {
      this.id = id;
   }

   public Map<String, Condition> getPreconditions() {
      return this.preconditions;
   }

   public void setPreconditions(Map<String, Condition> preconditions) {
      this.preconditions = preconditions;
   }

   public Set<Condition> getConditions() {
      return this.conditions;
   }

   public void setConditions(Set<Condition> conditions) {
      this.conditions = conditions;
   }
}
