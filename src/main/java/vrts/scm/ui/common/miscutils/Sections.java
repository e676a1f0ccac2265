package vrts.scm.ui.common.miscutils;

import java.util.HashMap;

/** Used to contain sections. */
public class Sections extends HashMap<String, Section>
{
}
