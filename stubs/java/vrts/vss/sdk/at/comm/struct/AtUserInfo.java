package vrts.vss.sdk.at.comm.struct;

/** Stand-in for the sign-in library's user: domain, user name and password. */
public class AtUserInfo {
    private AtDomainInfo domainInfo;
    private String userName;
    private String password;

    public AtUserInfo() {
    }

    public AtUserInfo(AtDomainInfo domainInfo, String userName, String password) {
        this.domainInfo = domainInfo;
        this.userName = userName;
        this.password = password;
    }

    public AtDomainInfo getDomainInfo() {
        return domainInfo;
    }

    public void setDomainInfo(AtDomainInfo domainInfo) {
        this.domainInfo = domainInfo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
