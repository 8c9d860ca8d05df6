package app.links;

import android.content.Context;
import android.net.Uri;

import java.io.File;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Copies of picked content into the app's files.
 */
public class UriFileUtils {

    /**
     * Copies {@code uri} to the file {@code prefix + suffix} in the app's files folder (replacing
     * it), on the I/O scheduler; emits its path, or completes empty when the copy fails.
     */
    public static Maybe<String> copyToFile(Context context, Uri uri, String prefix, String suffix) {
        Context app = context.getApplicationContext();
        return Maybe.fromCallable(() -> PathUtils.copyUriTo(app, uri, new File(app.getFilesDir(), prefix + suffix)))
                .subscribeOn(Schedulers.io());
    }
}
