/*
 * Receives the SAX events that XMLHandler forwards: element starts, attributes, text and element
 * ends. XMLEngine implements it.
 */
package vrts.scm.ui.common.xmlp.engine;

public interface IXmlEngine {
    public void beginElt(final String eltName) throws XMLEngineException, Exception;
    public void endElt(final String eltName) throws XMLEngineException, Exception;
    public void addAttr(final String attrName, final String attrVal) throws XMLEngineException, Exception;
    public void eltText(final String text) throws XMLEngineException, Exception;
}
