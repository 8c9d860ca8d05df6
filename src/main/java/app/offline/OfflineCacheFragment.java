/*
 * Shows the offline saved pages as a sectioned, searchable list with a bottom action bar for
 * multi-selection, deleting and exporting. Pages come from cacheStore's LiveData into
 * onListLoaded, which regroups sections and refills the adapter; search text is debounced and sent
 * back to cacheStore.search. SelectionModel holds adapter positions, and its listener keeps the
 * bar titles, enabled states and row backgrounds in step. Exports pick a target through
 * CreateDocument launchers, then copy or zip on an io thread and report on the main thread. In
 * onPause the query and scroll position go into CacheManager under "OFFLINE_CACHE", and they are
 * read back when the view is rebuilt.
 */
package app.offline;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.cocos.service.R;

import lib.support.ui.common.BundleBuilder;
import lib.common.ui.cache.CacheManager;
import lib.support.ui.dialog.AlertDialogBuilder;
import lib.ui.kit.selection.SelectionModel;
import common.list.LayoutInflaters;
import lib.common.ui.list.ListViewHolder;
import common.list.RecyclerAdapter;
import lib.ui.kit.list.SectionInfo;
import lib.ui.kit.list.decoration.StickyHeaderDecoration;
import lib.support.ui.util.ColorUtils;
import lib.ui.kit.util.DimenUtils;
import lib.support.ui.util.DimenUtils2;
import lib.support.ui.util.DialogUtils;
import lib.support.ui.util.ViewIds;
import app.browser.common.fragment.BaseFragment;
import lib.common.ui.builder.ViewBuilder;
import lib.common.ui.widget.BottomActionBar;
import lib.ui.kit.widget.StickyHeaderView;

import app.icons.ActionItemFactory;
import h.a.pdf.PdfFragment;
import h.a.tabs.TabsViewModel;
import app.browser.common.rx.AutoDisposeUtils;
import app.browser.common.rx.EditTextObservable;
import app.main.common.section.SectionHeaderDecoration;
import app.main.common.section.SectionHeaderHelper;
import app.base.dimen.TextSizes;
import app.links.ByteFormat;
import app.links.FileOpener;
import app.links.IntentFactory;
import app.links.PathUtils;
import app.links.TimeUtils;
import app.links.ViewUtils;
import app.links.ZipUtils;
import app.main.data.model.OfflineItem;
import app.browser.di.AppServices;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import logging.core.Logger2;

public class OfflineCacheFragment extends BaseFragment {

  /**
   * Obtained in onCreate from the parent fragment's ViewModelStore, so it is the same instance any
   * other fragment using that owner and factory gets.
   */
  public TabsViewModel viewModel;
  /**
   * Read in observeViewModel, onSearchQueryChanged and the delete handlers, so it must be set
   * before onViewCreated runs.
   */
  public OfflinePageViewModel cacheStore;
  public RecyclerView recyclerView;
  public RecyclerAdapter<OfflineItem> listAdapter;
  public EditText searchField;
  public TextView statusText;
  public BottomActionBar selectionBar;
  public BottomActionBar.ActionItem selectAllAction;
  public BottomActionBar.ActionItem deleteAction;
  public BottomActionBar.ActionItem shareAction;
  public BottomActionBar.ActionItem editAction;
  /**
   * Limits the scroll restore to the first list emission, so later emissions from searches or
   * deletes do not jump the list back to the saved position.
   */
  public boolean restored = false;
  /**
   * Source for a single-item export: set just before pdfSaver or mhtSaver is launched and read by
   * exportPdfTo when the picker returns; it is not cleared afterwards.
   */
  public Uri selectedUri = null;

  /**
   * Section groups are indexed by adapter position, so they must change together with the adapter
   * on every load and removal, or headers drift onto the wrong rows.
   */
  public final SectionHeaderHelper sectionHelper = new SectionHeaderHelper();
  /**
   * Positions held here are adapter indexes into listAdapter, not item identities.
   */
  public final SelectionModel selectionModel = new SelectionModel();

  /**
   * Registered as a field initializer, during construction, because the Activity Result API
   * requires registration before the fragment is started.
   */
  public final ActivityResultLauncher<String> pdfSaver =
      registerForActivityResult(new ActivityResultContracts.CreateDocument(), uri -> exportPdfTo(uri));
  /**
   * Shares exportPdfTo with pdfSaver; that method copies raw bytes, so only the suggested file
   * name and extension differ between the two.
   */
  public final ActivityResultLauncher<String> mhtSaver =
      registerForActivityResult(new ActivityResultContracts.CreateDocument(), uri -> exportPdfTo(uri));
  /**
   * Receives the document chosen for a multi-item export; exportSelectedZip reads the selection at
   * the time the result arrives.
   */
  public final ActivityResultLauncher<String> zipSaver =
      registerForActivityResult(new ActivityResultContracts.CreateDocument(), uri -> exportSelectedZip(uri));
  /**
   * Starts enabled, but updateBackCallback re-enables or disables it on every currentPage change.
   * Back first leaves selection mode, then clears a non-empty search, and only then falls through.
   */
  public final OnBackPressedCallback backCallback =
      new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
          if (selectionModel.isSelecting()) {
            selectionModel.setSelecting(false);
            return;
          }
          if (searchField.getText().length() > 0) {
            searchField.setText("");
            searchField.clearFocus();
            return;
          }
          // Disabling before re-dispatching keeps this callback from catching the same press
          // again, so the activity's default handling runs; it stays disabled until the next
          // currentPage change.
          setEnabled(false);
          OfflineCacheFragment.this.requireActivity().onBackPressed();
        }
      };

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Runs the injector on this fragment once it is attached, before onCreate and any view setup.
    AppServices.from(context).uiComponent().create().inject(OfflineCacheFragment.this);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle state) {
    // -1 is MATCH_PARENT, so the root fills its container; every view here is built in code rather
    // than inflated.
    FrameLayout root =
        new ViewBuilder<>(new FrameLayout(requireContext())).size(-1, -1).view();

    // Hosts the list with the search field as its header view, with a minimum height of 48dp.
    StickyHeaderView stickyHeaderView =
        new ViewBuilder<>(
                new StickyHeaderView(requireContext()),
                new ViewGroup.MarginLayoutParams(-1, -1))
            .setMinHeight(DimenUtils2.dpToPx(requireContext(), 48))
            .apply(view -> view.setStickyHeaderEnabled(false))
            .build();

    recyclerView =
        new ViewBuilder<>(new RecyclerView(requireContext()))
            .size(-1, -1)
            .configure(this::setupRecyclerView)
            .view();

    // -2 is WRAP_CONTENT, so the field is full width and only as tall as its text plus the 10dp
    // vertical padding.
    searchField =
        new ViewBuilder<>(
                new EditText(requireContext()), new FrameLayout.LayoutParams(-1, -2))
            .paddingStart(DimenUtils2.dpToPx(requireContext(), 14))
            .paddingTop(DimenUtils2.dpToPx(requireContext(), 10))
            .paddingEnd(DimenUtils2.dpToPx(requireContext(), 16))
            .paddingBottom(DimenUtils2.dpToPx(requireContext(), 10))
            .id(com.applistnote.apptp.d5195.R.id.ALT)
            .apply(this::setupSearchField)
            .build();

    // The list must be a child of the sticky view before the search field is attached as its
    // header.
    stickyHeaderView.addView(recyclerView);
    stickyHeaderView.setHeaderView(searchField);

    statusText = ViewUtils.createStatusText(requireContext());
    // 8 is View.GONE; updateHintVisibility shows it when cacheStore's empty flag is true.
    statusText.setVisibility(8);

    // Gravity 80 is Gravity.BOTTOM, so the 48dp bar sits over the lower edge of the root frame.
    selectionBar =
        new ViewBuilder<>(
                new BottomActionBar(requireContext()),
                new FrameLayout.LayoutParams(-1, DimenUtils2.dpToPx(requireContext(), 48)))
            .gravity(80)
            .apply(this::setupBottomBar)
            .build();

    // Add order sets drawing order in the FrameLayout: the status text and action bar draw over
    // the list.
    root.addView(stickyHeaderView);
    root.addView(statusText);
    root.addView(selectionBar);
    return root;
  }

  @Override
  public void onCreate(Bundle state) {
    super.onCreate(state);
    // requireParentFragment throws if this fragment is not nested in another fragment, so it only
    // works as a child fragment.
    viewModel =
        new ViewModelProvider(
                (ViewModelStoreOwner) requireParentFragment(),
                AppServices.viewModelFactory())
            .get(TabsViewModel.class);
  }

  @Override
  public void onViewCreated(View view, Bundle state) {
    super.onViewCreated(view, state);
    // setupList must run before observeViewModel, because onListLoaded and the selection listener
    // both use listAdapter; restoreSearchQuery also wires the action bar clicks.
    setupSelectionListener();
    setupList();
    restoreSearchQuery();
    observeViewModel();
  }

  private void setupRecyclerView(RecyclerView list) {
    list.setLayoutManager(new LinearLayoutManager(list.getContext()));
    // Fixed size lets RecyclerView skip relayout of the list itself when only item contents
    // change.
    list.setHasFixedSize(true);
    list.setItemAnimator(new DefaultItemAnimator());
    ViewUtils.applyListStyle(list);
    sectionHelper.attach(new SectionHeaderDecoration(requireContext()));
    // The sticky decoration asks sectionHelper for the section of each position, so it reflects
    // whatever grouping onListLoaded last applied.
    StickyHeaderDecoration decoration =
        new StickyHeaderDecoration(requireContext(), sectionHelper::sectionAt);
    decoration.setColor(ColorUtils.resolve(requireContext(), 2130968584));
    list.addItemDecoration(decoration);
  }

  private void setupSearchField(EditText field) {
    field.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.textSize(requireContext()));
    field.setTextColor(ColorUtils.resolve(requireContext(), 2130968609));
    field.setHintTextColor(ColorUtils.resolve(requireContext(), 2130968608));
    field.setCompoundDrawablePadding(DimenUtils2.dpToPx(requireContext(), 12));
    field.setHint(2131755573);
    // Input type 1 is TYPE_CLASS_TEXT and IME option 6 is IME_ACTION_DONE.
    field.setInputType(1);
    field.setImeOptions(6);
    DimenUtils2.applyTint(field, ActionItemFactory.create(requireContext(), R.drawable.action_bar_root, 2131755663));
    ViewUtils.applyTextStyle(field);
  }

  /**
   * Select-all, delete and share stay hidden until selection mode starts; delete and share also
   * stay disabled until at least one row is selected. The edit item is added as a trailing item
   * and is always visible, since it toggles the mode.
   */
  private void setupBottomBar(BottomActionBar bar) {
    selectAllAction = new BottomActionBar.ActionItem(2131296423, getString(2131755579));
    selectAllAction.setHidden(true);

    deleteAction = new BottomActionBar.ActionItem(2131296417, getString(2131755026));
    deleteAction.setDanger(true);
    deleteAction.setDisabled(true);
    deleteAction.setHidden(true);

    shareAction = new BottomActionBar.ActionItem(2131296419, getString(2131755291));
    shareAction.setDisabled(true);
    shareAction.setHidden(true);

    editAction = new BottomActionBar.ActionItem(2131296418, getString(2131755031));

    bar.addItem(selectAllAction);
    bar.addItem(deleteAction);
    bar.addItem(shareAction);
    bar.addTrailingItem(editAction);
  }

  public final void setupSelectionListener() {
    selectionModel.setListener(
        new SelectionModel.Listener() {
          @Override
          public void onCountChanged(int count) {
            // All selected needs a non-zero count equal to the list size: with 5 rows and 5
            // selected the select-all title switches; with an empty list and count 0 it does not.
            boolean allSelected = count > 0 && listAdapter.size() == count;
            selectAllAction.setTitle(getString(allSelected ? 2131755137 : 2131755579));
            deleteAction.setDisabled(count <= 0);
            deleteAction.setHighlighted(count > 0);
            // At zero the plain title is used; otherwise the count is formatted into the other
            // string, such as 3 for three selected rows.
            deleteAction.setTitle(
                count == 0
                    ? getString(2131755026)
                    : getString(2131755208, new Object[] {count}));
            shareAction.setDisabled(count <= 0);
            // Title and state changes on the items take effect only when they are pushed back to
            // the bar here.
            selectionBar.updateItems(selectAllAction, deleteAction, shareAction);
          }

          @Override
          public void onModeChanged(boolean active) {
            // Rebinds every row so bindView can swap between selection backgrounds and the normal
            // row background.
            listAdapter.notifyDataSetChanged();
            updateSelectionUi(active);
            if (active) {
              // On entry the bar is refreshed from the current count; on exit this is skipped
              // because updateSelectionUi has already hidden those items.
              onCountChanged(selectionModel.getSelectedCount());
            }
          }
        });
  }

  /**
   * Switches the edit title between two strings and shows the select-all, delete and share items
   * only while selection mode is active.
   */
  public final void updateSelectionUi(boolean active) {
    editAction.setTitle(getString(active ? 2131755241 : 2131755031));
    selectAllAction.setHidden(!active);
    deleteAction.setHidden(!active);
    shareAction.setHidden(!active);
    selectionBar.updateItems(editAction, selectAllAction, deleteAction, shareAction);
  }

  public final void setupList() {
    listAdapter =
        new RecyclerAdapter<OfflineItem>(LayoutInflaters.defaultLayout(), new ArrayList<>()) {
          @Override
          public void onCreateItemView(View view) {
            // Runs once per created row view: the icon is resized to a fixed dimension and tinted,
            // and the subtitle is cut to one line with a middle ellipsis.
            ImageView icon = view.findViewById(LayoutInflaters.iconId);
            ViewGroup.LayoutParams params = icon.getLayoutParams();
            if (params != null) {
              params.height = DimenUtils.dimenPixels(icon.getContext(), R.dimen.abc_switch_thumb_material);
              params.width = DimenUtils.dimenPixels(icon.getContext(), R.dimen.abc_switch_thumb_material);
              icon.setLayoutParams(params);
            }
            icon.setColorFilter(ColorUtils.resolve(view.getContext(), 2130968607));
            TextView subtitle = view.findViewById(LayoutInflaters.subtitleId);
            subtitle.setMaxLines(1);
            subtitle.setEllipsize(TextUtils.TruncateAt.MIDDLE);
          }

          @Override
          public void bindView(ListViewHolder holder, OfflineItem item, int index) {
            // In selection mode a selected row gets a highlight colour and an unselected one gets
            // 0, which is transparent. Outside it the themed background is restored, since
            // recycled rows may still carry a highlight.
            if (selectionModel.isSelecting()) {
              holder.rowView.setBackgroundColor(
                  selectionModel.isSelected(index)
                      ? DimenUtils.colorOf(requireContext(), R.color.abc_action_bar_subtitle_bottom_margin_material)
                      : 0);
            } else {
              DimenUtils2.applyBackground(holder.rowView, DimenUtils.attrColor(requireContext(), androidx.activity.R.attr.accessibility_custom_action_19));
            }
            holder.setText(LayoutInflaters.titleId, item.getTitle());
            // The subtitle shows the item's size, formatted by ByteFormat.
            holder.setText(LayoutInflaters.subtitleId, ByteFormat.format(item.getSize()));
            holder.setIcon(LayoutInflaters.iconId, item.isPdf()
                ? com.applistnote.apptp.d5195.R.drawable.beginning
                : androidx.browser.R.drawable.bottom);
          }
        };
    listAdapter.setOnItemClickListener((itemView, position) -> OfflineCacheFragment.this.onItemClick(itemView, position));
    listAdapter.setOnItemLongClickListener((itemView, position) -> OfflineCacheFragment.this.onItemLongClick(itemView, position));
    recyclerView.setAdapter(listAdapter);
  }

  /**
   * Outside selection mode a long press opens the item menu and consumes the event; inside it,
   * false leaves the event unconsumed.
   */
  private boolean onItemLongClick(View view, int position) {
    if (selectionModel.isSelecting()) {
      return false;
    }
    showItemMenu(view, listAdapter.getItem(position), position);
    return true;
  }

  public final void observeViewModel() {
    // Observers are bound to the view lifecycle, so they stop when the view is destroyed and are
    // added again with a new view.
    cacheStore.getPages().observe(getViewLifecycleOwner(), items -> OfflineCacheFragment.this.onListLoaded(items));
    cacheStore.getEmptyFlag().observe(getViewLifecycleOwner(), showHint -> OfflineCacheFragment.this.updateHintVisibility(showHint));
    requireActivity()
        .getOnBackPressedDispatcher()
        .addCallback(getViewLifecycleOwner(), backCallback);
    // The back callback is enabled only while the tabs view model reports page 3.
    viewModel.currentPage.observe(getViewLifecycleOwner(), page -> OfflineCacheFragment.this.updateBackCallback(page));
  }

  private void onListLoaded(List<OfflineItem> items) {
    // Sections are regrouped before the adapter gets the items, so decorations query a grouping
    // that matches the new rows.
    sectionHelper.group(items, OfflineItem::sectionKey);
    listAdapter.setItems(items);
    if (!restored) {
      restored = true;
      // Reads the bundle written by saveScrollState; scrollToPositionWithOffset puts the saved
      // item back at its saved pixel top.
      Bundle cache = CacheManager.instance().get("OFFLINE_CACHE");
      if (cache != null && recyclerView != null && recyclerView.getLayoutManager() != null) {
        int pos = cache.getInt("position", 0);
        int offset = cache.getInt("offset", 0);
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(pos, offset);
      }
    }
  }

  private void updateHintVisibility(Boolean showHint) {
    // 0 is View.VISIBLE and 8 is View.GONE. The edit action is disabled while the hint shows, so
    // selection mode cannot be entered on an empty list.
    statusText.setVisibility(showHint ? 0 : 8);
    editAction.setDisabled(showHint);
    selectionBar.updateItem(editAction);
  }

  private void updateBackCallback(Integer currentPage) {
    backCallback.setEnabled(currentPage == 3);
  }

  public final void restoreSearchQuery() {
    Bundle cache = CacheManager.instance().get("OFFLINE_CACHE");
    if (cache != null) {
      // Puts back the query saved in onPause, or an empty string if the bundle has no "query" key.
      searchField.setText(cache.getString("query", ""));
    }
    // Debouncing waits 200 ms after the last change: typing "abc" quickly sends a single search
    // for "abc". The subscription is disposed with the view lifecycle, and errors are only logged.
    EditTextObservable.textChanges(searchField)
        .debounce(200L, TimeUnit.MILLISECONDS)
        .to(AutoDisposeUtils.bind(getViewLifecycleOwner()))
        .subscribe(
            query -> OfflineCacheFragment.this.onSearchQueryChanged(query),
            Logger2::logThrowable);
    // Wired here rather than in setupBottomBar, so action clicks are only handled once the view is
    // created.
    selectionBar.setOnActionClickListener((itemView, item) -> OfflineCacheFragment.this.onActionClicked(itemView, item));
  }

  private void onSearchQueryChanged(CharSequence query) {
    cacheStore.search(query.toString());
  }

  private void onItemClick(View view, int position) {
    // In selection mode a tap only toggles that position and rebinds that single row.
    if (selectionModel.isSelecting()) {
      selectionModel.toggle(position);
      listAdapter.notifyItemChanged(position);
      return;
    }
    OfflineItem item = listAdapter.getItem(position);
    // Mode 0 is passed for a plain tap, while the popup menu passes 1 or 2.
    openItem(item, 0);
  }

  private void onActionClicked(View view, BottomActionBar.ActionItem action) {
    int actionId = action.getId();
    // The ids match those given to the action items in setupBottomBar: edit toggles the mode, then
    // select-all, delete and share.
    if (actionId == 2131296418) {
      selectionModel.setSelecting(!selectionModel.isSelecting());
    } else if (actionId == 2131296423) {
      int total = listAdapter.size();
      if (total == 0) {
        return;
      }
      int start = 0;
      int end = start + total;
      // Acts as a toggle: with 4 rows and 2 selected, all 4 become selected; pressed again with 4
      // selected, all are cleared.
      if (end == selectionModel.getSelectedCount()) {
        selectionModel.unselectRange(0, total);
      } else {
        selectionModel.selectRange(0, total);
      }
      // The second argument is an item count; it equals total because start is 0.
      listAdapter.notifyItemRangeChanged(start, end);
    } else if (actionId == 2131296417) {
      confirmDeleteSelected();
    } else if (actionId == 2131296419) {
      exportSelected();
    }
  }

  /**
   * PDFs get options 1 and 2 and other pages get 5 and 6, while 3 and 4 are added for both.
   * onPopupItemClick switches on these ids, not on list order.
   */
  public final void showItemMenu(View view, OfflineItem item, int position) {
    List<AlertDialogBuilder.Option> options = new ArrayList<>();
    if (item.isPdf()) {
      options.add(new AlertDialogBuilder.Option(1, getString(2131755050)));
      options.add(new AlertDialogBuilder.Option(2, getString(2131755479)));
    } else {
      options.add(new AlertDialogBuilder.Option(5, getString(2131755044)));
      options.add(new AlertDialogBuilder.Option(6, getString(2131755045)));
    }
    options.add(new AlertDialogBuilder.Option(3, getString(2131755291)));
    options.add(new AlertDialogBuilder.Option(4, getString(2131755026)));

    AlertDialogBuilder.of(requireContext())
        .setItems(
            options,
            (parent, itemView, which, id) -> OfflineCacheFragment.this.onPopupItemClick(item, position, parent, itemView, which, id))
        .showAt(view);

  }

  private void onPopupItemClick(
      OfflineItem item,
      int position,
      AdapterView parent,
      View itemView,
      int which,
      long id) {
    // Switches on the option id rather than which, because the position of options 3 and 4 in the
    // list is the same for both item types but ids 1, 2, 5 and 6 differ.
    switch ((int) id) {
      case 1:
        // openItem ignores the mode for PDFs, so this opens the PDF viewer.
        openItem(item, 2);
        break;
      case 2:
        // A failure to start the intent, for example when no activity can handle it, is logged,
        // and the menu simply closes.
        Intent shareIntent = IntentFactory.viewFile(requireContext(), item.getUri(), item.getMimeType());
        try {
          startActivity(shareIntent);
        } catch (Exception e) {
          Logger2.logException(e);
        }
        break;
      case 3:
        // selectedUri must be set before launching, because exportPdfTo reads it when the picker
        // result arrives.
        selectedUri = item.getUri();
        try {
          if (item.isPdf()) {
            pdfSaver.launch(item.getTitle() + ".pdf");
          } else {
            mhtSaver.launch(item.getTitle() + ".mht");
          }
        } catch (Exception e) {
          Logger2.logException(e);
        }
        break;
      case 4:
        confirmDelete(item, position);
        break;
      case 5:
      case 6:
        // Id 5 opens with mode 2 and id 6 with mode 1.
        openItem(item, id == 5L ? 2 : 1);
        break;
      default:
        break;
    }
  }

  public final void openItem(OfflineItem item, int mode) {
    // PDFs always go to the PDF viewer by file path; other pages are handed to the tabs view model
    // with the requested mode.
    if (item.isPdf()) {
      String path = item.getFilePath();
      openPdfViewer(path);
      return;
    }
    viewModel.openPage(item.getFilePath(), mode);
  }

  public final void openPdfViewer(String path) {
    // A null or empty path does nothing, with no message to the user.
    if (path == null || path.isEmpty()) {
      return;
    }
    Bundle args = BundleBuilder.builder().putString("pdfPath", path).build();
    // Navigation goes through the parent fragment, which hosts this list.
    ViewIds.navigate(getParentFragment(), PdfFragment.class, args);
  }

  public final void confirmDelete(OfflineItem item, int position) {
    if (item == null) {
      return;
    }
    AlertDialogBuilder.of(requireContext())
        .setTitle(2131755026)
        .setMessage(getString(2131755210, new Object[] {item.getTitle()}))
        .setPositiveButton(
            android.R.string.ok,
            (view, which) -> onDeleteConfirmed(position, view, which))
        .setNegativeButton(android.R.string.cancel, null)
        .show();
  }

  private void onDeleteConfirmed(int position, View view, AlertDialogBuilder.CheckedResult which) {
    // A null result means nothing was removed, so the list and sections stay as they were.
    if (cacheStore.removePage(position) == null) {
      return;
    }
    // Section info is read before removeAt, because afterwards this position belongs to the next
    // item.
    SectionInfo header = sectionHelper.sectionAt(position);
    sectionHelper.removeAt(position);
    listAdapter.notifyItemRemoved(position);
    // If the removed row ended its section, the row above is rebound with a FALSE payload so it
    // can redraw its section-end state.
    if (header.isLastInSection()) {
      listAdapter.notifyItemChanged(position - 1, Boolean.FALSE);
    }
  }

  public final void confirmDeleteSelected() {
    // Needs selection mode and at least one selected row; otherwise the dialog is never shown.
    if (!selectionModel.isSelecting() || selectionModel.getSelectedCount() <= 0) {
      return;
    }
    StringBuilder message = new StringBuilder(getString(2131755421));
    // The positions are captured now, and the confirm lambda deletes exactly this array even if
    // the selection changes while the dialog is open.
    int[] selected = selectionModel.getSelectedPositions(true);
    for (int index : selected) {
      OfflineItem item = listAdapter.getItem(index);
      // The message gets one formatted line per selected title under the heading string.
      message.append("\n").append(getString(2131755401, new Object[] {item.getTitle()}));
    }
    AlertDialogBuilder.of(requireContext())
        .setTitle(2131755026)
        .setMessage(message.toString())
        .setPositiveButton(
            android.R.string.ok,
            (view, which) -> onDeleteSelectedConfirmed(selected, view, which))
        .setNegativeButton(android.R.string.cancel, null)
        .show();
  }

  private void onDeleteSelectedConfirmed(
      int[] selected, View view, AlertDialogBuilder.CheckedResult which) {
    // Each index uses the same removal bookkeeping as a single delete, and indexes that removePage
    // rejects are skipped.
    for (int index : selected) {
      if (cacheStore.removePage(index) != null) {
        SectionInfo header = sectionHelper.sectionAt(index);
        sectionHelper.removeAt(index);
        listAdapter.notifyItemRemoved(index);
        if (header.isLastInSection()) {
          listAdapter.notifyItemChanged(index - 1, Boolean.FALSE);
        }
      }
    }
    // Leaving selection mode fires onModeChanged, which rebinds every row and hides the selection
    // actions.
    selectionModel.setSelecting(false);
  }

  public final void exportSelected() {
    // Outside selection mode the count is treated as 0, so nothing is exported.
    int count = selectionModel.isSelecting() ? selectionModel.getSelectedCount() : 0;
    if (count <= 0) {
      return;
    }
    // One selected item takes the same single-file path as the popup's option 3; two or more are
    // bundled into a zip.
    if (count == 1) {
      int[] selected = selectionModel.getSelectedPositions(false);
      if (selected.length == 0) {
        return;
      }
      OfflineItem item = listAdapter.getItem(selected[0]);
      if (item == null) {
        return;
      }
      selectedUri = item.getUri();
      try {
        if (item.isPdf()) {
          pdfSaver.launch(item.getTitle() + ".pdf");
        } else {
          mhtSaver.launch(item.getTitle() + ".mht");
        }
      } catch (Exception e) {
        Logger2.logException(e);
      }
    } else {
      String zipName =
          String.format(Locale.getDefault(), "%s_%s.zip", getString(2131755056), TimeUtils.now());
      zipSaver.launch(zipName);
    }
  }

  public final void exportPdfTo(Uri uri) {
    // A cancelled picker delivers a null uri, and with no source uri there is nothing to copy.
    if (uri == null || selectedUri == null) {
      return;
    }
    // The copy runs on the io scheduler and the result comes back on the main thread; disposal is
    // tied to the view lifecycle, so a result after the view is gone is dropped.
    Observable
        .fromCallable(() -> copyPdfToUri(uri))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .to(AutoDisposeUtils.bind(getViewLifecycleOwner()))
        .subscribe(
            success -> OfflineCacheFragment.this.showExportResult(success),
            Logger2::logThrowable);
  }

  // Copies the cached file at selectedUri into the document chosen by the user.
  private Boolean copyPdfToUri(Uri uri) {
    // Becomes true only when an output stream was opened and the copy loop ended without an
    // exception; a null output stream leaves it false.
    boolean ok = false;
    try {
      InputStream inputStream =
          new BufferedInputStream(FileOpener.openInputStream(requireContext(), selectedUri));
      try {
        OutputStream outputStream = FileOpener.openOutputStream(requireContext(), uri);
        if (outputStream != null) {
          try {
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) > 0) {
              outputStream.write(buffer, 0, bytesRead);
              // Each 1 KB chunk is flushed straight after it is written.
              outputStream.flush();
            }
            ok = true;
          } finally {
            // The output stream is closed even when a write throws, and the input stream is closed
            // by the outer finally after it.
            outputStream.close();
          }
        }
      } finally {
        inputStream.close();
      }
    } catch (Exception e) {
      // Any failure in opening, reading or writing is printed, and the method returns false.
      e.printStackTrace();
    }
    return ok;
  }

  private void showExportResult(Boolean success) {
    // Only success shows a toast; a false result gives the user no message.
    if (success) {
      DialogUtils.showToast(requireContext(), 2131755297);
    }
  }

  public final void exportSelectedZip(Uri uri) {
    if (uri == null) {
      return;
    }
    // The selection is read when the picker returns, not when the export started.
    int[] selected = selectionModel.getSelectedPositions(false);
    if (selected.length == 0) {
      return;
    }
    // A random UUID keeps the temp name from clashing with earlier exports; a null path stops the
    // export.
    String tempZipPath =
        PathUtils.tempPath(requireContext(), "temp", UUID.randomUUID().toString());
    if (tempZipPath == null) {
      return;
    }
    List<File> files = new ArrayList<>();
    for (int index : selected) {
      OfflineItem item = listAdapter.getItem(index);
      if (item != null && item.getUri() != null) {
        // Each file path comes from the item's Uri path; items without a Uri or path are skipped.
        String path = item.getUri().getPath();
        if (path == null || path.isEmpty()) {
          continue;
        }
        files.add(new File(path));
      }
    }
    // If no usable file remains, nothing is written to the chosen document.
    if (files.isEmpty()) {
      return;
    }
    Observable
        .fromCallable(() -> zipFilesToUri(tempZipPath, files, uri))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .to(AutoDisposeUtils.bind(getViewLifecycleOwner()))
        .subscribe(
            success -> OfflineCacheFragment.this.showZipResult(success),
            Logger2::logThrowable);
  }

  // Builds the zip in a temporary file, copies it to the chosen document and then deletes the temporary file.
  private Boolean zipFilesToUri(String tempZipPath, List<File> files, Uri uri) {
    // When ZipUtils.canZip returns true the temp file is copied to the chosen document; the temp
    // file is deleted on both branches, whether or not the copy worked.
    if (ZipUtils.canZip(tempZipPath, files)) {
      boolean ok = FileOpener.copyTo(
          requireContext(), Uri.fromFile(new File(tempZipPath)), uri);
      PathUtils.deleteFile(tempZipPath);
      if (ok) {
        return Boolean.TRUE;
      }
      return Boolean.FALSE;
    }
    PathUtils.deleteFile(tempZipPath);
    return Boolean.FALSE;
  }

  private void showZipResult(Boolean success) {
    // Uses the same toast as a single export, and a failure again shows no message.
    if (success) {
      DialogUtils.showToast(requireContext(), 2131755297);
    }
  }

  @Override
  public void onPause() {
    // State is saved before super.onPause, while the view and its layout manager are still
    // attached.
    saveScrollState();
    super.onPause();
  }

  public final void saveScrollState() {
    if (recyclerView != null && recyclerView.getLayoutManager() != null) {
      CacheManager.Editor saver =
          CacheManager.edit().named("OFFLINE_CACHE").ttl(180);
      if (searchField != null) {
        saver.putString("query", searchField.getText().toString());
      }
      LinearLayoutManager layoutManager =
          (LinearLayoutManager) recyclerView.getLayoutManager();
      // The first attached child is the top visible row, and its top can be negative: row 12
      // scrolled 30px out of view saves 12 and -30, which scrollToPositionWithOffset restores.
      View topChild = layoutManager.getChildAt(0);
      if (topChild != null) {
        saver.putInt("position", layoutManager.getPosition(topChild))
            .putInt("offset", topChild.getTop());
      }
      // With no attached child only the query is saved, so a restore falls back to position 0 and
      // offset 0.
      saver.save();
    }
  }
}
