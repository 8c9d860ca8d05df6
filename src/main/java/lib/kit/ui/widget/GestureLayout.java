/*
 * Turns a rightward drag into a horizontal translation of the first child. onInterceptTouchEvent
 * watches events headed for the children and takes the gesture once it is clearly horizontal.
 * onTouchEvent then moves the content, and on release settle animates it out or back. downX, downY
 * and dragging are shared by both methods. With the gesture disabled or no child present, both
 * methods defer to FrameLayout.
 */
package lib.kit.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Swipe-to-dismiss frame: while the gesture is enabled, a drag to the right moves the content
 * along; released past a third of the width it slides out and the dismiss listener runs,
 * otherwise it slides back.
 */
public class GestureLayout extends FrameLayout {

    private final int touchSlop;
    private boolean enableGesture = true;
    private boolean dragging;
    private float downX;
    private float downY;
    private Runnable onDismissListener;

    public GestureLayout(Context context) {
        this(context, null);
    }

    public GestureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    /** Runs once the content has slid out after a completed swipe. */
    public void setOnDismissListener(Runnable listener) {
        onDismissListener = listener;
    }

    private View content() {
        return getChildCount() == 0 ? null : getChildAt(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableGesture || content() == null) {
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
                float dy = ev.getY() - downY;
                // The drag must pass the touch slop and be more than twice as horizontal as
                // vertical: with a slop of 24, dx 30 and dy 10 intercept, while dx 30 and dy 20
                // stay with the child.
                if (dx > touchSlop && dx > 2 * Math.abs(dy)) {
                    dragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (!enableGesture || content == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Claiming the down event keeps the following move and up events coming here when
                // no child consumed the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && dx > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Clamped at 0, so dragging back to the left stops the content at its resting
                    // place.
                    content.setTranslationX(Math.max(0, dx));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // A cancel always slides back; an up dismisses only past a third of the width,
                    // so with a width of 900 the content must have moved more than 300.
                    boolean dismiss = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && content.getTranslationX() > getWidth() / 3f;
                    settle(content, dismiss);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void settle(View content, boolean dismiss) {
        content.animate().translationX(dismiss ? getWidth() : 0).setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The listener is cleared because the view's animator is shared, and a
                        // later animation would otherwise fire this dismiss callback again.
                        content.animate().setListener(null);
                        if (dismiss && onDismissListener != null) {
                            onDismissListener.run();
                        }
                    }
                }).start();
    }
}
