package vrts.scm.ui.common.miscutils;

import java.util.ArrayList;

// A StringList is simply a list of Strings.
public class StringList extends ArrayList<String> {
    public StringList() {
    }
    public StringList(int initialCapacity) {
	super(initialCapacity);
    }
    /**
     * A null array throws NullPointerException; null elements are kept as they are.
     */
    public StringList(String[] strArr) {
	// Create and populate a StringList from a String[].
	int numStrs = strArr.length;
	ensureCapacity(numStrs);
	for (int i=0; i<numStrs; i++) {
	    String str = strArr[i];
	    add(i, str);
	}
    }
    /**
     * An empty list gives "", a single entry gives that entry with no separator.
     */
    public String join(String between) {
	// Convert the list entries into a String.
	// Example:  String["1","2","3"].join(", ") => "1, 2, 3"
	String joined = "";
	int num = this.size();
	for(int i=0;i<num;i++) {
	    if (i>0) {
		joined += between;
	    }
	    joined +=
		this.get(i);
	}
	return joined;
    }
}
