/*
 * Builds a list row entirely in code: a RelativeLayout holding a check box pinned to the end, and
 * a vertical LinearLayout of title and summary text to the start of the box. The constructor
 * scales padding and minimum height by screen density and reads the theme's primary and secondary
 * text colours, with fallbacks. It tags the three views with ids generated once per process, so
 * callers can look them up with findViewById in any row.
 */
package lib.support.ui.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A list row: a title with a summary under it, and a check box at the end. The three views carry
 * the ids below, shared by every row.
 */
public class ItemLayout extends RelativeLayout {
    /**
     * Each id is generated once, at class load. All rows therefore share the same three values,
     * and the aliases below are the same ints, so either name finds the same view.
     */
    public static final int CHECK_ID = View.generateViewId();
    public static final int TITLE_ID = View.generateViewId();
    public static final int SUMMARY_ID = View.generateViewId();
    public static final int CHECKBOX = CHECK_ID;
    public static final int TITLE = TITLE_ID;
    public static final int SUBTITLE = SUMMARY_ID;

    public ItemLayout(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        // Casting truncates the dp-to-px result: at density 2.625, 16dp becomes 42px and 12dp
        // (31.5) becomes 31px.
        int horizontal = (int) (16 * density);
        int vertical = (int) (12 * density);
        setPadding(horizontal, vertical, horizontal, vertical);
        setMinimumHeight((int) (56 * density));
        setGravity(Gravity.CENTER_VERTICAL);

        // The row handles the click; the check box only shows the state.
        CheckBox check = new CheckBox(context);
        check.setId(CHECK_ID);
        // Turning off clicks and focus lets taps and key focus fall through to the row itself.
        check.setClickable(false);
        check.setFocusable(false);
        LayoutParams checkParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        checkParams.addRule(ALIGN_PARENT_END);
        checkParams.addRule(CENTER_VERTICAL);
        addView(check, checkParams);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        LayoutParams textsParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // START_OF keeps the text from running under the box, and MATCH_PARENT fills the space up
        // to it. The end margin adds a 16dp gap before the box.
        textsParams.addRule(START_OF, CHECK_ID);
        textsParams.addRule(CENTER_VERTICAL);
        textsParams.setMarginEnd(horizontal);
        addView(texts, textsParams);

        TypedArray a = context.obtainStyledAttributes(
                new int[] {android.R.attr.textColorPrimary, android.R.attr.textColorSecondary});
        // If the theme lacks an attribute, the colour falls back to black at alpha 0xDE (222 of
        // 255, about 87%) or 0x8A (138, about 54%).
        int primary = a.getColor(0, 0xDE000000);
        int secondary = a.getColor(1, 0x8A000000);
        // The TypedArray must not be read after recycle, so both colours are copied out first.
        a.recycle();

        TextView title = new TextView(context);
        title.setId(TITLE_ID);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(primary);
        title.setEllipsize(TextUtils.TruncateAt.END);
        // Long titles wrap to at most two lines, then end in an ellipsis.
        title.setMaxLines(2);
        texts.addView(title);

        TextView summary = new TextView(context);
        summary.setId(SUMMARY_ID);
        summary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        summary.setTextColor(secondary);
        summary.setEllipsize(TextUtils.TruncateAt.END);
        summary.setMaxLines(2);
        texts.addView(summary);
    }
}
