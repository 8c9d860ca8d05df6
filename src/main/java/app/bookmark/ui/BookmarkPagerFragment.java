/*
 * Runs a bookmark editor as a dialog with two pages the user cannot swipe between: an edit page
 * and a folder page. The factory methods pack an id, or a url and title, plus a position into the
 * arguments, and onCreate passes them to a BookmarkViewModel scoped to this fragment. The child
 * pages get that same ViewModel by using this fragment as their store owner. onViewCreated
 * connects the ViewModel's LiveData to page scrolling, dismissal, result posting and pager height.
 * After a successful save or removal it shows a toast and posts the bookmark id and start position
 * on the activity's fragment manager.
 */
package app.bookmark.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import androidx.lifecycle.ViewModelProvider;

import lib.support.ui.util.DialogUtils;
import lib.common.ui.builder.ViewBuilder;

import androidx.fragment.app.DialogFragment;
import app.browser.data.bookmark.Bookmark;
import app.browser.di.AppServices;

public class BookmarkPagerFragment extends DialogFragment {

    /**
     * Created in onCreate, before any view exists, so the observers in onViewCreated always find
     * it set.
     */
    public BookmarkViewModel viewModel;
    /**
     * Built in onCreateView and returned as the whole content view, so it is null until then.
     */
    public ViewPager2 pager;

    /**
     * Opens on a stored bookmark by id, with -1 as the position.
     */
    public static BookmarkPagerFragment newInstanceWithId(String bookmarkId) {
        return newInstanceWithIdPosition(bookmarkId, -1);
    }

    /**
     * loadBookmark looks this url up, and if nothing is stored it prepares a new bookmark with
     * this url and title.
     */
    public static BookmarkPagerFragment newInstanceWithUrl(String url, String title) {
        return newInstanceWithArgs(null, url, title, -1);
    }

    /**
     * This fragment uses the position only as the start page that is echoed back in the result
     * bundle.
     */
    public static BookmarkPagerFragment newInstanceWithIdPosition(
            String bookmarkId, int position) {
        return newInstanceWithArgs(bookmarkId, null, null, position);
    }

    /**
     * Only non-null id, title and url are put into the arguments; onCreate reads a missing key as null.
     * The position is always stored, and the factory methods pass -1 when none is given.
     */
    public static BookmarkPagerFragment newInstanceWithArgs(String bookmarkId, String url,
                                                            String title, int position) {
        Bundle args = new Bundle();
        BookmarkPagerFragment fragment = new BookmarkPagerFragment();

        if (bookmarkId != null) {
            args.putString("id", bookmarkId);
        }

        if (title != null) {
            args.putString("title", title);
        }

        if (url != null) {
            args.putString("url", url);
        }

        // Always stored, so the default of 0 in onCreate applies only to arguments built without
        // this key.
        args.putInt("position", position);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);
        // Page changes come only from the ViewModel's pageIndex, which the child pages set through
        // setPageIndex.
        pager.setUserInputEnabled(false);
        // The child fragment manager makes both pages children of this fragment, which is what
        // lets requireParentFragment() in them return it.
        pager.setAdapter(new PagerAdapter(getChildFragmentManager(), getLifecycle()));

        viewModel.getPageIndex().observe(getViewLifecycleOwner(), this::scrollToPage);
        viewModel.getClose().observe(getViewLifecycleOwner(), this::onCloseRequested);
        // deleteEvent is fired by submitBookmark after a successful insert or update, so
        // onBookmarkAdded runs after a save.
        viewModel.getDelete().observe(getViewLifecycleOwner(), this::onBookmarkAdded);
        // removeEvent is fired by removeBookmark after a successful delete, so onBookmarkEdited
        // runs after a removal.
        viewModel.getRemoved().observe(getViewLifecycleOwner(), this::onBookmarkEdited);
        // The height comes from EditBookmarkFragment measuring its own root after layout.
        viewModel.getHeight().observe(getViewLifecycleOwner(), this::setPagerHeight);
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        // onCreate sets the start page and calls loadBookmark each time it runs, even when
        // ViewModelProvider returns a kept instance.
        viewModel = new ViewModelProvider(this, AppServices.getViewModelFactory()).get(BookmarkViewModel.class);

        int position = getArguments() != null ? getArguments().getInt("position", 0) : 0;
        viewModel.setStartPage(position);

        // A missing key reads as null, and loadBookmark tries the id first and falls back to the
        // url.
        String id = getArguments() == null ? null :  getArguments().getString("id");
        String url = getArguments() == null ? null : getArguments().getString("url");
        String title = getArguments() == null ? null : getArguments().getString("title");
        viewModel.loadBookmark(id, url, title);
    }

    /**
     * A height of 0 or less is ignored, as is a call made before the pager exists. An unchanged
     * height returns early, so no extra setLayoutParams call is made.
     */
    public final void setPagerHeight(int height) {
        if (pager != null && height > 0) {
            ViewGroup.LayoutParams params = pager.getLayoutParams();
            if (params.height == height) {
                return;
            }

            params.height = height;
            pager.setLayoutParams(params);
        }
    }

    private void scrollToPage(Integer page) {
        // The scroll is animated.
        pager.setCurrentItem(page, true);
    }

    private void onCloseRequested(Void event) {
        // closeEvent fires after a successful save, after a successful removal, and on cancel, so
        // each of these dismisses the dialog.
        dismiss();
    }

    private void onBookmarkAdded(Void event) {
        // The toast shows a fixed string resource.
        DialogUtils.showToast(requireContext(), 2131755414);
        Bookmark item = viewModel.getCurrentBookmark();

        Bundle result = new Bundle();
        result.putString("id", item.getId());
        // This is the start page taken from the arguments, which can be -1.
        result.putInt("position", viewModel.getStartPage());
        // A listener registered for this key on the activity's fragment manager receives the id
        // and position.
        requireActivity().getSupportFragmentManager().setFragmentResult("bookmarkDialogResult2", result);
    }

    private void onBookmarkEdited(Void event) {
        Bookmark item = viewModel.getCurrentBookmark();
        // The bookmark is read after removal, which works because removeBookmark does not clear
        // bookmarkItem.
        DialogUtils.showTextToast(requireContext(), getString(2131755384, item.getTitle()));

        Bundle result = new Bundle();
        result.putString("id", item.getId());
        result.putInt("position", viewModel.getStartPage());
        requireActivity().getSupportFragmentManager().setFragmentResult("bookmarkDialogResult2", result);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        // ViewBuilder applies match-parent FrameLayout params to the new pager, and build()'s
        // result is cast back to ViewPager2.
        pager = (ViewPager2) new ViewBuilder<>(new ViewPager2(requireContext()),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT)).build();
        return pager;
    }

    /**
     * pageTypes maps each position to a page kind, and getItemCount() returns its length, so the count and
     * the kinds stay in step. Index 0 is the page that setPageIndex(0) shows, and index 1 the one
     * setPageIndex(1) shows.
     */
    public static class PagerAdapter extends FragmentStateAdapter {

        // 0 is the edit page, 1 the folder page
        public final int[] pageTypes = new int[] {
                0, 1,
        };

        public PagerAdapter(FragmentManager fm, Lifecycle lifecycle) {
            super(fm, lifecycle);
        }

        @Override
        public Fragment createFragment(int position) {
            // Any kind other than 0 yields the folder page.
            if (pageTypes[position] == 0) {
                return new EditBookmarkFragment();
            }
            return new FolderSearchFragment();
        }

        @Override
        public int getItemCount() {
            return pageTypes.length;
        }
    }
}
