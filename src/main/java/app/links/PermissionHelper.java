/*
 * Wraps Android runtime permission requests for fragments. Each factory method registers a result
 * launcher whose callback runs an action when the permission is granted. On denial it either shows
 * a dialog leading to the system app settings page or runs an action supplied by the caller.
 */
package app.links;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import uikit.dialog.DialogBuilder;

public class PermissionHelper {

	/**
	 * Like any registerForActivityResult call, this must run before the fragment is started. The
	 * caller keeps the returned launcher and passes the permission name to launch.
	 */
	public static ActivityResultLauncher<String> requestPermission(Fragment fragment, Runnable callback) {

		return fragment.registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
			if (granted) {
				if (callback != null) {
					callback.run();
				}
			} else {
				showSettingsDialog(fragment.requireActivity());
			}
		});
	}

	public static ActivityResultLauncher<String> requestPermissionWithFallback(Fragment fragment, Runnable onGranted, Runnable onDenied) {

		return fragment.registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
			if (granted) {
				if (onGranted != null) {
					onGranted.run();
				}
			} else {
				if (onDenied != null) {
					onDenied.run();
				}
			}
		});
	}

	public static void openAppSettings(Context context) {

		final Intent intent = new Intent();
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.setData(Uri.parse("package:mark.via.gp"));
		// NEW_TASK is needed so the settings screen can be started from a context that is not an
		// activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void showSettingsDialog(Activity activity) {

		// The confirm action of the dialog opens the app details settings screen through
		// openAppSettings.
		new DialogBuilder(activity, 2131755150, android.R.string.ok, () -> {
			openAppSettings(activity);
		}).show();
	}
}
