package h.a.w;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * Base of the app's dialog fragments: the same short accessor and hook names as BaseFragment,
 * plus X2 (dismiss), Z2 (getDialog) and h3 (show).
 */
public class BasePagerFragment extends DialogFragment {

    // Accessors

    /** requireContext() */
    public final Context d0() {
        return requireContext();
    }

    /** getContext() */
    public final Context u0() {
        return getContext();
    }

    /** getString(int) */
    public final String T0(int resId) {
        return getString(resId);
    }

    /** getString(int, Object...) */
    public final String U0(int resId, Object... formatArgs) {
        return getString(resId, formatArgs);
    }

    /** getViewLifecycleOwner() */
    public final LifecycleOwner X0() {
        return getViewLifecycleOwner();
    }

    /** getArguments() */
    public final Bundle s0() {
        return getArguments();
    }

    /** setArguments(Bundle) */
    public final void F2(Bundle args) {
        setArguments(args);
    }

    /** requireActivity() */
    public final FragmentActivity f0() {
        return requireActivity();
    }

    /** getParentFragmentManager() */
    public final FragmentManager H0() {
        return getParentFragmentManager();
    }

    /** getChildFragmentManager() */
    public final FragmentManager t0() {
        return getChildFragmentManager();
    }

    /** getLifecycle() */
    public final Lifecycle f() {
        return getLifecycle();
    }

    /** registerForActivityResult(contract, callback) */
    public final <I, O> ActivityResultLauncher<I> u2(ActivityResultContract<I, O> contract,
            ActivityResultCallback<O> callback) {
        return registerForActivityResult(contract, callback);
    }

    /** dismiss() */
    public final void X2() {
        dismiss();
    }

    /** getDialog() */
    public final Dialog Z2() {
        return getDialog();
    }

    /** show(FragmentManager, String) */
    public final void h3(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    // Lifecycle methods calling the hooks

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
        super.onViewCreated(view, savedInstanceState);
        T1(view, savedInstanceState);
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
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        z1();
    }

    // Hooks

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
}
