package app.main.data.model;

import android.net.Uri;

import java.io.File;
import java.util.Locale;

/** A page saved for reading offline: a PDF or MHT file. */
public class OfflineItem {
    private final File file;

    public OfflineItem(File file) {
        this.file = file;
    }

    /** The file name without its extension. */
    public String getTitle() {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public long getSize() {
        return file.length();
    }

    public boolean isPdf() {
        return file.getName().toLowerCase(Locale.ROOT).endsWith(".pdf");
    }

    public Uri getUri() {
        return Uri.fromFile(file);
    }

    public String getMimeType() {
        return isPdf() ? "application/pdf" : "multipart/related";
    }

    public String getFilePath() {
        return file.getAbsolutePath();
    }

    /** When the page was saved (ms); the list groups the pages by its day. */
    public long sectionKey() {
        return file.lastModified();
    }
}
