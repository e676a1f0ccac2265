package vrts.scm.ui.common.xmlp.engine;

import java.util.Stack;

// Defines the stack used for keeping track of the current position 
// in the document.
@SuppressWarnings("serial")
public class XMLEltStack extends Stack<XMLEltInfo> {
    public XMLEltStack() {
    }
}
