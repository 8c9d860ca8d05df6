/*
 * Binds a font size row: an "A-" button, a SeekBar and an "A+" button, laid out left to right.
 * SeekBar progress 0..20 stands for sizes 10..30, so each report to FontSizeListener is progress +
 * 10. The buttons step the bar by one and report at once, while dragging reports only when the
 * touch ends. The three view ids are created once per class and shared by every holder, which is
 * how onBindViewHolder finds the views again.
 */
package app.translate.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.R;
import androidx.annotation.NonNull;

import app.theme.ThemeAttrs;
import lib.ui.kit.item.ItemBinder;
import lib.common.ui.list.ListViewHolder;
import lib.ui.kit.util.DimenUtils;
import lib.support.ui.util.DimenUtils2;
import lib.common.ui.builder.ViewBuilder;

public class FontSizeDelegate extends ItemBinder<FontSizeItem> {

    /**
     * Ids generated once when the class loads, so every row built by this delegate uses the same
     * three ids.
     */
    public static final int plusButtonId = DimenUtils2.newViewId();
    public static final int minusButtonId = DimenUtils2.newViewId();
    public static final int seekBarId = DimenUtils2.newViewId();

    public FontSizeListener listener = null;

    public interface FontSizeListener {
        void onSizeChanged(int size);
    }

    public void setListener(FontSizeListener listener) {
        this.listener = listener;
    }

    private void onStepClick(final SeekBar seekBar, final View view) {
        int id = view.getId();
        // Any view other than the plus button counts as minus.
        boolean plus = plusButtonId == id;

        // SeekBar clamps progress to 0..max, so a step past either end leaves the value unchanged,
        // yet the listener is still called. For example, plus at 20 reports 30 again.
        seekBar.setProgress(
                seekBar.getProgress() + (plus ? 1 : -1)
        );

        if (this.listener != null) {
            this.listener.onSizeChanged(seekBar.getProgress() + 10);
        }
    }

    @Override
    public ListViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent) {
        LinearLayout root = new ViewBuilder<>(
                new LinearLayout(context),
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        DimenUtils2.dpToPx(context, 48)
                ))
                .horizontalPadding(1, 8)
                .verticalPadding(1, 4)
                .build();

        TextView minusButton = new ViewBuilder<>(
                new TextView(context),
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                ))
                .id(minusButtonId)
                .background(R.drawable.accessibility_custom_action_18)
                .horizontalPadding(1, 8)
                .apply(tv-> {
                    tv.setText("A-");
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    tv.setTextColor(ThemeAttrs.textColor(context));
                })
                .build();

        TextView plusButton = new ViewBuilder<>(
                new TextView(context),
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                ))
                .id(plusButtonId)
                .background(R.drawable.accessibility_custom_action_18)
                .horizontalPadding(1, 8)
                .apply(tv-> {
                    tv.setText("A+");
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    tv.setTextColor(ThemeAttrs.textColor(context));
                })
                .build();

        // The SeekBar gets a themed context from a style resource. The buttons use the plain
        // context.
        Context seekBarContext = new ContextThemeWrapper(context, 2131820561);
        SeekBar seekBar = new ViewBuilder<>(
                new SeekBar(seekBarContext),
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                ))
                .id(seekBarId)
                .gravity(Gravity.CENTER_VERTICAL)
                .weight(1f)
                .apply(sb->{
                    sb.setProgressDrawable(DimenUtils.getDrawable(context, com.cocos.service.R.drawable.image));
                    sb.setThumb(DimenUtils.getDrawable(context, com.cocos.service.R.drawable.never_display));
                })
                .build();

        root.addView(minusButton);
        root.addView(seekBar);
        root.addView(plusButton);

        return new ListViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, @NonNull FontSizeItem item) {
        SeekBar seekBar = (SeekBar) holder.findView(seekBarId);
        // Detaches the listener left by an earlier bind before the bar is reset for this item.
        seekBar.setOnSeekBarChangeListener(null);
        seekBar.setMax(20);
        // Maps the stored size to progress and clamps it to the bar. For example, 14 becomes 4, 5
        // becomes 0 and 40 becomes 20.
        seekBar.setProgress(Math.min(20, Math.max(0, item.getValue() - 10)));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) { }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onSizeChanged(seekBar.getProgress() + 10);
                }
            }
        });

        // One handler serves both buttons, and onStepClick tells them apart by view id.
        View.OnClickListener clickListener = view->{
            onStepClick(seekBar, view);
        };
        holder.findView(plusButtonId).setOnClickListener(clickListener);
        holder.findView(minusButtonId).setOnClickListener(clickListener);
    }
}
