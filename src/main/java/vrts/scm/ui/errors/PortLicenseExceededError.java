package vrts.scm.ui.errors;

import java.util.LinkedHashMap;
import java.util.Map;

import vrts.ccsharedui.errors.UMIError;
import vrts.ccsharedui.utils.AppResBundle;

/**
 * Its button map matches HostLicenseExceededError entry for entry; change both together to keep
 * the dialogs consistent.
 */
public class PortLicenseExceededError extends UMIError {

    public PortLicenseExceededError() {
      super(2, 9437184, PortLicenseExceededError.class, new String[] {},
          null);
    }
    
    /**
     * No stack trace is reported for this error.
     */
    @Override
    public String getFormattedStackTrace() {
        return null;
    }
                
    /**
     * Sets the buttons and sets the onClick events
     * @return map for the buttons
     */
    public Map<String, String> getButtons() {
      // Insertion order fixes button order: install license first, then continue.
      Map<String, String> buttons = new LinkedHashMap<String, String>();
      buttons.put(AppResBundle.getString("rid.error.installLicense"), "installLicense()");
      buttons.put(AppResBundle.getString("rid.error.continue"), "location.reload(true)");
      return buttons;
    }
}
