/*
 * Shows two switches for notification settings kept in the location settings of SettingsStore: one
 * enables notifications, the other hides previews. Every read goes to the store afresh, and every
 * write saves the whole LocationSettings and marks AppConfig changed. Toggling the first switch
 * rebuilds both rows through loadItems, since the second row depends on it; toggling the second
 * updates only its own row.
 */
package app.filter.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.recyclerview.widget.DiffUtil;

import com.tuyafeng.support.widget.TYFActionBar;

import lib.ui.kit.adapter.MultiTypeAdapter;
import lib.ui.kit.item.ItemBinder;
import lib.ui.kit.item.ItemClickListener;
import lib.ui.kit.item.ItemDiffCallback;
import lib.ui.kit.item.SwitchBinder;
import lib.ui.kit.item.SwitchItem;

import app.base.fragment.BaseFragment2;
import app.links.ActionBarHelper;
import app.browser.data.prefs.AppConfig;
import app.core.data.settings.LocationSettings;
import app.browser.data.prefs.SettingsStore;
import app.browser.di.AppServices;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NotifySettingsFragment extends BaseFragment2 {
    /**
     * Row ids that onToggleClicked uses to tell the two switches apart.
     */
    private static final int DEFAULT_ID = 1;
    private static final int PREVIEW_ID = 2;

    /**
     * Assigned in onViewCreated, so it is null until the view exists.
     */
    public SettingsStore settings;
    public MultiTypeAdapter adapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        settings = AppServices.getSettingsStore();

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());

        adapter = new MultiTypeAdapter(Collections.emptyList());

        ItemBinder clickBinder = new SwitchBinder();
        clickBinder.setItemClickListener((ItemClickListener<SwitchItem>) (view1, position, data)
                -> onToggleClicked(view1, position, data));
        adapter.register(SwitchItem.class, clickBinder);

        recyclerView.setAdapter(adapter);
        loadItems();
    }

    @Override
    public void onSetupActionBar(TYFActionBar actionBar) {
        super.onSetupActionBar(actionBar);
        ActionBarHelper.setTitle(actionBar, getString(2131755173));
    }

    private void onToggleClicked(View view, int position, SwitchItem data) {
        int id = data.getId();
        switch (id) {
            case DEFAULT_ID:
                // data still holds the old state, so the new state is its negation. loadItems then
                // re-reads the store, so the rows show what was saved.
                boolean defaultState = !data.isChecked();
                setEnabled(defaultState);
                loadItems();
                break;
            case PREVIEW_ID:
                // The row is flipped in place and redrawn directly, with no full rebuild.
                data.setChecked(!data.isChecked());
                adapter.notifyItemChanged(position);
                setPreviewHidden(data.isChecked());
                break;
        }
    }

    public final void loadItems() {
        List<Object> items = new ArrayList<>();

        boolean defaultState = isEnabled();
        items.add(new SwitchItem(DEFAULT_ID, getString(2131755173),
                getToggleTitle(defaultState), defaultState));

        boolean previewHidden = isPreviewHidden();
        // The preview row receives !defaultState as an extra argument, so it changes with the
        // first switch; this is why toggling the first switch rebuilds both rows.
        items.add(new SwitchItem(PREVIEW_ID, getString(2131755120),
                null, previewHidden, !defaultState));

        // The diff runs against the old list before setItems replaces it.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ItemDiffCallback(adapter.getItems(), items));
        adapter.setItems(items);
        result.dispatchUpdatesTo(adapter);
    }

    public final String getToggleTitle(boolean defaultState) {
        return getString(defaultState ? 2131755174 : 2131755125);
    }

    public final boolean isEnabled() {
        return settings.getLocationSettings().isNotificationEnabled();
    }

    public final boolean isPreviewHidden() {
        // The store keeps a shown flag, so it is inverted here and again in setPreviewHidden.
        return !settings.getLocationSettings().isPreviewShown();
    }

    public final void setPreviewHidden(boolean hidden) {
        LocationSettings entry = settings.getLocationSettings();
        entry.setPreviewShown(!hidden);
        settings.saveLocationSettings(entry);
        AppConfig.getInstance().markChanged(true);
    }

    public final void setEnabled(boolean enable) {
        LocationSettings entry = settings.getLocationSettings();
        entry.setNotificationEnabled(enable);
        settings.saveLocationSettings(entry);
        AppConfig.getInstance().markChanged(true);
    }

}
