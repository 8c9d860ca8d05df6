package app.browser.common.util;

import app.browser.di.AppServices;

import core.support.filter.FilterStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/** Hands the user's own filter text to the filter store. */
public class ConfigUtils {

    /**
     * Writes the text into the custom filter file; the lists are loaded again when reload is set.
     * Returns false when the file can't be written.
     */
    public static boolean apply(String filterText, boolean reload) {
        FilterStore store = AppServices.getFilterStore();
        File file = new File(store.getCustomFilterPath());
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(filterText == null ? "" : filterText);
        } catch (IOException e) {
            return false;
        }
        if (reload) {
            store.reload();
        }
        return true;
    }

    /** The filter engine takes custom filters. */
    public static boolean isSupported() {
        return true;
    }
}
