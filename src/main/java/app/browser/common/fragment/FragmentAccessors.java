package app.browser.common.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * The short accessor names BaseFragment and BasePagerFragment share. Each one forwards to the
 * androidx Fragment method it calls; the abstract methods are those of Fragment.
 */
public interface FragmentAccessors {

    Context requireContext();

    Context getContext();

    LifecycleOwner getViewLifecycleOwner();

    Bundle getArguments();

    FragmentActivity requireActivity();

    FragmentManager getParentFragmentManager();

    FragmentManager getChildFragmentManager();

    Lifecycle getLifecycle();

    <I, O> ActivityResultLauncher<I> registerForActivityResult(ActivityResultContract<I, O> contract,
            ActivityResultCallback<O> callback);

    default Context d0() {
        return requireContext();
    }

    default Context u0() {
        return getContext();
    }

    default LifecycleOwner X0() {
        return getViewLifecycleOwner();
    }

    default Bundle s0() {
        return getArguments();
    }

    default FragmentActivity f0() {
        return requireActivity();
    }

    default FragmentManager H0() {
        return getParentFragmentManager();
    }

    default FragmentManager t0() {
        return getChildFragmentManager();
    }

    default Lifecycle f() {
        return getLifecycle();
    }

    default <I, O> ActivityResultLauncher<I> u2(ActivityResultContract<I, O> contract,
            ActivityResultCallback<O> callback) {
        return registerForActivityResult(contract, callback);
    }
}
