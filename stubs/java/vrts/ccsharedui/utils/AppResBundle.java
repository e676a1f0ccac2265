package vrts.ccsharedui.utils;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Stand-in for the host UI framework's resource lookup: reads the plug-in's bundle
 * vrts.scm.ui.AppResources; a key the bundle lacks is shown as the key itself (or the default
 * given); arguments fill the text's {0}, {1}, ... places.
 */
public class AppResBundle {
    public static final String BUNDLE = "vrts.scm.ui.AppResources";

    public static String getString(String key) {
        if (key == null) {
            return null;
        }
        try {
            return ResourceBundle.getBundle(BUNDLE).getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }

    public static String getString(String key, String defaultText) {
        String text = getString(key);
        return text == null || text.equals(key) ? defaultText : text;
    }

    public static String getString(String key, String[] args) {
        String text = getString(key);
        return text == null || args == null ? text : MessageFormat.format(text, (Object[]) args);
    }
}
