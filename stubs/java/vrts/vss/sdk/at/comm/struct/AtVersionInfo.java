package vrts.vss.sdk.at.comm.struct;

/** Stand-in for the sign-in library's version request: the version the caller is written for. */
public class AtVersionInfo {
    private final int major;
    private final int minor;

    public AtVersionInfo(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }
}
