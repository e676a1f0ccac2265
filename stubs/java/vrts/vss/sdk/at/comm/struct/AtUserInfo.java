package vrts.vss.sdk.at.comm.struct;

/** Stand-in for the sign-in library's user: user name and password (its domain is not kept). */
public class AtUserInfo {
    private String userName;
    private String password;

    public AtUserInfo() {
    }

    public AtUserInfo(AtDomainInfo domainInfo, String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public void setDomainInfo(AtDomainInfo domainInfo) {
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
