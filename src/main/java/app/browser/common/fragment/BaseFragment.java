package app.browser.common.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentOnAttachListener;

/**
 * Base of the app's fragments. It keeps the root view in b0_2 while the view exists, and hands the
 * fragment attach events to a FragmentAttachListener subclass.
 */
public class BaseFragment extends Fragment {

    /** The root view, set in onViewCreated before the subclass code, cleared in onDestroyView. */
    protected View b0_2;

    private FragmentOnAttachListener attachListener;
    private FragmentManager attachManager;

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
