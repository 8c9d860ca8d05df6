package lib.support.download.listener;

import lib.support.download.model.entity.Task;

/** Told when a task goes from one state to another (on the main thread). */
public interface TaskManagerListener {
    void onItemMoved(Task task, int oldState, int newState);
}
