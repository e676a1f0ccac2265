package vrts.vss.sdk.at.comm.struct;

/** Stand-in for the sign-in library's version request: the version the caller is written for. */
public class AtVersionInfo {
    public AtVersionInfo(int major, int minor) {
    }
}
