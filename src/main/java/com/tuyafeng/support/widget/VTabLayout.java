/*
 * Draws a row of equal-width text tabs for a ViewPager2, with a sliding indicator line under them.
 * setupWithViewPager builds the tabs and registers one page callback. That callback feeds the
 * shared selected and offset fields, and onDraw reads them to place the indicator, moving it
 * between two tabs while a page is dragged. The text setters store their value and apply it to the
 * existing tabs, so they work before or after setup.
 */
package com.tuyafeng.support.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

/**
 * A strip of tabs bound to a ViewPager2: tapping a tab shows its page, and the tab of the current
 * page is selected (its text in the selected colour, the indicator line under it).
 */
public class VTabLayout extends LinearLayout {
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private ColorStateList textColor;
    private float textSize;
    private boolean allCaps = true;
    /**
     * Index of the tab under the indicator. It stays -1 until a pager is bound, and onDraw draws
     * nothing for -1 or for any index past the tabs.
     */
    private int selected = -1;
    /**
     * Fraction from 0 to 1 of the way from the selected page to the next one, as reported while
     * scrolling; select resets it to 0.
     */
    private float offset;
    private ViewPager2 boundPager;
    /**
     * Kept with boundPager so that a later setup can unregister it from the old pager.
     */
    private ViewPager2.OnPageChangeCallback pageCallback;

    public VTabLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        // A LinearLayout normally skips onDraw, so without this the indicator would never be
        // painted.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        // At density 3 the line is 6 px high. The cast truncates, so density 0.75 gives 1 px.
        indicatorHeight = (int) (2 * density);
        indicatorPaint.setColor(0xFF2196F3);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setTextColor(ColorStateList colors) {
        textColor = colors;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(colors);
        }
    }

    /** Text size in px. */
    public void setTextSize(float size) {
        textSize = size;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    public void setAllCaps(boolean allCaps) {
        this.allCaps = allCaps;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setAllCaps(allCaps);
        }
    }

    /** Binds the strip to the pager, one tab per title. */
    public void setupWithViewPager(final ViewPager2 pager, String[] titles) {
        // Rebinding replaces all old tabs, and the stored size, caps and colour are applied again
        // to each new one below.
        removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setPadding(padding, padding, padding, padding);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setAllCaps(allCaps);
            if (textColor != null) {
                tab.setTextColor(textColor);
            }
            final int index = i;
            tab.setOnClickListener(v -> pager.setCurrentItem(index, true));
            // Zero width with weight 1 gives every tab an equal share of the strip.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Without this, the old pager would keep moving this strip's indicator.
        if (boundPager != null && pageCallback != null) {
            boundPager.unregisterOnPageChangeCallback(pageCallback);
        }
        boundPager = pager;
        pageCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Only the indicator follows the drag here; the tabs' selected state changes in
                // onPageSelected.
                selected = position;
                offset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        };
        pager.registerOnPageChangeCallback(pageCallback);
        // Marks the pager's current tab at once, since no callback fires until the page changes.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        selected = position;
        offset = 0f;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selected < 0 || selected >= getChildCount()) {
            return;
        }
        View tab = getChildAt(selected);
        float left = tab.getLeft();
        float right = tab.getRight();
        if (offset > 0f && selected + 1 < getChildCount()) {
            View next = getChildAt(selected + 1);
            // Example: tab 1 spans 100 to 200 px, tab 2 spans 200 to 300 px and offset is 0.25, so
            // the line runs from 125 to 225.
            left += (next.getLeft() - left) * offset;
            right += (next.getRight() - right) * offset;
        }
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }
}
