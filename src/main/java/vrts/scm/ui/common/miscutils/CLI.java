package vrts.scm.ui.common.miscutils;

import java.io.BufferedReader;

/** Simple interactive command line interface: prompts for input,
    echoes each line entered and stops when the user enters 'x'.
*/
public class CLI extends TextFileReader
{
    /**
     * Reads standard input by default and stops after a line equal to x.
     */
    private final String DEFAULT_PROMPT = "CLI> ";
    private String prompt_m = null;

    public CLI()
    {
        setPrompt(DEFAULT_PROMPT);
    }

    public String getPrompt()
    {
        return prompt_m;
    }

    public void setPrompt(String prompt)
    {
        prompt_m = prompt;
    }

    @Override
    public String getLine(BufferedReader br)
    {
        String prompt = getPrompt();
        // A null prompt suppresses prompting; flushing shows the prompt before input is read.
        if (prompt != null) {
            System.out.print(prompt);
            System.out.flush();
        }
        String rec = super.getLine(br);
        return rec;
    }

    @Override
    public void perLine(String line)
    {
        // Prompt already out from 'getLine()'.
        System.out.println("You entered: " + line);
        if (line.equals("x")) {
            this.setDone(true);
        }
    }

    public void run(String fnam)
    {
        super.readFile(fnam);
    }

    public void run()
    {
        run("-");
    }

    public static void main(String[] args)
    {
        CLI cli = new CLI();
        cli.run(); 
    }
}
