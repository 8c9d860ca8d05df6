package app.links;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;

import java.io.File;

import lib.ui.kit.util.DimenUtils;
import mark.via.gp.R;

/**
 * Thumbnails of gallery items: one image file per item, named by the item's content key (encoded,
 * as a key may hold '/'), in one folder.
 */
public class ThumbnailFiles {

    /** The folder of the thumbnails (created when missing). */
    public static String cacheDirectory(Context context) {
        File dir = new File(context.getFilesDir(), "thumbnails");
        dir.mkdirs();
        return dir.getPath();
    }

    /** The thumbnail stored for {@code key}, or null when there is none. */
    public static Drawable decodeCached(String dir, String key, int width, int height, int inset) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        File file = file(dir, key);
        return file.isFile() ? decodeFile(dir, file.getName(), width, height, inset) : null;
    }

    /**
     * The image {@code dir/name} decoded at about {@code width} x {@code height} and drawn
     * {@code inset} px inside its bounds; null when it cannot be decoded.
     */
    public static Drawable decodeFile(String dir, String name, int width, int height, int inset) {
        String path = new File(dir, name).getPath();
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
        return new InsetDrawable(new BitmapDrawable(null, Bitmap.createScaledBitmap(bitmap, width, height, true)), inset);
    }

    /** The stand-in shown while an item has no thumbnail: a plain rounded square. */
    public static Drawable placeholder(Context context, int cornerRadius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(DimenUtils.getColor(context, R.attr.theme_divider));
        drawable.setCornerRadius(cornerRadius);
        return drawable;
    }

    /** Removes the thumbnail of {@code key}. */
    public static boolean delete(String dir, String key) {
        return key != null && file(dir, key).delete();
    }

    /** Makes the image at {@code fromPath} the thumbnail of {@code key}, replacing the old one. */
    public static boolean rename(String dir, String fromPath, String key) {
        File target = file(dir, key);
        target.delete();
        return new File(fromPath).renameTo(target);
    }

    private static File file(String dir, String key) {
        return new File(dir, android.net.Uri.encode(key));
    }
}
