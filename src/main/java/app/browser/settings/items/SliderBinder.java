/*
 * Builds each slider row as a vertical stack: a RowViews row whose widget is the value label, then
 * a SeekBar. Binding maps the item's min..max range onto SeekBar progress in units of step, writes
 * each move back to item.value and the label, and reports to valueChangeListener only when a drag
 * ends.
 */
package app.browser.settings.items;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import lib.common.ui.list.ListViewHolder;
import lib.ui.kit.item.ItemBinder;
import lib.ui.kit.item.RowViews;

import java.util.function.IntConsumer;

/**
 * Binds SliderItem rows. Moving the slider updates the item and its label; the listener hears
 * the value when the drag ends.
 */
public class SliderBinder extends ItemBinder<SliderItem> {
    public static final int VALUE_ID = View.generateViewId();
    public static final int SLIDER_ID = View.generateViewId();

    /**
     * Read when a drag ends, so replacing it also affects rows already bound.
     */
    public IntConsumer valueChangeListener;

    public void setOnValueChangeListener(IntConsumer listener) {
        this.valueChangeListener = listener;
    }

    /**
     * Another name for setOnValueChangeListener.
     */
    public void setOnValueChanged(IntConsumer listener) {
        setOnValueChangeListener(listener);
    }

    @Override
    public ListViewHolder onCreateViewHolder(Context context, ViewGroup parent) {
        TextView value = new TextView(context);
        value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout top = RowViews.row(context, false, value);
        // The value label keeps its own id next to the row's widget id.
        value.setId(VALUE_ID);
        // Clears the minimum height so the title row takes only its content's height above the
        // slider.
        top.setMinimumHeight(0);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setPadding(0, 0, 0, RowViews.dp(context, 8));
        row.addView(top);
        SeekBar slider = new SeekBar(context);
        slider.setId(SLIDER_ID);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMarginStart(RowViews.dp(context, 8));
        params.setMarginEnd(RowViews.dp(context, 8));
        row.addView(slider, params);
        return new ListViewHolder(row);
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, SliderItem item) {
        bindItem(holder, item);
        holder.setText(RowViews.TITLE_ID, item.title);
        holder.setVisible(RowViews.SUMMARY_ID, false);
        TextView label = holder.findView(VALUE_ID);
        label.setText(item.formatValue(item.value));

        // Clamped to at least 1, so a zero or negative step cannot divide by zero below.
        int step = Math.max(1, item.step);
        SeekBar slider = holder.findView(SLIDER_ID);
        // The listener is cleared first so setting the recycled slider does not report.
        slider.setOnSeekBarChangeListener(null);
        // Example: min 50, max 200, step 10, value 120 give max 15 and progress 7; moving to
        // progress 8 sets value 130. Division truncates, so a value off the step grid shows at the
        // step below it.
        slider.setMax((item.max - item.min) / step);
        slider.setProgress((item.value - item.min) / step);
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // item.value changes with each progress change, before the drag ends; the listener
                // later gets the final one.
                item.value = item.min + progress * step;
                label.setText(item.formatValue(item.value));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the end of a touch drag reports; progress changed any other way updates the
                // item and label without calling the listener.
                if (valueChangeListener != null) {
                    valueChangeListener.accept(item.value);
                }
            }
        });
    }
}
