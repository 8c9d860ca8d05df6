package app.download;

import android.app.NotificationManager;
import android.content.Context;

/** The notifications of the app's downloads (one per task, with the task id). */
public class DownloadNotifier {
    private final NotificationManager manager;

    private DownloadNotifier(NotificationManager manager) {
        this.manager = manager;
    }

    /** The notifier, or null when the system has no notification service. */
    public static DownloadNotifier getInstance(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager == null ? null : new DownloadNotifier(manager);
    }

    public void cancel(long id) {
        manager.cancel((int) id);
    }
}
