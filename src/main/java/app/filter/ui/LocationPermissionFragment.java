/*
 * Shows one switch row for a stored location flag and keeps it in step with the
 * ACCESS_FINE_LOCATION runtime permission. The switch can always be turned off, but it can only be
 * turned on directly when the permission is already granted. Otherwise the system permission
 * prompt is launched, and onPermissionResult sets both the row and the stored flag from the
 * answer. `prefs` is assigned in onViewCreated, and every read or write of the flag goes through
 * it, so those helpers must not run before the view is created.
 */
package app.filter.ui;

import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tuyafeng.support.widget.TYFActionBar;

import lib.ui.kit.adapter.MultiTypeAdapter;
import lib.ui.kit.item.ItemBinder;
import lib.ui.kit.item.ItemClickListener;
import lib.ui.kit.item.SwitchBinder;
import lib.ui.kit.item.SwitchItem;
import lib.ui.kit.util.DimenUtils;

import app.base.fragment.BaseFragment2;
import app.links.ActionBarHelper;
import app.links.PermissionHelper;
import app.core.data.settings.LocationSettings;
import app.browser.data.prefs.SettingsStore;
import app.browser.di.AppServices;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class LocationPermissionFragment extends BaseFragment2 {
  /**
   * Registered as a field initializer so the launcher exists before the fragment starts, as the
   * Activity Result API requires; its callback is onPermissionResult.
   */
  public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), this::onPermissionResult);
  public SettingsStore prefs;
  public MultiTypeAdapter adapter;

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    this.prefs = AppServices.getSettingsStore();

    recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
    recyclerView.setItemAnimator(new DefaultItemAnimator());

    List<Object> list = new ArrayList<>();
    // The row's initial checked state and subtitle both come from the stored flag, not from the
    // current permission state.
    boolean enabled = isLocationEnabled();
    list.add(new SwitchItem(1,
        getString(2131755406), stateText(enabled),
        enabled));

    adapter = new MultiTypeAdapter(list);
    ItemBinder switchBinder = new SwitchBinder();
    switchBinder.setItemClickListener((ItemClickListener<SwitchItem>) this::onPreferenceClick);
    adapter.register(SwitchItem.class, switchBinder);

    recyclerView.setAdapter(adapter);
  }

  @Override
  public void onSetupActionBar(TYFActionBar actionBar) {
    super.onSetupActionBar(actionBar);
    ActionBarHelper.setTitle(actionBar, getString(2131755406));
  }

  private void onPreferenceClick(View view, int position, SwitchItem item) {
    Timber.d("on preference click, checked: %s", item.isChecked());
    // Turning off (item currently checked) needs no permission. Turning on proceeds here only if
    // the permission is already granted; otherwise the else branch asks for it.
    if (item.isChecked() || DimenUtils.isPermissionGranted(requireContext(), "android.permission.ACCESS_FINE_LOCATION")) {
      Timber.d("set checked");
      // Flips the row in place, redraws only that position, then persists the new value, so the
      // row and the stored flag end up equal.
      item.setChecked(!item.isChecked());
      item.setSubtitle(stateText(item.isChecked()));
      adapter.notifyItemChanged(position);

      setLocationEnabled(item.isChecked());
    } else {
      // The answer arrives asynchronously in onPermissionResult; nothing is changed here.
      permissionLauncher.launch("android.permission.ACCESS_FINE_LOCATION");
      Timber.d("request permission");
    }
  }

  private void onPermissionResult(Boolean isGranted) {
    // If the list has not been built, there is no row to update and the stored flag is left
    // unchanged.
    if (adapter == null || adapter.getItems().isEmpty()) {
      return;
    }

    // The switch is the only item in the list, so it is always at position 0.
    SwitchItem item = (SwitchItem) adapter.getItems().get(0);
    item.setChecked(isGranted);
    item.setSubtitle(stateText(item.isChecked()));
    adapter.notifyItemChanged(0);

    // Denial stores false and then offers the settings dialog, where the user can grant the
    // permission manually.
    setLocationEnabled(isGranted);
    if (!isGranted) {
      PermissionHelper.showSettingsDialog(requireActivity());
    }
  }

  public final boolean isLocationEnabled() {
    LocationSettings setting = prefs.getSettings();
    return setting.isLocationEnabled();
  }

  /**
   * Read-modify-write of the whole settings object, so other fields in it are saved back
   * unchanged.
   */
  public final void setLocationEnabled(boolean enable) {
    LocationSettings setting = prefs.getSettings();
    setting.setLocationEnabled(enable);
    prefs.saveSettings(setting);
  }

  public final String stateText(boolean checked) {
    // Picks one of two string resources by checked state; also used to refresh the subtitle after
    // every change.
    return getString(checked ? 2131755407 : 2131755125);
  }
}
