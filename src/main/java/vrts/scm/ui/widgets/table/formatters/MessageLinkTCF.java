package vrts.scm.ui.widgets.table.formatters;

import java.io.FileInputStream;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import vrts.ccsharedui.utils.LoggerUtil;
import vrts.ccsharedui.widgets.WidgetHelper;
import vrts.ccsharedui.widgets.table.formatters.DefaultTableCellFormatter;
import vrts.scm.ui.utils.InstallDirUtil;
import vrts.scm.ui.valueobj.ScmChangeMessageInsertions;
import vrts.scm.ui.valueobj.ScmMessage;

/**
 * Template column formatter to format the SCM Message objects in a message list view table
 */
public class MessageLinkTCF extends DefaultTableCellFormatter
{
    private final static String messageCatalogBaseName = "catalog";
    private ResourceBundle resBundle = null;

    /**
     * Set up catalog bundle
     */
    public MessageLinkTCF()
    {
        // A blank or missing catalog directory falls back to the classpath bundle "catalog".
        // Otherwise the directory's catalog.properties file is read.
        String messageCatalogDir = InstallDirUtil.getSCMMsgCatDir();
        try
        {
            if (messageCatalogDir == null || messageCatalogDir.trim().length() == 0)
            {
                resBundle = ResourceBundle.getBundle(messageCatalogBaseName);
            }
            else
            {
                resBundle =
                    new PropertyResourceBundle(new FileInputStream(messageCatalogDir + "/"
                        + messageCatalogBaseName + ".properties"));
            }
        }
        catch (Exception ex)
        {
            // Any load failure leaves resBundle null. Every formatMessage call then takes the
            // "cannot find message" path instead of failing here.
            LoggerUtil.logException(ex);
            resBundle = null;
        }
    }

    /**
     * Returns the object of the cell, the format method converts this objects cell page display
     * value. In the MessageLinkTCF, the object is a SCMMessage, which need to be converted into
     * string with all insertions.
     * 
     * @param row is the data represented in a row
     * @param colName is the column property usually the return value of
     *        TableColumn.getIdentifier()
     * @return String the display data represented as Java String
     */
    @Override
    public String formatCell(Object row, String colName)
    {
        Object o = WidgetHelper.getDataProperty(row, colName);
        // The cast requires the column property to hold an ScmMessage. A null property is handled
        // by formatMessage.
        ScmMessage message = (ScmMessage)o;
        return formatMessage(message, true, true);
    }

    /**
     * Get the data that should be used for sorting: the formatted message without HTML tags.
     */
    public Object formatSortValue(Object row, String propName)
    {
        Object o = WidgetHelper.getDataProperty(row, propName);
        ScmMessage message = (ScmMessage)o;
        return formatMessage(message, false, true);
    }

    /**
     * Format the given scm message with its inserted objects.
     * 
     * @param message the scm message that need to format
     * @param containHTML specify whether the return message should contain HTML tag or not
     * @param recurse used internally to specify if the messages should contain all children
     *        messages.
     * @return a String representation for the passed in message with its parent and insertion
     *         objects.
     */
    protected String formatMessage(ScmMessage message, boolean containHTML, boolean recurse)
    {
        // Looks up the message text by its numeric ID and fills in the {n} placeholders with
        // insertions grouped by insert number. Insertions that share a number are joined with ",
        // ". When recurse is set, direct children are appended as a list. Children are formatted
        // with recurse off, so only one level is shown.
        if (message == null)
        {
            return "Error: Null message";
        }
        String msgId = Long.toString(message.getMsgId());
        String resStr;
        StringBuilder[] args;
        StringBuilder formatBuff = new StringBuilder();
        try
        {
            if (resBundle == null)
            {
                // Thrown deliberately so that a missing catalog uses the same fallback text as a
                // missing message ID.
                throw new MissingResourceException("Message catalog not loaded",
                    ResourceBundle.class.getName(), msgId);
            }
            resStr = resBundle.getString(msgId);
            // The args array is sized from the highest insert number, so insert numbers must be
            // zero or more. For example, inserts 0 and 2 give an array of length 3 with slot 1
            // blank.
            int max = 0;
            // Find largest insertion number
            for (ScmChangeMessageInsertions ins : message.getMsgInsertions())
            {
                if (ins.getInsertNo().intValue() > max)
                {
                    max = ins.getInsertNo();
                }
            }
            args = new StringBuilder[max + 1];
            for (ScmChangeMessageInsertions ins : message.getMsgInsertions())
            {
                StringBuilder arg = args[ins.getInsertNo().intValue()];
                String str = ins.getInsertString();
                if (str == null)
                {
                    continue;
                }
                // The HTML form replaces the text with an object link. The plain form keeps the
                // raw insertion string for sorting.
                if (containHTML)
                    str = getInsertedStr(ins);
                if (arg == null)
                {
                    args[ins.getInsertNo().intValue()] = new StringBuilder(str);
                }
                else
                {
                    arg.append(", ");
                    arg.append(str);
                }
            }
            // Unfilled slots get empty text, so their placeholders render as nothing instead of
            // "null".
            for (int i = 0; i <= max; i++)
            {
                if (args[i] == null)
                {
                    args[i] = new StringBuilder("");
                }
            }
            // MessageFormat treats single quotes in the catalog text as quoting, so a literal
            // apostrophe must be written as two quotes in the catalog.
            formatBuff.append(MessageFormat.format(resStr, (Object[])args));
        }
        catch (MissingResourceException ex)
        {
            resStr =
                "Cannot find message '"
                    + message.getMsgId()
                    + "' "
                    + "in message catalog or cannot load the message catalog file.  "
                    + "Insertion strings for the message are {0} ";
            int i = 0;
            StringBuilder sb = new StringBuilder();
            // The fallback lists the raw insertion strings in iteration order, comma-separated, as
            // the single {0} argument.
            for (ScmChangeMessageInsertions ins : message.getMsgInsertions())
            {
                if (i++ > 0)
                {
                    sb.append(",");
                }
                sb.append(ins.getInsertString());
            }
            formatBuff.append(MessageFormat.format(resStr, sb));
            LoggerUtil.debug(formatBuff.toString());
        }
        if (recurse && message.getChildrenCount().intValue() > 0)
        {
            if (containHTML)
            {
                formatBuff.append("<ul class='SCMMessageUL'>"); //$NON-NLS-1$
            }
            Iterator<ScmMessage> iscm = message.getChildren().iterator();
            while (iscm.hasNext())
            {
                if (containHTML)
                {
                    formatBuff.append("<li>"); //$NON-NLS-1$
                }
                formatBuff.append(formatMessage(iscm.next(), containHTML, false));
                if (containHTML)
                {
                    formatBuff.append("</li>"); //$NON-NLS-1$
                }
            }
            if (containHTML)
            {
                formatBuff.append("</ul>"); //$NON-NLS-1$
            }
        }
        return formatBuff.toString();
    }

    /**
     * Return the insert string for the passed in insertion as an object link built from the
     * insertion's object class and key. Returns "NULL" if the insertion has no string.
     * 
     * @param insert the inserted object for a message
     */
    protected String getInsertedStr(ScmChangeMessageInsertions insert)
    {
        // The insertion string is the link text, and the insertion's object class and key identify
        // the target. No object is passed, so the icon comes from the class alone. Whether the
        // link is internal is decided from the class registry.
        String insStr = insert.getInsertString();
        if (insStr == null)
        {
            LoggerUtil.log("Warning: insert.getInsertString() returns null string; "
                + "expecting a non null string.");
            return "NULL";
        }
        return ObjectLinkTCF.getObjectLink(insStr, insert.getInsertObjClass(),
            insert.getInsertObjKey(), null, null, false);
    }
}
