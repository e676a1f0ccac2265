/*
 * Pairs an element name with its own attribute record, which starts empty. XMLEngine pushes one of
 * these for each start tag.
 */
package vrts.scm.ui.common.xmlp.engine;

public class XMLEltInfo {
    private String name_m = null;
    private XMLAttrsInfo attrsInfo_m = null;
    public XMLEltInfo(final String name) {
	name_m = name;
	attrsInfo_m = new XMLAttrsInfo();
    }
    public String getName() {
	return name_m;
    }
    public XMLAttrsInfo getAttrsInfo() {
	return attrsInfo_m;
    }
}
