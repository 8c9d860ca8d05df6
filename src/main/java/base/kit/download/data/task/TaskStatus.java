package base.kit.download.data.task;

/** The states of a download task and the groups the lists show them in. */
public class TaskStatus {
    public static final int PENDING = 1;
    public static final int RUNNING = 2;
    public static final int PAUSED = 3;
    public static final int DONE = 4;
    public static final int FAILED = 5;
    public static final int CANCELED = 6;

    /** Transferring now. */
    public static boolean isInProgress(int status) {
        return status == RUNNING;
    }

    /** Stopped before the end and able to go on: paused or waiting. */
    public static boolean isCompleted(int status) {
        return status == PAUSED || status == PENDING;
    }

    public static boolean isCanceled(int status) {
        return status == CANCELED;
    }

    public static boolean isFailed(int status) {
        return status == FAILED;
    }

    /** Finished: the file is there. */
    public static boolean isEditable(int status) {
        return status == DONE;
    }

    /** Finished (the list's name for it): final size, no action button. */
    public static boolean isQueued(int status) {
        return isEditable(status);
    }
}
