package vrts.ob.common.wizard;

import java.util.HashMap;
import java.util.List;

import vrts.ob.common.utils.CommonEnvironment;

/**
 * Stand-in for the host console's operation handler adapter: a task's wizard names this class;
 * the console asks it its operation id (to get the wizard handler from the schema handler),
 * sets it up with the request's context and, at Finish, runs it with the wizard's session data
 * and wizard handlers.
 */
public class OperationHandlerAdapter {
    public String getOperationID() {
        return null;
    }

    public void init(List contextInformation, CommonEnvironment env) {
    }

    public IOperationResult actOnFinish(HashMap sessionData, List wizardHandlers) {
        return null;
    }
}
