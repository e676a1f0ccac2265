/*
 * Pages through a read-only scrollable Hibernate result over a session it shares with its creator.
 * open must come before setPageNo or getData, and setRowCount derives pageCount from pageSize.
 * setPageNo moves the cursor to the row before the page start, and getData then reads up to
 * pageSize rows forward. Each object returned is tracked until storeObject removes it.
 * clearNonStoredbjects evicts whatever is still tracked from the session.
 */
package vrts.scm.ui.dal.hibernate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;

import org.hibernate.Query;
import org.hibernate.ScrollMode;
import org.hibernate.ScrollableResults;
import org.hibernate.classic.Session;

import vrts.ccsharedui.dal.IScrollablePage;
import vrts.ccsharedui.utils.LoggerUtil;

public class HibernateScrollPage implements IScrollablePage {
	
	Session session = null;
	Query query = null;
	ScrollableResults scrollResult = null;
	int pageCount = 0;
	int rowCount = 0;
	int pageNo = 0;
	/**
	 * Call setPageSize before open and setRowCount, because open uses this as the fetch size and
	 * setRowCount divides by it.
	 */
	int pageSize = 25;
	boolean openFlag = false;
	/**
	 * Objects returned by getData that clearNonStoredbjects will evict from the session.
	 */
	List clearObjList;

	public HibernateScrollPage(Session sess, Query scmq) {
		session = sess;
		query = scmq;
		clearObjList = new LinkedList();
	}

	public List getData() {
		int count = 0;
		List retList = new ArrayList(pageSize);
		// Index of the page's first row; for example, page 2 with size 25 gives row 50.
		int rowNo = pageNo*pageSize;
		Object obj = null;

		LoggerUtil.log(Level.INFO,"HibernateScrollPage:getData getting row = " + pageNo * pageSize);
		// On page 0 with rowCount 0 nothing is read, so an empty result yields an empty list
		// without touching the cursor.
		if( (rowNo != 0) || (rowCount != 0) ) {
			// count++ is tested first, so next() is not called past a full page; null first
			// columns are skipped, so the list can be shorter than the page.
			while( (count++ < pageSize) && (scrollResult.next()) ) {
				obj = scrollResult.get(0);
				if( obj != null )
				{
					retList.add(obj);
					clearObjList.add(obj);
				}
			}
		}
		LoggerUtil.log(Level.INFO,"HibernateScrollPage:getData datasize = " + retList.size());		
		return retList;
	}
	
	public boolean storeObject(Object obj)
	{
		// Returns true if the object was tracked; once removed, it stays attached to the session.
		return clearObjList.remove(obj);
	}

	public void clearNonStoredbjects()
	{
		Iterator i = clearObjList.iterator();
		Object obj;
		while (i.hasNext())
		{
			obj = i.next();
			session.evict(obj);
		}
		clearObjList.clear();
	}
	
	public int getRowCount() {
		return rowCount;
	}
	
	/**
	 * Rounds up: 60 rows at size 25 gives 60/25 = 2, and the remainder of 10 adds a third page.
	 */
	public void setRowCount(int size) {
		rowCount = size;
		pageCount = rowCount/pageSize;
		if( rowCount % pageSize != 0 )
			pageCount++;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int size) {
		pageCount = size;
	}

	public int getPageNo() {
		return pageNo;
	}

	public boolean nextPage() {
		return setPageNo(getPageNo() + 1);
	}

	public boolean previousPage() {
		return setPageNo(getPageNo() - 1);
	}

	public boolean setPageNo(int page) {
		boolean val = true;
		
		// Valid pages run from 0 to pageCount-1, except that page 0 is always accepted so an empty
		// result can still be positioned.
		if( (pageCount == page)&&(page != 0) )
			return false;
		if( page > pageCount )
			return false;
		if( page < 0 )
			return false;
		
		LoggerUtil.log(Level.INFO,"HibernateScrollPage:setPageNo setting pageno = " + page);
		int rowNo = page*pageSize;
		// Page 0 rewinds before the first row, so the first next() in getData lands on row 0.
		if( rowNo == 0 )
			scrollResult.beforeFirst();
		else {
			// position the cursor on the last row of the previous page
			if( scrollResult.getRowNumber() != (rowNo - 1)) 
				val = scrollResult.setRowNumber(rowNo - 1);
		} 
		if( val )
			 pageNo = page;
		pageNo = page;			
		return val;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int size) {
		pageSize = size;
	}
	
	public void open() {
		close();
		// close releases any earlier cursor; clear then drops entities loaded on earlier passes.
		session.clear();
		LoggerUtil.log(Level.INFO,"HibernateScrollPage:open opening Page");
		scrollResult = query.setReadOnly(true).setFetchSize(pageSize).scroll(ScrollMode.SCROLL_SENSITIVE);
		openFlag = true;
	}

	public boolean isOpen() {
		return openFlag;
	}
	
	public void close() {
		// Does nothing when no cursor is held, so calling close repeatedly is harmless.
		if( scrollResult != null ) {
			LoggerUtil.log(Level.INFO,"HibernateScrollPage:close closing Page");
			scrollResult.close();
			openFlag = false;
			scrollResult = null;
		}
	}
	protected void finalize() throws Throwable
	{
		try
		{
			// Releases the cursor if the page was never closed.
			close();
		}
		finally
		{
			super.finalize();
		}
	}
}
