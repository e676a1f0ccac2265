package vrts.scm.ui.errors;

import java.util.LinkedHashMap;
import java.util.Map;

import vrts.ccsharedui.errors.UMIError;
import vrts.ccsharedui.utils.AppResBundle;

/**
 * Unlike the host and port license errors, this one offers no continue button, so installing a
 * license is the only action given.
 */
public class NoMSLicenseError extends UMIError {

  public NoMSLicenseError() {
    super(3, 9437184, NoMSLicenseError.class, new String[] {},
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
      Map<String, String> buttons = new LinkedHashMap<String, String>();
      buttons.put(AppResBundle.getString("rid.error.installLicense"), "installLicense()");
      return buttons;
    }
}
