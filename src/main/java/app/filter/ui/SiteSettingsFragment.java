/*
 * Shows and edits per-site rules for one setting whose global value is a mode, either 2 or 3, held
 * by SiteSettingsViewModel. The fragment observes two LiveData values, the global mode and the
 * DomainFilterState of site rules. Each change rebuilds the whole list in buildItems, combining
 * the new value with the view model's current copy of the other, and then diffs it into the
 * adapter. The switch row flips the global mode and the action row opens a dialog to add a site.
 * Each site row opens a single-choice dialog whose positions are converted to and from site modes
 * by mapMode and reverseMode.
 */
package app.filter.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.activity.R;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tuyafeng.support.widget.TYFActionBar;

import app.base.fragment.BaseFragment2;
import app.links.ActionBarHelper;
import app.browser.di.AppServices;
import app.icons.ActionItemFactory;
import app.core.filter.ui.state.DomainFilterState;

import lib.ui.kit.list.ItemAdapter;
import lib.support.ui.dialog.AlertDialogBuilder;
import lib.ui.kit.item.ActionBinder;
import lib.ui.kit.item.ActionItem;
import lib.ui.kit.item.ChoiceRowBinder;
import lib.ui.kit.item.ChoiceRowItem;
import lib.ui.kit.item.HeaderBinder;
import lib.ui.kit.item.HeaderItem;
import lib.ui.kit.item.ItemBinder;
import lib.ui.kit.item.ItemClickListener;
import lib.ui.kit.item.ItemDiffCallback;
import lib.ui.kit.item.SwitchBinder;
import lib.ui.kit.item.SwitchItem;
import lib.support.ui.item.ToggleItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SiteSettingsFragment extends BaseFragment2 {
    public ItemAdapter adapter;
    /**
     * Obtained in onCreate through ViewModelProvider, so the same instance survives when the view
     * is recreated; observers are attached per view in observeData.
     */
    public SiteSettingsViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = (new ViewModelProvider(this, AppServices.getViewModelFactory())).get(SiteSettingsViewModel.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new ItemAdapter(Collections.emptyList());
        ItemBinder toggleBinder = new SwitchBinder();
        toggleBinder.setOnItemClickListener((ItemClickListener<SwitchItem>) this::onToggleClick);
        adapter.register(SwitchItem.class, toggleBinder);
        ItemBinder choiceBinder = new ChoiceRowBinder();
        choiceBinder.setOnItemClickListener((ItemClickListener<ChoiceRowItem>) this::onSiteClick);
        adapter.register(ChoiceRowItem.class, choiceBinder);
        ItemBinder actionBinder = new ActionBinder();
        actionBinder.setOnItemClickListener((ItemClickListener<ActionItem>) this::onAddClick);
        adapter.register(ActionItem.class, actionBinder);
        adapter.register(HeaderItem.class, new HeaderBinder());
        recyclerView.setAdapter(adapter);

        // Observers are registered first; loadSites then publishes both the mode and the rules,
        // and each publication triggers a full rebuild.
        observeData();
        viewModel.loadSites();
    }

    @Override
    public void onSetupActionBar(TYFActionBar actionBar) {
        super.onSetupActionBar(actionBar);
        ActionBarHelper.setTitle(actionBar, getString(2131755132));
    }

    /**
     * The list always starts with the switch row, checked when the mode is 3, and the add action.
     * When rules is null, which is the case before loadSites has run, it stops there.
     */
    public final List<Object> buildItems(int mode, DomainFilterState rules) {
        List<Object> items = new ArrayList<>();
        // The switch row's subtitle follows the mode: one string for 3, another for any other
        // value.
        int modeTitleRes = mode == 3 ?
                2131755135 :
                2131755234;
        items.add(new ToggleItem(
                1,
                getString(2131755132),
                getString(modeTitleRes),
                mode == 3));
        items.add(new ActionItem(
                2,
                getString(2131755074),
                ActionItemFactory.getIcon(requireContext(), R.drawable.accessibility_custom_action_31, 2131755660)));
        if (rules == null) {
            return items;
        }
        // Domains in mode 2 get their own header section. Each site row uses domain.hashCode() as
        // its id and the domain as its title.
        List<String> mode2 = rules.getDomains(2);
        if (!mode2.isEmpty()) {
            items.add(new HeaderItem(getString(2131755125)));
            for (String entry : mode2) {
                items.add(new ChoiceRowItem(entry.hashCode(), entry));
            }
        }
        List<String> mode3 = rules.getDomains(3);
        List<String> mode1 = rules.getDomains(1);
        // Mode 3 and mode 1 domains share a second section, whose header text depends on the
        // global mode being 2 or not.
        if (!mode3.isEmpty() || !mode1.isEmpty()) {
            // In this section, mode 3 rows carry an extra summary string and mode 1 rows have
            // none. For example, rules {a.com: 3, b.com: 1} give a header, then a.com with a
            // summary, then b.com.
            int modeRes = viewModel.currentMode() != 2 ?
                    2131755102 : 2131755286;
            items.add(new HeaderItem(getString(modeRes)));
            for (String entry : mode3) {
                items.add(new ChoiceRowItem(entry.hashCode(), entry, getString(2131755111)));
            }
            for (String entry : mode1) {
                items.add(new ChoiceRowItem(entry.hashCode(), entry));
            }

        }
        return items;
    }

    /**
     * The dialog message depends on the global mode, and the text typed here is read as inputs[0]
     * by onModeDialogOk.
     */
    public final void showAddDialog() {
        AlertDialogBuilder builder = AlertDialogBuilder.create(requireContext())
                .setTitle(getString(2131755074))
                .setMessage(getString(viewModel.currentMode() != 2 ? 2131755134 : 2131755133))
                .addInput("", "www.example.com", 1)
                .setPositiveButton(android.R.string.ok, this::onModeDialogOk)
                .setNegativeButton(android.R.string.cancel, null);
        // The checkbox exists only when the global mode is 2, and ticking it makes onModeDialogOk
        // store mode 3.
        if (viewModel.currentMode() == 2) {
            builder.addCheckBox(2131755111, false);
        }
        builder.show();
    }

    /**
     * Tapping an option applies it at once through onModeItemSelected, so the OK button only
     * closes the dialog. The neutral button clears the domain's rule.
     */
    public final void showSiteOptions(String domain) {
        if (domain == null || domain.isEmpty()) {
            return;
        }
        AlertDialogBuilder.create(requireContext())
                .setTitle(domain)
                .setSingleChoiceItems(new String[]{
                                getString(2131755096), getString(2131755119), getString(2131755111)
                        }, mapMode(viewModel.modeFor(domain)),
                        (parent, itemView, position, id) ->
                                onModeItemSelected(domain, parent, itemView, position, id))
                .setPositiveButton(android.R.string.ok, null)
                .setNeutralButton(2131755026, v -> onClearClick(domain, v))
                .show();
    }

    // Site mode to position in the options dialog
    public final int mapMode(int appMode) {
        // For example, mode 3 preselects position 2; mode 1 and any unrecognised mode fall to
        // position 0.
        switch (appMode) {
            case 2:
                return 1;
            case 3:
                return 2;
            default:
                return 0;
        }
    }

    // Position in the options dialog to site mode
    public final int reverseMode(int position) {
        // This is the inverse of mapMode for positions 0 to 2; any other position also becomes
        // mode 1.
        switch (position) {
            case 1:
                return 2;
            case 2:
                return 3;
            default:
                return 1;
        }
    }

    /**
     * The diff is taken against the old items before they are replaced, then dispatched so that
     * only the changed rows are animated.
     */
    public final void submitItems(List<Object> items) {
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ItemDiffCallback(adapter.getItems(), items));
        adapter.setItems(items);
        result.dispatchUpdatesTo(adapter);
    }

    public final void observeData() {
        // Both observers are bound to the view lifecycle, so a recreated view registers fresh ones
        // while the old view's observers are removed with it.
        viewModel.getModeData().observe(getViewLifecycleOwner(), this::onModeChanged);
        viewModel.getSitesData().observe(getViewLifecycleOwner(), this::onSitesChanged);
    }

    private void onToggleClick(View itemView, int position, SwitchItem item) {
        // An unchecked item requests mode 3 and a checked one requests mode 2. These are the two
        // values buildItems draws as the switch's state.
        viewModel.setMode(!item.isChecked() ? 3 : 2);
    }

    private void onAddClick(View itemView, int position, ActionItem item) {
        showAddDialog();
    }

    public final void onSiteClick(View itemView, int position, ChoiceRowItem item) {
        // A site row's title is its domain string, and that string is what gets looked up and
        // edited.
        showSiteOptions(item.getTitle());
    }

    private void onModeDialogOk(View view, AlertDialogBuilder.CheckedResult result) {
        String edit = result.inputs[0];
        // A ticked checkbox gives 3. Otherwise the new site mode is the opposite of the global
        // one: 1 when the global mode is 2, and 2 when it is 3. For example, with global mode 3
        // and "a.com" typed, this calls setSiteMode("a.com", 2).
        int mode = result.checked ? 3 : viewModel.currentMode() == 2 ? 1 : 2;
        viewModel.setSiteMode(edit, mode);
    }

    private void onModeItemSelected(String domain, AdapterView parent, View view, int position, long id) {
        // The dialog position is converted back to a site mode and saved immediately.
        int mode = reverseMode(position);
        viewModel.setSiteMode(domain, mode);
    }

    private void onClearClick(String domain, View v) {
        viewModel.clearSite(domain);
    }

    private void onModeChanged(Integer mode) {
        // Each handler pairs its new value with the view model's latest copy of the other value,
        // so whichever one fires, the rebuilt list reflects both.
        submitItems(buildItems(mode, viewModel.getRules()));
    }

    private void onSitesChanged(DomainFilterState rules) {
        submitItems(buildItems(viewModel.currentMode(), rules));
    }
}
