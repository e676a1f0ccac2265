package vrts.scm.ui.dal.hibernate;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import vrts.ob.web.launcher.Launcher;

/**
 * For tests: an in-memory database made from the schema script, behind DALFactory.getDataLayer()
 * (the one HibernateDALImpl, configured as the web application does), emptied of rows by fresh().
 */
public class TestDatabase {
    public static final String URL = "jdbc:h2:mem:scmtest;DB_CLOSE_DELAY=-1";
    private static boolean made;

    /** Makes the database and the data layer on first use; then deletes every row but the version rows. */
    public static synchronized void fresh() throws Exception {
        if (!made) {
            Launcher.createDatabase(URL, "scm", "scm");
            HibernateDALImpl dal = HibernateDALImpl.getInstance();
            dal.setConfigResource("hibernate.cfg.xml");
            dal.setPropertiesResource("scm-db.properties");
            dal.getConfigProperties().setProperty("hibernate.connection.url", URL + ";SCHEMA=SCM");
            // Built now, so that a web application started later keeps this database.
            dal.getNewSession();
            made = true;
            return;
        }
        // a web application started since has reloaded the properties (the file database's URL)
        HibernateDALImpl.getInstance().getConfigProperties().setProperty("hibernate.connection.url", URL + ";SCHEMA=SCM");
        List<String> tables = new ArrayList<String>();
        try (Connection conn = connect(); Statement st = conn.createStatement()) {
            try (ResultSet rs = st.executeQuery("select TABLE_SCHEMA, TABLE_NAME from INFORMATION_SCHEMA.TABLES"
                    + " where TABLE_TYPE = 'TABLE' and TABLE_SCHEMA <> 'INFORMATION_SCHEMA' and TABLE_NAME <> 'HAL_DBVERSION'")) {
                while (rs.next())
                    tables.add(rs.getString(1) + "." + rs.getString(2));
            }
            for (String table : tables)
                st.executeUpdate("delete from " + table);
        }
    }

    /** Runs statements (inserts) on the test database. */
    public static void sql(String... statements) throws Exception {
        try (Connection conn = connect(); Statement st = conn.createStatement()) {
            for (String s : statements)
                st.executeUpdate(s);
        }
    }

    public static Connection connect() throws Exception {
        return DriverManager.getConnection(URL + ";SCHEMA=SCM", "scm", "scm");
    }
}
