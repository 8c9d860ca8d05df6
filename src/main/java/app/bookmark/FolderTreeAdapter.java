package app.bookmark;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import b.d.l.q;
import b.d.m.b_2;

import com.cocos.service.R;
import com.tuyafeng.support.widget.ImageTextView;

import app.common.style.TextSizes;
import app.links.ViewUtils;
import app.data.bookmark.Folder;
import app.icon.ActionItemFactory;
import app.settings.adapter.ItemDelegate;
import support.list.ListViewHolder;
import support.util.ColorUtils;
import support.util.DimenUtils;
import support.util.ResourceUtils;
import support.util.StringUtils;
import support.view.ViewBuilder;

/**
 * Renders one SelectableFolder row. margin (dp) and highlighted are read on every bind, so
 * changing them affects only rows bound afterwards.
 */
public class FolderTreeAdapter extends ItemDelegate<SelectableFolder> {
    public int margin = 14;
    public boolean highlighted;


    public void setMargin(int value) {
        margin = value;
    }

    public void setHighlighted(boolean value) {
        highlighted = value;
    }

    @Override
    public void bindViewHolder(ListViewHolder holder, SelectableFolder item) {
        super.bindDefaults(holder, item);

        final Context context = holder.getContext();
        final ImageTextView view = (ImageTextView)holder.view;
        final Folder folder = item.getFolder();

        String title;
        // A folder with an empty id shows a fixed string resource instead of its own title.
        if (StringUtils.isEmpty(folder.getId())) {
            title = context.getString(2131755551);
        } else {
            title = folder.getTitle();
        }

        view.setText(title);

        // Indent by nesting level, capped at ten levels
        q.d0(view, DimenUtils.dp2px(context, 16)*Math.min(10, item.getLevel()+1),
                DimenUtils.dp2px(context, margin),
                DimenUtils.dp2px(context, 16),
                DimenUtils.dp2px(context, margin));

        final Drawable drawable;
        // Only a selected row in non-highlighted mode gets a plain colour. All other combinations
        // use drawable resources.
        if (item.isSelected()) {
            if (!highlighted) {
                drawable = new ColorDrawable(ResourceUtils.getColor(context, R.dimen.abc_action_bar_subtitle_bottom_margin_material));
            } else {
                drawable = ResourceUtils.getDrawable(context, com.applistnote.apptp.d5195.R.id.SYM);
            }
        } else {
            drawable = highlighted ?
                    ResourceUtils.getDrawable(context, androidx.activity.R.id.accessibility_custom_action_18) :
                    ResourceUtils.getDrawable(context, androidx.activity.R.id.accessibility_custom_action_19);
        }
        DimenUtils.setBackground(view, drawable);
    }

    @Override
    public ListViewHolder createViewHolder(Context context, ViewGroup parent) {
        // The initial background is the same drawable that bind uses for an unselected,
        // non-highlighted row.
        final ImageTextView view = new ViewBuilder<>(new ImageTextView(context),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
                .paddingHorizontal(DimenUtils.dp2px(context, 20))
                .paddingVertical(DimenUtils.dp2px(context, 16))
                .background(ResourceUtils.getDrawable(context, androidx.activity.R.id.accessibility_custom_action_19))
                .apply((v) -> {
                    v.setDrawables(ResourceUtils.loadDrawable(context, R.drawable.abc_btn_check_to_on_mtrl_015),
                            ResourceUtils.loadDrawable(context, R.drawable.abc_btn_check_to_on_mtrl_015));
                    v.setCompoundDrawablePadding(DimenUtils.dp2px(context, 16));
                    v.setDrawableTint(ColorUtils.resolveColor(context, 2130968609));
                    v.setTextColor(ColorUtils.resolveColor(context, 2130968609));
                    v.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.getListTextSize(v.getContext()));
                    v.setMaxLines(1);
                    v.setEllipsize(TextUtils.TruncateAt.END);

                    final Drawable drawable = ActionItemFactory.createIcon(context, R.id.browser_actions_menu_item_text, 2131755670);
                    b_2.a(v, drawable, null, null, null);

                    ViewUtils.styleItem(v);
                })
        .build();

        return new ListViewHolder(view);
    }
}
