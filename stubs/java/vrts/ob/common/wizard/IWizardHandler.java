package vrts.ob.common.wizard;

import java.util.HashMap;
import java.util.List;

import vrts.ob.common.utils.CommonEnvironment;

/**
 * Stand-in for the host console's wizard handler: set up from the request's context, it adds its
 * pages and transitions to the wizard's controller, and at Finish does its part of the
 * operation with the wizard's session data.
 */
public interface IWizardHandler {
    void init(List containersForSession, List contextInfo, CommonEnvironment env);

    boolean shouldShowWizard();

    void updateWizardData(WizardController controller);

    IOperationResult doOperation(HashMap sessionData);
}
