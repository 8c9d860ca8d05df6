/*
 * Builds the row views that RecyclerAdapter asks for in onCreateViewHolder. Each factory returns a
 * LayoutFactory whose createView makes one new row for the given parent, either by inflating a
 * layout resource or by building the views in code. Rows built in code tag their parts with ids
 * generated once, when the class loads, and binders look those ids up on the row. Sizes are given
 * in dp and converted with the parent's display metrics. Row backgrounds come from the theme's
 * selectable-item attribute, so taps show feedback.
 */
package common.list;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuyafeng.support.widget.ImageTextView;

/**
 * Row factories for RecyclerAdapter. Rows built in code carry the ids below; each id is also
 * reachable under the other names callers use for it.
 */
public final class LayoutInflaters {
    /** Makes the row view of a list for its parent. */
    public interface LayoutFactory {
        View createView(ViewGroup parent);
    }

    /**
     * generateViewId hands out a new id on each call, so these values are set once at class load
     * and can differ between runs; refer to them by name and never store them. Each alias below
     * holds the same int, so a lookup by any of them finds the same view.
     */
    public static final int TEXT_ID = View.generateViewId();
    public static final int TEXT_VIEW_ID = TEXT_ID;
    public static final int textId = TEXT_ID;
    public static final int textViewId = TEXT_ID;
    public static final int IMAGE_VIEW_ID = View.generateViewId();
    public static final int ICON_ID = View.generateViewId();
    public static final int iconId = ICON_ID;
    public static final int TITLE_ID = View.generateViewId();
    public static final int titleId = TITLE_ID;
    public static final int SUBTITLE_ID = View.generateViewId();
    public static final int subtitleId = SUBTITLE_ID;
    /**
     * URL_ID is the subtitle's id, so a row that shows a URL puts it in the subtitle line of
     * defaultLayout.
     */
    public static final int URL_ID = SUBTITLE_ID;

    private LayoutInflaters() {
    }

    /** Inflates a layout resource into the parent's layout params. */
    public static LayoutFactory fromLayout(int layoutRes) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing the parent
        // still lets the layout's root take its layout params from it.
        return parent -> LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
    }

    public static LayoutFactory forLayout(int layoutRes) {
        return fromLayout(layoutRes);
    }

    /** One text row (an ImageTextView, so callers can add drawables) with the id TEXT_ID. */
    public static LayoutFactory textLayout() {
        return parent -> {
            Context context = parent.getContext();
            ImageTextView text = new ImageTextView(context);
            text.setId(TEXT_ID);
            text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // 48 dp keeps one-line rows at a tappable height even when the text is small.
            text.setMinHeight(dp(context, 48));
            text.setGravity(Gravity.CENTER_VERTICAL);
            text.setPadding(dp(context, 16), dp(context, 12), dp(context, 16), dp(context, 12));
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // A theme without the attribute resolves to 0, which leaves the row without a
            // background.
            text.setBackgroundResource(selectableBackground(context));
            return text;
        };
    }

    public static LayoutFactory textItem() {
        return textLayout();
    }

    public static LayoutFactory create() {
        return textLayout();
    }

    public static LayoutFactory simple() {
        return textLayout();
    }

    /** One image centred in a clickable cell; the image has the id IMAGE_VIEW_ID. */
    public static LayoutFactory imageLayout() {
        return parent -> {
            Context context = parent.getContext();
            FrameLayout cell = new FrameLayout(context);
            // The cell is 48 dp square and the image 40 dp centred in it; 4 dp of padding on each
            // side leaves a 32 dp area for the drawable.
            cell.setLayoutParams(new ViewGroup.LayoutParams(dp(context, 48), dp(context, 48)));
            ImageView image = new ImageView(context);
            image.setId(IMAGE_VIEW_ID);
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            image.setPadding(dp(context, 4), dp(context, 4), dp(context, 4), dp(context, 4));
            cell.addView(image, new FrameLayout.LayoutParams(dp(context, 40), dp(context, 40), Gravity.CENTER));
            return cell;
        };
    }

    /** Icon (ICON_ID) before a title (TITLE_ID) over a subtitle (SUBTITLE_ID). */
    public static LayoutFactory defaultLayout() {
        return parent -> {
            Context context = parent.getContext();
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setMinimumHeight(dp(context, 64));
            row.setPadding(dp(context, 16), dp(context, 8), dp(context, 16), dp(context, 8));
            row.setBackgroundResource(selectableBackground(context));

            ImageView icon = new ImageView(context);
            icon.setId(ICON_ID);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp(context, 40), dp(context, 40));
            // setMarginEnd follows the layout direction, so the gap moves to the icon's other side
            // for right-to-left text.
            iconParams.setMarginEnd(dp(context, 16));
            row.addView(icon, iconParams);

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(context);
            title.setId(TITLE_ID);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setMaxLines(2);
            texts.addView(title);
            TextView subtitle = new TextView(context);
            subtitle.setId(SUBTITLE_ID);
            subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            texts.addView(subtitle);
            // Zero width with weight 1 lets the text column take all the width left after the icon
            // and its margin.
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            return row;
        };
    }

    private static int dp(Context context, float value) {
        // Adds 0.5 before the int cast so the result rounds to the nearest pixel. For example, 4
        // dp at density 2.625 is 10.5 px and becomes 11, while 16 dp is 42.0 and stays 42.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    private static int selectableBackground(Context context) {
        // Resolves the theme attribute to a drawable resource id. The TypedArray is recycled in
        // finally, so it is released even if reading fails.
        TypedArray array = context.obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
        try {
            return array.getResourceId(0, 0);
        } finally {
            array.recycle();
        }
    }
}
