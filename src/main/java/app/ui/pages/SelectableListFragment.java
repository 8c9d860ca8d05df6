/*
 * Builds the first page of the pager dialog: a title naming the host of the current URL, an icon
 * at the end of the title row, and a list of the page items loaded for that URL, each row with a
 * check box. Tapping a row stores that item as the selection in the shared PagesViewModel and
 * moves the pager to page 1. Ticking a check box writes the new state through the view model to
 * the repository. When toggleSelected on the action sheet changes the checked LiveData, the change
 * is applied back to the matching row by id, so both pages show the same state. While no items are
 * loaded, a fixed-height hint takes the list's place.
 */
package app.ui.pages;

import androidx.lifecycle.ViewModelStoreOwner;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.R;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;

import lib.support.core.text.UrlCodec;
import lib.common.data.pages.model.PageItem;
import lib.common.ui.builder.ViewBuilder;
import lib.common.ui.builder.ViewBuilder;
import lib.support.ui.dialog.AlertDialogBuilder.Item;
import lib.ui.list.ListAdapter;
import lib.common.ui.list.ListViewHolder;
import lib.support.ui.util.ColorUtils;
import lib.common.ui.util.DisplayUtils;
import lib.common.ui.util.ResourceUtils;
import lib.common.ui.widget.ListRowView;

import app.base.dimen.TextSizes;
import app.browser.common.fragment.BaseFragment;
import app.icons.ActionItemFactory;
import app.links.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import mark.via.common.widget.SizedLinearLayoutManager;

public class SelectableListFragment extends BaseFragment {
    public PagesViewModel viewModel;
    public RecyclerView recyclerView;
    public ImageView actionIcon;
    public TextView titleView;
    public TextView emptyView;
    /**
     * Starts empty; showItems fills it each time the pages LiveData changes.
     */
    public ListAdapter<PageItem> itemAdapter;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a parent fragment no view model is obtained, and onViewCreated depends on one.
        if (null == getParentFragment()) {
            return;
        }
        viewModel = new ViewModelProvider((ViewModelStoreOwner) getParentFragment()).get(PagesViewModel.class);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The title's text is replaced in onViewCreated once the URL's host is known.
        titleView = (TextView) new ViewBuilder<>(new TextView(requireContext()))
                .id(DisplayUtils.generateViewId())
                .height(FrameLayout.LayoutParams.WRAP_CONTENT)
                .width(FrameLayout.LayoutParams.MATCH_PARENT)
                .margins(16, 16, 16, 16, 1)
                .apply(this::styleTitle)
                .get();

        actionIcon = (ImageView) new ViewBuilder<>(new ImageView(requireContext()))
                .id(DisplayUtils.generateViewId())
                .widthInUnit(48, 1)
                .height(FrameLayout.LayoutParams.WRAP_CONTENT)
                .background(ResourceUtils.resolve(requireContext(), R.drawable.accessibility_custom_action_18))
                .padding(14, 1)
                .apply(this::styleIcon)
                .get();

        recyclerView = (RecyclerView) new ViewBuilder<>(new RecyclerView(requireContext()))
                .id(DisplayUtils.generateViewId())
                .height(FrameLayout.LayoutParams.WRAP_CONTENT)
                .width(FrameLayout.LayoutParams.MATCH_PARENT)
                .apply(this::setupList)
                .get();

        // A fixed 100 units tall, so the page keeps some height while the list is hidden.
        emptyView = (TextView) new ViewBuilder<>(new TextView(requireContext()))
                .id(DisplayUtils.generateViewId())
                .heightInUnit(100, 1)
                .width(FrameLayout.LayoutParams.MATCH_PARENT)
                .apply(this::styleEmpty)
                .get();

        RelativeLayout layout = (RelativeLayout) new ViewBuilder<>(new RelativeLayout(requireContext()))
                .get();

        // Views are added first and their rules attached afterwards, because each rule refers to a
        // sibling's generated id.
        layout.addView(titleView);
        layout.addView(actionIcon);
        layout.addView(recyclerView);
        layout.addView(emptyView);

        RelativeLayout.LayoutParams iconParam = new RelativeLayout.LayoutParams(actionIcon.getLayoutParams());
        // END and START rules need API 17 (JELLY_BEAN_MR1); older systems fall back to RIGHT and
        // LEFT. The icon takes the title's top and bottom so it matches the title's height.
        iconParam.addRule(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? RelativeLayout.ALIGN_PARENT_END : RelativeLayout.ALIGN_PARENT_RIGHT);
        iconParam.addRule(RelativeLayout.ALIGN_TOP, titleView.getId());
        iconParam.addRule(RelativeLayout.ALIGN_BOTTOM, titleView.getId());
        actionIcon.setLayoutParams(iconParam);

        RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) titleView.getLayoutParams());
        // The title fills the space up to the icon, and its text is cut off with an ellipsis
        // before it reaches the icon.
        titleParam.addRule(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? RelativeLayout.START_OF : RelativeLayout.LEFT_OF, actionIcon.getId());
        titleView.setLayoutParams(titleParam);

        RelativeLayout.LayoutParams listParam = new RelativeLayout.LayoutParams(recyclerView.getLayoutParams());
        listParam.addRule(RelativeLayout.BELOW, titleView.getId());
        recyclerView.setLayoutParams(listParam);

        // The hint sits below the title in the same place as the list; showItems keeps exactly one
        // of them visible.
        RelativeLayout.LayoutParams emptyParam = new RelativeLayout.LayoutParams(emptyView.getLayoutParams());
        emptyParam.addRule(RelativeLayout.BELOW, titleView.getId());
        emptyView.setLayoutParams(emptyParam);

        return layout;
    }

    private void styleTitle(final TextView textView) {
        textView.setMaxLines(1);
        textView.setLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.getTitleSize(requireContext()));
        textView.setTextColor(ColorUtils.resolveColor(requireContext(), 2130968609));
        textView.setText(2131755593);
    }

    private void styleIcon(final ImageView view) {
        view.setImageDrawable(ActionItemFactory.create(requireContext(), R.drawable.accessibility_custom_action_31, 2131755660));
        view.setColorFilter(ColorUtils.resolveColor(requireContext(), 2130968607));
        view.setContentDescription(getString(2131755072));
    }

    private void setupList(final RecyclerView view) {
        final SizedLinearLayoutManager layoutManager = new SizedLinearLayoutManager(requireContext());
        // Same cap as on the action sheet: the smaller of half the screen height and 600 dp.
        layoutManager.setMaxHeight(Math.min(DisplayUtils.getScreenHeight(requireContext()) / 2, DisplayUtils.dpToPx(requireContext(), 600.0F)));
        view.setLayoutManager(layoutManager);
        ViewUtils.styleList(view);
    }

    private void styleEmpty(final TextView textView) {
        ViewUtils.styleHint(textView);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.getHintSize(requireContext()));
        textView.setTextColor(ColorUtils.resolveColor(requireContext(), 2130968609));
        // Hidden until showItems finds the list empty.
        textView.setVisibility(View.GONE);
        textView.setGravity(Gravity.CENTER);
    }

    @Override
    public void onResume() {
        // Asks for a fresh layout on resume, so the wrap-content list is measured again.
        super.onResume();
        View view = getView();
        if (view != null) {
            view.requestLayout();
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        (itemAdapter = new ListAdapter<PageItem>(new ArrayList<>()) {
            @Override
            public View onCreateItemView(final Context context, final ViewGroup parent) {
                // Each row fills the width and wraps its height; the subtitle is hidden, so a row
                // shows only the title and the check box.
                return new ViewBuilder<>(new ListRowView(context), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
                        .spacing(1, 16)
                        .apply(this::styleRow)
                        .get();
            }

            private void styleRow(final ListRowView view) {
                final TextView titleView = view.findViewById(ListRowView.titleId);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.getItemSize(SelectableListFragment.this.requireContext()));
                view.findViewById(ListRowView.subtitleId).setVisibility(View.GONE);
                final CheckBox checkBox = view.findViewById(ListRowView.checkId);
                // The check box handles its own clicks apart from the row click and gets a touch
                // area expanded by 24 dp.
                checkBox.setClickable(true);
                checkBox.setFocusable(true);
                final int mediumDimen = DisplayUtils.dpToPx(SelectableListFragment.this.requireContext(), 24.0F);
                DisplayUtils.expandTouchArea(checkBox, mediumDimen);
            }

            @Override
            public void onBindItem(final ListViewHolder holder, final PageItem item, final int position) {
                final ListRowView view = (ListRowView) holder.itemView;
                holder.setText(ListRowView.titleId, item.getTitle());

                final CheckBox checkBox = view.findViewById(ListRowView.checkId);
                // The listener is cleared before setChecked; otherwise a recycled row's old
                // listener would fire and write this state onto the previous item in the
                // repository.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(item.isChecked());
                // The lambda captures this row's item, so a tick writes the state for the item
                // currently bound to the row.
                checkBox.setOnCheckedChangeListener((button, checked) -> toggleItem(item, button, checked));
            }

            private void toggleItem(final PageItem item, final CompoundButton buttonView, final boolean checked) {
                // Writes to the item and the repository only; neither selected nor checked
                // changes, so the action sheet's label is not updated from here.
                viewModel.setItemChecked(item, checked);
            }
        }).setOnItemClickListener(this::onItemClick);
        recyclerView.setAdapter(itemAdapter);

        actionIcon.setOnClickListener(this::onIconClick);

        // An empty host shows the generic title string; otherwise the host is formatted into a
        // second string resource.
        String host = UrlCodec.extractHost(viewModel.getUrl());
        titleView.setText(host.isEmpty() ? getString(2131755593) : getString(2131755758, new Object[]{host}));

        viewModel.pages.observe(getViewLifecycleOwner(), this::showItems);
        viewModel.checked.observe(getViewLifecycleOwner(), this::applyChecked);
    }

    private void onItemClick(final View view, final int position) {
        final PageItem item = itemAdapter.getItem(position);
        // The selection is set before the index, so the action sheet already has the item when the
        // pager scrolls to it.
        viewModel.setSelectedItem(item);
        viewModel.setIndex(1);
    }

    private void onIconClick(final View view) {
        // The text is null because only the id matters for this action.
        viewModel.postAction(new Item(0, null));
    }

    private void showItems(final List<PageItem> items) {
        itemAdapter.setItems(items);
        // An empty list shows the hint and hides the list; any items reverse that.
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * A linear search by id over the adapter's items; returns -1 when no row has that id.
     */
    public final int indexOfId(final int id) {
        final int count = itemAdapter.getItemCount();
        for (int i = 0; i < count; i++) {
            final PageItem item = itemAdapter.getItem(i);
            if (item.getId() == id) {
                return i;
            }
        }
        return -1;
    }

    public final void setItemChecked(final int id, final boolean checked) {
        final int index = indexOfId(id);
        final PageItem item = itemAdapter.getItem(index);
        if (null == item) {
            return;
        }

        item.setChecked(checked);
        // Rebinding runs onBindItem, which detaches the listener before setChecked, so the
        // repository is not written to again.
        itemAdapter.notifyItemChanged(index);
    }

    private void applyChecked(final Boolean checked) {
        // The row is found by the selected item's id rather than by position, since the selection
        // is stored apart from the adapter's order.
        final int id = viewModel.getSelectedId();
        setItemChecked(id, checked);
    }
}
