/*
 * Builds two JPEG backgrounds from one photo, one shaped like the screen held upright and one held
 * sideways, and stores them in the app's files directory. createOrientedBackgrounds reads only the
 * photo's dimensions first, picks one sample size that serves both shapes, decodes once, then
 * resizes and writes each variant through saveBitmap. getBackgroundPath later returns the file
 * that matches the current screen shape, and deleteBackgrounds removes both. Each method builds
 * the file names itself, so the names must be kept in step across all three.
 */
package app.background;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import lib.support.ui.util.DimenUtils2;

import app.links.BitmapScaler;
import app.links.PathUtils;

import logging.core.Logger2;

import java.io.File;
import java.io.FileOutputStream;

public class BackgroundImages {

    /**
     * Removes whichever of the two files exists; delete results are ignored, so a file that cannot
     * be removed stays without any sign.
     */
    public static void deleteBackgrounds(Context context) {
        // Delete pictures
        String path = PathUtils.getFilesPath(context);
        File landscape = new File(path, "background-landscape.jpeg");
        if (landscape.exists()) {
            landscape.delete();
        }
        File portrait = new File(path, "background-portrait.jpeg");
        if (portrait.exists()) {
            portrait.delete();
        }
    }

    /**
     * Chooses by screen shape only, without checking the file exists: a 2400x1080 screen (height
     * below width) gets the landscape path, while a square screen falls to portrait.
     */
    public static String getBackgroundPath(Context context) {
        String path = PathUtils.getFilesPath(context);
        int w = DimenUtils2.getScreenWidth(context);
        int h = DimenUtils2.getScreenHeight(context);
        File imgFile;
        if (h < w) {
            imgFile = new File(path, "background-landscape.jpeg");
        } else {
            imgFile = new File(path, "background-portrait.jpeg");
        }
        return imgFile.getAbsolutePath();
    }

    /**
     * Returns absolute paths in {portrait, landscape} order, or an empty array on a null or empty
     * path, a missing file or directory, an undecodable image or a failed save.
     */
    public static String[] createOrientedBackgrounds(Context context, String srcPhoto) {
        if (srcPhoto == null || srcPhoto.isEmpty()) {
            Logger2.log("Can not process with null or empty path");
            return new String[0];
        }

        File srcPhotoFile = new File(srcPhoto);
        if (!srcPhotoFile.exists() || srcPhotoFile.isDirectory()) {
            Logger2.log("Can not process with invalid file: %s", srcPhoto);
            return new String[0];
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight, so the sample
        // size can be chosen before any pixels are loaded.
        options.inJustDecodeBounds = true;
        // NOTE: result is not allocated
        BitmapFactory.decodeFile(srcPhoto, options);

        int w = DimenUtils2.getScreenWidth(context);
        int h = DimenUtils2.getScreenHeight(context);
        int maxScreensHW = Math.max(h, w);
        int minScreensHW = Math.min(h, w);
        // The sample size is computed for both target boxes and the smaller one kept, so the
        // single decoded bitmap stays large enough for either; if portrait gave 4 and landscape 2,
        // the decode uses 2.
        int portHW = BitmapScaler.calculateInSampleSize(options.outWidth, options.outHeight, minScreensHW, maxScreensHW);// portrait
        int landHW = BitmapScaler.calculateInSampleSize(options.outWidth, options.outHeight, maxScreensHW, minScreensHW);// landscape
        options.inSampleSize = Math.min(portHW, landHW);

        // Second decode, now loading pixels at the chosen sample size.
        options.inJustDecodeBounds = false;
        final Bitmap bitmap = BitmapFactory.decodeFile(srcPhoto, options);
        if (bitmap == null) {
            Logger2.log("Can not process with null bitmap");
            return new String[0];
        }

        String path = PathUtils.getFilesPath(context);

        int n = 2;
        // Rows line up with extensions by index: row 0 is the portrait box (short side wide), row
        // 1 the landscape box.
        int[][] wvASpect = new int[][] {{minScreensHW, maxScreensHW}, {maxScreensHW, minScreensHW}}; // {portrait, landscape}
        String[] paths = new String[n];
        String[] extensions = new String[] {"-portrait.jpeg", "-landscape.jpeg"};
        Bitmap ratioBitmap;
        File imgFile;
        String imgPath;
        for (int i = 0; i < n; i++) {
            ratioBitmap = BitmapScaler.resize(bitmap, wvASpect[i][0], wvASpect[i][1]);
            imgFile = new File(path, String.format("background%s", extensions[i]));
            imgPath = imgFile.getAbsolutePath();
            // On the first failed save the collected paths are dropped and the loop stops, so
            // callers get all paths or none, though an earlier file may already be on disk.
            if (!saveBitmap(ratioBitmap, imgPath)) {
                Logger2.log("Can not save bitmap to %s", imgPath);
                paths = new String[0];
                break;
            }
            paths[i] = imgPath;

            // The equality check covers resize handing back the source bitmap itself; recycling it
            // here would break the next pass and the final recycle.
            if (!ratioBitmap.equals(bitmap)) {
                ratioBitmap.recycle();
            }
        }

        bitmap.recycle();
        return paths;
    }

    /**
     * Writes the bitmap as JPEG at quality 100, creating missing parent directories and replacing
     * any existing file; true only when compress reports success and no exception was thrown.
     */
    public static boolean saveBitmap(Bitmap bitmap, String toPath) {
        if (bitmap == null || toPath == null || toPath.isEmpty()) {
            return false;
        }

        final File toFile = new File(toPath);
        File parentDir = toFile.getParentFile();
        if (parentDir == null || ((!parentDir.exists() && !parentDir.mkdirs()))) {
            return false;
        }

        // An existing file that cannot be deleted makes the save fail before any write.
        if (toFile.exists() && !toFile.delete()) {
            return false;
        }

        FileOutputStream out = null;
        boolean isSaved = false;
        try {
            out = new FileOutputStream(toFile);
            boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            isSaved = compressed;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream even when compress or flush throws; close
            // errors are printed but do not change the result.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isSaved;
    }
}
