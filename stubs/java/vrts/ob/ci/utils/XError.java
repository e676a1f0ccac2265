package vrts.ob.ci.utils;

/**
 * Stand-in for the host console's checked error, raised by plug-in calls the console makes
 * (login domains) and carried by an operation's result.
 */
public class XError extends Exception {
}
