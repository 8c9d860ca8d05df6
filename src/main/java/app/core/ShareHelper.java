/*
 * Sends text or a file to one fixed target app by starting an Android intent from the SDK
 * activity, and returns a CallResult string. The request-based entry points read parameters from
 * CallParams and delegate to shareText or shareFile. Each path returns either a result built with
 * code 0 on launch or one built with -1 and a message. When launching fails, a short toast is
 * shown before the failure result is returned.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.cocos.service.SDKWrapper;

import java.io.File;

public class ShareHelper {

    /**
     * The package every intent is restricted to, and the package granted URI access in shareFile.
     */
    private static final String targetPackage = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String TAG = ShareHelper.class.getName();

    /**
     * Any exception from reading the parameter becomes a -1 result instead of propagating to the
     * caller.
     */
    public static String shareFromRequest(CallParams request) {
        try {
            return shareText(request.getParam(StringDecoder.decode(new byte[]{}, new byte[]{})));
        } catch (Exception e) {
            e.printStackTrace();
            return CallResult.build(-1, "", StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reads a path and an accompanying text parameter and passes both to shareFile; exceptions map
     * to a -1 result.
     */
    public static String shareFileFromRequest(CallParams request) {
        try {
            return shareFile(request.getParam(StringDecoder.decode(new byte[]{}, new byte[]{})),
                    request.getParam(StringDecoder.decode(new byte[]{}, new byte[]{})));
        } catch (Exception e) {
            e.printStackTrace();
            return CallResult.build(-1, "", StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static String shareText(String content) {

        String message;
        // Null or empty content skips the intent entirely and falls through to the -1 result.
        if (!TextUtils.isEmpty(content)) {
            try {
                Intent sendIntent = new Intent();
                sendIntent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                sendIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), content);
                sendIntent.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // setPackage limits resolution to the target app, so if that app is absent
                // startActivity throws and the catch path reports failure.
                sendIntent.setPackage(targetPackage);
                SDKWrapper.shared().getActivity().startActivity(sendIntent);
                return CallResult.build(0, "", StringDecoder.decode(new byte[]{}, new byte[]{}));
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(SDKWrapper.shared().getActivity().getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                message = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        } else {
            message = StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        return CallResult.build(-1, "", message);
    }

    public static String shareFile(String filePath, String text) {
        String message;
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);

                Uri imageUri = null;
                // From API 24, passing a file URI in an intent throws FileUriExposedException, so
                // a content URI is taken from the FileProvider whose authority is the app package
                // name plus a suffix.
                if (Build.VERSION.SDK_INT >= 24) {
                    imageUri = FileProvider.getUriForFile(SDKWrapper.shared().getActivity(),
                            SDKWrapper.shared().getActivity().getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}),
                            file);
                } else {
                    imageUri = Uri.fromFile(file);
                }

                Activity activity = SDKWrapper.shared().getActivity();
                // Grants the target package read and write access to the URI directly, in addition
                // to the grant flags added to the intent below.
                activity.grantUriPermission(targetPackage, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Intent intent = new Intent();
                intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));

                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), imageUri);

                // The MIME type depends on whether caption text is supplied, and the text extra is
                // attached only in that case.
                if (!TextUtils.isEmpty(text)) {
                    intent.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), text);
                } else {
                    intent.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                intent.setPackage(targetPackage);

                /*
                 *flag说明：FLAG_GRANT_READ_URI_PERMISSION | FLAG_GRANT_WRITE_URI_PERMISSION
                 *目的是：允许接收方APP读取修改文件 read()或write()
                 */
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                SDKWrapper.shared().getActivity().startActivity(intent);
                return CallResult.build(0, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(SDKWrapper.shared().getActivity().getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                message = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        } else {
            // An empty path yields the failure result without touching the activity.
            message = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return CallResult.build(-1, "", message);
    }
}
