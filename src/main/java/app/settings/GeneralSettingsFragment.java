/*
 * Shows two general settings rows backed by SettingsStore: a tab bar style chooser and a swipe
 * toggle. Row ids 1 and 2 link the items built in onViewCreated to the branches of onItemClick.
 * Each change is written to settings at once, and then the row is redrawn with notifyItemChanged.
 */
package app.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cocos.service.R;
import com.tuyafeng.support.widget.TYFActionBar;

import lib.support.ui.dialog.AlertDialogBuilder;
import lib.ui.kit.list.ItemAdapter;
import lib.ui.kit.list.ListItem;
import lib.support.ui.util.ColorUtils;
import lib.support.ui.util.DialogUtils;

import app.base.fragment.BaseFragment2;
import app.links.ActionBarHelper;
import app.browser.data.prefs.SettingsStore;
import app.browser.di.AppServices;

import java.util.ArrayList;
import java.util.List;

public class GeneralSettingsFragment extends BaseFragment2 implements ItemAdapter.Listener {
    /**
     * Taken from AppServices in the constructor, so it is available before any view exists.
     */
    public final SettingsStore settings;
    public ItemAdapter listAdapter;

    public GeneralSettingsFragment() {
        settings = AppServices.getSettings();
    }

    @Override 
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final List<ListItem> items = new ArrayList<>();

        final var currentStyle = settings.getTabPosition();

        // The summary is the entry of R.array.actionBarTabBarStyle at the stored tab position; for
        // example, position 1 shows the array's second entry.
        items.add(new ListItem(2, getString(2131755547), ColorUtils.getArrayItem(requireContext(), R.array.actionBarTabBarStyle, currentStyle)));
        items.add(new ListItem(1, getString(2131755599), getString(2131755600), settings.getSwipeSettings().isEnabled()));

        this.listAdapter = new ItemAdapter(items);
        this.listAdapter.setListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(this.listAdapter);
    }

    @Override
    public void onSetupActionBar(TYFActionBar action) {
        super.onSetupActionBar(action);

        ActionBarHelper.setTitle(action, 2131755658);
    }

    @Override public void onItemClick(View v, int position, ListItem item) {
        switch (item.getId()) {
            case 1 -> {
                // The item's current checked state is stored as-is into the swipe settings object,
                // which is then written back whole through setSwipeSettings.
                final boolean checked = item.isChecked();
                final var info = settings.getSwipeSettings();
                info.setEnabled(checked);
                this.settings.setSwipeSettings(info);
                this.listAdapter.notifyItemChanged(position);
            }
            case 2 -> {
                // The dialog preselects the stored position; the chosen index goes to
                // onTabSelected together with the row's item and position.
                AlertDialogBuilder.with(requireContext())
                        .setTitle(2131755547).setSingleChoiceItems(R.array.actionBarTabBarStyle, settings.getTabPosition(), (parent, view, which, id) -> this.onTabSelected(item, position, parent, view, which, id)).show();
            }
        }
    }

    private void onTabSelected(ListItem item, int position, AdapterView<?> parent, View view, int which, long id) {
        settings.setTabPosition(which);

        // The summary is rebuilt from the same array used in onViewCreated, so it matches the
        // saved index.
        item.setSummary(ColorUtils.getArrayItem(requireContext(), R.array.actionBarTabBarStyle, which));
        this.listAdapter.notifyItemChanged((int) position);

        // Any choice other than index 0 shows an extra toast.
        if (which != 0) {
            DialogUtils.toast(requireContext(), 2131755549);
        }
    }
}
