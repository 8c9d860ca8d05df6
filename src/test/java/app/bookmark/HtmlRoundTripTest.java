/*
 * Checks that HTML written by BookmarkExporter.writeBookmarks from HistoryItem entries is read
 * back by BackupIo.parseHtml as folders and bookmarks. One item is in folder Work and has a URL
 * and title containing characters that HTML must escape; the other is at the root. Parsing must
 * give one folder and two bookmarks, with the title restored and the folder id matched.
 */
package app.bookmark;

import static org.junit.Assert.assertEquals;

import androidx.core.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.browser.common.util.BackupIo;
import app.browser.data.bookmark.Bookmark;
import app.data.bookmark.Folder;
import app.data.model.HistoryItem;
import app.links.BookmarkExporter;

/** The file the recovery tool exports is one the bookmark list imports. */
@RunWith(RobolectricTestRunner.class)
public class HtmlRoundTripTest {

    @Test
    public void recoveryExportReadsBackAsFoldersAndBookmarks() throws Exception {
        List<HistoryItem> items = new ArrayList<>();
        HistoryItem a = new HistoryItem("https://a.com/?x=1&y=2", "A & <b>");
        a.setFolder("Work");
        items.add(a);
        items.add(new HistoryItem("https://b.com/", "B"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // writeBookmarks returns 2 here, one for each item written.
        assertEquals(2, BookmarkExporter.writeBookmarks(out, items));

        Pair<List<Folder>, List<Bookmark>> data = BackupIo.parseHtml(new ByteArrayInputStream(out.toByteArray()));
        assertEquals(1, data.first.size());
        Folder work = data.first.get(0);
        assertEquals("Work", work.getTitle());
        assertEquals(2, data.second.size());
        // The test does not rely on the order of the parsed bookmarks; the URL prefix picks out
        // the one that was in Work.
        Bookmark inWork = data.second.get(0).getUrl().startsWith("https://a") ? data.second.get(0) : data.second.get(1);
        Bookmark atRoot = inWork == data.second.get(0) ? data.second.get(1) : data.second.get(0);
        assertEquals("A & <b>", inWork.getTitle());
        assertEquals(work.getId(), inWork.getFolderId());
        assertEquals("https://b.com/", atRoot.getUrl());
        assertEquals(Folder.ROOT_ID, atRoot.getFolderId());
    }
}
