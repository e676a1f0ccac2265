/*
 * Holds one Hibernate session at a time over a shared factory and runs IQuery objects against it
 * as HQL or native SQL. openSession closes any current session first and always sets manual flush.
 * It opens either a read-only session on the factory's own connections or a writable one on an
 * admin connection from HibernateDALImpl. Each query method needs an open session and wraps its
 * one statement in its own transaction. getScrollPage passes the live session to a
 * HibernateScrollPage, so the page works only while this session stays open.
 */
package vrts.scm.ui.dal.hibernate;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.hibernate.FlushMode;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.QueryException;
import org.hibernate.SQLQuery;
import org.hibernate.SessionFactory;
import org.hibernate.classic.Session;

import vrts.ccsharedui.dal.IDataAccessSession;
import vrts.ccsharedui.dal.IScrollablePage;
import vrts.ccsharedui.schema.IQuery;
import vrts.ccsharedui.utils.LoggerUtil;

public class HibernateSession implements IDataAccessSession {

	/**
	 * Supplied by the creator and shared; session stays null until an openSession call.
	 */
	SessionFactory factory = null;
	Session session	= null;
	/** The admin connection of a writable session, which the session opens and closes. */
	Connection writableConnection = null;
	
	public HibernateSession(SessionFactory factory) {
		this.factory = factory;
	}

	public IDataAccessSession closeSession() {
		// Errors are only logged, and both fields are still nulled so the object can be opened
		// again.
		if( session != null ) {
			try {
				LoggerUtil.log(Level.INFO,"HibernateSession:closeSession closing session");
				session.cancelQuery();
				session.clear();
				session.flush();
				session.close();
				// The session was handed this connection, so it is closed here together with the
				// session.
				if (writableConnection != null)
					writableConnection.close();
			} catch( HibernateException | SQLException he ) {
				LoggerUtil.logException("HibernateSession:closeSession",he);
				he.printStackTrace();
				// the error is only logged
			}
			session = null;		
			writableConnection = null;
		}
		return this;
	}

	public IDataAccessSession openSession(boolean writable) 
	{
		// Releases any earlier session and its admin connection first.
		closeSession();
		LoggerUtil.log(Level.INFO,"HibernateSession:openSession opening session");
		if (writable)
		{
			// writes go through the admin connection
			writableConnection = HibernateDALImpl.getInstance().getWritableConnection();
			session = factory.openSession(writableConnection);
		}
		else
			session = factory.openSession();
		
		// With manual flush, changes reach the database only on an explicit flush.
		session.setFlushMode(FlushMode.MANUAL);	
		return this;
	}

	public IDataAccessSession openSession(Connection connection)
	{
		closeSession();
		LoggerUtil.log(Level.INFO,"HibernateSession:openSession opening session");
		// writableConnection stays null, so closeSession leaves this caller-supplied connection
		// open.
		session = factory.openSession(connection);
		session.setFlushMode(FlushMode.MANUAL);	
		return this;
	}

	
	public IDataAccessSession purgeSession() {		
		// Drops cached objects and cancels a running query, but leaves the session open.
		if( session != null && session.isOpen() ) {
			try {
				LoggerUtil.log(Level.INFO,"HibernateSession:purgeSession purging session");
				session.clear();
				session.cancelQuery();
				session.flush();
			}catch( HibernateException he ) {
				LoggerUtil.logException("HibernateSession:purgeSession",he);
				he.printStackTrace();
				// again just log the exception
			}
		}
		return this;
	}

	public long getDataCount(IQuery query) 
	{
		// Runs the count query, not the main query string.
		String queryStr = query.getCountQuery();
		long retVal = 0;
		session.beginTransaction();
		LoggerUtil.log(Level.INFO,"HibernateSession:getDataCount executing query = " + queryStr);
		// A native SQL count is cast to Integer and an HQL count to Long; for any other type
		// retVal stays 0.
		if (query.getType() == IQuery.QueryType.SQL)
		{
			Integer i = (Integer)(session.createSQLQuery(queryStr).uniqueResult());
			retVal = i.longValue();
		}
		if (query.getType() == IQuery.QueryType.HQL)
		{
			retVal = (Long)(session.createQuery(queryStr).uniqueResult());

		}
		session.getTransaction().commit();
		LoggerUtil.log(Level.INFO,"HibernateSession:getDataCount query result = " + retVal);
		return retVal;
	}
	
	public List getDataSet(IQuery query) {
		List retList = null;
		session.beginTransaction();
		LoggerUtil.log(Level.INFO,"HibernateSession:getDataSet executing query");
		// getHibernateQuery has already applied the query's first-row and row-limit settings.
		retList =  getHibernateQuery(query).list();
		session.getTransaction().commit();
		LoggerUtil.log(Level.INFO,"HibernateSession:getDataSet data set size = " + retList.size());
		return retList;
	}
	
	public IScrollablePage getScrollPage( IQuery query ) {
		// No transaction is started here; the page scrolls over this same session.
		return new HibernateScrollPage(session,getHibernateQuery(query));
	}

	public Object getUniqueData(IQuery hql){
		Object ret = null;
		session.beginTransaction();
		LoggerUtil.log(Level.INFO,"HibernateSession:getUniqueData executing query");
		ret = getHibernateQuery(hql).uniqueResult();
		session.getTransaction().commit();
		LoggerUtil.log(Level.INFO,"HibernateSession:getUniqueData result = " + ret);
		return ret;
	}
	
	protected void finalize() throws Throwable
	{
		try
		{
			closeSession();
		}
		finally
		{
			super.finalize();
		}
	}
	
	/**
	 * Turns an IQuery into a Hibernate Query of the matching kind. For native SQL it also
	 * registers return entities and joins, and for either kind it applies paging.
	 */
	private Query getHibernateQuery(IQuery query) throws HibernateException
	{
		Query q;
		
		String queryStr = query.getQueryString();
		LoggerUtil.log(Level.INFO,"getHibernateQuery Executing query = " + queryStr);
		if (query.getType() == IQuery.QueryType.HQL)
			q = session.createQuery(queryStr);
		else if (query.getType() == IQuery.QueryType.SQL)
		{
			SQLQuery sq = session.createSQLQuery(queryStr);

			Map<String,Class> returnClasses = query.getReturnClasses();
			Map<String,String> joins = query.getJoins();

			if (returnClasses != null)
			{
				Iterator<Map.Entry<String,Class>> i = returnClasses.entrySet().iterator();
				while (i.hasNext())
				{
					Map.Entry<String,Class> entry = i.next();
					// An entity with a null or empty key is added without an alias; otherwise the
					// key is used as its alias.
					if (entry.getKey() == null || entry.getKey().length() == 0 )
						sq.addEntity(entry.getValue());
					else
						sq.addEntity(entry.getKey(), entry.getValue());
				}
			}

			if (joins != null)
			{
				Iterator<Map.Entry<String,String>> i = joins.entrySet().iterator();
				while (i.hasNext())
				{
					Map.Entry<String,String> entry = i.next();
					// Each key is the alias for the join and each value the path joined to.
					sq.addJoin(entry.getKey(), entry.getValue());
				}
			}

			q = sq;
		}
		else
		{
			LoggerUtil.log(Level.SEVERE,"getHibernateQuery Unknown Query type = " + query.getType());
			// Any type other than HQL or SQL is rejected with QueryException.
			throw new QueryException("Unknown Query type " + query.getType());
		}

		// A value of 0 means unset; for example, firstResult 50 with maxResult 25 returns rows 50
		// to 74.
		if (query.getFirstResult() != 0)
			q.setFirstResult(query.getFirstResult());

		if (query.getMaxResult() != 0)
			q.setMaxResults(query.getMaxResult());
		
		return q;
	}

}
