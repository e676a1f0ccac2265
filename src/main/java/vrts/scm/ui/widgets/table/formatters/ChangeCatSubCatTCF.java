/*
 * Localizes a change category column through I18NTCF, but formats the property given to the
 * constructor instead of the column's own propName, for both display and sorting.
 */
package vrts.scm.ui.widgets.table.formatters;

import vrts.ccsharedui.widgets.table.formatters.I18NTCF;

public class ChangeCatSubCatTCF
	extends I18NTCF
{
    String property;

    public ChangeCatSubCatTCF()
    {
	super("rid.change.category");
    }

    public ChangeCatSubCatTCF(String name)
    {
	this.property = name;
    }

    public String formatCell(Object row, String propName)
    {
	return super.formatCell(row, property);
    }

    public Object formatSortValue(Object row, String propName)
    {
	return super.formatSortValue(row, property);
    }
}
