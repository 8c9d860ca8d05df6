package lib.support.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.List;

/**
 * A row of filters, one RadioButton per option; each button's id is its option's id, so the
 * checked id names the option.
 */
public class FilterBar extends RadioGroup {

    public FilterBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setFilters(List<Option> options) {
        removeAllViews();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        // The checked filter shows in the accent colour.
        TypedArray a = getContext().obtainStyledAttributes(
                new int[] {android.R.attr.colorAccent, android.R.attr.textColorSecondary});
        ColorStateList colors = new ColorStateList(
                new int[][] {{android.R.attr.state_checked}, {}},
                new int[] {a.getColor(0, 0xFF2196F3), a.getColor(1, 0x8A000000)});
        a.recycle();
        for (Option option : options) {
            RadioButton button = new RadioButton(getContext());
            button.setId(option.getId());
            button.setText(option.getLabel());
            button.setButtonDrawable(null);
            button.setTextColor(colors);
            button.setPadding(padding, 0, padding, 0);
            addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    public static class Option {
        private final int id;
        private final String label;

        public Option(int id, String label) {
            this.id = id;
            this.label = label;
        }

        public int getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }
    }
}
