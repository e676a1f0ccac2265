/*
 * Builds a composite icon ID for an object from a base string and a list of property rules. For
 * each rule it reads the named property through WidgetHelper and compares its text, ignoring case,
 * with the rule's value. It then prepends the rule's match or no-match fragment, so a fragment
 * from a later rule ends up further left. A rule whose property cannot be read is skipped.
 */
package vrts.scm.ui.widgets.icons;

import java.util.LinkedList;
import java.util.List;

import vrts.ccsharedui.errors.DataNotFoundError;
import vrts.ccsharedui.widgets.WidgetHelper;

public class DefaultIconIDResolver implements IIconIDResolver {

    /**
     * One rule: the property to read, the value to compare against, and the fragments to prepend
     * on a match or a mismatch.
     */
    public static class PropertyValueBean {

        protected String propertyName;
        protected String propertyValue;
        protected String matchID;
        protected String notMatchID;

        public PropertyValueBean(String propertyName, String propertyValue, String matchID, String notMatchID) {
            this.propertyName = propertyName;
            this.propertyValue = propertyValue;
            this.matchID = matchID;
            this.notMatchID = notMatchID;
        }

        public String getPropertyName() {
            return propertyName;
        }

        public String getPropertyValue() {
            return propertyValue;
        }

        public String getMatchID() {
            return matchID;
        }

        public String getNotMatchID() {
            return notMatchID;
        }
    }

    protected String base = "";
    protected List<PropertyValueBean> propertyValues = new LinkedList<PropertyValueBean>();

    public String getBase() {
        return base;
    }

    public void setBase(String base) {
        this.base = base;
    }

    public List<PropertyValueBean> getPropertyValues() {
        return propertyValues;
    }

    public void setPropertyValues(List<PropertyValueBean> propertyValues) {
        this.propertyValues = propertyValues;
    }

    public String getIconID(Object obj) {        
        // Example: base "HOST" with rules (status, "up", "OK_", "DOWN_") then (type, "vm", "VM_",
        // "PHY_"), for status "UP" and type "physical", gives "OK_HOST" and then "PHY_OK_HOST".
        String iconID = base;
        if (obj == null) {
            // A null object yields null rather than the base.
            return null;
        }        
        for (PropertyValueBean bean : propertyValues) {
            try {                
                Object valueObj = WidgetHelper.getDataProperty(obj, bean.getPropertyName());
                boolean match;
                if (valueObj == null) {
                    // A rule with a null value matches only a null property, and a non-null value
                    // never matches a null property.
                    match = bean.getPropertyValue() == null;
                } else if (bean.getPropertyValue() == null) {
                    match = false;
                } else {
                    match = valueObj.toString().equalsIgnoreCase(bean.getPropertyValue());
                }
                iconID = (match? bean.getMatchID() : bean.getNotMatchID()) + iconID;
            } catch (DataNotFoundError e) {
            }
        }
        return iconID;
    }
}
