package app.main.common.util;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/** Storage permission for file work on the systems that still need it. */
public class PermissionGuard {

    /**
     * True when files may be read and written; otherwise asks for the storage permission with
     * requestCode and gives false (the action is tried again by the person).
     */
    public static boolean checkAndRequest(Fragment fragment, int requestCode) {
        if (Build.VERSION.SDK_INT < 23 || Build.VERSION.SDK_INT >= 29) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(fragment.requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        fragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        return false;
    }
}
