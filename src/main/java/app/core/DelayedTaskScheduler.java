/*
 * Cancellation source guarded by a single lock. Tokens from newHandle and Runnables registered
 * through add wait for cancel(), which can run directly or after a delay on a shared scheduled
 * executor. cancel flips the flag once, then runs a snapshot of the registrations outside the
 * lock. close drops the pending timer and closes every registration. After close, most operations
 * throw IllegalStateException, so close should come last.
 */
package app.core;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class DelayedTaskScheduler implements Closeable {
   /**
    * Monitor for every mutable field below. Private helpers such as cancelScheduled and
    * checkNotClosed rely on their callers already holding it.
    */
   private final Object lock = new Object();
   private final List<CancellationRegistration> listeners = new ArrayList<>();
   private boolean cancelled;
   private final ScheduledExecutorService executor = TaskExecutors.scheduled();
   private ScheduledFuture<?> scheduledFuture;
   private boolean closed;

   private void scheduleCancel(long delay, TimeUnit timeUnit) {
      // The delay is interpreted as follows: 0 cancels at once, −1 removes any pending timed
      // cancel without scheduling a new one, a positive value schedules one, and anything below −1
      // is rejected.
      if (delay < -1L) {
         throw new IllegalArgumentException("Delay must be >= -1");
      } else {
         if (delay == 0L) {
            this.cancel();
         } else {
            synchronized(this.lock) {
               if (this.cancelled) {
                  return;
               }

               // Only one timed cancel is pending at a time. For example, calling cancelAfter(500)
               // and then cancelAfter(100) leaves only the 100 ms timer.
               this.cancelScheduled();
               if (delay != -1L) {
                  this.scheduledFuture = this.executor.schedule(() -> onDelayElapsed(this), delay, timeUnit);
               }

            }
         }

      }
   }

   /**
    * Runs on the executor thread. It clears the future under the lock so that cancel's
    * cancelScheduled does not cancel the running task, and calls cancel after releasing the lock.
    */
   private static void onDelayElapsed(DelayedTaskScheduler scheduler) {
      synchronized(scheduler.lock) {
         scheduler.scheduledFuture = null;
      }

      scheduler.cancel();
   }

   private void cancelScheduled() {
      if (this.scheduledFuture != null) {
         this.scheduledFuture.cancel(true);
         this.scheduledFuture = null;
      }

   }

   private void checkNotClosed() {
      if (this.closed) {
         throw new IllegalStateException("Object already closed");
      }
   }

   private void cancelAll(List<CancellationRegistration> listeners) {
      Iterator<CancellationRegistration> iterator = listeners.iterator();

      while(iterator.hasNext()) {
         CancellationRegistration listener = iterator.next();
         listener.runAction();
      }

   }

   void remove(CancellationRegistration handler) {
      synchronized(this.lock) {
         this.checkNotClosed();
         this.listeners.remove(handler);
      }

   }

   CancellationRegistration add(Runnable listener) {
      synchronized(this.lock) {
         this.checkNotClosed();
         CancellationRegistration handle = new CancellationRegistration(this, listener);
         // A registration added after cancellation runs immediately, still inside the lock, and is
         // not stored.
         if (this.cancelled) {
            handle.runAction();
         } else {
            this.listeners.add(handle);
         }

         return handle;
      }
   }

   void checkNotCancelled() throws CancellationException {
      synchronized(this.lock) {
         this.checkNotClosed();
         if (this.cancelled) {
            throw new CancellationException();
         }
      }
   }

   public CancellationToken newHandle() {
      synchronized(this.lock) {
         this.checkNotClosed();
         return new CancellationToken(this);
      }
   }

   @Override
   public void close() {
      synchronized(this.lock) {
         // close is idempotent; a second call returns without doing anything.
         if (this.closed) {
            return;
         }

         this.cancelScheduled();
         Iterator<CancellationRegistration> iterator = this.listeners.iterator();

         while(iterator.hasNext()) {
            CancellationRegistration registration = iterator.next();
            registration.close();
         }

         this.listeners.clear();
         this.closed = true;
      }
   }

   /**
    * Delay in milliseconds; see scheduleCancel for 0 and −1.
    */
   public void cancelAfter(long delay) {
      this.scheduleCancel(delay, TimeUnit.MILLISECONDS);
   }

   public boolean isCancellationRequested() {
      synchronized(this.lock) {
         this.checkNotClosed();
         return this.cancelled;
      }
   }

   /**
    * Copying the list under the lock and running the actions afterwards means a listener that
    * calls remove does not modify the list being iterated. Callbacks also run without the lock
    * held.
    */
   public void cancel() {
      ArrayList<CancellationRegistration> snapshot;
      synchronized(this.lock) {
         this.checkNotClosed();
         if (this.cancelled) {
            return;
         }

         this.cancelScheduled();
         this.cancelled = true;
         snapshot = new ArrayList<>(this.listeners);
      }

      this.cancelAll(snapshot);
   }

   @Override
   public String toString() {
      return String.format(Locale.US, "%s@%s[cancellationRequested=%s]", this.getClass().getName(), Integer.toHexString(this.hashCode()), Boolean.toString(this.isCancellationRequested()));
   }
}
