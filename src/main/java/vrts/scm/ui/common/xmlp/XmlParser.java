package vrts.scm.ui.common.xmlp;

import vrts.scm.ui.common.xmlp.engine.IXmlEngine;
import vrts.scm.ui.common.xmlp.engine.IXmlStackOps;
import vrts.scm.ui.common.xmlp.engine.XMLEltInfo;
import vrts.scm.ui.common.xmlp.engine.XMLEltStack;

public class XmlParser extends XMLHandler implements IXmlStackOps {
    /**
     * The engine calls back into this object, so subclasses receive shift, reduce, text and attr
     * through the overrides below.
     */
    public XmlParser() {
	// Create a specific engine of this parser.
	ClassFactory cf = new ClassFactory();
	IXmlEngine engine = cf.createXmlEngine(this);
	// Set up the SAX parser.
	setClassFactory(cf);
	setXmlEngine(engine);
    }
    public void parseFile(String fnam) {
	// Do this at the object layer of the parser.
	super.parseFile(fnam);
    }
    /**
     * Does nothing here; subclasses override these to build their results.
     */
    public void shift(XMLEltStack eltStack, XMLEltInfo elt) 
	throws Exception {
    }
    public void reduce(XMLEltStack eltStack, XMLEltInfo elt) 
	throws Exception {
    }
    public void text(XMLEltStack eltStack, String str) 
	throws Exception {
    }
    public void attr(XMLEltStack eltStack, String attrName, String attrVal) 
	throws Exception {
    }
}
