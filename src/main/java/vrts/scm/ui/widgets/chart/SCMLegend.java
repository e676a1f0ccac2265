/*
 * Supplies a chart legend whose items sit inside a thin framed box, set up once by customize in
 * the constructor.
 */
package vrts.scm.ui.widgets.chart;

import org.jfree.chart.LegendItemSource;
import org.jfree.chart.block.BlockBorder;
import org.jfree.chart.block.BlockContainer;
import org.jfree.chart.block.BorderArrangement;
import org.jfree.chart.title.LegendTitle;
import org.jfree.ui.RectangleInsets;

public class SCMLegend extends LegendTitle {
  public SCMLegend(LegendItemSource source) {
    super(source);
    customize();
  }

  /**
   * Wraps the item container, padded top 2, left 10, bottom 5 and right 2, in a container with a
   * 1-unit frame, and sets a 1-unit margin.
   */
  protected void customize() {
    BlockContainer container = new BlockContainer(new BorderArrangement());
    container.setFrame(new BlockBorder(1,1,1,1));
    BlockContainer items = getItemContainer();
    items.setPadding(2, 10, 5, 2);
    container.add(items);
    setMargin(new RectangleInsets(1, 1, 1, 1));
    setWrapper(container);
  }
}
