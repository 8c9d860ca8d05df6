/*
 * Converts between the app's folders and bookmarks and the Netscape bookmark HTML format. Export
 * walks the folder tree from the root, writing each folder's subfolders before its bookmarks.
 * Import scans the text with one regex for DL, H3 and A tags, keeps a stack of open folder ids to
 * give each item its parent, and numbers items in the order they are found.
 */
package app.browser.common.util;

import androidx.core.util.Pair;

import app.browser.data.bookmark.Bookmark;
import app.data.bookmark.Folder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Folders and bookmarks as a Netscape bookmark file (the HTML browsers import and export). */
public class BackupIo {
    /**
     * Group 1 is the slash of a closing tag, group 2 the tag name and group 3 the raw attributes.
     * Group 4 is the inner text when only plain text stands before the matching close tag;
     * otherwise it is null, and the close tag is matched later on its own and ignored. The \b
     * keeps longer names such as ABBR from matching as A.
     */
    private static final Pattern TAG = Pattern.compile(
            "<(/?)(DL|H3|A)\\b([^>]*)>(?:([^<]*)</\\2>)?", Pattern.CASE_INSENSITIVE);
    /**
     * Only double-quoted values are read, and names may contain only letters and underscores.
     */
    private static final Pattern ATTR = Pattern.compile("([A-Z_]+)\\s*=\\s*\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    /** Writes the folders (with their ids) and bookmarks; returns the number of bookmarks written. */
    public static int exportHtml(OutputStream stream, Pair<List<Folder>, List<Bookmark>> data) throws IOException {
        // Null lists are written as empty, which gives a file with the header and an empty
        // top-level list.
        List<Folder> folders = data.first == null ? new ArrayList<>() : data.first;
        List<Bookmark> bookmarks = data.second == null ? new ArrayList<>() : data.second;
        Writer w = new BufferedWriter(new OutputStreamWriter(stream, StandardCharsets.UTF_8));
        w.write("<!DOCTYPE NETSCAPE-Bookmark-file-1>\n"
                + "<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset=UTF-8\">\n"
                + "<TITLE>Bookmarks</TITLE>\n<H1>Bookmarks</H1>\n<DL><p>\n");
        // Depth 1 indents the top-level entries by four spaces, and each nesting level adds four
        // more.
        int count = writeFolder(w, Folder.ROOT_ID, folders, bookmarks, 1);
        w.write("</DL><p>\n");
        // The writer is flushed but not closed, so the given stream stays open for the caller to
        // close.
        w.flush();
        return count;
    }

    private static int writeFolder(Writer w, String folderId, List<Folder> folders, List<Bookmark> bookmarks,
                                   int depth) throws IOException {
        int count = 0;
        String indent = "    ".repeat(depth);
        for (Folder folder : folders) {
            // A null parent counts as the root. The root folder itself is skipped so it is not
            // written as its own child.
            String parent = folder.getParentId() == null ? Folder.ROOT_ID : folder.getParentId();
            if (parent.equals(folderId) && !Folder.isRoot(folder.getId())) {
                w.write(indent + "<DT><H3 ID=\"" + escape(folder.getId()) + "\" ADD_DATE=\"" + folder.getCreateTime()
                        + "\" LAST_MODIFIED=\"" + folder.getModifyTime() + "\">" + escape(folder.getTitle()) + "</H3>\n");
                w.write(indent + "<DL><p>\n");
                // The count includes bookmarks in all nested folders, but folders are not counted.
                // A bookmark whose folder is never reached from the root is neither written nor
                // counted.
                count += writeFolder(w, folder.getId(), folders, bookmarks, depth + 1);
                w.write(indent + "</DL><p>\n");
            }
        }
        for (Bookmark bookmark : bookmarks) {
            String parent = bookmark.getFolderId() == null ? Folder.ROOT_ID : bookmark.getFolderId();
            if (parent.equals(folderId)) {
                w.write(indent + "<DT><A HREF=\"" + escape(bookmark.getUrl()) + "\" ADD_DATE=\""
                        + bookmark.getCreateTime() + "\" LAST_MODIFIED=\"" + bookmark.getUpdateTime() + "\">"
                        + escape(bookmark.getTitle()) + "</A>\n");
                count++;
            }
        }
        return count;
    }

    /** Reads a bookmark file: folders get the ids written by exportHtml, or new ones. */
    public static Pair<List<Folder>, List<Bookmark>> parseHtml(InputStream stream) throws IOException {
        StringBuilder sb = new StringBuilder();
        // Lines are rejoined with '\n' whatever their original endings, and closing the reader
        // also closes the given stream.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        }
        return parseText(sb.toString());
    }

    /** The same as parseHtml, for text already read. */
    public static Pair<List<Folder>, List<Bookmark>> parseText(String html) {
        List<Folder> folders = new ArrayList<>();
        List<Bookmark> bookmarks = new ArrayList<>();
        Deque<String> path = new ArrayDeque<>();
        Folder pending = null;
        // The first opening DL is the file's outer list and stands for the root, so it pushes
        // nothing.
        boolean top = true;
        Matcher m = TAG.matcher(html);
        while (m.find()) {
            boolean close = !m.group(1).isEmpty();
            String tag = m.group(2).toUpperCase(Locale.ROOT);
            // This is the parent of anything found now: the innermost open folder, or the root
            // when none is open.
            String current = path.isEmpty() ? Folder.ROOT_ID : path.peek();
            if (tag.equals("DL")) {
                if (close) {
                    // The close of the outer list, and any extra closes, find the stack empty and
                    // are ignored.
                    if (!path.isEmpty()) {
                        path.pop();
                    }
                } else if (pending != null) {
                    path.push(pending.getId());
                    pending = null;
                } else if (!top) {
                    // Any other inner DL pushes the current folder again, so its close pops back
                    // to the same place.
                    path.push(current);
                }
                top = false;
            } else if (tag.equals("H3") && !close) {
                String id = attr(m.group(3), "ID");
                Folder folder = Folder.create(unescape(m.group(4)));
                // A missing or empty ID keeps the id Folder.create gave. An ID is used as written
                // even if another folder already has it.
                if (id != null && !id.isEmpty()) {
                    folder.setId(id);
                }
                folder.setParentId(current);
                long added = number(attr(m.group(3), "ADD_DATE"));
                // Without a positive ADD_DATE, the times from Folder.create stay. The max keeps
                // the modify time from coming before creation; a missing or unreadable
                // LAST_MODIFIED reads as 0, so the creation time is used.
                if (added > 0) {
                    folder.setCreateTime(added);
                    folder.setModifyTime(Math.max(added, number(attr(m.group(3), "LAST_MODIFIED"))));
                }
                // Positions count across the whole file, not per folder: the third folder found
                // gets 2 wherever it sits.
                folder.setPosition(folders.size());
                folders.add(folder);
                pending = folder;
            } else if (tag.equals("A") && !close) {
                String url = attr(m.group(3), "HREF");
                // An A with no HREF, or an empty one, is skipped.
                if (url == null || url.isEmpty()) {
                    continue;
                }
                // With no plain inner text, the title is the HREF as written in the file.
                String title = m.group(4) == null ? url : unescape(m.group(4));
                Bookmark bookmark = Bookmark.create(unescape(url), title);
                bookmark.setFolderId(current);
                long added = number(attr(m.group(3), "ADD_DATE"));
                if (added > 0) {
                    bookmark.setCreateTime(added);
                    bookmark.setUpdateTime(Math.max(added, number(attr(m.group(3), "LAST_MODIFIED"))));
                }
                bookmark.setPosition(bookmarks.size());
                bookmarks.add(bookmark);
            }
        }
        return new Pair<>(folders, bookmarks);
    }

    private static String attr(String attrs, String name) {
        Matcher m = ATTR.matcher(attrs);
        while (m.find()) {
            // Returns the first attribute whose name matches, ignoring case, or null when there is
            // none.
            if (m.group(1).equalsIgnoreCase(name)) {
                return m.group(2);
            }
        }
        return null;
    }

    private static long number(String s) {
        try {
            // Null, text that isn't a number and values too big for a long all give 0.
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String escape(String s) {
        if (s == null) {
            return "";
        }
        // & is replaced first so that the & of the entities added after it is not escaped again.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String unescape(String s) {
        // &amp; goes last so a doubly escaped text is decoded once: "&amp;lt;" becomes "&lt;", not
        // "<". Other numeric entities stay as they are, and the result is trimmed.
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'")
                .replace("&amp;", "&").trim();
    }
}
