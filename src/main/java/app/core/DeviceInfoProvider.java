/*
 * Answers the script's questions about the device: an id, a maker-and-model name, a phone or
 * tablet class taken from the screen, and a memory tier. The last two read the activity held by
 * SDKWrapper, so that activity must be set before they are called.
 */
package app.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.cocos.service.SDKWrapper;

/** Short device facts for the script. */
public final class DeviceInfoProvider {

    private static final long GIB = 1024L * 1024L * 1024L;

    private DeviceInfoProvider() {
    }

    public static String getDeviceId() {
        return DeviceInfo.getDeviceId();
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** "tablet" when the smallest screen width is 600 dp or more, else "phone". */
    public static String getDeviceType() {
        Activity activity = SDKWrapper.shared().getActivity();
        Configuration configuration = activity.getResources().getConfiguration();
        return configuration.smallestScreenWidthDp >= 600 ? "tablet" : "phone";
    }

    /** 0 under 2 GiB of memory, 1 under 4 GiB, else 2. */
    public static int getDeviceLevel() {
        Activity activity = SDKWrapper.shared().getActivity();
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        // totalMem is in bytes. A device with 3 GiB passes this check but is below 4 * GIB, so it
        // gets tier 1.
        if (info.totalMem < 2 * GIB) {
            return 0;
        }
        return info.totalMem < 4 * GIB ? 1 : 2;
    }
}
