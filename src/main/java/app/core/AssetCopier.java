package app.core;

import android.app.Activity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies the game package shipped in the assets to a file. */
public final class AssetCopier {

    /** The asset that holds the zipped web game. */
    static final String GAME_ASSET = "game.zip";

    private AssetCopier() {
    }

    /** Copies the game asset to {@code target}; when the app ships none, no file is made. */
    public static void copyAssetsToFile(Activity activity, File target) throws Exception {
        InputStream in;
        try {
            in = activity.getAssets().open(GAME_ASSET);
        } catch (FileNotFoundException e) {
            return;
        }
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
