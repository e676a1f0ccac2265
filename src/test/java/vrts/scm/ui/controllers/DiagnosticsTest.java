/*
 * Drives the running web program over HTTP through one shared, signed-in client, and checks the
 * returned HTML by substring and regex. Tests that change log files, profiling or settings undo
 * the change in a finally block. Names are made unique with System.nanoTime. The last two tests
 * call a controller and a LogFile directly, without HTTP.
 */
package vrts.scm.ui.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Scanner;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.ClassRule;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import vrts.ccsharedui.controllers.ContextHolder;
import vrts.ccsharedui.utils.LoggerUtil;
import vrts.scm.ui.dal.hibernate.TestDatabase;
import vrts.scm.ui.dal.hibernate.WebClient;
import vrts.scm.ui.errors.NotAuthorizedError;
import vrts.scm.ui.models.LogFile;
import vrts.scm.ui.utils.InstallDirUtil;
import vrts.scm.ui.utils.SettingsUtil;

/** The diagnostics and settings pages, over HTTP from the started program, signed in. */
public class DiagnosticsTest {
    /**
     * Base of the content URLs; the panel paths below add page and panel ids.
     */
    private static final String CONTENT = "/sm/plugins/springs/scm/content/";
    private static final String LOGS = CONTENT + "DIAGNOSTICS_PAGE_ID/LOGS_PANEL_ID";
    private static final String DB = CONTENT + "DIAGNOSTICS_PAGE_ID/DATABASE_PANEL_ID";
    /**
     * One client for the whole class, signed in once with the password.
     */
    @ClassRule
    public static final WebClient client = new WebClient().signingInWith("pw");

    private static String get(String path) throws Exception {
        return client.getAssertingOk(path);
    }

    /** The names of a zip download's entries, and the text of the last one. */
    private static List<String> zipEntries(String path, StringBuilder last) throws Exception {
        List<String> names = new ArrayList<String>();
        try (ZipInputStream zip = new ZipInputStream(client.open(path).getInputStream())) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                names.add(e.getName());
                // Each entry overwrites the buffer, so it ends holding the text of the last entry.
                last.setLength(0);
                // The \\A delimiter makes next() read to the end of input, which ZipInputStream
                // reports at the end of the current entry. An empty entry throws
                // NoSuchElementException. The Scanner stays unclosed because closing it would
                // close the zip stream.
                last.append(new Scanner(zip, "UTF-8").useDelimiter("\\A").next());
            }
        }
        return names;
    }

    private static String fileId(String page, File f) {
        // Finds the numeric download id in the link whose text is the file's name. The name is
        // quoted so its dots match literally, and a missing link fails with the page as the
        // message.
        Matcher m = Pattern.compile("download=(\\d+)\">" + Pattern.quote(f.getName()) + "<").matcher(page);
        assertTrue(page, m.find());
        return m.group(1);
    }

    @Test
    public void logViewerListsTheLogFilesFindsOneByContentAndZipsThem() throws Exception {
        // A unique prefix per run keeps these files and the search text apart from every other
        // file in the log folder.
        String marker = "t" + System.nanoTime();
        File dir = new File(InstallDirUtil.getHALLogPath());
        new File(dir, "VxUL").mkdirs();
        new File(InstallDirUtil.getSCMSLogPath()).mkdirs();
        File a = new File(dir, marker + "a.log"), b = new File(dir, marker + "b.log");
        Files.write(a.toPath(), "started\n".getBytes());
        // Only b contains the searched text, so the keyword search must list b and not a.
        Files.write(b.toPath(), ("stopped: " + marker + "-cause\n").getBytes());
        try {
            String page = get(LOGS);
            // The reset-filters link and a sort link must both appear; inside the href the
            // ampersand is HTML-escaped as &amp;.
            assertTrue(page, page.contains("href='" + LOGS + "?resetFilters=true'") && page.contains("\"" + LOGS + "?sortBy=name&amp;"));
            StringBuilder last = new StringBuilder();
            List<String> names = zipEntries(LOGS + "?download=" + fileId(page, a) + "," + fileId(page, b), last);
            // The download holds a README first, then the files in the order their ids were asked
            // for, so the last entry is b.
            assertEquals(Arrays.asList("README", a.getName(), b.getName()), names);
            assertTrue(last.toString(), last.toString().contains(marker + "-cause"));
            String found = get(LOGS + "?keyword=" + marker + "-cause");
            assertTrue(found, found.contains(b.getName()));
            assertFalse(found, found.contains(a.getName()));
        } finally {
            a.delete();
            b.delete();
        }
    }

    @Test
    public void aUnifiedLogEntryFindsItsRecordsFromItsStartTimeOn() throws Exception {
        String n = String.valueOf(System.nanoTime()), marker = "u" + n;
        File f = new File(InstallDirUtil.getHALLogPath(), "VxUL/50919-" + n + "-1-1-1.log");
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // One line is stamped 48 hours ago (2 × 86,400,000 ms) and one now; only the newer line
        // falls in the page's default range.
        Files.write(f.toPath(), (time.format(new Date(System.currentTimeMillis() - 2 * 86400000L)) + " " + marker
                + "-old\n" + time.format(new Date()) + " " + marker + "-new\n").getBytes());
        try { // the page's default facet: the last hour
            assertTrue(get(LOGS + "?keyword=" + marker + "-new").contains(">HAL-VxUL.log<"));
            assertFalse(get(LOGS + "?keyword=" + marker + "-old").contains(">HAL-VxUL.log<"));
        } finally {
            // After deleting the file, an empty keyword is requested so the keyword filter this
            // test set does not carry over to later requests.
            f.delete();
            get(LOGS + "?keyword=");
        }
    }

    @Test
    public void databaseTabsShowTheDatabaseItsTablesAndAQuerysRows() throws Exception {
        String page = get(DB);
        // The panel loads its tab content in an iframe, and the TablesSummary link must be
        // present.
        assertTrue(page, page.contains("dbStatusTab=TablesSummary") && page.contains("<iframe class='TabContent'"));
        // Starts from a known state with profiling and logging off; the reply is a plain message.
        assertEquals("The operation succeeded.", get(DB + "?loggingProfilingOff=true").trim());
        assertTrue(get(DB + "?dbStatusTab=TablesSummary").contains("SCM_POLICY"));
        get(DB + "?procedureProfiling=ON");
        // With procedure profiling on, the summary names the H2 version and warns that profiling
        // slows the database.
        String summary = get(DB + "?dbStatusTab=Summary");
        assertTrue(summary, summary.contains("H2 1.4.200 on ") && summary.contains("slows the database"));
        get(DB + "?loggingProfilingOff=true");
        assertFalse(get(DB + "?dbStatusTab=Summary").contains("slows the database"));
        // The SQL goes URL-encoded in the query string; the row checked is the schema version
        // entry.
        String rows = get(DB + "?sql=" + URLEncoder.encode("select Name, Version from HALCHM.HAL_DbVersion", "UTF-8"));
        assertTrue(rows, rows.contains("<td>HAL Schema</td><td>5.0</td>"));
        assertEquals(8, zipEntries(DB + "?downloadReport=TRUE", new StringBuilder()).size());
    }

    @Test
    public void aDatabaseTaskPostsItsSettingAndTheTabReloadedShowsIt() throws Exception {
        String tab = DB + "?dbStatusTab=ProcedureProfilingSummary";
        // In the HTML the quotes are escaped as &#39;, so groups 1 and 2 are the two quoted
        // arguments of the Turn On link's call. They are used as the URL and the body passed to
        // client.open.
        Matcher task = Pattern.compile("ajaxCallAndReload\\(&#39;([^&]+)&#39;,&#39;([^&]+)&#39;\\)[^>]*>Turn On Procedure Profiling<")
                .matcher(get(tab));
        assertTrue(task.find());
        try {
            assertEquals(200, client.open(task.group(1), task.group(2)).getResponseCode());
            String page = get(tab);
            // After the call, the reloaded tab offers the opposite action and still loads the
            // shared script.
            assertTrue(page, page.contains(">Turn Off Procedure Profiling<") && page.contains("src=\"/sm/js/common-min.js\""));
        } finally {
            get(DB + "?loggingProfilingOff=true");
        }
    }

    @Test
    public void miscSettingsAreShownSavedAndShownChanged() throws Exception {
        String settings = CONTENT + "SETTING_MS_PAGE_ID/SCM_MISC_PANEL_ID", view = settings + "?panelID=SCM_MISC_PANEL_ID";
        File file = new File(InstallDirUtil.getSCMConfigDir(), "scmui_settings");
        file.getParentFile().mkdirs();
        // The settings file's bytes are kept, or null if it did not exist, so finally can restore
        // or delete it.
        byte[] saved = file.exists() ? Files.readAllBytes(file.toPath()) : null;
        // The save posts LoggingLevel=INFO, so the current level is kept here and set back in
        // finally.
        Level level = LoggerUtil.getLevel();
        // Picks a delimiter other than the current one, so the saved change is visible: "|" gives
        // "#", and anything else gives "|".
        String delimiter = "|".equals(SettingsUtil.fetchMiscSettings().get("CSVDelimiter")) ? "#" : "|";
        try {
            assertFalse(get(view).contains("<td id=\"CSVDelimiter\">" + delimiter + "<"));
            assertTrue(get(settings + "?panelID=SCM_MISC_PANEL_ID&task=editSettings").contains("name=\"SessionExpireMins\""));
            assertEquals(200, client.open(settings, "panelID=SCM_MISC_PANEL_ID&task=saveSettings&CSVDelimiter=" + delimiter
                    + "&AllowDoubleQuotesInCSV=No&ArchiveDir=/tmp&ReportImageFormat=png&LoggingLevel=INFO&SessionExpireMins=45")
                    .getResponseCode());
            String page = get(view);
            assertTrue(page, page.contains("<td id=\"CSVDelimiter\">" + delimiter + "<") && page.contains(">45<"));
        } finally {
            if (saved == null)
                file.delete();
            else
                Files.write(file.toPath(), saved);
            LoggerUtil.setLevel(level);
        }
    }

    @Test
    public void settingsSummaryShowsItsSixItems() throws Exception {
        String page = get("/sm/plugins/springs/scm/settingSummary?host=h");
        // Splitting on the marker gives one piece more than it has occurrences: six items give
        // seven pieces.
        assertEquals(6, page.split("class=\"SettingsItem\"").length - 1);
        assertTrue(page, page.contains("Configure Explorers</a>\n<div class=\"Description\">Configure specified explorer"));
        assertTrue(page, page.contains("Configure Credentials</a>\n<div class=\"Description\">Configure a device"));
    }

    /** The page in the frame of the page at path. */
    private static String framed(String path) throws Exception {
        // The greedy (?s).* takes the src of the last iframe on the page; &amp; is turned back
        // into & before that URL is fetched.
        return get(get(path).replaceAll("(?s).*<iframe[^>]* src=\"([^\"]*)\".*", "$1").replace("&amp;", "&"));
    }

    @Test
    public void theManagementServersSettingsPagesShowItsRows() throws Exception {
        TestDatabase.sql("insert into HALCHM.HAL_Host (HostName, OSType) values ('mh-1', 'Unix')",
                "insert into HALCHM.FC_HBA (HBADisplayName, WWN) values ('hba-1', '10:00')");
        assertTrue(framed(CONTENT + "MANAGEDHOSTS_PAGE_ID?id=MANAGEDHOSTS_PAGE_ID").contains("<td>mh-1</td><td>Unix</td>"));
        assertTrue(framed(CONTENT + "DEVICES_PAGE_ID?id=DEVICES_PAGE_ID").contains("<td>hba-1</td>"));
        assertTrue(framed(CONTENT + "DIAGNOSTICS_PAGE_ID/COMPONENTS_PANEL_ID?id=DIAGNOSTICS_PAGE_ID&panelID=COMPONENTS_PANEL_ID")
                .contains("<td>HAL Schema</td><td>5.0</td>"));
    }

    @Test
    public void anObjectOfTheManagementServerOpensInItsPage() throws Exception {
        TestDatabase.sql("insert into HALCHM.ObjectLink (DisplayName, ObjectTableName, ObjectKey) values ('arr-9', 'HAL_StorageArray', 'k9')");
        // The central URL answers with a redirect whose Location header names the object's page.
        String location = client.open("/sm/plugins/springs/scm/central?page=CCSObject&ContextParam=HAL_StorageArray@k9")
                .getHeaderField("Location");
        // Strips scheme and host so the client requests a path on its own server.
        assertTrue(framed(location.replaceFirst("^https?://[^/]+", "")).contains("<td>arr-9</td>"));
    }

    @Test(expected = NotAuthorizedError.class)
    public void aCredentialTheSignInDidNotIssueIsNotAuthorized() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        // The session holds a credential string the sign-in never issued, so the controller must
        // refuse with NotAuthorizedError.
        request.getSession().setAttribute(ContextHolder.getInstance().getWebCredentialAttrName(), "not-issued");
        new LogViewerController().handleRequest(request, new MockHttpServletResponse());
    }

    @Test
    public void aUnifiedLogsSizeIsCountedOnceHoweverOftenItsStartTimeIsSet() throws Exception {
        File dir = Files.createTempDirectory("vxul").toFile();
        File f = new File(dir, "1-2-3-4-5.log");
        Files.write(f.toPath(), new byte[10]);
        // A unified log over a temporary folder holding one 10-byte file.
        LogFile log = new LogFile.VxULLogFile(dir, "50919", LogFile.Categories.CCS, 0);
        log.setStartTime(0);
        // Setting the start time twice must not count the file twice: the length stays 10, not 20.
        log.setStartTime(0);
        assertEquals(10, log.length());
        f.delete();
        dir.delete();
    }
}
