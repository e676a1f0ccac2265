/*
 * Holds one slot for each kind of value. Nothing here enforces that only the slot matching the
 * type is filled, so any setters may be used together.
 */
package vrts.scm.ui.valueobj;

import java.io.Serializable;

/**
 * One value of a policy condition: a number, a text, an object or a flag, as the condition's value type says.
 */
public class ConditionValue implements Serializable {
    private Integer id;
    /**
     * Null when unset; PolicyConditionsPage tests it for null to decide whether a rule has a
     * number to show.
     */
    private Integer intValue;
    private String stringValue;
    private ObjectLink objLinkValue;
    /**
     * A primitive, so it reads false when never set, and an unset flag cannot be told apart from
     * false.
     */
    private boolean booleanValue;

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getIntValue() {
        return this.intValue;
    }

    public void setIntValue(Integer intValue) {
        this.intValue = intValue;
    }

    public String getStringValue() {
        return this.stringValue;
    }

    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }

    public ObjectLink getObjLinkValue() {
        return this.objLinkValue;
    }

    public void setObjLinkValue(ObjectLink objLinkValue) {
        this.objLinkValue = objLinkValue;
    }

    public boolean isBooleanValue() {
        return this.booleanValue;
    }

    public void setBooleanValue(boolean booleanValue) {
        this.booleanValue = booleanValue;
    }
}
