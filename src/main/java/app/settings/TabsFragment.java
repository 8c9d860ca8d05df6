/*
 * Hosts one of two child pages, SyncAccountFragment or FilterFragment, inside a FrameLayout with a
 * generated id. The action bar shows two buttons, and only the one that switches to the page not
 * currently shown is visible. Each switch saves the page index as the settings start tab, and a
 * fresh open shows the saved page. updateTabs uses the action bar stored by onSetupActionBar.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.tuyafeng.support.widget.TYFActionBar;

import app.filter.FilterFragment;
import h.a.w.m.BaseFragment3;
import app.links.ActionBarHelper;
import app.browser.data.prefs.SettingsStore;
import app.browser.di.AppServices;

public class TabsFragment extends BaseFragment3 {
    /**
     * The ids are generated once, when the class loads, so every instance and every recreation
     * within the process uses the same container id for the child fragment manager.
     */
    public static final int containerId = ViewCompat.generateViewId();
    public static final int firstTabId = ViewCompat.generateViewId();
    public static final int secondTabId = ViewCompat.generateViewId();

    public TYFActionBar actionBar;
    public SettingsStore settings;

    @Override
    public void onSetupActionBar(TYFActionBar actionBar) {
        super.onSetupActionBar(actionBar);

        this.actionBar = actionBar;
        ActionBarHelper.setTitleRes(actionBar, 2131755636);
        // The firstTabId button switches to the second page, so updateTabs shows it while the
        // first page is displayed; secondTabId does the reverse.
        actionBar.addAction(new TYFActionBar.Action(firstTabId, 1,
                        null, getString(2131755651)),
                this::onSecondTabClick);
        actionBar.addAction(new TYFActionBar.Action(secondTabId, 1,
                        null, getString(2131755589)),
                this::onFirstTabClick);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        FrameLayout layout = new FrameLayout(requireContext());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setId(containerId);

        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        settings = AppServices.getSettings();
        int startTabIndex = settings.getStartTab();
        // With saved state, the child fragment manager restores the displayed child on its own, so
        // only the button visibility is synced from the stored index.
        if (savedInstanceState != null) {
            updateTabs(startTabIndex == 0);
            return;
        }

        // Index 0 shows the first page, and any other value shows the second.
        if (startTabIndex == 0) {
            showFirstTab();
        } else {
            showSecondTab();
        }
    }

    private void onSecondTabClick(View view) {
        // The choice is saved before switching, so the next fresh open starts on this page.
        settings.setStartTab(1);
        showSecondTab();
    }

    private void onFirstTabClick(View view) {
        settings.setStartTab(0);
        showFirstTab();
    }

    public final void showFirstTab() {
        updateTabs(true);
        // 显示页面
        getChildFragmentManager().beginTransaction()
                .replace(containerId, SyncAccountFragment.class, null, null)
                .commit();
    }

    public final void showSecondTab() {
        updateTabs(false);
        getChildFragmentManager().beginTransaction()
                .replace(containerId, FilterFragment.class, null, null)
                .commit();
    }

    // 只显示切换到另一页的按钮
    public final void updateTabs(boolean value) {
        // For example, true (first page shown) hides the button that opens the first page and
        // shows the button that opens the second.
        actionBar.setActionVisible(secondTabId, !value);
        actionBar.setActionVisible(firstTabId, value);
    }
}
