package vrts.vss.sdk.at.comm.struct;

/** Stand-in for the sign-in library's broker attributes: the port the broker listens on. */
public class AtBrokerAttributes {
    private final int currentPort;

    public AtBrokerAttributes(int currentPort) {
        this.currentPort = currentPort;
    }

    public int getCurrentPort() {
        return currentPort;
    }
}
