package vrts.scm.ui.common.miscutils;

import java.util.HashMap;

/** Used to store a set of key-value pairs. Our implementation
    supports <i>only</i> keys and values that are Strings. */
public class AttrSet extends HashMap<String, String>
{
}
