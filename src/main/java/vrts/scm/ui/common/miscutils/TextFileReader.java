package vrts.scm.ui.common.miscutils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class TextFileReader implements IFilter {
    private boolean done_m = false;
    public TextFileReader() {
    }
    public boolean getDone() {
	return done_m;
    }
    public void setDone(boolean done) {
	done_m = done;
    }
    /**
     * A read error is swallowed and reported as null, so the caller sees it the same as end of
     * input.
     */
    public String getLine(BufferedReader br) {
	String line = null;
	try {
	    line = br.readLine();
	} catch(IOException ioe) {
	}
	return line;
    }
    public void perLine(String line) {
	System.out.println(line);
    }
    /**
     * "-" means standard input. A missing file prints a message and returns null, which then fails
     * in readFile.
     */
    public BufferedReader getBufferedReader(String fnam) {
	BufferedReader br = null;
	InputStreamReader isr = null;
	try {
	    if (fnam.equals("-")) {
		isr = new InputStreamReader(System.in);
	    }
	    else {
		FileInputStream fis = new FileInputStream(fnam);
		isr = new InputStreamReader(fis);
	    }
	    br = new BufferedReader(isr);
	}catch(FileNotFoundException fnfe) {
	    System.err.println("File Not Found Error ...");
	    System.err.println(fnfe.getMessage());
	}
	return br;
    }
    /**
     * Reads until getLine returns null, passing each line to perLine; subclasses override perLine.
     * A file that cannot be read (a null reader included) is thrown as an IllegalArgumentException
     * naming the file.
     */
    public void readFile(String fnam) {
	BufferedReader br = null;
	try {
	    br = getBufferedReader(fnam);
	    String rec = null;
	    setDone(false);
	    while (!getDone()) {
		rec = getLine(br);
		if (rec==null) {
		    setDone(true);
		} else {
		    perLine(rec);
		}
	    }
	} catch(Exception e) {
	    throw new IllegalArgumentException("File input error: "+fnam, e);
	} finally {
	    if (br != null && !fnam.equals("-")) {
		try {
		    br.close();
		} catch(IOException ioe) {
		}
	    }
	}
    }
    /**
     * Lines are collected by a local subclass, so this instance's perLine and done flag are not
     * used.
     */
    public StringList slurpFileLines(String fnam) {
	// Convenience method to read in a file.
	class Slurper extends TextFileReader {
	    StringList fileLines_m = null;
	    void initSlurp() {
		StringList fileLines = new StringList();
		setFileLines(fileLines);
	    }
	    StringList getFileLines() {
		return fileLines_m;
	    }
	    void setFileLines(StringList fileLines) {
		fileLines_m = fileLines;
	    }
	    public void perLine(String line) {
		StringList fileLines = getFileLines();
		fileLines.add(line);
	    }
	    public StringList slurpLines(String fnam) {
		initSlurp();
		readFile(fnam);
		StringList lines = getFileLines();
		return lines;
	    }
	}
	Slurper s = new Slurper();
	StringList fileLines = s.slurpLines(fnam);
	return fileLines;
    }
    /**
     * A trailing newline is always added, so an empty file gives "\n".
     */
    public String slurpFile(String fnam) {
	// Convenience method to read in a file as one String.
	StringList fileLines = slurpFileLines(fnam);
	String contents = fileLines.join("\n") + "\n";
	return contents;
    }
}
