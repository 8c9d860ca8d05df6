/*
 * Checks the static writeBookmarks export. Its return value is the number of items written, -1 for
 * a null list or a failing stream, and 0 for an empty list. Output order is checked by comparing
 * text positions in the decoded HTML. Items come from one helper that derives each address from
 * the title.
 */
package app.links;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.data.model.HistoryItem;

/** Legacy bookmarks written as a Netscape bookmark file. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkExporterTest {

    private static HistoryItem item(String title, String folder, int visits) {
        HistoryItem item = new HistoryItem("https://" + title.toLowerCase() + ".com/", title);
        item.setFolder(folder);
        item.setVisitCount(visits);
        return item;
    }

    @Test
    public void foldersByNameThenMostVisitedFirst() {
        List<HistoryItem> items = new ArrayList<>();
        items.add(item("B", "", 1));
        items.add(item("A", "Work", 5));
        items.add(item("C", "Work", 9));
        items.add(item("Z", "Apps", 2));
        items.add(item("E", null, 7));
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        // All five items are counted, including the two without a folder.
        assertEquals(5, BookmarkExporter.writeBookmarks(out, items));
        String html = new String(out.toByteArray(), StandardCharsets.UTF_8);
        // Traced order: folder Apps with Z, then folder Work with C at 9 visits before A at 5,
        // then the items with no folder, E at 7 before B at 1. So an empty and a null folder both
        // follow the named folders, and they are also ordered by visits.
        int apps = html.indexOf("<H3>Apps</H3>");
        int work = html.indexOf("<H3>Work</H3>");
        // apps > 0 also requires some text to come before the first folder heading.
        assertTrue(apps > 0 && apps < html.indexOf(">Z<") && html.indexOf(">Z<") < work);
        // Within a folder the most visited comes first.
        assertTrue(work < html.indexOf(">C<") && html.indexOf(">C<") < html.indexOf(">A<"));
        assertTrue(html.indexOf(">A<") < html.indexOf(">E<") && html.indexOf(">E<") < html.indexOf(">B<"));
    }

    @Test
    public void nothingToWrite() {
        assertEquals(-1, BookmarkExporter.writeBookmarks(new ByteArrayOutputStream(), null));
        assertEquals(0, BookmarkExporter.writeBookmarks(new ByteArrayOutputStream(), new ArrayList<>()));
    }

    /** A write that fails (a full disk) gives -1, so no count is shown as exported. */
    @Test
    public void failedWriteIsNotACount() {
        // Every single-byte write throws, so the very first byte of output fails.
        OutputStream full = new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                throw new IOException("no space");
            }
        };
        List<HistoryItem> items = new ArrayList<>();
        items.add(item("A", "", 1));
        assertEquals(-1, BookmarkExporter.writeBookmarks(full, items));
    }
}
