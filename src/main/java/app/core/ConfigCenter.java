/*
 * Reads the channel entry of the application's manifest meta-data through the package manager,
 * using the app context from MainApp. It reports an empty string when the entry cannot be found.
 */
package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.cocos.service.MainApp;

/** Values the build puts in the application's meta-data. */
public final class ConfigCenter {

    private static final ConfigCenter INSTANCE = new ConfigCenter();

    public static ConfigCenter inst() {
        return INSTANCE;
    }

    /** The {@code channel} meta-data of the application, "" when absent. */
    public String getAppChannel() {
        Context context = MainApp.get();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Any meta-data type becomes text through String.valueOf, so an integer 7 gives "7". A
            // missing bundle or key gives "".
            Object channel = metaData == null ? null : metaData.get("channel");
            return channel == null ? "" : String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
