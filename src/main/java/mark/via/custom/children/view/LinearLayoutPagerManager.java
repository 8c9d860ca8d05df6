/*
 * Gives each child an equal share of the list's inner width (horizontal) or height (vertical). It
 * does this by rewriting the child's layout params whenever this manager creates or checks them.
 * itemsPerPage is kept at least 1, so the share never divides by zero.
 */
package mark.via.custom.children.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that makes each child 1/itemsPerPage of the list's width (horizontal) or
 * height (vertical), so one screen shows exactly that many items.
 */
public class LinearLayoutPagerManager extends LinearLayoutManager {
    private int itemsPerPage;

    public LinearLayoutPagerManager(Context context, int orientation, int itemsPerPage, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.itemsPerPage = Math.max(1, itemsPerPage);
    }

    public void setItemsPerPage(int itemsPerPage) {
        this.itemsPerPage = Math.max(1, itemsPerPage);
        // Requests a layout so existing children are re-sized with the new count on the next pass.
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return sized(super.generateDefaultLayoutParams());
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, android.util.AttributeSet attrs) {
        return sized(super.generateLayoutParams(c, attrs));
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(android.view.ViewGroup.LayoutParams lp) {
        return sized(super.generateLayoutParams(lp));
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        // Re-size every child on each layout, so a changed width or count applies.
        sized(lp);
        return super.checkLayoutParams(lp);
    }

    /**
     * Padding is excluded from the space. For example, width 1000 with 20 px padding each side and
     * 3 items gives (1000-40)/3 = 320 px per child, and the remainder is dropped. While the list
     * has no size yet, the params keep their current width or height.
     */
    private RecyclerView.LayoutParams sized(RecyclerView.LayoutParams lp) {
        if (getOrientation() == HORIZONTAL) {
            int space = getWidth() - getPaddingLeft() - getPaddingRight();
            if (space > 0) {
                lp.width = space / itemsPerPage;
            }
        } else {
            int space = getHeight() - getPaddingTop() - getPaddingBottom();
            if (space > 0) {
                lp.height = space / itemsPerPage;
            }
        }
        return lp;
    }
}
