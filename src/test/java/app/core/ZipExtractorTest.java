/*
 * Tests ZipExtractor.unzip against archives built on the fly in a temporary folder. Plain files
 * and nested folders are extracted, and an entry whose path climbs to the parent directory is
 * skipped while the other entries still extract. unzipWithArgs, the entry point used for script
 * calls, reports JSON code -1 when the archive does not exist.
 */
package app.core;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Unzip, refusing entries that would land outside the target. */
@RunWith(RobolectricTestRunner.class)
public class ZipExtractorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Arguments alternate between entry name and text; for example zip("a.txt", "A", "d/b.txt",
     * "B") writes two entries, and an odd count throws ArrayIndexOutOfBoundsException at the last
     * name.
     */
    private File zip(String... namesAndTexts) throws Exception {
        File file = tmp.newFile("in.zip");
        // try-with-resources closes the stream, which writes the archive's central directory
        // before unzip reads the file.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndTexts[i]));
                out.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return file;
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void extractsFilesAndFolders() throws Exception {
        File target = new File(tmp.getRoot(), "out");
        // No directory entry for d is written, so unzip has to create the parent folder from the
        // file's own path.
        assertTrue(ZipExtractor.unzip(zip("a.txt", "A", "d/b.txt", "B"), target));
        assertEquals("A", read(new File(target, "a.txt")));
        assertEquals("B", read(new File(target, "d/b.txt")));
    }

    @Test
    public void skipsEntriesOutsideTheTargetWithoutMakingTheirFolders() throws Exception {
        File target = new File(tmp.getRoot(), "out");
        // unzip still returns true: the entry that escapes the target is skipped rather than
        // failing the whole archive.
        assertTrue(ZipExtractor.unzip(zip("../evil/x.txt", "X", "ok.txt", "O"), target));
        assertEquals("O", read(new File(target, "ok.txt")));
        // The skipped entry must not even create its folder next to the target.
        assertFalse(new File(tmp.getRoot(), "evil").exists());
    }

    @Test
    public void theScriptCallReportsAFailedUnzip() throws Exception {
        // The call keys are hidden, so one value stands for the archive and the target.
        CallParams call = new CallParams().put("", new File(tmp.getRoot(), "missing.zip").getPath());
        assertEquals(-1, new org.json.JSONObject(ZipExtractor.unzipWithArgs(call)).getInt("code"));
    }
}
