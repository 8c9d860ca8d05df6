/*
 * Shows the bookmarks of one folder as a list under a search header, with a bottom action bar for
 * selection, moving, deleting, sorting and HTML import or export. onCreate gets the two view
 * models, and onViewCreated then builds the selection model, adapter and observers before
 * restoreState replays the folder and query cached under "BOOKMARK_CACHE". From then on the list
 * view model's LiveData drives the screen: onItemsLoaded rebinds rows, and the import and error
 * observers close the loading dialog. Adapter positions are shared by the selection model, the
 * drag callback and the view model's move and delete calls, so all three must agree on row order.
 * The cache entry is written on pause and read on the next view creation.
 */
package app.bookmark.list;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cocos.service.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import lib.common.util.ObjectsUtil;
import lib.ui.kit.adapter.MultiTypeAdapter;
import lib.common.ui.builder.ViewBuilder;
import lib.common.ui.builder.ViewBuilder;
import lib.common.ui.cache.CacheManager;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.contract.ActivityResultContracts;
import lib.support.ui.dialog.AlertDialogBuilder;
import lib.ui.kit.selection.SelectionModel;
import lib.common.ui.snackbar.RetrySnackbar;
import lib.support.ui.util.ColorUtils;
import lib.support.ui.util.DialogUtils;
import lib.support.ui.util.DimenUtils2;
import support.util.DrawableUtils;
import lib.common.ui.util.ResourceUtils;
import lib.support.ui.util.ViewIds;
import lib.common.ui.widget.BottomActionBar;
import lib.ui.kit.widget.StickyHeaderView;
import app.bookmark.BookmarkEditFragment;
import app.bookmark.FolderEditFragment;
import app.bookmark.PickerFragment;
import app.browser.data.bookmark.Bookmark;
import app.data.bookmark.Folder;
import app.browser.data.prefs.AppConfig;
import app.data.model.HistoryItem;
import app.icons.ActionItemFactory;
import app.browser.di.AppServices;
import h.a.tabs.TabsViewModel;
import app.links.FileOpener;
import app.links.IntentFactory;
import app.links.KeyboardUtils;
import app.links.PathUtils;
import app.links.TimeUtils;
import app.links.UrlScheme;
import app.links.ViewUtils;
import app.browser.common.rx.AutoDisposeUtils;
import app.browser.common.rx.EditTextObservable;
import lib.ui.kit.util.DimenUtils;
import logging.core.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import app.browser.common.fragment.BaseFragment;

public class BookmarkFragment extends BaseFragment {
  public TabsViewModel bookmarkViewModel;
  public BookmarkListViewModel listViewModel;

  public RecyclerView recyclerView;
  public EditText searchField;
  public StickyHeaderView stickyRecycler;
  public MultiTypeAdapter adapter;
  public ItemTouchHelper itemTouchHelper;
  public SelectionModel selectionHelper;
  public ItemPresenter rowPresenter;
  public AlertDialogBuilder loadingDialog;

  public BottomActionBar actionBar;
  public BottomActionBar.ActionItem selectAction;
  public BottomActionBar.ActionItem moreAction;
  public BottomActionBar.ActionItem moveAction;
  public BottomActionBar.ActionItem exportAction;
  public BottomActionBar.ActionItem deleteAction;
  public View progressView;
  /**
   * Counts retry snackbars. showRetrySnackbar returns once this exceeds 3, so a fragment instance
   * shows it at most four times (at counts 0, 1, 2 and 3).
   */
  public int retryCount = 0;
  /**
   * Stays false until the first list arrives in onItemsLoaded. Until then, search text changes are
   * ignored and a folder change does not scroll to the top, so the state that restoreState replays
   * is not overwritten.
   */
  public boolean initialLoaded = false;

  /**
   * Back presses are handled in priority order: leave selection mode, then clear the search, then
   * go up one folder, and only at the root hand the press on. updateBackCallback enables this
   * callback only while the shared page value is 1.
   */
  public final OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
    @Override
    public void handleOnBackPressed() {
      if (selectionHelper.isActive()) {
        selectionHelper.setActive(false);
      } else if (searchField.getText().length() > 0) {
        searchField.setText("");
        searchField.clearFocus();
        KeyboardUtils.hideKeyboard(searchField);

      } else if (!Folder.isRoot(listViewModel.getCurrentFolderId())) {
        listViewModel.openFolder(listViewModel.getCurrentFolder().getParentId());
      } else {
        // The callback disables itself before forwarding, so the dispatcher does not route the
        // same press back into this callback and loop.
        setEnabled(false);
        requireActivity().onBackPressed();
      }
    }
  };

  /**
   * All launchers are registered as field initializers because registerForActivityResult has to be
   * called before the fragment is created.
   */
  public final ActivityResultLauncher<String[]> openFileLauncher =
          registerForActivityResult(new ActivityResultContracts.OpenDocument(), this::onDocumentOpened);

  public final ActivityResultLauncher<String> getContentLauncher =
          registerForActivityResult(new ActivityResultContracts.GetContent(), this::onContentPicked);

  public final ActivityResultLauncher<String> createDocumentLauncher =
          registerForActivityResult(new ActivityResultContracts.CreateDocument(), this::onHtmlCreated);
  /**
   * Holds the export to run after the storage permission is granted. It is cleared only after it
   * runs, so it stays set on denial.
   */
  public Runnable pendingAction = null;
  public final ActivityResultLauncher<String> permissionLauncher =
          registerForActivityResult(new ActivityResultContracts.RequestPermission(), this::onStoragePermissionResult);

  private void updateSearchHint(Folder folder) {
    // At the root, the hint is a fixed string; inside a folder, it is formatted with that folder's
    // title.
    searchField.setHint(Folder.isRoot(folder.getId()) ?
            getString(2131755573) :
            getString(2131755561, folder.getTitle()));
    // Runs for every folder emitted after the first load, so opening another folder starts at the
    // top of its list.
    if (initialLoaded) {
      // scroll top when folder changed
      restoreScrollPosition(0, 0);
    }
  }

  /**
   * Keeps the cache entry untouched when it already names this folder. Otherwise the whole entry
   * is dropped and rewritten with the folder alone, which discards any saved query, scroll,
   * position and offset.
   */
  public static void storeFolderInCache(String folder) {
    Bundle bundle = CacheManager.getInstance().get("BOOKMARK_CACHE");
    String oldFolder = bundle == null ? null : bundle.getString("folder");
    if (oldFolder != null && oldFolder.equals(folder)) {
      return; // the same
    }
    CacheManager.getInstance().remove("BOOKMARK_CACHE");
    CacheManager.edit()
            .key("BOOKMARK_CACHE")
            .lifetime(180)
            .putString("folder", folder)
            .commit();
  }

  private void onSearchTextChanged(CharSequence query) {
    if (!initialLoaded) {
      return;
    }
    // Any non-empty or empty query goes straight to the view model, so clearing the field also
    // triggers a search with "".
    listViewModel.search(query.toString());
  }

  private boolean isItemSelected(int position) {
    return selectionHelper.isSelected(position);
  }

  /**
   * In selection mode, a click only toggles the row (unselectable rows are skipped) and redraws
   * that single position. Otherwise a folder row is entered, and any search text is cleared so the
   * new folder is not filtered, while a bookmark row opens its URL with mode 0.
   */
  private void onItemClicked(View view, int position, ListRow row) {
    if (selectionHelper.isActive()) {
      if (row.isUnselectable()) {
        return;
      }
      selectionHelper.toggle(position);
      adapter.notifyItemChanged(position);
      return;
    }

    if (row.getFolder() != null) {
      listViewModel.enterFolder(row.getFolder());
      if (hasSearchText()) {
        searchField.setText(null);
      }
    } else if (row.getBookmark() != null) {
      bookmarkViewModel.openPage(row.getBookmark().getUrl(), 0);
    }
  }

  private boolean onItemLongClicked(View view, int position, ListRow row) {
    // Returning false leaves the long press unconsumed, so no menu appears while selecting.
    if (selectionHelper.isActive()) {
      return false;
    }

    if (row.getFolder() != null) {
      // Inside a subfolder without a search, position 0 is excluded from the menu. Every folder
      // row at the root or in search results gets the menu.
      if (Folder.isRoot(listViewModel.getCurrentFolderId()) || hasSearchText() || position > 0) {
        showFolderItemMenu(row.getFolder(), view, position);
      } else {
        // Not folder root and parent directory
        return false;
      }
    } else if (row.getBookmark() != null) {
      showBookmarkItemMenu(row.getBookmark(), view, position);
    }
    return true;
  }

  /**
   * Drag starts only through this listener, because isLongPressDragEnabled returns false. It is
   * refused while filtered, matching onMove.
   */
  private void startItemDrag(RecyclerView.ViewHolder vh) {
    if (hasSearchText()) {
      // Could't drag If List is filted
      return;
    }
    itemTouchHelper.startDrag(vh);
  }

  private void onActionItemClicked(View view, BottomActionBar.ActionItem item) {
    int id = item.getId();
    if (id == R.id.action_select) { // individual selection
      // Toggling here fires onActionModeChanged, which switches the presenter and the action bar.
      selectionHelper.setActive(!selectionHelper.isActive());
    } else if (id == R.id.action_move) {
      // Skip the first row inside a sub folder without a search
      int start = 1;
      if (Folder.isRoot(listViewModel.getCurrentFolderId()) || hasSearchText()) {
        start = 0;
      }
      int end = adapter.getItemCount();
      // Equal bounds mean there is nothing selectable, such as an empty root list or a subfolder
      // showing only its first row.
      if (end == start) {
        return;
      }

      // select range
      int count = end - start;
      if (count == selectionHelper.getCount()) {
        selectionHelper.deselectRange(start, end);
      } else {
        selectionHelper.selectRange(start, end);
      }
      adapter.notifyItemRangeChanged(start, count);
    } else if (id == R.id.action_delete) {
      // Nothing is confirmed without a selection; the actual delete happens in
      // confirmDeleteSelected after OK.
      int selectedItems = selectionHelper.getCount();
      if (selectedItems == 0) {
        return;
      }
      AlertDialogBuilder.with(requireContext())
              .setTitle(2131755026)
              .setMessage(2131755230)
              .setPositiveButton(android.R.string.ok, this::confirmDeleteSelected)
              .setNegativeButton(android.R.string.cancel, null)
              .show();
    } else if (id == R.id.action_export) {
      openExportFragment();
    } else if (id == R.id.action_more) {
      showMoreMenu();
    }
  }

  private void onFolderPicked(String requestKey, Bundle result) {
    String pickedFolderId = result.getString("result_id");
    String currentFolder = listViewModel.getCurrentFolderId();
    // A missing result or the current folder as the target leaves the items where they are.
    if (pickedFolderId != null && !ObjectsUtil.areEqual(pickedFolderId, currentFolder)) {
      int[] indexes = selectionHelper.getSelectedPositions(false);
      int removeReferenceFrom = adapter.getItemCount(); // size
      int removeReferenceTo = 0;
      for (int index : indexes) {
        removeReferenceTo = Math.max(removeReferenceTo, index);
        removeReferenceFrom = Math.min(removeReferenceFrom, index);
      }
      // Passes the selected adapter positions, so the view model's list must still be in adapter
      // order when this runs.
      listViewModel.moveItems(indexes, pickedFolderId);
    }
    // The listener is removed on every result, so a later picker result is not delivered here
    // twice.
    requireParentFragment().getParentFragmentManager().clearFragmentResultListener(PickerFragment.TAG);
  }

  private void onDocumentOpened(Uri uri) {
    // A null URI means the picker was dismissed. Otherwise the loading dialog stays up until
    // showSelectedCount or showNameError hides it.
    if (uri != null) {
      showLoading();
      listViewModel.importHtml(FileOpener.openInputStream(requireContext(), uri));
    }
  }

  private void onContentPicked(Uri uri) {
    if (uri != null) {
      showLoading();
      // Same handling as onDocumentOpened; this is the fallback path used by pickHtmlFile.
      listViewModel.importHtml(FileOpener.openInputStream(requireContext(), uri));
    }
  }

  private void onHtmlCreated(Uri uri) {
    // A document created through the system picker has no display path, hence null.
    importFromUri(uri, null);
  }

  private void onStoragePermissionResult(Boolean result) {
    // On denial, pendingAction is left set, but it runs only after a later grant.
    if (!result) {
      KeyboardUtils.showPermissionDenied(requireContext());
      return;
    }
    if (pendingAction != null) {
      pendingAction.run();
      pendingAction = null;
    }
  }

  private void confirmDeleteEntry(Folder folder, View view, AlertDialogBuilder.CheckedResult result) {
    // Only deleting a folder sets the modified flag; deleting a single bookmark does not.
    listViewModel.deleteFolder(folder.getId());
    AppConfig.getInstance().setBookmarksModified(true);
  }

  private void confirmDeleteItem(Bookmark bookmark, View view, AlertDialogBuilder.CheckedResult result) {
    listViewModel.deleteBookmark(bookmark.getId());
  }

  private void confirmDeleteSelected(View view, AlertDialogBuilder.CheckedResult result) {
    // Takes the selection with argument true, while onFolderPicked reads it with false.
    int[] deleteIndexes = selectionHelper.getSelectedPositions(true);
    listViewModel.deleteItems(deleteIndexes);
  }

  private void styleSearchField(EditText editText) {
    Context context = requireContext();
    // Text size is set in raw pixels because the helper returns a pixel value.
    editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getTextSize(context));

    editText.setTextColor(ColorUtils.resolveAttrColor(context, 2130968609));
    editText.setHintTextColor(ColorUtils.resolveAttrColor(context, 2130968608));
    editText.setCompoundDrawablePadding(DimenUtils2.dp(context, 12f));

    editText.setHint(2131755573);
    editText.setInputType(InputType.TYPE_CLASS_TEXT);
    // disable newline by pressing action button
    editText.setImeOptions(EditorInfo.IME_ACTION_DONE);

    // set search icon as drawable
    DimenUtils2.setStartDrawable(editText, ActionItemFactory.createIcon(
            context, R.drawable.action_bar_root, 2131755663));
    // The start drawable set here is replaced by setupRecyclerView with a tinted icon.
    ViewUtils.setupEditText(editText);
  }

  private void setupActionItems(BottomActionBar actionBar) {
    // Move, export and delete start hidden and delete starts disabled. updateActionBar reveals
    // them in selection mode, and the selection listener enables delete once something is
    // selected.
    moveAction = new BottomActionBar.ActionItem(R.id.action_move, getString(2131755579));
    moveAction.setHidden(true);
    deleteAction = new BottomActionBar.ActionItem(R.id.action_delete, getString(2131755026));
    deleteAction.setDestructive(true);
    deleteAction.setDisabled(true);
    deleteAction.setHidden(true);
    selectAction = new BottomActionBar.ActionItem(R.id.action_select, getString(2131755031));
    moreAction = new BottomActionBar.ActionItem(R.id.action_more,
            getString(2131755443));
    exportAction = new BottomActionBar.ActionItem(R.id.action_export,
            getString(2131755445));
    exportAction.setHidden(true);

    actionBar.addAction(moreAction);
    actionBar.addAction(moveAction);
    actionBar.addAction(exportAction);
    actionBar.addAction(deleteAction);
    // The select action goes into the header slot rather than the row of actions.
    actionBar.addHeaderAction(selectAction);
  }

  private void onEditResult(String requestKey, Bundle result) {
    // The list is refreshed only when the editor returns an id. While a query is present, the
    // search is rerun instead of a plain reload, so the filter is kept.
    if (result.getString("id") != null) {
      if (hasSearchText()) {
        listViewModel.search(searchField.getText().toString());
      } else {
        listViewModel.reload();
      }
    }
    (getParentFragment() == null ? this : getParentFragment()).getParentFragmentManager().clearFragmentResultListener(requestKey);
  }

  private void onFolderEditResult(String requestKey, Bundle result) {
    if (result.getString("id") != null) {
      listViewModel.reload();
    }
    (getParentFragment() == null ? this : getParentFragment()).getParentFragmentManager().clearFragmentResultListener(requestKey);
  }

  private void onFolderMenuItem(
          Folder folder, AdapterView parent, View view, int position, long id) {
    // The positions index the three strings built in showFolderItemMenu, so reordering that array
    // changes which branch runs.
    if (position == 0) { // Edit folder
      showFolderEditor(folder.getId(), null);
    } else if (position == 2) { // Delete folder
      AlertDialogBuilder.with(requireContext())
              .setTitle(2131755446)
              .setMessage(getString(2131755207, folder.getTitle()))
              .setPositiveButton(android.R.string.ok, (v, r) -> confirmDeleteEntry(folder, v, r))
              .setNegativeButton(android.R.string.cancel, null)
              .show();
    } else if (position == 1) { // open all
      // Opening all bookmarks is done as a single tab on a bookmarks URL for the folder id. A
      // toast appears only when addTab returns true.
      String url = UrlScheme.makeBookmarksUrl(folder.getId());
      String title = folder.getTitle();

      if (bookmarkViewModel.addTab(new HistoryItem(url, title))) {
        DialogUtils.showToast(requireContext(), 2131755076);
      }
    }
  }

  private void retryExportHtml(String fileName) {
    // This is the fallback when no activity handles CreateDocument; the file is then written to
    // Downloads directly.
    exportHtmlFile(fileName);
  }

  private void onItemMenuSelected(Bookmark bookmarkEntry, AdapterView parent, View view, int position, long id) {
    // The cases follow the seven strings in showBookmarkItemMenu. Positions 0 and 1 both open the
    // page: 0 gives mode 2 and 1 gives mode 1.
    switch (position) {
      case 0:
      case 1:
        bookmarkViewModel.openPage(bookmarkEntry.getUrl(), position != 1 ? 2 : 1);
        break;
      case 2:
        // Opens BookmarkEditFragment for this bookmark, and onEditResult refreshes the list
        // afterwards.
        openFolderPicker(bookmarkEntry.getId());
        break;
      case 3:
        String url = bookmarkEntry.getUrl();
        String title = bookmarkEntry.getTitle();

        if (bookmarkViewModel.addTab(new HistoryItem(url, title))) {
          DialogUtils.showToast(requireContext(), 2131755076);
        }
        break;
      case 4: // delete
        AlertDialogBuilder.with(requireContext())
                .setTitle(2131755026)
                .setMessage(getString(2131755210, bookmarkEntry.getTitle()))
                .setPositiveButton(android.R.string.ok, (v, r) -> confirmDeleteItem(bookmarkEntry, v, r))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        break;
      case 5: // copy url
        DialogUtils.copyToClipboard(requireContext(), bookmarkEntry.getUrl(), 2131755768);
        break;
      case 6: // external browser
        IntentFactory.openInBrowser(requireContext(), bookmarkEntry.getUrl());
        break;
    }
  }

  private void writeHtmlToDownloads(String fileName) {
    // Appends the extension, then returns quietly if the file could not be created.
    final String name = fileName + ".html";
    final Uri uri = FileOpener.createFile(
            requireContext(), Environment.DIRECTORY_DOWNLOADS, name, "text/html");
    if (uri == null) {
      return;
    }

    // The path shown to the export is built from the name read back from the created file, not the
    // requested one.
    String realName = FileOpener.getFileName(requireContext(), uri);
    String path = PathUtils.join(Environment.DIRECTORY_DOWNLOADS, realName);
    importFromUri(uri, path);
  }

  private void onMoreMenuSelected(AdapterView parent, View view, int position, long id) {
    // Matches on the ListItem id, not the row position, because items 3 and 4 exist only at the
    // root.
    if (id == 1) { // Create new folder
      showFolderEditor(null, listViewModel.getCurrentFolderId());
    } else if (id == 2) { // Sort bookmark list
      showSortMenu();
    } else if (id == 3) { // Import from HTML
      pickHtmlFile();
    } else if (id == 4) { // Export to HTML
      createHtmlDocument();
    }
  }

  private void updateBackCallback(Integer page) {
    // Back is intercepted only while the shared page value equals 1.
    backCallback.setEnabled(page == 1);
  }

  private void onSortOptionSelected(AdapterView parent, View view, int position, long id) {
    // The dialog position becomes the sort mode directly. Mode 2 blocks reordering in onMove and
    // triggers the snackbar on drag.
    listViewModel.setSortMode(position);
  }

  private void onItemsLoaded(List<ListRow> rows) {
    {
      // allChecked is true when no row is selectable, which includes an empty list. Selection mode
      // is then left; otherwise the selection is refreshed against the new rows.
      boolean allChecked = true;
      for (ListRow row : rows) {
        if (!row.isUnselectable()) {
          allChecked = false;
          break;
        }
      }
      if (selectionHelper.isActive()) {
        if (allChecked) {
          selectionHelper.setActive(false);
        } else {
          selectionHelper.refresh();
        }
      }
      // Selection mode cannot be entered when no row is selectable.
      selectAction.setDisabled(allChecked);
      actionBar.updateAction(selectAction);
    }

    // During selection, the rows are fully rebound so every checkbox reflects the refreshed
    // selection, and drag is re-enabled only without a search. Outside selection, DiffUtil
    // compares the old and new lists to animate only the changes.
    if (selectionHelper.isActive()) {
      rowPresenter.setDragEnabled(!hasSearchText());
      adapter.setItems(rows);
      adapter.notifyDataSetChanged();
    } else {
      DiffUtil.DiffResult result = DiffUtil.calculateDiff(
              new ItemDiffer(adapter.getItems(), rows));
      adapter.setItems(rows);
      result.dispatchUpdatesTo(adapter);
    }

    // Runs once per fragment instance. It restores the cached first position and pixel offset, or
    // 0 and 0 when nothing is cached.
    if (!initialLoaded) {
      initialLoaded = true;
      int position = 0;
      int offset = 0;

      Bundle bundle = CacheManager.getInstance().get("BOOKMARK_CACHE");
      if (bundle != null) {
        position = bundle.getInt("position", 0);
        offset = bundle.getInt("offset", 0);
      }
      restoreScrollPosition(position, offset);
    }
  }

  private void updateLoadingVisibility(Boolean visible) {
    // The progress view is removed from layout when hidden, not only made invisible.
    progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public final void showFolderEditor(String id, String parentId) {
    // A null id opens the editor to create a folder under parentId; a non-null id edits that
    // folder. The listener is registered before the fragment is shown, so its result is not
    // missed.
    final Fragment parent = (getParentFragment() == null) ? this : getParentFragment();
    final boolean isEdit = id != null;
    parent.getParentFragmentManager()
            .setFragmentResultListener(FolderEditFragment.className, this, this::onFolderEditResult);
    ViewIds.showFragment(parent, FolderEditFragment.class, FolderEditFragment.createArguments(id, parentId, isEdit));
  }

  public final void saveScrollState() {
    // Returns before the view exists, so an early pause writes nothing.
    if (recyclerView == null || recyclerView.getLayoutManager() == null) {
      return;
    }

    CacheManager.Builder builder = CacheManager.edit()
            .key("BOOKMARK_CACHE")
            .lifetime(180);
    // The folder and query are always saved. Scroll fields are added only when at least one row is
    // laid out.
    builder.putString("folder", listViewModel.getCurrentFolderId());
    builder.putString("query", searchField.getText().toString());

    LinearLayoutManager layoutManager =
            (LinearLayoutManager) recyclerView.getLayoutManager();
    View itemView = layoutManager.getChildAt(0);
    if (itemView != null) {
      ViewGroup container = (ViewGroup) recyclerView.getParent();
      // Stores the sticky container's own scroll, the adapter position of the first visible child
      // and that child's top in pixels, which restoreState and onItemsLoaded read back.
      builder.putInt("scrollY", container.getScrollY());
      builder.putInt("position", layoutManager.getPosition(itemView));
      builder.putInt("offset", itemView.getTop());
    }
    builder.commit();
  }

  public final void restoreScrollPosition(int position, int offset) {
    if (recyclerView == null || recyclerView.getLayoutManager() == null) {
      return;
    }
    LinearLayoutManager layoutManager =
            (LinearLayoutManager) recyclerView.getLayoutManager();
    // The offset is the pixel distance from the list's top edge, as saved from getTop.
    layoutManager.scrollToPositionWithOffset(position, offset);
  }

  public final boolean hasSearchText() {
    // This single test gates dragging, reordering, long-press menus and the select-all range.
    return searchField.getText().length() > 0;
  }

  /**
   * bookmarkViewModel is obtained from requireParentFragment() rather than this fragment, so it is shared beyond this
   * fragment. listViewModel belongs to this fragment.
   */
  @Override // Fragment
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    bookmarkViewModel = new ViewModelProvider((ViewModelStoreOwner) requireParentFragment(),
            AppServices.getViewModelFactory())
            .get(TabsViewModel.class);
    listViewModel = new ViewModelProvider(this,
            AppServices.getViewModelFactory())
            .get(BookmarkListViewModel.class);
  }

  public final void restoreState() {
    // Without a cache entry, enterFolder(null) is used as the starting point.
    Bundle bundle = CacheManager.getInstance().get("BOOKMARK_CACHE");
    if (bundle == null) {
      listViewModel.enterFolder(null);
      return;
    }

    stickyRecycler.setScrollY(bundle.getInt("scrollY", 0));

    // A missing folder defaults to "". A non-empty query reruns the search in that folder instead
    // of opening it plainly.
    String id = bundle.getString("folder", "");
    String query = bundle.getString("query", "");
    if (!query.isEmpty()) {
      searchField.setText(query);
      listViewModel.searchInFolder(query, id);
    } else {
      listViewModel.openFolder(id);
    }
  }

  /**
   * Builds the layout in code: a full-size frame holds the sticky list, a hidden progress view and
   * a 48dp action bar at the bottom. The list's 48dp bottom margin keeps its last rows clear of
   * the bar.
   */
  @Override // Fragment
  public View onCreateView(
          LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final Context context = requireContext();

    FrameLayout frame = new ViewBuilder<FrameLayout>(
            new FrameLayout(requireContext()))
            .size(-1, -1)
            .build();

    stickyRecycler = new ViewBuilder<StickyHeaderView>(
            new StickyHeaderView(context), new ViewGroup.MarginLayoutParams(-1, -1))
            .bottomMargin(DimenUtils2.dp(context, 48f))
            .apply(r -> r.setStickyHeaderEnabled(false))
            .build();

    recyclerView = new ViewBuilder<RecyclerView>(new RecyclerView(context))
            .size(-1, -1)
            .apply(r -> {
              r.setLayoutManager(new LinearLayoutManager(r.getContext()));
              r.setHasFixedSize(true);
              r.setItemAnimator(new DefaultItemAnimator());
              ViewUtils.styleRecyclerView(r);
            })
            .build();

    searchField = new ViewBuilder<EditText>(
            new EditText(context), new FrameLayout.LayoutParams(-1, -2))
            .paddingLeft(DimenUtils2.dp(requireContext(), 14f))
            .paddingTop(DimenUtils2.dp(requireContext(), 10f))
            .paddingRight(DimenUtils2.dp(requireContext(), 16f))
            .paddingBottom(DimenUtils2.dp(requireContext(), 10f))
            .id(com.applistnote.apptp.d5195.R.id.ALT)
            .apply(this::styleSearchField)
            .build();

    stickyRecycler.addView(recyclerView);
    // The search field is the sticky container's header, and restoreState restores that
    // container's scroll.
    stickyRecycler.setHeaderView(searchField);

    // Create Views
    progressView = ViewUtils.createProgressView(context);
    progressView.setVisibility(View.GONE);

    actionBar = new ViewBuilder<BottomActionBar>(
            new BottomActionBar(context),
            new FrameLayout.LayoutParams(-1, DimenUtils2.dp(context, 48f)))
            .gravity(Gravity.BOTTOM)
            .apply(this::setupActionItems)
            .build();

    frame.addView(stickyRecycler);
    frame.addView(progressView);
    frame.addView(actionBar);

    return frame;
  }

  public final void openExportFragment() {
    // Registers onFolderPicked first, then shows PickerFragment starting at the current folder.
    // The chosen folder receives the selected items.
    requireParentFragment().getParentFragmentManager()
            .setFragmentResultListener(PickerFragment.TAG, this, this::onFolderPicked);
    ViewIds.showFragment(requireParentFragment(), PickerFragment.class,
            PickerFragment.createArgs(listViewModel.getCurrentFolderId(), true));
  }

  public final void openFolderPicker(String id) {
    // Registers onEditResult for the lifetime of this view, then opens BookmarkEditFragment for
    // the bookmark id.
    final Fragment parent = (getParentFragment() == null) ? this : getParentFragment();
    parent.getParentFragmentManager()
            .setFragmentResultListener(BookmarkEditFragment.TAG, getViewLifecycleOwner(), this::onEditResult);
    ViewIds.showFragment(parent, BookmarkEditFragment.class, BookmarkEditFragment.newArguments(id, false));
  }

  public final void initSelectionHelper() { // called from onViewCreated()
    // Must run before setupRecyclerView, because the presenter's selection checker reads this
    // model.
    this.selectionHelper = new SelectionModel();
    this.selectionHelper.setListener(new SelectionModel.SelectionListener() {
      // A subfolder without a search reserves its first row, so all rows count as checked one
      // short of the adapter size. For example, 6 rows with 5 selected counts as all checked,
      // while the root needs 6 of 6. The result switches the title of the select-all action.
      @Override
      public void onSelectionChanged(int itemCount) {
        // select all
        boolean allChecked = itemCount > 0 &&
                (!hasSearchText() && !Folder.isRoot(listViewModel.getCurrentFolderId()) ?
                        adapter.getItemCount() - 1 == itemCount :
                        adapter.getItemCount() == itemCount);
        moveAction.setTitle(getString(allChecked
                ? 2131755137 : 2131755579));

        exportAction.setDisabled(itemCount <= 0);
        deleteAction.setDisabled(itemCount <= 0);
        deleteAction.setEmphasized(itemCount > 0);
        // With nothing selected, the delete title is plain; otherwise it is formatted with the
        // count.
        deleteAction.setTitle(itemCount == 0
                ? getString(2131755026)
                : getString(2131755208, itemCount));

        actionBar.updateActions(moveAction, exportAction, deleteAction);
      }

      // Rows are rebound in full so checkboxes and drag handles appear or disappear. On entry, the
      // counts and titles are synced by calling onSelectionChanged with the current count.
      @Override
      public void onActionModeChanged(boolean inAction) {
        rowPresenter.setSelectionMode(inAction);
        rowPresenter.setDragEnabled(inAction && !hasSearchText());
        adapter.notifyDataSetChanged();

        updateActionBar(inAction);
        if (inAction) {
          onSelectionChanged(selectionHelper.getCount());
        }
      }
    });
  }

  public final void updateActionBar(boolean actionMode) {
    // The more action and the selection actions swap visibility, and the header action changes its
    // title between the two modes.
    moreAction.setHidden(actionMode);
    selectAction.setTitle(getString(
            actionMode ? 2131755241 : 2131755031));

    moveAction.setHidden(!actionMode);
    exportAction.setHidden(!actionMode);
    deleteAction.setHidden(!actionMode);
    actionBar.updateActions(moreAction, selectAction, moveAction, exportAction, deleteAction);
  }

  public final void observeViewModel() {
    // Tied to the view lifecycle, so the callback is removed when the view is destroyed and
    // re-added with the next view.
    requireActivity().getOnBackPressedDispatcher()
            .addCallback(getViewLifecycleOwner(), backCallback);

    bookmarkViewModel.currentPage
            .observe(getViewLifecycleOwner(), this::updateBackCallback);

    listViewModel.getItems().observe(getViewLifecycleOwner(), this::onItemsLoaded);
    listViewModel.getLoading().observe(getViewLifecycleOwner(), this::updateLoadingVisibility);
    listViewModel.getFolder().observe(getViewLifecycleOwner(), this::updateSearchHint);
    // The import count and name error observers are the ones that close the loading dialog.
    listViewModel.getImportCount().observe(getViewLifecycleOwner(), this::showSelectedCount);
    listViewModel.getNameError().observe(getViewLifecycleOwner(), this::showNameError);
  }

  public final void setupRecyclerView() {
    itemTouchHelper = new ItemTouchHelper(new ReorderCallback());
    itemTouchHelper.attachToRecyclerView(recyclerView);
    // The adapter starts with an empty list; the first onItemsLoaded fills it.
    adapter = new MultiTypeAdapter(Collections.<ListRow>emptyList());
    rowPresenter = new ItemPresenter();
    rowPresenter.setSelectionChecker(this::isItemSelected);
    rowPresenter.setOnItemClickListener(this::onItemClicked);
    rowPresenter.setOnItemLongClickListener(this::onItemLongClicked);
    rowPresenter.setOnStartDragListener(this::startItemDrag);
    adapter.register(ListRow.class, rowPresenter);

    recyclerView.setAdapter(adapter);
    actionBar.setOnActionClickListener(this::onActionItemClicked);

    // A null icon is left untinted and still passed on.
    Drawable searchIcon = ActionItemFactory.createIcon(requireContext(), R.drawable.action_bar_root, 2131755663);
    if (searchIcon != null) {
      DrawableUtils.setTint(searchIcon, ColorUtils.resolveAttrColor(requireContext(), 2130968607));
    }
    DimenUtils2.setStartDrawable(searchField, searchIcon);

    // Skips the first emission, then waits 100 ms after the last keystroke before searching on the
    // main thread. The subscription is disposed with the view.
    EditTextObservable.textChanges(searchField)
            .skip(1L)
            .debounce(100L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .to(AutoDisposeUtils.from(getViewLifecycleOwner()))
            .subscribe(this::onSearchTextChanged, Logger2::i);

    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      // Any vertical scroll drops focus from the search field and hides the keyboard.
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy != 0 && searchField != null && searchField.hasFocus()) {
          searchField.clearFocus();
          KeyboardUtils.hideKeyboard(searchField);
        }
      }
    });
  }

  @Override // Fragment
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // setupRecyclerView needs selectionHelper and actionBar. Observers are attached before
    // restoreState, so its first results reach onItemsLoaded.
    initSelectionHelper();
    setupRecyclerView();
    observeViewModel();

    restoreState();
  }

  public void onPause() {
    // Saves before the keyboard hides and before the superclass pause, while the views are still
    // laid out.
    saveScrollState();
    KeyboardUtils.hideKeyboard(searchField);
    super.onPause();
  }

  public final void showRetrySnackbar() {
    if (retryCount > 3) {
      return;
    }
    retryCount++;
    // The snackbar's action opens the sort menu so the user can leave the mode that blocks
    // reordering.
    new RetrySnackbar(requireActivity(),
            2131755136,
            2131755617,
            () -> showSortMenu())
            .show();
  }

  public final void showSortMenu() {
    // Called from the snackbar's callback, which can fire after the fragment has lost its context.
    if (getContext() == null) {
      return;
    }

    AlertDialogBuilder builder = AlertDialogBuilder.with(getContext())
            .setSingleChoiceItems(new String[]{
                            getString(2131755616),
                            getString(2131755615),
                            getString(2131755614)},
                    listViewModel.getSortMode(),
                    this::onSortOptionSelected);

    final View anchor = actionBar.findActionView(R.id.action_more);
    if (anchor != null) {
      // Anchors the menu to the more action, shifted left by its width. Without the anchor, it
      // falls back to a normal dialog.
      builder.showAsDropDown(anchor, -anchor.getWidth(), 0);
    } else {
      builder.show();
    }
  }

  public final void showFolderItemMenu(Folder folder, View view, int position) {
    AlertDialogBuilder.with(requireContext())
            .setItems(new String[]{
                            getString(2131755031),
                            getString(2131755009),
                            getString(2131755026)},
                    (parent, itemView, which, id) -> onFolderMenuItem(folder, parent, itemView, which, id))
            .showAsDropDown(view);
  }

  public final void showBookmarkItemMenu(Bookmark bookmark, View view, int position) {
    AlertDialogBuilder.with(requireContext())
            .setItems(new String[]{
                            getString(2131755044),
                            getString(2131755045),
                            getString(2131755031),
                            getString(2131755009),
                            getString(2131755026),
                            getString(2131755021),
                            getString(2131755057)},
                    (parent, itemView, which, id) -> onItemMenuSelected(bookmark, parent, itemView, which, id))
            .showAsDropDown(view);
  }

  public final void showMoreMenu() {
    AlertDialogBuilder builder = AlertDialogBuilder.with(requireContext());
    List<AlertDialogBuilder.ListItem> items = new ArrayList<>();
    items.add(new AlertDialogBuilder.ListItem(1, getString(2131755452)));
    items.add(new AlertDialogBuilder.ListItem(2, getString(2131755617)));
    // import and export only from the root folder
    if (Folder.isRoot(listViewModel.getCurrentFolderId())) {
      // Ids 3 and 4 are added only at the root, and onMoreMenuSelected dispatches on these ids.
      items.add(new AlertDialogBuilder.ListItem(3, getString(2131755366)));
      items.add(new AlertDialogBuilder.ListItem(4, getString(2131755292)));
    }
    builder.setMenuItems(items, this::onMoreMenuSelected);

    final View anchor = actionBar.findActionView(R.id.action_more);
    if (anchor != null) {
      builder.showAsDropDown(anchor, -anchor.getWidth(), 0);
    } else {
      builder.show();
    }
  }

  public final void showLoading() {
    // An existing dialog is shown again rather than rebuilt. hideLoading nulls it, so the next
    // call creates a new one.
    if (loadingDialog != null) {
      loadingDialog.show();
      return;
    }

    loadingDialog = AlertDialogBuilder.with(requireContext())
            .setLoadingMessage(2131755813)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false);
    loadingDialog.show();
  }

  public final void hideLoading() {
    if (loadingDialog == null) {
      return;
    }

    loadingDialog.dismiss();
    loadingDialog = null;
  }

  public final void createHtmlDocument() {
    final String date = TimeUtils.currentDate();
    // The suggested name joins two strings and the current date with underscores.
    final String name =
            requireContext().getResources().getString(2131755107) +
                    "_" + getString(2131755014) +
                    "_" + date;
    boolean success = false;
    try {
      createDocumentLauncher.launch(name);
      success = true;
    } catch (ActivityNotFoundException e) {
      Logger2.i(e);
    }
    // Posting to the view's queue runs the Downloads fallback after the current call returns.
    if (!success) {
      requireView().post(() -> retryExportHtml(name));
    }
  }

  public final void exportHtmlFile(String fileName) {
    // On API 23 to 28, the write waits for the storage permission; on other levels it runs at
    // once. If the permission launch throws, it is logged and the write does not happen.
    Runnable runnable = pendingAction = () -> writeHtmlToDownloads(fileName);
    // requestPermission only on Android 9 or earlier
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
      try {
        permissionLauncher.launch(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
      } catch (Exception e) {
        Logger2.i(e);
      }
    } else {
      runnable.run();
    }
  }

  public final void importFromUri(Uri uri, String path) {
    // Opens an output stream on the URI and starts the HTML export. path is null when the URI came
    // from the document picker.
    if (uri == null) {
      return;
    }
    showLoading();
    listViewModel.exportHtml(FileOpener.openOutputStream(requireContext(), uri), path);
  }

  public final void pickHtmlFile() {
    boolean success = false;
    // OpenDocument is tried from KitKat on. GetContent is used below that level or when no
    // activity handles OpenDocument, and a failure there is only logged.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      try {
        openFileLauncher.launch(new String[]{"text/html"});
        success = true;
      } catch (ActivityNotFoundException e) {
        Logger2.i(e);
      }
    }
    if (!success) {
      try {
        getContentLauncher.launch("text/html");
      } catch (ActivityNotFoundException e) {
        Logger2.i(e);
      }
    }
  }

  //region Reorder support

  public class ReorderCallback extends ItemTouchHelper.SimpleCallback {
    /**
     * dragFrom is the row where the drag began; dragTo is the last target reached through onMoved.
     */
    public int dragFrom;
    public int dragTo;
    public boolean dragging = false;

    public ReorderCallback() {
      // Allows vertical drags only, with no swipe directions.
      super(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder vh, int state) {
      super.onSelectedChanged(vh, state);
      // When a drag starts, both positions are reset to the row being dragged. In sort mode 2, the
      // retry snackbar appears and the row is highlighted.
      if (state != ItemTouchHelper.ACTION_STATE_IDLE && vh != null) {
        dragging = state == ItemTouchHelper.ACTION_STATE_DRAG;
        dragTo = dragFrom = vh.getBindingAdapterPosition();
        if (dragging) {
          if (listViewModel.getSortMode() == 2) {
            showRetrySnackbar();
          }
          vh.itemView.setBackgroundColor(ResourceUtils.getColor(requireContext(),
                  R.color.abc_action_bar_subtitle_bottom_margin_material));
        }
      }
      // drag finished: persist the new order
      if (dragging && state == ItemTouchHelper.ACTION_STATE_IDLE) {
        dragging = false;
        if (dragFrom != dragTo) {
          AppConfig.getInstance().setBookmarksModified(true);
          selectionHelper.move(dragFrom, dragTo);
          listViewModel.commitMove(dragFrom, dragTo);
        }
      }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder vh, int state) {
    }

    @Override
    public void clearView(RecyclerView rr, RecyclerView.ViewHolder vh) {
      // Resets the row background to undo the highlight set when the drag began.
      super.clearView(rr, vh);
      View root = vh.itemView;
      DimenUtils2.setBackground(root, ResourceUtils.getDrawable(root.getContext(),
              androidx.activity.R.drawable.accessibility_custom_action_19));
    }

    @Override
    public boolean isLongPressDragEnabled() {
      return false;
    }

    @Override
    public boolean onMove(RecyclerView rr,
                     RecyclerView.ViewHolder from,
                     RecyclerView.ViewHolder to) {
      // No reordering in sort mode 2 or while filtered.
      if (listViewModel.getSortMode() == 2 || hasSearchText()) {
        return false;
      }

      // Folders occupy positions below getFolderCount and bookmarks the rest, and a move may not
      // cross that boundary. In a subfolder, row 0 is also fixed. For example, with 3 folders in a
      // subfolder, rows 1 and 2 can swap but a bookmark at 4 cannot move to 2.
      final int dragPos = from.getBindingAdapterPosition();
      final int pos = to.getBindingAdapterPosition();
      if (dragPos >= listViewModel.getFolderCount()) {
        // not move/swap Separator
        if (pos < listViewModel.getFolderCount()) {
          return false;
        }
      } else {
        if (!Folder.isRoot(listViewModel.getCurrentFolderId()) &&
                (dragPos == 0 || pos == 0)) {
          // not move/swap parent
          return false;
        }
        if (pos >= listViewModel.getFolderCount()) {
          // not move/swap from item to Separator
          return false;
        }
      }
      // The adapter is moved immediately so the row follows the finger; the view model is updated
      // in onMoved.
      adapter.notifyItemMoved(dragPos, pos);
      return true;
    }

    @Override
    public void onMoved(RecyclerView rr,
                        RecyclerView.ViewHolder dragged, int from,
                        RecyclerView.ViewHolder target, int to,
                        int x, int y) {
      super.onMoved(rr, dragged, from, target, to, x, y);
      // Each step moves the item in the view model's list, and dragTo records where the drag
      // currently ends.
      listViewModel.moveItem(from, to);
      dragTo = to; // end at target
    }
  }

  //endregion

  public void showSelectedCount(int size) {
    // Closes the loading dialog, then shows a toast formatted with the count when it is positive,
    // or a fixed toast for zero or less.
    hideLoading();
    if (size > 0) {
      DialogUtils.showToast(requireContext(), getString(2131755130, size));
    } else {
      DialogUtils.showToast(requireContext(), 2131755365);
    }
  }

  public final void showNameError(String invalidString) {
    // A null string and an empty string each get a toast. Any other string is shown in a message
    // dialog that includes it.
    hideLoading();
    int message;
    if (invalidString == null) {
      message = 2131755455;
    } else if (invalidString.isEmpty()) {
      message = 2131755129;
    } else {
      DialogUtils.showMessage(requireContext(), getString(2131755228), getString(2131755293, invalidString));
      return;
    }
    DialogUtils.showToast(requireContext(), message);
  }
}
