/*
 * Runs an external command and streams its merged stdout and stderr to perLine one line at a time.
 * The command is either a whitespace-split local string or a command on a remote host. Each run
 * calls beginCmd with the command text, then perLine for each line, then endCmd. Subclasses supply
 * perLine, may override the hooks, and can call setDone(true) to stop reading early.
 */
package vrts.scm.ui.common.miscutils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Pattern;

public abstract class CmdUtils implements ICmdFilter
{
    final static String spacesRegex_m = "\\s+";
    final static Pattern spacesPattern_m = Pattern.compile(spacesRegex_m);
    
    boolean done_m = false;

    public String[] PrepareLocalCommand(String localCmd)
    {
      // Splits on runs of whitespace with no quote handling, e.g. "ls -l /tmp" gives [ls, -l,
      // /tmp].
      String[] cmd_arr = spacesPattern_m.split(localCmd);
      return cmd_arr;
    }

    public boolean getDone()
    {
        return done_m;
    }

    public void setDone(boolean done)
    {
        done_m = done;
    }

    // -----------------------------------------------------------
    //
    //     UnPrepare Command
    //     
    //

    String unPrepareCmd(String[] cmd_arr)
    {
        String cmd = "";
        int num = cmd_arr.length;
        for (int i = 0; i < num; i++) {
            if (i > 0) {
                cmd = cmd + ' ';
            }
            cmd = cmd + cmd_arr[i];
        }
        return cmd;
    }

    // -----------------------------------------------------------
    //
    //     Begin Command
    //     
    //

    public void beginCmd(String cmd)
    {
        // This should be overridden.
    }

    public void endCmd(String cmd)
    {
        // This should be overridden.
    }

    void beginCmd(String[] cmd_arr)
    {
        String cmd = "";
        int num = cmd_arr.length;
        for (int i = 0; i < num; i++) {
            if (i > 0) {
                cmd = cmd + ' ';
            }
            cmd = cmd + cmd_arr[i];
        }
        beginCmd(cmd);
    }

    // -----------------------------------------------------------
    //
    //     Prepare Remote Command
    //     
    //

    public String[] PrepareRemoteCommand(String remoteCmd, String host)
    {
        // Runs remoteCmd through rsh on host as user root; the whole command stays one argument
        // for the remote side.
        String[] cmd_arr = {"rsh", host, "-l", "root", remoteCmd};
        return cmd_arr;
    }

    public void runCmd(String[] cmd_arr)
    {
        String cmdStr = unPrepareCmd(cmd_arr);
        beginCmd(cmdStr);
        try {
            ProcessBuilder pb = new ProcessBuilder(cmd_arr);
            pb.redirectErrorStream(true);
            Process p =  pb.start();
            InputStream is = p.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            // Reset on each run so a done flag left by an earlier run does not stop this one at
            // once.
            setDone(false);
            for (
                String line = br.readLine();
                line != null;
                line = br.readLine()
            ) {
                perLine(line);
                boolean done = getDone();
                if (done) {
                    break;
                }
            }
            br.close();
        } catch (IOException e) {
            String errMsg = "CmdUtils::runCmd::IOException: " + e.toString();
            perLine(errMsg);
        } catch (Exception e) {
            String errMsg = "CmdUtils::runCmd::Exception: " + e.toString();
            perLine(errMsg);
        }
        endCmd(cmdStr);
    }

    public void runCmd(String cmd)
    {
        String[] cmd_arr = PrepareLocalCommand(cmd);
        runCmd(cmd_arr);
    }

    public void runCmd(String cmd, String host)
    {
        String[] cmd_arr = PrepareRemoteCommand(cmd, host);
        runCmd(cmd_arr);
    }
}
