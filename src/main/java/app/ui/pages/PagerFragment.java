/*
 * Shows a dialog holding a two-page ViewPager2, with the list page at position 0 and the action
 * sheet at position 1. It owns the PagesViewModel that both child pages fetch through their parent
 * fragment. In onViewCreated the url argument from newInstance goes to the view model, which
 * starts loading pages. From then on the dialog only reacts to the view model: it moves the pager
 * when indexLive changes and carries out the actions the child pages post. setUrl feeds the JSON
 * value map into the view model, and setListener supplies the receiver for id -1 actions.
 */
package app.ui.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import androidx.lifecycle.ViewModelProvider;

import lib.common.ui.builder.ViewBuilder;
import lib.support.ui.dialog.AlertDialogBuilder.Item;
import lib.support.ui.util.ViewIds;

import app.userscript.ScriptListFragment;
import app.userscript.UserScriptEditorFragment;
import androidx.fragment.app.DialogFragment;

public class PagerFragment extends DialogFragment {
    public PagesViewModel viewModel;
    public ViewPager2 pager;
    public PagerAdapter pagerAdapter;
    public ActionListener listener;

    public interface ActionListener {
        /**
         * Called with the selected item's name from the repository and the chosen value string;
         * both are non-null by the time it runs.
         */
        void onAction(@NonNull final String url, @NonNull final String page);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        pager = (ViewPager2) new ViewBuilder<>(new ViewPager2(requireContext()))
                .size(-1, -1)
                .get();
        return pager;
    }

    /**
     * Any position other than 0 or 1 yields an empty Fragment.
     */
    public static class PagerAdapter extends FragmentStateAdapter {
        public PagerAdapter(@NonNull final FragmentManager fragmentManager, @NonNull final Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
        }

        @NonNull
        @Override
        public Fragment createFragment(final int position) {
            if (position == 0) {
                return new SelectableListFragment();
            } else if (position == 1) {
                return new ActionSheetFragment();
            }
            return new Fragment();
        }

        @Override
        public int getItemCount() {
            return 2;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to this dialog; the child pages ask their parent for PagesViewModel and get this
        // same instance.
        viewModel = new ViewModelProvider(this).get(PagesViewModel.class);
    }

    public static PagerFragment newInstance(final String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        PagerFragment fragment = new PagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Swiping is turned off, so pages change only through setIndex and the indexLive observer.
        pager.setUserInputEnabled(false);

        // The child fragment manager makes this dialog the pages' parent fragment, which their
        // view model lookup depends on.
        pagerAdapter = new PagerAdapter(getChildFragmentManager(), getLifecycle());
        pager.setAdapter(pagerAdapter);

        final Bundle bundle = getArguments();
        // A missing or empty bundle gives a null url, and that null is passed on to loadPages.
        final String url = (null == bundle || bundle.isEmpty()) ? null : bundle.getString("url");
        viewModel.setUrl(url);

        viewModel.indexLive.observe(getViewLifecycleOwner(), this::selectIndex);
        viewModel.actions.observe(getViewLifecycleOwner(), this::onActionSelected);
    }

    private void selectIndex(@Nullable final Integer index) {
        // Scrolls with animation to the index the view model publishes.
        pager.setCurrentItem(index, true);
    }

    /**
     * Action ids: 0 opens the editor for the current URL, 1 opens it for the selected page id, 3
     * opens the script list, 2 toggles the selected page, and -1 passes a value to the listener.
     * Ids 0, 1 and 3 call dismiss() only after a host fragment is found.
     */
    private void onActionSelected(final Item item) {
        int actionId = item.getId();
        switch (actionId) {
            case 0:
            case 1: {
                Bundle args = null;
                final Fragment fragment = ViewIds.findHost(requireActivity());
                if (null == fragment) {
                    break;
                }
                // The dialog is dismissed only once a host exists to open the editor on; otherwise
                // the action does nothing.
                dismiss();
                if (item.getId() == 0) {
                    args = UserScriptEditorFragment.argsForUrl(viewModel.getUrl());
                } else {
                    args = UserScriptEditorFragment.argsForId(viewModel.getSelectedId());
                }
                ViewIds.openWithArgs(fragment, UserScriptEditorFragment.class, args);
                break;
            }
            case 3: {
                final Fragment currentFragment = ViewIds.findHost(requireActivity());
                if (null == currentFragment) {
                    break;
                }

                dismiss();

                ViewIds.open(currentFragment, ScriptListFragment.class);
                break;
            }
            case 2:
                viewModel.toggleSelected();
                break;
            case -1: {
                final String url = viewModel.getSelectedName();
                final String script = item.getText();
                // Without a listener, a selected name or a value, the dialog stays open and
                // nothing is sent.
                if (null == listener || null == url || null == script) {
                    break;
                }

                dismiss();
                listener.onAction(url, script);
                break;
            }
        }
    }

    public void setListener(final ActionListener listener) {
        this.listener = listener;
    }

    public void setUrl(String url) {
        // The string is parsed as the JSON value map, not stored as the current URL; viewModel has
        // to exist already, so this call has to come after onCreate.
        viewModel.loadFromJson(url);
    }
}
