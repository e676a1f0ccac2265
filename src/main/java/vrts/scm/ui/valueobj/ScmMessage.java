package vrts.scm.ui.valueobj;

import java.util.List;

/**
 * Extends BaseMessage with additional attributes: area, category
 * and subcategory of a message.  These can be fetched for a message.
 */
public class ScmMessage extends BaseMessage {

    /**
     * A null field means "not fetched yet". If the lookup itself returns null, every later call
     * repeats the lookup.
     */
    private List<String> area             = null;
	private String       category         = null;
 	private String       subcategory      = null; 

	/**
	 * Fetches the area associated with this message.  A message
	 * can be associated with multiple areas.  If fetched multiple
	 * times this will return the cached area.
	 * @return a list of areas
	 */
	public List<String> getArea() {
		// The message id is boxed to Long to match the key type of the context maps. Lookups use
		// Long equality.
		if (area == null) {
			area = ScmMessageContext.getArea(Long.valueOf(getMsgId()));
		}
		
		return area;
	}

    /**
     * Fetches the category of this message.
     * @return the message's category.
     */
	public String getCategory() {

		if (category == null) {
			category = ScmMessageContext.getCategory(Long.valueOf(getMsgId()));
		}
		
		return category;
	}

	/**
	 * Fetches the subcategory of this message.
	 * @return the message's subcategory
	 */
	public String getSubcategory() {
		
		if (subcategory == null) {
			subcategory = ScmMessageContext.getSubcategory(Long.valueOf(getMsgId()));
		}
		
		return subcategory;
		}
}
