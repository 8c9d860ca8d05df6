package lib.support.ui.util;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * Navigation between screens: every screen is added into the host activity's content frame on
 * the opener's parent manager (where the result listeners wait), over the screen below it, and
 * kept on the back stack so it closes by popping.
 */
public class ViewIds {

    /** The container every screen is added to. */
    public static final int CONTENT = android.R.id.content;

    public static void open(Fragment from, Class<?> cls) {
        open(from, cls, null, null);
    }

    public static void open(Fragment from, Class<?> cls, Bundle args) {
        open(from, cls, args, null);
    }

    /** {@code tag} names the transaction's fragment (a String), or is null. */
    @SuppressWarnings("unchecked")
    public static void open(Fragment from, Class<?> cls, Bundle args, Object tag) {
        FragmentManager fm = from.getParentFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction().setReorderingAllowed(true);
        // The screen below is hidden while covered (popping shows it again), so it hears
        // onHiddenChanged: the tabs pager then reports no page, and its pages stop taking back.
        Fragment below = fm.findFragmentById(CONTENT);
        if (below != null) {
            transaction.hide(below);
        }
        transaction
                .add(CONTENT, (Class<? extends Fragment>) cls, args, tag == null ? null : tag.toString())
                .addToBackStack(null)
                .commit();
    }

    public static void showFragment(Fragment from, Class<?> cls, Bundle args) {
        open(from, cls, args);
    }

    public static void start(Fragment from, Class<?> cls) {
        open(from, cls);
    }

    public static void start(Fragment from, Class<?> cls, Bundle args) {
        open(from, cls, args);
    }

    public static void startFragment(Fragment from, Class<?> cls, Bundle args) {
        open(from, cls, args);
    }

    public static void navigate(Fragment from, Class<?> cls) {
        open(from, cls);
    }

    public static void navigate(Fragment from, Class<?> cls, Bundle args) {
        open(from, cls, args);
    }

    public static void openFragment(Fragment from, Class<?> cls) {
        open(from, cls);
    }

    public static void openWithArgs(Fragment from, Class<?> cls, Bundle args) {
        open(from, cls, args);
    }

    public static void openWithArguments(Fragment from, Class<?> cls, Bundle args, Object tag) {
        open(from, cls, args, tag);
    }

    public static void navigateWithArgs(Fragment from, Class<?> cls, Bundle args) {
        open(from, cls, args);
    }

    public static void startWithArgs(Fragment from, Class<?> cls, Bundle args) {
        open(from, cls, args);
    }

    public static void startFragmentForResult(Fragment from, Class<?> cls, Bundle args, Object tag) {
        open(from, cls, args, tag);
    }

    /**
     * The screen on top of the activity: the fragment in {@link #CONTENT}, else the last added
     * fragment of the activity's manager; null when there is none.
     */
    public static Fragment findHost(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(CONTENT);
        if (fragment != null) {
            return fragment;
        }
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i).isAdded()) {
                return fragments.get(i);
            }
        }
        return null;
    }

    /** Recreates the host activity (after a restore). */
    public static void recreate(Fragment fragment) {
        fragment.requireActivity().recreate();
    }
}
