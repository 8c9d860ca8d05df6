/*
 * Edits proxy settings held in the ProxyProvider's shared ProxyState: the enabled switch, the
 * proxy URL, the reverse-bypass switch and a set of rules. Each click or dialog confirmation
 * changes the state, then refreshList rebuilds every row from it and diffs against the current
 * rows. The provider is injected in onCreate and must exist before onViewCreated builds the list.
 * When the view is destroyed, changed state makes the provider reconnect or disconnect.
 */
package app.settings;

import android.os.Bundle;
import android.view.View;

import androidx.activity.R;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tuyafeng.support.widget.TYFActionBar;

import lib.ui.kit.adapter.MultiTypeAdapter;
import lib.support.ui.dialog.AlertDialogBuilder;
import lib.support.ui.dialog.AlertDialogBuilder.CheckedResult;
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

import app.icons.ActionItemFactory;
import app.base.fragment.BaseFragment2;
import app.common.proxy.ProxyProvider;
import app.common.proxy.ProxyState;
import app.links.ActionBarHelper;
import app.links.ThreadUtils;
import app.browser.di.AppServices;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ProxyFragment extends BaseFragment2 {
    public MultiTypeAdapter adapter;

    public ProxyProvider proxyProvider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets proxyProvider, which onViewCreated and every handler depend on.
        AppServices.getInstance(requireContext()).inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new MultiTypeAdapter(Collections.<Object>emptyList());
        ItemBinder itemBinder = new ChoiceRowBinder();
        itemBinder.setOnItemClickListener((ItemClickListener<ChoiceRowItem>) (view1, position, subtitle) -> onUrlItemClick(view1, position, subtitle));
        adapter.register(ChoiceRowItem.class, itemBinder);
        itemBinder = new ActionBinder();
        itemBinder.setOnItemClickListener((ItemClickListener<ActionItem>) (view2, position, data) -> onAddItemClick(view2, position, data));
        adapter.register(ActionItem.class, itemBinder);
        adapter.register(HeaderItem.class, new HeaderBinder());
        itemBinder = new SwitchBinder();
        itemBinder.setOnItemClickListener((ItemClickListener<SwitchItem>) (view3, position, data) -> onSwitchItemClick(view3, position, data));
        adapter.register(SwitchItem.class, itemBinder);
        recyclerView.setAdapter(adapter);

        refreshList();
    }

    @Override
    public void onDestroyView() {
        // Unchanged state leaves the connection alone. Otherwise a state clear is handed to
        // ThreadUtils, and the provider is restarted by disconnect then connect when enabled, or
        // just disconnected.
        if (proxyProvider.getState().isDirty()) {
            ThreadUtils.runOnMainThread(() -> clearProxy());
            if (proxyProvider.getState().isEnabled()) {
                proxyProvider.disconnect();
                proxyProvider.connect();
            } else {
                proxyProvider.disconnect();
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onSetupActionBar(TYFActionBar actionBar) {
        super.onSetupActionBar(actionBar);

        ActionBarHelper.setTitle(actionBar, "Proxy");
    }

    private void clearProxy() {
        proxyProvider.getState().clear();
    }

    private void onAddItemClick(View view, int position, ActionItem item) {
        showAddRuleDialog();
    }

    /**
     * Type 1 is the enable switch and type 2 the reverse switch; each is set to the opposite of
     * its shown state, and other types are ignored.
     */
    private void onSwitchItemClick(View view, int pos, SwitchItem item) {
        if (item.getType() == 1) {
            setProxyEnabled(!item.isChecked());
        } else if (item.getType() == 2) {
            setReverseBypass(!item.isChecked());
        }
    }

    /**
     * Type 4 is the URL row; any other type is treated as a rule row and edited by its rule text.
     */
    private void onUrlItemClick(View view, int pos, ChoiceRowItem item) {
        if (item.getType() == 4) {
            showProxyUrlDialog(item.getValue());
        } else {
            showEditRuleDialog(item.getRule());
        }
    }

    private void onProxyUrlConfirmed(View view, CheckedResult result) {
        String url = result.values[0].trim();
        proxyProvider.getState().setUrl(url);
        refreshList();
    }

    /**
     * The old rule is removed before the trimmed new one is added, so saving unchanged text leaves
     * the set as it was.
     */
    private void onEditRuleConfirmed(String rule, View view, CheckedResult result) {
        String newRule = result.values[0].trim();
        proxyProvider.getState().removeRule(rule);
        proxyProvider.getState().addRule(newRule);
        refreshList();
    }

    private void onRemoveRule(String rule, View view) {
        proxyProvider.getState().removeRule(rule);
        refreshList();
    }

    private void onAddRuleConfirmed(View view, CheckedResult result) {
        String rule = result.values[0].trim();
        proxyProvider.getState().addRule(rule);
        refreshList();
    }

    public final void setProxyEnabled(boolean enabled) {
        proxyProvider.getState().setEnabled(enabled);
        refreshList();
    }

    public final void setReverseBypass(boolean reverse) {
        proxyProvider.getState().setReverseBypass(reverse);
        refreshList();
    }

    public final void showProxyUrlDialog(String url) {
        int inputType = 1;
        AlertDialogBuilder.create(requireContext())
            .setTitle("Proxy url")
            .setInput(url, "socks://127.0.0.1:1080", inputType)
            .setPositiveButton(android.R.string.ok, (view, values) -> onProxyUrlConfirmed(view, values))
            .setNegativeButton(android.R.string.cancel, null)
            .show();
    }

    public final void showAddRuleDialog() {
        String title = "Add bypass rule";
        // The wording follows the current mode so dialog titles match the list.
        if (proxyProvider.getState().isProxyMode()) {
            title = "Add proxy rule";
        }
        int inputType = 1;
        AlertDialogBuilder.create(requireContext())
            .setTitle(title)
            .setInput("", "*example.com", inputType)
            .setPositiveButton(android.R.string.ok, (view, values) -> onAddRuleConfirmed(view, values))
            .setNegativeButton(android.R.string.cancel, null)
            .show();
    }

    /**
     * The neutral button deletes the rule without adding a replacement.
     */
    public final void showEditRuleDialog(String rule) {
        String hint = "*example.com";
        String title = "Edit bypass rule";
        if (proxyProvider.getState().isProxyMode()) {
            title = "Edit proxy rule";
        }
        int inputType = 1;
        AlertDialogBuilder.create(requireContext())
            .setTitle(title)
            .setInput(rule, hint, inputType)
            .setPositiveButton(android.R.string.ok, (view, values) -> onEditRuleConfirmed(rule, view, values))
            .setNegativeButton(android.R.string.cancel, null)
            .setNeutralButton(2131755026, view -> onRemoveRule(rule, view))
            .show();
    }

    /**
     * Every change goes through here, so the rows always reflect the current state.
     */
    public final void refreshList() {
        updateList(buildProxyItems(proxyProvider.getState()));
    }

    public final List<Object> buildProxyItems(ProxyState state) {
        List<Object> items = new ArrayList<>();
        // An unsupported provider gets one row and none of the controls.
        if (!proxyProvider.isSupported()) {
            items.add(new ChoiceRowItem(0, "Enable Proxy", "Proxy is not supported.", true));
            return items;
        }
        items.add(new SwitchItem(1, "Enable proxy", null, state.isEnabled()));
        items.add(new ChoiceRowItem(4, "Proxy url", state.getUrl()));

        items.add(new SwitchItem(2, "Reverse bypass rules", null, state.isProxyMode(), !proxyProvider.canReverse()));

        String title = "Add bypass rule";
        if (state.isProxyMode()) {
            title = "Add proxy rule";
        }
        items.add(new ActionItem(3, title, ActionItemFactory.create(requireContext(), R.drawable.accessibility_custom_action_31, 2131755660)));

        String headerTitle;
        Set<String> rules = state.getRules();
        // The header and rule rows appear only when the set has rules. Sorting a copy keeps the
        // order stable between refreshes: {"b.com", "*a.org"} lists "*a.org" first because '*'
        // sorts before 'b'.
        if (rules != null && !rules.isEmpty()) {
            if (state.isProxyMode()) {
                headerTitle = "Proxy rules";
            } else {
                headerTitle = "Bypass rules";
            }
            items.add(new HeaderItem(headerTitle));
            List<String> sortedList = new ArrayList<>(rules);
            Collections.sort(sortedList);
            for (String rule : sortedList) {
                // Each rule row's type is its text's hashCode.
                items.add(new ChoiceRowItem(rule.hashCode(), rule));
            }
        }

        return items;
    }

    public final void updateList(List<Object> items) {
        // The diff compares the old and new lists before setItems. Updates go out after the swap,
        // so the adapter holds the new items when notified.
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new ItemDiffCallback(adapter.getItems(), items));
        adapter.setItems(items);
        diff.dispatchUpdatesTo(adapter);
    }
}
