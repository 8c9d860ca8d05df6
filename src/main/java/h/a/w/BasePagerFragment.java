package h.a.w;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.browser.common.fragment.FragmentAccessors;

/**
 * Base of the app's dialog fragments: the same short accessor names (FragmentAccessors) as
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
}
