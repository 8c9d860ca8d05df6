/*
 * Builds and binds the single-line row used for a folder action in a list: an icon-and-text view
 * whose padding, background and start icon are set each time an item is bound. The adapter calls
 * onCreateViewHolder to make a row view and onBindViewHolder each time a FolderActionItem is shown
 * in it. The primary flag, fixed when the binder is built, picks which of two theme attributes
 * supplies the background of every row it binds.
 */
package app.bookmark;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.R;

import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;

import com.tuyafeng.support.widget.ImageTextView;

import lib.common.ui.builder.ViewBuilder;
import lib.common.ui.list.ListViewHolder;
import lib.support.ui.util.ColorUtils;
import lib.ui.kit.util.DimenUtils;
import lib.support.ui.util.DimenUtils2;

import app.base.dimen.TextSizes;
import lib.ui.kit.item.ItemBinder;

public class FolderActionItemDelegate extends ItemBinder<FolderActionItem> {
    public final boolean primary;

    public FolderActionItemDelegate(boolean primary) {
        this.primary = primary;
    }

    @Override
    public ListViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup) {
        // The row fills its parent's width and wraps its height. The text stays on one line and is
        // cut with an ellipsis at the end, so a long folder title never makes the row taller.
        return new ListViewHolder((TextView) new ViewBuilder<>(new ImageTextView(context), new FrameLayout.LayoutParams(-1, -2))
                .padding(DimenUtils2.dpToPx(context, 20.0f))
                .paddingHorizontal(DimenUtils2.dpToPx(context, 16.0f))
                .apply(textView -> {
                    textView.setDrawables(
                            DimenUtils.getDrawable(context, com.cocos.service.R.drawable.abc_btn_check_to_on_mtrl_015),
                            DimenUtils.getDrawable(context, com.cocos.service.R.drawable.abc_btn_check_to_on_mtrl_015)
                    );
                    textView.setCompoundDrawablePadding(DimenUtils2.dpToPx(context, 18.0f));
                    textView.setDrawableTint(ColorUtils.getAttrColor(context, 2130968609));
                    textView.setTextColor(ColorUtils.getAttrColor(context, 2130968609));
                    textView.setTextSize(0, TextSizes.getTextSize(context));
                    textView.setMaxLines(1);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                })
                .build());
    }

    @Override
    public void onBindViewHolder(ListViewHolder listViewHolder, FolderActionItem item) {
        super.bindItem(listViewHolder, item);
        Context context = listViewHolder.getContext();
        TextView primaryText = (ImageTextView) listViewHolder.b_4;
        primaryText.setText(item.getTitle());

        // Binding replaces the 20 dp and 16 dp padding set at creation with 16 dp at the sides and
        // 14 dp at top and bottom. The values are relative, so start and end follow the layout
        // direction.
        ViewCompat.setPaddingRelative(primaryText,
                DimenUtils2.dpToPx(context, 16.0f),
                DimenUtils2.dpToPx(context, 14.0f),
                DimenUtils2.dpToPx(context, 16.0f),
                DimenUtils2.dpToPx(context, 14.0f));
        DimenUtils2.setBackground(primaryText,
                DimenUtils.getAttrDrawable(context, primary ? R.attr.accessibility_custom_action_18 : R.attr.accessibility_custom_action_19));
        // The item's icon goes in the start slot. The null top, end and bottom slots clear any
        // other compound drawables the view held.
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(primaryText, item.getIcon(), null, null, null);
    }
}
