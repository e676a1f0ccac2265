package vrts.vss.sdk.at.comm.struct;

/** Stand-in for the sign-in library's domain: its name and type (for example "vx"). */
public class AtDomainInfo {
    private final String domainName;
    private final String domainType;

    public AtDomainInfo(String domainName, String domainType) {
        this.domainName = domainName;
        this.domainType = domainType;
    }

    public String getDomainName() {
        return domainName;
    }

    public String getDomainType() {
        return domainType;
    }
}
