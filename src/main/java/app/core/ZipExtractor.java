/*
 * Extracts the files in a zip archive into a directory and exposes that as a call driven by
 * CallParams. unzip walks the entries in order, skips directories and any entry that resolves
 * outside the destination, creates parent directories as needed and copies each file in 1024-byte
 * chunks. It returns false instead of throwing. unzipWithArgs reads both paths from callParams and
 * turns the result into a CallResult with status 0 or -1.
 */
package app.core;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipExtractor {

    private static final String TAG = "";
    public static boolean unzip(File zipFile, File destDir) {
        Log.e(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean success = true;

        try {
            ZipFile zip = new ZipFile(zipFile);
            Enumeration<? extends ZipEntry> entries
                    = zip.entries();

            destDir.delete();

            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();

                // Directory entries need no action, because each file's parent directories are
                // created on demand below.
                if (!entry.isDirectory()) {
                    File entryFile;
                    entryFile = new File(destDir, entryName);
                    // getCanonicalPath resolves '..' segments, so a name like ../x lands outside
                    // destDir; appending the separator also stops a sibling named destDir plus a
                    // suffix from passing the prefix test.
                    String canonicalPath = entryFile.getCanonicalPath();

                    // skip entries that would land outside the target directory
                    if (!canonicalPath.startsWith(destDir.getCanonicalPath() + File.separator)) {
                        Log.e(TAG, String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), entryFile.getCanonicalPath(), destDir.getCanonicalPath()));
                        continue;
                    }

                    if (!entryFile.getParentFile().exists()) {
                        entryFile.getParentFile()
                                .mkdirs();
                    }

                    FileOutputStream outputStream;
                    outputStream = new FileOutputStream(entryFile);
                    InputStream is;
                    is = zip.getInputStream(entry);

                    byte[] buffer = new byte[1024];
                    // read returns -1 at the end of the entry and may fill less than the buffer,
                    // so only len bytes are written each time.
                    for (int len = 0; (len = is.read(buffer)) != -1; ) {
                        outputStream.write(buffer, 0, len);
                    }

                    is.close();
                    outputStream.close();
                }
            }

            zip.close();

            Log.e(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            // Any failure, whether in opening the archive or in one entry, stops extraction of the
            // remaining entries; files already written stay on disk.
            Log.e(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + Arrays.toString(e.getStackTrace()));
            e.printStackTrace();
            success = false;
        }

        return success;
    }

    public static String unzipWithArgs(CallParams callParams) {
        try {
            String zipPath = callParams.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String unzipPath = callParams.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));

            if (!unzip(new File(zipPath), new File(unzipPath))) {
                return CallResult.create(-1, callParams, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return CallResult.create(0, callParams, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            // Any exception here, including one raised while reading the parameters, yields status
            // -1.
            e.printStackTrace();

            return CallResult.create(-1, callParams, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
