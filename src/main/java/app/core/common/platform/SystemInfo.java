package app.core.common.platform;

import android.os.Build;

/**
 * Facts about the device the app runs on.
 */
public final class SystemInfo {
    public static final int sdkVersion = Build.VERSION.SDK_INT;

    private SystemInfo() {
    }
}
