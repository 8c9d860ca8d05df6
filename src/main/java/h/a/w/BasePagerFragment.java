package h.a.w;

import androidx.fragment.app.DialogFragment;

import app.browser.common.fragment.FragmentAccessors;

/**
 * Base of the app's dialog fragments: the same d0 (FragmentAccessors, forwarding to requireContext)
 * as BaseFragment.
 */
public class BasePagerFragment extends DialogFragment implements FragmentAccessors {
}
