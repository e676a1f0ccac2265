package vrts.scm.ui.common.xmlp.engine;

// Used at the upper layer of the parser
public interface XMLStackOps {
    public void Shift(XMLEltStack eltStack, XMLEltInfo elt) throws Exception; 
    public void Reduce(XMLEltStack eltStack, XMLEltInfo elt) throws Exception;
    public void Text(XMLEltStack eltStack, String str) throws Exception;
    public void Attr(XMLEltStack eltStack, String attrName, String attrVal) throws Exception;
}
