package vrts.scm.ui.operations.reportwizard;

import java.util.HashMap;
import java.util.List;

import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.OperationHandlerAdapter;

public class RunReportOperationHandler extends OperationHandlerAdapter {

	/**
	 * Identifier by which this operation is known; getOperationID returns it.
	 */
	public static final String OperationID = "RUN_REPORT";
	
	public RunReportOperationHandler() {
		super();
	}
	
	/**
	 * Result of the Run Report operation; no result is produced yet,
	 * so this always returns null.
	 */
	public IOperationResult actOnFinish(HashMap configData, List contextData) {
		return null;
	}
	
	/**
	 * OperationID of this operation.
	 * (Unique identification of the Run Report Operation)
	 */
	public String getOperationID() {
		return	RunReportOperationHandler.OperationID;
	}
	
	/**
	 * Nothing is set up here, so no session containers or environment are kept.
	 */
	public void init(List containersForSession, CommonEnvironment env) {
	}
}
