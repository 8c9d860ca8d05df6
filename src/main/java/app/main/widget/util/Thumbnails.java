/*
 * Makes preview images for content given by a Uri and returns null instead of throwing when any
 * step fails. Package archives go through PackageManager, which needs a file path, so a Uri that
 * is not a file is first copied into the cache by copyToCache. Images are decoded in two passes
 * with a power-of-two sample size, and videos use a frame from a retriever. Both are then scaled
 * and center-cropped by ThumbnailUtils to the requested size.
 */
package app.main.widget.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Small previews of downloaded files: the icon of a package archive, a scaled bitmap of an image
 * or the first frame of a video. Null when none can be made.
 */
public class Thumbnails {

    /** The icon of the package archive at uri (copied to the cache first when it is a content Uri). */
    public static Drawable getDrawable(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            // Only file Uris have a path PackageManager can read directly; any other scheme goes
            // through a copy in the cache.
            String path = "file".equals(uri.getScheme()) ? uri.getPath() : copyToCache(context, uri);
            if (path == null) {
                return null;
            }
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(path, 0);
            if (info == null || info.applicationInfo == null) {
                return null;
            }
            ApplicationInfo app = info.applicationInfo;
            // The archive is not installed, so both source paths are pointed at it; loadIcon then
            // reads the icon from the archive's own resources.
            app.sourceDir = path;
            app.publicSourceDir = path;
            return app.loadIcon(pm);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A bitmap of the image (square: true) or of the video's first frame (false), scaled to about
     * width x height.
     */
    public static Bitmap getBitmap(Context context, Uri uri, int width, int height, boolean square) {
        if (uri == null) {
            return null;
        }
        try {
            if (square) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // The first pass reads only the dimensions, and this decode consumes the stream,
                // so the stream is opened again below.
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    BitmapFactory.decodeStream(in, null, options);
                }
                int sample = 1;
                // Doubles the sample while one more halving still leaves both sides at least the
                // requested size. For a 4000x3000 image at 200x200 it stops at 8 (500x375),
                // because 16 would give a height of 187.
                while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                    sample *= 2;
                }
                options.inJustDecodeBounds = false;
                options.inSampleSize = sample;
                Bitmap bitmap;
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                }
                // extractThumbnail scales and center-crops to exactly width x height.
                return bitmap == null ? null : ThumbnailUtils.extractThumbnail(bitmap, width, height);
            }
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(context, uri);
                Bitmap frame = retriever.getFrameAtTime();
                return frame == null ? null : ThumbnailUtils.extractThumbnail(frame, width, height);
            } finally {
                // Released in finally, so the retriever is freed even when setDataSource or the
                // frame grab throws.
                retriever.release();
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static String copyToCache(Context context, Uri uri) throws Exception {
        // Each call reuses this one cache file and overwrites the previous copy.
        File file = new File(context.getCacheDir(), "thumbnail.apk");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // The output file is already opened and truncated by this point, so a null stream
            // leaves it empty while the caller gets null.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return file.getPath();
    }
}
