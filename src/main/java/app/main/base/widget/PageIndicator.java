/*
 * Draws one circle per page in a horizontal row centred in the view, with the dot at the current
 * index in the accent colour and the rest in a faded secondary text colour. Changing the count
 * remeasures and redraws, while changing the index only redraws. A count of 0 or 1 measures to the
 * padding alone and draws nothing.
 */
package app.main.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * A row of page dots; the dot of the current page is drawn in the accent colour.
 */
public class PageIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private final int activeColor;
    private final int inactiveColor;
    private int count;
    private int currentIndex;

    public PageIndicator(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 8 * density;
        TypedArray a = context.obtainStyledAttributes(
                new int[] {android.R.attr.colorAccent, android.R.attr.textColorSecondary});
        activeColor = a.getColor(0, 0xFF2196F3);
        // Keeps the RGB of the secondary text colour and sets its alpha to 0x40, so the default
        // 0x8A000000 becomes 0x40000000.
        inactiveColor = (a.getColor(1, 0x8A000000) & 0x00FFFFFF) | 0x40000000;
        a.recycle();
    }

    public void setIndicatorItemCount(int count) {
        this.count = Math.max(0, count);
        requestLayout();
        invalidate();
    }

    public void setCurrentIndex(int index) {
        // The index is not clamped, so an index outside 0..count-1 leaves every dot inactive.
        currentIndex = index;
        invalidate();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * For example, with count 3 and density 2, radius is 6 and gap is 16, giving a width of 3*12 +
     * 2*16 = 68 and a height of 12.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A single page shows no dots.
        int width = count > 1 ? (int) (count * radius * 2 + (count - 1) * gap) : 0;
        int height = count > 1 ? (int) (radius * 2) : 0;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count <= 1) {
            return;
        }
        float contentWidth = count * radius * 2 + (count - 1) * gap;
        // Starts at the centre of the first dot, with the row centred in the full view width.
        float x = (getWidth() - contentWidth) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == currentIndex ? activeColor : inactiveColor);
            canvas.drawCircle(x, y, radius, paint);
            x += radius * 2 + gap;
        }
    }
}
