package h.a.w;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.browser.common.fragment.FragmentAccessors;

/**
 * Base of the app's dialog fragments: the same short accessor (FragmentAccessors) and hook names as
 * BaseFragment, plus X2 (dismiss), Z2 (getDialog) and h3 (show).
 */
public class BasePagerFragment extends DialogFragment implements FragmentAccessors {

    // Accessors

    /** setArguments(Bundle) */
    public final void F2(Bundle args) {
        setArguments(args);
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
