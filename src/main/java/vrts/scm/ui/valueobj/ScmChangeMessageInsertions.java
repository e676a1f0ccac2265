/*
 * Holds one numbered insertion for a change message, made of a string plus the key and class name
 * of an object, as a serializable bean with no logic beyond storing and returning values.
 */
package vrts.scm.ui.valueobj;

import java.io.Serializable;

/**
 * Value object class for change message insertions
 */
public class ScmChangeMessageInsertions implements Serializable {
    /**
     * Boxed Integer that stays null until set, so code that sorts or unboxes insertions by number
     * must handle a missing value.
     */
    private java.lang.Integer insertNo;

    private java.lang.String insertString;

    private java.lang.String insertObjKey;

    private java.lang.String insertObjClass;

    /**
     * Leaves insertNo and all three strings null.
     */
    public ScmChangeMessageInsertions() {
    }

    /**
     * All parameters constructor
     */
    public ScmChangeMessageInsertions(java.lang.Integer insertNo,
            java.lang.String insertString, java.lang.String insertObjKey,
            java.lang.String insertObjClass) {
        super();
        // Takes its arguments in field order: number, string, object key, object class.
        this.insertNo = insertNo;
        this.insertString = insertString;
        this.insertObjKey = insertObjKey;
        this.insertObjClass = insertObjClass;
    }

    public java.lang.Integer getInsertNo() {
        return insertNo;
    }

    public void setInsertNo(java.lang.Integer insertNo) {
        this.insertNo = insertNo;
    }

    public java.lang.String getInsertString() {
        return insertString;
    }

    public void setInsertString(java.lang.String insertString) {
        this.insertString = insertString;
    }

    public java.lang.String getInsertObjKey() {
        return insertObjKey;
    }

    public void setInsertObjKey(java.lang.String insertObjKey) {
        this.insertObjKey = insertObjKey;
    }

    public java.lang.String getInsertObjClass() {
        return insertObjClass;
    }

    public void setInsertObjClass(java.lang.String insertObjClass) {
        this.insertObjClass = insertObjClass;
    }

}
