/*
 * Manages installed user scripts in a RecyclerView: a global enable switch, an auto-update
 * interval row, a header and one row per script. The in-memory scripts list and the stored
 * settings are the source of state; every change edits them, then rebuilds the rows with
 * buildItemList and applies them through updateList's diff. New scripts arrive from the editor, a
 * typed URL or a picked file. Their text is parsed and matched against an existing entry,
 * confirmed in a dialog, then saved on an IO thread with its required files before refreshScript
 * updates the row. Rx pipelines are auto-disposed with the view lifecycle, so results never reach
 * a destroyed view.
 */
package app.userscript;

import timber.log.Timber;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;

import androidx.activity.R;
import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.DiffUtil;

import com.tuyafeng.support.widget.TYFActionBar;

import lib.support.core.text.UrlCodec;
import lib.ui.kit.adapter.MultiTypeAdapter;
import lib.support.ui.dialog.AlertDialogBuilder;
import lib.ui.kit.item.ChoiceRowBinder;
import lib.ui.kit.item.ChoiceRowItem;
import lib.ui.kit.item.HeaderBinder;
import lib.ui.kit.item.HeaderItem;
import lib.ui.kit.item.ItemBinder;
import lib.ui.kit.item.ItemClickListener;
import lib.ui.kit.item.SwitchBinder;
import lib.ui.kit.item.SwitchItem;
import lib.ui.result.FolderResult;
import lib.support.ui.util.ColorUtils;
import lib.support.ui.util.DialogUtils;
import kit.core.ui.util.StreamUtils;
import lib.support.ui.util.ViewIds;
import kit.core.userscript.data.ScriptDao;
import kit.core.userscript.data.entity.ParsedScript;
import kit.core.userscript.data.entity.ScriptEntry;
import kit.core.userscript.net.HttpFetcher;


import app.icons.ActionItemFactory;
import app.base.fragment.BaseFragment2;
import app.browser.common.rx.AutoDisposeUtils;
import app.links.ActionBarHelper;
import app.links.ByteFormat;
import app.links.FileOpener;
import app.links.ThreadUtils;
import app.browser.di.AppServices;
import app.core.data.settings.LocationSettings;
import app.browser.data.prefs.SettingsStore;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ScriptListFragment extends BaseFragment2 {
    /**
     * Fetched in onCreate from the app service locator; used for every database read and write on
     * this screen.
     */
    public ScriptDao scriptDao;

    public MultiTypeAdapter adapter;
    public SettingsStore settings;
    /**
     * Ordered in-memory copy of installed scripts that drives the rows; it is created in
     * onViewCreated, so it is only usable after the view exists.
     */
    public List<ScriptEntry> scripts;

    /**
     * Launchers are created as field initializers because the Activity Result API requires
     * registration before the fragment is created.
     */
    public final androidx.activity.result.ActivityResultLauncher<String[]> documentPicker = registerForActivityResult(new ActivityResultContracts.OpenDocument(), this::onUriPicked);

    /**
     * Fallback picker, used by pickFile when the document picker is unavailable.
     */
    public final androidx.activity.result.ActivityResultLauncher<String> contentPicker = registerForActivityResult(new ActivityResultContracts.GetContent(), this::onContentPicked);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scriptDao = AppServices.getInstance().getScriptDao();
        settings = AppServices.getSettings();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());

        // The adapter starts empty; loadScripts fills it asynchronously, and later updates diff
        // against whatever it currently holds.
        scripts = new ArrayList<>();
        adapter = new MultiTypeAdapter(Collections.emptyList());

        // Switch clicks reach onEnabledToggled, which acts only on the item with id 1 built in
        // buildItemList.
        ItemBinder switchBinder = new SwitchBinder();
        switchBinder.setOnItemClickListener((ItemClickListener<SwitchItem>) this::onEnabledToggled);
        adapter.register(SwitchItem.class, switchBinder);

        ItemBinder choiceBinder = new ChoiceRowBinder();
        choiceBinder.setOnItemClickListener((ItemClickListener<ChoiceRowItem>) this::onUpdateItemClicked);
        adapter.register(ChoiceRowItem.class, choiceBinder);
        adapter.register(HeaderItem.class, new HeaderBinder());

        // Script rows get three handlers: checkbox toggles persist the per-script flag, taps open
        // the editor or offer an update, and long presses open the action menu.
        ScriptAdapter scriptItemBinder = new ScriptAdapter();
        scriptItemBinder.setCheckedListener(this::onCheckChanged);
        scriptItemBinder.setOnClickListener(this::onItemClicked);
        scriptItemBinder.setOnLongClickListener(this::onItemLongClicked);
        adapter.register(ScriptItem.class, scriptItemBinder);

        recyclerView.setAdapter(adapter);

        // Loading starts only after the adapter is attached, because onScriptsLoaded diffs against
        // its current items.
        loadScripts();
    }

    @Override
    public void onSetupActionBar(TYFActionBar actionBar) {
        super.onSetupActionBar(actionBar);

        ActionBarHelper.setTitle(actionBar, getString(2131755593));

        actionBar.addActionItem(TYFActionBar.ActionItem.create(
                ActionItemFactory.create(requireContext(), R.drawable.accessibility_custom_action_31, 2131755660),
                getString(2131755072)), this::onAddMenuClicked);
    }

    /**
     * The DAO read runs on an IO thread and the result arrives on the main thread; a load error is
     * only logged and the list stays as it was.
     */
    public final void loadScripts() {
        Single.fromCallable(this::loadAllScripts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDisposeUtils.autoDispose(getViewLifecycleOwner()))
                .subscribe(this::onScriptsLoaded, Timber::d);
    }

    public final void updateList(List<Object> items) {
        // The diff has to be computed against the adapter's old items before setItems replaces
        // them, then dispatched afterwards so the adapter reports moves and changes between the
        // two lists.
        DiffUtil.DiffResult result =
                DiffUtil.calculateDiff(new ScriptDiffCallback(adapter.getItems(),
                        items));
        adapter.setItems(items);
        result.dispatchUpdatesTo(adapter);
        setEmptyState(items.isEmpty());
    }

    public final List<Object> buildItemList() {
        // With no scripts, even the switch and header are left out, so the empty state shows
        // alone.
        if (scripts.isEmpty()) {
            return Collections.emptyList();
        }

        List<Object> items = new ArrayList<>();

        // The interval row is offered only when at least one script has a non-null URL.
        boolean hasUrl = false;
        for (ScriptEntry script : scripts) {
            if (script.getUrl() != null) {
                hasUrl = true;
                break;
            }
        }

        // The global switch value is copied into every ScriptItem, so changing it requires
        // rebuilding all rows.
        boolean enabled = settings.getLocationSettings().isUserScriptEnabled();
        // Id 1 is the value onEnabledToggled checks for.
        items.add(new SwitchItem(1, getString(2131755276),
                enabled));
        if (hasUrl) {
            int updateInterval = getUpdateIntervalIndex();
            // Id 2 is the value onUpdateItemClicked checks for; the subtitle is the array entry at
            // the current interval index.
            ChoiceRowItem updateIntervalItem =
                    new ChoiceRowItem(2,
                            getString(2131755796),
                            ColorUtils.getArrayString(requireContext(),
                                    com.cocos.service.R.array.actionBarTheme, updateInterval));
            items.add(updateIntervalItem);
        }

        // Fixed order: switch, optional interval row, header, then scripts in list order.
        items.add(new HeaderItem(getString(2131755593)));

        for (ScriptEntry script : scripts) {
            items.add(new ScriptItem(script, enabled));
        }
        return items;
    }

    private List<ScriptEntry> loadAllScripts() {
        return scriptDao.getAll();
    }

    /**
     * Runs on the main thread; each script's patterns are attached before it is copied into the
     * in-memory list.
     */
    private void onScriptsLoaded(List<ScriptEntry> installedScripts) {
        for (ScriptEntry script : installedScripts) {
            script.setPatterns(scriptDao.getPatterns(script.getId()));
        }

        scripts.clear();
        scripts.addAll(installedScripts);

        List<Object> items = buildItemList();

        updateList(items);
    }

    /**
     * Reloads a single script from the DAO and merges it into the list; an id with no stored row
     * is ignored.
     */
    public final void refreshScript(int id) {
        ScriptEntry newScriptInfo = scriptDao.getById(id);
        if (newScriptInfo == null) {
            return;
        }
        newScriptInfo.setPatterns(scriptDao.getPatterns(id));

        // An unknown id means a newly created script: it goes to the top and the list scrolls
        // there. A known id is replaced in place, keeping its position.
        int index = indexOfScript(id);
        if (index < 0) {
            scripts.add(0, newScriptInfo);

            List<Object> items = buildItemList();

            updateList(items);

            if (recyclerView.getLayoutManager() != null) {
                recyclerView
                        .getLayoutManager().scrollToPosition(0);
            }
        } else {
            scripts.set(index, newScriptInfo);
            List<Object> items = buildItemList();
            updateList(items);
        }

        // State sync for this id runs off the main thread after the list is updated.
        ThreadUtils.runOnBackground(
                () -> updateScriptState(id));
    }

    private void updateScriptState(int id) {
        scriptDao.updateState(scriptDao.getState(id));
    }

    /**
     * Rows other than the global switch (id 1) are ignored.
     */
    private void onEnabledToggled(View view, int position, SwitchItem item) {
        if (item.getId() != 1) {
            return;
        }

        LocationSettings locationSettings = settings.getLocationSettings();
        // The stored value is the negation of item.isChecked(), then saved before the list is
        // rebuilt from settings.
        locationSettings.setUserScriptEnabled(!item.isChecked());
        settings.saveLocationSettings(locationSettings);

        // Rebuilding copies the new flag into every ScriptItem, which changes their alpha and
        // makes the diff rebind them.
        updateList(buildItemList());
    }

    private void onUpdateItemClicked(View view, int position, ChoiceRowItem item) {
        if (item.getId() != 2) {
            return;
        }

        showUpdateIntervalDialog(item, position);
    }

    /**
     * Persists immediately and also updates the shared ScriptEntry, so later rebuilds show the
     * same checkbox state; no rebuild is needed because the checkbox already shows the new value.
     */
    private void onCheckChanged(View view, int position, boolean checked, ScriptItem item) {
        item.getScript().setEnabled(checked);
        scriptDao.setEnabled(item.getScript().getId(), checked);
    }

    /**
     * A script that needs a reinstall first offers re-fetching from its URL instead of opening the
     * editor.
     */
    private void onItemClicked(View view, int position, ScriptItem item) {
        if (item.getScript().needsReinstall()) {
            showConfirmUpdateDialog(item);
        } else {
            openEditor(item.getScript().getId());
        }
    }

    /**
     * Menu ids 1 to 5 map to edit, update, homepage, show URL and delete; update and homepage are
     * listed only when the script has a non-empty URL or homepage.
     */
    private boolean onItemLongClicked(View v, int position, ScriptItem scriptItem) {
        final ScriptEntry script = scriptItem.getScript();
        AlertDialogBuilder builder =
                AlertDialogBuilder.with(v.getContext());
        List<AlertDialogBuilder.ListItem> items = new ArrayList<>();
        items.add(new AlertDialogBuilder.ListItem(1,
                getString(2131755031)));
        if (script.getUrl() != null && !script.getUrl().isEmpty()) {
            items.add(new AlertDialogBuilder.ListItem(2, getString(2131755794)));
        }
        if (script.getHomepage() != null && !script.getHomepage().isEmpty()) {
            items.add(new AlertDialogBuilder.ListItem(3,
                    getString(2131755353)));
        }
        items.add(new AlertDialogBuilder.ListItem(4,
                getString(2131755021)));
        items.add(new AlertDialogBuilder.ListItem(5,
                getString(2131755026)));
        builder.setListItems(items, (dialog, view, which, id) -> {
            if (id == 1) {
                openEditor(script.getId());
            } else if (id == 2) {
                updateScript(script);
            } else if (id == 3) {
                openHomepage(script);
            } else if (id == 4) {
                DialogUtils.showText(requireContext(), script.getUrl(), 2131755768);
            } else if (id == 5) {
                confirmDelete(position, script);
            }
        });
        builder.showAt(v);
        // Returning true consumes the long press so no regular click follows.
        return true;
    }

    /**
     * Passing the existing id makes the install update that entry instead of matching by the
     * parsed script key.
     */
    public final void updateScript(ScriptEntry script) {
        String url = script.getUrl();
        if (url == null || url.isEmpty()) {
            return;
        }
        installFromUrlWithId(url, script.getId());
    }

    public final void openHomepage(ScriptEntry script) {
        String homepage = script.getHomepage();
        if (homepage == null || homepage.isEmpty()) {
            return;
        }
        ByteFormat.openUrl(requireContext(), homepage);
    }

    public final void confirmDelete(int position, ScriptEntry script) {
        AlertDialogBuilder.with(requireContext()).setTitleId(2131755026)
                .setMessage(getString(2131755210, script.getName()))
                .setPositiveButton(android.R.string.ok,
                        (dialog, result) -> onDeleteConfirmed(script, dialog, result))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    /**
     * The row is deleted from the DAO first; the list is rebuilt only if the script is still in
     * memory.
     */
    private void onDeleteConfirmed(ScriptEntry script, View view, AlertDialogBuilder.CheckedResult result) {
        scriptDao.delete(script.getId());

        int index = indexOfScript(script.getId());
        if (index >= 0) {
            scripts.remove(index);

            updateList(buildItemList());
        }
    }

    private void onAddMenuClicked(View v) {
        showAddMenu(v);
    }

    public final void showAddMenu(View v) {
        AlertDialogBuilder.with(requireContext()).setItems(new String[]{getString(2131755072),
                getString(2131755373),
                getString(2131755372)}, this::onAddOptionSelected).showAt(v);
    }

    /**
     * Positions follow the order of the strings in showAddMenu: 0 opens an empty editor with id
     * -1, 1 asks for a URL, 2 picks a file.
     */
    private void onAddOptionSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                openEditor(-1);
                break;
            case 1:
                showUrlDialog();
                break;
            case 2:
                pickFile();
                break;
        }
    }

    /**
     * Registers a listener for the editor's result under "script_result_v2" before starting it;
     * onScriptResult removes the listener after one delivery.
     */
    public final void openEditor(int id) {
        getParentFragmentManager().setFragmentResultListener("script_result_v2", this,
                (key, bundle) -> onScriptResult(key, bundle));
        ViewIds.startFragment(this,
                UserScriptEditorFragment.class, UserScriptEditorFragment.argsForId(id));
    }

    /**
     * A result without an "id" still clears the listener, so a cancelled edit leaves nothing
     * registered.
     */
    private void onScriptResult(String key, Bundle bundle) {
        if(bundle != null && bundle.containsKey("id")){
            int id = bundle.getInt("id");
            refreshScript(id);
        }

        getParentFragmentManager().clearFragmentResultListener("script_result_v2");
    }

    /**
     * On API 19 and above the document picker is tried for plain text or JavaScript; if that
     * picker is not run or throws ActivityNotFoundException, GetContent with text/plain is tried
     * instead.
     */
    public final void pickFile() {
        boolean chooserOpened = false;
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                documentPicker.launch(new String[]{"text/plain",
                        "application/javascript"});
                chooserOpened = true;
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (!chooserOpened) {
            try {
                contentPicker.launch("text/plain");
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The dialog preselects the index derived from the stored interval, using the same array the
     * interval row shows.
     */
    public final void showUpdateIntervalDialog(ChoiceRowItem item, int position) {
        AlertDialogBuilder.with(requireContext())
                .setTitleId(2131755796)
                .setSingleChoiceItems(com.cocos.service.R.array.actionBarTheme,
                        getUpdateIntervalIndex(),
                        this::onUpdateIntervalSelected).show();
    }

    /**
     * A single text field; its trimmed value is checked in onUrlEntered.
     */
    public final void showUrlDialog() {
        AlertDialogBuilder.with(requireContext())
                .setTitleId(2131755373)
                .addInput("", getString(2131755348),
                        InputType.TYPE_CLASS_TEXT).setPositiveButton(android.R.string.ok, this::onUrlEntered).show();
    }

    private void showConfirmUpdateDialog(ScriptItem item) {
        AlertDialogBuilder.with(requireContext())
                .setTitle(item.getScript().getName())
                .setMessage(getString(2131755537))
                .setPositiveButton(android.R.string.ok,
                        (dialog, result) -> onUpdateConfirmed(item, dialog, result))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    /**
     * A null URI means the user cancelled the picker; otherwise the stream follows the same
     * install path as the document picker.
     */
    private void onContentPicked(Uri uri) {
        if (uri == null) {
            return;
        }

        InputStream inputStream = FileOpener.openInputStream(requireContext(), uri);
        installFromStream(inputStream);
    }

    /**
     * A null URI means the picker was cancelled.
     */
    private void onUriPicked(Uri uri) {
        if (uri == null) {
            return;
        }

        InputStream inputStream = FileOpener.openInputStream(requireContext(), uri);
        installFromStream(inputStream);
    }

    /**
     * With no input values nothing happens; text that UrlCodec does not accept as a URL shows a
     * toast and stops.
     */
    private void onUrlEntered(View dialog, AlertDialogBuilder.CheckedResult result) {
        if (result.values == null || result.values.length < 1) {
            return;
        }
        final String url = result.values[0].trim();
        if (!UrlCodec.isUrl(url)) {
            DialogUtils.showToast(requireContext(),
                    2131755804);
            return;
        }
        installFromUrl(url);
    }

    /**
     * Re-fetches from the script's stored URL and keeps its id, so the confirmed install updates
     * that entry.
     */
    private void onUpdateConfirmed(ScriptItem item, View dialog, AlertDialogBuilder.CheckedResult result) {
        ScriptEntry script = item.getScript();
        installFromUrlWithId(script.getUrl(), script.getId());
    }

    /**
     * A file has no source URL and passes id 0, so an existing entry is found by the parsed script
     * key.
     */
    public final void installFromStream(InputStream inputStream) {
        DialogUtils.showMessage(requireContext(), getString(2131755776));
        // If the stream is null the header read yields no value, the Maybe completes empty and no
        // dialog appears after the progress message.
        Maybe<androidx.core.util.Pair<ParsedScript, ScriptEntry>> observable = readScriptHeader(inputStream).flatMap(this::parseUrlScript);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).to(AutoDisposeUtils.autoDispose(getViewLifecycleOwner())).subscribe(this::onStreamScriptParsed, Timber::i);
    }

    private void onStreamScriptParsed(androidx.core.util.Pair<ParsedScript, ScriptEntry> parsed) {
        showInstallDialog(parsed.first, parsed.second);
    }

    private Maybe<androidx.core.util.Pair<ParsedScript, ScriptEntry>> parseUrlScript(
            String s) {
        return resolveScriptAsync(s, null, 0);
    }

    // Reads the stream up to the end once a "// ==UserScript==" line is found within the
    // first 32 lines; returns an empty string if no such header exists.
    public final Maybe<String> readScriptHeader(InputStream input) {
        // Returning null from this callable makes the Maybe complete without a value.
        return Maybe.fromCallable(() -> {
            if (input == null) {
                return null;
            }

            final StringBuilder builder = new StringBuilder();
            boolean hasHeader = false;
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(input));
                try {
                    int line = 0;
                    String lineText;
                    while ((lineText = reader.readLine()) != null) {
                        ++line;
                        if (!hasHeader && lineText.startsWith("// ==UserScript==")) {
                            hasHeader = true;
                        }
                        if (!hasHeader && line > 32) {
                            break;
                        }
                        builder.append(lineText).append("\n");
                    }
                } finally {
                    reader.close();
                }
            } catch (Exception e) {
                // Any read error discards what was collected and yields "", and the input is still
                // closed in the finally block.
                e.printStackTrace();
                hasHeader = false;
            } finally {
                StreamUtils.closeQuietly(input);
            }

            if (!hasHeader) {
                return "";
            }

            return builder.toString();
        });
    }

    /**
     * Id 0 means a new install, matched to an existing entry by key only.
     */
    public final void installFromUrl(String url) {
        installFromUrlWithId(url, 0);
    }

    /**
     * The fetched text is parsed with the URL as its source; fetch and parse run on an IO thread
     * and the dialog opens on the main thread.
     */
    public final void installFromUrlWithId(String url, int id) {
        DialogUtils.showMessage(requireContext(), getString(2131755776));

        final String url1 = url;
        final int id1 = id;
        Maybe<String> observable = fetchUrlContent(url);
        Maybe<androidx.core.util.Pair<ParsedScript, ScriptEntry>> resolvedObservable =
                observable.flatMap(content -> buildUrlTask(url1, id1, content));
        resolvedObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDisposeUtils.autoDispose(getViewLifecycleOwner()))
                .subscribe(this::onSourceScriptParsed, Timber::i);
    }

    private void onSourceScriptParsed(androidx.core.util.Pair<ParsedScript, ScriptEntry> parsed) {
        showInstallDialog(parsed.first, parsed.second);
    }

    /**
     * Picks the largest option not above the stored interval. For example, 5 days (432,000,000 ms)
     * passes 0, 1 and 3 days but not 7, so index 2; anything below one day gives 0.
     */
    public final int getUpdateIntervalIndex() {
        long interval = settings.getUpdateInterval("scripts");
        int selection = 0;
        // Interval options in days.
        final int[] values = new int[]{0, 1, 3,
                7, 15};
        for (int i = 0; i < values.length; ++i) {
            // The products are int values; the largest, 15 days, is 1,296,000,000 ms and fits in
            // an int.
            if (interval >= values[i] * 24 * 60 * 60 * 1000) {
                selection = i;
            }
        }
        return selection;
    }

    /**
     * The dialog position indexes the same day options, for example position 3 stores 7 days as
     * 604,800,000 ms; the list is rebuilt so the row shows the new label.
     */
    private void onUpdateIntervalSelected(AdapterView<?> parent, View view,
                                          int position, long id) {
        final int[] values = new int[]{0, 1, 3,
                7, 15};
        settings.setUpdateInterval("scripts",
                values[position] * 24 * 60 * 60 * 1000);
        updateList(buildItemList());
    }

    /**
     * A null fetch result completes the Maybe empty; an exception reaches the subscriber's error
     * handler, which only logs it.
     */
    public final Maybe<String> fetchUrlContent(String url) {
        return Maybe.fromCallable(() -> HttpFetcher.fetch(url));
    }

    public final Maybe<androidx.core.util.Pair<ParsedScript, ScriptEntry>> resolveScriptAsync(String content,
                                                                           String source,
                                                                           int id) {
        return Maybe.fromCallable(
                () -> resolveScript(content, source, id));
    }

    /**
     * An unparsable script yields a pair of nulls, which showInstallDialog reports with a toast.
     */
    private androidx.core.util.Pair<ParsedScript, ScriptEntry> resolveScript(String content, String source,
                                                               int id) {
        final ParsedScript parsedScript = ParsedScript.parse(content, source);
        if (parsedScript == null) {
            return new androidx.core.util.Pair<>(null,
                    null);
        }
        ScriptEntry scriptEntry = null;
        // A positive id loads that exact entry; otherwise a match on the parsed key makes
        // reinstalling the same script from a file or URL count as an update.
        if (id > 0) {
            scriptEntry = scriptDao.getById(id);
        } else {
            scriptEntry = scriptDao.findByKey(parsedScript.getKey());
        }
        return new androidx.core.util.Pair<>(parsedScript,
                scriptEntry);
    }

    private Maybe<androidx.core.util.Pair<ParsedScript, ScriptEntry>> buildUrlTask(
            String url, int id, String content) {
        return resolveScriptAsync(content, url, id);
    }

    /**
     * Builds the install, update or reinstall confirmation from the parsed script and its matching
     * stored entry, if any.
     */
    public final void showInstallDialog(ParsedScript script, ScriptEntry installedScript) {
        if (script == null) {
            DialogUtils.showToast(requireContext(), 2131755563);
            return;
        }

        final String installedVersion = installedScript == null ? null : installedScript.getVersion();
        String version = script.getMeta().getVersion();

        // A missing version falls back to the installed version, then to "0.1", so the comparison
        // below never sees null.
        if (version == null) {
            if (installedVersion != null) {
                version = installedVersion;
            } else {
                version = "0.1";
            }
        }

        AlertDialogBuilder builder =
                AlertDialogBuilder.with(requireContext());

        final String message;
        if (installedScript == null) {
            builder.setTitle(getString(2131755752));
            message = getString(2131755426,
                    script.getMeta().getName(), version);
        } else {
            // For example, installed "1.0" with new "1.2" is an update from "1.0" to "1.2"; a new
            // script without a version inherits "1.0" and counts as a reinstall; a stored null
            // version with new "1.2" is an update shown from "0.1".
            final boolean isUpdate = !version.equals(installedVersion);
            builder.setTitle(getString(isUpdate ? 2131755763 :
                    2131755756));

            if (isUpdate) {
                final String installedVersionValue =
                        installedVersion == null ? "0.1" : installedVersion;
                message = getString(2131755436,
                        script.getMeta().getName(), installedVersionValue, version);
            } else {
                message =
                        getString(
                                2131755431,
                                script.getMeta().getName(), version);
            }
        }
        builder.setMessage(message);

        // On update, the installed entry's enabled flag is copied onto the parsed script before it
        // is saved.
        final boolean update = installedScript != null;
        if (update) {
            script.setEnabled(installedScript.isEnabled());
        }
        builder.setPositiveButton(android.R.string.ok,
                (dialog, result) -> onInstallConfirmed(script, update, installedScript,
                        dialog, result));
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }

    /**
     * Id 0 makes prepareDownload insert; an installed entry's id makes it update that entry.
     */
    private void onInstallConfirmed(ParsedScript script, boolean update,
                                    ScriptEntry installedScript, View dialog,
                                    AlertDialogBuilder.CheckedResult result) {
        int id = 0;
        if (update) {
            id = installedScript.getId();
        }

        startDownload(script, id);
    }

    /**
     * The name is read up front so both result messages can include it.
     */
    public final void startDownload(final ParsedScript script, final int id) {
        final String name = script.getMeta().getName();
        Single.fromCallable(() -> prepareDownload(script, id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDisposeUtils.autoDispose(getViewLifecycleOwner()))
                .subscribe(
                        (result) -> onDownloadFinished(name, result),
                        Timber::d);
    }

    /**
     * Required files are downloaded first; if that fails, nothing is written and a null entry is
     * wrapped.
     */
    private FolderResult prepareDownload(ParsedScript script, int id) {
        // download dependency.
        boolean success = scriptDao.downloadRequires(script.getRequires());
        Timber.d("download dependencies: %s", success);
        if (!success) {
            return FolderResult.of(null);
        }

        ScriptEntry installedScript = null;
        int scriptId = id;
        if (id > 0) {
            boolean updated = scriptDao.update(id, script);
            // A failed update sets scriptId to 0, so no entry is reloaded and the failure message
            // is shown.
            if (!updated) {
                scriptId = 0;
            }
        } else {
            scriptId = scriptDao.insert(script);
        }
        // A positive id from update or insert is reloaded so the caller gets the stored entry.
        if (scriptId > 0) {
            installedScript = scriptDao.getById(scriptId);
        }

        return FolderResult.of(installedScript);
    }

    /**
     * On success, refreshScript inserts or replaces that script's row; otherwise only the failure
     * message is shown.
     */
    private void onDownloadFinished(String name, FolderResult result) {
        if (result.isPresent()) {
            DialogUtils.showMessage(
                    requireContext(), getString(2131755773, name));
            refreshScript(((ScriptEntry) result.get()).getId());
        } else {
            DialogUtils.showMessage(requireContext(),
                    getString(2131755772, name));
        }
    }

    /**
     * Linear search by database id; -1 means the script is not in the in-memory list.
     */
    public final int indexOfScript(int id) {
        final int scriptCount = scripts.size();
        for (int i = 0; i < scriptCount; ++i) {
            ScriptEntry currSctript = scripts.get(i);
            if (currSctript.getId() == id) {
                return i;
            }
        }
        return -1;
    }
}
