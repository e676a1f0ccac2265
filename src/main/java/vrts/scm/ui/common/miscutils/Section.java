package vrts.scm.ui.common.miscutils;

import java.util.HashMap;

/** Used to contain key/vals within a type specific section. */
public class Section extends HashMap<String, Object>
{
}
