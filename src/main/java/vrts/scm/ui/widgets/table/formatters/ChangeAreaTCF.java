/*
 * Formats a row's change areas, read from the scmMessage.area property, as localized labels:
 * formatCell emits HTML with an optional icon for each area, and formatSortValue emits a plain
 * comma-joined string.
 */
package vrts.scm.ui.widgets.table.formatters;

import java.util.Collection;

import vrts.ccsharedui.utils.AppResBundle;
import vrts.ccsharedui.widgets.WidgetHelper;
import vrts.ccsharedui.widgets.table.formatters.DefaultTableCellFormatter;
import vrts.scm.ui.widgets.icons.ImageContainer;

public class ChangeAreaTCF extends DefaultTableCellFormatter
{
    public String formatCell(Object row, String propName)
    {
        Collection<String> area = (Collection) WidgetHelper.getDataProperty(row, "scmMessage.area");
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (String s: area)
        {
            String text = AppResBundle.getString("rid.change.area." + s, s);
            String imgPath = ImageContainer.getInstance().getChangeAreaIcon(s);
            // The post-increment puts a separator before every entry but the first, so two areas
            // give "A, B" on screen and "A,B" for sorting.
            if (i++ > 0) sb.append(", ");
	    // Areas with no icon path show only the escaped text; the same escaped text serves as both
	    // alt and title.
	    if (imgPath!=null) {
		sb.append("<img class='SCMMessageIcon' src='");
		sb.append(imgPath);
		sb.append("' alt='");
		sb.append(WidgetHelper.toXML(text));
		sb.append("' title='");
		sb.append(WidgetHelper.toXML(text));
		sb.append("'/>");
	    }
	    sb.append(WidgetHelper.toXML(text));
        }

        return sb.toString();
    }

    /**
     * returns a sortable, comma separated string of the localized change areas
     */
    public Object formatSortValue(Object row, String propName)
    {
        Collection<String> area = (Collection) WidgetHelper.getDataProperty(row, "scmMessage.area");
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (String s: area)
        {
            if (i++ > 0) sb.append(",");
            sb.append(AppResBundle.getString("rid.change.area." + s, s));
        }

        return sb.toString();
    }
}
