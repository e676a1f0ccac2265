package vrts.ob.ci.utils;

/**
 * Stand-in for the host console's login domain: name and type, the broker that serves it, the
 * name shown on the login page, and the broker's port.
 */
public class DomainInfo {
    private final String domainName;
    private final String domainType;
    private final String brokerName;
    private final String displayName;
    private final int port;

    public DomainInfo(String domainName, String domainType, String brokerName, String displayName, int port) {
        this.domainName = domainName;
        this.domainType = domainType;
        this.brokerName = brokerName;
        this.displayName = displayName;
        this.port = port;
    }

    public String getDomainName() {
        return domainName;
    }

    public String getDomainType() {
        return domainType;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getPort() {
        return port;
    }
}
