package lib.support.download;

import android.content.Context;

import app.browser.di.AppServices;

/** Hands out the app's one task manager. */
public class TaskManagers {

    public static TaskManager create(Context context) {
        AppServices.getInstance(context);
        return AppServices.getDownloadStore();
    }
}
