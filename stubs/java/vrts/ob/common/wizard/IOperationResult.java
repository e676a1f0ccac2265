package vrts.ob.common.wizard;

import javax.swing.ImageIcon;

import vrts.ob.ci.utils.XError;

/**
 * Stand-in for the host console's result of a finished wizard: the text, icon and error the
 * console shows.
 */
public interface IOperationResult {
    String getResult();

    ImageIcon getIcon();

    XError getError();
}
