/*
 * Shows a violation type as a bold paragraph of localized text. The resource key is
 * "rid.violation.type." followed by the cell text the base formatter produces.
 */
package vrts.scm.ui.widgets.table.formatters;

import vrts.ccsharedui.utils.AppResBundle;
import vrts.ccsharedui.widgets.table.formatters.DefaultTableCellFormatter;

public class ViolationTypeTCF extends DefaultTableCellFormatter {
	
	public ViolationTypeTCF() {
		super();
	}

	/**
	 * @see vrts.ccsharedui.widgets.table.formatters.DefaultTableCellFormatter#formatCell(java.lang.Object, java.lang.String)
	 */
	public String formatCell(Object row, String colName) {
		
		// The base formatter's text is the key suffix, so a value X is looked up as
		// rid.violation.type.X.
		String key = super.formatCell( row, colName);
		
		String val = AppResBundle.getString("rid.violation.type."+key);
		
		StringBuffer buff = new StringBuffer();
	
		buff.append("<p><b>");
		buff.append(val);
		buff.append("</b></p>");
		
		return buff.toString();
	}
	
	/**
	 * @see vrts.ccsharedui.widgets.table.formatters.DefaultTableCellFormatter#formatSortValue(java.lang.Object, java.lang.String)
	 */
	public Object formatSortValue(Object row, String propName) {
		// The sort value is the plain localized text without the HTML wrapper.
		String key = super.formatCell( row, propName);
		
		return AppResBundle.getString("rid.violation.type."+key);
	}

	/**
	 * @see vrts.ccsharedui.widgets.table.formatters.DefaultTableCellFormatter#formatDetail(java.lang.Object, java.lang.String)
	 */
	public String formatDetail(Object row, String propName) {
		return formatCell( row, propName);
	}

}
