package vrts.scm.ui.utils;

import java.sql.ResultSet;
import java.sql.SQLException;

import vrts.ccsharedui.utils.LoggerUtil;
import vrts.scm.ui.reporting.util.DBUtil;

public class FormLeftPaneMessage
{
	public final static int ApprovalCount = 0;
	public final static int AutoResultCount = 1;

	/**
	 * Only the first column of the first row is read, so each view must put the count in column 1.
	 */
	private static final String ApproveQuery = "select * from ccstor.V_SemiAutoCount";
	private static final String AutoResultQuery = "select * from ccstor.V_AutoCount";
	
	/**
	 * @param whichCount 	ApprovalCount if you want count for Approvals
	 * 						AutoResultCount if you want count for AutoFix
	 *
	 * @return	> -1	Count of the selected parameter
	 * 			-1		in case of Errors
	 */
	public static int getCount(int whichCount)
	{
		int ApproveCount = -1;
		ResultSet rs = null;

		String query = FormLeftPaneMessage.ApproveQuery;

		// Any value other than AutoResultCount, including unknown ones, runs the approval query.
		if( whichCount == FormLeftPaneMessage.AutoResultCount )
		{
			query = FormLeftPaneMessage.AutoResultQuery;
		}

		rs = DBUtil.executeSQLQuery(query);

		try
		{
			// An empty result, or a null ResultSet from executeSQLQuery, leaves the count at -1,
			// the same as an error.
			if(rs!=null && rs.next())
			{
				ApproveCount = rs.getInt(1);
			}
		}
		catch(SQLException e)
		{
			LoggerUtil.logException(e);
		}

		// This runs after the catch, so it is reached on both success and SQLException.
		DBUtil.closeResultSet(rs);

		return ApproveCount;
	} //End method

} // End class FormLeftPaneMessage
