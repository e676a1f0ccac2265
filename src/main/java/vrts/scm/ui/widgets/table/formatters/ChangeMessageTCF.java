/*
 * Builds the HTML for the message column of change rows. formatCell puts a tooltip icon in front
 * of the change message for each nonzero count of created or cleared violations, effects and
 * impacts, plus one icon marking the row as an impact or effect, and bolds any message that got an
 * icon. formatDetail wraps formatCell and recurses into child or effect changes to build nested
 * lists, adding a toggle link for aggregate changes. The only shared state is a static counter
 * that numbers those toggle panels.
 */
package vrts.scm.ui.widgets.table.formatters;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

import vrts.ccsharedui.controllers.StaticContentController;
import vrts.ccsharedui.utils.AppResBundle;
import vrts.scm.ui.valueobj.ScmChange;

public class ChangeMessageTCF
        extends MessageLinkTCF
{
    /**
     * Static and atomic, so every instance and thread draws from one sequence; incrementAndGet
     * makes the first suffix "_1".
     */
    private static final AtomicInteger DETAILS_ID_SEQ = new AtomicInteger();

    public String formatCell (Object row, String colName)
    {
        ScmChange change = (ScmChange) row;
        StringBuilder sb = new StringBuilder();
        // Every icon uses the same spacer image from the static content root; icons differ only by
        // CSS class and text.
        String imagePath = StaticContentController.getStaticContentURL() + "/images/";
        boolean bold = false;
        // The count fills the first argument of the localized alt text, which also serves as the
        // tooltip; a count of 3 is passed as "3".
        if (change.getCreatedViolationCount().intValue() > 0)
        {

            String text = AppResBundle.getString(
                    "rid.img.alt.changeCreatedViolations",
                    new String[] { String.valueOf(change.getCreatedViolationCount()) });
            sb.append("<img class='SCMCreatedViolationIcon'" + " src='" +
                      imagePath +
                      "spacer.gif" +
                      "' alt='");
            sb.append(text);
            sb.append("' title='");
            sb.append(text);
            sb.append("'/>");
            bold = true;
        }

        if (change.getClearedViolationCount().intValue() > 0)
        {
            String text = AppResBundle.getString(
                    "rid.img.alt.changeClearedViolations",
                    new String[] { String.valueOf(change.getClearedViolationCount()) });
            sb.append("<img class='SCMClearedViolationIcon'" +
                      " src='" +
                      imagePath +
                      "spacer.gif" +
                      "' alt='");
            sb.append(text);
            sb.append("' title='");
            sb.append(text);
            sb.append("'/>");
            bold = true;
        }

        if (change.getEffectsCount().intValue() > 0)
        {
            String text = AppResBundle.getString(
                    "rid.img.alt.changeHasEffects",
                    new String[] { String.valueOf(change.getEffectsCount()) });
            sb.append("<img class='SCMEffectChangeIcon'" +
                      " src='" +
                      imagePath +
                      "spacer.gif" +
                      "' alt='");
            sb.append(text);
            sb.append("' title='");
            sb.append(text);
            sb.append("'/>");
            bold = true;
        }

        if (change.getImpactsCount().intValue() > 0)
        {

            String text = AppResBundle.getString(
                    "rid.img.alt.changeHasImpacts",
                    new String[] { String.valueOf(change.getImpactsCount()) });
            sb.append("<img class='SCMImpactChangeIcon' " +
                      "src='" +
                      imagePath +
                      "spacer.gif" +
                      "' alt='");
            sb.append(text);
            sb.append("' title='");
            sb.append(text);
            sb.append("'/>");
            bold = true;
        }

        // Impact and effect markers exclude each other: a change flagged as both gets only the
        // impact icon. Any nonzero flag counts here, while formatDetail tests for exactly 1.
        if (change.getIsImpact().intValue() > 0)
        {
            String text = AppResBundle.getString("rid.img.alt.isImpact");
            sb.append("<img class='SCMImpactChangeIcon' " + "src='" +
                      imagePath +
                      "spacer.gif" +
                      "' alt='");
            sb.append(text);
            sb.append("' title='");
            sb.append(text);
            sb.append("'/>");
            bold = true;
        }

        else if (change.getIsEffect().intValue() > 0)
        {
            String text = AppResBundle.getString("rid.img.alt.isEffect");
            sb.append("<img class='SCMEffectChangeIcon' " + "src='" +
                      imagePath +
                      "spacer.gif" +
                      "' alt='");
            sb.append(text);
            sb.append("' title='");
            sb.append(text);
            sb.append("'/>");
            bold = true;
        }


        // messages that got an icon are shown in bold
        if (bold)
        {
            sb.append("<span class='SCMBoldMessage'>");

        }
        // This runs once, after all the icons, so the icons always come before the message text.
        sb.append(formatMessage(change.getScmMessage(), true, true));
        if (bold)
        {
            sb.append("</span>");
        }

        return sb.toString();
    }


    /**
     * Recursive: each listed child or effect is rendered by this same method, so the nesting
     * follows the change tree until a change has nothing more to list. An effect change ends the
     * recursion because its branch never lists anything.
     */
    public String formatDetail(Object row, String propName)
    {
        StringBuffer sb = new StringBuffer();

        ScmChange change = (ScmChange) row;

        /*
         * The following lines deals with the case that we are showing the effects ans sub changes to a change
         * in the change log. the output gets complicated.
         */

        if (change.getIsEffect().intValue() == 1)
        {
            // An effect is rendered as its cell inside a styled span and never expands its own
            // children or effects.
            sb.append("<span class='SCMEffectChangeMsgSPAN'>");
            sb.append(formatCell(change, propName));
            sb.append("</span>");
        } else
        {
            sb.append(formatCell(change, propName));

            // Aggregate changes hide their sub-changes behind a toggle link, while non-aggregate
            // changes list their effects inline in the else-if below.
            if (change.getIsAggrChange().intValue() == 1)
            {

                // An impact count alone also produces the link and panel, but the panel then holds
                // no list, because only children and effects are listed.
                if (change.getChildrenCount().intValue() > 0 ||
                        change.getEffectsCount().intValue() > 0 ||
                        change.getImpactsCount().intValue() > 0)
                {

                    // for an aggregate change with sub-changes, effects or impacts, display a "more
                    // details" link that toggles the panel listing them.

                    String idSuffix = "_" + DETAILS_ID_SEQ.incrementAndGet();
                    sb.append("<span " + "id='SCMChangeMessageMoreDetailsDIV'" + ">");
                    // The link passes its own id, the more and less labels with their tooltips,
                    // and the panel id to the toggle script; with suffix "_3" these ids are
                    // SCMChangeMessageMoreDetailsLink_3 and SCMChangeMessageDetailsDIV_3.
                    sb.append(
                            "<a id='SCMChangeMessageMoreDetailsLink" + idSuffix + "' " +
                            "href='javascript: CCSHAREDUI.common.togglePanel(\"SCMChangeMessageMoreDetailsLink" + idSuffix + "\",\"" +
                            AppResBundle.getString("moreDetails") +
                            "\"," +
                            "\"" +
                            AppResBundle.getString("moreDetailsAlt") +
                            "\"," +
                            "\"" +
                            AppResBundle.getString("lessDetails") +
                            "\"," +
                            "\"" +
                            AppResBundle.getString("lessDetailsAlt") + "\"," +
                            "\"SCMChangeMessageDetailsDIV" + idSuffix + "\")" + "' " +
                            "title='" +
                            AppResBundle.getString("moreDetailsAlt") +
                            "'>" +
                            AppResBundle.getString("moreDetails") +
                            "</a>");
                    sb.append("</span>");
                    // The panel and link ids carry a per-call suffix, so each expanded change on
                    // one page has its own ids.
                    sb.append("<div id='SCMChangeMessageDetailsDIV" + idSuffix + "'>");

                    // Children take precedence: when a change has both children and effects, only
                    // the children are listed.
                    if (change.getChildrenCount().intValue() > 0)
                    {
                        Iterator<ScmChange> i = change.getChildChanges().iterator();
                        sb.append("<ul class='SCMChildChangeMsgUL'>");
                        while (i.hasNext())
                        {
                            ScmChange child = i.next();
                            sb.append("<li>");
                            sb.append(formatDetail(child, propName));
                            sb.append("</li>");
                        }
                        sb.append("</ul>");
                    } else if (change.getEffectsCount().intValue() > 0)
                    {

                        Iterator<ScmChange> i = change.getEffects().iterator();
                        sb.append("<ul class='SCMEffectChangeMsgUL'>");
                        while (i.hasNext())
                        {
                            ScmChange effect = i.next();
                            sb.append("<li>");
                            sb.append(formatDetail(effect, propName));
                            sb.append("</li>");
                        }
                        sb.append("</ul>");
                    }
                    sb.append("</div>");
                }
            } else if (change.getEffectsCount().intValue() > 0 ||
                       change.getImpactsCount().intValue() > 0)
            {
                // for a non-aggregate change, display the immediate effect changes without
                // more links.

                Iterator<ScmChange> i = change.getEffects().iterator();
                // An impact count alone also enters this branch, yet the list is built only from
                // getEffects, not from impacts.
                sb.append("<ul class='SCMEffectChangeMsgUL'>");
                while (i.hasNext())
                {
                    ScmChange effect = i.next();
                    sb.append("<li>");
                    sb.append(formatDetail(effect, propName));
                    sb.append("</li>");
                }
                sb.append("</ul>");
            }
        }
        return sb.toString();
    }


}
