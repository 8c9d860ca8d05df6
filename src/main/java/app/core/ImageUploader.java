/*
 * Connects an Android image picker and an HTTP image upload to callers that pass CallParams and
 * get results back through EventLogger. launchPicker stores the caller's user values in
 * PickerConfig and starts the picker with request code 21. The host activity must pass its result
 * on to onActivityResult, which decodes the picked image and reports its path. uploadImage takes a
 * path, reads the image through the content resolver, re-encodes it as Base64 PNG and posts it as
 * a form. It reports success or failure from OkHttp's background thread.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import com.cocos.service.SDKWrapper;

import app.links.TextHashUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImageUploader {

    /**
     * Holds the one shared instance; getInstance sets it on first use and nothing resets it.
     */
    private static ImageUploader instance;
    private static final String TAG = "";

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ImageUploader getInstance() {
        if (instance == null) {
            instance = new ImageUploader();
        }
        return instance;
    }

    /**
     * Only request code 21 is handled, the same code launchPicker passes to the picker; any other
     * code goes to default and is ignored. A null Intent returns without reporting anything.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 21:
                if (data == null) {
                    return;
                }
                Activity activity = SDKWrapper.shared().getActivity();
                // The picker's result arrives as a Parcelable PickResult extra in the returned
                // Intent.
                PickResult pickResult = data.getParcelableExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
                Log.d(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + pickResult.isRaw());
                Log.d(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + pickResult.getPath());
                Log.d(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})
                        + pickResult.getUri());
                Bitmap bitmap = null;
                // Raw results are decoded at full size straight from the file path; other results
                // are measured first and then decoded from the content URI at reduced size.
                if (pickResult.isRaw()) {
                    bitmap = BitmapFactory.decodeFile(pickResult.getPath());
                } else {
                    BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                    // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight
                    // and allocates no pixels.
                    bitmapOptions.inJustDecodeBounds = true;
                    //inSampleSize的作用就是可以把图片的长短缩小inSampleSize倍，所占内存缩小inSampleSize的平方
                    BitmapFactory.decodeFile(pickResult.getPath(), bitmapOptions);
                    int bitmapHeight = bitmapOptions.outHeight;
                    int bitmapWidth = bitmapOptions.outWidth;
                    // The shorter side picks the sample size: 1000x1500 gives minEdge 1000,
                    // 1000/400f = 2.5, cast to 2; 1700 gives 4.25, cast to 4; a short side of 400
                    // or less keeps the default 2.
                    int minEdge = Math.min(bitmapHeight, bitmapWidth);
                    int quality = 400;
                    int sampleSize = 2;
                    if (minEdge > quality) {
                        sampleSize = (int) (minEdge / (float) quality);
                    }
                    Log.i(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            bitmapHeight + StringDecoder.decode(new byte[]{}, new byte[]{}) + bitmapWidth
                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + sampleSize);
                    // The bounds-only mode must be switched off again, or the second decode would
                    // also return no bitmap.
                    bitmapOptions.inJustDecodeBounds = false;
                    bitmapOptions.inSampleSize = sampleSize;
                    try {
                        InputStream inputStream = activity.getContentResolver().openInputStream(pickResult.getUri());
                        bitmap = BitmapFactory.decodeStream(inputStream, null, bitmapOptions);
                        // The stream is closed only when decoding returns normally; an IOException
                        // from opening is printed and bitmap stays null.
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Releases the decoded pixels; the result reported below carries the path, not the
                // bitmap.
                if (bitmap != null) {
                    bitmap.recycle();
                }

                // The second entry is an empty string; the serialized parameters go to EventLogger
                // as the picker result.
                CallParams callParams = new CallParams();
                callParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), pickResult.getPath());
                callParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                String params = callParams.toString();
                EventLogger.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), params);
                break;
            default:
                break;
        }
    }

    /**
     * Reads five string entries: image path, game id, user name, target URL and secret key. Any
     * exception, such as a missing entry or a null bitmap, is caught by the outer catch and only
     * printed, so no EventLogger report is sent in that case.
     */
    public void uploadImage(CallParams params) {
        try {
            Activity activity = SDKWrapper.shared().getActivity();
            String path = params.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String gameId = params.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String userName = params.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String url = params.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String secretKey = params.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap bitmap = null;
            try {
                // UriResolver turns the path into a URI the content resolver can open; default
                // Options decode the image at full size.
                Uri uri = UriResolver.resolve(activity, path);
                InputStream inputStream = activity.getContentResolver().openInputStream(uri);
                bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // If decoding failed, bitmap is null here and compress throws, which the outer catch
            // absorbs; PNG is lossless, so Android ignores the quality value.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);//参数100表示不压缩
            byte[] bytes = bos.toByteArray();
            // Base64.DEFAULT inserts line breaks into the output, and those breaks stay in the
            // string that is sent and hashed.
            byte[] encode = Base64.encode(bytes, Base64.DEFAULT);
            String base64Str = new String(encode);
            // A fixed prefix goes before the Base64 text, and the hash below covers the prefixed
            // string.
            base64Str = StringDecoder.decode(new byte[]{}, new byte[]{}) + base64Str;
            OkHttpClient client = new OkHttpClient();
            // FormBody URL-encodes each value; the last field is the hash of the prefixed image
            // data followed by the secret key.
            FormBody body = new FormBody.Builder()
                    .add(StringDecoder.decode(new byte[]{}, new byte[]{}), gameId)
                    .add(StringDecoder.decode(new byte[]{}, new byte[]{}), userName)
                    .add(StringDecoder.decode(new byte[]{}, new byte[]{}), base64Str)
                    .add(StringDecoder.decode(new byte[]{}, new byte[]{}), TextHashUtils.hash(base64Str + secretKey))
                    .build();
            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();
            // enqueue returns at once; both callbacks run later on an OkHttp worker thread, not
            // the UI thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Network failures are reported with code -1 and an empty message.
                    EventLogger.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}),
                            CallResult.failure(-1, "", StringDecoder.decode(new byte[]{}, new byte[]{})));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Log.d(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + response);
                    // Every HTTP response, error status codes included, reaches onResponse and is
                    // reported as success with code 0 and the parsed body; body().string() reads
                    // the whole body and may be called only once.
                    EventLogger.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}),
                            CallResult.success(0, JsonParser.parse(response.body().string()), StringDecoder.decode(new byte[]{}, new byte[]{})));
                    Log.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StorageUtils.getCacheDirectoryPath(activity));
                    // Cache files are cleared only after a response arrives, not on failure.
                    StorageUtils.clearCacheFiles(activity);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a session id, user name, token and camera flag; if an entry is missing, the exception
     * is printed and the picker is not started.
     */
    public void launchPicker(CallParams params) {
        try {
            String sessionId = params.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String userName = params.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String userToken = params.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            boolean isCameraMode = params.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Stores the user values in static PickerConfig fields before the picker starts, so
            // they are already set while it runs.
            PickerConfig.userName = userName;
            PickerConfig.sessionId = sessionId;
            PickerConfig.userToken = userToken;
            // Request code 21 must match the case in onActivityResult, or the result is ignored
            // there.
            PictureSelector.fromActivity(SDKWrapper.shared().getActivity(), 21).startPicker(isCameraMode, 200, 200, 1, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
