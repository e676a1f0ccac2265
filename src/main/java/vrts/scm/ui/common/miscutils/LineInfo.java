/*
 * Holds one parsed line: raw text, type, section, first key level, edit flag.
 */
package vrts.scm.ui.common.miscutils;

class LineInfo
{
    String rec = null;
    String type = null;
    String sectionName = null;
    String key = null;
    boolean modified = false;
}
