package h.a.w;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialog fragments.
 */
public class BasePagerFragment extends DialogFragment {
}
