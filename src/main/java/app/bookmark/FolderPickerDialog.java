/*
 * Dialog that browses the folder tree of the bookmark data source and lets the user pick one
 * bookmark. loadFolder reads a folder, its parent, its subfolders and its bookmarks on the io
 * scheduler, then applyLoadResult sets the title and the sorted rows. Tapping a folder row,
 * including the ".." parent row, reloads with that folder's id. Tapping a bookmark stores it and
 * dismisses the dialog. onDismiss then posts the choice as a fragment result under the key
 * "result", so nothing is posted if the dialog closes without a pick.
 */
package app.bookmark;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cocos.service.R;
import com.tuyafeng.support.widget.ImageTextView;

import androidx.fragment.app.DialogFragment;
import app.browser.common.rx.AutoDisposeUtils;
import app.common.tab.OpenTab;
import app.common.tab.TabListParcel;
import app.links.ThumbnailLoader;
import app.links.ViewUtils;
import app.browser.di.AppServices;
import app.browser.data.bookmark.Bookmark;
import app.data.bookmark.BookmarkDataSource;
import app.data.bookmark.Folder;
import app.icons.ActionItemFactory;
import app.bookmark.list.ListRow;
import app.manager.list.ListRowComparator;
import common.list.LayoutInflaters;
import lib.common.ui.list.ListViewHolder;
import common.list.RecyclerAdapter;
import lib.support.ui.util.ColorUtils;
import lib.ui.kit.util.DimenUtils;
import support.util.DrawableUtils;
import lib.support.ui.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FolderPickerDialog extends DialogFragment {
    public RecyclerAdapter<ListRow> adapter;
    public RecyclerView recyclerView;
    public TextView titleView;
    public TextView emptyView;

    /**
     * Built in onViewCreated from the sort-order setting and applied in place by showEntries.
     */
    public ListRowComparator sorter;

    /**
     * Set only by a bookmark tap and read in onDismiss, where a non-null value means the user
     * picked something.
     */
    public OpenTab selectedEntry;

    /**
     * The folder id is kept in the arguments bundle under "folder", so it survives recreation. A
     * missing value later reads as an empty string.
     */
    public static FolderPickerDialog newInstance(String folder) {
        final Bundle args = new Bundle();
        final FolderPickerDialog fragment = new FolderPickerDialog();
        args.putString("folder", folder);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied on every resume. Width and height are each the smaller of 4/5 of getScreenSize
        // and a dp cap. With 1000 px and density 2, width is min(800, 900) = 800 and height is
        // min(800, 1200) = 800.
        final int projectedWidth = Math.min(DimenUtils.getScreenSize(requireContext())*4/5,
                DimenUtils.dp2px(requireContext(), 450));

        final int maxHeight = Math.min(DimenUtils.getScreenSize(requireContext())*4/5,
                DimenUtils.dp2px(requireContext(), 600));

        // Checked because getDialog returns null when the fragment is not showing as a dialog, and
        // the window can also be null.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(projectedWidth, maxHeight);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleView = view.findViewById(2131296468);
        emptyView = view.findViewById(2131296445);
        recyclerView = view.findViewById(android.R.id.list);
        ViewUtils.styleEmptyText(emptyView);
        ViewUtils.styleList(recyclerView);
        ViewUtils.decorateList(recyclerView);

        (adapter = new RecyclerAdapter<ListRow>(LayoutInflaters.simple(), new ArrayList<ListRow>()) {
            public Drawable folderIcon;
            public Drawable defaultIcon;

            @Override
            public void onCreateItemView(View view) {
                final ImageTextView v = view.findViewById(LayoutInflaters.textViewId);
                v.setDrawableTint(Color.TRANSPARENT);

                final int horizontalPadding = DimenUtils.dp2px(FolderPickerDialog.this.requireContext(), 16);
                final int verticalPadding = DimenUtils.dp2px(FolderPickerDialog.this.requireContext(), 12);

                v.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            }

            @Override
            public void bindView(ListViewHolder holder, ListRow item, int position) {
                final ImageTextView view = holder.view.findViewById(LayoutInflaters.textViewId);

                final Drawable drawable;
                // A row with neither a folder nor a bookmark gets no icon.
                if (item.getFolder() != null) {
                    if (folderIcon == null) {
                        folderIcon = ActionItemFactory.createIcon(FolderPickerDialog.this.requireContext(),
                                R.drawable.browser_actions_menu_item_text, 2131755670);

                        DrawableUtils.tint(folderIcon, ColorUtils.resolveColor(FolderPickerDialog.this.requireContext(), 2130968607));
                    }
                    drawable = folderIcon;
                } else if (item.getBookmark() != null) {
                    final String preview = ThumbnailLoader.getIconPath(FolderPickerDialog.this.requireContext(), item.getBookmark().getUrl());
                    if (preview != null && !preview.isEmpty() && new File(preview).exists()) {
                        drawable = Drawable.createFromPath(preview);
                    } else {
                        if (defaultIcon == null) {
                            defaultIcon = ActionItemFactory.createIcon(FolderPickerDialog.this.requireContext(),
                                    R.drawable.action_bar, 2131755662);

                            DrawableUtils.tint(defaultIcon, ColorUtils.resolveColor(FolderPickerDialog.this.requireContext(), 2130968607));
                        }
                        drawable = defaultIcon;
                    }
                } else {
                    drawable = null;
                }

                androidx.core.widget.TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(view, drawable, null, null, null);
                view.setText(StringUtils.truncate(item.getTitle(), 256));
            }
        }).setOnItemClickListener((View v, int position) -> {
            onItemClicked(v, position);
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        sorter = ListRowComparator.forSortOrder(AppServices.getSettings().getSortOrder());

        // If getFolder returns null for this id, loadFolder falls back to the root.
        final String folder = getArguments() != null ? getArguments().getString("folder", "") : "";
        loadFolder(folder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.abc_action_mode_bar, container, false);
    }

    /**
     * The root shows one fixed title. Any other folder uses its own title unless that title is
     * null or blank, such as "   ", in which case a fallback string is shown.
     */
    private void applyLoadResult(androidx.core.util.Pair<Folder, List<ListRow>> result) {
        String title;

        if (Folder.isRootId(result.first.getId())) {
            title = getString(2131755014);
        } else {
            title = result.first.getTitle();
            if (title == null || title.trim().isEmpty()) {
                title = getString(2131755793);
            }
        }

        titleView.setText(title);
        showEntries(result.second);
    }

    /**
     * Builds the whole row list off the main thread. An id that getFolder cannot resolve shows the
     * root, and the root gets no ".." row.
     */
    public final void loadFolder(final String id) {
        io.reactivex.rxjava3.core.Observable.fromCallable(() -> {
            BookmarkDataSource bookmarkRepository = AppServices.getBookmarkDataSource();
            Folder folder = bookmarkRepository.getFolder(id);
            if (folder == null) {
                folder = Folder.root();
            }

            final List<ListRow> entries = new ArrayList<>();
            if (!Folder.isRootId(folder.getId())) {
                // The parent goes through Folder.copyOf before its title is set to "..". If that
                // gives null, Folder.create makes a folder with an empty title and no parent, and
                // tapping ".." loads that folder's id.
                Folder parent = Folder.copyOf(bookmarkRepository.getFolder(folder.getParentId()));
                if (parent == null) {
                    parent = Folder.create("", null);
                }

                parent.setTitle("..");
                final ListRow item = new ListRow(parent);
                // Marks the row as the parent entry. It is added first, but showEntries later
                // sorts the whole list with sorter.
                item.setParentEntry(true);
                entries.add(item);
            }

            // Subfolders are added before bookmarks here, but the order shown is the one sorter
            // produces.
            for (Folder sub : bookmarkRepository.getSubFolders(folder.getId())) {
                entries.add(new ListRow(sub));
            }

            for (Bookmark bookmark : bookmarkRepository.getBookmarks(folder.getId())) {
                entries.add(new ListRow(bookmark));
            }

            return androidx.core.util.Pair.create(folder, entries);
        })
        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
        .to(AutoDisposeUtils.bind(getViewLifecycleOwner()))
        .subscribe(result -> applyLoadResult(result), timber.log.Timber::i);
    }


    /**
     * Posts the result before super.onDismiss, and only when a bookmark was chosen.
     * TabListParcel.toBundle receives a one-element list holding that choice.
     */
    @Override
    public void onDismiss(final DialogInterface dialog) {
        if (selectedEntry != null) {
            final List<OpenTab> tabIds = new ArrayList<>();
            tabIds.add(selectedEntry);

            requireActivity().getSupportFragmentManager().setFragmentResult(
                    "result",
                    TabListParcel.toBundle(tabIds)
            );
        }

        super.onDismiss(dialog);
    }


    /**
     * Sorts the given list in place, then shows either the recycler or the empty view, never both.
     */
    public final void showEntries(List<ListRow> folders) {
        Collections.sort(folders, sorter);
        adapter.setItems(folders);

        final boolean isEmpty = folders.isEmpty();
        recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    /**
     * The ".." row carries a folder, so it navigates up through the same branch as subfolders.
     */
    private void onItemClicked(final View view, final int position) {
        final ListRow entry = adapter.getItem(position);
        if (entry.getFolder() != null) {
            loadFolder(entry.getFolder().getId());
        } else if (entry.getBookmark() != null) {
            selectedEntry = new OpenTab(entry.getBookmark().getUrl(), 0);
            dismiss();
        }
    }


}
