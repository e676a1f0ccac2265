package vrts.scm.ui.operations.reportwizard;

import java.util.HashMap;
import java.util.List;

import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.PageExistsException;
import vrts.ob.common.wizard.WizardController;
import vrts.ob.common.wizard.WizardHandlerAdapter;

/**
 * This is the Wizard Handler Class for the RunReport
 * Wizard. It registers the pages of the wizard.
 */

public class RunReportWizardHandler extends WizardHandlerAdapter {

	// Unique Identifier for this handler
	public final static String HandlerID = "RunReportWizHandlerID";

	
	/** 
	  * Default constructor.
	  */
	public RunReportWizardHandler() {
		super();
	}
	
	/* (non-Javadoc)
	 * @see vrts.ob.common.wizard.WizardHandlerAdapter#doOperation(java.util.HashMap)
	 */
	public IOperationResult doOperation(HashMap configData) {
		return super.doOperation(configData);
	}
	
	public String getHandlerId() {
		// Fixed id, the same for every instance of this handler.
		return RunReportWizardHandler.HandlerID;
	}
	
	/* (non-Javadoc)
	 * @see vrts.ob.common.wizard.WizardHandlerAdapter#init(java.util.List, java.util.List, vrts.ob.common.utils.CommonEnvironment)
	 */
	public void init(List containersForSession, List con, CommonEnvironment env) {
		super.init(containersForSession, con, env);
	}

	/* (non-Javadoc)
	 * @see vrts.ob.common.wizard.WizardHandlerAdapter#shouldShowWizard()
	 */
	public boolean shouldShowWizard() {
		return super.shouldShowWizard();
	}
	
	/**
	 * Adds all the pages required for this Wizard to the WizardController
	 *  object and also sets the first page for this wizard.
	 *  @param wizController WizardController object
	 */
	public void updateWizardData(WizardController wizController) {
		// Registration tolerates repeats, so calling this more than once on the same controller is
		// harmless.
		try {
			// The class name is given as a string, so renaming or moving FirstPage requires
			// changing this literal.
			wizController.addPage(FirstPage.pageID, "vrts.scm.ui.operations.reportwizard.FirstPage");
		} catch (PageExistsException pee) {
			// Already a page of same identifier is there.
		}
		//Set the first page
		wizController.setFirstPage(FirstPage.pageID);	
	}

}
