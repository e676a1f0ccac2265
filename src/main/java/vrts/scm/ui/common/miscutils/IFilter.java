/*
 * Callback that takes text one line or record per call.
 */
package vrts.scm.ui.common.miscutils;

public interface IFilter
{
    public void perLine(String record);
}
