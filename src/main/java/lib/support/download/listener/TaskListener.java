package lib.support.download.listener;

import lib.support.download.model.entity.Task;

/** Told about the progress of a running task (on the main thread). */
public interface TaskListener {
    void onProgressUpdate(Task task, long total, long loaded);
}
