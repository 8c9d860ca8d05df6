/*
 * Receives calls from the script side through the engine's JsbBridge callback. Each argument is
 * parsed into a request, an action field is read from it, and one long if-else chain hands the
 * request to helpers for native state, social login, device and app info, files, system UI, image
 * upload, reload and restart. Branches that produce text store it in r. After the chain, a
 * non-null r goes back to the script through replyToScript with the same callbackId and action, so
 * the script can match the reply to its call. Branches that only cause side effects leave r null
 * and send nothing back.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.cocos.lib.JsbBridge;
import com.cocos.service.SDKWrapper;

/**
 * Implements the engine bridge's callback interface and keeps no per-call state beyond the
 * constant log tag, so each onScript call is handled on its own.
 */
public class ScriptBridgeCallback implements JsbBridge.ICallback {
    private static final String logTag = "";

    /**
     * Passes the three values unchanged to ScriptCallbackDispatcher.dispatch; within this class it
     * is reached only after a branch produced a non-null result.
     */
    public void replyToScript(String callbackId, String action, String result) {
        ScriptCallbackDispatcher.dispatch(callbackId, action, result);
    }

    /**
     * callbackId is never inspected here, only echoed back in the reply; arg is the request text
     * that decides which branch runs.
     */
    @Override
    public void onScript(String callbackId, String arg) {
        // Logs the callback id and the raw argument before any parsing, so input that later fails
        // to parse still shows up in the log.
        Log.d(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + callbackId + StringDecoder.decode(new byte[]{}, new byte[]{}) + arg);
        // A null or empty argument is not rejected; it is replaced by a fixed decoded default and
        // then parsed like any other request.
        if (TextUtils.isEmpty(arg)) {
            arg = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        // The outer try spans parsing and every branch, so a parse error, a missing field or a
        // null activity ends the call with a printed stack trace and no reply.
        try {
            CallParams request = JsonParser.parse(arg);
            // If the action field is empty or absent, the whole dispatch is skipped and the script
            // gets no reply at all.
            String action = request.getString(StringDecoder.decode(new byte[]{-83, -104, -91, -114, -108, -125, -86, -128, -82}, new byte[]{}));
            if (!TextUtils.isEmpty(action)) {
                // r stays null unless a branch assigns it; that null is what later suppresses the
                // reply.
                String r = null;
                // The chain is tested top to bottom and the first matching name wins, so moving a
                // branch changes behaviour only if two branches compare against the same name.
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action) || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action) || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    // accepted without native work and without a reply
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    // The current state is returned as the reply, while the applyRequest branch
                    // below changes state and leaves r null, so it sends no reply.
                    r = NativeStateManager.getInstance().getState();
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    NativeStateManager.getInstance().applyRequest(request);
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    // accepted without native work and without a reply
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    // k is read before s but passed to login after it; keep that argument order if
                    // either field changes.
                    String k = request.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    String s = request.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    FacebookManager.getInstance().login(SDKWrapper.shared().getActivity(), s, k);
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    FacebookManager.getInstance().loginWithReadPermissions();
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    FacebookManager.getInstance().shareLinkFromJson(request);
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    r = FacebookManager.getInstance().getUserId();
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    // String.valueOf turns the token into text, so this branch replies even when
                    // the token is a null object, with the text null.
                    r = String.valueOf(FacebookManager.getInstance().getToken());
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    // The boolean becomes the text true or false, so this branch always replies.
                    r = String.valueOf(FacebookManager.getInstance().isLoggedIn());
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    // The three ScriptParamQuery branches each hand over the whole request and
                    // reply with whatever text the helper returns, whatever type of value it
                    // reads.
                    r = ScriptParamQuery.readString(request);
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    r = ScriptParamQuery.readInt(request);
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    r = ScriptParamQuery.readBoolean(request);
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    r = DeviceInfoProvider.getDeviceId();
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    r = DeviceInfoProvider.getDeviceName();
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    r = DeviceInfoProvider.getDeviceType();
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    // Numeric results such as the device level, battery level and SDK level are
                    // turned into text with String.valueOf, because r only holds strings.
                    r = String.valueOf(DeviceInfoProvider.getDeviceLevel());
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    r = String.valueOf(DeviceInfo.getBatteryLevel());
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    r = DeviceInfo.getNetworkType();
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    r = DeviceInfo.getHardwareId();
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    r = DeviceInfo.getAppChannel();
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    r = DeviceInfo.getDeviceId();
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    r = DeviceInfo.getDeviceInfo();
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    r = DeviceInfo.getManufacturer();
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    r = DeviceInfo.getModel();
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    r = DeviceInfo.getProduct();
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    r = String.valueOf(DeviceInfo.getSdkInt());
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    r = DeviceInfo.getBrand();
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    r = DeviceInfo.getOsVersion();
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    // query and execute both receive the full request and leave it to
                    // ScriptRequestHandler to read the fields they need.
                    r = ScriptRequestHandler.query(request);
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    r = ScriptRequestHandler.execute(request);
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    r = SystemHelper.openAppSettings();
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    r = SystemHelper.checkAppInstalledResult(request);
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    // Each FileUtils branch passes the whole request, so paths and contents are
                    // read inside FileUtils; its returned text becomes the reply, and a null
                    // return means no reply.
                    r = FileUtils.isPermissionDenied(request);
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    r = FileUtils.getDirPathCall(request);
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    r = FileUtils.readFileCall(request);
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    r = FileUtils.writeTextCall(request);
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    r = FileUtils.copyAssetCall(request);
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    r = FileUtils.fileExistsCall(request);
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    r = FileUtils.isDirectoryCall(request);
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    r = FileUtils.createDirectoryCall(request);
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    r = FileUtils.deletePathCall(request);
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    r = FileUtils.deleteFileCall(request);
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    r = FileUtils.moveFileCall(request);
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    r = FileUtils.copyFileCall(request);
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action) || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    EventReporter.reportEvent(request);
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    r = AppInfoProvider.getAppInfo(request);
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    r = ScriptRequestProcessor.process(request);
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    SystemHelper.openUrlFromRequest(request);
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    // The clipboard text comes from one request field; this branch has no reply,
                    // unlike the clipboard read below.
                    SystemHelper.copyToClipboard(request.getString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    r = SystemHelper.getClipboardText();
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    SystemHelper.vibrate(request.getInt(StringDecoder.decode(new byte[]{}, new byte[]{})));
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    SystemHelper.showToast(request.getString(StringDecoder.decode(new byte[]{}, new byte[]{})), 0);
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    // Four string fields are read and passed in this exact order to
                    // showAlertDialog.
                    SystemHelper.showAlertDialog(request.getString(StringDecoder.decode(new byte[]{}, new byte[]{})), request.getString(StringDecoder.decode(new byte[]{}, new byte[]{})), request.getString(StringDecoder.decode(new byte[]{}, new byte[]{})), request.getString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    r = SystemHelper.getLanguage();
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    r = SystemHelper.getCountry();
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    ImageUploader.getInstance().launchPicker(request);
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    ImageUploader.getInstance().uploadImage(request);
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    // Telephony info is read through the activity currently held by SDKWrapper.
                    r = DeviceInfo.getTelephonyInfo(SDKWrapper.shared().getActivity());
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    WebUpdateManager.getInstance().reloadPage();
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    WebUpdateManager.getInstance().restartApp();
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    // The flag passed is true only when the integer field equals exactly 1, so 0,
                    // 2 and -1 all give false; a failure here is caught locally and still sends no
                    // reply.
                    try {
                        WebUpdateManager.getInstance().clearCacheOnUiThread(request.getInt(StringDecoder.decode(new byte[]{}, new byte[]{})) == 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    Context context = SDKWrapper.shared().getActivity().getBaseContext();
                    // If no launch intent exists for this package, mStartActivity is null, the
                    // next line throws, and the outer catch ends the call with no restart.
                    Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so activities above an existing
                    // instance of the launch activity are cleared when it starts.
                    mStartActivity.addFlags(67108864);
                    // The new activity is requested before the process is killed, because after
                    // the kill nothing in this process would run.
                    context.startActivity(mStartActivity);
                    android.os.Process.killProcess(android.os.Process.myPid());
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    try {
                        // System.exit ends the process, so nothing after this branch runs and no
                        // reply is sent.
                        System.exit(0);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    // The field arrives as a string and Integer.parseInt turns it into an int; a
                    // value such as "12" gives 12, while a non-numeric value throws and is caught
                    // by the outer handler.
                    String ids = request.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    ImageDisplayCutout.applyCutout(SDKWrapper.shared().getActivity(), Integer.parseInt(ids));
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    // The integer progress value is read before the string field, and both go to
                    // reportProgress in the opposite order.
                    int val = request.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    AchievementTracker.getInstance().reportProgress(request.getString(StringDecoder.decode(new byte[]{}, new byte[]{})), val);
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    // The event name and key are passed along with the current activity and give
                    // no reply.
                    String eventName = request.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    String key = request.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    FacebookManager.getInstance().logEvent(SDKWrapper.shared().getActivity(), eventName, key);
                }
                // Side-effect branches, unmatched actions and helpers that returned null all end
                // here without contacting the script.
                if (r == null) {
                    return;
                }
                // A failure while sending the reply is caught here, so it is printed once and
                // never reaches the outer handler.
                try {
                    replyToScript(callbackId, action, r);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        } catch (Exception e4) {
            // Catches every exception from parsing and dispatch, so the script side never gets an
            // error reply.
            e4.printStackTrace();
        }
    }
}
