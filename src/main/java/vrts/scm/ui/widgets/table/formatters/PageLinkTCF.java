package vrts.scm.ui.widgets.table.formatters;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import vrts.ccsharedui.controllers.CentralController;
import vrts.ccsharedui.errors.UMIError;
import vrts.ccsharedui.utils.LoggerUtil;
import vrts.ccsharedui.widgets.WidgetHelper;
import vrts.ccsharedui.widgets.table.formatters.DefaultTableCellFormatter;
import vrts.scm.ui.widgets.icons.ImageContainer;

/**
 * Renders a table cell as an HTML link to a named page, passing the row's object class and id as
 * the context parameter.
 */
public class PageLinkTCF extends DefaultTableCellFormatter {
    String pageName = null;
    String iconObjectClass = null;
    String objectClass = null;
    String objectClassProperty = null;
    
    String objectIdProperty = null;
    String displayNameProperty = null;
    String extraParam = null;
    
    /**
     * The table data object has a property that holds the object class. It can be used
     * to identify the object class to apply this rule.
     * 
     * @param pageName The page to go.
     * @param objectClassByProperty The property object class
     * @param objectKeyProperty The Object ID field. If null, the column name will be used as the object ID.
     */
    public static PageLinkTCF createTCFUsingColumnNames(String pageName, String objectClassByProperty, String objectKeyProperty) {
        PageLinkTCF obj = new PageLinkTCF( pageName, null, null, objectKeyProperty);
        obj.setObjectClassProperty( objectClassByProperty);
        return obj;
    }
    
    /**
     * @param pageName The page name for this link.
     */
    public PageLinkTCF(String pageName) {
        this(pageName, null, null, null);
    }
    
    /**
     * @param pageName The page name for this link.
     * @param iconObjectClass the object class for the table cell icon
     * @param contextObjectClass the object class for the context param of the CC
     * @param contextObjectIdProperty the property key to retrieve the object id property.
     */
    public PageLinkTCF(String pageName, String iconObjectClass, String contextObjectClass, String contextObjectIdProperty) {
        this.iconObjectClass = iconObjectClass;
        
        setPageName(pageName);
        setContextObject( contextObjectClass, contextObjectIdProperty);
    }

    public String getObjectClassProperty() {
        return objectClassProperty;
    }

    public void setObjectClassProperty(String objectClassProperty) {
        // A null argument leaves the current property unchanged, so it cannot be cleared this way.
        if ( objectClassProperty !=null)
            this.objectClassProperty = objectClassProperty;
    }

    /**
     * @return the pageName
     */
    public String getPageName() {
        return pageName;
    }

    /**
     * @param pageName the pageName to set
     */
    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /**
     * @param objectClass the objectClass to set
     * @param objectIdProperty the property key to retrieve the object id
     */
    public void setContextObject(String objectClass, String objectIdProperty) {
        this.objectClass = objectClass;
        this.objectIdProperty = objectIdProperty;
    }
    
    /**
     * Set the alternative display object key. If not set, the column property will be used. 
     * @param propName
     */
    public void setDisplayNameProperty(String propName) {
        // Blank or null names are ignored, so the column property stays in use for display.
        if ( propName != null && propName.trim().length()>0) 
            displayNameProperty = propName;
    }
    public String getDisplayNameProperty() {
        return displayNameProperty;
    }

    /**
     * Only one extra parameter is kept; a later non-empty call replaces the earlier one. Returns
     * this so calls can be chained.
     */
    public PageLinkTCF addParam(String param) {
        if ( param !=null && param.length() > 0)
            extraParam = param;
        return this;
    }
    
    protected String formURL( Object row, String propName) {
        String pageName = getPageName();
        String objectID = null;
        if ( pageName == null)
            return "";

        // When a class property is set, the class is re-read from each row and overwrites the
        // field, so a fixed class from the constructor is replaced per row, including by null.
        if ( objectClassProperty!=null) {
            Object tmp = WidgetHelper.getDataProperty(row, objectClassProperty);
            if ( tmp!=null)
                objectClass = formatData( tmp);
            else
                objectClass = null;
        }
        
        // Without an object class no link is built, and an empty URL is returned rather than a
        // partial one.
        if ( objectClass == null)
            return "";
        
        // With no id property, the value of the rendered column itself is used as the object id.
        if ( objectIdProperty == null) {
            Object tmp = WidgetHelper.getDataProperty(row, propName);
            if ( tmp!=null)
                objectID = formatData( tmp);
        } else {
            Object tmp = WidgetHelper.getDataProperty(row, objectIdProperty);
            if ( tmp!=null)
                objectID = formatData( tmp);
        }
        
        return getURLByPageNameAndContext(pageName, objectClass, objectID, extraParam); 
    }
    
    protected Object getDisplayObject( Object row, String propName) {
        if ( displayNameProperty != null)
            return WidgetHelper.getDataProperty(row, displayNameProperty);
        else
            return WidgetHelper.getDataProperty(row, propName);         
    }
    
    protected String getDisplayData( Object row, String propName) {
        String text = null;
        
        try {
            Object obj = getDisplayObject(row, propName);
            // Whitespace-only values are shown as an empty string, which makes formatCell skip the
            // link.
            if ( obj !=null && obj.toString().trim().length()!= 0) {
               text = this.formatData( obj);
            } else {
                text = "";
            }
        } catch (UMIError e) {
            // A lookup error is shown in the cell as text instead of failing the whole table.
            text = e.toString();
        }
        
        return text;
    }
    
    /**
     * @see vrts.ccsharedui.widgets.table.formatters.DefaultTableCellFormatter#formatCell(java.lang.Object, java.lang.String)
     */
    public String formatCell(Object row, String propName) {
        StringBuilder sb = new StringBuilder();
        if ( row == null)
            return "";
                
        String text = getDisplayData( row, propName);
        // Rows with blank display text get no link or icon.
        if ( text != null && text.trim().length() >=1) {
            String url = formURL( row, propName);
            
            // formURL in this class returns "" rather than null, so an empty URL still reaches
            // toHTMLLink; only an override returning null gets plain text.
            if ( url ==null)
                return text;
            
            if ( iconObjectClass !=null)
                sb.append( ImageContainer.getObjectImageHtml( iconObjectClass));
            
            sb.append( WidgetHelper.toHTMLLink(  text,  url));
            return sb.toString();
            
        } else {
            return text;
        }
    }
    
    /**
     * @see vrts.ccsharedui.widgets.table.formatters.DefaultTableCellFormatter#formatSortValue(java.lang.Object, java.lang.String)
     */
    public Object formatSortValue(Object row, String propName) {
        // Sorting uses the raw display object, not the formatted HTML.
        return getDisplayObject( row, propName);
    }
    
    /**
     * The contextObjectClass and contextObjectID can be null. If both are specified, they are
     * appended as ContextParam=contextObjectClass@contextObjectID. The contextObjectID will be
     * encoded using UTF-8 encoding. 
     * @param pageName
     * @param contextObjectClass
     * @param contextObjectID
     * @param extraParam
     * @return the page URL
     */
    public static String getURLByPageNameAndContext( String pageName, String contextObjectClass, String contextObjectID, String extraParam) {
        StringBuffer url = new StringBuffer( CentralController.getCentralControllerURL( pageName));
        
        // The context is appended only when both class and id are present, as
        // ContextParam=class@id; only the id is URL-encoded.
        if ( contextObjectClass != null && contextObjectID != null) {
            url.append( "&");
            url.append( "ContextParam");
            url.append( "=");
            url.append( contextObjectClass);
            url.append( "@");
            try {
                url.append( URLEncoder.encode( contextObjectID, "UTF-8"));
            } catch (UnsupportedEncodingException ex) {
                // If encoding fails the URL keeps a trailing "@" with no id.
                LoggerUtil.logException( ex);
            }
        }

        if ( extraParam != null) {
            url.append( "&");
            url.append( extraParam);
        }
        
        return url.toString();
    }
}
