/*
 * Holds one active zone record in a serializable bean: an Integer id, a name, a fabric name, a
 * member count, creation and modification times, an efcmServerName, a discovery flag and two keys.
 * Constructors and setters store values as given and getters return them. Nothing counts members
 * or updates the times.
 */
package vrts.scm.ui.valueobj;

import java.io.Serializable;
import java.util.Date;

public class InvZoningActiveZone  implements Serializable {


     private Integer id;
     private String displayName;
     private String fabricName;
     private Integer memberCount;
     /**
      * Date is mutable and held by reference: the getters return this same object, so a caller
      * that changes it changes this zone.
      */
     private Date timeCreated;
     private Date timeModified;
     private String efcmServerName;
     /**
      * As a primitive boolean it is false until set and is never null, unlike the wrapper fields.
      */
     private boolean isDiscovered;
     private String objectKey;
     private String dbObjectKey;

    public InvZoningActiveZone() {
    }

	
    /**
     * fabricName, memberCount, timeCreated and efcmServerName stay null, and isDiscovered stays
     * false.
     */
    public InvZoningActiveZone(Integer id, String displayName, Date timeModified, String objectKey, String dbObjectKey) {
        this.id = id;
        this.displayName = displayName;
        this.timeModified = timeModified;
        this.objectKey = objectKey;
        this.dbObjectKey = dbObjectKey;
    }
    /**
     * Nothing checks that timeCreated comes before timeModified or that memberCount is
     * non-negative.
     */
    public InvZoningActiveZone(Integer id, String displayName, String fabricName, Integer memberCount, Date timeCreated, Date timeModified, String efcmServerName, boolean isDiscovered, String objectKey, String dbObjectKey) {
       this.id = id;
       this.displayName = displayName;
       this.fabricName = fabricName;
       this.memberCount = memberCount;
       this.timeCreated = timeCreated;
       this.timeModified = timeModified;
       this.efcmServerName = efcmServerName;
       this.isDiscovered = isDiscovered;
       this.objectKey = objectKey;
       this.dbObjectKey = dbObjectKey;
    }
   
    public Integer getId() {
        return this.id;
    }
    
    public void setId(Integer id) {
        this.id = id;
    }
    public String getDisplayName() {
        return this.displayName;
    }
    
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
    public String getFabricName() {
        return this.fabricName;
    }
    
    public void setFabricName(String fabricName) {
        this.fabricName = fabricName;
    }
    /**
     * memberCount is a stored value, not counted from any member list; unboxing a null into an int
     * throws NullPointerException.
     */
    public Integer getMemberCount() {
        return this.memberCount;
    }
    
    public void setMemberCount(Integer memberCount) {
        this.memberCount = memberCount;
    }
    public Date getTimeCreated() {
        return this.timeCreated;
    }
    
    public void setTimeCreated(Date timeCreated) {
        this.timeCreated = timeCreated;
    }
    public Date getTimeModified() {
        return this.timeModified;
    }
    
    public void setTimeModified(Date timeModified) {
        this.timeModified = timeModified;
    }
    public String getEfcmServerName() {
        return this.efcmServerName;
    }
    
    public void setEfcmServerName(String efcmServerName) {
        this.efcmServerName = efcmServerName;
    }
    /**
     * JavaBeans introspection reads isIsDiscovered and setIsDiscovered as a boolean property named
     * isDiscovered.
     */
    public boolean isIsDiscovered() {
        return this.isDiscovered;
    }
    
    public void setIsDiscovered(boolean isDiscovered) {
        this.isDiscovered = isDiscovered;
    }
    public String getObjectKey() {
        return this.objectKey;
    }
    
    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }
    public String getDbObjectKey() {
        return this.dbObjectKey;
    }
    
    public void setDbObjectKey(String dbObjectKey) {
        this.dbObjectKey = dbObjectKey;
    }




}
