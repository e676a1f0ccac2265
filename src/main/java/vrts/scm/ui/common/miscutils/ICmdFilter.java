/*
 * A line filter that can also run commands locally or remotely, with begin and end hooks.
 */
package vrts.scm.ui.common.miscutils;

public interface ICmdFilter extends IFilter
{
    public void beginCmd(String command); 
    public void endCmd(String command);
    public void runCmd(String command);
    public void runCmd(String command, String host);
}
