/*
 * Hosts three pages in a ViewPager2, built by TabPagerAdapter as bookmark, history and offline
 * cache fragments, with their tabs placed in the action bar, and reports the visible page to a
 * TabsViewModel. The pageTypes array ties each pager position to a page type: titleForPageType
 * names it, the adapter builds its fragment, and indexOfPageType turns a type from the arguments
 * or the view model back into a position. The view model's signals drive navigation: a new-tab
 * event pops the activity's back stack, a switch event shows a toast, and a close event opens the
 * tab manager and waits for tabs to restore. On destroy, the open tabs are handed back as the
 * "result" fragment result.
 */
package h.a.tabs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.tuyafeng.support.widget.TYFActionBar;
import com.tuyafeng.support.widget.VTabLayout;

import lib.support.ui.util.ColorUtils;
import lib.support.ui.util.DialogUtils;
import lib.ui.kit.util.DimenUtils;
import lib.support.ui.util.DimenUtils2;
import lib.support.ui.util.ViewIds;
import lib.common.ui.builder.ViewBuilder;
import lib.kit.ui.widget.GestureLayout;

import app.icons.ActionItemFactory;
import app.bookmark.list.BookmarkFragment;
import app.search.history.HistoryFragment;
import app.offline.OfflineCacheFragment;
import h.a.v.TabManagerFragment;
import app.common.tab.TabListParcel;
import h.a.w.m.BaseFragment3;
import app.base.dimen.TextSizes;
import app.links.UrlScheme;
import app.browser.di.AppServices;

public class TabsFragment extends BaseFragment3 {

    /**
     * Page types in pager order, so position i shows type pageTypes[i]; none of them is 0, which
     * setCurrentPage uses to mean no page is visible.
     */
    public static final int[] pageTypes = new int[]{1, 2, 3};
    public VTabLayout tabLayout;
    public ViewPager2 viewPager;

    public GestureLayout gestureLayout;

    /**
     * Window soft input mode as it was before onAttach changed it, read back in onDetach.
     */
    public int softInputMode;

    public TabsViewModel viewModel;

    @Override
    public void onDetach() {
        Window w = requireActivity().getWindow();
        // A saved mode of -1 means onAttach found no window, so nothing is restored.
        if (softInputMode != -1 && w != null) {
            // setSoftInputMode(0) leaves the mode as it is, so the attributes take it back.
            WindowManager.LayoutParams attributes = w.getAttributes();
            attributes.softInputMode = softInputMode;
            w.setAttributes(attributes);
        }
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When hidden, this reports 0; when shown, it reports the type at the current position, so
        // position 1 reports 2.
        viewModel.setCurrentPage(hidden ? 0 : pageTypes[viewPager.getCurrentItem()]);
    }

    @Override
    public void onPause() {
        // A paused fragment shows no page, so 0 is reported until onResume sets the real type.
        viewModel.setCurrentPage(0);
        super.onPause();
    }

    @Override
    public void onResume() {
        // Reports 0 whenever isHidden() holds; otherwise it reports the type of the visible page.
        viewModel.setCurrentPage(isHidden() ? 0 : pageTypes[viewPager.getCurrentItem()]);
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gestureLayout = view.findViewById(DimenUtils2.a);
        DimenUtils2.disableOverScroll(viewPager);
        // The page fragments are children of this fragment, and the adapter follows the view's
        // lifecycle rather than the fragment's.
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), getViewLifecycleOwner().getLifecycle(), pageTypes));

        // Only a draggable instance tracks page changes: the gesture layout is enabled only on the
        // first page, and each selection reports its page type.
        if (isDraggable()) {
            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    getGestureLayout(TabsFragment.this).setEnableGesture(position == 0);
                    getViewModel(TabsFragment.this).setCurrentPage(getPageTypes()[position]);
                }
            });
        }

        // Titles follow pageTypes order, so tab i names pager position i.
        final String[] titles = new String[pageTypes.length];
        for (int i = 0; i < pageTypes.length; ++i) {
            titles[i] = titleForPageType(pageTypes[i]);
        }
        tabLayout.setupWithViewPager(viewPager, titles);

        if (getArguments() != null) {
            // "page" holds a page type, not a position. The default 0 matches no type, so index is
            // -1 and the pager stays on its first page, while page 2 would select position 1.
            int index = indexOfPageType(getArguments().getInt("page", 0));
            if (index >= 0) {
                viewPager.setCurrentItem(index, false);
            }
        }

        // Each observer is bound to the view lifecycle; selectedIndex carries a page type, which
        // onTabIndexChanged maps to a position.
        viewModel.selectedIndex.observe(getViewLifecycleOwner(), this::onTabIndexChanged);

        viewModel.newTabSignal.observe(getViewLifecycleOwner(), this::onCloseRequested);

        viewModel.switchSignal.observe(getViewLifecycleOwner(), this::showMessage);

        viewModel.closeSignal.observe(getViewLifecycleOwner(), this::observeRestoreRequests);

        // The offscreen limit of 1 is applied one second after the view is created, not at once.
        viewPager.postDelayed(this::applyOffscreenLimit, 1000);
    }

    /**
     * Linear search that returns the first matching position or -1; each caller checks for -1
     * before moving the pager.
     */
    public final int indexOfPageType(int pageType) {
        for (int i = 0; i < pageTypes.length; ++i) {
            if (pageTypes[i] == pageType) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean isDraggable() {
        // True unless arguments exist and set "draggable" to false; a bundle without the key
        // counts as draggable.
        return getArguments() == null || getArguments().getBoolean("draggable", true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        viewPager = (ViewPager2) new ViewBuilder<>(new ViewPager2(requireContext())).size(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT).build();
        return viewPager;
    }

    @Override
    public void onSetupActionBar(@NonNull TYFActionBar bar) {
        super.onSetupActionBar(bar);

        // The navigation item pops the activity's back stack through onBackClicked.
        bar.setNavigationAction(ActionItemFactory.create(requireContext(), R.drawable.accessibility_custom_action_6, 2131755661), getString(2131755448), this::onBackClicked);

        // The tab strip lives in the action bar, not in this fragment's view, so tabLayout must be
        // set here before onViewCreated calls setupWithViewPager.
        tabLayout = (VTabLayout) new ViewBuilder<>(new VTabLayout(requireContext())).width(ViewGroup.LayoutParams.MATCH_PARENT).height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply(this::styleTabLayout).build();
        bar.addCustomView(tabLayout);
    }

    /**
     * Returns null for any type other than 1, 2 or 3.
     */
    public final String titleForPageType(int id) {
        switch (id) {
            case 1:
                return getString(2131755014);
            case 2:
                return getString(2131755035);
            case 3:
                return getString(2131755056);
        }
        return null;
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Saves the current soft input mode for onDetach to restore, then stops the keyboard from
        // resizing or panning the window.
        Window w = requireActivity().getWindow();
        if (w == null) {
            // -1 marks that there is nothing to restore.
            softInputMode = -1;
            return;
        }
        softInputMode = w.getAttributes().softInputMode;
        w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment and built through the shared factory; it must exist before
        // onViewCreated subscribes to its signals.
        viewModel = new ViewModelProvider(this, AppServices.getViewModelFactory()).get(TabsViewModel.class);
    }

    @Override
    public void onDestroy() {
        // Publishes the view model's open tabs under the key "result" on the activity's fragment
        // manager as this fragment is destroyed.
        requireActivity().getSupportFragmentManager().setFragmentResult("result", TabListParcel.toBundle(viewModel.getOpenTabs()));
        super.onDestroy();
    }



    private void onTabIndexChanged(Integer index) {
        // The incoming value is a page type; types that are not in pageTypes are ignored.
        int i = indexOfPageType(index);
        if (i >= 0) {
            viewPager.setCurrentItem(i, true);
        }
    }

    private void onCloseRequested(Void aVoid) {
        // Opening a page leaves the tab screen by popping the top back stack entry at once.
        requireActivity().getSupportFragmentManager().popBackStackImmediate();
    }

    private void showMessage(Void aVoid) {
        DialogUtils.showToast(requireContext(), 2131755480);
    }

    private void observeRestoreRequests(Void aVoid) {
        // The listener is registered, with this fragment as its lifecycle owner, before the tab
        // manager opens, so that its "restore_tabs" result reaches restoreTabs.
        getParentFragmentManager().setFragmentResultListener("restore_tabs", this, (key, bundle) ->
                restoreTabs(key, bundle));

        ViewIds.open(this, TabManagerFragment.class);
    }

    private void restoreTabs(String key, Bundle result) {
        String[] urls = result.getStringArray("restore_tabs");
        // A missing or empty array restores nothing. Otherwise all URLs are packed into one
        // restore URL, and openPage with flag 0 then fires the new-tab signal.
        if (urls != null && urls.length > 0) {
            String url = UrlScheme.makeRestoreTabsUrl(urls, null);
            viewModel.openPage(url, 0);
        }
    }

    private void applyOffscreenLimit() {
        viewPager.setOffscreenPageLimit(1);
    }

    /**
     * Builds the arguments that isDraggable and onViewCreated read; page is a page type such as 2,
     * not a pager position.
     */
    public static Bundle newArguments(boolean draggable, int page) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("draggable", draggable);
        bundle.putInt("page", page);
        return bundle;
    }

    /**
     * Adapter for the view pager.
     */
    public static class TabPagerAdapter extends FragmentStateAdapter {

        public final int[] pageTypes;

        public TabPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, int[] pageTypes) {
            super(fragmentManager, lifecycle);
            this.pageTypes = pageTypes;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // The modulo keeps the index in range: with three types, position 4 maps to index 1,
            // the history page.
            switch (pageTypes[position % pageTypes.length]) {
                case 1:
                    return new BookmarkFragment();
                case 2:
                    return new HistoryFragment();
                case 3:
                    return new OfflineCacheFragment();
            }
            throw new NullPointerException("DataPagerAdapater can not find a fragment for " + pageTypes[position]);
        }

        @Override
        public int getItemCount() {
            return pageTypes.length;
        }
    }

    private void onBackClicked(View view) {
        requireActivity().getSupportFragmentManager().popBackStackImmediate();
    }

    private void styleTabLayout(VTabLayout tab) {
        // Colour 0 is fully transparent, which hides the selection indicator.
        tab.setIndicatorColor(0);
        int colorfulColor = ColorUtils.resolveColor(requireContext(), 2130968649);
        tab.setTextColor(DimenUtils.tabTextColors(requireContext(), colorfulColor));
        tab.setTextSize(TextSizes.getTextSize(requireContext()));
        tab.setAllCaps(false);
    }

    public static GestureLayout getGestureLayout(TabsFragment fragment) {
        return fragment.gestureLayout;
    }

    public static int[] getPageTypes() {
        return pageTypes;
    }

    public static TabsViewModel getViewModel(TabsFragment fragment) {
        return fragment.viewModel;
    }
}
