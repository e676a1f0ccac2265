/*
 * Holds the strings for one item of a settings summary panel: display name, hyperlink,
 * description, short name, image path and alternate text. Unlike the other value objects here, it
 * does not implement Serializable.
 */
package vrts.scm.ui.valueobj;

public class SettingsSummaryPanelItem {

	private String m_displayName;
	private String m_hyperLink;
	private String m_description;
	private String m_shortName;
	private String m_imagePath;
	private String m_altText;
	public SettingsSummaryPanelItem () {
		
	}
	
	/**
	 * Leaves m_shortName and m_altText null; the six-argument constructor sets them as well.
	 */
	public SettingsSummaryPanelItem (String displayName, String hyperLink, 
			String description, String imagePath) {
		m_displayName = displayName;
		m_hyperLink = hyperLink;
		m_description = description;
		m_imagePath = imagePath;
		
	}
	
	public SettingsSummaryPanelItem (String displayName, String hyperLink, 
			String description, String shortName, String imagePath, String altText) {
		m_displayName = displayName;
		m_hyperLink = hyperLink;
		m_description = description;
		m_shortName = shortName;
		m_imagePath = imagePath;
		m_altText = altText;
		
	}
	
	/**
	 * Accessors keep the m_ prefix, so under JavaBeans naming the properties are m_altText,
	 * m_description and so on. Any reference by property name must use those names.
	 */
	public String getM_altText() {
		return m_altText;
	}
	
	public void setM_altText(String altText) {
		this.m_altText = altText;
	}
	
	public String getM_description() {
		return m_description;
	}
	
	public void setM_description(String description) {
		this.m_description = description;
	}
	
	
	public String getM_displayName() {
		return m_displayName;
	}
	
	public void setM_displayName(String displayName) {
		this.m_displayName = displayName;
	}
	
	public String getM_hyperLink() {
		return m_hyperLink;
	}
	
	public void setM_hyperLink(String hyperLink) {
		this.m_hyperLink = hyperLink;
	}
	
	
	public String getM_imagePath() {
		return m_imagePath;
	}
	
	public void setM_imagePath(String imagePath) {
		this.m_imagePath = imagePath;
	}
	
	
	public String getM_shortName() {
		return m_shortName;
	}
	
	public void setM_shortName(String shortName) {
		this.m_shortName = shortName;
	}
	
}
