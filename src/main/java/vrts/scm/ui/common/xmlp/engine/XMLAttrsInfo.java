/*
 * Holds one element's attributes. As XMLEngine.addAttr fills them, the AttrSet maps names to
 * values and the StringList keeps the names in first-seen order.
 */
package vrts.scm.ui.common.xmlp.engine;

import vrts.scm.ui.common.miscutils.AttrSet;
import vrts.scm.ui.common.miscutils.StringList;

public class XMLAttrsInfo {
    private StringList keys_ar_m = null;
    private AttrSet attrs_hr_m = null;
    public XMLAttrsInfo() {
	keys_ar_m = new StringList();
	attrs_hr_m = new AttrSet();
    }
    public StringList getKeysAref() {
	return keys_ar_m;
    }
    public AttrSet getAttrSet() {
	return attrs_hr_m;
    }
}
