package vrts.scm.ui.errors;

import java.util.LinkedHashMap;
import java.util.Map;

import vrts.ccsharedui.errors.UMIError;
import vrts.ccsharedui.utils.AppResBundle;

/**
 * Same codes as PortLicenseExceededError; the two differ only by class, which UMIError receives
 * for its own use.
 */
public class HostLicenseExceededError extends UMIError {

  public HostLicenseExceededError() {
    super(2, 9437184, HostLicenseExceededError.class, new String[] {},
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
      // A LinkedHashMap keeps insertion order, so install comes before continue; keys are
      // localized labels and values are script text run on click.
      Map<String, String> buttons = new LinkedHashMap<String, String>();
      buttons.put(AppResBundle.getString("rid.error.installLicense"), "installLicense()");
      // Continue reloads the page, forcing a fetch from the server so that a newly installed
      // license is picked up.
      buttons.put(AppResBundle.getString("rid.error.continue"), "location.reload(true)");
      return buttons;
    }

}
