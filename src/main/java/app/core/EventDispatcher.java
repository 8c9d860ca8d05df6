/*
 * Sends events to one process-wide listener. Direct events reach it synchronously on the caller's
 * thread, and all others go through a FlowDispatcher built around the same listener. Until
 * setListener is given a non-null listener, or after it is cleared with null, dispatch drops every
 * event.
 */
package app.core;

public class EventDispatcher {
    /**
     * Volatile, so a listener set on one thread is visible to dispatch running on another.
     */
    private volatile Listener listener;
    private volatile FlowDispatcher delegate;

    public interface Listener {
        void onEvent(Event event);
    }

    public static EventDispatcher getInstance() {
        return EventDispatcher.Holder.INSTANCE;
    }

    /**
     * The instance is created when this holder class is first loaded, which happens on the first
     * getInstance call.
     */
    public static final class Holder {
        private static final EventDispatcher INSTANCE = new EventDispatcher();
    }

    public void setListener(Listener v) {
        listener = v;
        if (v == null) {
            delegate = null;
        } else {
            delegate = new FlowDispatcher(5, v);
        }
    }

    // Direct events go straight to the listener, all others through the delegate.
    public void dispatch(Event event) {
        if (event instanceof DirectEvent) {
            if (listener != null) {
                listener.onEvent(event);
            }
        } else if (delegate != null) {
            delegate.dispatch(event);
        }
    }
}
