/*
 * Static helpers that reach Android system services through the activity returned by
 * SDKWrapper.shared(). They cover toasts, installed-package checks, vibration, URL and settings
 * intents, locale, the clipboard and a two-button alert. Each method looks up the activity again
 * on every call, so that activity must be available whenever one is invoked. The alert buttons
 * report the user's choice through EventLogger, and checkAppInstalledResult packs its answer into
 * a CallResult.
 */
package app.core;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import com.cocos.service.SDKWrapper;

import java.util.Locale;

public class SystemHelper {
  private static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

  public static void showToast(String msg, int length) {
    // length is passed straight to Toast, so it should be Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
    Toast.makeText(SDKWrapper.shared().getActivity(), msg, length).show();
  }

  /**
   * The argument is used as a package name for getApplicationInfo, not parsed as a URI.
   */
  public static boolean isAppInstalled(String uri) {
    Log.e(LOG_TAG, uri);
    boolean installed;
    ApplicationInfo info = null;
    // An unknown package makes getApplicationInfo throw; the exception is caught, info stays null,
    // and the method returns false.
    try {
      info = SDKWrapper.shared().getActivity().getPackageManager().getApplicationInfo(uri, 0);
    } catch (Exception e) {
      e.printStackTrace();
    }
    installed = info != null;
    return installed;
  }

  public static void vibrate(int milliseconds) {
    Vibrator vibrator = (Vibrator) SDKWrapper.shared().getActivity().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
    vibrator.vibrate(milliseconds);
  }

  public static void openUrl(String url) {
    Uri uri = Uri.parse(url);
    Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), uri);
    SDKWrapper.shared().getActivity().startActivity(intent);
  }

  public static String getLanguage() {
    Locale locale = Locale.getDefault();
    // From Android N onward, the first locale in the activity's resource configuration is used,
    // which can differ from the JVM default; older versions fall back to Locale.getDefault().
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      locale = SDKWrapper.shared().getActivity().getResources().getConfiguration().getLocales().get(0);
    }
    return locale.getLanguage();
  }

  public static String getCountry() {
    Locale locale = Locale.getDefault();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      locale = SDKWrapper.shared().getActivity().getResources().getConfiguration().getLocales().get(0);
    }
    return locale.getCountry();
  }

  public static String openAppSettings() {
    Intent intent = new Intent();
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
    intent.setData(Uri.fromParts(StringDecoder.decode(new byte[]{}, new byte[]{}), SDKWrapper.shared().getActivity().getPackageName(), null));
    SDKWrapper.shared().getActivity().startActivity(intent);
    // Always returns an empty string once the settings screen has been started.
    return "";
  }

  public static String getClipboardText() {
    ClipboardManager sysClipboardManager = (ClipboardManager) SDKWrapper.shared().getActivity().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
    String result = "";
    // Text is read only when a primary clip exists and its description matches the required MIME
    // type; otherwise, or when the first item has no text, the result stays "".
    if (sysClipboardManager.hasPrimaryClip()
        && sysClipboardManager.getPrimaryClipDescription().hasMimeType(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
      ClipData.Item item = sysClipboardManager.getPrimaryClip().getItemAt(0);
      if (item.getText() != null) {
        result = item.getText().toString();
      }
    }
    android.util.Log.d(StringDecoder.decode(new byte[]{}, new byte[]{}), result);
    return result;
  }

  public static void copyToClipboard(final String text) {
    // The clipboard is set on the UI thread, so it may change only after this method has already
    // returned.
    SDKWrapper.shared().getActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        ClipboardManager clip = (ClipboardManager)
            SDKWrapper.shared().getActivity().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The clip is given an empty label; only the text matters.
        clip.setPrimaryClip(ClipData.newPlainText("", text));
      }
    });
  }

  public static void showAlertDialog(String title, String message, String positiveText, String negativeText) {
    AlertDialog.Builder builder = new AlertDialog.Builder(SDKWrapper.shared().getActivity());
    builder.setTitle(title);
    builder.setMessage(message);
    builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // The positive button reports code 0.
        EventLogger.send(StringDecoder.decode(new byte[]{}, new byte[]{})
          , StringDecoder.decode(new byte[]{}, new byte[]{}), CallResult.withText(0, "", ""));
      }
    });
    // Not cancelable, so back or an outside touch cannot dismiss the dialog; it closes only
    // through a button, and each close sends exactly one result.
    builder.setCancelable(false);
    builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // The negative button reports code -1.
        EventLogger.send(StringDecoder.decode(new byte[]{}, new byte[]{})
          , StringDecoder.decode(new byte[]{}, new byte[]{}), CallResult.withText(-1, "", ""));
      }
    });
    AlertDialog dialog = builder.create();
    dialog.show();
  }

  public static void openUrlFromRequest(CallParams request) {
    try {
      // Any failure, including a missing key in the request, is caught and printed, and nothing is
      // opened.
      String url = request.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
      openUrl(url);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static String checkAppInstalledResult(CallParams request) {
    CallParams data = new CallParams();
    // The flag is set to false first, so the error result below still carries the key.
    data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    try {
      String uri = request.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
      data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), isAppInstalled(uri));
      // Code 0 means the lookup ran; the flag inside holds the answer.
      return CallResult.withData(0, data, StringDecoder.decode(new byte[]{}, new byte[]{}));
    } catch (Exception e) {
      e.printStackTrace();
      // Code -1 is returned with the default false flag when reading the request fails.
      return CallResult.withData(-1, data, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
  }

}
