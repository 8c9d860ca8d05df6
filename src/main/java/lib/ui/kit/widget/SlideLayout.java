/*
 * Lets the first child be dragged sideways and reports where it was released. With interception
 * switched on, onInterceptTouchEvent watches each gesture aimed at the children and claims it once
 * it turns horizontal past the touch slop. onTouchEvent then moves the child's translationX and,
 * on up or cancel, reports the fraction to the listener and animates the child back to zero. Both
 * handlers share downX, downY and dragging, and both stop the parent from intercepting once a drag
 * starts.
 */
package lib.ui.kit.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Its child can be dragged sideways. On release the listener gets the signed fraction of the
 * width the child was dragged (-1..1) and whether it went far enough to open (half the width);
 * the child then slides back.
 */
public class SlideLayout extends FrameLayout {
    /**
     * Distance in pixels a finger must move before a gesture counts as a drag.
     */
    private final int touchSlop;
    private boolean interceptTouchEvent;
    private OnSlideListener onSlideListener;
    private float downX;
    private float downY;
    private boolean dragging;

    public SlideLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Whether a sideways drag is taken from the children (their clicks still work otherwise). */
    public void setInterceptTouchEvent(boolean intercept) {
        interceptTouchEvent = intercept;
    }

    public void setOnSlideListener(OnSlideListener listener) {
        onSlideListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!interceptTouchEvent) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // A move is claimed only when it is past the slop and more sideways than vertical:
                // if the slop were 16 px, dx 20 with dy 10 starts a drag, while dx 20 with dy 30
                // leaves the gesture to the child.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child == null || !interceptTouchEvent) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // Clamped to plus or minus the width so that the release fraction stays within
                    // -1..1.
                    child.setTranslationX(Math.max(-getWidth(), Math.min(getWidth(), dx)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    float fraction = getWidth() == 0 ? 0f : child.getTranslationX() / getWidth();
                    // A cancel never opens; on up, a 400 px wide view dragged to -220 gives
                    // fraction -0.55, and 0.55 is at least 0.5, so open is true.
                    boolean open = event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(fraction) >= 0.5f;
                    if (onSlideListener != null) {
                        onSlideListener.onSlide(fraction, open);
                    }
                    child.animate().translationX(0f).setDuration(200).start();
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnSlideListener {
        void onSlide(float fraction, boolean open);
    }
}
