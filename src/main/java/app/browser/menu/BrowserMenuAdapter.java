/*
 * Binds BrowserMenuWrapper entries into centered, two-line cells that show an icon above the text.
 * onCreateViewHolder builds and styles one cell view, and onBindViewHolder fills it for each
 * entry. Entries with id 22, which is the id MenuItemFactory gives its empty placeholder, are
 * hidden.
 */
package app.browser.menu;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cocos.service.R;
import com.tuyafeng.support.widget.ImageTextView;

import lib.common.ui.builder.ViewBuilder;
import lib.common.ui.list.ListViewHolder;
import lib.support.ui.util.ColorUtils;
import lib.ui.kit.util.DimenUtils;

import lib.ui.kit.item.ItemBinder;

public class BrowserMenuAdapter extends ItemBinder<BrowserMenuWrapper> {

    @Override
    public void onBindViewHolder(ListViewHolder holder, BrowserMenuWrapper item) {
        super.bindItem(holder, item);
        // Id 22 entries are GONE rather than INVISIBLE, so a placeholder leaves no gap. Visibility
        // is set in both branches so that a state left by an earlier bind of the same holder
        // doesn't carry over.
        if (item.getId() == 22) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            Context context = holder.itemView.getContext();
            ImageTextView view = (ImageTextView) holder.itemView;
            view.setText(item.getTitle());
            // Only the top slot gets a drawable, which places the icon above the title.
            view.setCompoundDrawables(null, item.getIcon(), null, null);
        }
    }

    @Override
    public ListViewHolder onCreateViewHolder(Context context, ViewGroup parent) {
        // The cell gets 15dp of padding above and below and 5dp at the sides, each converted to
        // pixels for this context.
        ImageTextView view = new ViewBuilder<>(new ImageTextView(context),
                new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
                .background(DimenUtils.resolveDrawable(context, androidx.activity.R.attr.accessibility_custom_action_18))
                .paddingVertical(lib.support.ui.util.DimenUtils2.dpToPx(context, 15))
                .paddingHorizontal(lib.support.ui.util.DimenUtils2.dpToPx(context, 5)).apply(view1 -> {
                    view1.setCompoundDrawablePadding(lib.support.ui.util.DimenUtils2.dpToPx(context, 2));
                    // The size helper's value is applied as pixels, hence COMPLEX_UNIT_PX.
                    view1.setTextSize(TypedValue.COMPLEX_UNIT_PX, app.core.common.theme.FontSizes.getMenuTextSize(context));
                    // The same dimension is used for both width and height, so the icon is square.
                    view1.setDrawableSize(DimenUtils.getDimension(context, R.dimen.abc_popup_background_mtrl_mult),
                            DimenUtils.getDimension(context, R.dimen.abc_popup_background_mtrl_mult));
                    view1.setDrawableTint(ColorUtils.getAttrColor(context, 2130968607));
                    view1.setGravity(Gravity.CENTER);
                    // Fixing the cell at exactly two lines keeps every cell the same height
                    // whatever the title length, and a longer title ends in an ellipsis.
                    view1.setLines(2);
                    view1.setMaxLines(2);
                    view1.setEllipsize(TextUtils.TruncateAt.END);
                }).build();
        return new ListViewHolder(view);
    }
}
