package vrts.scm.ui.widgets.table.filters;

import vrts.ccsharedui.widgets.table.filters.DefaultFilter;
import vrts.ccsharedui.widgets.table.filters.IFilter;

/**
 * Hidden filter holding an object key whose display name is resolved against a fixed table name.
 */
public class ObjectKeyFilter
        extends DefaultFilter
{
    protected String objectClass;

    public ObjectKeyFilter(String objectKeyPropertyName, String objectClass,
            String label)
    {
        super(objectKeyPropertyName, label, IFilter.ValueType.STRING);

        this.objectClass = objectClass;

        // make filter in-visible because this filter serves only as a storage
        // for value being set manually
        setIsVisible(false);
    }

    /**
     * returns the display name of the object the value refers to
     *
     * Empty values are converted to empty strings
     */
    protected String formatConstraintValue(Object value)
    {
        if (value == null)
        {
            return "";
        } else
        {
            // objectClass is passed as the table name, so a null objectClass makes the key itself
            // the display name.
            return ObjectIdCollectionFilter.getObjectDisplayName(objectClass, value.toString());
        }
    }
}
