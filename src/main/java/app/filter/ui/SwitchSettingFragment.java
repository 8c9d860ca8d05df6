/*
 * Shows a one-row settings screen whose switch mirrors the location settings' hidden flag,
 * inverted so the switch is on when hidden is false. The row is built once from settings in
 * onViewCreated. Each tap flips the item in place, refreshes its subtitle and that row, and writes
 * the new value straight back to SettingsStore.
 */
package app.filter.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tuyafeng.support.widget.TYFActionBar;

import lib.ui.kit.adapter.MultiTypeAdapter;
import lib.ui.kit.item.ItemBinder;
import lib.ui.kit.item.ItemClickListener;
import lib.ui.kit.item.SwitchBinder;
import lib.ui.kit.item.SwitchItem;

import app.base.fragment.BaseFragment2;
import app.links.ActionBarHelper;
import app.core.data.settings.LocationSettings;
import app.browser.data.prefs.SettingsStore;
import app.browser.di.AppServices;

import java.util.ArrayList;
import java.util.List;

public class SwitchSettingFragment extends BaseFragment2 {
    public MultiTypeAdapter adapter;
    public SettingsStore settings;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must be assigned before isEnabled is called below.
        this.settings = AppServices.getSettings();

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        final List<Object> items = new ArrayList<>();
        final boolean state = isEnabled();
        // A single row with id 1, whose subtitle string follows the current state.
        items.add(new SwitchItem(1, getString(2131755518), getToggleLabel(state), state));

        adapter = new MultiTypeAdapter(items);

        final ItemBinder switchBinder = new SwitchBinder();
        switchBinder.setOnItemClickListener((ItemClickListener<SwitchItem>) (v, p, item) -> onToggleClicked(v, p, item));
        adapter.register(SwitchItem.class, switchBinder);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onSetupActionBar(TYFActionBar actionBar) {
        super.onSetupActionBar(actionBar);

        ActionBarHelper.setTitle(actionBar, getString(2131755518));
    }

    private void onToggleClicked(View v, int position, SwitchItem item) {
        // The item is changed in place with no view model or LiveData, so notifyItemChanged is
        // what makes the row redraw.
        item.setChecked(!item.isChecked());
        item.setSubtitle(getToggleLabel(item.isChecked()));
        adapter.notifyItemChanged(position);
        saveEnabled(item.isChecked());
    }

    public final String getToggleLabel(boolean isEnabled) {
        return getString(isEnabled ? 2131755102 : 2131755519);
    }

    public final boolean isEnabled() {
        // The flag is inverted: hidden true shows the switch off.
        return !settings.getLocation().isHidden();
    }

    public final void saveEnabled(boolean isEnabled) {
        // Reads the whole location settings object, changes one flag and saves the object back.
        final LocationSettings loc = settings.getLocation();
        loc.setHidden(!isEnabled);
        settings.saveLocation(loc);
    }
}
