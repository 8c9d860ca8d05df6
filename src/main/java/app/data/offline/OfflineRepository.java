package app.data.offline;

import app.main.data.model.OfflineItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The pages saved for reading offline: the PDF and MHT files of one folder, newest first. */
public class OfflineRepository {
    private final File dir;

    public OfflineRepository(File dir) {
        this.dir = dir;
    }

    /** Every saved page; the flag tells whether a list was loaded before (the folder is read again either way). */
    public List<OfflineItem> fetch(boolean loadedBefore) {
        List<OfflineItem> list = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files == null) {
            return list;
        }
        List<File> pages = new ArrayList<>();
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (file.isFile() && (name.endsWith(".pdf") || name.endsWith(".mht") || name.endsWith(".mhtml"))) {
                pages.add(file);
            }
        }
        Collections.sort(pages, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File file : pages) {
            list.add(new OfflineItem(file));
        }
        return list;
    }

    /** The saved pages whose title holds the text (any case). */
    public List<OfflineItem> search(String text) {
        String q = text == null ? "" : text.toLowerCase(Locale.ROOT);
        List<OfflineItem> list = new ArrayList<>();
        for (OfflineItem item : fetch(true)) {
            if (item.getTitle().toLowerCase(Locale.ROOT).contains(q)) {
                list.add(item);
            }
        }
        return list;
    }

    public void delete(OfflineItem item) {
        new File(item.getFilePath()).delete();
    }
}
