package vrts.scm.ui.dal.hibernate;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.catalina.startup.Tomcat;

import vrts.ob.web.launcher.Launcher;

/**
 * For tests: an in-memory database made from the schema script, behind DALFactory.getDataLayer()
 * (the one HibernateDALImpl, configured as the web application does), emptied of rows by fresh().
 */
public class TestDatabase {
    /**
     * DB_CLOSE_DELAY=-1 keeps the in-memory database, and its schema, alive while no connection is
     * open; otherwise closing the last connection would drop it.
     */
    public static final String URL = "jdbc:h2:mem:scmtest;DB_CLOSE_DELAY=-1";
    /**
     * Read and set only inside the synchronized fresh().
     */
    private static boolean made;

    /** Makes the database and the data layer on first use; then deletes every row but the version rows and the canned reports. */
    public static synchronized void fresh() throws Exception {
        if (!made) {
            // the install layout first: the settings and log folders are read from it once
            Launcher.layInstallPaths();
            Launcher.createDatabase(URL, "scm", "scm");
            HibernateDALImpl dal = HibernateDALImpl.getInstance();
            dal.setConfigResource("hibernate.cfg.xml");
            dal.setPropertiesResource("scm-db.properties");
            // Set before the first session is built, so the data layer connects to the test
            // database.
            useTestUrl();
            // Built now, so that a web application started later keeps this database.
            dal.getNewSession();
            made = true;
            return;
        }
        useTestUrl(); // a web start since has read the connection properties anew
        List<String> tables = new ArrayList<String>();
        try (Connection conn = connect(); Statement st = conn.createStatement()) {
            // The version and report tables are left out here; non-canned reports are deleted
            // separately below, so the canned ones survive.
            try (ResultSet rs = st.executeQuery("select TABLE_SCHEMA, TABLE_NAME from INFORMATION_SCHEMA.TABLES"
                    + " where TABLE_TYPE = 'TABLE' and TABLE_SCHEMA <> 'INFORMATION_SCHEMA' and TABLE_NAME not in ('HAL_DBVERSION', 'SCM_REPORT')")) {
                while (rs.next())
                    tables.add(rs.getString(1) + "." + rs.getString(2));
            }
            for (String table : tables)
                st.executeUpdate("delete from " + table);
            st.executeUpdate("delete from SCM.SCM_Report where isCanned = 0");
        }
    }

    private static void useTestUrl() {
        // SCHEMA=SCM makes unqualified table names resolve in SCM.
        HibernateDALImpl.getInstance().getConfigProperties().setProperty("hibernate.connection.url", URL + ";SCHEMA=SCM");
    }

    /**
     * Starts the web application (free port) on this database; the web start reads the connection
     * properties anew, so the test URL is set again for the writable connections (the engine's).
     */
    public static Tomcat startTomcat() throws Exception {
        fresh();
        Tomcat tomcat = Launcher.startTomcat(0);
        useTestUrl();
        return tomcat;
    }

    /** Runs statements (inserts) on the test database. */
    public static void sql(String... statements) throws Exception {
        try (Connection conn = connect(); Statement st = conn.createStatement()) {
            for (String s : statements)
                st.executeUpdate(s);
        }
    }

    public static Connection connect() throws Exception {
        // The same URL and schema as the data layer, so rows inserted here are seen through it.
        return DriverManager.getConnection(URL + ";SCHEMA=SCM", "scm", "scm");
    }
}
