package app.links;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;

import androidx.core.content.FileProvider;

import java.io.File;

import com.cocos.service.MainApp;
import lib.support.download.model.entity.Task;

/**
 * Intents to view links and files in other apps and to write an e-mail.
 */
public class IntentFactory {

    /** Views {@code url}, typed {@code mime} when it is given. */
    public static Intent createViewIntent(String url, String mime) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (mime == null) {
            intent.setData(Uri.parse(url));
        } else {
            intent.setDataAndType(Uri.parse(url), mime);
        }
        return intent;
    }

    /** Views a downloaded file, typed by its MIME type, with read access granted. */
    public static Intent createViewIntent(Task task) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(shareable(MainApp.get(), task.getUri()), task.getMimeType());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /** A new e-mail to {@code to} with subject and body; {@code cc} is added when not empty. */
    public static Intent createEmail(String to, String subject, String body, String cc) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        if (cc != null && !cc.isEmpty()) {
            intent.putExtra(Intent.EXTRA_CC, new String[]{cc});
        }
        return intent;
    }

    /** Lets the user open {@code url} in another browser. */
    public static void openInBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        Intent chooser = Intent.createChooser(intent, null);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /** Views the file behind {@code uri} with read access granted; file Uris go through the app's FileProvider. */
    public static Intent viewFile(Context context, Uri uri, String mime) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(shareable(context, uri), mime);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /** Offers the file to other apps through a chooser; false when no installed app can take it. */
    public static boolean canView(Context context, Uri uri, String mime) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mime);
        intent.putExtra(Intent.EXTRA_STREAM, shareable(context, uri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        Intent chooser = Intent.createChooser(intent, null);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
        return true;
    }

    /**
     * Shows the folder {@code location} (a path, a folder Uri, or a download's link as it is) in a file
     * manager, when one is installed.
     */
    public static void openFolder(Context context, String location) {
        Uri uri = FileOpener.isUri(location) || android.webkit.URLUtil.isNetworkUrl(location)
                ? Uri.parse(location) : Uri.fromFile(new File(location));
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) && location.contains("/tree/")) {
            uri = DocumentsContract.buildDocumentUriUsingTree(uri, DocumentsContract.getTreeDocumentId(uri));
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(shareable(context, uri), DocumentsContract.Document.MIME_TYPE_DIR);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    private static Uri shareable(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(uri.getPath()));
        }
        return uri;
    }
}
