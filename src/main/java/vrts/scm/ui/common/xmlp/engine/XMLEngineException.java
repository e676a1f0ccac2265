/*
 * Thrown by XMLEngine.endElt when an end tag mismatches the open element.
 */
package vrts.scm.ui.common.xmlp.engine;

public class XMLEngineException extends Exception {
    public XMLEngineException(String errMsg) {
	super(errMsg);
    }
}
