/*
 * Shows downloads and saved files as one list, filtered by file type and grouped under sticky time
 * headers, and lets the user add links and open, rename, re-download or remove entries.
 * reloadItemsState gathers tasks from TaskManager, files from DownloadUtils and entries from
 * DownloadHelper on an IO thread, then filters and sorts them and hands them to the
 * ObservableList. The list's observer keeps the section helper, the adapter and the empty view in
 * step. SelectionModel drives select mode and the bottom bar items. Actions that need a writable
 * folder park their task in pendingItem and finish through retryPendingAction.
 */
package app.download;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.tuyafeng.support.widget.TYFActionBar;

import lib.support.download.TaskManager;
import lib.support.download.TaskManagers;
import lib.support.download.listener.TaskListener;
import lib.support.download.listener.TaskManagerListener;
import lib.support.download.model.entity.Task;
import base.kit.download.data.task.TaskStatus;
import lib.support.download.util.FileNames;
import lib.support.download.util.MimeTypes;
import lib.support.core.text.UrlCodec;
import lib.common.ui.builder.ViewBuilder;
import lib.support.ui.common.BundleBuilder;
import lib.support.ui.dialog.AlertDialogBuilder;
import lib.ui.kit.list.SectionInfo;
import lib.ui.kit.list.decoration.StickyHeaderDecoration;
import lib.ui.kit.selection.SelectionModel;
import lib.support.ui.util.ColorUtils;
import lib.support.ui.util.DialogUtils;
import lib.support.ui.util.DimenUtils2;
import lib.support.ui.util.ViewIds;
import lib.common.ui.widget.BottomActionBar;
import lib.support.ui.widget.FilterBar;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import timber.log.Timber;

import h.a.w.m.BaseFragment3;
import app.main.common.list.ListObserver;
import app.main.common.list.ObservableList;
import app.browser.common.rx.AutoDisposeUtils;
import app.main.common.section.SectionHeaderDecoration;
import app.main.common.section.SectionHeaderHelper;
import lib.ui.kit.util.DimenUtils;
import app.links.ActionBarHelper;
import app.links.FileOpener;
import app.links.IntentFactory;
import app.main.common.util.PermissionGuard;
import app.links.PermissionHelper;
import app.links.ViewUtils;
import h.a.pdf.PdfFragment;
import app.browser.di.AppServices;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Task progress and state callbacks both end in notifyItemUpdated. TaskManager listeners are
 * attached only between onResume and onPause, and DownloadHelper is registered from onViewCreated
 * to onDestroyView.
 */
public class FileBrowserFragment extends BaseFragment3 implements TaskListener, TaskManagerListener {

    public RadioGroup filterGroup;
    public RecyclerView recyclerView;
    public View emptyView;
    public SelectionModel selectionState;
    public DownloadHelper downloadHelper;
    public DownloadAdapter listAdapter;
    /**
     * Backing list. The adapter is built over its getItems() list, so changes go through this
     * object, and its observer then notifies the adapter.
     */
    public ObservableList<Task> itemList;
    public BottomActionBar actionBar;
    public BottomActionBar.ActionItem newFolderItem;
    public BottomActionBar.ActionItem addLinkItem;
    public BottomActionBar.ActionItem sortItem;
    public BottomActionBar.ActionItem selectItem;
    /**
     * Current type filter. 0 passes every item; any other value is compared with the result of
     * classifyFileType.
     */
    public int filterType = 0;
    public String rootPath;
    /**
     * Tracks which positions start a time section. The list observer feeds it and the sticky
     * header decoration reads it.
     */
    public final SectionHeaderHelper decorations = new SectionHeaderHelper();
    public TaskManager taskManager;
    /**
     * In select mode, back only leaves select mode; otherwise the press goes on to the activity.
     */
    public final OnBackPressedCallback backPressCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            if (selectionState.isSelectMode()) {
                selectionState.setSelectMode(false);
            } else {
                // The callback disables itself first, because the activity's onBackPressed
                // dispatches to enabled callbacks and would otherwise call this one again.
                setEnabled(false);
                FileBrowserFragment.this.requireActivity().onBackPressed();
            }
        }
    };
    /**
     * Task waiting for storage access. It is set just before a permission request or folder picker
     * launches, and retryPendingAction consumes it.
     */
    public Task pendingItem = null;
    /**
     * Created during construction because activity result launchers must be registered before the
     * fragment starts. The permission result goes straight to retryPendingAction, and the folder
     * picker reaches it through onFolderPicked.
     */
    public final ActivityResultLauncher<String> storagePermissionLauncher = 
        PermissionHelper.requestPermission(this, () -> retryPendingAction());
    public final ActivityResultLauncher<Uri> documentPicker = 
        registerForActivityResult(new ActivityResultContracts.OpenDocumentTree(),
            uri -> onFolderPicked(uri));

    /**
     * Sets only the draggable flag; isDraggable reads it back and defaults to true.
     */
    public static Bundle createArgs(boolean isDraggable) {
        Bundle args = new Bundle();
        args.putBoolean("draggable", isDraggable);
        return args;
    }

    /** Opens with the Add link dialog filled in for a download a page started: its link and the name it gives. */
    public static Bundle createArgs(String url, String contentDisposition, String mimeType) {
        Bundle args = createArgs(true);
        args.putString("url", url);
        args.putString("name", FileNames.guessFileName(url, contentDisposition, mimeType));
        return args;
    }

    @Override
    public boolean isDraggable() {
        // Without arguments, or without the key, the fragment counts as draggable.
        if (getArguments() != null) {
            return getArguments().getBoolean("draggable", true);
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        // The filters sit in a 36dp horizontal scroll view with hidden scroll bars, so options
        // wider than the screen scroll sideways.
        HorizontalScrollView filterScroll = (HorizontalScrollView) new ViewBuilder<>(new HorizontalScrollView(requireContext()),
            new FrameLayout.LayoutParams(-1, DimenUtils2.dp(requireContext(), 36.0F)))
            .configure(v -> {
                v.setHorizontalScrollBarEnabled(false);
                v.setVerticalScrollBarEnabled(false);
            })
            .build();

        filterGroup = (RadioGroup) new ViewBuilder<>(new FilterBar(requireContext()),
            new FrameLayout.LayoutParams(-1, -1))
            .setPadding(DimenUtils2.dp(requireContext(), 12.0F))
            .setOrientation(1, 2)
            .configure(rg -> setupFilters(rg))
            .build();

        recyclerView = (RecyclerView) new ViewBuilder<>(new RecyclerView(requireContext()),
            new FrameLayout.LayoutParams(-1, -1))
            .setMinHeight(DimenUtils2.dp(requireContext(), 36.0F))
            .setMinWidth(DimenUtils2.dp(requireContext(), 48.0F))
            .build();

        // The empty text is centered and starts hidden; setListVisible swaps it with the list.
        emptyView = new ViewBuilder<>(new TextView(requireContext()),
            new FrameLayout.LayoutParams(-2, -2))
            .setMinHeight(DimenUtils2.dp(requireContext(), 36.0F))
            .setMinWidth(DimenUtils2.dp(requireContext(), 48.0F))
            .setGravity(17)
            .configure(tv -> styleEmptyView(tv))
            .build();

        // The action bar fills the width, is 48dp high and is pinned to the bottom of the frame by
        // its gravity.
        actionBar = (BottomActionBar) new ViewBuilder<>(new BottomActionBar(requireContext()),
            new FrameLayout.LayoutParams(-1, DimenUtils2.dp(requireContext(), 48.0F)))
            .setGravity(80)
            .configure(tb -> setupToolbarItems(tb))
            .build();

        ViewBuilder<FrameLayout> container = new ViewBuilder<>(
            new FrameLayout(requireContext()),
            new FrameLayout.LayoutParams(-1, -1));
        FrameLayout frame = (FrameLayout) container.build();

        // A FrameLayout draws its children in the order they are added, so the empty view and the
        // action bar are drawn over the list.
        filterScroll.addView(filterGroup);
        frame.addView(filterScroll);
        frame.addView(recyclerView);
        frame.addView(emptyView);
        frame.addView(actionBar);
        return frame;
    }

    @Override
    public void onSetupActionBar(TYFActionBar actionBar) {
        super.onSetupActionBar(actionBar);
        ActionBarHelper.setTitle(actionBar, getString(2131755030));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Added with the view lifecycle owner, so the callback is removed when the view is
        // destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backPressCallback);
        filterGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each filter button selects one file type as returned by classifyFileType
                int newFilterType = FileBrowserFragment.getFilterType(FileBrowserFragment.this);
                if (checkedId == 2131296321) {
                    newFilterType = 0;
                } else if (checkedId == 2131296322) {
                    newFilterType = 3;
                } else if (checkedId == 2131296323) {
                    newFilterType = 5;
                } else if (checkedId == 2131296325) {
                    newFilterType = 6;
                } else if (checkedId == 2131296326) {
                    newFilterType = 7;
                } else if (checkedId == 2131296328) {
                    newFilterType = 2;
                } else if (checkedId == 2131296327) {
                    newFilterType = 8;
                } else if (checkedId == 2131296324) {
                    newFilterType = 1;
                }
                // Reloads only on a real change. addLink relies on check() firing this listener to
                // reload after it switches to the default filter.
                if (newFilterType != FileBrowserFragment.getFilterType(FileBrowserFragment.this)) {
                    FileBrowserFragment.setFilterType(FileBrowserFragment.this, newFilterType);
                    FileBrowserFragment.refreshList(FileBrowserFragment.this);
                }
            }
        });
        // DownloadHelper reports completions and changes through DownloadListenerImpl.
        downloadHelper = new DownloadHelper(requireContext(), new DownloadListenerImpl());
        downloadHelper.register(requireContext());
        taskManager = TaskManagers.create(requireContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        ViewUtils.setupRecycler(recyclerView);

        SimpleItemAnimator animator = new DefaultItemAnimator();
        // With change animations off, the frequent notifyItemChanged calls from progress updates
        // redraw rows in place instead of cross-fading them.
        animator.setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(animator);

        decorations.addDecoration(new SectionHeaderDecoration(requireContext()));
        // Headers are drawn from the sections that SectionHeaderHelper builds from item times.
        StickyHeaderDecoration headerDecoration = new StickyHeaderDecoration(requireContext(), decorations::getSection);
        headerDecoration.setHeaderColor(ColorUtils.getColor(requireContext(), 2130968584));
        recyclerView.addItemDecoration(headerDecoration);

        // The list and the selection model must exist before the adapter is built over
        // itemList.getItems() and before the selection listener can fire.
        itemList = new ObservableList<>();
        selectionState = new SelectionModel();
        selectionState.setListener(new SelectionModel.SelectionListener() {
            @Override
            public void onCountChanged(int count) {
                // All selected means the count equals a non-zero row count. For example, 5 rows
                // with 5 selected picks the first title, and 5 rows with 4 selected picks the
                // second. An empty adapter never counts as all selected.
                boolean allSelected = FileBrowserFragment.getListAdapter(FileBrowserFragment.this).getItemCount() > 0 && 
                                      FileBrowserFragment.getListAdapter(FileBrowserFragment.this).getItemCount() == count;
                BottomActionBar.ActionItem sortItem_local = FileBrowserFragment.getSortItem(FileBrowserFragment.this);
                sortItem_local.setTitle(allSelected
                    ? FileBrowserFragment.this.getString(2131755137)
                    : FileBrowserFragment.this.getString(2131755579));

                BottomActionBar.ActionItem newFolderItem_local = FileBrowserFragment.getNewFolderItem(FileBrowserFragment.this);
                // The item is dimmed and not highlighted while nothing is selected. With a
                // selection, its title becomes a formatted string; 3 selected formats that string
                // with 3.
                newFolderItem_local.setDimmed(count <= 0);
                newFolderItem_local.setHighlighted(count > 0);
                newFolderItem_local.setTitle(count == 0
                    ? FileBrowserFragment.this.getString(2131755026)
                    : FileBrowserFragment.this.getString(2131755208, count));

                BottomActionBar actionBar = FileBrowserFragment.getActionBar(FileBrowserFragment.this);
                // Only these two items are pushed to the bar so it redraws them.
                actionBar.updateItems(FileBrowserFragment.getSortItem(FileBrowserFragment.this), FileBrowserFragment.getNewFolderItem(FileBrowserFragment.this));
            }

            @Override
            public void onModeChanged(boolean active) {
                // Entering or leaving select mode rebinds every row and updates the bar through
                // applyLayoutState. On entering, the count-based titles are refreshed at once.
                FileBrowserFragment.getListAdapter(FileBrowserFragment.this).setSelectionMode(active);
                FileBrowserFragment.getListAdapter(FileBrowserFragment.this).notifyDataSetChanged();
                FileBrowserFragment.setSelectMode(FileBrowserFragment.this, active);
                if (active) {
                    onCountChanged(FileBrowserFragment.getSelectionState(FileBrowserFragment.this).getSelectedCount());
                }
            }
        });

        listAdapter = new DownloadAdapter(itemList.getItems());
        listAdapter.setItemClickListener((v, position) -> onItemClick(v, position));
        listAdapter.setItemLongClickListener((v, position) -> onItemLongClick(v, position));
        listAdapter.setTaskClickListener((v, task) -> onItemAction(v, task));
        listAdapter.setSelectionFilter((position, task) -> isItemSelectable(position, task));
        recyclerView.setAdapter(listAdapter);
        // The observer is attached before the first load so that the load result reaches the
        // adapter and the section helper.
        observeItems();
        reloadItemsState();

        rootPath = AppServices.getInstance().getRootPath();
        actionBar.setOnActionClickListener((v, item) -> onToolbarAction(v, item));
        // The dialog is prefilled from createArgs only on first creation, so a recreated fragment
        // does not open it again.
        if (savedInstanceState == null && getArguments() != null && getArguments().getString("url") != null) {
            showAddLinkDialog(getArguments().getString("url"), getArguments().getString("name"));
        }
    }

    /**
     * In select mode a tap toggles the row and rebinds it. Otherwise the tap opens the file
     * directly, without a chooser.
     */
    private void onItemClick(View v, int position) {
        if (selectionState.isSelectMode()) {
            selectionState.toggle(position);
            listAdapter.notifyItemChanged(position);
        } else {
            openItem(itemList.getAt(position), false);
        }
    }

    /**
     * Returning false in select mode leaves the long press unhandled.
     */
    private boolean onItemLongClick(View v, int position) {
        if (selectionState.isSelectMode()) {
            return false;
        } else {
            showItemMenu(v, position);
            return true;
        }
    }

    /**
     * A running task is paused and nothing else happens. Any other task is resumed, unless
     * resolving its file Uri stops it first.
     */
    private void onItemAction(View v, Task item) {
        if (TaskStatus.isInProgress(item.getStatus())) {
            DownloadCommands.pause(requireContext(), item.getId());
            return;
        }
        
        // Outcomes used here: 1 means the task changed and is saved before resuming, 2 shows an
        // error and stops, and 3 asks for storage access and stops. Any other value resumes
        // without saving.
        int resolveResult = TaskUtils.resolveFileUri(requireContext(), item, rootPath);
        if (resolveResult == 1) {
            taskManager.save(item);
        } else if (resolveResult == 2) {
            DialogUtils.showMessage(requireContext(), 2131755248);
            return;
        } else if (resolveResult == 3) {
            requestStorageAccess(item);
            return;
        }
        DownloadCommands.resume(requireContext(), item.getId());
    }

    /**
     * Only the position is consulted; the task argument is ignored.
     */
    private boolean isItemSelectable(int position, Task item) {
        return selectionState.isSelectable(position);
    }

    private void onToolbarAction(View v, BottomActionBar.ActionItem item) {
        int id = item.getId();
        // Add link opens with the URL field prefilled with the https scheme and an empty name.
        if (id == 2131296416) {
            showAddLinkDialog("https://", "");
        } else if (id == 2131296418) {
            selectionState.setSelectMode(!selectionState.isSelectMode());
        } else if (id == 2131296423) {
            // This item selects every row, or clears them all when every row is already selected.
            // With 4 rows and 4 selected it deselects 0..4; with 2 selected it selects all 4.
            // Nothing happens on an empty list.
            int totalCount = listAdapter.getItemCount();
            if (totalCount == 0) return;
            int adjustedTotal = totalCount + 0;
            if (adjustedTotal == selectionState.getSelectedCount()) {
                selectionState.deselectRange(0, totalCount);
            } else {
                selectionState.selectRange(0, totalCount);
            }
            listAdapter.notifyItemRangeChanged(0, adjustedTotal);
        } else if (id == 2131296417) {
            showNewFolderDialog();
        }
    }

    /**
     * Static accessors that the anonymous listener classes in this fragment use to reach its
     * fields and methods.
     */
    public static SelectionModel getSelectionState(FileBrowserFragment f) { return f.selectionState; }
    public static int getFilterType(FileBrowserFragment f) { return f.filterType; }
    /**
     * A true show hides the list and shows the empty text; see setListVisible.
     */
    public static void setEmptyState(FileBrowserFragment f, boolean show) { f.setListVisible(show); }
    public static int setFilterType(FileBrowserFragment f, int type) { f.filterType = type; return type; }
    public static ObservableList<Task> getListModel(FileBrowserFragment f) { return f.itemList; }
    public static void refreshList(FileBrowserFragment f) { f.reloadItemsState(); }
    public static void scrollToId(FileBrowserFragment f, long id) { f.scrollToItem(id); }
    public static DownloadAdapter getListAdapter(FileBrowserFragment f) { return f.listAdapter; }
    public static void setSelectMode(FileBrowserFragment f, boolean mode) { f.applyLayoutState(mode); }
    public static BottomActionBar.ActionItem getSortItem(FileBrowserFragment f) { return f.sortItem; }
    public static BottomActionBar.ActionItem getNewFolderItem(FileBrowserFragment f) { return f.newFolderItem; }
    public static BottomActionBar getActionBar(FileBrowserFragment f) { return f.actionBar; }
    public static SectionHeaderHelper getSectionHelper(FileBrowserFragment f) { return f.decorations; }

    /**
     * Runs on OK in the rename dialog.
     */
    private void renameItem(Task item, View dialog, AlertDialogBuilder.CheckedResult result) {
        // At least one dialog value is required; the first one is the new name.
        if (ColorUtils.isShorterThan(result.values, 1)) return;
        String newName = result.values[0];
        // The comparison ignores case, so renaming a.txt to A.TXT does nothing.
        if (item.getName().equalsIgnoreCase(newName)) return;

        // 46 is the '.' character. A dot at index 0 is not treated as starting an extension. A
        // name with no usable dot leaves newMime null, so the stored MIME type is kept.
        int dotIndex = newName.lastIndexOf(46);
        String newMime = null;
        if (dotIndex > 0) {
            String ext = newName.substring(dotIndex + 1);
            // An unknown extension falls back to the task's current MIME type.
            newMime = MimeTypes.fromExtension(ext, item.getMimeType());
        }
        // A final copy for the lambdas below. The file work runs on the IO scheduler. applyRename
        // runs on the main thread, and only when resolveTargetUri returns a Uri, because a null
        // from fromCallable completes the Maybe without a value. Errors are only logged.
        final String finalMime = newMime;

        // The rename may fail and yield no Uri, so a Maybe is used here
        Maybe.fromCallable(() -> resolveTargetUri(item, newName, finalMime))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .to(AutoDisposeUtils.bindTo(getViewLifecycleOwner()))
        .subscribe(updatedUri -> applyRename(item, finalMime, updatedUri), Timber::d);
    }

    /**
     * Runs on OK in the dialog from showNewFolderDialog. The work runs on an IO thread. Each
     * selected id is looked up in the adapter and passed to handleItem. deleteFiles is true for
     * tasks that are not editable, or when the dialog checkbox was ticked.
     */
    private void createFolder(View dialog, AlertDialogBuilder.CheckedResult result) {
        Single.fromCallable(() -> {
            int[] selectedIds = selectionState.getSelectedIds(true);
            int[] result_ = new int[selectedIds.length];
            int count = 0;
            for (int id : selectedIds) {
                Task item = listAdapter.getTask(id);
                if (handleItem(item, !TaskStatus.isEditable(item.getStatus()) || result.checked)) {
                    result_[count++] = id;
                }
            }
            // Keeps only the handled ids; 3 selected with 2 handled gives a 2-element array.
            return Arrays.copyOf(result_, count);
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .to(AutoDisposeUtils.bindTo(getViewLifecycleOwner()))
        .subscribe(ids -> {
            // The handled entries are removed on the main thread, where the list observer updates
            // the adapter and the sections.
            for (int id : ids) {
                itemList.removeAt(id);
            }
            // Leaving select mode also rebinds the rows and restores the bar through the selection
            // listener.
            selectionState.setSelectMode(false);
        }, Timber::d);
    }

    /**
     * Runs on OK in confirmDelete. If the task's file exists it is deleted. If that delete fails
     * and the task is not already in rootPath, the task moves to rootPath and carries on. A failed
     * delete inside rootPath stops everything.
     */
    private void importItem(Task item, View dialog, AlertDialogBuilder.CheckedResult result) {
        boolean ok = true;
        if (FileOpener.exists(requireContext(), item.getUri())) {
            boolean deleted = FileOpener.delete(requireContext(), item.getUri());
            if (!deleted && !rootPath.equals(item.getParentPath())) {
                item.setParentPath(rootPath);
            } else {
                ok = deleted;
            }
        }
        if (ok) {
            // The task's Uri is then resolved again. An outcome of 2 or 3 stops here, as in
            // onItemAction. Any other value saves the task and starts a fresh download.
            int resolveResult = TaskUtils.resolveFileUri(requireContext(), item, rootPath);
            if (resolveResult == 2) {
                DialogUtils.showMessage(requireContext(), 2131755248);
                return;
            } else if (resolveResult == 3) {
                requestStorageAccess(item);
                return;
            }
            taskManager.save(item);
            DownloadCommands.redownload(requireContext(), item.getId());
        }
    }

    /**
     * Called from showItemDetails. When isImport is false, files are always deleted; when it is
     * true, the checkbox decides. handleItem runs on an IO thread.
     */
    private void performItemOperation(boolean isImport, Task item, int position, View dialog, AlertDialogBuilder.CheckedResult result) {
        boolean deleteFiles = !isImport || result.checked;
        Single.fromCallable(() -> handleItem(item, deleteFiles))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .to(AutoDisposeUtils.bindTo(getViewLifecycleOwner()))
        .subscribe(removed -> notifyItemResult(position, removed), Timber::d);
    }

    /**
     * The row is removed only when handleItem reported success; otherwise the list is left as it
     * is.
     */
    private void notifyItemResult(int position, Boolean removed) {
        if (removed) {
            itemList.removeAt(position);
        }
    }

    /**
     * Builds the options in display order and checks the first one, which the change listener maps
     * to type 0. The check happens while the view is being built, before onViewCreated sets the
     * listener, so it does not trigger a reload.
     */
    private void setupFilters(FilterBar group) {
        List<FilterBar.Option> filters = new ArrayList<>();
        filters.add(new FilterBar.Option(2131296321, getString(2131755250)));
        filters.add(new FilterBar.Option(2131296325, getString(2131755254)));
        filters.add(new FilterBar.Option(2131296323, getString(2131755252)));
        filters.add(new FilterBar.Option(2131296322, getString(2131755251)));
        filters.add(new FilterBar.Option(2131296326, getString(2131755255)));
        filters.add(new FilterBar.Option(2131296328, getString(2131755257)));
        filters.add(new FilterBar.Option(2131296324, getString(2131755253)));
        filters.add(new FilterBar.Option(2131296327, getString(2131755256)));
        group.setFilters(filters);
        group.check(2131296321);
    }

    /**
     * Starts with visibility 8 (GONE); setListVisible shows it when the list is empty.
     */
    private void styleEmptyView(TextView tv) {
        ViewUtils.resetView(tv);
        tv.setTextSize(0, DimenUtils.getListTextSize(requireContext()));
        tv.setTextColor(ColorUtils.getColor(requireContext(), 2130968610));
        tv.setVisibility(8);
    }

    /**
     * onToolbarAction dispatches on the ids created here. The select item goes to the trailing
     * slot. The new-folder item starts dimmed until onCountChanged sees a selection.
     */
    private void setupToolbarItems(BottomActionBar tb) {
        addLinkItem = new BottomActionBar.ActionItem(2131296416, getString(2131755041));
        sortItem = new BottomActionBar.ActionItem(2131296423, getString(2131755579));
        sortItem.setEnabled(true);
        newFolderItem = new BottomActionBar.ActionItem(2131296417, getString(2131755026));
        newFolderItem.setShowAsAction(true);
        newFolderItem.setDimmed(true);
        newFolderItem.setEnabled(true);
        selectItem = new BottomActionBar.ActionItem(2131296418, getString(2131755031));
        
        tb.addItem(addLinkItem);
        tb.addItem(sortItem);
        tb.addItem(newFolderItem);
        tb.addTrailingItem(selectItem);
    }

    /**
     * Runs on an IO thread from reloadItemsState. It merges three sources: TaskManager tasks,
     * files listed under DownloadUtils.filesDir, and DownloadHelper entries. It keeps the entries
     * that pass matchesFilter and then sorts them newest first.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private List loadItems() {
        List items2 = new ArrayList();
        items2.addAll(taskManager.getAll());
        items2.addAll(DownloadUtils.listDownloads(requireContext(), DownloadUtils.filesDir));
        items2.addAll(downloadHelper.queryAll());

        List filtered = new ArrayList();
        Iterator it = items2.iterator();
        while (it.hasNext()) {
            Object item = it.next();
            if (matchesFilter((Task) item)) {
                filtered.add(item);
            }
        }
        Collections.sort(filtered, (Comparator<Task>) (a, b) -> {
            // Sorts by time descending, then by id descending on ties. For times 200 and 100, the
            // 200 item comes first; for two items at time 100 with ids 7 and 3, id 7 comes first.
            // The long difference is turned into -1, 0 or 1 rather than cast to int.
            long diff = b.getTime() - a.getTime();
            if (diff == 0) {
                diff = b.getId() - a.getId();
            }
            return diff > 0 ? 1 : (diff < 0 ? -1 : 0);
        });
        return filtered;
    }

    /**
     * Each list change updates the section helper first, then the adapter, then the empty state,
     * so the sticky headers match the rows being drawn.
     */
    public final void observeItems() {
        itemList.setObserver(new ListObserver<Task>() {
            @Override
            public void onLoaded(List<Task> data) {
                // Section boundaries are rebuilt from item times multiplied by 1000.
                FileBrowserFragment.getSectionHelper(FileBrowserFragment.this).setItems(data, 
                    item -> item.getTime() * 1000L);
                FileBrowserFragment.getListAdapter(FileBrowserFragment.this).notifyDataSetChanged();
                FileBrowserFragment.setEmptyState(FileBrowserFragment.this, data.isEmpty());
            }

            @Override
            public void onInserted(int index, Task item) {
                FileBrowserFragment.getSectionHelper(FileBrowserFragment.this).addSection(item.getTime() * 1000L);
                FileBrowserFragment.getListAdapter(FileBrowserFragment.this).notifyItemInserted(index);
                FileBrowserFragment.setEmptyState(FileBrowserFragment.this, false);
            }

            @Override
            public void onRemoved(int index, Task item) {
                // The section is read before removeSection discards it. If the removed row started
                // a section, the row above is notified with a FALSE payload.
                SectionInfo section = FileBrowserFragment.getSectionHelper(FileBrowserFragment.this).getSection(index);
                FileBrowserFragment.getSectionHelper(FileBrowserFragment.this).removeSection(index);
                FileBrowserFragment.getListAdapter(FileBrowserFragment.this).notifyItemRemoved(index);
                if (section.isStart()) {
                    FileBrowserFragment.getListAdapter(FileBrowserFragment.this).notifyItemChanged(index - 1, Boolean.FALSE);
                }
                // The empty state follows the list after a removal, so deleting the last row shows
                // the empty text.
                FileBrowserFragment.setEmptyState(FileBrowserFragment.this, FileBrowserFragment.getListModel(FileBrowserFragment.this).isEmpty());
            }

            @Override
            public void onChanged(int index, Task item, Object payload) {
                // The payload is passed through unchanged. notifyItemUpdated sends 1 for progress
                // updates and null for full rebinds.
                FileBrowserFragment.getListAdapter(FileBrowserFragment.this).notifyItemChanged(index, payload);
            }
        });
    }

    /**
     * Loading runs on the IO scheduler and the result is applied on the main thread. The
     * subscription is bound to the view lifecycle owner, and load errors are only logged.
     */
    public final void reloadItemsState() {
        Single.fromCallable(() -> loadItems())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(AutoDisposeUtils.bindTo(getViewLifecycleOwner()))
            .subscribe(items -> updateItems(items), Timber::d);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private void updateItems(List items) {
        // Select mode survives a reload only if the new list has items. When it survives, every
        // old position is deselected, so no selection carries over to the new rows.
        selectionState.setSelectMode(selectionState.isSelectMode() && !items.isEmpty());
        if (selectionState.isSelectMode()) {
            selectionState.deselectRange(0, itemList.getItems().size());
        }
        // setItems reports through onLoaded, which rebinds the whole adapter and recomputes the
        // sections.
        itemList.setItems(items);
    }

    /**
     * A true argument hides the list (8 is GONE) and shows the empty text (0 is VISIBLE); false
     * does the reverse. It returns early when the list is already in the requested state. On an
     * empty list the filter bar is hidden only under type 0, so an empty result under another
     * filter still shows the filters to switch back.
     */
    public final void setListVisible(boolean listVisible) {
        if (listVisible == (recyclerView.getVisibility() == 8)) return;
        // Select is dimmed while the list is hidden.
        selectItem.setDimmed(listVisible);
        actionBar.showItem(selectItem);
        if (listVisible) {
            recyclerView.setVisibility(8);
            emptyView.setVisibility(0);
            if (filterType == 0) filterGroup.setVisibility(8);
        } else {
            recyclerView.setVisibility(0);
            emptyView.setVisibility(8);
            filterGroup.setVisibility(0);
        }
    }

    /**
     * Called whenever select mode changes. The select item's title switches. The sort and
     * new-folder items are enabled only outside select mode, and the add-link item only inside it.
     * All four are then pushed to the bar.
     */
    public final void applyLayoutState(boolean selectMode) {
        selectItem.setTitle(getString(selectMode ? 2131755241 : 2131755031));
        sortItem.setEnabled(!selectMode);
        newFolderItem.setEnabled(!selectMode);
        addLinkItem.setEnabled(selectMode);
        actionBar.updateItems(selectItem, sortItem, newFolderItem, addLinkItem);
    }

    /**
     * Removes one entry and reports whether it counts as handled. A FileItem is only checked with
     * DownloadUtils.canOpen. A DownloadItem is removed from DownloadHelper, with its files when
     * deleteFiles is set, and always counts as handled. Any other task is removed from
     * TaskManager. Callers run this on IO threads.
     */
    public final boolean handleItem(Task item, boolean deleteFiles) {
        boolean handled;
        boolean isDownloadItem = item instanceof DownloadItem;
        if (item instanceof FileItem) {
            handled = DownloadUtils.canOpen(requireContext(), item);
        } else if (isDownloadItem) {
            downloadHelper.removeDownload(item.getId(), deleteFiles);
            handled = true;
        } else {
            // The result of remove decides both the follow-up work and the return value.
            boolean hasPermission = taskManager.remove(item.getId());
            if (hasPermission) {
                if (deleteFiles) {
                    FileOpener.delete(requireContext(), item.getUri());
                }
                final DownloadNotifier notifier = DownloadNotifier.getInstance(requireContext());
                // View.postDelayed runs the cancel on the main thread 500 ms later; the null check
                // covers a missing notifier.
                recyclerView.postDelayed(() -> {
                    if (notifier != null) {
                        notifier.cancel(item.getId());
                    }
                }, 500L);
            }
            handled = hasPermission;
        }
        return handled;
    }

    /**
     * Below API 24, PermissionGuard must pass with code 0; otherwise it makes its request and
     * nothing opens. Only editable tasks whose file exists are opened. The view intent is started
     * directly, or through a chooser titled with the file name when isSaveAs is set.
     */
    public final void openItem(final Task item, final boolean isSaveAs) {
        if (Build.VERSION.SDK_INT < 24 && !PermissionGuard.checkAndRequest(this, 0)) {
            return;
        }
        if (item == null || !TaskStatus.isEditable(item.getStatus())) {
            return;
        }
        if (!FileOpener.exists(requireContext(), item.getUri())) {
            DialogUtils.showMessage(requireContext(), 2131755309);
            return;
        }
        try {
            Intent intent = IntentFactory.createViewIntent(item);
            if (isSaveAs) {
                requireContext().startActivity(Intent.createChooser(intent, item.getName()));
            } else {
                requireContext().startActivity(intent);
            }
            return;
        } catch (Exception e) {
        }
        // Reached only when starting the intent threw; the exception itself is dropped. A PDF on
        // API 21 or later then opens in PdfFragment with its Uri string and name. Anything else
        // shows a message.
        if (Build.VERSION.SDK_INT >= 21 && 
            "application/pdf".equals(item.getMimeType())) {
            ViewIds.navigate(this, PdfFragment.class,
                BundleBuilder.create()
                    .put("pdfPath", item.getUri().toString())
                    .put("pdfName", item.getName())
                    .build());
            return;
        }
        DialogUtils.showMessage(requireContext(), 2131755477);
    }

    /**
     * Returns the current Uri when the file already has the requested name. Returns a new Uri in
     * the same parent path when renameTo succeeds. Returns null otherwise, which leaves
     * renameItem's Maybe empty.
     */
    private Uri resolveTargetUri(Task item, String displayName, String mime) {
        if (FileOpener.hasName(requireContext(), item.getUri(), displayName)) {
            return item.getUri();
        }
        Uri uri = FileOpener.buildUri(requireContext(), item.getParentPath(), displayName, mime);
        if (FileOpener.renameTo(requireContext(), item.getUri(), uri)) {
            return uri;
        }
        return null;
    }

    /**
     * The stored name is re-read from the Uri, so the task holds the name the storage reports. A
     * null MIME keeps the old type. The task is saved and its row rebound fully, with a null
     * payload.
     */
    private void applyRename(Task item, String mimeType, Uri uri) {
        item.setName(FileOpener.getDisplayName(requireContext(), uri));
        if (mimeType != null) {
            item.setMimeType(mimeType);
        }
        item.setUri(uri);
        taskManager.save(item);
        notifyItemUpdated(item, false);
    }

    /**
     * Runs on OK in the add-link dialog; field 0 is the URL and field 1 is the name. Only http
     * links that pass UrlCodec.isValid are accepted; anything else shows a message.
     */
    private void addLink(View dialog, AlertDialogBuilder.CheckedResult result) {
        String[] values = result.values;
        String url;
        String name;
        String mime;
        if (values == null || values.length < 2) {
            return;
        }
        url = values[0];
        if (UrlCodec.isHttp(url) && UrlCodec.isValid(url)) {
            name = result.values[1];
            // An empty name is guessed from the URL alone. The name's extension then picks the
            // MIME type, with application/octet-stream when there is no extension or it is
            // unknown. For example, movie.mp4 looks up mp4, while README gets octet-stream.
            if (name == null || name.isEmpty()) {
                name = FileNames.guessFileName(url, null, null);
            }
            int dotIndex = name.lastIndexOf(46);
            if (dotIndex > 0) {
                mime = MimeTypes.fromExtension(name.substring(dotIndex + 1), "application/octet-stream");
            } else {
                mime = "application/octet-stream";
            }
            Task fileItem = new Task();
            fileItem.setName(name);
            fileItem.setParentPath(rootPath);
            fileItem.setUrl(url);
            fileItem.setTemporary(true);
            fileItem.setType(8);
            fileItem.setMimeType(mime);
            fileItem.setIcon(90);
            
            // The new task is resolved against rootPath before it is stored. Outcomes 2 and 3 are
            // handled as in onItemAction, and the task is not inserted in that case.
            int resolveResult = TaskUtils.resolveFileUri(requireContext(), fileItem, rootPath);
            if (resolveResult == 2) {
                DialogUtils.showMessage(requireContext(), 2131755248);
            } else if (resolveResult == 3) {
                requestStorageAccess(fileItem);
            } else {
                // insert returns the new id. A value of 0 or less means the task was not stored,
                // and then nothing is resumed or shown.
                long id = taskManager.insert(fileItem);
                fileItem.setId(id);
                if (id > 0) {
                    DownloadCommands.resume(requireContext(), id);
                    // Under the default filter, the task is inserted at the top directly.
                    // Otherwise, checking the default filter fires the change listener, which
                    // reloads the list including the new task.
                    if (filterGroup.getCheckedRadioButtonId() == 2131296321) {
                        itemList.insertAt(0, fileItem);
                    } else {
                        filterGroup.check(2131296321);
                    }
                    recyclerView.scrollToPosition(0);
                }
            }
        } else {
            DialogUtils.showMessage(requireContext(), 2131755138);
        }
    }

    /**
     * PermissionGuard must pass with code 2. The folder location is opened only when no app can
     * view the file and a location is recorded; in every other case nothing happens after the
     * check.
     */
    public final void shareItem(int position) {
        if (!PermissionGuard.checkAndRequest(this, 2)) {
            return;
        }
        Task item = itemList.getAt(position);
        if (!IntentFactory.canView(requireContext(), item.getUri(), item.getMimeType()) && 
            item.getLocation() != null && !item.getLocation().isEmpty()) {
            IntentFactory.openFolder(requireContext(), item.getLocation());
        }
    }

    /**
     * Type 0 passes everything. Otherwise the text after the last dot is lowercased and mapped to
     * a MIME type with an empty default, and both are classified. Under type 1, Track.MP3 gives
     * ext mp3 and passes if the lookup returns an audio type. A name like .nomedia has its only
     * dot at index 0, so it gets class 8.
     */
    public final boolean matchesFilter(Task item) {
        int type = this.filterType;
        if (type == 0) {
            return true;
        }
        int lastDotIndex = item.getName().lastIndexOf(46);
        String ext = "";
        String mimeType = "";
        if (lastDotIndex > 0) {
            ext = item.getName().substring(lastDotIndex + 1).toLowerCase(Locale.ROOT);
            mimeType = MimeTypes.fromExtension(ext, "");
        }
        int itemFilterType = classifyFileType(ext, mimeType);
        return this.filterType == itemFilterType;
    }

    /**
     * Checks MIME prefixes first (audio 1, video 2, image 7), then apk or xapk (3), then a text
     * MIME type or a listed document extension (6), then a listed archive extension (5).
     * Everything else gets 8, as do inputs where both values are empty.
     */
    public final int classifyFileType(String ext, String mimeType) {
        if (TextUtils.isEmpty(ext) && TextUtils.isEmpty(mimeType)) {
            return 8;
        }
        if (mimeType.startsWith("audio/")) {
            return 1;
        }
        if (mimeType.startsWith("video/")) {
            return 2;
        }
        if (mimeType.startsWith("image/")) {
            return 7;
        }
        if (ext.equals("apk") || ext.equals("xapk")) {
            return 3;
        }
        // The lists are comma-delimited and the extension is wrapped in commas, so only whole
        // entries match. z matches ",z," but ip does not match inside zip. A name like a.tar.gz
        // yields gz, which neither list holds.
        if (mimeType.startsWith("text/") || (!ext.isEmpty() && 
            ",mht,docx,doc,xml,xul,xls,xlsx,json,jsonld,epub,js,pdf,ppt,pptx,ts,azw,rtf,odp,ods,odt,sh,php,py,".contains("," + ext + ","))) {
            return 6;
        }
        if (!ext.isEmpty() && ",zip,gzip,tar,rar,7z,z,tgz,gtar,bz,bz2,".contains("," + ext + ",")) {
            return 5;
        }
        return 8;
    }

    /**
     * Linear search. An entry matches only when both its id and its kind (DownloadItem or not)
     * agree, so equal ids from the two sources stay apart. Returns -1 when nothing matches.
     */
    public final int indexOfItem(long id, boolean isDownloadItem) {
        List<Task> items = itemList.getItems();
        int size = items.size();
        for (int i = 0; i < size; i++) {
            boolean matches = isDownloadItem == (items.get(i) instanceof DownloadItem);
            if ((matches) && items.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A cancelled picker gives null and changes nothing. Otherwise read and write access to the
     * tree is persisted, the Uri becomes the new root, and rootPath is re-read from AppServices
     * before the pending task is retried.
     */
    private void onFolderPicked(Uri uri) {
        if (uri == null) return;
        if (Build.VERSION.SDK_INT >= 19) {
            requireContext().getContentResolver().takePersistableUriPermission(uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        String newRootPath = uri.toString();
        AppServices.getInstance().setRootPath(newRootPath);
        rootPath = AppServices.getInstance().getRootPath();
        retryPendingAction();
    }

    public final void requestStorageAccess(Task item) {
        pendingItem = null;
        if (rootPath.startsWith("content://")) {
            Uri folderUri = Uri.parse(rootPath);
            AlertDialogBuilder.create(requireContext())
                .setTitle(getString(2131755754))
                .setMessage(getString(2131755432))
                .setPositiveButton(android.R.string.ok,
                    (dialog, result) -> requestOpenDocument(item, folderUri, dialog, result))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
            return;
        }
        if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 29) {
            pendingItem = item;
            try {
                // A failed launch is only logged and leaves pendingItem set.
                storagePermissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
            } catch (Exception ex) {
                Timber.i(ex);
            }
        }
    }

    private void requestOpenDocument(Task item, Uri initialUri, View dialog, AlertDialogBuilder.CheckedResult result) {
        pendingItem = item;
        try {
            documentPicker.launch(initialUri);
        } catch (Exception ex) {
            Timber.i(ex);
        }
    }

    /**
     * Runs after a permission result or a picked folder, and resolves the parked task against the
     * current rootPath. An outcome of 2 shows an error and 3 returns silently; both keep
     * pendingItem. An outcome of 1 saves the task first. After that, as for any other value, the
     * download resumes and pendingItem is cleared.
     */
    public final void retryPendingAction() {
        if (pendingItem == null) return;
        int resolveResult = TaskUtils.resolveFileUri(requireContext(), pendingItem, rootPath);
        if (resolveResult == 2) {
            DialogUtils.showMessage(requireContext(), 2131755248);
            return;
        } else if (resolveResult == 3) {
            return;
        } else if (resolveResult == 1) {
            taskManager.save(pendingItem);
        }
        DownloadCommands.resume(requireContext(), pendingItem.getId());
        pendingItem = null;
    }

    @Override
    public void onProgressUpdate(Task task, long total, long loaded) {
        // Progress passes payload 1 to the adapter; the state change below passes none.
        notifyItemUpdated(task, true);
    }

    @Override
    public void onItemMoved(Task item, int oldState, int newState) {
        notifyItemUpdated(item, false);
    }

    /**
     * Does nothing before the view exists. Only entries that are not DownloadItem are searched.
     * The given task object replaces the list entry at that index.
     */
    public final void notifyItemUpdated(Task task, boolean isDownloadOnly) {
        if (task == null || recyclerView == null || listAdapter == null) return;
        int index = indexOfItem(task.getId(), false);
        if (index == -1) return;
        itemList.update(index, task, isDownloadOnly ? Integer.valueOf(1) : null);
    }

    /**
     * Looks the id up among DownloadItem entries only, and goes on only while DownloadHelper still
     * knows the id. The post defers the work to the list view's queue, where scrollToPosition
     * rebinds that row with notifyItemChanged.
     */
    public final void scrollToItem(final long id) {
        if (listAdapter == null || recyclerView == null) return;
        final int index = indexOfItem(id, true);
        if (index == -1) return;
        if (downloadHelper.queryById(id) == null) return;
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                scrollToPosition(index);
            }
        });
    }

    private void scrollToPosition(int position) {
        listAdapter.notifyItemChanged(position);
    }

    /**
     * Field 0 holds the URL and field 1 the name; addLink reads them back in that order.
     */
    public final void showAddLinkDialog(String url, String name) {
        AlertDialogBuilder.create(requireContext())
            .setTitle(2131755041)
            .addField(0, url, 2131755348, 1)
            .addField(1, name, 2131755312, 1)
            .setPositiveButton(2131755029, (dialog, result) -> addLink(dialog, result))
            .setNegativeButton(android.R.string.cancel, null)
            .show();
    }

    /**
     * Only editable tasks can be renamed.
     */
    public final void showRenameDialog(int position) {
        final Task item = itemList.getAt(position);
        if (!TaskStatus.isEditable(item.getStatus())) {
            return;
        }
        AlertDialogBuilder.create(requireContext())
            .setTitle(getString(2131755536))
            .addInput(1, item.getName(), item.getName(), 1)
            .configureInput(1, (editText) -> {
                EditText et = (EditText) editText;
                et.setSelectAllOnFocus(true);
                et.setOnFocusChangeListener((v, hasFocus) -> {
                    if (hasFocus) {
                        String text = et.getText().toString();
                        // When the input gains focus, only the base name is selected if the dot
                        // and the extension after it are shorter than 7 characters. For
                        // photo.jpeg, 10 minus 5 is 5, so photo is selected. For notes.markdown,
                        // 14 minus 5 is 9, so everything is selected.
                        int dot = text.lastIndexOf(".");
                        if (dot != -1 && text.length() - dot < 7) {
                            et.setSelection(0, dot);
                        } else {
                            et.selectAll();
                        }
                    }
                });
            })
            .setPositiveButton(android.R.string.ok, (dialog, result) -> renameItem(item, dialog, result))
            .setNegativeButton(android.R.string.cancel, null)
            .show();
    }

    /**
     * OK runs importItem, which deletes the task's existing file and downloads it again.
     */
    public final void confirmDelete(int position) {
        final Task item = itemList.getAt(position);
        AlertDialogBuilder.create(requireContext())
            .setTitle(2131755051)
            .setMessage(getString(2131755430, item.getName()))
            .setPositiveButton(android.R.string.ok, (dialog, result) -> importItem(item, dialog, result))
            .setNegativeButton(android.R.string.cancel, null)
            .show();
    }

    /**
     * Shown only in select mode with at least one selection. The checkbox state reaches
     * createFolder as result.checked.
     */
    public final void showNewFolderDialog() {
        if (!selectionState.isSelectMode()) return;
        int count = selectionState.getSelectedCount();
        if (count <= 0) return;
        AlertDialogBuilder.create(requireContext())
            .setTitle(2131755026)
            .setMessage(getString(2131755422, count))
            .setCheckbox(getString(2131755418), false)
            .setPositiveButton(android.R.string.ok, (dialog, result) -> createFolder(dialog, result))
            .setNegativeButton(android.R.string.cancel, null)
            .show();
    }

    public final void showItemDetails(final int position) {
        final Task item = itemList.getAt(position);
        // isOngoing is true for editable tasks that are not FileItem. Only then is the checkbox
        // shown (its label is null otherwise), and isOngoing is passed to performItemOperation as
        // isImport.
        final boolean isOngoing = TaskStatus.isEditable(item.getStatus()) && !(item instanceof FileItem);
        AlertDialogBuilder builder = AlertDialogBuilder.create(requireContext())
            .setTitle(2131755026)
            .setMessage(isOngoing ? 2131755419 : 2131755420);
        String checkboxLabel = isOngoing ? getString(2131755418) : null;
        builder.setCheckbox(checkboxLabel, false)
            .setPositiveButton(android.R.string.ok, (dialog, result) -> performItemOperation(isOngoing, item, position, dialog, result))
            .setNegativeButton(android.R.string.cancel, null)
            .show();
    }

    /**
     * Listeners are registered and the list is reloaded every time this runs. onPause removes the same
     * two listeners.
     */
    @Override
    public void onResume() {
        super.onResume();
        taskManager.registerListener(this);
        taskManager.registerManagerListener(this);
        // The reload catches up on task events missed while onPause had the listeners detached.
        reloadItemsState();
    }

    @Override
    public void onPause() {
        taskManager.unregisterListener(this);
        taskManager.unregisterManagerListener(this);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration made in onViewCreated.
        downloadHelper.unregister(requireContext());
        super.onDestroyView();
    }

    public final void showItemMenu(View anchor, final int position) {
        List<AlertDialogBuilder.Item> items = new ArrayList<>();
        final Task item = itemList.getAt(position);
        int status = item.getStatus();
        
        // Open-with (6) and rename (1) appear only for editable tasks.
        if (TaskStatus.isEditable(status)) {
            items.add(new AlertDialogBuilder.Item(6, getString(2131755479)));
            items.add(new AlertDialogBuilder.Item(1, getString(2131755536)));
        }
        // Entry 2 appears only for a task that is not running, is neither DownloadItem nor
        // FileItem, and has a recorded location.
        if (!TaskStatus.isInProgress(status) && !(item instanceof DownloadItem) && !(item instanceof FileItem) ) {
            if (item.getLocation() != null && !item.getLocation().isEmpty()) {
                items.add(new AlertDialogBuilder.Item(2, getString(2131755051)));
            }
        }
        if (item.getLocation() != null && !item.getLocation().isEmpty()) {
            items.add(new AlertDialogBuilder.Item(4, getString(2131755022)));
        }
        // Entries 5 and 3 are always offered, and 4 appears whenever a location is recorded.
        items.add(new AlertDialogBuilder.Item(5, getString(2131755057)));
        items.add(new AlertDialogBuilder.Item(3, getString(2131755026)));

        AlertDialogBuilder.create(requireContext())
            .setItems(items, (parent, v, action, id) -> onPopupAction(position, parent, v, action, id))
            .showAsPopup(anchor);
    }

    /**
     * Dispatches on the id given to each AlertDialogBuilder.Item in showItemMenu, not on the row
     * index within the popup.
     */
    private void onPopupAction(int position, AdapterView popup, View v, int action, long id) {
        switch ((int)id) {
            case 1:
                showRenameDialog(position);
                break;
            case 2:
                confirmDelete(position);
                break;
            case 3:
                showItemDetails(position);
                break;
            case 4:
                showItemInfo(position);
                break;
            case 5:
                shareItem(position);
                break;
            case 6:
                // This case reads the task from the adapter rather than itemList, and opens it
                // through a chooser.
                openItem(listAdapter.getTask(position), true);
                break;
        }
    }

    /**
     * Shows the recorded location as text; nothing happens when no location is recorded.
     */
    public final void showItemInfo(int position) {
        Task item = itemList.getAt(position);
        if (item.getLocation() == null || item.getLocation().isEmpty()) {
            return;
        }
        DialogUtils.showTextDialog(requireContext(), item.getLocation(), getString(2131755768));
    }

    /**
     * Both DownloadHelper events go to scrollToId, which rebinds the matching DownloadItem row if
     * one is listed.
     */
    private class DownloadListenerImpl implements DownloadHelper.DownloadListener {
        @Override
        public void onComplete(long id) {
            scrollToId(FileBrowserFragment.this, id);
        }

        @Override
        public void onChanged(long id) {
            scrollToId(FileBrowserFragment.this, id);
        }
    }
}
