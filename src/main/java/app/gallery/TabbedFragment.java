/*
 * Hosts a two-page ViewPager2, ImageGridFragment first and ItemEditFragment second, inside a
 * colored full-screen frame whose click pops this fragment off the back stack. It creates the
 * GalleryViewModel scoped to itself, which the child grid reaches through its parent fragment. It
 * reacts to that model by switching pages, and, when a favorite changes, by posting a fragment
 * result and going back. The pager height comes from the arguments or the screen, clamped to a
 * range and sometimes animated into it. While it exists, the activity window pans for the soft
 * keyboard, and onDestroy restores the earlier mode.
 */
package app.gallery;

import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import androidx.lifecycle.ViewModelProvider;

import com.cocos.service.R;

import lib.support.ui.util.DimenUtils2;
import d.h.g.k.ThemeUtils;
import lib.common.ui.builder.ViewBuilder;

import app.browser.common.fragment.BaseFragment;
import lib.ui.kit.util.DimenUtils;
import app.links.KeyboardUtils;

/** Bottom panel that pages between the picture grid and the item editor. */
public class TabbedFragment extends BaseFragment {
    /**
     * A height of 0 makes updateHeight use its screen-based default. count is read once in onViewCreated.
     */
    public static Bundle createArgs(int count, int height) {
        // These keys must match the reads in onViewCreated and updateHeight.
        Bundle args = new Bundle();
        args.putInt("count", count);
        args.putInt("height", height);
        return args;
    }

    public ViewPager2 viewPager;
    public GalleryViewModel viewModel;
    public int originalSoftInputMode = -1;

    public static class TabPagerAdapter extends FragmentStateAdapter {
        /**
         * A value of 0 makes the grid and any other value makes ItemEditFragment; the array length
         * sets the page count.
         */
        public final int[] pageTypes = new int[] {
          0,  1
        };

        public TabPagerAdapter(FragmentManager fm, Lifecycle lifecycle) {
            super(fm, lifecycle);
        }

        @Override
        public Fragment createFragment(int position) {
            if (pageTypes[position] == 0) {
                return new ImageGridFragment();
            }

            return new ItemEditFragment();
        }

        @Override
        public int getItemCount() {
            return pageTypes.length;
        }
    }

    private void onCloseClick(View view) {
        this.getParentFragmentManager().popBackStack();
    }

    private void applyAnimatedHeight(ViewGroup.LayoutParams params, ValueAnimator animation) {
        int value = (int)animation.getAnimatedValue();
        params.height = value;
        viewPager.setLayoutParams(params);
    }

    private void setupBackgroundClick(FrameLayout view) {
        view.setOnClickListener(this::onCloseClick);
    }

    private void onPageSelected(Integer pageIndex) {
        viewPager.setCurrentItem(pageIndex, true);
    }

    private void onFavoriteChanged(Boolean value) {
        // Posts an empty result under the same key that onDestroy also posts, then goes back.
        requireActivity().getSupportFragmentManager().setFragmentResult("favoriteChanged", new Bundle());
        requireActivity().onBackPressed();
    }

    private void animateHeight(int from, int to) {
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        ValueAnimator animator = ValueAnimator.ofInt(from, to);

        // 100 ms per 512 px of height change, plus 80 ms
        long duration = (long)(100 * ((float)(Math.abs(from - to)) / 512) + 80);
        animator.setDuration(duration);
        animator.setInterpolator(DimenUtils.getInterpolator());
        // The same LayoutParams object is changed and reassigned on each frame so that the pager
        // lays out again.
        animator.addUpdateListener(animation -> applyAnimatedHeight(layoutParams, animation));
        animator.start();
    }

    @Override
    public void onPause() {
        KeyboardUtils.hideKeyboard(viewPager);
        super.onPause();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (this.getArguments() != null) {
            // The count becomes the grid's minimum column count in
            // ImageGridFragment.updateSpanCount; a missing key gives 0, which sets no minimum.
            viewModel.setCount(this.getArguments().getInt("count", 0));
        }

        updateHeight();

        // The empty listener consumes taps on the panel so they do not reach the root's close
        // listener.
        viewPager.setOnClickListener(view1 -> {});
        // Swiping is turned off, so pages change only through pageSelected.
        viewPager.setUserInputEnabled(false);
        viewPager.setAdapter(new TabPagerAdapter(this.getChildFragmentManager(), this.getLifecycle()));
        viewPager.setCurrentItem(1, false);
        viewPager.setCurrentItem(0, false);
        DimenUtils2.setBackground(viewPager, ThemeUtils.createBackground(requireContext(), true));

        viewModel.pageSelected.observe(getViewLifecycleOwner(), this::onPageSelected);
        viewModel.favoriteChanged.observe(getViewLifecycleOwner(), this::onFavoriteChanged);
    }

    public final void updateHeight() {
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        Bundle args = this.getArguments();
        int defaultHeight = args != null ? this.getArguments().getInt("height", 0) : 0;
        int screenHeight = DimenUtils2.getScreenHeight(requireContext());
        // Worked example, taking the added dimension as 100 px on a 2000 px screen at density 2:
        // default 1100, max 1300, min 336 + 100 = 436, so the target is 1100.
        if (defaultHeight == 0) {
            defaultHeight = screenHeight / 2 + lib.ui.kit.util.DimenUtils.getPixelSize(requireContext(), R.dimen.abc_textfield_search_default_mtrl_alpha);
        }
        int maxHeight = screenHeight * 3 / 5 + lib.ui.kit.util.DimenUtils.getPixelSize(requireContext(), R.dimen.abc_textfield_search_default_mtrl_alpha);
        int minHeight = DimenUtils2.dpToPx(requireContext(), 168) + lib.ui.kit.util.DimenUtils.getPixelSize(requireContext(), R.dimen.abc_textfield_search_default_mtrl_alpha);
        int targetHeight = Math.min(Math.max(defaultHeight, minHeight), maxHeight);
        // A clamped value within 96 dp of the request starts at the requested height and animates
        // to the target 100 ms later. A requested 1400 with a max of 1300 is 100 px away, under
        // 192 px at density 2, so it animates. Larger gaps, and requests already in range, are set
        // at once.
        if (targetHeight != defaultHeight && Math.abs(targetHeight - defaultHeight) <= DimenUtils2.dpToPx(requireContext(), 96)) {
            params.height = defaultHeight;
            viewPager.setLayoutParams(params);
            int startHeight = defaultHeight;
            viewPager.postDelayed(() -> this.animateHeight(startHeight, targetHeight), 100);
        } else {
            params.height = targetHeight;
            viewPager.setLayoutParams(params);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (this.getArguments() != null) {
            // Clearing the arguments makes updateHeight use the screen default for the new
            // configuration, and a recreated view would read a count of 0.
            this.getArguments().clear();
        }
        super.onConfigurationChanged(newConfig);
        if (viewPager != null) {
            updateHeight();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the child grid shares it through
        // ViewModelProvider(getParentFragment()).
        viewModel = new ViewModelProvider(this).get(GalleryViewModel.class);

        // The previous mode is restored in onDestroy; -1 means no window was found.
        Window w = requireActivity().getWindow();
        if (w != null) {
            originalSoftInputMode = w.getAttributes().softInputMode;
            w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root fills the container with a solid color, and a click on it closes the panel.
        FrameLayout root = (FrameLayout) new ViewBuilder<>(new FrameLayout(requireContext()),
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .backgroundColor(lib.ui.kit.util.DimenUtils.getColor(requireContext(), R.color.abc_dialog_fixed_width_major))
                .apply(this::setupBackgroundClick)
                .build();

        // 300 dp is only the starting height; updateHeight sets the real one in onViewCreated.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DimenUtils2.dpToPx(requireContext(), 300));

        viewPager = (ViewPager2) new ViewBuilder( new ViewPager2(requireContext()), params)
                .gravity(Gravity.BOTTOM)
                .build();

        root.addView(viewPager);
        return root;
    }

    @Override
    public void onDestroy() {
        // The result is posted whether or not anything changed.
        requireActivity().getSupportFragmentManager().setFragmentResult("favoriteChanged", new Bundle());
        if (originalSoftInputMode != -1) {
            Window w = requireActivity().getWindow();
            if (w != null) {
                // setSoftInputMode(0) leaves the mode as it is, so the attributes take it back.
                WindowManager.LayoutParams attributes = w.getAttributes();
                attributes.softInputMode = originalSoftInputMode;
                w.setAttributes(attributes);
            }
        }
        super.onDestroy();
    }
}
