/*
 * Builds the second page of the pager dialog: a bold title row with an icon before it, and a list
 * of options whose clicks are passed on as actions. It shares a PagesViewModel with the list page
 * and with PagerFragment, reaching it through the parent fragment in onCreate. onViewCreated
 * relies on that lookup having set viewModel. When the list page selects an item, showPage puts
 * that item's title in the header and rebuilds the options. The first three options carry ids 2, 1
 * and 3. After them come id -1 rows, one for each string the view model's map holds under the
 * selected item's name. Clicking an option posts the whole Item to the view model, and
 * PagerFragment carries it out; clicking the icon moves the pager back to page 0.
 */
package app.ui.pages;

import androidx.lifecycle.ViewModelStoreOwner;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.R;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;

import lib.common.data.pages.model.PageItem;
import lib.common.ui.builder.ViewBuilder;
import lib.support.ui.dialog.AlertDialogBuilder.Item;
import common.list.LayoutInflaters;
import lib.common.ui.list.ListViewHolder;
import common.list.RecyclerAdapter;
import lib.support.ui.util.ColorUtils;
import lib.common.ui.util.DisplayUtils;
import lib.common.ui.util.ResourceUtils;

import app.base.dimen.TextSizes;
import app.browser.common.fragment.BaseFragment;
import app.icons.ActionItemFactory;
import app.links.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mark.via.common.widget.SizedLinearLayoutManager;

public class ActionSheetFragment extends BaseFragment {
    /**
     * The same instance PagerFragment creates for itself, because the lookup in onCreate uses the
     * parent fragment as the owner.
     */
    public PagesViewModel viewModel;
    public TextView titleView;
    public ImageView iconView;
    public RecyclerView optionList;
    /**
     * Position 0 always holds the toggle option with id 2, both in the first list and in every
     * list from updateOptions; setCheckedLabel relies on that position.
     */
    public RecyclerAdapter<Item> optionAdapter;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When getParentFragment() is null no view model is created, and viewModel stays unset.
        if (null == getParentFragment()) {
            return;
        }

        // The cast is needed because ViewModelProvider takes a ViewModelStoreOwner; scoping to the
        // parent is what makes the state shared with the sibling page.
        viewModel = new ViewModelProvider((ViewModelStoreOwner) getParentFragment()).get(PagesViewModel.class);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Starts with a fixed string resource as its text; showPage replaces it with the selected
        // item's title.
        titleView = (TextView) new ViewBuilder<>(new TextView(requireContext()))
                .id(DisplayUtils.generateViewId())
                .height(FrameLayout.LayoutParams.WRAP_CONTENT)
                .width(FrameLayout.LayoutParams.MATCH_PARENT)
                .margins(6, 16, 6, 16, 1)
                .apply(this::styleTitle)
                .get();

        // The icon is a fixed 48 units wide; its height is later tied to the title through the
        // RelativeLayout rules below.
        iconView = (ImageView) new ViewBuilder<>(new ImageView(requireContext()))
                .id(DisplayUtils.generateViewId())
                .widthInUnit(48, 1)
                .height(FrameLayout.LayoutParams.WRAP_CONTENT)
                .background(ResourceUtils.resolve(requireContext(), R.drawable.accessibility_custom_action_18))
                .padding(14, 1)
                .apply(this::styleIcon)
                .get();

        optionList = (RecyclerView) new ViewBuilder<>(new RecyclerView(requireContext()))
                .id(DisplayUtils.generateViewId())
                .height(FrameLayout.LayoutParams.WRAP_CONTENT)
                .width(FrameLayout.LayoutParams.MATCH_PARENT)
                .apply(this::setupList)
                .get();

        RelativeLayout layout = (RelativeLayout) new ViewBuilder<>(new RelativeLayout(requireContext()))
                .get();

        // Views are added first and their RelativeLayout rules are attached afterwards, because
        // each rule refers to a sibling's generated id.
        layout.addView(titleView);
        layout.addView(optionList);
        layout.addView(iconView);

        // Aligning both top and bottom to the title stretches the icon to the title's height, so
        // the two line up as one header row.
        RelativeLayout.LayoutParams iconParam = new RelativeLayout.LayoutParams(iconView.getLayoutParams());
        iconParam.addRule(RelativeLayout.ALIGN_TOP, titleView.getId());
        iconParam.addRule(RelativeLayout.ALIGN_BOTTOM, titleView.getId());
        iconView.setLayoutParams(iconParam);

        // Copying through MarginLayoutParams keeps the margins the builder set. END_OF needs API
        // 17 (JELLY_BEAN_MR1); older systems use RIGHT_OF, which does not mirror in right-to-left
        // layouts.
        RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) titleView.getLayoutParams());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            titleParam.addRule(RelativeLayout.END_OF, iconView.getId());
        } else {
            titleParam.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        }
        titleView.setLayoutParams(titleParam);

        RelativeLayout.LayoutParams listParam = new RelativeLayout.LayoutParams(optionList.getLayoutParams());
        listParam.addRule(RelativeLayout.BELOW, titleView.getId());
        optionList.setLayoutParams(listParam);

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
        view.setImageDrawable(ActionItemFactory.create(requireContext(), R.drawable.accessibility_custom_action_6, 2131755661));
        view.setContentDescription(getString(2131755448));
        view.setColorFilter(ColorUtils.resolveColor(requireContext(), 2130968607));
    }

    @Override
    public void onResume() {
        // Asks for a fresh layout whenever the page resumes, so the wrap-content list and its
        // capped height are measured again.
        super.onResume();
        View view = getView();
        if (view != null) {
            view.requestLayout();
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        iconView.setOnClickListener(this::onHeaderClick);

        // Options shown before any item is selected; the toggle row starts with the same string
        // updateOptions uses for a checked item.
        final List<Item> list = new ArrayList<>();
        list.add(new Item(2, getString(2131755281)));
        list.add(new Item(1, getString(2131755031)));
        list.add(new Item(3, getString(2131755065)));

        (optionAdapter = new RecyclerAdapter<Item>(LayoutInflaters.textLayout(), list) {
            @Override
            public void bindView(final ListViewHolder holder, final Item item, final int position) {
                holder.setText(LayoutInflaters.textId, item.getText());
            }
        }).setOnItemClickListener(this::onOptionClick);
        optionList.setAdapter(optionAdapter);

        // selected changes when the list page picks a row, checked when toggleSelected flips it,
        // and the map when loadFromJson finishes; these can arrive in any order.
        viewModel.selected.observe(getViewLifecycleOwner(), this::showPage);
        viewModel.checked.observe(getViewLifecycleOwner(), this::setCheckedLabel);

        viewModel.getItemsByUrl().observe(getViewLifecycleOwner(), this::onMapChanged);
    }

    private void setupList(final RecyclerView view) {
        final SizedLinearLayoutManager layoutManager = new SizedLinearLayoutManager(requireContext());
        // Caps the list at the smaller of half the screen height and 600 dp; for example, a 1920
        // px screen at 3x density gives min(960, 1800) = 960 px.
        layoutManager.setMaxHeight(Math.min(DisplayUtils.getScreenHeight(requireContext()) / 2, DisplayUtils.dpToPx(requireContext(), 600.0F)));
        view.setLayoutManager(layoutManager);
        ViewUtils.styleList(view);
    }

    private void onHeaderClick(final View view) {
        // PagerFragment observes indexLive and scrolls the pager to page 0.
        viewModel.setIndex(0);
    }

    private void onOptionClick(final View view, final int position) {
        final Item item = optionAdapter.getItem(position);
        // The Item's id decides what PagerFragment does; id -1 rows carry their value in the text.
        viewModel.postAction(item);
    }

    private void showPage(final PageItem item) {
        titleView.setText(item.getTitle());
        updateOptions(item, viewModel.getSelectedValues());
    }

    private void onMapChanged(final Map map) {
        // The map argument is not used; getSelectedValues reads the same map back from the view
        // model, keyed by the selected item's name.
        updateOptions(viewModel.getSelectedItem(), viewModel.getSelectedValues());
    }

    public final void updateOptions(final PageItem item, final List<String> strings) {
        final List<Item> list = new ArrayList<>();

        // A null item, as when the map arrives before any selection, is treated as unchecked.
        final boolean isChecked = (null != item && item.isChecked());
        list.add(new Item(2, getString(isChecked ? 2131755281 : 2131755234)));
        list.add(new Item(1, getString(2131755031)));
        list.add(new Item(3, getString(2131755065)));

        // For example, values [a, b] give rows with ids 2, 1, 3, -1 (a), -1 (b); null or empty
        // values leave only the three fixed rows.
        if (null != strings && !strings.isEmpty()) {
            for (final String str : strings) {
                list.add(new Item(-1, str));
            }
        }
        optionAdapter.setItems(list);
    }

    public final void setCheckedLabel(final boolean checked) {
        // Changes only the label of row 0 instead of rebuilding the list, so the value rows after
        // it stay as they are.
        Item item = optionAdapter.getItem(0);
        item.setText(getString(checked ? 2131755281 : 2131755234));
        optionAdapter.notifyItemChanged(0);
    }
}
