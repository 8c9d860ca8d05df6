/*
 * Shows the entries from bookmarkSource as a browsable list and copies them into
 * bookmarkRepository. Tapping a row imports that one entry, and the Import action imports
 * everything. The Export action writes every entry to an HTML file. Each load, import and export
 * runs through RxJava on the io scheduler, delivers its result on the main thread and is bound to
 * the view lifecycle. Export first tries a create-document picker. If none exists, it writes to
 * the downloads folder, and pendingAction holds that write while storage permission is requested.
 */
package app.bookmark;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.activity.result.contract.ActivityResultContracts;

import com.cocos.service.R;
import com.tuyafeng.support.widget.ImageTextView;
import com.tuyafeng.support.widget.TYFActionBar;

import app.base.fragment.BaseFragment2;
import app.browser.common.rx.AutoDisposeUtils;
import app.links.ActionBarHelper;
import app.common.util.BookmarkConverter;
import app.links.BookmarkExporter;
import app.links.FileOpener;
import app.links.PathUtils;
import app.links.KeyboardUtils;
import app.links.ThumbnailLoader;
import app.links.TimeUtils;
import app.links.ViewUtils;
import app.browser.di.AppServices;
import app.browser.data.bookmark.Bookmark;
import app.data.bookmark.BookmarkDataSource;
import app.data.bookmark.Folder;
import app.browser.data.prefs.AppConfig;
import app.data.model.HistoryItem;
import app.data.repository.BookmarkRepository;
import app.icons.ActionItemFactory;
import app.manager.list.HistoryItemComparator;
import io.reactivex.rxjava3.core.Single;
import lib.support.ui.dialog.AlertDialogBuilder;
import common.list.LayoutInflaters;
import lib.common.ui.list.ListViewHolder;
import common.list.RecyclerAdapter;
import androidx.activity.result.contract.ActivityResultContracts;
import lib.support.ui.util.ColorUtils;
import lib.support.ui.util.DialogUtils;
import lib.ui.kit.util.DimenUtils;
import support.util.DrawableUtils;
import lib.support.ui.util.StringUtils;

import java.io.File;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import timber.log.Timber;

public class BookmarkImportFragment extends BaseFragment2 {
    /**
     * Registered as a field initializer so the launcher exists before the fragment starts, as the
     * Activity Result API requires. The chosen document Uri, or null when the picker is cancelled,
     * goes to onExportPicked.
     */
    public final androidx.activity.result.ActivityResultLauncher<String> exportLauncher =
            registerForActivityResult(new ActivityResultContracts.CreateDocument(),
                    (uri) -> onExportPicked(uri));

    /**
     * Source of the listed entries, read by loadBookmarksByFolder and importAllEntries.
     */
    public BookmarkRepository bookmarkSource;
    /**
     * Destination store that importAllEntries and importOneBookmark write folders and bookmarks
     * into.
     */
    public BookmarkDataSource bookmarkRepository;
    /**
     * Built once in onViewCreated from the sort-order setting, and applied in place to each list
     * that showBookmarks receives.
     */
    public HistoryItemComparator sorter;

    /**
     * Holds the rows of the folder currently shown, and is replaced as a whole by each
     * showBookmarks call.
     */
    public RecyclerAdapter<HistoryItem> adapter;

    /**
     * Deferred export write set by requestStoragePermission. onPermissionResult runs it and clears
     * it only on a grant.
     */
    public Runnable pendingAction = null;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both stores are fetched here, before the first load below, so no load can reach them
        // while they are still null.
        bookmarkSource = AppServices.getBookmarkRepository();
        bookmarkRepository = AppServices.getBookmarkDataSource();

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        ViewUtils.styleList(recyclerView);

        (adapter = new RecyclerAdapter<HistoryItem>(LayoutInflaters.simple(), Collections.emptyList()) {
            // Each icon is built lazily on first use and then shared by every row of that kind, so
            // tinting happens once per adapter.
            public Drawable folderIcon;
            public Drawable defaultIcon;

            @Override
            public void onCreateItemView(View itemView) {
                final ImageTextView v = itemView.findViewById(LayoutInflaters.textViewId);
                v.setDrawableTint(Color.TRANSPARENT);

                // Padding is set once per created view rather than on every bind, because it is
                // the same for every row.
                final int horizontalPadding = DimenUtils.dp2px(BookmarkImportFragment.this.requireContext(), 16);
                final int verticalPadding = DimenUtils.dp2px(BookmarkImportFragment.this.requireContext(), 12);

                v.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            }

            @Override
            public void bindView(final ListViewHolder holder, final HistoryItem item, final int position) {
                final ImageTextView v = holder.view.findViewById(LayoutInflaters.textViewId);

                final Drawable drawable;
                // Folders get the shared folder icon. Other entries use the favicon file from
                // ThumbnailLoader when one exists on disk, and otherwise the shared default icon.
                if (item.isFolder()) {
                    if (folderIcon == null) {
                        folderIcon = ActionItemFactory.createIcon(BookmarkImportFragment.this.requireContext(),
                                R.drawable.browser_actions_menu_item_text, 2131755670);

                        DrawableUtils.tint(folderIcon, ColorUtils.resolveColor(BookmarkImportFragment.this.requireContext(), 2130968607));
                    }
                    drawable = folderIcon;
                } else {
                    final String preview = ThumbnailLoader.getIconPath(BookmarkImportFragment.this.requireContext(), item.getUrl());
                    if (preview != null && !preview.isEmpty() && new File(preview).exists()) {
                        // A new Drawable is decoded from the file on every bind. If decoding
                        // fails, createFromPath returns null and the row shows no start icon.
                        drawable = Drawable.createFromPath(preview);
                    } else {
                        if (defaultIcon == null) {
                            defaultIcon = ActionItemFactory.createIcon(BookmarkImportFragment.this.requireContext(),
                                    R.drawable.action_bar, 2131755662);

                            DrawableUtils.tint(defaultIcon, ColorUtils.resolveColor(BookmarkImportFragment.this.requireContext(), 2130968607));
                        }
                        drawable = defaultIcon;
                    }
                }

                androidx.core.widget.TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(v, drawable, null, null, null);
                v.setText(StringUtils.truncate(item.getTitle(),256));
            }
        }).setOnItemClickListener((final View view1, final int position) -> {
            // Only the position is passed on, and onBookmarkClicked reads the entry back from the
            // adapter.
            onBookmarkClicked(view1, position);
        });

        recyclerView.setAdapter(adapter);

        sorter = HistoryItemComparator.forSortOrder(AppServices.getSettings().getSortOrder());

        // The first load passes a null folder id to bookmarkSource.getByFolder. Folder taps later
        // reload with a decoded id.
        loadBookmarks(null);
    }

    @Override
    public void onSetupActionBar(final TYFActionBar actionBar) {
        super.onSetupActionBar(actionBar);

        // Two actions with ids 0 and 1 route to confirmImportAll and exportAllBookmarks.
        ActionBarHelper.setTitle(actionBar, "Bookmarks recovery tool");
        actionBar.addAction(
                new TYFActionBar.Action(0, 0, null, "Import"),
            (View view) -> onImportMenuClick(view)
        );

        actionBar.addAction(
                new TYFActionBar.Action(1, 0, null, "Export"),
            (View view) -> onExportMenuClick(view)
        );
    }

    private void onImportMenuClick(View view) {
        confirmImportAll();
    }

    private void onExportMenuClick(View view) {
        exportAllBookmarks();
    }

    /**
     * Returns at once while busy is set. The suggested name joins two string resources and a
     * timestamp with underscores, as in A_B_timestamp. The picker path adds no extension, while
     * the fallback in exportBookmarks appends .html.
     */
    public final void exportAllBookmarks() {
        if (busy) {
            return;
        }

        final String timestamp = TimeUtils.timestamp();
        final String fileName = requireContext().getResources().getString(2131755107) + "_" + getString(2131755014) + "_" + timestamp;

        boolean handled = false;
        try {
            // launch throws ActivityNotFoundException when no app handles the create-document
            // request, and that is the only case that leaves handled false.
            exportLauncher.launch(fileName);
            handled = true;
        } catch (ActivityNotFoundException exception) {
            Timber.i(exception);
        }

        // Without a document picker, write straight into the downloads folder.
        if (!handled) {
            // Posted to the view's message queue, so the permission request starts on a later
            // main-thread pass instead of inside this call.
            requireView().post(() -> {
                requestStoragePermission(fileName);
            });
        }
    }

    /**
     * Also registered at construction. Its boolean grant result goes to onPermissionResult.
     */
    public final androidx.activity.result.ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                    (isGranted) -> onPermissionResult(isGranted));

    public final void requestStoragePermission(final String fileName) {
        // The write is stored before the version check, so the permission path and the direct path
        // run the same export.
        pendingAction = () -> {
            exportBookmarks(fileName);
        };

        // Storage permission is only requested on API 23 to 28.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            try {
                permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } catch (Exception exception)  {
                Timber.i(exception);
            }
        } else {
            // Outside that range no permission is asked for, and the write starts at once.
            pendingAction.run();
        }
    }

    /**
     * A denial runs nothing and only shows the notice from KeyboardUtils.notifyDenied.
     */
    private void onPermissionResult(Boolean isGranted) {
        if (isGranted) {
            if (pendingAction != null) {
                pendingAction.run();
                pendingAction = null;
            }
        } else {
            KeyboardUtils.notifyDenied(requireContext());
        }
    }

    /**
     * On the picker path no display path is passed, so a successful export ends in a toast rather
     * than a message naming a path.
     */
    private void onExportPicked(final Uri uri) {
        exportToUri(uri, null);
    }

    /**
     * Fallback path: creates name.html in the downloads directory through FileOpener. The display
     * path is built from the name FileOpener reports for the created Uri, giving, for example,
     * Download/x.html.
     */
    private void exportBookmarks(final String fileName) {
        final String name = fileName + ".html";

        final Uri uri = FileOpener.createFile(requireContext(), Environment.DIRECTORY_DOWNLOADS, name, "text/html");
        // A null Uri means no file was created, and the export is dropped without any message.
        if (uri == null) {
            return;
        }

        final String displayName = FileOpener.getDisplayName(requireContext(), uri);
        final String displayPath = PathUtils.join(Environment.DIRECTORY_DOWNLOADS, displayName);

        exportToUri(uri, displayPath);
    }

    /**
     * A null Uri is ignored, which also covers a cancelled picker. The write runs on the io
     * scheduler and its count is handled on the main thread. displayPath only selects which
     * success message appears.
     */
    public final void exportToUri(final Uri uri, final String displayPath) {
        if (uri == null) {
            return;
        }

        Single.fromCallable(() -> writeBookmarksTo(uri))
        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
        .to(AutoDisposeUtils.bind(getViewLifecycleOwner()))
        .subscribe((Integer result) -> showExportResult(displayPath, result), Timber::i);
    }

    /**
     * Returns the count from BookmarkExporter for every entry in the repository from AppServices.
     * Any failure opening or writing the stream is logged and gives 0, the same result as an empty
     * store. try-with-resources closes the stream before the count is returned.
     */
    private Integer writeBookmarksTo(final Uri uri) {
        int count = 0;

        try (OutputStream stream = FileOpener.openOutputStream(requireContext(), uri)) {
            count = BookmarkExporter.writeBookmarks(stream, AppServices.getBookmarkRepository().getAll());
        } catch (Exception exception) {
            Timber.i(exception);
        }

        return count;
    }

    /**
     * A count of 0 shows one fixed toast. A positive count shows a dialog naming displayPath, or a
     * toast when displayPath is null. A negative count shows nothing.
     */
    private void showExportResult(final String displayPath, final Integer count) {
        if (count == 0) {
            DialogUtils.showToast(requireContext(), 2131755455);
        } else if (count > 0) {
            if (displayPath != null) {
                DialogUtils.showMessage(requireContext(),
                        getString(2131755228),
                        getString(2131755293, displayPath));
            } else {
                DialogUtils.showToast(requireContext(), 2131755129);
            }
        }
    }

    /**
     * Each call starts a separate load that ends in showBookmarks on the main thread. Load errors
     * are logged at debug level.
     */
    public final void loadBookmarks(final String folderId) {
        io.reactivex.rxjava3.core.Observable.fromCallable(() -> loadBookmarksByFolder(folderId))
        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .to(AutoDisposeUtils.bind(getViewLifecycleOwner()))
                .subscribe((list) -> showBookmarks(list), Timber::d);
    }

    /**
     * Returns a raw List, which showBookmarks then receives as List<HistoryItem>.
     */
    private List loadBookmarksByFolder(String folderId) {
        return bookmarkSource.getByFolder(folderId);
    }

    /**
     * Does nothing while busy is set. Otherwise the import starts only from the dialog's OK
     * button, and cancel just closes the dialog.
     */
    public final void confirmImportAll() {
        if (busy) {
            return;
        }

        AlertDialogBuilder
            .create(requireContext())
            .title("Import all bookmarks")
            .message("Are you sure you want to import all bookmarks")
            .positiveButton(android.R.string.ok, (view, result) -> {
                onImportAllConfirmed(view, result);
            })
            .negativeButton(android.R.string.cancel, null)
            .show();
    }

    private void onImportAllConfirmed(View view, AlertDialogBuilder.CheckedResult result) {
        importAllBookmarks();
    }

    /**
     * Entries with no url get no dialog, because importOneBookmark finds and creates bookmarks by
     * url.
     */
    public final void confirmImport(final HistoryItem entry) {
        if (entry == null || StringUtils.isEmpty(entry.getUrl())) {
            return;
        }

        AlertDialogBuilder
        .create(requireContext())
        .title("Import bookmark")
        .message(String.format(Locale.ROOT, "Are you sure you want to import bookmark %s?", entry.getTitle()))
        .positiveButton(android.R.string.ok, (view, result) -> {
            onImportConfirmed(entry, view, result);
        })
        .negativeButton(android.R.string.cancel, null)
        .show();
    }

    private void onImportConfirmed(HistoryItem entry, View view, AlertDialogBuilder.CheckedResult result) {
        importBookmark(entry);
    }

    private void onBookmarkClicked(View v, final int position) {
        final HistoryItem entry = adapter.getItem(position);
        if (entry.isFolder()) {
            // The folder id follows a 9-character prefix in the entry's url.
            final String id = Uri.decode(entry.getUrl().substring(9));
            // Replaces the list with that folder's entries. For example, a url tail of a%20b after
            // the prefix gives the folder id "a b".
            loadBookmarks(id);
        } else {
            confirmImport(entry);
        }
    }

    /**
     * Sorts the given list in place, so the caller's list is reordered. An empty list hides the
     * recycler and calls setEmpty(true).
     */
    public final void showBookmarks(List<HistoryItem> entries) {
        Collections.sort(entries, sorter);
        adapter.setItems(entries);

        final boolean isEmpty = entries.isEmpty();
        recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        setEmpty(isEmpty);
    }

    /**
     * Runs importAllEntries off the main thread and reports the count it returns through
     * showImportResult.
     */
    public final void importAllBookmarks() {
        Single.fromCallable(() -> importAllEntries())
        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
        .to(AutoDisposeUtils.bind(getViewLifecycleOwner()))
        .subscribe((Integer result) -> showImportResult(result), Timber::i);
    }

    /**
     * An empty store returns 0 without importing anything, so showImportResult shows its fixed
     * no-result message.
     */
    private Integer importAllEntries() {
        final List<HistoryItem> items = bookmarkSource.getAll();

        // Convert the old entries into folders and bookmarks and insert them.
        if (!items.isEmpty()) {
            // BookmarkConverter splits the flat entries into a folder list and a bookmark list.
            // The value returned is whatever count importAll reports.
            final androidx.core.util.Pair<List<Folder>, List<Bookmark>> result = BookmarkConverter.convert(items);
            return bookmarkRepository.importAll(result);
        }
        return 0;
    }

    /**
     * A positive count is filled into a format string, so 12 shows as part of the message. Zero or
     * below shows the other fixed toast.
     */
    private void showImportResult(final Integer count) {
        if (count > 0) {
            DialogUtils.showToastText(requireContext(), getString(2131755130, count));
        } else {
            DialogUtils.showToast(requireContext(), 2131755775);
        }
    }

    /**
     * Imports one entry off the main thread. Only a true result from importOneBookmark leads to
     * any feedback.
     */
    public final void importBookmark(final HistoryItem entry) {
        Single.fromCallable(() -> importOneBookmark(entry))
        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
        .to(AutoDisposeUtils.bind(getViewLifecycleOwner()))
        .subscribe((Boolean result) -> onImportFinished(result), Timber::i);
    }

    /**
     * Resolves the parent folder, then either updates the bookmark that has the same url or
     * inserts a new one. Returns whether the store accepted the write.
     */
    private Boolean importOneBookmark(final HistoryItem entry) {
        Folder parentFolder = null;
        boolean inserted = false;
        if (!StringUtils.isEmpty(entry.getFolderId())) {
            parentFolder = bookmarkRepository.findFolder(entry.getFolderId());
        } else {
            // An empty folder id places the bookmark in the root.
            parentFolder = Folder.root();
        }

        // Recreate a missing parent folder, falling back to the root.
        if (parentFolder == null) {
            // Reached only for a non-empty folder id that the store lacks, such as f7. A folder
            // built by Folder.withId from that id is inserted, and the root is used if the insert
            // fails.
            parentFolder = Folder.withId(entry.getFolderId());
            if (!bookmarkRepository.insertFolder(parentFolder)) {
                parentFolder = Folder.root();
            }
        }

        // Because matching is by url, importing an existing url moves that bookmark into this
        // folder and overwrites its title instead of adding a duplicate.
        final Bookmark bookmark = bookmarkRepository.findBookmarkByUrl(entry.getUrl());
        if (bookmark != null) {
            bookmark.setTitle(entry.getTitle());
            // Modified time is stored in whole seconds, so 5999 ms becomes 5.
            bookmark.setModifiedTime(System.currentTimeMillis() / 1000);
            bookmark.setFolderId(parentFolder.getId());
            inserted = bookmarkRepository.updateBookmark(bookmark.getId(), bookmark);
        } else {
            final Bookmark newBookmark = Bookmark.create(entry.getUrl(), entry.getTitle());
            newBookmark.setFolderId(parentFolder.getId());
            inserted = bookmarkRepository.insertBookmark(newBookmark);
        }

        return inserted;
    }

    /**
     * On success, sets the bookmarks-changed flag in AppConfig and shows a toast. A false result
     * shows nothing.
     */
    private void onImportFinished(final Boolean result) {
        if (result) {
            AppConfig.getInstance().setBookmarksChanged(true);
            DialogUtils.showToast(requireContext(), 2131755127);
        }
    }
}
