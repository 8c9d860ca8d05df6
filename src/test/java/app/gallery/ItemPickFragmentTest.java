package app.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.browser.di.AppServices;
import app.data.model.HistoryItem;
import app.data.repository.BookmarkRepository;
import com.cocos.service.R;
import mark.via.Shell;

/** Create or edit one saved item, opened through Shell's launch extra (no route). */
@RunWith(RobolectricTestRunner.class)
public class ItemPickFragmentTest {
    private BookmarkRepository repository;
    /**
     * Kept so tests can compare its id with the saved result and look it up again.
     */
    private HistoryItem beta;

    @Before
    public void setUp() {
        // getInstance is called first so the services are bound to the test application before
        // bookmarks() is used.
        AppServices.getInstance(RuntimeEnvironment.getApplication());
        repository = AppServices.bookmarks();
        repository.add(new HistoryItem("https://a.com/", "Alpha"));
        beta = new HistoryItem("https://b.com/", "Beta");
        repository.add(beta);
    }

    /**
     * Idles the main looper and sleeps 10 ms up to 300 times, about three seconds, stopping once
     * done holds; on timeout or interrupt it returns quietly and leaves the next assertion to
     * fail.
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

    private Shell open(AtomicReference<Bundle> result) {
        AppServices.getSettings().setAgreementState(1);
        // The arguments come from newInstance, so the intent carries what the fragment's own
        // factory builds.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Shell.class)
                .putExtra(Shell.EXTRA_FRAGMENT, ItemPickFragment.class.getName())
                .putExtra(Shell.EXTRA_ARGUMENTS, ItemPickFragment.newInstance("https://b.com/").getArguments());
        Shell shell = Robolectric.buildActivity(Shell.class, intent).setup().get();
        // The listener is tied to the shell's lifecycle and keeps the bundle of a save.
        shell.getSupportFragmentManager().setFragmentResultListener("fav_result", shell,
                (key, bundle) -> result.set(bundle));
        return shell;
    }

    private static ItemPickFragment page(Shell shell) {
        // The page is the fragment in the content container, where Shell places the one named by
        // the extra.
        return (ItemPickFragment) shell.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void storedItemIsShownAndSavedWithItsId() {
        AtomicReference<Bundle> result = new AtomicReference<>();
        Shell shell = open(result);
        ItemPickFragment page = page(shell);
        // Waits until the item is loaded and its title is in the field.
        await(() -> page.item != null && "Beta".equals(page.titleInput.getText().toString()));
        assertEquals("Beta", page.titleInput.getText().toString());
        assertEquals("https://b.com/", page.contentInput.getText().toString());

        // An edited content is stored encoded once, and shown so when the item is opened again.
        page.contentInput.setText("https://b.com/über");
        page.titleInput.setText("Bravo");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        page.requireView().findViewById(R.id.done_button).performClick();
        await(() -> result.get() != null);
        // The result carries the edited item's id under "result_id", and the stored entry has the
        // new title and the content with ü percent-encoded as %C3%BC, its UTF-8 bytes.
        assertEquals(beta.getId(), result.get().getInt("result_id"));
        assertEquals("Bravo", repository.findById(beta.getId()).getTitle());
        assertEquals("https://b.com/%C3%BCber", repository.findById(beta.getId()).getContent());
        // The page removes itself after saving.
        await(() -> !page.isAdded());
        assertFalse(page.isAdded());

        // Reopening shows the stored encoded text unchanged, so it is not encoded a second time
        // into %25 sequences.
        ItemPickFragment again = page(open(new AtomicReference<>()));
        await(() -> again.item != null);
        assertEquals("https://b.com/%C3%BCber", again.contentInput.getText().toString());
    }

    @Test
    public void cancelClosesWithoutResult() {
        AtomicReference<Bundle> result = new AtomicReference<>();
        Shell shell = open(result);
        ItemPickFragment page = page(shell);
        await(() -> page.item != null);
        // Clicks the view with that raw id; afterwards no result is sent and the title is still
        // Beta.
        page.requireView().findViewById(2131296439).performClick();
        await(() -> !page.isAdded());
        assertFalse(page.isAdded());
        assertNull(result.get());
        assertEquals("Beta", repository.findById(beta.getId()).getTitle());
    }

    /** Clearing the image of a stored item deletes its thumbnail on save. */
    @Test
    public void clearedImageOfAStoredItemIsDeletedOnSave() throws Exception {
        AtomicReference<Bundle> result = new AtomicReference<>();
        ItemPickFragment page = page(open(result));
        await(() -> page.item != null);
        // The thumbnail is named by the item's content passed through Uri.encode inside the page's
        // cacheDir; creating it gives the save something to delete.
        File thumb = new File(page.cacheDir, Uri.encode(repository.findById(beta.getId()).getContent()));
        thumb.getParentFile().mkdirs();
        assertTrue(thumb.createNewFile());

        page.clearImage();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        page.requireView().findViewById(R.id.done_button).performClick();
        await(() -> result.get() != null);
        assertFalse(thumb.exists());
    }
}
