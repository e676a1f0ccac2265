/*
 * Builds one Hibernate SessionFactory on first use from a properties resource and a Hibernate
 * configuration resource, and hands out short-lived sessions and JDBC connections over it. Callers
 * must call setPropertiesResource and setConfigResource before any method that reaches
 * getSessionFactory. Otherwise getSessionFactory throws ExceptionInInitializerError. On its first
 * call getSessionFactory builds the factory and reads two DbVersion rows. If any step fails, it
 * closes what it built. The query helpers each open a non-writable HibernateSession, run one query
 * and close the session in a finally block. Writable connections do not come from the factory's
 * provider: they go through DriverManager with the admin credentials from the properties.
 */
package vrts.scm.ui.dal.hibernate;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;

import org.hibernate.FlushMode;
import org.hibernate.LockMode;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.hibernate.classic.Session;
import org.hibernate.connection.ConnectionProvider;
import org.hibernate.impl.SessionFactoryImpl;
import org.hibernate.stat.Statistics;
import org.springframework.core.io.support.PropertiesLoaderUtils;

import vrts.ccsharedui.dal.IDataAccessLayer;
import vrts.ccsharedui.dal.IDataAccessSession;
import vrts.ccsharedui.errors.CannotInitializeDALError;
import vrts.ccsharedui.errors.RuntimeError;
import vrts.ccsharedui.schema.IQuery;
import vrts.ccsharedui.utils.LoggerUtil;
import vrts.scm.ui.valueobj.DbVersion;

public class HibernateDALImpl implements IDataAccessLayer{
	
	
	/**
	 * Shared instance returned by getInstance; HibernateSession.openSession also reaches it to get
	 * writable connections.
	 */
	private static HibernateDALImpl m_instance = null;
	
	/**
	 * Stays null until getSessionFactory succeeds; isInitialized and cleanUp test this field.
	 */
	private SessionFactory sessionFactory = null;
		
	private static final String HibernateConnectionURL = "hibernate.connection.url";
	private static final String DBAdminUserName = "vrts.scm.ui.dbadmin.username";
	private static final String DBAdminPassword = "vrts.scm.ui.dbadmin.password";
	
	/**
	 * Read once while the factory is built, and reset to null if building fails.
	 */
	private DbVersion HALSchemaVersion = null; 
	private static final String HALSchemaVersionName = "HAL Schema";
	private DbVersion HALDBVersion = null;
	private static final String HALDBVersionName = "HAL.db";
	
	private String configResource = null;
	
	protected Properties configProperties = null;
	
	protected HibernateDALImpl() {
	}

	/**
	 * Creates the instance on the first call and returns that same object afterwards.
	 */
	public static HibernateDALImpl getInstance() {
		if( m_instance == null) {
			m_instance = new HibernateDALImpl();
		}
		return m_instance;
	}

	//Implementation Specific API
	public void setConfigResource(String resource) {
		// An empty string makes getSessionFactory call configure() with no argument, so
		// Hibernate's default resource is loaded instead.
		configResource = resource;
	}

	public String getConfigResource() {
		return configResource;
	}
	
	public Properties getConfigProperties() {
		return configProperties;
	}
	
	/**
	 * Sets the Properties file resource.
	 */
	public void setPropertiesResource(String resource) {
		try {
			// Spring merges every classpath resource of this name into one Properties object. On
			// IOException the error is only printed and configProperties keeps its previous value,
			// which is null on the first call, so getSessionFactory will then refuse to build.
			configProperties = PropertiesLoaderUtils.loadAllProperties(resource);
			// only the property names are logged, the values may hold credentials
			LoggerUtil.log(configProperties.keySet().toString());
		} catch (IOException ie) {
			System.err.println("Error while loading database defaultConfiguration. "+ie.getMessage());
			ie.printStackTrace();
		}
		
	}
	
	public boolean isInitialized() {
		return sessionFactory != null;
	}

	//Implementation Specific protected support
	protected synchronized SessionFactory getSessionFactory()
	{
		// The method is synchronized, so concurrent first callers cannot each build a factory.
		if( sessionFactory == null ) 
		{
			Session s = null;
			// Both resources are required; if either is null, initialization stops before
			// Hibernate is touched.
			if( configResource == null || configProperties == null) {
				LoggerUtil.log(Level.SEVERE,"initSessionFactory Uninitialized Hibernate configuration file path");
				throw new ExceptionInInitializerError("Uninitialized Hibernate configuration file path");
			}
            try 
			{	
				LoggerUtil.log(Level.INFO,"initSessionFactory Configuring session factory");
				Configuration cfg = new Configuration();
				// The properties are set first; configure then reads the XML resource on top of
				// them.
				cfg.setProperties(configProperties);
				if( configResource.length() == 0 )
					sessionFactory = cfg.configure().buildSessionFactory();
				else
					sessionFactory = cfg.configure(configResource).buildSessionFactory();
				
				// get basic database information
				s = sessionFactory.openSession();
				// Manual flush keeps the version lookup from writing anything back.
				s.setFlushMode(FlushMode.MANUAL);
				if (s != null )
				{
					s.beginTransaction();
					// Both rows are fetched by their id names without taking locks.
					HALDBVersion = (DbVersion)s.get(DbVersion.class, HALDBVersionName, LockMode.NONE);
					HALSchemaVersion = (DbVersion)s.get(DbVersion.class, HALSchemaVersionName, LockMode.NONE);
					LoggerUtil.log("HAL DB Version: " + HALDBVersion.getVersion());
					LoggerUtil.log("HAL Schema Version: " + HALSchemaVersion.getVersion());
					s.getTransaction().commit();
				}
			}
			catch (Exception ex) 
			{
				// The partly built factory is closed and nulled so that the next call starts again
				// from scratch; the cause is rethrown wrapped in CannotInitializeDALError.
				LoggerUtil.logException("initSessionFactory Initial SessionFactory creation failed.", ex);
				if (sessionFactory != null)
				{
					if (s != null)
						s.close();
					sessionFactory.close();
					sessionFactory= null;
					HALDBVersion = null;
					HALSchemaVersion = null;
				}
				throw new CannotInitializeDALError(ex);
			}
			finally
			{
				if (s!=null)
					s.close();
			}
		}
		return sessionFactory;
	}
	
	//API
	public IDataAccessSession getNewSession()
	{
		// Each call wraps the shared factory in a new, unopened HibernateSession; the caller must
		// call openSession before running queries.
		return new HibernateSession(getSessionFactory());
	}
	
	public long getDataCount(IQuery query) {
		// The session is opened without write access and closed in finally, even when the query
		// throws.
		IDataAccessSession session = getNewSession();
		try
		{
			session.openSession(false);
			return session.getDataCount(query);
		}
		finally
		{
			session.closeSession();
		}
	}
	
	public Object getUniqueData(IQuery query) {
		IDataAccessSession session = getNewSession();
		try
		{
			session.openSession(false);
			return session.getUniqueData(query);
		}
		finally
		{
			session.closeSession();
		}
	}
	
	public List getDataSet(IQuery query) {
		IDataAccessSession session = getNewSession();
		// Stays null only when the query throws, and in that case it is never returned.
		List retList = null;
		try
		{
			session.openSession(false);
			retList = session.getDataSet(query);
		}
		finally
		{
			session.closeSession();
		}
		return retList;
	}
	
	public Connection getWritableConnection()
	{
		try
		{
			// This connection bypasses the factory's pool; a SQLException is rethrown as
			// RuntimeError.
			return DriverManager.getConnection(configProperties.getProperty(HibernateConnectionURL),
					configProperties.getProperty(DBAdminUserName),configProperties.getProperty(DBAdminPassword));
		} catch (SQLException ex)
		{
			throw new RuntimeError(ex);
		}
	}

	public Connection getDBConnection(boolean writable) throws SQLException
	{
		Connection conn;
		// Fetching the provider first builds the factory if needed; the cast requires Hibernate's
		// own SessionFactoryImpl.
		ConnectionProvider prov = ((SessionFactoryImpl) getSessionFactory()).getConnectionProvider();
		if (writable)
			conn = getWritableConnection();
		else
			conn = prov.getConnection();
		LoggerUtil.log(Level.INFO,"HibernateDALImpl:getDBConnection opening connection, con = " + conn);

		return conn;
	}
	
	public void closeDBConnection(Connection conn) throws SQLException
	{
		// The connection is handed back to the factory's provider, so this is meant for
		// connections taken from that provider.
		ConnectionProvider prov = ((SessionFactoryImpl) getSessionFactory()).getConnectionProvider();
		LoggerUtil.log(Level.INFO,"HibernateDALImpl:closeDBConnection closing connection, con = " + conn);
		prov.closeConnection(conn);
	}
	
	public void cleanUp() {
		if( sessionFactory != null )
			sessionFactory.close();
	}	

	public Statistics getStatistics() {
		// Builds the factory first if it is not built yet.
		return getSessionFactory().getStatistics();
	} 	
}
