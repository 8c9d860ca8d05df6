package mark.via.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A vertical LinearLayoutManager whose list, when it wraps its content, is never measured taller
 * than the maximum height.
 */
public class SizedLinearLayoutManager extends LinearLayoutManager {
    private int maxHeight = -1;

    public SizedLinearLayoutManager(Context context) {
        super(context);
    }

    /** The largest height in px the list may take; negative for no cap. */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    @Override
    public void setMeasuredDimension(Rect childrenBounds, int widthSpec, int heightSpec) {
        if (maxHeight >= 0) {
            int mode = View.MeasureSpec.getMode(heightSpec);
            int size = View.MeasureSpec.getSize(heightSpec);
            heightSpec = View.MeasureSpec.makeMeasureSpec(
                    mode == View.MeasureSpec.UNSPECIFIED ? maxHeight : Math.min(size, maxHeight),
                    mode == View.MeasureSpec.EXACTLY ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST);
        }
        super.setMeasuredDimension(childrenBounds, widthSpec, heightSpec);
    }
}
