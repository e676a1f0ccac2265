/*
 * Renders a scope row as an HTML cell that says what the scope applies to, and also builds a plain
 * sort key. formatCell takes the first case that holds: an object link, a host-and-LUN pair, a
 * universal scope or a fallback text, and builds links through ObjectLinkTCF.getObjectLink. It
 * then appends a derived-scope count and wraps excluded scopes in a styled span. formatSortValue
 * follows the same order with plain text only.
 */
package vrts.scm.ui.widgets.table.formatters;

import vrts.ccsharedui.utils.AppResBundle;
import vrts.ccsharedui.widgets.table.formatters.DefaultTableCellFormatter;
import vrts.scm.ui.valueobj.Scope;
import vrts.scm.ui.widgets.icons.ImageContainer;

public class AppliedOnLinkTCF extends DefaultTableCellFormatter
{
    public String formatCell(Object row, String propName)
    {
        Scope scp = (Scope) row;
        StringBuffer main = new StringBuffer();

        // An object link wins over every other field, even when host and LUN are also set.
        if (scp.getObjLink() != null)
        {
            // use ObjectLinkTCF to format the link.
            main.append(ObjectLinkTCF.getObjectLink(
                    scp.getObjLink().getDisplayName(),
                    scp.getObjLink().getObjectTableName(),
                    scp.getObjLink().getObjectKey(),
                    null,
                    null,
                    false));

        } else
        {
            // Both host and LUN must be present; either one alone falls through to the universal
            // and group cases.
            if (scp.getHost() != null && scp.getLun() != null)
            {
                // because we need to format both the host name and the hal disk, we will do this by hand
                String objtype = "HAL_Host";
                main.append(ObjectLinkTCF.getObjectLink(
                        scp.getHost().getHostName(),
                        objtype,
                        scp.getHost().getObjectId(),
                        null,
                        null,
                        false));
                main.append("&nbsp;-&nbsp;");
                objtype = "HAL_Disk";
                main.append(ObjectLinkTCF.getObjectLink(
                        scp.getLun().getDisplayName(),
                        "HAL_Disk",
                        scp.getLun().getDbObjectKey(),
                        null,
                        null,
                        false));
            } else
            {
                // A universal scope without an object type shows the generic universal text; with
                // a type it shows that type's icon and a localized precondition sentence, using
                // the upper-cased type as the resource key for the type's name.
                if (scp.isUniversal())
                {
                    if (scp.getUniversalObjectType() == null)
                    {
                        main.append(AppResBundle.getString(
                                "rid.text.scopes.universal"));
                    } else
                    {
                        main.append(ImageContainer.getObjectImageHtml(scp.getUniversalObjectType()));
                        String objectStr =
                                AppResBundle.getString(scp.getUniversalObjectType().toUpperCase());
                        main.append(
                                AppResBundle.getString(
                                "rid.text.scopes.universal.precondition",
                                new String[] { objectStr }));
                    }
                } else
                {
                    if (scp.getDynamicGroupNum() != null)
                    {
                        main.append("dynamic groups are not supported yet");
                    } else
                    if (scp.getObjectGroupNum() != null)
                    {
                        main.append("static groups are not supported yet");
                    } else
                    {
                        main.append("The object no longer exists in the database");
                    }
                }
            }
        }


        // The count follows whatever text was built above. A universal scope with a type always
        // gets it, even as " (0)", while other scopes get it only when they have derived scopes;
        // two derived scopes append " (2)".
        if ((scp.isUniversal() && scp.getUniversalObjectType() != null) ||
                scp.getDerivedScopes().size() > 0)
        {
            main.append(" (" + scp.getDerivedScopes().size() + ")");
        }

        if (scp.isExclude())
        {
            // Inserting at position 0 after all appends puts the count inside the exclude span
            // too.
            main.insert(0, "<span class='SCMExcludeSpan'>");
            main.append("</span>");
        }

        return main.toString();

    }

    /**
     * this method should return a nice (sortable) string that indicates what the scope applies too
     */
    public Object formatSortValue(Object row, String propName)
    {
        Scope s = (Scope) row;
        StringBuffer sb = new StringBuffer();
        // The sort key leaves out exclusion and the derived count, so excluded and included scopes
        // with the same target sort together; host and LUN are joined with a plain "-".
        if (s.getObjLink() != null)
        {
            sb.append(s.getObjLink().getDisplayName());
        } else if (s.getHost()!=null && s.getLun() != null)
	{
	    sb.append(s.getHost().getHostName());
	    sb.append("-");
	    sb.append(s.getLun().getDisplayName());
	}

	else  if (s.isUniversal())
        {
            sb.append(AppResBundle.getString("rid.text.scopes.universal"));
        } else
        {
            sb.append("Static and dynamic groups are not supported yet");
        }
        return sb.toString();
    }
}
