/*
 * Shows a zoom slider and a zoom switch, each of which writes its value to SettingsStore as soon
 * as it changes. The slider is bound by SliderBinder and the switch by SwitchBinder, each
 * registered for its item class on one MultiTypeAdapter.
 */
package app.settings;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tuyafeng.support.widget.TYFActionBar;

import lib.ui.kit.adapter.MultiTypeAdapter;
import lib.ui.kit.item.ItemBinder;
import lib.ui.kit.item.SwitchBinder;
import lib.ui.kit.item.SwitchItem;

import app.browser.settings.items.SliderBinder;
import app.browser.settings.items.SliderItem;
import app.base.fragment.BaseFragment2;
import app.links.ActionBarHelper;
import app.links.KeyboardUtils;
import app.browser.data.prefs.AppConfig;
import app.browser.data.prefs.SettingsStore;
import app.browser.di.AppServices;

import java.util.ArrayList;

public class ZoomSettingsFragment extends BaseFragment2 {
    public SettingsStore settings;
    public MultiTypeAdapter listAdapter;

    @Override 
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // settings must be set before the items below read the current zoom and location settings.
        this.settings = AppServices.getSettings();

        this.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        this.recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());

        final var items = new ArrayList<>();
        // The "%d%%" format shows the value followed by a percent sign; for example, 120 displays
        // as 120%.
        items.add(new SliderItem(1, getString(2131755607), "%d%%", KeyboardUtils.getLocale(), this.settings.getZoom(), 50, 200, 5, 100));
        final var info = settings.getLocationSettings();
        items.add(new SwitchItem(2, getString(2131755328), info.isZoomEnabled()));

        this.listAdapter = new MultiTypeAdapter(items);

        final ItemBinder itemBinder = new SwitchBinder();
        itemBinder.setOnItemClickListener((v, position, item) -> this.onSwitchToggled(v, (int) position, (SwitchItem) item));
        this.listAdapter.register(SwitchItem.class, itemBinder);

        final SliderBinder sliderBinder = new SliderBinder();
        sliderBinder.setOnValueChangeListener(this::onZoomChanged);

        this.listAdapter.register(SliderItem.class, sliderBinder);
        this.recyclerView.setAdapter(this.listAdapter);
    }

    private void onSwitchToggled(View v, int position, SwitchItem item) {
        // The switch state is flipped here from the item's current value, then written to the
        // item, the row and the location settings object.
        boolean checked = item.isChecked();
        checked = !checked;

        item.setChecked(checked);
        this.listAdapter.notifyItemChanged(position);

        final var info = settings.getLocationSettings();
        info.setZoomEnabled(checked);
        // The modified object is saved back through setLocationSettings.
        settings.setLocationSettings(info);
    }

    @Override 
    public void onSetupActionBar(TYFActionBar action) {
        super.onSetupActionBar(action);

        ActionBarHelper.setTitle(action, 2131755607);
    }

    private void onZoomChanged(int zoom) {
        // Each slider change saves the zoom at once and marks AppConfig dirty.
        this.settings.setZoom(zoom);
        AppConfig.getInstance().setDirty(true);
    }
}
