package vrts.scm.ui.valueobj;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import vrts.ccsharedui.dal.DALFactory;
import vrts.ccsharedui.schema.HQLQuery;

/**
 * A custom message context class.  
 */
public class ScmMessageContext extends BaseMessageContext {
    
    /**
     * These three maps are filled together, once, on first use. areaMap being null is the sign
     * that they are not loaded yet.
     */
    private static HashMap<Long, List<String>> areaMap        = null;
    private static HashMap<Long, String>       categoryMap    = null;
    private static HashMap<Long, String>       subcategoryMap = null;

	/** Initializes the caches */
	private static synchronized void initializeContext() {
	
		// The data set is queried only on the first call. After that the maps are read as they are
		// and never reloaded.
		if (areaMap == null) {

		HQLQuery    q = new HQLQuery("from ScmMessageContext");
		List<ScmMessageContext> result = DALFactory.getDataLayer().getDataSet(q);
		
		areaMap        = new HashMap<Long, List<String>>();
		categoryMap    = new HashMap<Long, String>();
		subcategoryMap = new HashMap<Long, String>();
		
			for (ScmMessageContext context : result) {

				long         id   = context.getId();
				// One id can have several rows. Areas are collected into a list, in query order.
				List<String> area = areaMap.get(id);
				
				if (area == null) {
					area = new LinkedList<String>();
					areaMap.put(id, area);
				}
				area.add(context.getArea());
				
				// For repeated ids the category and subcategory from the last row win.
				categoryMap.put(id, context.getCategory());
				subcategoryMap.put(id, context.getSubcategory());
			}
		}
		
	}
	
	/**
	 * Fetch a message's area
	 * @param messageID the message id
	 * @return a list of the message's areas
	 */
	public static synchronized List<String> getArea(Long messageID) {
		// Loads the caches on first use. The methods are synchronized on the class, so only one
		// load takes place.
		initializeContext();
		// Returns null for an unknown message id, and also when the id is null.
		return areaMap.get(messageID);
	}
	
	/**
	 * Fetch a message's category
	 * @param messageID the message id
	 * @return the message's category
	 */
	public static synchronized String getCategory(Long messageID) {
		initializeContext();
		return categoryMap.get(messageID);
	}
	
	/**
	 * Fetch a message's subcategory
	 * @param messageID the message id
	 * @return the message's subcategory
	 */
	public static synchronized String getSubcategory(Long messageID) {
		initializeContext();
		return subcategoryMap.get(messageID);
	}
}
