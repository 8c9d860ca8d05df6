package core.support.ui.event;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores a second click arriving within the interval (a double tap that
 * would run an action twice) and hands the others to {@link #onViewClick(View)}.
 */
public abstract class ViewClickListener implements View.OnClickListener {

    private final long intervalMs;
    private long lastClickTime;

    public ViewClickListener() {
        this(500L);
    }

    public ViewClickListener(long intervalMs) {
        this.intervalMs = intervalMs;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < intervalMs) {
            return;
        }
        lastClickTime = now;
        onViewClick(v);
    }

    /** A click that passed the interval check. */
    protected void onViewClick(View v) {
    }
}
