package app.download;

import android.content.Context;
import android.net.Uri;

import app.browser.di.AppServices;

import base.kit.download.data.task.TaskStatus;

import com.cocos.service.MainApp;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import lib.support.download.model.entity.Task;
import lib.support.download.util.MimeTypes;

/** The files of the download folder as list rows. */
public class DownloadUtils {
    /** The download root (a folder path); null when the app is not running. */
    public static String filesDir = rootPath();

    private static String rootPath() {
        return MainApp.get() == null ? null : AppServices.getInstance().getRootPath();
    }

    /** A row per file of the folder (none for a document tree or a missing folder). */
    public static Collection<Task> listDownloads(Context context, String dir) {
        List<Task> list = new ArrayList<>();
        File[] files = dir == null || dir.contains("://") ? null : new File(dir).listFiles();
        if (files == null) {
            return list;
        }
        for (File file : files) {
            if (!file.isFile() || file.isHidden()) {
                continue;
            }
            FileItem item = new FileItem();
            item.setId(-(file.getAbsolutePath().hashCode() & 0x7fffffffL) - 1);
            item.setName(file.getName());
            item.setDirectory(dir);
            item.setUri(Uri.fromFile(file));
            int dot = file.getName().lastIndexOf('.');
            item.setMimeType(MimeTypes.fromExtension(dot > 0 ? file.getName().substring(dot + 1) : "",
                    "application/octet-stream"));
            item.setStatus(TaskStatus.DONE);
            item.setTime(file.lastModified() / 1000);
            item.setTotalSize(file.length());
            item.setDownloadedSize(file.length());
            list.add(item);
        }
        return list;
    }

    /** Deletes the file of a folder row; true when it is gone. */
    public static boolean canOpen(Context context, Task item) {
        Uri uri = item.getUri();
        if (uri == null || uri.getPath() == null) {
            return false;
        }
        File file = new File(uri.getPath());
        return file.delete() || !file.exists();
    }
}
