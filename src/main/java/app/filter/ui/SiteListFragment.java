/*
 * Lists a global on/off switch, an "add site" action and two sections of site entries, all driven
 * by SiteListViewModel. The view model publishes the global flag and the grouped sites through two
 * LiveData streams. Each change rebuilds the whole item list from both values and applies it to
 * the adapter through a DiffUtil diff. User actions (toggle, add, choose, clear) only call the
 * view model, so the screen updates solely through those observers. The view model is obtained in
 * onCreate, so onViewCreated and every handler rely on onCreate having run first.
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

import app.filter.ui.model.EntryGroupSet;
import app.icons.ActionItemFactory;
import app.base.fragment.BaseFragment2;
import app.links.ActionBarHelper;
import app.browser.di.AppServices;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SiteListFragment extends BaseFragment2 {
  public SiteListViewModel viewModel;
  public MultiTypeAdapter adapter;

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
    recyclerView.setItemAnimator(new DefaultItemAnimator());

    // Starts empty; the first real content arrives once loadSites publishes values to the
    // observers.
    adapter = new MultiTypeAdapter(Collections.emptyList());
    ItemBinder choiceBinder = new ChoiceRowBinder();
    choiceBinder.setItemClickListener((ItemClickListener<ChoiceRowItem>) this::onSiteItemClick);
    adapter.register(ChoiceRowItem.class, choiceBinder);
    ItemBinder actionBinder = new ActionBinder();
    actionBinder.setItemClickListener((ItemClickListener<ActionItem>) this::onAddClick);
    adapter.register(ActionItem.class, actionBinder);
    adapter.register(HeaderItem.class, new HeaderBinder());
    ItemBinder switchBinder = new SwitchBinder();
    switchBinder.setItemClickListener((ItemClickListener<SwitchItem>) this::onToggleClick);
    adapter.register(SwitchItem.class, switchBinder);
    recyclerView.setAdapter(adapter);

    // Observers are attached before loading, so the values set by loadSites reach this view.
    observeData();
    viewModel.loadSites();
  }

  @Override
  public void onSetupActionBar(TYFActionBar actionBar) {
    super.onSetupActionBar(actionBar);
    ActionBarHelper.setTitle(actionBar, getString(2131755386));
  }

  public final void showConfirmDialog() {
    // Read once when the dialog opens and captured by the OK callback, so a later toggle does not
    // change how this entry is saved.
    boolean isEnabled = viewModel.isEnabled();

    AlertDialogBuilder.with(requireContext())
        .setTitle(2131755074)
        .setMessage(getString(isEnabled ? 2131755388 : 2131755387))
        .addInput("", "www.example.com", 1)
        .setPositiveButton(android.R.string.ok, (view, result) -> onConfirmClick(isEnabled, view, result))
        .setNegativeButton(android.R.string.cancel, null)
        .show();
  }

  private void onConfirmClick(boolean add, View v, AlertDialogBuilder.CheckedResult result) {
    String site = result.inputs[0];
    // A new site is stored opposite to the global flag. Example: with the flag on, add is true, so
    // the site is saved with allowed = false and appears in the disabled section.
    viewModel.setSiteAllowed(site, !add);
  }

  /**
   * Rows 1 (switch) and 2 (add action) are always present. Site rows use the site string's
   * hashCode as their id, so the diff can match the same site across rebuilds.
   */
  public final List<Object> buildItems(boolean enable, EntryGroupSet sites) {
    List<Object> list = new ArrayList<>();

    String allowedLabel = enable ? getString(2131755389) : getString(2131755125);
    list.add(new SwitchItem(1, getString(2131755386), allowedLabel, enable));
    list.add(new ActionItem(2, getString(2131755074), ActionItemFactory.create(requireContext(), R.drawable.accessibility_custom_action_31, 2131755660)));

    // Before the first load the list holds only the two fixed rows.
    if (sites == null) {
      return list;
    }

    // Each section header is added only when its list has entries, so an empty group shows no
    // header.
    if (sites.getDisabledSites() != null && !sites.getDisabledSites().isEmpty()) {
      list.add(new HeaderItem(getString(2131755125)));

      for (String s : sites.getDisabledSites()) {
        list.add(new ChoiceRowItem(s.hashCode(), s));
      }
    }

    if (sites.getEnabledSites() != null && !sites.getEnabledSites().isEmpty()) {
      // The enabled-sites header text depends on the global flag passed in.
      list.add(new HeaderItem(getString(enable ? 2131755102 : 2131755286)));

      for (String s : sites.getEnabledSites()) {
        list.add(new ChoiceRowItem(s.hashCode(), s));
      }
    }

    return list;
  }

  public final void showSiteDialog(String site) {
    if (site == null || site.isEmpty()) {
      return;
    }

    // Preselects position 0 when the site is currently allowed, otherwise 1. A choice is applied
    // immediately through onChoiceSelected; OK only dismisses, and the neutral button removes the
    // site's entry.
    AlertDialogBuilder.with(requireContext())
        .setTitleText(site)
        .setSingleChoiceItems(new String[]{getString(2131755096), getString(2131755119)}, viewModel.isSiteAllowed(site) ? 0 : 1, (parent, view, position, id) -> onChoiceSelected(site, parent, view, position, id))
        .setPositiveButton(android.R.string.ok, null)
        .setNeutralButton(2131755026, v -> onClearClick(site, v))
        .show();
  }

  public final void updateList(List<Object> list) {
    // The diff must be computed against the old items before they are replaced, and dispatched
    // after setItems so rebinding reads the new list.
    DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new ItemDiffCallback(adapter.getItems(), list));
    adapter.setItems(list);
    diff.dispatchUpdatesTo(adapter);
  }

  public final void observeData() {
    // Bound to the view lifecycle, so observers are dropped when the view is destroyed and
    // attached again on the next onViewCreated.
    viewModel.getEnabledLive().observe(getViewLifecycleOwner(), this::onAutoChanged);
    viewModel.getSitesLive().observe(getViewLifecycleOwner(), this::onSitesChanged);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Scoped to this fragment through the app-wide factory, so the same instance is kept while the
    // fragment exists.
    viewModel = new ViewModelProvider(this, AppServices.getViewModelFactory()).get(SiteListViewModel.class);
  }

  private void onAutoChanged(Boolean aBoolean) {
    // Combines the new flag with the most recently loaded sites, which may still be null.
    List<Object> list = buildItems(aBoolean, viewModel.getSiteList());
    updateList(list);
  }

  private void onSitesChanged(EntryGroupSet sites) {
    List<Object> list = buildItems(viewModel.isEnabled(), sites);
    updateList(list);
  }

  private void onToggleClick(View view, int pos, SwitchItem item) {
    // Requests the inverse of the row's current checked state. The row is redrawn only when the
    // view model publishes the new flag.
    viewModel.setEnabled(!item.isChecked());
  }

  private void onAddClick(View view, int position, ActionItem item) {
    showConfirmDialog();
  }

  private void onClearClick(String site, View view) {
    viewModel.removeSite(site);
  }

  private void onChoiceSelected(String site, AdapterView<?> parent, View view, int position, long id) {
    // Dialog position 0 means allowed; any other position means not allowed.
    boolean allow = position == 0;
    viewModel.setSiteAllowed(site, allow);
  }

  private void onSiteItemClick(View view, int pos, ChoiceRowItem item) {
    String site = item.getText();
    showSiteDialog(site);
  }
}
