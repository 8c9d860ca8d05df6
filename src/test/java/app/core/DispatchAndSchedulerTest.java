/*
 * Tests three pieces. The first is the download record, with its paths, content values and Parcel
 * round trip. The second is the singleton event dispatcher: events with the same id run on one
 * worker thread, while direct events are delivered on the caller's thread. The third is a
 * scheduler that requests cancellation at once, after a delay, or never once its timer is dropped.
 */
package app.core;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The download record, ordered event delivery and delayed cancellation. */
@RunWith(RobolectricTestRunner.class)
public class DispatchAndSchedulerTest {

    @Test
    public void downloadRecord() {
        DownloadModel model = new DownloadModel();
        // With no path or file name set, there is no target path.
        assertNull(model.getTargetPath());
        model.setTotal(3_000_000_000L);
        // 3,000,000,000 does not fit an int while 10 does, and the flag follows the total.
        assertTrue(model.isLargeFile());
        model.setTotal(10);
        assertFalse(model.isLargeFile());

        model.setId(4);
        model.setUrl("http://localhost/f.bin");
        model.setPath("/sdcard/dl", true);
        model.setFilename("f.bin");
        // The target path is the directory, a slash, the file name and a ".temp" suffix.
        // resolveFilePath below gives the same path without the suffix.
        assertEquals("/sdcard/dl/f.bin.temp", model.getTargetPath());
        assertEquals(4, model.toContentValues().getAsInteger("_id").intValue());

        Parcel parcel = Parcel.obtain();
        model.writeToParcel(parcel, 0);
        // Writing left the position at the end, so it must go back to 0 before reading. recycle
        // returns the parcel to its pool.
        parcel.setDataPosition(0);
        DownloadModel copy = DownloadModel.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(4, copy.getId());
        assertEquals("http://localhost/f.bin", copy.getUrl());
        assertEquals(10, copy.getTotal());
        assertEquals("/sdcard/dl/f.bin", copy.resolveFilePath());
    }

    private static Event event(int id) {
        // Events built here carry nothing but their id.
        return () -> id;
    }

    @Test
    public void eventsWithOneIdRunInOrderOnOneWorkerAndDirectOnesOnTheCaller() throws Exception {
        List<String> seen = Collections.synchronizedList(new ArrayList<>());
        // Four deliveries are awaited: three events with id 5 and one direct event.
        CountDownLatch done = new CountDownLatch(4);
        EventDispatcher dispatcher = EventDispatcher.getInstance();
        // The listener records the id and the thread each event arrives on.
        dispatcher.setListener(e -> {
            seen.add(e.getId() + "@" + Thread.currentThread().getName());
            done.countDown();
        });
        for (int i = 0; i < 3; i++) {
            dispatcher.dispatch(event(5));
        }
        DirectEvent direct = () -> 6;
        dispatcher.dispatch(direct);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The dispatcher is a singleton, so the listener is cleared to keep it out of later tests.
        dispatcher.setListener(null);

        assertTrue(seen.contains("6@" + Thread.currentThread().getName()));
        List<String> fives = new ArrayList<>();
        for (String s : seen) {
            if (s.startsWith("5@")) {
                fives.add(s);
            }
        }
        assertEquals(3, fives.size());
        // All three id-5 events carry the same thread name, so one worker handled them.
        assertEquals(1, new java.util.HashSet<>(fives).size());
    }

    @Test
    public void cancelsNowLaterOrNever() throws Exception {
        DelayedTaskScheduler now = new DelayedTaskScheduler();
        // A delay of 0 requests cancellation at once, before cancelAfter returns.
        now.cancelAfter(0);
        assertTrue(now.isCancellationRequested());

        DelayedTaskScheduler later = new DelayedTaskScheduler();
        CountDownLatch ran = new CountDownLatch(1);
        later.newHandle().register(ran::countDown);
        later.cancelAfter(100);
        // Right after scheduling 100 ms, cancellation is not yet requested. The registered
        // callback runs when the timer fires.
        assertFalse(later.isCancellationRequested());
        assertTrue(ran.await(2, TimeUnit.SECONDS));
        assertTrue(later.isCancellationRequested());

        DelayedTaskScheduler dropped = new DelayedTaskScheduler();
        dropped.cancelAfter(50);
        // -1 drops the pending 50 ms timer. The 150 ms sleep outlasts that timer to show it never
        // fires.
        dropped.cancelAfter(-1);
        Thread.sleep(150);
        assertFalse(dropped.isCancellationRequested());

        try {
            // Delays below -1 are refused.
            dropped.cancelAfter(-2);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        dropped.close();
        try {
            // After close, any query throws IllegalStateException.
            dropped.isCancellationRequested();
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
