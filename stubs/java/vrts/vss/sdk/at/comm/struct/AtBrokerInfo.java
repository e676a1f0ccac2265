package vrts.vss.sdk.at.comm.struct;

/** Stand-in for the sign-in library's broker address: host name and port. */
public class AtBrokerInfo {
    private final String brokerName;
    private final int port;

    public AtBrokerInfo(String brokerName, int port) {
        this.brokerName = brokerName;
        this.port = port;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public int getPort() {
        return port;
    }
}
