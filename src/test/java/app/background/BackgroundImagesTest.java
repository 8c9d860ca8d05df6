/*
 * Robolectric tests for BackgroundImages covering four things: making portrait and landscape
 * copies of one photo, choosing a copy by screen orientation, deleting both, and saving bitmaps.
 * photo() uses saveBitmap itself to write the source picture into the cache directory, so most
 * tests also depend on saveBitmap succeeding.
 */
package app.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/** The two pre-scaled background pictures of the start page. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundImagesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private File photo(int w, int h) {
        File file = new File(context.getCacheDir(), "photo.jpeg");
        assertTrue(BackgroundImages.saveBitmap(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888), file.getPath()));
        return file;
    }

    @Test
    public void aPhotoGivesAPortraitAndALandscapePicture() {
        // A 2000x1000 landscape photo still yields both pictures, portrait first and landscape
        // second, checked by their file names and decoded bounds.
        String[] paths = BackgroundImages.createOrientedBackgrounds(context, photo(2000, 1000).getPath());
        assertEquals(2, paths.length);
        assertTrue(paths[0].endsWith("background-portrait.jpeg"));
        assertTrue(paths[1].endsWith("background-landscape.jpeg"));
        // With inJustDecodeBounds, decodeFile fills only outWidth and outHeight without decoding
        // pixels; the same options object is reused for the second file.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(paths[0], bounds);
        assertTrue(bounds.outHeight >= bounds.outWidth);
        BitmapFactory.decodeFile(paths[1], bounds);
        assertTrue(bounds.outWidth >= bounds.outHeight);
        // A missing photo gives nothing.
        assertEquals(0, BackgroundImages.createOrientedBackgrounds(context, "/nowhere/x.jpeg").length);
    }

    @Test
    @Config(qualifiers = "port")
    public void portraitScreenUsesThePortraitPicture() {
        // No picture is created first, so this checks only which path is chosen for a portrait
        // configuration.
        assertTrue(BackgroundImages.getBackgroundPath(context).endsWith("background-portrait.jpeg"));
    }

    @Test
    @Config(qualifiers = "w800dp-h400dp-land")
    public void landscapeScreenUsesTheLandscapePicture() {
        assertTrue(BackgroundImages.getBackgroundPath(context).endsWith("background-landscape.jpeg"));
    }

    @Test
    public void bothPicturesAreDeleted() {
        // A portrait 300x600 photo is used here, the opposite shape of the first test.
        String[] paths = BackgroundImages.createOrientedBackgrounds(context, photo(300, 600).getPath());
        BackgroundImages.deleteBackgrounds(context);
        assertFalse(new File(paths[0]).exists());
        assertFalse(new File(paths[1]).exists());
        // Nothing left: deleting again is harmless.
        BackgroundImages.deleteBackgrounds(context);
    }

    @Test
    public void savingReplacesTheFileAndRefusesNoBitmap() {
        // Nothing in the test creates the x directory first, so the save is expected to create
        // missing parent directories.
        File file = new File(context.getFilesDir(), "x/y.jpeg");
        assertTrue(BackgroundImages.saveBitmap(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888), file.getPath()));
        assertTrue(BackgroundImages.saveBitmap(Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888), file.getPath()));
        // Width 20 shows that the second save replaced the 10x10 picture rather than keeping the
        // first file.
        assertEquals(20, BitmapFactory.decodeFile(file.getPath()).getWidth());
        assertFalse(BackgroundImages.saveBitmap(null, file.getPath()));
    }
}
