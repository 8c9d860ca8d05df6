package app.core;

import java.io.Closeable;

/** An action registered with a {@link DelayedTaskScheduler}, run once when it cancels. */
public class CancellationRegistration implements Closeable {

    private final Object lock = new Object();
    private Runnable action;
    private boolean closed;

    CancellationRegistration(DelayedTaskScheduler scheduler, Runnable action) {
        this.action = action;
    }

    /** Runs the action once; a closed registration does nothing. */
    void runAction() {
        Runnable toRun;
        synchronized (lock) {
            if (closed) {
                return;
            }
            toRun = action;
            closed = true;
            action = null;
        }
        toRun.run();
    }

    @Override
    public void close() {
        synchronized (lock) {
            closed = true;
            action = null;
        }
    }
}
