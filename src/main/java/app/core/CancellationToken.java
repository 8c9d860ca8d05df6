package app.core;

/** The reading side of a {@link DelayedTaskScheduler}: registers actions to run on cancellation. */
public class CancellationToken {

    private final DelayedTaskScheduler scheduler;

    CancellationToken(DelayedTaskScheduler scheduler) {
        this.scheduler = scheduler;
    }

    public CancellationRegistration register(Runnable action) {
        return scheduler.add(action);
    }
}
