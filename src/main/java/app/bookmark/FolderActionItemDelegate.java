package app.bookmark;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.R;

import b.d.l.q;
import b.d.m.b_2;

import com.tuyafeng.support.widget.ImageTextView;

import lib.core.ui.builder.ViewBuilder;
import lib.core.ui.holder.ListViewHolder;
import lib.core.ui.util.ColorUtils;
import lib.core.ui.util.DimenUtils;
import lib.core.ui.util.DimenUtils2;

import app.browser.common.style.TextSizes;
import app.browser.settings.list.ItemDelegate;

/**
 * Renders a FolderActionItem as one ImageTextView row. primary picks which of two background
 * attributes the row gets at bind time.
 */
public class FolderActionItemDelegate extends ItemDelegate<FolderActionItem> {
    public final boolean primary;

    public FolderActionItemDelegate(boolean primary) {
        this.primary = primary;
    }

    @Override
    public ListViewHolder createViewHolder(Context context, ViewGroup viewGroup) {
        return new ListViewHolder((TextView) new ViewBuilder<>(new ImageTextView(context), new FrameLayout.LayoutParams(-1, -2))
                .padding(DimenUtils2.dpToPx(context, 20.0f))
                .paddingHorizontal(DimenUtils2.dpToPx(context, 16.0f))
                .apply(textView -> {
                    textView.setDrawables(
                            DimenUtils.getDrawable(context, com.cocos.service.R.drawable.abc_btn_check_to_on_mtrl_015),
                            DimenUtils.getDrawable(context, com.cocos.service.R.drawable.abc_btn_check_to_on_mtrl_015)
                    );
                    textView.setCompoundDrawablePadding(DimenUtils2.dpToPx(context, 18.0f));
                    // The icon tint and the text color come from the same attribute, so they
                    // always match.
                    textView.setDrawableTint(ColorUtils.getAttrColor(context, 2130968609));
                    textView.setTextColor(ColorUtils.getAttrColor(context, 2130968609));
                    textView.setTextSize(0, TextSizes.getTextSize(context));
                    // Long titles are cut to one line with a trailing ellipsis, so every action
                    // row keeps the same height.
                    textView.setMaxLines(1);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                })
                .build());
    }

    @Override
    public void bindViewHolder(ListViewHolder listViewHolder, FolderActionItem item) {
        super.bindItem(listViewHolder, item);
        Context context = listViewHolder.getContext();
        // This cast holds only for holders built by createViewHolder above.
        TextView primaryText = (ImageTextView) listViewHolder.b_4;
        primaryText.setText(item.getTitle());

        q.d0(primaryText,
                DimenUtils2.dpToPx(context, 16.0f),
                DimenUtils2.dpToPx(context, 14.0f),
                DimenUtils2.dpToPx(context, 16.0f),
                DimenUtils2.dpToPx(context, 14.0f));
        DimenUtils2.setBackground(primaryText,
                DimenUtils.getAttrDrawable(context, primary ? R.id.accessibility_custom_action_18 : R.id.accessibility_custom_action_19));
        b_2.a(primaryText, item.getIcon(), null, null, null);
    }
}
