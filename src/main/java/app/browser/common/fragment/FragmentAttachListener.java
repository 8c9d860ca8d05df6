package app.browser.common.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Implemented by a fragment that wants to see the fragments attached to its parent manager;
 * BaseFragment registers it while the fragment is attached.
 */
public interface FragmentAttachListener {

    void onFragmentAttached(FragmentManager fragmentManager, Fragment fragment);
}
