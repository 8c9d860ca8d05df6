package app.links;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Locale;

import com.cocos.service.MainApp;
import mark.via.gp.R;

/**
 * The soft keyboard, plus locale, device and system-settings helpers.
 */
public class KeyboardUtils {

    /** Whether the keyboard was last shown (true) or hidden (false) through this class. */
    private static volatile boolean showing;

    // keyboard

    public static void hide(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        showing = false;
    }

    public static void hideKeyboard(View view) {
        hide(view);
    }

    public static void hideSoftInput(View view) {
        hide(view);
    }

    /** Focuses the field and opens the keyboard for it. */
    public static void show(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        showing = true;
    }

    /** True while the keyboard opened by {@link #show} has not been hidden again. */
    public static boolean isShowing() {
        return showing;
    }

    /** True when at least one input method is enabled on the device. */
    public static boolean isAvailable() {
        InputMethodManager imm = (InputMethodManager) MainApp.get().getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm != null && !imm.getEnabledInputMethodList().isEmpty();
    }

    // system screens

    public static void showPermissionDenied(Context context) {
        Toast.makeText(context, R.string.common_permission_denied, Toast.LENGTH_SHORT).show();
    }

    /** Same as {@link #showPermissionDenied}. */
    public static void notifyDenied(Context context) {
        showPermissionDenied(context);
    }

    /** The system page of the app {@code pkg}. */
    public static void openAppDetails(Activity activity, String pkg) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", pkg, null));
        activity.startActivity(intent);
    }

    public static void openSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // locale

    public static boolean isChinese() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    /** The locale numbers and texts are formatted in. */
    public static Locale getLocale() {
        return Locale.getDefault();
    }

    public static Locale getDefault() {
        return getLocale();
    }

    /** A line of sample text for previews of text settings. */
    public static CharSequence getSampleText() {
        return "Aa Bb Cc 0123";
    }

    /** Device, system and app versions, one per line (written beside exported logs). */
    public static String getDeviceInfo(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("Brand: ").append(Build.BRAND).append('\n');
        sb.append("Model: ").append(Build.MODEL).append('\n');
        sb.append("Android: ").append(Build.VERSION.RELEASE).append(" (API ").append(Build.VERSION.SDK_INT).append(")\n");
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            sb.append("App: ").append(info.versionName).append('\n');
        } catch (PackageManager.NameNotFoundException e) {
            sb.append("App: unknown\n");
        }
        if (Build.VERSION.SDK_INT >= 26) {
            PackageInfo webView = android.webkit.WebView.getCurrentWebViewPackage();
            sb.append("WebView: ").append(webView == null ? "none" : webView.packageName + " " + webView.versionName).append('\n');
        }
        sb.append("Locale: ").append(Locale.getDefault().toLanguageTag()).append('\n');
        return sb.toString();
    }
}
