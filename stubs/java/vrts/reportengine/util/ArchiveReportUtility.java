package vrts.reportengine.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import vrts.reportengine.Exception.ArchiveException;

/**
 * Stand-in for the report engine's archive store: report output saved as files in the archive
 * folder (the ArchiveDir setting; a relative one is taken under the application's home, none
 * means "scm-report-archive" in the temporary folder). Which report and scope each file came from
 * is kept in the folder's ".archive-index.properties". The folder last set on any instance is the
 * one the static list reads.
 */
public class ArchiveReportUtility {

    private static final String INDEX = ".archive-index.properties";
    private static volatile File s_folder = defaultFolder();

    private String m_appHome;
    private String m_archiveDir;

    public void setAppHome(String appHome) {
        m_appHome = appHome;
        s_folder = folder();
    }

    /** The application's context path; the archived pages embed their images, so no link needs it. */
    public void setAppPath(String appPath) {
    }

    public void setArchiveDir(String archiveDir) {
        m_archiveDir = archiveDir;
        s_folder = folder();
    }

    private File folder() {
        if (m_archiveDir == null || m_archiveDir.trim().length() == 0) {
            return defaultFolder();
        }
        File dir = new File(m_archiveDir.trim());
        return dir.isAbsolute() || m_appHome == null ? dir : new File(m_appHome, m_archiveDir.trim());
    }

    private static File defaultFolder() {
        return new File(System.getProperty("java.io.tmpdir"), "scm-report-archive");
    }

    /** Writes the contents to the file (relative to the archive folder) and records its report. */
    public void archiveToFile(StringBuffer contents, String fileName, String reportType, String scope,
            boolean overwrite) throws ArchiveException {
        if (contents == null || fileName == null) {
            throw new ArchiveException("Nothing to archive");
        }
        File root = folder();
        File file = new File(root, fileName);
        if (file.exists() && !overwrite) {
            throw new ArchiveException("Archive file exists: " + fileName);
        }
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), contents.toString().getBytes(StandardCharsets.UTF_8));
            synchronized (ArchiveReportUtility.class) {
                Properties index = readIndex(root);
                index.setProperty(fileName.replace('\\', '/'), (reportType == null ? "" : reportType) + "\t"
                        + (scope == null ? "" : scope));
                writeIndex(root, index);
            }
        } catch (IOException e) {
            throw new ArchiveException("Could not archive " + fileName, e);
        }
    }

    /** The contents of an archive file, named relative to the archive folder or by its full path. */
    public StringBuffer getArchive(String fileName, boolean fullPath) throws ArchiveException {
        File file = fullPath ? new File(fileName) : new File(folder(), fileName);
        try {
            return new StringBuffer(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new ArchiveException("Could not read archive " + fileName, e);
        }
    }

    public void deleteArchive(String fileName) throws ArchiveException {
        File root = folder();
        File file = new File(root, fileName);
        if (!file.isFile() || !file.delete()) {
            throw new ArchiveException("Could not delete archive " + fileName);
        }
        synchronized (ArchiveReportUtility.class) {
            Properties index = readIndex(root);
            if (index.remove(fileName.replace('\\', '/')) != null) {
                try {
                    writeIndex(root, index);
                } catch (IOException e) {
                    throw new ArchiveException("Could not update the archive index", e);
                }
            }
        }
    }

    /** Every file of the archive folder and its sub folders, newest first. */
    public static List<ArchivedFile> getArchivedFiles() throws ArchiveException {
        File root = s_folder;
        List<ArchivedFile> files = new ArrayList<ArchivedFile>();
        if (root.isDirectory()) {
            list(root, "", readIndex(root), files);
        }
        files.sort((a, b) -> Long.compare(b.getDate(), a.getDate()));
        return files;
    }

    private static void list(File dir, String subFolder, Properties index, List<ArchivedFile> files) {
        File[] entries = dir.listFiles();
        for (File entry : entries == null ? new File[0] : entries) {
            String path = subFolder.length() == 0 ? entry.getName() : subFolder + "/" + entry.getName();
            if (entry.getName().startsWith(".")) {
                continue;
            }
            if (entry.isDirectory()) {
                list(entry, path, index, files);
                continue;
            }
            String name = entry.getName().toLowerCase();
            String format = name.endsWith(".html") || name.endsWith(".htm") ? "html" : name.endsWith(".csv") ? "csv" : "UnKnown";
            String recorded = index.getProperty(path, "");
            String reportType = recorded.contains("\t") ? recorded.substring(0, recorded.indexOf('\t')) : recorded;
            files.add(new ArchivedFile(entry.getName(), subFolder, format, entry.lastModified(),
                    reportType.length() > 0 ? reportType : entry.getName()));
        }
    }

    private static Properties readIndex(File root) {
        Properties index = new Properties();
        File file = new File(root, INDEX);
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                index.load(in);
            } catch (IOException e) {
                // an unreadable index only loses the report names
            }
        }
        return index;
    }

    private static void writeIndex(File root, Properties index) throws IOException {
        try (OutputStream out = new FileOutputStream(new File(root, INDEX))) {
            index.store(out, "Archived report files: report name and scope");
        }
    }
}
