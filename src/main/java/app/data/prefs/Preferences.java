package app.data.prefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * A small properties file: read when made, written again on each put.
 */
public class Preferences {
    private final File file;
    private final Properties values = new Properties();

    public Preferences(String path) {
        this.file = new File(path);
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException ignored) {
                // an unreadable file starts empty
            }
        }
    }

    public String getString(String key, String def) {
        return values.getProperty(key, def);
    }

    public void putString(String key, String value) {
        values.setProperty(key, value);
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory()) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
        } catch (IOException ignored) {
            // the value stays in memory for this run
        }
    }
}
