package vrts.ob.web.core.utils;

import java.util.logging.Logger;

/**
 * Stand-in for the host console's log manager: hands out the console's logger, which plug-ins
 * log to.
 */
public class SMLogManager {
    private static final Logger LOGGER = Logger.getLogger("vrts.ob.web");

    public static Logger getLogger() {
        return LOGGER;
    }
}
