/*
 * Binds a ChoiceRowItem as a single text row. onCreateViewHolder builds a full-width TextView with
 * padding, theme text color and size, and end ellipsis. onBindViewHolder runs the parent's row
 * binding first and then sets the item's title as the text.
 */
package app.translate.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cocos.service.R;

import lib.ui.kit.item.ItemBinder;
import app.links.ViewUtils;
import app.theme.ThemeAttrs;
import lib.ui.kit.item.ChoiceRowItem;
import lib.common.ui.list.ListViewHolder;
import lib.ui.kit.util.DimenUtils;
import lib.common.ui.builder.ViewBuilder;

public class TextDelegate extends ItemBinder<ChoiceRowItem> {

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent) {
        TextView view = new ViewBuilder<>(
            new TextView(context),
            new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ))
            .background(androidx.activity.R.drawable.accessibility_custom_action_19)
            .verticalPadding(1, 12)
            .horizontalPadding(1, 16)
            .apply(tv->{
                tv.setTextColor(DimenUtils.getColor(context, R.color.abc_action_button_min_width_overflow_material));
                // The theme's text size is applied as raw pixels, not sp.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    ThemeAttrs.textSize(context));
                // One line, at most one line and end ellipsis together cut a long title with an
                // ellipsis instead of wrapping it.
                tv.setLines(1);
                tv.setMaxLines(1);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                ViewUtils.styleText(tv);
            })
            .build();
        return new ListViewHolder(view);
      }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, @NonNull ChoiceRowItem item) {
        // The parent binding runs first, and then the title text is set.
        super.bindRow(holder, item);
        ((TextView) holder.root).setText(item.getTitle());
    }
}
