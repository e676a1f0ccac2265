/*
 * Builds new objects on each call and keeps no state: an engine bound to the stack operations
 * passed in, and a SAX parser from the platform's default JAXP factory.
 */
package vrts.scm.ui.common.xmlp;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

import vrts.scm.ui.common.xmlp.engine.IXmlEngine;
import vrts.scm.ui.common.xmlp.engine.IXmlStackOps;
import vrts.scm.ui.common.xmlp.engine.XMLEngine;

/**
 * Creates the engine and the SAX parser that an XMLHandler works with.
 */
public class ClassFactory {
    public ClassFactory() {
    }
    public IXmlEngine createXmlEngine(IXmlStackOps stackOps) {
	return new XMLEngine(stackOps);
    }
    public SAXParser createSAXParser() throws ParserConfigurationException, SAXException {
	// The factory's default settings apply, so the parser is neither namespace-aware nor
	// validating.
	return SAXParserFactory.newInstance().newSAXParser();
    }
}
