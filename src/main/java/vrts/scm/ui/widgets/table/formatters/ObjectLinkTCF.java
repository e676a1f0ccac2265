package vrts.scm.ui.widgets.table.formatters;

import vrts.ccsharedui.controllers.CentralController;
import vrts.ccsharedui.errors.UMIError;
import vrts.ccsharedui.utils.AppResBundle;
import vrts.ccsharedui.widgets.WidgetHelper;
import vrts.ccsharedui.widgets.table.formatters.DefaultTableCellFormatter;
import vrts.scm.ui.dispatcher.AuthorizationHandler;
import vrts.scm.ui.widgets.icons.ImageContainer;

/**
 * Template Column Formatter for rendering Object Link in html table cell
 */
public class ObjectLinkTCF extends DefaultTableCellFormatter
{
    /**
     * The object class and key come either from a single "class@key" property
     * (dbObjectKeyProperty), or from the class and key given separately. The class is given by a
     * fixed value (objectClass) or by a row property (objectClassProperty). The constructors set
     * only one of the two class sources.
     */
    String dbObjectKeyProperty = null;
    String objectClass = null;
    String objectClassProperty = null;
    String objectKeyProperty = null;
    String objectProperty = null;
    String displayNameProperty = null;
    /**
     * A null toSCM means it is decided per link from the class registry in getObjectLink.
     */
    Boolean toSCM = null;
    boolean isInstanceNum = false;
    public static ObjectLinkTCF createTCFUsingClassValueAndKeyProperty(
        String objectClassByValue, String objectKeyProperty)
    {
        return new ObjectLinkTCF(objectClassByValue, null, objectKeyProperty);
    }

    public static ObjectLinkTCF createTCFUsingClassValueAndKeyProperty(
        String objectClassByValue, String objectKeyProperty, Boolean toSCM)
    {
        return new ObjectLinkTCF(objectClassByValue, null, objectKeyProperty, toSCM);
    }

    public static ObjectLinkTCF createTCFUsingColumnNames(String objectClassByProperty,
        String objectKeyProperty)
    {
        return createTCFUsingColumnNames(objectClassByProperty, objectKeyProperty, null);
    }

    public static ObjectLinkTCF createTCFUsingColumnNames(String objectClassByProperty,
        String objectKeyProperty, Boolean toSCM)
    {
        return new ObjectLinkTCF(null, objectClassByProperty, objectKeyProperty, toSCM);
    }

    /**
     * Please use the static methods instead so the final intentions can be more evident Identifier
     * is this column to DBObjectKey property
     */
    public ObjectLinkTCF(String dbObjectKeyProperty)
    {
        super();
        this.dbObjectKeyProperty = dbObjectKeyProperty;
    }

    /**
     * Please use the static methods instead so the final intentions can be more evident Use an
     * objectClass column value that will not change for a column
     */
    public ObjectLinkTCF(String objectClassByValue, String objectKeyProperty)
    {
        this(objectClassByValue, null, objectKeyProperty);
    }

    /**
     * Please use the static methods instead so the final intentions can be more evident
     */
    protected ObjectLinkTCF(String objectClassByValue, String objectClassByProperty,
        String objectKeyProperty)
    {
        this(objectClassByValue, objectClassByProperty, objectKeyProperty, null);
    }

    /**
     * Please use the static methods instead so the final intentions can be more evident
     */
    protected ObjectLinkTCF(String objectClassByValue, String objectClassByProperty,
        String objectKeyProperty, Boolean toSCM)
    {
        super();
        // A class property takes precedence, and the fixed class value is then ignored.
        if (objectClassByProperty != null)
        {
            objectClassProperty = objectClassByProperty;
        }
        else
        {
            objectClass = objectClassByValue;
        }
        this.objectKeyProperty = objectKeyProperty;
        this.toSCM = toSCM;
    }

    public String getObjectClassProperty()
    {
        return objectClassProperty;
    }

    public void setObjectClassProperty(String objectClassProperty)
    {
        // Null is ignored, so an existing class property cannot be cleared through this setter.
        if (objectClassProperty != null)
        {
            this.objectClassProperty = objectClassProperty;
        }
    }

    public void setDisplayNameProperty(String propName)
    {
        if (propName != null && propName.trim().length() > 0)
            displayNameProperty = propName;
    }

    public String getDisplayNameProperty()
    {
        return displayNameProperty;
    }

    public String getObjectProperty()
    {
        return objectProperty;
    }

    public void setObjectProperty(String objectProperty)
    {
        this.objectProperty = objectProperty;
    }

    public Boolean getToSCM()
    {
        return toSCM;
    }

    public void setToSCM(Boolean toSCM)
    {
        this.toSCM = toSCM;
    }

    public boolean isInstanceNum()
    {
        return isInstanceNum;
    }

    public void setInstanceNum(boolean isInstanceNum)
    {
        this.isInstanceNum = isInstanceNum;
    }

    protected Object getDisplayObject(Object row, String propName)
    {
        if (displayNameProperty != null)
        {
            return WidgetHelper.getDataProperty(row, displayNameProperty);
        }
        return WidgetHelper.getDataProperty(row, propName);
    }

    /**
     * Returns null for a missing or blank value so that formatCell shows nullDisplayString. A
     * UMIError while reading the value is shown as the error text instead of failing the whole
     * cell.
     */
    protected String getDisplayData(Object row, String propName)
    {
        String text = null;
        try
        {
            Object obj = getDisplayObject(row, propName);
            if (obj == null || obj.toString().trim().length() == 0)
            {
                text = null;
            }
            else
            {
                text = formatData(obj);
            }
        }
        catch (UMIError e)
        {
            text = e.toString();
        }
        return text;
    }

    /**
     * Get the data that should be put inside the table cell.
     * 
     * @return String the object link HTML for the cell
     */
    @Override
    public String formatCell(Object row, String propName)
    {
        String objectClass = null;
        String objectKey = null;
        Object object = null;
        if (row == null)
        {
            return nullDisplayString;
        }
        String text = getDisplayData(row, propName);
        if (text == null || text.trim().length() < 1)
        {
            return nullDisplayString;
        }
        else if (dbObjectKeyProperty != null)
        {
            Object tmp = WidgetHelper.getDataProperty(row, dbObjectKeyProperty);
            if (tmp == null)
            {
                return text;
            }
            // Splits only at the first "@", so the key itself may contain "@". For example,
            // "Host@a@b" gives class "Host" and key "a@b". A value without "@" is shown as plain
            // text.
            String[] dbObjKey = formatData(tmp).split("@", 2);
            if (dbObjKey.length != 2)
            {
                return text;
            }
            objectClass = dbObjKey[0];
            objectKey = dbObjKey[1];
        }
        else
        {
            if (objectClassProperty != null)
            {
                // If the class property is null for this row, objectClass stays null and
                // getObjectLink returns escaped text without a link.
                Object tmp = WidgetHelper.getDataProperty(row, objectClassProperty);
                if (tmp != null)
                {
                    objectClass = formatData(tmp);
                }
            }
            else if (this.objectClass == null)
            {
                // With neither a class property nor a fixed class, the cell is empty even though
                // display text exists.
                return "";
            }
            else
            {
                objectClass = this.objectClass;
            }
            if (objectKeyProperty == null)
            {
                // Without a key property, the key is the value of the column itself.
                Object tmp = WidgetHelper.getDataProperty(row, propName);
                if (tmp != null)
                {
                    objectKey = formatData(tmp);
                }
            }
            else
            {
                Object tmp = WidgetHelper.getDataProperty(row, objectKeyProperty);
                if (tmp != null)
                {
                    objectKey = formatData(tmp);
                }
            }
        }

        if (objectProperty != null)
        {
            // "this" passes the whole row as the object for icon selection.
            if (objectProperty.equals("this"))
            {
                object = row;
            }
            else
            {
                object = WidgetHelper.getDataProperty(row, objectProperty);
            }
        }

        return getObjectLink(text, objectClass, objectKey, object, toSCM, isInstanceNum);
    }

    /**
     * Get the data that should be used for sorting: the raw display object of the cell.
     * 
     * @return Object the display data represented as a Java Object
     */
    public Object formatSortValue(Object row, String propName)
    {
        // Sorts on the raw display object, not the HTML, and uses displayNameProperty when that is
        // set.
        return getDisplayObject(row, propName);
    }

    /**
     * Get the display data to be put into the column of the grouping node according to the group
     * value. If the group value is empty, the string is "Unknown".
     * 
     * @return String the display data for the grouping node
     */
    public String formatGroupNode(String data, String propName)
    {
        if (data != null && data.trim().length() >= 1)
        {
            return data;
        }
        return "Unknown";
    }

    public static String getObjectIcon(String objClass, Object object)
    {
        String imgStr;
        if (objClass != null)
        {
            imgStr = ImageContainer.getObjectImageHtml(objClass, object);
        }
        else
        {
            imgStr = ""; //$NON-NLS-1$
        }

        return imgStr;
    }

    /**
     * Builds the cell HTML: a span whose icon and right-click open the object menu, followed by
     * the label. The label is a navigation link only when toSCM is true. If the class or key is
     * null, only the escaped text is returned.
     */
    public static String getObjectLink(String text, String objectClass, String objectKey,
        Object object, Boolean toSCM, boolean isInstanceNum)
    {
        String objectLinkTooltip = ""; //$NON-NLS-1$
        String objectMenuTooltip = ""; //$NON-NLS-1$

        if (objectClass == null || objectKey == null)
            return WidgetHelper.toXML(text);

        if (toSCM == null)
        {
            toSCM =
                CentralController.getInstance().isObjectClassRegistered(objectClass);
        }

        // instance numbers get an @ sign in front of the key
        if (objectKey.trim().length() > 0 && isInstanceNum)
        {
            // This runs before the JavaScript is built, so both the menu and the goto call receive
            // the "@"-prefixed key. For example, key "5" becomes "@5". An empty key is left as it
            // is.
            objectKey = "@" + objectKey;
        }

        if (text == null)
        {
            // With no text, the label falls back to "class@key", which uses the key after any "@"
            // prefix.
            text = objectClass + "@" + objectKey; //$NON-NLS-1$
        }

        // The class display name is looked up in the resource bundle under the upper-cased class
        // name.
        String objectClassDisplayName = AppResBundle.getString(objectClass.toUpperCase());
        String htmlText = WidgetHelper.toXML(text);

        StringBuilder sb = new StringBuilder();
        sb.append("javascript:SCM.objectlink.objectLinkMenu(this,"); //$NON-NLS-1$
        // Values inside the JavaScript arguments go through toJSString, so quotes and angle
        // brackets cannot end the string or the surrounding HTML attribute.
        sb.append("\"" + toJSString(text) + "\","); //$NON-NLS-1$ //$NON-NLS-2$
        sb.append("\"" + toJSString(objectClass) + "\","); //$NON-NLS-1$ //$NON-NLS-2$
        sb.append("\"" + toJSString(objectKey) + "\","); //$NON-NLS-1$ //$NON-NLS-2$
        sb.append(String.valueOf(toSCM) + ","); //$NON-NLS-1$ //$NON-NLS-2$
        sb.append(AuthorizationHandler.isCCSLicensed());
        sb.append(");");

        String objectMenuJS = sb.toString();

        objectMenuTooltip +=
            AppResBundle.getString("ObjectLinkMenuTooltip", new String[]
            { objectClassDisplayName, htmlText }); //$NON-NLS-1$ //$NON-NLS-2$

        String objectLabel;
        // if it can be found in the registry, we add a
        // tooltip that displays a nice readable name and
        // add an action to the link
        if (toSCM)
        {
            objectLinkTooltip =
                AppResBundle.getString("ObjectLinkLabelTooltip", new String[]
                { objectClassDisplayName, htmlText }); //$NON-NLS-1$ //$NON-NLS-2$

            objectLabel =
                WidgetHelper.toHTMLLink(htmlText, "#", objectMenuTooltip + objectLinkTooltip,
                    null, false, null, "SCM.objectlink.gotoObject(\"" + toJSString(objectClass) +
                        "\",\"" + toJSString(objectKey) + "\",false)");
        }
        else
        {
            objectLabel = htmlText;
        }

        sb = new StringBuilder();
        sb.append("<span class='"); //$NON-NLS-1$
        sb.append("ObjectLinkSpan"); //$NON-NLS-1$
        sb.append("' "); //$NON-NLS-1$
        sb.append("onmouseover='this.className=\""); //$NON-NLS-1$
        sb.append("ObjectLinkSpanHover"); //$NON-NLS-1$
        sb.append("\"' "); //$NON-NLS-1$
        sb.append("onmouseout='this.className=\""); //$NON-NLS-1$
        sb.append("ObjectLinkSpan"); //$NON-NLS-1$
        sb.append("\"' "); //$NON-NLS-1$
        sb.append("onContextMenu='"); //$NON-NLS-1$
        sb.append(objectMenuJS);
        sb.append("' "); //$NON-NLS-1$
        sb.append("title='"); //$NON-NLS-1$
        // The tooltips go into a single-quoted attribute. They are built from escaped text but are
        // inserted as they are.
        sb.append(objectLinkTooltip + objectMenuTooltip);
        sb.append("'>"); //$NON-NLS-1$
        sb.append(WidgetHelper.toHTMLLink(getObjectIcon(objectClass, object), "#", //$NON-NLS-1$
            objectMenuTooltip, null, false, null, objectMenuJS));
        sb.append(objectLabel);
        sb.append("</span>"); //$NON-NLS-1$

        return sb.toString();
    }

    private static String toJSString(String s)
    {
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++)
        {
            char ch = s.charAt(i);
            if (ch < 0x20 || ch == '"' || ch == '\'' || ch == '\\' || ch == '<' || ch == '>'
                || ch == '&' || ch == '\u2028' || ch == '\u2029')
            {
                sb.append(String.format("\\u%04x", (int)ch));
            }
            else
            {
                sb.append(ch);
            }
        }
        return sb.toString();
    }
}
