/*
 * Shows a short text in a PopupWindow below an anchor view, styled blue or black, with an arrow
 * toward the anchor. show builds a ToolTipBubble, measures it against the activity's decor view,
 * shows it as a drop-down and schedules hide after displayDuration; a click hides it too. While
 * shown, a scroll listener on the anchor's ViewTreeObserver flips between top and bottom arrow as
 * the popup moves above or below the anchor. Each method of the outer class returns early when
 * CrashShieldHandler flags the instance and hands any Throwable to it instead of throwing.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import com.facebook.login.R;

import java.lang.ref.WeakReference;

public class ToolTipPopup {

    /** The default duration the tool tip will be displayed. */
    public static final long DEFAULT_POPUP_DISPLAY_TIME = 6000L;

    /** The styles of the tool tip. */
    public static enum Style {
        /** The blue style. */
        BLUE,

        /** The black style. */
        BLACK,
    }

    private final String text;
    /**
     * Held weakly so the popup does not keep the anchor alive; each use checks for null and does
     * nothing once the view is gone.
     */
    private final WeakReference<View> anchorRef;
    /**
     * Taken from the anchor; show casts it to Activity, so the anchor must belong to an Activity.
     */
    private final Context context;
    /**
     * Null until show runs; hide skips dismissal while it is null.
     */
    private PopupWindow popupWindow;
    /**
     * Recreated on every show, so style and text changes apply at the next show.
     */
    private ToolTipBubble toolTipView;
    private Style style = Style.BLUE;
    /**
     * Zero or negative turns off the timed hide.
     */
    private long displayDuration = DEFAULT_POPUP_DISPLAY_TIME;

    /**
     * Same arrow choice as updateArrow but also needs the anchor alive: above the anchor shows the
     * bottom arrow, below shows the top arrow.
     */
    private final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (anchorRef.get() != null && popupWindow != null && popupWindow.isShowing()) {
                if (popupWindow.isAboveAnchor()) {
                   toolTipView.showBottomArrow();
                } else {
                    toolTipView.showTopArrow();
                }
            }
        }
    };

    /**
     * The anchor must be non-null because its context is read at once.
     */
    public ToolTipPopup(String text, View anchor) {
        this.text = text;
        this.anchorRef = new WeakReference<View>(anchor);
        context = anchor.getContext();
    }

    /**
     * Detaches first so repeated show calls never register the listener twice on the same
     * observer.
     */
    private void attachScrollListener() {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return;
        }
        try {
            detachScrollListener();
            if (anchorRef.get() != null) {
                ViewTreeObserver observer = anchorRef.get().getViewTreeObserver();
                observer.addOnScrollChangedListener(scrollListener);
            }
        } catch (Throwable e) {
            CrashShieldHandler.handleThrowable(e, this);
        }
    }

    private void detachScrollListener() {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return;
        }
        try {
            if (anchorRef.get() != null) {
                ViewTreeObserver observer = anchorRef.get().getViewTreeObserver();
                observer.removeOnScrollChangedListener(scrollListener);
            }
        } catch (Throwable e) {
            CrashShieldHandler.handleThrowable(e, this);
        }
    }

    /**
     * Picks the arrow from where the window ended up; does nothing until the popup is showing.
     */
    private void updateArrow() {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return;
        }
        try {
            if (popupWindow != null && popupWindow.isShowing()) {
                if (popupWindow.isAboveAnchor()) {
                    toolTipView.showBottomArrow();
                } else {
                    toolTipView.showTopArrow();
                }
            }
        } catch (Throwable e) {
            CrashShieldHandler.handleThrowable(e, this);
        }
    }

    /**
     * Read only in show, so a change affects the next show call.
     */
    public void setDisplayDuration(long displayDuration) {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return;
        }
        try {
            this.displayDuration = displayDuration;
        } catch (Throwable e) {
            CrashShieldHandler.handleThrowable(e, this);
        }
    }

    /**
     * Any value other than BLUE, including null, gets the black drawables.
     */
    public void setStyle(Style style) {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return;
        }
        try {
            this.style = style;
        } catch (Throwable e) {
            CrashShieldHandler.handleThrowable(e, this);
        }
    }

    /**
     * Returns silently if the anchor was collected. The order matters: the bubble is styled,
     * measured, shown, then given its arrow, timer and click handler.
     */
    public void show() {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return;
        }
        try {
            if (anchorRef.get() == null) {
                return;
            }
            toolTipView = new ToolTipBubble(context);
            TextView bodyTextView = (TextView) toolTipView.findViewById(R.id.O8);
            bodyTextView.setText(text);
            if (style == Style.BLUE) {
                toolTipView.body.setBackgroundResource(R.drawable.o0o0oo00o);
                toolTipView.bottomArrow.setImageResource(R.drawable.o880);
                toolTipView.topArrow.setImageResource(R.drawable.OO88o);
                toolTipView.logo.setImageResource(R.drawable.OOo8);
            } else {
                toolTipView.body.setBackgroundResource(R.drawable.o0oOOO);
                toolTipView.bottomArrow.setImageResource(R.drawable.oO88ooo);
                toolTipView.topArrow.setImageResource(R.drawable.OoO0o0O);
                toolTipView.logo.setImageResource(R.drawable.oo0o08);
            }

            // Measures against the decor view's size with AT_MOST, so the bubble never exceeds the
            // window; a decor view not yet laid out gives zero limits.
            View rootView = ((Activity) context).getWindow().getDecorView();
            int widthSpec = View.MeasureSpec.makeMeasureSpec(rootView.getWidth(), View.MeasureSpec.AT_MOST);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(rootView.getHeight(), View.MeasureSpec.AT_MOST);

            // Measure the bubble within the window's bounds
            attachScrollListener();
            toolTipView.measure(widthSpec, heightSpec);
            // The window is sized to the measured bubble, not the window's own wrap rules.
            popupWindow = new PopupWindow(
                    toolTipView,
                    toolTipView.getMeasuredWidth(),
                    toolTipView.getMeasuredHeight());

            // actually add the view
            popupWindow.showAsDropDown(anchorRef.get());

            // Called after showing because isAboveAnchor is known only once the window is placed.
            updateArrow();

            // Posted on the bubble view, so the delay runs on that view's thread; a later show
            // creates a new bubble and its own timer.
            if (displayDuration > 0) {
                toolTipView.postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                if (CrashShieldHandler.isObjectCrashing(this)) {
                                    return;
                                }
                                try {
                                    hide();
                                } catch (Throwable e) {
                                    CrashShieldHandler.handleThrowable(e, this);
                                }
                            }
                        },
                        displayDuration);
            }

            // Lets the popup take touches so the click listener below can hide it.
            popupWindow.setTouchable(true);
            toolTipView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (CrashShieldHandler.isObjectCrashing(this)) {
                                return;
                            }
                            try {
                                hide();
                            } catch (Throwable e) {
                                CrashShieldHandler.handleThrowable(e, this);
                            }
                        }
                    });
        } catch (Throwable e) {
            CrashShieldHandler.handleThrowable(e, this);
        }
    }

    /**
     * Can be called before show or more than once: it removes the scroll listener and dismisses
     * the window only if one exists.
     */
    public void hide() {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return;
        }
        try {
            detachScrollListener();

            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        } catch (Throwable e) {
            CrashShieldHandler.handleThrowable(e, this);
        }
    }

    /**
     * Inner class so show can set the private arrow, body and logo views directly.
     */
    private class ToolTipBubble extends FrameLayout {
        private ImageView topArrow;
        private ImageView bottomArrow;
        private View body;
        private ImageView logo;

        public ToolTipBubble(Context context) {
            super(context);
            initViews();
        }

        private void initViews() {
            // Inflates the layout into this frame, then caches the parts show and the arrow
            // methods change.
            LayoutInflater.from(getContext()).inflate(R.layout.ooOo, this);
            topArrow = (ImageView) findViewById(R.id.O800088oO);
            bottomArrow = (ImageView) findViewById(R.id.O0O);
            body = findViewById(R.id.O8o808);
            logo = (ImageView) findViewById(R.id.oO0OO00o);
        }

        /**
         * The top arrow is hidden with INVISIBLE rather than GONE, so switching arrows keeps the
         * measured size.
         */
        public void showTopArrow() {
            topArrow.setVisibility(View.VISIBLE);
            bottomArrow.setVisibility(View.INVISIBLE);
        }

        public void showBottomArrow() {
            topArrow.setVisibility(View.INVISIBLE);
            bottomArrow.setVisibility(View.VISIBLE);
        }
    }
}
