/*
 * Wraps java.io and Android storage calls to resolve private and external directories and to
 * check, create, copy, move, read, write and delete files. Most methods ending in Call read string
 * arguments from a CallParams by key and hand them to a plain helper. They then return a
 * CallResult string with status 0 when no exception escapes, or -1 when one is caught, sometimes
 * after writing a result back into the same CallParams. Copies go through saveStream, writeStream
 * and readAllBytes, which hold the whole input in memory before writing it. Directory lookups use
 * either a caller's Context or SDKWrapper's shared activity.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.system.ErrnoException;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.cocos.service.SDKWrapper;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public final class FileUtils {

    /**
     * Used as the log tag by every Log call in this class.
     */
    private static final String TAG = "";

    /**
     * Private so that no code outside the class can create an instance; every member is static.
     */
    private FileUtils() {
    }

    /**
     * The resolved path is written back into the same request under a decoded key, so the caller
     * reads it from the returned CallResult. getExternalFilesDirPath catches its own errors and
     * returns "", so the catch below can only be reached through readString or put.
     */
    public static String prepareExternalDir(CallParams callParams) {
        try {
            String name = callParams.readString(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{})
            );
            String path = getExternalFilesDirPath(
                    name
            );
            callParams.put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}), path);
            return CallResult.build(
                    0,
                    callParams,
                    ""
            );
        } catch (Exception exception) {
            // Fallback: an empty name makes getExternalFilesDirPath use the root external files
            // directory, so the reply still carries a path alongside status -1.
            exception.printStackTrace();
            String path = getExternalFilesDirPath(
                    ""
            );
            callParams.put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}), path);
            return CallResult.build(
                    -1,
                    callParams,
                    ""
            );
        }
    }

    /**
     * Both null and "" are replaced by the same decoded default name. Context.getDir creates the
     * directory when it is missing, so the returned File exists unless creation failed.
     */
    public static File getDirectory(Context context, @Nullable String type) {
        final String typeName = (type == null || "".equals(type))
                ? StringDecoder.decode(
                new byte[]{},
                new byte[]{})
                : type;
        return context.getDir(typeName, Context.MODE_PRIVATE);
    }

    /**
     * Like the three helpers below, it passes one fixed decoded name to getDirectory, so every
     * call returns the same MODE_PRIVATE directory.
     */
    public static File getPrivateDir(Context context) {
        return getDirectory(context, StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
    }

    public static File getCacheDir(Context context) {
        return getDirectory(context, StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
    }

    public static File getStorageDir(Context context) {
        return getDirectory(context, StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
    }

    public static File getRootDir(Context context) {
        return getDirectory(context, StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
    }

    /**
     * File.isFile already implies existence, so a missing path and a directory both give false.
     */
    public static boolean isFile(String filePath) {
        File file = new File(filePath);
        return file.isFile() && file.exists();
    }

    /**
     * A false from mkdirs is accepted if the directory exists afterwards, for example when another
     * thread created it in between. A path that already exists is returned unchanged, even if it
     * is a regular file.
     */
    public static File ensureDir(File file) {
        if (!file.exists()) {
            if (!file.mkdirs() && !file.exists()) {
                throw new IllegalStateException(
                        StringDecoder.decode(
                                new byte[]{},
                                new byte[]{})
                                + file.getAbsolutePath()
                );
            }
        }
        return file;
    }

    /**
     * copyFileByPath returns quietly when the source is a directory or missing, so those cases
     * still report status 0. Only a failed copy, thrown as RuntimeException, gives -1.
     */
    public static String copyFileCall(CallParams callParams) {
        try {
            String from = callParams.readString(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
            String to = callParams.readString(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
            copyFileByPath(from, to);
            return CallResult.build(
                    0,
                    callParams,
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{})
            );
        } catch (Exception exception) {
            exception.printStackTrace();
            return CallResult.build(
                    -1,
                    callParams,
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{})
            );
        }
    }

    /**
     * The asset is opened from the activity's AssetManager. saveStream is called with append
     * false, so an existing target is overwritten and missing parent directories are created.
     */
    public static String copyAssetCall(CallParams callParams) {
        try {
            String assetPath = callParams.readString(
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    )
            );
            String filePath = callParams.readString(
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    )
            );
            InputStream inputStream = SDKWrapper
                    .shared()
                    .getActivity()
                    .getAssets()
                    .open(assetPath);
            saveStream(
                    inputStream,
                    new File(filePath),
                    false
            );
            return CallResult.build(
                    0,
                    callParams,
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{})
            );
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return CallResult.build(
                -1,
                callParams,
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{})
        );
    }

    /**
     * Neither early exit throws: a directory source is ignored and a missing source is only
     * logged. Callers cannot tell these cases apart from a successful copy.
     */
    public static void copyFileByPath(String from, String to) {
        File inputFile = new File(from);
        if (inputFile.isDirectory()) {
            return;
        } else if (!inputFile.exists()) {
            Log.e(
                    TAG,
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{})
                            + from
                            + StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}));
            return;
        }
        File outputFile = new File(to);
        File outputFileParent = outputFile.getParentFile();
        // Only the parent is created here; the target itself is created or truncated by the
        // FileOutputStream inside writeStream.
        if (!outputFileParent.exists()) {
            outputFile.getParentFile().mkdirs();
        }
        try {
            FileInputStream inputStream = new FileInputStream(inputFile);
            saveStream(inputStream, outputFile, false);
        } catch (Exception exception) {
            exception.printStackTrace();
            // Checked exceptions are rethrown unchecked so that callers without a throws clause
            // still fail. copyFileCall and moveFileCall catch it and report -1.
            throw new RuntimeException(exception);
        }
    }

    public static File saveStream(
            InputStream inputStream,
            File outputFile,
            boolean append
    ) throws Exception {
        // The result of mkdirs is not checked; if the parent still does not exist,
        // FileOutputStream throws in writeStream.
        final File parent = outputFile.getParentFile();
        // Create dirs path.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        File result = writeStream(
                inputStream,
                outputFile.getAbsolutePath(),
                append
        );
        return result;
    }

    public static File writeStream(
            InputStream inputStream,
            String path,
            boolean append
    ) throws Exception {
        File outputFile = new File(path);
        // The output is opened before the input is read, so with append false the target is
        // already truncated. Because readAllBytes swallows read errors, only the bytes read before
        // a failure are written.
        FileOutputStream outStream = new FileOutputStream(outputFile, append);
        byte[] bytes = readAllBytes(inputStream);
        outStream.write(bytes);
        outStream.flush();
        outStream.close();
        return outputFile;
    }

    /**
     * Reads in 2048-byte chunks until read returns -1. A 5000-byte stream is read as 2048, 2048
     * and 904 bytes, then -1. An empty stream gives an empty array. On an exception it prints the
     * trace and returns whatever was read so far, so it never throws.
     */
    public static byte[] readAllBytes(InputStream is) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[2048];
            int len = -1;
            while ((len = is.read(buf)) != -1) {
                baos.write(buf, 0, len);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return baos.toByteArray();
    }

    public static String bytesToString(byte[] bytes) {
        // Malformed UTF-8 sequences become replacement characters instead of raising an error.
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * Copies in 1024-byte chunks and decodes with a charset named by a decoded string. Any
     * failure, including an unsupported charset name, returns null rather than throwing.
     */
    public static String readStreamToString(InputStream is) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len = -1;
            while ((len = is.read(buf)) != -1) {
                baos.write(buf, 0, len);
            }
            String result = baos.toString(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
            return result;
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    public static void writeString(File file, String data) throws IOException {
        // Create a new file.
        if (file.exists()) {
            // The result of delete is ignored; the non-append stream opened next truncates any
            // file that is left.
            file.delete();
        }

        FileOutputStream outputStream = new FileOutputStream(file, false);
        // The text is always encoded as UTF-8, whatever the default charset. Write and close
        // errors propagate as IOException.
        outputStream.write(data.getBytes(StandardCharsets.UTF_8));
        outputStream.flush();
        outputStream.close();
    }

    /**
     * Each line gets a '\n', so non-empty input always ends with a newline and "\r\n" endings
     * become "\n". For example, "a\r\nb" gives "a\nb\n", and empty input gives "". The finally
     * block closes the BufferedReader, which also closes the wrapped reader, even when readLine
     * throws.
     */
    public static String readReader(Reader reader) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(reader);
        try {
            StringBuilder stringBuilder = new StringBuilder();
            String line = bufferedReader.readLine();
            while (line != null) {
                stringBuilder.append(line).append('\n');
                line = bufferedReader.readLine();
            }
            return stringBuilder.toString();
        } finally {
            closeQuietly(bufferedReader);
        }
    }

    /**
     * A null argument is ignored. An IOException from close is logged with the closeable's
     * toString and not rethrown.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ex) {
            Log.e(TAG, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}) + closeable, ex);
        }
    }

    /**
     * Reports by return code instead of throwing: 0 when done, -1 on any exception, with nothing
     * logged. The target is opened, creating or truncating it, before the source is read, and the
     * whole source is buffered in memory.
     */
    public static int copyFile(File sourceFile, File targetFile) {
        try {
            FileInputStream fis = new FileInputStream(sourceFile);
            FileOutputStream fos = new FileOutputStream(targetFile);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len = -1;
            while ((len = fis.read(buf)) != -1) {
                baos.write(buf, 0, len);
            }
            fos.write(baos.toByteArray());
            baos.close();
            fos.close();
            fis.close();
            return 0;
        } catch (Exception exception) {
            return -1;
        }
    }

    /**
     * Returns -1 if the source is missing or if any nested copy fails, which stops the walk and
     * keeps the files already copied. If listFiles returns null or an empty array, only the target
     * directory is created and the result is 0.
     */
    public static int copyDirectory(String fromPath, String toPath) {
        Log.d(TAG, StringDecoder.decode(
                new byte[]{},
                new byte[]{}) + fromPath + StringDecoder.decode(
                new byte[]{},
                new byte[]{}) + toPath);
        File fromDirectory = new File(fromPath);
        if (!fromDirectory.exists()) {
            return -1;
        }
        File[] files = fromDirectory.listFiles();
        // If directiory not exists, create directory.
        File directory = new File(toPath);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        // Copy all files to directory.
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // Both child paths are built by joining decoded strings around the names,
                    // unlike the file branch below, which uses File(toPath, name).
                    String fromChildPath = file.getPath() + StringDecoder.decode(
                            new byte[]{},
                            new byte[]{});
                    String toChildPath = toPath + StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}) + file.getName() + StringDecoder.decode(
                            new byte[]{},
                            new byte[]{});
                    if (copyDirectory(fromChildPath, toChildPath) != 0) {
                        return -1;
                    }
                } else {
                    // Only regular files whose names end with a decoded suffix are copied; all
                    // other files are skipped without affecting the result.
                    if (file.getName().endsWith(
                            StringDecoder.decode(
                                    new byte[]{},
                                    new byte[]{})
                    )) {
                        File toFile = new File(toPath, file.getName());
                        if (copyFile(file, toFile) != 0) {
                            return -1;
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Unlike most Call methods, this returns the file's text itself, not a CallResult. The result
     * is "" for a missing file or a caught exception, and null if readStreamToString fails.
     */
    public static String readFileCall(CallParams callParams) {
        try {
            String filePath = callParams.readString(
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    )
            );
            File file = new File(filePath);
            if (!file.exists()) {
                return "";
            }
            InputStream inputStream = new FileInputStream(file);
            String result = readStreamToString(inputStream);
            inputStream.close();
            return result;
        } catch (Exception exception) {
            exception.printStackTrace();
            return "";
        }
    }

    public static String readFile(File file) throws IOException {
        // FileReader uses the default charset, which is UTF-8 on Android.
        return readReader(new FileReader(file));
    }

    public static String readStreamText(InputStream inputStream) throws IOException {
        // readReader closes the InputStreamReader, which also closes the stream passed in.
        return readReader(new InputStreamReader(inputStream));
    }

    /**
     * A missing path is a no-op. The result of delete is ignored, and File.delete does not remove
     * a directory that still has entries.
     */
    public static void deleteFile(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        file.delete();
    }

    /**
     * Acts only on directories: a regular file or a missing path returns with nothing deleted.
     * Subdirectories are emptied depth first and files are removed through deleteFile.
     */
    public static void deleteRecursively(String path) {
        File file = new File(path);
        if (file.isFile()) {
            return;
        } else if (!file.isDirectory()) {
            return;
        } else {
            if (!file.exists()) {
                return;
            }
        }
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    String subPath = f.getAbsolutePath();
                    deleteRecursively(subPath);
                } else if (f.isFile()) {
                    String subPath = f.getAbsolutePath();
                    deleteFile(subPath);
                }
            }
            // Keep the directory if anything is left in it.
            files = file.listFiles();
            if (files.length != 0) {
                return;
            }
        }
        file.delete();
    }

    /**
     * Reports 0 whenever readString and deleteRecursively do not throw, even if the path was a
     * regular file or nothing was removed.
     */
    public static String deletePathCall(CallParams callParams) {
        try {
            String path = callParams.readString(
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    )
            );
            deleteRecursively(path);
            return CallResult.build(
                    0,
                    callParams,
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{})
            );
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return CallResult.build(
                -1,
                callParams,
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{})
        );
    }

    public static String writeTextCall(CallParams callParams) {
        try {
            // The variable named context holds the text to write; the second key gives the
            // destination path.
            String context = callParams.readString(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
            String path = callParams.readString(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
            File file = new File(path);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            writeString(file, context);
            // Unlike most Call methods, the reply is built with buildWithText and an empty second
            // argument, so the request is not echoed back.
            return CallResult.buildWithText(
                    0,
                    "",
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{})
            );
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return CallResult.buildWithText(
                -1,
                "",
                StringDecoder.decode(new byte[]{}, new byte[]{})
        );
    }

    /**
     * An existing directory or a regular file already at the path means nothing is done. The
     * result of mkdirs is unchecked, so createDirectoryCall reports 0 even if creation fails.
     */
    public static void ensureDirectory(String dirPath) {
        File dir = new File(dirPath);
        if (dir.isDirectory() && dir.exists()) {
            return;
        }
        if (dir.isFile()) {
            return;
        }
        dir.mkdirs();
    }

    public static String fileExistsCall(CallParams callParams) {
        try {
            String path = callParams.readString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The result comes from isFile, so a directory at the path is reported as false.
            boolean exists = isFile(path);
            callParams.put(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    exists
            );
            return CallResult.build(
                    0,
                    callParams,
                    StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return CallResult.build(
                -1,
                callParams,
                StringDecoder.decode(new byte[]{}, new byte[]{})
        );
    }

    public static boolean isDirectory(String dirPath) {
        File dir = new File(dirPath);
        // isDirectory already implies existence; the exists check adds nothing but keeps the
        // pattern of isFile.
        return dir.isDirectory() && dir.exists();
    }

    public static String isDirectoryCall(CallParams callParams) {
        try {
            String path = callParams.readString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Stores the boolean under a decoded key in the request, which is then echoed in the
            // reply.
            boolean exists = isDirectory(path);
            callParams.put(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    exists
            );
            return CallResult.build(
                    0,
                    callParams,
                    StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return CallResult.build(
                -1,
                callParams,
                StringDecoder.decode(new byte[]{}, new byte[]{})
        );
    }

    public static void moveFile(String from, String to) {
        copyFileByPath(from, to);
        // The source is deleted only after copyFileByPath returns; if the copy throws, the source
        // is kept. The result of delete is ignored.
        new File(from).delete();
    }

    public static String moveFileCall(CallParams callParams) {
        try {
            String from = callParams.readString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String to = callParams.readString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            moveFile(from, to);
            return CallResult.build(
                    0,
                    callParams,
                    StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return CallResult.build(
                -1,
                callParams,
                StringDecoder.decode(new byte[]{}, new byte[]{})
        );
    }

    public static String createDirectoryCall(CallParams callParams) {
        try {
            // Any path that ensureDirectory handles without throwing reports status 0.
            String dir = callParams.readString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            ensureDirectory(dir);
            return CallResult.build(
                    0,
                    callParams,
                    StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return CallResult.build(
                -1,
                callParams,
                StringDecoder.decode(new byte[]{}, new byte[]{})
        );
    }

    public static String getDirPathCall(CallParams callParams) {
        try {
            String name = callParams.readString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // getDirPathByName catches its own errors and returns "", so status 0 can come with an
            // empty path. The failure reply uses buildWithText and does not echo the request.
            String dir = getDirPathByName(name);
            callParams.put(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    dir
            );
            return CallResult.build(
                    0,
                    callParams,
                    ""
            );
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return CallResult.buildWithText(
                -1,
                "",
                ""
        );
    }

    public static String deleteFileCall(CallParams callParams) {
        // A fresh CallParams is used instead of the request, so the reply carries only the deleted
        // path. On failure it may be empty.
        CallParams result = new CallParams();
        try {
            String path = callParams.readString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            deleteFile(path);
            result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), path);
            return CallResult.build(
                    0,
                    result,
                    StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return CallResult.build(
                -1,
                result,
                StringDecoder.decode(new byte[]{}, new byte[]{})
        );
    }

    public static String getDirPathByName(String name) {
        try {
            Activity activity = SDKWrapper.shared().getActivity();
            // TextUtils.isEmpty is true for both null and "", so a null name reaches getDir as "".
            // Otherwise the two branches are the same.
            if (TextUtils.isEmpty(name)) {
                return activity.getDir("", Context.MODE_PRIVATE).getAbsolutePath();
            } else {
                return activity.getDir(name, Context.MODE_PRIVATE).getAbsolutePath();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            // An exception, such as no activity being available, gives "" instead of a path.
            return "";
        }
    }

    /**
     * @return the absolute path of the app's external files directory of the given type,
     * or an empty string on failure.
     */
    public static String getExternalFilesDirPath(String dir) {
        // An empty name maps to a null type, which is the root external files directory.
        // getExternalFilesDir returns null when shared storage is unavailable, and the resulting
        // NullPointerException is caught so that "" is returned.
        try {
            Activity activity = SDKWrapper.shared().getActivity();
            String absolutePath = "";
            if (TextUtils.isEmpty(dir)) {
                absolutePath = activity.getExternalFilesDir(null).getAbsolutePath();
            } else {
                absolutePath = activity.getExternalFilesDir(dir).getAbsolutePath();
            }
            return absolutePath;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return "";
    }

    public static int getErrno(IOException e) {
        // Walks the cause chain from e itself and returns the errno of the first ErrnoException
        // found. If no link is an ErrnoException, it returns 0.
        for (Throwable lastException = e; lastException != null; lastException = lastException.getCause()) {
            if (lastException instanceof ErrnoException) {
                return ((ErrnoException) lastException).errno;
            }
        }
        return 0;
    }

    /** Whether the permission the request names is denied; the answer is the reply's message. */
    public static String isPermissionDenied(CallParams callParams) {
        // There is no catch here, so exceptions from readString or DeviceInfo reach the caller.
        // The boolean is sent as the text "true" or "false", with "" as the params argument.
        String permission = callParams.readString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return CallResult.build(0, "", String.valueOf(DeviceInfo.isPermissionDenied(permission)));
    }
}
