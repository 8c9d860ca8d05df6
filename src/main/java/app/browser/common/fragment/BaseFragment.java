package app.browser.common.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentOnAttachListener;

/**
 * Base of the app's fragments. It carries the short accessor names the screens call (each one
 * forwards to the androidx member named in its comment; the shared ones are in FragmentAccessors),
 * keeps the root view in b0_2 while the view exists, and hands the fragment attach events to a
 * FragmentAttachListener subclass.
 */
public class BaseFragment extends Fragment implements FragmentAccessors {

    /** The root view, set in onViewCreated before the subclass code, cleared in onDestroyView. */
    protected View b0_2;

    private FragmentOnAttachListener attachListener;
    private FragmentManager attachManager;

    // Accessors

    /** getActivity() */
    public final FragmentActivity n0() {
        return getActivity();
    }

    /** getParentFragment() */
    public final Fragment G0() {
        return getParentFragment();
    }

    /** requireParentFragment() */
    public final Fragment x2() {
        return requireParentFragment();
    }

    /** getView() */
    public final View W0() {
        return getView();
    }

    /** requireView() */
    public final View y2() {
        return requireView();
    }

    /** getResources() */
    public final Resources N0() {
        return getResources();
    }

    /** startActivity(Intent) */
    public final void P2(Intent intent) {
        startActivity(intent);
    }

    /** isHidden() */
    public final boolean e1() {
        return isHidden();
    }

    /** isDetached() */
    public final boolean d1() {
        return isDetached();
    }

    // Lifecycle methods

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (this instanceof FragmentAttachListener) {
            final FragmentAttachListener listener = (FragmentAttachListener) this;
            attachListener = (fm, fragment) -> listener.onFragmentAttached(fm, fragment);
            attachManager = getParentFragmentManager();
            attachManager.addFragmentOnAttachListener(attachListener);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        b0_2 = view;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        b0_2 = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (attachListener != null) {
            attachManager.removeFragmentOnAttachListener(attachListener);
            attachListener = null;
            attachManager = null;
        }
    }
}
