/*
 * Turns a FullPath row into a localized status text. A nonzero partial flag gives the partial
 * text; when the connected, masked and zoned flags are all nonzero it gives the working text;
 * otherwise it lists each part whose flag is zero, joined by commas. Sort and detail values reuse
 * this text, so the column sorts alphabetically by what it shows.
 */
package vrts.scm.ui.widgets.table.formatters;

import vrts.ccsharedui.utils.AppResBundle;
import vrts.ccsharedui.widgets.table.formatters.DefaultTableCellFormatter;
import vrts.scm.ui.valueobj.FullPath;

public class PathStatusTCF extends DefaultTableCellFormatter {
    public PathStatusTCF() {
        super();
    }
    

    /**
     * @see vrts.ccsharedui.widgets.table.formatters.DefaultTableCellFormatter#formatCell(java.lang.Object, java.lang.String)
     */
    public String formatCell(Object row, String colName) {
        // The row must be a non-null FullPath whose flag getters return non-null values.
        FullPath fp = (FullPath)row;
        String status = null;
        // Partial wins: a nonzero partial flag yields only the partial text, whatever the other
        // three flags hold.
        if(fp.getPartial().intValue() != 0)
            status = AppResBundle.getString("rid.th.fullpath.status.partial");
        else {
            if(fp.getConnected().intValue() != 0 &&
               fp.getMasked().intValue() != 0 &&
               fp.getZoned().intValue() != 0) {
                status = AppResBundle.getString("rid.th.fullpath.status.working");
            } else {
                // The list is built in the fixed order connectivity, masking, zoning. The length
                // checks put a separator only after an earlier entry, so connected=0, masked=1,
                // zoned=0 gives "connectivities text, zoning text" with no leading comma.
                status = "";
                if(fp.getConnected().intValue() == 0) {
                    if(status.length() != 0)
                        status += ", ";
                    status += AppResBundle.getString("rid.th.fullpath.status.connectivities");
                }
                    
                if(fp.getMasked().intValue() == 0) {
                    if(status.length() != 0)
                        status += ", ";
                    status += AppResBundle.getString("rid.th.fullpath.status.masking");
                }
                    
                if(fp.getZoned().intValue() == 0) {
                    if(status.length() != 0)
                        status += ", ";
                    status += AppResBundle.getString("rid.th.fullpath.status.zoning");
                }
            }
        }

        return status;
    }
    
    /**
     * @see vrts.ccsharedui.widgets.table.formatters.DefaultTableCellFormatter#formatSortValue(java.lang.Object, java.lang.String)
     */
    public Object formatSortValue(Object row, String propName) {
        // Sorting compares the localized strings, not the flag values.
        return formatCell( row, propName);
    }
    
    /**
     * @see vrts.ccsharedui.widgets.table.formatters.DefaultTableCellFormatter#formatDetail(java.lang.Object, java.lang.String)
     */
    public String formatDetail(Object row, String propName) {
        return formatCell( row, propName);
    }
}
