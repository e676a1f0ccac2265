/*
 * Process-wide singleton mapping objects to small icon images. resolvers maps a class name to an
 * IIconIDResolver, and smallIcons maps an icon ID to an image file name; both are filled through
 * their setters or getters before lookups. getObjectSmallIcon picks an icon ID, getImagePath turns
 * it into a URL under the static content root, and getObjectImageHtml wraps both in an img tag
 * with a localized tooltip.
 */
package vrts.scm.ui.widgets.icons;

import java.util.HashMap;
import java.util.Map;

import vrts.ccsharedui.controllers.StaticContentController;
import vrts.ccsharedui.utils.AppResBundle;

public class ImageContainer {

    private Map<String,IIconIDResolver> resolvers = new HashMap<String,IIconIDResolver>();
    private Map<String,String> smallIcons = new HashMap<String,String>();
    
    /**
     * Private, so the only instance comes from getInstance.
     */
    private ImageContainer(){
    }

    public Map<String, IIconIDResolver> getResolvers() {
        return resolvers;
    }

    public void setResolvers(Map<String, IIconIDResolver> resolvers) {
        this.resolvers = resolvers;
    }

    public Map<String, String> getSmallIcons() {
        return smallIcons;
    }
    
    public void setSmallIcons(Map<String, String> smallIcons) {
        this.smallIcons = smallIcons;
    }
    
    private static ImageContainer instance=null;
    
    /**
     * Synchronized so concurrent first calls create a single instance.
     */
    public static synchronized ImageContainer getInstance(){
        if (instance == null) {
            instance = new ImageContainer();
        }
       return instance;
    }

    /**
     * returns the adequate object image id
     * @return the ID combined by the resolvers of the object's class hierarchy if it is a known icon,
     * otherwise the upper-cased objectClass if it is a known icon, otherwise null
     */
    public String getObjectSmallIcon(String objectClass,Object object) {
        //check if resolver exists
        String iconID = "";
        if (object != null) {
            Class cls = object.getClass();
            // Walks from the runtime class up through every superclass to Object; interfaces are
            // not consulted. Each resolver's output is prepended, so for B extends A the result is
            // A's part followed by B's part.
            while (true) {
                IIconIDResolver resolver = resolvers.get(cls.getName());
                if (resolver != null) {
                    iconID = resolver.getIconID(object) + iconID;                    
                }
                cls = cls.getSuperclass();
                if (cls == null) {
                    break;
                }
            }
            
        }
        if (iconID.length() != 0) {
            // The combined ID is used only if it is an exact key of smallIcons. Otherwise it falls
            // back to the class name.
            if (smallIcons.containsKey(iconID)) {
                return iconID;
            }
        }
        // objectClass must be non-null, and it is matched upper-cased.
        if (smallIcons.containsKey(objectClass.toUpperCase())) {
            return objectClass.toUpperCase();
        } 

        return null;
    }

    public String getImagePath(String iconID) {
        if (iconID == null) {
            return null;
        }

        // The icon ID is upper-cased for the lookup.
        return StaticContentController.getStaticContentURL() + "/images/" + smallIcons.get(iconID.toUpperCase());
    }
    
    public String getChangeAreaIcon(String changeArea) {
        // Returns null for an unknown change area instead of building a URL.
        String icon = smallIcons.get(changeArea.toUpperCase());
        if (icon==null){
            return null;
        }
        return StaticContentController.getStaticContentURL() + "/images/"+icon;
        
    }
     
    public static String getObjectImageHtml(String objectClass) {
        // Without an object no resolver runs, so only the upper-cased class name is tried.
        return getObjectImageHtml(objectClass, null);
    }
    
    public static String getObjectImageHtml(String objectClass, Object object) {
        String imgID = ImageContainer.getInstance().getObjectSmallIcon(objectClass, object);
        String imgPath = ImageContainer.getInstance().getImagePath(imgID);
        // getImagePath returns null only when no icon ID was found, so a class without an icon
        // renders as an empty string.
        if (imgPath == null){
            return "";
        }

        // The tooltip text comes from the resource bundle, using the upper-cased icon ID as its
        // key. The image is shown as a CSS background over a spacer gif.
        String imgText = AppResBundle.getString(imgID.toUpperCase());
        String html = "<img class='SCMObjectImageIcon'" +
        "src='/sm/images/spacer.gif' " +
        "style='background-image:url("+imgPath+")'";
        // The alt and title attributes are added only when the bundle returns text.
        if (imgText != null){
            html+="alt='"+imgText+"' title='"+imgText+"'";
        }
        html += "/>";
        
        return html;
    }

}
