package vrts.scm.ui.widgets.icons;

public interface IIconIDResolver {

    /**
     * returns the combined ID for the icon(s) belonging to the given object
     */
    public String getIconID(Object obj);
}
