/*
 * Unit tests for the small helper classes, each driving one helper through temporary files or
 * swapped standard streams and checking its exact output. The config test reads a file with a
 * global part, a section, quoted dotted keys and a here-document, then edits values and writes the
 * file back. The XML test records the order of a parser subclass's callbacks. The rest cover
 * unreadable paths, word and regex splitting, and the echo loop of the command line.
 */
package vrts.scm.ui.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import vrts.scm.ui.common.miscutils.BasicConfig;
import vrts.scm.ui.common.miscutils.CLI;
import vrts.scm.ui.common.miscutils.RegexUtils;
import vrts.scm.ui.common.miscutils.Section;
import vrts.scm.ui.common.miscutils.TextFileReader;
import vrts.scm.ui.common.miscutils.WordsParser;
import vrts.scm.ui.common.xmlp.XmlParser;
import vrts.scm.ui.common.xmlp.engine.XMLEltInfo;
import vrts.scm.ui.common.xmlp.engine.XMLEltStack;

public class MiscUtilsTest {

    @Test
    public void basicConfigReadsSectionsDottedKeysAndHeredocsAndWritesBack() throws Exception {
        File conf = File.createTempFile("basic", ".conf");
        File out = File.createTempFile("basic", ".out");
        try (FileWriter w = new FileWriter(conf)) {
            // The input mixes a comment line, a key before any section header, a quoted dotted
            // key, a here-document ended by its EOT marker and a value holding ? and =, so each
            // parse rule is hit once.
            w.write("# comment\ntop = 1\n[db]\n\"a\".\"b\" = \"x\"\ntext = <<EOT\nline one\nline two\nEOT\nport = 2638\nurl = http://h/?a=b\n");
        }
        BasicConfig cfg = new BasicConfig();
        cfg.fromFile(conf.getPath());
        assertEquals("1", cfg.getGlobalSection().get("top"));
        Section db = cfg.getSection("db");
        // A dotted key nests: "a"."b" is stored as a Section under a, which holds b.
        assertEquals("x", ((Section) db.get("a")).get("b"));
        // The here-document's lines are joined with \n, without the marker lines and without a
        // trailing newline.
        assertEquals("line one\nline two", db.get("text"));
        // The key is url and the value keeps its own =, so only the first = on the line splits key
        // from value.
        assertEquals("http://h/?a=b", db.get("url"));
        cfg.editValueInSection("db", "port", "2639");
        // Editing a section that does not exist yet creates it, and the written file puts it last.
        cfg.editValueInSection("new", "k", "v");
        cfg.toFile(out.getPath());
        String written = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
        // Unedited lines, the comment among them, come back as read, while an edited key and value
        // are written quoted; a new section gets a blank line after its header and after its
        // entry.
        assertTrue(written, written.contains("# comment\ntop = 1\n[db]\n"));
        assertTrue(written, written.contains("\"port\" = \"2639\"\n"));
        assertTrue(written, written.endsWith("[new]\n\n\"k\" = \"v\"\n\n"));
        BasicConfig sections = new BasicConfig();
        sections.fromFile(conf.getPath());
        // $GLOBAL_SECTION$ names the part before the first header, so the added key must be
        // written above [db].
        sections.editValueInSection("$GLOBAL_SECTION$", "added", "2");
        sections.toFile(out.getPath());
        written = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
        assertTrue(written, written.indexOf("\"added\" = \"2\"") < written.indexOf("[db]"));
        conf.delete();
        out.delete();
    }

    @Test
    public void xmlParserShiftsBeforePushAndReducesInnermostFirst() throws Exception {
        File doc = File.createTempFile("doc", ".xml");
        try (FileWriter w = new FileWriter(doc)) {
            w.write("<a x=\"1\"><b/><c>t</c></a>");
        }
        final List<String> events = new ArrayList<String>();
        new XmlParser() {
            // Each callback records the stack size: the root shows 0 at both shift and reduce, so
            // the element itself is not on the stack at either callback.
            public void shift(XMLEltStack stack, XMLEltInfo elt) {
                events.add("shift " + elt.getName() + "@" + stack.size());
            }
            public void reduce(XMLEltStack stack, XMLEltInfo elt) {
                events.add("reduce " + elt.getName() + "@" + stack.size());
            }
            public void attr(XMLEltStack stack, String name, String value) {
                events.add("attr " + name + "=" + value);
            }
        }.parseFile(doc.getPath());
        // An attribute is reported right after its element's shift, the empty <b/> gets a shift
        // and a reduce in a row, and a is reduced only after both children.
        assertEquals("[shift a@0, attr x=1, shift b@1, reduce b@1, shift c@1, reduce c@1, reduce a@0]",
                events.toString());
        doc.delete();
    }

    @Test
    public void aFileThatCannotBeReadFailsInsteadOfReadingAsEmpty() {
        // A name built from nanoTime gives a path in the temp directory that does not exist.
        String missing = new File(System.getProperty("java.io.tmpdir"), "missing-" + System.nanoTime()).getPath();
        try {
            // Both readers must throw IllegalArgumentException on an unreadable path rather than
            // return empty content.
            new TextFileReader().slurpFile(missing);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            new XmlParser().parseFile(missing);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void wordsParserKeepsQuotedDelimitersAndRegexSplitDropsBlanks() {
        // Quotes keep the delimiter inside 'a b' and are stripped, and the empty field between the
        // two dots is dropped.
        assertArrayEquals(new String[] {"a b", "b c", "d"},
                new WordsParser().parseWords("'a b'.\"b c\"..d", "."));
        // String.split with \s+ would give an empty first field for the leading blanks; here
        // blanks are dropped, so three words remain.
        assertEquals("[abc, def, ghi]", new RegexUtils().split("  abc def \tghi ", "\\s+").toString());
    }

    @Test
    public void cliEchoesLinesUntilX() {
        // System.in and System.out are global, so the originals are kept and put back in finally
        // even if run throws.
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try {
            // x is echoed before the loop stops, and no prompt follows it, so the line never is
            // left unread.
            System.setIn(new ByteArrayInputStream("hello\nx\nnever\n".getBytes(StandardCharsets.UTF_8)));
            System.setOut(new PrintStream(buf, true));
            new CLI().run();
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        // Carriage returns are removed so the comparison holds where println writes \r\n.
        assertEquals("CLI> You entered: hello\nCLI> You entered: x\n",
                new String(buf.toByteArray(), StandardCharsets.UTF_8).replace("\r", ""));
    }
}
