/*
 * Replaces a RecyclerView's fling handling and watches its scroll state to keep it aligned on page
 * widths. All of it works through the RecyclerView stored by attach. The page field is shared:
 * scrollToPage moves it and reports onPageChanged only when it differs, and the idle handler
 * recomputes it from the final offset before reporting onPageSettled. Reported positions are page
 * numbers times itemsPerPage, measured from the first child on screen.
 */
package app.browser.menu;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pages a horizontal list a whole width at a time: a fling moves at most maxFlingPages pages, and
 * a drag that stops between pages settles on the nearest one. The listener hears the adapter
 * position of the first item of the page being moved to (onPageChanged) and of the page the list
 * came to rest on (onPageSettled).
 */
public class PageSnapHelper {
    private final int maxFlingPages;
    private RecyclerView recyclerView;
    private OnPageChangeListener listener;
    private int page;

    public PageSnapHelper(int maxFlingPages) {
        // Clamped so a fling always moves at least one page.
        this.maxFlingPages = Math.max(1, maxFlingPages);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void attach(RecyclerView view) {
        recyclerView = view;
        view.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                // Returning false leaves a purely vertical fling to the RecyclerView's own
                // handling.
                if (velocityX == 0) {
                    return false;
                }
                int current = nearestPage();
                int step = velocityX > 0 ? 1 : -1;
                // Pages moved grow by one per 8000 px/s of speed, capped at maxFlingPages: with a
                // cap of 3, 5000 moves 1 page and 20000 moves 3 (1 + 2); returning true consumes
                // the fling.
                scrollToPage(current + step * Math.min(maxFlingPages, 1 + Math.abs(velocityX) / 8000));
                return true;
            }
        });
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                int width = pageWidth();
                if (width <= 0) {
                    return;
                }
                int offset = rv.computeHorizontalScrollOffset();
                // A resting offset between pages is snapped unless the list is already at its
                // right end, where a short last page cannot line up and is reported as it is; a
                // snap reaches idle again later and reports then.
                if (offset % width != 0 && rv.canScrollHorizontally(1)) {
                    scrollToPage(nearestPage());
                } else if (listener != null) {
                    // Rounds up, so a partial last page counts: width 1000 and offset 2400 at the
                    // end give page 3.
                    page = (offset + width - 1) / width;
                    listener.onPageSettled(page * itemsPerPage());
                }
            }
        });
    }

    private void scrollToPage(int target) {
        int width = pageWidth();
        if (width <= 0) {
            return;
        }
        // Last page index from the content width: a range of 3500 with width 1000 gives 3; the
        // target is then clamped to 0..lastPage.
        int lastPage = Math.max(0, (recyclerView.computeHorizontalScrollRange() - 1) / width);
        target = Math.max(0, Math.min(lastPage, target));
        if (target != page) {
            page = target;
            if (listener != null) {
                listener.onPageChanged(target * itemsPerPage());
            }
        }
        // Scrolls by the remaining distance to the page's left edge even when the page number did
        // not change, so a half-dragged page slides back.
        recyclerView.smoothScrollBy(target * width - recyclerView.computeHorizontalScrollOffset(), 0);
    }

    private int nearestPage() {
        int width = pageWidth();
        // Rounds half up: width 1000 and offset 1499 give 1, offset 1500 gives 2; 0 before layout,
        // when the width is not known.
        return width <= 0 ? 0 : Math.round(recyclerView.computeHorizontalScrollOffset() / (float) width);
    }

    private int pageWidth() {
        return recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight();
    }

    /** Items on one page: the columns that fit a width, times the rows of a grid. */
    private int itemsPerPage() {
        // Falls back to 1 while no child is laid out yet.
        if (recyclerView.getChildCount() == 0 || recyclerView.getChildAt(0).getWidth() <= 0) {
            return 1;
        }
        View child = recyclerView.getChildAt(0);
        // Example: page width 1000 and items 250 wide give 4 columns; a GridLayoutManager with 2
        // spans makes 8 items per page, so page 3 reports position 24.
        int columns = Math.max(1, Math.round(pageWidth() / (float) child.getWidth()));
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        int rows = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        // GridLayoutManager extends LinearLayoutManager, so grids and plain lists multiply columns
        // by rows (1 for plain lists); other layout managers use the columns alone.
        return manager instanceof LinearLayoutManager ? columns * rows : columns;
    }

    public interface OnPageChangeListener {
        void onPageChanged(int position);

        void onPageSettled(int position);
    }
}
