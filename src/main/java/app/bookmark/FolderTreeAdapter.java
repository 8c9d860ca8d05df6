/*
 * Binds SelectableFolder items to single-line rows that show a folder icon and a title, are
 * indented by nesting level, and mark the selected folder with a different background.
 * onCreateViewHolder builds each row view in code, and onBindViewHolder sets its text, padding and
 * background from the item. margin and highlighted are read on every bind, so changing them
 * affects only rows bound after the change.
 */
package app.bookmark;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;

import com.cocos.service.R;
import com.tuyafeng.support.widget.ImageTextView;

import app.base.dimen.TextSizes;
import app.links.ViewUtils;
import app.data.bookmark.Folder;
import app.icons.ActionItemFactory;
import lib.ui.kit.item.ItemBinder;
import lib.common.ui.list.ListViewHolder;
import lib.support.ui.util.ColorUtils;
import lib.ui.kit.util.DimenUtils;
import lib.common.ui.util.ResourceUtils;
import lib.support.ui.util.StringUtils;
import lib.common.ui.builder.ViewBuilder;

public class FolderTreeAdapter extends ItemBinder<SelectableFolder> {
    /**
     * Top and bottom padding in dp applied on each bind.
     */
    public int margin = 14;
    /**
     * Selects which of the two background sets, for selected and unselected rows, a bind uses.
     */
    public boolean highlighted;


    public void setMargin(int value) {
        margin = value;
    }

    public void setHighlighted(boolean value) {
        highlighted = value;
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, SelectableFolder item) {
        super.bindDefaults(holder, item);

        final Context context = holder.getContext();
        final ImageTextView view = (ImageTextView)holder.view;
        final Folder folder = item.getFolder();

        String title;
        // A folder with an empty id is titled with a fixed string instead of its own title.
        if (StringUtils.isEmpty(folder.getId())) {
            title = context.getString(2131755551);
        } else {
            title = folder.getTitle();
        }

        view.setText(title);

        // Indent by nesting level, capped at ten levels
        ViewCompat.setPaddingRelative(view, DimenUtils.dp2px(context, 16)*Math.min(10, item.getLevel()+1),
                DimenUtils.dp2px(context, margin),
                DimenUtils.dp2px(context, 16),
                DimenUtils.dp2px(context, margin));

        // Start padding is 16 dp times min(10, level + 1). Level 0 gives 16 dp, level 2 gives 48
        // dp, and level 9 or deeper gives 160 dp.
        final Drawable drawable;
        // The background comes from four cases: selected or not, each with highlighted on or off.
        if (item.isSelected()) {
            if (!highlighted) {
                drawable = new ColorDrawable(ResourceUtils.getColor(context, R.color.abc_action_bar_subtitle_bottom_margin_material));
            } else {
                drawable = ResourceUtils.getDrawable(context, com.applistnote.apptp.d5195.R.drawable.SYM);
            }
        } else {
            drawable = highlighted ?
                    ResourceUtils.getDrawable(context, androidx.activity.R.drawable.accessibility_custom_action_18) :
                    ResourceUtils.getDrawable(context, androidx.activity.R.drawable.accessibility_custom_action_19);
        }
        DimenUtils.setBackground(view, drawable);
    }

    @Override
    public ListViewHolder onCreateViewHolder(Context context, ViewGroup parent) {
        final ImageTextView view = new ViewBuilder<>(new ImageTextView(context),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
                .paddingHorizontal(DimenUtils.dp2px(context, 20))
                .paddingVertical(DimenUtils.dp2px(context, 16))
                .background(ResourceUtils.getDrawable(context, androidx.activity.R.drawable.accessibility_custom_action_19))
                .apply((v) -> {
                    v.setDrawables(ResourceUtils.loadDrawable(context, R.drawable.abc_btn_check_to_on_mtrl_015),
                            ResourceUtils.loadDrawable(context, R.drawable.abc_btn_check_to_on_mtrl_015));
                    v.setCompoundDrawablePadding(DimenUtils.dp2px(context, 16));
                    v.setDrawableTint(ColorUtils.resolveColor(context, 2130968609));
                    v.setTextColor(ColorUtils.resolveColor(context, 2130968609));
                    v.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.getListTextSize(v.getContext()));
                    v.setMaxLines(1);
                    v.setEllipsize(TextUtils.TruncateAt.END);

                    final Drawable drawable = ActionItemFactory.createIcon(context, R.drawable.browser_actions_menu_item_text, 2131755670);
                    TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(v, drawable, null, null, null);

                    ViewUtils.styleItem(v);
                })
        .build();

        return new ListViewHolder(view);
    }
}
