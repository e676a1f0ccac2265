/*
 * Loads a sectioned key=value configuration from a file, a string or a command's output into
 * nested maps, while keeping a LineInfo for each input line so the text can be written back with
 * edits. Each line goes through standardPerLine to parseRecord. parseRecord classifies the line,
 * updates the Sections maps and the section order, and carries the current section and any heredoc
 * from line to line in a ParseState. editValueInSection changes a value and either marks the
 * existing assignment line as modified or splices new lines in. toFilter then replays every line
 * and regenerates only the modified assignments.
 */
package vrts.scm.ui.common.miscutils;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BasicConfig
{
    /**
     * Reserved name for assignments that appear before any [section] header; every new ParseState
     * starts in this section.
     */
    static final String GLOBAL_SECTION_NAME = "$GLOBAL_SECTION$";
    /**
     * Tags stored in LineInfo.type; a line that matches no parse rule stays unknown and toFilter
     * still echoes it verbatim.
     */
    static final String LINE_TYPE_UNKNOWN = "unknown";
    static final String LINE_TYPE_SPACES = "spaces";
    static final String LINE_TYPE_COMMENT = "comment";
    static final String LINE_TYPE_KEYVAL_ASGN = "keyval_asgn";
    static final String LINE_TYPE_HEREDOC_ASGN = "heredoc_asgn";
    static final String LINE_TYPE_HEREDOC_LINE = "heredoc_line";
    static final String LINE_TYPE_HEREDOC_TERM = "heredoc_term";
    static final String LINE_TYPE_SECTION = "section";
    
    /**
     * Section names in the order first seen, because the Sections map has no order of its own;
     * after init the global name comes first.
     */
    StringList sectionList_m;
    Sections sections_m;
    /**
     * One entry per parsed line in input order, plus lines spliced in by editValueInSection;
     * toFilter replays this list to rebuild the text.
     */
    LineInfoList lineInfoList_m;
    /**
     * When true, parsing strips surrounding double quotes from key levels and plain values, and
     * generated assignments quote both sides.
     */
    boolean doQuotes_m;  // Implies Strings always quoted; keys too.
    boolean spaceAroundEq_m;
    /**
     * These control the blank lines written before and after a section header that
     * editValueInSection has to create.
     */
    boolean skipBeforeNewSection_m;
    boolean skipAfterNewSection_m;
    RegexUtils regUt_m;
    OSUtils osUt_m;

    /**
     * Heredoc state: a non-empty heredocKey means the parser is inside a heredoc. heredocContents
     * stays null until the first body line, so an empty heredoc stores an empty string.
     */
    class ParseState
    {
        String        currsectName = BasicConfig.GLOBAL_SECTION_NAME;
        String        heredocKey = "";
        String        heredocOrigKey = "";
        String        heredocContents = null;
    }
    
    public BasicConfig()
    {
        init();
    }

    void init()
    {
        setSectionOrder(new StringList());
        setSections(new Sections());
        setLineInfos(new LineInfoList());
        setDoQuotes(true);
        setSpaceAroundEq(true);
        setSkipBeforeNewSection(true);
        setSkipAfterNewSection(true);
        setRegexUtils(new RegexUtils());
        setOSUtils(new OSUtils());
        // The global section must exist before parsing, because assignments ahead of any header go
        // into it and getSection would otherwise return null.
        appendSection(GLOBAL_SECTION_NAME);
    }

    StringList getSectionOrder()
    {
        return sectionList_m;
    }

    void setSectionOrder(StringList sectionList)
    {
        sectionList_m = sectionList;
    }

    public Sections getSections()
    {
        return sections_m;
    }

    void setSections(Sections sections)
    {
        sections_m = sections;
    }

    LineInfoList getLineInfos()
    {
        return lineInfoList_m;
    }

    void setLineInfos(LineInfoList lineInfoList)
    {
        lineInfoList_m = lineInfoList;
    }

    public boolean getDoQuotes()
    {
        return doQuotes_m;
    }

    public void setDoQuotes(boolean doQuotes)
    {
        doQuotes_m = doQuotes;
    }

    public boolean getSpaceAroundEq()
    {
        return spaceAroundEq_m;
    }

    public void setSpaceAroundEq(boolean spaceAroundEq)
    {
        spaceAroundEq_m = spaceAroundEq;
    }

    public boolean getSkipBeforeNewSection()
    {
        return skipBeforeNewSection_m;
    }

    public void setSkipBeforeNewSection(boolean skipBeforeNewSection)
    {
        skipBeforeNewSection_m = skipBeforeNewSection;
    }

    public boolean getSkipAfterNewSection()
    {
        return skipAfterNewSection_m;
    }

    public void setSkipAfterNewSection(boolean skipAfterNewSection)
    {
        skipAfterNewSection_m = skipAfterNewSection;
    }

    RegexUtils getRegexUtils()
    {
        return regUt_m;
    }

    void setRegexUtils(RegexUtils regUt)
    {
        regUt_m = regUt;
    }

    OSUtils getOSUtils()
    {
        return osUt_m;
    }

    void setOSUtils(OSUtils osUt)
    {
        osUt_m = osUt;
    }

    public Section getSection(String sectionName)
    {
        Sections sections = getSections();
        Section section = sections.get(sectionName);
        return section;
    }

    public String getGlobalSectionName()
    {
        String globalSectionName = GLOBAL_SECTION_NAME;
        return globalSectionName;
    }

    public Section getGlobalSection()
    {
        String globalSectionName = getGlobalSectionName();
        Section globalSection = getSection(globalSectionName);
        return globalSection;
    }

    /**
     * Splits a dotted key into levels with parseWords using '.' as the delimiter. With quoting on,
     * it strips one pair of surrounding double quotes from each level, e.g. "my key" becomes my
     * key; a level quoted on only one side is left as is.
     */
    StringList parseKey(String key)
    {
        boolean doQuotes = getDoQuotes();
        RegexUtils regUt = getRegexUtils();
        StringList levels = regUt.parseWords(key, ".");
        if (doQuotes) {
            final String dq = "\"";
            final String dqStrRegex = String.format("^%s(.*)%s$", dq, dq);  // double quoted string
            Pattern dqStrPat = Pattern.compile(dqStrRegex);
            int numLevels = levels.size();
            for (int i = 0; i < numLevels; i++) {
                String subKey = levels.get(i);
                
                // Strip double quotes if present.

                Matcher m = dqStrPat.matcher(subKey);
                if (m.find()) {

                    // Extract a sub-key that is not enclosed in quotes.

                    String subKeyNoQuotes = m.group(1);
                    subKey = subKeyNoQuotes;
                    levels.set(i, subKey);
                }
            }
        }
        return levels;
    }

    void appendSection(String sectionName)
    {
        Sections sections = getSections();
        StringList sectionOrder = getSectionOrder();
        // A duplicate header is ignored here, so re-entering a section later in the text adds to
        // the same map and keeps its first position in the order list.
        if (!sections.containsKey(sectionName)) {
            Section newSection = new Section();
            sections.put(sectionName, newSection);
            sectionOrder.add(sectionName);
        }
    }

    /**
     * Stores val under a possibly dotted key and creates a nested Section for each level but the
     * last. For example, if parseKey yields [a, b, c], the result is section{a:{b:{c:val}}}. The
     * section must already exist, and if an earlier key stored a String where a nested level is
     * needed, the cast below throws ClassCastException.
     */
    void setValueInSection(String sectionName, String key, String val)
    {
        Section section = getSection(sectionName);
        StringList levels = parseKey(key);
        int numLevels = levels.size();
        Section h = section;
        for (int i = 0; i < numLevels; i++) {
            String subKey = levels.get(i);
            if (i < numLevels - 1) {
                if (!h.containsKey(subKey)) {
                    Section subSect = new Section();
                    h.put(subKey, subSect);
                }
                h = (Section) h.get(subKey);
                continue;
            }
            h.put(subKey, val);
        }
    }

    /**
     * Checks run in this order: heredoc body or terminator, then blank, comment, key=value and
     * [section]. Because heredocs come first, blank and # lines inside one become body text.
     */
    LineInfo parseRecord(String rec, ParseState parseState)
    {
        final String hashSymbol = "#";
        boolean doQuotes = getDoQuotes();
        final LineInfo lineInfo = new LineInfo();
        RegexUtils regUt = getRegexUtils();
        lineInfo.rec = rec;
        lineInfo.type = BasicConfig.LINE_TYPE_UNKNOWN;
        lineInfo.modified = false;
        if (!parseState.heredocKey.equals("")) {
            final String heredocKey = parseState.heredocKey;
            // The terminator word must stand alone at the start of the line, with only trailing
            // whitespace; e.g. after k = <<EOT, the line EOT ends the body.
            final String heredocKeyRegex = String.format("^%s\\s*$", heredocKey);
            Pattern hdkPat = Pattern.compile(heredocKeyRegex);
            if (regUt.eqSq(lineInfo.rec, hdkPat)) {
                lineInfo.type = BasicConfig.LINE_TYPE_HEREDOC_TERM;
                String key = parseState.heredocOrigKey;
                String val = (parseState.heredocContents != null) ? parseState.heredocContents : "";
                String sectionName = parseState.currsectName;
                // The full original key is used, so a dotted heredoc key nests like any other
                // assignment; the state is then reset so the next line parses normally.
                setValueInSection(sectionName, key, val);
                parseState.heredocKey = "";
                parseState.heredocOrigKey = "";
                parseState.heredocContents = null;
            } else {
                lineInfo.type = BasicConfig.LINE_TYPE_HEREDOC_LINE;
                final String hdRec = lineInfo.rec;
                if (parseState.heredocContents != null) {
                    // Body lines are joined with newlines and no trailing newline, e.g. body lines
                    // x and y give "x\ny".
                    parseState.heredocContents = parseState.heredocContents + '\n' + hdRec;
                } else {
                    parseState.heredocContents = hdRec;
                }
            }
        } else if (regUt.eqSq(lineInfo.rec, "^\\s*$")) {
            lineInfo.type = BasicConfig.LINE_TYPE_SPACES;
        } else if (regUt.eqSq(lineInfo.rec, "^\\s*" + hashSymbol)) {  // Comment
            lineInfo.type = BasicConfig.LINE_TYPE_COMMENT;
        } else if (regUt.eqSq(lineInfo.rec, "^\\s*(.*?\\S)\\s*=\\s*(.*\\S)?\\s*$")) {
            String key = regUt.getMatch(1);
            String val = regUt.getMatch(2);
            if (val == null) {
                val = "";
            }
            String sectionName = parseState.currsectName;
            lineInfo.sectionName = sectionName;
            final StringList hkey = parseKey(key);
            // LineInfo keeps only the first key level, with quotes stripped; editValueInSection
            // and toFilter match and look up by it.
            final Object subKey = hkey.get(0);
            lineInfo.key = (String) subKey;
            // This eqSq replaces the stored matcher, so getMatch(1) below reads the terminator
            // word, not the key. The pattern is unanchored, so any value containing << followed by
            // a word starts a heredoc.
            if (regUt.eqSq(val, "<<\\s*(\\S+)")) {               
                parseState.heredocOrigKey = key;
                parseState.heredocKey = regUt.getMatch(1);
                parseState.heredocContents = null;
                lineInfo.type = BasicConfig.LINE_TYPE_HEREDOC_ASGN;
            } else {
                lineInfo.type = BasicConfig.LINE_TYPE_KEYVAL_ASGN;
                if (doQuotes) {
                    final String dq = "\"";
                    // Only a value quoted at both ends loses its quotes, one pair only; e.g. "a b"
                    // becomes a b.
                    if (regUt.eqSq(val, "^" + dq + "(.*)" + dq + "$")) {
                        val = regUt.getMatch(1);
                    }
                }
                setValueInSection(sectionName, key, val);
            }
        } else if (regUt.eqSq(lineInfo.rec, "^\\s*\\[\\s*(.*)\\s*\\]\\s*$")) {
            lineInfo.type = BasicConfig.LINE_TYPE_SECTION;
            String sectionName = regUt.getMatch(1);
            lineInfo.sectionName = sectionName;
            parseState.currsectName = sectionName;
            appendSection(sectionName);
        }
        return lineInfo;
    }

    void standardPerLine(String line, ParseState parseState)
    {
        LineInfoList lineInfos = getLineInfos();

        //
        // Remove trailing CR and LF characters that afflict certain
        // files.
        //

        String rec = line.replaceFirst("[\\r\\n]+$", "");

        //
        // Parse each record.
        //

        LineInfo lineInfo = parseRecord(rec, parseState);
        // Every line is recorded whatever its type, so text the parser does not understand
        // survives a round trip.
        lineInfos.add(lineInfo);
    }

    /**
     * Runs command locally, or on host when host is non-null. Only output lines between a line
     * reading __BEGIN__ and one reading __END__ are parsed; the marker lines are not recorded.
     * Several such blocks may appear, and they share one ParseState.
     */
    public void fromCommand(String command, String host)
         //
         // An instance of this class implements: 
         //    IFilter.perLine(String line)
         //    ICmdFilter.beginCmd(String cmd)
         //    ICmdFilter.endCmd(String cmd)
         //    ICmdFilter.runCmd(String cmd)
         //    ICmdFilter.runCmd(String cmd, String host)
         //
    {
        RegexUtils regUt = new RegexUtils();
        String beginScrapeRegex = "^\\s*__BEGIN__\\s*$";
        String endScrapeRegex = "^\\s*__END__\\s*$";
        BasicConfig.ParseState parseState = new BasicConfig.ParseState();
        class CommandScraper extends CmdUtils
        {
            boolean scrapeOn_m = false;
            public void perLine(String line)
            {
                if (this.scrapeOn_m) {
                    if (regUt.eqSq(line, endScrapeRegex)) {
                        this.scrapeOn_m = false;
                    } else {
                        standardPerLine(line, parseState);
                    }
                } else {
                    if (regUt.eqSq(line, beginScrapeRegex)) {
                        this.scrapeOn_m = true;
                    }
                }
            }
        }
        CommandScraper cscr = new CommandScraper();
        if (host == null) {
            cscr.runCmd(command);
        } else {
            cscr.runCmd(command, host);
        }
    }

    /**
     * Each line the reader delivers goes through standardPerLine with one shared ParseState;
     * records append to whatever lineInfos already hold.
     */
    public void fromFile(String confFnam)
    {
        getLineInfos();
        ParseState parseState = new ParseState();
        class ConfFileReader extends TextFileReader
        {
            @Override
            public void perLine(String line)
            {
                standardPerLine(line, parseState);
            }
        }
        ConfFileReader cfr = new ConfFileReader();
        cfr.readFile(confFnam);
    }  // fromFile()

    /**
     * RegexUtils.split drops one leading newline and trailing empty lines, so "a=1\n\n" yields one
     * record; standardPerLine removes any \r left at line ends.
     */
    void fromString(String confContents)
    {
        getLineInfos();
        ParseState parseState = new ParseState();
        RegexUtils regUt = getRegexUtils();
        StringList confLines = regUt.split(confContents, "\\n");
        int numConfLines = confLines.size();
        for (int i = 0; i < numConfLines; i++) {
            String rec = confLines.get(i);
            standardPerLine(rec, parseState);
        }
    }

    String getTmpDir()
    {
        OSUtils osUt = getOSUtils();
        String tmpDir = osUt.computeOSTmpDir();
        return tmpDir;
    }

    /**
     * The name "-" means standard output, which is flushed but not closed so System.out stays
     * usable. Any other name is created or truncated and closed after writing. An IOException is
     * printed rather than thrown.
     */
    public void toFile(String outpFnam)
    {
        try {
            FileOutputStream fos = outpFnam.equals("-")
                ? new FileOutputStream(FileDescriptor.out)
                : new FileOutputStream(outpFnam);
            PrintStream outp = new PrintStream(fos);
            class ToFileFilter implements IFilter
            {
                public void perLine(String line)
                {
                    outp.println(line);
                }
            }
            ToFileFilter tff = new ToFileFilter();
            this.toFilter(tff);
            if (outpFnam.equals("-")) {
                outp.flush();
            } else {
                outp.close();
            }
        } catch (IOException e) {
            String err = e.toString();
            System.out.println(err);
        }
    }

    /**
     * Replays lineInfos in order and sends unmodified lines, including assignments added by
     * editValueInSection, as their stored text. A modified key=value line is rebuilt from the
     * section's current value; e.g. key port with value 80, quoting and spacing on, gives "port" =
     * "80".
     */
    public void toFilter(IFilter filter)
    {
        boolean doQuotes = getDoQuotes();
        LineInfoList lineInfos = getLineInfos();
        int numLineInfos = lineInfos.size();
        for (int i = 0; i < numLineInfos; i++) {
            LineInfo lineInfo = lineInfos.get(i);
            boolean modified = lineInfo.modified;
            String type = lineInfo.type;
            if (modified && type.equals(BasicConfig.LINE_TYPE_KEYVAL_ASGN)) {
                String sectionName = lineInfo.sectionName;
                String key = lineInfo.key;
                Section section = getSection(sectionName);
                String val = (String) section.get(key);
                boolean spaceAroundEq = getSpaceAroundEq();
                final String effEq = spaceAroundEq
                    ? " = "
                    : "=";
                final String fmt = doQuotes
                    ? "\"%s\"%s\"%s\""
                    : "%s%s%s";
                String outpRec = String.format(fmt, key, effEq, val);
                filter.perLine(outpRec);
                continue;
            }
            filter.perLine(lineInfo.rec);
        }
    }  // toFilter()

    /**
     * First scans for an existing assignment of editKey in the section; if one is found, it
     * updates the map and flags that line so toFilter rebuilds it. Otherwise it adds a new
     * assignment after the last non-blank line of the section's block. If the section has no
     * header, it adds one, for non-global names only, with blank-line padding.
     */
    public void editValueInSection(String editSectionName, String editKey, String newVal)
    {
        LineInfoList lineInfos = getLineInfos();
        int numLineInfos = lineInfos.size();
        int sectBgnIx = -1;
        int lastNonspIx = -1;
        int sectEndIx = -1;  // Not necessary I think.
        int firstSectIx = -1;
        boolean done = false;
        for (int i = 0; i < numLineInfos; i++) {
            LineInfo lineInfo = lineInfos.get(i);
            String type = lineInfo.type;
            // The scan stops at the first different header after the target header, so lastNonspIx
            // never runs past the end of the target block.
            if (type.equals(BasicConfig.LINE_TYPE_SECTION)) {
                if (firstSectIx < 0) {
                    firstSectIx = i;
                }
                if (lineInfo.sectionName.equals(editSectionName)) {
                    sectBgnIx = i;                    
                } else if (sectBgnIx >= 0 && sectEndIx < 0) {
                    sectEndIx = i;
                    break;
                }
            } else if (type.equals(BasicConfig.LINE_TYPE_KEYVAL_ASGN)) {
                if (lineInfo.sectionName.equals(editSectionName)) {
                    String key = lineInfo.key;
                    // Compared against the first key level stored by parseRecord for that line.
                    if (key.equals(editKey)) {
                        Section editSection = getSection(editSectionName);
                        editSection.put(editKey, newVal);
                        lineInfo.modified = true;
                        done = true;
                        break;
                    }
                }
            }
            // The header line itself counts as non-blank, so lastNonspIx is set whenever sectBgnIx
            // is.
            if (
                ! type.equals(BasicConfig.LINE_TYPE_SPACES)
                &&
                sectBgnIx >= 0
            ) {
                lastNonspIx = i;
            }
        }
        if (!done) {
            boolean doQuotes = getDoQuotes();
            if (sectBgnIx >= 0) {                
                ParseState parseState = new ParseState();
                parseState.currsectName = editSectionName;
                parseState.heredocOrigKey = "";
                parseState.heredocContents = null;
                if (sectEndIx < 0) {
                    sectEndIx = numLineInfos;
                }
                boolean spaceAroundEq = getSpaceAroundEq();
                final String effEq = spaceAroundEq
                    ? " = "
                    : "=";
                final String asgnLine = doQuotes
                    ? "\"" + editKey + "\"" + effEq + "\"" + newVal + "\""
                    : editKey + effEq + newVal;
                // Parsing the generated line with the section current stores the value in the map
                // and yields an unmodified assignment, which toFilter writes verbatim.
                LineInfo newLineInfo = parseRecord(asgnLine, parseState);
                // Example: for lines [a], x = 1, blank, [b], adding y=2 to a gives lastNonspIx 1,
                // so "y" = "2" is inserted at index 2, before the blank line.
                int spliceIx = (lastNonspIx >= 0)
                    ? lastNonspIx + 1
                    : sectBgnIx + 1;
                lineInfos.add(spliceIx, newLineInfo);
            } else {
                ParseState parseState = new ParseState();
                // A global key must come before the first header, so it is inserted there. Any
                // other missing section, or a global key in text with no headers, goes at the end.
                int insIx = (editSectionName.equals(BasicConfig.GLOBAL_SECTION_NAME) && firstSectIx >= 0)
                    ? firstSectIx
                    : lineInfos.size();
                boolean skipBeforeNewSection = getSkipBeforeNewSection();
                if (skipBeforeNewSection) {
                    LineInfo newLineInfo = parseRecord("", parseState);
                    lineInfos.add(insIx++, newLineInfo);
                }
                // A fresh ParseState starts in the global section, so only a non-global name gets
                // a header; parsing that header registers the section and makes it current for the
                // assignment.
                if (!parseState.currsectName.equals(editSectionName)) {
                    LineInfo newLineInfo =
                        parseRecord("[" + editSectionName + "]", parseState);
                    lineInfos.add(insIx++, newLineInfo);
                    boolean skipAfterNewSection = getSkipAfterNewSection();
                    if (skipAfterNewSection) {
                        LineInfo newNewLineInfo = parseRecord("", parseState);
                        lineInfos.add(insIx++, newNewLineInfo);
                    }
                }
                boolean spaceAroundEq = getSpaceAroundEq();
                final String effEq = spaceAroundEq
                    ? " = "
                    : "=";
                final String asgnLine = doQuotes
                    ? "\"" + editKey + "\"" + effEq + "\"" + newVal + "\""
                    : editKey + effEq + newVal;
                LineInfo newLineInfo = parseRecord(asgnLine, parseState);
                lineInfos.add(insIx++, newLineInfo);
                newLineInfo = parseRecord("", parseState);
                lineInfos.add(insIx++, newLineInfo);
            }
        }
    }  // editValueInSection()
}
