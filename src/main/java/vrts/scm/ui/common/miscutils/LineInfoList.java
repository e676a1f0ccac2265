package vrts.scm.ui.common.miscutils;

import java.util.ArrayList;

/** Used to keep info on various lines */
class LineInfoList extends ArrayList<LineInfo>
{
}
