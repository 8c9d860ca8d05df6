package app.core;

import java.util.concurrent.CancellationException;

/** The reading side of a {@link DelayedTaskScheduler}: asks whether it has cancelled and registers actions. */
public class CancellationToken {

    private final DelayedTaskScheduler scheduler;

    CancellationToken(DelayedTaskScheduler scheduler) {
        this.scheduler = scheduler;
    }

    public boolean isCancellationRequested() {
        return scheduler.isCancellationRequested();
    }

    public CancellationRegistration register(Runnable action) {
        return scheduler.add(action);
    }

    public void throwIfCancellationRequested() throws CancellationException {
        scheduler.checkNotCancelled();
    }
}
