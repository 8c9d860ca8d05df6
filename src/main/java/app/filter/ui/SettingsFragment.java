/*
 * Builds the top-level settings list from stored preferences and opens a sub-page for whichever
 * row is tapped. buildItems reads the site settings, the saved user-agent id and the user-agent
 * choices, and produces a flat list of header rows and choice rows. reloadItems runs that build on
 * an RxJava io thread and hands the result on the main thread to showItems, which diffs it into
 * the adapter. Each choice row carries a numeric id, and onItemClick maps that id to the fragment
 * class it opens. The list is rebuilt when the view is created and whenever onHiddenChanged is
 * called with false, so values changed elsewhere are read again.
 */
package app.filter.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tuyafeng.support.widget.TYFActionBar;

import app.base.fragment.BaseFragment2;
import app.browser.common.rx.AutoDisposeUtils;
import app.links.ActionBarHelper;
import app.links.DefaultChoices;
import app.browser.data.model.agent.ChoiceItem;
import app.core.data.settings.LocationSettings;
import app.browser.data.prefs.SettingsStore;
import app.browser.di.AppServices;
import app.settings.UrlListFragment;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;

import lib.ui.kit.list.ItemAdapter;
import lib.ui.kit.item.ChoiceRowBinder;
import lib.ui.kit.item.ChoiceRowItem;
import lib.ui.kit.item.HeaderBinder;
import lib.ui.kit.item.HeaderItem;
import lib.ui.kit.item.ItemBinder;
import lib.ui.kit.item.ItemClickListener;
import lib.ui.kit.item.ItemDiffCallback;
import lib.support.ui.util.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class SettingsFragment extends BaseFragment2 {
    /**
     * Set in onViewCreated with an empty list; showItems diffs against and replaces its items, so
     * it must exist before any reload result arrives.
     */
    public ItemAdapter adapter;
    /**
     * Assigned in onViewCreated and then read by buildItems on the io thread.
     */
    public SettingsStore prefs;

    @Override
    public void onHiddenChanged(boolean isFirst) {
        super.onHiddenChanged(isFirst);
        // For a Fragment, false means it has just become visible again; hiding it triggers no
        // rebuild.
        if (!isFirst) {
            this.reloadItems();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be set before the reloadItems call at the end of this method, because buildItems
        // reads it.
        prefs = AppServices.getSettingsStore();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Starting empty means the first showItems diff inserts every row.
        adapter = new ItemAdapter(Collections.emptyList());
        ItemBinder choiceBinder = new ChoiceRowBinder();
        // Only choice rows get a click listener; header rows are bound without one.
        choiceBinder.setOnItemClickListener((ItemClickListener<ChoiceRowItem>) this::onItemClick);
        adapter.register(ChoiceRowItem.class, choiceBinder);
        adapter.register(HeaderItem.class, new HeaderBinder());
        recyclerView.setAdapter(adapter);
        this.reloadItems();
    }

    @Override
    public void onSetupActionBar(TYFActionBar actionBar) {
        super.onSetupActionBar(actionBar);
        ActionBarHelper.setTitle(actionBar, getString(2131755604));
    }

    /**
     * A failure inside buildItems is only logged at info level through Timber and leaves the shown
     * list unchanged. Because the subscription is tied to the view lifecycle, a result that
     * arrives after the view is gone never reaches showItems.
     */
    public final void reloadItems() {
        // The list is built in buildItems and handed to showItems. The subscription is bound
        // through AutoDisposeUtils to getViewLifecycleOwner(), and errors go to a_2::i instead of showItems.
        Single.fromCallable(this::buildItems)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDisposeUtils.autoDisposable(getViewLifecycleOwner()))
                .subscribe(this::showItems, Timber::i);
    }

    /**
     * Runs off the main thread from reloadItems and returns the rows in display order. Each
     * ChoiceRowItem id is the key that onItemClick switches on. Calls to getString and
     * requireContext mean the fragment must still be attached while it runs.
     */
    public final List<Object> buildItems() {
        LocationSettings settings = prefs.getSiteSettings();

        List<Object> items = new ArrayList<>();
        items.add(new ChoiceRowItem(1, getString(2131755094)));
        items.add(new HeaderItem(getString(2131755144)));
        List<ChoiceItem> uas = DefaultChoices.getUserAgents(requireContext());
        int uaId = prefs.getUserAgentId();
        // Stays null when no choice has the saved id, so the user-agent row is then built with a
        // null summary.
        String uaName = null;
        for (ChoiceItem ua : uas) {
            if (ua.getId() == uaId) {
                uaName = ua.getName();
                break;
            }
        }
        items.add(new ChoiceRowItem(3, getString(2131755079), uaName));

        // The summary starts as enabled or disabled text taken from isSilent.
        String location = enabledText(settings.isSilent());
        // The ask flag overrides that text: isSilent true together with isLocationAsk true shows
        // the ask row's own string, not the enabled text.
        if (settings.isLocationAsk()) {
            location = getString(2131755364);
        }
        items.add(new ChoiceRowItem(
                2,
                getString(2131755359),
                location));

        items.add(new ChoiceRowItem(
                8,
                getString(2131755386),
                enabledText(settings.isJavaScriptEnabled())));

        // Three outcomes: the disabled text when notifications are off, the enabled text when they
        // are on and granted, and a separate string when they are on but not granted.
        String notification = enabledText(settings.isNotificationEnabled());
        if (settings.isNotificationEnabled() && !settings.isNotificationGranted()) {
            notification = getString(2131755175);
        }
        items.add(new ChoiceRowItem(
                9,
                getString(2131755173),
                notification));
        items.add(new ChoiceRowItem(
                10,
                getString(2131755518),
                yesNoText(settings.isBackgroundEnabled())));

        items.add(new HeaderItem(getString(2131755143)));
        // The reader row picks one of two strings, depending on isReaderAutomatic.
        items.add(new ChoiceRowItem(
                12,
                getString(2131755121),
                getString(settings.isReaderAutomatic() ? 2131755467 : 2131755464)));

        items.add(new HeaderItem(getString(2131755145)));
        // The allowlist and blocklist rows both turn their stored mode integer into text through
        // modeText.
        items.add(new ChoiceRowItem(
                4,
                getString(2131755157),
                modeText(settings.getAllowlistMode())));
        items.add(new ChoiceRowItem(
                11,
                getString(2131755471),
                modeText(settings.getBlocklistMode())));

        items.add(new ChoiceRowItem(
                5,
                getString(2131755406),
                yesNoText(settings.isLocationEnabled())));
        items.add(new ChoiceRowItem(
                6,
                getString(2131755132),
                yesNoText(settings.isPopupAsk())));
        items.add(new ChoiceRowItem(
                7,
                getString(2131755437),
                yesNoText(settings.isImageEnabled())));
        // With no custom settings this row shows its own string, not enabledText(false).
        items.add(new ChoiceRowItem(
                13,
                getString(2131755505),
                settings.hasCustomSettings() ? enabledText(true) : getString(2131755510)));
        return items;
    }

    /**
     * yesNoText and enabledText share the same false string and differ only in their true string.
     */
    public final String yesNoText(boolean state) {
        return getString(state ? 2131755111 : 2131755125);
    }

    public final String enabledText(boolean state) {
        return getString(state ? 2131755102 : 2131755125);
    }

    /**
     * Maps a stored mode to summary text. 1 gives enabledText(true), 2 gives enabledText(false),
     * and 3 gives the same true string as yesNoText. Any other value gives an empty summary.
     */
    public final String modeText(int mode) {
        switch (mode) {
            case 1:
                return enabledText(true);
            case 2:
                return enabledText(false);
            case 3:
                return getString(2131755111);
            default:
                return "";
        }
    }

    /**
     * The diff has to be computed against the old list before setItems replaces it. Dispatching it
     * afterwards lets RecyclerView animate only the rows that changed.
     */
    public final void showItems(List<Object> items) {
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ItemDiffCallback(adapter.getItems(), items));
        adapter.setItems(items);
        result.dispatchUpdatesTo(adapter);
    }

    /**
     * The ids here match those assigned in buildItems; for example, the user-agent row built with
     * id 3 opens UserAgentFragment.
     */
    public final void onItemClick(View itemView, int position, ChoiceRowItem item) {
        Class<?> cls;
        // An id outside 1 to 13 returns without opening anything.
        switch (item.getId()) {
            case 1:
                cls = UrlListFragment.class;
                break;
            case 2:
                cls = NotifyModeFragment.class;
                break;
            case 3:
                cls = UserAgentFragment.class;
                break;
            case 4:
                cls = ChatFilterFragment.class;
                break;
            case 5:
                cls = LocationPermissionFragment.class;
                break;
            case 6:
                cls = SiteSettingsFragment.class;
                break;
            case 7:
                cls = SiteTriStateFragment.class;
                break;
            case 8:
                cls = SiteListFragment.class;
                break;
            case 9:
                cls = NotifySettingsFragment.class;
                break;
            case 10:
                cls = SwitchSettingFragment.class;
                break;
            case 11:
                cls = SiteListFragment2.class;
                break;
            case 12:
                cls = ToggleSettingsFragment.class;
                break;
            case 13:
                cls = ToggleListFragment.class;
                break;
            default:
                return;
        }
        ViewIds.open(this, cls);
    }
}
