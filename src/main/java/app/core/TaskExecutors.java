package app.core;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/** Executors shared by the task helpers. */
final class TaskExecutors {

    private static final ScheduledExecutorService SCHEDULED = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "scheduled-tasks");
        thread.setDaemon(true);
        return thread;
    });

    private TaskExecutors() {
    }

    /** One shared thread for delayed work. */
    static ScheduledExecutorService scheduled() {
        return SCHEDULED;
    }
}
