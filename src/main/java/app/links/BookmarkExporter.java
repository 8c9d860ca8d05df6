package app.links;

import app.core.util.text.Encodings;
import app.data.model.HistoryItem;

import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Collections;
import java.util.List;

/**
 * 将书签导出为HTML文件
 */

public class BookmarkExporter {
    /**
     * 将书签条目列表导出到数据流，供导出或备份目的
     *
     * @param outStream 输出数据流
     * @param bookmarks 书签条目列表
     * @return 非负数表示导出书签条目数，-1表示参数错误或写入失败
     */
    public static int writeBookmarks(OutputStream outStream, List<HistoryItem> bookmarks) {
        if (outStream == null || bookmarks == null) {
            return -1;
        } else if (bookmarks.isEmpty()) {
            return 0;
        }

        int exportCount = 0;
        Collections.sort(bookmarks, (i1, i2)->{
            boolean f1 = i1.getFolder() != null && !i1.getFolder().isEmpty();
            boolean f2 = i2.getFolder() != null && !i2.getFolder().isEmpty();
            if (f1 != f2) { // 有分组的优先
                return f1 ? 1 : -1;
            } else if (f1 && !i1.getFolder().equals(i2.getFolder())) { // 同有分组则名称排序
                return TextCompare.compare(i2.getFolder(), i1.getFolder());
            } else if (i1.getVisitCount() != i2.getVisitCount()) { // 同分组则次数排序，次数多的在前
                return i1.getVisitCount() - i2.getVisitCount();
            } else { // 同次数则按标题排序
                return TextCompare.compare(i2.getTitle(), i1.getTitle());
            }
        });

        try (BufferedWriter fw = new BufferedWriter(new OutputStreamWriter(outStream, Encodings.DEFAULT_CHARSET))) {
            String prefix =
                    "<!DOCTYPE NETSCAPE-Bookmark-file-1>\n" +
                            "<!-- This is an automatically generated file.\n" +
                            "     It will be read and overwritten.\n" +
                            "     DO NOT EDIT! -->\n" +
                            "<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset=UTF-8\">\n" +
                            "<TITLE>Bookmarks</TITLE>\n" +
                            "<H1>Bookmarks</H1>\n" +
                            "<DL><p>\n";

            fw.write(prefix);

            while (bookmarks.size() > 0) {
                // 分组第一条前后处理
                String folder = null;
                // 同分组的导出，不同跳过，留待其他轮次输出
                for (int i = bookmarks.size() - 1; i >= 0; --i) {
                    HistoryItem bke = bookmarks.get(i);
                    if (bke != null) {
                        String bkeFolder = bke.getFolder() == null ? "" : bke.getFolder();
                        if (folder == null) {
                            folder = bkeFolder;
                            if (!folder.isEmpty()) {
                                fw.write("<DT><H3>" + HtmlUtils.escape(folder) + "</H3>\n");
                                fw.write("<DL><p>\n");
                            }
                        }
                        if (folder.equals(bkeFolder)) {
                            ++exportCount;
                            fw.write("<DT><A HREF=\"" + bke.getUrl() + "\">" + HtmlUtils.escape(bke.getTitle()) + "</A>\n");
                        } else {
                            continue;
                        }
                    }
                    bookmarks.remove(i);
                }
                // 分组结束
                if (folder != null && !folder.isEmpty()) {
                    fw.write("</DL><p>\n");
                }
            }

            fw.write("</DL><p>\n");
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return exportCount;
    }
}
