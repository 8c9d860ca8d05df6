package lib.ui.kit.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A header view (such as a search box) kept above the scrolling child. Unless the header is
 * sticky, it scrolls away with the child's content and comes back when the child is scrolled to
 * its top; this view's scrollY is how far the header has gone.
 */
public class StickyHeaderView extends FrameLayout {
    private View headerView;
    private boolean stickyHeaderEnabled = true;

    public StickyHeaderView(Context context) {
        super(context);
    }

    public void setHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        if (header != null) {
            addView(header);
        }
    }

    /** A sticky header never scrolls away. */
    public void setStickyHeaderEnabled(boolean enabled) {
        stickyHeaderEnabled = enabled;
        if (enabled) {
            scrollTo(0, 0);
        }
        requestLayout();
    }

    private int headerHeight() {
        return headerView == null || headerView.getVisibility() == GONE ? 0 : headerView.getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int contentHeight = stickyHeaderEnabled ? height - headerHeight() : height;
        // The content child is as tall as this view, so once the header has scrolled away the
        // child fills it.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child.getVisibility() != GONE) {
                child.measure(MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(Math.max(0, contentHeight - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int header = headerHeight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        if (headerView != null && headerView.getVisibility() != GONE) {
            headerView.layout(x, y, x + headerView.getMeasuredWidth(), y + header);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child.getVisibility() != GONE) {
                child.layout(x, y + header, x + child.getMeasuredWidth(), y + header + child.getMeasuredHeight());
            }
        }
        scrollTo(0, getScrollY());
    }

    @Override
    public void scrollTo(int x, int y) {
        int max = stickyHeaderEnabled ? 0 : headerHeight();
        super.scrollTo(0, Math.max(0, Math.min(y, max)));
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return !stickyHeaderEnabled && (nestedScrollAxes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Scrolling the content up first hides the header.
        if (dy > 0 && getScrollY() < headerHeight()) {
            int before = getScrollY();
            scrollTo(0, before + dy);
            consumed[1] = getScrollY() - before;
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // The content is at its top: what is left brings the header back.
        if (dyUnconsumed < 0) {
            scrollTo(0, getScrollY() + dyUnconsumed);
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return false;
    }
}
