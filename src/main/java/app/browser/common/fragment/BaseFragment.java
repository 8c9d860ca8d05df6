/*
 * Lets a subclass that implements FragmentAttachListener hear about fragments attached to its
 * parent FragmentManager, from its own onAttach until its onDetach.
 */
package app.browser.common.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentOnAttachListener;

/**
 * Base of the app's fragments. It hands the fragment attach events to a FragmentAttachListener
 * subclass.
 */
public class BaseFragment extends Fragment {

    private FragmentOnAttachListener attachListener;
    private FragmentManager attachManager;

    // Lifecycle methods

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (this instanceof FragmentAttachListener) {
            final FragmentAttachListener listener = (FragmentAttachListener) this;
            attachListener = (fm, fragment) -> listener.onFragmentAttached(fm, fragment);
            // The manager is kept so that onDetach removes the listener from the same manager it
            // was added to.
            attachManager = getParentFragmentManager();
            attachManager.addFragmentOnAttachListener(attachListener);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Set only when the fragment implements the interface; clearing both fields lets a later
        // attach register afresh.
        if (attachListener != null) {
            attachManager.removeFragmentOnAttachListener(attachListener);
            attachListener = null;
            attachManager = null;
        }
    }
}
