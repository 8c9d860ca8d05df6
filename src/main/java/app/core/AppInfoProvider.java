/*
 * Answers the script's app info call with the package name, version name and version code, wrapped
 * in a CallResult reply. The request parameters are not read.
 */
package app.core;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.cocos.service.SDKWrapper;

/** The app's package name and version for the script. */
public final class AppInfoProvider {

    private AppInfoProvider() {
    }

    public static String getAppInfo(CallParams request) {
        CallParams data = new CallParams();
        try {
            Activity activity = SDKWrapper.shared().getActivity();
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            data.put("packageName", info.packageName);
            data.put("versionName", info.versionName);
            data.put("versionCode", info.getLongVersionCode());
            return CallResult.build(0, data, "");
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the code is -1, and the data holds whatever fields were put before the
            // failure.
            return CallResult.build(-1, data, "");
        }
    }
}
