package vrts.scm.ui.common.xmlp.engine;

// Used at the upper layer of the parser
public interface IXmlStackOps {
    /**
     * shift runs before the element is pushed, and reduce after it is popped, so the stack never
     * holds the element passed in.
     */
    public void shift(XMLEltStack eltStack, XMLEltInfo elt) throws Exception; 
    public void reduce(XMLEltStack eltStack, XMLEltInfo elt) throws Exception;
    public void text(XMLEltStack eltStack, String str) throws Exception;
    public void attr(XMLEltStack eltStack, String attrName, String attrVal) throws Exception;
}
