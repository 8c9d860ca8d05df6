/*
 * Lists per-site user-agent choices and lets the user add, change or remove them.
 * UserAgentViewModel exposes the global agent and the list of site entries as LiveData, and
 * whenever either changes the fragment rebuilds its rows and diffs them into the adapter.
 * loadAgents asks the view model to re-read both from storage, once when the view is created and
 * again whenever onHiddenChanged is called with false. Tapping a site row opens a single-choice
 * dialog of default agents, stored presets and a hand-entered entry. Picking the hand-entered
 * entry chains into a text dialog, and every choice is saved through the view model.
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
import app.links.DefaultChoices;
import app.browser.data.model.agent.ChoiceItem;
import app.browser.di.AppServices;
import app.icons.ActionItemFactory;
import app.settings.*;
import app.browser.ui.settings.model.UserAgentEntry;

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
import lib.support.ui.util.ColorUtils;
import lib.support.ui.util.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserAgentFragment extends BaseFragment2 {
    public ItemAdapter adapter;
    /**
     * Created in onCreate, which runs before onViewCreated observes it.
     */
    public UserAgentViewModel viewModel;

    @Override
    public void onHiddenChanged(boolean isFirst) {
        super.onHiddenChanged(isFirst);
        if (!isFirst) {
            // False means the fragment has become visible again, so the stored agents are read
            // again.
            this.loadAgents();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new ItemAdapter(Collections.emptyList());
        ItemBinder choiceBinder = new ChoiceRowBinder();
        choiceBinder.setOnItemClickListener((ItemClickListener<ChoiceRowItem>) this::onItemClick);
        adapter.register(ChoiceRowItem.class, choiceBinder);
        ItemBinder actionBinder = new ActionBinder();
        actionBinder.setOnItemClickListener((ItemClickListener<ActionItem>) this::onAddClick);
        adapter.register(ActionItem.class, actionBinder);
        adapter.register(HeaderItem.class, new HeaderBinder());
        recyclerView.setAdapter(adapter);

        observeData();
        loadAgents();
    }

    @Override
    public void onSetupActionBar(TYFActionBar actionBar) {
        super.onSetupActionBar(actionBar);
        ActionBarHelper.setTitle(actionBar, getString(2131755079));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = (new ViewModelProvider(this, AppServices.getViewModelFactory())).get(UserAgentViewModel.class);
    }

    public final void loadAgents() {
        // Default agents come from DefaultChoices, and the view model appends the stored presets
        // before matching ids against them.
        viewModel.refreshAgents(DefaultChoices.getDefaultUserAgents(requireContext()));
    }

    /**
     * Row 1 shows the global agent's name, or null when none matched, and row 2 is the add action.
     */
    public final List<Object> buildItems(ChoiceItem currentAgent, List<UserAgentEntry> agents) {
        List<Object> items = new ArrayList<>();
        items.add(new ChoiceRowItem(
                1,
                getString(2131755079),
                currentAgent == null ? null : currentAgent.getName()));
        items.add(new ActionItem(
                2,
                getString(2131755074),
                ActionItemFactory.getIcon(requireContext(), R.drawable.accessibility_custom_action_31, 2131755660)));
        // With no site entries, the header is left out entirely.
        if (agents == null || agents.isEmpty()) {
            return items;
        }
        items.add(new HeaderItem(getString(2131755286)));
        for (UserAgentEntry entry : agents) {
            // Each site row's id is the entry's hashCode, its title is the domain and its summary
            // is the agent name.
            items.add(new ChoiceRowItem(entry.hashCode(), entry.getDomain(), entry.getName()));
        }
        return items;
    }

    public final void submitItems(List<Object> items) {
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ItemDiffCallback(adapter.getItems(), items));
        adapter.setItems(items);
        result.dispatchUpdatesTo(adapter);
    }

    public final void observeData() {
        viewModel.getCurrentAgentData().observe(getViewLifecycleOwner(), this::onCurrentChanged);
        viewModel.getAgentsData().observe(getViewLifecycleOwner(), this::onAgentsChanged);
    }

    public final void showAddDialog() {
        // This dialog only asks for a domain; onAddOk passes it on to showSelectDialog, which
        // chooses the agent.
        AlertDialogBuilder.create(requireContext())
                .setTitle(2131755074)
                .setMessage(2131755080)
                .addInput("", "www.example.com", 1)
                .setPositiveButton(android.R.string.ok, this::onAddOk)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public final void showEditDialog(String domain) {
        // Uses null rather than the global agent as the fallback, so a domain without an entry
        // gets a null prefill instead of the global agent's value.
        ChoiceItem ua = viewModel.findAgentOrDefault(domain, null);
        String editText = ua == null ? null : ua.getValue();
        AlertDialogBuilder.create(requireContext())
                .setTitle(2131755084)
                .setCancelable(false)
                .addInput(editText, getString(2131755079), 3)
                .setPositiveButton(android.R.string.ok, (view, result) -> onEditOk(domain, view, result))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public final void showSelectDialog(String domain) {
        if (domain == null || domain.isEmpty()) {
            return;
        }
        // For a domain without an entry, findAgent falls back to the global agent, which the
        // dialog then preselects.
        ChoiceItem agent = viewModel.findAgent(domain);
        List<ChoiceItem> choices = new ArrayList<>();
        choices.addAll(DefaultChoices.getDefaultUserAgents(requireContext()));
        choices.addAll(viewModel.getPresetAgents());
        // Id -999 is the entry for a hand-entered user agent
        choices.add(ChoiceItem.create(-999, getString(2131755084), null));
        // Dialog positions index this same list of default agents, then presets, then the
        // hand-entered entry; onAgentSelected receives the list and reads the chosen position from
        // it.
        String[] choiceNames = new String[choices.size()];
        // Stays -1, meaning nothing is preselected, when no choice has the agent's id; if several
        // ids match, the last one wins.
        int checkId = -1;
        for (int i = 0; i < choiceNames.length; ++i) {
            choiceNames[i] = choices.get(i).getName();
            // The first match is not taken early; the loop keeps checking the remaining choices.
            if (agent.getId() == choices.get(i).getId()) {
                checkId = i;
            }
        }
        AlertDialogBuilder.create(requireContext())
                .setTitle(2131755079)
                .setSingleChoiceItems(choiceNames, checkId, (parent, view, position, id) ->
                        onAgentSelected(choices, domain, parent, view, position, id))
                .setPositiveButton(android.R.string.ok, null)
                .setNeutralButton(2131755026, (v) -> onDeleteClick(domain, v))
                .show();
    }

    public final void onItemClick(View itemView, int position, ChoiceRowItem item) {
        // Row 1 is the global agent row. Every other choice row, which covers the site rows, is
        // treated as a domain and opens the select dialog.
        if (item.getId() != 1) {
            showSelectDialog(item.getTitle());
        } else {
            // Opens a different class with the same simple name, from app.settings.
            ViewIds.open(this, app.settings.UserAgentFragment.class);
        }
    }

    private void onAddClick(View itemView, int position, ActionItem item) {
        showAddDialog();
    }

    private void onAddOk(View view, AlertDialogBuilder.CheckedResult result) {
        // The typed domain goes straight to showSelectDialog, which returns without a dialog if it
        // is empty.
        showSelectDialog(result.inputs[0]);
    }

    private void onEditOk(String domain, View v, AlertDialogBuilder.CheckedResult result) {
        // Nothing is saved when ColorUtils.hasEmpty reports the input as empty.
        if (ColorUtils.hasEmpty(result.inputs, 1)) {
            return;
        }
        String userAgent = result.inputs[0];
        // The typed text is both the name and the value of the -999 entry, so the site row's
        // summary shows the raw string.
        viewModel.saveAgent(domain, ChoiceItem.create(-999, userAgent, userAgent));
    }

    private void onAgentSelected(List<ChoiceItem> choices, String domain, AdapterView parent, View v, int position, long id) {
        // Choosing the hand-entered entry leaves saving to the edit dialog instead of storing an
        // agent with no value.
        if (choices.get(position).getId() == -999) {
            showEditDialog(domain);
            return;
        }
        // Positions line up with the choices list built in showSelectDialog, so this saves exactly
        // the tapped agent.
        viewModel.saveAgent(domain, choices.get(position));
    }

    private void onDeleteClick(String domain, View v) {
        viewModel.removeAgent(domain);
    }

    private void onCurrentChanged(ChoiceItem agent) {
        // Each handler pairs its new value with the view model's current copy of the other value,
        // so the list reflects both.
        submitItems(buildItems(agent, viewModel.getAgents()));
    }

    private void onAgentsChanged(List<UserAgentEntry> agents) {
        submitItems(buildItems(viewModel.getCurrentAgent(), agents));
    }
}
