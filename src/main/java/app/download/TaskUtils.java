package app.download;

import android.content.Context;
import android.net.Uri;

import lib.support.download.model.entity.Task;
import base.kit.download.data.task.TaskStatus;
import base.kit.download.util.HeaderUtils;

import app.links.FileOpener;

import logging.core.Logger2;

public class TaskUtils {

    /**
     * Returns 0 if the file already exists, 1 after creating it and updating the task, 2 for a
     * missing task, directory or name, 3 if no file could be created.
     */
    public static int resolveFileUri(Context context, Task task, String alternativePath) {
        if (task == null
                || isNullOrEmpty(task.getDirectory()) || isNullOrEmpty(task.getFileName())) {
            return 2;
        } else if (FileOpener.exists(context, task.getUri())) {
            return 0;
        }

        Uri result = FileOpener.createFile(context, task.getDirectory(), task.getFileName(), task.getMimeType());
        if (result == null) {
            // Retry with a unique name, keeping the extension.
            String newName = task.getFileName();
            // The suffix goes before the first dot: "movie.part.mp4" becomes
            // "movie_<hex>.part.mp4". A leading-dot name like ".cfg" gets it appended since index
            // must exceed 0.
            int index = newName.indexOf('.');
            String suffix = "_" + Long.toHexString(System.currentTimeMillis());
            if (index > 0) {
                newName = newName.substring(0, index) + suffix + newName.substring(index);
            } else newName = newName + suffix;
            result = FileOpener.createFile(context, task.getDirectory(), newName, task.getMimeType());

            // Fall back to the alternative directory.
            if (result == null && alternativePath != null && !alternativePath.equals(task.getDirectory())) {
                // The original name is tried first in the alternative directory, then the unique
                // one; the directory is switched only on success.
                result = FileOpener.createFile(context, alternativePath, task.getFileName(), task.getMimeType());
                if (result == null) {
                    result = FileOpener.createFile(context, alternativePath, newName, task.getMimeType());
                }

                // Use default path instead.
                if (result != null) {
                    task.setDirectory(alternativePath);
                }
            }
        }
        if (result == null) return 3;

        // Take permission for the URI and store it.
        FileOpener.takePermission(context, result);
        task.setUri(result);

        // Sync filename.
        String displayName = FileOpener.getDisplayName(context, result);
        // Display name falls back to the task's own name, then to "Unknown", so the stored name is
        // never null.
        if (displayName == null) {
            displayName = task.getFileName();
        }
        if (displayName == null) {
            displayName = "Unknown";
        }

        // Store the resolved file name.
        task.setFileName(displayName);
        Logger2.info("update task, new uri: %s, new name: %s", result, displayName);

        return 1;
    }

    public static void logDownloadFailure(Task task) {
        if (task != null && task.getUrl() != null) {
            if (TaskStatus.isFailed(task.getStatus())) {
                // The referer is logged as null when it equals the URL, to avoid repeating it.
                Logger2.warn("Failed to download: %s, referer: %s", task.getUrl(),
                        task.getUrl().equals(task.getReferer()) ? null : task.getReferer());
                if (task.getException() == null) return;

                // Show error message to log.
                Logger2.error(task.getException());
            }
        }
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * A name from the disposition parser wins; otherwise the last path segment is returned if it
     * has a dot, e.g. ".../file.tar.gz?x=1" gives "file.tar.gz".
     */
    public static String getFileNameFromUrl(String url, String defName) {
        String name = HeaderUtils.parseContentDisposition(url);
        if (name != null) return name;

        // Otherwise derive the name from the decoded URL.
        name = Uri.decode(url);
        if (name == null || name.isEmpty()) {
            return defName;
        }

        // Return filename from url with traditional ways.
        final int pos = name.indexOf('?');
        if (pos > 0) name = name.substring(0, pos);
        // A trailing slash, a missing slash or a missing dot all give the default name.
        if (name.endsWith("/")) return defName;

        final int start = name.lastIndexOf('/') + 1;
        if (start <= 0) return defName;

        final int sep = name.indexOf('.', start);
        if (sep <= 0) return defName;

        return name.substring(start);
    }
}
