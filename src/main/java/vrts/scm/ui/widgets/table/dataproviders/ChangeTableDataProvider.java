package vrts.scm.ui.widgets.table.dataproviders;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import vrts.ccsharedui.schema.IQuery;
import vrts.ccsharedui.widgets.table.dataproviders.DALTableDataProvider;
import vrts.scm.ui.valueobj.ScmChange;

public class ChangeTableDataProvider
        extends DALTableDataProvider
{
    public ChangeTableDataProvider(IQuery query)
    {
        super(query);
    }

    /**
     * get the data set with every non-aggregate change replaced by its aggregate change
     */
    public List getDataSet()
    {
        List aggrChanges = new LinkedList();
        // The result has one entry per entry of the super data set, in the same order, so several
        // changes sharing an aggregate make it appear once per change.
        List changes = super.getDataSet();
        Iterator i = changes.iterator();
        while (i.hasNext())
        {
            ScmChange c = (ScmChange) i.next();
            // is this an aggregate change itself?
            if (c.getIsAggrChange().intValue() == 1)
            {
                aggrChanges.add(c);
            }
            // not an aggregate change, use its aggregate change instead
            else
            {

                aggrChanges.add(c.getAggChange());

            }
        }
        return aggrChanges;
    }

}
