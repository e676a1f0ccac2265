package vrts.ob.web.launcher;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * Stand-in for built-in functions of the original database server that the plug-in's SQL calls;
 * the schema script (scm-schema.sql) makes them H2 aliases.
 */
public class ServerFunctions {
    /** GetDate(): the current date and time. */
    public static Timestamp getDate() {
        return new Timestamp(System.currentTimeMillis());
    }

    /** sa_server_option(name, value): keeps the server option in SCM.SCM_ServerOption. */
    public static void setServerOption(Connection conn, String name, String value) throws SQLException {
        // Only records the option; the server's own function also applies it.
        try (PreparedStatement st = conn.prepareStatement(
                "MERGE INTO SCM.SCM_ServerOption (Name, Value) KEY (Name) VALUES (?, ?)")) {
            st.setString(1, name);
            st.setString(2, value);
            st.executeUpdate();
        }
    }

    /** The database server's machine name (its property MachineName). */
    public static String machineName() throws UnknownHostException {
        return InetAddress.getLocalHost().getHostName();
    }
}
