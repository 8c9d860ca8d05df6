/*
 * Builds the offline list model on a real folder of three small saved pages with staggered
 * modification times. It then checks loading, filtering by title and removal. After loading and
 * after each search, the test polls the main looper until the LiveData holds the expected value.
 * Removal is checked through the returned item, the file on disk and the empty flag.
 */
package app.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.data.offline.OfflineRepository;
import app.main.data.model.OfflineItem;

/** The offline list model on a real folder of saved pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfflinePageViewModelTest {
    private File dir;
    private OfflinePageViewModel model;

    @Before
    public void setUp() throws IOException {
        dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "offline");
        dir.mkdirs();
        // Ages in seconds: Alpha 3000, Beta 2000, Gamma 1000, so Gamma is the newest and is
        // expected first in the list.
        save("Alpha.pdf", 3000);
        save("Beta.mht", 2000);
        save("Gamma.mht", 1000);
        model = new OfflinePageViewModel(new OfflineRepository(dir));
    }

    /**
     * Writes three bytes, then back-dates the modification time by age seconds; age 1000 sets it
     * 1,000,000 ms before now.
     */
    private void save(String name, long age) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        file.setLastModified(System.currentTimeMillis() - age * 1000);
    }

    /**
     * Up to 300 rounds of draining the main looper and sleeping 10 ms; an interrupt propagates to
     * the test.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadSearchAndRemovePages() throws InterruptedException {
        model.loadPages();
        await(() -> model.getPages().getValue() != null);
        List<OfflineItem> pages = model.getPages().getValue();
        assertEquals(3, pages.size());
        // The title is the file name without its extension, so Gamma.mht reads as Gamma.
        assertEquals("Gamma", pages.get(0).getTitle());
        assertFalse(model.getEmptyFlag().getValue());

        // "a" matches all three titles, so the size does not change; only a new list object shows
        // that the search has finished.
        model.search("a");
        await(() -> model.getPages().getValue() != pages);
        assertEquals(3, model.getPages().getValue().size());
        // "et" occurs only in Beta.
        model.search("et");
        await(() -> model.getPages().getValue().size() == 1);
        assertEquals("Beta", model.getPages().getValue().get(0).getTitle());

        // Position 0 refers to the filtered one-item list, so Beta is removed and its file
        // deleted. With that list now empty, the empty flag is set even though Alpha and Gamma
        // remain in the folder.
        OfflineItem removed = model.removePage(0);
        assertEquals("Beta", removed.getTitle());
        assertFalse(new File(dir, "Beta.mht").exists());
        assertTrue(model.getEmptyFlag().getValue());

        // A position past the list removes nothing.
        assertNull(model.removePage(99));
        // The out-of-range call left the other files in place.
        assertTrue(new File(dir, "Alpha.pdf").exists());
    }
}
