/*
 * Drives the saved-items panel end to end inside a Robolectric-built Shell. Two favorites are
 * seeded through the shared repository, and the panel is launched through Shell's fragment and
 * arguments extras. The test then waits for the panel's grid child to list both items. Tapping the
 * second tile moves the pager to page 1, where an editor child is filled from that item. Saves
 * with an empty title and with a filled title are checked against the pager and the repository,
 * and the grid's done button must deliver the "favoriteChanged" fragment result. The helpers poll
 * the main looper, find child fragments by type and give the view tree a real size so list rows
 * exist.
 */
package app.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import app.browser.di.AppServices;
import app.data.model.HistoryItem;
import app.data.repository.BookmarkRepository;
import com.cocos.service.R;
import mark.via.Shell;

/** The saved-items panel, opened through Shell's launch extra (it has no route). */
@RunWith(RobolectricTestRunner.class)
public class TabbedFragmentTest {
    /**
     * Shared favorites store obtained from AppServices; setUp seeds it and the test reads it back
     * after the editor saves.
     */
    private BookmarkRepository repository;

    @Before
    public void setUp() {
        // The AppServices instance is set up with the application before its static bookmarks()
        // accessor is called.
        AppServices.getInstance(RuntimeEnvironment.getApplication());
        repository = AppServices.bookmarks();
        // Seeded in this order, so the grid is expected to show Alpha at position 0 and Beta at
        // position 1.
        repository.add(new HistoryItem("https://a.com/", "Alpha"));
        repository.add(new HistoryItem("https://b.com/", "Beta"));
    }

    /**
     * Polls up to 300 rounds, draining the main looper and sleeping 10 ms in each, so it waits
     * about three seconds at most. On timeout it drains the looper once more and returns without
     * failing, which leaves the failure to the caller's asserts. On interrupt it returns at once.
     */
    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first child fragment of parent that is an instance of type, or null when none is
     * attached yet; callers poll with it until the child appears.
     */
    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment c : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
        }
        return null;
    }

    /**
     * Measures and lays out the whole tree at an exact 1080 by 1920, then drains the looper, so
     * the RecyclerView has bound view holders before one is looked up by position and clicked.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gridEditAndDone() {
        AppServices.getSettings().setAgreementState(1);
        // Shell reads the fragment class name and the Bundle built by createArgs(4, 0) from these
        // two extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Shell.class)
                .putExtra(Shell.EXTRA_FRAGMENT, TabbedFragment.class.getName())
                .putExtra(Shell.EXTRA_ARGUMENTS, TabbedFragment.createArgs(4, 0));
        Shell shell = Robolectric.buildActivity(Shell.class, intent).setup().get();
        AtomicBoolean changed = new AtomicBoolean();
        // Registered with shell as lifecycle owner before any interaction, so a result sent under
        // "favoriteChanged" at any later point sets the flag.
        shell.getSupportFragmentManager().setFragmentResultListener("favoriteChanged", shell,
                (key, bundle) -> changed.set(true));
        await(() -> shell.getSupportFragmentManager().findFragmentById(android.R.id.content) != null);
        TabbedFragment panel = (TabbedFragment) shell.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Both conditions are polled: first that the grid child is attached, then that its
        // pictures list holds the two seeded items.
        await(() -> child(panel, ImageGridFragment.class) != null
                && child(panel, ImageGridFragment.class).pictures.size() == 2);
        ImageGridFragment grid = child(panel, ImageGridFragment.class);
        assertEquals("Alpha", grid.pictures.get(0).getTitle());

        layout(panel.requireView().getRootView());
        RecyclerView list = grid.recyclerView;
        // Clicking adapter position 1, the Beta tile, should bring up the editor on pager page 1;
        // the poll below also waits for the editor's item to be set.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        await(() -> child(panel, ItemEditFragment.class) != null && child(panel, ItemEditFragment.class).item != null);
        ItemEditFragment editor = child(panel, ItemEditFragment.class);
        assertEquals(1, panel.viewPager.getCurrentItem());
        EditText title = editor.titleInput;
        assertEquals("Beta", title.getText().toString());
        // The content an address gave reads as the address.
        assertEquals("https://b.com/", editor.contentInput.getText().toString());

        // An empty title is not saved.
        // Saves come from a button: the clock moves on between them, as a double tap is dropped.
        title.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        editor.save();
        // A condition that is never true makes await run all 300 rounds, so the rejected save has
        // had its full chance to move the pager before page 1 is checked again.
        await(() -> false);
        assertEquals(1, panel.viewPager.getCurrentItem());

        title.setText("Bravo");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        editor.save();
        // A valid save sends the pager back to the grid on page 0.
        await(() -> panel.viewPager.getCurrentItem() == 0);
        List<HistoryItem> stored = repository.getFavorites();
        // The edited favorite keeps its index 1 in the stored list.
        assertEquals("Bravo", stored.get(1).getTitle());
        // A title-only save leaves the content, the thumbnail's key, as it was.
        assertEquals("https://b.com/", stored.get(1).getContent());

        // The done button is looked up in the grid's own view; tapping it must send the result the
        // listener above records.
        grid.requireView().findViewById(R.id.btn_done).performClick();
        await(changed::get);
        assertTrue(changed.get());
    }
}
