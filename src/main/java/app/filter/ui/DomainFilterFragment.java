/*
 * Shows and edits one domain's rule as a list of rows. The rows are a switch for the rule's
 * customized flag, then grouped choice rows whose summaries show the rule's own value, or the
 * global default passed through wrapDomain. onViewCreated loads the entry and draws the first
 * rows. A row click opens a single-choice dialog, and its handler changes the rule and calls
 * reloadItems. reloadItems rebuilds every row through buildItems and diffs them into the adapter
 * in submitItems.
 */
package app.filter.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DiffUtil;

import com.tuyafeng.support.widget.TYFActionBar;

import lib.ui.kit.adapter.MultiTypeAdapter;
import lib.support.ui.dialog.AlertDialogBuilder;
import lib.ui.kit.item.ChoiceRowBinder;
import lib.ui.kit.item.ChoiceRowItem;
import lib.ui.kit.item.HeaderBinder;
import lib.ui.kit.item.HeaderItem;
import lib.ui.kit.item.ItemDiffCallback;
import lib.ui.kit.item.SwitchBinder;
import lib.ui.kit.item.SwitchItem;

import lib.support.ui.util.ColorUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;

import app.base.fragment.BaseFragment2;
import app.browser.common.rx.AutoDisposeUtils;
import app.links.ActionBarHelper;
import app.links.DefaultChoices;
import app.browser.data.model.agent.ChoiceItem;
import app.core.data.settings.LocationSettings;
import app.browser.data.prefs.SettingsStore;
import app.core.data.site.DomainRule;
import app.core.data.site.DomainRule;
import app.core.data.site.store.ItemRepository;
import app.browser.di.AppServices;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Edits one domain's entry in memory. Each change only rebuilds the rows; the entry is written
 * back once, from onDestroy through saveResult.
 */
public class DomainFilterFragment extends BaseFragment2 {
    /**
     * Repository key for the entry; it is also formatted into the switch title and the reset
     * message. Set from the arguments in onViewCreated.
     */
    public String domain;
    /**
     * Working copy from repository.getEntry. Every dialog handler changes it, and saveResult
     * compares it with repository.findRule before writing.
     */
    public DomainRule rule;
    public SettingsStore settings;
    public ItemRepository repository;
    public MultiTypeAdapter adapter;

    /**
     * Handles the web storage dialog. Position 0 clears the rule's own value so the default
     * applies, 1 stores allowed, and 2 stores blocked; with three rows, which != 2 is true only
     * for 1.
     */
    private void onCookieModeSelected(AdapterView<?> adapterView, View selectedView, int which, long id) {
        if (which == 0) {
            rule.clearWebStorageSetting();
        } else {
            rule.setWebStorageAllowed(which != 2);
        }
        reloadItems();
    }

    /**
     * Handles the ad block dialog (row 8): 0 clears the setting, 1 enables it, and 2 disables it.
     */
    private void onWebStorageSelected(AdapterView<?> adapterView, View selectedView, int which, long id) {
        if (which == 0) {
            rule.clearAdBlockSetting();
        } else {
            rule.setAdBlockEnabled(which == 1);
        }
        reloadItems();
    }

    /**
     * Handles the Js dialog (row 6): 0 clears the setting, 1 allows, and 2 blocks.
     */
    private void onAdBlockSelected(AdapterView<?> adapterView, View selectedView, int which, long id) {
        if (which == 0) {
            rule.clearJsSetting();
        } else {
            rule.setJsAllowed(which == 1);
        }
        reloadItems();
    }

    /**
     * Body of reloadItems' callable. It reads the fields when the Single runs, not when
     * reloadItems was called.
     */
    private List<Object> loadItems() {
        return buildItems(rule, domain);
    }

    /**
     * Handles the load options dialog (row 11). Positions map one to one onto load modes 0 to 3
     * (for example, position 2 gives setLoadMode(2)), and 0 leaves the rule on the global default.
     */
    private void onHostModeSelected(AdapterView<?> adapterView, View selectedView, int which, long id) {
        if (which == 0) {
            rule.setLoadMode(0);
        } else if (which == 3) {
            rule.setLoadMode(3);
        } else {
            rule.setLoadMode(which == 2 ? 2 : 1);
        }
        reloadItems();
    }

    /**
     * Builds the rows in display order: switch 1, a header, rows 2, 3, 4 and 6, a header, rows 5
     * and 8, a header, then rows 11, 12, 7, 9 and 10. These ids are the cases in onItemClicked.
     * Every choice row gets !customized as its last argument, so all of them follow the switch. It
     * needs an attached fragment for getString and requireContext.
     */
    public final List<Object> buildItems(final DomainRule rule, String domain) {
        final LocationSettings defaults = settings.getLocationSettings();
        final List<Object> items = new ArrayList<>();
        final boolean customized = rule.isCustomized();
        // Checked when the rule is customized. The title formats the domain into a string
        // resource.
        items.add(new SwitchItem(1, getString(2131755277, new Object[]{domain}), customized));
        items.add(new HeaderItem(getString(2131755144)));

        // Id -1000 follows the global default, -999 is the custom value
        List<ChoiceItem> hostChoices = DefaultChoices.getChoices(requireContext());
        // Adding the custom entry (-999) lets a rule with that choice id find its own text as the
        // title.
        hostChoices.add(ChoiceItem.create(-999, rule.getCustomChoice(null), null));
        // Effective choice id: -1000 is replaced by the global default id. If no choice matches,
        // selectedHost stays null and is passed on as is.
        int userAgent = rule.getChoiceId() == -1000 ? settings.getDefaultChoiceId() : rule.getChoiceId();
        String selectedHost = null;
        for (ChoiceItem item : hostChoices) {
            if (item.getId() == userAgent) {
                selectedHost = item.getTitle();
                break;
            }
        }
        // Only an inherited value is wrapped, and only when a title was found.
        if (rule.getChoiceId() == -1000 && selectedHost != null) selectedHost = wrapDomain(selectedHost);
        items.add(new ChoiceRowItem(2, getString(2131755079), selectedHost, !customized));
        // The second toggleLabel argument is true when the rule has no own cookie value, which
        // wraps the effective default. For example, with no setting and cookies allowed globally,
        // the row shows the allowed label wrapped.
        items.add(new ChoiceRowItem(3, getString(2131755047), toggleLabel(rule.isCookieAllowed(defaults.isCookieAllowed()), !rule.hasCookieSetting()), !customized));
        String webLabel;
        // The default is read only when the rule has no own value. When the default is in auto
        // state, a separate string replaces the allowed or blocked label, and it is still wrapped.
        if (rule.hasWebStorageSetting()) {
            webLabel = modeLabel(rule.isWebStorageAllowed(false), false);
        } else {
            String base = modeLabel(defaults.isWebStorageAllowed(), false);
            webLabel = wrapDomain(defaults.isWebStorageAuto() ? getString(2131755364) : base);
        }
        items.add(new ChoiceRowItem(4, getString(2131755359), webLabel, !customized));
        items.add(new ChoiceRowItem(6, getString(2131755386), modeLabel(rule.isJsAllowed(defaults.isJsAllowed()), !rule.hasJsSetting()), !customized));

        items.add(new HeaderItem(getString(2131755143)));
        // The image and ad block rows use the same pattern: an own value appears plain, and an
        // inherited one is wrapped.
        items.add(new ChoiceRowItem(5, getString(2131755121), toggleLabel(rule.isImageAllowed(defaults.isImageAllowed()), !rule.hasImageSetting()), !customized));
        items.add(new ChoiceRowItem(8, getString(2131755036), toggleLabel(rule.isAdBlockEnabled(defaults.isAdBlockEnabled()), !rule.hasAdBlockSetting()), !customized));

        items.add(new HeaderItem(getString(2131755145)));
        // Mode 0 follows the global default
        String popupLabel;
        // Load modes: 0 inherits, 1 is on, 2 is off, and 3 uses string 2131755111. The global
        // default yields only 3 or 2, so an inherited value never reads as mode 1. Example: mode 0
        // with isLoadAsk() false gives effective 2, shown as modeLabel(false) wrapped; the label
        // goes into row 11.
        int mode = rule.getLoadMode();
        if (mode == 0) {
            int effective = defaults.isLoadAsk() ? 3 : 2;
            String base = modeLabel(effective != 2, false);
            popupLabel = wrapDomain(effective == 3 ? getString(2131755111) : base);
        } else {
            popupLabel = mode == 3 ? getString(2131755111) : modeLabel(mode == 1, false);
        }
        items.add(new ChoiceRowItem(11, getString(2131755437), popupLabel, !customized));
        String loadLabel;
        // Popup mode goes into row 12 and uses the same 0 to 3 scheme as load mode.
        mode = rule.getPopupMode();
        if (mode == 0) {
            int effective = defaults.isPopupAsk() ? 3 : 2;
            String base = modeLabel(effective != 2, false);
            loadLabel = wrapDomain(effective == 3 ? getString(2131755111) : base);
        } else {
            loadLabel = mode == 3 ? getString(2131755111) : modeLabel(mode == 1, false);
        }
        items.add(new ChoiceRowItem(12, getString(2131755132), loadLabel, !customized));
        String jsLabel;
        // Dom storage mode goes into row 7. Its default comes straight from getDomStorageMode(),
        // so 2 reads as off, 3 uses the separate string, and any other value reads as on.
        mode = rule.getDomStorageMode();
        if (mode == 0) {
            int effective = defaults.getDomStorageMode();
            String base = modeLabel(effective != 2, false);
            jsLabel = wrapDomain(effective == 3 ? getString(2131755111) : base);
        } else {
            jsLabel = mode == 3 ? getString(2131755111) : modeLabel(mode == 1, false);
        }
        items.add(new ChoiceRowItem(7, getString(2131755157), jsLabel, !customized));
        // Secondary mode goes into row 9. The default replaces 0 before labelling, and inherited
        // records whether to wrap the label.
        int flag = rule.getSecondaryMode();
        boolean inherited = flag == 0;
        if (inherited) {
            flag = defaults.getSecondaryMode();
        }
        String base = modeLabel(flag != 2, false);
        if (flag == 3) {
            base = getString(2131755111);
        }
        String referrerSummary = inherited ? wrapDomain(base) : base;
        items.add(new ChoiceRowItem(9, getString(2131755471), referrerSummary, !customized));
        String pluginLabel;
        // True when the rule has no own plugin value, which makes the label wrapped.
        boolean onLabel = !rule.hasPluginSetting();
        // Enabled shows modeLabel(true). Disabled uses its own string resource rather than
        // modeLabel(false).
        if (rule.isPluginEnabled(defaults.isPluginEnabled())) {
            pluginLabel = modeLabel(true, false);
        } else {
            pluginLabel = getString(2131755510);
        }
        pluginLabel = onLabel ? wrapDomain(pluginLabel) : pluginLabel;
        items.add(new ChoiceRowItem(10, getString(2131755505), pluginLabel, !customized));

        return items;
    }

    /**
     * The guard runs before inputs[0] is read. The trimmed text becomes the custom choice and
     * choice id -999 selects it, so the host row then shows that text.
     */
    private void onCustomHostAdded(View v, AlertDialogBuilder.CheckedResult result) {
        if (ColorUtils.isShorterThan(result.inputs, 1)) {
            return;
        }
        rule.setCustomChoice(result.inputs[0].trim());
        rule.setChoiceId(-999);
        reloadItems();
    }

    /**
     * items is the list showHostDialog displayed, so which indexes it directly. -999 opens the
     * text input without changing the rule, and the current id returns without a rebuild. -1000
     * and any preset id are stored as the choice id.
     */
    private void onHostSelected(List<ChoiceItem> items, AdapterView<?> adapterView, View selectedView, int which, long id) {
        ChoiceItem item = items.get(which);
        if (item.getId() == -999) {
            showCustomHostDialog();
            return;
        } else if (item.getId() == rule.getChoiceId()) {
            return;
        } else if (item.getId() == -1000) {
            rule.setChoiceId(-1000);
        } else {
            rule.setChoiceId(item.getId());
        }
        reloadItems();
    }

    /**
     * Positions 0 to 3 become dom storage modes 0 to 3. The dialog preselects
     * rule.getDomStorageMode() on the same scale.
     */
    private void onDomStorageSelected(AdapterView<?> parent, View view, int which, long id) {
        if (which == 0) {
            rule.setDomStorageMode(0);
        } else if (which == 3) {
            rule.setDomStorageMode(3);
        } else {
            rule.setDomStorageMode(which == 2 ? 2 : 1);
        }
        reloadItems();
    }

    /**
     * Resets only the in-memory rule. saveResult later sees the difference and removes or saves
     * the entry.
     */
    private void onResetConfirmed(View view, AlertDialogBuilder.CheckedResult result) {
        rule.reset();
        reloadItems();
    }

    /**
     * Handles the images dialog (row 5): 0 clears the setting, 1 allows, and 2 blocks.
     */
    private void onImageModeSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            rule.clearImageSetting();
        } else {
            rule.setImageAllowed(position == 1);
        }
        reloadItems();
    }

    /**
     * Acts only for switch id 1. The customized flag is set to the opposite of item.isChecked(),
     * and the rebuild then draws the switch from rule.isCustomized().
     */
    public final void onRuleToggled(View view, int position, SwitchItem item) {
        if (item.getId() == 1) {
            boolean customized = !item.isChecked();
            rule.setCustomized(customized);
            reloadItems();
        }
    }

    /**
     * Handles the secondary dialog (row 9). Positions 0 to 3 map straight onto secondary modes 0
     * to 3.
     */
    private void onJsModeSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            rule.setSecondaryMode(0);
        } else if (position == 3) {
            rule.setSecondaryMode(3);
        } else {
            rule.setSecondaryMode(position == 2 ? 2 : 1);
        }
        reloadItems();
    }

    /**
     * Handles the plugin dialog (row 10): 0 clears the setting, 1 enables it, and 2 disables it.
     */
    private void onPluginModeSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            rule.clearPluginSetting();
        } else {
            rule.setPluginEnabled(position == 1);
        }
        reloadItems();
    }

    /**
     * Routes a choice row by id to its dialog, using the ids set in buildItems. Any other id does
     * nothing.
     */
    public final void onItemClicked(View view, int position, ChoiceRowItem item) {
        switch (item.getId()) {
            case 2:
                showHostDialog();
                break;
            case 3:
                showCookieDialog();
                break;
            case 4:
                showWebStorageDialog();
                break;
            case 5:
                showImagesDialog();
                break;
            case 6:
                showJsDialog();
                break;
            case 7:
                showDomStorageDialog();
                break;
            case 8:
                showAdBlockDialog();
                break;
            case 9:
                showSecondaryDialog();
                break;
            case 10:
                showPluginDialog();
                break;
            case 11:
                showLoadOptionsDialog();
                break;
            case 12:
                showPopupDialog();
                break;
        }
    }

    /**
     * Handles the popup dialog (row 12). Positions 0 to 3 become popup modes 0 to 3.
     */
    private void onPopupModeSelected(AdapterView<?> adapterView, View selectedView, int which, long id) {
        if (which == 0) {
            rule.setPopupMode(0);
        } else if (which == 3) {
            rule.setPopupMode(3);
        } else {
            rule.setPopupMode(which == 2 ? 2 : 1);
        }
        reloadItems();
    }

    /**
     * Handles the cookie dialog (row 3): 0 clears the setting, 1 allows, and 2 blocks.
     */
    private void onReferrerModeSelected(AdapterView<?> adapterView, View selectedView, int which, long id) {
        if (which == 0) {
            rule.clearCookieSetting();
        } else {
            rule.setCookieAllowed(which == 1);
        }
        reloadItems();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        settings = AppServices.getSettingsStore();
        repository = AppServices.getItemRepository();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts empty, so the first submitItems diff inserts every row.
        adapter = new MultiTypeAdapter(Collections.emptyList());
        // The three binders cover each item class buildItems creates.
        adapter.register(SwitchItem.class, new SwitchBinder((v, position, item) -> onRuleToggled(v, position, item)));
        adapter.register(ChoiceRowItem.class, new ChoiceRowBinder((v, position, item) -> onItemClicked(v, position, item)));
        adapter.register(HeaderItem.class, new HeaderBinder());
        recyclerView.setAdapter(adapter);
        domain = getArguments() != null ? getArguments().getString("domain", "www.google.com") : "www.google.com";
        // rule must be set before reloadItems, because buildItems reads it.
        rule = repository.getEntry(domain);
        reloadItems();
    }

    /**
     * Rebuilds all rows from the current entry. The chain is tied to getViewLifecycleOwner() through
     * AutoDisposeUtils, so results arriving after teardown are dropped.
     */
    public final void reloadItems() {
        // The callable and the subscriber both run on the Android main thread, where buildItems
        // can call getString. Errors go to Timber.i, and the current rows stay unchanged.
        Single.fromCallable(() -> loadItems())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDisposeUtils.autoDispose(getViewLifecycleOwner()))
                .subscribe(items -> submitItems(items), Timber::i);
    }

    /**
     * Four rows: the wrapped global default, then on, off, and the mode 3 string. Their positions
     * equal load modes 0 to 3, so rule.getLoadMode() serves as the preselected index. The OK
     * button has no listener, because the rule changes as soon as a row is picked.
     */
    public final void showLoadOptionsDialog() {
        int defaultMode = settings.getLocationSettings().isLoadAsk() ? 3 : 2;
        String defaultValue = modeLabel(defaultMode != 2, false);
        defaultValue = defaultMode == 3 ? getString(2131755111) : defaultValue;
        AlertDialogBuilder.with(requireContext())
                .setTitle(2131755437)
                .setSingleChoiceItems(new String[]{
                        wrapDomain(defaultValue),
                        choiceLabel(true, false),
                        choiceLabel(false, false),
                        getString(2131755111)
                }, rule.getLoadMode(), (view, view1, i2, l2) -> onHostModeSelected(view, view1, i2, l2))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    @Override
    public void onSetupActionBar(TYFActionBar toolbar) {
        // Adds one toolbar action, and its click opens the reset confirmation.
        super.onSetupActionBar(toolbar);
        ActionBarHelper.setTitle(toolbar, 2131755604);
        TYFActionBar.ActionItem infoItem = new TYFActionBar.ActionItem(0, 0, null, getString(2131755052));
        toolbar.addAction(infoItem, v -> showActionMenu(v));
    }

    private void showActionMenu(View v) {
        // Only the positive button resets, and it does not save at once.
        AlertDialogBuilder.with(requireContext())
                .setTitle(2131755757)
                .setMessage(getString(2131755433, new Object[]{domain}))
                .setPositiveButton(2131755052, (view, result) -> {
                    onResetConfirmed(view, result);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Compares the rule with the stored one from findRule(domain, true). If nothing is stored and
     * the rule is empty, nothing is written. If nothing is stored and the rule is not empty, it is
     * saved. If the stored rule is equal, nothing is written. If it differs and the rule is now
     * empty, the entry is removed.
     */
    public final void saveResult() {
        Bundle result = new Bundle();
        DomainRule canonical = repository.findRule(domain, true);
        // Persist and flag the rule only when it differs from the stored one
        if (canonical == null && !rule.isEmpty() || canonical != null && !canonical.equals(rule)) {
            result.putBoolean("changed", true);
            if (rule.isEmpty()) {
                repository.removeEntry(domain);
            } else {
                repository.saveEntry(domain, rule);
            }
        }
        // Posted even when nothing changed. In that case the "changed" key is absent rather than
        // false.
        getParentFragmentManager().setFragmentResult("result", result);
    }

    /**
     * Same layout as the load options dialog; positions equal popup modes 0 to 3.
     */
    public final void showPopupDialog() {
        int hostFlag = settings.getLocationSettings().isPopupAsk() ? 3 : 2;
        String inheritLabel = modeLabel(hostFlag != 2, false);
        inheritLabel = hostFlag == 3 ? getString(2131755111) : inheritLabel;
        AlertDialogBuilder.with(requireContext())
                .setTitle(2131755132)
                .setSingleChoiceItems(new String[] {
                        wrapDomain(inheritLabel),
                        choiceLabel(true, false),
                        choiceLabel(false, false),
                        getString(2131755111)
                }, rule.getPopupMode(), (view, view1, i2, l2) -> onPopupModeSelected(view, view1, i2, l2))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Prepends the inherit entry (-1000) with the wrapped default title and appends the custom
     * entry (-999). This list differs from buildItems' list in order and titles, and
     * onHostSelected receives this exact list. The preselection starts at 0 and moves to the entry
     * whose id equals the rule's choice id. No OK button is added.
     */
    public final void showHostDialog() {
        List<ChoiceItem> choices = DefaultChoices.getChoices(requireContext());
        int defaultUserAgentId = settings.getDefaultChoiceId();
        // Stays empty when the global default id matches no preset.
        String defaultUserAgent = "";
        for (ChoiceItem item : choices) {
            if (item.getId() == defaultUserAgentId) {
                defaultUserAgent = item.getTitle();
                break;
            }
        }
        choices.add(0, ChoiceItem.create(-1000, wrapDomain(defaultUserAgent), null));
        choices.add(ChoiceItem.create(-999, getString(2131755084), rule.getCustomChoice(null)));
        int choice = 0;
        String[] items = new String[choices.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = choices.get(i).getTitle();
            if (choices.get(i).getId() == rule.getChoiceId()) {
                choice = i;
            }
        }
        AlertDialogBuilder.with(requireContext())
                .setTitle(2131755079)
                .setSingleChoiceItems(items, choice, (view, view1, i2, l2) -> onHostSelected(choices, view, view1, i2, l2))
                .show();
    }

    /**
     * Row 0 labels the global dom storage mode. The positions are modes 0 to 3, so the current
     * mode is the preselected index.
     */
    public final void showDomStorageDialog() {
        int hostFlag = settings.getLocationSettings().getDomStorageMode();
        String inheritLabel = modeLabel(hostFlag != 2, false);
        inheritLabel = hostFlag == 3 ? getString(2131755111) : inheritLabel;
        AlertDialogBuilder.with(requireContext())
                .setTitle(2131755157)
                .setSingleChoiceItems(new String[] {
                        wrapDomain(inheritLabel),
                        choiceLabel(true, false),
                        choiceLabel(false, false),
                        getString(2131755111)
                }, rule.getDomStorageMode(), (view, view1, i2, l2) -> onDomStorageSelected(view, view1, i2, l2))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Prefills the input with the current custom value. setCancelable(false) leaves only the two
     * buttons to close it, and only OK applies the text.
     */
    public final void showCustomHostDialog() {
        String host = rule.getCustomChoice(null);
        AlertDialogBuilder.with(requireContext())
                .setTitle(2131755084)
                .setCancelable(false)
                .addInput(host, getString(2131755079), 3)
                .setPositiveButton(android.R.string.ok, (view, result) -> {
                    onCustomHostAdded(view, result);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Preselects 0 when the rule has no own value, otherwise 1 for allowed and 2 for blocked.
     * These are the positions onCookieModeSelected reads.
     */
    public final void showWebStorageDialog() {
        int state = 0;
        if (rule.hasWebStorageSetting()) {
            state = rule.isWebStorageAllowed(false) ? 1 : 2;
        }
        LocationSettings defaults = settings.getLocationSettings();
        String defaultOption = modeLabel(defaults.isWebStorageAllowed(), false);
        defaultOption = defaults.isWebStorageAuto() ? getString(2131755364) : defaultOption;
        AlertDialogBuilder.with(requireContext())
                .setTitle(2131755359)
                .setSingleChoiceItems(new String[] {
                        wrapDomain(defaultOption),
                        choiceLabel(true, false),
                        choiceLabel(false, false),
                }, state, (view, view1, i2, l2) -> onCookieModeSelected(view, view1, i2, l2))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Row 0 comes from toggleLabel(..., true), which already wraps the global default. The
     * preselection uses the same 0/1/2 scheme.
     */
    public final void showCookieDialog() {
        int state = 0;
        if (rule.hasCookieSetting()) {
            state = rule.isCookieAllowed(false) ? 1 : 2;
        }
        AlertDialogBuilder.with(requireContext())
                .setTitle(2131755047)
                .setSingleChoiceItems(new String[] {
                        toggleLabel(settings.getLocationSettings().isCookieAllowed(), true),
                        toggleLabel(true, false),
                        toggleLabel(false, false),
                }, state, (view, view1, i2, l2) -> onReferrerModeSelected(view, view1, i2, l2))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public final void showImagesDialog() {
        int state = 0;
        if (rule.hasImageSetting()) {
            state = rule.isImageAllowed(false) ? 1 : 2;
        }
        AlertDialogBuilder.with(requireContext())
                .setTitle(2131755121)
                .setSingleChoiceItems(new String[] {
                        toggleLabel(settings.getLocationSettings().isImageAllowed(), true),
                        toggleLabel(true, false),
                        toggleLabel(false, false),
                }, state, (view, view1, i2, l2) -> onImageModeSelected(view, view1, i2, l2))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Rows and preselection follow the cookie dialog, and the pick goes to onWebStorageSelected.
     */
    public final void showAdBlockDialog() {
        int state = 0;
        if (rule.hasAdBlockSetting()) {
            state = rule.isAdBlockEnabled(false) ? 1 : 2;
        }
        AlertDialogBuilder.with(requireContext())
                .setTitle(2131755036)
                .setSingleChoiceItems(new String[] {
                        toggleLabel(settings.getLocationSettings().isAdBlockEnabled(), true),
                        toggleLabel(true, false),
                        toggleLabel(false, false),
                }, state, (view, view1, i2, l2) -> onWebStorageSelected(view, view1, i2, l2))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Row 0 comes from choiceLabel(..., true), which wraps modeLabel's text. The pick goes to
     * onAdBlockSelected.
     */
    public final void showJsDialog() {
        int state = 0;
        if (rule.hasJsSetting()) {
            state = rule.isJsAllowed(false) ? 1 : 2;
        }
        AlertDialogBuilder.with(requireContext())
                .setTitle(2131755386)
                .setSingleChoiceItems(new String[] {
                        choiceLabel(settings.getLocationSettings().isJsAllowed(), true),
                        choiceLabel(true, false),
                        choiceLabel(false, false),
                }, state, (view, view1, i2, l2) -> onAdBlockSelected(view, view1, i2, l2))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Row 0 labels the global secondary mode. The positions equal secondary modes 0 to 3.
     */
    public final void showSecondaryDialog() {
        int hostFlag = settings.getLocationSettings().getSecondaryMode();
        String inheritLabel = modeLabel(hostFlag != 2, false);
        inheritLabel = hostFlag == 3 ? getString(2131755111) : inheritLabel;
        AlertDialogBuilder.with(requireContext())
                .setTitle(2131755471)
                .setSingleChoiceItems(new String[] {
                        wrapDomain(inheritLabel),
                        choiceLabel(true, false),
                        choiceLabel(false, false),
                        getString(2131755111)
                }, rule.getSecondaryMode(), (view, view1, i2, l2) -> onJsModeSelected(view, view1, i2, l2))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * With an own value, 1 means enabled and 2 disabled. Row 2 uses the same disabled string as
     * the plugin row in buildItems.
     */
    public final void showPluginDialog() {
        int state = 0;
        if (rule.hasPluginSetting()) {
            state = rule.isPluginEnabled(true) ? 1 : 2;
        }
        String defaultValue = settings.getLocationSettings().isPluginEnabled() ? modeLabel(true, false) : getString(2131755510);
        AlertDialogBuilder.with(requireContext())
                .setTitle(2131755505)
                .setSingleChoiceItems(new String[] {
                        wrapDomain(defaultValue),
                        modeLabel(true, false),
                        getString(2131755510),
                }, state, (view, view1, i2, l2) -> onPluginModeSelected(view, view1, i2, l2))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Picks one of two string resources. With showDefault set, it wraps modeLabel's text rather
     * than its own.
     */
    public final String choiceLabel(boolean hasOption, boolean showDefault) {
        if (showDefault) {
            return wrapDomain(modeLabel(hasOption, false));
        } else {
            return getString(hasOption ? 2131755096 : 2131755119);
        }
    }

    /**
     * With showDefault set, it recurses once with false and wraps the result.
     */
    public final String modeLabel(boolean hasValue, boolean showDefault) {
        if (showDefault) {
            return wrapDomain(modeLabel(hasValue, false));
        } else {
            return getString(hasValue ? 2131755102 : 2131755125);
        }
    }

    /**
     * Formats label into string resource 2131755201. Every inherited row value, and row 0 of each
     * choice dialog except the custom input, goes through it.
     */
    public final String wrapDomain(String label) {
        return getString(2131755201, new Object[]{label});
    }

    /**
     * With showDefault set, it wraps its own plain label.
     */
    public final String toggleLabel(boolean hasValue, boolean showDefault) {
        if (showDefault) {
            return wrapDomain(toggleLabel(hasValue, false));
        } else {
            return getString(hasValue ? 2131755467 : 2131755464);
        }
    }

    /**
     * The diff must be computed against the old list before setItems replaces it, and it is
     * dispatched after, so the adapter holds the new items when it is notified.
     */
    public final void submitItems(List<Object> items) {
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ItemDiffCallback(adapter.getItems(), items));
        adapter.setItems(items);
        result.dispatchUpdatesTo(adapter);
    }

    @Override
    public void onDestroy() {
        // Runs on every destroy. When the rule matches the stored one, saveResult writes nothing.
        saveResult();
        super.onDestroy();
    }

    /**
     * The "domain" key is the one read in onViewCreated.
     */
    public static Bundle newArguments(String domain) {
        Bundle result = new Bundle();
        result.putString("domain", domain);
        return result;
    }
}
