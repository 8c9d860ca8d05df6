package app.browser.common.fragment;

import android.content.Context;

/**
 * The short accessor name BaseFragment and BasePagerFragment share: d0 forwards to the androidx
 * Fragment method requireContext, the abstract method here.
 */
public interface FragmentAccessors {

    Context requireContext();

    default Context d0() {
        return requireContext();
    }
}
