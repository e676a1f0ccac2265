package vrts.ob.common.wizard;

import java.util.HashMap;
import java.util.List;

import vrts.ob.common.utils.CommonEnvironment;

/**
 * Stand-in for the host console's wizard handler adapter: the wizard is shown, and the handler
 * adds no pages and has no part in the operation unless it says so.
 */
public class WizardHandlerAdapter implements IWizardHandler {
    public void init(List containersForSession, List contextInfo, CommonEnvironment env) {
    }

    public boolean shouldShowWizard() {
        return true;
    }

    public void updateWizardData(WizardController controller) {
    }

    public IOperationResult doOperation(HashMap sessionData) {
        return null;
    }
}
