/*
 * Builds and runs a settings screen whose rows are keyed by integer ids, and also drives the
 * bookmark and full-data backup flows. onViewCreated fills an ItemAdapter with the rows, and
 * onItemClick dispatches by row id either to a sub-screen via ViewIds.openFragment or to a dialog
 * whose callback writes SettingsStore and refreshes that row's summary in place. Export follows
 * one path: a system create-document picker where available, otherwise a Downloads file behind a
 * runtime permission request stored in pendingPermissionAction. Import follows another: an
 * open-document picker, then work on an RxJava io thread with results delivered on the main
 * thread. The flows share the single progress dialog in activeDialog, the lazily built
 * BackupManager, backupTimestamp and zipLevel.
 */
package app.settings;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cocos.service.R;
import com.tuyafeng.support.widget.TYFActionBar;

import lib.support.core.text.UrlCodec;
import lib.support.data.DataStore;
import lib.common.ui.builder.ViewBuilder;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.contract.ActivityResultContracts;
import lib.support.ui.dialog.AlertDialogBuilder;
import lib.support.ui.dialog.AlertDialogBuilder.CheckedResult;
import lib.ui.kit.list.ItemAdapter;
import lib.ui.kit.list.ListItem;
import lib.support.ui.util.ColorUtils;
import lib.support.ui.util.DialogUtils;
import lib.ui.kit.util.DimenUtils;
import lib.support.ui.util.DimenUtils2;
import lib.support.ui.util.ViewIds;
import lib.support.ui.widget.TabBar;

import app.browser.common.config.Defaults;
import app.base.fragment.BaseFragment2;
import app.browser.common.rx.AutoDisposeUtils;
import app.links.ActionBarHelper;
import app.browser.common.util.BackupIo;
import app.links.ByteFormat;
import app.links.DefaultChoices;
import app.links.FileOpener;
import app.links.IntentFactory;
import app.browser.common.util.LabelUtils;
import app.links.PathUtils;
import app.links.SearchEngines;
import app.browser.common.util.SystemUtils;
import app.links.TimeUtils;
import app.style.ViewStyles;
import app.browser.core.BrowserCore;
import app.browser.core.menu.MenuFragment;
import app.browser.data.backup.BackupManager;
import app.browser.data.bookmark.Bookmark;
import app.data.bookmark.BookmarkDataSource;
import app.data.bookmark.Folder;
import app.browser.data.importer.HtmlImporter;
import app.browser.data.prefs.AppConfig;
import app.browser.data.prefs.MenuState;
import app.browser.data.prefs.SettingsStore;
import app.browser.di.AppServices;
import app.settings2.SettingsFragment;
// FilterPageFragment: app.filter.ui.SettingsFragment (row 5)
import app.browser.theme.ThemeManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Registered as the adapter's listener in onViewCreated, so every row tap arrives in onItemClick
 * with the row's id.
 */
public class BackupFragment extends BaseFragment2 implements ItemAdapter.Listener
{
    /**
     * Filled by services.inject in onAttach, which runs before onViewCreated; every row summary
     * and dialog callback reads or writes preferences through it.
     */
    public SettingsStore settings;
    /**
     * Handed to both HtmlImporter and BackupManager when a backup is restored or written.
     */
    public DataStore appInfo;
    /**
     * Supplies the folders and bookmarks written to an HTML export and receives those parsed from
     * an HTML import.
     */
    public BookmarkDataSource zipStore;
    
    /**
     * Null until onViewCreated builds it; the summary helpers that may run from async callbacks or
     * lifecycle hooks check for null first.
     */
    public ItemAdapter listAdapter;
    
    /**
     * Taken once per view creation and appended to both suggested export names, so HTML and zip
     * exports made from one visit share the same suffix.
     */
    public String backupTimestamp = "";
    /**
     * Built on first use by getBackupManager and reused afterwards.
     */
    public BackupManager backupManager = null;
    /**
     * Stays 0 until row 22 sets 15 just before a zip export; importZipBackup passes the current
     * value to BackupManager.
     */
    public int zipLevel = 0;
    /**
     * The one progress dialog shared by every background flow; showProgressDialog reuses it and
     * dismissDialog clears it so the next flow builds a fresh one.
     */
    public AlertDialogBuilder activeDialog = null;
    
    /**
     * All launchers are registered as field initializers, during fragment construction, which the
     * Activity Result API requires before the fragment reaches the started state.
     */
    public final ActivityResultLauncher<Uri> pickDocumentTreeLauncher =
        registerForActivityResult(new ActivityResultContracts.OpenDocumentTree(), this::onDirectoryPicked);
    /**
     * The write step to run once storage permission is granted; set by both requestWriteAnd
     * methods and cleared by onPermissionResult after it runs.
     */
    public Runnable pendingPermissionAction = null;
    public final ActivityResultLauncher<String> requestWritePermissionLauncher =
        registerForActivityResult(new ActivityResultContracts.RequestPermission(), this::onPermissionResult);
    
    /**
     * Two parallel rows from ThemeManager: row 0 holds the stored theme keys and row 1 the labels
     * shown to the user, matched by index; empty until loadThemeSelection runs.
     */
    public String[][] themeValues = new String[0][0];
    /**
     * Column of themeValues that matches the stored theme, used as the preselected dialog choice.
     */
    public int themeIndex = 0;
    /**
     * Pairs of package name and label; entry 0 has an empty package name and is selected whenever
     * the stored player is empty or unmatched.
     */
    public final List<Pair<String, String>> videoPlayerEntries = new ArrayList<>();
    public int videoPlayerIndex = 0;
    /**
     * Built once by showThemeDialog and reused, so later dialogs must first detach it from the
     * previous dialog's layout.
     */
    public TabBar highlightView = null;
    
    /**
     * Restore picker that accepts text and zip documents; its result and the GetContent fallback
     * below both go to restoreZipFile.
     */
    public final ActivityResultLauncher<String[]> openZipLauncher =
        registerForActivityResult(new ActivityResultContracts.OpenDocument(), this::restoreZipFile);
    public final ActivityResultLauncher<String> openAnyLauncher =
        registerForActivityResult(new ActivityResultContracts.GetContent(), this::restoreZipFile);
    /**
     * HTML bookmark import picker; both it and the GetContent fallback below deliver to
     * readBackupFile.
     */
    public final ActivityResultLauncher<String[]> openHtmlLauncher =
        registerForActivityResult(new ActivityResultContracts.OpenDocument(), this::readBackupFile);
    public final ActivityResultLauncher<String> openTextLauncher =
        registerForActivityResult(new ActivityResultContracts.GetContent(), this::readBackupFile);
    /**
     * Create-document picker for the zip export; the chosen URI reaches importZipFile through
     * onZipPicked with no path, so success shows a toast instead of a path.
     */
    public final ActivityResultLauncher<String> saveZipLauncher =
        registerForActivityResult(new ActivityResultContracts.CreateDocument(), this::onZipPicked);
    /**
     * Create-document picker for the HTML export, routed through onHtmlPicked to restoreHtmlFile.
     */
    public final ActivityResultLauncher<String> saveHtmlLauncher =
        registerForActivityResult(new ActivityResultContracts.CreateDocument(), this::onHtmlPicked);
    
	@Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        
        // Injection happens before any view or dialog code runs, so settings, appInfo and zipStore
        // are set for the whole view lifetime.
        AppServices services = AppServices.from(context);
        services.inject(this);
    }
    
	@Override
    public void onResume()
    {
        super.onResume();
        
        // Both loaders run again on each resume so the cached theme table and player list used by
        // the dialogs reflect apps and themes available now; the three refresh calls update the
        // rows whose summaries are computed rather than fixed.
        loadThemeSelection();
        loadVideoPlayers();
        refreshLocaleItem();
        refreshVersionItem();
        updateCacheSizeItem();
    }
    
	@Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
		
        // Captured here, so the suffix stays the same until the view is rebuilt.
        backupTimestamp = TimeUtils.formatNow();
        
        List<ListItem> items = new ArrayList<>();
        // Each ListItem's first argument is the id that onItemClick switches on and findPosition
        // looks up; the order of these adds is the display order, not id order.
        items.add(new ListItem(26, getString(2131755636)));
        items.add(new ListItem(2, getString(2131755079)));
        items.add(new ListItem(3, getString(2131755153)));
        items.add(new ListItem(4, getString(2131755121)));
        items.add(new ListItem(5, getString(2131755604)));
        items.add(new ListItem(6, getString(2131755043)));
        items.add(new ListItem(30, getString(2131755531)));
        // The summary is the entry of a string array at the stored toolbar style index; the same
        // array and index drive showThemeDialog.
        items.add(new ListItem(7, getString(2131755329),
            ColorUtils.getArrayText(requireContext(), R.array.actionBarSize, settings.getToolbarStyle())));
        items.add(new ListItem(8, getString(2131755787),
            ColorUtils.getArrayText(requireContext(), R.array.actionBarTabTextStyle, settings.getTabStyle())));
        // Row 29 shows as checked only when the tab style is non-zero and the saved menu state is
        // enabled, the same rule onHighlightChanged enforces after a style change.
        boolean state = (settings.getTabStyle() != 0 && settings.getMenuState().isEnabled());
        items.add(new ListItem(29, getString(2131755278), state));
        items.add(new ListItem(28, getString(2131755189)));
        
        String text = LabelUtils.getLanguageName(settings.getLanguage(), getString(2131755322));
        items.add(new ListItem(9, getString(2131755394), text));
        // Type 3 means a custom URL, shown as the raw URL; other types show the array label at
        // that index, for example type 1 shows the second entry.
        int split = settings.getHomePageType();
        String homePage;
        if (split == 3)
        { homePage = settings.getHomePageUrl(); }
        else
        { homePage = ColorUtils.getArrayText(requireContext(), R.array.actionBarSplitStyle, split); }
        items.add(new ListItem(10, getString(2131755353), homePage));
        items.add(new ListItem(11, getString(2131755565)));
        items.add(new ListItem(25, getString(2131755759)));
        // Row 12 starts with an empty summary; updateCacheSizeItem fills in the text zoom
        // percentage once the adapter exists.
        text = "";
        items.add(new ListItem(12, getString(2131755607), text));
        // The stored orientation is 1-based while the array is 0-based, so a stored 3 shows array
        // entry 2.
        text = ColorUtils.getArrayText(requireContext(), R.array.actionBarTabStyle, (settings.getOrientation() - 1));
        items.add(new ListItem(13, getString(2131755497), text));
        text = settings.getDownloadDirLabel(requireContext());
        items.add(new ListItem(14, getString(2131755243), text));
        
        // themeValues starts as an empty array, so the loader must run before row 1 is indexed
        // here or the lookup would throw.
        loadThemeSelection();
        text = themeValues[1][themeIndex];
        items.add(new ListItem(15, getString(2131755077), text));
        // The loader always adds entry 0, so the get below has at least one element to read.
        loadVideoPlayers();
        text = videoPlayerEntries.get(videoPlayerIndex).second;
        items.add(new ListItem(27, getString(2131755298), text));
        text = ColorUtils.getArrayText(requireContext(), R.array.actionBarWidgetTheme, settings.getBarStyle());
        items.add(new ListItem(16, getString(2131755802), text));
        
        text = getString(2131755167);
        // Row 17 is a checkable row tied directly to the popup-enabled preference.
        items.add(new ListItem(17, getString(2131755166), text, settings.isPopupEnabled()));
        items.add(new ListItem(18, getString(2131755154)));
        text = getString(2131755485);
        items.add(new ListItem(19, getString(2131755591), text));
        
        items.add(new ListItem(20, getString(2131755371)));
        items.add(new ListItem(21, getString(2131755367)));
        text = getString(2131755295);
        items.add(new ListItem(22, getString(2131755294), text));
        text = ColorUtils.getArrayText(requireContext(), R.array.actionBarTabBarStyle, settings.getTabBarMode());
        items.add(new ListItem(23, getString(2131755547), text));
        
        items.add(new ListItem(24, getString(2131755585)));

        // The rows are handed to the adapter only after they are all built, so id lookups made
        // later see the full list.
        listAdapter = new ItemAdapter(items);
        listAdapter.setListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // With no item animator, refreshItem redraws a row in place without a change animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(listAdapter);
        
        // These fill rows 2, 11 and 12 now that listAdapter is set; the first two finish
        // asynchronously.
        refreshLocaleItem();
        refreshVersionItem();
        updateCacheSizeItem();
    }
    
	@Override
    public void onHiddenChanged(boolean hidden)
    {
        // Showing a hidden fragment through a hide/show transaction does not call onResume, so the
        // same summary refreshes are repeated here.
        super.onHiddenChanged(hidden);
        if (!hidden)
        {
            refreshLocaleItem();
            refreshVersionItem();
            updateCacheSizeItem();
        }
    }
    
	@Override
	public void onItemClick(View view, int position, ListItem item)
	{
        // Cases that open a sub-screen set clazz and break to the single openFragment call at the
        // end; cases that show a dialog or act directly return early, and unknown ids return
        // without navigating.
        Class<?> clazz = null;
        switch (item.getId())
        {
            case 2:
                clazz = UserAgentFragment.class;
                break;
            case 3:
                showFeaturesDialog();
                return;
            case 4:
                clazz = SettingsFragment.class;
                break;
            case 5:
                clazz = app.filter.ui.SettingsFragment.class;
                break;
            case 6:
                clazz = OpacityFragment.class;
                break;
            case 7:
                showThemeDialog(item, position);
                return;
            case 8:
                showHighlightDialog(item, position, false);
                return;
            case 9:
                showLanguageDialog(item, position);
                return;
            case 10:
                showHomePageChoices(item, position);
                return;
            case 11:
                clazz = EngineListFragment.class;
                break;
            case 12:
                openLogViewer(item, position);
                return;
            case 13:
                // The stored orientation is 1-based, so one is subtracted to preselect the
                // matching 0-based array entry; onTabStyleClicked adds it back.
                AlertDialogBuilder builder = AlertDialogBuilder.with(requireContext())
                    .setTitle(2131755497);
                int value = settings.getOrientation();
                value -= 1;
                builder = builder.setSingleChoiceRes(R.array.actionBarTabStyle, value,
                    (parent, view1, which, id) -> onTabStyleClicked(item, position,
                        parent, view1, which, id));
                builder.show();
                return;
            case 14:
                showFileOptions();
                return;
            case 15:
                builder = AlertDialogBuilder.with(requireContext())
                    .setTitle(2131755077);
                // Row 1 of themeValues supplies the labels and themeIndex the preselected entry,
                // so loadThemeSelection must already have run.
                builder = builder.setSingleChoiceItems(themeValues[1], themeIndex, (parent, view1, which, id) ->
                    onThemeClicked(item, position, parent, view1, which, id));
                builder.show();
                return;
            case 16:
                builder = AlertDialogBuilder.with(requireContext())
                    .setTitle(2131755802);
                value = settings.getBarStyle();
                builder = builder.setSingleChoiceRes(R.array.actionBarWidgetTheme, value, (parent, view1, which, id) ->
                    onActionBarStyleClicked(item, position, parent, view1, which, id));
                builder.show();
                return;
            case 17:
                // Stores the row's current checked state as the popup-enabled preference and
                // redraws the row.
                settings.setPopupEnabled(item.isChecked());
                listAdapter.refreshItem(position);
                return;
            case 18:
                showPopupThemeDialog();
                return;
            case 19:
                clazz = SettingsListFragment.class;
                break;
            case 20:
                builder = AlertDialogBuilder.with(requireContext())
                    .setTitle(2131755371);
                // Index 0 of this two-item list starts the HTML export and index 1 the HTML
                // import, as mapped in onSaveChoiceClicked.
                builder = builder.setItems(new String[] { requireContext().getString(2131755292),
                    requireContext().getString(2131755366) },
                        (parent, view1, which, id) ->
                        onSaveChoiceClicked(parent, view1, which, id));
                builder.show();
                return;
            case 21:
                openAnyChooser();
                return;
            case 22:
                // Set before the export starts, because importZipBackup reads zipLevel later on
                // the io thread.
                zipLevel = 15;
                saveTextFile();
                return;
            case 23:
                builder = AlertDialogBuilder.with(requireContext())
                    .setTitle(2131755547);
                value = settings.getTabBarMode();
                builder = builder.setSingleChoiceRes(R.array.actionBarTabBarStyle, value, (parent, view1, which, id) ->
                    onActionBarTabBarClicked(item, position, parent, view1, which, id));
                builder.show();
                return;
            case 24:
                ByteFormat.showStorageUsage(requireContext());
                return;
            case 25:
                showCategoryDialog();
                return;
            case 26:
                clazz = TabsFragment.class;
                break;
            case 27:
                // The labels are copied into an array in list order, so the dialog index equals
                // the index into videoPlayerEntries.
                String[] choices = new String[videoPlayerEntries.size()];
                for (int n = 0, count = choices.length; n < count; n++)
                {
                    choices[n] = videoPlayerEntries.get(n).second;
                }
                builder = AlertDialogBuilder.with(requireContext())
                    .setTitle(2131755298)
                    .setMessage(2131755299);
                builder = builder.setSingleChoiceItems(choices, videoPlayerIndex, (parent, view1, which, id) ->
                    onVideoPlayerClicked(item, position, parent, view1, which, id));
                builder.show();
                return;
            case 28:
                clazz = MenuFragment.class;
                break;
            case 29:
            {
                // Turning the menu on needs a non-zero tab style; with style 0, the tab style
                // dialog is opened instead with checkable set, so choosing a non-zero style turns
                // the menu on in onHighlightChanged.
                boolean state = item.isChecked();
                if (state && settings.getTabStyle() == 0)
                {
                    // Row 8 is found by id, and the method returns quietly if that row is absent.
                    int tabPosition = listAdapter.findPosition(8);
                    if (tabPosition < 0)
                        return;
                    ListItem tabItem = listAdapter.getItem(tabPosition);
                    if (tabItem == null)
                        return;
                    DialogUtils.showToast(requireContext(), 2131755769);
                    showHighlightDialog(tabItem, tabPosition, true);
                }
                else
                {
                    // Otherwise the new checked state is written to both the row and the saved
                    // menu state, which covers turning the menu off at any style.
                    MenuState menuState = settings.getMenuState();
                    item.setChecked(state);
                    menuState.setEnabled(state);
                    settings.setMenuState(menuState);
                    listAdapter.refreshItem(position);
                }
                return;
            }
            case 30:
                clazz = ProxyDetailFragment.class;
                break;
            default:
                return;
        }
        // Reached only by the cases that set clazz.
        ViewIds.openFragment(this, clazz);
	}
	
	@Override
    public void onSetupActionBar(TYFActionBar actionBar)
    {
        super.onSetupActionBar(actionBar);
        
        ActionBarHelper.setTitle(actionBar, 2131755590);
    }
	
    private String loadVersionText()
    {
        // Runs on the io thread from refreshVersionItem and returns the display name of the stored
        // search engine for row 11.
        String text = SearchEngines.getEngineName(requireContext(), settings.getSearchEngine());
        return text;
    }
    
    /**
     * Runs on the main thread; row 11 is looked up by id, so the update works wherever the row
     * sits, and it is skipped when the adapter or row does not exist yet.
     */
    private void updateVersionItem(String text)
    {
        if (listAdapter == null)
            return;
        int position = listAdapter.findPosition(11);
        if (position < 0)
            return;
        
        ListItem item = listAdapter.getItem(position);
        if (item == null)
            return;
        item.setSummary(text);
        listAdapter.refreshItem(position);
    }
    
    public final void refreshVersionItem()
    {
        // Computes off the main thread, delivers on it, and ties the subscription to the view's
        // lifecycle owner through AutoDisposeUtils; errors are only logged, leaving the old
        // summary.
        io.reactivex.rxjava3.core.Single.fromCallable(this::loadVersionText)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .to(AutoDisposeUtils.bind(getViewLifecycleOwner()))
            .subscribe(this::updateVersionItem, timber.log.Timber::i);
    }
	
    private String loadLocaleText()
    {
        // Runs on the io thread and turns the stored user agent setting into a label for row 2.
        String tag = settings.getUserAgent();
        String language = DefaultChoices.getLabel(requireContext(), tag);
        return language;
    }
    
    private void updateLocaleItem(String text)
    {
        if (listAdapter == null)
            return;
        // Same lookup-by-id pattern as updateVersionItem, here for row 2.
        int position = listAdapter.findPosition(2);
        if (position < 0)
            return;
        
        ListItem item = listAdapter.getItem(position);
        if (item == null)
            return;
        item.setSummary(text);
        listAdapter.refreshItem(position);
    }
    
    public final void refreshLocaleItem()
    {
        // Same io-then-main-thread pipeline as refreshVersionItem, feeding updateLocaleItem.
        io.reactivex.rxjava3.core.Single.fromCallable(this::loadLocaleText)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .to(AutoDisposeUtils.bind(getViewLifecycleOwner()))
            .subscribe(this::updateLocaleItem, timber.log.Timber::i);
    }
    
    /**
     * Runs synchronously; the summary of row 12 is the text zoom followed by a percent sign, so a
     * zoom of 110 shows "110%".
     */
    public final void updateCacheSizeItem()
    {
        if (listAdapter == null)
            return;
        int position = listAdapter.findPosition(12);
        if (position < 0)
            return;
        
        ListItem item = listAdapter.getItem(position);
        if (item == null)
            return;
        // Locale.ROOT keeps the digits in ASCII form whatever the device language.
        String text = String.format(Locale.ROOT, "%d%%", settings.getTextZoom());
        item.setSummary(text);
        listAdapter.refreshItem(position);
    }
	
    public final void loadVideoPlayers()
    {
        // Cleared first because this runs from both onResume and onViewCreated, and entries would
        // otherwise repeat.
        videoPlayerEntries.clear();
        // The empty package name marks the entry used when no specific player is chosen.
        videoPlayerEntries.add(Pair.create("", getString(2131755517)));
        // A view intent for a fixed sample video link is used only to ask the package manager
        // which activities can open video.
        Intent intent = IntentFactory.createViewIntent(
            "https://file-examples.com/wp-content/uploads/2017/04/file_example_MP4_480_1_5MG.mp4", null);
        PackageManager packageManager = requireContext().getPackageManager();
        if (packageManager != null)
        {
            List<ResolveInfo> infos = packageManager.queryIntentActivities(intent, 0);
            for (ResolveInfo info: infos)
            {
                ActivityInfo activity = info.activityInfo;
                // Disabled activities are skipped so the dialog only lists players that can
                // actually be launched.
                if (!activity.enabled)
                    continue;
                String packageName = activity.packageName;
                CharSequence temp = activity.loadLabel(packageManager);
                String label = temp.toString();
                videoPlayerEntries.add(Pair.create(packageName, label));
            }
        }
        
        // An empty or missing stored player selects entry 0 without scanning the list.
        String data = settings.getVideoPlayer();
        if (data == null || data.isEmpty())
        {
            videoPlayerIndex = 0;
            return;
        }
        // There is no break, so the last matching entry wins. If none matches, index 0 is used.
        videoPlayerIndex = 0;
        for (int n = 0, count = videoPlayerEntries.size(); n < count; n++)
        {
            if (data.equals(videoPlayerEntries.get(n).first))
                videoPlayerIndex = n;
        }
    }
    
    public final void loadThemeSelection()
    {
        // Reloaded on each call, so both rows of themeValues always come from the same table.
        themeValues = ThemeManager.getInstance().getThemeTable(requireActivity());
        String info = settings.getTheme();
        if (info == null || info.isEmpty())
        {
            themeIndex = 0;
            return;
        }
        // Compares against the key row; when no key matches, themeIndex is left as it was.
        for (int n = 0, count = themeValues[0].length; n < count; n++)
        {
            if (info.equals(themeValues[0][n]))
                themeIndex = n;
        }
    }
    
    public final void showLanguageDialog(final ListItem item, final int position)
    {
        // An entry with an empty key is added for the default label, and the keys are sorted so
        // the empty key sorts first and that entry is always index 0.
        final Map<String, String> keysAndTexts = LabelUtils.getLanguages();
        keysAndTexts.put("", getString(2131755322));
        Set<String> keys = keysAndTexts.keySet();
        final String[] valueNames = keys.toArray(new String[0]);
        Arrays.sort(valueNames);
        String[] textNames = new String[valueNames.length];
        int checked = 0;
        int length = textNames.length;
        String value = settings.getLanguage();
        // The label array is built in the same sorted order as the keys, so a dialog index maps
        // back to its language code through valueNames.
        for (int n = 0; n < length; n++)
        {
            if (valueNames[n].equals(value))
                checked = n;
            textNames[n] = keysAndTexts.get(valueNames[n]);
        }
        // Captured as final so the lambda can compare the clicked index with the one that was
        // preselected.
        final int selected = checked;
        
        AlertDialogBuilder.with(requireContext())
            .setTitle(2131755394)
            .setSingleChoiceItems(textNames, selected, (parent, view, which, id) ->
                onLanguageClicked(selected, valueNames, item, position, parent, view,
                    which, id))
            .show();
    }
    
    private void onLanguageClicked(int activeIndex, String[] valueNames,
            ListItem item, int position, AdapterView parent, View view, int index, long id)
    {
        // Choosing the already selected language changes nothing and offers no restart.
        if (activeIndex == index)
            return;
        settings.setLanguage(valueNames[index]);
        // The change flag is set before reading the config state, so the persisted state includes
        // it.
        AppConfig.getInstance().setLanguageChanged(true);
        settings.setConfigState(AppConfig.getInstance().getState());
        
        String text = LabelUtils.getLanguageName(valueNames[index], getString(2131755322));
        item.setSummary(text);
        listAdapter.refreshItem(position);
        
        // The restart prompt follows every real language change, since the new language is not
        // applied to the running screens.
        showRestartDialog();
    }
    
    public final void showRestartDialog()
    {
        // Only the positive button acts, calling SystemUtils.restartApp through
        // onRestartConfirmed; cancel just closes the dialog.
        AlertDialogBuilder.with(requireContext())
            .setTitle(2131755394)
            .setMessage(2131755546)
            .setPositiveButton(2131755180, (dialog, result) -> onRestartConfirmed(dialog, result))
            .setNegativeButton(android.R.string.cancel, null)
            .show();
    }
	
    public final void openLogViewer(ListItem item, int position)
    {
        // Row 12 opens ZoomSettingsFragment, whose value updateCacheSizeItem shows as the row
        // summary.
        Class<?> clazz = ZoomSettingsFragment.class;
        ViewIds.openFragment(this, clazz);
    }
	
    public final void showCategoryDialog()
    {
        // The stored history options are a bit mask with one bit per category in the dialog.
        int value = settings.getHistoryOptions();
        final int[] values = new int[5];
        int count = 0;
        // Collects the indices of set bits in order; for example a mask of 21, binary 10101, gives
        // values 0, 2 and 4 with count 3.
        for (int n = 0, m = values.length; n < m; n++)
        {
            int state = (1 << n);
            if ((value & state) != 0)
                values[count++] = n;
        }
        
        // The labels array has five entries, one per bit checked above, in bit order.
        String[] texts = new String[values.length];
        texts[0] = getString(2131755032);
        texts[1] = getString(2131755014);
        texts[2] = getString(2131755753);
        texts[3] = getString(2131755035);
        texts[4] = getString(2131755565);
        
        AlertDialogBuilder.with(requireContext()).setTitleText(getString(2131755759))
            .setMessageText(getString(2131755434))
            .setMultiChoiceItems(texts, Arrays.copyOf(values, count))
            .setPositiveButton(android.R.string.ok, (dialog, result) -> onCategoriesPicked(dialog, result))
            .setNegativeButton(android.R.string.cancel, null)
            .show();
    }
	
    private void onCategoriesPicked(View dialog, CheckedResult result)
    {
        // Rebuilds the mask from the checked indices; checked 0 and 2 give 1 plus 4, which is 5,
        // and a null or empty selection stores 0.
        int value = 0;
        if (result.selected != null && result.selected.length > 0)
        {
            for (int item: result.selected)
            {
                int state = (1 << item);
                value += state;
            }
        }
        settings.setHistoryOptions(value);
        // Sets AppConfig's history-changed flag after saving the new mask.
        AppConfig.getInstance().setHistoryChanged(true);
    }
    
    public final void showFeaturesDialog()
    {
        // Same bit-to-index conversion as showCategoryDialog, here over six bits of the clear
        // options.
        int value = settings.getClearOptions();
        final int[] values = new int[6];
        int count = 0;
        for (int n = 0, m = values.length; n < m; n++)
        {
            int state = (1 << n);
            if ((value & state) != 0)
                values[count++] = n;
        }
        
        AlertDialogBuilder.with(requireContext()).setTitle(2131755153)
            .setMultiChoiceRes(R.array.actionBarPopupTheme, Arrays.copyOf(values, count))
            .setPositiveButton(android.R.string.ok, (dialog, result) -> onFeaturesPicked(dialog, result))
            .setNegativeButton(android.R.string.cancel, null)
            .show();
    }
    
    private void onFeaturesPicked(View dialog, CheckedResult result)
    {
        // The checked indices are summed back into a mask, as in onCategoriesPicked.
        int value = 0;
        if (result.selected != null && result.selected.length > 0)
        {
            for (int item: result.selected)
            {
                int state = (1 << item);
                value += state;
            }
        }

		// Each bit selects one kind of data to clear, and all clearing runs synchronously on the
		// main thread inside the dialog callback.
		if ((value & 1) != 0)
        {
            // Bit 1 clears the cache and web storage, the stored records and the shared store from
            // BrowserCore together.
            ByteFormat.clearCache(requireContext());
            ByteFormat.clearWebStorage(requireContext());
            settings.clearRecords();
            BrowserCore.getInstance().getStore().clear();
        }
		if ((value & 2) != 0)
        {
            ByteFormat.clearCookies(requireContext());
		}
		if ((value & 4) != 0)
		{
            // Bit 4 clears history and also sets AppConfig's data-changed flag.
            ByteFormat.clearHistory(requireContext());
            AppConfig.getInstance().setDataChanged(true);
        }
		if ((value & 8) != 0)
		{
            ByteFormat.clearPermissions();
        }
		if ((value & 16) != 0)
		{
            ByteFormat.clearFormData(requireContext());
        }
		if ((value & 32) != 0)
		{
            ByteFormat.clearDownloads(requireContext());
        }
        // 63 covers all six bits, so the toast appears when at least one kind of data was cleared.
        if ((value & 63) != 0)
        {
            String text = getResources().getString(2131755192);
            DialogUtils.showToastText(requireContext(), text);
        }
        
        // The mask is saved even when empty, so the next dialog starts with the same choices
        // checked.
        settings.setClearOptions(value);
    }
    
    private void onRestartConfirmed(View dialog, CheckedResult result)
    {
        SystemUtils.restartApp(requireContext());
    }
	
    public final void showPopupThemeDialog()
    {
        // Same six-bit pattern and the same label array as showFeaturesDialog, but stored as the
        // popup options and with no clearing.
        int value = settings.getPopupOptions();
        final int[] values = new int[6];
        int count = 0;
        for (int n = 0, m = values.length; n < m; n++)
        {
            int state = (1 << n);
            if ((value & state) != 0)
                values[count++] = n;
        }
        
        AlertDialogBuilder.with(requireContext()).setTitle(2131755154)
            .setMultiChoiceRes(R.array.actionBarPopupTheme, Arrays.copyOf(values, count))
            .setPositiveButton(android.R.string.ok, (dialog, result) -> onPopupThemePicked(dialog, result))
            .setNegativeButton(android.R.string.cancel, null)
            .show();
	}
	
    private void onPopupThemePicked(View dialog, CheckedResult result)
    {
        // Rebuilds and saves the mask without any other side effect.
        int value = 0;
        if (result.selected != null && result.selected.length > 0)
        {
            for (int item: result.selected)
            {
                int state = (1 << item);
                value += state;
            }
        }
        
        settings.setPopupOptions(value);
    }
    
    public final void showFileOptions()
    {
        String path = settings.getDownloadDir();
        // When the stored directory equals the standard Downloads directory name, the picker opens
        // directly; otherwise the user first chooses between the two options handled by
        // onStorageChoiceClicked.
        if (Environment.DIRECTORY_DOWNLOADS.equals(path))
        {
            openFilePicker();
            return;
        }
        
        AlertDialogBuilder builder = AlertDialogBuilder.with(requireContext());
        builder.setTitle(2131755243);
        builder.setItems(new String[] { getString(2131755025), getString(2131755015) },
                (parent, view, which, id) ->
                    onStorageChoiceClicked(parent, view, which, id));
        builder.show();
    }
    
    public final void openFilePicker()
    {
        String path = settings.getDownloadDir();
        // From API 21 the system directory-tree picker is used, starting at the current directory
        // when the stored value parses as a URI; older versions get a text input for a path.
        if (Build.VERSION.SDK_INT >= 21)
        {
            try
            {
                Uri uri = null;
                if (FileOpener.isUri(path))
                { uri = Uri.parse(path); }
                pickDocumentTreeLauncher.launch(uri);
			}
			catch (ActivityNotFoundException e)
			{
                // A missing picker activity is only logged, so nothing is shown to the user.
                timber.log.Timber.i(e);
			}
		}
		else
		{
            // The dialog shows the storage root as its message and prefills the input with the
            // current directory; onFilePicked reads the typed value.
            AlertDialogBuilder.with(requireContext())
                .setTitle(2131755243)
                .setMessageText(PathUtils.getStoragePath(File.separator))
                .addInput(path, getString(2131755231), 1)
                .setPositiveButton(android.R.string.ok, (dialog, result) -> onFilePicked(dialog, result))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        }
    }
    
    private void onDirectoryPicked(Uri uri)
    {
        // A null URI means the picker was cancelled, so the stored directory stays unchanged.
        if (uri == null)
            return;
        
        if (Build.VERSION.SDK_INT >= 19)
        {
            ContentResolver resolver = requireContext().getContentResolver();
            // Taking persistable read and write access keeps the tree URI usable after the app
            // restarts, which later downloads into it rely on.
            int flag = (Intent.FLAG_GRANT_READ_URI_PERMISSION |
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            resolver.takePersistableUriPermission(uri, flag);
        }
        
        // The tree URI is stored as its string form, and row 14 is refreshed to show its label.
        String path = uri.toString();
        settings.setDownloadDir(path);
        refreshTextSizeItem();
    }
    
    private void onFilePicked(View dialog, CheckedResult result)
    {
        // Only the first input value is used; it is trimmed, and a blank or missing value is
        // stored as null.
        String info = (result.values.length > 0) ? result.values[0] : null;
        if (info != null)
        {
            info = info.trim();
            if (info.isEmpty())
                info = null;
        }
        settings.setDownloadDir(info);
        refreshTextSizeItem();
    }
    
    private void onStorageChoiceClicked(AdapterView parent, View view, int which, long id)
    {
        // Index 0 stores a null directory, leaving the choice to getDownloadDirLabel's default;
        // index 1 opens the picker.
        if (which == 0)
        {
            settings.setDownloadDir(null);
            refreshTextSizeItem();
        }
        else
        {
            openFilePicker();
        }
    }
    
    private void onSaveChoiceClicked(AdapterView parent, View view, int which, long id)
    {
        // Index 0 exports bookmarks as HTML and index 1 imports them, matching the item order
        // built for row 20.
        if (which == 0)
        {
            saveHtmlOrShare();
        }
        else if (which == 1)
        {
            openHtmlChooser();
        }
    }
    
    /**
     * Refreshes row 14 after any download directory change.
     */
    public final void refreshTextSizeItem()
    {
        int position = listAdapter.findPosition(14);
        ListItem item = listAdapter.getItem(position);
        if (item == null)
            return;
        
        String text = settings.getDownloadDirLabel(requireContext());
        item.setSummary(text);
        listAdapter.refreshItem(position);
    }
    
    private void onThemeClicked(ListItem item, int position, AdapterView parent,
            View view, int which, long id)
    {
        // The same which indexes both rows of themeValues: row 0 for the stored key, row 1 for the
        // shown label.
        String text = themeValues[0][which];
        settings.setTheme(text);
        text = themeValues[1][which];
        item.setSummary(text);
        listAdapter.refreshItem(position);
        
        // Kept in step with the stored theme so the next dialog preselects this choice.
        themeIndex = which;
    }
    
    private void onVideoPlayerClicked(ListItem item, int position, AdapterView parent,
            View view, int which, long id)
    {
        // Stores the package name from the pair and shows its label; choosing entry 0 stores the
        // empty package name.
        settings.setVideoPlayer(videoPlayerEntries.get(which).first);
        item.setSummary(videoPlayerEntries.get(which).second);
        listAdapter.refreshItem(position);
        
        videoPlayerIndex = which;
    }
	
    private void onActionBarStyleClicked(ListItem item, int position,
            AdapterView parent, View view, int which, long id)
    {
        // The dialog index is stored directly as the bar style, and the same index picks the
        // summary from the array.
        settings.setBarStyle(which);
        
        String text = ColorUtils.getArrayText(requireContext(), R.array.actionBarWidgetTheme, which);
        item.setSummary(text);
        listAdapter.refreshItem(position);
	}
	
    private void onActionBarTabBarClicked(ListItem item, int position,
            AdapterView parent, View view, int which, long id)
    {
        // The chosen index is stored directly as the tab bar mode.
        settings.setTabBarMode(which);
        
        String text = ColorUtils.getArrayText(requireContext(), R.array.actionBarTabBarStyle, which);
        item.setSummary(text);
        listAdapter.refreshItem(position);
		
        // Any mode other than 0 also shows a toast.
        if (which != 0)
        {
            int titleId = 2131755549;
            DialogUtils.showToast(requireContext(), titleId);
        }
    }
    
    private void onTabStyleClicked(ListItem item, int position, AdapterView parent,
            View view, int which, long id)
    {
        // Stored 1-based, so the first array entry becomes 1.
        settings.setOrientation(which + 1);
        
        String text = ColorUtils.getArrayText(requireContext(), R.array.actionBarTabStyle, which);
        item.setSummary(text);
        listAdapter.refreshItem(position);
        
        // Applies the new value to the hosting activity at once.
        applyOrientation();
    }
    
    /**
     * Reads back the stored value just written, so the activity follows the setting.
     */
    public final void applyOrientation()
    {
        applyOrientation(getActivity(), settings.getOrientation());
    }

    /**
     * Static and given the activity explicitly, so it needs no fragment state.
     */
    public static void applyOrientation(Activity activity, int type)
    {
        // Type 2 maps to full sensor, 3 to portrait and 4 to landscape; 1 and every other value
        // fall back to the user's orientation preference.
        int orientation = ActivityInfo.SCREEN_ORIENTATION_USER;
        switch (type)
        {
            case 2:
                orientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR;
                break;
            case 3:
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            case 4:
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            default:
                break;
        }
        
        // A null activity, as when the fragment is detached, skips the update after the mapping.
        if (activity == null)
            return;
        // The request is only made when it differs from the current one, avoiding a redundant
        // orientation change.
        if (activity.getRequestedOrientation() != orientation)
        { activity.setRequestedOrientation(orientation); }
	}
	
    private void onPermissionResult(Boolean granted)
    {
        // On denial the app's system settings page opens and the pending action is kept; a later
        // grant can still run it.
        if (!granted)
        {
            SystemUtils.openAppSettings(requireContext());
            return;
        }
        
        // On grant the stored write runs once and is then cleared.
        Runnable action = pendingPermissionAction;
        if (action != null)
        {
            action.run();
            pendingPermissionAction = null;
        }
	}
	
    private void onHomePageClicked(ListItem item, int position, AdapterView parent,
            View view, int which, long id)
    {
        // Index 3 is the custom URL choice: it opens the URL dialog, and nothing is stored unless
        // a valid URL is entered there.
        if (which == 3)
        {
            showHomePageDialog(item, position);
            return;
        }
        
        // Indices 0 to 2 map to these fixed pages, so choosing 1 stores "about:blank".
        String[] texts = new String[] { "about:home", "about:blank", "about:bookmarks"  };
        settings.setHomePage(texts[which]);
		String text = ColorUtils.getArrayText(requireContext(), R.array.actionBarSplitStyle, which);
        item.setSummary(text);
        listAdapter.refreshItem(position);
        
        // Sets AppConfig's page-changed flag after storing any new home page.
        AppConfig.getInstance().setPageChanged(true);
    }
    
    private void onUrlEntered(ListItem item, int position, View dialog,
            CheckedResult result)
    {
        // Returns when the dialog delivered no input value.
        if (ColorUtils.hasFewer(result.values, 1))
            return;
        // The input is normalised by UrlCodec.fixUrl, and only a result containing "://" is saved;
        // anything else is dropped without a message.
        String value = UrlCodec.fixUrl(result.values[0]);

        if (value.contains("://"))
		{
            settings.setHomePage(value);
            item.setSummary(value);
            AppConfig.getInstance().setPageChanged(true);
            listAdapter.refreshItem(position);
        }
    }
    
    public final void showHomePageDialog(ListItem item, int position)
	{
        // The input is prefilled with the default home URL unless a custom URL is already stored.
        String value = Defaults.HOME_URL;
        if (settings.getHomePageType() == 3)
        {
            value = settings.getHomePageUrl();
        }
        
        AlertDialogBuilder.with(requireContext())
            .setTitle(2131755740)
            .addInput(value, getString(2131755740), 3)
            .setPositiveButton(android.R.string.ok, (dialog, result) ->
                onUrlEntered(item, position, dialog, result))
            .setNegativeButton(android.R.string.cancel, null)
            .show();
	}
    
    public final void showHomePageChoices(ListItem item, int position)
	{
        // The stored home page type is the preselected index, with 3 marking the custom choice.
        int value = settings.getHomePageType();
		
        AlertDialogBuilder.with(requireContext()).setTitle(2131755353)
            .setSingleChoiceRes(R.array.actionBarSplitStyle, value, (parent, view, which, id) ->
                onHomePageClicked(item, position, parent, view, which, id))
            .show();
    }
    
    private void onHtmlPicked(Uri uri)
    {
        // Picker results carry no path, so success shows a toast rather than the path message.
        restoreHtmlFile(uri, null);
	}
    
    private void onZipPicked(Uri uri)
    {
        // Same as onHtmlPicked, but for the zip export.
        importZipFile(uri, null);
	}
    
    public final void saveHtmlOrShare()
    {
        // The suggested name joins two strings and backupTimestamp with underscores; the extension
        // is only added on the fallback path.
        String name = requireContext().getResources().getString(2131755107) + "_" +
            requireContext().getResources().getString(2131755014) + "_" +
            backupTimestamp;
        boolean opened = false;
        // From API 19 the create-document picker is used; if it cannot be launched, the fallback
        // below writes into Downloads instead.
        if (Build.VERSION.SDK_INT >= 19)
        {
            try
            {
                saveHtmlLauncher.launch(name);
                opened = true;
			}
			catch (ActivityNotFoundException e)
			{
                timber.log.Timber.i(e);
			}
        }
        
        if (!opened)
            requireView().post(() -> saveHtmlBackup(name));
	}
    
    private void saveHtmlBackup(String name)
    {
        requestWriteAndSaveHtml(name);
	}
    
    public final void requestWriteAndSaveHtml(String name)
    {
        // The write is stored before any permission request, so onPermissionResult can run it
        // after a grant.
        Runnable action = pendingPermissionAction = () -> writeHtmlBackup(name);
        // Only API 23 to 28 ask for the write permission at run time; on other versions the write
        // runs immediately.
        if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT <= 28)
        {
            String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            requestWritePermissionLauncher.launch(permission);
        }
        else
        {
            action.run();
        }
    }

    private void writeHtmlBackup(String name)
    {
        // The extension is added here because this path names the file itself instead of using the
        // picker.
        name += ".html";
        
        String dir = Environment.DIRECTORY_DOWNLOADS;
        Context context = requireContext();
        String mime = "text/html";
        // A null URI means no file could be created, and the export stops without a message.
        Uri uri = FileOpener.createDownloadUri(context, dir, name, mime);
        if (uri == null)
            return;
        
        String displayName = FileOpener.getDisplayName(requireContext(), uri);
        // The provider's display name, not the requested name, is used to build the path shown in
        // the success message.
        String path = PathUtils.join(Environment.DIRECTORY_DOWNLOADS, displayName);
        restoreHtmlFile(uri, path);
	}
	
    /**
     * Shows the progress dialog, writes the HTML on the io thread, then reports through
     * showBackupResult with the given path, which may be null.
     */
    public final void restoreHtmlFile(Uri uri, final String path)
    {
        if (uri == null)
            return;
        
        showProgressDialog();
        io.reactivex.rxjava3.core.Single.fromCallable(() -> restoreFromZip(uri))
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .to(AutoDisposeUtils.bind(getViewLifecycleOwner()))
            .subscribe((result) -> showBackupResult(path, result), timber.log.Timber::i);
    }
    
    private Integer restoreFromZip(Uri uri)
    {
        int count = 0;
        // Try-with-resources closes the output stream, and exportHtml writes all folders and
        // bookmarks from zipStore into it, returning the count written.
        try (OutputStream stream = FileOpener.openOutputStream(requireContext(), uri))
        {
            count = BackupIo.exportHtml(stream, Pair.create(zipStore.getFolders(),
                zipStore.getBookmarks()));
		}
        catch (Exception e)
		{
            // Any failure is logged and yields 0, which showBackupResult reports as a failure
            // toast.
            timber.log.Timber.i(e);
		}
        
        return count;
    }
    
    private void showBackupResult(String path, Integer count)
    {
        // The progress dialog is closed before any result is shown.
        dismissDialog();
        
        // 0 shows a failure toast; a positive count shows the file path in a message when known,
        // otherwise a success toast; a negative count shows nothing.
        if (count == 0)
        {
            DialogUtils.showToast(requireContext(), 2131755455);
        }
        else if (count > 0)
        {
            if (path != null)
            {
                String text = getString(2131755293, path);
                DialogUtils.showMessage(requireContext(), getString(2131755228), text);
            }
            else
            {
                int titleId = 2131755129;
                DialogUtils.showToast(requireContext(), titleId);
            }
        }
	}
	
    private void saveZipBackup(String name)
    {
        // Same permission step as saveHtmlBackup, here ending in writeZipBackup.
        requestWriteAndSaveZip(name);
	}
	
    public final void requestWriteAndSaveZip(String name)
    {
        // Same permission gating as requestWriteAndSaveHtml, with the zip write as the pending
        // action.
        Runnable action = pendingPermissionAction = () -> writeZipBackup(name);
        if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT <= 28)
        {
            String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            requestWritePermissionLauncher.launch(permission);
        }
        else
        {
            action.run();
        }
	}
    
    private void writeZipBackup(String name)
    {
        name += ".zip";
        
        String dir = Environment.DIRECTORY_DOWNLOADS;
        Context context = requireContext();
        String mime = "application/zip";
        // Creates the zip in Downloads; a null URI ends the export silently.
        Uri uri = FileOpener.createDownloadUri(context, dir, name, mime);
        if (uri == null)
            return;
        
        String displayName = FileOpener.getDisplayName(requireContext(), uri);
        String path = PathUtils.join(Environment.DIRECTORY_DOWNLOADS, displayName);
        importZipFile(uri, path);
	}
	
    /**
     * Runs importZipBackup on the io thread; an error is logged and reported as a failure so the
     * progress dialog still closes.
     */
    public final void importZipFile(Uri uri, final String path)
    {
        if (uri == null)
            return;
        
        showProgressDialog();
        io.reactivex.rxjava3.core.Single.fromCallable(() -> importZipBackup(uri))
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .to(AutoDisposeUtils.bind(getViewLifecycleOwner()))
            .subscribe(success -> showImportResult(path, success), e -> {
                timber.log.Timber.i(e);
                showImportResult(path, false);
            });
	}
    
    private Boolean importZipBackup(Uri uri)
    {
        // A unique cache file name under "temp" keeps concurrent or leftover exports from
        // clashing.
        String path = PathUtils.getCacheFile(requireContext(), "temp", UUID.randomUUID().toString() + ".zip");
        BackupManager manager = getBackupManager();
        try
        {
            // Write to a temporary file first when possible, then copy it to the target
            if (path != null && manager.exportToFile(new File(path), zipLevel))
            {
                Uri target = Uri.fromFile(new File(path));
                // The finished temp file is copied to the target URI, and the copy's result
                // becomes the outcome.
                return FileOpener.copy(requireContext(), target, uri);
            }
            
            // Reached when no temp path exists or the file export failed; the backup is then
            // written straight to the target stream.
            return manager.exportToStream(FileOpener.openOutputStream(requireContext(), uri), zipLevel);
        }
        finally
        {
            // The temp file is deleted on every exit, including exceptions.
            if (path != null)
                new File(path).delete();
        }
    }
    
    private void showImportResult(String path, Boolean success)
    {
        dismissDialog();
        
        // Failure only closes the progress dialog; success shows the path when known, otherwise a
        // toast.
        if (!success)
            return;
        if (path != null)
        {
            String text = requireContext().getString(2131755296, path);
            DialogUtils.showMessageRes(requireContext(), 2131755228, text);
        }
        else
        {
            int titleId = 2131755194;
            DialogUtils.showToast(requireContext(), titleId);
        }
    }
	
    public final void openAnyChooser()
    {
        boolean opened = false;
		// From API 19 the document picker accepts text and zip files; if it is unavailable,
		// GetContent is tried with any type, and both reach restoreZipFile.
		if (Build.VERSION.SDK_INT >= 19)
		{
			try
			{
                String mime = "text/plain";
                String mime2 = "application/zip";
                openZipLauncher.launch(new String[] { mime, mime2 });
                opened = true;
			}
			catch (ActivityNotFoundException e)
			{
                timber.log.Timber.i(e);
			}
        }
        
        if (!opened)
        {
            try
            {
                openAnyLauncher.launch("*/*");
            }
            catch (ActivityNotFoundException e)
            {
                timber.log.Timber.i(e);
			}
		}
	}
    
    public final void openHtmlChooser()
    {
        // Same two-step launch as openAnyChooser, restricted to HTML, with both results reaching
        // readBackupFile.
        boolean opened = false;
        if (Build.VERSION.SDK_INT >= 19)
        {
            try
            {
                openHtmlLauncher.launch(new String[] { "text/html" });
                opened = true;
            }
            catch (ActivityNotFoundException e)
            {
                timber.log.Timber.i(e);
            }
        }
        
        if (!opened)
        {
            try
            {
                openTextLauncher.launch("text/html");
            }
            catch (ActivityNotFoundException e)
            {
                timber.log.Timber.i(e);
            }
        }
    }
	
    public final void showHighlightDialog(final ListItem item, final int position,
            final boolean checkable)
    {
        // A new TabBar is built for each dialog, configured by setupHighlightView before it is
        // placed in the dialog.
        TabBar view = (TabBar) new ViewBuilder<>(new TabBar(requireContext()),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT))
            .apply(this::setupHighlightView)
            .build();
        final AlertDialogBuilder builder = AlertDialogBuilder.with(requireContext())
            .setTitle(2131755787)
            .setView(view);
        // The listener is attached after show so a choice can dismiss this builder's dialog.
        builder.show();
        
        view.setHighlightChangedListener(index ->
            onHighlightChanged(item, position, builder, checkable, index));
	}
	
    private void setupHighlightView(TabBar view)
    {
        // These three drawables pair by index with the labels of the tab text style array.
        int[] layouts = { R.drawable.cocos_main, com.applistnote.apptp.d5195.R.drawable.clip_vertical,
            com.applistnote.apptp.d5195.R.drawable.clip_horizontal };
        view.setItemTextColor(ColorUtils.getAttrColor(requireContext(), 2130968609));
        view.setItemHighlightColor(DimenUtils.getColor(requireContext(), R.color.abc_action_button_min_width_overflow_material));
        view.setItemDrawableTint(ColorUtils.getAttrColor(requireContext(), 2130968607));
        view.setItemDrawaleHeight(DimenUtils2.dpToPx(requireContext(), 90f));
        view.setItemDrawableWidth(DimenUtils2.dpToPx(requireContext(), 50f));
        view.setItemBackground(DimenUtils.getDrawable(requireContext(), androidx.activity.R.drawable.accessibility_custom_action_18));
        view.setItemTextSize(ViewStyles.getTextSize(requireContext()));
        // The stored tab style is the initially highlighted item.
        view.setItems(R.array.actionBarTabTextStyle, layouts, settings.getTabStyle());
	}
    
    private void onHighlightChanged(ListItem item, int position, AlertDialogBuilder builder,
            boolean checkable, int value)
    {
        // Stores the tab style, updates row 8 and closes the dialog before reconciling row 29.
        settings.setTabStyle(value);
        String text = ColorUtils.getArrayText(requireContext(), R.array.actionBarTabTextStyle, value);
        item.setSummary(text);
        listAdapter.refreshItem(position);
        builder.dismiss();
        
        int index = listAdapter.findPosition(29);
        if (index < 0)
            return;
        ListItem menuItem = listAdapter.getItem(index);
        if (menuItem == null)
            return;
        
        // The menu stays on only with a non-zero style and either row 29 already checked or the
        // dialog opened from row 29; for example, from row 29 with style 0, picking style 2 turns
        // the menu on, while picking 0 always turns it off.
        boolean activated = (value != 0 && (menuItem.isChecked() || checkable));
        MenuState info = settings.getMenuState();
        // The saved menu state and the row are each written only when they differ from the
        // computed value.
        if (info.isEnabled() != activated)
        {
            info.setEnabled(activated);
            settings.setMenuState(info);
        }
        if (activated != menuItem.isChecked())
        {
            menuItem.setChecked(activated);
            listAdapter.refreshItem(index);
        }
    }
	
    public final void showThemeDialog(ListItem item, int position)
    {
        // The view is built once with the toolbar style labels and the stored style highlighted,
        // then reused by later dialogs.
        if (highlightView == null)
        {
            highlightView = new TabBar(requireContext());
            int[] layouts = { R.drawable.cocos_main, com.applistnote.apptp.d5195.R.drawable.collapseActionView,
                R.drawable.com_facebook_body_frame };
            highlightView.setItemTextColor(ColorUtils.getAttrColor(requireContext(), 2130968609));
            highlightView.setItemHighlightColor(DimenUtils.getColor(requireContext(), R.color.abc_action_button_min_width_overflow_material));
            highlightView.setItemDrawableTint(ColorUtils.getAttrColor(requireContext(), 2130968607));
            highlightView.setItemDrawaleHeight(DimenUtils2.dpToPx(requireContext(), 90f));
            highlightView.setItemDrawableWidth(DimenUtils2.dpToPx(requireContext(), 50f));
            highlightView.setItemTextSize(ViewStyles.getTextSize(requireContext()));
            highlightView.setItemBackground(DimenUtils.getDrawable(requireContext(), androidx.activity.R.drawable.accessibility_custom_action_18));
            highlightView.setItems(R.array.actionBarSize, layouts, settings.getToolbarStyle());
        }
        else
        {
            ViewGroup parent = (ViewGroup) highlightView.getParent();
            // An Android view can have only one parent, so the reused view is removed from the
            // previous dialog's layout before setView adds it again.
            parent.removeAllViews();
        }
        final AlertDialogBuilder builder = AlertDialogBuilder.with(requireContext())
            .setTitle(2131755329)
            .setView(highlightView);
        builder.show();
        
        // The listener is replaced on each call so it targets the current dialog's builder.
        highlightView.setHighlightChangedListener(index ->
            onTextSizeChanged(item, position, builder, index));
	}
    
    private void onTextSizeChanged(ListItem item, int position, AlertDialogBuilder builder,
            int index)
    {
        // Stores the toolbar style and sets the page-changed flag before updating row 7 and
        // closing the dialog.
        settings.setToolbarStyle(index);
        AppConfig.getInstance().setPageChanged(true);
        
        String text = ColorUtils.getArrayText(requireContext(), R.array.actionBarSize, index);
        item.setSummary(text);
        listAdapter.refreshItem(position);
        builder.dismiss();
	}
    
    public final void showProgressDialog()
    {
        // An existing dialog is shown again instead of creating a second one.
        if (activeDialog != null)
        {
            activeDialog.show();
            return;
        }
        
        // Not cancelable by back or outside touch, so it stays up until a result handler calls
        // dismissDialog.
        activeDialog = AlertDialogBuilder.with(requireContext()).setProgressMessage(2131755813)
            .setCancelable(false).setCanceledOnTouchOutside(false);
        activeDialog.show();
    }
    
    public final void dismissDialog()
    {
        // Safe to call when no dialog exists; clearing the field makes the next showProgressDialog
        // build a new one.
        if (activeDialog == null)
            return;
    
        activeDialog.dismiss();
        activeDialog = null;
    }
    
    private Integer readBackupInfo(Uri uri)
    {
        // Parses the HTML into folders and bookmarks and imports them through zipStore, returning
        // the imported count; any failure is logged and yields 0.
        try (InputStream stream = FileOpener.openInputStream(requireContext(), uri))
        {
            Pair<List<Folder>, List<Bookmark>> pair = BackupIo.parseHtml(stream);
            return zipStore.importAll(pair);
        }
        catch (Exception e)
        {
            timber.log.Timber.i(e);
		}
        
        return 0;
    }
	
    public final void readBackupFile(Uri uri)
    {
        if (uri == null)
            return;
        
        showProgressDialog();
        // The count is computed on the io thread and passed to showRestoreResult on the main
        // thread.
        io.reactivex.rxjava3.core.Single.fromCallable(() -> readBackupInfo(uri))
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .to(AutoDisposeUtils.bind(getViewLifecycleOwner()))
            .subscribe(info -> showRestoreResult(info));
    }
	
    private void showRestoreResult(Integer info)
    {
        dismissDialog();
        // A positive count shows a toast with the number and flags bookmarks as changed; zero
        // shows a failure toast.
        if (info > 0)
        {
            String text = getString(2131755130, info);
            DialogUtils.showToastText(requireContext(), text);
            restartApp();
        }
        else
        {
            int titleId = 2131755365;
            DialogUtils.showToast(requireContext(), titleId);
        }
    }
	
    public final void restoreZipFile(Uri uri)
    {
        if (uri == null)
            return;
		
        showProgressDialog();
        // Runs restoreBackupFile on the io thread; an error is logged and treated as code 1 so the
        // progress dialog still closes.
        io.reactivex.rxjava3.core.Single.fromCallable(() -> restoreBackupFile(uri))
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .to(AutoDisposeUtils.bind(getViewLifecycleOwner()))
            .subscribe((result) -> showPopupThemeDialogResult(result), e -> {
                timber.log.Timber.i(e);
                showPopupThemeDialogResult(1);
            });
    }
    
    // Returns 0 when restored, 1 when restoring failed, 2 when the file is unreadable, 3 when it is too large
    private Integer restoreBackupFile(Uri uri)
    {
        String name = FileOpener.getDisplayName(requireContext(), uri);
        long length = FileOpener.getSize(requireContext(), uri);
        // A missing display name or a size of zero or less yields code 2 before anything is read.
        if (name == null || length <= 0)
            return 2;
        
        // 0x2000000 bytes is 32 MiB; anything larger yields code 3.
        final int maxSize = 0x2000000;
        if (length > maxSize)
            return 3;
        
        timber.log.Timber.d("restore from %s, file name: %s", uri, name);
        boolean restored = false;
        // The extension test lower-cases with Locale.ROOT so the match does not depend on the
        // device language.
        if (name.toLowerCase(Locale.ROOT).endsWith(".zip"))
        {
            String path = PathUtils.getCacheFile(requireContext(), "temp", UUID.randomUUID().toString() + ".zip");
            Uri target = (path != null) ? Uri.fromFile(new File(path)) : null;
            Uri source = null;
            try
            {
                // When the cache copy succeeds the restore reads the copy; when there is no temp
                // path, target is null, source stays null and the original URI is read, as it also
                // is when the copy fails.
                if (target == null ||
                        FileOpener.copy(requireContext(), uri, Uri.fromFile(new File(path))))
                    source = target;
                BackupManager manager = getBackupManager();
                restored = manager.restore(FileOpener.openInputStream(requireContext(), source != null ? source : uri));
            }
            finally
            {
                // The temp copy is deleted whether or not restore succeeds.
                if (path != null)
                    new File(path).delete();
            }
        }
        else
        {
            // Any other file is read as text with line breaks dropped, since readLine strips them
            // and lines are appended directly.
            StringBuilder builder = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(FileOpener.openInputStream(requireContext(), uri))))
            {
                String line = null;
                while ((line = reader.readLine()) != null)
                { builder.append(line); }
            }
            catch (Exception e)
            {
                // A read error is only logged, and whatever text was read so far is still passed
                // to the importer.
                timber.log.Timber.i(e);
            }
            
            String text = builder.toString();
            // HtmlImporter restores the text into the settings and the tab, history, download and
            // shared stores together.
            restored = HtmlImporter.importText(settings, AppServices.getTabStore(), AppServices.getHistoryStore(),
                appInfo, BrowserCore.getInstance().getStore(), AppServices.getDownloadStore(), text);
        }
        
        if (!restored)
            return 1;
        return 0;
    }
    
    private void showPopupThemeDialogResult(Integer code)
    {
        dismissDialog();
        
        int title = 2131755368;
        // Code 0 recreates the screen so restored settings show; code 3 shows the too-large
        // message; codes 1 and 2 keep the general failure message.
        if (code == 0)
        {
            ViewIds.recreate(this);
            title = 2131755370;
        }
        else if (code == 3)
		{
            title = 2131755369;
        }
        DialogUtils.showToast(requireContext(), title);
    }
    
    public final void restartApp()
    {
        AppConfig config = AppConfig.getInstance();
        // Only sets AppConfig's bookmarks-changed flag.
        config.setBookmarksChanged(true);
	}
    
    public final void saveTextFile()
    {
        // Builds the suggested zip name from two strings and backupTimestamp, then follows the
        // same picker-or-fallback path as saveHtmlOrShare.
        String dirName = getString(2131755107) + "_" +
            getString(2131755195) + "_" +
            backupTimestamp;
        boolean opened = false;
        if (Build.VERSION.SDK_INT >= 19)
        {
            try
            {
                saveZipLauncher.launch(dirName);
                opened = true;
            }
            catch (ActivityNotFoundException e)
			{
                timber.log.Timber.i(e);
			}
        }
        
        if (!opened)
            requireView().post(() -> saveZipBackup(dirName));
    }
    
    public BackupManager getBackupManager()
    {
        // Built on first use with the same stores the text restore uses, then cached; it is called
        // from the io-thread callables importZipBackup and restoreBackupFile.
        if (backupManager == null)
        {
            backupManager = new BackupManager(requireContext(),
                settings,
                AppServices.getTabStore(),
                appInfo,
                BrowserCore.getInstance().getStore(),
                AppServices.getHistoryStore(),
                AppServices.getDownloadStore());
        }
        return backupManager;
    }
    
}
