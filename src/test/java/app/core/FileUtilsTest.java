/*
 * Exercises FileUtils in a JUnit temporary folder that is made fresh for each test and removed
 * after it. The script calls take CallParams and answer JSON text with a "code" field: 0 on
 * success and -1 on failure. The plain helpers work on File objects and paths, and they either
 * return an int code or throw.
 */
package app.core;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The script's file calls and the plain file helpers. */
@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Reads the "code" field from a JSON reply.
     */
    private static int code(String reply) throws Exception {
        return new JSONObject(reply).getInt("code");
    }

    @Test
    public void scriptCallsWriteReadAndTestAFile() throws Exception {
        // The call keys are hidden, so one value stands for both the text and the path.
        String path = new File(tmp.getRoot(), "d/a.txt").getPath();
        CallParams call = new CallParams().put("", path);

        // The write must create the missing "d" directory.
        assertEquals(0, code(FileUtils.writeTextCall(call)));
        // The file's bytes must equal the written text exactly, with no line ending added.
        assertEquals(path, new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
        JSONObject exists = new JSONObject(FileUtils.fileExistsCall(call));
        assertEquals(0, exists.getInt("code"));
        assertTrue(exists.getJSONObject("data").getBoolean(""));
        assertEquals(0, code(FileUtils.deleteFileCall(call)));
        // Reading a file that is not there gives "".
        assertEquals("", FileUtils.readFileCall(call));
        // The directory call still answers 0 after the file is gone.
        assertEquals(0, code(FileUtils.getDirPathCall(call)));
        // A call that can not be read fails with -1.
        assertEquals(-1, code(FileUtils.getDirPathCall(null)));
    }

    @Test
    public void copiesFilesAndDirectoriesButNoFolderInAFile() throws Exception {
        File from = tmp.newFolder("from");
        Files.write(new File(from, "x.bin").toPath(), new byte[]{1, 2, 3});
        File to = new File(tmp.getRoot(), "copy.bin");

        // copyFile returns 0 on success.
        assertEquals(0, FileUtils.copyFile(new File(from, "x.bin"), to));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(to.toPath()));
        String target = new File(tmp.getRoot(), "to").getPath();
        // The target directory does not exist yet, so copyDirectory must create it.
        assertEquals(0, FileUtils.copyDirectory(from.getPath(), target));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(target, "x.bin").toPath()));

        FileUtils.deleteRecursively(target);
        assertFalse(new File(target).exists());
        try {
            // A directory can not be made under a regular file, so ensureDir throws.
            FileUtils.ensureDir(new File(to, "sub"));
            fail();
        } catch (IllegalStateException expected) {
        }

        // A copy that fails is reported; a move whose copy fails keeps its source.
        assertEquals(-1, FileUtils.copyDirectory(from.getPath(), to.getPath()));
        File source = new File(from, "x.bin");
        try {
            FileUtils.moveFile(source.getPath(), new File(to, "sub/x.bin").getPath());
            fail();
        } catch (RuntimeException expected) {
        }
        // The move failed while copying, so the source must still be there.
        assertTrue(source.exists());
    }

    @Test
    public void writeStreamAppendsWhenAsked() throws Exception {
        String path = new File(tmp.getRoot(), "log.txt").getPath();
        // false creates or replaces the file, while true appends to it.
        FileUtils.writeStream(new ByteArrayInputStream("ab".getBytes(StandardCharsets.UTF_8)), path, false);
        FileUtils.writeStream(new ByteArrayInputStream("cd".getBytes(StandardCharsets.UTF_8)), path, true);
        // readFile gives the text back with a trailing newline, so "abcd" returns as "abcd\n".
        assertEquals("abcd\n", FileUtils.readFile(new File(path)));
        FileUtils.writeStream(new ByteArrayInputStream("e".getBytes(StandardCharsets.UTF_8)), path, false);
        // Writing without append replaces the earlier content.
        assertEquals("e\n", FileUtils.readFile(new File(path)));
    }
}
