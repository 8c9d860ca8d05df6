/*
 * Launches gallery, camera and crop activities and turns their results into a local file path or a
 * Bitmap. startGallery and startCamera start activities under REQUEST_GALLERY and REQUEST_CAMERA.
 * handleActivityResult, called from onActivityResult, either passes the image on to a crop
 * activity built by createCropIntent or resolves a path at once. The steps share three static
 * fields: createImageUri sets cameraUri (and photoFile below Q), and createCropIntent sets
 * cropOutputUri. So result handling and decodeCropBitmap only work after the matching start call
 * in the same process.
 */
package app.core;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;

public class MediaPicker {

    /**
     * Request codes that handleActivityResult switches on; they must not clash with other request
     * codes the calling activity uses.
     */
    public static final int REQUEST_GALLERY = 17;
    public static final int REQUEST_CAMERA = 18;
    public static final int REQUEST_CROP = 19;

    /**
     * Set only by createImageUri below Q; the camera result reads it for the path and for the
     * media broadcast.
     */
    private static File photoFile;
    /**
     * Target of the camera capture, replaced on each createImageUri call; null if the MediaStore
     * insert failed.
     */
    private static Uri cameraUri;
    /**
     * Set by each createCropIntent call; read by the REQUEST_CROP branch and by decodeCropBitmap,
     * so both need a crop intent built first.
     */
    private static Uri cropOutputUri;

    /**
     * @param context 上下文
     * @param uri 转换Uri
     * */
    public static String getRealPathFromUri(Context context, Uri uri) {
        // Queries the resolver for the uri and reads the first row's column named by the decoded
        // string; the cursor is closed in finally even when the query or lookup throws.
        Cursor cursor=null;
        try {
            String[] proj = {};
            cursor = context.getContentResolver().query(uri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, new byte[]{}));
            cursor.moveToFirst();
            return cursor.getString(column_index);
        }finally {
            if (cursor!=null){
                cursor.close();
            }
        }
    }

    /**
     * 获取裁剪后的bitmap对象
     * */
    public static Bitmap decodeCropBitmap(Context context) {
        // Decodes whatever the crop activity wrote to cropOutputUri; a missing file prints the
        // trace and yields null.
        Bitmap decodeStream = null;
        try {
            decodeStream = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(cropOutputUri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return decodeStream;
    }

    /**
     * 此方法放在OnActivityResult中 可获取拍摄或选择或裁剪后的本地图片路径
     * @param activity    Activity 对象
     * @param crop        true启用裁剪 false是不启用裁剪
     * @return 返回一个文件路径
     */
    public static String handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data, boolean crop, int aspectX, int aspectY, int outputX, int outputY) {
        // Any result other than RESULT_OK, or an unknown request code, returns null. With crop
        // true, the gallery and camera branches only start the crop activity and return null; the
        // path comes from the later REQUEST_CROP call.
        String path = null;
        int sdkInt = Build.VERSION.SDK_INT;
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_GALLERY:
                    // A gallery result must carry data, since getData is read without a null
                    // check.
                    Uri uri = data.getData();
                    if (crop) {
                        activity.startActivityForResult(createCropIntent(activity, uri, aspectX, aspectY, outputX, outputY), REQUEST_CROP);
                    } else {
                        path = UriResolver.resolve(activity, uri);
                    }
                    break;

                case REQUEST_CAMERA:
                    Uri mImageUri = cameraUri;
                    if (crop) {
                        activity.startActivityForResult(createCropIntent(activity, mImageUri, aspectX, aspectY, outputX, outputY), REQUEST_CROP);
                    } else {
                        // On Q and later cameraUri is a MediaStore content uri and needs
                        // resolving; below Q the photo sits at photoFile's path.
                        if (sdkInt >= Build.VERSION_CODES.Q) {
                            path = UriResolver.resolve(activity, mImageUri);
                        } else if (photoFile != null) {
                            path = photoFile.getAbsolutePath();
                        }
                    }
                    // Below Q the broadcast with photoFile's file uri runs whether or not crop is
                    // on.
                    if (sdkInt < Build.VERSION_CODES.Q && photoFile != null) {
                        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        Uri localUri = Uri.fromFile(photoFile);
                        intent.setData(localUri);
                        activity.sendBroadcast(intent);
                    }
                    break;

                case REQUEST_CROP:
                    // Below R cropOutputUri came from Uri.parse of a path string, so getPath
                    // yields the file path; from R on it is a MediaStore row and must be queried.
                    if (sdkInt < Build.VERSION_CODES.R) {
                        path = cropOutputUri.getPath();
                    } else {
                        path = getRealPathFromUri(activity, cropOutputUri);
                    }
                    if (path != null) {
                        // Normalises the result to an absolute path.
                        path = new File(path).getAbsolutePath();
                    }
                    break;
            }
        }
        return path;
    }

    /**
     * 开启Camera 拍照
     * @param activity    Activity 对象
     */
    public static void startCamera(Activity activity) {
        // If createImageUri returns null, no activity starts and no REQUEST_CAMERA result will
        // arrive.
        cameraUri = createImageUri(activity);
        if (cameraUri != null) {
            Intent captureIntent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            captureIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), cameraUri);
            activity.startActivityForResult(captureIntent, REQUEST_CAMERA);
        }
    }

    /**
     * 创建裁剪Intent
     *
     * @param activity    Activity 对象
     * @param uri         源图片Uri
     * */
    public static Intent createCropIntent(Activity activity, Uri uri, int aspectX, int aspectY,
                                           int outputX, int outputY) {
        // Builds the crop intent for a source uri and also creates and records the output target.
        // Aspect and output size are optional: zero leaves them out.
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.setDataAndType(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // 指定厂商且输出宽高相等时改用9998x9999
        if (outputX != 0 && outputX == outputY &&
                Build.MANUFACTURER.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            outputX = 9998;
            outputY = 9999;
        }
        // Aspect extras are added only when both are nonzero; output size when either is nonzero.
        if (aspectX != 0 && aspectY != 0) {
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), aspectX);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), aspectY);
        }
        if (outputX != 0 || outputY != 0) {
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), outputX);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), outputY);
        }
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        // From N on, the crop activity is granted read access to the source content uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        // Output name is the cache directory path, a separator and the current millisecond time,
        // wrapped by decoded prefix and suffix, so each call gets a new file.
        String FILE_NAME = new StringBuffer()
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(StorageUtils.getCacheDirectoryPath(activity))
                .append(File.separator)
                .append(System.currentTimeMillis())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .toString();
        Uri cropOutputUri;
        // From R on, the file is registered as a MediaStore external image and the returned
        // content uri is used; insert may return null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            File cropFile = new File(FILE_NAME);
            Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentValues contentValues = new ContentValues();
            contentValues.put(StringDecoder.decode(new byte[]{}, new byte[]{}), cropFile.getAbsolutePath());
            contentValues.put(StringDecoder.decode(new byte[]{}, new byte[]{}), cropFile.getName());
            contentValues.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            ContentResolver resolver = activity.getContentResolver();
            cropOutputUri = resolver.insert(contentUri, contentValues);
        } else {
            cropOutputUri = Uri.parse(FILE_NAME);
        }
        // The local variable shadows the field, so the result is copied into the static field for
        // the later REQUEST_CROP handling.
        MediaPicker.cropOutputUri = cropOutputUri;
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), cropOutputUri);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        return intent;
    }

    /**
     * 开启相册选择
     * @param activity    Activity 对象
     */
    public static void startGallery(Activity activity) {
        // The result comes back through handleActivityResult under REQUEST_GALLERY with the chosen
        // uri in data.
        Intent getAlbum = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        getAlbum.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.startActivityForResult(getAlbum, REQUEST_GALLERY);
    }

    /**
     * 创建图片地址uri,用于保存拍照后的照片
     * @param activity  上下文
     * @return Uri
     * */
    public static Uri createImageUri(Activity activity) {
        // Q and later insert a MediaStore row named by the current millisecond time, external or
        // internal depending on the storage state check. Older versions build a file in the cache
        // directory: a FileProvider uri from N on (authority is package name plus decoded suffix),
        // else a plain file uri.
        Uri uri;
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.Q) {
            String status = Environment.getExternalStorageState();
            String timeStamp = String.valueOf(System.currentTimeMillis());
            ContentValues values = new ContentValues(2);
            values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), timeStamp);
            values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (status.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                uri = activity.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
            }
        } else {
            String filename = new StringBuffer()
                    .append(StorageUtils.getCacheDirectoryPath(activity))
                    .append(File.separator)
                    .append(System.currentTimeMillis())
                    .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .toString();
            photoFile = new File(filename);
            if (sdkInt >= Build.VERSION_CODES.N) {
                String AUTHORITY = activity.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{});
                uri = FileProvider.getUriForFile(activity, AUTHORITY, photoFile);
            } else {
                uri = Uri.fromFile(photoFile);
            }
        }
        // Stored in the static field so the camera result branch can find it; the return value is
        // the same uri.
        MediaPicker.cameraUri = uri;
        return cameraUri;
    }
}
