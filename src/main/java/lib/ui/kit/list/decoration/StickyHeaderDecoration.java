package lib.ui.kit.list.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.function.IntFunction;

import lib.ui.kit.list.SectionInfo;

/**
 * Leaves room above each section's first row and draws the section title there; the title of the
 * section at the top of the list stays pinned and is pushed up by the next section's title.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    private final IntFunction<? extends SectionInfo> sections;
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int headerHeight;
    private final int padding;

    public StickyHeaderDecoration(Context context, IntFunction<? extends SectionInfo> sections) {
        this.sections = sections;
        float density = context.getResources().getDisplayMetrics().density;
        headerHeight = (int) (32 * density);
        padding = (int) (16 * density);
        backgroundPaint.setColor(resolveColor(context, android.R.attr.colorBackground, 0xFFFFFFFF));
        textPaint.setColor(resolveColor(context, android.R.attr.textColorSecondary, 0x8A000000));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                context.getResources().getDisplayMetrics()));
    }

    /** Header background. */
    public void setColor(int color) {
        backgroundPaint.setColor(color);
    }

    public void setHeaderColor(int color) {
        setColor(color);
    }

    public void setBackgroundColor(int color) {
        setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        SectionInfo info = sectionOf(parent, view);
        outRect.set(0, info != null && info.isStart() ? headerHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            SectionInfo info = sectionOf(parent, child);
            if (info != null && info.isStart()) {
                int bottom = child.getTop() - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;
                drawHeader(c, parent, info, bottom - headerHeight);
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        SectionInfo info = sectionOf(parent, first);
        if (info == null) {
            return;
        }
        int top = 0;
        // The last row of a section pushes the pinned title up as it scrolls out.
        if (info.isLastInSection() && first.getBottom() < headerHeight) {
            top = first.getBottom() - headerHeight;
        }
        drawHeader(c, parent, info, top);
    }

    private void drawHeader(Canvas c, RecyclerView parent, SectionInfo info, int top) {
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                top + headerHeight, backgroundPaint);
        if (info.getTitle() == null) {
            return;
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseline = top + (headerHeight - metrics.bottom - metrics.top) / 2f;
        c.drawText(String.valueOf(info.getTitle()), parent.getPaddingLeft() + padding, baseline, textPaint);
    }

    private SectionInfo sectionOf(RecyclerView parent, View child) {
        int position = parent.getChildAdapterPosition(child);
        if (position == RecyclerView.NO_POSITION) {
            return null;
        }
        return sections.apply(position);
    }

    private static int resolveColor(Context context, int attr, int fallback) {
        TypedArray a = context.obtainStyledAttributes(new int[] {attr});
        try {
            return a.getColor(0, fallback);
        } finally {
            a.recycle();
        }
    }
}
