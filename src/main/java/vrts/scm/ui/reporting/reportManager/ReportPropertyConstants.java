/*
 * Holds the category id key, matching ReportingConstants.CATEGORY_ID.
 */
package vrts.scm.ui.reporting.reportManager;

public class ReportPropertyConstants {

	public static final String CATEGORY_ID="categoryID"; 

}
