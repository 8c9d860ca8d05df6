/*
 * Round-trips one folder and two bookmarks through BackupIo's HTML export and parse in memory. The
 * titles and URL contain characters HTML treats specially, so the special characters must survive
 * both writing and reading. One bookmark is linked to the folder and one has no folder set, and
 * the read side must keep the folder id on the first and report Folder.ROOT_ID on the second.
 */
package app.browser.common.util;

import static org.junit.Assert.assertEquals;

import androidx.core.util.Pair;

import app.browser.data.bookmark.Bookmark;
import app.data.bookmark.Folder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackupIoTest {

    @Test
    public void bookmarkFileKeepsFoldersAndTitles() throws Exception {
        Folder folder = Folder.create("News & more");
        Bookmark inFolder = Bookmark.create("https://a.example/?x=1&y=2", "A <1>");
        inFolder.setFolderId(folder.getId());
        Bookmark top = Bookmark.create("https://b.example/", "B");
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        int written = BackupIo.exportHtml(out, new Pair<>(Collections.singletonList(folder), Arrays.asList(inFolder, top)));
        Pair<List<Folder>, List<Bookmark>> read = BackupIo.parseHtml(new ByteArrayInputStream(out.toByteArray()));

        // Export reports 2, the bookmark count, not folders plus bookmarks.
        assertEquals(2, written);
        assertEquals(1, read.first.size());
        assertEquals(folder.getId(), read.first.get(0).getId());
        assertEquals("News & more", read.first.get(0).getTitle());
        assertEquals(2, read.second.size());
        assertEquals("https://a.example/?x=1&y=2", read.second.get(0).getUrl());
        assertEquals("A <1>", read.second.get(0).getTitle());
        assertEquals(folder.getId(), read.second.get(0).getFolderId());
        // The second bookmark never had a folder set; after the round trip it reads back in the
        // root folder.
        assertEquals(Folder.ROOT_ID, read.second.get(1).getFolderId());
    }
}
