/*
 * Turns filter values that refer to database objects into readable labels for a filter that is
 * never shown. formatConstraintValue splits a "table@key" value and passes both parts to the
 * static getObjectDisplayName, which ObjectKeyFilter also calls. That method picks a lookup by
 * table name: an HQL query on ObjectLink for tables without the SCM_ prefix, a Violation load
 * built into a localized sentence, or an HQL query for a policy name; other SCM_ tables show the
 * bare key. When no row is found, it falls back to the raw reference.
 */
package vrts.scm.ui.widgets.table.filters;

import vrts.ccsharedui.dal.DALFactory;
import vrts.ccsharedui.schema.HQLQuery;
import vrts.ccsharedui.utils.AppResBundle;
import vrts.ccsharedui.widgets.WidgetHelper;
import vrts.ccsharedui.widgets.table.filters.DefaultFilter;
import vrts.ccsharedui.widgets.table.filters.IFilter;
import vrts.scm.ui.valueobj.Violation;

public class ObjectIdCollectionFilter
        extends DefaultFilter
{
    public ObjectIdCollectionFilter(String id, String label)
    {
        super(id, label, IFilter.ValueType.COLLECTION);
    }

    public boolean isVisible()
    {
        return false; // always hide it since it not shown by the user
    }

    /**
     * returns a display string for a value of the form "tableName@objectKey"
     *
     * Empty values are converted to empty strings, values of another form are returned via toString
     */
    protected String formatConstraintValue(Object value)
    {
        if (value == null)
        {
            return "";
        } 
        else
        {
            // The limit of 2 splits only at the first @, so "SCM_POLICY@12" gives
            // ["SCM_POLICY","12"] and "a@b@c" gives ["a","b@c"]; a value without @ gives one
            // element and is shown as is.
            String[] id = value.toString().split("@", 2);
            if (id.length != 2)
            {
                return value.toString();
            } 
            else
            {
                return getObjectDisplayName(id[0], id[1]);
            }
        }
    }
    /**
     * Null parts return before any query: both null gives "", a null table gives the key, and a
     * null key gives the table name.
     */
    public static String getObjectDisplayName(String tableName, String objectKey)
    {
        String query;
        if (tableName == null)
        {
            if (objectKey == null)
            {
                return "";
            } 
            else
            {
                return objectKey;
            }
        }
    
        if (objectKey == null)
        {
            return tableName;
        }
        else {
            // quotes are doubled so the values stay inside the HQL string literals
            String safeTableName = tableName.replace("'", "''");
            String safeObjectKey = objectKey.replace("'", "''");
            // The prefix test is case-sensitive while the checks below upper-case the name, so
            // "scm_policy" is looked up through ObjectLink, whereas "SCM_Policy" reaches the
            // policy branch.
            if (!tableName.startsWith("SCM_"))
            {
                query = "select displayName from ObjectLink o where o.objectTableName='"
                        + safeTableName + "' and o.objectKey='" + safeObjectKey + "'";
            } else
            {
                if (tableName.toUpperCase().equals("SCM_CHANGE"))
                { // TODO GUI Resources
                    return objectKey;
                }
    
                if (tableName.toUpperCase().equals("SCM_VIOLATIONS"))
                {
                    String violationDisplayName[] = new String[3];
                    String affectedObjStr = "";
    
                    // This branch loads the whole Violation entity and always returns directly, so
                    // it never reaches the shared query at the end; a missing violation shows its
                    // key alone.
                    query = "from Violation v where v.id='" + safeObjectKey + "'";
    
                    HQLQuery query1 = new HQLQuery(query);
                    Violation v = (Violation) DALFactory.getDataLayer().getUniqueData(
                            query1);
    
                    if (v == null)
                    {
                        return objectKey;
                    } else
                    {
                        // The three array slots are the message arguments: the localized rule
                        // type, the creation time formatted by WidgetHelper and the
                        // affected-object list.
                        violationDisplayName[0] = AppResBundle.getString("rid.violation.type."
                                + v.getRuleName());
                        violationDisplayName[1] = WidgetHelper.formatDataToString(v.getTimeCreated());
    
                        // Affected objects are added in a fixed order (application, host, HBA,
                        // array, LUN, switch), with a comma before each non-null one once the
                        // string is non-empty; a host "h1" and a LUN "l7" give "h1,l7".
                        if (v.getAffectedApp() != null)
                        {
                            affectedObjStr += v.getAffectedApp();
                        }
    
                        if (v.getAffectedHost() != null)
                        {
                            if (affectedObjStr.length() != 0)
                            {
                                affectedObjStr += ",";
                            }
                            affectedObjStr += v.getAffectedHost();
                        }
    
                        if (v.getAffectedHBA() != null)
                        {
                            if (affectedObjStr.length() != 0)
                            {
                                affectedObjStr += ",";
                            }
                            affectedObjStr += v.getAffectedHBA();
                        }
    
                        if (v.getAffectedArray() != null)
                        {
                            if (affectedObjStr.length() != 0)
                            {
                                affectedObjStr += ",";
                            }
                            affectedObjStr += v.getAffectedArray();
                        }
    
                        if (v.getAffectedLUN() != null)
                        {
                            if (affectedObjStr.length() != 0)
                            {
                                affectedObjStr += ",";
                            }
                            affectedObjStr += v.getAffectedLUN();
                        }
    
                        if (v.getAffectedSwitch() != null)
                        {
                            if (affectedObjStr.length() != 0)
                            {
                                affectedObjStr += ",";
                            }
                            affectedObjStr += v.getAffectedSwitch();
                        }
    
                        violationDisplayName[2] = affectedObjStr;
                        // With no affected objects a separate message key is used, so the sentence
                        // has no empty slot.
                        if (affectedObjStr.length() == 0)
                        {
                            return AppResBundle.getString("rid.violation.displayName.withoutAffectedObjects",
                                    violationDisplayName);
                        } else
                        {
                            return AppResBundle.getString("rid.violation.displayName",
                                    violationDisplayName);
                        }
                    }
                }
                if (tableName.toUpperCase().equals("SCM_POLICY"))
                {
                    query = "select name from Policy p where p.id='" + safeObjectKey + "'";
                } 
                else
                {
                    return objectKey;
                }
            }
    
            // Only the ObjectLink and policy branches reach this point, and both set query; the
            // result is the single selected column.
            Object result = DALFactory.getDataLayer().getUniqueData(new HQLQuery(query));
            if (result == null)
            {
                // A reference whose row is gone still shows, for example, as "SCM_POLICY@12"
                // rather than as an empty cell.
                return tableName + "@" + objectKey;
            }
            else
            {
                return result.toString();
            }
        }
    }
}
