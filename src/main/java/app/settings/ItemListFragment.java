/*
 * Shows a single-choice list of action options, grouped under four headers, and returns the chosen
 * option's id to the parent fragment manager under resultKey. The "id" argument preselects its
 * row. With "disposable", a tap submits immediately; otherwise an action-bar button added in
 * loadItems submits. loadItems relies on the action bar stored by onSetupActionBar, and
 * selectItem, submitSelection and confirm all read positions from the adapter's item list.
 */
package app.settings;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tuyafeng.support.widget.TYFActionBar;

import lib.support.ui.common.BundleBuilder;
import lib.ui.kit.adapter.MultiTypeAdapter;
import lib.ui.kit.item.HeaderBinder;
import lib.ui.kit.item.HeaderItem;
import lib.support.item.OptionItem;
import lib.support.item.OptionItemBinder;

import app.base.fragment.BaseFragment2;
import app.links.ActionBarHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ItemListFragment extends BaseFragment2 {
    /**
     * The fully qualified class name, which the receiving fragment must use as its listener key.
     */
    public static final String resultKey = ItemListFragment.class.getName();

    public TYFActionBar actionBar;

    public MultiTypeAdapter adapter;
    public boolean disposable = false;
    /**
     * The value -1 means nothing is selected yet, so the first selectItem never matches it.
     */
    public int selectedPosition = -1;

    /**
     * A negative id and a false flag are both left out; loadItems then reads them as id 0 and
     * non-disposable, so createArgs(-1, false) yields an empty bundle.
     */
    public static Bundle createArgs(int id, boolean disposable) {
        Bundle args = new Bundle();
        if (id >= 0) {
            args.putInt("id", id);
        }
        if (disposable) {
            args.putBoolean("disposable", true);
        }

        return args;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new MultiTypeAdapter(Collections.emptyList());
        // 普通选项
        OptionItemBinder optionBinder = new OptionItemBinder();
        // Only option rows get a click listener; header rows are display-only.
        optionBinder.setClickListener((v, pos, item) -> onItemClick(v, pos, item));
        adapter.register(OptionItem.class, optionBinder);
        // 头部
        adapter.register(HeaderItem.class, new HeaderBinder());

        recyclerView.setAdapter(adapter);

        loadItems();
    }

    @Override
    public void onSetupActionBar(TYFActionBar actionBar) {
        super.onSetupActionBar(actionBar);

        ActionBarHelper.setTitle(actionBar, getString(2131755578));
        this.actionBar = actionBar;
    }

    public final void loadItems() {
        List<Object> items = new ArrayList<>();

        // Each array holds option ids for one group, in display order; every id appears only once
        // across all four arrays and the leading id 0 row.
        int[] urlOptions = new int[]{5, 10, 11, 12, 13, 9, 16};
        int[] toolOptions = new int[]{7, 8, 26, 14, 15, 24, 25};
        int[] findOptions = new int[]{4};
        int[] bottomOptions = new int[]{19, 1, 20, 6, 18, 17, 2, 3};

        // The id 0 row sits at position 0, so it is selected whenever no id was passed or the
        // passed id matches no row.
        items.add(new OptionItem(0, getString(2131755489), false));

        items.add(new HeaderItem(getString(2131755656)));
        for (int option : urlOptions) {
            items.add(new OptionItem(option, ActionTitles.getActionTitle(requireContext(), option), false));
        }

        items.add(new HeaderItem(getString(2131755308)));
        for (int option : toolOptions) {
            items.add(new OptionItem(option, ActionTitles.getActionTitle(requireContext(), option), false));
        }

        items.add(new HeaderItem(getString(2131755078)));
        for (int option : findOptions) {
            items.add(new OptionItem(option, ActionTitles.getActionTitle(requireContext(), option), false));
        }

        items.add(new HeaderItem(getString(2131755818)));
        for (int option : bottomOptions) {
            items.add(new OptionItem(option, ActionTitles.getActionTitle(requireContext(), option), false));
        }

        adapter.setItems(items);
        adapter.notifyDataSetChanged();

        int selectedId = getArguments() == null ? 0 : getArguments()
                .getInt("id", 0);
        disposable = getArguments() != null && getArguments()
                .getBoolean("disposable", false);

        // Example: id 9 is found at position 7, after the id 0 row, a header, and the url ids 5,
        // 10, 11, 12 and 13; an unknown id keeps position 0.
        int findIdPos = 0;
        for (int i = 0; i < items.size(); i++) {
            Object value = items.get(i);
            if (!(value instanceof OptionItem)) {
                continue;
            }

            int index = ((OptionItem) value).getId();
            if (index == selectedId) {
                findIdPos = i;
                break;
            }
        }

        selectItem(findIdPos);
        recyclerView.scrollToPosition(findIdPos);

        if (!disposable) {
            // The submit button is added only in non-disposable mode; in disposable mode a tap on
            // a row does the same job.
            actionBar.addAction(new TYFActionBar.Action(0, 0,
                            null, getString(2131755053)),
                    this::onBackClick);
        }
    }

    private void onItemClick(View v, int pos, OptionItem item) {
        selectItem(pos);
        if (disposable) {
            confirm();
        }
    }

    private void onBackClick(View v) {
        confirm();
    }

    public final boolean submitSelection() {
        // Returns false when nothing valid is selected, so confirm does not leave the screen
        // without a result.
        if (selectedPosition < 0 || selectedPosition >= adapter.getItemCount()) {
            return false;
        }

        Object value = adapter.getItems().get(selectedPosition);
        if (!(value instanceof OptionItem)) {
            return false;
        }

        int id = ((OptionItem) value).getId();

        Bundle result = BundleBuilder.builder()
                .put("id", id)
                .build();
        // 输出结果
        getParentFragmentManager().setFragmentResult(resultKey, result);
        return true;
    }

    public final void confirm() {
        if (submitSelection()) {
            requireActivity().onBackPressed();
        }
    }

    public final void selectItem(int position) {
        // Re-selecting the current row and out-of-range positions are ignored.
        if (this.selectedPosition == position || position < 0 || position >= adapter.getItemCount()) {
            return;
        }

        int lastPos = this.selectedPosition;
        this.selectedPosition = position;

        // The old highlight is cleared first, and each row change is notified individually rather
        // than refreshing the whole list.
        if (lastPos >= 0) {
            Object value = adapter.getItems().get(lastPos);
            if (value instanceof OptionItem) {
                ((OptionItem) value).setSelected(false);
                adapter.notifyItemChanged(lastPos);
            }
        }

        Object value = adapter.getItems().get(position);
        if (value instanceof OptionItem) {
            ((OptionItem) value).setSelected(true);
            adapter.notifyItemChanged(position);
        }
    }
}
