package app.browser.common.fragment;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentOnAttachListener;

/**
 * Base of the app's fragments. It carries the short accessor names the screens call (each one
 * forwards to the androidx member named in its comment; the shared ones are in FragmentAccessors)
 * and calls the short hooks from the real lifecycle methods: super first, then the hook.
 */
public class BaseFragment extends Fragment implements FragmentAccessors {

    /** The root view, set before T1 and cleared when the view is destroyed. */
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

    // Lifecycle methods calling the hooks

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (this instanceof FragmentAttachListener) {
            final FragmentAttachListener listener = (FragmentAttachListener) this;
            attachListener = (fm, fragment) -> listener.onFragmentAttached(fm, fragment);
            attachManager = getParentFragmentManager();
            attachManager.addFragmentOnAttachListener(attachListener);
        }
        r1(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        u1(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return y1(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        b0_2 = view;
        super.onViewCreated(view, savedInstanceState);
        T1(view, savedInstanceState);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return v1(transit, enter, nextAnim);
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        return w1(transit, enter, nextAnim);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        E1(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        P1();
    }

    @Override
    public void onPause() {
        super.onPause();
        K1();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        B1();
        b0_2 = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        z1();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (attachListener != null) {
            attachManager.removeFragmentOnAttachListener(attachListener);
            attachListener = null;
            attachManager = null;
        }
        C1();
    }

    // Hooks

    /** onAttach(Context) */
    public void r1(Context context) {
    }

    /** onCreate(Bundle) */
    public void u1(Bundle savedInstanceState) {
    }

    /** onCreateView(...) */
    public View y1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /** onViewCreated(View, Bundle) */
    public void T1(View view, Bundle savedInstanceState) {
    }

    /** onCreateAnimation(...) */
    public Animation v1(int transit, boolean enter, int nextAnim) {
        return null;
    }

    /** onCreateAnimator(...) */
    public Animator w1(int transit, boolean enter, int nextAnim) {
        return null;
    }

    /** onHiddenChanged(boolean) */
    public void E1(boolean hidden) {
    }

    /** onResume() */
    public void P1() {
    }

    /** onPause() */
    public void K1() {
    }

    /** onDestroyView() */
    public void B1() {
    }

    /** onDestroy() */
    public void z1() {
    }

    /** onDetach() */
    public void C1() {
    }
}
