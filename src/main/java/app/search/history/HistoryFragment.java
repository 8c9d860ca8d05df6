/*
 * Shows history entries in a paged, searchable list that is built in code, grouped into sections
 * by item timestamp, with a search field as the list header and a bottom action bar. A view model
 * shared with the parent fragment holds the data and publishes the item list, empty state, page
 * mode and a has-more flag, which the fragment observes; typed queries are debounced and sent back
 * to the view model's search. The query, outer scroll and first visible row are cached on pause
 * and read back when the view is created, and the row position is applied once, after the first
 * list arrives. The clear-items button fetches counts from the view model and shows a checked list
 * of ranges, then a confirmation that passes the chosen range's timestamp back to the view model.
 */
package app.search.history;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.activity.OnBackPressedCallback;
import androidx.core.util.Pair;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import com.cocos.service.R;

import lib.support.core.text.UrlCodec;
import app.browser.common.fragment.BaseFragment;
import lib.common.ui.builder.ViewBuilder;
import lib.common.ui.cache.CacheManager;
import lib.support.ui.dialog.AlertDialogBuilder;
import lib.ui.kit.item.HeaderItem;
import common.list.LayoutInflaters;
import lib.common.ui.list.ListViewHolder;
import common.list.RecyclerAdapter;
import lib.ui.kit.list.decoration.StickyHeaderDecoration;
import lib.android.ui.list.paging.LoadMoreAdapter;
import lib.android.ui.list.paging.LoadMoreListener;
import lib.support.ui.util.ColorUtils;
import lib.support.ui.util.DialogUtils;
import lib.support.ui.util.DimenUtils2;
import support.util.DrawableUtils;
import lib.support.ui.util.StringUtils;
import lib.common.ui.widget.BottomActionBar;
import lib.ui.kit.widget.StickyHeaderView;

import app.links.IntentFactory;
import app.links.KeyboardUtils;
import app.links.ThumbnailLoader;
import app.links.ViewUtils;
import app.browser.common.rx.AutoDisposeUtils;
import app.browser.common.rx.EditTextObservable;
import app.main.common.section.SectionHeaderDecoration;
import app.main.common.section.SectionHeaderHelper;
import lib.ui.kit.util.DimenUtils;
import app.data.model.HistoryItem;
import app.browser.di.AppServices;
import app.icons.ActionItemFactory;
import h.a.tabs.TabsViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

/**
 * 浏览历史
 */
public class HistoryFragment extends BaseFragment {
    /**
     * Cache key shared by saveState, which writes the bundle, and by restoreState and
     * onHistoryLoaded, which read it.
     */
    private static final String HISTORY_CACHE_KEY = "HISTORY_CACHE";
    public RecyclerView recyclerView;
    public TextView emptyView;
    public EditText searchInput;
    public StickyHeaderView stickyList;
    public BottomActionBar bottomBar;
    public BottomActionBar.ActionItem clearItem;
    public BottomActionBar.ActionItem clearAllItem;
    public RecyclerAdapter<HistoryItem> historyAdapter;
    public TabsViewModel viewModel;
    public LoadMoreListener loadMoreListener;
    public LoadMoreAdapter footerAdapter;
    public Drawable cancelIcon;

    /**
     * Starts enabled. While a query is typed, the first back press only clears it. Otherwise the
     * callback disables itself before re-dispatching, so the activity's back handling skips this
     * callback instead of calling it again.
     */
    public final OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            if (searchInput.getText().length() > 0) {
                searchInput.setText("");
                searchInput.clearFocus();
            } else {
                setEnabled(false);
                HistoryFragment.this.requireActivity().onBackPressed();
            }
        }

    };
    /**
     * Maps adapter positions to header items. It must match the adapter's list, so setItems and
     * removeSection are always paired with the matching adapter update.
     */
    public final SectionHeaderHelper sectionHelper = new SectionHeaderHelper();
    /**
     * Stays false until the first list emission. It gates onQueryChanged and makes the cached row
     * position apply only once.
     */
    public boolean historyLoaded = false;

    // 查询关键字改变
    private void onQueryChanged(CharSequence query) {
        // Queries that arrive before the first list are dropped. A cached query is searched
        // directly by restoreState instead.
        if (!historyLoaded) return;

        // Shown while a query is typed. With an empty query, visibility follows the view model's
        // empty state in updateClearVisibility.
        clearItem.setVisible(query.length() > 0);
        // 刷新按钮
        bottomBar.updateButton(clearItem);

        viewModel.search(query.toString());
    }

    // 底部菜单点击事件
    private void onActionClicked(View v, BottomActionBar.ActionItem actionButton) {
        int id = actionButton.getId();
        if (id == R.id.action_clear_items) {
            requestFilterDialog();
        } else if (id == R.id.action_clear_all) {
            viewModel.closeAll();
        }
    }

    // 菜单点击事件
    private void onItemMenuSelected(int index, AdapterView<?> parent, View view, int position, long id) {
        // An index of -1 means there is no item to act on.
        if (index == -1) return;

        // Positions follow the label order built in onItemLongClick. Position 0 calls
        // openTab(index, 2), position 1 calls openTab(index, 1), 2 removes the item, 3 copies the
        // URL and 4 opens it externally.
        switch (position) {
            case 0:
            case 1:
                viewModel.openTab(index, position == 1 ? 1 : 2);
                break;
            case 2:
                removeItem(index);
                break;
            case 4:
                IntentFactory.openInBrowser(requireContext(), viewModel.urlAt(index));
                break;
            case 3:
                DialogUtils.copyToClipboard(requireContext(), viewModel.urlAt(index), 2131755768);
                break;
        }
    }

    // 移除一项
    public final void removeItem(int index) {
        // A null result means the view model removed nothing, so the sections and adapter are left
        // unchanged.
        if (viewModel.removeTab(index) == null) return;

        // The header item is read before removeSection, because afterwards this index refers to
        // the following entry.
        HeaderItem headerItem = sectionHelper.getHeaderItem(index);

        sectionHelper.removeSection(index);
        historyAdapter.notifyItemRemoved(index);

        // When the removed row was a section header, the row just above it has its sticky flag
        // cleared.
        if (headerItem.isHeader()) {
            historyAdapter.setItemSticky(index - 1, Boolean.FALSE);
        }
    }

    /**
     * Runs through ViewBuilder.init as the list is created. The sticky decoration takes
     * sectionHelper::getHeaderItem as a reference, so it reads the current sections rather than a
     * snapshot.
     */
    private void setupList(@NonNull RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        ViewUtils.applyListStyle(recyclerView);

        sectionHelper.attach(new SectionHeaderDecoration(requireContext()));

        StickyHeaderDecoration decoration = new StickyHeaderDecoration(requireContext(), sectionHelper::getHeaderItem);
        decoration.setBackgroundColor(ColorUtils.getColor(requireContext(), 2130968584));
        recyclerView.addItemDecoration(decoration);
    }

    /**
     * Applied once at creation. Text size and colours come from theme helpers, input is
     * single-line text and the keyboard shows a done action.
     */
    private void styleSearchInput(EditText editText) {
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getTextSize(requireContext()));
        editText.setTextColor(ColorUtils.getColor(requireContext(), 2130968609));
        editText.setHintTextColor(ColorUtils.getColor(requireContext(), 2130968608));
        editText.setCompoundDrawablePadding(DimenUtils2.dpToPx(requireContext(), 12));
        editText.setHint(2131755573);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);

        DimenUtils2.setBackground(editText, ActionItemFactory.getDrawable(requireContext(), R.drawable.action_bar_root, 2131755663));

        ViewUtils.applySearchStyle(editText);
    }

    /**
     * Clear-items goes in the main row and starts visible. Clear-all is placed as a trailing
     * button. Both ids are routed by onActionClicked.
     */
    private void setupBottomBar(BottomActionBar actionBar) {
        clearItem = new BottomActionBar.ActionItem(
                R.id.action_clear_items,
                getString(2131755027));
        clearItem.setEnabled(true);
        clearItem.setVisible(true);
        actionBar.addButton(clearItem);

        clearAllItem = new BottomActionBar.ActionItem(
                R.id.action_clear_all,
                getString(2131755659));
        actionBar.addTrailingButton(clearAllItem);
    }

    // 历史记录加载完成回调
    private void onHistoryLoaded(List<HistoryItem> items) {
        // Timestamps are multiplied by 1000 before sectioning, so 60 becomes 60000. Sections are
        // set before the adapter so header lookups during the rebind match the new list.
        sectionHelper.setItems(items, item -> item.getTimestamp() * 1000L);
        historyAdapter.setItems(items);

        // Every emission replaces the rows, but the cached scroll below is applied only after the
        // first one.
        if (historyLoaded) {
            return;
        }

        historyLoaded = true;

        // 恢复缓存
        Bundle cache = CacheManager.getInstance().getBundle(HISTORY_CACHE_KEY);
        // The saved row and pixel offset are applied here rather than in restoreState, because
        // scrolling needs rows in the adapter.
        if (cache != null && recyclerView != null && recyclerView.getLayoutManager() != null) {
            int position = cache.getInt("position", 0);
            int offset = cache.getInt("offset", 0);
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            manager.scrollToPositionWithOffset(position, offset);
        }
    }

    // 更新清除按钮
    private void updateClearVisibility(Boolean empty) {
        // While a query is typed, onQueryChanged owns the clear button's visibility, so only the
        // empty view is updated.
        if (searchInput.getText().length() == 0) {
            clearItem.setVisible(!empty);
            bottomBar.refreshButton(clearItem);
        }
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    // 更改返回键状态
    private void onSearchModeChanged(Integer mode) {
        // Back is intercepted only while the view model reports page mode 2.
        backCallback.setEnabled(mode == 2);
    }

    // 加载更多
    private void onLoadMore() {
        // Sets the footer to state 0 before asking the view model for more data.
        footerAdapter.setState(0);
        viewModel.refresh();
    }

    private void onLoadingChanged(Boolean hasMore) {
        // Listener and footer get the same code: 1 while more data exists, 2 once it is exhausted.
        loadMoreListener.setLoadState(hasMore ? 1 : 2);

        footerAdapter.setState(!hasMore ? 2 : 1);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the parent fragment so this fragment and its siblings share one TabsViewModel.
        // requireParentFragment throws if this fragment is not nested.
        viewModel = new ViewModelProvider((ViewModelStoreOwner) requireParentFragment(), AppServices.viewModelFactory()).get(TabsViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //noinspection unchecked
        FrameLayout root = new ViewBuilder<>(new FrameLayout(requireContext()))
                .setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                .get();

        //noinspection unchecked
        stickyList = new ViewBuilder<>(
                new StickyHeaderView(requireContext()),
                new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
                .bottomMargin(DimenUtils2.dpToPx(requireContext(), 48))
                .apply(list -> list.setStickyHeaderEnabled(false))
                .build();

        //noinspection unchecked
        recyclerView = new ViewBuilder<>(new RecyclerView(requireContext()))
                .setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                .init(this::setupList).get();

        //noinspection unchecked
        searchInput = new ViewBuilder<>(
                new EditText(requireContext()),
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
                .setPaddingLeft(DimenUtils2.dpToPx(requireContext(), 14))
                .setPaddingTop(DimenUtils2.dpToPx(requireContext(), 10))
                .setPaddingRight(DimenUtils2.dpToPx(requireContext(), 16))
                .setPaddingBottom(DimenUtils2.dpToPx(requireContext(), 10))
                .setId(com.applistnote.apptp.d5195.R.id.ALT)
                .apply(this::styleSearchInput)
                .build();

        // Sticky behaviour was turned off when the container was built, so the search field acts
        // as a plain header above the list. The container's 48dp bottom margin equals the bottom
        // bar's height.
        stickyList.addView(recyclerView);
        stickyList.setHeaderView(searchInput);

        emptyView = ViewUtils.createEmptyView(requireContext());
        emptyView.setVisibility(View.GONE);

        //noinspection unchecked
        bottomBar = new ViewBuilder<>(
                new BottomActionBar(requireContext()),
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils2.dpToPx(requireContext(), 48)))
                .setGravity(Gravity.BOTTOM)
                .apply(this::setupBottomBar)
                .build();

        // Added in this order, the empty view draws over the list and the bottom bar draws over
        // both, pinned by bottom gravity.
        root.addView(stickyList);
        root.addView(emptyView);
        root.addView(bottomBar);

        return root;
    }

    /**
     * With no cache, the first data comes from a plain refresh. Otherwise the outer scroll and
     * query are restored, and data is requested by search or by loadPage.
     */
    public final void restoreState(@NonNull View view) {
        // 恢复缓存
        Bundle cache = CacheManager.getInstance().getBundle(HISTORY_CACHE_KEY);
        if (cache == null) {
            viewModel.refresh();
            return;
        }

        stickyList.setScrollY(cache.getInt("scrollY", 0));

        // 需要等列表加载完毕后才能恢复指定位置
        String query = cache.getString("query", "");
        // Setting the text also goes through the debounced watcher, where it is dropped if the
        // first list has not arrived yet.
        searchInput.setText(query);
        if (!query.isEmpty()) {
            viewModel.search(query);
        } else {
            // Passes the saved position plus 20, with a floor of 120. A saved position of 150
            // gives 170, and 30 gives 50, which is raised to 120.
            int position = cache.getInt("position") + 20;
            viewModel.loadPage(Math.max(120, position));
        }
    }

    public final void saveState() {
        // Nothing is saved before the view and its layout manager exist.
        if (recyclerView == null || recyclerView.getLayoutManager() == null) {
            return;
        }

        // The query is always stored. The scroll entries are added only when a row is attached.
        CacheManager.CacheBuilder builder = CacheManager.edit()
                .setKey(HISTORY_CACHE_KEY)
                .setExpiry(180)
                .putString("query", searchInput.getText().toString());

        RecyclerView.LayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // The first attached child is the topmost visible row. Its adapter position and top edge,
        // such as position 12 and -30px, are what onHistoryLoaded later passes to
        // scrollToPositionWithOffset.
        View child = manager.getChildAt(0);
        if (child != null) {
            // The recycler's parent is the sticky container, whose own scroll is stored separately
            // as scrollY.
            builder.putInt("scrollY", ((ViewGroup) recyclerView.getParent()).getScrollY())
                    .putInt("position", manager.getPosition(child))
                    .putInt("offset", child.getTop());
        }

        builder.save();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fallback icon for rows without a thumbnail. It is tinted once here and shared by every
        // bound row.
        cancelIcon = ActionItemFactory.getDrawable(requireContext(), R.drawable.cancel_action, 2131755674);
        DrawableUtils.tint(cancelIcon, ColorUtils.getColor(view.getContext(), 2130968607));

        ViewUtils.applyEmptyStyle(emptyView);

        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Single-line URL views are configured once per created row view. Each bind sets the icon,
        // a title cut to 256 characters and the decoded URL.
        historyAdapter = new RecyclerAdapter<HistoryItem>(
                LayoutInflaters.defaultLayout(),
                new ArrayList<HistoryItem>()) {
            @Override
            public void onCreateItemView(@NonNull View view) {
                TextView tv = view.findViewById(LayoutInflaters.URL_ID);
                tv.setMaxLines(1);
                tv.setEllipsize(TextUtils.TruncateAt.END);
            }

            @Override
            public void bindView(@NonNull ListViewHolder holder, @NonNull HistoryItem entry, int position) {
                ImageView iconView = (ImageView) holder.findViewById(LayoutInflaters.ICON_ID);
                Uri uri = ThumbnailLoader.getThumbnailUri(HistoryFragment.this.requireContext(), entry.getUrl());
                if (uri == null) {
                    iconView.setImageDrawable(cancelIcon);
                } else {
                    iconView.setImageURI(uri);
                }
                holder.setTextById(LayoutInflaters.TITLE_ID, StringUtils.truncate(entry.getTitle(), 256));
                holder.setTextById(LayoutInflaters.URL_ID, UrlCodec.decode(entry.getUrl()));
            }
        };

        // The footer adapter is built around historyAdapter and set on the list. Click indices
        // come from historyAdapter and go straight to the view model as item indexes.
        footerAdapter = new LoadMoreAdapter(historyAdapter);
        recyclerView.setAdapter(footerAdapter);
        historyAdapter.setOnItemClickListener(this::onItemClick);
        historyAdapter.setOnItemLongClickListener(this::onItemLongClick);

        // Tinted with SRC_IN and set as the search field's background, replacing the one set in
        // styleSearchInput.
        Drawable bgDrawable = ActionItemFactory.getDrawable(requireContext(), R.drawable.action_bar_root, 2131755663);
        if (bgDrawable != null) {
            bgDrawable.setColorFilter(ColorUtils.getColor(requireContext(), 2130968607), PorterDuff.Mode.SRC_IN);
        }
        DimenUtils2.setBackground(searchInput, bgDrawable);

        // A 100ms debounce means quick typing of "abc" produces one search, for "abc". Results are
        // observed on the main thread because onQueryChanged touches views. The subscription ends
        // with the view lifecycle, and errors are only logged.
        EditTextObservable.textChanges(searchInput)
                .debounce(100L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDisposeUtils.scopeFor(getViewLifecycleOwner()))
                .subscribe(this::onQueryChanged, Timber::i);

        bottomBar.setOnActionClickListener(this::onActionClicked);

        // All observers and the back callback use the view's lifecycle, so they detach when the
        // view is destroyed while the shared view model lives on.
        viewModel.tabs.observe(getViewLifecycleOwner(), this::onHistoryLoaded);
        viewModel.emptyState.observe(getViewLifecycleOwner(), this::updateClearVisibility);
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backCallback);
        viewModel.currentPage.observe(getViewLifecycleOwner(), this::onSearchModeChanged);

        // Scrolling near the end calls onLoadMore, which is then throttled by the load state set
        // in onLoadingChanged.
        loadMoreListener = new LoadMoreListener();
        loadMoreListener.setOnLoadMoreListener(this::onLoadMore);
        recyclerView.addOnScrollListener(loadMoreListener);

        viewModel.hasMore.observe(getViewLifecycleOwner(), this::onLoadingChanged);

        // Called after every observer is registered, so the data it requests reaches
        // onHistoryLoaded and the empty-state handler.
        restoreState(view);
    }

    @Override
    public void onPause() {
        // Saves the scroll and query while the views still hold them.
        saveState();

        KeyboardUtils.hideKeyboard(searchInput);

        super.onPause();
    }

    private void onItemClick(View view, int index) {
        // A plain tap opens with mode 0. The long-press menu offers modes 2 and 1.
        viewModel.openTab(index, 0);
    }

    /**
     * The five labels must keep the order that onItemMenuSelected switches on. Returning true
     * consumes the long click.
     */
    private boolean onItemLongClick(View view, final int index) {
        AlertDialogBuilder.create(view.getContext())
                .setItems(new String[]{getString(2131755044), getString(2131755045), getString(2131755026), getString(2131755021), getString(2131755057)},
                        (parent, itemView, position, id) -> onItemMenuSelected(index, parent, itemView, position, id))
                .show(view);

        return true;
    }

    public final void requestFilterDialog() {
        // Counts arrive asynchronously. The subscription ends with the view lifecycle, and errors
        // are logged.
        viewModel.countByDay()
                .to(AutoDisposeUtils.scopeFor(getViewLifecycleOwner()))
                .subscribe(this::showFilterDialog, Timber::d);
    }

    /**
     * The count list must have at most five entries, one per label, since labels are indexed by
     * the same i.
     */
    private void showFilterDialog(List<Pair<Long, Integer>> count) {
        List<AlertDialogBuilder.Option> options = new ArrayList<>();

        int i = 0;
        String[] labels = new String[]{getString(2131755395), getString(2131755778), getString(2131755779), getString(2131755396), getString(2131755095)};
        int previous = 0;
        for (i = 0; i < count.size(); ++i) {
            int size = count.get(i).second;
            // Zero counts and counts equal to the last kept one are skipped. For sizes 3, 3, 10,
            // 0, 12, the kept indexes are 0, 2 and 4. Each option keeps its original index i.
            if (size == 0 || size == previous) {
                continue;
            }

            String text = getString(2131755224, labels[i], size);
            previous = size;
            options.add(new AlertDialogBuilder.Option(i, text));
        }

        // Reversal puts the last kept entry first, giving the order 4, 2, 0 in the example above.
        Collections.reverse(options);

        AlertDialogBuilder.create(requireContext())
                .setTitle(2131755209)
                .setCheckedItems(options, (parent, view, index, id) -> showConfirmDialog(options, count, parent, view, index, id))
                .show(bottomBar.findButtonView(R.id.action_clear_items));
    }

    /**
     * The index here is a position in the reversed options list, and the message reuses that
     * option's label.
     */
    private void showConfirmDialog(List<AlertDialogBuilder.Option> options, List<Pair<Long, Integer>> count, AdapterView<?> parent, View view, int index, long id) {
        AlertDialogBuilder.create(requireContext())
                .setTitle(2131755209)
                .setMessage(options.get(index).getLabel())
                .setPositiveButton(android.R.string.ok, (dialogView, selectedId) -> deleteHistoryEntry(count, options, index, dialogView, selectedId))
                .setNegativeButton(android.R.string.cancel, null)
                .show(bottomBar.findButtonView(R.id.action_clear_items));
    }

    private void deleteHistoryEntry(List<Pair<Long, Integer>> count, List<AlertDialogBuilder.Option> options, int index, View view, AlertDialogBuilder.CheckedResult selectedId) {
        // The option's stored index leads back into count. With the example above, dialog position
        // 0 gives option 4, and count.get(4).first is passed to the view model.
        long time = count.get(options.get(index).getIndex()).first;
        viewModel.loadIdAt(time);
    }
}
