package app.browser.core.menu;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.tuyafeng.support.widget.TYFActionBar;

import lib.common.ui.list.ListViewHolder;
import lib.ui.kit.adapter.MultiTypeAdapter;

import app.base.fragment.BaseFragment2;
import app.browser.data.prefs.SettingsStore;
import app.browser.di.AppServices;
import app.browser.menu.BrowserMenuAdapter;
import app.browser.menu.BrowserMenuWrapper;
import app.browser.menu.MenuItemFactory;
import app.links.ActionBarHelper;
import app.main.browser.items.BrowserMenuItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Chooses and orders the cells of the browser menu. The cells in the menu come first, in their
 * order, then the rest of the catalogue, dimmed. A tap adds or removes a cell, a long press drags
 * it to another place; every change stores the ids of the added cells in list order, which is what
 * the menu dialog reads (SettingsStore.getMenuItemIds).
 */
public class MenuFragment extends BaseFragment2 {
    public SettingsStore settings;
    public MultiTypeAdapter adapter;
    public final List<BrowserMenuWrapper> items = new ArrayList<>();

    @Override
    public void onSetupActionBar(TYFActionBar actionBar) {
        super.onSetupActionBar(actionBar);
        ActionBarHelper.setTitle(actionBar, 2131755189);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        settings = AppServices.getSettings();

        // Only catalogue ids are offered, so the hidden placeholder 22 and id 21 never show.
        Set<Integer> catalogue = MenuItemFactory.getDefaultItemIds();
        List<Integer> listed = new ArrayList<>();
        for (int id : settings.getMenuItemIds()) {
            if (catalogue.contains(id) && !listed.contains(id)) {
                listed.add(id);
                items.add(createItem(id, true));
            }
        }
        List<Integer> rest = new ArrayList<>(catalogue);
        Collections.sort(rest);
        for (int id : rest) {
            if (!listed.contains(id)) {
                items.add(createItem(id, false));
            }
        }

        BrowserMenuAdapter binder = new BrowserMenuAdapter() {
            @Override
            public void onBindViewHolder(ListViewHolder holder, BrowserMenuWrapper item) {
                super.onBindViewHolder(holder, item);
                holder.itemView.setAlpha(item.isAdded() ? 1f : 0.35f);
            }
        };
        binder.setOnItemClickListener((v, position, item) -> toggle(position, item));
        adapter = new MultiTypeAdapter(items);
        adapter.register(BrowserMenuWrapper.class, binder);

        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 5));
        recyclerView.setAdapter(adapter);
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                move(from.getBindingAdapterPosition(), to.getBindingAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        }).attachToRecyclerView(recyclerView);
    }

    private BrowserMenuWrapper createItem(int id, boolean added) {
        BrowserMenuItem item = MenuItemFactory.createMenuItem(requireContext(), id);
        return new BrowserMenuWrapper(id, item.getIcon(), item.getTitle(), added);
    }

    /** Adds the cell to the menu or takes it out. */
    public final void toggle(int position, BrowserMenuWrapper item) {
        item.setAdded(!item.isAdded());
        adapter.notifyItemChanged(position);
        save();
    }

    /** Moves a cell to another place; the menu takes the new order. */
    public final void move(int from, int to) {
        if (from < 0 || to < 0) {
            return;
        }
        items.add(to, items.remove(from));
        adapter.notifyItemMoved(from, to);
        save();
    }

    public final void save() {
        List<Integer> ids = new ArrayList<>();
        for (BrowserMenuWrapper item : items) {
            if (item.isAdded()) {
                ids.add(item.getId());
            }
        }
        int[] array = new int[ids.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = ids.get(i);
        }
        settings.setMenuItemIds(array);
    }
}
