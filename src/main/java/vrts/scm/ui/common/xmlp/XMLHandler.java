package vrts.scm.ui.common.xmlp;

import java.io.File;

import javax.xml.parsers.SAXParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import vrts.scm.ui.common.xmlp.engine.IXmlEngine;
import vrts.scm.ui.common.xmlp.engine.XMLEngineException;

// Defines the "installed handler" which can be 
// registered with the SAX parser.
// Its only function is to call the Xml Engine.
public class XMLHandler extends DefaultHandler {
    private IXmlEngine engine_m = null;
    private ClassFactory classFactory_m = null;
    public XMLHandler() {
    }
    public ClassFactory getClassFactory() {
	return classFactory_m;
    }
    public void setClassFactory(ClassFactory classFactory) {
	classFactory_m = classFactory;
    }
    public IXmlEngine getEngine() {
	return engine_m;
    }
    public void setXmlEngine(IXmlEngine engine) {
	engine_m = engine;
    }
    /**
     * When no namespace-aware local name is given, the qualified name is used, for elements and
     * attributes alike.
     */
    public void startElement(String namespaceURI, 
			     String sName, // simple name
			     String qName, // qualified name
			     Attributes attrs) throws SAXException {
	String eName = sName;  // Element name
	if ("".equals(eName)) eName = qName;
	IXmlEngine engine = getEngine();
	// The element is pushed before its attributes are added, because addAttr works on the top of
	// the stack.
	try {
	    engine.beginElt(eName);
	    int numAttrs = attrs.getLength();
	    for (int i=0; i<numAttrs; i++) {
		String key = attrs.getLocalName(i);
		if ("".equals(key)) {
		    key = attrs.getQName(i);
		}
		String val = attrs.getValue(i);
		engine.addAttr(key, val);
	    }
	}catch(Exception e) {
	    throw new SAXException(e);
	}
    }
    public void startDocument() throws SAXException {
    }
    public void endDocument() throws SAXException {
    }
    public void endElement(String namespaceURI, 
			   String sName, 
			   String qName) throws SAXException {
	String eName = sName;  // Element name
	if ("".equals(eName)) eName = qName;
	IXmlEngine engine = getEngine();
	try {
	    engine.endElt(eName);
	}catch(XMLEngineException xee) {
	    String errMsg = xee.getMessage();
	    throw new SAXException(errMsg);
	}catch(Exception e) {
	    String errMsg = e.getMessage();
	    throw new SAXException(errMsg);
	}
    }
    /**
     * SAX may split one text run into several calls, so the engine can get text in pieces,
     * including whitespace.
     */
    public void characters(char[] buf, int offset, int len)
	throws SAXException {
	// this applies to any element.
	String s = new String(buf, offset, len);
	IXmlEngine engine = getEngine();
	try {
	    engine.eltText(s);
	} catch(XMLEngineException xee) {
	    String errMsg = xee.getMessage();
	    throw new SAXException(errMsg);
	}catch(Exception e) {
	    String errMsg = e.getMessage();
	    throw new SAXException(errMsg);
	}
    }
    /**
     * Needs a class factory to be set first; without one, as for a file that cannot be parsed, an
     * IllegalArgumentException naming the file is thrown.
     */
    public void parseFile(String fnam){
	try {
	    ClassFactory cf = getClassFactory();
	    SAXParser saxParser = cf.createSAXParser();
	    saxParser.parse( new File(fnam), this );
	} catch (Throwable t) {
	    throw new IllegalArgumentException("Cannot parse " + fnam, t);
	}
    }
}
