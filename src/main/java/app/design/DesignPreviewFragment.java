/*
 * Builds the design screen in code: a preview area that fills the free height, a page indicator,
 * and a 160 dp pager hosting the page fragments listed in PAGES. The DesignViewModel is created in
 * onCreate with this fragment as its owner. onViewCreated subscribes to four of its events, and
 * each event, plus one first call, runs refreshPreview. refreshPreview reads the stored settings
 * again instead of the event values and needs the views made in onCreateView.
 */
package app.design;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.tuyafeng.support.widget.TYFActionBar;

import java.io.File;

import app.background.BackgroundImages;
import app.browser.data.prefs.SettingsStore;
import app.browser.di.AppServices;
import app.design.ui.DesignEditorFragment;
import app.design.ui.LogoEditorFragment;
import app.design.ui.SizeDesignFragment;
import app.design.ui.StyleSettingsFragment;
import app.design.ui.TextSettingsFragment;
import app.design.viewmodel.DesignViewModel;
import app.links.ActionBarHelper;
import app.main.base.widget.PageIndicator;

import h.a.w.m.BaseFragment3;

import lib.support.ui.util.DimenUtils2;

/**
 * The design screen (settings root row 8, v://skins): a preview of the start page on top and the
 * five design pages below as child fragments in a pager. It owns the DesignViewModel the pages
 * take from their parent and redraws the preview on each of its events.
 */
public class DesignPreviewFragment extends BaseFragment3 {
    /** The pages in pager order: size, background, logo, search bar, text. */
    static final Class<?>[] PAGES = {SizeDesignFragment.class, DesignEditorFragment.class,
            LogoEditorFragment.class, StyleSettingsFragment.class, TextSettingsFragment.class};

    public DesignViewModel designViewModel;
    public FrameLayout preview;
    public TextView logoView;
    public View searchBarView;
    public ViewPager2 pager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With this fragment as the owner, the view model lives as long as the fragment and is
        // kept across its recreation.
        designViewModel = new ViewModelProvider(this, AppServices.viewModelFactory()).get(DesignViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);

        preview = new FrameLayout(requireContext());
        logoView = new TextView(requireContext());
        logoView.setGravity(Gravity.CENTER);
        logoView.setTextSize(28);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the logo spans the width, as tall as its
        // text, 48 dp from the top of the preview.
        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(-1, -2, Gravity.CENTER_HORIZONTAL);
        logoParams.topMargin = DimenUtils2.dpToPx(requireContext(), 48);
        preview.addView(logoView, logoParams);
        searchBarView = new View(requireContext());
        FrameLayout.LayoutParams barParams = new FrameLayout.LayoutParams(-1, DimenUtils2.dpToPx(requireContext(), 44),
                Gravity.CENTER_HORIZONTAL);
        // The search bar is a plain 44 dp strip placed 120 dp from the top, inset 24 dp on each
        // side.
        barParams.topMargin = DimenUtils2.dpToPx(requireContext(), 120);
        barParams.leftMargin = barParams.rightMargin = DimenUtils2.dpToPx(requireContext(), 24);
        preview.addView(searchBarView, barParams);
        // Height 0 with weight 1 gives the preview all height left after the 16 dp indicator and
        // the 160 dp pager.
        root.addView(preview, new LinearLayout.LayoutParams(-1, 0, 1));

        PageIndicator indicator = new PageIndicator(requireContext());
        indicator.setIndicatorItemCount(PAGES.length);
        root.addView(indicator, new LinearLayout.LayoutParams(-1, DimenUtils2.dpToPx(requireContext(), 16)));

        pager = new ViewPager2(requireContext());
        // A view built in code has no id, so one is generated for the pager.
        pager.setId(View.generateViewId());
        pager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Position 0 to 4 maps to the PAGES order. Pages are made by class name through
                // the child manager's fragment factory, so any factory set there is used.
                return getChildFragmentManager().getFragmentFactory()
                        .instantiate(requireContext().getClassLoader(), PAGES[position].getName());
            }

            @Override
            public int getItemCount() {
                return PAGES.length;
            }
        });
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator's highlighted dot in step with the page shown, whether
                // swiped or set.
                indicator.setCurrentIndex(position);
            }
        });
        root.addView(pager, new LinearLayout.LayoutParams(-1, DimenUtils2.dpToPx(requireContext(), 160)));
        return root;
    }

    @Override
    public void onSetupActionBar(TYFActionBar actionBar) {
        super.onSetupActionBar(actionBar);
        ActionBarHelper.setTitle(actionBar, getString(0x7f10024a));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observers are tied to the view lifecycle, so they stop when the view is destroyed and
        // never redraw released views; the event values are ignored.
        designViewModel.backgroundEventLiveData.observe(getViewLifecycleOwner(), changed -> refreshPreview());
        designViewModel.reloadEventLiveData.observe(getViewLifecycleOwner(), changed -> refreshPreview());
        designViewModel.saveEventLiveData.observe(getViewLifecycleOwner(), changed -> refreshPreview());
        designViewModel.resetEventLiveData.observe(getViewLifecycleOwner(), nothing -> refreshPreview());
        // Draws once at once, since an observer fires only when its LiveData already holds or
        // later gets a value.
        refreshPreview();
    }

    /** Draws the stored background (image or colour), logo text and search-bar opacity. */
    public void refreshPreview() {
        SettingsStore store = AppServices.getSettingsStore();
        // The stored path is only tested for null; the file actually drawn comes from
        // BackgroundImages.getBackgroundPath.
        String image = store.getBackgroundImagePath() == null ? null : BackgroundImages.getBackgroundPath(requireContext());
        // A missing file falls back to the stored colour, just like having no image.
        if (image != null && new File(image).exists()) {
            preview.setBackground(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(image)));
        } else {
            preview.setBackgroundColor(store.getBackgroundColor());
        }
        String logo = store.getLogoContent();
        logoView.setText(TextUtils.isEmpty(logo) ? "" : logo);
        // Text colour follows the stored colour even when an image is shown: white on a dark
        // colour, near-black otherwise.
        logoView.setTextColor(DimenUtils2.isDarkColor(store.getBackgroundColor()) ? 0xFFFFFFFF : 0xFF202020);
        searchBarView.setBackgroundColor(0xFFFFFFFF);
        // The stored alpha is divided by 100, so 80 gives a view alpha of 0.8.
        searchBarView.setAlpha(designViewModel.getSearchBarDesignInfo().getAlpha() / 100f);
    }
}
