package vrts.vss.sdk.at.comm.struct;

/** Stand-in for the sign-in library's domain-to-broker entry: a domain and its broker. */
public class AtDomainBrokerInfo {
    private final AtDomainInfo domainInfo;
    private final AtBrokerInfo brokerInfo;

    public AtDomainBrokerInfo(AtDomainInfo domainInfo, AtBrokerInfo brokerInfo) {
        this.domainInfo = domainInfo;
        this.brokerInfo = brokerInfo;
    }

    public AtDomainInfo getDomainInfo() {
        return domainInfo;
    }

    public AtBrokerInfo getBrokerInfo() {
        return brokerInfo;
    }
}
