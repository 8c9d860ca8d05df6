/*
 * Wraps the Facebook SDK for a host app: login, login-status checks, link, photo and video
 * sharing, and app event logging, with outcomes reported back as CallResult strings. initialize,
 * or login, which calls it, must run first. It stores the activity, builds the CallbackManager
 * held in accessToken plus the login and share callbacks, initializes the SDK and creates the
 * ShareDialog. SDK callbacks and loginWithFacebook feed integer status codes into notifyResult or
 * notifyLoginResult. Those package the codes and hand them to EventLogger.log when debug is set,
 * or to ScriptCallbackDispatcher.dispatch otherwise. All state lives on the one lazily created
 * instance from getInstance.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.LoginStatusCallback;
import com.facebook.FacebookAuthorizationException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;

import java.io.File;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Currency;

/**
 * Every field below lives on the shared instance, so all callers share one activity, one dialog
 * and one set of callbacks.
 */
public class FacebookManager {

    private static final String logTag = "";

    /**
     * Created on the first getInstance call and never cleared.
     */
    private static FacebookManager instance;

    /**
     * Null until initialize runs, and the share methods call show on it, so they need initialize
     * first; each initialize call replaces it with a new dialog.
     */
    private ShareDialog shareDialog;

    /**
     * Despite the name, holds the CallbackManager that both the login and share callbacks are
     * registered with; getAccessToken hands it out so the host can route SDK activity results
     * through it.
     */
    private CallbackManager accessToken = null;

    private FacebookCallback<LoginResult> loginCallback = null;

    private FacebookCallback<Sharer.Result> shareCallback = null;

    /**
     * When true, results go to EventLogger.log instead of ScriptCallbackDispatcher.dispatch.
     */
    private boolean debug = false;

    /**
     * Set by initialize; loginWithFacebook, loginWithReadPermissions and shareVideo read it, so
     * they rely on initialize having run.
     */
    private Activity activity = null;

    /**
     * Maps share outcomes to notifyResult codes: 1 with the post id on success, -2 with the
     * exception text on error, and -1 with an empty message on cancel.
     */
    private void initShareCallback() {
        Log.d(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));

        this.shareCallback = new FacebookCallback<Sharer.Result>() {

            @Override
            public void onSuccess(Sharer.Result loginResult) {
                notifyResult(1, loginResult.getPostId());
            }

            @Override
            public void onError(FacebookException exception) {
                notifyResult(-2, exception.toString());

                // Only authorization failures clear the session, and only when a token is cached,
                // so other errors leave the user logged in.
                if (exception instanceof FacebookAuthorizationException) {
                    // An authorization error while a token is cached: log out
                    if (AccessToken.getCurrentAccessToken() != null) {
                        LoginManager.getInstance().logOut();
                    }
                }
            }

            @Override
            public void onCancel() {
                notifyResult(-1, "");
            }
        };
    }

    /**
     * Maps login dialog outcomes to notifyLoginResult: 1 with the new token, -2 with the exception
     * message and no token, and -1 on cancel. Only the success path passes a token, which
     * notifyLoginResult needs for positive codes.
     */
    private void initLoginCallback() {
        Log.d(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));

        this.loginCallback = new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.d(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));

               notifyLoginResult(1, StringDecoder.decode(new byte[]{}, new byte[]{}), loginResult.getAccessToken());
            }

            @Override
            public void onError(FacebookException exception) {
                Log.d(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));

                notifyLoginResult(-2, exception.getMessage(), null);

                if (exception instanceof FacebookAuthorizationException) {
                    // An authorization error while a token is cached: log out
                    if (AccessToken.getCurrentAccessToken() != null) {
                        LoginManager.getInstance().logOut();
                    }
                }
            }

            @Override
            public void onCancel() {
                Log.d(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));

                notifyLoginResult(-1, StringDecoder.decode(new byte[]{}, new byte[]{}), null);
            }
        };
    }

    /**
     * Lazily creates the single instance on the first call; every later call returns that same
     * object.
     */
    public static FacebookManager getInstance() {

        if (instance == null) {
            instance = new FacebookManager();
        }

        return instance;
    }

    private void initAccessToken() {
        Log.d(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Callbacks are registered on this manager in initialize, so a replacement has none until
        // initialize registers them again.
        this.accessToken = CallbackManager.Factory.create();
    }

    /**
     * Despite the name, checks for an existing session without showing a login dialog.
     * retrieveLoginStatus reports 2 with the found token, -3 when none is available and -4 on
     * error, all through notifyLoginResult. Code 2 is positive, so that result includes the token
     * fields.
     */
    public void loginWithFacebook() {
        Log.d(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));

        LoginManager.getInstance().retrieveLoginStatus(activity, new LoginStatusCallback() {
            @Override
            public void onCompleted(AccessToken currentAccessToken) {
                notifyLoginResult(2, "", currentAccessToken);
            }

            @Override
            public void onFailure() {
                notifyLoginResult(-3, "", null);
            }

            @Override
            public void onError(Exception e) {
                notifyLoginResult(-4, "", null);

                if (e instanceof FacebookAuthorizationException) {
                    // An authorization error while a token is cached: log out
                    if (AccessToken.getCurrentAccessToken() != null) {
                        LoginManager.getInstance().logOut();
                    }
                }
            }
        });
    }

    /**
     * Turns a file path into a URI the share dialog can read. Paths inside the app's private files
     * directory become file URIs directly. Any other path is looked up in the external video
     * MediaStore and becomes a content URI built from the row id. Returns null when the query
     * yields no cursor or no rows.
     */
    @SuppressLint("Range")
    public Uri getMediaUri(Context context, String path) {
        Log.d(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + path);

        Uri uri;

        // A plain prefix match, so any file under the internal files directory, subfolders
        // included, takes this branch and skips the MediaStore query.
        if (path.startsWith(context.getFilesDir().getPath())) {
            uri = Uri.fromFile(new File(path));
        } else {
            ContentResolver resolver = context.getContentResolver();

            // The single selection argument is the full path, and only the first matching row is
            // used.
            Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    null,
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    new String[]{path},
                    null);

            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndex can return -1 when the column is absent; the method's
                // SuppressLint covers the lint Range check on that value.
                long id = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
                uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);

                // The cursor is closed on both branches, so it is released whether or not a row
                // matched.
                cursor.close();
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                uri = null;
            }
        }

        Log.d(logTag, (uri != null) ? StringDecoder.decode(new byte[]{}, new byte[]{}) + uri.toString() : StringDecoder.decode(new byte[]{}, new byte[]{}));

        return uri;
    }

    /**
     * Shows the video share dialog only when getMediaUri resolved the path and the SDK can show
     * video content. Otherwise it returns silently, and nothing is reported through notifyResult.
     */
    public void shareVideo(String path) {
        Log.i(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));

        boolean canShare = ShareDialog.canShow(ShareVideoContent.class);

        Log.d(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + canShare);

        Log.d(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + path);

        // Uses the stored activity as the Context, so initialize must have run.
        Uri uri = getMediaUri(activity, path);

        if (uri != null && canShare) {
            ShareVideo video = new ShareVideo.Builder().setLocalUrl(uri).build();
            ShareVideoContent content = new ShareVideoContent.Builder().setVideo(video).build();
            shareDialog.show(content);
        }
    }

    /**
     * Despite the name, shows no login dialog. It configures the app id and client token, discards
     * the CallbackManager and login callback so initialize builds fresh ones, and returns a code 0
     * CallResult text. The share callback is kept, because only these two fields are nulled.
     */
    public String login(Activity activity, String clientToken, String appId) {
        Log.d(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Set before initialize, so the SDK already has them when sdkInitialize runs.
        setAppId(appId);
        setClientToken(clientToken);
        accessToken = null;
        loginCallback = null;
        initialize(activity);
        return CallResult.createWithText(0, "", StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Callbacks are created only if missing, so repeated calls reuse them. Registration and the
     * ShareDialog, however, are redone on every call against the given activity, after
     * sdkInitialize.
     */
    public void initialize(Activity activity) {
        Log.d(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));

        this.activity = activity;

        if (accessToken == null) {
            initAccessToken();
        }

        if (loginCallback == null) {
            initLoginCallback();
        }

        if (shareCallback == null) {
            initShareCallback();
        }

        FacebookSdk.sdkInitialize(activity);

        // Both registrations use the same CallbackManager, so one forwarding point feeds both
        // login and share results.
        LoginManager.getInstance().registerCallback(accessToken, loginCallback);

        shareDialog = new ShareDialog(this.activity);
        shareDialog.registerCallback(accessToken, shareCallback);
    }

    /**
     * True only when a token is cached and not yet expired; getUserId and getToken use this to
     * avoid reading from a missing token.
     */
    public boolean isLoggedIn() {
        Log.d(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));

        AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
        return (currentAccessToken != null && !currentAccessToken.isExpired());
    }

    public CallbackManager getAccessToken() {
        Log.d(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));

        return accessToken;
    }

    public void putPair(String KEY, String VALUE) {
        Log.d(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));

        Log.d(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + KEY + StringDecoder.decode(new byte[]{}, new byte[]{}) + VALUE);

        CallParams params = new CallParams();

        try {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), KEY);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), VALUE);
        } catch (JsonException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the login dialog with an empty permission list; the outcome arrives through
     * loginCallback, so initialize must have registered it.
     */
    public void loginWithReadPermissions() {
        Log.d(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));

        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(new String[]{}));
    }

    public void setClientToken(String clientToken) {
        FacebookSdk.setClientToken(clientToken);
    }

    public void setAppId(String appId) {
        FacebookSdk.setApplicationId(appId);
    }

    /**
     * Packs status and message into a CallResult with code 0. If building the params throws
     * JsonException, a code -1 text result goes out instead. Either way exactly one response is
     * sent, to EventLogger.log in debug mode or to ScriptCallbackDispatcher.dispatch otherwise.
     */
    public void notifyResult(int status, String message) {
        Log.d(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + status + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);

        String response;

        try {
            CallParams params = new CallParams();
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), status);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
            response = CallResult.create(0, params, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (JsonException e) {
            e.printStackTrace();
            response = CallResult.createWithText(-1, "", StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        if (debug) {
            EventLogger.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), response);
        } else {
            ScriptCallbackDispatcher.dispatch(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), response);
        }
    }

    /**
     * Returns a code 0 CallResult holding the user id, or an empty id when isLoggedIn is false
     * because there is no token or it has expired.
     */
    public String getUserId() {
        Log.d(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));

        String userId = this.isLoggedIn() ? AccessToken.getCurrentAccessToken().getUserId() : "";

        CallParams params = new CallParams();
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), userId);
        return CallResult.create(0, params, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Base64 flag 0 is the default alphabet. Malformed Base64 throws IllegalArgumentException, and
     * bytes that are not a decodable image make BitmapFactory return null.
     */
    public Bitmap decodeBitmap(String base64Image) {
        Log.d(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));

        byte[] decodedBytes = Base64.decode(base64Image, 0);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    /**
     * Positive statuses (1 from the login dialog, 2 from retrieveLoginStatus) send code 0 with the
     * user id, token, expiry and last refresh as epoch milliseconds, plus the expired flag. Zero
     * or negative statuses send only the status, under code -1. Example: a cancel gives status -1,
     * so the result carries code -1 and the status alone.
     */
    public void notifyLoginResult(int status, String message, AccessToken accessToken) {
        Log.d(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + status + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);

        String response;

        try {
            CallParams params = new CallParams();
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), status);

            // 登入成功時
            if (status > 0) {
                // The token is read without a null check, so every caller passing a positive
                // status must also pass a token.
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), accessToken.getUserId());
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), accessToken.getToken());
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), accessToken.getExpires().getTime());
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), accessToken.getLastRefresh().getTime());
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), accessToken.isExpired());
                response = CallResult.create(0, params, StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                // 登入失敗時
                response = CallResult.create(-1, params, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } catch (JsonException e) {
            e.printStackTrace();
            response = CallResult.createWithText(-1, "", StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        if (debug) {
            EventLogger.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), response);
        } else {
            ScriptCallbackDispatcher.dispatch(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), response);
        }
    }

    /**
     * Affects every later notifyResult and notifyLoginResult call; while it is true, nothing is
     * sent to ScriptCallbackDispatcher.
     */
    public void setDebug(boolean debug) {
        Log.d(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));

        this.debug = debug;
    }

    /**
     * One specific event name is treated as a purchase: jsonStr is parsed, a currency code and an
     * integer amount are read, and logPurchase records them. Every other name is logged as a
     * custom event whose only parameter is the raw jsonStr. The Bundle is built either way but
     * used only in the second branch.
     */
    public void logEvent(Context context, String eventName, String jsonStr) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle params = new Bundle();
        params.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonStr);

        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(eventName)) {
            CallParams callParams = JsonParser.parse(jsonStr);
            // Currency.getInstance throws IllegalArgumentException for an unsupported currency
            // code.
            Currency currency = Currency.getInstance(callParams.getString(StringDecoder.decode(new byte[]{}, new byte[]{})));
            // The amount is read as an int, so fractional amounts cannot be expressed; for
            // example, 4 becomes BigDecimal 4.
            logger.logPurchase(BigDecimal.valueOf(callParams.getInt(StringDecoder.decode(new byte[]{}, new byte[]{})).intValue()), currency);
        } else {
            logger.logEvent(eventName, params);
        }

        Log.d(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + eventName + StringDecoder.decode(new byte[]{}, new byte[]{}) + jsonStr);
    }

    /**
     * Does nothing when the link dialog cannot show; otherwise the outcome reaches notifyResult
     * through shareCallback.
     */
    public void shareLink(String link) {
        Log.d(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));

        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(link)).build();
            shareDialog.show(content);
        }
    }

    /**
     * Same pattern as getUserId: the token string under code 0 when isLoggedIn is true, otherwise
     * an empty string.
     */
    public String getToken() {
        Log.d(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));

        String token = this.isLoggedIn() ? AccessToken.getCurrentAccessToken().getToken() : "";

        CallParams params = new CallParams();
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), token);

        return CallResult.create(0, params, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Reads one string field as the link. A JsonException leaves value null, and a null or empty
     * value returns without sharing or reporting anything.
     */
    public void shareLinkFromJson(CallParams jsonStr) {
        Log.d(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));

        String value = null;

        try {
            value = jsonStr.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (JsonException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(value)) {
            return;
        }

        shareLink(value);
    }

    /**
     * Decodes the Base64 image only after canShow succeeds, so nothing is decoded when photo
     * sharing is unavailable; the content holds a single photo.
     */
    public void sharePhoto(String encodeStr) {
        Log.d(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));

        if (ShareDialog.canShow(SharePhotoContent.class)) {
            Bitmap decodeByte = decodeBitmap(encodeStr);
            SharePhoto photo = new SharePhoto.Builder().setBitmap(decodeByte).build();
            SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();
            shareDialog.show(content);
        }

    }

}
