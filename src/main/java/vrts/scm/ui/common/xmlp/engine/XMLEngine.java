/*
 * Keeps the open elements on an XMLEltStack and passes each event to the IXmlStackOps callbacks. A
 * start tag calls shift before the push, so the callback sees the stack without the new element.
 * An end tag pops first and then calls reduce. Attributes attach to the top element, so addAttr
 * needs a preceding beginElt.
 */
package vrts.scm.ui.common.xmlp.engine;

import vrts.scm.ui.common.miscutils.AttrSet;
import vrts.scm.ui.common.miscutils.StringList;

public class XMLEngine implements IXmlEngine {
    IXmlStackOps stackOps_m = null;
    final XMLEltStack eltStack_m = new XMLEltStack();
    public XMLEngine(IXmlStackOps stackOps) {
	setStackOps(stackOps);
    }
    public IXmlStackOps getStackOps() {
	return stackOps_m;
    }
    public void setStackOps(IXmlStackOps stackOps) {
	stackOps_m = stackOps;
    }
    public XMLEltStack getEltStack() {
	return eltStack_m;
    }
    public void beginElt(final String eltName) throws XMLEngineException, Exception {
	IXmlStackOps stackOps = getStackOps();
	XMLEltStack eltStack = getEltStack();
	XMLEltInfo elt = new XMLEltInfo(eltName);
	stackOps.shift(eltStack, elt);
	eltStack.push(elt);
    }
    public void endElt(final String eltName) throws XMLEngineException, Exception {
	IXmlStackOps stackOps = getStackOps();
	XMLEltStack eltStack = getEltStack();
	XMLEltInfo elt = eltStack.pop();
	// A name mismatch throws after the pop, so the element is already off the stack and reduce is
	// skipped.
	if (!elt.getName().equals(eltName)) {
	    // This should not occur.
	    String errMsg = "Invalid stack operation.";
	    throw new XMLEngineException(errMsg);
	}
	stackOps.reduce(eltStack, elt);
    }
    public void addAttr(final String attrName, final String attrVal) 
    throws XMLEngineException, Exception {
	IXmlStackOps stackOps = getStackOps();
	XMLEltStack eltStack = getEltStack();
	XMLEltInfo elt = eltStack.peek();
	XMLAttrsInfo ai = elt.getAttrsInfo();
	AttrSet attrs_hr = ai.getAttrSet();
	// A repeated name only overwrites its value, which keeps the key list free of duplicates and
	// in first-seen order.
	if (attrs_hr.containsKey(attrName)) {
	    attrs_hr.put(attrName, attrVal);
	} else {
	    StringList keys_ar = ai.getKeysAref();
	    attrs_hr.put(attrName, attrVal);
	    keys_ar.add(attrName);
	}
	stackOps.attr(eltStack, attrName, attrVal);
    }
    public void eltText(final String text) throws XMLEngineException, Exception {
	XMLEltStack eltStack = getEltStack();
	IXmlStackOps stackOps = getStackOps();
	stackOps.text(eltStack, text);
    }
}
