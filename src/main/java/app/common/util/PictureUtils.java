package app.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import java.io.File;

import app.links.BitmapScaler;
import app.links.ThumbnailFiles;
import app.main.widget.RoundedDrawable;

/** The pictures of the saved items (home favourites): where they are and how they are drawn. */
public class PictureUtils {

    /** The folder of the item pictures. */
    public static String getBasePath(Context context) {
        return ThumbnailFiles.cacheDirectory(context);
    }

    /**
     * The picture basePath/name scaled to width x height with rounded corners, or null when the
     * item has none or it cannot be decoded.
     */
    public static Drawable loadThumbnail(String basePath, String name, int width, int height, int cornerRadius) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        String path = new File(basePath, name).getPath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = BitmapScaler.calculateInSampleSize(options.outWidth, options.outHeight, width, height);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        return new RoundedDrawable(Bitmap.createScaledBitmap(bitmap, width, height, true), cornerRadius);
    }

    /** A plain rounded square of the colour, shown for an item without a picture. */
    public static Drawable getPlaceholder(int cornerRadius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(cornerRadius);
        return drawable;
    }
}
