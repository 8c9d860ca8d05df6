/*
 * Shows a list of switch rows backed by one LocationSettings object and writes that object back to
 * the settings store when a row is toggled. onViewCreated loads the settings and builds the rows,
 * and onRowClick copies a row's checked state into the matching field. A disabled location row
 * instead starts a runtime location permission request, whose result can enable the row and turn
 * the setting on. Each toggle saved from onRowClick also flags the app config for refresh.
 */
package app.settings;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tuyafeng.support.widget.TYFActionBar;

import lib.ui.kit.list.ItemAdapter;
import lib.ui.kit.list.ListItem;

import app.base.fragment.BaseFragment2;
import app.links.ActionBarHelper;
import app.links.KeyboardUtils;
import app.browser.data.prefs.AppConfig;
import app.core.data.settings.LocationSettings;
import app.browser.data.prefs.SettingsStore;
import app.browser.di.AppServices;

import java.util.ArrayList;
import java.util.List;

public class LocationFragment extends BaseFragment2 implements ItemAdapter.OnItemClickListener {

    public final SettingsStore settings = AppServices.getSettings();
    public ItemAdapter adapter;
    /**
     * Loaded in onViewCreated and changed in place by clicks. Each change saves the whole object,
     * so all rows share this one copy rather than rereading the store.
     */
    public LocationSettings networkSettings;
    /**
     * Registered as a field initializer so the launcher exists before the fragment starts, which
     * the Activity Result API requires; its callback is onPermissionResult.
     */
    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), this::onPermissionResult);

    @Override
    public void onRowClick(View view, int position, ListItem item) {
        // Row ids, not adapter positions, choose the field, so the order in which onViewCreated
        // adds rows does not matter here.
        switch (item.getId()) {
            case 0:
                // A disabled location row asks for fine location permission instead of toggling.
                // Returning early skips redrawing the row, which onPermissionResult does once the
                // answer arrives.
                if (!item.isEnabled()) {
                    permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION);
                    return;
                }
                networkSettings.setLocationAllowed(item.isChecked());
                settings.setLocationSettings(networkSettings);
                AppConfig.getInstance().setNeedsRefresh(true);
                break;
            case 1:
                networkSettings.setBrightnessEnabled(item.isChecked());
                settings.setLocationSettings(networkSettings);
                AppConfig.getInstance().setNeedsRefresh(true);
                break;
            case 2:
                // Inverted: a checked row means the network is not disabled, so checking it stores
                // false.
                networkSettings.setNetworkDisabled(!item.isChecked());
                settings.setLocationSettings(networkSettings);
                AppConfig.getInstance().setNeedsRefresh(true);
                break;
            case 3:
                networkSettings.setMobileDataEnabled(item.isChecked());
                settings.setLocationSettings(networkSettings);
                AppConfig.getInstance().setNeedsRefresh(true);
                break;
            case 4:
                networkSettings.setLocationShown(item.isChecked());
                settings.setLocationSettings(networkSettings);
                AppConfig.getInstance().setNeedsRefresh(true);
                break;
            case 5:
                networkSettings.setWifiHintsOnly(item.isChecked());
                settings.setLocationSettings(networkSettings);
                AppConfig.getInstance().setNeedsRefresh(true);
                break;
        }
        // Redraws the clicked row for every id, including ids that match no case and so change
        // nothing.
        adapter.notifyItemChanged(position);
    }

    private void onPermissionResult(Boolean granted) {
        if (granted) {
            // Looks the row up by id 0 rather than by a stored position. The null check stops the
            // method when the adapter returns no row for that id, so nothing is saved then.
            final int position = adapter.getPositionById(0);
            ListItem item = adapter.getItem(position);
            if (item == null) {
                return;
            }
            item.setEnabled(true);
            networkSettings.setLocationAllowed(true);
            settings.setLocationSettings(networkSettings);
            adapter.notifyItemChanged(position);
        } else {
            KeyboardUtils.showPermissionDenied(getContext());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        networkSettings = settings.getLocationSettings();
        List<ListItem> list = new ArrayList<>();
        list.add(new ListItem(1, getString(2131755238), networkSettings.isBrightnessEnabled()));
        // The mobile data row is added only below KitKat, so on newer systems id 3 never reaches
        // onRowClick.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            list.add(new ListItem(3, getString(2131755512), networkSettings.isMobileDataEnabled()));
        }
        list.add(new ListItem(5, getString(2131755534), getString(2131755535), networkSettings.isWifiHintsOnly()));
        list.add(new ListItem(4, getString(2131755236), getString(2131755237), networkSettings.isLocationShown()));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(null);

        adapter = new ItemAdapter(list);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onSetupActionBar(@NonNull TYFActionBar actionBar) {
        ActionBarHelper.setTitle(actionBar, 2131755592);
    }
}
