/*
 * Spreads events over a fixed set of workers, each with its own executor created with size 1. An
 * event whose id is already pending on a worker goes to that worker; otherwise it goes to an idle
 * worker or the one with the fewest pending ids. Pending lists are read and changed under the lock
 * on the workers list, both when dispatching and when a task finishes.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class FlowDispatcher
{
    public class FlowWorker
    {
        private final Executor executor;
        private final List<Integer> pendingIds = new ArrayList<Integer>();

        public FlowWorker(int i)
        {
            executor = Executors.newNamedPool(1, "Flow-" + i);
        }

        public void addPending(int id)
        {
            pendingIds.add(id);
        }

        public void execute(final Event evt)
        {
            this.executor.execute(new Runnable()
            {
                @Override
                public void run()
                {
                    // The id is removed only after the listener returns, so later events with the
                    // same id keep routing to this worker while it is still busy.
                    dispatcher.onEvent(evt);
                    synchronized (workers) {
                        // Removes a single occurrence, so an id added twice stays pending until
                        // both events finish.
                        pendingIds.remove(Integer.valueOf(evt.getId()));
                    }
                }
            });
        }
    }

    private final EventDispatcher.Listener dispatcher;
    private final List<FlowWorker> workers;

    FlowDispatcher(int n, EventDispatcher.Listener dispatcher)
    {
        this.dispatcher = dispatcher;

        workers = new ArrayList<FlowWorker>();
        for (int i = 0; i < n; ++i) {
            workers.add(new FlowWorker(i));
        }
    }

    public void dispatch(Event event)
    {
        int id = event.getId();

        FlowWorker worker = null;

        try {
            synchronized (workers) {
                for (FlowWorker w : workers)
                {
                    if (w.pendingIds.contains(id))
                    {
                        worker = w;
                        break;
                    }
                }

                if (worker == null)
                {
                    // Zero means no minimum yet. Sizes are positive by this point, since an empty
                    // worker breaks out first. For sizes 3, 1, 2 the second worker is chosen.
                    int min = 0;
                    for (FlowWorker w : workers)
                    {
                        if (w.pendingIds.size() <= 0)
                        {
                            worker = w;
                            break;
                        }

                        if (min == 0 || w.pendingIds.size() < min)
                        {
                            min = w.pendingIds.size();
                            worker = w;
                        }
                    }
                }

                // The id is recorded under the lock before execution, so a concurrent dispatch of
                // the same id sees it and picks this worker.
                worker.addPending(id);
            }
        }
        finally {
            // Submission to the worker's executor happens after the lock is released.
            worker.execute(event);
        }
    }

}
