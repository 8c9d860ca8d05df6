/*
 * Manages a three-valued per-site setting (modes 1, 2 and 3) alongside a global mode that is
 * either 2 or 3, using SiteTriStateViewModel. The global mode and the site groups arrive through
 * two LiveData streams; either change rebuilds the full list and diffs it into the adapter. Dialog
 * positions and mode values are converted by toSettingValue and toUiState (0↔1, 1↔2, 2↔3), so both
 * must change together. The view model is obtained in onCreate, so it must run before
 * onViewCreated and the handlers.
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

import lib.ui.kit.adapter.MultiTypeAdapter;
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

import app.core.filter.ui.state.DomainFilterState;
import app.icons.ActionItemFactory;
import app.base.fragment.BaseFragment2;
import app.links.ActionBarHelper;
import app.browser.di.AppServices;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SiteTriStateFragment extends BaseFragment2 {
  public SiteTriStateViewModel viewModel;
  public MultiTypeAdapter adapter;

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
    recyclerView.setItemAnimator(new DefaultItemAnimator());

    // Starts empty; content comes from the observers once loadSites publishes.
    adapter = new MultiTypeAdapter(Collections.emptyList());
    ItemBinder switchBinder = new SwitchBinder();
    switchBinder.setItemClickListener((ItemClickListener<SwitchItem>) this::onToggleClick);
    adapter.register(SwitchItem.class, switchBinder);
    ItemBinder choiceBinder = new ChoiceRowBinder();
    choiceBinder.setItemClickListener((ItemClickListener<ChoiceRowItem>) this::onSiteItemClick);
    adapter.register(ChoiceRowItem.class, choiceBinder);
    ItemBinder actionBinder = new ActionBinder();
    actionBinder.setItemClickListener((ItemClickListener<ActionItem>) this::onAddClick);
    adapter.register(ActionItem.class, actionBinder);
    adapter.register(HeaderItem.class, new HeaderBinder());
    recyclerView.setAdapter(adapter);

    // Observers are attached before loading, so the first published values are shown.
    observeData();
    viewModel.loadSites();
  }

  @Override
  public void onSetupActionBar(TYFActionBar actionBar) {
    super.onSetupActionBar(actionBar);
    ActionBarHelper.setTitle(actionBar, getString(2131755437));
  }

  public final void showConfirmDialog() {
    int mode = viewModel.getMode();

    AlertDialogBuilder dialog = AlertDialogBuilder.with(requireContext())
        .setTitleText(getString(2131755074))
        .setMessage(getString(mode != 2 ? 2131755439
            : 2131755438))
        .addInput("", "www.example.com",
            1)
        .setPositiveButton(android.R.string.ok, (view, result) -> onConfirmClick(view, result))
        .setNegativeButton(android.R.string.cancel, null);

    if (viewModel.getMode() == 2) {
      // The checkbox exists only in global mode 2, so result.checked can be true only there.
      dialog.addCheckBox(2131755111, false);
    }

    dialog.show();
  }

  private void onConfirmClick(View v, AlertDialogBuilder.CheckedResult result) {
    String site = result.inputs[0];
    // Checked always gives 3. Otherwise the new site gets the mode opposite to the global one.
    // Examples: global 2 and unchecked gives 1; global 3 (no checkbox) gives 2.
    int mode = result.checked
        ? 3
        : viewModel.getMode() == 2 ? 1 : 2;
    viewModel.setSiteMode(site, mode);
  }

  public final List<Object> buildItems(int mode, DomainFilterState sites) {
    List<Object> list = new ArrayList<>();

    // The toggle is checked only in mode 3, and its subtitle is picked by the same test.
    String modeLabel = getString(mode == 3 ? 2131755440 : 2131755234);
    list.add(new ToggleItem(1, getString(2131755437), modeLabel,
        mode == 3));
    list.add(new ActionItem(2, getString(2131755074), ActionItemFactory.create(requireContext(), R.drawable.accessibility_custom_action_31, 2131755660)));

    // Before loading, only the toggle row (id 1) and the add row (id 2) are shown.
    if (sites == null) {
      return list;
    }

    // sites in mode 2
    List<String> never = sites.getSites(2);
    if (!never.isEmpty()) {
      list.add(new HeaderItem(getString(2131755125)));

      for (String s : never) {
        list.add(new ChoiceRowItem(s.hashCode(), s));
      }
    }

    // sites in mode 3 and mode 1 share one section
    List<String> blocks = sites.getSites(3);
    List<String> denies = sites.getSites(1);
    if (!blocks.isEmpty() || !denies.isEmpty()) {
      // The header text follows the view model's current global mode, not the mode argument.
      list.add(new HeaderItem(getString(viewModel.getMode() != 2 ? 2131755102 : 2131755286)));

      // Mode-3 sites come first and carry an extra label; mode-1 sites follow without one.
      for (String s : blocks) {
        list.add(new ChoiceRowItem(s.hashCode(), s, getString(2131755111)));
      }
      for (String s : denies) {
        list.add(new ChoiceRowItem(s.hashCode(), s));
      }
    }

    return list;
  }

  public final void showSiteDialog(String site) {
    if (site == null || site.isEmpty()) {
      return;
    }

    // Preselects the position for the site's effective mode. A choice is applied immediately; OK
    // only dismisses, and the neutral button clears the site.
    AlertDialogBuilder.with(requireContext())
        .setTitleText(site)
        .setSingleChoiceItems(
            new String[]{getString(2131755096), getString(2131755119), getString(2131755111)},
            toUiState(viewModel.getSiteMode(site)),
            (parent, view, position, id) -> onChoiceSelected(site, parent, view, position, id))
        .setPositiveButton(android.R.string.ok, null)
        .setNeutralButton(2131755026, v -> onClearClick(site, v))
        .show();
  }

  public final void updateList(List<Object> list) {
    // The diff is computed against the old items before they are replaced, then dispatched after
    // setItems.
    DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new ItemDiffCallback(adapter.getItems(), list));
    adapter.setItems(list);
    diff.dispatchUpdatesTo(adapter);
  }

  public final void observeData() {
    // Observers are bound to the view lifecycle and are dropped when the view is destroyed.
    viewModel.getModeLive().observe(getViewLifecycleOwner(), this::onModeChanged);
    viewModel.getSitesLive().observe(getViewLifecycleOwner(), this::onSitesChanged);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    viewModel = new ViewModelProvider(this, AppServices.getViewModelFactory()).get(SiteTriStateViewModel.class);
  }

  private void onModeChanged(Integer mode) {
    // Combines the new global mode with the last loaded groups, which may be null.
    List<Object> list = buildItems(mode, viewModel.getSitesByMode());
    updateList(list);
  }

  private void onSitesChanged(DomainFilterState sites) {
    List<Object> list = buildItems(viewModel.getMode(), sites);
    updateList(list);
  }

  private void onToggleClick(View view, int pos, SwitchItem item) {
    // Unchecked becomes 3 and checked becomes 2; the row is redrawn when the view model
    // republishes the mode.
    viewModel.setGlobalMode(!item.isChecked() ? 3 : 2);
  }

  private void onAddClick(View view, int position, ActionItem item) {
    showConfirmDialog();
  }

  private void onClearClick(String site, View view) {
    viewModel.removeSite(site);
  }

  private void onChoiceSelected(String site, AdapterView<?> parent, View view, int position, long id) {
    int mode = toSettingValue(position);
    viewModel.setSiteMode(site, mode);
  }

  public final void onSiteItemClick(View view, int pos, ChoiceRowItem item) {
    String site = item.getText();
    showSiteDialog(site);
  }

  /**
   * convert a dialog choice position to a setting value
   *
   * @param sel selected position in the dialog
   * @return setting value
   */
  public final int toSettingValue(int sel) {
    // Examples: sel 2 gives 3, sel 1 gives 2, and sel 0 or any other value gives 1.
    int mode = sel == 2 ? 3 : (sel == 1 ? 2 : 1);
    return mode;
  }

  /**
   * convert a setting value to a dialog choice position
   *
   * @param settingValue setting value
   * @return selected position in the dialog
   */
  public final int toUiState(int settingValue) {
    // Inverse of toSettingValue; any value other than 2 or 3, including 0, maps to position 0.
    switch (settingValue) {
      case 2:
        return 1;
      case 3:
        return 2;
      default:
        return 0;
    }
  }
}
