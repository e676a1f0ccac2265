package vrts.ob.common.wizard;

import javax.swing.ImageIcon;

import vrts.ob.ci.utils.XError;

/**
 * Stand-in for the host console's operation result adapter: no text, icon or error unless the
 * result says so.
 */
public class OperationResultAdapter implements IOperationResult {
    public String getResult() {
        return null;
    }

    public ImageIcon getIcon() {
        return null;
    }

    public XError getError() {
        return null;
    }
}
