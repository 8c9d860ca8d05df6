/*
 * Builds the top-level filter settings list from stored preferences and reacts to row clicks.
 * Toggle rows write their new state to SettingsStore at once and refresh the row, while two rows
 * open the custom filter editor and the subscription list. The blocking toggle differs: the filter
 * store learns of it later, on a worker thread, when the fragment pauses. A fifth row appears only
 * for premium users when one of two feature checks passes.
 */
package app.settings2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tuyafeng.support.widget.TYFActionBar;

import app.base.fragment.BaseFragment2;
import app.links.ActionBarHelper;
import app.links.ByteFormat;
import app.browser.common.util.ConfigUtils;
import app.browser.common.util.FeatureUtils;
import app.links.KeyboardUtils;
import app.links.ThreadUtils;
import app.browser.data.account.PremiumManager;
import app.browser.data.prefs.AppConfig;
import app.browser.data.prefs.CustomFilter;
import app.core.data.settings.LocationSettings;
import app.browser.data.prefs.SettingsStore;
import app.browser.di.AppServices;

import core.support.filter.FilterStore;
import core.support.ui.list.ChoiceAdapter;
import core.support.ui.list.SettingsItem;
import lib.support.ui.util.DialogUtils;
import lib.support.ui.util.ViewIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level filter settings list. The item ids 1 to 5 built in onViewCreated are the same ids switched on in
 * onItemClick.
 */
public class SettingsFragment extends BaseFragment2 implements ChoiceAdapter.Listener {
    /**
     * Injected filter store; the only call made on it from this class sets its enabled flag.
     */
    public FilterStore presenter;
    public SettingsStore prefs;

    public ChoiceAdapter adapter;
    /**
     * Set when row 2 is toggled; once set, each later onPause copies the flag again.
     */
    public boolean pendingRefresh = false;

    /**
     * Copies the stored blocking flag into the filter store. onPause runs this only after item 2 was
     * toggled.
     */
    private void updateBlockingState() {
        presenter.setEnabled(prefs.isBlockEnabled());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection runs in onAttach so prefs and presenter are set before onViewCreated reads
        // prefs.
        AppServices.get(context).inject(this);
    }

    @Override
    public void onItemClick(View view, int position, SettingsItem item) {
        // Toggle rows fall through to adapter.notifyItemChanged(position). Rows that open another screen, and
        // unknown ids, return before it.
        switch (item.getId()) {
            case 1: {
                // The location settings object is read, changed and written back as a whole.
                LocationSettings settings = prefs.getLocationSettings();
                settings.setEnabled(item.isChecked());
                prefs.setLocationSettings(settings);
                AppConfig.getInstance().setChanged(true);
                // The summary is rebuilt the same way as in onViewCreated: record count and
                // formatted size when on, the off text otherwise.
                item.setSummary(item.isChecked() ? getString(2131755070,
                        prefs.getRecordCount(), ByteFormat.format(prefs.getRecordSize())) : getString(2131755232));
                break;
            }
            case 2:
                // The new flag reaches the filter store later, in onPause, not on every toggle.
                pendingRefresh = true;
                prefs.setBlockEnabled(item.isChecked());
                break;
            case 3:
                ViewIds.start(this, FilterEditorFragment.class);
                return;
            case 4:
                ViewIds.start(this, SubscriptionsFragment.class);
                return;
            case 5: {
                CustomFilter filter = prefs.getCustomFilter();
                filter.setEnabled(item.isChecked());
                prefs.setCustomFilter(filter);
                // The preference is saved before applying. When apply returns false, a toast is
                // shown, but the saved state and the row keep the new value.
                if (!ConfigUtils.apply(filter.getValue(), false)) {
                    DialogUtils.showToast(requireContext(), 2131755775);
                }
                break;
            }
            default:
                return;
        }
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onPause() {
        if (pendingRefresh) {
            // The copy is posted to a worker thread, so it may not be finished when onPause
            // returns.
            ThreadUtils.execute(this::updateBlockingState);
        }
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);

        List<SettingsItem> list = new ArrayList<>();

        // Row 1 is checked from the stored location flag. Its summary shows the record count and
        // formatted size only while that flag is on.
        final boolean locationEnabled = prefs.getLocationSettings().isEnabled();
        list.add(new SettingsItem(
                1, getString(2131755121),
                !locationEnabled ? getString(2131755232) :
                        getString(2131755070,
                                prefs.getRecordCount(), ByteFormat.format(prefs.getRecordSize())),
                locationEnabled));

        list.add(new SettingsItem(2, getString(2131755273), getString(2131755274),
                prefs.isBlockEnabled()));

        list.add(new SettingsItem(3, getString(2131755184),
                getString(2131755185)));
        list.add(new SettingsItem(4, getString(2131755316),
                getString(2131755317)));

        final boolean hasPremium = PremiumManager.getInstance().getStatus().isActive();

        // Row 5 needs premium plus at least one of the two feature checks. It is shown checked
        // when the config is supported, and its enabled state follows the extra location flag.
        if ((FeatureUtils.isEnabled() || KeyboardUtils.isAvailable()) && hasPremium) {
            final boolean blocking = prefs.getLocationSettings().isExtraEnabled();
            SettingsItem item = new SettingsItem(5, getString(2131755289),
                    getString(2131755290), hasPremium && ConfigUtils.isSupported());
            item.setEnabled(blocking && hasPremium);
            list.add(item);
        }

        // The adapter reports clicks through onItemClick.
        adapter = new ChoiceAdapter(list);
        adapter.setListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // With no item animator, notifyItemChanged redraws a toggled row without a change
        // animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onSetupActionBar(TYFActionBar bar) {
        super.onSetupActionBar(bar);

        ActionBarHelper.setTitle(bar, 2131755121);
    }
}
