package app.bookmark.list;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import h.a.tabs.TabsFragment;
import mark.via.Shell;

/** Shell started past the agreement, and the bookmark page of the pager it opens for menu item 2. */
public final class BookmarkShell {
    public final Shell shell;

    public BookmarkShell() {
        shell = mark.via.Screens.start();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Lets time pass on the main looper (the editors ignore a second tap within 300 ms of the last). */
    public static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (background work posts its results). */
    public static void await(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        idle();
    }

    /** Menu item 2: the pager on its bookmark page. */
    public BookmarkFragment openBookmarks() {
        shell.onMenuResult(2, 1);
        await(() -> page() != null && page().adapter != null && page().adapter.getItemCount() > 0);
        return page();
    }

    public TabsFragment pager() {
        Fragment f = shell.getSupportFragmentManager().findFragmentById(android.R.id.content);
        return f instanceof TabsFragment ? (TabsFragment) f : null;
    }

    public BookmarkFragment page() {
        TabsFragment pager = pager();
        if (pager == null) {
            return null;
        }
        for (Fragment f : pager.getChildFragmentManager().getFragments()) {
            if (f instanceof BookmarkFragment && f.getView() != null) {
                return (BookmarkFragment) f;
            }
        }
        return null;
    }

    /** The row views' titles, in order. */
    public static String titles(BookmarkFragment page) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < page.adapter.getItemCount(); i++) {
            sb.append(((ListRow) page.adapter.getItems().get(i)).getTitle()).append(',');
        }
        return sb.toString();
    }

    /** The row view at a position, laid out. */
    public static View row(BookmarkFragment page, int position) {
        RecyclerView list = page.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 2000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The text view showing exactly this text (mark.via.Screens.findText). */
    public static View findText(View root, String text) {
        return mark.via.Screens.findText(root, text);
    }

    /** Taps an entry of the drop-down menu last shown (mark.via.Screens.pick). */
    public static void pickMenuItem(int position) {
        mark.via.Screens.pick(position);
    }
}
