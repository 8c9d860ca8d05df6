package app.bookmark.list;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/**
 * The bookmark page as the tabs pager makes it: a child of a parent page fragment (whose view
 * model store holds the pager's TabsViewModel), in an activity.
 */
final class BookmarkHost {
    final FragmentActivity activity;
    final Fragment pager;
    final BookmarkFragment page;

    /** Stands for the pager: a container for its page. */
    public static class PagerStandIn extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout frame = new FrameLayout(inflater.getContext());
            frame.setId(View.generateViewId());
            return frame;
        }
    }

    BookmarkHost() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(mark.via.gp.R.style.app_theme);
        pager = new PagerStandIn();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pager).commitNow();
        page = new BookmarkFragment();
        pager.getChildFragmentManager().beginTransaction().add(pager.requireView().getId(), page).commitNow();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background work posts its results). */
    static void await(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        idle();
    }
}
