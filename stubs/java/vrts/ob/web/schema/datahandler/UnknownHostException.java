package vrts.ob.web.schema.datahandler;

/**
 * Stand-in for the host console's error for a data handler asked about a host it does not know.
 */
public class UnknownHostException extends Exception {
}
